/*
 * A plain holder for one self-test category's ID, name, description and picture URL, filled by
 * getMainTestList.
 */
package com.valbeno.mobile.jkzc.bean;

/**
 * One category of self-tests, with its picture.
 */
public class SelfTestBean {
	private String TypeID;
	private String TypeName;
	private String TypeDesc;
	/**
	 * The picture's URL as the reply gives it; the bean doesn't load it.
	 */
	private String PhotoUrl;

	public String getTypeID() {
		return TypeID;
	}

	public void setTypeID(String typeID) {
		TypeID = typeID;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

	public String getTypeDesc() {
		return TypeDesc;
	}

	public void setTypeDesc(String typeDesc) {
		TypeDesc = typeDesc;
	}

	public String getPhotoUrl() {
		return PhotoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		PhotoUrl = photoUrl;
	}
}
