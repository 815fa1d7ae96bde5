/*
 * Shows one child's drop-off and pick-up record for one day. initData takes the
 * LeadQueryClassDetailEntity from the "info" extra, uses the child's name as the title and calls
 * init. init sends the child id, a fixed user type and the day to queryChildInList. showData fills
 * the times and names from the first record returned and keeps that record, so that tapping the
 * date view opens ChildHistoryActivity with it. showError maps error types to toast messages.
 */
package com.dortatra.artschool.mobile.ui.pickup.lead;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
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
import com.dortatra.artschool.mobile.common.utils.DateUtils;
import com.dortatra.artschool.mobile.entity.LeadQueryClassDetailEntity;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.persent.pickup.LeadQueryChildInfoPresent;
import com.dortatra.artschool.mobile.ui.pickup.user.ChildHistoryActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 班级孩子接送信息
 */
public class LeadQueryChildInfoActivity extends BaseActivity<LeadQueryChildInfoPresent> {

    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.data)
    TextView data;
    @BindView(R.id.btn_date)
    LinearLayout btnDate;
    @BindView(R.id.send_time)
    TextView sendTime;
    @BindView(R.id.receive_teacher_name)
    TextView receiveTeacherName;
    @BindView(R.id.receive_time)
    TextView receiveTime;
    @BindView(R.id.receive_user_name)
    TextView receiveUserName;
    /**
     * Null until showData receives at least one record. Until then a tap on the date view does
     * nothing.
     */
    ReceptionInOfOutEntity receptionInOfOutEntity;
    /**
     * Read from the extras in initData. init uses it to build the query.
     */
    LeadQueryClassDetailEntity entity;

    /**
     * 工具栏初始化
     */
    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> finish());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Requires extras holding a LeadQueryClassDetailEntity under "info". Without extras this
        // line throws, and another type under that key fails the cast.
        entity = (LeadQueryClassDetailEntity) getIntent().getExtras().getSerializable("info");
        initToolbar(entity.getChild_name());
        init();

    }

    public void init() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("child_id", entity.getChild_id());
        // The same fixed user_type value goes with every query from this screen.
        hashMap.put("user_type", "家长");
        hashMap.put("cur_date", entity.getThe_data());
        getmPresenter().queryChildInList(hashMap);
    }

    /**
     * Only the date view is bound to this handler, so the switch has a single case.
     */
    @OnClick(R.id.data)
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.data:
                if (receptionInOfOutEntity != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", receptionInOfOutEntity);
                    // Passes the record under the same "info" key that this screen itself reads
                    // from its own extras.
                    ChildHistoryActivity.launch(context, bundle);
                }
                break;
        }
    }

    /**
     * Uses only the first record of the list. An empty list shows the server's message as a toast
     * and leaves the fields and the stored record as they were.
     */
    public void showData(AppSchoolResult<List<ReceptionInOfOutEntity>> model) {
        if (model.getData().size() > 0) {
            receptionInOfOutEntity = model.getData().get(0);
            // A null time leaves that text view with whatever text it already had.
            if (receptionInOfOutEntity.getSendTime() != null) {
                sendTime.setText(DateUtils.format(receptionInOfOutEntity.getSendTime(), "HH:mm"));
            }
            if (receptionInOfOutEntity.getReceiveTime() != null) {
                receiveTime.setText(DateUtils.format(receptionInOfOutEntity.getReceiveTime(), "HH:mm"));
            }
            // A name is shown only when its flag equals "是". With any other value, the view keeps
            // its earlier text.
            if (receptionInOfOutEntity.getIsSend().equals("是")) {
                receiveTeacherName.setText(receptionInOfOutEntity.getSendTeacherName());
            }
            if (receptionInOfOutEntity.getIsReceive().equals("是")) {
                receiveUserName.setText(receptionInOfOutEntity.getReceiveUserName());
            }
            // Formats the record's day with DateUtils' default pattern.
            data.setText(DateUtils.format(receptionInOfOutEntity.getTheData()));
        } else {
            Toast.makeText(this, model.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * AuthError and BusinessError show no toast, and a null error is ignored.
     */
    public void showError(NetError error) {
        if (error != null) {
            switch (error.getType()) {
                case NetError.ParseError:
                    Toast.makeText(this, "数据解析异常！", Toast.LENGTH_LONG).show();
                    break;
                case NetError.NoConnectError:
                    Toast.makeText(this, "网络无连接！", Toast.LENGTH_LONG).show();
                    break;
                case NetError.AuthError:
                    break;
                case NetError.NoDataError:
                    Toast.makeText(this, "没有数据！", Toast.LENGTH_LONG).show();
                    break;
                case NetError.BusinessError:
                    break;
                case NetError.OtherError:
                    Toast.makeText(this, "服务器繁忙！", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    @Override
    public LeadQueryChildInfoPresent newP() {
        return new LeadQueryChildInfoPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lead_query_child_info;
    }

    public static void launch(Activity activity, Bundle bundle) {
        Router.newIntent(activity)
                .to(LeadQueryChildInfoActivity.class)
                .data(bundle)
                .launch();
    }
}
