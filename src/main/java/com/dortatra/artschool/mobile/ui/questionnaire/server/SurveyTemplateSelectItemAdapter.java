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
 * One survey template per row: its title and note. A tap on the row goes to the item callback,
 * which returns the template.
 */
public class SurveyTemplateSelectItemAdapter extends SimpleRecAdapter<HashMap<String, Object>, SurveyTemplateSelectItemAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0;

    public SurveyTemplateSelectItemAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_survey_template_item;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final HashMap<String, Object> item = data.get(position);
        holder.templateName.setText(text(item, "sTitle"));
        holder.templateNote.setText(text(item, "sNote"));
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

        @BindView(R.id.template_name)
        TextView templateName;
        @BindView(R.id.template_note)
        TextView templateNote;
        @BindView(R.id.layout_id)
        LinearLayout layoutId;

        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }
    }
}
