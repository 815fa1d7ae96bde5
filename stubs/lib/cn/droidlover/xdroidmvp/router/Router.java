// Stand-in for XDroidMvp's Router (not served by any registry): builds the Intent and starts the screen, for a result when a request code is set.
package cn.droidlover.xdroidmvp.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Router {
    private static final String TAG = "Router";

    private final Intent intent = new Intent();
    private Activity from;
    private Class<?> to;
    private Bundle data;
    private int requestCode = -1;

    private Router() {
    }

    public static Router newIntent(Activity context) {
        Router router = new Router();
        router.from = context;
        return router;
    }

    public Router to(Class<?> to) {
        this.to = to;
        return this;
    }

    public Router data(Bundle data) {
        this.data = data;
        return this;
    }

    public Router requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void launch() {
        try {
            if (from == null || to == null) {
                return;
            }
            intent.setClass(from, to);
            if (data != null) {
                intent.putExtras(data);
            }
            if (requestCode < 0) {
                from.startActivity(intent);
            } else {
                from.startActivityForResult(intent, requestCode);
            }
        } catch (Throwable throwable) {
            Log.e(TAG, "launch " + to + " failed", throwable);
        }
    }
}
