/*
 * Shows a QR code for a visitor appointment or a delegated child pickup, and lets the user save a
 * screenshot of it. initData reads the "type" and "info" extras to fill the name and contact
 * labels and to pick an id. It then encodes the id and type into a bitmap on a new thread and
 * shows the result on the main thread, hiding the loading layout. The share button asks the system
 * for screen-capture permission, and onActivityResult passes the granted Intent to Shotter.
 */
package com.dortatra.artschool.mobile.ui.visitor.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.maning.library.zxing.utils.ZXingUtils;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.StateButton;
import com.dortatra.artschool.mobile.entity.ChildInEntity;
import com.dortatra.artschool.mobile.entity.TodayRecieveEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class CreateAppointmentQRActivity extends BaseActivity {
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.more_icon)
    ImageView moreIcon;
    @BindView(R.id.more_btn)
    LinearLayout moreBtn;
    @BindView(R.id.titleBar)
    LinearLayout titleBar;
    @BindView(R.id.status_bar)
    LinearLayout statusBar;
    @BindView(R.id.titleBg)
    LinearLayout titleBg;
    @BindView(R.id.qr_code_image)
    ImageView qrCodeImage;
    @BindView(R.id.btn_share)
    StateButton btnShare;
    @BindView(R.id.loading_layout)
    LinearLayout loadingLayout;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    /**
     * Set from the "type" extra: "1" reads a visitor map, "2" a ChildInEntity and "3" a
     * TodayRecieveEntity from "info"; it is also written into the QR text.
     */
    String type;
    @BindView(R.id.fwman)
    TextView fwman;
    @BindView(R.id.lxfs)
    TextView lxfs;
    /**
     * Request code for the screen-capture permission, matched again in onActivityResult.
     */
    public static final int REQUEST_MEDIA_PROJECTION = 10387;

    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> finish());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Assumes the launching Intent carries extras with a "type" string.
        type = getIntent().getExtras().getString("type");
        if (type.equals("1")){
            // The isclient extra chooses the key spelling: "yes" reads lowercase keys, and its
            // absence reads camelCase keys. Any other value fills no labels and leaves id at its
            // default.
            String isclient = getIntent().getStringExtra("isclient");
            if (isclient !=null){
                if (isclient.equals("yes")){
                    initToolbar("访客二维码");
                    HashMap<String,Object> entity = (HashMap<String, Object>) getIntent().getExtras().getSerializable("info");
                    name.setText(entity.get("svisitorname").toString());
                    phone.setText(entity.get("ivisitorphone").toString());
                    id = entity.get("svisitorid").toString();
                }
            }else {
                initToolbar("访客二维码");
                HashMap<String,Object> entity = (HashMap<String, Object>) getIntent().getExtras().getSerializable("info");
                name.setText(entity.get("sVisitorName").toString());
                phone.setText(entity.get("iVisitorPhone").toString());
                id = entity.get("sVisitorId").toString();
            }
        }
        // Both pickup types relabel the two captions as delegate name and ID card before filling
        // them.
        if (type.equals("2")) {
            initToolbar("委托接送二维码");
            ChildInEntity childInEntity = (ChildInEntity) getIntent().getExtras().getSerializable("info");
            fwman.setText("委托人姓名：");
            lxfs.setText("身份证信息：");
            name.setText(childInEntity.getInUsername());
            phone.setText(childInEntity.getReceive_identity_card());
            id = childInEntity.getChild_id();
        } else if (type.equals("3")) {
            initToolbar("委托接送二维码");
            TodayRecieveEntity todayRecieveEntity = (TodayRecieveEntity) getIntent().getExtras().getSerializable("info");
            fwman.setText("委托人姓名：");
            lxfs.setText("身份证信息：");
            name.setText(todayRecieveEntity.getReceive_user_name());
            phone.setText(todayRecieveEntity.getReceive_identity_card());
            id = todayRecieveEntity.getChild_id();
        }
        // QR generation runs on a new thread, and the bitmap is delivered on the main thread
        // because it updates views.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // For id "abc" and type "2", this gives {id:"abc",type:"2"}, with unquoted keys.
                String s = "{id:\"" + id + "\",type:\"" + type + "\"}";
                Bitmap qrImage = ZXingUtils.createQRImage(s);
                emitter.onNext(qrImage);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) throws Exception {
                loadingLayout.setVisibility(View.GONE);
                qrCodeImage.setVisibility(View.VISIBLE);
                qrCodeImage.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * The default "1" is assigned at construction, before initData, and stays in the QR text if no
     * branch replaces it.
     */
    String id = "1";

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_appointment_qr;
    }

    @OnClick(R.id.btn_share)
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                requestScreenShot();
                break;

        }
    }


    /**
     * 请求截屏
     */
    public void requestScreenShot() {
        // Screen capture through MediaProjection exists only from Lollipop onward; older devices
        // just get a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
        } else {
            toast("版本过低,无法截屏");
        }
    }

    private void toast(String str) {
        Toast.makeText(context, str, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_MEDIA_PROJECTION:
                // If the user denies capture, the result is not RESULT_OK and nothing further
                // happens.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Shotter shotter = new Shotter(context, data);
                    shotter.startScreenShot(new Shotter.OnShotListener() {
                        @Override
                        public void onFinish() {
                            toast("截图保存成功!请到相册查看");
                        }
                    });
                }
                break;
        }
    }


    /**
     * Starts this screen through Router, and the bundle must carry the "type" and "info" extras
     * that initData reads.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Router.newIntent(activity).to(CreateAppointmentQRActivity.class).data(bundle).launch();
    }
}
