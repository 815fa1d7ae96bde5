/*
 * Shows one day's attendance counts and lets the user pick the day on a month calendar. Calendar
 * changes and the initial load build a parameter map and pass it to the presenter's
 * queryEveryBodyLists. The presenter answers through showSuccess, which writes the counts into the
 * actual label, or through showError, which shows an alert. The attendanceData label holds the
 * selected date and is set before each calendar query is sent.
 */
package com.dortatra.artschool.mobile.ui.leave;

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
import com.dortatra.artschool.mobile.entity.leave.HistorycallInquiryEntity;
import com.dortatra.artschool.mobile.persent.leave.HistorycallInquiryPresent;

import java.util.Date;
import java.util.HashMap;

import org.joda.time.DateTime;

public class HistorycalInquiryFragment extends XFragment<HistorycallInquiryPresent> implements IHistorycallInquiryView<HistorycallInquiryPresent> {
    @BindView(R.id.monthcalendar)
    MonthCalendar monthcalendar;
    @BindView(R.id.attendance_data)
    TextView attendanceData;
    @BindView(R.id.actual)
    TextView actual;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The label starts at today in DateUtils format, the same format the calendar listener
        // uses, so both sources display dates the same way.
        attendanceData.setText(DateUtils.format(new Date()));
        monthcalendar.setOnMonthCalendarChangedListener(new OnMonthCalendarChangedListener() {
            @Override
            public void onMonthCalendarChanged(DateTime dateTime) {
                String date = DateUtils.format(dateTime.toDate());
                attendanceData.setText(date);
                HashMap<String, Object> hashMap = new HashMap<>();
                // Today is detected by string equality of the two formatted values, not by
                // comparing Date objects.
                String datetime = DateUtils.format(new Date());
                // Today's date queries the first page; any other date queries that day
                if (date.equals(datetime)) {
                    hashMap.put("page", 1);
                } else {
                    hashMap.put("the_date", date);
                }

                getP().queryEveryBodyLists(hashMap);
            }
        });
        // Sends the first query after the listener is attached; it matches the request made when
        // today is picked on the calendar.
        reLoad();
    }

    /**
     * Sends only page 1 with no the_date, so the server picks the day itself.
     */
    public void reLoad() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", 1);
        getP().queryEveryBodyLists(hashMap);
    }

    /**
     * Reached through the binding class's debounced listener on btn_detail.
     */
    @OnClick(R.id.btn_detail)
    public void clickEvent(View v) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_receive_child_history_fragment;
    }

    @Override
    public HistorycallInquiryPresent newP() {
        return new HistorycallInquiryPresent();
    }

    /**
     * Takes no arguments; all state comes from the presenter's callbacks.
     */
    public static HistorycalInquiryFragment newInstance() {
        HistorycalInquiryFragment fragment = new HistorycalInquiryFragment();
        return fragment;
    }

    @Override
    public void showSuccess(AppSchoolResult<HistorycallInquiryEntity> data) {
        // A present result prints actual, non-arrival and project counts, so 28, 2 and 30 give "28
        // / 2 / 30"; a null result prints NaN placeholders in the same shape.
        if(data!=null)
        {
            HistorycallInquiryEntity everyBodyEntity=data.getData();
            actual.setText(everyBodyEntity.getActual()+" / "+everyBodyEntity.getNonArrival()+" / "+everyBodyEntity.getProjectCount());
        }else{
            actual.setText("NaN / NaN / NaN ");
        }


    }

    @Override
    public void showError(NetError error) {
        // A null error does nothing, and error types without a case fall to default and show no
        // alert.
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
}
