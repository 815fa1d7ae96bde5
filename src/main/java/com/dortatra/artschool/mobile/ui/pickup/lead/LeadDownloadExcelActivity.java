/*
 * Builds a download link for an Excel export for a month chosen on a wheel of the current year's
 * twelve months. Submit packs the current time and the chosen month into an ImportExcelEntity and
 * passes it through AppResult.setEncryptData. It then URL-encodes getData() into the "m" query
 * parameter and shows the link. Copy puts the last built link on the system clipboard.
 */
package com.dortatra.artschool.mobile.ui.pickup.lead;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.StateButton;
import com.dortatra.artschool.mobile.entity.ImportExcelEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 生成Excel下载
 */
public class LeadDownloadExcelActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.loopView)
    LoopView loopView;
    @BindView(R.id.btn_submit)
    StateButton btnSubmit;
    @BindView(R.id.show_text)
    TextView showText;
    @BindView(R.id.btn_copy)
    StateButton btnCopy;

    // 选中的月份（从 0 开始）
    int month = 0;
    /**
     * Holds the link from the most recent submit and is what the copy button places on the
     * clipboard.
     */
    String datas = "";

    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("生成Excel下载");

        ArrayList<String> list = new ArrayList<>();
        // The list has twelve entries labelled with the current year, and index 0 is January.
        for (int i = 1; i <= 12; i++) {
            list.add(Calendar.getInstance().get(Calendar.YEAR) + "年 " + i + "月");
        }

        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The wheel index is stored as is and converted to a month number only on submit.
                month = index;
            }
        });
        // 设置原始数据
        loopView.setItems(list);
        // 初始化位置为当前月份
        month = Calendar.getInstance().get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, like the list index, so March is 2 and selects the third
        // entry.
        loopView.setInitPosition(month);
    }

    @OnClick({R.id.btn_submit, R.id.btn_copy})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                String url = "http://www.artschool.example:8081/artschool/api/excel/importExcel?m=";
                Date date = new Date();

                ImportExcelEntity importExcelEntity = new ImportExcelEntity();
                importExcelEntity.setDate(date.getTime());
                // Converts the 0-based index to a month number, so index 2 becomes 3.
                importExcelEntity.setMonth(month + 1);

                AppResult appResult = new AppResult();
                appResult.setEncryptData(importExcelEntity);

                try {
                    // Encoding keeps characters in the data string intact as a query value. If
                    // encoding throws, datas keeps its previous value, and that is what gets
                    // shown.
                    datas = url + URLEncoder.encode(appResult.getData(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                showText.setText(datas + " ( 点击复制链接按钮复制到浏览器中打开下载，有效时间5分钟！)");
                break;
            case R.id.btn_copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(datas);
                Toast.makeText(this, "复制成功!", Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lead_download_excel;
    }

    /**
     * Starts the screen with an empty bundle, since initData reads no extras.
     */
    public static void launch(Activity mActivity) {
        Router.newIntent(mActivity)
                .to(LeadDownloadExcelActivity.class)
                .data(new Bundle())
                .launch();
    }

}
