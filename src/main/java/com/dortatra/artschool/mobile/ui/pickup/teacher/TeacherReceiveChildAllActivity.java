/*
 * Shows pickup check-in statistics for the signed-in teacher's class. initData sends the class id
 * to the presenter, and the reply comes back through showSuccess or showError. showSuccess reads
 * receive, noReceive, attendance, class_name and aprrovalcount from the response map. It uses them
 * to fill a two-slice pie chart and several text views.
 */
package com.dortatra.artschool.mobile.ui.pickup.teacher;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.utils.DateUtils;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.persent.pickup.TeacherAllPresent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * @description 教师查看接送子列表--todo-统计
 */
public class TeacherReceiveChildAllActivity extends BaseActivity<TeacherAllPresent> {

    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.more_btn)
    LinearLayout moreBtn;
    @BindView(R.id.circle_progress_bar)
    PieChart pieChart;
    @BindView(R.id.time1_tv)
    TextView time1Tv;
    @BindView(R.id.Attendance1_tv)
    TextView Attendance1Tv;
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.actual)
    TextView actual;
    @BindView(R.id.noactual)
    TextView noactual;
    @BindView(R.id.leave)
    TextView leave;


    /**
     * Sets the header text and makes the back button close this screen.
     */
    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> TeacherReceiveChildAllActivity.this.finish());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("签到统计");
        // Only classId is sent. The answer arrives later through showSuccess or showError, not as
        // a return value.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("classId",getUserInfo().getClassId());
        getmPresenter().queryChildReceiveByClassIds(map);
    }

    /**
     * 使用java正则表达式去掉多余的.与0
     */
    public static String subZeroAndDot(String s) {
        // Trims only strings that contain a dot after the first character, so "100" keeps its
        // zeros and ".5" is left unchanged. For example, "12.500" becomes "12.5", and "3.0"
        // becomes "3." and then "3".
        if (s.indexOf(".") > 0) {
            // The pattern is anchored at the end, so even with the lazy quantifier the match takes
            // the whole trailing run of zeros, starting from the first zero of that run.
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    @Override
    public TeacherAllPresent newP() {
        return new TeacherAllPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_leave_teacher_receive;
    }

    /**
     * 返回数据源
     */
    public void showSuccess(AppSchoolResult<HashMap<String, Object>> data) {
        // Any code other than "0" leaves the screen unchanged. The body keys are read without
        // checks, so a missing key throws a NullPointerException.
        if (data.getCode().equals("0")) {
            HashMap<String, Object> body = data.getData();

            // Labels pair with entries by x-index: 0 is the expected count (应到) and 1 is the
            // actual count (实到).
            ArrayList<String> names = new ArrayList<>();
            names.add("应到");
            names.add("实到");

            //标题值与数值对应显示
            ArrayList<Entry> sizes = new ArrayList<>();
            // The expected count is receive plus noReceive, each trimmed of a trailing ".0" so
            // parseInt accepts it. For example, 18.0 and 2.0 give 20. A fractional value such as
            // 2.5 makes parseInt throw.
            sizes.add(new Entry(Integer.parseInt(subZeroAndDot("" + body.get("receive"))) +
                    Integer.parseInt(subZeroAndDot("" + body.get("noReceive"))), 0));
            // The actual slice truncates receive toward zero through a float, so "18.0" becomes
            // 18.
            sizes.add(new Entry((int) Float.parseFloat("" + body.get("receive").toString()), 1));

            //不同区域显示的不同颜色
            ArrayList<Integer> colors = new ArrayList<>();
            colors.add(Color.parseColor("#29aafd"));
            colors.add(Color.parseColor("#ffcd46"));
            colors.add(Color.parseColor("#ffd974"));

            PieDataSet pieDataSet = new PieDataSet(sizes, "");
            pieDataSet.setColors(colors);
            pieDataSet.setValueTextSize(6);
            pieDataSet.setValueTextColor(Color.WHITE);

            PieData pieData = new PieData(names, pieDataSet);


            // With the transparent circle and the hole radius both at zero, the chart draws as a
            // solid pie even though the hole is enabled. Centre text drawing is turned off.
            pieChart.setTransparentCircleRadius(0); //半径
            pieChart.setDrawHoleEnabled(true);
            pieChart.setHoleRadius(0); //中心空心的全局
            pieChart.setDescription("");
            pieChart.setDrawCenterText(false);
            pieChart.setCenterText("traffic graph");
            pieChart.setRotationEnabled(false);
            pieChart.setData(pieData);
            pieChart.getLegend().setEnabled(false);//隐藏说明
            pieChart.animateXY(1000, 1000);
            // Shows the absent (noReceive) count truncated to an integer. The attendance value is
            // shown exactly as the server sent it.
            time1Tv.setText("" + (int) Float.parseFloat(body.get("noReceive").toString()));//应到差说
            Attendance1Tv.setText("" + body.get("attendance").toString());//出勤率

            day.setText(body.get("class_name").toString() + " " + DateUtils.format(new Date()) +
                    " 当天情况");

            // Repeats the expected total from the first slice, so receive 18 and noReceive 2
            // display "20".
            actual.setText("" + (Integer.parseInt(subZeroAndDot("" + body.get("receive"))) +
                    Integer.parseInt(subZeroAndDot("" + body.get("noReceive")))));//应到
            noactual.setText(subZeroAndDot("" + body.get("receive")));//实到
            leave.setText(subZeroAndDot("" + body.get("aprrovalcount")));//请假

        }
    }

    /**
     * 显示错误异常
     */
    public void showError(NetError error) {

        // A null error, or a type outside these four, shows no alert.
        if (error != null) {
            switch (error.getType()) {
                case NetError.ParseError:
                    AlertView.showAlert(context, "数据解析异常！");
                    break;
                case NetError.NoConnectError:
                    AlertView.showAlert(context, "网络无连接！");
                    break;
                case NetError.NoDataError:
                    AlertView.showAlert(context, "查询失败！");
                    break;
                case NetError.OtherError:
                    AlertView.showAlert(context, "服务器繁忙！");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens this screen with an empty bundle, since it reads no extras.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(TeacherReceiveChildAllActivity.class)
                .data(new Bundle())
                .launch();
    }

}
