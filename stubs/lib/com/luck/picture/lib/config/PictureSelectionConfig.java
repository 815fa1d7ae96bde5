// Stand-in for PictureSelector 2.x's PictureSelectionConfig (the options a selection was opened with).
package com.luck.picture.lib.config;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Options of one picker session, handed to the picker screen in its intent. */
public class PictureSelectionConfig implements Serializable {

    /**
     * The options travel in the intent by Java serialization in this stub, while PictureSelector's
     * own PictureSelectionConfig is Parcelable.
     */
    private static final long serialVersionUID = 1L;

    public static final String EXTRA = "PictureSelectorConfig";

    public int mimeType;
    public boolean camera;
    public int themeStyleId;
    public int selectionMode = PictureConfig.MULTIPLE;
    public int maxSelectNum = 9;
    public int minSelectNum;
    public int imageSpanCount = 4;
    public boolean enablePreview = true;
    public boolean enPreviewVideo = true;
    public boolean enablePreviewAudio = true;
    public boolean isCamera = true;
    public boolean zoomAnim = true;
    public boolean enableCrop;
    public boolean isCompress;
    public int compressMode = PictureConfig.SYSTEM_COMPRESS_MODE;
    public int compressGrade = 3;
    public int compressMaxKB;
    public int overrideWidth;
    public int overrideHeight;
    public int aspectRatioX;
    public int aspectRatioY;
    public boolean hideBottomControls;
    public boolean isGif;
    public boolean freeStyleCropEnabled;
    public boolean circleDimmedLayer;
    public boolean showCropFrame;
    public boolean showCropGrid;
    public boolean openClickSound;
    public boolean previewEggs;
    public ArrayList<LocalMedia> selectionMedias = new ArrayList<>();

    /** The most files one session may return. */
    public int limit() {
        return selectionMode == PictureConfig.SINGLE ? 1 : maxSelectNum;
    }

    public void setSelectionMedias(List<LocalMedia> medias) {
        selectionMedias = medias == null ? new ArrayList<>() : new ArrayList<>(medias);
    }
}
