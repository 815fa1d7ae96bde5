// Stand-in for PictureSelector 2.x's PictureSelectionModel (the option chain that opens the picker).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureSelectionModel {

    private final PictureSelector selector;
    private final PictureSelectionConfig config = new PictureSelectionConfig();

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        config.mimeType = mimeType;
        config.camera = camera;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        config.themeStyleId = themeStyleId;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        config.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        config.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        config.imageSpanCount = imageSpanCount;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        config.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enablePreview) {
        config.enablePreview = enablePreview;
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enPreviewVideo) {
        config.enPreviewVideo = enPreviewVideo;
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enablePreviewAudio) {
        config.enablePreviewAudio = enablePreviewAudio;
        return this;
    }

    public PictureSelectionModel compressGrade(int compressGrade) {
        config.compressGrade = compressGrade;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        config.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        config.zoomAnim = zoomAnim;
        return this;
    }

    /**
     * This stub stores every option, but its picker reads only the kind, camera, theme, counts,
     * selection mode, GIF, compress settings and preselected media, so enableCrop opens no crop
     * screen (the library crops with UCrop), and the preview, sound and grid options change
     * nothing.
     */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        config.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel compress(boolean isCompress) {
        config.isCompress = isCompress;
        return this;
    }

    public PictureSelectionModel compressMode(int compressMode) {
        config.compressMode = compressMode;
        return this;
    }

    public PictureSelectionModel compressMaxKB(int compressMaxKB) {
        config.compressMaxKB = compressMaxKB;
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        config.overrideWidth = width;
        config.overrideHeight = height;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        config.aspectRatioX = aspectRatioX;
        config.aspectRatioY = aspectRatioY;
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hideBottomControls) {
        config.hideBottomControls = hideBottomControls;
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        config.isGif = isGif;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        config.freeStyleCropEnabled = freeStyleCropEnabled;
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        config.circleDimmedLayer = circleDimmedLayer;
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        config.showCropFrame = showCropFrame;
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        config.showCropGrid = showCropGrid;
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        config.openClickSound = openClickSound;
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        config.previewEggs = previewEggs;
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        config.setSelectionMedias(selectionMedia);
        return this;
    }

    /** Opens the picker; its result comes back to onActivityResult under requestCode. */
    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectionConfig.EXTRA, config);
        Fragment fragment = selector.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
