/*
 * A grid layout manager that only passes its four arguments on to GridLayoutManager. All measuring
 * and layout behaviour comes from the superclass.
 */
package com.dortatra.artschool.mobile.common.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 网格布局管理器，用在可滚动的表单里的图片网格：RecyclerView 为 wrap_content 时按全部行的高度测量
 * （RecyclerView 28 的自动测量，GridLayoutManager 默认开启），整个网格随外层一起滚动。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
