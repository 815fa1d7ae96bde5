/*
 * Serializable record for one collected app error. It holds an Integer id and seven String fields:
 * when it occurred, system version and type, app version, the error text, a file path and the
 * creating user. The occurrence time is kept as a String, so no date parsing or format check
 * happens here. Every accessor stores or returns its value unchanged.
 */
package com.dortatra.artschool.mobile.entity;

import java.io.Serializable;

/** 
 * APP错误信息采集
 */
public class AppErrorInfoEntity implements Serializable {

	/**
	 * Fixed serialization version. If the class changes shape without changing this, Java still
	 * tries to read old serialized forms. If this is changed, old forms fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Integer, so it is null until set rather than 0.
	 */
	private Integer id;
	private String occurTime;
	private String systemVersion;
	private String systemType;
	private String appVersion;
	private String errorDescribe;
	private String errorFilePath;
	private String createUser;

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return this.id;
	}

	public void setOccurTime(String occurTime) {
		this.occurTime = occurTime;
	}

	public String getOccurTime() {
		return this.occurTime;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	public String getSystemVersion() {
		return this.systemVersion;
	}

	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}

	public String getSystemType() {
		return this.systemType;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getAppVersion() {
		return this.appVersion;
	}

	public void setErrorDescribe(String errorDescribe) {
		this.errorDescribe = errorDescribe;
	}

	public String getErrorDescribe() {
		return this.errorDescribe;
	}

	public void setErrorFilePath(String errorFilePath) {
		this.errorFilePath = errorFilePath;
	}

	public String getErrorFilePath() {
		return this.errorFilePath;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public String getCreateUser() {
		return this.createUser;
	}

}
