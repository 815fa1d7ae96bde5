/*
 * Shows the visitor management menu and opens one of three screens from it: the appointment list,
 * the QR scanner used to check an appointment, or the entry and exit records. After a scan,
 * onActivityResult parses the result as JSON, stores its "type" in a field and asks the presenter
 * for details using the scanned "id". The presenter then answers through showData, showSuccess or
 * showError. A good answer opens VerifyAppointmentActivity with the stored type and the returned
 * map. Toasts report bad codes and network errors.
 */
package com.dortatra.artschool.mobile.ui.visitor.lead;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.maning.library.zxing.CaptureActivity;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppBaseListResult;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.persent.visitor.VisitorParticularsPresent;
import com.dortatra.artschool.mobile.ui.leave.QueryAllAppointmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The generic argument ties this activity to VisitorParticularsPresent, which newP creates and
 * getmPresenter returns for the lookups started after a scan.
 */
public class ManageAppointmentActivity extends BaseActivity<VisitorParticularsPresent> {

    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.more_btn)
    LinearLayout moreBtn;

    @BindView(R.id.more_icon)
    ImageView moreIcon;
    @BindView(R.id.btn_manage_appoint_query)
    Button btnManageAppointQuery;
    @BindView(R.id.btn_manage_appoint_check)
    Button btnManageAppointCheck;
    @BindView(R.id.btn_manage_go_out_query)
    Button btnManageGoOutQuery;

    /**
     * Built in initData and given a message for each error kind in showError, so initData must run
     * before any presenter error arrives.
     */
    StateView errorView = null;
    /**
     * Holds the type of the last scanned code, kept between the request in onActivityResult and
     * the reply in showData or showSuccess, which pass it on as the "type" extra; it defaults to
     * "1" until a scan sets it.
     */
    String type = "1";

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolBar("访客管理");
        errorView = new StateView(context);

    }

    private void initToolBar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> finish());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_appointment;
    }

    @OnClick({R.id.btn_manage_appoint_query, R.id.btn_manage_appoint_check, R.id.btn_manage_go_out_query})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_manage_appoint_query:
                //查询访客预约
                Router.newIntent(context)
                        .to(QueryAllAppointmentActivity.class)
                        .launch();
                break;
            case R.id.btn_manage_appoint_check:
                //核验预约
                Intent intent = new Intent(context, CaptureActivity.class);
                // The scanner is told not to show its scan history, and its result comes back
                // through onActivityResult.
                intent.putExtra("ScanIsShowHistory", false);
                startActivityForResult(intent, 999);
                break;
            case R.id.btn_manage_go_out_query:
                //查询访客出入记录
                Router.newIntent(context)
                        .to(QueryAllGoOutRecordActivity.class)
                        .launch();
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // The check is on resultCode rather than requestCode, so the scanner must finish with 999
        // as its result code and put the decoded text in "ScanResult"; any other result is dropped
        // with no message.
        if (data != null && resultCode == 999) {
            String result = data.getStringExtra("ScanResult");
            try {
                // The scanned text is read as a map of any JSON object. A null result makes Gson
                // return null, and the get call below then throws. Non-JSON text throws here. Both
                // cases fall to the catch and show the failure toast.
                HashMap<String, Object> pageUtils = new Gson().fromJson(result,
                        new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                // A code with no "type" key is ignored with no feedback.
                if (pageUtils.get("type") == null) {
                    return;
                } else {
                    // The type is stored before the request is sent so the reply handler can
                    // attach it. A type other than "1", "2" or "3" is still stored, but no request
                    // is sent.
                    type = pageUtils.get("type").toString();
                    if (pageUtils.get("type").toString().equals("1")) {
                        Map<String, Object> params = new HashMap<>();
                        // For type "1", the scanned id is sent as "svisitorid" to visitoInfo. A
                        // missing "id" key throws, and the catch reports it.
                        params.put("svisitorid", pageUtils.get("id").toString());
                        getmPresenter().visitoInfo(params);
                    } else if (pageUtils.get("type").toString().equals("2")) {
                        HashMap<String, Object> map = new HashMap<>();
                        // Types "2" and "3" build the same "child_id" request to
                        // queryReceptionInofOutTemp, so only the stored type tells them apart
                        // later.
                        map.put("child_id", pageUtils.get("id").toString());
                        getmPresenter().queryReceptionInofOutTemp(map);
                    } else if (pageUtils.get("type").toString().equals("3")) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("child_id", pageUtils.get("id").toString());
                        getmPresenter().queryReceptionInofOutTemp(map);
                    }
                }
            } catch (Exception e) {
                // This catches parse errors and missing keys from any branch above and reports
                // each one as a failed QR check.
                Toast.makeText(this, "二维码验证失败！", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Each known NetError type sets the same text on errorView and in a long toast. A null error
     * or an unlisted type shows nothing.
     */
    public void showError(NetError error) {
        if (error != null)
            switch (error.getType()) {
                case NetError.ParseError:
                    errorView.setMsg("数据解析异常！");
                    Toast.makeText(context, "数据解析异常！", Toast.LENGTH_LONG).show();
                    break;
                case NetError.NoConnectError:
                    errorView.setMsg("网络无连接！点击重试..");
                    Toast.makeText(context, "网络无连接！点击重试..", Toast.LENGTH_LONG).show();
                    break;
                case NetError.AuthError:
                    errorView.setMsg("身份验证异常！");
                    Toast.makeText(context, "身份验证异常！", Toast.LENGTH_LONG).show();
                    break;
                case NetError.NoDataError:
                    errorView.setMsg("没有照片！");
                    Toast.makeText(context, "没有照片！", Toast.LENGTH_LONG).show();
                    break;
                case NetError.BusinessError:
                    errorView.setMsg("业务异常！");
                    Toast.makeText(context, "业务异常！", Toast.LENGTH_LONG).show();
                    break;
                case NetError.OtherError:
                    errorView.setMsg("服务器繁忙！");
                    Toast.makeText(context, "服务器繁忙！", Toast.LENGTH_LONG).show();
                    break;
            }


    }

    /**
     * This reply counts as valid only when the code is 200, the decrypted data is not null, and it
     * parses to a non-null map; each failing step shows the same invalid-QR toast.
     */
    public void showData(AppBaseListResult result) {
        if (result.getCode() == 200) {
            // The payload arrives encrypted and is decrypted before parsing. A null result is
            // treated as an invalid code.
            String data = result.decryptData();
            if (data != null) {
                HashMap<String, Object> entity = new Gson().fromJson(data, new TypeToken<HashMap<String, Object>>() {
                }.getType());
                if (entity != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("type", type);
                    bundle.putSerializable("info", entity);
                    VerifyAppointmentActivity.launch(context, bundle);
                } else {

                    Toast.makeText(context, "二维码无效！", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, "二维码无效！", Toast.LENGTH_LONG).show();
            }
        } else {

            Toast.makeText(context, "二维码无效！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This reply type carries a string code, and "0" means success; the data map goes out
     * unchanged as "info" with the stored type.
     */
    public void showSuccess(AppSchoolResult<HashMap<String, Object>> data) {
        if (data.getCode().equals("0")) {
            HashMap<String, Object> entity = data.getData();
            if (entity != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", entity);
                bundle.putSerializable("type", type);
                VerifyAppointmentActivity.launch(context, bundle);
            } else {

                Toast.makeText(context, "二维码无效！", Toast.LENGTH_LONG).show();
            }
        } else {

            Toast.makeText(context, "二维码无效！", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public VisitorParticularsPresent newP() {
        return new VisitorParticularsPresent();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler after the base onCreate, and the
        // toolbar code needs these bound views.
        ButterKnife.bind(this);
    }


}
