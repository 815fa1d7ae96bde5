/*
 * Shows one day's pickup summary. On start it asks the LeadAllPresent presenter for the first page
 * of the everybody list, and the view callbacks showSuccess and showError then either fill the
 * ring and labels or pop an alert. The four views are bound by id from
 * layout_receive_child_all_fragment, so they can be used only after that layout is inflated.
 */
package com.dortatra.artschool.mobile.ui.pickup.lead;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.CircleProgress;
import com.dortatra.artschool.mobile.entity.EveryBodyEntity;
import com.dortatra.artschool.mobile.persent.pickup.LeadAllPresent;

import java.util.HashMap;
import java.util.Map;

public class LeadReceiveChildAllFragment extends XFragment<LeadAllPresent> implements ILeadAllChildView<LeadAllPresent> {
    @BindView(R.id.attendance)
    TextView attendance;
    @BindView(R.id.absence)
    TextView absence;
    @BindView(R.id.circle_progress_bar)
    CircleProgress circleProgressBar;
    @BindView(R.id.day)
    TextView day;

    @Override
    public void initData(Bundle savedInstanceState) {
        //初始化页面数据
        HashMap<String, Object> param = new HashMap<>();
        // Only the page key is sent, with value 1, and no date key is added; the history screen
        // instead sends the_date for past days.
        param.put("page", 1);

        getP().queryEveryBodyList(param);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_receive_child_all_fragment;
    }

    @Override
    public LeadAllPresent newP() {
        return new LeadAllPresent();
    }

    public static LeadReceiveChildAllFragment newInstance() {
        LeadReceiveChildAllFragment fragment = new LeadReceiveChildAllFragment();
        return fragment;
    }

    @Override
    public void showSuccess(AppSchoolResult<EveryBodyEntity> data) {
        // Only a code of "0" updates the screen; any other code leaves the views showing their
        // earlier values.
        if (data.getCode().equals("0")) {
            EveryBodyEntity everyBodyEntity = data.getData();
            // The ring's maximum is the total and its value the actual count, so totality 20 and
            // actual 18 fill the ring to 18/20.
            circleProgressBar.setMaxValue(everyBodyEntity.getTotality());
            circleProgressBar.setValue(everyBodyEntity.getActual());
            // The date from the result is shown with a fixed suffix, so the label follows the
            // server's date rather than the device clock.
            day.setText(everyBodyEntity.getTheDate()+" 当天情况");
            attendance.setText(everyBodyEntity.getAttendance());
            absence.setText(everyBodyEntity.getAbsence()+"");
        }
    }

    @Override
    public void showError(NetError error) {
        if (error!=null){
            int type = error.getType();
            // Only types 0, 1, 3 and 5 produce an alert; any other type, and a null error, end
            // without any feedback to the user.
            switch (type) {
                case 0:
                    AlertView.showAlert(context,"数据解析异常！");
                    break;
                case 1:
                    AlertView.showAlert(context,"网络无连接！");
                    break;
                case 5:
                    AlertView.showAlert(context,"服务器繁忙！");
                    break;
                case 3:
                    AlertView.showAlert(context,"查询失败！");
                    break;
            }
        }
    }
}
