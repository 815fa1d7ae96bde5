/*
 * Holds the check box, group name text and up image of a group row view, each looked up once by id
 * in the constructor so later code can reuse them.
 */
package com.dortatra.artschool.mobile.ui.leave;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortatra.artschool.mobile.R;

public class TeacherGroupViewHolder {

    CheckBox cbIsChecked;
    TextView tvGroupName;
    ImageView upiv;
    public TeacherGroupViewHolder(View v) {
        cbIsChecked=(CheckBox) v.findViewById(R.id.cb_is_selected);
        tvGroupName=v.findViewById(R.id.tv_group_name);
        upiv=v.findViewById(R.id.up_iv);
    }

}
