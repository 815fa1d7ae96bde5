/*
 * Serializable record for the receiving side of a hand-over. It holds the receiver's id, name and
 * photo, the child's name, photo and id, and the hand-over type, status and relation. It also
 * holds created and expected times, a description and class, teacher and guardian details. Every
 * getter and setter stores or returns its value unchanged, so the type and status codes listed in
 * the field comments are not enforced here. Accessor names follow each field's own style,
 * camelCase or snake_case, so property-name based tools see names such as child_id and classs.
 */
package com.dortatra.artschool.mobile.entity;

import java.io.Serializable;
import java.util.Date;

/** 
 * 接收/学校接入页面
 */
public class ChildInEntity implements Serializable{
	
	/**
	 * Fixed serialization version; changing it makes previously serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	private String id;  //推送ID
	
	private String inUserid;  //接收方帐号ID

	private String inUsername;  //接收方姓名

	private String inUserphoto;  //接收方头像

	private String childName;  //学生姓名

	private String childPhoto;  //学生照片

	private String inType;  //接入类型(类型：学校接入:SCHOOL;托管机构接入:TRUSTEESHIP_AGENCY)

	private String status;  //接入状态(状态：预约中:APPOINTMENT;不予放行:NOT_RELEASED;已放行:RELEASED)

	/**
	 * Its meaning depends on inType, so read the two together. Nothing in this class checks that
	 * they agree.
	 */
	private String relation;  //接送关系(若接入类型为:SCHOOL，则在该字段保存学校名字；若接入类型为:TRUSTEESHIP_AGENCY，则在该字段保存班级id)

	private Date createTime;  //创建时间

	private Date predictTime;  //预计接收时间

	private String describes;  //描述
	
	private String classs;//班级
	
	private String student;//我是谁
	
	private String teacher;//老师Teacher
	
	private String teacherUserid;//老师id
	
	private String class_id;//接送预约类型,课间为05,放学为04
	private String patriarch;//监护人姓名Patriarch
	
	/**
	 * Boxed Integer, unlike the String ids in this class, so it is null until set. Code that
	 * compares ids across fields must convert.
	 */
	private Integer patriarchUserid;//监护人ID

	private String child_id;//学生id
	
	private String receive_identity_card;//身份证

	public String getReceive_identity_card() {
		return receive_identity_card;
	}

	public void setReceive_identity_card(String receive_identity_card) {
		this.receive_identity_card = receive_identity_card;
	}

	public String getChild_id() {
		return child_id;
	}

	public void setChild_id(String child_id) {
		this.child_id = child_id;
	}

	/**
	 * Static accessor for the serialization constant; it reads no instance state.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getClass_id() {
		return class_id;
	}

	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}

	public String getTeacherUserid() {
		return teacherUserid;
	}

	public void setTeacherUserid(String teacherUserid) {
		this.teacherUserid = teacherUserid;
	}

	public String getTeacher() {
		return teacher;
	}
	
	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}
	
	public String getStudent() {
		return student;
	}
	
	public void setStudent(String student) {
		this.student = student;
	}
	
	public String getClasss() {
		return classs;
	}
	
	public void setClasss(String classs) {
		this.classs = classs;
	}
	
	public Integer getPatriarchUserid() {
		return patriarchUserid;
	}
	
	public void setPatriarchUserid(Integer patriarchUserid) {
		this.patriarchUserid = patriarchUserid;
	}
	
	public String getPatriarch() {
		return patriarch;
	}
	
	public void setPatriarch(String patriarch) {
		this.patriarch = patriarch;
	}

	public void setId(String id){
		this.id = id;
	}
	
	public String getId(){
		return this.id;
	}

	public void setInUserid(String inUserid){
		this.inUserid = inUserid;
	}
	
	public String getInUserid(){
		return this.inUserid;
	}

	public void setInUsername(String inUsername){
		this.inUsername = inUsername;
	}
	
	public String getInUsername(){
		return this.inUsername;
	}

	public void setInUserphoto(String inUserphoto){
		this.inUserphoto = inUserphoto;
	}
	
	public String getInUserphoto(){
		return this.inUserphoto;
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

	public void setInType(String inType){
		this.inType = inType;
	}
	
	public String getInType(){
		return this.inType;
	}

	public void setStatus(String status){
		this.status = status;
	}
	
	public String getStatus(){
		return this.status;
	}

	public void setRelation(String relation){
		this.relation = relation;
	}
	
	public String getRelation(){
		return this.relation;
	}

	/**
	 * Stores the given Date reference as is, so later changes to that object by the caller also
	 * change this entity.
	 */
	public void setCreateTime(Date createTime){
		this.createTime = createTime;
	}
	
	/**
	 * Returns the stored Date object itself, so a caller that mutates it changes this entity too.
	 */
	public Date getCreateTime(){
		return this.createTime;
	}

	public void setPredictTime(Date predictTime){
		this.predictTime = predictTime;
	}
	
	/**
	 * Returns the stored Date itself, with the same sharing as getCreateTime; null if never set.
	 */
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
