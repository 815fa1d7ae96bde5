/*
 * Serializable record for the sending side of a hand-over, mirroring ChildInEntity with
 * out-prefixed names. It holds the sender's id, name and photo, the child's name, photo and id,
 * and the type, status and relation. It also holds created and expected times, a description and
 * an identity-card string. It has none of the class, teacher or guardian fields of the receiving
 * record. Its status comment lists two states instead of three. Every accessor stores or returns
 * its value unchanged.
 */
package com.dortatra.artschool.mobile.entity;

import java.io.Serializable;
import java.util.Date;

/** 
 * 发送/学校接出页面
 */
public class ChildOutEntity implements Serializable {

	/**
	 * Fixed serialization version; a mismatch with a serialized form causes InvalidClassException
	 * on read.
	 */
	private static final long serialVersionUID = 1L;

	private String id;  //推送ID
	
	private String outUserid;  //发送方帐号ID

	private String outUsername;  //发送方姓名

	private String outUserphoto;  //发送方头像

	private String childName;  //学生姓名

	private String childPhoto;  //学生照片

	private String outType;  //接出类型(类型：学校接出:SCHOOL;托管机构接出:TRUSTEESHIP_AGENCY)

	private String status;  //接出状态(状态：预约中:APPOINTMENT;已接出:RELEASED)

	/**
	 * Its meaning depends on outType; this class does not check the pairing.
	 */
	private String relation;  //接送关系(若接出类型为:SCHOOL，则在该字段保存学校名字；若接出类型为:TRUSTEESHIP_AGENCY，则在该字段保存班级id)

	private Date createTime;  //创建时间

	private Date predictTime;  //预计发送时间

	private String describes;  //描述
	
	private String 	child_id;//学生id
	
	private String send_identity_card;//身份证

	public String getSend_identity_card() {
		return send_identity_card;
	}

	public void setSend_identity_card(String send_identity_card) {
		this.send_identity_card = send_identity_card;
	}

	public String getChild_id() {
		return child_id;
	}

	public void setChild_id(String child_id) {
		this.child_id = child_id;
	}

	public void setId(String id){
		this.id = id;
	}
	
	public String getId(){
		return this.id;
	}

	public void setOutUserid(String outUserid){
		this.outUserid = outUserid;
	}
	
	public String getOutUserid(){
		return this.outUserid;
	}

	public void setOutUsername(String outUsername){
		this.outUsername = outUsername;
	}
	
	public String getOutUsername(){
		return this.outUsername;
	}

	public void setOutUserphoto(String outUserphoto){
		this.outUserphoto = outUserphoto;
	}
	
	public String getOutUserphoto(){
		return this.outUserphoto;
	}

	public void setChildName(String childName){
		this.childName = childName;
	}
	
	public String getChildName(){
		return this.childName;
	}

	public void setChildPhoto(String childPhoto){
		this.childPhoto = childPhoto;
	}
	
	public String getChildPhoto(){
		return this.childPhoto;
	}

	public void setStatus(String status){
		this.status = status;
	}
	
	public String getStatus(){
		return this.status;
	}

	public void setCreateTime(Date createTime){
		this.createTime = createTime;
	}
	
	/**
	 * Returns the stored Date object itself rather than a copy, so mutating it alters this entity.
	 */
	public Date getCreateTime(){
		return this.createTime;
	}

	public void setRelation(String relation){
		this.relation = relation;
	}
	
	public String getRelation(){
		return this.relation;
	}

	public void setOutType(String outType){
		this.outType = outType;
	}
	
	public String getOutType(){
		return this.outType;
	}

	public void setPredictTime(Date predictTime){
		this.predictTime = predictTime;
	}
	
	public Date getPredictTime(){
		return this.predictTime;
	}

	public void setDescribes(String describes){
		this.describes = describes;
	}
	
	public String getDescribes(){
		return this.describes;
	}

}
