package com.dortatra.artschool.mobile.ui.visitor.user;

import java.util.List;

/**
 * One page of a list reply: {currPage, totalPage, list}. Read with Gson through a TypeToken of
 * the item type.
 */
public class PageUtils<T> {

    private int currPage;//当前页
    private int totalPage;//总页数
    private List<T> list;//本页的行

    public int getCurrPage() {
        return currPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<T> getList() {
        return list;
    }
}
