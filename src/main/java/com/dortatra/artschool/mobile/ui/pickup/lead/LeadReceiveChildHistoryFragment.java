/*
 * Shows pickup attendance as an actual-over-total count for a day picked on a month calendar,
 * starting with today. Picking a date updates the date label at once and asks the
 * LeadHistoryPresent presenter for that day's figures, and showSuccess or showError reports the
 * answer. The detail button passes the label's current text to the all-classes screen. That screen
 * therefore follows the last picked date, not the last successful query.
 */
package com.dortatra.artschool.mobile.ui.pickup.lead;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;

import com.necer.ncalendar.calendar.MonthCalendar;
import com.necer.ncalendar.listener.OnMonthCalendarChangedListener;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.common.utils.DateUtils;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.entity.EveryBodyEntity;
import com.dortatra.artschool.mobile.persent.pickup.LeadHistoryPresent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * 接园（历史）
 */
public class LeadReceiveChildHistoryFragment extends XFragment<LeadHistoryPresent> implements ILeadHistoryChildView<LeadHistoryPresent> {
    public static LeadReceiveChildHistoryFragment newInstance() {
        LeadReceiveChildHistoryFragment fragment = new LeadReceiveChildHistoryFragment();
        return fragment;
    }

    @BindView(R.id.monthcalendar)
    MonthCalendar monthcalendar;
    @BindView(R.id.attendance_data)
    TextView attendanceData;
    @BindView(R.id.actual)
    TextView actual;

    @Override
    public void initData(Bundle savedInstanceState) {
        //初始化当天数据
        attendanceData.setText(DateUtils.format(new Date()));

        monthcalendar.setOnMonthCalendarChangedListener(new OnMonthCalendarChangedListener() {
            @Override
            public void onMonthCalendarChanged(DateTime dateTime) {
                String date = DateUtils.format(dateTime.toDate());
                attendanceData.setText(date);
                HashMap<String, Object> param = new HashMap<>();
                // Today is requested exactly as reLoad does, with page 1. Any other day sends only
                // the_date holding the formatted string. The match compares formatted strings, so
                // it only goes as fine as DateUtils.format does.
                if (date.equals(DateUtils.format(new Date())))
                    param.put("page", 1);
                else
                    param.put("the_date", date);
                getP().queryEveryBodyList(param);
            }
        });
        // Loads today's figures on start.
        reLoad();
    }

    public void reLoad() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("page", 1);
        getP().queryEveryBodyList(param);
    }

    @OnClick({R.id.btn_detail})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_detail:
                Bundle bundle = new Bundle();
                // Reads the label rather than a stored date, so the opened screen gets the last
                // picked day under the key "cur_data".
                bundle.putString("cur_data",attendanceData.getText().toString());
                LeadQueryAllClassActivity.launch(context,bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_receive_child_history_fragment;
    }

    @Override
    public LeadHistoryPresent newP() {
        return new LeadHistoryPresent();
    }

    @Override
    public void showSuccess(AppSchoolResult<EveryBodyEntity> data) {
        if (data.getCode().equals("0")) {
            EveryBodyEntity everyBodyEntity = data.getData();
            // Shows the counts as actual / total, so actual 18 and totality 20 display "18 / 20".
            actual.setText(everyBodyEntity.getActual() + " / " + everyBodyEntity.getTotality());
        } else {
            // Any code other than "0" shows a placeholder pair, so counts from an earlier day are
            // not left beside the new date.
            actual.setText("NaN / NaN");
        }

    }

    @Override
    public void showError(NetError error) {
        if (error != null) {
            int type = error.getType();
            // Alerts only for types 0, 1, 3 and 5; other types leave the previous count on screen.
            switch (type) {
                case 0:
                    AlertView.showAlert(context, "数据解析异常！");
                    break;
                case 1:
                    AlertView.showAlert(context, "网络无连接！");
                    break;
                case 5:
                    AlertView.showAlert(context, "服务器繁忙！");
                    break;
                case 3:
                    AlertView.showAlert(context, "查询失败！");
                    break;
            }
        }
    }
}
