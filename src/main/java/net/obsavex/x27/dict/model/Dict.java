/*
 * A dictionary definition holding an optional list of Enums entries, with methods that keep entry
 * codes and values unique within that list. addEnum and updateEnum call initEnumList first, so the
 * list is created lazily. The read and remove methods treat a null list as empty, but
 * getEnumByIndex does not. checkEnumList expects each entry code to begin with the four-character
 * dictionary code.
 */
package net.obsavex.x27.dict.model;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.hibernate.BaseModel;
import net.obsavex.x27.util.hibernate.ModelUtils;

/**
 * 数据字典定义。
 * 
 */
public class Dict extends BaseModel {
	private String idStr;
	private String code;
	private String name;
	private String memo;
	private List enumList;//存储Enums对象

	public Dict() {
	}
	
	public Dict(String idStr) {
		this.idStr = idStr;
	}
	
	public Dict(String code, String name, String memo) {
		this.code = code;
		this.name = name;
		this.memo = memo;
	}
	
	public void initEnumList(){
		if(enumList == null){
			enumList = new LinkedList();
		}
	}
	
	/**
	 * 将每个enum的code改为dict.code加上原enum code的第5至9位。
	 */
	public void updateNewDictCode(){
		if (this.enumList == null){
			return ;
		}
	    Iterator iter = this.enumList.iterator();
	    while (iter.hasNext()) {
	    	Enums element = (Enums) iter.next();
	    	// Keeps characters 4 to 8 of the old code after the dict code, so each old code needs
	    	// at least nine characters: dict code ABCD and entry code WXYZ00012 give ABCD00012.
	    	element.setCode(this.code+element.getCode().substring(4, 9));
	    }
	}
	
	/**
	 * 检查此字典条目中的枚举代码和值是否存在重复值。
	 * @throws IllegalArgumentException 
	 */
	public void checkEnumList() {
		if (this.enumList == null) {
			return;
		}
		// Checks entries in list order and throws IllegalArgumentException on the first repeated
		// code, then on a repeated value, then on a code whose first four characters differ from
		// the dict code. An entry code shorter than four characters throws
		// StringIndexOutOfBoundsException instead.
		Set codeSet = new HashSet(this.enumList.size()), valueSet = new HashSet(this.enumList.size());
		Iterator iter = this.enumList.iterator();
		while (iter.hasNext()) {
			Enums element = (Enums) iter.next();
			if (!codeSet.add(element.getCode())) {
				throw new IllegalArgumentException("code repetition:" + element.getCode());
			}
			if (!valueSet.add(element.getValue())) {
				throw new IllegalArgumentException("value repetition:" + element.getValue());
			}
			if(!element.getCode().substring(0,4).equals(this.code)){
				throw new IllegalArgumentException("invalid enum code:" + element.getCode()+",dict.code:"+this.code);
			}
		}
	}
	
	/**
	 * Sets this dict as the owner of param, then rejects a code or value already used by any entry
	 * before appending param at the end.
	 */
	public void addEnum(Enums param){
		initEnumList();
		param.setDict(this);
		Iterator iter = this.enumList.iterator();
		while (iter.hasNext()) {
			Enums element = (Enums) iter.next();
			if (param.getCode().equals(element.getCode())) {
				throw X27Exception.enum_code_exist();
			}
			if(param.getValue().equals(element.getValue())){
				throw X27Exception.enum_value_exist();
			}
		}
		this.enumList.add(param);
	}
	
	public void updateEnum(Enums param){
		initEnumList();
		param.setDict(this);
		Enums enumUpdate = null;
		Iterator iter = this.enumList.iterator();
		while (iter.hasNext()) {
			Enums element = (Enums) iter.next();
			// The entry with the same idStr is the one to update and is not checked against
			// itself; any other entry sharing the code or value aborts the update.
			if (element.getIdStr().equals(param.getIdStr())) {
				enumUpdate = element;
			}else if(param.getCode().equals(element.getCode())){
				throw X27Exception.enum_code_exist();
			}else if(param.getValue().equals(element.getValue())){
				throw X27Exception.enum_value_exist();
			}
		}
		if(enumUpdate==null){
			throw new IllegalArgumentException("enum not exits:" + param);
		}else{
			ModelUtils.transferValue(param, enumUpdate);
		}
	}
	
	public Enums getEnumByIndex(int index){
		return (Enums)this.enumList.get(index);
	}
	
	public Enums getEnumByCode(String code){
		if (this.enumList == null) {
			return null;
		}
		Iterator iter = this.enumList.iterator();
		while (iter.hasNext()) {
			Enums element = (Enums) iter.next();
			if (element.getCode().equals(code)) {
				return element;
			}
		}
		return null;
	}
	
	public void remove(String enumId){
		if (this.enumList == null) {
			return;
		}
		Iterator iter = this.enumList.iterator();
		while (iter.hasNext()) {
			Enums element = (Enums) iter.next();
			if (element.getIdStr().equals(enumId)) {
					// Removing through the iterator lets the loop continue and drops every entry
					// with this id, not only the first.
					iter.remove();
			}
		}
	}
	
	public List getEnumList() {
		return enumList;
	}

	public void setEnumList(List enumList) {
		this.enumList = enumList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}
}
