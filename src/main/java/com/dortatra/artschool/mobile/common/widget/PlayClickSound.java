package com.dortatra.artschool.mobile.common.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.dortatra.artschool.mobile.R;

public class PlayClickSound {

    private SoundPool sp;
    private int music;
    private Context mContext;

    public PlayClickSound(Context context) {
        mContext = context;
        // Allows up to 10 streams at once on the system stream; the last argument is sample-rate
        // quality.
        sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Play arguments: full volume on both sides, priority 0, no loop, normal rate.
                if (status == 0) {
                    soundPool.play(sampleId, 1, 1, 0, 0, 1);
                }
            }
        });
    }

    //声音播放
    public void error() {
        // Each call loads the clip again, and music keeps only the latest sound ID. Playback
        // starts once loading completes.
        music = sp.load(mContext, R.raw.bdspeech_recognition_error, 1);
    }

    public void start() {
        music = sp.load(mContext, R.raw.bdspeech_recognition_start, 1);
    }

    public void success() {
        music = sp.load(mContext, R.raw.bdspeech_recognition_success, 1);
    }

    public void end() {
        music = sp.load(mContext, R.raw.bdspeech_speech_end, 1);
    }

    public void cancel() {
        music = sp.load(mContext, R.raw.bdspeech_recognition_cancel, 1);
    }
}
