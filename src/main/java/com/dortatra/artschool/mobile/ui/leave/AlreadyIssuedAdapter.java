/*
 * Lists notice receipts in a RecyclerView; each row can swipe open a menu with a move-to-top and a
 * delete action. Tapping a row parses the JSON in its msg_data and uses the "type" entry to choose
 * which activity to start. Each entry's menu open state is stored on the entity, so a recycled row
 * restores the right state when it is bound again. The row that last reported opening is kept in
 * mOpenView for closeMenus. Moving to top and deleting both edit entityList in place through
 * removeItem and insertItem; deleting then hands the entity to the optional DeleteItemCallback.
 */
package com.dortatra.artschool.mobile.ui.leave;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.entity.LeadDetailEntity;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.entity.leave.LeadNoticeReceiptEntity;
import com.dortatra.artschool.mobile.ui.live.LiveListActivity;
import com.dortatra.artschool.mobile.ui.photo.GrowAlbumActivity;
import com.dortatra.artschool.mobile.ui.photo.lead.LeadPhotoActivity;
import com.dortatra.artschool.mobile.ui.pickup.lead.LeadQueryAllClassActivity;
import com.dortatra.artschool.mobile.ui.pickup.lead.LeadQueryClassDetailActivity;
import com.dortatra.artschool.mobile.ui.pickup.teacher.TeacherAffirmReceiveChildActivity;
import com.dortatra.artschool.mobile.ui.pickup.teacher.TeacherReceiveChildActivity;
import com.dortatra.artschool.mobile.ui.pickup.user.UserAffirmReceiveChildActivity;
import com.dortatra.artschool.mobile.ui.pickup.user.UserReceiveEntrustActivity;
import com.dortatra.artschool.mobile.ui.questionnaire.user.QuestionnaireUserFragment;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AlreadyIssuedAdapter extends RecyclerView.Adapter<AlreadyIssuedAdapter.ViewHolder> {

    /**
     * Held by reference and changed in place by insertItem and removeItem, so the list the caller
     * passed in sees every move and delete.
     */
    private List<LeadNoticeReceiptEntity> entityList;

    private Context context;

    /**
     * Null when the two-argument constructor is used and no setter call follows; a delete is then
     * only applied to the local list.
     */
    private DeleteItemCallback mDeleteItemCallback;

    //用于记录当前open的View 便于其他View关闭
    private SwipeMenuItemLayout mOpenView = null;

    /**
     * Builds the adapter without a delete callback; setDeleteItemCallback can add one later.
     */
    public AlreadyIssuedAdapter(Context context, List<LeadNoticeReceiptEntity> entityList) {
        this.context = context;
        this.entityList = entityList;
    }

    public AlreadyIssuedAdapter(Context context, List<LeadNoticeReceiptEntity> entityList, DeleteItemCallback callback) {
        this.context = context;
        this.entityList = entityList;
        mDeleteItemCallback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false lets the row pick up layout params from
        // the RecyclerView, while RecyclerView itself attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LeadNoticeReceiptEntity entity = entityList.get(position);
        holder.setData(position, entity);
    }

    /**
     * Puts the entity back with its menu flag cleared, then marks every row from position to the
     * end as changed so each rebinds and its listeners capture the new index. Example: inserting
     * at 0 into a list that now holds 5 refreshes rows 0 to 4.
     */
    private void insertItem(int position, LeadNoticeReceiptEntity entity) {
        entity.setMenuStatus(false);
        entityList.add(position, entity);
        notifyItemInserted(position);
        if (position != entityList.size()) {
            notifyItemRangeChanged(position, entityList.size() - position);
        }
    }

    /**
     * Rows after the removed one shift up by one and are marked changed so they rebind, because
     * setData's click listeners capture the position they were bound with. Example: removing index
     * 2 from 5 items leaves 4 and refreshes rows 2 and 3; removing the last item skips the range
     * call.
     */
    private void removeItem(int position) {
        entityList.remove(position);
        notifyItemRemoved(position);
        if (position != entityList.size()) {
            notifyItemRangeChanged(position, entityList.size() - position);
        }
    }

    /**
     * Returns the index of the first entity whose menu flag is set, or -1 when none is set or the
     * list is empty.
     */
    public int getMenuOpenItemIndex() {
        for (int i = 0; i < entityList.size(); i++) {
            LeadNoticeReceiptEntity entity = entityList.get(i);
            if (entity.getMenuStatus()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * mOpenView is null until some row reports its menu opening, so call this only after a row has
     * opened.
     */
    public void closeMenus() {
        mOpenView.setMenuOpen(false);
    }

    @Override
    public int getItemCount() {
        return entityList.size();
    }

    /**
     * Looks up the row's views once per inflated layout; the badge is created later, on the first
     * bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        SwipeMenuItemLayout smilRoot;
        View tvContent;
        TextView tvName;
        View tvDelete;
        View tvTop;
        ImageView imageView;
        TextView positiontv, minformation, tvcount, mtime;
        /**
         * Null until the first setData call on this holder, after which the same badge stays
         * attached to tvcount.
         */
        BadgeView badgeView;


        ViewHolder(View itemView) {
            super(itemView);
            smilRoot = itemView.findViewById(R.id.smil_root);
            tvContent = itemView.findViewById(R.id.ll_content);
            tvName = itemView.findViewById(R.id.name);
            tvTop = itemView.findViewById(R.id.tv_top);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            imageView = itemView.findViewById(R.id.notice_iv);
            positiontv = itemView.findViewById(R.id.position_tv);
            minformation = itemView.findViewById(R.id.information_tv);
            mtime = itemView.findViewById(R.id.time);
            tvcount = itemView.findViewById(R.id.count_tv);
        }

        /**
         * Fills the row from the entity and replaces all of the row's listeners. This runs on
         * every bind, so a recycled holder always acts on the entity and position it currently
         * shows.
         */
        public void setData(int position, LeadNoticeReceiptEntity entity) {
            // Shows username when it is set and falls back to usernameyidu when it is null.
            if (entity.getUsername() != null) {
                positiontv.setText(entity.getUsername());
            } else {
                positiontv.setText(entity.getUsernameyidu());
            }

            tvName.setText(entity.getMsg_title());
            // One badge is attached to tvcount on the first bind and reused. messagecount must be a
            // decimal integer string, or parseInt throws NumberFormatException.
            if (badgeView == null) {
                badgeView = new BadgeView(context);
                // 将Badge设置给指定目标
                badgeView.setTargetView(tvcount);
            }
            // 设置提示数据
            if (entity.getMessagecount() != null) {
                badgeView.setBadgeCount(Integer.parseInt(entity.getMessagecount()));
            } else {
                // A null count shows as 0.
                badgeView.setBadgeCount(0);
            }
            minformation.setText(entity.getMsg_context());
            mtime.setText(entity.getMsg_time());
            //监听menu状态关闭和打开
            smilRoot.setiMenuStatusChangerListener(new SwipeMenuItemLayout.IMenuStatusChangerListener() {
                @Override
                public void onMenuStatusChangeListener(boolean isOpen) {
                    entity.setMenuStatus(isOpen);
                    //当打开就记录
                    if (isOpen) {
                        mOpenView = smilRoot;
                    }
                }
            });
            // Applies the entity's saved menu state to this row after the listener is in place.
            smilRoot.setMenuOpenByNoScroll(entity.getMenuStatus());

            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HashMap<String, String> map;
                    Gson gson = new Gson();
                    // Gson returns null for a null or empty msg_data, which the next check handles
                    // by closing the menu and doing nothing else. With a raw HashMap, a numeric
                    // JSON value becomes a Double, so "type" must be a JSON string to match any
                    // branch below.
                    map = gson.fromJson(entity.getMsg_data(), HashMap.class);
                    if (map == null || map.get("type") == null) {
                        smilRoot.setMenuOpen(false);
                        return;
                    }
                    // The type string picks the activity to start; a type that matches no branch
                    // starts nothing but still closes the menu at the end.
                    if (map.get("type").equals("10001")) {
                        Intent intent_live = new Intent(context, LiveListActivity.class);
                        context.startActivity(intent_live);
                    } else if (map.get("type").equals("10002")) {
                        Intent intent_grow = new Intent(context, GrowAlbumActivity.class);
                        context.startActivity(intent_grow);
                    } else if (map.get("type").equals("10012")) {
                        Intent intent_grow = new Intent(context, LeadPhotoActivity.class);
                        context.startActivity(intent_grow);
                    } else if (map.get("type").equals("10003")) {
                        Intent intent_receive = new Intent(context, UserAffirmReceiveChildActivity.class);
                        Bundle bundle = new Bundle();
                        // The first 10 characters of msg_time are passed as the date, so msg_time
                        // must begin with a yyyy-MM-dd date and be at least 10 characters long, or
                        // substring throws.
                        bundle.putString("date", entity.getMsg_time().substring(0, 10));
                        intent_receive.putExtras(bundle);
                        context.startActivity(intent_receive);
                    } else if (map.get("type").equals("10004")) {
                        Intent intent_teacher_receive = new Intent(context, TeacherReceiveChildActivity.class);
                        context.startActivity(intent_teacher_receive);

                    } else if (map.get("type").equals("10005")) {
                        Intent intent_receive = new Intent(context, UserAffirmReceiveChildActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("date", entity.getMsg_time().substring(0, 10));
                        intent_receive.putExtras(bundle);
                        context.startActivity(intent_receive);

                    } else if (map.get("type").equals("10006")) {
                        Intent intent_receive = new Intent(context, LeadQueryClassDetailActivity.class);
                        LeadDetailEntity leadDetailEntity = new LeadDetailEntity();
                        // The class id and name come from msg_data; the date comes from msg_time,
                        // parsed with the same yyyy-MM-dd pattern.
                        leadDetailEntity.setClass_id(map.get("class_id"));
                        leadDetailEntity.setClass_name(map.get("class_name"));
                        leadDetailEntity.setThe_data(TimeUtils.string2Date(entity.getMsg_time(), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
                        Bundle teacherNoReceiveChild = new Bundle();
                        teacherNoReceiveChild.putSerializable("info", leadDetailEntity);
                        intent_receive.putExtras(teacherNoReceiveChild);
                        context.startActivity(intent_receive);

                    } else if (map.get("type").equals("10008")) {
                        // The child name and id from msg_data are wrapped in a
                        // ReceptionInOfOutEntity and passed under the "info" key.
                        ReceptionInOfOutEntity receptionInOfOutEntity = new ReceptionInOfOutEntity();
                        receptionInOfOutEntity.setChild(map.get("child_name"));
                        receptionInOfOutEntity.setChildId(map.get("child_id"));
                        Intent intent_receive = new Intent(context, TeacherAffirmReceiveChildActivity.class);
                        Bundle teacherNoReceiveChild = new Bundle();
                        teacherNoReceiveChild.putSerializable("info", receptionInOfOutEntity);
                        intent_receive.putExtras(teacherNoReceiveChild);
                        context.startActivity(intent_receive);

                    } else if (map.get("type").equals("10007")) {
                        Intent intent_receive = new Intent(context, UserAffirmReceiveChildActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("date", entity.getMsg_time().substring(0, 10));
                        intent_receive.putExtras(bundle);
                        context.startActivity(intent_receive);

                    } else if (map.get("type").equals("10009")) {
                        Intent intent_receive = new Intent(context, LeadQueryAllClassActivity.class);
                        Bundle queryClass = new Bundle();
                        // Passed under "cur_data", whereas the 10011 branch uses "cur_date".
                        queryClass.putString("cur_data", entity.getMsg_time().substring(0, 10));
                        intent_receive.putExtras(queryClass);
                        context.startActivity(intent_receive);

                    } else if (map.get("type").equals("10011")) {
                        Intent intent_receive = new Intent(context, UserReceiveEntrustActivity.class);
                        Bundle queryClass = new Bundle();
                        // child_id comes from msg_data and cur_date from the first 10 characters
                        // of msg_time.
                        queryClass.putString("child_id", map.get("child_id"));
                        queryClass.putString("cur_date", entity.getMsg_time().substring(0, 10));
                        intent_receive.putExtras(queryClass);
                        context.startActivity(intent_receive);

                    } else if (map.get("type").equals("10010")) {
                        Intent intent_teacher_receive = new Intent(context, TeacherReceiveChildActivity.class);
                        context.startActivity(intent_teacher_receive);

                    } else if (map.get("type").equals("10015")) {
                        Intent intent_teacher_receive = new Intent(context, QuestionnaireUserFragment.class);
                        // Only the message id is passed on; the target screen looks up the rest
                        // itself.
                        intent_teacher_receive.putExtra("msg_id",entity.getMsg_id());
                        context.startActivity(intent_teacher_receive);

                    }

                    else if (map.get("type").equals("10016")) {
                        Intent intent_teacher_receive = new Intent(context, LeaveRecordActivity.class);
                        intent_teacher_receive.putExtra("msg_id",entity.getMsg_id());
                        context.startActivity(intent_teacher_receive);

                    }
                    else if (map.get("type").equals("10019")) {
                        Intent intent_teacher_receive = new Intent(context, LeaveRecordActivity.class);
                        intent_teacher_receive.putExtra("msg_id",entity.getMsg_id());
                        context.startActivity(intent_teacher_receive);

                    }
                    else if (map.get("type").equals("10017")) {
                        Intent intent_teacher_receive = new Intent(context, EditMessageActivity.class);
                        // This clears the enclosure list on the entity object that stays in
                        // entityList, not on a copy, before the entity is put into the Intent as
                        // an extra.
                        entity.setEnclosurelist(null);
                        intent_teacher_receive.putExtra("entity",entity);
                        Bundle sd=new Bundle();
                        intent_teacher_receive.putExtra("isStates","no");
                        intent_teacher_receive.putExtra("types","1");
                        intent_teacher_receive.putExtras(sd);
                        context.startActivity(intent_teacher_receive);

                    }
                    // Every path that gets past the null check ends by closing this row's menu,
                    // matched type or not.
                    smilRoot.setMenuOpen(false);
                }
            });
            //item按钮监听
            tvTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the menu, removes the entity at the bound position and reinserts it
                    // at 0, where insertItem clears its menu flag. Example: moving row 3 of
                    // [a,b,c,d,e] gives [d,a,b,c,e], and rows 0 to 4 rebind with their new
                    // positions.
                    smilRoot.setMenuOpen(false);
                    removeItem(position);
                    insertItem(0, entity);
                    Toast.makeText(context, "置顶", Toast.LENGTH_SHORT).show();
                }
            });

            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    smilRoot.setMenuOpen(false);
                    // The row is removed from the local list before the callback runs, and the
                    // success toast is shown whether or not a callback is set.
                    removeItem(position);
                    if (mDeleteItemCallback != null) {
                        mDeleteItemCallback.deleteItem(entity);
                    }
                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Replaces any earlier callback; passing null stops delete notifications.
     */
    public void setDeleteItemCallback(DeleteItemCallback deleteItemCallback) {
        mDeleteItemCallback = deleteItemCallback;
    }

    /**
     * Called after the entity has already been removed from the adapter's list.
     */
    public interface DeleteItemCallback {
        void deleteItem(LeadNoticeReceiptEntity entity);
    }
}
