/*
 * Shows one child's registration details, read-only. launch() passes the caller's Bundle on as
 * intent extras, and initData() takes the ChildEntity stored under "info" to fill the name, sex
 * and student-number labels. It also starts a network load of the child's photo, but only when the
 * photo URL is non-empty.
 */
package com.dortatra.artschool.mobile.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.router.Router;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.entity.ChildEntity;

public class RegisterChildInfoActivity extends BaseActivity {
  @BindView(R.id.back_btn) LinearLayout backBtn;
  @BindView(R.id.title) TextView title;
  @BindView(R.id.child_photo) ImageView childPhoto;
  @BindView(R.id.child_name) TextView childName;
  @BindView(R.id.child_sex) TextView childSex;
  @BindView(R.id.student_number) TextView studentNumber;

  public void initToolbar(String mTitle) {
    title.setText(mTitle);
    backBtn.setOnClickListener(v -> finish());
  }

  @Override public void initData(Bundle savedInstanceState) {
    initToolbar("孩子信息");
    // The Bundle given to launch() must carry a ChildEntity under "info", because it is read and
    // dereferenced here with no null check.
    ChildEntity entity = (ChildEntity) getIntent().getExtras().getSerializable("info");
    childName.setText(entity.getChildName());
    childSex.setText(entity.getChildSex());
    studentNumber.setText(entity.getStudentNumber());
    // A null or empty photo URL skips the load, so the ImageView keeps whatever the layout gives
    // it. Otherwise the image is fetched from that URL through the app-wide loader.
    if (entity.getChildPhoto() != null && !entity.getChildPhoto().equals("")) {
      ILFactory.getLoader()
          .loadNet(childPhoto, entity.getChildPhoto(),
              new ILoader.Options(R.drawable.loading, -1, 1));
    }
  }

  @Override public int getLayoutId() {
    return R.layout.activity_register_child_info;
  }

  public static void launch(Activity activity, Bundle data) {
    Router.newIntent(activity).to(RegisterChildInfoActivity.class).data(data).launch();
  }
}
