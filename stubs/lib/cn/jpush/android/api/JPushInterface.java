// Stand-in for the JPush Android SDK's JPushInterface (push service: no JPush server behind it).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * The push service on this device. {@link #init} gives the device a registration id and tells the
 * app's receivers; {@link #setAlias} keeps the alias and reports the result to the app's
 * {@code JPushMessageReceiver} subclass, as the service does. Messages and notifications reach the
 * app's receivers as broadcasts with the actions below.
 */
public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    /** Error code of an alias that breaks the naming rule (0 is success). */
    static final int ERROR_INVALID_ALIAS = 6003;
    /** Error code of an alias operation before {@link #init}. */
    static final int ERROR_NOT_INITED = 6022;

    private static final String PREFS = "cn.jpush.android.standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";
    /** Letters, digits, underscore, Chinese and @!#$&*+=.| ; at most 40 bytes. */
    private static final Pattern ALIAS = Pattern.compile("[A-Za-z0-9_\\u4e00-\\u9fa5@!#$&*+=.|]+");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static boolean inited;

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        SharedPreferences sp = prefs(app);
        String regId = sp.getString(KEY_REGISTRATION_ID, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            sp.edit().putString(KEY_REGISTRATION_ID, regId).apply();
        }
        inited = true;
        Intent intent = new Intent(ACTION_REGISTRATION_ID).putExtra(EXTRA_REGISTRATION_ID, regId);
        deliver(app, intent);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        Context app = context.getApplicationContext();
        int errorCode;
        if (!inited) {
            errorCode = ERROR_NOT_INITED;
        } else if (alias == null || !ALIAS.matcher(alias).matches()
                || alias.getBytes(StandardCharsets.UTF_8).length > 40) {
            errorCode = ERROR_INVALID_ALIAS;
        } else {
            prefs(app).edit().putString(KEY_ALIAS, alias).apply();
            errorCode = 0;
        }
        Intent intent = new Intent(cn.jpush.android.service.JPushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .putExtra(cn.jpush.android.service.JPushMessageReceiver.EXTRA_OPERATION, "alias")
                .putExtra(cn.jpush.android.service.JPushMessageReceiver.EXTRA_SEQUENCE, sequence)
                .putExtra(cn.jpush.android.service.JPushMessageReceiver.EXTRA_ALIAS, alias)
                .putExtra(cn.jpush.android.service.JPushMessageReceiver.EXTRA_ERROR_CODE, errorCode);
        deliver(app, intent);
    }

    /** Results arrive later on the main thread, as from the service; only this app receives them. */
    private static void deliver(Context app, Intent intent) {
        intent.setPackage(app.getPackageName()).addCategory(app.getPackageName());
        MAIN.post(() -> app.sendBroadcast(intent));
    }

    private static SharedPreferences prefs(Context app) {
        return app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
