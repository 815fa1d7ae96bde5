/*
 * One line of the voice assistant chat. type tells who spoke, and an unset type reads 0, which the
 * class treats as the assistant.
 */
package com.dortatra.artschool.mobile.entity.widoffice;

/**
 * 语音助手对话中的一条：type 0 助手的话，2 用户说的话。
 */
public class ChatInfoBean {

    private String text;
    private int type;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
