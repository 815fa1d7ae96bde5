package com.dortatra.artschool.mobile.entity;

import com.dortatra.artschool.mobile.entity.leave.DetailedInquiryEntity;

/**
 * 班级接送情况（某一天）. The same record as DetailedInquiryEntity, which the class detail screen
 * reads from the "info" extra that its senders fill with this class.
 */
public class LeadDetailEntity extends DetailedInquiryEntity {

    private static final long serialVersionUID = 1L;
}
