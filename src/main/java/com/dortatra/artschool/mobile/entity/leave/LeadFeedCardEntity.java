/*
 * Carries the data for one feed card: school name and logo, class and child names, a time string,
 * and a picture URL held one level down in the nested FeedercardPicurlBean. Some fields are
 * declared after the accessors that use them, which has no effect in Java.
 */
package com.dortatra.artschool.mobile.entity.leave;

public class LeadFeedCardEntity {

    /**
     * The picture URL sits inside a nested object rather than a plain string, so data bound by
     * field name must supply an object with its own feedercard_picurl. Callers reach the URL
     * through getFeedercard_picurl().getFeedercard_picurl(), which throws a NullPointerException
     * if the outer value was never set.
     */
    private FeedercardPicurlBean feedercard_picurl;

    public String getFeeder_schoolname() {
        return feeder_schoolname;
    }

    public void setFeeder_schoolname(String feeder_schoolname) {
        this.feeder_schoolname = feeder_schoolname;
    }

    public String getSchlog() {
        return schlog;
    }

    public void setSchlog(String schlog) {
        this.schlog = schlog;
    }

    public FeedercardPicurlBean getFeedercard_picurl() {
        return feedercard_picurl;
    }

    public void setFeedercard_picurl(FeedercardPicurlBean feedercard_picurl) {
        this.feedercard_picurl = feedercard_picurl;
    }

    private String feeder_schoolname;//学校名字
    private String schlog;//学校logo

    private String class_name;//班级名字
    private String child_name;//孩子名字
    private String nowdate;//时间

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getChild_name() {
        return child_name;
    }

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    public String getNowdate() {
        return nowdate;
    }

    public void setNowdate(String nowdate) {
        this.nowdate = nowdate;
    }

    /**
     * Single-field holder whose field has the same name as the outer field that refers to it.
     */
    public static class FeedercardPicurlBean {

        private String feedercard_picurl;

        public String getFeedercard_picurl() {
            return feedercard_picurl;
        }

        public void setFeedercard_picurl(String feedercard_picurl) {
            this.feedercard_picurl = feedercard_picurl;
        }
    }
}
