/*
 * Callback that receives the keyword whenever the search view runs a search.
 */
package com.dortatra.artschool.mobile.ui.search;

public interface ICallBack {
     void SearchAciton(String keyword);
}
