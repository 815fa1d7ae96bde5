// Stand-in for PictureSelector 2.x's picker screen (gallery and camera are devices: the user or a test names the files).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dortatra.artschool.mobile.R;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;

/**
 * The picker: the files picked (or just shot) are given as paths, one a line. Confirming checks
 * them against the session's options (kind, number), compresses images when asked, and returns
 * them to the caller with RESULT_OK.
 */
public class PictureSelectorActivity extends Activity {

    private PictureSelectionConfig config;
    private EditText paths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        config = (PictureSelectionConfig) getIntent().getSerializableExtra(PictureSelectionConfig.EXTRA);
        if (config == null) {
            config = new PictureSelectionConfig();
        }
        if (config.themeStyleId != 0) {
            setTheme(config.themeStyleId);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_selector);
        TextView title = findViewById(R.id.picture_title);
        title.setText((config.camera ? "拍摄" : "相册") + "（最多" + config.limit() + unit() + "）");
        paths = findViewById(R.id.picture_paths);
        StringBuilder selected = new StringBuilder();
        for (LocalMedia media : config.selectionMedias) {
            selected.append(media.getPath()).append('\n');
        }
        paths.setText(selected.toString().trim());
        findViewById(R.id.picture_ok).setOnClickListener(v -> confirm());
        findViewById(R.id.picture_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }

    private void confirm() {
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (String line : paths.getText().toString().split("\n")) {
            String path = line.trim();
            if (path.isEmpty()) {
                continue;
            }
            if (!new File(path).isFile()) {
                toast("文件不存在：" + path);
                return;
            }
            // The kind comes only from the file extension, through fileToType, unlike the library,
            // which takes it from its media store query.
            String type = PictureMimeType.fileToType(path);
            if (type == null || (config.mimeType != PictureMimeType.ofAll() && PictureMimeType.pictureToVideo(type) != config.mimeType)
                    || ("image/gif".equals(type) && !config.isGif)) {
                toast("不支持的文件：" + path);
                return;
            }
            result.add(new LocalMedia(path, type));
        }
        if (result.size() > config.limit()) {
            toast("你最多可以选择" + config.limit() + unit());
            return;
        }
        if (result.isEmpty() || result.size() < config.minSelectNum) {
            toast("最少选择" + Math.max(1, config.minSelectNum) + unit());
            return;
        }
        if (config.isCompress) {
            for (LocalMedia media : result) {
                MediaCompressor.compress(this, config, media);
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
        finish();
    }

    private String unit() {
        switch (config.mimeType) {
            case PictureConfig.TYPE_IMAGE:
                return "张图片";
            case PictureConfig.TYPE_VIDEO:
                return "个视频";
            case PictureConfig.TYPE_AUDIO:
                return "个音频";
            default:
                return "个文件";
        }
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
