/*
 * Shows one tile per ReceptionInOfOutEntity for teacher-side child pickup: a photo, a name, a
 * colored status label and a selection control. onBindViewHolder builds the label through a chain
 * of checks in which later checks overwrite earlier ones. It then wires tap, long-press and select
 * callbacks to SimpleRecAdapter's item-click listener. Each bound holder is also recorded in
 * viewHolders. The holder's isShowSelect and setSelectIcon toggle the selection control and its
 * isSelected flag.
 */
package com.dortatra.artschool.mobile.adapter.pickup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.bumptech.glide.Glide;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TeacherReceiveChildAdapter extends SimpleRecAdapter<ReceptionInOfOutEntity, TeacherReceiveChildAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0;

    /**
     * Every bound holder is kept here once.
     */
    public List<ViewHolder> viewHolders;

    public TeacherReceiveChildAdapter(Context context) {
        super(context);
        // Created in the constructor, before any bind, so onBindViewHolder can always add to it.
        viewHolders = new ArrayList<>();
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_teacher_receive_child_item;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ReceptionInOfOutEntity t = data.get(position);

        Log.e("vvvv",t.toString());

        // A photo is requested only when getChildPhoto is non-null, and the request is built from
        // getChildId, not from the photo value. thumbnail(0.1f) first shows a version at one tenth
        // of full size.
        if (t.getChildPhoto() != null) {
            Glide.with(context)
                    .load("http://photos.example:8081/artschool/api/child/photo/" + t.getChildId())
                    .thumbnail(0.1f)
                    .into(holder.childPhoto);
        } else {
            // Clearing cancels any load still pending from an earlier item on this recycled
            // holder. Without it, that load could finish later and replace the default icon.
            Glide.with(context).clear(holder.childPhoto);
            holder.childPhoto.setImageResource(R.drawable.icon_boy);
        }

        // Each bind resets the pickup mark and the enabled state. The branches below set these
        // only in some cases, and a recycled holder would otherwise keep the previous item's
        // values.
        holder.success.setVisibility(View.GONE);
        // Recycled holders may have been disabled by a leave status
        holder.layoutId.setEnabled(true);

        // Current hour of day (0–23) from the device clock, used to choose between morning and
        // afternoon labels.
        int HH = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // This first pass sets a base label from the receive and send flags. Every flag getter
        // compared in this method must return non-null, because equals is called on its result.
        if(t.getIsReceive().equals("是")){ // 已接
            holder.status.setBackgroundColor(getColor(R.color.child_wj));
            holder.statusText.setText("已接");
        }else if(t.getIsSend().equals("是")){
            holder.status.setBackgroundColor(getColor(R.color.child_yj));
            // Before 12:00 a sent child is labelled "已到"; from 12:00 onward the label is "待接".
            if(HH<12){
                holder.statusText.setText("已到");
            }else{
                holder.statusText.setText("待接");
            }
        }else{// 未到
            holder.status.setBackgroundColor(getColor(R.color.child_wj));
            holder.statusText.setText("未到");
        }

        // Approval codes "0", "1", "2" and "5" each overwrite the base label and disable the tile.
        // For example, code "1" gives colorP with "事假". The disabled state stays for the rest of
        // this bind.
        if(t.getAprovalstatus().equals("0")){
            holder.status.setBackgroundColor(getColor(R.color.colorLabelRed));
            holder.statusText.setText("病假");
            holder.layoutId.setEnabled(false);
        }

        if(t.getAprovalstatus().equals("1")){
            holder.status.setBackgroundColor(getColor(R.color.colorP));
            holder.statusText.setText("事假");
            holder.layoutId.setEnabled(false);
        }

        if(t.getAprovalstatus().equals("2")){
            holder.status.setBackgroundColor(getColor(R.color.btn_live));
            holder.statusText.setText("其他假");
            holder.layoutId.setEnabled(false);
        }

        if(t.getAprovalstatus().equals("5")){
            holder.status.setBackgroundColor(getColor(R.color.btn_live));
            holder.statusText.setText("寒暑假");
            holder.layoutId.setEnabled(false);
        }

        // This check applies only from 13:00 onward, since HH > 12 excludes the 12 o'clock hour,
        // and only when the child was not sent. For example, at 14:05 with isSend "否" and code
        // "3", the tile shows "缺勤" in child_wj.
        if( HH >12 && t.getIsSend().equals("否")){
            if(t.getAprovalstatus().equals("3")){
                holder.status.setBackgroundColor(getColor(R.color.child_wj));
                holder.statusText.setText("缺勤");
            }
        }

        // The "委托" receive type overwrites every label set above, but leaves the enabled state
        // chosen by the approval checks.
        if( t.getReceiveChildType().equals("委托")){
            holder.status.setBackgroundColor(getColor(R.color.child_wt));
            holder.statusText.setText("委托");
        }

        // The receive check runs again last, so it wins over all earlier labels. For example,
        // isReceive "是" with code "0" ends as "已接" with the success mark visible, while the tile
        // stays disabled from the leave branch.
        if( t.getIsReceive().equals("是")){ // 已接
            holder.status.setBackgroundColor(getColor(R.color.child_wj));
            holder.statusText.setText("已接");
            holder.success.setVisibility(View.VISIBLE);
        }

        holder.childName.setText(t.getChild());

        // New listeners are installed on every bind, so they capture this item and position. Under
        // Android's View rules, a disabled layoutId does not fire its click or long-click
        // listener.
        holder.layoutId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, t, TAG_VIEW, holder);
                }
            }
        });
        holder.layoutId.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemLongClick(position, t, TAG_VIEW, holder);
                }
                // Returning true consumes the long press, so no ordinary click follows when the
                // finger lifts.
                return true;
            }
        });
        holder.selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemSetting(position, t, TAG_VIEW, holder);
                }
            }
        });

        // contains is a linear scan of the list, so this check takes longer as more holders are
        // recorded.
        if (!viewHolders.contains(holder)) {
            viewHolders.add(holder);
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the last value passed to setSelectIcon. onBindViewHolder never touches it or
         * selectIcon, so a recycled holder keeps its earlier selection.
         */
        public boolean isSelected = false;

        @BindView(R.id.child_photo)
        ImageView childPhoto;

        @BindView(R.id.status_text)
        TextView statusText;

        @BindView(R.id.child_name)
        TextView childName;

        @BindView(R.id.success)
        ImageView success;

        @BindView(R.id.layout_id)
        LinearLayout layoutId;

        @BindView(R.id.status)
        LinearLayout status;

        @BindView(R.id.select_btn)
        LinearLayout selectBtn;

        @BindView(R.id.select_icon)
        ImageView selectIcon;


        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);

        }

        /**
         * GONE hides the select button and also removes it from layout, so the tile reflows
         * without it; VISIBLE restores it.
         */
        public void isShowSelect(boolean isEdite){
            if(isEdite){
                selectBtn.setVisibility(View.VISIBLE);
            }else{
                selectBtn.setVisibility(View.GONE);
            }
        }

        /**
         * Keeps isSelected and the icon in step: true shows the sel drawable and false shows def.
         */
        public void setSelectIcon(boolean isSelect){
            if(isSelect){
                isSelected = true;
                selectIcon.setImageResource(R.drawable.sel);
            }else{
                isSelected = false;
                selectIcon.setImageResource(R.drawable.def);
            }
        }

    }

}
