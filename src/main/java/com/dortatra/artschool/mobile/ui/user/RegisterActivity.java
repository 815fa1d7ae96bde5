/*
 * Collects a phone number, an SMS verification code and a password entered twice for a new
 * account. It then hands a UserEntity to RegisterSetRoleActivity to continue. sendMessage checks
 * the number, starts a 60-second countdown on the send button and asks RegisterPresent for a code,
 * and showSuccess stores the code from the reply. next accepts the form only when the entered code
 * and phone match the stored pair. The check and progress methods of IRegisterView do nothing
 * here.
 */
package com.dortatra.artschool.mobile.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;

import com.blankj.utilcode.util.RegexUtils;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.utils.StringUtils;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.CountDownTimerUtils;
import com.dortatra.artschool.mobile.common.widget.StateButton;
import com.dortatra.artschool.mobile.entity.ChildEntity;
import com.dortatra.artschool.mobile.entity.UserEntity;
import com.dortatra.artschool.mobile.persent.user.RegisterPresent;

public class RegisterActivity extends BaseActivity<RegisterPresent> implements IRegisterView<ChildEntity> {

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.new_password)
    EditText newPassword;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.btn_submit)
    StateButton btnSubmit;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;

    /**
     * Code from the latest send reply, compared as plain text in next; it stays empty until a
     * successful reply arrives.
     */
    private String validCode = "";
    /**
     * The number the last code was requested for, so changing the phone after requesting a code
     * fails the check in next.
     */
    private String validPhone = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> finish());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("注册用户");
    }

    @OnClick({R.id.btn_submit, R.id.btn_send})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                next();
                break;
            case R.id.btn_send:
                sendMessage();
                break;
        }
    }

    public void next() {
        // The checks run in order and only the first failing one raises an alert. First the four
        // fields must be non-empty, then both passwords must match, then the code and phone must
        // equal the stored pair.
        if (StringUtils.isEmpty(phone.getText().toString()))
            AlertView.showAlert(context, "手机号码不能为空！");
        else if (StringUtils.isEmpty(code.getText().toString()))
            AlertView.showAlert(context, "验证码不能为空！");
        else if (StringUtils.isEmpty(password.getText().toString()))
            AlertView.showAlert(context, "密码不能为空！");
        else if (StringUtils.isEmpty(newPassword.getText().toString()))
            AlertView.showAlert(context, "请再输入一次密码！");
        else if (!password.getText().toString().equals(newPassword.getText().toString()))
            AlertView.showAlert(context, "两次密码不一致！");
        else if (!code.getText().toString().equals(validCode)
                || !phone.getText().toString().equals(validPhone))
            AlertView.showAlert(context, "验证码不正确！");
        else {
            // Only the mobile number and password are set; the entity travels under the key info
            // to the role step.
            Bundle bundle = new Bundle();
            UserEntity entity = new UserEntity();
            entity.setMobile(phone.getText().toString());
            entity.setPassword(password.getText().toString());
            bundle.putSerializable("info", entity);
            RegisterSetRoleActivity.launch(context, bundle);
        }
    }

    public void sendMessage() {
        // An empty number is caught before the exact mobile-number pattern check from RegexUtils.
        if (phone.getText().toString().equals(""))
            AlertView.showAlert(context, "手机号码不能为空！");
        else if (!RegexUtils.isMobileExact(phone.getText().toString()))
            AlertView.showAlert(context, "手机号码不正确！");
        else {
            // Counts down 60000 ms in 1000 ms steps on btnSend, which gives 60 ticks.
            CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(btnSend, 60000L, 1000L);
            countDownTimerUtils.start();
            // The old code is cleared so it cannot pass next while the new request is pending, and
            // validPhone is fixed now, before any reply.
            validCode = "";
            validPhone = phone.getText().toString();
            getmPresenter().sendMessage(validPhone);
        }
    }


    @Override
    public void showError(NetError error) {
        // A null error, or a type other than these three, produces no alert.
        if (error != null) {
            switch (error.getType()) {
                case NetError.ParseError:
                    AlertView.showAlert(context,"数据解析异常！");
                    break;
                case NetError.NoConnectError:
                    AlertView.showAlert(context,"网络无连接！点击重试..");
                    break;
                case NetError.OtherError:
                    AlertView.showAlert(context,"服务器繁忙！");
                    break;
            }
        }
    }

    @Override
    public void checkSuccess(AppSchoolResult<ChildEntity> data) {

    }

    @Override
    public void checkError(NetError error) {

    }

    @Override
    public void showProgress(String str) {

    }


    @Override
    public void showSuccess(AppSchoolResult<String> result) {
        // On code 0 the data is the code that next compares against; any other code shows the
        // server's message and keeps validCode as it was.
        if (result.getCode().equals("0")) {
            validCode = result.getData();
        } else {
            AlertView.showAlert(context, result.getMsg());
        }
    }


    @Override
    public RegisterPresent newP() {
        return new RegisterPresent();
    }

    /**
     * Starts registration with an empty bundle and without asking for a result.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(RegisterActivity.class)
                .data(new Bundle())
                .launch();
    }

}
