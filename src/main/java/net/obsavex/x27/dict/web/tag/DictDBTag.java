/*
 * Makes DictTag use the dictionaryFactoryDB bean name.
 */
package net.obsavex.x27.dict.web.tag;

public class DictDBTag extends DictTag {
    
    @Override
    protected String getDictionaryFactoryName(){
        return "dictionaryFactoryDB";
    }         
}
