// Stand-in for PictureSelector's RxPermissions (the 2.x-era API is not served): asks for permissions and emits whether all were granted.
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * The answer reaches {@link #onRequestPermissionsResult}, which XActivity calls from its own
 * onRequestPermissionsResult.
 */
public class RxPermissions {
    /** Request codes 0x7A00-0x7AFF, clear of the app's own and inside the 16 bits FragmentActivity allows. */
    private static final int REQUEST_CODE_BASE = 0x7A00;
    private static final AtomicInteger NEXT = new AtomicInteger();
    private static final Map<Integer, ObservableEmitter<Boolean>> PENDING = new ConcurrentHashMap<>();

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits true at once when every permission is held; otherwise asks and emits the answer. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            int requestCode = REQUEST_CODE_BASE + (NEXT.getAndIncrement() & 0xFF);
            PENDING.put(requestCode, emitter);
            emitter.setCancellable(() -> PENDING.remove(requestCode, emitter));
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        });
    }

    /** Delivers an answer to the request that asked with this code; false when none did. */
    public static boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ObservableEmitter<Boolean> emitter = PENDING.remove(requestCode);
        if (emitter == null) {
            return false;
        }
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        emitter.onNext(granted);
        emitter.onComplete();
        return true;
    }
}
