package com.dortatra.artschool.mobile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.dortatra.artschool.mobile.interceptor.DataInterceptor;
import com.dortatra.artschool.mobile.net.RxSocketService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.NetProvider;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.jpush.android.api.JPushInterface;
import okhttp3.Interceptor;

/**
 * The application: keeps the open activities, gives XApi its network settings (every Retrofit
 * client runs through DataInterceptor), starts JPush and the office socket service, and writes
 * each crash into AppConstant.APP_ERROR_LOG_DIR, where MainActivity finds it to report.
 */
public class AppApplication extends Application implements NetProvider {

    public static Context context;

    private static final List<Activity> activities = new ArrayList<>();

    private static AppBean appBean;

    private static Thread.UncaughtExceptionHandler crashLogger;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        appBean = new AppBean("http://www.artschool.example:8081/artschool/");
        XApi.registerProvider(this);
        JPushInterface.init(this);
        startService(new Intent(this, RxSocketService.class));
        if (crashLogger == null) {
            final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
            crashLogger = (thread, e) -> {
                writeCrashLog(e);
                if (next != null) {
                    next.uncaughtException(thread, e);
                }
            };
            Thread.setDefaultUncaughtExceptionHandler(crashLogger);
        }
    }

    private static void writeCrashLog(Throwable e) {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + AppConstant.APP_ERROR_LOG_DIR);
        dir.mkdirs();
        try (PrintStream out = new PrintStream(new FileOutputStream(new File(dir, System.currentTimeMillis() + ".log")))) {
            e.printStackTrace(out);
        } catch (Exception ignored) {
            // Nothing more can be done while crashing.
        }
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every activity still open (logout, password change, registration done).
     */
    public static void closeAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    public static AppBean getAppBean() {
        return appBean;
    }

    @Override
    public Interceptor[] configInterceptors() {
        return new Interceptor[]{new DataInterceptor()};
    }

    @Override
    public long configConnectTimeoutMills() {
        return 10 * 1000;
    }

    @Override
    public long configReadTimeoutMills() {
        return 10 * 1000;
    }

    /**
     * Not handled here: every error goes on to the screen's onFail.
     */
    @Override
    public boolean handleError(NetError error) {
        return false;
    }

    /**
     * Where the app's school server is; getApiUrl() ends in "/".
     */
    public static class AppBean {
        private String apiUrl;

        public AppBean(String apiUrl) {
            this.apiUrl = apiUrl;
        }

        public String getApiUrl() {
            return apiUrl;
        }
    }
}
