/*
 * Entity holding a note number with its instance and concept strings, exposed through
 * NoteNumberInterface; toString renders the object as JSON.
 */
package net.obsavex.fund.model;

import net.obsavex.x27.util.hibernate.BaseModel;
import net.obsavex.xbrl.ent.adapter.NoteNumberInterface;
import net.sf.json.JSONObject;

/**
 * 注释编号
 */
public class NoteNumber extends BaseModel implements NoteNumberInterface{

    private static final long serialVersionUID = -2837425632133734533L;

    private String instance;

    private String idStr;

    private String noteNO;

    private String concept;

    public String getIdStr() {
        return idStr;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public String getNoteNO() {
        return noteNO;
    }

    public void setNoteNO(String noteNO) {
        this.noteNO = noteNO;
    }

    public String getInstance() {
        return instance;
    }

    public void setInstance(String instance) {
        this.instance = instance;
    }

    public String getConcept() {
        return concept;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }   
     
    /**
     * Uses json-lib's JSONObject.fromObject, which reads the bean's getter properties, so getters
     * inherited from BaseModel also appear in the output.
     */
    @Override
    public String toString() {
        return JSONObject.fromObject(this).toString();
    }

}
