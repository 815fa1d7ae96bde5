/*
 * Appointment detail screen whose layout fields are bound through ButterKnife annotations. On
 * start it only reads the "appointment_info" string extra from the launching intent and shows it
 * as a short toast; none of the bound fields are filled.
 */
package com.dortatra.artschool.mobile.ui.visitor;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;

public class AppointmentInfoActivity extends BaseActivity{


    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.entrust_name)
    EditText entrustName;
    @BindView(R.id.predict_time)
    TextView predictTime;
    @BindView(R.id.be_appointment_name)
    EditText beAppointmentName;
    @BindView(R.id.be_appointment_phone)
    EditText beAppointmentPhone;
    @BindView(R.id.describes_address)
    EditText describesAddress;
    @BindView(R.id.phone_card)
    EditText phoneCard;
    @BindView(R.id.car_card)
    EditText carCard;



    @Override
    public void initData(Bundle savedInstanceState) {

        // The launching intent must carry an extras bundle, because getExtras() returns null
        // otherwise and this line throws.
        String dataBean = this.getIntent().getExtras().getString("appointment_info");
        ToastUtils.showShort(dataBean);

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_appointment_info;
    }
}
