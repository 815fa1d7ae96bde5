/*
 * Screen for creating a survey task from a template, or for viewing and editing an existing one,
 * chosen by the IsClient intent extra. initData sets up the form, the date pickers and the
 * role-based scope selectors, then sends the shared result map to the presenter; Successshow can
 * later fill the form from a returned map. The template, teachers and students come back through
 * onActivityResult into entity, teacherIds and studentIds. submit validates these and merges them
 * into result, then hands that map, or a narrower one, to the presenter. SuccessDate, SuccessDates
 * and showError report outcomes to the user.
 */
package com.dortatra.artschool.mobile.ui.questionnaire.server;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.utils.DateUtils;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.StateButton;
import com.dortatra.artschool.mobile.persent.questionnaire.AddSurveyDetailPresent;
import com.dortatra.artschool.mobile.ui.leave.ParentItem;
import com.dortatra.artschool.mobile.ui.leave.SelectStudentActivity;
import com.dortatra.artschool.mobile.ui.leave.SelectTeacherActivity;
import com.dortatra.artschool.mobile.ui.questionnaire.user.UiUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 创建问卷
 */
public class AddSurveyActivity extends BaseActivity<AddSurveyDetailPresent> {

    @BindView(R.id.status_bar)
    LinearLayout statusBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.more_icon)
    ImageView moreIcon;
    @BindView(R.id.more_btn)
    LinearLayout moreBtn;
    @BindView(R.id.titleBg)
    LinearLayout titleBg;
    @BindView(R.id.titleBar)
    LinearLayout titleBar;
    @BindView(R.id.selectTemplate)
    TextView selectTemplate;
    @BindView(R.id.sTitle)
    EditText sTitle;
    @BindView(R.id.sStatus)
    EditText sStatus;
    @BindView(R.id.dStart)
    TextView dStart;
    @BindView(R.id.btn_start_time)
    LinearLayout btnStartTime;
    @BindView(R.id.dStop)
    TextView dStop;
    @BindView(R.id.btn_end_time)
    LinearLayout btnEndTime;
    @BindView(R.id.sNote)
    EditText sNote;
    @BindView(R.id.sContext)
    EditText sContext;
    @BindView(R.id.btn_submit1)
    StateButton btnSubmit1;
    @BindView(R.id.selector_techer)
    RelativeLayout selectorTecher;
    @BindView(R.id.selector_home)
    RelativeLayout selectorHome;
    @BindView(R.id.ll_survey_main)
    LinearLayout llSurveyMain;
    @BindView(R.id.ll_survey_main1)
    LinearLayout llSurveyMain1;
    @BindView(R.id.ll_release_scope)
    LinearLayout llReleaseScope;


    /**
     * Sets the header text and makes the back button close the screen; initData calls it once with
     * the title for the current mode.
     */
    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener((view1) -> {
            finish();
        });
    }

    /**
     * Starts this screen with the bundle as intent extras; initData reads sSurveytaskID and
     * IsClient from them.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Router.newIntent(activity)
                .to(AddSurveyActivity.class)
                .data(bundle)
                .launch();
    }

    /**
     * Both pickers are created in initDatePicker, so clickEvent relies on initData having run
     * first; this one writes dStart and the next one writes dStop.
     */
    private CustomDatePicker customDatePickerIn; // 选择时间 dialog
    private CustomDatePicker customDatePickerOut; // 选择时间 dialog

    /**
     * Id of the task being viewed or edited; null when the screen is opened without it.
     */
    private String sSurveytaskID;

    private String userId;
    /**
     * Shared request map. It carries sSurveytaskID, when given, to the first presenter query, and
     * submit later adds every form field and the scope ids to it.
     */
    HashMap<String,Object> result = new HashMap<String,Object>();
    /**
     * Mode flag: "no" means view or edit an existing task, and "yes" means create one. The
     * getStringExtra in initData replaces this default, possibly with null.
     */
    String IsClient ="no";

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_survey;
    }

    @Override
    public AddSurveyDetailPresent newP() {
        return new AddSurveyDetailPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The role decides which scope pickers appear: teachers see only the student picker, and
        // leaders see both.
        if (getUserInfo().getRole().equals("老师")){
            selectorHome.setVisibility(View.VISIBLE);
            selectorTecher.setVisibility(View.GONE);
        }
        if (getUserInfo().getRole().equals("领导")){
            selectorHome.setVisibility(View.VISIBLE);
            selectorTecher.setVisibility(View.VISIBLE);
        }
        // The extras may be absent entirely, in which case the task id stays null.
        if(getIntent().getExtras()!=null){
            sSurveytaskID = getIntent().getExtras().getString("sSurveytaskID");
            if(sSurveytaskID!=null){
                result.put("sSurveytaskID",sSurveytaskID);
            }
        }
        // Runs after the role checks so that view mode can hide both pickers again whatever the
        // role.
        IsClient = getIntent().getStringExtra("IsClient");
        if(IsClient!=null){
            if(IsClient.equals("no")){
                initToolbar("查看问卷详情");
                selectorHome.setVisibility(View.INVISIBLE);
                selectorTecher.setVisibility(View.INVISIBLE);
                btnSubmit1.setVisibility(View.VISIBLE);
                llReleaseScope.setVisibility(View.GONE);
            }else {
                initToolbar("添加问卷调查");
                // In create mode the top-right button shows a confirm icon and acts as submit (see
                // clickEvent).
                moreIcon.setImageResource(R.mipmap.confirm_icon);
            }
        }else {
            initToolbar("添加问卷调查");
            moreIcon.setImageResource(R.mipmap.confirm_icon);
        }

        //设置开始时间和结束时间
        dStart.setText(DateUtils.format(new Date(),"yyyy-MM-dd HH:mm:ss"));
        // Both times start at the current moment, in the same seconds-precision format the pickers
        // write back.
        dStop.setText(DateUtils.format(new Date(),"yyyy-MM-dd HH:mm:ss"));
        //滑动日期
        initDatePicker();

        sStatus.setText("准备调查");
        sContext.setText("您好！感谢您在百忙之中抽空填写"
                + "      大厦/园区物业的满意度调查表。“客户满意、持续改进”"
                + "是      大厦/园区物业为广大客户服务的理念。"
                + "      大厦/园区物业在不断完善服务的同时，希望通过满意度调查形式来了解您的需求和您对物业公司各项工作的评价。您的建议和意见都将成为物业公司改进工作的重要信息。您的信息我们承诺将保密，谢谢您的支持！祝您工作顺利！");
        // At this point result holds at most sSurveytaskID, so without that extra the map is sent
        // empty.
        getmPresenter().selectBdPmProjectList(result);
    }



    /**
     * One handler serves every clickable control. Request codes 1, 2 and 3 started here are
     * matched in onActivityResult.
     */
    @OnClick({R.id.btn_submit1, R.id.more_btn,R.id.selectTemplate,R.id.btn_start_time,R.id.btn_end_time,R.id.selector_techer,R.id.selector_home})
    public void clickEvent(View view){
       switch (view.getId()){
           case R.id.btn_end_time:
               // The picker opens on the time currently shown.
               customDatePickerOut.show(dStop.getText().toString());
               break;
           case R.id.btn_start_time:
               customDatePickerIn.show(dStart.getText().toString());
               break;
           case R.id.btn_submit1:
               submit();
               break;
           case R.id.more_btn:
               // more_btn submits only in create mode; in view mode btnSubmit1 is the submit
               // control.
               if("yes".equals(IsClient)){
                   submit();
               }
             break;
           case R.id.selectTemplate:
               /*选择模板*/
               Intent openCompanyList = new Intent(context, SurveyTemplateSelevtActivity.class);
               startActivityForResult(openCompanyList, 1);
               break;
           case R.id.selector_techer:
               startActivityForResult(new Intent(this, SelectTeacherActivity.class), 2);
               break;
           case R.id.selector_home:
               startActivityForResult(new Intent(this, SelectStudentActivity.class), 3);
               break;

       }
    }
    /**
     * Chosen template, replaced whole by each template pick. submit refuses to run while it is
     * empty, and Successshow fills its sSurveyID for an existing task.
     */
    Map<String, Object> entity = new HashMap<String, Object>(); // 被选中的那一项
    /**
     * Release scope, kept across several picks. The rows built by showTeacher and showParent
     * remove entries from these lists directly.
     */
    ArrayList<ParentItem> teacherIds = new ArrayList<>();
    ArrayList<ParentItem> studentIds = new ArrayList<>();
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled picker changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The template arrives as a serializable map under "info".
                entity = (Map<String, Object>) data.getExtras()
                        .getSerializable("info");
                /*标题和模板相同*/
                if(entity.get("sTitle")!=null){
                    // Picking a template also sets the survey title to the template's title; a
                    // missing key leaves its field as it was.
                    sTitle.setText(entity.get("sTitle").toString());
                    selectTemplate.setText(entity.get("sTitle").toString());
                }
                if(entity.get("sContext")!=null){
                    sContext.setText(entity.get("sContext").toString());
                }
                if(entity.get("sNote")!=null){
                    sNote.setText(entity.get("sNote").toString());
                }
            }
            if (requestCode == 2) {
                // Selected teachers come back as a parcelable list under "allId"; students use the
                // same key below.
                List<ParentItem> teachers = data.getParcelableArrayListExtra("allId");
                Log.e("aaa333", teachers.toString());
                for (ParentItem item :teachers
                     ) {
                    // Merges rather than replaces, skipping entries that are already equal by
                    // ParentItem.equals, so picking the same teacher twice adds only one row.
                    if (!teacherIds.contains(item)){
                        teacherIds.add(item);
                    }
                }
                showTeacher();
            }
            if (requestCode == 3) {
                List<ParentItem> students = data.getParcelableArrayListExtra("allId");
                Log.e("aaa444", students.toString());
                for (ParentItem item :students
                        ) {
                    if (!studentIds.contains(item)){
                        studentIds.add(item);
                    }
                }
                showParent();
            }
        }

    }

    /**
     * Rebuilds the student list view from studentIds: it clears the container, then adds one row
     * per entry with the name and a close icon. An empty list returns early and leaves the old
     * rows in place.
     */
    private void showParent() {
        if (studentIds == null|| studentIds.size() == 0) return;
        llSurveyMain.removeAllViews();
        LinearLayout itemSurveyLayout = new LinearLayout(this);
        itemSurveyLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        LinearLayout.LayoutParams paramsItem = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsItem.setMargins(0, UiUtils.dip2px(this, 10), 0, 0);
        itemSurveyLayout.setPadding(UiUtils.dip2px(this, 5), 0, UiUtils.dip2px(this, 5), 0);
        itemSurveyLayout.setLayoutParams(paramsItem);
        itemSurveyLayout.setBackgroundColor(Color.parseColor("#00000000"));
        itemSurveyLayout.setOrientation(LinearLayout.VERTICAL);
        for (ParentItem item :this.studentIds
             ) {
            LinearLayout itemView = new LinearLayout(this);
            TextView tv = new TextView(this);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip2px(this, 5));
            tv.setText(item.getName());
            tv.setTextColor(getResources().getColor(R.color.black));
            itemView.addView(tv);
            ImageView iv= new ImageView(this);
            iv.setImageResource(R.drawable.close_press);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes only this entry and its row, without rebuilding the rest.
                    studentIds.remove(item);
                    itemSurveyLayout.removeView(itemView);
                }
            });
            itemView.addView(iv);
            itemSurveyLayout.addView(itemView);
        }
        llSurveyMain.addView(itemSurveyLayout);
    }

    /**
     * Same as showParent, but for teacherIds and llSurveyMain1.
     */
    private void showTeacher() {
        if (teacherIds == null|| teacherIds.size() == 0) return;
        llSurveyMain1.removeAllViews();
        LinearLayout itemSurveyLayout = new LinearLayout(this);
        itemSurveyLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        LinearLayout.LayoutParams paramsItem = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsItem.setMargins(0, UiUtils.dip2px(this, 10), 0, 0);
        itemSurveyLayout.setPadding(UiUtils.dip2px(this, 5), 0, UiUtils.dip2px(this, 5), 0);
        itemSurveyLayout.setLayoutParams(paramsItem);
        itemSurveyLayout.setBackgroundColor(Color.parseColor("#00000000"));
        itemSurveyLayout.setOrientation(LinearLayout.VERTICAL);
        for (ParentItem item :this.teacherIds
                ) {
            LinearLayout itemView = new LinearLayout(this);
            TextView tv = new TextView(this);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip2px(this, 5));
            tv.setText(item.getName());
            tv.setTextColor(getResources().getColor(R.color.black));
            itemView.addView(tv);
            ImageView iv= new ImageView(this);
            iv.setImageResource(R.drawable.close_press);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    teacherIds.remove(item);
                    itemSurveyLayout.removeView(itemView);
                }
            });
            itemView.addView(iv);
            itemSurveyLayout.addView(itemView);
        }
        llSurveyMain1.addView(itemSurveyLayout);
    }

    /**
     * 提交
     */
    public void submit() {
        // validate
        String stitle = sTitle.getText().toString();
        String sstatus = sStatus.getText().toString();
        String dstart = dStart.getText().toString();
        String dstop = dStop.getText().toString();
        String snote = sNote.getText().toString();
        String scontext = sContext.getText().toString();

        // Checks run in this order and stop at the first failure with an alert: template, title,
        // start, stop, header text, then the scope. Note and status may be empty.
        if(entity.isEmpty()){
            AlertView.showAlert(context,"请选择模板！");
            return;
        }

        if (stitle.equals("")) {
            AlertView.showAlert(context,"标题不能为空！");
            return;
        }

        if (dstart.equals("")) {
            AlertView.showAlert(context,"开始时间不能为空！");
            return;
        }
        if (dstop.equals("")) {
            AlertView.showAlert(context,"截止时间不能为空！");
            return;
        }
        if (scontext.equals("")) {
            AlertView.showAlert(context,"抬头文本不能为空！");
            return;
        }

        // Scope is required only when creating; teachers alone or students alone are enough.
        if(IsClient.equals("yes") && teacherIds.size()==0&&studentIds.size()==0){
            AlertView.showAlert(context,"发布范围不能为空！");
            return;
        }
        // sTargetType is set to the creator's role string.
        result.put("sSurveyID",entity.get("sSurveyID").toString());
        result.put("sTitle",stitle);
        result.put("sStatus",sstatus);
        result.put("dStart",dstart);
        result.put("dStop",dstop);
        result.put("sNote",snote);
        result.put("sContext",scontext);
        result.put("sTargetType",getUserInfo().getRole());
        // Each id is followed by a slash, with teachers first: teacher ids 7 and 9 plus student id
        // 4 give "7/9/4/".
        String allIds="";
        for (int i=0;i<teacherIds.size();i++){
            allIds=allIds+teacherIds.get(i).getId()+"/";
        }

        for (int i=0;i<studentIds.size();i++){
            allIds=allIds+studentIds.get(i).getId()+"/";
        }
        result.put("allId",allIds);
        // Create mode sends the whole result map. Otherwise a separate map goes to addeidtSurveys,
        // holding the task id and form fields but no scope or target type.
        if(IsClient.equals("yes")){
            getmPresenter().addOrEditquestion(result);
        }else {
            HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("sSurveyID",entity.get("sSurveyID").toString());
            map.put("sSurveytaskID",sSurveytaskID);
            map.put("sTitle",stitle);
            map.put("sStatus",sstatus);
            map.put("dStart",dstart);
            map.put("dStop",dstop);
            map.put("sNote",snote);
            map.put("sContext",scontext);
            getmPresenter().addeidtSurveys(map);
        }
    }

    /*错误信息*/
    public void showError(String model){
        // Shows the given message as an alert and keeps the screen open.
        AlertView.showAlert(context,model);
    }

    /*返回信息*/
    public void SuccessDate(String model){
        // One specific message about choosing the survey time correctly is shown, and the screen
        // stays open. Any other text counts as success, so the screen returns RESULT_OK to its
        // caller and closes.
        if(model.equals("请正确选择调查时间")){
            AlertView.showAlert(context,model);
        }else{
            AlertView.showAlert(context, " 添加成功");
            Toast.makeText(this, "添加成功！", Toast.LENGTH_LONG).show();
            Intent intent = new Intent();
            intent.putExtra("info", "");
            setResult(RESULT_OK, intent);
            this.finish();

        }
    }

    /**
     * Edit outcome: alerts, then closes without setting a result.
     */
    public void SuccessDates(String model){
        AlertView.showAlert(context, " 修改成功");
        finish();
    }

    /**
     * Fills the form from a loaded task and expects each of these keys to be present. Storing
     * sSurveyID in entity lets submit pass its template check without a new template pick.
     */
    public void Successshow(HashMap<String,Object> model){
        selectTemplate.setText(model.get("mtitle").toString());
        entity.put("sSurveyID",model.get("sSurveyID").toString());
        sTitle.setText(model.get("sTitle").toString());
        sStatus.setText(model.get("sStatus").toString());
        dStart.setText(model.get("dStart").toString());
        dStop.setText(model.get("dStop").toString());
        sNote.setText(model.get("sNote").toString());
        sContext.setText(model.get("sContext").toString());
    }

    /**
     * Both pickers accept times from the fixed lower bound given below up to one year after now,
     * to the minute.
     */
    private void initDatePicker() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, 1);


        String now = sdf.format(calendar.getTime());

        customDatePickerIn = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picker yields minute precision, so ":00" restores the seconds part used by
                // the initial text.
                dStart.setText(time+":00");
            }
        }, "2010-01-01 00:00", now);
        // Minute-level choice with looping wheels; the end-time picker below uses the same
        // settings.
        customDatePickerIn.showSpecificTime(true); // 显示时和分
        customDatePickerIn.setIsLoop(true); // 允许循环滚动


        customDatePickerOut = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                dStop.setText(time+":00");
            }
        }, "2010-01-01 00:00", now);
        customDatePickerOut.showSpecificTime(true); // 显示时和分
        customDatePickerOut.setIsLoop(true); // 允许循环滚动
    }




}
