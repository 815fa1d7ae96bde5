package com.dortatra.artschool.mobile.entity;

/**
 * 接送预约列表对象
 */
public class AppointmentListEntity {
}
