/*
 * Lets the user pick a leave type from a radio group and opens LeaveActivity with that choice.
 * Only the btn_binjia option shows the two disease buttons and the info text; each of those
 * buttons opens a picker for a result, and the name it returns appears in xinxiTv. On submit the
 * checked button's label becomes the groupType extra. For the label "病假" a leaveType extra is also
 * sent, made from that label and the xinxiTv text.
 */
package com.dortatra.artschool.mobile.ui.leave;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.StateButton;

public class ChooseLeaveTypeActivity extends BaseActivity {

  @BindView(R.id.back_btn) LinearLayout backBtn;
  @BindView(R.id.title) TextView title;
  @BindView(R.id.btn_qitabin) Button btnQitabin;
  @BindView(R.id.btn_chuanranbin) Button btnChuanranbin;
  @BindView(R.id.btn_submit) StateButton btnSubmit;
  @BindView(R.id.xinxi_tv) TextView xinxiTv;

  private RadioGroup radioGroup;

  @Override public void initData(Bundle savedInstanceState) {
    initToolbar("请假原因");
    radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
    RadioButton rb1 = (RadioButton) findViewById(R.id.btn_binjia);
    RadioButton rb2 = (RadioButton) findViewById(R.id.btn_qita);
    RadioButton rb3 = (RadioButton) findViewById(R.id.btn_shijia);
    RadioButton rb4 = (RadioButton) findViewById(R.id.btn_hanshujia);
    //监听事件
    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only btn_binjia shows the two disease buttons and xinxiTv; each of the other three ids
        // hides all three views again.
        switch (checkedId) {
          case R.id.btn_binjia:
            btnQitabin.setVisibility(View.VISIBLE);
            btnChuanranbin.setVisibility(View.VISIBLE);
            xinxiTv.setVisibility(View.VISIBLE);
            break;
          case R.id.btn_hanshujia:
            btnQitabin.setVisibility(View.GONE);
            btnChuanranbin.setVisibility(View.GONE);
            xinxiTv.setVisibility(View.GONE);
            break;
          case R.id.btn_qita:
            btnQitabin.setVisibility(View.GONE);
            btnChuanranbin.setVisibility(View.GONE);
            xinxiTv.setVisibility(View.GONE);
            break;
          case R.id.btn_shijia:
            btnQitabin.setVisibility(View.GONE);
            btnChuanranbin.setVisibility(View.GONE);
            xinxiTv.setVisibility(View.GONE);
            break;
        }
        RadioButton rb = (RadioButton) group.findViewById(checkedId);
        String text = rb.getText().toString();
      }
    });
  }

  @Override public int getLayoutId() {
    return R.layout.activity_choose_leave_type;
  }

  public void initToolbar(String mTitle) {
    title.setText(mTitle);
    // The back button simply closes this screen and returns no result.
    backBtn.setOnClickListener(v -> {
      finish();
    });
  }

  @OnClick({R.id.btn_qitabin, R.id.btn_chuanranbin}) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_qitabin:
        Intent qitabin = new Intent(this, OtherDiseasesActivity.class);
        // Request codes 1 and 2 tell the two pickers apart when their result comes back.
        startActivityForResult(qitabin, 1);
        break;
      case R.id.btn_chuanranbin:
        Intent chuanranbin = new Intent(this, CommonDiseaseActivity.class);
        startActivityForResult(chuanranbin, 2);
        break;
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // resultCode is not checked, and data is null when a picker finishes without setting a result,
    // so in that case xinxiTv keeps its earlier text.
    if (requestCode == 1) {
      if (data != null) {
        String city = data.getExtras().getString("city");
        xinxiTv.setText(city);
        if (city != null) {
          System.out.println("ccccccctttttt" + city);
          xinxiTv.setText(city);
        }
      }
    }
    if (requestCode == 2) {
      if (data != null) {
        String city = data.getExtras().getString("city");
        xinxiTv.setText(city);
        if (city != null) {
          System.out.println("ccccccctttttt" + city);
          xinxiTv.setText(city);
        }
      }
    }
  }

  @OnClick(R.id.btn_submit) public void onViewClicked() {
    int count = radioGroup.getChildCount();
    String type;
    String groupType;
    String leaveType;
    // Every child of the group is cast to RadioButton, so the group must hold nothing else; with
    // no button checked the loop ends without starting anything.
    for (int i = 0; i < count; i++) {
      RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
      if (rb.isChecked()) {
        // The choice is made by comparing label text, so the label must read exactly "病假" for the
        // sick leave branch to run.
        type = (String) rb.getText();
        if ("病假".equals(type)) {
          groupType = "病假";
          // For example, if xinxiTv shows "上感", leaveType becomes "病假(上感)".
          leaveType = "病假(" + xinxiTv.getText() + ")";
          Intent intent = new Intent(this, LeaveActivity.class);
          intent.putExtra("groupType", groupType);
          intent.putExtra("leaveType", leaveType);
          startActivity(intent);
        } else {
          // The other types pass only groupType, so LeaveActivity gets no leaveType extra for
          // them.
          groupType = (String) rb.getText();
          Intent intent = new Intent(this, LeaveActivity.class);
          intent.putExtra("groupType", groupType);
          startActivity(intent);
        }
        // At most one radio button is checked, so the loop stops after the first match.
        break;
      }
    }
  }
}
