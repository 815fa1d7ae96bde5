/*
 * Plain node record whose fields carry the tree marker annotations. Those annotations are kept at
 * runtime, so reflection can find each marked field without knowing FileBean's field names.
 */
package com.dortatra.artschool.mobile.common.widget.tree;

public class FileBean { 
	@TreeNodeId
	private String _id; 
	@TreeNodePid
	private String parentId; 
	@TreeNodeLabel
	private String name; 
	@TreeNodeParam
	private Object param; 
	@TreeNodeIcon
    private int icon; 
	
	@TreeNodeTreeIcon
	private int treeIcon;
	
	private long length; 
	private String desc; 
	/**
	 * Sets five of the fields. Nothing else in the class assigns treeIcon, length or desc, so they
	 * stay 0, 0 and null.
	 */
	public FileBean(String _id, String parentId, String name,Object param, int icon) {
		super(); 
		this._id = _id; 
		this.parentId = parentId; 
		this.name = name; 
		this.param = param;
		this.icon = icon;
	} 
}
