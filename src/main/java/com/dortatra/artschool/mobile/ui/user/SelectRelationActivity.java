package com.dortatra.artschool.mobile.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;

/**
 * Picks a relation to the child. The tapped one goes back to the caller with RESULT_OK as the
 * String extra "info".
 */
public class SelectRelationActivity extends BaseActivity {

    private static final String[] RELATIONS = {"爸爸", "妈妈", "爷爷", "奶奶", "外公", "外婆", "叔叔", "阿姨", "其他亲属"};

    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.relation_list)
    ListView relationList;

    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> finish());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("选择关系");
        relationList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, RELATIONS));
        relationList.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            intent.putExtra("info", RELATIONS[position]);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_relation;
    }

    public static void launch(Activity activity, int requestCode) {
        Router.newIntent(activity).to(SelectRelationActivity.class).data(new Bundle()).requestCode(requestCode).launch();
    }
}
