/*
 * Flat holder for a security card entry: a time string, a school name and two picture URLs, all
 * strings with plain accessors. Unlike LeadFeedCardEntity, feedercard_picurl here is a plain
 * string rather than a nested object, so the two classes cannot be filled from the same shape for
 * that field.
 */
package com.dortatra.artschool.mobile.entity.leave;

public class LeadFeedSecurityCardEntity {

    private String nowdate;//时间
    private String picurl;//图片地址
    private String feedercard_picurl;//图片地址
    private String feeder_schoolname;//学校名称

    public String getNowdate() {
        return nowdate;
    }

    public void setNowdate(String nowdate) {
        this.nowdate = nowdate;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getFeedercard_picurl() {
        return feedercard_picurl;
    }

    public void setFeedercard_picurl(String feedercard_picurl) {
        this.feedercard_picurl = feedercard_picurl;
    }

    public String getFeeder_schoolname() {
        return feeder_schoolname;
    }

    public void setFeeder_schoolname(String feeder_schoolname) {
        this.feeder_schoolname = feeder_schoolname;
    }
}
