/*
 * Shows one entrust record passed in as JSON and lets the user confirm it. initData parses the
 * record, fills the name, child and relation fields, and loads the entrust photo for the record's
 * type. It also builds a preview list: the entrust photo, then the child photo. The child and
 * parent buttons swap the shown photo and set photoIndex, so tapping the photo opens the preview
 * at the matching image. Confirmation goes through the presenter only while status is "否";
 * showAffirmSuccess then closes the screen.
 */
package com.dortatra.artschool.mobile.ui.receive;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.router.Router;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.dortatra.artschool.mobile.AppApplication;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.StateButton;
import com.dortatra.artschool.mobile.entity.ReceiveInfoEntity;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.persent.receive.ReceiveInfoPresent;

import java.util.ArrayList;

public class ReceiveInfoActivity extends BaseActivity<ReceiveInfoPresent> {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.child_name)
    TextView childName;
    @BindView(R.id.relation)
    TextView relation;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.btn_submit)
    StateButton btnSubmit;

    /**
     * Parsed once in initData and read by every click handler and by submit.
     */
    ReceiveInfoEntity entity;

    public static void launch(Activity activity, Bundle extras) {
        Router.newIntent(activity)
                .to(ReceiveInfoActivity.class)
                .data(extras)
                .launch();
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_receive_info;
    }

    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> finish());
    }


    /**
     * For type "in" or "out" this holds the entrust photo at index 0 and the child photo at index
     * 1. For any other type only the child photo is added, at index 0.
     */
    private ArrayList<LocalMedia> mThumbViewInfoList = new ArrayList<>();
    /**
     * 1 while the entrust photo is shown, 2 after switching to the child photo. showImage turns it
     * into the preview's 0-based start position.
     */
    private int photoIndex = 1;

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("详细信息");
        // The launch extras must be present and carry "info" as the JSON of a ReceiveInfoEntity.
        String info = getIntent().getExtras().getString("info");
        entity = new Gson().fromJson(info,ReceiveInfoEntity.class);
        name.setText(entity.getInUsername());
        childName.setText(entity.getChildName());
        relation.setText(entity.getRelation());
        LocalMedia localMedia = new LocalMedia();
        // "in" uses the receive entrust photo and "out" the send one. The same path is both loaded
        // into the view and stored for the preview.
        if(entity.getType().equals("in")){
            ILFactory.getLoader().loadNet(photo, "http://www.school-server.example:8081/artschool/api/entrust/photo/receive/"+entity.getChildId(), new ILoader.Options(R.drawable.loading,-1,1));
            localMedia.setPath("http://www.school-server.example:8081/artschool/api/entrust/photo/receive/"+entity.getChildId());
            mThumbViewInfoList.add(localMedia);
        }else if(entity.getType().equals("out")){

            ILFactory.getLoader().loadNet(photo, "http://www.school-server.example:8081/artschool/api/entrust/photo/send/"+entity.getChildId(), new ILoader.Options(R.drawable.loading,-1,1));
            localMedia.setPath("http://www.school-server.example:8081/artschool/api/entrust/photo/send/"+entity.getChildId());
            mThumbViewInfoList.add(localMedia);
        }
        // A fresh object is needed because the list holds the first one by reference; calling
        // setPath again would overwrite the entrust entry.
        localMedia = new LocalMedia();
        localMedia.setPath("http://www.school-server.example:8081/artschool/api/child/photo/"+entity.getChildId());
        mThumbViewInfoList.add(localMedia);

        // Status "是" marks the record as confirmed: the button turns grey and is not clickable.
        // Any other status shows the active confirm button.
        if(entity.getStatus().equals("是")){
            btnSubmit.setText("已确认");
            btnSubmit.setBackgroundColor(getResources().getColor(R.color.tencent_tls_ui_deepgray));
            btnSubmit.setClickable(false);
        }else{
            btnSubmit.setText("确认");
            btnSubmit.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            btnSubmit.setClickable(true);
        }
    }

    @OnClick({R.id.photo,R.id.btn_child,R.id.btn_patriarch,R.id.btn_submit})
    public void clickEvent(View view){
        switch (view.getId()){
            case R.id.photo:
                showImage(photoIndex);
                break;
            case R.id.btn_child:
                // With photoIndex 2, showImage opens the preview at position 1, the child photo
                // when the type is "in" or "out".
                photoIndex = 2;
                ILFactory.getLoader().loadNet(photo, "http://www.school-server.example:8081/artschool/api/child/photo/"+entity.getChildId(), new ILoader.Options(R.drawable.loading,-1,1));
                break;
            case R.id.btn_patriarch:
                // Back to the entrust photo: the preview opens at position 0.
                photoIndex = 1;
                if(entity.getType().equals("in")){
                    ILFactory.getLoader().loadNet(photo, "http://www.school-server.example:8081/artschool/api/entrust/photo/receive/"+entity.getChildId(), new ILoader.Options(R.drawable.loading,-1,1));
                }else if(entity.getType().equals("out")){
                    ILFactory.getLoader().loadNet(photo, AppApplication.getAppBean().getApiUrl()+"api/entrust/photo/send/"+entity.getChildId(), new ILoader.Options(R.drawable.loading,-1,1));
                }
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    public void submit(){
        // Type "in" sends the record id as sendUserId through affirmChildIn. Any other type sends
        // it as receiveUserId through affirmChildOut. Nothing is sent unless status is exactly
        // "否".
        if(entity.getType().equals("in")){
            if(entity.getStatus().equals("否")){
                ReceptionInOfOutEntity obj = new ReceptionInOfOutEntity();
                obj.setSendUserId(entity.getId());
                getmPresenter().affirmChildIn(obj);
            }
        }else{
            if(entity.getStatus().equals("否")) {
                ReceptionInOfOutEntity obj = new ReceptionInOfOutEntity();
                obj.setReceiveUserId(entity.getId());
                getmPresenter().affirmChildOut(obj);
            }
        }
    }


    /**
     * 查看图片
     */
    public void showImage(int point) {
        // point is 1 or 2 (photoIndex); the list positions are 0-based.
        PictureSelector.create(this).externalPicturePreview(point - 1, mThumbViewInfoList);

    }


    /**
     * The screen stays open on failure, so the user can press confirm again.
     */
    public void showAffirmError(String msg){
        AlertView.showAlert(context,msg);
    }

    /**
     * The alert is shown before finish, so the message comes from this screen as it closes.
     */
    public void showAffirmSuccess(String result){
        AlertView.showAlert(context,result);
        finish();
    }

    @Override
    public ReceiveInfoPresent newP() {
        return new ReceiveInfoPresent();
    }
}
