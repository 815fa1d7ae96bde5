/*
 * Lets the user pick teachers from groups loaded for their role and id, then returns the picks to
 * the calling screen. initData asks SelectTeacherPresent for the list, and showData stores it and
 * binds a CustomELVAdapter. The group and teacher objects carry the check flags shared by the
 * header box, the adapter and the send button. Send collects each checked teacher's id and name
 * once, even when the teacher appears in several groups, and finishes with them as the result.
 */
package com.dortatra.artschool.mobile.ui.leave;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.NetError;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class SelectTeacherActivity extends BaseActivity<SelectTeacherPresent> {
    @BindView(R.id.elv_teachers)
    ExpandableListView elvTeachers;
    @BindView(R.id.cb_is_selected)
    CheckBox cbIsSelected;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.more_btn)
    LinearLayout moreBtn;
    @BindView(R.id.send_btn)
    TextView sendBtn;
    @BindView(R.id.status_bar)
    LinearLayout statusBar;
    @BindView(R.id.titleBg)
    LinearLayout titleBg;
    @BindView(R.id.titleBar)
    LinearLayout titleBar;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    /**
     * showData replaces this list. While it is empty, select-all changes nothing and send returns
     * an empty list.
     */
    private List<TeacherGroupBean> dataList = new ArrayList<>();

    /**
     * Null until the first result arrives, hence the check in checkAll.
     */
    private CustomELVAdapter mAdapter;

    /**
     * This sets both group and child flags directly. Rows in groups that are not on screen change
     * as well.
     */
    private void checkAll(boolean b) {
        Toast.makeText(this, b?"选择全部":"取消全部",Toast.LENGTH_SHORT).show();
        for (TeacherGroupBean teacher : dataList) {
            teacher.setCheck(b);
            if (teacher.getTeacherList() != null) {
                for (TeacherGroupBean.TeacherListBean student : teacher.getTeacherList()) {
                    student.setCheck(b);
                }
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The request is keyed by the user's role and id. The list arrives in showData, and
        // failures reach showError, which shows a short message.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_type", getUserInfo().getRole());
        hashMap.put("user_id", getUserInfo().getUserId());
        getmPresenter().getSelectTeacherList(hashMap);
    }

    @Override
    public int getLayoutId() {
        // Uses the same layout as the student picker, so both screens bind the same view ids.
        return R.layout.activity_parent;
    }

    @Override
    public SelectTeacherPresent newP() {
        return new SelectTeacherPresent();
    }

    @OnClick({R.id.back_btn, R.id.cb_is_selected, R.id.send_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.cb_is_selected:
                // The box has already toggled when the click arrives, so its current state is the
                // one applied to every row.
                checkAll(cbIsSelected.isChecked());
                break;
            case R.id.send_btn:
                returnAllCheckId();
                break;
        }
    }

    /**
     * Kept as a field and cleared at the start of every send.
     */
    ArrayList<ParentItem> idList=new ArrayList<>();
    /**
     * HashSet.add returns false for an id already seen, so the first occurrence wins. For example,
     * checked ids 3, 8 and 3 across two groups give items for 3 and 8, in list order.
     */
    private void returnAllCheckId() {
       idList.clear();
        HashSet<Object> seenIds = new HashSet<>();
        for (TeacherGroupBean teacher : dataList) {
            if (teacher.getTeacherList() != null) {
                for (TeacherGroupBean.TeacherListBean student : teacher.getTeacherList()) {
                    if (student.isCheck()) {
                        if (seenIds.add(student.getUser_id())) {
                            ParentItem item=new ParentItem();
                            item.setId(student.getUser_id());
                            item.setName(student.getUsername());
                            idList.add(item);
                        }
                    }
                }
            }
        }
        // -1 is Activity.RESULT_OK. The caller reads the picks from the "allId" extra, which means
        // ParentItem has to be Parcelable.
        setResult(-1);
        Intent intent=new Intent();
        intent.putParcelableArrayListExtra("allId",idList);
        setResult(-1,intent);
        finish();
    }

    /**
     * Every error type gets the same toast, and any list already shown stays on screen.
     */
    public void showError(NetError error) {
        Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * A new adapter is built for each result, so a second response throws away the earlier
     * selection state.
     */
    public void showData(AppSchoolResult<List<TeacherGroupBean>> result) {
        dataList = result.getData();
        elvTeachers.setAdapter(mAdapter = new CustomELVAdapter(this, dataList));
    }
}
