package com.dortatra.artschool.mobile.adapter.leave;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * One entry of the disease pickers' indexed list: indexed and returned by its nick, shown by its
 * name.
 */
public class UserEntity1 implements IndexableEntity {

    private String nick;
    private String name;
    private String pinyin;

    public UserEntity1(String nick, String name) {
        this.nick = nick;
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getFieldIndexBy() {
        return nick;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.nick = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
