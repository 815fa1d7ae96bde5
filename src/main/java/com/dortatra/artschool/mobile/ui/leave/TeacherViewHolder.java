/*
 * Keeps the head image, selection check box and name text of a teacher row view, each found once
 * by id when the holder is built from that view.
 */
package com.dortatra.artschool.mobile.ui.leave;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortatra.artschool.mobile.R;

public   class TeacherViewHolder {
    TextView tvName;
    CheckBox cbIsChecked;
    ImageView ivHeaderImage;
    public TeacherViewHolder(View v) {
        ivHeaderImage=(ImageView) v.findViewById(R.id.iv_head_image);
        cbIsChecked=(CheckBox) v.findViewById(R.id.cb_is_selected);
        tvName=(TextView) v.findViewById(R.id.tv_item_name);
    }
}
