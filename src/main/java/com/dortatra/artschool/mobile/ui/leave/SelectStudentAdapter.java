/*
 * Feeds an ExpandableListView with groups of students. Each group row has a check box that selects
 * all of its students, and each student row has its own box, a name and a round photo loaded with
 * Glide. Check state lives on the StudentBean and StuListBean objects from the list passed in, not
 * in the views, so every bind redraws a recycled row from those flags. Toggling a group sets the
 * group flag and each child's flag, then refreshes the whole list so open child rows show the
 * change.
 */
package com.dortatra.artschool.mobile.ui.leave;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ExpandableListAdapter;

import cn.droidlover.xdroidmvp.imageloader.GlideCircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dortatra.artschool.mobile.R;

import java.util.List;

public class SelectStudentAdapter extends BaseExpandableListAdapter implements ExpandableListAdapter {
    private Context context;
    /**
     * Holds the activity's own list rather than a copy, so flags set by either side are seen by
     * both.
     */
    private List<StudentBean> StuList;
    private LayoutInflater vi;
    private static final int GROUP_ITEM_RESOURCE = R.layout.list_group;
    private static final int CHILD_ITEM_RESOURCE = R.layout.list_item1;
    //android插补器
    BounceInterpolator bounceInterpolator;
    /**
     * 构造函数
     *
     * @param context      上下文
     */
    public SelectStudentAdapter(Context context, List<StudentBean> list) {
        this.context = context;
        StuList = list;
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //初始化android插补器
        bounceInterpolator = new BounceInterpolator();
    }


    public int getGroupCount() {
        return StuList.size();
    }

    public int getChildrenCount(int groupPosition) {
        // A group whose student list is null counts as having no children and expands to nothing.
        return StuList.get(groupPosition).getStuList() ==null ?0: StuList.get(groupPosition).getStuList().size();
    }

    public StudentBean getGroup(int groupPosition) {
        return StuList.get(groupPosition);
    }

    public StudentBean.StuListBean getChild(int groupPosition, int childPosition) {
        // Called only for positions within getChildrenCount or behind a null check, so a null
        // student list is not read here.
        return StuList.get(groupPosition).getStuList().get(childPosition);
    }

    /**
     * Ids are plain positions, so a child id is unique only within its own group.
     */
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean hasStableIds() {
        return true;
    }



    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final TeacherGroupViewHolder holder;
        if (convertView == null) {
            convertView = vi.inflate(GROUP_ITEM_RESOURCE, null);
            holder = new TeacherGroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TeacherGroupViewHolder) convertView.getTag();
        }
        // Both listeners are set on every bind because a recycled view still holds the previous
        // group's position. setChecked below fires the change listener when the box state differs.
        // The listener only acts when the box differs from the group's stored flag.
        holder.cbIsChecked.setOnClickListener(v -> {
            // A tap toggles the box and fires the change listener first, then this click listener.
            // checkGroupAll can therefore run twice with the same value, and the second run writes
            // the same flags again.
            checkGroupAll(groupPosition, holder.cbIsChecked.isChecked());
        });
        holder.cbIsChecked.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (getGroup(groupPosition).isCheck() != isChecked) checkGroupAll(groupPosition, isChecked);
        });
        holder.tvGroupName.setText(getGroup(groupPosition).getClass_name());
        // Runs after both listeners are set. If the group flag is true and a recycled box shows
        // false, setChecked(true) fires the change listener, finds the flag already true and does
        // nothing.
        holder.cbIsChecked.setChecked(getGroup(groupPosition).isCheck());

        return convertView;
    }

    /**
     * Sets the group flag and each of its children's flags to b, then redraws every visible row
     * from the stored flags.
     */
    private void checkGroupAll(int groupPosition, boolean b) {
        getGroup(groupPosition).setCheck(b);
        if (StuList.get(groupPosition).getStuList() != null) {
            for (int i = 0; i < getGroup(groupPosition).getStuList().size(); i++) {
                getChild(groupPosition, i).setCheck(b);
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {


        final TeacherViewHolder holder;
        //判断调用地方的Previously displayed view是否可用
        //在ExpandableListView中，通过重用ConvertView从而提高性能
        if (convertView == null) {
            convertView = vi.inflate(CHILD_ITEM_RESOURCE, null);
            holder = new TeacherViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TeacherViewHolder) convertView.getTag();
        }
        Log.e("---", (holder.cbIsChecked == null) + "");
        if (holder.cbIsChecked != null) {
            // The change listener is replaced on every bind before setChecked, so restoring a
            // recycled box writes into this row's child and not the child the view showed before.
            holder.cbIsChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    getChild(groupPosition, childPosition).setCheck(isChecked);
                }
            });
        }
        holder.tvName.setText(getChild(groupPosition, childPosition).getChild_name());
        // This fires the listener attached just above, which writes the same value back to the
        // child, so binding leaves the stored flag unchanged.
        holder.cbIsChecked.setChecked(getChild(groupPosition, childPosition).isCheck());
        // The photo path is appended to a fixed base address. thumbnail(0.1f) shows an image at a
        // tenth of the target size while the full one loads, and GlideCircleTransform crops it to
        // a circle.
        Glide.with(context).load("http://www.school-images.example:8081/artschool/" + getChild(groupPosition, childPosition).getChild_photo())
                .apply(RequestOptions.bitmapTransform(new GlideCircleTransform(context)))
                .thumbnail(0.1f)
                .into(holder.ivHeaderImage);
        return convertView;
    }

    /**
     * Every child row can be selected, so the list delivers clicks on student rows.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
