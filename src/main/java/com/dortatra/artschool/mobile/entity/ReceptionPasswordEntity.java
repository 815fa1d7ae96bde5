/*
 * Carries a password together with the user id and child id it belongs to, as a serializable value
 * with plain getters and setters and no checks on any field.
 */
package com.dortatra.artschool.mobile.entity;

import java.io.Serializable;

/**
 * 接送密码实体类
 */
public class ReceptionPasswordEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String userId;
	private String childId;
	private String password;

	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserId() {
		return userId;
	}
	public void setChildId(String childId) {
		this.childId = childId;
	}
	public String getChildId() {
		return childId;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPassword() {
		return password;
	}

}
