/*
 * Entry screen for taking a child in and out. On start it shows buttons by role, then asks the
 * presenter for today's pickup records, hiding the content behind a loading view until showData or
 * showError answers. showData keeps the records in list. The first record's receive and send times
 * decide whether each parent button opens its next screen or shows an alert. Any button click sets
 * needReload, so coming back to this screen runs the query again.
 */
package com.dortatra.artschool.mobile.ui.receive;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.NetError;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.utils.DateUtils;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.StateButton;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.persent.receive.ReceivePresent;
import com.dortatra.artschool.mobile.ui.pickup.user.UserReceiveEntrustActivity;
import com.dortatra.artschool.mobile.ui.receive.in.InChildActivity;
import com.dortatra.artschool.mobile.ui.receive.in.TeacherInChildActivity;
import com.dortatra.artschool.mobile.ui.receive.out.OutChildActivity;
import com.dortatra.artschool.mobile.ui.receive.out.TeacherOutChildActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ReceiveChildActivity extends BaseActivity<ReceivePresent> {

    @BindView(R.id.btn_receive_in)
    StateButton btnReceiveIn;
    @BindView(R.id.btn_receive_out)
    StateButton btnReceiveOut;
    @BindView(R.id.btn_entrust_in)
    StateButton btnEntrustIn;
    @BindView(R.id.btn_entrust_out)
    StateButton btnEntrustOut;
    @BindView(R.id.btn_teacher_in)
    StateButton btnTeacherIn;
    @BindView(R.id.btn_teacher_out)
    StateButton btnTeacherOut;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.loading)
    FrameLayout loading;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;

    /**
     * Records from the last successful query. This is null until showData runs and is left as it
     * was when a query fails.
     */
    public List<ReceptionInOfOutEntity> list;

    /**
     * Set on every click in eventClick and never cleared here, so once any button has been
     * pressed, each later onResume re-queries.
     */
    boolean needReload = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_receive_child;
    }
    /**
     * 初始化头部文件
     */
    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> finish());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("接送孩子");
        // "老师" sees only the two teacher buttons and "家长" only the four parent buttons. Any other
        // role keeps whatever visibility the layout gives.
        if(getUserInfo().getRole().equals("老师")){
            btnTeacherIn.setVisibility(View.VISIBLE);
            btnTeacherOut.setVisibility(View.VISIBLE);

            btnReceiveIn.setVisibility(View.GONE);
            btnEntrustIn.setVisibility(View.GONE);
            btnReceiveOut.setVisibility(View.GONE);
            btnEntrustOut.setVisibility(View.GONE);
        }else if(getUserInfo().getRole().equals("家长")){
            btnTeacherIn.setVisibility(View.GONE);
            btnTeacherOut.setVisibility(View.GONE);

            btnReceiveIn.setVisibility(View.VISIBLE);
            btnEntrustIn.setVisibility(View.VISIBLE);
            btnReceiveOut.setVisibility(View.VISIBLE);
            btnEntrustOut.setVisibility(View.VISIBLE);
        }

        // The query runs after the buttons are set up; the results only feed the checks in
        // eventClick.
        reload();
    }

    public void reload(){
        // Both views stay swapped until showData or showError turns the scroll view back on,
        // including after a failure.
        sv.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        HashMap<String,Object> hashMap = new HashMap<>();
        // The date field is today's date as formatted by DateUtils, so every query covers the
        // current day only.
        hashMap.put("the_data",DateUtils.format(new Date()));
        // At most one id filter is added: class_id for "老师", child_id for "家长", none for "领导" or
        // any other role. user_type is sent in every case.
        if(getUserInfo().getRole().equals("老师")){
            hashMap.put("class_id",getUserInfo().getClassId());
        }else if(getUserInfo().getRole().equals("家长")){
            hashMap.put("child_id",getUserInfo().getChildId());
        }else if(getUserInfo().getRole().equals("领导")){

        }
        hashMap.put("user_type",getUserInfo().getUserType());
        getmPresenter().queryReceiveListByDate(hashMap);

    }
    @OnClick({R.id.btn_receive_in,R.id.btn_entrust_in,R.id.btn_receive_out,R.id.btn_entrust_out,R.id.btn_record,R.id.btn_teacher_in,R.id.btn_teacher_out})
    public void eventClick(View view){
        // Set before the switch, so a click that only shows an alert still triggers a reload on
        // the next resume.
        needReload = true;
        Bundle bundle = new Bundle();
        switch (view.getId()){
            case R.id.btn_receive_in:
                // A parent may open the take-in screen only when there is no record yet or the
                // first record has no receive time. For example, a first record with receiveTime
                // filled in shows the alert instead.
                if(firstRecord()==null || firstRecord().getReceiveTime()==null){
                    InChildActivity.launch(context,null);
                }else{
                    AlertView.showAlert(context,"您今天已经接过孩子了");
                }
                break;
            case R.id.btn_receive_out:
                // Same rule for sending, keyed on sendTime: an empty list, or a first record with
                // no sendTime, opens the screen.
                if(firstRecord()==null || firstRecord().getSendTime()==null){
                    OutChildActivity.launch(context,null);
                }else{
                    AlertView.showAlert(context,"您今天已经送过孩子了");
                }
                break;
            case R.id.btn_entrust_in:
                // The entrust buttons use the same receive and send time checks as the plain
                // parent buttons above.
                if(firstRecord()==null || firstRecord().getReceiveTime()==null){
                    bundle.putString("opt","in");
                    UserReceiveEntrustActivity.launch(context);
                }else{
                    AlertView.showAlert(context,"您今天已经接过孩子了");
                }
                break;
            case R.id.btn_entrust_out:
                if(firstRecord()==null || firstRecord().getSendTime()==null){
                    bundle.putString("opt","out");
                    UserReceiveEntrustActivity.launch(context);
                }else{
                    AlertView.showAlert(context,"您今天已经送过孩子了");
                }
                break;
            case R.id.btn_record:
                // The record screen gets opt "teacher" for "老师" and "user" for every other role;
                // TeacherReceiveActivity filters by child_id only for "user".
                if(getUserInfo().getRole().equals("老师")){
                    bundle.putString("opt","teacher");
                    TeacherReceiveActivity.launch(context,bundle);
                }else{
                    bundle.putString("opt","user");
                    TeacherReceiveActivity.launch(context,bundle);
                }
                break;
            case R.id.btn_teacher_in:
                // Teacher buttons launch without looking at list.
                TeacherInChildActivity.launch(context,null);
                break;
            case R.id.btn_teacher_out:
                TeacherOutChildActivity.launch(context,null);
                break;
        }

    }

    public void showData(AppSchoolResult<List<ReceptionInOfOutEntity>> model){
        sv.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        list = model.getData();
    }
    public void showError(NetError error) {
        sv.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
    }

    /**
     * Returns null both before any data arrives and when the day has no records, so the button
     * checks treat both cases as "nothing done yet".
     */
    private ReceptionInOfOutEntity firstRecord() {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Override
    public ReceivePresent newP() {
        return new ReceivePresent();
    }

    @Override
    protected void onResume() {
        // Reloads before super.onResume, so the loading view is already showing as the screen
        // becomes visible again.
        if(needReload){
            reload();
        }
        super.onResume();
    }
}
