/*
 * Shows a card screen backed by a single result entity rather than a list. initData sets a fixed
 * title and sends the signed-in user's id to the presenter. On success, showSuccess writes a date
 * string and loads a background image. Unlike the class-and-child card screen, it fills no names.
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
import com.dortatra.artschool.mobile.entity.leave.LeadFeedSecurityCardEntity;
import com.dortatra.artschool.mobile.persent.leave.LeadFeedSecurityCardPresent;

import java.util.HashMap;

public class LeadFeederSecurityCardActivity extends BaseActivity<LeadFeedSecurityCardPresent> {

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
    @BindView(R.id.status_bar)
    LinearLayout statusBar;
    @BindView(R.id.kindergarten_name)
    ImageView kindergartenName;
    @BindView(R.id.kindergarten_tv)
    TextView kindergartenTv;
    @BindView(R.id.textView7)
    TextView textView7;

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("接送卡");
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id",getUserInfo().getUserId());
        // The request map holds only the user's id, under the key user_id.
        getmPresenter().queryUserlogininfobyidAll(map);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_anbao_bg;
    }

    /**
     * Makes the back area close the screen with finish(). It touches bound views, so it must run
     * after binding.
     */
    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener((view) -> finish());
    }

    @Override
    public LeadFeedSecurityCardPresent newP() {
        return new LeadFeedSecurityCardPresent();
    }

    public void showSuccess(AppSchoolResult<LeadFeedSecurityCardEntity> result) {
        // Only code "0" updates the views. Other codes leave the screen as it is, and a null code
        // would throw here.
        if (result.getCode().equals("0")) {
            LeadFeedSecurityCardEntity entity = result.getData();
            textView7.setText(entity.getNowdate());
            // When the picture path is null, no load starts and bgIv keeps its current content.
            // Otherwise the fixed server prefix is joined to the path's string form and handed to
            // Glide.
            if(entity.getPicurl()!=null){
                Glide.with(context).load("http://www.pickup.example:8081/artschool/"+entity.getPicurl().toString()).into(bgIv);
            }

        }
    }
}
