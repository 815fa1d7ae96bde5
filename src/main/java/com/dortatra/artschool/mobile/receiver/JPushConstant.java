package com.dortatra.artschool.mobile.receiver;

/**
 * 说明：极光推送
 */
public class JPushConstant {

    // 直播视频通知
    public static final String inform_live = "10001";

    // 上传大头贴
    public static final String inform_user_upload_photo = "10002";

    // 家长端待确认接送提醒
    public static final String inform_receive_child = "10003";

    // 老师端待确认接送提醒
    public static final String inform_sign = "10004";

    // 家长去接待确认提醒
    public static final String inform_user_sign = "10005";

    // 老师去接待查询提醒
    public static final String inform_no_receive_child_lead = "10006";

    // 家长去接待未签到提醒
    public static final String inform_no_receive_child_user = "10007";

    // 老师去接待签到提醒
    public static final String inform_no_receive_child_teacher = "10008";

    // 校长查看接待记录
    public static final String inform_lead_query_class = "10009";

    // 老师查看接待记录
    public static final String inform_teacher_query_class = "10010";

    // 家长接送授权提醒
    public static final String inform_user_teacher_lead_entrust = "10011";

    // 校长上传接待照片
    public static final String inform_lead_upload_photo = "10012";

    // 老师上传接待照片
    public static final String inform_teacher_upload_photo= "10013";

    // 家长待填写离园调查表
    public static final String inform_user_teacher_lead_survey = "10015";

    // 请假提醒
    public static final String inform_user_parent_leave = "10016";

    // 去接待选人提醒
    public static final String inform_to_choesepeople = "10017";


    // 学校通知家长接待-领队提醒
    public static final String inform_inChildEntrust_to_teacher = "10018";
    // 学生根据离园调查表请假
    public static final String inform_teacher_leave = "10019";
}
