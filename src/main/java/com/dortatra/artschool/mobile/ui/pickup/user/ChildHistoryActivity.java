/*
 * Shows one child's pickup record for a day chosen on a month calendar. The activity starts
 * through launch with a bundle whose "info" entry is a ReceptionInOfOutEntity. initData reads that
 * entry, puts the child's name in the title and registers a calendar listener. On each date change
 * the listener writes the formatted date into attendanceData and builds a query map from the child
 * id, the logged-in user's id and, for dates other than today, the date itself, then passes the
 * map to the presenter. showSuccess fills the send time, send teacher, receiver and receive time
 * views from a returned entity, and showError turns a NetError type into an alert or a toast.
 */
package com.dortatra.artschool.mobile.ui.pickup.user;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;

import com.necer.ncalendar.calendar.MonthCalendar;
import com.necer.ncalendar.listener.OnMonthCalendarChangedListener;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.utils.DateUtils;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.persent.pickup.ChildHistoryPresent;

import java.util.Date;
import java.util.HashMap;

import org.joda.time.DateTime;

public class ChildHistoryActivity extends BaseActivity<ChildHistoryPresent> {
    //返回图标按钮
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    //title 文本
    @BindView(R.id.title)
    TextView title;
    //日历插件
    @BindView(R.id.monthcalendar)
    MonthCalendar monthcalendar;
    //时间
    @BindView(R.id.attendance_data)
    TextView attendanceData;
    //发送时间
    @BindView(R.id.send_time)
    TextView sendTime;
    //发送老师
    @BindView(R.id.send_teacher)
    TextView sendTeacher;
    //接收时间
    @BindView(R.id.receive_time)
    TextView receiveTime;
    //接收人
    @BindView(R.id.receive_user)
    TextView receiveUser;
    @BindView(R.id.status_bar)
    LinearLayout statusBar;
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.more_icon)
    ImageView moreIcon;
    @BindView(R.id.more_btn)
    LinearLayout moreBtn;
    @BindView(R.id.titleBg)
    LinearLayout titleBg;
    @BindView(R.id.titleBar)
    LinearLayout titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_child_history;
    }

    @Override
    public ChildHistoryPresent newP() {
        return new ChildHistoryPresent();
    }



    /**
     * Entity received in the launch bundle. It is kept as a field because the calendar listener
     * reads its child id again on every date change.
     */
    ReceptionInOfOutEntity receptionInOfOutEntity;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The intent must carry extras with an "info" entry of this type. With no extras at all,
        // getExtras returns null and this line throws before the title or listener is set up.
        receptionInOfOutEntity = (ReceptionInOfOutEntity) getIntent().getExtras().getSerializable("info");
        String child = receptionInOfOutEntity.getChild();
        initToolbar(child);

        //设置日历改变时候
        monthcalendar.setOnMonthCalendarChangedListener(new OnMonthCalendarChangedListener() {
            @Override
            public void onMonthCalendarChanged(DateTime dateTime) {
                // The same formatter is applied to today's date in the check below, so the two
                // strings can be compared directly as text.
                String format = DateUtils.format(dateTime.toDate());
                attendanceData.setText(format);
                //获得其他参数
                HashMap map = new HashMap<String, Object>();

                //今天的数据和其他日期的数据不一样
                if(format.equals(DateUtils.format(new Date()))){
                    //获取孩子ID
                    map.put("child_id", receptionInOfOutEntity.getChildId());
                    //获取接收人id
                    map.put("user_id", getUserInfo().getUserId());
                }else {
                    //选中的日期
                    map.put("the_data",format);
                    //获取孩子ID
                    map.put("child_id", receptionInOfOutEntity.getChildId());
                    //获取接收人id
                    map.put("user_id", getUserInfo().getUserId());
                }

                getmPresenter().queryEveryBodylistSituation(map);
            }
        });
    }


    public void showSuccess(AppSchoolResult<ReceptionInOfOutEntity> data) {

        // A result code of "0" is the only one treated as success. Any other code resets all four
        // fields to dash placeholders.
        if (data.getCode().equals("0")){
            //获取接送记录正常显示接送老师
            ReceptionInOfOutEntity entity = data.getData();
            //发送时间显示
            if(entity.getSendTime()==null){
                sendTime.setText("-- ："+"--");
            }
            // This check follows the null check, so a date status of "0" replaces the placeholder
            // with the leave text even when a send time exists. A status other than "0" with a
            // null send time keeps the placeholder.
            if(entity.getDateStastus().equals("0")){
                sendTime.setText("已经请假");
            }else if(entity.getSendTime()!=null){
                // Keeps only hour and minute in 24-hour form; for example, 14:05:33 is shown as
                // "14:05".
                String format = DateUtils.format(entity.getSendTime(), "HH:mm");
                sendTime.setText(format);
            }
            //发送老师显示
            if(entity.getSendTeacherName()==null&&entity.getAppr_audit_status()==null) {
                sendTeacher.setText("--");
            }else {
                // The teacher name wins. The audit status text appears only when no name is
                // present, and "--" only when both are null.
                if(entity.getSendTeacherName()!=null){
                    sendTeacher.setText( entity.getSendTeacherName());
                }else {
                    sendTeacher.setText(entity.getAppr_audit_status());
                }
            }
            //接收人显示
            receiveUser.setText(entity.getReceiveUserName()==null?"--":entity.getReceiveUserName());
            //接收时间显示
            if(entity.getReceiveTime()==null){
                receiveTime.setText("-- ："+"--");
            }else {
                String format = DateUtils.format(entity.getReceiveTime(), "HH:mm");
                receiveTime.setText(format);
            }

        }else {
            //获取接送信息失败／
            sendTime.setText("-- ："+"--");
            receiveTime.setText("-- ："+"--");
            receiveUser.setText("--");
            sendTeacher.setText("--");
        }


    }

    /**
     * A null error, or a type not listed, leaves the screen unchanged. NoDataError uses a toast
     * instead of a blocking alert.
     */
    public void showError(NetError error) {

        if (error != null) {
            switch (error.getType()) {
                case NetError.ParseError:
                    AlertView.showAlert(context, "数据解析异常！");
                    break;
                case NetError.NoConnectError:
                    AlertView.showAlert(context, "网络无连接！");
                    break;
                case NetError.NoDataError:
                    Toast.makeText(this, "今天无记录！", Toast.LENGTH_LONG).show();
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
     * Callers must put the ReceptionInOfOutEntity under "info" in the bundle, because initData
     * reads it from there.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Router.newIntent(activity).to(ChildHistoryActivity.class).data(bundle).launch();
    }

    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> finish());

    }
}
