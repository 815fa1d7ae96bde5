package com.dortatra.artschool.mobile.ui.questionnaire.server;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.dortatra.artschool.mobile.R;

import java.util.HashMap;

/**
 * One submitted answer sheet per row: who answered and their phone. A tap on the row goes to the
 * item callback, which opens the answers.
 */
public class SurveyDetailServerListItemAdapter extends SimpleRecAdapter<HashMap<String, Object>, SurveyDetailServerListItemAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0;

    public SurveyDetailServerListItemAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_survey_detail_server_item;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final HashMap<String, Object> item = data.get(position);
        holder.userName.setText("用户姓名：" + text(item, "sUserName"));
        holder.userPhone.setText("用户号码：" + text(item, "sUserPhone"));
        holder.layoutId.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
            }
        });
    }

    private static String text(HashMap<String, Object> item, String key) {
        Object value = item.get(key);
        return value == null ? "" : value.toString();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.user_phone)
        TextView userPhone;
        @BindView(R.id.layout_id)
        LinearLayout layoutId;

        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }
    }
}
