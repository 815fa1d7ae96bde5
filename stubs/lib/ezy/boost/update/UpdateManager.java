// Stand-in for ezy update's UpdateManager (asks the update server over OkHttp, prompts, downloads the APK).
package ezy.boost.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * check() sends the post data to the URL, parses the answer with the parser and, when there is an
 * update, asks whether to install it; yes downloads the APK (progress in notification notifyId)
 * and opens it. A manual check also reports "no update" and failures.
 */
public class UpdateManager {

    private static final String TAG = "ezy.update";
    private static final String CHANNEL = "update";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private static boolean debuggable;
    private static boolean wifiOnly;

    public static void setDebuggable(boolean isDebuggable) {
        debuggable = isDebuggable;
    }

    /** Automatic checks run on Wi-Fi only; manual ones always run. */
    public static void setWifiOnly(boolean isWifiOnly) {
        wifiOnly = isWifiOnly;
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;
        private String url;
        private String postData;
        private boolean manual;
        private int notifyId;
        private IUpdateParser parser;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPostData(String postData) {
            this.postData = postData;
            return this;
        }

        public Builder setManual(boolean manual) {
            this.manual = manual;
            return this;
        }

        public Builder setNotifyId(int notifyId) {
            this.notifyId = notifyId;
            return this;
        }

        public Builder setParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        public void check() {
            if (wifiOnly && !manual && !onWifi()) {
                log("not on Wi-Fi, automatic check skipped");
                return;
            }
            Request.Builder request = new Request.Builder().url(url);
            if (postData != null) {
                request.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), postData));
            }
            new Thread(() -> {
                UpdateInfo info;
                try (Response response = CLIENT.newCall(request.build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    info = parser.parse(response.body().string());
                } catch (Exception e) {
                    log("check failed: " + e);
                    MAIN.post(() -> {
                        if (manual) {
                            Toast.makeText(context, "查询更新失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                MAIN.post(() -> onChecked(info));
            }, "update-check").start();
        }

        private void onChecked(UpdateInfo info) {
            if (info == null || !info.hasUpdate) {
                if (manual) {
                    Toast.makeText(context, "已经是最新版了", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                log("update found, no screen to ask on: " + info.url);
                return;
            }
            new AlertDialog.Builder(context)
                    .setTitle("发现新版本")
                    .setMessage("是否下载并安装新版本？")
                    .setPositiveButton("立即更新", (d, w) -> download(info))
                    .setNegativeButton("以后再说", null)
                    .show();
        }

        private void download(UpdateInfo info) {
            Context app = context.getApplicationContext();
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= 26) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL, "更新", NotificationManager.IMPORTANCE_LOW));
            }
            NotificationCompat.Builder note = new NotificationCompat.Builder(app, CHANNEL)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle("下载新版本")
                    .setOngoing(true);
            File apk = new File(UpdateUtil.getDownloadDir(app), (info.appid != null ? info.appid : "update") + ".apk");
            new Thread(() -> {
                try (Response response = CLIENT.newCall(new Request.Builder().url(info.url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    ResponseBody body = response.body();
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                nm.notify(notifyId, note.setProgress(100, (int) (done * 100 / total), false).build());
                            }
                        }
                    }
                    MAIN.post(() -> {
                        nm.cancel(notifyId);
                        install(app, apk);
                    });
                } catch (IOException e) {
                    log("download failed: " + e);
                    apk.delete();
                    MAIN.post(() -> {
                        nm.cancel(notifyId);
                        Toast.makeText(app, "下载失败", Toast.LENGTH_SHORT).show();
                    });
                }
            }, "update-download").start();
        }

        private void install(Context app, File apk) {
            // Unlike the library, which on Android 7 and later hands the APK to the installer
            // through a FileProvider, the stub passes the installer a plain file: URI.
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                app.startActivity(intent);
            } catch (RuntimeException e) {
                log("cannot open installer: " + e);
                Toast.makeText(app, "下载完成：" + apk.getAbsolutePath(), Toast.LENGTH_LONG).show();
            }
        }

        private boolean onWifi() {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
            return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
        }
    }

    private static void log(String message) {
        if (debuggable) {
            Log.d(TAG, message);
        }
    }
}
