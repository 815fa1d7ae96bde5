/*
 * Holds one drop-off and pick-up record for a child as plain serializable data. The record has a
 * send half and a receive half with matching fields for time, type, description, card numbers and
 * teacher, plus users, photos, class and status fields. Values are stored as the text they were
 * set with. Only the getters for theData, sendTime and receiveTime turn that text into a Date
 * through TimeUtils, so those three are set as String but read back as Date. No method checks or
 * links fields to one another, so any agreement between isSend and sendTime is up to the callers.
 */
package com.dortatra.artschool.mobile.entity;

import com.blankj.utilcode.util.TimeUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * 接送实体类
 */
public class ReceptionInOfOutEntity implements Serializable {

	/**
	 * Fixed serialization version, so instances written by one build can be read by another as
	 * long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Integer rather than int, so an id that was never set reads as null instead of 0.
	 */
	private Integer receptionId;
	private String child;
	/**
	 * Kept as raw text and parsed only when getTheData is called, so the setter takes a String
	 * while the getter returns a Date.
	 */
	private String theData;//日期

	/**
	 * Held as text, not a boolean; no code here compares it to any value, so its accepted values
	 * come from whoever fills the object.
	 */
	private String isSend;//是否送成功
	/**
	 * Parsed into a Date by getSendTime on each read; a null here means the getter returns null.
	 */
	private String sendTime;//送成功时间
	private String sendChildType;//送孩子类型
	private String sendChildDescribe;//送孩子的描述
	private String sendSchoolCard;//送孩子的学生证号
	private String sendIdentityCard;//送孩子的身份证号
	private String sendTeacherId;//送成功老师id
	private String sendTeacherName;//送成功老师名称

	/**
	 * Text flag like isSend; nothing here ties it to receiveTime, so the two can disagree.
	 */
	private String isReceive;//是否接成功
	private String receiveTime;//接成功时间
	private String receiveChildType;//接孩子类型
	private String receiveChildDescribe;//接孩子的描述
	private String receiveSchoolCard;//接孩子的学生证号
	private String receiveIdentityCard;//接孩子的身份证号
	private String receiveTeacherId;//接成功老师id
	private String receiveTeacherName;//接成功老师名称

	private String sendChildNick;//送孩子的昵称
	private String receiveChildNick;//接孩子的昵称

	//审批状态
	private String aprovalstatus;
	/**
	 * Plain text with no parsing, unlike theData.
	 */
	private String dateStastus;

	private String sendUserId;
	private String sendUserName;
	private String receiveUserId;
	private String receiveUserName;
	private String sendUserPhoto;
	private String receiveUserPhoto;
	private String childId;
	private String childPhoto;
	private String schoolClass;
	private String appr_audit_status;//审核状态


	
	public String getAppr_audit_status() {
		return appr_audit_status;
	}
	public void setAppr_audit_status(String appr_audit_status) {
		this.appr_audit_status = appr_audit_status;
	}
	public String getAprovalstatus() {
		return aprovalstatus;
	}
	public void setAprovalstatus(String aprovalstatus) {
		this.aprovalstatus = aprovalstatus;
	}
	public String getDateStastus() {
		return dateStastus;
	}
	public void setDateStastus(String dateStastus) {
		this.dateStastus = dateStastus;
	}
	public String getSendUserId() {
		return sendUserId;
	}

	public void setSendUserId(String sendUserId) {
		this.sendUserId = sendUserId;
	}

	public String getSendUserName() {
		return sendUserName;
	}

	public void setSendUserName(String sendUserName) {
		this.sendUserName = sendUserName;
	}

	public String getReceiveUserId() {
		return receiveUserId;
	}

	public void setReceiveUserId(String receiveUserId) {
		this.receiveUserId = receiveUserId;
	}

	public String getReceiveUserName() {
		return receiveUserName;
	}

	public void setReceiveUserName(String receiveUserName) {
		this.receiveUserName = receiveUserName;
	}

	public String getSendIdentityCard() {
		return sendIdentityCard;
	}

	public void setSendIdentityCard(String sendIdentityCard) {
		this.sendIdentityCard = sendIdentityCard;
	}

	public String getReceiveIdentityCard() {
		return receiveIdentityCard;
	}

	public void setReceiveIdentityCard(String receiveIdentityCard) {
		this.receiveIdentityCard = receiveIdentityCard;
	}

	public String getSchoolClass() {
		return schoolClass;
	}

	public void setSchoolClass(String schoolClass) {
		this.schoolClass = schoolClass;
	}

	public String getChildId() {
		return childId;
	}

	public void setChildId(String childId) {
		this.childId = childId;
	}

	public String getChildPhoto() {
		return childPhoto;
	}

	public void setChildPhoto(String child_photo) {
		this.childPhoto = child_photo;
	}

	public String getSendUserPhoto() {
		return sendUserPhoto;
	}

	public void setSendUserPhoto(String sendUserPhoto) {
		this.sendUserPhoto = sendUserPhoto;
	}

	public String getReceiveUserPhoto() {
		return receiveUserPhoto;
	}

	public void setReceiveUserPhoto(String receiveUserPhoto) {
		this.receiveUserPhoto = receiveUserPhoto;
	}

	public String getChild() {
		return child;
	}
	public void setChild(String child) {
		this.child = child;
	}
	/**
	 * The Integer is stored as given, and null is accepted.
	 */
	public void setReceptionId(Integer receptionId) {
		this.receptionId = receptionId;
	}
	public Integer getReceptionId() {
		return receptionId;
	}
	public void setTheData(String theData) {
		this.theData = theData;
	}
	/**
	 * Returns null without calling the parser when no text is stored. Otherwise it parses the
	 * string with TimeUtils.string2Date, which uses that library's default pattern, so date text
	 * in another layout will not come back as the intended date. The string is parsed again on
	 * every call and is not cached.
	 */
	public Date getTheData() {
		return theData==null ? null : TimeUtils.string2Date(theData);
	}
	public void setIsSend(String isSend) {
		this.isSend = isSend;
	}
	public String getIsSend() {
		return isSend;
	}
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
	/**
	 * Uses the same null check and parse as getTheData, applied to sendTime, so a missing send
	 * time gives null and not the current time.
	 */
	public Date getSendTime() {
		return sendTime==null ? null : TimeUtils.string2Date(sendTime);
	}
	public void setSendChildType(String sendChildType) {
		this.sendChildType = sendChildType;
	}
	public String getSendChildType() {
		return sendChildType;
	}
	public void setSendChildDescribe(String sendChildDescribe) {
		this.sendChildDescribe = sendChildDescribe;
	}
	public String getSendChildDescribe() {
		return sendChildDescribe;
	}
	public String getSendSchoolCard() {
		return sendSchoolCard;
	}
	public void setSendSchoolCard(String sendSchoolCard) {
		this.sendSchoolCard = sendSchoolCard;
	}
	public String getSendTeacherId() {
		return sendTeacherId;
	}
	public void setSendTeacherId(String sendTeacherId) {
		this.sendTeacherId = sendTeacherId;
	}
	public String getSendTeacherName() {
		return sendTeacherName;
	}
	public void setSendTeacherName(String sendTeacherName) {
		this.sendTeacherName = sendTeacherName;
	}
	public String getReceiveSchoolCard() {
		return receiveSchoolCard;
	}
	public void setReceiveSchoolCard(String receiveSchoolCard) {
		this.receiveSchoolCard = receiveSchoolCard;
	}
	public String getReceiveTeacherId() {
		return receiveTeacherId;
	}
	public void setReceiveTeacherId(String receiveTeacherId) {
		this.receiveTeacherId = receiveTeacherId;
	}
	public String getReceiveTeacherName() {
		return receiveTeacherName;
	}
	public void setReceiveTeacherName(String receiveTeacherName) {
		this.receiveTeacherName = receiveTeacherName;
	}
	public void setIsReceive(String isReceive) {
		this.isReceive = isReceive;
	}
	public String getIsReceive() {
		return isReceive;
	}
	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}
	public Date getReceiveTime() {
		// Uses the same null check and default-pattern parse as getSendTime, applied to
		// receiveTime. Callers must handle a null result when nothing was received.
		return receiveTime==null ? null : TimeUtils.string2Date(receiveTime);
	}
	public void setReceiveChildType(String receiveChildType) {
		this.receiveChildType = receiveChildType;
	}
	public String getReceiveChildType() {
		return receiveChildType;
	}
	public void setReceiveChildDescribe(String receiveChildDescribe) {
		this.receiveChildDescribe = receiveChildDescribe;
	}
	public String getReceiveChildDescribe() {
		return receiveChildDescribe;
	}
	public void setSendChildNick(String sendChildNick) {
		this.sendChildNick = sendChildNick;
	}
	public String getSendChildNick() {
		return sendChildNick;
	}
	public void setReceiveChildNick(String receiveChildNick) {
		this.receiveChildNick = receiveChildNick;
	}
	public String getReceiveChildNick() {
		return receiveChildNick;
	}

}
