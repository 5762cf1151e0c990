/*
 * Makes DictTag use the dictionaryFactoryFile bean name.
 */
package net.obsavex.x27.dict.web.tag;

public class DictFileTag extends DictTag {

    @Override
    protected String getDictionaryFactoryName() {
        return "dictionaryFactoryFile";
    }
}
