/*
 * Forwards JPush alias operation results to MainActivity's static handler first. Then it lets the
 * SDK base receiver handle the same callback as well.
 */
package com.dortatra.artschool.mobile.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

import com.dortatra.artschool.mobile.MainActivity;

/**
 * 说明：极光推送-别名 回调
 */
public class JPushMessageReceiver extends cn.jpush.android.service.JPushMessageReceiver
{

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        MainActivity.onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }
}
