// Stand-in for PictureSelector 2.x's PictureSelector (opens the picker, reads its result, previews media).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** Picks files of the kind given by PictureMimeType.ofAll/ofImage/ofVideo/ofAudio. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    /** Shoots a photo, video or sound of the given kind. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /** The media the picker returned, in the order picked; empty when it returned none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null) {
            Object result = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
            if (result instanceof List) {
                return (List<LocalMedia>) result;
            }
        }
        return new ArrayList<>();
    }

    /** Shows the images of medias (local paths or URLs), starting at position. */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        Activity a = getActivity();
        if (a == null || medias == null || medias.isEmpty()) {
            return;
        }
        a.startActivity(new Intent(a, PictureExternalPreviewActivity.class)
                .putExtra(PictureExternalPreviewActivity.EXTRA_MEDIAS, new ArrayList<>(medias))
                .putExtra(PictureExternalPreviewActivity.EXTRA_POSITION, position));
    }

    public void externalPictureVideo(String path) {
        play(path);
    }

    public void externalPictureAudio(String path) {
        play(path);
    }

    private void play(String path) {
        Activity a = getActivity();
        if (a != null && path != null) {
            a.startActivity(new Intent(a, PictureVideoPlayActivity.class).putExtra(PictureVideoPlayActivity.EXTRA_PATH, path));
        }
    }

    Activity getActivity() {
        return activity.get();
    }

    Fragment getFragment() {
        return fragment.get();
    }
}
