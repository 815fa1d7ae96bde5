/*
 * Lets a teacher browse the class's pickup record one day at a time. It loads today's figures on
 * start and reloads whenever the month calendar reports a new date. Each query goes to the
 * presenter with theDate and classId, and the reply lands in showSuccess. showSuccess fills the
 * arrived / expected / leave line and copies the counts into a shared DetailedInquiryEntity. That
 * entity and the detail button's clickable flag are the state shared by the calendar callback, the
 * response handler and the click handler.
 */
package com.dortatra.artschool.mobile.ui.pickup.teacher;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;

import com.necer.ncalendar.calendar.MonthCalendar;
import com.necer.ncalendar.listener.OnMonthCalendarChangedListener;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.utils.DateUtils;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.entity.leave.DetailedInquiryEntity;
import com.dortatra.artschool.mobile.persent.pickup.TeacherHistoryPresent;

import java.util.Date;
import java.util.HashMap;

import org.joda.time.DateTime;

public class TeacherReceiveChildHistoryActivity extends BaseActivity<TeacherHistoryPresent> {


    /*******************Toolbar****************/
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.monthcalendar)
    MonthCalendar monthcalendar;
    @BindView(R.id.attendance_data)
    TextView attendanceData;
    @BindView(R.id.actual)
    TextView actual;
    @BindView(R.id.btn_detail)
    LinearLayout btnDetail;
    /**
     * Holds the selected date plus the latest counts and class details. The counts change only on
     * a successful reply, so after a failed reply they still belong to the previous date while
     * the_data already holds the new one.
     */
    DetailedInquiryEntity entity = new DetailedInquiryEntity();


    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> TeacherReceiveChildHistoryActivity.this.finish());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("历史记录查询");
        attendanceData.setText(DateUtils.format(new Date()));//初始化日期
        // The chosen date is formatted once, and that string is used for both the label and the
        // query's theDate. The entity keeps the raw Date.
        monthcalendar.setOnMonthCalendarChangedListener(new OnMonthCalendarChangedListener() {
            @Override
            public void onMonthCalendarChanged(DateTime dateTime) {
                String str = DateUtils.format(dateTime.toDate());
                entity.setThe_data(dateTime.toDate());
                attendanceData.setText(str);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("theDate", str);
                map.put("classId", getUserInfo().getClassId());
                getmPresenter().queryChildReceiveByClassIds(map);

            }
        });

        // Set before reLoad so the entity's date matches the query for today.
        entity.setThe_data(new Date());
        reLoad();
        // The detail button stays disabled until a reply with code "0" arrives. This runs after
        // the binding attached its click listener, which on Android makes a view clickable.
        btnDetail.setClickable(false);

    }

    /**
     * Always queries today, not the date last picked on the calendar.
     */
    public void reLoad() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("theDate", DateUtils.format(new Date()));
        map.put("classId", getUserInfo().getClassId());
        getmPresenter().queryChildReceiveByClassIds(map);
    }

    @Override
    public TeacherHistoryPresent newP() {
        return new TeacherHistoryPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_receive_child_history;
    }


    /**
     * 返回数据源
     */
    public void showSuccess(AppSchoolResult<HashMap<String, Object>> data) {
        // All four counts are parsed as floats, so "12" and "12.0" both work. A missing key throws
        // a NullPointerException.
        if (data.getCode().equals("0")) {
            HashMap<String, Object> body = data.getData();
            float curr = Float.parseFloat(body.get("receive").toString());
            float curr_absence = Float.parseFloat(body.get("noReceive").toString());
            float aprrovalcount = Float.parseFloat(body.get("aprrovalcount").toString());
            float sumcontclass = Float.parseFloat(body.get("sumcontclass").toString());

            // Stored as float strings, so 12 becomes "12.0"; C is the sum of arrived and absent.
            entity.setA("" + curr);//实到
            entity.setB("" + curr_absence);//未到
            entity.setC("" + (curr + curr_absence));//应到
            entity.setClass_id(body.get("class_id").toString());
            entity.setClass_name(body.get("class_name").toString());
            btnDetail.setClickable(true);
            // When nobody is counted as either arrived or absent, the middle figure falls back to
            // sumcontclass. For example, receive 0, noReceive 0, sumcontclass 25 and aprrovalcount
            // 1 show "0 / 25 / 1". Otherwise receive 18, noReceive 2 and aprrovalcount 1 show "18
            // / 20 / 1".
            if (curr == 0 && curr_absence == 0) {
                actual.setText((int) curr + " / " + (int) sumcontclass +
                        " / " + (int) aprrovalcount);
            } else {
                actual.setText((int) curr + " / " + (int) (curr + curr_absence) +
                        " / " + (int) aprrovalcount);
            }

        } else {
            // A non-zero code shows a placeholder but leaves the entity and the button's clickable
            // state as they were.
            actual.setText("NaN / NaN/ NaN");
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

    @OnClick({R.id.btn_detail})
    public void clickEvent(View view) {
        view.getId();
    }

    /**
     * Opens this screen with an empty bundle; the date comes from the calendar, not from extras.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(TeacherReceiveChildHistoryActivity.class)
                .data(new Bundle())
                .launch();
    }
}
