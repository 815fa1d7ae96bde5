/*
 * Shows the text of one leave request and passes its id on to the presenter once the screen opens.
 * initData reads the detail and appr_id extras and puts the detail into reason_leave. It then
 * sends appr_id to LeaveRemarksPresent.editparentstatus in the shared result map.
 */
package com.dortatra.artschool.mobile.ui.leave;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.persent.leave.LeaveRemarksPresent;

import java.util.HashMap;
import java.util.List;

public class LeaveRemarksActivity extends BaseActivity<LeaveRemarksPresent> {

    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.reason_leave)
    TextView reasonLeave;
    HashMap<String,Object> result = new HashMap<>();
    private String appr_id;


    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("请假详情");
        // The intent must carry extras: with none, getExtras returns null and the next line
        // throws. A missing appr_id is put into the map as a null value.
        Bundle bundle = getIntent().getExtras();
        String apprcontent  = bundle.getString("detail");
         appr_id = bundle.getString("appr_id");


        reasonLeave.setText(apprcontent);
        result.put("appr_id",appr_id);
        getmPresenter().editparentstatus(result);
    }

    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> finish());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_leave_remarks;
    }


    @Override
    public LeaveRemarksPresent newP() {
        return new LeaveRemarksPresent();
    }


    /**
     * Reply to the read-status update sent in initData; its records are not used.
     */
    public void showData(List<LeaveRecordBean> mData) {
    }
}
