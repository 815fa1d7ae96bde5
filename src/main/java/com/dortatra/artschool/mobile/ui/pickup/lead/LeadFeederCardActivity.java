/*
 * Shows a card screen for the signed-in user. initData sets a fixed title and sends the user's id
 * to the presenter. showSuccess fills the class name, child name and a date string from the first
 * returned entry, then loads a background image. Both methods use bound views, so they must run
 * after binding.
 */
package com.dortatra.artschool.mobile.ui.pickup.lead;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.entity.leave.LeadFeedCardEntity;
import com.dortatra.artschool.mobile.persent.leave.LeadFeedCardPresent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LeadFeederCardActivity extends BaseActivity<LeadFeedCardPresent> {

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
    @BindView(R.id.titleBg)
    LinearLayout titleBg;
    @BindView(R.id.titleBar)
    LinearLayout titleBar;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.rl_backround)
    LinearLayout rlBackround;
    @BindView(R.id.feeder_card_tv)
    FlickView feederCardTv;
    @BindView(R.id.class_tv)
    TextView classTv;
    @BindView(R.id.classs)
    TextView classs;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.personname)
    TextView personname;
    @BindView(R.id.status_bar)
    LinearLayout statusBar;
    @BindView(R.id.kindergarten_name)
    ImageView kindergartenName;
    @BindView(R.id.kindergarten_tv)
    TextView kindergartenTv;
    @BindView(R.id.textView7)
    TextView textView7;
    List<LeadFeedCardEntity.FeedercardPicurlBean> dataList = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("接送卡");
        // The request carries only the current user's id, under the key user_id.
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", getUserInfo().getUserId());
        getmPresenter().queryUserinfobyuserid(map);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bg;
    }

    /**
     * Makes the back area close this screen with finish(). It uses title and backBtn, so it must
     * run after the views are bound.
     */
    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener((view) -> finish());
    }

    @Override
    public LeadFeedCardPresent newP() {
        return new LeadFeedCardPresent();
    }

    public void showSuccess(AppSchoolResult<List<LeadFeedCardEntity>> result) {
        // A code of "0" counts as success. Any other code leaves every view unchanged, and a null
        // code would throw here.
        if (result.getCode().equals("0")) {
            // Only the first entry is shown, so the data list must hold at least one element.
            LeadFeedCardEntity entity = result.getData().get(0);
            classs.setText(entity.getClass_name());
            personname.setText(entity.getChild_name());
            textView7.setText(entity.getNowdate());
            // The outer picture bean is read without a null check. If its inner path is null, no
            // load starts and bgIv keeps what it already shows.
            if(entity.getFeedercard_picurl().getFeedercard_picurl()!=null){
                // The fixed server prefix is joined to the path's string form, and Glide loads the
                // result into bgIv.
                Glide.with(context).load("http://www.pickup.example:8081/artschool/"+entity.getFeedercard_picurl().getFeedercard_picurl().toString()).into(bgIv);
            }
        }
    }
}
