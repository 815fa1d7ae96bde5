/*
 * Sends JPush-style broadcasts to the app under Robolectric and checks how MyReceiver handles
 * them. A received custom message posts a notification whose content intent opens the screen for
 * its type. An opened notification starts the screen chosen by the type in its extras, carrying
 * today's date or class details. push broadcasts and then settles the main looper, and opened
 * drains started activities to return the first one in the app's own package.
 */
package com.dortatra.artschool.mobile.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dortatra.artschool.mobile.TestSupport;
import com.dortatra.artschool.mobile.common.utils.DateUtils;
import com.dortatra.artschool.mobile.entity.LeadDetailEntity;
import com.dortatra.artschool.mobile.ui.message.MessageListActivity;
import com.dortatra.artschool.mobile.ui.photo.GrowAlbumActivity;
import com.dortatra.artschool.mobile.ui.pickup.lead.LeadQueryClassDetailActivity;
import com.dortatra.artschool.mobile.ui.pickup.user.UserAffirmReceiveChildActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Push messages (receiver/MyReceiver): a custom message becomes a notification; an opened one opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    /**
     * The Robolectric application; its shadow records started activities, and the notification
     * manager's shadow records posted notifications.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** JPush's broadcast to the app, as its service sends it. */
    private void push(String action, String title, String message, String extras) throws Exception {
        // The broadcast is addressed to the app's package, with title, message and the extras JSON
        // under JPush's extra keys.
        Intent intent = new Intent(action).setPackage(app.getPackageName()).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_TITLE, title).putExtra(JPushInterface.EXTRA_MESSAGE, message)
                .putExtra(JPushInterface.EXTRA_EXTRA, extras);
        app.sendBroadcast(intent);
        // Lets the work queued by the receiver run before the test reads what it did.
        TestSupport.settle();
    }

    private Intent opened(String extras) throws Exception {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, null, null, extras);
        Intent started;
        // Skips activities started outside the app's package; null means none of the app's own
        // screens was started.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            if (started.getComponent() != null && started.getComponent().getPackageName().equals(app.getPackageName())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void customMessageIsShownAndOpensItsScreenWhenTapped() throws Exception {
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "成长相册", "大一班上传了新照片", "{\"type\":\"10002\"}");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks up the notification by the id MyReceiver posts it under; a notification posted
        // under another id would not be found here.
        Notification shown = shadowOf(nm).getNotification(0x102);
        assertNotNull("notification", shown);
        assertEquals("大一班上传了新照片", shadowOf(shown).getContentText().toString());

        // Fires the PendingIntent as a tap on the notification would.
        shown.contentIntent.send();
        TestSupport.settle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GrowAlbumActivity.class.getName(), started.getComponent().getClassName());
        // Masks NEW_TASK out of all the flags; an activity started from outside an activity
        // context needs this flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void openedNotificationsCarryTodayAndTheirIds() throws Exception {
        // Computed once, before the opens, so every date is compared with the same day's form.
        String today = DateUtils.format(new Date());
        Intent parent = opened("{\"type\":\"10003\"}");
        assertEquals(UserAffirmReceiveChildActivity.class.getName(), parent.getComponent().getClassName());
        assertEquals(today, parent.getStringExtra("date"));

        Intent lead = opened("{\"type\":\"10006\",\"class_id\":\"c1\",\"class_name\":\"大一班\"}");
        assertEquals(LeadQueryClassDetailActivity.class.getName(), lead.getComponent().getClassName());
        LeadDetailEntity info = (LeadDetailEntity) lead.getSerializableExtra("info");
        assertEquals("大一班", info.getClass_name());
        // The class detail screen gets the entity with today's date, as well as the class fields
        // from the extras.
        assertEquals(today, DateUtils.format(info.getThe_data()));

        assertEquals(MessageListActivity.class.getName(), opened("{\"type\":\"10017\"}").getComponent().getClassName());
        // Extras without a type start none of the app's screens.
        assertNull(opened("{}"));
    }
}
