/*
 * Builds a download link for visitor or entrusted-entry records of a chosen month, shows it, and
 * lets the user copy it. initData reads the "type" extra to choose the title and fills a wheel
 * with the twelve months of the current year, starting on the current month; the wheel listener
 * writes the selected index into month. On submit, the current time and month+1 go into an
 * ImportExcelEntity, which passes through AppResult.setEncryptData. getData() is then URL-encoded
 * onto an endpoint chosen by type, stored in datas and displayed. The copy button puts datas on
 * the clipboard.
 */
package com.dortatra.artschool.mobile.ui.visitor;

import android.app.Activity;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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

public class IVisitorDownloadExcelActivity extends BaseActivity {
   @BindView(R.id.status_bar)
    LinearLayout statusBar;
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.more_icon)
    ImageView moreIcon;
    @BindView(R.id.more_btn)
    LinearLayout moreBtn;
    @BindView(R.id.titleBg)
    LinearLayout titleBg;
    @BindView(R.id.titleBar)
    LinearLayout titleBar;
    @BindView(R.id.loopView)
    LoopView loopView;
    @BindView(R.id.show_text)
    TextView showText;
    @BindView(R.id.btn_submit)
    StateButton btnSubmit;
    @BindView(R.id.btn_copy)
    StateButton btnCopy;

    /**
     * A value of "0" selects visitor records and the importExcel endpoint; any other value selects
     * entrusted records and importExcelchild.
     */
    private String type;


    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v->IVisitorDownloadExcelActivity.this.finish());
    }
    /**
     * Starts this screen through the xdroidmvp Router with the bundle as intent extras; the bundle
     * must hold a non-null "type" string because initData calls equals on it.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Router.newIntent(activity).to(IVisitorDownloadExcelActivity.class).data(bundle).launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extras bundle throws here, and a missing "type" key throws at the equals call
        // below.
        type = this.getIntent().getExtras().getString("type");
        if (type.equals("0"))
            initToolbar("生成访客出入记录Excel下载");
        else
            initToolbar("生成委托出入记录Excel下载");


        final ArrayList<String> list = new ArrayList<>();
        // Items read year then month number 1 to 12, so wheel index i means month i+1; the year is
        // taken from the clock when the screen is set up.
        for (int i = 1; i <= 12; i++) {
            list.add(Calendar.getInstance().get(Calendar.YEAR) + "年 " + i + "月");
        }
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Stores the zero-based index; submit converts it to a 1-based month with month+1.
                month = index;
            }
        });
        loopView.setItems(list);
        // Calendar.MONTH is zero-based, matching the wheel index, so in March month is 2 and the
        // "3月" item starts selected.
        month = Calendar.getInstance().get(Calendar.MONTH);
        loopView.setInitPosition(month);


    }
    /**
     * Zero-based index of the selected month, kept in step with the wheel by initData and the
     * listener.
     */
    int month = 0;
    /**
     * Holds the link built by the latest submit; copy places whatever it holds on the clipboard,
     * so copying is only meaningful after a submit.
     */
    String datas="";
    @OnClick({R.id.btn_submit,R.id.btn_copy})
    public void clickEvent(View view) {
        switch (view.getId()){


            case R.id.btn_copy:
                ClipboardManager cm = (ClipboardManager) IVisitorDownloadExcelActivity.this
                        .getSystemService(IVisitorDownloadExcelActivity.this.CLIPBOARD_SERVICE);
                cm.setText(datas);
                Toast.makeText(IVisitorDownloadExcelActivity.this, "复制成功!",
                        Toast.LENGTH_LONG).show();
                break;

            case R.id.btn_submit:

                if (type.equals("0")){
                    String url="http://www.download-host.example:8081/artschool/api/visitmanager/importExcel?m=";
                    Date date=new Date();
                    ImportExcelEntity importExcelEntity=new ImportExcelEntity();
                    // The request carries the current time in milliseconds and the 1-based month;
                    // with wheel index 2 selected, setMonth receives 3.
                    importExcelEntity.setDate(date.getTime());
                    importExcelEntity.setMonth(month+1);
                    AppResult appResult=new AppResult();
                    appResult.setEncryptData(importExcelEntity);
                    try {
                        // URL-encoding as UTF-8 lets the getData() string travel as the m query
                        // parameter. UTF-8 is a charset every Java runtime must support, so the
                        // catch is not reached in practice.
                        datas = url+URLEncoder.encode(appResult.getData(),"utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Log.e("222222",String.valueOf(month));
                    showText.setText(datas+" ( 点击复制链接按钮复制到浏览器中打开下载，有效时间5分钟！)");
                }else {

                    // Identical steps to the branch above except for the endpoint path, and this
                    // branch writes no log line.
                    String url="http://www.download-host.example:8081/artschool/api/visitmanager/importExcelchild?m=";
                    Date date=new Date();
                    ImportExcelEntity importExcelEntity=new ImportExcelEntity();
                    importExcelEntity.setDate(date.getTime());
                    importExcelEntity.setMonth(month+1);
                    AppResult appResult=new AppResult();
                    appResult.setEncryptData(importExcelEntity);
                    try {
                        datas = url+URLEncoder.encode(appResult.getData(),"utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    showText.setText(datas+" ( 点击复制链接按钮复制到浏览器中打开下载，有效时间5分钟！)");

                }
                break;


        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_lead_download_excel;
    }
}
