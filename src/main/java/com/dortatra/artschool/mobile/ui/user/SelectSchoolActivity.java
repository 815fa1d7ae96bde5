/*
 * Shows a titled screen with a back button and a vertical list of 60 placeholder rows, each
 * labelled with its position. initData sets the title, then gives the RecyclerView a vertical
 * LinearLayoutManager and a MyAdapter. The adapter inflates item_select_school rows and hands
 * binding to MyViewHolder, which writes the label into the row's school_tv text view.
 */
package com.dortatra.artschool.mobile.ui.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.StateView;

public class SelectSchoolActivity extends BaseActivity {

    @BindView(R.id.status_bar)
    LinearLayout statusBar;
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
    @BindView(R.id.select_rv)
    RecyclerView selectRv;

    StateView errorView;

    @Override
    public void initData(Bundle bundle) {

        initToolbar("选择学校");

        // A layout manager must be set before the RecyclerView can lay out any rows.
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        selectRv.setLayoutManager(lm);
        selectRv.setAdapter(new MyAdapter());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_school;
    }

    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener((v) -> {
            finish();
        });
    }

    private class MyAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          // Passing parent with attachToRoot false gives the row correct layout params while
          // leaving the attaching to the RecyclerView.
          View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_select_school,parent,false);

            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The cast holds because onCreateViewHolder only ever returns MyViewHolder.
            MyViewHolder viewHolder = (MyViewHolder)holder;

            viewHolder.setData(position);

        }

        @Override
        public int getItemCount() {
            // Fixed count: the list always has rows 0 to 59, with no backing data.
            return 60;
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder{

        TextView tv;
        public MyViewHolder(View itemView) {
            super(itemView);

            tv = (TextView) itemView.findViewById(R.id.school_tv);
        }

        public void setData(int position) {
            // Positions start at 0; position 5, for example, gives the label 第5位置.
            tv.setText("第" + position + "位置");

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
