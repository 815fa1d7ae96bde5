/*
 * Shows one child's pickup record for the day and lets a teacher confirm or cancel the pickup, or
 * complete a pickup by password. initData reads the record passed under "info", and reLoad asks
 * the presenter for the child's latest record; showInitData then hands the first result to init,
 * which fills the views and chooses each button's state. Confirming or entering a password sends a
 * request through the presenter, and a success reply calls reLoad again, so the screen is always
 * redrawn from fresh server data. The isReceiveChild and isReceiveChildMsg fields carry the choice
 * made in init over to the confirm dialog in submit.
 */
package com.dortatra.artschool.mobile.ui.pickup.teacher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.utils.DateUtils;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.DialogAlert;
import com.dortatra.artschool.mobile.common.widget.SecurityPasswordEditText;
import com.dortatra.artschool.mobile.common.widget.StateButton;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.entity.ReceptionPasswordEntity;
import com.dortatra.artschool.mobile.persent.pickup.TeacherAffirmReceiveChildPresent;
import com.dortatra.artschool.mobile.ui.pickup.user.ChildHistoryActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 确认接孩子
 */

public class TeacherAffirmReceiveChildActivity extends BaseActivity<TeacherAffirmReceiveChildPresent> {
    /**
     * Views are injected by the generated view binding after the layout is set, so they are null
     * before binding and after unbind.
     */
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.data)
    TextView data;
    @BindView(R.id.send_time)
    TextView sendTime;
    @BindView(R.id.receive_teacher_name)
    TextView receiveTeacherName;
    @BindView(R.id.receive_time)
    TextView receiveTime;
    @BindView(R.id.receive_user_name)
    TextView receiveUserName;
    @BindView(R.id.btn_submit)
    StateButton btnSubmit;
    @BindView(R.id.btn_special)
    StateButton btnSpecial;
    @BindView(R.id.btn_date)
    LinearLayout btnDate;
    /**
     * The "是" (yes) or "否" (no) value that submit writes into isSend; init flips it so the same
     * button can either confirm or cancel a pickup.
     */
    public String isReceiveChild="是";
    /**
     * Prompt shown in the confirm dialog, kept in step with isReceiveChild by init.
     */
    public String isReceiveChildMsg="您确定接到了该孩子？";
    /**
     * Record received under "info"; submit edits it in place and sends it, and reLoad uses its
     * child id.
     */
    ReceptionInOfOutEntity receptionInOfOutEntity;

    /**
     * The back control returns RESULT_OK with an empty Intent, so a caller that used launch with a
     * request code always gets an OK result on back.
     */
    public void initToolbar(String mTitle) {
        this.title.setText(mTitle);
        backBtn.setOnClickListener(v -> {
           setResult(Activity.RESULT_OK,new Intent());
           finish();
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Precondition: the launching bundle must hold a serializable ReceptionInOfOutEntity under
        // "info".
        receptionInOfOutEntity= (ReceptionInOfOutEntity) getIntent().getExtras().getSerializable("info");
        initToolbar(receptionInOfOutEntity.getChild());
        reLoad();
    }
    public void reLoad(){
        // Only the child id and a fixed user_type are sent, so the query returns the child's
        // current records rather than trusting the passed-in copy.
        HashMap<String,Object> map=new HashMap<>();
        //孩子id
        map.put("child_id",receptionInOfOutEntity.getChildId());
        map.put("user_type","家长");
        getmPresenter().queryChildInList(map);
    }

    /**
     * Fills the views from one record and sets which buttons are enabled; before noon or after
     * noon gives different rules, and the last block below can override the submit button.
     */
    public void init(ReceptionInOfOutEntity entity){
        data.setText(DateUtils.format(entity.getTheData()));
        // A missing send time is shown as "--"; a missing receive time leaves that view as it was.
        if(entity.getSendTime()!=null){
            sendTime.setText(DateUtils.format(entity.getSendTime(),"HH:mm"));
        }else{
            sendTime.setText("--");
        }
        if(entity.getIsSend().equals("是")){
            receiveTeacherName.setText(entity.getSendTeacherName());
        }else{
            receiveTeacherName.setText("--");
        }

        if(entity.getReceiveTime()!=null){
            receiveTime.setText(DateUtils.format(entity.getReceiveTime(),"HH:mm"));
        }
        if(entity.getIsReceive().equals("是")){
            receiveUserName.setText(entity.getReceiveUserName());
        }
        // The hour of day decides the rules: before 12:00 submit is enabled only when not yet
        // sent; from 12:00 on it is enabled when isSend is "否", and special is disabled once the
        // child has been received.
        Calendar calendar =  Calendar.getInstance();
        if (calendar.get(Calendar.HOUR_OF_DAY) < 12) {
            if(entity.getIsSend().equals("是")){
                btnSubmit.setBackgroundColor(getResources().getColor(R.color.line_btn));
                btnSubmit.setClickable(false);
            }else{
                btnSubmit.setBackgroundColor(getResources().getColor(R.color.menuColor6));
                btnSubmit.setClickable(true);
            }
        }else{
            if(entity.getIsSend().equals("否")){
                btnSubmit.setBackgroundColor(getResources().getColor(R.color.menuColor6));
                btnSubmit.setClickable(true);
            }else{
                btnSubmit.setBackgroundColor(getResources().getColor(R.color.line_btn));
                btnSubmit.setClickable(false);
            }

            if(entity.getIsReceive().equals("是")){
                btnSpecial.setBackgroundColor(getResources().getColor(R.color.line_btn));
                btnSpecial.setClickable(false);
            }
        }
        // With no send time, special pickup is disabled at any hour.
        if(entity.getSendTime()==null){
            btnSpecial.setBackgroundColor(getResources().getColor(R.color.line_btn));
            btnSpecial.setClickable(false);
        }

        // When isSend is "是" or "否", this block replaces the colour and clickability set above: at
        // 09:00 with isSend "是", submit is first greyed out, then enabled here as "取消确认" (cancel)
        // with isReceiveChild set to "否".
        if(entity.getIsSend().equals("是")){
            btnSubmit.setBackgroundColor(getResources().getColor(R.color.menuColor6));
            btnSubmit.setClickable(true);
            isReceiveChild="否";
            isReceiveChildMsg="您确定取消确认该孩子？";
            btnSubmit.setText("取消确认");
        }else if(entity.getIsSend().equals("否")){
            btnSubmit.setBackgroundColor(getResources().getColor(R.color.menuColor6));
            btnSubmit.setClickable(true);
            isReceiveChild="是";
            isReceiveChildMsg="您确定接到了该孩子？";
            btnSubmit.setText("确认接孩");
        }

    }
    /**
     * Only the first record is used; an empty list leaves the views unchanged.
     */
    public void showInitData(AppSchoolResult<List<ReceptionInOfOutEntity>> model){
        if(model.getData().size()>0){
            init(model.getData().get(0));
        }

    }
    @OnClick({R.id.btn_submit, R.id.btn_special,R.id.btn_date})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submit();
                break;
            case R.id.btn_special:
                showPayDialog();
                break;
            case R.id.btn_date:
                Bundle bundle=new Bundle();
                // Forwards the same "info" record so the history screen shows the same child.
                bundle.putSerializable("info",getIntent().getExtras().getSerializable("info"));
                ChildHistoryActivity.launch(context,bundle);
                break;
            default:break;
        }
    }
    /**
     * Asks for confirmation first; only the dialog's submit button changes the record and sends
     * it.
     */
    public void submit(){
        DialogAlert dialogAlert = new DialogAlert(context,1);
        dialogAlert.setMsg(isReceiveChildMsg);
        dialogAlert.setSubmitText("确定");
        dialogAlert.setCancelText("取消");
        dialogAlert.show();
        dialogAlert.setOnDialogAlertClickListener(new DialogAlert.OnDialogAlertClickListener() {
            @Override
            public void onSubmitClick(DialogAlert dialog) {
                //确定
                dialog.dismiss();
                // Stamps the record with the chosen flag, the current time and the logged-in
                // teacher's id and name.
                receptionInOfOutEntity.setIsSend(isReceiveChild);
                receptionInOfOutEntity.setSendTime(DateUtils.format(new Date(),"yyyy-MM-dd HH:mm:ss"));
                receptionInOfOutEntity.setSendTeacherId(getUserInfo().getUserId());
                receptionInOfOutEntity.setSendTeacherName(getUserInfo().getUsername());
                // theData is cleared before sending, so the request carries the new send time but
                // not the date.
                receptionInOfOutEntity.setTheData(null);
                getmPresenter().affirmReceiveChild(receptionInOfOutEntity);
            }

            @Override
            public void onCancelClick(DialogAlert dialog) {
                //取消
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens a dialog for entering a pickup password; tapping outside does not close it, and the
     * keyboard is asked to show at once.
     */
    public void showPayDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        // Clearing these flags lets the dialog's input field take focus so the soft keyboard can
        // open.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setContentView(R.layout.activity_input_password_dialog);
        SecurityPasswordEditText editSecurityCode = (SecurityPasswordEditText) window.findViewById(R.id.security_linear);
        editSecurityCode.setSecurityEditCompileListener(new SecurityPasswordEditText.SecurityEditCompileListener() {
            @Override
            public void onNumCompleted(String num) {
                ReceptionPasswordEntity napEntity = new ReceptionPasswordEntity();
                napEntity.setPassword(num);
                //孩子id
                napEntity.setChildId(receptionInOfOutEntity.getChildId());
                getmPresenter().passwordReceiveChild(napEntity);
                dialog.dismiss();
            }
        });
    }

    /**
     * Code "0" means success and triggers reLoad to redraw; any other code shows a fixed failure
     * alert.
     */
    public void showAffirmChildInSuccess(AppSchoolResult<ReceptionInOfOutEntity> model){
        //确定
        if(model.getCode().equals("0")){
            reLoad();
        }else{
            AlertView.showAlert(context,"操作失败");
        }
    }

    /**
     * Unlike the confirm result, a failed password reply shows the server's own message.
     */
    public void showPasswordReceiveSuccess(AppSchoolResult<ReceptionPasswordEntity> model){
        if(model.getCode().equals("0")){
            reLoad();
        }else{
            AlertView.showAlert(context,model.getMsg());
        }
    }

    /**
     * Maps each network error type to an alert; a null error or an unlisted type shows nothing.
     */
    public void showAffirmChildInError(NetError error){
        if (error != null) {
            switch (error.getType()) {
                case NetError.ParseError:
                    AlertView.showAlert(context,"数据解析异常！");
                    break;
                case NetError.NoConnectError:
                    AlertView.showAlert(context,"网络无连接！");
                    break;
                case NetError.NoDataError:
                    AlertView.showAlert(context,"操作失败！");
                    break;
                case NetError.OtherError:
                    AlertView.showAlert(context,"服务器繁忙！");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public TeacherAffirmReceiveChildPresent newP() {
        return new TeacherAffirmReceiveChildPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_affirm_receive_child;
    }
    /**
     * Starts this screen for a result, so the caller receives the RESULT_OK set by the back
     * control.
     */
    public static void launch(Activity activity, Bundle bundle, int requestCode) {
        Router.newIntent(activity).to(TeacherAffirmReceiveChildActivity.class)
                .data(bundle)
                .requestCode(requestCode)
                .launch();
    }
}
