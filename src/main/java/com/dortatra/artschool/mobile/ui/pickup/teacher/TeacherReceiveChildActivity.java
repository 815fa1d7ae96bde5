package com.dortatra.artschool.mobile.ui.pickup.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.adapter.pickup.TeacherReceiveChildAdapter;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.common.widget.TopDialogAlert;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.persent.pickup.TeacherReceiveChildPresent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeacherReceiveChildActivity extends BaseActivity<TeacherReceiveChildPresent>{

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.more_icon)
    ImageView moreIcon;
    @BindView(R.id.more_btn)
    LinearLayout moreBtn;
    @BindView(R.id.toolbar_layout)
    View toolbar_layout;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;

    TeacherReceiveChildAdapter adapter;
    StateView errorView;

    @BindView(R.id.select_back_btn)
    LinearLayout selectBackBtn;
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.select_title)
    TextView selectTitle;
    @BindView(R.id.select_more_btn)
    LinearLayout selectMoreBtn;
    @BindView(R.id.select_layout)
    View select_layout;

    public boolean isExist = false;

    List<ReceptionInOfOutEntity> saveList = new ArrayList<ReceptionInOfOutEntity>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_receive_child;
    }

    @Override
    public TeacherReceiveChildPresent newP() {
        return new TeacherReceiveChildPresent();
    }

    public void initToolbar(String mTitle) {
        title.setText(mTitle);

        backBtn.setOnClickListener(view -> finish());

        moreIcon.setImageResource(R.drawable.photo_add_icon);
        moreBtn.setOnClickListener(view -> {
            TopDialogAlert dialogAlert = new TopDialogAlert(context);

            View view1 = View.inflate(context, R.layout.layout_teacher_receive_tools,null);

            dialogAlert.show();
            dialogAlert.setView(view1);

            ImageView imageView = view1.findViewById(R.id.close_btn);
            imageView.setOnClickListener(v -> dialogAlert.hide());

            LinearLayout statistics_btn = view1.findViewById(R.id.statistics_btn);
            statistics_btn.setOnClickListener(v -> {
                TeacherReceiveChildAllActivity.launch(context);
                dialogAlert.hide();
            });

            LinearLayout history_btn = view1.findViewById(R.id.history_btn);
            history_btn.setOnClickListener(v ->{
                TeacherReceiveChildHistoryActivity.launch(context);
                dialogAlert.hide();
            } );

        });

    }

    @Override
    public void initData(Bundle bundle) {

        Bundle bundleExtra=	getIntent().getExtras();

        if (bundleExtra != null) {

            String  client = getIntent().getExtras().getString("Client");

            if ("yes".equals(client)){

                initToolbar("查看明细");
            }else {
                initToolbar("安全接送");
            }

        }else {
            initToolbar("安全接送");
        }



        initAdapter();

        reLoad(1);
    }


    @OnClick({R.id.select_back_btn, R.id.select_more_btn})
    public void clickEvent(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.select_back_btn:
               isShowSelectedToolbar(false);
                break;
            // 确定
            case R.id.select_more_btn:
                batchAffirmChild();
                break;
        }
    }

    public void batchAffirmChild(){
        HashMap<String,Object> map = new HashMap<String,Object>();

        if (saveList.size() == 0){
           AlertView.showAlert(context,"请最少选择一项");
        }else {
            String childId = "";
            for (int i = 0;i<saveList.size();i++){
                childId+=saveList.get(i).getChildId()+",";
            }

            map.put("childId",childId.substring(0,childId.length()-1));
            map.put("teacherId",getUserInfo().getUserId());
            map.put("teacherName",getUserInfo().getUsername());

            getmPresenter().batchAffirmChild(map);
        }

    }


    public void affirmSuccess(AppSchoolResult<ReceptionInOfOutEntity> response) {
        if (response.getCode().equals("0")){
            reLoad(1);
            isShowSelectedToolbar(false);
        }else {
            Toast.makeText(context,response.getErrorMsg(),Toast.LENGTH_LONG).show();
        }
    }

    public void affirmError(NetError error) {
        if (error != null){
            switch (error.getType()){
                case NetError.NoConnectError:
                    Toast.makeText(context,"网络无连接！",Toast.LENGTH_LONG).show();
                    break;
                case NetError.NoDataError:
                    Toast.makeText(context,"操作失败！",Toast.LENGTH_LONG).show();
                    break;
                case NetError.ParseError:
                    Toast.makeText(context,"数据解析异常！",Toast.LENGTH_LONG).show();
                    break;
                case NetError.OtherError:
                    Toast.makeText(context,"服务器繁忙！",Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    private void initAdapter() {
            contentLayout.getRecyclerView().gridLayoutManager(context, 4);
            contentLayout.getRecyclerView().setAdapter(getAdapter());
            contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
                @Override
                public void onRefresh() {
                    reLoad(1);
                }

                @Override
                public void onLoadMore(int page) {
                    reLoad(page);
                }
            });

            if (errorView == null) {
                errorView = new StateView(context);
            }

            errorView.setClickEvent(view -> reLoad(1));
            contentLayout.errorView(errorView);
            contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
            contentLayout.showLoading();
            contentLayout.getRecyclerView().removeAllFootView();

    }

    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new TeacherReceiveChildAdapter(context);

            adapter.setRecItemClick(new RecyclerItemCallback<ReceptionInOfOutEntity, TeacherReceiveChildAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, ReceptionInOfOutEntity model, int tag, TeacherReceiveChildAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info",model);

                        if (model.getReceiveChildType().equals("家长")){
                           TeacherAffirmReceiveChildActivity.launch(context,bundle,1);
                        }else {
                            TeacherEntrustReceiveChildActivity.launch(context,bundle,1);
                       }

                    }

                @Override
                public void onItemSetting(int position, ReceptionInOfOutEntity model, int tag, TeacherReceiveChildAdapter.ViewHolder holder) {
                    super.onItemSetting(position, model, tag, holder);

                    isExist = false;

                    for (int i = 0;i<saveList.size();i++){
                        if (saveList.get(i).getChild().equals(model.getChild())){
                             saveList.remove(i);

                             isExist = true;

                             break;

                        }
                    }

                    if (isExist){
                        holder.setSelectIcon(false);
                    }else {
                        holder.setSelectIcon(true);
                        saveList.add(model);
                    }

                    selectTitle.setText("已选择"+saveList.size()+"项");

                }

                @Override
                public void onItemLongClick(int position, ReceptionInOfOutEntity model, int tag, TeacherReceiveChildAdapter.ViewHolder holder) {
                    super.onItemLongClick(position, model, tag, holder);

                    isShowSelectedToolbar(true);

                    backText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isShowSelectedToolbar(false);
                            holder.isShowSelect(true);
                        }
                    });
                }

            });

        }

        return adapter;
    }

    public void showData(AppSchoolResult<List<ReceptionInOfOutEntity>> response) {
        getAdapter().setData(response.getData());
        contentLayout.getRecyclerView().setPage(1, 1);

        if (getAdapter().getItemCount() < 1){
            errorView.setMsg("空数据");
            contentLayout.showError();
        }
    }

    public void showError(NetError error) {
        if (error != null){

            switch (error.getType()){
                case NetError.AuthError:
                    errorView.setMsg("身份验证异常！");
                    break;
                case NetError.BusinessError:
                    errorView.setMsg("业务异常！");
                    break;
                case NetError.NoDataError:
                    errorView.setMsg("没有照片！");
                    break;
                case NetError.OtherError:
                    errorView.setMsg("服务器繁忙！");
                    break;
                case NetError.ParseError:
                    errorView.setMsg("数据解析异常！");
                    break;
                case NetError.NoConnectError:
                    errorView.setMsg("网络无连接！点击重试..");
                    break;

            }
            contentLayout.showError();
        }
    }

    public void reLoad(int page) {

        HashMap<String,Object> map = new HashMap<String,Object>();

        map.put("user_type","职工");
        map.put("class_id",getUserInfo().getClassId());

        getmPresenter().queryPatriarchLists(map);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            reLoad(1);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        isShowSelectedToolbar(false);
    }

    /**
     * 是否显示选择工具栏
     */
    public void isShowSelectedToolbar(boolean flag){

        for (int i = 0;i<adapter.viewHolders.size();i++){
            adapter.viewHolders.get(i).isShowSelect(flag);
        }

        if (flag){
            toolbar_layout.setVisibility(View.GONE);
            select_layout.setVisibility(View.VISIBLE);
        }else {
            saveList.clear();
            toolbar_layout.setVisibility(View.VISIBLE);
            select_layout.setVisibility(View.GONE);
        }
    }


}
