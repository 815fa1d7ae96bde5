/*
 * Signs a user in. initData refills the phone and password fields from the "data" preferences. The
 * login button saves what was typed, checks it and asks UserPresent to log in. The button is
 * disabled while the request runs, and showError or showSuccess re-enables it. A reply with user
 * status "正常" stores the user as JSON under user_info and opens MainActivity. The other buttons
 * open the register and forgot-password screens.
 */
package com.dortatra.artschool.mobile.ui.user;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;

import com.google.gson.Gson;
import com.dortatra.artschool.mobile.AppSetting;
import com.dortatra.artschool.mobile.MainActivity;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.entity.UserEntity;
import com.dortatra.artschool.mobile.persent.user.UserPresent;

/**
 * 登录页面
 */

public class LoginActivity extends BaseActivity<UserPresent> {




    @BindView(R.id.userName)
    EditText userName;
    @BindView(R.id.psaaword)
    EditText psaaword;
    @BindView(R.id.button)
    Button button;

    /**
     * Gates every click in EventClick. While it is false, each button only shows a server-error
     * alert.
     */
    public boolean isok = true;
    @Override
    public void initData(Bundle savedInstanceState) {
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        //恢复保存的用户名与密码
        restoreInfo();



    }

    public void showAlert(String msg) {
        AlertView.showAlert(context, msg);
    }

    @OnClick({R.id.btn_forget,R.id.btn_register,R.id.button})
    public void EventClick(View v) {
        if (isok == true) {
            switch (v.getId()) {
                case R.id.btn_forget://忘记密码
                    RetrievePasswordActivity.launch(context);
                    break;
                case R.id.btn_register://注册
                    RegisterActivity.launch(context);
                    break;
                case R.id.button://登录
                    submit();
                    break;
            }
        } else {
            showAlert("服务器异常！请联系管理员");
        }

    }

    /**
     * memInfo runs before the checks, so empty fields are saved too and come back empty on the
     * next launch.
     */
    public void submit() {
        String user = userName.getText().toString();
        String psw = psaaword.getText().toString();
        memInfo(user, psw);
        if (user.equals("")) {
            AlertView.showAlert(context, "手机号不能为空！");
        } else if (psw.equals("")) {
            AlertView.showAlert(context, "密码不能为空！");
        } else {
            // Disabling the button blocks a second login request until showError or showSuccess
            // makes it clickable again.
            button.setText("登录中...");
            button.setClickable(false);
            getmPresenter().login(user, psw);
        }
    }

    private void memInfo(String usr, String pwd) {
        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("username", usr);
        editor.putString("password", pwd);
        //将数据提交
        editor.commit();
    }

    private void restoreInfo() {
        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
        // Missing keys default to empty strings, so a first launch shows blank fields.
        userName.setText(sp.getString("username", ""));
        psaaword.setText(sp.getString("password", ""));
    }

    @Override
    public UserPresent newP() {
        return new UserPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Restores the button first, so a failed request always leaves login ready to retry. This
     * holds even for a null error or an unlisted type that shows no alert.
     */
    public void showError(NetError error) {
        button.setText("登录");
        button.setClickable(true);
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
     * Re-enables the button on every reply. Only code "0" with status "正常" stores user_info and
     * leaves this screen. Any other status keeps the user here with the status written on the
     * button. A non-zero code restores the label and shows the server message.
     */
    public void showSuccess(AppSchoolResult<UserEntity> userModel) {
        button.setClickable(true);
        if (userModel.getCode().equals("0")) {
            if (userModel.getData().getUserStatus().equals("正常")) {
                button.setText("登录成功");
                // This JSON under user_info is the entry AlterPasswordActivity removes after a
                // password change.
                AppSetting.Initial(context).setStringPreferences("user_info", new Gson().toJson(userModel.getData()));
                MainActivity.launch(context);
                finish();
            } else {
                button.setText("该用户" + userModel.getData().getUserStatus());
            }
        } else {
            button.setText("登录");
            AlertView.showAlert(context, userModel.getMsg());
        }
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(LoginActivity.class).data(new Bundle()).launch();
    }

}
