/*
 * Lets a signed-in user set a new password. The submit button checks that both fields are filled
 * in and match. It then gives AlterPasswordPresent a UserEntity holding the stored mobile number
 * and the new password. The presenter's reply comes back through showSuccess or showError. On
 * success the saved user_info entry is cleared, all open activities are closed and login is
 * reopened, so the user must sign in again with the new password.
 */
package com.dortatra.artschool.mobile.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;

import com.dortatra.artschool.mobile.AppApplication;
import com.dortatra.artschool.mobile.AppSetting;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.StateButton;
import com.dortatra.artschool.mobile.entity.UserEntity;
import com.dortatra.artschool.mobile.persent.user.AlterPasswordPresent;

/**
 * 修改密码
 */

public class AlterPasswordActivity extends BaseActivity<AlterPasswordPresent> {


    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.new_password)
    EditText newPassword;
    @BindView(R.id.set_password)
    EditText setPassword;
    @BindView(R.id.btn_submit)
    StateButton btnSubmit;

    public void initToolbar(String mTitle) {
        this.title.setText(mTitle);
        backBtn.setOnClickListener(view -> finish());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("修改密码");
    }



    @Override
    public AlterPasswordPresent newP() {
        return new AlterPasswordPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alter_password;
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(AlterPasswordActivity.class).data(new Bundle()).launch();
    }

    /**
     * setPassword holds the new password and newPassword holds the repeat. The checks run in that
     * order, and each failure shows one alert and stops. With "abc" and "abd", both fields pass
     * the empty checks and only the mismatch alert appears.
     */
    @OnClick({R.id.btn_submit})
    public void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (setPassword.getText().toString().equals("")) {
                    AlertView.showAlert(context, "新密码不能为空！");
                    break;
                }
                if (newPassword.getText().toString().equals("")) {
                    AlertView.showAlert(context, "请再输入一次密码！");
                    break;
                }
                if (!setPassword.getText().toString().equals(newPassword.getText().toString())) {
                    AlertView.showAlert(context, "两次密码不一致！");
                    break;
                }

                UserEntity user=new UserEntity();
                // The mobile number comes from getUserInfo(), the user saved at login. Only the
                // mobile number and password are set on the entity.
                user.setMobile(getUserInfo().getMobile());
                user.setPassword(setPassword.getText().toString());
                getmPresenter().alterPassword(user);


                break;
        }
    }


    /**
     * A null error shows nothing. Error types other than the three listed reach default and show
     * no alert.
     */
    public void showError(NetError error) {
        if (error != null) {
            switch (error.getType()) {
                case NetError.ParseError:
                    // 解析异常
                    AlertView.showAlert(context, "数据解析异常！");
                    break;

                case NetError.NoConnectError:
                    AlertView.showAlert(context, "网络无连接！点击重试..");
                    // 网络无连接
                    break;

                case NetError.OtherError:
                    AlertView.showAlert(context, "服务器繁忙！");
                    // 服务器繁忙
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * A code of "0" means success. Any other code shows the server's message and keeps the user on
     * this screen.
     */
    public void showSuccess(AppSchoolResult<String> userModel) {
        if (userModel.getCode().equals("0")) {
            Toast.makeText(this, "修改成功！请重新登录", Toast.LENGTH_LONG).show();
            // Clearing user_info drops the user that LoginActivity.showSuccess stored, which
            // forces a fresh login.
            AppSetting.Initial(context).removePreferences("user_info");
            AppApplication.closeAllActivity();
            LoginActivity.launch(context);
        } else {
            AlertView.showAlert(context, userModel.getMsg());
        }

    }
}
