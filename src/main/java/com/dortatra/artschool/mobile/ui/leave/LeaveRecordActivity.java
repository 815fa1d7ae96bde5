/*
 * Lists leave records for the signed-in user and routes actions by role string. createData builds
 * the request map and passes it to LeaveRecordPresent, both in initData and on every onResume. The
 * records reach the list through showData, which flattens the per-class groups into dataList and
 * attaches a fresh RecordAdapter. Rows read dataList by position. The role values "家长", "老师" and
 * "领导" decide the look button label, whether status badges show, how names are printed and whether
 * a tapped row opens LeaveActivity.
 */
package com.dortatra.artschool.mobile.ui.leave;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortatra.artschool.mobile.MainActivity;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.persent.leave.LeaveRecordPresent;
import com.dortatra.artschool.mobile.ui.pickup.teacher.TeacherReceiveChildActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LeaveRecordActivity extends BaseActivity<LeaveRecordPresent> {

    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.look_btn)
    TextView lookbtn;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_state)
    TextView tvstate;


    RecordAdapter menuAdapter;
    /**
     * This is a flat list of student leave entries from all classes. The adapter reads it by
     * position and uses its size as the item count.
     */
    List<LeaveRecordBean.StuListBean> dataList = new ArrayList<>();

    /**
     * Set from the msg_id extra when one is present, then sent with every request made by
     * createData.
     */
    private String msg_id;

    public void initToolbar(String mTitle) {

        title.setText(mTitle);
        // The toolbar back action finishes this screen and then starts MainActivity.
        backBtn.setOnClickListener(v -> {
            finish();
            Intent intent = new Intent();
            intent.setClass(LeaveRecordActivity.this, MainActivity.class);
            startActivity(intent);
        });
    }

    private void createData(){



        // sType carries the role string and user_id the current user. child_id and msg_id are
        // added only when non-null, so absent values are left out of the map rather than stored as
        // null.
        HashMap<String,Object> map=new HashMap<>();
        map.put("sType",getUserInfo().getRole());
        map.put("user_id",getUserInfo().getUserId());
        if (getUserInfo().getChildId()!=null){
                map.put("child_id",getUserInfo().getChildId());

        }
         if (msg_id!=null){
                map.put("msg_id",msg_id);

        }

        // Nothing is returned here; dataList changes only when showData runs.
        getmPresenter().initApprovalData(map);
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // Parents get the label "发起请假" on the look button. The role must be non-null, since equals
        // is called on it.
        if (getUserInfo().getRole().equals("家长")){
            lookbtn.setText("发起请假");
        }
        Intent intent=getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras is null when the intent carries no extras. In that case msg_id stays null and
        // createData omits it.
        if (bundle!=null){
            msg_id =bundle.getString("msg_id");
        }
        // The status column header shows only for "老师" and "家长", the same roles that get a per-row
        // status badge in RecordViewHolder.setData.
        if (getUserInfo().getRole().equals("老师") || getUserInfo().getRole().equals("家长")){
            tvstate.setVisibility(View.VISIBLE);
        }else {
            tvstate.setVisibility(View.GONE);
        }
        initToolbar("请假记录");
        createData();
        // rvRecord is looked up by id rather than bound. It must be set before showData runs,
        // because showData attaches the adapter to it.
        rvRecord = (RecyclerView) findViewById(R.id.rv_record);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        if (dataList.size()==0){

            TextView textView=new TextView(context);
            textView.setTextColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
            textView.setText("没有请假记录.");
            textView.setGravity(Gravity.CENTER_VERTICAL);


        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_leave_records;
    }

    @Override
    public LeaveRecordPresent newP() {
        return new LeaveRecordPresent();
    }
        private RecyclerView rvRecord;

    /**
     * Each LeaveRecordBean groups one class. Its class_name and class_id are copied onto every
     * student entry so a row can show and forward its class without the group. Example: groups of
     * 2 and 3 entries give a dataList of 5 entries, in group order.
     */
    public void showData(List<LeaveRecordBean> dataObj) {
       dataList.clear();
        for (LeaveRecordBean data : dataObj) {
                List<LeaveRecordBean.StuListBean> stuList = data.getStuList();
                for (LeaveRecordBean.StuListBean stuListBean : stuList) {
                        stuListBean.setClass_name(data.getClass_name());
                        stuListBean.setClass_id(data.getClass_id());
                }
                dataList.addAll(stuList);
        }

        // Each call attaches a new adapter and replaces the refresh listener; both read the shared
        // dataList.
        rvRecord.setAdapter(menuAdapter = new RecordAdapter());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // createData only sends the request, so this notify redraws the current dataList
                // and the spinner stops at once rather than when new records arrive.
                createData();
                menuAdapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
            }
        });
        menuAdapter.notifyDataSetChanged();

    }

    /**
     * Holds the views of one item_record row. setData fills them from one entry and sets up the
     * row's click.
     */
    class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvReason;
        TextView tvTime;
        TextView tvState;
        RelativeLayout rlstate;
        LinearLayout llclick;

        public RecordViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvReason = (TextView) itemView.findViewById(R.id.tv_reason);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
            rlstate = (RelativeLayout) itemView.findViewById(R.id.rl_state);
            llclick = (LinearLayout) itemView.findViewById(R.id.ll_click);

        }

        public void setData(LeaveRecordBean.StuListBean holder) {

                // For "领导" a tap disables the row instead of opening it. Every other role opens
                // LeaveActivity with the entry's fields as extras and isread set to "yes".
                itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if (getUserInfo().getRole().equals("领导")) {
                                        itemView.setEnabled(false);
                                }else {
                                        Intent intent = new Intent(LeaveRecordActivity.this, LeaveActivity.class);
                                        intent.putExtra("detail",holder.getAppr_content());

                                        intent.putExtra("class_name",holder.getClass_name());
                                        intent.putExtra("appr_type",holder.getAppr_type());
                                        intent.putExtra("appr_start_time",holder.getAppr_start_time());
                                        intent.putExtra("appr_end_time",holder.getAppr_end_time());
                                        intent.putExtra("appr_day",holder.getAppr_day());
                                        intent.putExtra("appr_id",holder.getAppr_id());
                                        intent.putExtra("appr_child_name",holder.getChild_name());
                                        intent.putExtra("isread","yes");

                                        startActivity(intent);
                                }

                        }
                });


            // Leaders see the class name directly followed by the child name, with no separator.
            // Example: class "A" and child "B" show as "AB". Other roles see only the child name.
            if (getUserInfo().getRole().equals("领导")) {
                tvName.setText(holder.getClass_name() + holder.getChild_name());
            } else {
                tvName.setText(holder.getChild_name());
            }
                tvReason.setText(holder.getAppr_type());
                tvTime.setText(holder.getBetweentime());
                if (getUserInfo().getRole().equals("老师") || getUserInfo().getRole().equals("家长")) {
                        rlstate.setVisibility(View.VISIBLE);
                        tvState.setText(holder.getAppr_audit_status());


                        // The literal is compared first, so a null status falls to the else branch
                        // and gets colorTwo.
                        if ("未读".equals(holder.getAppr_audit_status())) {
                                tvState.setBackgroundColor(itemView.getResources().getColor(R.color.colorOne));
                        } else {
                                tvState.setBackgroundColor(itemView.getResources().getColor(R.color.colorTwo));
                        }
                } else {
                        // Both the badge container and its text are hidden for roles other than
                        // "老师" and "家长".
                        rlstate.setVisibility(View.GONE);
                        tvState.setVisibility(View.INVISIBLE);
                }
            }
    }

    public class RecordAdapter extends RecyclerView.Adapter<RecordViewHolder>{

        @Override
        public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflating with a null parent drops the layout params of the XML root, so full
                // width and wrapped height are set by hand.
                View view = getLayoutInflater().inflate(R.layout.item_record, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new RecordViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecordViewHolder holder, int position) {
            holder.setData(dataList.get(position));
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }

    /**
     * Back only finishes here. The look button checks the role three separate times: "领导" opens
     * LeavePreviewActivity with isclient "yes", "老师" opens TeacherReceiveChildActivity with Client
     * "yes", and "家长" opens LeaveActivity. Any other role does nothing.
     */
    @OnClick({R.id.back_btn, R.id.look_btn})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.look_btn:
                if(getUserInfo().getRole().equals("领导")){
                    Intent intent = new Intent(this, LeavePreviewActivity.class);
                    intent.putExtra("isclient","yes");
                   startActivity(intent);

                }
                if(getUserInfo().getRole().equals("老师")){
                    Intent intent = new Intent(this, TeacherReceiveChildActivity.class);
                    intent.putExtra("Client","yes");
                    startActivity(intent);

                }
                if(getUserInfo().getRole().equals("家长")){
                    lookbtn.setText("发起请假");
                    Intent intent = new Intent(this, LeaveActivity.class);
                    startActivity(intent);

                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records are requested again on every resume, so returning from LeaveActivity or any
        // other screen fetches the list anew. On first start this follows the request already made
        // in initData.
        createData();
    }
}
