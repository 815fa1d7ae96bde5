/*
 * Shows one attendance summary. initData asks LeavePreviewPresent for the summary with a map
 * holding page 1. showSuccess then draws a two-slice pie chart and fills the date, attendance and
 * count text views from the returned HistorycallInquiryEntity. Failures arrive through showError,
 * which shows an alert for each of four error types.
 */
package com.dortatra.artschool.mobile.ui.leave;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.entity.leave.HistorycallInquiryEntity;
import com.dortatra.artschool.mobile.persent.leave.LeavePreviewPresent;

import java.util.ArrayList;
import java.util.HashMap;

public class GardenPreviewFragment extends XFragment<LeavePreviewPresent> implements IHistorycallInquiryView<LeavePreviewPresent>{
    @BindView(R.id.circle_progress_bar)
    PieChart pieChart;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.time1_tv)
    TextView time1Tv;
    @BindView(R.id.time_rl)
    RelativeLayout timeRl;
    @BindView(R.id.Attendance_tv)
    TextView AttendanceTv;
    @BindView(R.id.Attendance1_tv)
    TextView Attendance1Tv;
    @BindView(R.id.attendance_rl)
    RelativeLayout attendanceRl;
    @BindView(R.id.actual)
    TextView actual;
    @BindView(R.id.noactual)
    TextView noactual;
    @BindView(R.id.leave)
    TextView leave;
    Unbinder unbinder1;
    Unbinder unbinder;
    @Override
    public void initData(Bundle savedInstanceState) {
        // The request carries only a page number of 1.
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", 1);
        setChart();
        getP().queryEveryBodyLists(map);
    }
    private void setChart() {


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_leave_number;
    }

    @Override
    public LeavePreviewPresent newP() {
        return new LeavePreviewPresent();
    }
    public static GardenPreviewFragment newInstance() {
        return new GardenPreviewFragment();
    }
    @Override
    public void showSuccess(AppSchoolResult<HistorycallInquiryEntity> data) {
        // The entity's counts arrive as strings; they are parsed into chart values below and shown
        // as text afterwards.
        HistorycallInquiryEntity historycallInquiryEntity = data.getData();

        Log.e("----", historycallInquiryEntity.toString());
        // Labels are matched to entries by x-index, so the entries at 0 and 1 take the first two
        // labels.
        ArrayList<String> xVals = new ArrayList<String>();
        xVals.add("实到");

        xVals.add("未到");

        xVals.add("请假");
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        // Integer.parseInt throws NumberFormatException unless the value is a plain integer
        // string; for example, "12" gives a slice value of 12.
        yVals1.add(new Entry(Integer.parseInt(historycallInquiryEntity.getActual()), 0));
        yVals1.add(new Entry(Integer.parseInt(historycallInquiryEntity.getNonArrival()), 1));
        // Colours are applied to the slices in order: the first goes to the actual slice, the
        // second to the non-arrival slice.
        ArrayList<Integer> colours = new ArrayList<Integer>();
        //饼状图颜色
        colours.add(Color.parseColor("#29aafd"));
        colours.add(Color.parseColor("#ffcd46"));

        /**最后确定饼状图每个区域的颜色*/
        PieDataSet set1 = new PieDataSet(yVals1, "");
        set1.setColors(colours);
        set1.setValueTextSize(12f);
        set1.setValueTextColor(Color.WHITE);
        PieData data1 = new PieData(xVals, set1);

        // With both the hole radius and the transparent circle radius at 0, the enabled hole draws
        // nothing, so a full pie is shown.
        pieChart.setTransparentCircleRadius(0);//设置圆环的半径值
        pieChart.setDrawHoleEnabled(true);//设置饼状图是否是空心饼图
        pieChart.setHoleRadius(0f);
        pieChart.setDescription("");
        // The center text set on the next line is not drawn while setDrawCenterText is false.
        pieChart.setDrawCenterText(false);//设置饼状图中间是否显示文字
        pieChart.setCenterText("traffic graph");//设置饼状图中间的文字

        pieChart.setRotationEnabled(false);//设置是否可以通过手动使饼图旋转

        pieChart.setData(data1);//将数据源添加到饼状图对象中
        Legend mLegend = pieChart.getLegend();  //获取pieChart图例
        // With the legend hidden, the counts appear only as slice values and in the actual,
        // noactual and leave text views.
        mLegend.setEnabled(false);

        pieChart.animateXY(1000, 1000);  //设置pieChart图表展示动画效果，动画运行1秒

        time1Tv.setText(historycallInquiryEntity.getDates());
        Attendance1Tv.setText(historycallInquiryEntity.getAttendance());

        // Concatenating with an empty string turns each value into text; the leave view shows
        // getProjectCount.
        actual.setText("" + historycallInquiryEntity.getActual());
        noactual.setText("" + historycallInquiryEntity.getNonArrival());
        leave.setText("" + historycallInquiryEntity.getProjectCount());
    }

    @Override
    public void showError(NetError error) {
        // A null error is ignored. Only the four listed types show an alert, so AuthError,
        // BusinessError and any other type give no feedback.
        if(error != null){
            switch (error.getType()){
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
            }
        }
    }
}
