/*
 * Describes a resource type by id, name, table name and parent id, all as strings, with plain
 * accessors and a toString that prints every field in a brace-enclosed key='value' form.
 */
package com.dortatra.artschool.mobile.entity;

public class ResourceType {



	private String RESOURCETYPE_ID;

	private String TYPE_NAME;

	private String TYPE_TABLENAME;

	private String PARENT_ID;



	public String getRESOURCETYPE_ID() {
		return RESOURCETYPE_ID;
	}

	public void setRESOURCETYPE_ID(String RESOURCETYPE_ID) {
		this.RESOURCETYPE_ID = RESOURCETYPE_ID;
	}

	public String getTYPE_NAME() {
		return TYPE_NAME;
	}

	public void setTYPE_NAME(String TYPE_NAME) {
		this.TYPE_NAME = TYPE_NAME;
	}

	public String getTYPE_TABLENAME() {
		return TYPE_TABLENAME;
	}

	public void setTYPE_TABLENAME(String TYPE_TABLENAME) {
		this.TYPE_TABLENAME = TYPE_TABLENAME;
	}

	public String getPARENT_ID() {
		return PARENT_ID;
	}

	public void setPARENT_ID(String PARENT_ID) {
		this.PARENT_ID = PARENT_ID;
	}

	/**
	 * Builds the text by concatenation, so a null field prints as the word null inside the quotes.
	 * For example, with only TYPE_NAME set to a, the result is {RESOURCETYPE_ID='null',
	 * TYPE_NAME='a', TYPE_TABLENAME='null', PARENT_ID='null'}.
	 */
	@Override
	public String toString() {
		return "{" +
				"RESOURCETYPE_ID='" + RESOURCETYPE_ID + '\'' +
				", TYPE_NAME='" + TYPE_NAME + '\'' +
				", TYPE_TABLENAME='" + TYPE_TABLENAME + '\'' +
				", PARENT_ID='" + PARENT_ID + '\'' +
				'}';
	}
}
