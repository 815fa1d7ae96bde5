/*
 * Shows a parent one day's drop-off and pickup record for their child, and lets them confirm the
 * pickup or hand it over to someone else. initData takes either a record or a date from the launch
 * extras. init then asks the presenter for that day's record list and for the parent's pickup
 * password, and the answers come back through showData, querySuccess and the error callbacks.
 * showData replaces the shared receptionInOfOutEntity field with the first record returned and
 * decides whether the confirm and entrust buttons are live. Confirming writes the receive fields
 * onto that same record and sends it, and a success response reruns init so the screen shows the
 * server's state.
 */
package com.dortatra.artschool.mobile.ui.pickup.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.NetError;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.utils.DateUtils;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.DialogAlert;
import com.dortatra.artschool.mobile.common.widget.StateButton;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.entity.ReceptionPasswordEntity;
import com.dortatra.artschool.mobile.persent.pickup.UserReceiveChildPresent;
import com.dortatra.artschool.mobile.ui.user.SetReceiveChildPasswordActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 接孩子
 */
public class UserAffirmReceiveChildActivity extends BaseActivity<UserReceiveChildPresent> {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.back_btn)
    LinearLayout backBtn;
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
    @BindView(R.id.btn_date)
    LinearLayout btnDate;
    @BindView(R.id.btn_special)
    StateButton btnSpecial;
    /**
     * Record currently on screen. It comes from the "info" extra, or is built from the user's
     * child when there are no extras at all, and each non-empty showData call replaces it. It
     * stays null when the extras carry no "info" and no data has arrived yet.
     */
    ReceptionInOfOutEntity receptionInOfOutEntity;
    /**
     * Only a password query answering code "0" makes this true, and queryError resets it to false;
     * it decides whether the entrust button opens the entrust screen or asks the parent to set a
     * password first.
     */
    public boolean command = false;
    /**
     * Date string from the "date" extra, sent as cur_date by init and compared with today in
     * showData; when null, no cur_date is sent.
     */
    String cut_date;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_affirm_receive_child;
    }

    @Override
    public UserReceiveChildPresent newP() {
        return new UserReceiveChildPresent();
    }

    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // "info" is checked first, so when both extras are present the date is ignored and
            // cut_date stays null; extras holding neither leave both fields null.
            if (bundle.getSerializable("info") != null) {
                receptionInOfOutEntity = (ReceptionInOfOutEntity) bundle.getSerializable("info");
            } else if (bundle.getString("date") != null) {
                cut_date = bundle.getString("date");
            }


        } else {
            // With no extras the screen starts from a blank record carrying only the logged-in
            // user's child, so the history and confirm actions have a record before the query
            // answers.
            receptionInOfOutEntity = new ReceptionInOfOutEntity();
            receptionInOfOutEntity.setChild(getUserInfo().getChild());
            receptionInOfOutEntity.setChildId(getUserInfo().getChildId());
        }
        // The title is the child name from the user info, not from the record.
        initToolbar(getUserInfo().getChild());
        init();

    }

    /**
     * Fires two independent requests whose answers can arrive in either order. This runs from
     * initData, from every onResume, and after a confirmed pickup.
     */
    public void init() {
        HashMap<String, Object> map = new HashMap<>();
        // The child id always comes from the logged-in user, even when a record was passed in.
        map.put("child_id", getUserInfo().getChildId());
        map.put("user_type", "家长");
        if (cut_date != null) {
            map.put("cur_date", cut_date);
        }
        getmPresenter().queryChildInList(map);


        ReceptionPasswordEntity receptionPasswordEntity = new ReceptionPasswordEntity();
        receptionPasswordEntity.setUserId(getUserInfo().getUserId());
        getmPresenter().queryReceivePassword(receptionPasswordEntity);
    }

    /**
     * send_layout is bound here but has no case below, so tapping it falls to default and does
     * nothing.
     */
    @OnClick({R.id.btn_submit, R.id.btn_special, R.id.btn_date, R.id.send_layout, R.id.receive_layout})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_date: {
                if (receptionInOfOutEntity == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", receptionInOfOutEntity);
                ChildHistoryActivity.launch(context, bundle);
                break;
            }
            case R.id.btn_submit: {
                submit();
                break;
            }
            case R.id.btn_special: {
                // Without a password known to exist, the tap shows the set-password prompt instead
                // of the entrust screen.
                if (command) {
                    UserReceiveEntrustActivity.launch(context);
                } else {
                    setCommand();
                }
                break;
            }
            case R.id.receive_layout: {

                // Only entrusted pickups ("委托") with a known child id open the entrust screen;
                // other pickup types ignore the tap. The record's date is passed as cur_date using
                // DateUtils.format's default pattern.
                if (receptionInOfOutEntity != null && receptionInOfOutEntity.getReceiveChildType() != null && receptionInOfOutEntity.getReceiveChildType().equals("委托") && receptionInOfOutEntity.getChildId() != null) {
                    Intent intent = new Intent(this, UserReceiveEntrustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("child_id", receptionInOfOutEntity.getChildId());
                    bundle.putString("cur_date", DateUtils.format(receptionInOfOutEntity.getTheData()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Confirming opens the password-setting screen and finishes this activity, so it is not left
     * on the back stack; cancelling only closes the dialog.
     */
    public void setCommand() {
        DialogAlert dialogAlert = new DialogAlert(context, 1);
        dialogAlert.setMsg("您还没有设置口令，请设置一个口令？");
        dialogAlert.setSubmitText("确定");
        dialogAlert.setCancelText("取消");
        dialogAlert.show();
        //       弹出框确定接口
        dialogAlert.setOnDialogAlertClickListener(new DialogAlert.OnDialogAlertClickListener() {
            @Override
            public void onSubmitClick(DialogAlert dialogAlert) {
                dialogAlert.dismiss();
                SetReceiveChildPasswordActivity.launch(context);
                finish();
            }

            @Override
            public void onCancelClick(DialogAlert dialogAlert) {
                dialogAlert.dismiss();
            }
        });
    }

    /**
     * 确认结束接孩子
     */
    public void submit() {
        DialogAlert dialogAlert = new DialogAlert(context, 1);
        dialogAlert.setMsg("您确定接到了该孩子？");
        dialogAlert.setSubmitText("确定");
        dialogAlert.setCancelText("取消");
        dialogAlert.show();
        //       弹出框确定接口
        dialogAlert.setOnDialogAlertClickListener(new DialogAlert.OnDialogAlertClickListener() {
            @Override
            public void onSubmitClick(DialogAlert dialogAlert) {
                dialogAlert.dismiss();
                // The null check sits inside the confirm handler, so the dialog still appears with
                // no record, and confirming it then sends nothing.
                if (receptionInOfOutEntity == null) {
                    return;
                }
                // The fields are written onto the displayed record in place before sending, and
                // they stay set locally until the next non-empty showData replaces the record.
                receptionInOfOutEntity.setIsReceive("是");
                // Receive time comes from the device clock with seconds, while showData displays
                // only HH:mm.
                receptionInOfOutEntity.setReceiveTime(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
                receptionInOfOutEntity.setReceiveUserId(getUserInfo().getUserId());
                receptionInOfOutEntity.setReceiveUserName(getUserInfo().getUsername());
                getmPresenter().affirmReceiveChild(receptionInOfOutEntity);
            }

            @Override
            public void onCancelClick(DialogAlert dialogAlert) {
                dialogAlert.dismiss();
            }
        });
    }

    public void showData(AppSchoolResult<List<ReceptionInOfOutEntity>> model) {

        // An empty list leaves the record field and every view as they were; otherwise only the
        // first record is used.
        if (model.getData().size() > 0) {
            receptionInOfOutEntity = model.getData().get(0);
            data.setText(DateUtils.format(receptionInOfOutEntity.getTheData()));

            // Button state is settled in passes, each overriding the one before: sent enables both
            // buttons, received disables them, and a past date disables them. For example, a send
            // time of 08:10, no receive time and no date extra leaves both buttons enabled; once a
            // receive time exists, both turn grey.
            if (receptionInOfOutEntity.getSendTime() != null) {
                sendTime.setText(DateUtils.format(receptionInOfOutEntity.getSendTime(), "HH:mm"));
                btnSubmit.setBackgroundColor(getResources().getColor(R.color.menuColor6));
                btnSubmit.setClickable(true);
                btnSpecial.setBackgroundColor(getResources().getColor(R.color.menuColor1));
                btnSpecial.setClickable(true);
            } else {
                btnSubmit.setBackgroundColor(getResources().getColor(R.color.line_btn));
                btnSubmit.setClickable(false);
                btnSpecial.setBackgroundColor(getResources().getColor(R.color.line_btn));
                btnSpecial.setClickable(false);
            }
            // The teacher name is filled only when isSend is "是"; otherwise the view keeps its
            // earlier text.
            if (receptionInOfOutEntity.getIsSend().equals("是")) {
                receiveTeacherName.setText(receptionInOfOutEntity.getSendTeacherName());
            }
            if (receptionInOfOutEntity.getReceiveTime() != null) {
                receiveTime.setText(DateUtils.format(receptionInOfOutEntity.getReceiveTime(), "HH:mm"));
                btnSubmit.setBackgroundColor(getResources().getColor(R.color.line_btn));
                btnSubmit.setClickable(false);
                btnSpecial.setBackgroundColor(getResources().getColor(R.color.line_btn));
                btnSpecial.setClickable(false);
            }
            // The receiver name appears only when isReceive is "是"; otherwise the view keeps its
            // earlier text.
            if (receptionInOfOutEntity.getIsReceive().equals("是")) {
                receiveUserName.setText(receptionInOfOutEntity.getReceiveUserName());
            }

            // This runs last so that a record for a passed-in past date stays read-only, even if
            // the child has been sent and not yet received.
            if(cut_date!=null && !cut_date.equals(DateUtils.format(new Date()))){
                // Today is formatted with DateUtils.format's default pattern, so a passed date
                // counts as today only when it was written in that same pattern.
                btnSubmit.setBackgroundColor(getResources().getColor(R.color.line_btn));
                btnSubmit.setClickable(false);
                btnSpecial.setBackgroundColor(getResources().getColor(R.color.line_btn));
                btnSpecial.setClickable(false);
            }
        }
    }

    /**
     * Error path of the password query. It clears command so the entrust button prompts for a
     * password, and it alerts only for parse, no-connection and other errors; any other error type
     * shows nothing.
     */
    public void queryError(NetError error) {
        command = false;

        if (error != null) {
            switch (error.getType()) {
                case NetError.ParseError: {
                    AlertView.showAlert(context, "数据解析异常！");
                    break;
                }
                case NetError.NoConnectError:
                    AlertView.showAlert(context, "网络无连接！点击重试..");
                    break;
                case NetError.OtherError:
                    AlertView.showAlert(context, "服务器繁忙！");
                    break;
            }
        }
    }

    /**
     * Any code other than "0" is treated as no password set.
     */
    public void querySuccess(AppSchoolResult<ReceptionPasswordEntity> model) {

        if (model.getCode().equals("0")) {
            command = true;
        } else {
            command = false;
        }

    }


    /**
     * On code "0" the whole screen reloads through init, so the receive time and name shown come
     * from the server and showData then greys out both buttons.
     */
    public void showAffirmChildInSuccess(AppSchoolResult<ReceptionInOfOutEntity> model) {
        if (model.getCode().equals("0")) {
            init();
        } else {
            AlertView.showAlert(context, "操作失败！");
        }
    }

    /**
     * Unlike showError, a NoDataError here reports that the operation failed rather than that no
     * data exists.
     */
    public void showAffirmChildInError(NetError error) {

        if (error != null) {
            switch (error.getType()) {
                case NetError.ParseError: {
                    AlertView.showAlert(context, "数据解析异常！");
                    break;
                }
                case NetError.NoConnectError: {
                    AlertView.showAlert(context, "网络无连接！");
                    break;
                }
                case NetError.OtherError: {
                    AlertView.showAlert(context, "服务器繁忙！");
                    break;
                }
                case NetError.NoDataError: {
                    AlertView.showAlert(context, "操作失败！");
                    break;
                }
            }
        }
    }


    /**
     * Alerts for four error types, with NoDataError reported as no data; other types show nothing.
     */
    public void showError(NetError error) {
        if (error != null) {
            switch (error.getType()) {
                case NetError.ParseError:
                    AlertView.showAlert(context, "数据解析异常！");
                    break;
                case NetError.NoConnectError:
                    AlertView.showAlert(context, "网络无连接！");
                    break;
                case NetError.OtherError:
                    AlertView.showAlert(context, "服务器繁忙！");
                    break;
                case NetError.NoDataError:
                    AlertView.showAlert(context, "没有数据！");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the record and the password state each time the activity returns to the
        // foreground, including right after initData on first display.
        init();
    }
}
