/*
 * Adapts a list of TeacherGroupBean groups, each with an optional teacher list, to an expandable
 * list with a checkbox on every row. Selection state lives in the beans' check flags, not in the
 * views: each bind copies a flag into its checkbox, and toggling a box writes the flag back.
 * Checking a group box sets the flag of the group and of all its teachers, then refreshes the list
 * so the child boxes show the new state. Child rows also show the teacher's name and a circular
 * photo loaded with Glide.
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

public class CustomELVAdapter extends BaseExpandableListAdapter implements ExpandableListAdapter {


  private Context context;
  private LayoutInflater vi;
  private List<TeacherGroupBean> TeacherList;
  private static final int GROUP_ITEM_RESOURCE = R.layout.list_group;
  private static final int CHILD_ITEM_RESOURCE = R.layout.list_item1;

  BounceInterpolator bounceInterpolator;

  public CustomELVAdapter(Context context, List<TeacherGroupBean> menu) {
    this.context = context;
    this.TeacherList = menu;
    this.vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    bounceInterpolator = new BounceInterpolator();
  }

  /*
   * 功能：获取分组的个数
   */

  @Override public int getGroupCount() {
    return this.TeacherList.size();
  }

  /*
   * 功能：获取指定分组中的子选项的个数
   */
  @Override public int getChildrenCount(int groupPosition) {
    // A group whose teacher list is null counts as having zero children.
    return TeacherList.get(groupPosition).getTeacherList() == null ? 0
        : TeacherList.get(groupPosition).getTeacherList().size();
  }

  /*
   * 功能：获取指定的分组数据
   */

  @Override public TeacherGroupBean getGroup(int groupPosition) {
    return this.TeacherList.get(groupPosition);
  }

  /*
   * 功能：获取指定分组中的指定子选项数据
   */

  @Override public TeacherGroupBean.TeacherListBean getChild(int groupPosition, int childPosition) {
    // Assumes a non-null teacher list, so callers must stay below the count from getChildrenCount.
    return this.TeacherList.get(groupPosition).getTeacherList().get(childPosition);
  }

  /*
   * 功能：获取指定分组的ID, 这个ID必须是唯一的
   */

  @Override public long getGroupId(int groupPosition) {
    // Group ids are the group positions themselves.
    return groupPosition;
  }

  /*
   * 功能：获取子选项的ID, 这个ID必须是唯一的
   */

  @Override public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  /*
   * 功能：分组和子选项是否持有稳定的ID, 就是说底层数据的改变会不会影响到它们的变化
   */
  @Override public boolean hasStableIds() {
    return true;
  }

  /*
   * 功能：获取显示指定分组的视图
   */

  @Override public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
      ViewGroup parent) {
    final TeacherGroupViewHolder holder;

    if (convertView == null) {
      convertView = vi.inflate(GROUP_ITEM_RESOURCE, null);
      holder = new TeacherGroupViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (TeacherGroupViewHolder) convertView.getTag();
    }
    // setChecked runs with no listener attached, so restoring a recycled box's state does not
    // call checkGroupAll or change the group's children.
    holder.cbIsChecked.setOnCheckedChangeListener(null);
    holder.cbIsChecked.setChecked(getGroup(groupPosition).isCheck());
    holder.cbIsChecked.setOnClickListener(v -> checkGroupAll(groupPosition, holder.cbIsChecked.isChecked()));
    holder.cbIsChecked.setOnCheckedChangeListener(
        (buttonView, isChecked) -> checkGroupAll(groupPosition, holder.cbIsChecked.isChecked()));
    holder.tvGroupName.setText(getGroup(groupPosition).getClass_name());

    return convertView;
  }

  /**
   * 设置全选为全部选中或者无选中
   *
   * @param isChecked
   */
  private void checkGroupAll(int groupPosition, boolean isChecked) {

    // For example, checking a group with three teachers sets four flags to true: the group's and
    // each teacher's.
    getGroup(groupPosition).setCheck(isChecked);
    if (TeacherList.get(groupPosition).getTeacherList() != null) {
      for (int i = 0; i < getGroup(groupPosition).getTeacherList().size(); i++) {
         getChild(groupPosition,i).setCheck(isChecked);
      }
    }
    // Refreshing rebinds every visible row, which is how the child checkboxes come to show the
    // flags just set.
    notifyDataSetChanged();
  }

  /*
   * 功能：获取一个视图用来显示给定分组中的给定子选项的数据
   */

  @Override public View getChildView(final int groupPosition, final int childPosition,
      boolean isLastChild, View convertView, ViewGroup parent) {
    final TeacherViewHolder holder;
    if (convertView == null) {
      convertView = vi.inflate(CHILD_ITEM_RESOURCE, null);
      holder = new TeacherViewHolder(convertView);
      convertView.setTag(holder);

    } else {
      holder = (TeacherViewHolder) convertView.getTag();
    }

    Log.e("---" , (holder.cbIsChecked == null) + "");
    if (holder.cbIsChecked != null) {

      // The listener is replaced before setChecked runs below, so a recycled row's old listener
      // cannot write this row's state into another child; setChecked then only writes the same
      // value back.
      holder.cbIsChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          getChild(groupPosition, childPosition).setCheck(isChecked);
        }
      });
    }
    holder.tvName.setText(getChild(groupPosition, childPosition).getUsername());
    holder.cbIsChecked.setChecked(getChild(groupPosition, childPosition).isCheck());

    // The photo path is added to a fixed base address and cropped to a circle, and a tenth-size
    // thumbnail is shown until the full image loads.
    Glide.with(context)
        .load("http://images.example:8081/artschool/" + getChild(groupPosition, childPosition).getPhoto())
        .apply(RequestOptions.bitmapTransform(new GlideCircleTransform(context)))
        .thumbnail(0.1f)
        .into(holder.ivHeaderImage);
    return convertView;
  }

  /*
   * 功能：该方法是一个是否可选择选中的方法，如果要某个方法不能被选中则返回false，否则都返回true
   */
  @Override public boolean isChildSelectable(int groupPosition, int childPosition) {
    // Every child row can be selected.
    return true;
  }
}
