/*
 * Holds one recipe row: a date, a type, the text for each meal and snack slot, a comment and a
 * creation time. All of these are strings except the Integer id. Every accessor stores or returns
 * its field unchanged, so the date and creation time are never parsed here, and their format is
 * whatever the source supplied.
 */
package com.dortatra.artschool.mobile.entity;

import java.io.Serializable;

/**
 * 食谱实体类
 */
public class RecipeEntity implements Serializable {

	/**
	 * Fixed serialization version, so serialized recipes stay readable after recompiling as long
	 * as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Integer so an absent id reads as null rather than 0.
	 */
	private Integer recipeId;
	/**
	 * Stays text. Unlike the date fields of ReceptionInOfOutEntity, no getter here converts it to
	 * a Date.
	 */
	private String recipeDate;//日期
	private String recipeType;//所属类型
	private String recipeBreakfast;//早餐
	private String recipeLunch;//午餐
	private String recipeLunchSnacks;//午点
	private String recipeSupper;//晚餐
	private String recipeSupperSnacks;//晚点
	private String recipeComment;//备注
	private String recipeCreateTime;//创建时间

	public void setRecipeId(Integer recipeId) {
		this.recipeId = recipeId;
	}
	public Integer getRecipeId() {
		return recipeId;
	}
	public void setRecipeDate(String recipeDate) {
		this.recipeDate = recipeDate;
	}
	public String getRecipeDate() {
		return recipeDate;
	}
	public void setRecipeType(String recipeType) {
		this.recipeType = recipeType;
	}
	public String getRecipeType() {
		return recipeType;
	}
	public void setRecipeBreakfast(String recipeBreakfast) {
		this.recipeBreakfast = recipeBreakfast;
	}
	public String getRecipeBreakfast() {
		return recipeBreakfast;
	}
	public void setRecipeLunch(String recipeLunch) {
		this.recipeLunch = recipeLunch;
	}
	public String getRecipeLunch() {
		return recipeLunch;
	}
	public void setRecipeLunchSnacks(String recipeLunchSnacks) {
		this.recipeLunchSnacks = recipeLunchSnacks;
	}
	public String getRecipeLunchSnacks() {
		return recipeLunchSnacks;
	}
	public void setRecipeSupper(String recipeSupper) {
		this.recipeSupper = recipeSupper;
	}
	public String getRecipeSupper() {
		return recipeSupper;
	}
	public void setRecipeSupperSnacks(String recipeSupperSnacks) {
		this.recipeSupperSnacks = recipeSupperSnacks;
	}
	public String getRecipeSupperSnacks() {
		return recipeSupperSnacks;
	}
	public void setRecipeCreateTime(String recipeCreateTime) {
		this.recipeCreateTime = recipeCreateTime;
	}
	public String getRecipeCreateTime() {
		return recipeCreateTime;
	}
	public void setRecipeComment(String recipeComment) {
		this.recipeComment = recipeComment;
	}
	public String getRecipeComment() {
		return recipeComment;
	}

}
