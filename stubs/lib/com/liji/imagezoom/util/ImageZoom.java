// Stand-in for ImageZoom (com.liji.imagezoom): a full-screen viewer that pages through image URLs, pinch to zoom.
package com.liji.imagezoom.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public final class ImageZoom {

    private ImageZoom() {
    }

    /** Shows urls full screen starting at url (the first one when url is not among them). */
    public static void show(Context context, String url, List<String> urls) {
        List<String> pages = urls == null || urls.isEmpty() ? new ArrayList<>() : new ArrayList<>(urls);
        if (pages.isEmpty()) {
            pages.add(url);
        }
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        TextView counter = new TextView(context);
        counter.setTextColor(Color.WHITE);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = zoomable(context, dialog);
                Glide.with(context).load(pages.get(position)).into(image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                counter.setText((position + 1) + "/" + pages.size());
            }
        });
        int start = Math.max(0, pages.indexOf(url));
        pager.setCurrentItem(start, false);
        counter.setText((start + 1) + "/" + pages.size());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(counter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        dialog.setContentView(root);
        dialog.show();
    }

    /** An image that scales 1–4 times with two fingers and closes the viewer on a tap. */
    private static ImageView zoomable(Context context, Dialog dialog) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ScaleGestureDetector scale = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float s = Math.max(1f, Math.min(4f, image.getScaleX() * detector.getScaleFactor()));
                image.setScaleX(s);
                image.setScaleY(s);
                return true;
            }
        });
        image.setOnTouchListener((v, event) -> {
            scale.onTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_UP && !scale.isInProgress()
                    && event.getEventTime() - event.getDownTime() < 200) {
                dialog.dismiss();
            }
            return true;
        });
        return image;
    }
}
