// Stand-in for PictureSelector 2.x's external preview screen (pages through images from their paths or URLs).
package com.luck.picture.lib;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortatra.artschool.mobile.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureExternalPreviewActivity extends Activity {

    static final String EXTRA_MEDIAS = "previewSelectList";
    static final String EXTRA_POSITION = "position";

    private List<LocalMedia> medias;
    private TextView title;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_activity_external_preview);
        Object list = getIntent().getSerializableExtra(EXTRA_MEDIAS);
        medias = list instanceof List ? (List<LocalMedia>) list : new ArrayList<>();
        int position = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), medias.size() - 1));
        title = findViewById(R.id.picture_title);
        findViewById(R.id.picture_left_back).setOnClickListener(v -> finish());
        ViewPager pager = findViewById(R.id.picture_preview_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                // Each page is a plain ImageView with no pinch zoom, and a tap closes the screen,
                // unlike the library's preview, which shows pages in a zoomable PhotoView.
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> finish());
                String path = medias.get(index).getPath();
                Glide.with(PictureExternalPreviewActivity.this)
                        .load(path != null && path.startsWith("/") ? new File(path) : path)
                        .into(image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showTitle(index);
            }
        });
        pager.setCurrentItem(position, false);
        showTitle(position);
    }

    private void showTitle(int index) {
        title.setText((index + 1) + "/" + medias.size());
    }
}
