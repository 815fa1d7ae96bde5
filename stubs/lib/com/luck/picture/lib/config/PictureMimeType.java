// Stand-in for PictureSelector 2.x's PictureMimeType (media kinds and MIME types of files).
package com.luck.picture.lib.config;

import java.util.Locale;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    public static int ofVideo() {
        return PictureConfig.TYPE_VIDEO;
    }

    public static int ofAudio() {
        return PictureConfig.TYPE_AUDIO;
    }

    /** The media kind (TYPE_IMAGE, TYPE_VIDEO or TYPE_AUDIO) of a MIME type such as "video/mp4". */
    public static int pictureToVideo(String pictureType) {
        if (pictureType == null) {
            return PictureConfig.TYPE_IMAGE;
        }
        if (pictureType.startsWith("video")) {
            return PictureConfig.TYPE_VIDEO;
        }
        if (pictureType.startsWith("audio")) {
            return PictureConfig.TYPE_AUDIO;
        }
        return PictureConfig.TYPE_IMAGE;
    }

    /** The MIME type of a file, from its extension; null when it is no image, video or audio. */
    public static String fileToType(String path) {
        int dot = path.lastIndexOf('.');
        String ext = dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
            case "gif":
            case "webp":
            case "bmp":
                return "image/" + ext;
            case "mp4":
            case "3gp":
            case "avi":
            case "mkv":
            case "webm":
                return "video/" + ext;
            case "mov":
                return "video/quicktime";
            case "mp3":
            case "amr":
            case "aac":
            case "wav":
            case "ogg":
            case "m4a":
                return "audio/" + ext;
            default:
                return null;
        }
    }
}
