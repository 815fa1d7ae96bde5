/*
 * Holds leave records grouped by class: each LeaveRecordBean carries a class id, a class name and
 * the list of student entries in that class. StuListBean is one leave request, with its type,
 * content, start and end times, day count, audit status and child name. All of these are strings,
 * except three fields typed Object. LeaveRecordActivity.showData sets each entry's class_name and
 * class_id from the enclosing group, so an entry can be shown and passed on by itself.
 */
package com.dortatra.artschool.mobile.ui.leave;

import java.util.List;

public class LeaveRecordBean {

    private String class_id;
    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    private String class_name;
    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    /**
     * LeaveRecordActivity.showData loops over this list without a null check, so every group needs
     * a list, even an empty one.
     */
    private List<StuListBean> StuList;

    public List<StuListBean> getStuList() {
        return StuList;
    }

    public void setStuList(List<StuListBean> StuList) {
        this.StuList = StuList;
    }

    public static class StuListBean {

        /**
         * Shown as the row's status text. The value "未读" selects the colorOne background; any
         * other value selects colorTwo.
         */
        private String appr_audit_status;
        /**
         * Typed Object, like appr_mode and appr_title, so callers must cast. Nothing in these
         * screens reads these three fields.
         */
        private Object appr_audit_user_id;
        private String appr_content;


        public String getClass_name() {
            return class_name;
        }

        /**
         * Copied from the enclosing LeaveRecordBean by LeaveRecordActivity.showData. It is shown
         * before the child name for the "领导" role and forwarded to LeaveActivity as class_name.
         */
        private String class_name;

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getAppr_end_time() {
            return appr_end_time;
        }

        public void setAppr_end_time(String appr_end_time) {
            this.appr_end_time = appr_end_time;
        }

        private String appr_end_time;

        public String getAppr_post_user_id() {
            return appr_post_user_id;
        }

        public void setAppr_post_user_id(String appr_post_user_id) {
            this.appr_post_user_id = appr_post_user_id;
        }

        private String appr_post_user_id;
        public String getAppr_submit_time() {
            return appr_submit_time;
        }

        public void setAppr_submit_time(String appr_submit_time) {
            this.appr_submit_time = appr_submit_time;
        }

        private String appr_submit_time;

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        private String class_id;



        public String getAppr_audit_status() {
            return appr_audit_status;
        }

        public void setAppr_audit_status(String appr_audit_status) {
            this.appr_audit_status = appr_audit_status;
        }
        private String appr_start_time;

        public String getAppr_start_time() {
            return appr_start_time;
        }

        public void setAppr_start_time(String appr_start_time) {
            this.appr_start_time = appr_start_time;
        }
        private String appr_type;

        public String getAppr_type() {
            return appr_type;
        }

        public void setAppr_type(String appr_type) {
            this.appr_type = appr_type;
        }

        private String child_name;

        public String getChild_name() {
            return child_name;
        }

        public void setChild_name(String child_name) {
            this.child_name = child_name;
        }
        /**
         * Displayed as-is in the row's time column. The separate start and end times are only
         * forwarded to LeaveActivity.
         */
        private String betweentime;

        public String getBetweentime() {
            return betweentime;
        }

        public void setBetweentime(String betweentime) {
            this.betweentime = betweentime;
        }


        /**
         * appr_id and appr_day are forwarded to LeaveActivity under the same extra names, as text.
         */
        private String appr_id;
        private Object appr_mode;
        private String appr_day;
        private Object appr_title;
        /**
         * username has a getter and setter, but the row shows child_name instead.
         */
        private String username;

        public String getAppr_id() {
            return appr_id;
        }

        public void setAppr_id(String appr_id) {
            this.appr_id = appr_id;
        }

        public Object getAppr_mode() {
            return appr_mode;
        }

        public void setAppr_mode(Object appr_mode) {
            this.appr_mode = appr_mode;
        }

        public String getAppr_day() {
            return appr_day;
        }

        public void setAppr_day(String appr_day) {
            this.appr_day = appr_day;
        }

        public Object getAppr_title() {
            return appr_title;
        }

        public void setAppr_title(Object appr_title) {
            this.appr_title = appr_title;
        }

        public String getAppr_content() {
            return appr_content;
        }

        public void setAppr_content(String appr_content) {
            this.appr_content = appr_content;
        }

        public Object getAppr_audit_user_id() {
            return appr_audit_user_id;
        }

        public void setAppr_audit_user_id(Object appr_audit_user_id) {
            this.appr_audit_user_id = appr_audit_user_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
