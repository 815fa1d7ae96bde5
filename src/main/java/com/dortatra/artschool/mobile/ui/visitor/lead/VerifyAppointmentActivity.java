/*
 * Shows a confirmation screen for either a visitor appointment or a child pick-up, chosen by the
 * "type" extra, and lets the user record entry or exit through the presenter. initData reads the
 * "info" map from the intent extras. It fills the bound text views, relabelling them in pick-up
 * mode, and builds infoMap, the shared request map that clickEvent later sends. For type "1" the
 * entry and exit state comes from the passed map. For types "2" and "3" a presenter query is sent,
 * and showSuccess(AppSchoolResult) applies the same entry and exit rules to a returned record.
 */
package com.dortatra.artschool.mobile.ui.visitor.lead;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.persent.visitor.VisitorAccessGardenPresent;
import com.dortatra.artschool.mobile.common.widget.StateButton;

import java.util.HashMap;

public class VerifyAppointmentActivity extends BaseActivity<VisitorAccessGardenPresent> {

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
    @BindView(R.id.visitor_name)
    TextView visitorName;
    @BindView(R.id.visitor_phone)
    TextView visitorPhone;
    @BindView(R.id.visitor_intend)
    TextView visitorIntend;
    @BindView(R.id.wee_name)
    TextView weeName;
    @BindView(R.id.wee_phone)
    TextView weePhone;
    @BindView(R.id.wee_address)
    TextView weeAddress;
    @BindView(R.id.btn_in)
    StateButton btnIn;
    @BindView(R.id.btn_out)
    StateButton btnOut;

    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.fwlb)
    TextView fwlb;
    @BindView(R.id.fwname)
    TextView fwname;
    @BindView(R.id.wfmane)
    TextView wfmane;
    @BindView(R.id.bfwnasme)
    TextView bfwnasme;
    @BindView(R.id.bfwnames)
    TextView bfwnames;
    @BindView(R.id.dhsf)
    TextView dhsf;

    /**
     * Receives the message text from showError; it is created in initData, so showError must not
     * run before initData.
     */
    private StateView errorView;
    /**
     * Request map passed to every presenter call. In type "1" it is replaced by the passed map; in
     * types "2" and "3" it stays this empty map with only sType, sVisitorId and child_id added.
     */
    HashMap<String, Object> infoMap = new HashMap<>();
    /**
     * "1" selects the visitor layout and "2" or "3" the pick-up layout; any other value, or null,
     * leaves the screen untouched apart from creating errorView.
     */
    String type;

    /**
     * The bundle becomes the intent extras, so it must hold "type" and, for types "1" to "3", a
     * serializable HashMap under "info".
     */
    public static void launch(Activity activity, Bundle bundle){
        Router.newIntent(activity).to(VerifyAppointmentActivity.class).data(bundle).launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_appointment;
    }

    @Override
    public VisitorAccessGardenPresent newP() {
        return new VisitorAccessGardenPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        errorView = new StateView(context);
        // Extras must be present; only "type" and "info" are read from them.
        type = getIntent().getExtras().getString("type");
        if (type != null){
            if (type.equals("1")){
                initToolBar("确认访客信息");
                // infoMap is replaced by the passed map, so every field it carries, plus the sType
                // added next, goes into the enter and leave requests.
                infoMap = (HashMap<String, Object>)getIntent().getExtras().getSerializable("info");
                infoMap.put("sType",type);
                if (infoMap.get("sVisitorName") != null){
                   visitorName.setText(infoMap.get("sVisitorName").toString());
                }
                if (infoMap.get("iVisitorPhone") != null){
                    visitorPhone.setText(infoMap.get("iVisitorPhone").toString());
                }
                if (infoMap.get("sIntervieweeName") != null){
                    weeName.setText(infoMap.get("sIntervieweeName").toString());
                }
                if (infoMap.get("iIntervieweePhone") != null){
                    weePhone.setText(infoMap.get("iIntervieweePhone").toString());
                }
                if (infoMap.get("sVisitorIntend") != null){
                    visitorIntend.setText(infoMap.get("sVisitorIntend").toString());
                }
                // Status defaults to not entered; the two checks below may overwrite it, and an
                // empty string counts as no time.
                weeAddress.setText("未入园");
                if (infoMap.get("tEnterTime") != null && !infoMap.get("tEnterTime").toString().equals("")){
                    btnIn.setClickable(false);
                    btnIn.setBackgroundColor(getResources().getColor(R.color.colorTipsValue));
                    btnIn.setVisibility(View.GONE);
                    btnOut.setVisibility(View.VISIBLE);
                    weeAddress.setText("已入园");
                }
                // Runs after the entry check, so a record with both times ends with the left
                // status and a visible but unclickable leave button; with only tEnterTime set, the
                // enter button is hidden and the leave button shown.
                if (infoMap.get("tLeaveTime") != null && !infoMap.get("tLeaveTime").toString().equals("")){
                    btnOut.setClickable(false);
                    btnOut.setBackgroundColor(getResources().getColor(R.color.dialog_btn_pressed_color));
                    btnOut.setVisibility(View.VISIBLE);
                    weeAddress.setText("已离园");
                }
            }else if (type.equals("2")||type.equals("3")){
                initToolBar("确认接送信息");
                // Pick-up mode reads the passed map separately and leaves infoMap as the field's
                // empty map, copying only the child id into it.
                final HashMap<String,Object> receptionInOfOutEntity = (HashMap<String,Object>)getIntent().getExtras().getSerializable("info");

                infoMap.put("sType",type);
                // Relabels the shared layout: the visitor rows show the entrusted person's name
                // and identity card, and the interviewee rows show the child's name and class.
                fwlb.setText("委托人信息");
                fwname.setText("委托人姓名：");
                wfmane.setText("身份证信息：");
                if (receptionInOfOutEntity.get("receive_user_name") != null) {
                    visitorName.setText(receptionInOfOutEntity.get("receive_user_name").toString());
                }
                if (receptionInOfOutEntity.get("receive_identity_card") != null) {

                    visitorPhone.setText(receptionInOfOutEntity.get("receive_identity_card").toString());
                }

                bfwnasme.setText("接送信息");
                bfwnames.setText("接送孩子姓名：");
                dhsf.setText("接送孩子班级：");

                if (receptionInOfOutEntity.get("childName") != null) {
                    weeName.setText(receptionInOfOutEntity.get("childName").toString());
                }
                if (receptionInOfOutEntity.get("className") != null) {
                    weePhone.setText(receptionInOfOutEntity.get("className").toString());
                }
                // The status query is sent only when the passed map has a child_id, stored under
                // both sVisitorId and child_id; without it no request is made and the status text
                // keeps its layout value.
                if (receptionInOfOutEntity.get("child_id") != null) {
                    infoMap.put("sVisitorId",receptionInOfOutEntity.get("child_id").toString());
                    infoMap.put("child_id",receptionInOfOutEntity.get("child_id").toString());
                    getmPresenter().queryAccessible(infoMap);
                }
            }
        }
    }

    private void initToolBar(String mTitle) {
        title.setText(mTitle);
        // Back closes the screen without sending anything.
        backBtn.setOnClickListener(v -> finish());
    }

    /**
     * Clicks arrive through the generated binding. Each button is disabled and recoloured before
     * its request is sent, then the screen finishes at once without waiting for the presenter's
     * outcome.
     */
    @OnClick({R.id.btn_in, R.id.btn_out})
    public void clickEvent(View view){
        switch (view.getId()){
            case R.id.btn_in:
                btnIn.setClickable(false);
                btnIn.setBackgroundColor(getResources().getColor(R.color.colorTipsValue));
                getmPresenter().visitoAccessEnter(infoMap);
                finish();
                break;
            case R.id.btn_out:
                btnOut.setClickable(false);
                btnOut.setBackgroundColor(getResources().getColor(R.color.dialog_btn_pressed_color));
                getmPresenter().visitoAccessLeave(infoMap);
                finish();
                break;
        }
    }

    /**
     * Shows a long success toast, then closes the screen.
     */
    public void showSuccess() {
        Toast.makeText(this, "操作成功！", Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Applies a query result only when the code is "0"; any other code leaves the screen as it is,
     * and the code must not be null. A null payload sets the not-entered status. Otherwise the
     * initData rules apply, e.g. tEnterTime set and tLeaveTime empty hides the enter button and
     * shows the leave button.
     */
    public void showSuccess(AppSchoolResult<HashMap<String, Object>> data) {
        if (data.getCode().equals("0")) {
            HashMap<String, Object> entity = data.getData();
            if (entity != null){
                weeAddress.setText("未入园");
                if (entity.get("tEnterTime") != null && !entity.get("tEnterTime").toString().equals("")){
                    btnIn.setClickable(false);
                    btnIn.setBackgroundColor(getResources().getColor(R.color.colorTipsValue));
                    btnIn.setVisibility(View.GONE);
                    btnOut.setVisibility(View.VISIBLE);
                    weeAddress.setText("已入园");
                }
                if (entity.get("tLeaveTime") != null && !entity.get("tLeaveTime").toString().equals("")){
                    btnOut.setClickable(false);
                    btnOut.setBackgroundColor(getResources().getColor(R.color.dialog_btn_pressed_color));
                    btnOut.setVisibility(View.VISIBLE);
                    weeAddress.setText("已离园");
                }
            }else {
                weeAddress.setText("未入园");
            }
        }
    }


    /**
     * A null error is ignored. Each listed NetError type maps to one message, which is stored on
     * errorView and shown as a long toast; any other type leaves msg null, so nothing is shown.
     */
    public void showError(NetError error) {

        if (error != null) {
            String msg = null;
            switch (error.getType()) {
                case NetError.ParseError:
                    // The message is assigned to msg inside the call so the toast below reuses the
                    // same text.
                    errorView.setMsg(msg = "数据解析异常！");
                    break;
                case NetError.NoConnectError:
                    errorView.setMsg(msg = "网络无连接！点击重试..");
                    break;
                case NetError.AuthError:
                    errorView.setMsg(msg = "身份验证异常！");
                    break;
                case NetError.BusinessError:
                    errorView.setMsg(msg = "业务异常！");
                    break;
                case NetError.NoDataError:
                    errorView.setMsg(msg = "没有照片！");
                    break;
                case NetError.OtherError:
                    errorView.setMsg(msg = "服务器繁忙！");
                    break;
            }
            if (msg != null) {
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            }
        }
    }

}
