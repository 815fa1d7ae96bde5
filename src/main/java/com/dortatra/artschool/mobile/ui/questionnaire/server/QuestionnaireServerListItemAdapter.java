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
 * One survey task per row: its title, its period and its status. A tap on the row goes to the
 * item callback, which opens the action sheet of the current tab.
 */
public class QuestionnaireServerListItemAdapter extends SimpleRecAdapter<HashMap<String, Object>, QuestionnaireServerListItemAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0;

    public QuestionnaireServerListItemAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_questionnaire_server_item;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final HashMap<String, Object> item = data.get(position);
        holder.surveyName.setText(text(item, "sTitle"));
        holder.surveyTime.setText(text(item, "dStart") + " 至 " + text(item, "dStop"));
        holder.surveyState.setText(text(item, "sStatus"));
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

        @BindView(R.id.survey_name)
        TextView surveyName;
        @BindView(R.id.survey_time)
        TextView surveyTime;
        @BindView(R.id.survey_state)
        TextView surveyState;
        @BindView(R.id.layout_id)
        LinearLayout layoutId;

        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }
    }
}
