/*
 * Shows a PM2.5 monitoring screen for one device: a weather panel, a line chart of the device's
 * stored sensor readings, and a live reading with an air-quality band. initData reads the "resid"
 * extra and asks the Pm25Present presenter for weather and sensor data; the presenter reports back
 * through showForecast, showSensor and their error methods. It also sends a listen-add message
 * over the socket and subscribes to pushed frames. showSensor must set numberOfPoints and
 * sensorResult before initChart fills randomNumbersTab, builds the line, fixes the viewport and
 * registers the touch listener, in that order. onDestroy sends the matching listen-remove message
 * and disposes the subscription.
 */
package com.dortatra.artschool.mobile.ui.office;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;

import com.google.gson.Gson;
import com.dortatra.artschool.mobile.AppSetting;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppBaseResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.utils.JCommen;
import com.dortatra.artschool.mobile.common.utils.office.ChatUtil;
import com.dortatra.artschool.mobile.common.utils.office.CpsMessage;
import com.dortatra.artschool.mobile.common.utils.office.JRelolver;
import com.dortatra.artschool.mobile.common.utils.office.PDefine;
import com.dortatra.artschool.mobile.entity.widoffice.CpsPMS;
import com.dortatra.artschool.mobile.entity.widoffice.CpsResult;
import com.dortatra.artschool.mobile.entity.widoffice.OfficeUserInfo;
import com.dortatra.artschool.mobile.entity.widoffice.SensorResult;
import com.dortatra.artschool.mobile.entity.widoffice.WeatherResult;
import com.dortatra.artschool.mobile.net.RxSocketService;
import com.dortatra.artschool.mobile.persent.witoffice.Pm25Present;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

public class PM25Activity extends BaseActivity<Pm25Present> implements LineChartOnValueSelectListener {
    /**
     * Only the first numberOfLines rows of randomNumbersTab become chart lines, although
     * setPointsValues fills all maxNumberOfLines rows.
     */
    private int numberOfLines = 1;
    private int maxNumberOfLines = 4;
    /**
     * Starts at 24 and is replaced by showSensor with the reading count, or 24 again when the list
     * is empty; it sets both the array width and the viewport's right edge.
     */
    private int numberOfPoints = 24;

    /**
     * Stays null until initChart allocates it as maxNumberOfLines rows by numberOfPoints columns;
     * every row holds the same series.
     */
    float[][] randomNumbersTab = null;

    /**
     * Style switches read only by setLinesDatas; isPointsHaveDifferentColor is false by default,
     * so every point keeps the line colour.
     */
    private boolean isHasAxes = true;
    private boolean isHasAxesNames = true;
    private boolean isHasLines = true;
    private boolean isHasPoints = true;
    private boolean isFilled = false;
    private boolean isHasPointsLabels = false;
    private boolean isCubic = false;
    private boolean isPointsHaveDifferentColor;
    private boolean isPointsHasSelected = false;

    private ValueShape pointsShape = ValueShape.CIRCLE;

    @BindView(R.id.lvc_main)
    public LineChartView mLineChartView;

    private LineChartData mLineData;
    @BindView(R.id.pm25_value)
    public TextView pm25_value;
    @BindView(R.id.air_limit)
    public TextView air_limit;
    @BindView(R.id.forecast_city)
    public TextView forecast_city;
    @BindView(R.id.forecast_type)
    public TextView forecast_type;
    @BindView(R.id.forecast_wendu)
    public TextView forecast_wendu;
    @BindView(R.id.forecast_fengxiang)
    public TextView forecast_fengxiang;
    @BindView(R.id.forecast_fengli)
    public TextView forecast_fengli;
    @BindView(R.id.forecast_high)
    public TextView forecast_high;
    @BindView(R.id.forecast_low)
    public TextView forecast_low;

    /**
     * Null until showSensor runs; onValueSelected reads it, which is reachable only because
     * initListener runs after it is assigned.
     */
    private List<SensorResult> sensorResult;
    public OfficeUserInfo officeUserInfo;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    public String resource_id;//资源id
    /**
     * Holds the socket subscription from readSocketData so that onDestroy can dispose it.
     */
    private Disposable socketDisposable;

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();
        // The user record comes from a fixed JSON literal parsed with Gson, not from a login
        // result; readSocketData and removeLinesDatas read it, so it has to be set before
        // readSocketData runs.
        String login_value = "{result='null', createtime='2016-10-09 17:14:25', usericon='null', harbor='00000000000000000000000000000000', usertype='2', filename='null', user='demo_user', password='<PASSWORD>', name='张三', phone='13800000000', cardid='000000000000000000', HARBOR_NAME='示例港', id='00000000-0000-0000-0000-000000000000', email='user@example.com'}";
        officeUserInfo = new Gson().fromJson(login_value, OfficeUserInfo.class);
        // getExtras() is null when the activity is started without a bundle, so launch must always
        // pass one that holds "resid".
        resource_id = getIntent().getExtras().getString("resid");//获取该设备的id，也就是资源id
        //不需要开启自动视口，因为默认预览就是视口
        mLineChartView.setViewportCalculationEnabled(false);
        ChatUtil.getTailorStr("","省","市");
        //获取天气
        getmPresenter().getWeather("长沙");
        //获取图标数据,解析数据样式
        getmPresenter().getSensorData(resource_id);
        //监听资源
        readSocketData(resource_id);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        //使用返回键
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("MP2.5监测");

        // A 0.7 alpha leaves the app bar partly see-through.
        appbar.setAlpha(0.7f);
    }
    @Override
    protected void onDestroy() {
        // The listen-remove message is sent while the activity and its preferences are still
        // alive, before the subscription is disposed and before super.onDestroy.
        removeLinesDatas(resource_id);
        if (socketDisposable != null) {
            socketDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * The bundle must contain "resid", because initData reads it without a fallback.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Router.newIntent(activity)
                .to(PM25Activity.class)
                .data(bundle)
                .launch();
    }

    public void showForecastError(NetError error) {
    }

    /**
     * Only forecast entry 0 is shown; an empty forecast list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    public void showForecast(WeatherResult result) {
        result.getData().getForecast().get(0).getFengli();
        forecast_fengli.setText("3级");
        forecast_fengxiang.setText(result.getData().getForecast().get(0).getFengxiang());
        forecast_high.setText(result.getData().getForecast().get(0).getHigh());
        forecast_low.setText(result.getData().getForecast().get(0).getLow());
        forecast_city.setText(result.getData().getCity());
        forecast_type.setText(result.getData().getForecast().get(0).getType());
        // The degree sign is appended to the current-temperature text.
        forecast_wendu.setText(result.getData().getWendu() + "°");
    }

    /**
     * The error is only printed, so the chart is never built and no touch listener is registered.
     */
    public void showSensorError(NetError error) {
        System.out.println("-------报错" + error.getMessage()+"--"+ error.getType());
    }

    /**
     * A null value is ignored. A decimal such as "35.5" is rounded (36); text that is not a number
     * makes Float.parseFloat throw NumberFormatException. The bands are ≤50, 51–100, 101–150,
     * 151–200, 201–300 and above 300, and negative values fall into the first. Each lower-bound
     * check is already implied by the branch before it. For example, 120 gives 轻度污染 with the same orange
     * background as 空气良.
     */
    public void showSocketData(String data) {
        if (data!=null) {
            int val_number = Math.round(Float.parseFloat(data));
            pm25_value.setText(val_number + "");

            if (val_number <= 50) {
                air_limit.setText("空气优");
                air_limit.setBackgroundResource(R.drawable.textview_background_green);
            } else if (val_number > 50 && val_number <= 100) {
                air_limit.setText("空气良");
                air_limit.setBackgroundResource(R.drawable.textview_background_orange);
            } else if (val_number > 100 && val_number <= 150) {
                air_limit.setText("轻度污染");
                air_limit.setBackgroundResource(R.drawable.textview_background_orange);

            } else if (val_number > 150 && val_number <= 200) {
                air_limit.setText("中度污染");
                air_limit.setBackgroundResource(R.drawable.textview_background_reg);

            } else if (val_number > 200 && val_number <= 300) {
                air_limit.setText("重度污染");
            air_limit.setBackgroundResource(R.drawable.textview_background_purple);
            }else {
                air_limit.setText("严重污染");
                air_limit.setBackgroundResource(R.drawable.textview_background_brown);

            }
        }
    }

    /**
     * The X axis counts readings, not hours. For example, 10 readings give 10 points at x 0 to 9,
     * and an empty list gives 24 points, all of them zero.
     */
    public void showSensor(AppBaseResult<List<SensorResult>> result) {
        if (result.getData().size()==0){
            numberOfPoints=24;
        }else {
            numberOfPoints=result.getData().size();
        }
        sensorResult = result.getData();
        initChart();
    }

    private void initChart() {
        randomNumbersTab = new float[maxNumberOfLines][numberOfPoints];
        setPointsValues();
        setLinesDatas();
        resetViewport();
        initListener();
    }

    public void initListener() {
        mLineChartView.setOnValueTouchListener(this);
    }

    /**
     * Because numberOfPoints equals sensorResult.size() whenever the list is non-empty, get(j)
     * stays in range. Each getDatas string must parse as a float, or Float.valueOf throws
     * NumberFormatException, which is not caught here.
     */
    public void setPointsValues() {
        for (int i = 0; i < maxNumberOfLines; ++i) {
            for (int j = 0; j < numberOfPoints; ++j) {
                if (sensorResult.size()==0){
                    randomNumbersTab[i][j] = 0;
                }else {
                    randomNumbersTab[i][j] = Float.valueOf(sensorResult.get(j).getDatas());
                }
            }
        }
    }

    public void setLinesDatas() {
        List<Line> lines = new ArrayList<Line>();
        for (int i = 0; i < numberOfLines; ++i) {
            List<PointValue> values = new ArrayList<PointValue>();
            for (int j = 0; j < numberOfPoints; ++j) {
                // The x value is the reading's index j, which lets onValueSelected map a touched
                // point back to its sensorResult entry.
                values.add(new PointValue(j, randomNumbersTab[i][j]));
            }
            Line line = new Line(values);
            line.setColor(Color.parseColor("#217074"));
            line.setShape(pointsShape);
            line.setHasLines(isHasLines);
            line.setHasPoints(isHasPoints);
            line.setCubic(isCubic);
            line.setFilled(isFilled);
            line.setHasLabels(isHasPointsLabels);
            line.setHasLabelsOnlyForSelected(isPointsHasSelected);

            if (isPointsHaveDifferentColor) {
                line.setPointColor(ChartUtils.COLORS[(i + 1) % ChartUtils.COLORS.length]);
            }
            lines.add(line);
        }
        mLineData = new LineChartData(lines);
        mLineData.setBaseValue(Float.NEGATIVE_INFINITY);
        if (isHasAxes) {
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            axisX.setTextColor(Color.parseColor("#217074"));
            axisY.setTextColor(Color.parseColor("#217074"));
            if (isHasAxesNames) {
                // The X-axis title combines today's date from JCommen with the concentration unit;
                // the Y-axis title is left blank.
                axisX.setName(JCommen.getCurrentDate() + " "+"当天监测情况"+"-"+"浓度(ug/m3)");
                axisY.setName("");
            }
            mLineData.setAxisXBottom(axisX);
            mLineData.setAxisYLeft(axisY);
        } else {
            mLineData.setAxisXBottom(null);
            mLineData.setAxisYLeft(null);
        }
        mLineChartView.setLineChartData(mLineData);
    }

    /**
     * Both the maximum and the current viewport get the same bounds, so the user cannot pan or
     * zoom beyond them.
     */
    private void resetViewport() {
        // Reset viewpoint to left bottom corner
        Viewport v = new Viewport(mLineChartView.getMaximumViewport());
        v.left = 0;
        v.bottom = 0;
        // The Y range is fixed at 0 to 400, so readings above 400 are drawn outside the visible
        // area.
        v.top = 400;
        // For 24 points the right edge is 23; for a single reading, left and right are both 0.
        v.right = numberOfPoints - 1;
        mLineChartView.setMaximumViewport(v);
        mLineChartView.setCurrentViewport(v);
    }

    @Override
    public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
        // An empty list still draws 24 zero points, so this guard stops a touch from indexing past
        // the list.
        if (sensorResult.size() != 0) {
            try {
                // Casting the point's x back to int gives the index set in setLinesDatas.
                String times = sensorResult.get((int) value.getX()).getTimes();
                String datas = sensorResult.get((int) value.getX()).getDatas();
            }catch (Exception e){

            }
        }
    }

    @Override
    public void onValueDeselected() {

    }

    @Override
    public Pm25Present newP() {
        return new Pm25Present();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pm25;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes the activity instead of navigating to a parent.
        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Builds a listen-add request for resid with subject STATE_CHANGE and sends it as a data
     * packet, then subscribes to every frame that RxSocketService reads.
     */
    public void readSocketData(String resid) {
        CpsPMS cps = new CpsPMS();
        CpsMessage cpsMessage = new CpsMessage();
        cpsMessage.resource = resid;  //-------------------------资源的主键
        cpsMessage.action_type = PDefine.ACTION_TYPE_LISTION_ADD + "";
        cpsMessage.action_subject = "STATE_CHANGE";
        // The stored "pktype_String" JSON is inflated into cpsPMS to supply the session fields;
        // the message is attached to cpsPMS, and cpsPMS is what gets serialized and sent.
        String pk_type_String = AppSetting.Initial(context).getStringPreferences("pktype_String");
        CpsPMS cpsPMS = new CpsPMS();
        JRelolver.inflateEntity(cpsPMS, pk_type_String);
        cps.auth_code = cpsPMS.auth_code;
        cps.session_id = cpsPMS.session_id;
        cps.resource_id = officeUserInfo.getUser();
        cpsPMS.message = cpsMessage;
        String cpsjson = new Gson().toJson(cpsPMS);
        RxSocketService.sendSocket(PDefine.PACK_TYPE_DATA, cpsjson);
        // Each frame is inflated into a CpsMessage, its action_param is inflated into a CpsResult,
        // and pm25_value is shown. observeOn moves this onto the main thread so the views can be
        // updated.
        socketDisposable = RxSocketService.getReadData()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
            CpsMessage cpsMessage1 = new CpsMessage();
            JRelolver.inflateEntity(cpsMessage1,data);
            CpsResult cpsResult = new CpsResult();
            JRelolver.inflateEntity(cpsResult,cpsMessage1.action_param);
            try {
                showSocketData(cpsResult.pm25_value);
            } catch (NumberFormatException e) {
                // A reading that is not a number is not shown.
            }
        });
    }

    /**
     * Mirrors readSocketData with the listen-remove action and the same stored session, but sends
     * without subscribing.
     */
    public void removeLinesDatas(String resid){
        CpsPMS cps = new CpsPMS();
        CpsMessage cpsMessage = new CpsMessage();
        cpsMessage.resource = resid;  //-------------------------资源的主键
        cpsMessage.action_type = PDefine.ACTION_TYPE_LISTION_REMOVE + "";
        cpsMessage.action_subject = "STATE_CHANGE";
        String pk_type_String = AppSetting.Initial(context).getStringPreferences("pktype_String");
        CpsPMS cpsPMS = new CpsPMS();
        JRelolver.inflateEntity(cpsPMS, pk_type_String);
        cps.auth_code = cpsPMS.auth_code;
        cps.session_id = cpsPMS.session_id;
        cps.resource_id = officeUserInfo.getName();
        cpsPMS.message = cpsMessage;
        String cpsjson = new Gson().toJson(cpsPMS);
        RxSocketService.sendSocket(PDefine.PACK_TYPE_DATA, cpsjson);
    }
}
