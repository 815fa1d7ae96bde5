package com.dortatra.artschool.mobile.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.FrameLayout;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.common.widget.imageview.GlideImageView;
import com.dortatra.artschool.mobile.common.widget.tree.FileBean;
import com.dortatra.artschool.mobile.common.widget.tree.SimpleTreeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ScratchWidgetsTest {
    @Test
    public void all() throws Exception {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.setTheme(R.style.AppTheme);
        DialogAlert d = new DialogAlert(a, 1);
        d.setMsg("msg"); d.setTitle("t"); d.show();
        final int[] n = {0};
        d.setOnDialogAlertClickListener(new DialogAlert.OnDialogAlertClickListener() {
            public void onSubmitClick(DialogAlert x) { n[0]++; x.dismiss(); }
            public void onCancelClick(DialogAlert x) { n[0] += 10; }
        });
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest.isShowing());
        latest.findViewById(R.id.widget_dialog_submit).performClick();
        assertEquals(1, n[0]);
        assertFalse(latest.isShowing());

        DefaultDialogAlert dd = new DefaultDialogAlert(a);
        dd.show();
        View v = View.inflate(a, R.layout.activity_input_password_dialog, null);
        dd.setView(v);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.security_linear));
        dd.hide();
        TopDialogAlert td = new TopDialogAlert(a); td.show(); td.setView(new TextView(a)); td.hide(); td.dismiss();

        AlertView.showAlert(a, "hello");
        AlertView.showAlert(a, "hello", "系统提示");

        StateView sv = new StateView(a);
        sv.setMsg("x"); sv.setIcon(R.mipmap.list_no_data_icon);
        sv.setClickEvent(vv -> n[0] = 100);
        sv.performClick();
        assertEquals(100, n[0]);

        StateButton sb = new StateButton(a);
        sb.setText("a");
        FrameLayout f = new FrameLayout(a);
        f.addView(sb);
        GlideImageView g = new GlideImageView(a);
        g.setBorderWidth(3); g.setBorderColor(R.color.bg);
        g.loadCircleImage("http://127.0.0.1:1/x.png", R.drawable.user_icon_default);

        ListView lv = new ListView(a);
        List<FileBean> data = new ArrayList<>();
        data.add(new FileBean("01000", "00000", "A", "", R.drawable.bulb_icon));
        data.add(new FileBean("01100", "01000", "A1", "", -1));
        data.add(new FileBean("02000", "00000", "B", "", R.drawable.bulb_icon));
        SimpleTreeAdapter<FileBean> ad = new SimpleTreeAdapter<>(lv, a, data, 0);
        lv.setAdapter(ad);
        assertEquals(2, ad.getCount());
        ad.expandOrCollapse(0);
        assertEquals(3, ad.getCount());
        View row = ad.getView(1, null, lv);
        assertEquals("A1", ((TextView) row.findViewById(R.id.widget_tree_label)).getText().toString());
        ad.expandOrCollapse(0);
        assertEquals(2, ad.getCount());

        CircleProgress cp = new CircleProgress(a); cp.setMaxValue(0); cp.setValue(3);
        WaveformView w = new WaveformView(a); w.updateAmplitude(0.1f);
        MaterialProgressBar mp = new MaterialProgressBar(a); mp.setBackgroundColor(0xffff0000);
        a.setContentView(R.layout.view_loading);
        FrameLayout root = new FrameLayout(a);
        root.addView(cp, 200, 200); root.addView(w, 300, 100); root.addView(mp, 20, 100);
        a.setContentView(root);
        ShadowLooper.idleMainLooper();
    }
}
