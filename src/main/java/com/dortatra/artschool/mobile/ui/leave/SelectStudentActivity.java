/*
 * Lets the user pick students from groups loaded for their role and id, then returns the picks to
 * the calling screen. initData asks SelectStudentPresent for the list, and showData stores it and
 * binds a SelectStudentAdapter that shows each group with its students and check boxes. The group
 * and student objects hold the check flags, so the header box, the adapter and the send button all
 * read and write the same state. Send gathers each checked student once, even when the student is
 * listed in several groups, and finishes with that list as the result.
 */
package com.dortatra.artschool.mobile.ui.leave;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import java.util.List;

public class SelectStudentActivity extends BaseActivity<SelectStudentPresent>  {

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
    @BindView(R.id.elv_teachers)
    ExpandableListView elvTeachers;
    @BindView(R.id.cb_is_selected)
    CheckBox cbIsSelected;
    @BindView(R.id.status_bar)
    LinearLayout statusBar;
    @BindView(R.id.titleBg)
    LinearLayout titleBg;
    @BindView(R.id.titleBar)
    LinearLayout titleBar;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    /**
     * showData replaces this list whole. While it is still empty, select-all changes nothing and
     * send returns an empty list.
     */
    private List<StudentBean> dataList = new ArrayList<>();

    /**
     * Null until the first showData, which is why checkAll tests it before notifying.
     */
    private SelectStudentAdapter mAdapter;

    public void initToolbar(String mTitle) {
        title.setText(mTitle);
    }

    /**
     * The group flags and every student's flag are set here, so groups that are not rebound
     * follow as well.
     */
    private void checkAll(boolean b) {
        Toast.makeText(this, b ? "选择全部" : "取消全部", Toast.LENGTH_SHORT).show();
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setCheck(b);
            if (dataList.get(i).getStuList() != null) {
                for (StudentBean.StuListBean student : dataList.get(i).getStuList()) {
                    student.setCheck(b);
                }
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The request is keyed by the user's role and id. The list arrives in showData, and failures
     * reach showError, which shows a short message.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_type", getUserInfo().getRole());
        hashMap.put("user_id", getUserInfo().getUserId());
        Log.e("sssss", getUserInfo().getUserId());
        initToolbar("全部学生");
        getmPresenter().getSelectStudentList(hashMap);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_parent;
    }

    @Override
    public SelectStudentPresent newP() {
        return new SelectStudentPresent();
    }

    /**
     * A single handler serves the three bound views and branches on the view id.
     */
    @OnClick({R.id.back_btn, R.id.cb_is_selected, R.id.send_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.cb_is_selected:
                // The header box has already toggled when the click arrives, so its new state is
                // the one applied to every group and student.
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
    ArrayList<ParentItem> idList = new ArrayList<>();

    /**
     * Walks groups and students in list order and keeps only the first occurrence of each user id.
     * For example, checked ids 5, 7 and 5 across two groups give items for 5 and 7. seenIds is a
     * list, so each contains check scans all ids kept so far.
     */
    private void returnAllCheckId() {
        idList.clear();
        List<Object> seenIds = new ArrayList<>();
        for (StudentBean teacher : dataList) {
            if (teacher.getStuList() != null) {
                for (StudentBean.StuListBean student : teacher.getStuList()) {
                    if (student.isCheck()) {
                        if (!seenIds.contains(student.getUser_id())) {
                            seenIds.add(student.getUser_id());
                            ParentItem item = new ParentItem();
                            item.setId(student.getUser_id());
                            item.setName(student.getChild_name());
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
     * Every failure gets the same short load-failed toast, and the list on screen stays as it was.
     */
    public void showError(NetError error) {
        Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Each result replaces the data and builds a new adapter, so check state from an earlier
     * result is dropped.
     */
    public void showData(AppSchoolResult<List<StudentBean>> result) {
        dataList = result.getData();
        elvTeachers.setAdapter(mAdapter = new SelectStudentAdapter(this, dataList));
    }
}
