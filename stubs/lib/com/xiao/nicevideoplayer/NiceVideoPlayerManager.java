// Stand-in for NiceVideoPlayer's NiceVideoPlayerManager (the one player that is playing).
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {

    private static NiceVideoPlayerManager instance;
    private NiceVideoPlayer current;

    private NiceVideoPlayerManager() {
    }

    public static synchronized NiceVideoPlayerManager instance() {
        if (instance == null) {
            instance = new NiceVideoPlayerManager();
        }
        return instance;
    }

    public NiceVideoPlayer getCurrentNiceVideoPlayer() {
        return current;
    }

    /** A player that starts stops the one playing before it. */
    void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (current != player) {
            releaseNiceVideoPlayer();
            current = player;
        }
    }

    public void suspendNiceVideoPlayer() {
        if (current != null) {
            current.pause();
        }
    }

    public void resumeNiceVideoPlayer() {
        if (current != null) {
            current.restart();
        }
    }

    public void releaseNiceVideoPlayer() {
        if (current != null) {
            current.release();
            current = null;
        }
    }

    /** True when the back press was used by the player (it has no full-screen or small-window mode to leave here). */
    public boolean onBackPressd() {
        return false;
    }
}
