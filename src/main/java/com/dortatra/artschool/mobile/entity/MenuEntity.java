/*
 * One home menu tile, set once through the constructor and read through getters. It has no
 * setters, so a tile cannot change after it is built.
 */
package com.dortatra.artschool.mobile.entity;

/**
 * 首页菜单项：图标、底色、标题和点击打开的页面（null 为无动作）。
 */
public class MenuEntity {

    private int icon;//图标 drawable
    private int color;//底色 color 资源
    private String describe;//（未显示）
    private String type;//（未显示）
    private String title;//标题
    private Class<?> url;//打开的页面

    /**
     * icon and color are resource ids, not colour values. url is the page class to open.
     */
    public MenuEntity(int icon, int color, String describe, String type, String title, Class<?> url) {
        this.icon = icon;
        this.color = color;
        this.describe = describe;
        this.type = type;
        this.title = title;
        this.url = url;
    }

    public int getIcon() {
        return icon;
    }

    public int getColor() {
        return color;
    }

    public String getTitle() {
        return title;
    }

    public Class<?> getUrl() {
        return url;
    }
}
