/*
 * Lets the user view, generate or type a six-digit 口令 for their child and save it. initData asks
 * the presenter for the current code by user id, and querySuccess or queryError then shows the
 * result in the password text view. The text view can be filled by the random button or by the
 * digit-entry dialog from showPayDialog. The submit button sends child id, user id and the
 * displayed text to the presenter, with showSuccess and showError reporting the outcome.
 */
package com.dortatra.artschool.mobile.ui.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.SecurityPasswordEditText;
import com.dortatra.artschool.mobile.entity.ReceptionPasswordEntity;
import com.dortatra.artschool.mobile.persent.user.SetReceiveChildPasswordPresent;

import java.security.SecureRandom;

/**
 * 设置接收孩子口令
 */
public class SetReceiveChildPasswordActivity extends BaseActivity<SetReceiveChildPasswordPresent> {
    @BindView(R.id.password)
    TextView password;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;

    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener((v) -> {
            finish();
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("设置口令");
        // The lookup needs only the user id; the child id is added only when saving.
        ReceptionPasswordEntity entity = new ReceptionPasswordEntity();
        entity.setUserId(getUserInfo().getUserId());
        getmPresenter().queryReceivePassword(entity);

    }


    @OnClick({R.id.btn_random, R.id.password, R.id.btn_submit})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_random:// 随机生成六位密码
                // nextInt(900000) yields 0 to 899999, so adding 100000 gives 100000 to 999999 and
                // always six digits, e.g. 0 becomes 100000.
                String pwd = String.valueOf(new SecureRandom().nextInt(900000) + 100000);
                password.setText(pwd);
                break;
            case R.id.password: // 手动修改密码
                showPayDialog();
                break;
            case R.id.btn_submit: //保存
                // Saves whatever the text view holds, which may be the queried code, a random one,
                // one typed in the dialog, or nothing if none was loaded.
                ReceptionPasswordEntity entity = new ReceptionPasswordEntity();
                entity.setChildId(getUserInfo().getChildId());
                entity.setUserId(getUserInfo().getUserId());
                entity.setPassword(password.getText().toString());
                getmPresenter().setPassword(entity);
                break;
        }
    }

    /**
     * 输入密码的弹出框
     */
    public void showPayDialog() {
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).create();
        // Touches outside don't close the dialog; completing the digits is what dismisses it here,
        // though the back key can still cancel it.
        dialog.setCanceledOnTouchOutside(false);
        // The content is set on the window after show, so it replaces the layout the AlertDialog
        // installs when it is first shown.
        dialog.show();
        Window window = dialog.getWindow();
        // Clearing these flags lets the soft keyboard appear for the digit field, and
        // SOFT_INPUT_STATE_VISIBLE asks for it to open at once.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setContentView(R.layout.activity_input_password_dialog);

        //提示
        TextView tv_text = (TextView) window.findViewById(R.id.tv_bind_title);
        tv_text.setText("请输入口令");
        //提示内容
        TextView tv_content = (TextView) window.findViewById(R.id.tv_bind_content);
        tv_content.setText("请设置一个6位数的口令");

        final SecurityPasswordEditText editSecurityCode = (SecurityPasswordEditText) window.findViewById(R.id.security_linear);
        editSecurityCode.setShowEditNumber(true);
        editSecurityCode.setSecurityEditCompileListener(new SecurityPasswordEditText.SecurityEditCompileListener() {
            @Override
            public void onNumCompleted(String num) {
                password.setText(num);
                dialog.dismiss();
            }
        });
    }

    /**
     * Same mapping as queryError but without a NoDataError case; null and unlisted types show
     * nothing.
     */
    public void showError(NetError error) {
        if (error != null) {
            switch (error.getType()) {
                case NetError.ParseError: {
                    AlertView.showAlert(context, "数据解析异常！");
                    break;
                }
                case NetError.NoConnectError: {
                    AlertView.showAlert(context, "网络无连接！点击重试..");
                    break;
                }
                case NetError.OtherError: {
                    AlertView.showAlert(context, "服务器繁忙！");
                    break;
                }
            }
        }
    }


    public void queryError(NetError error) {
        if (error != null) {
            switch (error.getType()) {
                case NetError.ParseError: {
                    AlertView.showAlert(context, "数据解析异常！");
                    break;
                }
                case NetError.NoConnectError: {
                    AlertView.showAlert(context, "网络无连接！点击重试..");
                    break;
                }
                // Having no saved code is not treated as a failure: a toast asks the user to save
                // one, and the text view keeps its current text.
                case NetError.NoDataError: {
                    Toast.makeText(this, "您还没有设置口令，请保存一个口令！", Toast.LENGTH_LONG).show();
                    break;
                }
                case NetError.OtherError: {
                    AlertView.showAlert(context, "服务器繁忙！");
                    break;
                }
            }
        }
    }

    public void querySuccess(AppSchoolResult<ReceptionPasswordEntity> result) {
        // Code "0" fills the text view with the saved code; any other code leaves it unchanged and
        // shows a failure toast.
        if (result.getCode().equals("0")) {
            ReceptionPasswordEntity entity = result.getData();
            password.setText(entity.getPassword());
        } else {
            Toast.makeText(this, "口令查询失败！", Toast.LENGTH_LONG).show();
        }
    }

    public void showSuccess(AppSchoolResult<ReceptionPasswordEntity> result) {
        // On code "0" the server's own message is shown; otherwise a fixed save-failed text.
        if (result.getCode().equals("0")) {
            Toast.makeText(this, result.getMsg(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "保存失败！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public SetReceiveChildPasswordPresent newP() {
        return new SetReceiveChildPasswordPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_receive_child_password;
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(SetReceiveChildPasswordActivity.class)
                .data(new Bundle()).launch();
    }
}
