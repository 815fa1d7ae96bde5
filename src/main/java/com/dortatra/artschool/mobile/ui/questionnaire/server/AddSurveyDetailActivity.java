/*
 * Screen that loads a survey's questions, shows each one as a numbered label above a checkbox, and
 * submits which boxes are ticked. initData reads the survey id from the launch bundle and asks the
 * presenter for the question list. The presenter is expected to pass the list back into
 * Successshow, which builds the rows. resultList is shared state: it holds the id under the key
 * "sSurveyID", plus a map of ticked boxes stored under the id's own value. Tapping the confirm
 * button sends resultList through the presenter, and SuccessDate then shows an alert and closes
 * the screen.
 */
package com.dortatra.artschool.mobile.ui.questionnaire.server;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.utils.BarUtils;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.persent.questionnaire.AddSurveyParticularsPresent;
import com.dortatra.artschool.mobile.ui.questionnaire.user.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddSurveyDetailActivity extends BaseActivity<AddSurveyParticularsPresent> {


    @BindView(R.id.status_bar)
    LinearLayout statusBar;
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
    @BindView(R.id.scontext)
    TextView scontext;
    @BindView(R.id.ll_survey_main)
    LinearLayout llSurveyMain;
    /**
     * Filled from the launch bundle in initData; it is used both as a request value and as the key
     * for the tick map in resultList.
     */
    String sSurveyID = "";
    /**
     * Request body for both the list query and the submit; it starts with only the survey id and
     * gains the tick map once Successshow or a checkbox sets it.
     */
    Map<String, Object> resultList = new HashMap<>();

    @Override
    public AddSurveyParticularsPresent newP() {
        return new AddSurveyParticularsPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_survey_detail;
    }

    /**
     * The bundle must carry a "sSurveyID" string, because initData reads it without a fallback.
     */
    public static void launch(Activity activity, Bundle bundle){
        Router.newIntent(activity)
                .to(AddSurveyDetailActivity.class)
                .data(bundle)
                .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        sSurveyID=getIntent().getExtras().getString("sSurveyID");
        resultList.put("sSurveyID",sSurveyID);
        initToolbar("添加题目信息");
        moreIcon.setImageResource(R.mipmap.confirm_icon);
        // The raw cast is needed because the presenter methods take a HashMap; the field's runtime
        // type is HashMap, so the cast holds.
        getmPresenter().selectSurveyQuestionlist((HashMap) resultList);
    }

    public void initToolbar(String mTitle) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> finish());
        // Sizes the placeholder view to the system status bar height, because the translucent
        // status flag draws content under the bar.
        LinearLayout.LayoutParams statusBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BarUtils.getStatusBarHeight(context));
        statusBar.setLayoutParams(statusBarParams);
    }


    /**
     * Each item of model must be a Map with sType, sText and sQuesionID entries, plus an optional
     * result entry. Rows are added to llSurveyMain without clearing what is already there.
     */
    public void Successshow(List<Object> model) {
        // Keyed by the checkbox id as a string, which is the row index, with the question id as
        // the value; for example, ticking the third box stores "2" mapped to its sQuesionID.
        final Map<String, String> checboxList = new HashMap();
        for (int i = 0; i < model.size(); i++) {
            final Map<String,Object> sContext= (Map<String, Object>) model.get(i);
            LinearLayout itemSurveyLayout = new LinearLayout(this);
            itemSurveyLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            LinearLayout.LayoutParams paramsItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsItem.setMargins(0, UiUtils.dip2px(this,10), 0,0);
            itemSurveyLayout.setPadding(UiUtils.dip2px(this,5), 0, UiUtils.dip2px(this,5), 0);
            itemSurveyLayout.setLayoutParams(paramsItem);
            itemSurveyLayout.setBackgroundColor(Color.parseColor("#00000000"));
            itemSurveyLayout.setOrientation(LinearLayout.VERTICAL);
            TextView question = new TextView(this);
            LinearLayout.LayoutParams paramsTextView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsTextView.setMargins(0, UiUtils.dip2px(this,10), 0, UiUtils.dip2px(this,10));
            question.setLayoutParams(paramsTextView);
            question.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.sp2px(this,5.2f));
            // Numbering starts from 1, so index 0 shows as "1." followed by sType.
            question.setText((i + 1) + "." +sContext.get("sType"));
            itemSurveyLayout.addView(question);
            final CheckBox checkBox=new CheckBox(this);
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip2px(this,5f));
            checkBox.setText(sContext.get("sText").toString());
            // The row index doubles as the view id, and both the initial fill and the listener use
            // it as the key in checboxList.
            checkBox.setId(i);
            // Only a result equal to "true" pre-ticks the box. Any non-null result still stores
            // the map in resultList; if every result is null and no box is toggled, submit sends
            // only the survey id.
            if (sContext.get("result")!=null){
                if (sContext.get("result").toString().equals("true")) {
                    checkBox.setChecked(true);
                    checboxList.put(""+checkBox.getId() ,sContext.get("sQuesionID").toString());
                }
                resultList.put(sSurveyID,checboxList);
            }
            // Keeps checboxList in step with the box: ticking adds the question id and unticking
            // removes the key. Either way the same map instance is put back under the survey id.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        checboxList.put(""+checkBox.getId() ,sContext.get("sQuesionID").toString());
                    }
                    else{
                        checboxList.remove(""+checkBox.getId());
                    }
                    resultList.put(sSurveyID,checboxList);
                }
            });
            itemSurveyLayout.addView(checkBox);
            llSurveyMain.addView(itemSurveyLayout);

        }

    }
    @OnClick({ R.id.more_btn})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.more_btn:
                submit();
                break;
        }
    }

    /**
     * Sends whatever resultList holds at the moment of the tap, including an empty tick map if
     * every box was cleared.
     */
    public void submit() {
        getmPresenter().insertsurveydetail((HashMap) resultList);
    }
    /**
     * The model string is not used; reaching this method is taken as a successful insert.
     */
    public void SuccessDate(String model) {
        AlertView.showAlert(context," 添加成功");
        finish();
    }
}
