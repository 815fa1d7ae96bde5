/*
 * Shows a leave request screen that either builds a new request or shows an existing one
 * read-only, depending on the Intent extras. initData reads those extras once. An "isread" extra
 * switches to detail mode: every field is filled from extras and disabled, and the submit button
 * is hidden. In compose mode, onViewClicked opens the type chooser activity and the start and end
 * date wheel dialogs, and each date pick recomputes the duration field through
 * TimeUtill.getTimeDifference. submit checks the form and sends the shared result map to the
 * presenter's addApproval; SuccessDate and showError handle the presenter's replies.
 */
package com.dortatra.artschool.mobile.ui.leave;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.StateButton;
import com.dortatra.artschool.mobile.persent.leave.LeaveActivityPresent;
import com.dortatra.artschool.mobile.ui.leave.Date.DateChooseWheelViewDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LeaveActivity extends BaseActivity<LeaveActivityPresent> {

    @BindView(R.id.status_bar)
    LinearLayout statusBar;
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.send_btn)
    TextView sendBtn;
    @BindView(R.id.more_btn)
    LinearLayout moreBtn;
    @BindView(R.id.titleBg)
    LinearLayout titleBg;
    @BindView(R.id.titleBar)
    LinearLayout titleBar;
    @BindView(R.id.type_leave_tv)
    TextView typeLeaveTv;
    @BindView(R.id.type_et)
    TextView typeEt;
    @BindView(R.id.return_iv)
    ImageView returnIv;
    @BindView(R.id.starttime_tv)
    TextView starttimeTv;
    @BindView(R.id.time_et)
    TextView timeEt;
    @BindView(R.id.return_iv1)
    ImageView returnIv1;
    @BindView(R.id.lonetime_tv)
    TextView lonetimeTv;
    @BindView(R.id.lonetime_et)
    EditText lonetimeEt;
    @BindView(R.id.return_iv2)
    ImageView returnIv2;
    @BindView(R.id.remarks_tv)
    TextView remarksTv;
    @BindView(R.id.reason_et)
    EditText reasonEt;
    @BindView(R.id.btn_submit)
    StateButton btnSubmit;
    @BindView(R.id.startTime_rl)
    RelativeLayout startTimeRl;
    @BindView(R.id.endtime_et)
    TextView endtimeEt;
    @BindView(R.id.endTime_rl)
    RelativeLayout endTimeRl;
    @BindView(R.id.type_rl)
    RelativeLayout typeRl;
    @BindView(R.id.returniv)
    ImageView returniv;
    @BindView(R.id.name_leave_tv)
    TextView nameLeaveTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.name_rl)
    RelativeLayout nameRl;
    @BindView(R.id.ll_line)
    LinearLayout llLine;


    /**
     * Index picked in showSingleChoiceDialog; -1 means nothing has been tapped, and the index is
     * reset to -1 each time that dialog opens.
     */
    int yourChoice;
    /**
     * One map shared by both request paths: detail mode puts appr_id into it before
     * editparentstatus, and submit adds the form fields; entries stay between calls, so a second
     * submit overwrites the same keys.
     */
    HashMap<String, Object> result = new HashMap<>();
    /**
     * Taken from the "appr_id" extra and null when that extra is absent.
     */
    private String appr_id;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Sets the compose title first; the detail branches call initToolbar again to replace it,
        // and each call also re-registers the back listener that finishes the activity.
        initToolbar("发起请假");
        // The number-with-decimal input type makes the keyboard offer digits and a decimal point
        // for the duration.
        lonetimeEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        Intent intent = getIntent();
        //点击子条视图传值过来用到的
        String type = intent.getStringExtra("groupType");
        String leaveType = intent.getStringExtra("leaveType");

        // Prefill happens only when "groupType" is present; the reason field then gets
        // "leaveType", which may itself be null.
        if (type != null) {
            typeEt.setText(type);
            reasonEt.setText(leaveType);
        }

        String isread = intent.getStringExtra("isread");
        appr_id = intent.getStringExtra("appr_id");
        // With no "isread" extra the screen stays an editable compose form.
        if (isread != null) {
            // With "yes" the user role picks the branch: a parent only gets filled, disabled
            // fields, and a teacher also triggers editparentstatus and sees the child name row.
            // For any other role neither block runs and the form stays editable.
            if ("yes".equals(isread)) {
                //只读显示请假详情，隐藏提交按钮
                if("家长".equals(getUserInfo().getRole())){
                    initToolbar("请假详情");
                    //拿到信息通知填值
                    String detail = intent.getStringExtra("detail");
                    // A missing "detail" extra shows the fixed placeholder instead, so the reason
                    // box is never left empty in detail mode.
                    if(detail!=null){
                        reasonEt.setText(detail);
                        reasonEt.setEnabled(false);
                    }else{
                        reasonEt.setText("无");
                        reasonEt.setEnabled(false);
                    }
                    String appr_type = intent.getStringExtra("appr_type");
                    typeEt.setText(appr_type);
                    // Disabled row layouts ignore taps, so the type chooser and date dialogs
                    // cannot be opened on a record being viewed.
                    typeRl.setEnabled(false);
                    String appr_start_time = intent.getStringExtra("appr_start_time");
                    timeEt.setText(appr_start_time);
                    startTimeRl.setEnabled(false);
                    String appr_end_time = intent.getStringExtra("appr_end_time");
                    endtimeEt.setText(appr_end_time);
                    endTimeRl.setEnabled(false);
                    String appr_day = intent.getStringExtra("appr_day");
                    lonetimeEt.setText(appr_day);
                    lonetimeEt.setEnabled(false);
                    // GONE removes the button from layout, leaving no path to submit from the
                    // detail view.
                    btnSubmit.setVisibility(View.GONE);
                }
                if("老师".equals(getUserInfo().getRole())){
                    initToolbar("请假详情");
                    // appr_id must be in the map before the presenter call, because the map is the
                    // whole request payload.
                    result.put("appr_id",appr_id);
                    getmPresenter().editparentstatus(result);
                    //拿到信息通知填值
                    String detail = intent.getStringExtra("detail");
                    if(detail!=null){
                        reasonEt.setText(detail);
                        reasonEt.setEnabled(false);
                    }else{
                        reasonEt.setText("无");
                        reasonEt.setEnabled(false);
                    }
                    String apprchildname = intent.getStringExtra("appr_child_name");
                    // The child name row and its divider line are shown only on this teacher path.
                    nameRl.setVisibility(View.VISIBLE);
                    llLine.setVisibility(View.VISIBLE);
                    nameTv.setText(apprchildname);
                    String appr_type = intent.getStringExtra("appr_type");
                    typeEt.setText(appr_type);
                    typeRl.setEnabled(false);
                    String appr_start_time = intent.getStringExtra("appr_start_time");
                    timeEt.setText(appr_start_time);
                    startTimeRl.setEnabled(false);
                    String appr_end_time = intent.getStringExtra("appr_end_time");
                    endtimeEt.setText(appr_end_time);
                    endTimeRl.setEnabled(false);
                    String appr_day = intent.getStringExtra("appr_day");
                    lonetimeEt.setText(appr_day);
                    lonetimeEt.setEnabled(false);
                    btnSubmit.setVisibility(View.GONE);
                }
            } else {
                // Any "isread" value other than "yes" takes this path whatever the role: it sends
                // editparentstatus and fills the fields like the teacher path, but without the
                // name row.
                initToolbar("请假详情");
                result.put("appr_id",appr_id);
                getmPresenter().editparentstatus(result);
                //拿到信息通知填值
                String detail = intent.getStringExtra("detail");
                if(detail!=null){
                    reasonEt.setText(detail);
                    reasonEt.setEnabled(false);
                }else{
                    reasonEt.setText("无");
                    reasonEt.setEnabled(false);
                }
                String appr_type = intent.getStringExtra("appr_type");
                typeEt.setText(appr_type);
                typeRl.setEnabled(false);
                String appr_start_time = intent.getStringExtra("appr_start_time");
                timeEt.setText(appr_start_time);
                startTimeRl.setEnabled(false);
                String appr_end_time = intent.getStringExtra("appr_end_time");
                endtimeEt.setText(appr_end_time);
                endTimeRl.setEnabled(false);
                String appr_day = intent.getStringExtra("appr_day");
                lonetimeEt.setText(appr_day);
                lonetimeEt.setEnabled(false);
                btnSubmit.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_leave;
    }

    /**
     * Sets the title text and makes the back button finish this activity.
     */
    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener((v) -> {
            finish();
        });
    }

    @Override
    public LeaveActivityPresent newP() {
        return new LeaveActivityPresent();
    }


    /**
     * Ten ids are bound here, but only type_rl, startTime_rl, endTime_rl and btn_submit have
     * cases; taps on the others fall through to default and do nothing.
     */
    @OnClick({R.id.type_rl, R.id.return_iv, R.id.startTime_rl, R.id.return_iv1, R.id.lonetime_et, R.id.return_iv2, R.id.reason_et, R.id.btn_submit, R.id.send_btn, R.id.endTime_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.type_rl:
                Intent intent = new Intent(this, ChooseLeaveTypeActivity.class);
                // Request code 1 identifies the reply from the type chooser activity.
                startActivityForResult(intent, 1);
                break;
            case R.id.startTime_rl:
                //选择开始时间
                DateChooseWheelViewDialog DateChooseDialog = new DateChooseWheelViewDialog(
                        LeaveActivity.this, new DateChooseWheelViewDialog.DateChooseInterface() {
                    @Override
                    public void getDateTime(String time, boolean longTimeChecked) {
                        timeEt.setText(time);
                        // Reads both dates back from the views, so the duration uses whatever the
                        // end field holds at the moment, which may still be its placeholder text.
                        String appr_start_time = timeEt.getText().toString();
                        String appr_end_time = endtimeEt.getText().toString();
                        // The start picker writes the difference without checking its sign; only
                        // the end picker warns.
                        String appr_day = TimeUtill.getTimeDifference(appr_start_time,appr_end_time);
                        lonetimeEt.setText(appr_day);
                    }
                });

                DateChooseDialog.setDateDialogTitle("开始时间");
                DateChooseDialog.showDateChooseDialog();
                break;
            case R.id.endTime_rl:
                //选择结束时间
                DateChooseWheelViewDialog endDateChooseDialog = new DateChooseWheelViewDialog(
                        LeaveActivity.this, new DateChooseWheelViewDialog.DateChooseInterface() {
                    @Override
                    public void getDateTime(String time, boolean longTimeChecked) {
                        endtimeEt.setText(time);
                        String appr_start_time = timeEt.getText().toString();
                        String appr_end_time = endtimeEt.getText().toString();
                        String appr_day = TimeUtill.getTimeDifference(appr_start_time,appr_end_time);
                        // The difference is parsed as a whole number; a negative value shows a
                        // warning, yet the value is still written to the duration field on the
                        // next line.
                        if(Integer.parseInt(appr_day)<0){
                            AlertView.showAlert(context,"结束时间不能小于开始时间！");
                        }
                        lonetimeEt.setText(appr_day);
                    }
                });

                endDateChooseDialog.setDateDialogTitle("结束时间");
                endDateChooseDialog.showDateChooseDialog();
                break;
            // Validation and sending are done in submit; this case only dispatches.
            case R.id.btn_submit:
                submit();
                break;
            default:
                break;
        }
    }
    /**
     * 发起请假
     */
    private void submit() {
        // Validates the form in a fixed order and, if every check passes, fills the shared map and
        // hands it to addApproval.
        String type = typeEt.getText().toString();
        String appr_start_time = timeEt.getText().toString();
        String appr_end_time = endtimeEt.getText().toString();
        String appr_day = lonetimeEt.getText().toString();
        lonetimeEt.setText(appr_day);
        String reason = reasonEt.getText().toString();
        // The pattern gives a 19-character local timestamp on a 24-hour clock, taken once per
        // submit attempt.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String appr_submit_time = formatter.format(curDate);
        // Each check treats both an empty string and its prompt text as missing; the first check
        // that fails shows its alert and stops, so only one message appears per tap.
        if ("".equals(type)||"请输入请假类型".equals(type)) {
            AlertView.showAlert(context, "请选择请假类型！");
        } else if ("".equals(appr_start_time)||"请输入开始时间".equals(appr_start_time)) {
            AlertView.showAlert(context, "请选择开始时间！");
        } else if ("".equals(appr_end_time)||"请输入结束时间".equals(appr_end_time)) {
            AlertView.showAlert(context, "请选择结束时间！");
        } else if ("".equals(appr_day)) {
            AlertView.showAlert(context, "请选择时长！");
        } else {
            // The poster id and child id come from the logged-in user's info, not from the form.
            result.put("appr_post_user_id", getUserInfo().getUserId());
            result.put("appr_type", type);
            result.put("appr_start_time", appr_start_time);
            result.put("appr_end_time", appr_end_time);
            result.put("appr_day", appr_day);
            result.put("appr_submit_time", appr_submit_time);
            result.put("child_id", getUserInfo().getChildId());
            if (reason != null) {
                result.put("appr_content", reason);
            }
            // The presenter's reply comes back through SuccessDate or showError.
            getmPresenter().addApproval(result);
        }
    }
    /**
     * 弹出请假类型单选框
     */
    private void showSingleChoiceDialog() {
        // Offers three fixed leave types; item 0 is shown checked, but yourChoice stays -1 until
        // the user taps an item.
        final String[] items = new String[]{"病假", "事假", "其他"};
        yourChoice = -1;
        AlertDialog.Builder singleChoiceDialog =
                new AlertDialog.Builder(this);
        singleChoiceDialog.setTitle("请选择");
                // 第二个参数是默认选项，此处设置为0
                singleChoiceDialog.setSingleChoiceItems(items, 0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        yourChoice = which;
                    }
                });
        singleChoiceDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming without tapping leaves yourChoice at -1, so the type text and
                        // colour stay as they were.
                        if (yourChoice != -1) {
                            typeEt.setText(items[yourChoice]);
                            // The primary colour marks the field as holding a real choice rather
                            // than a prompt.
                            typeEt.setTextColor(getResources().getColor(R.color.colorPrimary));
                        }
                    }
                });
        singleChoiceDialog.show();
    }

    /**
     * Treats the reply text as a status: the three fixed refusal messages are shown as alerts, and
     * any other string counts as success and opens LeaveRecordActivity. This activity is not
     * finished, so back returns to the form.
     */
    public void SuccessDate(String model) {
        if("请正确输入请假信息!!!".equals(model)){
            AlertView.showAlert(context,model);
        }else if("孩子已经委托他人接送!!!禁止请假!!!".equals(model)){
            AlertView.showAlert(context,model);
        }else if ("已经请过假！！！".equals(model)){
            AlertView.showAlert(context,model);
        }else {
            Intent intent = new Intent();
            intent.setClass(this, LeaveRecordActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Shows the presenter's error text as an alert and leaves the form as it was.
     */
    public void showError(String model) {
        AlertView.showAlert(context, model);
    }

    /**
     * Reply to the read-status update sent in initData; its records are not used.
     */
    public void showData(List<LeaveRecordBean> data) {
    }
}
