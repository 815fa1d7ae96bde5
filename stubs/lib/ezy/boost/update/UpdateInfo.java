// Stand-in for ezy update's UpdateInfo (whether a newer version exists and where its APK is).
package ezy.boost.update;

public class UpdateInfo {

    public boolean hasUpdate;
    /** Download URL of the new APK. */
    public String url;
    /** The server's id of the new APK. */
    public String appid;
}
