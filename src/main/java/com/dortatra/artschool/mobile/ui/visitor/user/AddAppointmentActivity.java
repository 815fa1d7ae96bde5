/*
 * Screen that either creates a visitor appointment or, when opened with opt "info", shows an
 * existing one read-only. initData reads the launch extras and fills both time fields with the
 * current time. It then builds the two date pickers and either locks the fields from the passed
 * map or prefills the interviewee phone from the current user info. The top-right button does one
 * of two things. In new mode it validates the form and hands a parameter map to the presenter's
 * visitoSave. In info mode it opens the QR page for the record shown. showSuccess opens the QR
 * page for a saved record and closes the form, and showError turns error types into toasts.
 */
package com.dortatra.artschool.mobile.ui.visitor.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;

import com.necer.ncalendar.utils.Utils;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.utils.DateUtils;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.persent.visitor.AddAppointmentPresent;
import com.dortatra.artschool.mobile.ui.questionnaire.server.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AddAppointmentActivity extends BaseActivity<AddAppointmentPresent> {
    //顶部导航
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
    //主体
    @BindView(R.id.sVisitorName)
    EditText sVisitorName;
    @BindView(R.id.iVisitorPhone)
    EditText iVisitorPhone;
    @BindView(R.id.tPlanArrivalTime)
    TextView tPlanArrivalTime;
    @BindView(R.id.btn_start_time)
    LinearLayout btnStartTime;
    @BindView(R.id.tPlanLeaveTime)
    TextView tPlanLeaveTime;
    @BindView(R.id.btn_end_time)
    LinearLayout btnEndTime;
    @BindView(R.id.select_visitor_name)
    LinearLayout selectVisitorName;
    @BindView(R.id.iIntervieweePhone)
    EditText iIntervieweePhone;
    @BindView(R.id.sVisitorAddress)
    EditText sVisitorAddress;
    @BindView(R.id.sVisitorIntend)
    EditText sVisitorIntend;
    @BindView(R.id.tPlanArrivalTime_ll)
    LinearLayout tPlanArrivalTimeLl;
    @BindView(R.id.time_iv)
    ImageView timeIv;
    @BindView(R.id.sVisitIdcard)
    EditText sVisitIdcard;
    //时间选择
    private CustomDatePicker customDatePickerIn;//开始时间
    private CustomDatePicker customDatePickerOut;//结束时间

    /**
     * Set only in info mode, from the "info" extra; it stays null for a new appointment.
     */
    HashMap<String,Object>infoMap;//预约信息
    /**
     * Compared with "info" without a null check, so every launch must put "opt" in the bundle.
     */
    String opt;//操作类型，info 为详情
    /**
     * Sets the confirm icon, which initData later swaps for the QR icon in info mode, so this call
     * has to come first.
     */
    public void initToolBar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> {
            finish();
        });
        moreIcon.setImageResource(R.drawable.confirm_icon);
    }

    @Override
    public AddAppointmentPresent newP() {
        return new AddAppointmentPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_appointment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getExtras() is dereferenced directly, so the activity must be started with a bundle, as
        // launch does.
        String mTitle = this.getIntent().getExtras().getString("title");
        opt = this.getIntent().getExtras().getString("opt");
        initToolBar(mTitle);
        // The prefilled value uses the same seconds format that the picker handlers produce by
        // appending ":00". This way submit sends "yyyy-MM-dd HH:mm:ss" whether or not the user
        // opens a picker.
        tPlanArrivalTime.setText(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));//时间选择
        tPlanLeaveTime.setText(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));//时间选择
        initDatePicker();
        if (opt.equals("info")) {
            moreIcon.setImageResource(R.mipmap.qr_code_icon);
            // Unchecked cast: the "info" extra must be a serialized HashMap with the camel-case
            // keys initView reads.
            infoMap= (HashMap<String, Object>) this.getIntent().getExtras().getSerializable("info");
            initView();
        }else {//新增
            // A new appointment defaults the interviewee phone to the current user's mobile, and
            // the field stays editable.
            iIntervieweePhone.setText(getUserInfo().getMobile());
        }
    }
    /**
     * Each key that has a non-null value fills its field and disables it. A missing key leaves
     * that field editable with its default, such as the current time for the two time fields.
     */
    public void initView() {
        if (infoMap.get("sVisitorName")!=null) {
            sVisitorName.setText(infoMap.get("sVisitorName").toString());
            sVisitorName.setEnabled(false);
        }
        if (infoMap.get("iVisitorPhone")!=null) {
            iVisitorPhone.setText(infoMap.get("iVisitorPhone").toString());
            iVisitorPhone.setEnabled(false);
        }
        if (infoMap.get("tPlanArrivalTime")!=null) {
            tPlanArrivalTime.setText(infoMap.get("tPlanArrivalTime").toString());
            tPlanArrivalTime.setEnabled(false);
            tPlanArrivalTimeLl.setEnabled(false);
            btnStartTime.setEnabled(false);
            // Only the arrival row hides its time icon; the leave row just disables its button.
            timeIv.setVisibility(View.INVISIBLE);
        }
        if (infoMap.get("tPlanLeaveTime")!=null) {
            tPlanLeaveTime.setText(infoMap.get("tPlanLeaveTime").toString());
            tPlanLeaveTime.setEnabled(false);
            btnEndTime.setEnabled(false);
        }
        if (infoMap.get("iIntervieweePhone")!=null) {
            iIntervieweePhone.setText(infoMap.get("iIntervieweePhone").toString());
            iIntervieweePhone.setEnabled(false);
        }
        if (infoMap.get("sVisitorAddress")!=null) {
            sVisitorAddress.setText(infoMap.get("sVisitorAddress").toString());
            sVisitorAddress.setEnabled(false);
        }
        if (infoMap.get("sVisitorIntend")!=null) {
            sVisitorIntend.setText(infoMap.get("sVisitorIntend").toString());
            sVisitorIntend.setEnabled(false);
        }
        if (infoMap.get("sVisitIdcard")!=null) {
            sVisitIdcard.setText(infoMap.get("sVisitIdcard").toString());
            sVisitIdcard.setEnabled(false);
        }
    }
    @OnClick({ R.id.btn_start_time, R.id.btn_end_time, R.id.select_visitor_name ,R.id.more_btn})
    public void clickEvent(View view) {
        // Dispatches on the clicked view id; select_visitor_name is bound to this method too but
        // matches no case.
        switch (view.getId()) {
            case R.id.btn_end_time:

                // Passes the shown text so the picker opens at the currently displayed time.
                customDatePickerOut.show(tPlanLeaveTime.getText().toString());
                break;
            case R.id.btn_start_time:
                customDatePickerIn.show(tPlanArrivalTime.getText().toString());
                break;
            case R.id.more_btn:
                if (opt.equals("info")) {
                    Bundle bundle = new Bundle();
                    // The QR page gets type "1" and the record but no "isclient" extra, unlike the
                    // path after a save.
                    bundle.putSerializable("type","1");
                    bundle.putSerializable("info",infoMap);
                    CreateAppointmentQRActivity.launch(context,bundle);
                }else {
                    submit();
                }
                break;
        }
    }
    /*新增预约*/
    public void submit() {
        String svisitorname = sVisitorName.getText().toString();//预约人姓名
        String ivisitorphone = iVisitorPhone.getText().toString();//预约电话
        String tplanarrivaltime = tPlanArrivalTime.getText().toString();//计划到访时间
        String tplanleavetime = tPlanLeaveTime.getText().toString();//计划离开时间
        String iintervieweephone = iIntervieweePhone.getText().toString();//被访人电话
        String svisitoraddress = sVisitorAddress.getText().toString();//到访地址
        String svisitorintend = sVisitorIntend.getText().toString();//探视事由
        String svisitIdcard = sVisitIdcard.getText().toString();//身份证号

        // The checks run in order and the first failure shows one alert and stops. Address,
        // purpose and the two times are sent as typed without any check.
        if (svisitorname.equals("")) {
            AlertView.showAlert(context, "预约人姓名不能为空！");
        } else if (!Utils.isMobile(ivisitorphone)) {
            AlertView.showAlert(context, "请检查手机号码是否正确！");
        } else if (!personIdValidation(svisitIdcard)) {
            AlertView.showAlert(context, "请填写正确的身份证信息！");
        } else if (iintervieweephone.equals("")) {
            AlertView.showAlert(context, "被访人电话不能为空！");
        } else {
            // The request keys are lower-case names such as "svisitorname", not the camel-case
            // keys read from infoMap in info mode.
            Map<String, Object> params = new HashMap<>();
            params.put("svisitorname", svisitorname);//预约人姓名
            params.put("ivisitorphone", ivisitorphone);//预约电话
            params.put("tplanarrivaltime", tplanarrivaltime);//计划到访时间
            params.put("tplanleavetime", tplanleavetime);//计划离开时间
            params.put("iintervieweephone", iintervieweephone);//被访人电话
            params.put("svisitoraddress", svisitoraddress);//到访地址
            params.put("svisitorintend", svisitorintend);//探视事由
            // The user id, username and phone come from the current user info rather than from the
            // form, and the username is also sent as the interviewee name.
            params.put("suserid", getUserInfo().getUserId());//用户id
            params.put("susername", getUserInfo().getUsername());//用户名
            params.put("sUserPhone", getUserInfo().getMobile());//用户手机号
            params.put("sintervieweename", getUserInfo().getUsername());
            params.put("svisitIdcard", svisitIdcard);//身份证号
            // Every new record is sent with this fixed status string.
            params.put("sVisitorStatus", "未入园");
            getmPresenter().visitoSave(params);
        }
    }
    /**
     * Called with the saved record; "isclient" is set only on this path, not when opening the QR
     * page from "info" mode. The form then closes with RESULT_OK, so the list reloads under the QR
     * page.
     */
    public void showSuccess(HashMap<String, Object> data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("type","1");
        bundle.putString("isclient","yes");
        bundle.putSerializable("info",data);
        CreateAppointmentQRActivity.launch(context,bundle);
        setResult(RESULT_OK);
        finish();
    }
    /**
     * Accepts exactly 15 digits, exactly 18 digits, or 17 digits followed by x or X, because
     * matches() must cover the whole string. For example, "12345678901234567X" passes, while 16
     * digits or a string with spaces fails.
     */
    public boolean personIdValidation(String text) {
        String regx = "[0-9]{17}[xX]";
        String reg1 = "[0-9]{15}";
        String regex = "[0-9]{18}";
        return text.matches(regx) || text.matches(reg1) || text.matches(regex);
    }
    public void showError(NetError error) {
        // A null error is ignored. Only types 0, 1, 3 and 5 show a toast, and any other type is
        // silent.
        if (error!=null) {
            switch (error.getType()) {
                case 0 :
                    Toast.makeText(AddAppointmentActivity.this, "数据解析异常！", Toast.LENGTH_LONG).show();
                    break;
                case 3 :
                    Toast.makeText(AddAppointmentActivity.this, "添加失败！请重试！", Toast.LENGTH_LONG).show();
                    break;
                case 1 :
                    Toast.makeText(AddAppointmentActivity.this, "网络无连接！", Toast.LENGTH_LONG).show();
                    break;
                case 5 :
                    Toast.makeText(AddAppointmentActivity.this, "服务器繁忙！", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to request code 1 is handled. Its Intent must carry an "info"
        // HashMap, and sPhone and sAddress overwrite the form fields only when present.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    HashMap<String,Object> entity = (HashMap<String,Object>) data.getExtras().getSerializable("info");
                    if (entity.get("sPhone")!=null) {
                        iIntervieweePhone.setText(entity.get("sPhone").toString());
                    }
                    if (entity.get("sAddress")!=null) {
                        sVisitorAddress.setText(entity.get("sAddress").toString());
                    }
                    break;
            }
        }
    }
    /**
     * Both pickers allow times from now up to the same moment one year later, formatted to the
     * minute.
     */
    private void initDatePicker(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, 1);
        String now = sdf.format((calendar.getTime()));
        customDatePickerIn = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker returns minutes only, so ":00" is appended; "... 09:30" becomes "...
                // 09:30:00", matching the prefilled format.
                tPlanArrivalTime.setText(time+":00");
            }
        }, DateUtils.format(new Date(), "yyyy-MM-dd HH:mm"), now);
        customDatePickerIn.showSpecificTime(true);
        customDatePickerIn.setIsLoop(true);

        customDatePickerOut = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tPlanLeaveTime.setText(time+":00");
            }
        }, DateUtils.format(new Date(), "yyyy-MM-dd HH:mm"), now);
        customDatePickerOut.showSpecificTime(true);
        customDatePickerOut.setIsLoop(true);
    }
    /**
     * The bundle must contain "title" and "opt", and in info mode also "info", since initData
     * reads them unconditionally.
     */
    public static void  launch(Activity context, Bundle bundle) {
        Router.newIntent(context).to(AddAppointmentActivity.class).data(bundle).launch();
    }
}
