/*
 * Callback base class; subclasses override the no-op item-click hook.
 */
package com.dortatra.artschool.mobile.adapter.teacher;

import java.util.List;

public abstract class NineGridItemCallBack {
    public void onItemClick(int position, String url, List<String> urlList){

    }
}
