/*
 * Shows a list of notice entries as swipeable rows, each with a content area, a pin-to-top button
 * and a delete button. onBindViewHolder hands each entry to its ViewHolder, whose setData fills
 * the texts and badge, keeps the entry's menuStatus in step with the row's swipe menu, and wires
 * the three click handlers. Tapping the content parses the entry's msg_data JSON and opens a
 * screen chosen by its "type" value. Pinning and deleting edit the shared entity list in place and
 * notify the RecyclerView so that the affected rows are rebound. Whether a row's menu is open is
 * stored on the entity rather than the view, so recycled rows restore the right state.
 */
package com.dortatra.artschool.mobile.ui.leave;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

public class SwipeMenuAdapter extends RecyclerView.Adapter<SwipeMenuAdapter.ViewHolder> {
    /**
     * The caller's list is kept by reference; removeItem and insertItem mutate it directly, so the
     * caller sees pinning and deletion in that same list.
     */
    private List<LeadNoticeReceiptEntity> entityList;
    private Context context;
    /**
     * Layout of the row whose menu was most recently opened, set by the menu listener in setData;
     * closeMenus acts on it. It is not cleared when that menu closes again.
     */
    private SwipeMenuItemLayout mOpenView = null;
    /**
     * Optional. Only the three-argument constructor or setDeleteItemCallback sets it, and the
     * delete handler skips the call while it is null.
     */
    private DeleteItemCallback mDeleteItemCallback;

    /**
     * Leaves the delete callback null, so deletions only update the list until
     * setDeleteItemCallback is called.
     */
    public SwipeMenuAdapter(Context context, List<LeadNoticeReceiptEntity> nameList) {
        this.context = context;
        this.entityList = nameList;
    }

    public SwipeMenuAdapter(Context applicationContext, List<LeadNoticeReceiptEntity> mBeanList, DeleteItemCallback deleteItemCallback) {
        this.context = applicationContext;
        this.entityList = mBeanList;
        mDeleteItemCallback=deleteItemCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final LeadNoticeReceiptEntity entity = entityList.get(position);
        holder.setData(position, entity);
    }

    /**
     * Resets menuStatus first so that the moved entry binds with its menu closed. After the
     * insert, the rows from position to the end are rebound because their click handlers captured
     * their old positions; for example, inserting at 0 into a list that then holds 5 entries
     * signals a change over the range (0, 5).
     */
    private void insertItem(int position, LeadNoticeReceiptEntity entity) {
        entity.setMenuStatus(false);
        entityList.add(position, entity);
        notifyItemInserted(position);
        if(position != entityList.size()) {
            notifyItemRangeChanged(position, entityList.size() - position);
        }
    }

    /**
     * The rows after the removed one shift up by one, so they are rebound to refresh the positions
     * their handlers captured. Removing index 2 from 5 entries leaves 4 and rebinds the range (2,
     * 2); removing the last entry (index 4, size now 4) skips the range call because no rows
     * follow it.
     */
    private void removeItem(int position) {
        entityList.remove(position);
        notifyItemRemoved(position);
        if(position != entityList.size()) {
            notifyItemRangeChanged(position, entityList.size() - position);
        }
    }

    /**
     * Scans the entities, not the views, and returns the first index whose menuStatus is true, or
     * -1 when no menu is open or the list is empty.
     */
    public int getMenuOpenItemIndex() {
        for(int i = 0 ; i < entityList.size(); i++) {
            if(entityList.get(i).getMenuStatus()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Closes only the single row held in mOpenView, not every row whose menu is open.
     */
    public void closeMenus() {
        mOpenView.setMenuOpen(false);
    }

    @Override
    public int getItemCount() {
        return entityList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        SwipeMenuItemLayout smilRoot;
        View tvDelete;
        View tvTop;
        View tvContent;
        TextView tvName;
        TextView positiontv;
        TextView mtime;
        TextView minformation;
        ImageView imageView;
        TextView tvcount;
        /**
         * One badge per holder, created in the constructor and attached to the count text view, so
         * binding only changes its count.
         */
        BadgeView badgeView;

        ViewHolder(View itemView) {
            super(itemView);
            smilRoot = (SwipeMenuItemLayout) itemView.findViewById(R.id.smil_root);
            tvContent = itemView.findViewById(R.id.ll_content);
            tvName = (TextView) itemView.findViewById(R.id.name);
            tvTop = itemView.findViewById(R.id.tv_top);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            imageView=(ImageView) itemView.findViewById(R.id.notice_iv);
            positiontv=(TextView)itemView.findViewById(R.id.position_tv);
            minformation=(TextView)itemView.findViewById(R.id.information_tv);
            mtime=(TextView)itemView.findViewById(R.id.time);
            tvcount=(TextView)itemView.findViewById(R.id.count_tv);
            badgeView = new BadgeView(context);
            badgeView.setTargetView(tvcount);

        }

        /**
         * The position is captured by the click handlers below, which is why insertItem and
         * removeItem rebind the shifted rows after each change.
         */
        public void setData(final int position, final LeadNoticeReceiptEntity entity) {
            // Shows author_username when username is non-null and usernameyidu otherwise; the
            // field that is tested differs from the one that is displayed.
            if(entity.getUsername()!=null){
                positiontv.setText(entity.getAuthor_username());
            }else{
                positiontv.setText(entity.getUsernameyidu());
            }
            tvName.setText(entity.getMsg_title());
            // Reset on every bind because holders are recycled; without this, a row would keep the
            // previous entry's count.
            badgeView.setBadgeCount(0);
            // Only entries with information_type "1" and a non-null messagecount show a count. The
            // count is parsed with Integer.parseInt, so a non-numeric string throws
            // NumberFormatException during binding.
            if (entity.getInformation_type().equals("1")){
                if (entity.getMessagecount()!=null){
                    badgeView.setBadgeCount(Integer.parseInt(entity.getMessagecount()));
                }

            }

            minformation.setText(entity.getMsg_context());

            mtime.setText(entity.getMsg_time());
            // Replaced on each bind so that swipe changes are written to the entity now shown, not
            // to one that the recycled holder displayed earlier. An opening swipe also records
            // this row in mOpenView.
            smilRoot.setiMenuStatusChangerListener(new SwipeMenuItemLayout.IMenuStatusChangerListener() {
                @Override
                public void onMenuStatusChangeListener(boolean isOpen) {
                    entity.setMenuStatus(isOpen);
                    if(isOpen) {
                        mOpenView = smilRoot;
                    }
                }
            });
            // Applies the open or closed state saved on the entity to the recycled layout.
            smilRoot.setMenuOpenByNoScroll(entity.getMenuStatus());

            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Gson gson = new Gson();
                    // Gson parses msg_data into a map. A null or empty msg_data yields null, which
                    // the next check treats the same as a missing type.
                    HashMap<String, String> data = gson.fromJson(entity.getMsg_data(), HashMap.class);
                    // Entries without usable routing data only close the menu and open nothing.
                    if (data == null || data.get("type") == null) {
                        smilRoot.setMenuOpen(false);
                        return;
                    }
                    if (data.get("type").equals("10001")) {//教学直播
                        Intent intent_live = new Intent(context, LiveListActivity.class);
                        context.startActivity(intent_live);
                    } else if (data.get("type").equals("10002")) {//成长相册
                        Intent intent_grow = new Intent(context, GrowAlbumActivity.class);
                        context.startActivity(intent_grow);

                    } else if (data.get("type").equals("10012")) {//校园相册

                        Intent intent_grow = new Intent(context, LeadPhotoActivity.class);

                        context.startActivity(intent_grow);

                    } else if (data.get("type").equals("10003")) {//代接通知
                        Intent intent_receive = new Intent(context, UserAffirmReceiveChildActivity.class);
                        Bundle bundle = new Bundle();
                        // Keeps the first ten characters of msg_time, the length of a yyyy-MM-dd
                        // date, and passes them as "date". A msg_time shorter than ten characters
                        // throws StringIndexOutOfBoundsException. Types 10005 and 10007 do the
                        // same.
                        String mCurDate = entity.getMsg_time().substring(0, 10); //date是字符串
                        bundle.putString("date", mCurDate);
                        intent_receive.putExtras(bundle);
                        context.startActivity(intent_receive);
                    } else if (data.get("type").equals("10004")) {//教师接送设置通知
                        Intent intent_teacher_receive = new Intent(context, TeacherReceiveChildActivity.class);
                        context.startActivity(intent_teacher_receive);
                    } else if (data.get("type").equals("10005")) {//代理人未接通知
                        Intent intent_receive = new Intent(context, UserAffirmReceiveChildActivity.class);
                        Bundle bundle = new Bundle();
                        String mCurDate = entity.getMsg_time().substring(0, 10);//date是字符串
                        bundle.putString("date", mCurDate);
                        intent_receive.putExtras(bundle);

                        context.startActivity(intent_receive);
                    } else if (data.get("type").equals("10006")) {//老师未接通知
                        Intent intent_receive = new Intent(context, LeadQueryClassDetailActivity.class);
                        LeadDetailEntity se = new LeadDetailEntity();
                        se.setClass_id(data.get("class_id"));
                        se.setClass_name(data.get("class_name"));
                        // The class id and name come from the message data, while the date is
                        // parsed from msg_time with the yyyy-MM-dd pattern; the whole entity is
                        // passed under "info".
                        se.setThe_data(TimeUtils.string2Date(entity.getMsg_time(), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
                        Bundle teacherNoReceiveChild = new Bundle();
                        teacherNoReceiveChild.putSerializable("info", se);
                        intent_receive.putExtras(teacherNoReceiveChild);
                        context.startActivity(intent_receive);
                    } else if (data.get("type").equals("10008")) {//教师代接接送设置通知
                        // Only the child's name and id are filled from the message data before the
                        // entity is passed under "info".
                        ReceptionInOfOutEntity mReceiveEntity = new ReceptionInOfOutEntity();
                        mReceiveEntity.setChild(data.get("child_name"));
                        mReceiveEntity.setChildId(data.get("child_id"));

                        Intent intent_receive = new Intent(context, TeacherAffirmReceiveChildActivity.class);
                        Bundle teacherNoReceiveChild = new Bundle();
                        teacherNoReceiveChild.putSerializable("info", mReceiveEntity);
                        intent_receive.putExtras(teacherNoReceiveChild);
                        context.startActivity(intent_receive);

                    } else if (data.get("type").equals("10007")) {//代接通知

                        Intent intent_receive = new Intent(context, UserAffirmReceiveChildActivity.class);
                        Bundle bundle = new Bundle();
                        String mCurDate = entity.getMsg_time().substring(0, 10); //date是字符串
                        bundle.putString("date", mCurDate);
                        intent_receive.putExtras(bundle);
                        context.startActivity(intent_receive);

                    } else if (data.get("type").equals("10009")) {//园领导催促部分班级或者全部班级老师接
                        Intent intent_receive = new Intent(context, LeadQueryAllClassActivity.class);
                        Bundle queryClass = new Bundle();
                        String mCurDate = entity.getMsg_time().substring(0, 10);
                        // This screen receives the date under the key "cur_data", unlike the
                        // "date" and "cur_date" keys used by the other branches.
                        queryClass.putString("cur_data", mCurDate);
                        intent_receive.putExtras(queryClass);
                        context.startActivity(intent_receive);

                    } else if (data.get("type").equals("10011")) {//代接通知未接

                        Intent intent_receive = new Intent(context, UserReceiveEntrustActivity.class);
                        Bundle queryClass = new Bundle();
                        // Passes both the child id from the message data and the trimmed date,
                        // under "child_id" and "cur_date".
                        queryClass.putString("child_id", data.get("child_id"));
                        String mCurDate = entity.getMsg_time().substring(0, 10);
                        queryClass.putString("cur_date", mCurDate);
                        intent_receive.putExtras(queryClass);
                        context.startActivity(intent_receive);

                    } else if (data.get("type").equals("10010")) {//修改接送设置责任老师接
                        Intent intent_teacher_receive = new Intent(context, TeacherReceiveChildActivity.class);
                        context.startActivity(intent_teacher_receive);
                    } else if (data.get("type").equals("10015")) {
                        Intent intent_teacher_receive = new Intent(context, QuestionnaireUserFragment.class);
                        // Passes only the entry's msg_id.
                        intent_teacher_receive.putExtra("msg_id", entity.getMsg_id());
                        context.startActivity(intent_teacher_receive);
                    }else if (data.get("type").equals("10016")) {
                        Intent intent_teacher_receive = new Intent(context, LeaveRecordActivity.class);
                        intent_teacher_receive.putExtra("msg_id", entity.getMsg_id());
                        context.startActivity(intent_teacher_receive);
                    }else if (data.get("type").equals("10017")) {
                        Intent intent_teacher_receive = new Intent(context, EditMessageActivity.class);
                        // Clears the enclosure list on the entry itself before it is put into the
                        // Intent, so the adapter's copy of the entry also loses that list.
                        entity.setEnclosurelist(null);
                        intent_teacher_receive.putExtra("entity", entity);
                        Bundle sd=new Bundle();
                        // The "isStates" extra is the string "no".
                        intent_teacher_receive.putExtra("isStates", "no");
                        intent_teacher_receive.putExtras(sd);
                        context.startActivity(intent_teacher_receive);
                    }

                    // Reached after every type, including types that match no branch, so the menu
                    // closes whether or not a screen was opened.
                    smilRoot.setMenuOpen(false);
                }

            });

            tvTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is closed before the row moves. removeItem and insertItem then move
                    // the entity to the top, and insertItem resets its menuStatus.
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
                    // The row is removed from the list before the callback runs, so when the
                    // callback receives the entity it is already gone from the adapter.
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
     * Replaces any callback set by the constructor.
     */
    public void setDeleteItemCallback(DeleteItemCallback deleteItemCallback) {
        mDeleteItemCallback = deleteItemCallback;
    }

    /**
     * Receives the removed entity after a row is deleted.
     */
    public interface DeleteItemCallback {
        void deleteItem(LeadNoticeReceiptEntity entity);
    }

}
