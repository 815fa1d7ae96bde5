/*
 * Shows statistics for one survey task on two tabs, both showing the answer total in surveySum.
 * currId 1 shows llSurveyMain and asks selsurveychoeseandcount for counts per choice. Successshow
 * turns that data into one pie chart per single- or multiple-choice question. currId 2 shows
 * nlvHor and asks selSurveySumCount with tabType "all". initHorzion turns that data into a
 * ChartAdapter list of per-question rates plus a sumCount percentage. Both builders are public and
 * take the response as a HashMap; each one redraws its own container from scratch.
 */
package com.dortatra.artschool.mobile.ui.questionnaire.server;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.persent.questionnaire.SurveyDetailServerCountPresent;
import com.dortatra.artschool.mobile.ui.questionnaire.chart.MyBean;
import com.dortatra.artschool.mobile.ui.questionnaire.chart.NoScrollListView;
import com.dortatra.artschool.mobile.ui.questionnaire.chart.PieChartVieww;
import com.dortatra.artschool.mobile.ui.questionnaire.user.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SumSurveyStatisticsActivity extends BaseActivity<SurveyDetailServerCountPresent> {
    /**
     * Eleven colours, picked by a choice's position within its question. Index j % 11 wraps, so
     * the twelfth choice reuses the first colour.
     */
    int[] color = new int[]{Color.MAGENTA, Color.BLUE, Color.GRAY, Color.YELLOW, Color.CYAN, Color.GREEN, Color.LTGRAY, Color.rgb(255, 128, 0), Color.RED, Color.BLACK, Color.DKGRAY};
    String sSurveyID = "";
    /**
     * Read from the launch extras in initData and put into every request map that reLoad builds.
     */
    String sSurveytaskID = "";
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
    @BindView(R.id.survey_sum)
    TextView surveySum;
    @BindView(R.id.ll_survey_main)
    LinearLayout llSurveyMain;
    @BindView(R.id.unrevised_text)
    TextView unrevisedText;
    @BindView(R.id.unrevised_btn)
    LinearLayout unrevisedBtn;
    @BindView(R.id.revised_text)
    TextView revisedText;
    @BindView(R.id.revised_btn)
    LinearLayout revisedBtn;
    @BindView(R.id.nlv_hor)
    NoScrollListView nlvHor;
    @BindView(R.id.survey_count_name)
    TextView surveyCountName;
    @BindView(R.id.survey_count)
    TextView surveyCount;


    private List<MyBean> horList;
    private ChartAdapter mAdapter;

    /**
     * The selected tab: 1 is the pie-chart view, 2 is the rate list. clickEvent sets it before
     * calling reLoad.
     */
    int currId = 1;

    /**
     * The bundle must carry the "sSurveyID", "sSurveytaskID" and "sTitle" strings, because
     * initData reads them.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Router.newIntent(activity).to(SumSurveyStatisticsActivity.class).data(bundle).launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sum_survey_statistics;
    }

    @Override
    public SurveyDetailServerCountPresent newP() {
        return new SurveyDetailServerCountPresent();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // getExtras() returns null when the Intent has no extras, so this activity must be started
        // with a bundle, as launch does.
        sSurveyID = getIntent().getExtras().getString("sSurveyID");
        sSurveytaskID = getIntent().getExtras().getString("sSurveytaskID");
        String sTitle = getIntent().getExtras().getString("sTitle");
        initToolbar(sTitle);
        // The first load always uses tab 1, which matches the initial value of currId.
        reLoad(currId);
    }

    @OnClick({R.id.revised_btn, R.id.unrevised_btn})
    public void clickEvent(View view) {
        // The tapped tab's label turns colorPrimary and the other turns colorGray3. The tab is
        // then recorded in currId and its data is requested again.
        switch (view.getId()) {
            case R.id.revised_btn:
                unrevisedText.setTextColor(getResources().getColor(R.color.colorGray3));
                revisedText.setTextColor(getResources().getColor(R.color.colorPrimary));
                currId = 2;
                reLoad(currId);
                break;
            case R.id.unrevised_btn:
                unrevisedText.setTextColor(getResources().getColor(R.color.colorPrimary));
                revisedText.setTextColor(getResources().getColor(R.color.colorGray3));
                currId = 1;
                reLoad(currId);
                break;
        }
    }

    /**
     * Switches which container is visible before sending the request, so the right area is shown
     * while data loads. Any resid other than 1 or 2 builds the map but sends nothing.
     */
    public void reLoad(int resid) {
        HashMap<String, Object> resultList = new HashMap<>();
        resultList.put("sSurveytaskID", sSurveytaskID);
        switch (resid) {
            case 1:
                llSurveyMain.setVisibility(View.VISIBLE);
                nlvHor.setVisibility(View.GONE);
                getmPresenter().selsurveychoeseandcount(resultList);

                break;
            case 2:
                resultList.put("tabType", "all");
                llSurveyMain.setVisibility(View.GONE);
                nlvHor.setVisibility(View.VISIBLE);
                getmPresenter().selSurveySumCount(resultList);
                break;
        }
    }


    /**
     * Also makes the list visible and shows the sumCount fields that Successshow hides. A missing
     * surveyQuestionList gives an empty adapter. A question without sText or Ratesatisfactiond
     * keeps MyBean's defaults for that value.
     */
    public void initHorzion(HashMap<String, Object> model) {
        llSurveyMain.setVisibility(View.GONE);
        nlvHor.setVisibility(View.VISIBLE);

        surveyCountName.setVisibility(View.VISIBLE);
        surveyCount.setVisibility(View.VISIBLE);
        horList = new ArrayList<>();
        if (model.get("surveyResultCount") != null) {
            Log.e("aaasasas", model.toString());
            // Parsed as float, then truncated as in Successshow: "12.0" gives 12人.
            surveySum.setText((int) Float.parseFloat(model.get("surveyResultCount").toString()) + "人");
        }
        if (model.get("sumCount") != null) {
            // sumCount is shown as received, so "85.5" is displayed as "85.5%".
            surveyCount.setText(model.get("sumCount").toString() + "%");
        }
        if (model.get("surveyQuestionList") != null) {

            final List<Object> listyQuestion = (List<Object>) model.get("surveyQuestionList");

            for (int i = 0; i < listyQuestion.size(); i++) {
                MyBean bean = new MyBean();
                Map<String, Object> horzion = (Map<String, Object>) listyQuestion.get(i);

                if (horzion.get("sText") != null) {
                    String sText = horzion.get("sText").toString();
                    bean.setName(sText);
                }

                if (horzion.get("Ratesatisfactiond") != null) {
                    // The rate string is parsed as a float, so "0.75" is stored as 0.75f.
                    float Ratesatisfactiond = Float.parseFloat(horzion.get("Ratesatisfactiond").toString());
                    bean.setNumber(Ratesatisfactiond);
                }


                horList.add(bean);
            }
        }
        // A new adapter is built on every call, which replaces the previous rows instead of adding
        // to them.
        mAdapter = new ChartAdapter(this, horList);
        nlvHor.setAdapter(mAdapter);
    }

    /**
     * Fills the chart tab with one block per qualifying question, replacing llSurveyMain's earlier
     * content.
     */
    public void Successshow(HashMap<String, Object> model) {
        // Clearing first keeps a repeated load from stacking a second set of charts under the
        // first.
        llSurveyMain.removeAllViews();
        surveyCountName.setVisibility(View.GONE);
        surveyCount.setVisibility(View.GONE);
        if (model.get("surveyResultCount") != null) {
            Log.e("ccc", model.toString());
            surveySum.setText((int) Float.parseFloat(model.get("surveyResultCount").toString()) + "人");
        }
        // surveyQuestionList is read with no null check, so the response must contain it.
        final List<Object> listyQuestion = (List<Object>) model.get("surveyQuestionList");
        Log.e("ccc8", model.toString());

        for (int i = 0; i < listyQuestion.size(); i++) {
            Map<String, Object> resul = (Map<String, Object>) listyQuestion.get(i);
            // The question number comes from i, which counts every question, so filtered ones
            // leave gaps. If question 2 is skipped, the blocks are titled "1." and "3.".
            if (resul.get("sType").toString().equals("单选") || resul.get("sType").toString().equals("多选")) {//只显示单选和多选

                final LinearLayout itemSurveyLayout = new LinearLayout(this);
                itemSurveyLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                LinearLayout.LayoutParams paramsItem = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsItem.setMargins(0, UiUtils.dip2px(this, 10), 0, 0);
                itemSurveyLayout.setPadding(UiUtils.dip2px(this, 5), 0, UiUtils.dip2px(this, 5), 0);

                itemSurveyLayout.setLayoutParams(paramsItem);
                // This call replaces the white background set above, so the block ends up
                // transparent.
                itemSurveyLayout.setBackgroundColor(Color.parseColor("#00000000"));
                itemSurveyLayout.setOrientation(LinearLayout.VERTICAL);

                //标题
                final TextView question = new TextView(this);
                LinearLayout.LayoutParams paramsTextView = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsTextView.setMargins(0, UiUtils.dip2px(this, 10), 0, UiUtils.dip2px(this, 10));
                question.setLayoutParams(paramsTextView);
                question.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.sp2px(this, 5.2f));
                // Produces, for example, "3." + sText + "(" + sType + ")", using the raw map
                // values.
                question.setText((i + 1) + "." + resul.get("sText") + "(" + resul.get("sType") + ")");
                itemSurveyLayout.addView(question);

                //饼图
                PieChartVieww pieChart = new PieChartVieww(this);
                pieChart.setTextSize(13);
                pieChart.setPieChartCircleRadius(100);
                pieChart.setPadding(0, 0, 20, 40);
                // Each chart's view id is the question's index in the list.
                pieChart.setId(i);
                LinearLayout.LayoutParams linearParamspieChart = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // A fixed height of 400 px replaces the WRAP_CONTENT height given just above.
                linearParamspieChart.height = 400;
                pieChart.setLayoutParams(linearParamspieChart);


                // surveyChoeseList is cast without a null check, so every question of a charted
                // type must contain it.
                List<Object> surveyChoeseList = (List<Object>) resul.get("surveyChoeseList");
                List<PieChartVieww.PieceDataHolder> pieceDataHolder = new ArrayList<PieChartVieww.PieceDataHolder>();
                for (int j = 0; j < surveyChoeseList.size(); j++) {
                    Map<String, Object> surveyChoes = (Map<String, Object>) surveyChoeseList.get(j);
                    String sChoeseText = surveyChoes.get("sChoeseText").toString();
                    // count arrives as "3" or, read from a JSON number, "3.0". Zero counts get no
                    // slice, but j still advances, so each choice keeps the colour of its position.
                    int count = (int) Float.parseFloat(surveyChoes.get("count").toString());
                    if (count != 0) {
                        // colours repeat when there are more choices than colours
                        pieceDataHolder.add(new PieChartVieww.PieceDataHolder(count, color[j % color.length], sChoeseText + "(" + count + ")"));

                    }
                }

                // If every count is zero, the chart receives an empty list.
                pieChart.setData(pieceDataHolder);
                itemSurveyLayout.addView(pieChart);
                llSurveyMain.addView(itemSurveyLayout);

            }
        }
    }


    /**
     * Sets the header text and makes the back button close this screen.
     */
    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener((v) -> {
            this.finish();
        });
    }
}
