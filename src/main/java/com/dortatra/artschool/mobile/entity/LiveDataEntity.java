/*
 * Describes one live broadcast. The same shape is sent when a broadcast starts and read back in
 * the broadcast list. The push address is where the host streams to, and the play address is what
 * viewers open.
 */
package com.dortatra.artschool.mobile.entity;

/**
 * 直播实体：发起直播时提交，直播列表返回
 */
public class LiveDataEntity {
    /**
     * All fields are strings that stay null until set, and nothing here checks them.
     */
    private String title;//直播标题
    private String location;//位置
    private String nickname;//主播称呼
    private String username;//主播姓名
    private String userid;//主播用户id
    private String pushUrl;//推流地址
    private String playUrl;//播放地址

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
