/*
 * Builds a questionnaire screen at runtime. initData reads the survey, task, answer-sheet and user
 * IDs from the launching intent, seeds resultList with the logged-in user's details and asks the
 * presenter to load the survey. Successshow renders the loaded data by adding one block per
 * question to llSurveyMain, and records each answer, keyed by question ID, in the shared result
 * map as the user interacts. submitResultBind then appends name, phone and suggestion fields and a
 * confirm button, which validates, asks for confirmation and passes resultList, flattened to a
 * string, to the presenter's save call. The IsClient extra, through isClick, decides whether the
 * inputs are editable and whether the button is shown.
 */
package com.dortatra.artschool.mobile.ui.questionnaire.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.router.Router;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.utils.BarUtils;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.DialogAlert;
import com.dortatra.artschool.mobile.persent.questionnaire.QuestionnaireParticularsPresent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QuestionnaireParticularsActivity extends BaseActivity<QuestionnaireParticularsPresent> {

    @BindView(R.id.status_bar)
    LinearLayout statusBar;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.scontext)
    TextView scontext;
    @BindView(R.id.more_icon)
    ImageView moreIcon;
    @BindView(R.id.more_btn)
    LinearLayout moreBtn;
    @BindView(R.id.titleBg)
    LinearLayout titleBg;
    @BindView(R.id.titleBar)
    LinearLayout titleBar;
    @BindView(R.id.ll_survey_main)
    LinearLayout llSurveyMain;
    private String sReadStatus;
    @Override
    public int getLayoutId() {
        // This layout supplies the status bar, title bar and ll_survey_main views; all question
        // widgets are added to ll_survey_main in code.
        return R.layout.activity_questionnaire_particulars;
    }

    @Override
    public QuestionnaireParticularsPresent newP() {
        return new QuestionnaireParticularsPresent();
    }

    @SuppressLint("UseSparseArrays")
    HashMap<String, Object> result = new HashMap<>();
    /**
     * Holds the submission payload: survey, task and user fields from initData, sNote by role,
     * then suggestion, name, phone, result and user_type when the confirm button is pressed.
     */
    HashMap<String, Object> resultList = new HashMap<>();
    /**
     * Holds the IsClient extra, where "no" makes the form read-only and hides the button. It is
     * reassigned in initData and again in submitResultBind, and becomes null if the extra is
     * absent.
     */
    String IsClient = "no";

    @Override
    public void initData(Bundle savedInstanceState) {
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // launched with a bundle or it throws here.
        String sSurveyID = this.getIntent().getExtras().getString("sSurveyID");//问卷ID
        String sSurveytaskID = this.getIntent().getExtras().getString("sSurveytaskID");//问卷任务ID
        sReadStatus = this.getIntent().getExtras().getString("sReadStatus");//只读状态
        String sResultID = this.getIntent().getExtras().getString("sResultID");//答卷ID
        //答卷用户ID
        String sUserID = this.getIntent().getExtras().getString("sUserID");
        IsClient = this.getIntent().getExtras().getString("IsClient");
        // A missing IsClient extra leaves isClick at its default of true, and any value other than
        // "no" also enables input.
        if(IsClient!=null){
            if(IsClient.equals("no")){
                isClick=false;
            }else{
                isClick=true;
            }
        }
        resultList.put("sSurveyID", sSurveyID);
        resultList.put("sSurveytaskID", sSurveytaskID);
        // The identity fields come from the logged-in user. The sUserID extra goes only into the
        // load request below.
        resultList.put("sUserID", this.getUserInfo().getUserId());
        resultList.put("sUserName", this.getUserInfo().getUsername());
        resultList.put("sUserPhone", this.getUserInfo().getMobile());
        // A present sResultID refers to an existing answer sheet, so it is carried into both the
        // payload and the load request.
        if (sResultID != null) {
            resultList.put("sResultID", sResultID);
        }
        String sTitle = this.getIntent().getExtras().getString("sTitle");
        initToolbar(sTitle);
        // Builds the load request. sSurveytaskID is always put, even when null; the other IDs are
        // added only when present.
        HashMap<String, Object> hashMap = new HashMap<>();
        Log.e("sSurveytaskID",sSurveytaskID);
        hashMap.put("sSurveytaskID", sSurveytaskID);
        if (sResultID != null) {
            hashMap.put("sResultID", sResultID);
        }
        if (sSurveyID != null) {
            hashMap.put("sSurveyID", sSurveyID);
        }
        if (sUserID != null) {
            hashMap.put("sUserID", sUserID);
        }

        // This only starts the load. No question views exist until Successshow runs with the
        // survey data.
        getmPresenter().queryFirstSeeSurvey(hashMap);
    }

    public void showError(String model) {
        AlertView.showAlert(context, model);
    }

    public void initToolbar(String mTitle) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> finish());
        statusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BarUtils.getStatusBarHeight(context)));
    }

    /**
     * Handles a successful save. The result code -1 equals Activity.RESULT_OK, so the caller
     * receives success with an empty "info" extra and the screen closes.
     */
    public void SuccessDate(String model) {
        AlertView.showAlert(context, " 添加成功");
        Intent intent = new Intent();
        intent.putExtra("info", "");
        setResult(-1, intent);
        finish();
    }

    /**
     * Returns the first index from 0 to questionNum-1 that is absent as a key, or -1 when every
     * index is present. Keys are looked up as boxed Integers, so with questionNum 3 and keys 0 and
     * 2 the result is 1.
     */
    protected int checkSelectedAll(int questionNum, Map<String, Object> resultMap) {
        for (int i = 0; i < questionNum; i++) {
            if (!resultMap.containsKey(i)) return i;
        }

        return -1;
    }

    /**
     * Set to the number of questions in Successshow.
     */
    int shuju = 0;
    /**
     * Holds the enabled state for every input. It must be settled in initData before Successshow
     * runs, because it is applied only when each widget is created.
     */
    public Boolean isClick = true;

    public void Successshow(HashMap<String, Object> model) {
        // The model must hold "surveyquestiondata", a list of question maps with sText, sType and
        // sQuesionID plus surveylist for choice types, and "surveytitle" with sContext. If
        // surveytitle is missing, the next line throws.
        List<Map<String, Object>> surveylistsss = (List<Map<String, Object>>) model.get("surveyquestiondata");
        Map<String, Object> surveytitle = (Map<String, Object>) model.get("surveytitle");
        scontext.setText("    "+(String) surveytitle.get("sContext"));
        shuju = surveylistsss.size();
        // Each question becomes one vertical block holding a numbered label followed by its input
        // widgets.
        for (int i = 0; i < surveylistsss.size(); i++) {//surveylistsss问卷问题说明
            //创建 LinearLayout 竖直的那一个
            LinearLayout itemSurveyLayout = new LinearLayout(QuestionnaireParticularsActivity.this);
            itemSurveyLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            LinearLayout.LayoutParams paramsItem = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsItem.setMargins(0, UiUtils.dip2px(QuestionnaireParticularsActivity.this,10), 0, 0);
            itemSurveyLayout.setPadding(UiUtils.dip2px(QuestionnaireParticularsActivity.this,5), 0, UiUtils.dip2px(QuestionnaireParticularsActivity.this,5), 0);
            itemSurveyLayout.setLayoutParams(paramsItem);
            itemSurveyLayout.setBackgroundColor(Color.parseColor("#00000000"));
            itemSurveyLayout.setOrientation(LinearLayout.VERTICAL);

            //添加一个textView
            TextView question = new TextView(QuestionnaireParticularsActivity.this);
            LinearLayout.LayoutParams paramsTextView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsTextView.setMargins(0, UiUtils.dip2px(QuestionnaireParticularsActivity.this,10), 0, UiUtils.dip2px(QuestionnaireParticularsActivity.this,10));
            question.setLayoutParams(paramsTextView);
            question.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.sp2px(QuestionnaireParticularsActivity.this,5.2f));
            // The displayed number is the index plus one, so index 0 shows as "1." followed by
            // sText.
            question.setText((i + 1) + "." + surveylistsss.get(i).get("sText"));
            itemSurveyLayout.addView(question);

            //类型 ：单选、多选、问答
            if (surveylistsss.get(i).get("sType").equals("单选")) {
                String sQuesionID = surveylistsss.get(i).get("sQuesionID").toString();
                FlowRadioGroup group = new FlowRadioGroup(this);
                LinearLayout.LayoutParams paramsGroup = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsGroup.setMargins(UiUtils.dip2px(QuestionnaireParticularsActivity.this,7), 0, 0, 0);
                group.setLayoutParams(paramsGroup);
                group.setOrientation(FlowRadioGroup.HORIZONTAL);
                List<Map<String, Object>> surveylist = (List<Map<String, Object>>) surveylistsss.get(i).get("surveylist");
                // A single-choice question without a surveylist gets an empty group.
                if (surveylist != null) {
                    for (int j = 0; j < surveylist.size(); j++) {
                        RadioButton radio = new RadioButton(this);
                        radio.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip2px(QuestionnaireParticularsActivity.this,5));
                        //填写默认的值

                        radio.setText(surveylist.get(j).get("sChoeseText").toString());
                        // The radio is checked before any click, so a preloaded choice is written
                        // into result here.
                        if (surveylist.get(j).get("result") != null) {
                            String results = surveylist.get(j).get("result").toString();
                            if (results.equals("true")) {
                                radio.setChecked(true);
                                List<Map<String,Object>> surveylists=new ArrayList<Map<String, Object>>();
                                Map<String,Object> dd=new HashMap<String, Object>();
                                dd.put("checkvaluesids",surveylist.get(j).get("sChoeseID").toString());
                                surveylists.add(dd);
                                result.put(sQuesionID,surveylists);
                            }
                        }
                        // A disabled radio still shows its preloaded checked state.
                        radio.setEnabled(isClick);
                        // On each click the answer list is rebuilt by matching the radio's label
                        // against every choice text. Clicking a label stores a one-entry list with
                        // that choice's ID, and if two choices share the same text, both IDs are
                        // stored.
                        radio.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<Map<String,Object>> surveylists=new ArrayList<Map<String, Object>>();
                                for(int k=0;k<surveylist.size();k++){
                                    if((surveylist.get(k).get("sChoeseText").toString()).equals(radio.getText().toString())){
                                        Map<String,Object> dd=new HashMap<String, Object>();
                                        dd.put("checkvaluesids",surveylist.get(k).get("sChoeseID").toString());
                                        surveylists.add( dd);
                                    }
                                }
                                result.put(sQuesionID,surveylists);//单选保存方法
                            }
                        });
                        group.addView(radio);
                    }
                }
                itemSurveyLayout.addView(group);
            } else if (surveylistsss.get(i).get("sType").equals("多选")) {
                String sQuesionID = surveylistsss.get(i).get("sQuesionID").toString();
                // Holds the labels of this question's checked boxes, each stored as both key and
                // value. Only this question's listeners share it.
                Map<String, String> checboxList = new HashMap<String, String>();
                List<Map<String, Object>> surveylist = (List<Map<String, Object>>) surveylistsss.get(i).get("surveylist");
                // A multiple-choice question must carry a surveylist. Unlike the single-choice
                // branch, there is no null check here.
                for (int j = 0; j < surveylist.size(); j++) {
                    CheckBox checkBox = new CheckBox(this);
                    checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip2px(QuestionnaireParticularsActivity.this,5));
                    //填写默认的值
                    checkBox.setText(surveylist.get(j).get("sChoeseText").toString());
                    // setChecked runs before the listener is attached, so preloaded boxes are put
                    // into checboxList and result here.
                    if (surveylist.get(j).get("result") != null) {
                        String results = surveylist.get(j).get("result").toString();
                        if (results.equals("true")) {
                            checkBox.setChecked(true);
                            checboxList.put(checkBox.getText().toString(), checkBox.getText().toString());
                            result.put(sQuesionID, transMapToString(checboxList, surveylist));
                        }
                    }
                    checkBox.setEnabled(isClick);
                    // Each change derives the full ID list again from checboxList, so the stored
                    // order follows HashMap iteration rather than display order. Unchecking the
                    // last box stores an empty list; it does not remove the key.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) { // 将选中的加入到列表中
                                checboxList.put(checkBox.getText().toString(), checkBox.getText().toString());
                            } else { // 将取消选中的剔除从列表中
                                checboxList.remove(checkBox.getText().toString());
                            }
                            // 保存方法，将checboxList保存起来即可
                           result.put(sQuesionID,transMapToString(checboxList,surveylist));
                        }
                    });
                    itemSurveyLayout.addView(checkBox);
                }
            } else if (surveylistsss.get(i).get("sType").equals("问答题")) {
                String sQuesionID = surveylistsss.get(i).get("sQuesionID").toString();
                EditText editText = new EditText(this);
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip2px(QuestionnaireParticularsActivity.this,5));
                // Every edit replaces this question's answer with the current full text.
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        putTextAnswer(sQuesionID, s.toString());
                    }
                });
                //填写默认的值
                if (surveylistsss.get(i).get("result") != null) {
                    editText.setText(surveylistsss.get(i).get("result").toString());
                }
                editText.setEnabled(isClick);
                // The typed text reaches result whenever it changes and when the field loses focus.
                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            putTextAnswer(sQuesionID, editText.getText().toString());
                        }
                    }
                });
                itemSurveyLayout.addView(editText);
            }
            llSurveyMain.addView(itemSurveyLayout);
        }
        // Runs after the loop, so the user fields and the confirm button sit below all the
        // questions.
        submitResultBind(model);
    }

    /**
     * Stores the text as a single {inputvalss: text} entry. An empty string is stored too, so
     * clearing a field keeps the key.
     */
    private void putTextAnswer(String sQuesionID, String text) {
        List<Map<String, Object>> surveylists = new ArrayList<Map<String, Object>>();
        Map<String, Object> dd = new HashMap<String, Object>();
        dd.put("inputvalss", text);
        surveylists.add(dd);
        result.put(sQuesionID, surveylists);//填空的值
    }

    /**
     * Delegates the check to Kits.Empty.check with a mobile-number pattern built from one
     * alternative per number prefix.
     */
    public static boolean checkCellphone(String cellphone) {
        String regex = "^134[0-8]\\d{7}$|^13[^4]\\d{8}$|^14[5-9]\\d{8}$|^15[^4]\\d{8}$|^16[6]\\d{8}$|^17[0-8]\\d{8}$|^18[\\d]{9}$|^19[8,9]\\d{8}$";
        return Kits.Empty.check(cellphone, regex);
    }

    private TextView tvSubmit;
    /**
     * Adds name, phone and suggestion fields plus the confirm button. Name and phone start from
     * the logged-in user and are replaced by the model's "resultinfo" when it is present.
     */
    private void submitResultBind(HashMap<String, Object> model) {
        TextView question = new TextView(QuestionnaireParticularsActivity.this);
        LinearLayout.LayoutParams paramsTextView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsTextView.setMargins(0, UiUtils.dip2px(QuestionnaireParticularsActivity.this,10), 0, UiUtils.dip2px(QuestionnaireParticularsActivity.this,10));
        question.setLayoutParams(paramsTextView);
        question.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.sp2px(QuestionnaireParticularsActivity.this,5.2f));
        question.setText("用户姓名：");

        TextView question2 = new TextView(QuestionnaireParticularsActivity.this);
        paramsTextView.setMargins(0, UiUtils.dip2px(QuestionnaireParticularsActivity.this,10), 0, UiUtils.dip2px(QuestionnaireParticularsActivity.this,10));
        question2.setLayoutParams(paramsTextView);
        question2.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.sp2px(QuestionnaireParticularsActivity.this,5.2f));
        question2.setText("用户号码：");
        final EditText dwmc = new EditText(this);
        final EditText dwdh = new EditText(this);
        question2.setInputType(InputType.TYPE_CLASS_PHONE);
        // The role sets sNote: "家长" gives "0" and "老师" gives "1". Any other role leaves sNote
        // unset, and a null role throws.
        if (this.getUserInfo().getRole().equals("家长")){
            resultList.put("sNote", "0");
        }
        if (this.getUserInfo().getRole().equals("老师")){
            resultList.put("sNote", "1");
        }
        dwmc.setText(this.getUserInfo().getUsername());
        dwdh.setText(this.getUserInfo().getMobile());
        final EditText yijian = new EditText(this);
        //添加到竖着的Layout里
        LinearLayout itemSurveyLayout = new LinearLayout(QuestionnaireParticularsActivity.this);
        itemSurveyLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        LinearLayout.LayoutParams paramsItem = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsItem.setMargins(0, UiUtils.dip2px(QuestionnaireParticularsActivity.this,10), 0, 0);
        itemSurveyLayout.setPadding(UiUtils.dip2px(QuestionnaireParticularsActivity.this,5), 0, UiUtils.dip2px(QuestionnaireParticularsActivity.this,5), 0);
        itemSurveyLayout.setLayoutParams(paramsItem);
        itemSurveyLayout.setBackgroundColor(Color.parseColor("#00000000"));
        itemSurveyLayout.setOrientation(LinearLayout.VERTICAL);
        itemSurveyLayout.addView(question);
        dwmc.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip2px(QuestionnaireParticularsActivity.this,5));
        itemSurveyLayout.addView(dwmc);
        llSurveyMain.addView(itemSurveyLayout);

        LinearLayout itemSurveyLayout2 = new LinearLayout(QuestionnaireParticularsActivity.this);
        itemSurveyLayout2.setBackgroundColor(Color.parseColor("#FFFFFF"));
        paramsItem.setMargins(0, UiUtils.dip2px(QuestionnaireParticularsActivity.this,10), 0, 0);
        itemSurveyLayout2.setPadding(UiUtils.dip2px(QuestionnaireParticularsActivity.this,5), 0, UiUtils.dip2px(QuestionnaireParticularsActivity.this,5), 0);
        itemSurveyLayout2.setLayoutParams(paramsItem);
        itemSurveyLayout2.setBackgroundColor(Color.parseColor("#00000000"));
        itemSurveyLayout2.setOrientation(LinearLayout.VERTICAL);
        itemSurveyLayout.addView(question2);
        dwdh.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip2px(QuestionnaireParticularsActivity.this,5));
        dwdh.setInputType(InputType.TYPE_CLASS_PHONE);
        itemSurveyLayout2.addView(dwdh);
        llSurveyMain.addView(itemSurveyLayout2);

        LinearLayout itemSurveyLayout3 = new LinearLayout(QuestionnaireParticularsActivity.this);
        itemSurveyLayout3.setBackgroundColor(Color.parseColor("#FFFFFF"));
        LinearLayout.LayoutParams paramsItem3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsItem3.setMargins(0, UiUtils.dip2px(QuestionnaireParticularsActivity.this,10), 0, 0);
        itemSurveyLayout3.setPadding(UiUtils.dip2px(QuestionnaireParticularsActivity.this,5), 0, UiUtils.dip2px(QuestionnaireParticularsActivity.this,5), 0);
        itemSurveyLayout3.setLayoutParams(paramsItem);
        itemSurveyLayout3.setBackgroundColor(Color.parseColor("#00000000"));
        itemSurveyLayout3.setOrientation(LinearLayout.VERTICAL);

        //添加一个textView
        TextView question3 = new TextView(QuestionnaireParticularsActivity.this);
        LinearLayout.LayoutParams paramsTextView3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsTextView3.setMargins(0, UiUtils.dip2px(QuestionnaireParticularsActivity.this,10), 0, UiUtils.dip2px(QuestionnaireParticularsActivity.this,10));
        question3.setLayoutParams(paramsTextView);
        question3.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.sp2px(QuestionnaireParticularsActivity.this,5.2f));
        question3.setText("您对我们学校有何建议与意见？");
        itemSurveyLayout3.addView(question3);
        // When resultinfo exists, each of sUserName, sUserPhone and sSuggestion must be non-null,
        // or toString throws.
        if(model.get("resultinfo")!=null){
            Map<String, Object> resultinfo = ( Map<String, Object> ) model.get("resultinfo");
            dwmc.setText(resultinfo.get("sUserName").toString());
            dwdh.setText(resultinfo.get("sUserPhone").toString());
            yijian.setText( resultinfo.get("sSuggestion").toString());
        }
        yijian.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip2px(QuestionnaireParticularsActivity.this,5));
        // In read-only mode all three user fields are disabled together with the question widgets.
        dwmc.setEnabled(isClick);
        dwdh.setEnabled(isClick);
        yijian.setEnabled(isClick);
        itemSurveyLayout3.addView(yijian);
        llSurveyMain.addView(itemSurveyLayout3);

        tvSubmit = new TextView(this);
        // The button is full width and 50dp tall, placed 10dp below the suggestion block.
        LinearLayout.LayoutParams paramsTvSubmit = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dip2px(QuestionnaireParticularsActivity.this,50));
        paramsTvSubmit.setMargins(0, UiUtils.dip2px(QuestionnaireParticularsActivity.this,10), 0, 0);
        tvSubmit.setText("确定");
        tvSubmit.setTextColor(Color.parseColor("#02A0F2"));
        tvSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.sp2px(QuestionnaireParticularsActivity.this,6.2f));
        tvSubmit.setGravity(Gravity.CENTER);
        // The leading AA is the alpha byte, so the button background is partly transparent white.
        tvSubmit.setBackgroundColor(Color.parseColor("#AAFFFFFF"));
        tvSubmit.setLayoutParams(paramsTvSubmit);
        llSurveyMain.addView(tvSubmit);
        // With a null extra, the button is still added but gets no click listener and keeps its
        // default visibility.
        IsClient = this.getIntent().getExtras().getString("IsClient");
        if(IsClient !=null){
            // INVISIBLE hides the button but keeps its space in the layout.
            if(IsClient.equals("no")){
                //没有这个按钮
                tvSubmit.setVisibility(View.INVISIBLE);
            }else{
                tvSubmit.setVisibility(View.VISIBLE);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //验证
                        //对这一条数据 进行检验
                        resultList.put("sSuggestion", yijian.getText().toString());
                        // The checks run in order: phone, then name, then suggestion. Only the
                        // first empty field is reported, and nothing is sent.
                        if (dwdh.getText().toString().equals("")) {
                            AlertView.showAlert(QuestionnaireParticularsActivity.this.context, "请输入正确的号码！");
                        } else if (dwmc.getText().toString().equals("")) {
                            AlertView.showAlert(QuestionnaireParticularsActivity.this.context, "请输入姓名！");
                        } else if (yijian.getText().toString().equals("")) {
                            AlertView.showAlert(QuestionnaireParticularsActivity.this.context, "请填写意见或建议！");
                        } else {
                            resultList.put("sUserPhone", dwdh.getText().toString() + "s");
                            resultList.put("sUserName", dwmc.getText().toString());
                            resultList.put("result", result);
                            resultList.put("sUserID", getUserInfo().getUserId()+"s");
                            resultList.put("user_type", getUserInfo().getRole());
                            HashMap<String, Object> hashMap = new HashMap<String, Object>();
                            hashMap.put("resultlist", resultList);
                            DialogAlert dialogAlert = new DialogAlert(QuestionnaireParticularsActivity.this.context, 1);
                            dialogAlert.setMsg("提交后无法更改，您是否确定提交问卷？");
                            dialogAlert.setTitle("温馨提示！");
                            dialogAlert.setSubmitText("确定");
                            dialogAlert.setCancelText("取消");
                            // Nothing is sent until the dialog's submit is clicked; cancel only
                            // closes the dialog, leaving resultList as filled.
                            dialogAlert.show();
                            dialogAlert.setOnDialogAlertClickListener(new DialogAlert.OnDialogAlertClickListener() {
                                @Override
                                public void onSubmitClick(DialogAlert d) {
                                    // The payload goes out through the one-argument
                                    // transMapToString. Each entry becomes key:value, and the
                                    // nested result map appears as its own toString text.
                                    getmPresenter().savesurveycustermer(transMapToString(resultList));

                                    d.dismiss();
                                }

                                @Override
                                public void onCancelClick(DialogAlert d) {
                                    //点击了取消

                                    d.dismiss();
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    // Map转String
    public static String transMapToString(Map map){
        // Joins the entries as key:value separated by commas, with no trailing comma. A null value
        // becomes empty text, so {a=1, b=null} gives "a:1,b:" in the map's iteration order, while
        // a null key throws.
        java.util.Map.Entry entry;
        StringBuffer sb = new StringBuffer();
        for(Iterator iterator = map.entrySet().iterator(); iterator.hasNext();)
        {
            entry = (java.util.Map.Entry)iterator.next();
            sb.append(entry.getKey().toString()).append( ":" ).append(null == entry.getValue() ? "" :
                    entry.getValue().toString()).append (iterator.hasNext() ? "," : "");
        }

        return sb.toString();
    }

    // 按选项文本把 Map 的 values 转为选项ID列表
    public static List<Map<String, Object>> transMapToString(Map map,List<Map<String, Object>> surveylist) {
        // For each value, adds a checkvaluesids entry for every choice whose text equals it, so
        // the checked labels "Red" and "Blue" give those two choices' IDs. A value that matches no
        // choice adds nothing, and an empty map gives an empty list.
        java.util.Map.Entry entry;
        StringBuffer sb = new StringBuffer();
        List<Map<String,Object>> surveylists=new ArrayList<Map<String, Object>>();
        for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
            entry = (java.util.Map.Entry) iterator.next();
            entry.getValue().toString();
            for(int k=0;k<surveylist.size();k++){
                if((surveylist.get(k).get("sChoeseText").toString()).equals(entry.getValue().toString())){
                    Map<String,Object> dd=new HashMap<String, Object>();
                    dd.put("checkvaluesids",surveylist.get(k).get("sChoeseID").toString());
                    surveylists.add( dd);
                }
            }
        }

        return surveylists;
    }

    /**
     * The bundle becomes the intent extras that initData reads, so it must contain sSurveytaskID
     * and the other keys that initData expects.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Router.newIntent(activity).to(QuestionnaireParticularsActivity.class).data(bundle).launch();
    }
}
