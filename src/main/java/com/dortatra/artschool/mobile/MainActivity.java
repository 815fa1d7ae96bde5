/*
 * The home screen after sign-in. It shows the stored user's avatar, name and role above a
 * three-column grid of menu tiles, chosen by role, that start other screens. initView fills the
 * grid from the local list built by createData, then sends the stored mobile and password to
 * MainPresent; showSuccess and showError handle the login reply. checkError offers to upload a
 * crash file found in a folder on external storage, and uploadSuccess and uploadError report the
 * result. A failed push-alias setup is retried a minute later through the static handler, and the
 * back key needs two presses within two seconds to leave.
 */
package com.dortatra.artschool.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.google.gson.Gson;
import com.dortatra.artschool.mobile.adapter.MainMenuAdapter;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.utils.AppUtils;
import com.dortatra.artschool.mobile.common.utils.DateUtils;
import com.dortatra.artschool.mobile.common.utils.DirTraversal;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.DefaultDialogAlert;
import com.dortatra.artschool.mobile.common.widget.StateButton;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.common.widget.imageview.GlideImageView;
import com.dortatra.artschool.mobile.entity.AppErrorInfoEntity;
import com.dortatra.artschool.mobile.entity.MenuEntity;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.entity.UserEntity;
import com.dortatra.artschool.mobile.persent.MainPresent;
import com.dortatra.artschool.mobile.ui.SettingActivity;
import com.dortatra.artschool.mobile.ui.dining.MealBillActivity;
import com.dortatra.artschool.mobile.ui.introduce.IntroduceActivity;
import com.dortatra.artschool.mobile.ui.leave.LeadNoticeReceiptActivity;
import com.dortatra.artschool.mobile.ui.leave.LeavePreviewActivity;
import com.dortatra.artschool.mobile.ui.leave.LeaveRecordActivity;
import com.dortatra.artschool.mobile.ui.leave.NoticeActivity;
import com.dortatra.artschool.mobile.ui.live.LiveListActivity;
import com.dortatra.artschool.mobile.ui.message.MessageListActivity;
import com.dortatra.artschool.mobile.ui.office.WitOfficeActivity;
import com.dortatra.artschool.mobile.ui.photo.GrowAlbumActivity;
import com.dortatra.artschool.mobile.ui.photo.lead.LeadPhotoActivity;
import com.dortatra.artschool.mobile.ui.photo.teacher.TeacherPhotoActivity;
import com.dortatra.artschool.mobile.ui.pickup.lead.LeadFeederCardActivity;
import com.dortatra.artschool.mobile.ui.pickup.lead.LeadFeederSecurityCardActivity;
import com.dortatra.artschool.mobile.ui.pickup.teacher.TeacherReceiveChildActivity;
import com.dortatra.artschool.mobile.ui.pickup.user.ChildHistoryActivity;
import com.dortatra.artschool.mobile.ui.pickup.user.UserRecieveActivity;
import com.dortatra.artschool.mobile.ui.questionnaire.server.QuestionnaireServerFragment;
import com.dortatra.artschool.mobile.ui.questionnaire.user.QuestionnaireUserFragment;
import com.dortatra.artschool.mobile.ui.user.LoginActivity;
import com.dortatra.artschool.mobile.ui.user.PersonalCentreActivity;
import com.dortatra.artschool.mobile.ui.visitor.lead.ManageAppointmentActivity;
import com.dortatra.artschool.mobile.ui.visitor.user.CheckAppointmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Bound to MainPresent through newP. The public show and upload methods take the presenter's
 * results: AppSchoolResult replies and NetError failures.
 */
public class MainActivity extends BaseActivity<MainPresent> {

    /**
     * Static so the static onAliasOperatorResult can post to it. A MSG_SET_ALIAS message carries
     * the alias string in obj and asks JPushInterface to set it again.
     */
    public static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    XLog.e("极光设置别名.");
                    // The sequence number 1 matches MSG_SET_ALIAS, the value showSuccess uses for
                    // its own alias request.
                    JPushInterface.setAlias(AppApplication.context, 1, (String) msg.obj);
                    break;
                default:
            }
        }
    };
    private static final String TAG = MainActivity.class.getName();
    /**
     * Created lazily by getAdapter, so every caller shares one adapter and one click handler.
     */
    MainMenuAdapter adapter;
    /**
     * Created once in initAdapter and reused if initAdapter runs again. Its click calls reLoad.
     */
    StateView errorView;
    /**
     * Starts as the stored user in initView. showSuccess replaces it with the server's copy when
     * the login code is "0".
     */
    UserEntity userEntity;
    @BindView(R.id.top_bg)
    ImageView topBg;
    @BindView(R.id.btn_setting)
    ImageView btnSetting;
    @BindView(R.id.icon)
    GlideImageView icon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.relative)
    TextView relative;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    /**
     * Millisecond timestamp added as a query string, so each avatar load uses a new URL. It goes
     * to PersonalCentreActivity and is replaced by the value that screen returns.
     */
    public String alterIconTime="";
    /**
     * Used both as the handler's message code and as the setAlias sequence number.
     */
    private static final int MSG_SET_ALIAS = 1;
    /**
     * Folder that checkError scans. It is emptied when the user closes the dialog or an upload
     * succeeds.
     */
    String path= Environment.getExternalStorageDirectory().getAbsolutePath()+"/wit_school/";
    /**
     * True for two seconds after the first back press. exit sets it, and mHandler1 clears it.
     */
    boolean isExit=false;
    /**
     * Exists only after checkError found files. uploadSuccess hides it, and uploadSuccess can only
     * follow a submit from this dialog.
     */
    DefaultDialogAlert defaultDialogAlert;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Lets the layout draw under the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
    }

    public void showAlert(String msg) {
        AlertView.showAlert(context, msg);
    }

    /**
     * initAdapter must come first: it sets the grid layout and adapter that reLoad fills through
     * showData. userEntity must be assigned before initIcon, which reads it.
     */
    public void initView() {
        initAdapter();
        reLoad();
        userEntity = getUserInfo();
        initIcon();
        // These labels show the cached user. The login below may replace userEntity but does not
        // rewrite them.
        name.setText(userEntity.getUsername());
        relative.setText(userEntity.getRole());
        // Logs in again with the cached credentials. A success code refreshes the stored user; any
        // other code sends the user back to LoginActivity.
        getmPresenter().login(userEntity.getMobile(),userEntity.getPassword());
        CheckUpdateVersion.Initial(context).check(false);
        // Runs on every start, so a crash file left by an earlier run brings up the report dialog
        // the next time this screen opens.
        checkError();
    }

    public void checkError() {
        // If the folder yields no files, nothing is shown.
        List<File> list=DirTraversal.queryDirFiles(path);
        if(list.size()!=0){
            defaultDialogAlert=new DefaultDialogAlert(context);
            defaultDialogAlert.show();
            View view=View.inflate(context,R.layout.layout_error_dialog,null);
            defaultDialogAlert.setView(view);
            EditText editText=view.findViewById(R.id.error_info);
            StateButton btn_submit=view.findViewById(R.id.btn_submit);
            ImageView close_btn=view.findViewById(R.id.close_btn);
            // Closing throws away every file in the folder, so the same report is not offered
            // again on the next start.
            close_btn.setOnClickListener(v -> {
                DirTraversal.deleteDirFiles(path);
                defaultDialogAlert.hide();
            });

            // Builds the report at click time. The text typed in the dialog becomes the
            // description, and the last file in the listing is uploaded.
            btn_submit.setOnClickListener(v -> {
                AppErrorInfoEntity appErrorInfoEntity=new AppErrorInfoEntity();
                appErrorInfoEntity.setAppVersion("V"+ AppUtils.Initial(context).getAppVersionName());
                appErrorInfoEntity.setSystemType("Android");
                // Produces brand, model and release joined as "Brand Model android:10" for a
                // device reporting release 10.
                String sysInfo = Build.BRAND + " "
                        + Build.MODEL + " " +"android:"
                        +Build.VERSION.RELEASE;
                appErrorInfoEntity.setSystemVersion(sysInfo);
                appErrorInfoEntity.setErrorDescribe(editText.getText().toString());
                // Uses the modification time of the uploaded file as the time of the error,
                // formatted with a 24-hour clock.
                appErrorInfoEntity.setOccurTime(DateUtils.format(DateUtils.timeToDate(list.get(list.size()-1).lastModified()),"yyyy-MM-dd HH:mm:ss"));
                // Reads the stored user again instead of userEntity, so the report carries the
                // mobile saved most recently.
                appErrorInfoEntity.setCreateUser(getUserInfo().getMobile());
                getmPresenter().uploadError(appErrorInfoEntity,list.get(list.size()-1));
            });
        }
    }

    /**
     * Shows one toast per handled NetError type; any other type shows nothing. The dialog and
     * files are kept, so the user can submit again.
     */
    public void uploadError(NetError error){
        switch (error.getType()) {
            case NetError.ParseError:
                Toast.makeText(this, "数据解析异常！", Toast.LENGTH_LONG).show();
                break;
            case NetError.NoConnectError:
                Toast.makeText(this, "网络无连接！", Toast.LENGTH_LONG).show();
                break;
            case NetError.NoDataError:
                Toast.makeText(this, "提交失败！请重试！", Toast.LENGTH_LONG).show();
                break;
            case NetError.OtherError:
                Toast.makeText(this, "服务器繁忙！", Toast.LENGTH_LONG).show();
                break;
        }
    }

    public void uploadSuccess(AppSchoolResult<AppErrorInfoEntity> result){
        // Code "0" is success. Only then are the files deleted and the dialog hidden; on any other
        // code both stay for a retry.
        if(result.getCode().equals("0")){
            Toast.makeText(this, "感谢您的反馈，谢谢！", Toast.LENGTH_LONG).show();
            DirTraversal.deleteDirFiles(path);
            defaultDialogAlert.hide();
        }else{
            Toast.makeText(this, "提交失败！请重试！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stops early when the user has no icon name, so whatever the view already shows stays.
     * Otherwise only the extension of the stored name is used, and the file name on the server is
     * the user id.
     */
    public void initIcon(){
        if(userEntity.getIcon()==null || userEntity.getIcon().equals("") ){
            return;
        }
        int dot=userEntity.getIcon().lastIndexOf(".");
        // For an icon name "face.png" this gives ".png", and the URL ends with the user id,
        // ".png?" and the timestamp. A name with no dot gives an empty extension.
        String ext=dot<0?"":userEntity.getIcon().substring(dot);
        icon.setBorderWidth(3);
        icon.setBorderColor(R.color.bg);
        alterIconTime=System.currentTimeMillis()+"";
        String url= "http://www.school.example:8081/artschool/api/user/icon/" + userEntity.getUserId() + ext+"?"+alterIconTime;
        icon.loadCircleImage(url,R.drawable.user_icon_default);
    }

    /**
     * The avatar opens the personal centre with request code 500 and the current timestamp, so
     * that screen can build the same URL. onActivityResult handles the result.
     */
    @OnClick({R.id.icon, R.id.btn_setting, R.id.btn_switchover})
    public void clickEvent(View view){
        switch (view.getId()){
            case R.id.icon:
                Bundle bundle=new Bundle();
                bundle.putString("alterIconTime",alterIconTime);
                PersonalCentreActivity.launch(context,bundle,500);
                break;
            case R.id.btn_setting:
                SettingActivity.launch(context);
                break;
            case R.id.btn_switchover:
                MessageListActivity.launch(context);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles RESULT_OK from any request. It takes the timestamp returned in the extras,
        // reloads the avatar, then logs in again to pick up the changed user data.
        if(resultCode==RESULT_OK){
            alterIconTime=data.getStringExtra("alterIconTime");
            initIcon();
            getmPresenter().login(userEntity.getMobile(),userEntity.getPassword());
        }
    }


    /**
     * Sets a three-column grid. Pull-to-refresh only rebuilds the local menu with reLoad and makes
     * no network call. Load-more is left empty.
     */
    private void initAdapter() {
        contentLayout.getRecyclerView().gridLayoutManager(context, 3);
        contentLayout.getRecyclerView().setAdapter(getAdapter());
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                reLoad();
            }

            @Override
            public void onLoadMore(int page) {
            }
        });

        if (errorView == null) {
            errorView = new StateView(context);
        }
        errorView.setClickEvent(v -> reLoad());
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        // Shows the loading view before initView calls reLoad. removeAllFootView then drops the
        // load-more footer, since the menu is a single page.
        contentLayout.showLoading();
        contentLayout.getRecyclerView().removeAllFootView();
    }

    /**
     * Tiles with a null target, the placeholder tiles, ignore taps. Any other tile starts the
     * Activity class it holds.
     */
    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new MainMenuAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<MenuEntity, MainMenuAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, MenuEntity model, int tag, MainMenuAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    if(model.getUrl()!=null) {
                        Intent intent =new Intent(MainActivity.this,model.getUrl());
                        // True when the target is ChildHistoryActivity or one of its supertypes.
                        // That screen receives the stored user's child id and child under the key
                        // "info".
                        if(model.getUrl().isAssignableFrom(ChildHistoryActivity.class)) {
                            Bundle b = new Bundle();
                            ReceptionInOfOutEntity r = new ReceptionInOfOutEntity();
                            r.setChildId(getUserInfo().getChildId());
                            r.setChild(getUserInfo().getChild());
                            b.putSerializable("info",r);
                            intent.putExtras(b);
                        }
                        startActivity(intent);
                    }
                }
            });
        }
        return adapter;
    }

    /**
     * setPage(1, 1) marks page one of one, so no more pages are asked for. An empty list shows the
     * empty view instead of the grid.
     */
    public void showData(List<MenuEntity> model) {
        getAdapter().setData(model);
        contentLayout.getRecyclerView().setPage(1, 1);
        if (getAdapter().getItemCount() < 1) {
            contentLayout.showEmpty();
        }
    }

    /**
     * Picks a menu by exact match on the stored role. A null or unmatched role returns an empty
     * list, which showData turns into the empty view. Each matched branch adds nine tiles, three
     * full rows in the three-column grid. The last two roles add three real tiles plus six
     * placeholders with no target to reach nine.
     */
    private List<MenuEntity> createData() {
        List<MenuEntity> list = new ArrayList<>();
        if (getUserInfo().getRole() != null) {
            // Three staff roles share this first menu.
            if (getUserInfo().getRole().equals("老师") || getUserInfo().getRole().equals("配班") || getUserInfo().getRole().equals("保育员")) {
                list.add(new MenuEntity(R.drawable.collect_child_icon, R.color.menuColor3, "", "3", "安全接送", TeacherReceiveChildActivity.class));
                list.add(new MenuEntity(R.drawable.please_leave_icon, R.color.menuColor8, "", "4", "请销假", LeaveRecordActivity.class));
                list.add(new MenuEntity(R.drawable.gonggao_icon, R.color.menuColor1, "", "4", "新闻公告", NoticeActivity.class));
                list.add(new MenuEntity(R.drawable.questionnaire, R.color.menuColor7, "", "4", "问卷调查", QuestionnaireUserFragment.class));
                list.add(new MenuEntity(R.drawable.painting_icon, R.color.menuColor6, "", "6", "成长相册", TeacherPhotoActivity.class));
                list.add(new MenuEntity(R.drawable.visitorreservation, R.color.menuColor9, "", "4", "访客预约", CheckAppointmentActivity.class));
                list.add(new MenuEntity(R.drawable.paly_icon, R.color.menuColor2, "", "2", "活动直播", LiveListActivity.class));
                list.add(new MenuEntity(R.drawable.menu_school_icon, R.color.menuColor4, "", "4", "校园介绍", IntroduceActivity.class));
                list.add(new MenuEntity(R.drawable.dinner_icon, R.color.menuColor5, "", "4", "今日菜谱", MealBillActivity.class));
            }else if (getUserInfo().getRole().equals("家长")) {
                // For this role the pickup tile opens ChildHistoryActivity, the one target that
                // gets the child extras in getAdapter.
                list.add(new MenuEntity(R.drawable.collect_child_icon, R.color.menuColor3, "", "3", "安全接送",  ChildHistoryActivity.class));
                list.add(new MenuEntity(R.drawable.weituo, R.color.menuColor1, "", "4", "委托接孩", UserRecieveActivity.class));
                list.add(new MenuEntity(R.drawable.school_card, R.color.menuColor2, "", "2", "接送卡", LeadFeederCardActivity.class));
                list.add(new MenuEntity(R.drawable.please_leave_icon, R.color.menuColor8, "", "2", "请销假", LeaveRecordActivity.class));
                list.add(new MenuEntity(R.drawable.questionnaire, R.color.menuColor7, "", "4", "问卷调查", QuestionnaireUserFragment.class));
                list.add(new MenuEntity(R.drawable.gonggao_icon, R.color.menuColor9, "", "4", "新闻公告", LeadNoticeReceiptActivity.class));
                list.add(new MenuEntity(R.drawable.painting_icon, R.color.menuColor6, "", "6", "成长相册", GrowAlbumActivity.class));
                list.add(new MenuEntity(R.drawable.paly_icon, R.color.menuColor4, "", "4", "活动直播", LiveListActivity.class));
                list.add(new MenuEntity(R.drawable.dinner_icon, R.color.menuColor5, "", "4", "今日菜谱", MealBillActivity.class));
            }else if (getUserInfo().getRole().equals("领导")) {
                list.add(new MenuEntity(R.drawable.collect_child_icon, R.color.menuColor3, "", "3", "安全接送",  LeavePreviewActivity.class));
                list.add(new MenuEntity(R.drawable.visitorreservation, R.color.menuColor1, "", "4", "访客预约", CheckAppointmentActivity.class));
                list.add(new MenuEntity(R.drawable.visitormanagement, R.color.menuColor4, "", "4", "访客管理", ManageAppointmentActivity.class));
                list.add(new MenuEntity(R.drawable.please_leave_icon, R.color.menuColor8, "", "7", "请销假", LeaveRecordActivity.class));
                list.add(new MenuEntity(R.drawable.questionnaire, R.color.menuColor7, "", "4", "问卷管理", QuestionnaireServerFragment.class));
                list.add(new MenuEntity(R.drawable.gonggao_icon, R.color.menuColor9, "", "4", "新闻公告", NoticeActivity.class));
                list.add(new MenuEntity(R.drawable.painting_icon, R.color.menuColor6, "", "6", "成长相册", LeadPhotoActivity.class));
                list.add(new MenuEntity(R.drawable.paly_icon, R.color.menuColor2, "", "2", "活动直播", LiveListActivity.class));
                list.add(new MenuEntity(R.drawable.camera, R.color.menuColor5, "", "4", "校园监控", WitOfficeActivity.class));
            }else if (getUserInfo().getRole().equals("保安")) {
                list.add(new MenuEntity(R.drawable.menu_school_icon, R.color.menuColor4, "", "4", "校园介绍", IntroduceActivity.class));
                list.add(new MenuEntity(R.drawable.visitormanagement, R.color.menuColor9, "", "4", "访客管理", ManageAppointmentActivity.class));
                list.add(new MenuEntity(R.drawable.school_card, R.color.menuColor2, "", "2", "接送卡", LeadFeederSecurityCardActivity.class));
                list.add(new MenuEntity(R.drawable.tea_icon, R.color.colorPrimary, "", "4", "敬请期待", null));
                list.add(new MenuEntity(R.drawable.tea_icon, R.color.colorPrimary, "", "4", "敬请期待", null));
                list.add(new MenuEntity(R.drawable.tea_icon, R.color.colorPrimary, "", "4", "敬请期待", null));
                list.add(new MenuEntity(R.drawable.tea_icon, R.color.colorPrimary, "", "4", "敬请期待", null));
                list.add(new MenuEntity(R.drawable.tea_icon, R.color.colorPrimary, "", "4", "敬请期待", null));
                list.add(new MenuEntity(R.drawable.tea_icon, R.color.colorPrimary, "", "4", "敬请期待", null));
            }else if (getUserInfo().getRole().equals("食堂")) {
                list.add(new MenuEntity(R.drawable.visitorreservation, R.color.menuColor1, "", "4", "访客预约", CheckAppointmentActivity.class));
                list.add(new MenuEntity(R.drawable.dinner_icon, R.color.menuColor5, "", "4", "今日菜谱", MealBillActivity.class));
                list.add(new MenuEntity(R.drawable.collect_child_icon, R.color.menuColor3, "", "3", "安全接送",  LeavePreviewActivity.class));
                list.add(new MenuEntity(R.drawable.tea_icon, R.color.colorPrimary, "", "4", "敬请期待", null));
                list.add(new MenuEntity(R.drawable.tea_icon, R.color.colorPrimary, "", "4", "敬请期待", null));
                list.add(new MenuEntity(R.drawable.tea_icon, R.color.colorPrimary, "", "4", "敬请期待", null));
                list.add(new MenuEntity(R.drawable.tea_icon, R.color.colorPrimary, "", "4", "敬请期待", null));
                list.add(new MenuEntity(R.drawable.tea_icon, R.color.colorPrimary, "", "4", "敬请期待", null));
                list.add(new MenuEntity(R.drawable.tea_icon, R.color.colorPrimary, "", "4", "敬请期待", null));
            }
        }
        return list;
    }

    /**
     * Rebuilds the menu from the stored role only. It is called on start, on pull-to-refresh and
     * from the error view.
     */
    public void reLoad() {
        showData(createData());
    }

    /**
     * Code "0" with the normal status string keeps the session. It sets the push alias to the user
     * id, saves the user as JSON under "user_info" and reloads the avatar. Any other status, or
     * any other code, clears "user_info", opens LoginActivity and finishes this screen.
     */
    public void showSuccess(AppSchoolResult<UserEntity> result){
        if(result.getCode().equals("0")){
            userEntity=result.getData();
            if(userEntity.getUserStatus().equals("正常")){
                // A failed setAlias is retried by onAliasOperatorResult after a delay.
                JPushInterface.setAlias(context,MSG_SET_ALIAS,userEntity.getUserId());
                AppSetting.Initial(context).setStringPreferences("user_info",new Gson().toJson(userEntity));
                initIcon();
            }else{
                Toast.makeText(this,"该用户"+userEntity.getUserStatus(),Toast.LENGTH_LONG).show();
                AppSetting.Initial(context).removePreferences("user_info");
                LoginActivity.launch(context);
                finish();
            }
        }else{
            Toast.makeText(this,"用户过期请重新登录",Toast.LENGTH_LONG).show();
            AppSetting.Initial(context).removePreferences("user_info");
            LoginActivity.launch(context);
            finish();
        }
    }

    /**
     * A null error is ignored. NoDataError and any other unhandled type show no alert.
     */
    public void showError(NetError error){
        if(error!=null){
            switch (error.getType()) {
                case NetError.ParseError:
                    AlertView.showAlert(context,"数据解析异常！");
                    break;
                case NetError.NoConnectError:
                    AlertView.showAlert(context,"网络无连接！点击重试..");
                    break;
                case NetError.OtherError:
                    AlertView.showAlert(context,"服务器繁忙！");
                    break;
            }
        }
    }

    @Override
    public MainPresent newP() {
        return new MainPresent();
    }

    /**
     * Starts this screen through Router with an empty Bundle.
     */
    public static void launch(Activity from) {
        Router.newIntent(from)
                .to(MainActivity.class)
                .data(new Bundle())
                .launch();
    }

    /**
     * An error code of 0 means the alias was set and is only logged. Any other code posts
     * MSG_SET_ALIAS with the same alias to mHandler after 1000 * 60 = 60000 ms.
     */
    public static void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        String alias = jPushMessage.getAlias();
        if (jPushMessage.getErrorCode() == 0) {
            XLog.e("JPUSH设置别名成功！"+jPushMessage.toString());
        }else{
            XLog.e("极光推送别名设置失败，60秒后重试");
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias),
                    1000 * 60);
        }
    }

    // Resets the double-press-to-exit flag after the timeout
    Handler mHandler1=new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            isExit=false;
        }
    };

    /**
     * The back key always goes to exit and never reaches the default handling. All other keys use
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * First press: set the flag, show a toast, and clear the flag after 2000 ms. A second press
     * while the flag is set opens the home screen, then ends the process with System.exit(0).
     * Example: presses at 0 s and 1.5 s exit; a press at 2.5 s comes after the reset and counts as
     * a first press again.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "在按一次退出程序", Toast.LENGTH_SHORT).show();
            mHandler1.sendEmptyMessageDelayed(0, 2000);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            System.exit(0);
        }
    }
}
