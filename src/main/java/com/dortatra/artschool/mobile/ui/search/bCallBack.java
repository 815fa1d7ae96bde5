/*
 * Single-method callback that the search view's back action invokes here.
 */
package com.dortatra.artschool.mobile.ui.search;

public interface bCallBack {
    public void BackAciton();
}
