/*
 * Lists the user's notification messages twenty at a time, requested through MessagePresent with
 * the user id and a page number. Pull-to-refresh and a tap on the error view reload page 1, and
 * load-more requests the page the recycler view passes in. showData replaces the list for page 1
 * and appends for later pages, while showError fills the shared error view. Tapping a message
 * parses its msgData JSON and uses its "type" value to choose which screen to open, passing dates,
 * ids or text from the message where that screen needs them.
 */
package com.dortatra.artschool.mobile.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.adapter.message.MessageListAdapter;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.entity.LeadDetailEntity;
import com.dortatra.artschool.mobile.entity.MessageEntityListPage;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.persent.message.MessagePresent;
import com.dortatra.artschool.mobile.ui.leave.EditMessageActivity;
import com.dortatra.artschool.mobile.ui.leave.LeaveRecordActivity;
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
import java.util.Locale;

public class MessageListActivity extends BaseActivity<MessagePresent> {

    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    /**
     * Created once in initAdapter and reused, so its message can be changed in showError before
     * the error state is shown.
     */
    StateView errorView;
    /**
     * Created on first use by getAdapter, which also attaches the row click handler.
     */
    MessageListAdapter adapter;

 //初始化Toolbar元素
    public void initToolbar(String mTitle){
        this.title.setText(mTitle);
        this.backBtn.setOnClickListener((v -> {
            finish();
        }));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("消息通知");
        initAdapter();
        reLoad(1);
    }

    /**
     * Sets up a single-column list with refresh and load-more, a retry-on-tap error view and a
     * loading view, then shows the loading state until the first result or error arrives.
     */
    private void initAdapter() {
        contentLayout.getRecyclerView().gridLayoutManager(context,1);
        contentLayout.getRecyclerView().setAdapter(getAdapter());
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                reLoad(1);
            }

            @Override
            public void onLoadMore(int page) {
                // The recycler view supplies the page number to fetch next; it is passed straight
                // to reLoad.
                reLoad(page);
            }
        });
        if (errorView == null) {
            errorView = new StateView(context);
        }
        errorView.setClickEvent(v -> {
            reLoad(1);
        });
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.showLoading();
        // Adds the default load-more footer, which the paging set by showData controls.
        contentLayout.getRecyclerView().useDefLoadMoreView();
    }

    /**
     * Lazily creates the adapter with its click dispatcher, so initAdapter and showData share one
     * instance.
     */
    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new MessageListAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<MessageEntityListPage.DataBean.ListBean, MessageListAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, MessageEntityListPage.DataBean.ListBean model, int tag, MessageListAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    //按消息类型跳转对应页面
                    Log.e("yyy",model.toString());
                  // Gson returns null for a null or empty msgData, and a missing "type" key gives
                  // null. Either way the tap has no effect. Values read as String must be
                  // JSON strings, because in a raw HashMap Gson stores JSON numbers as Double.
                  HashMap<String,String> param=new Gson().fromJson(model.getMsgData(), HashMap.class);
                  if(param==null||param.get("type")==null){
                      return;
                  }
                     // Each type is compared as a string, and the first match opens its screen.
                     // Several types share a target: 10003, 10005 and 10007 open the parent
                     // confirm page with a date, 10004, 10010 and 10018 open the teacher receive
                     // page, and 10016 and 10019 open the leave record page. A type that matches
                     // no branch does nothing.
                     if(param.get("type").equals("10001")){//打开直播间列表
                         Intent intent_live=new Intent(MessageListActivity.this.context,LiveListActivity.class);

                         context.startActivity(intent_live);
                     }else if(param.get("type").equals("10002")){//打开成长相册
                          Intent intent_grow=new Intent(MessageListActivity.this.context,GrowAlbumActivity.class);
                          context.startActivity(intent_grow);
                     }else if(param.get("type").equals("10012")){
                          Intent intent_grow=new Intent(MessageListActivity.this.context, LeadPhotoActivity.class);
                          context.startActivity(intent_grow);
                     }else if(param.get("type").equals("10003")){//点击接、送放通知打开家长确认接送页面 传人日期
                          Intent intent_receive=new Intent(MessageListActivity.this.context,UserAffirmReceiveChildActivity.class);
                          Bundle bundle=new Bundle();
                          // The date extra is the first ten characters of the message time, so the
                          // time string must be at least that long or substring throws.
                          bundle.putString("date",model.getMsgTime().substring(0,10));
                          intent_receive.putExtras(bundle);
                         context.startActivity(intent_receive);
                     }else if(param.get("type").equals("10004")){//点击学生离园跳到                        老师确认接送页面
                         Intent intent_teacher_receive=new Intent(MessageListActivity.this.context,TeacherReceiveChildActivity.class);
                         context.startActivity(intent_teacher_receive);
                     }else if(param.get("type").equals("10005")){//点击学生转出园                        跳到家长确认接送页面
                        Intent intent_receive=new Intent(MessageListActivity.this.context,UserAffirmReceiveChildActivity.class);
                         Bundle bundle=new Bundle();
                         bundle.putString("date",model.getMsgTime().substring(0,10));
                         intent_receive.putExtras(bundle);
                         context.startActivity(intent_receive);
                     }else if(param.get("type").equals("10006")){//点击学生接送数量不平衡                        跳到校长查看每一个班级的接送情况
                          // Unlike the other branches, this one reads class_id and class_name from
                          // msgData and parses the message time with a yyyy-MM-dd pattern into a
                          // date. It then sends all three as one serializable LeadDetailEntity
                          // under the key "info".
                          Intent intent_receive=new Intent(MessageListActivity.this.context,LeadQueryClassDetailActivity.class);
                          LeadDetailEntity leadDetailEntity=new LeadDetailEntity();
                          leadDetailEntity.setClass_id(param.get("class_id"));
                          leadDetailEntity.setClass_name(param.get("class_name"));
                          leadDetailEntity.setThe_data(TimeUtils.string2Date(model.getMsgTime(),new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
                          Bundle teacherNoReceiveChild=new Bundle();
                          teacherNoReceiveChild.putSerializable("info",leadDetailEntity);
                          intent_receive.putExtras(teacherNoReceiveChild);
                          context.startActivity(intent_receive);
                     }else if(param.get("type").equals("10008")){//点击不在园打开该学生>                        跳到老师确认不在园页面
                           // Builds the child entity from the child_name and child_id values in
                           // msgData and sends it under "info".
                           ReceptionInOfOutEntity outEntity=new ReceptionInOfOutEntity();
                           outEntity.setChild(param.get("child_name"));
                           outEntity.setChildId(param.get("child_id"));
                          Intent intent_receive=new Intent(MessageListActivity.this.context,TeacherAffirmReceiveChildActivity.class);
                           Bundle teacherNoReceiveChild=new Bundle();
                           teacherNoReceiveChild.putSerializable("info",outEntity);
                          intent_receive.putExtras(teacherNoReceiveChild);
                         context.startActivity(intent_receive);
                     }else if(param.get("type").equals("10007")){//待离园学生打开该学生>                        家长待离园页面
                          Intent intent_receive=new Intent(MessageListActivity.this.context,UserAffirmReceiveChildActivity.class);
                         Bundle bundle=new Bundle();
                         bundle.putString("date",model.getMsgTime().substring(0,10));
                         intent_receive.putExtras(bundle);
                         context.startActivity(intent_receive);
                     }else if(param.get("type").equals("10009")){//点击学生接送转发到                        校长查看全校接送页面 日期
                          Intent intent_receive=new Intent(MessageListActivity.this.context,LeadQueryAllClassActivity.class);
                         Bundle queryClass=new Bundle();
                         // The date is sent under the key "cur_data", which is the key this target
                         // screen receives it by.
                         String the_date=model.getMsgTime().substring(0,10);
                         queryClass.putString("cur_data",the_date);
                          intent_receive.putExtras(queryClass);
                          context.startActivity(intent_receive);
                     }else if(param.get("type").equals("10011")){//点击移交后跳到                        家长委托页面
                          // Sends child_id from msgData and the ten-character date under
                          // "cur_date".
                          Intent intent_receive=new Intent(MessageListActivity.this.context,UserReceiveEntrustActivity.class);
                          Bundle queryClass=new Bundle();
                         queryClass.putString("child_id",param.get("child_id"));
                          String the_date=model.getMsgTime().substring(0,10);
                          queryClass.putString("cur_date",the_date);
                          intent_receive.putExtras(queryClass);
                          context.startActivity(intent_receive);
                     }else if(param.get("type").equals("10010")){//接送分配后点击都                        打开老师点签页面
                         Intent intent_teacher_receive=new Intent(MessageListActivity.this.context,TeacherReceiveChildActivity.class);
                         context.startActivity(intent_teacher_receive);
                     }else if(param.get("type").equals("10015")){//新增问卷-键          向对应的用户发送
                         Intent intent_teacher_receive=new Intent(MessageListActivity.this.context, QuestionnaireUserFragment.class);
                         context.startActivity(intent_teacher_receive);
                     }else if(param.get("type").equals("10016")){//审批状态-发送给               提交审批人
                         Intent intent_teacher_receive=new Intent(MessageListActivity.this.context, LeaveRecordActivity.class);
                         context.startActivity(intent_teacher_receive);
                     }else if(param.get("type").equals("10019")){//请假状态-发送给                请假人
                         Intent intent_teacher_receive=new Intent(MessageListActivity.this.context, LeaveRecordActivity.class);
                         context.startActivity(intent_teacher_receive);
                     }else if(param.get("type").equals("10018")){//填写确认接送表-发         送给老师签点
                         Intent intent_teacher_receive=new Intent(MessageListActivity.this.context, TeacherReceiveChildActivity.class);
                         context.startActivity(intent_teacher_receive);
                     }else if(param.get("type").equals("10017")){//待补充-发送给请假            人
                         // This is the only branch that forwards the message's own title, content
                         // and id. It also passes isStates as "yes".
                         Intent intent_teacher_receive=new Intent(MessageListActivity.this.context, EditMessageActivity.class);
                         intent_teacher_receive.putExtra("title",model.getMsgTitle());
                         intent_teacher_receive.putExtra("context",model.getMsgContext());
                         intent_teacher_receive.putExtra("msgid",model.getMsgId());
                         intent_teacher_receive.putExtra("isStates","yes");

                         context.startActivity(intent_teacher_receive);
                     }
                }
            });
        }
        return adapter;
    }

    /**
     * For example, currPage 1 replaces the list with that page's items, while currPage 3 appends
     * up to 20 more to what page 2 left.
     */
    public void showData(MessageEntityListPage model){
        if(model.getData().getCurrPage()> 1){
            getAdapter().addData(model.getData().getList());
        }else {
            getAdapter().setData(model.getData().getList());
        }
        // Passing the server's current and total page lets the recycler view decide whether
        // load-more can ask for another page.
        contentLayout.getRecyclerView().setPage(model.getData().getCurrPage(),model.getData().getTotalPage());
        // Only a total of zero items shows the empty view, so an empty later page leaves the
        // loaded items on screen.
        if (getAdapter().getItemCount() < 1) {
            contentLayout.showEmpty();
        }
    }

    public void showError(NetError error) {
        // A null error is ignored and the current view is left as it is.
        if (error != null) {
            switch (error.getType()) {
                case NetError.ParseError:
                    errorView.setMsg("数据解析异常！");
                    break;
                case NetError.NoConnectError:
                    errorView.setMsg("网络无连接！点击重试..");
                    break;
                case NetError.AuthError:
                    errorView.setMsg("身份验证异常！");
                    break;
                case NetError.NoDataError:
                    errorView.setMsg("没有通知消息！");
                    break;
                case NetError.BusinessError:
                    errorView.setMsg("业务异常！");
                    break;
                case NetError.OtherError:
                    errorView.setMsg("服务器繁忙！");
                    break;
                // An unknown type keeps whatever message the error view already had, but the error
                // view is still shown.
                default:
                    break;
            }
            contentLayout.showError();
        }
    }
    /**
     * Builds the request parameters; page 1 is used for refresh and retry, and load-more uses the
     * page the recycler view gives.
     */
    public void reLoad(int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        // The fixed page size of 20 must stay in step with the paging the server reports back in
        // showData.
        map.put("limit", 20);
        map.put("user_id", getUserInfo().getUserId());
        getmPresenter().getMessage(map);
    }

    @Override
    public MessagePresent newP() {
        return new MessagePresent();
    }

    /**
     * Opens this screen from the given activity with an empty bundle, since the screen reads no
     * extras.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(MessageListActivity.class)
                .data(new Bundle())
                .launch();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }
}
