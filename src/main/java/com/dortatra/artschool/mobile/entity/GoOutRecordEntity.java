package com.dortatra.artschool.mobile.entity;

/**
 * 学校接出、接入记录对象,用来存放接送类型信息
 */
public class GoOutRecordEntity {
}
