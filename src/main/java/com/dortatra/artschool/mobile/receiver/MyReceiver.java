/*
 * Handles JPush broadcasts by action: registration, connection and plain-notification events are
 * only logged, custom messages become local notifications, and notification taps open a screen. A
 * custom message's notification carries a tap intent that is an explicit broadcast back to this
 * same receiver, with the opened-notification action and the message's extras copied in. Taps on
 * SDK notifications and on these local ones therefore end in the same routing branch. That branch
 * reads the JSON extras and picks a screen from the "type" code defined in JPushConstant, and some
 * screens also get today's date or ids taken from the extras.
 */
package com.dortatra.artschool.mobile.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.common.utils.DateUtils;
import com.dortatra.artschool.mobile.entity.LeadDetailEntity;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.ui.leave.LeaveRecordActivity;
import com.dortatra.artschool.mobile.ui.live.LiveListActivity;
import com.dortatra.artschool.mobile.ui.message.MessageListActivity;
import com.dortatra.artschool.mobile.ui.photo.GrowAlbumActivity;
import com.dortatra.artschool.mobile.ui.photo.lead.LeadPhotoActivity;
import com.dortatra.artschool.mobile.ui.pickup.lead.LeadQueryAllClassActivity;
import com.dortatra.artschool.mobile.ui.pickup.lead.LeadQueryClassDetailActivity;
import com.dortatra.artschool.mobile.ui.pickup.teacher.TeacherAffirmReceiveChildActivity;
import com.dortatra.artschool.mobile.ui.pickup.teacher.TeacherReceiveChildActivity;
import com.dortatra.artschool.mobile.ui.pickup.user.UserAffirmReceiveChildActivity;
import com.dortatra.artschool.mobile.ui.pickup.user.UserReceiveEntrustActivity;
import com.dortatra.artschool.mobile.ui.questionnaire.user.QuestionnaireUserFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class MyReceiver extends BroadcastReceiver {
    /**
     * Log tag shared by every message this receiver writes.
     */
    private static final String TAG = "JPush";

    /**
     * The if/else chain compares the intent action against each JPush action constant, so only the
     * first match runs, and any other action is logged at the end.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The extras hold the payload that every branch below reads, except the connection-change
        // branch, which reads its flag straight from the intent.
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // The message text and title are turned into a local notification by
            // receivingNotification.
            receivingNotification(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // The ID is only logged; nothing else in this class uses it.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

            // For local notifications built by receivingNotification, this is the JSON string
            // copied from the original custom message.
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Gson gson = new Gson();
            // Gson maps the JSON object into a raw HashMap; a null or empty extras string yields
            // null, which the next check turns into an early return, as does a payload without a
            // "type" key.
            HashMap<String, String> param = gson.fromJson(extras, HashMap.class);
            if (param == null || param.get("type") == null) {
                return;
            }

            // Each branch compares the type code string, e.g. "10001" for inform_live; a type with
            // no branch here, such as inform_teacher_upload_photo ("10013"), opens nothing.
            if (param.get("type").equals(JPushConstant.inform_live)) {
                Intent intent_live = new Intent(context, LiveListActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is set on every start here because a receiver's Context
                // is not an Activity, and Android rejects starting an activity from such a context
                // without it.
                context.startActivity(intent_live.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            }else if (param.get("type").equals(JPushConstant.inform_user_upload_photo)){
                Intent intent_grow = new Intent(context, GrowAlbumActivity.class);
                context.startActivity(intent_grow.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }else if (param.get("type").equals(JPushConstant.inform_lead_upload_photo)){
                Intent intent_grow = new Intent(context, LeadPhotoActivity.class);
                context.startActivity(intent_grow.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }else if (param.get("type").equals(JPushConstant.inform_receive_child)){
                // Three types (inform_receive_child, inform_user_sign,
                // inform_no_receive_child_user) open this same parent confirmation screen, each
                // passing today's date under the key "date".
                Intent intent_receive = new Intent(context, UserAffirmReceiveChildActivity.class);
                Bundle receive_bundle = new Bundle();
                receive_bundle.putString("date", DateUtils.format(new Date()));
                intent_receive.putExtras(receive_bundle);

                context.startActivity(intent_receive.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            else if (param.get("type").equals(JPushConstant.inform_sign)){
                // inform_sign, inform_teacher_query_class and inform_inChildEntrust_to_teacher all
                // open this teacher screen without extras.
                Intent intent_teacher_receive = new Intent(context, TeacherReceiveChildActivity.class);
                context.startActivity(intent_teacher_receive.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            else if (param.get("type").equals(JPushConstant.inform_user_sign)){
                Intent intent_receive = new Intent(context, UserAffirmReceiveChildActivity.class);
                Bundle receive_bundle = new Bundle();
                receive_bundle.putString("date", DateUtils.format(new Date()));
                intent_receive.putExtras(receive_bundle);
                context.startActivity(intent_receive.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }else if (param.get("type").equals(JPushConstant.inform_no_receive_child_lead)){
                // The lead detail screen takes a serialized LeadDetailEntity under "info";
                // class_id and class_name come from the push extras and are null when the payload
                // lacks them.
                Intent intent_receive = new Intent(context, LeadQueryClassDetailActivity.class);
                LeadDetailEntity leadDetailEntity = new LeadDetailEntity();
                leadDetailEntity.setClass_id(param.get("class_id"));
                leadDetailEntity.setClass_name(param.get("class_name"));
                // Today's date is formatted by DateUtils and parsed back with a yyyy-MM-dd
                // pattern, so the_data holds the start of the current day if DateUtils.format
                // writes that pattern.
                leadDetailEntity.setThe_data(TimeUtils.string2Date(DateUtils.format(new Date()), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
                Bundle teacherNoReceiveChild = new Bundle();
                teacherNoReceiveChild.putSerializable("info", leadDetailEntity);
                intent_receive.putExtras(teacherNoReceiveChild);
                context.startActivity(intent_receive.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            }else if (param.get("type").equals(JPushConstant.inform_no_receive_child_teacher)){
                // Only the child name and id are filled from the extras; every other field of
                // ReceptionInOfOutEntity keeps its default.
                ReceptionInOfOutEntity receptionInOfOutEntity = new ReceptionInOfOutEntity();
                receptionInOfOutEntity.setChild(param.get("child_name"));
                receptionInOfOutEntity.setChildId(param.get("child_id"));

                Intent intent_receive = new Intent(context, TeacherAffirmReceiveChildActivity.class);
                Bundle teacherNoReceiveChild = new Bundle();
                teacherNoReceiveChild.putSerializable("info", receptionInOfOutEntity);
                intent_receive.putExtras(teacherNoReceiveChild);

                context.startActivity(intent_receive.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }else if (param.get("type").equals(JPushConstant.inform_no_receive_child_user)){
                Intent intent_receive = new Intent(context, UserAffirmReceiveChildActivity.class);
                Bundle receive_bundle = new Bundle();
                receive_bundle.putString("date", DateUtils.format(new Date()));
                intent_receive.putExtras(receive_bundle);

                context.startActivity(intent_receive.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }else if (param.get("type").equals(JPushConstant.inform_lead_query_class)){
                Intent intent_receive = new Intent(context, LeadQueryAllClassActivity.class);
                Bundle receive_bundle = new Bundle();
                // This screen gets the date under "cur_data", while the entrust screen below uses
                // "cur_date"; each key has to match what its target screen reads.
                receive_bundle.putString("cur_data", DateUtils.format(new Date()));
                intent_receive.putExtras(receive_bundle);
                context.startActivity(intent_receive.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            }else if (param.get("type").equals(JPushConstant.inform_user_teacher_lead_entrust)){
                Intent intent_receive = new Intent(context, UserReceiveEntrustActivity.class);
                Bundle receive_bundle = new Bundle();
                // child_id is passed on as-is from the push extras and is null if the payload
                // lacks it.
                receive_bundle.putString("child_id", param.get("child_id"));
                receive_bundle.putString("cur_date", DateUtils.format(new Date()));
                intent_receive.putExtras(receive_bundle);
                context.startActivity(intent_receive.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }else if (param.get("type").equals(JPushConstant.inform_teacher_query_class)){
                Intent intent_teacher_receive = new Intent(context, TeacherReceiveChildActivity.class);
                context.startActivity(intent_teacher_receive.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            }else if (param.get("type").equals(JPushConstant.inform_user_teacher_lead_survey)){
                Intent intent_teacher_receive = new Intent(context, QuestionnaireUserFragment.class);
                context.startActivity(intent_teacher_receive.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }else if(param.get("type").equals(JPushConstant.inform_user_parent_leave)){//家长请假》》学校通知
                // Both leave types, the parent leave and the leave based on the departure survey,
                // open the same leave record list.
                Intent intent_teacher_receive = new Intent(context, LeaveRecordActivity.class);
                context.startActivity(intent_teacher_receive.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }else if(param.get("type").equals(JPushConstant.inform_teacher_leave)){//学校根据离园调查表请假
                Intent intent_teacher_receive = new Intent(context, LeaveRecordActivity.class);
                context.startActivity(intent_teacher_receive.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            }else if(param.get("type").equals(JPushConstant.inform_to_choesepeople)){//去接待的时候选择教师提醒 跳转个人消息页面
                Intent intent_teacher_receive = new Intent(context, MessageListActivity.class);
                context.startActivity(intent_teacher_receive.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            }
            else if (param.get("type").equals(JPushConstant.inform_inChildEntrust_to_teacher)){//学校通知家长接送领队提醒

                Intent intent_teacher_receive = new Intent(context, TeacherReceiveChildActivity.class);
                context.startActivity(intent_teacher_receive.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            // Rich-push callbacks are only logged; no screen is opened.
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // The connection flag sits directly on the intent and is treated as false when
            // missing.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Builds and posts a local notification for a custom message. Tapping it broadcasts
     * ACTION_NOTIFICATION_OPENED to MyReceiver, which re-enters onReceive and reaches the routing
     * branch with the copied extras.
     */
    private void receivingNotification(Context context, Bundle bundle){
        NotificationManager mManager;
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setContentText(message).setSmallIcon(R.drawable.ic_launchers).setContentTitle(bundle.getString(JPushInterface.EXTRA_TITLE));
        // Only the system default sound is applied; the default vibration and lights are not
        // requested.
        builder.setDefaults(Notification.DEFAULT_SOUND);
        //构建一个Intent
        Intent notificationIntent = new Intent(context, MyReceiver.class);
        //封装一个Intent
        notificationIntent.putExtra(JPushInterface.EXTRA_EXTRA,bundle.getString(JPushInterface.EXTRA_EXTRA));
        // Message and title are copied along with the extras, though the opened branch reads only
        // EXTRA_EXTRA.
        notificationIntent.putExtra(JPushInterface.EXTRA_MESSAGE,bundle.getString(JPushInterface.EXTRA_MESSAGE));
        notificationIntent.putExtra(JPushInterface.EXTRA_TITLE,bundle.getString(JPushInterface.EXTRA_TITLE));
        // This action is what sends the tap into the notification-opened branch of onReceive.
        notificationIntent.setAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
        //获取PendingIntent
        int m = (int) (System.currentTimeMillis() / 1000);
        // The request code is the current time in whole seconds, e.g. 5,432,100 ms gives 5432.
        // PendingIntents are matched by request code and intent but not by extras, so distinct
        // codes keep each notification's extras apart. Two messages within the same second share a
        // code, and FLAG_UPDATE_CURRENT then overwrites the earlier one's extras with the later
        // one's.
        PendingIntent mainPendingIntent = PendingIntent.getBroadcast(context, m, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(mainPendingIntent);
        // The fixed ID 0x102 means each new message replaces the notification already shown
        // instead of adding another.
        mManager.notify(0x102, builder.build());
    }
}
