package com.dortatra.artschool.mobile.ui.pickup.teacher;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;

import com.blankj.utilcode.util.PhoneUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.utils.DateUtils;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.SecurityPasswordEditText;
import com.dortatra.artschool.mobile.common.widget.StateButton;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.entity.ReceptionPasswordEntity;
import com.dortatra.artschool.mobile.entity.UserEntity;
import com.dortatra.artschool.mobile.persent.pickup.TeacherAffirmEntrustReceiveChildPresent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class TeacherEntrustReceiveChildActivity extends BaseActivity<TeacherAffirmEntrustReceiveChildPresent>{

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.entrust_name)
    TextView entrustName;
    @BindView(R.id.relation)
    TextView relation;
    @BindView(R.id.entrust_photo)
    ImageView entrustPhoto;
    @BindView(R.id.predict_time)
    TextView predictTime;
    @BindView(R.id.describes)
    TextView describes;
    @BindView(R.id.btn_call)
    StateButton btnCall;
    @BindView(R.id.btn_submit)
    StateButton btnSubmit;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.btn_refuse)
    StateButton btnRefuse;


    private ArrayList<LocalMedia> mThumbViewInfoList = new ArrayList<>();
    ReceptionInOfOutEntity receptionInOfOutEntity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_entrust_receive_child;
    }

    @Override
    public TeacherAffirmEntrustReceiveChildPresent newP() {
        return new TeacherAffirmEntrustReceiveChildPresent();
    }

    public void initToolbar(String mTitle) {

        title.setText(mTitle);

        backBtn.setOnClickListener(view -> {
            Intent intent = new Intent();
            setResult(RESULT_OK,intent);
            finish();
        });

    }

    @Override
    public void initData(Bundle bundle) {
        receptionInOfOutEntity = (ReceptionInOfOutEntity)getIntent().getExtras().getSerializable("info");

        initToolbar(receptionInOfOutEntity.getChild());

        entrustName.setText(receptionInOfOutEntity.getReceiveUserName());

        String url = "http://school.example:8081/artschool/api/entrust/photo/receive/"+ receptionInOfOutEntity.getChildId()+"?"+System.currentTimeMillis();

        Glide.with(context)
                .load(url)
                .thumbnail(0.1f)
                .into(entrustPhoto);

        relation.setText(receptionInOfOutEntity.getReceiveChildNick());

        predictTime.setText(DateUtils.format(receptionInOfOutEntity.getReceiveTime(), "yyyy-MM-dd HH:mm:ss"));

        describes.setText(receptionInOfOutEntity.getReceiveChildDescribe());

        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(url);
        mThumbViewInfoList.add(localMedia);

        getmPresenter().queryChildUserPhoto(receptionInOfOutEntity.getChildId());

        if (receptionInOfOutEntity.getIsReceive().equals("是")){
            btnSubmit.setText("已确认");
            btnSubmit.setClickable(false);
            btnSubmit.setBackgroundColor(getResources().getColor(R.color.line_btn));

        }

    }


    @OnClick({R.id.entrust_photo, R.id.btn_refuse, R.id.btn_submit, R.id.btn_call})
    public void clickEvent(View v) {
        switch (v.getId()) {
            // 查看照片
            case R.id.entrust_photo:
                PictureSelector.create(this)
                        .externalPicturePreview(0, mThumbViewInfoList);
                break;
            // 拒绝接送
            case R.id.btn_refuse:
                getmPresenter().refuseReceiveChild(receptionInOfOutEntity);
                break;
            // 密码确认
            case R.id.btn_submit:
                showPayDialog();
                break;
            case R.id.btn_call:
                if (!userPhone.getText().toString().equals("查询失败")){
                    getRxPermissions().request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean){
                                PhoneUtils.call(userPhone.getText().toString());
                            }else {
                                AlertView.showAlert(context,"获取权限失败！");
                            }
                        }
                    });
                }
                break;
        }
    }

    public void showPayDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setContentView(R.layout.activity_input_password_dialog);
        SecurityPasswordEditText editSecurityCode = (SecurityPasswordEditText)
                window.findViewById(R.id.security_linear);
        editSecurityCode.setSecurityEditCompileListener(new SecurityPasswordEditText.SecurityEditCompileListener() {
            @Override
            public void onNumCompleted(String num) {
                ReceptionPasswordEntity passwordEntity = new ReceptionPasswordEntity();
                passwordEntity.setPassword(num);
                passwordEntity.setChildId(receptionInOfOutEntity.getChildId());

                getmPresenter().passwordEntrustReceiveChild(passwordEntity);

                dialog.dismiss();
            }
        });



    }


    public void refuseError(NetError error) {
        if (error != null){
            switch (error.getType()){
                case NetError.NoConnectError:
                    Toast.makeText(this,"网络无连接！",Toast.LENGTH_LONG).show();
                    break;
                case NetError.NoDataError:
                    Toast.makeText(this,"拒绝失败！请重试！",Toast.LENGTH_LONG).show();
                    break;
                case NetError.ParseError:
                    Toast.makeText(this,"数据解析异常！",Toast.LENGTH_LONG).show();
                    break;
                case NetError.OtherError:
                    Toast.makeText(this,"服务器繁忙！",Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    public void refuseSuccess(AppSchoolResult<ReceptionInOfOutEntity> response) {

        if (response.getCode().equals("0")){
            Toast.makeText(this,"操作成功！",Toast.LENGTH_LONG).show();
            btnRefuse.setClickable(false);
            btnRefuse.setBackgroundColor(getResources().getColor(R.color.line_btn));
        }else {
            Toast.makeText(this,response.getMsg(),Toast.LENGTH_LONG).show();
        }

    }

    public void queryUserPhotoError(NetError error) {
        userPhone.setText("查询失败");
    }

    public void queryUserPhotoSuccess(AppSchoolResult<UserEntity> response) {
        UserEntity userEntity = response.getData();
        if (response.getCode().equals("0")){
            userPhone.setText(userEntity.getMobile());
        }else {
            userPhone.setText("查询失败");
        }
    }

    public void showPasswordReceiveSuccess(AppSchoolResult<ReceptionPasswordEntity> response) {
        if (response.getCode().equals("0")){
            Toast.makeText(this,"确认成功！",Toast.LENGTH_LONG).show();

            btnSubmit.setText("已确认");
            btnSubmit.setClickable(false);
            btnSubmit.setBackgroundColor(getResources().getColor(R.color.line_btn));

        }else {
            AlertView.showAlert(context,response.getMsg());
        }
    }


    public void showAffirmChildInError(NetError error) {
        if (error != null){
            switch (error.getType()){
                case NetError.NoConnectError:
                    Toast.makeText(this,"网络无连接！",Toast.LENGTH_LONG).show();
                    break;
                case NetError.NoDataError:
                    Toast.makeText(this,"操作失败！",Toast.LENGTH_LONG).show();
                    break;
                case NetError.ParseError:
                    Toast.makeText(this,"数据解析异常！",Toast.LENGTH_LONG).show();
                    break;
                case NetError.OtherError:
                    Toast.makeText(this,"服务器繁忙！",Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }


    public static void launch(Activity activity, Bundle bundle, int requestCode) {
        Router.newIntent(activity)
                .to(TeacherEntrustReceiveChildActivity.class)
                .data(bundle)
                .requestCode(requestCode)
                .launch();

    }



}
