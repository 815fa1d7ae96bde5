/*
 * Shows each survey entry, a map of string keys to values, as one card row. The base adapter
 * inflates the row layout and asks newViewHolder for a holder, whose constructor binds its views.
 * onBindViewHolder then copies the title, stop time and status text into that holder and reports
 * taps on the operation area to whatever item-click listener is set.
 */
package com.dortatra.artschool.mobile.ui.questionnaire;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.dortatra.artschool.mobile.R;

import java.util.HashMap;

public class QuestionnaireUserListItemAdapter extends SimpleRecAdapter<HashMap<String, Object>, QuestionnaireUserListItemAdapter.ViewHolder> {

    /**
     * Tag passed with every operation-area click so a listener can tell which kind of tap it
     * received.
     */
    public static final int TAG_VIEW = 0;

    public QuestionnaireUserListItemAdapter(Context context) {
        super(context);
    }

    @Override
    public QuestionnaireUserListItemAdapter.ViewHolder newViewHolder(View view) {
        return new QuestionnaireUserListItemAdapter.ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_questionnaire_user_item;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only the sTitle, dStop and sStatus keys are read. Their values are shown through
        // toString, so the stop time appears exactly as the map holds it.
        HashMap<String, Object> item = data.get(position);
        String sTitle = item.get("sTitle").toString();
        String dStop = item.get("dStop").toString();
        String sStatus = item.get("sStatus").toString();

        holder.surveyName.setText(sTitle);
        holder.begTime.setText(dStop);
        holder.state.setText(sStatus);

        holder.operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the tap is ignored.
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.surveyName)
        TextView surveyName;
        @BindView(R.id.begTime)
        TextView begTime;
        @BindView(R.id.state)
        TextView state;
        @BindView(R.id.vistitor_status)
        TextView vistitorStatus;
        @BindView(R.id.operation)
        LinearLayout operation;
        @BindView(R.id.layout_id)
        CardView layoutId;

        public ViewHolder(View view) {
            super(view);
            // Binding in the constructor lets onBindViewHolder use the fields right away.
            KnifeKit.bind(this, view);
        }
    }
}
