// Stand-in for ezy update's UpdateUtil (the installed version and the download folder).
package ezy.boost.update;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

public final class UpdateUtil {

    private UpdateUtil() {
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    static File getDownloadDir(Context context) {
        File root = context.getExternalCacheDir();
        File dir = new File(root != null ? root : context.getCacheDir(), "update");
        dir.mkdirs();
        return dir;
    }
}
