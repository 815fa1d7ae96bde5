/*
 * Runs a chat-style voice assistant screen that turns office light groups on and off from spoken
 * Chinese commands. initData reads the launch extras, binds a speech recognizer to a specific
 * service component and asks the presenter for the app's coverage list; showCoverageData then
 * calls iniResource, which loads the light and curtain lists for the first coverage. Holding the
 * speak button opens a waveform dialog and starts listening; releasing it, or the recognizer
 * detecting end of speech, submits the audio. onResults passes the top candidate to recognize,
 * which matches keywords and either posts a canned reply or sends socket commands through
 * readSocketData and OnOffBurner. Light commands can only find a target once bulbList has been
 * filled by showAllBullInfo.
 */
package com.dortatra.artschool.mobile.ui.office;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTouch;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.baidu.speech.VoiceRecognitionService;
import com.google.gson.Gson;
import com.dortatra.artschool.mobile.AppSetting;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.adapter.witoffice.ChatInfoAdapter;
import com.dortatra.artschool.mobile.base.AppBaseResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.utils.BarUtils;
import com.dortatra.artschool.mobile.common.utils.office.CpsMessage;
import com.dortatra.artschool.mobile.common.utils.office.CpsMessageModel;
import com.dortatra.artschool.mobile.common.utils.office.JRelolver;
import com.dortatra.artschool.mobile.common.utils.office.OfficeSpeakKit;
import com.dortatra.artschool.mobile.common.utils.office.PDefine;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.PlayClickSound;
import com.dortatra.artschool.mobile.common.widget.WaveformView;
import com.dortatra.artschool.mobile.common.widget.tree.FileBean;
import com.dortatra.artschool.mobile.common.widget.tree.SimpleTreeAdapter;
import com.dortatra.artschool.mobile.common.widget.tree.TreeListViewAdapter;
import com.dortatra.artschool.mobile.entity.widoffice.BullExpend;
import com.dortatra.artschool.mobile.entity.widoffice.ChatInfoBean;
import com.dortatra.artschool.mobile.entity.widoffice.Coverage;
import com.dortatra.artschool.mobile.entity.widoffice.CpsActionParam;
import com.dortatra.artschool.mobile.entity.widoffice.CpsPMS;
import com.dortatra.artschool.mobile.entity.widoffice.CpsPMSControl;
import com.dortatra.artschool.mobile.entity.widoffice.CpsResult;
import com.dortatra.artschool.mobile.entity.widoffice.CurtainExpend;
import com.dortatra.artschool.mobile.entity.widoffice.MenuItem;
import com.dortatra.artschool.mobile.entity.widoffice.OfficeUserInfo;
import com.dortatra.artschool.mobile.net.RxSocketService;
import com.dortatra.artschool.mobile.persent.witoffice.OfficeSpeakPresent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class OfficeSpeakActivity extends BaseActivity<OfficeSpeakPresent> implements RecognitionListener {

    private static final int REQUEST_UI = 1;
    private static final String TAG = "OfficeSpeakActivity";


    @BindView(R.id.toolbar_layout)
    LinearLayout toolbar_layout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.condition_list)
    XRecyclerView conditionList;
    /**
     * Created lazily by getConditionListAdapter; showMessage reads this field directly, so
     * initConditionListAdapter must run before any message is added.
     */
    ChatInfoAdapter adapter;//消息适配器

    @BindView(R.id.tips_btn)
    ImageView tips_btn;//提示按钮
    @BindView(R.id.tips_layout)
    LinearLayout tips_layout;//提示栏布局
    @BindView(R.id.speak_btn)
    LinearLayout speakBtn;

    /**
     * A new dialog is built on every press in startRecordDialog; stop dismisses whichever one was
     * built last.
     */
    private Dialog recordDialog;
    private PlayClickSound playClickSound;
    /**
     * Taken from the current dialog; onRmsChanged writes to it, so it is only set after the first
     * dialog has been shown.
     */
    private WaveformView waveformView;
    /**
     * Shows the recognizer's partial text inside the dialog and is filled by onPartialResults.
     */
    private TextView tempText;//临时识别结果
    /**
     * Starts as the launch extra, then is replaced by iniResource and by a coverage chosen in
     * SelectCoverageActivity.
     */
    private String sk_map = "";//当前公务馆
    private MenuItem menuItem;//模块实体
    public OfficeUserInfo officeUserInfo;//当前用户基本信息
    /**
     * Set by readSocketData; onDestroy sends a listener-removal packet for this resource.
     */
    private String lastOptResource;//最后一次操作对象
    /**
     * Holds the subscription to the socket read stream; readSocketData disposes the previous one
     * before subscribing again, so at most one resource is watched.
     */
    private Disposable readDataDisposable;

    /**
     * Replaced as a whole by showAllBullInfo; until that response arrives the list is empty, so a
     * single-group command reports that no light was found and an all-lights command sends
     * nothing.
     */
    private List<BullExpend> bulbList = new ArrayList<>();//灯组列表
    private List<CurtainExpend> curtainList = new ArrayList<>();//窗帘列表

    @BindView(R.id.tips_list_view)
    ListView tips_list_view;
    /**
     * Stays null if the SimpleTreeAdapter constructor throws.
     */
    private TreeListViewAdapter listViewAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_office_speak;
    }

    @Override
    public OfficeSpeakPresent newP() {
        return new OfficeSpeakPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // User info comes from a fixed JSON literal rather than from login data; Gson parses the
        // single-quoted values because it reads leniently. Its user field becomes the resource_id
        // in readSocketData.
        officeUserInfo = new Gson().fromJson("{result='null', createtime='2016-10-09 17:14:25', usericon='null', harbor='eb2201a7892e4589807f8b55900290b3', usertype='2', filename='null', user='demo_user', password='PASSWORD_PLACEHOLDER', name='张三', phone='13800000000', cardid='000000000000000000', HARBOR_NAME='示例园区', id='372eeb3a-a17a-457e-b31f-09f5e6cf54cd', email='user@mail.example'}", OfficeUserInfo.class);
        // The launching bundle must carry both "sk_map" and "model_menu", as built by the coverage
        // button and launch.
        sk_map = getIntent().getExtras().getString("sk_map");
        menuItem = new Gson().fromJson(getIntent().getExtras().getString("model_menu"), MenuItem.class);
        initConditionListAdapter();
        initToolbar();
        playClickSound = new PlayClickSound(context);
        // Binds to a named recognition service component instead of the platform default; this
        // activity receives every recognizer callback.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this, new ComponentName(this, VoiceRecognitionService.class));
        speechRecognizer.setRecognitionListener(this);
        // The greeting appears 1500 ms after setup, and type 0 also plays the success sound.
        new Handler().postDelayed(() -> {
            showMessage("我是智慧助手！您有什么吩咐", 0);
        }, 1500);

        // The coverage request is keyed by the app instance id of the menu item; the answer
        // arrives in showCoverageData or showCoverageError.
        HashMap<String, String> bullMap = new HashMap<>();
        bullMap.put("APPLYEXAMPLE_ID", menuItem.getAPPLYEXAMPLE_ID());
        getmPresenter().getCoverageList(bullMap);
        initTips();
    }

    /**
     * Sends two independent requests for the given map, with the text "null" as the area and
     * storey filters; the results land in showAllBullInfo and showAllCurtainInfo in whatever order
     * the network returns them.
     */
    private void iniResource(String map_id) {
        sk_map = map_id;
        //获取所有灯组信息
        HashMap<String, String> bullMap = new HashMap<>();
        bullMap.put("skmap_id", map_id);
        bullMap.put("area_id", "null");
        bullMap.put("areaStorey_id", "null");
        getmPresenter().getAllBullInfo(bullMap);
        //获取所有窗帘信息
        HashMap<String, String> CurtainMap = new HashMap<>();
        CurtainMap.put("skmap_id", map_id);
        CurtainMap.put("area_id", "null");
        CurtainMap.put("areaStorey_id", "null");
        getmPresenter().getAllCurtainInfo(CurtainMap);
    }

    /**
     * 初始化会话根布局
     */
    private void initConditionListAdapter() {
        conditionList.verticalLayoutManager(this.context);
        conditionList.setAdapter(getConditionListAdapter());
        // Pull-to-refresh is turned off because messages are added only locally through
        // showMessage.
        conditionList.setRefreshEnabled(false);
    }

    private void initTips() {
        // Builds a two-level help tree where the second id names the parent: "00000" marks a
        // top-level question, and for example "01100" sits under "01000". Only the two questions
        // carry an icon; the answers pass -1.
        List<FileBean> mData = new ArrayList<>();
        mData.add(new FileBean("01000", "00000", "如何打开办公室的灯呢？", "", R.drawable.bulb_icon));
        mData.add(new FileBean("01100", "01000", "1、比如打开1号灯。", "", -1));
        mData.add(new FileBean("01200", "01000", "2、比如打开第2组灯。", "", -1));
        mData.add(new FileBean("01300", "01000", "3、比如把3号灯打开。", "", -1));
        mData.add(new FileBean("01400", "01000", "4、比如打开全部的灯。", "", -1));
        mData.add(new FileBean("01500", "01000", "5、比如打开所有的灯。", "", -1));
        mData.add(new FileBean("02000", "00000", "如何关闭办公室的灯呢？", "", R.drawable.bulb_icon));
        mData.add(new FileBean("02100", "02000", "1、比如关闭1号灯。", "", -1));
        mData.add(new FileBean("02200", "02000", "2、比如关闭第2组灯。", "", -1));
        mData.add(new FileBean("02300", "02000", "3、比如把3号灯关闭。", "", -1));
        mData.add(new FileBean("02400", "02000", "4、比如关闭全部的灯。", "", -1));
        mData.add(new FileBean("02500", "02000", "5、比如关闭所有的灯。", "", -1));

        try {
            // The constructor declares IllegalAccessException; on failure the stack trace is
            // printed and the null adapter is still set on the list.
            listViewAdapter = new SimpleTreeAdapter<FileBean>(tips_list_view, this.context,
                    mData, 0);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        tips_list_view.setAdapter(listViewAdapter);
    }

    /**
     * 初始化标题栏
     */
    private void initToolbar() {
        // On Android 7.0 (API 24) and later the status bar becomes translucent, and the toolbar
        // placeholder is resized to the status bar height so content starts below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            toolbar_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BarUtils.getStatusBarHeight(context)));
            setTheme(R.style.AppThemeTransparency);
        } else {
            setTheme(R.style.AppTheme);
        }
        title.setText("智慧助手");
    }

    /**
     * True means the chat list is visible and the tips panel hidden; the tips button toggles it
     * and the speak button forces it back to true.
     */
    private boolean selectTips = true;

    /**
     * Runs for each touch event delivered to the four views, not just taps; only the speak button
     * looks at the action. Returning false leaves the view's own touch handling in place.
     */
    @OnTouch({R.id.back_btn, R.id.coverage_btn, R.id.speak_btn, R.id.tips_btn})
    public boolean ClickEvent(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.speak_btn:
                conditionList.setVisibility(View.VISIBLE);
                tips_layout.setVisibility(View.GONE);
                tips_btn.setImageResource(R.drawable.question_icon);
                selectTips = true;
                //绑定语音事件
                int iAction = event.getAction();
                if (iAction == MotionEvent.ACTION_DOWN) {
                    startRecordDialog();
                } else if (iAction == MotionEvent.ACTION_UP) {
                    stop();
                }
                break;
            case R.id.coverage_btn:
                Bundle bundle = new Bundle();
                bundle.putString("model_menu", new Gson().toJson(menuItem));
                bundle.putString("sk_map", sk_map);
                // Request code 520 is the one onActivityResult treats as a coverage switch.
                SelectCoverageActivity.launch(context, bundle, 520);
                break;
            case R.id.tips_btn:
                if (selectTips) {
                    tips_btn.setImageResource(R.drawable.question_icon_select);
                    selectTips = false;
                    tips_layout.setVisibility(View.VISIBLE);
                    conditionList.setVisibility(View.GONE);
                } else {
                    tips_btn.setImageResource(R.drawable.question_icon);
                    selectTips = true;
                    conditionList.setVisibility(View.VISIBLE);
                    tips_layout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Returns the same adapter instance on every call, creating it on the first.
     */
    public SimpleRecAdapter getConditionListAdapter() {
        if (adapter == null) {
            adapter = new ChatInfoAdapter(context);
        }
        return adapter;
    }

    /**
     * 获取公务馆失败返回
     *
     * @param error
     */
    public void showCoverageError(NetError error) {
        if (error != null) {
            switch (error.getType()) {
                case NetError.NoConnectError:
                    AlertView.showAlert(context, "网络无连接！");
                    break;
                case NetError.NoDataError:
                    AlertView.showAlert(context, "当前『" + menuItem.getNAME() + "』应用没有绑定图层，请到PC版为该应用绑定图层再使用！", "系统提示");
                    break;
                case NetError.OtherError:
                    AlertView.showAlert(context, "服务器繁忙！");
                    break;
                default:
                    XLog.e(TAG, error.getMessage());
                    break;
            }
        }
    }

    /**
     * 获取公务馆成功返回
     *
     * @param result
     */
    public void showCoverageData(AppBaseResult<List<Coverage>> result) {
        // Only a "success" status with a non-empty list loads resources, and only the first
        // coverage is used; with three coverages, the id at index 0 is passed to iniResource.
        if (result.getStatus().equals("success")) {
            //判断长度
            if (result.getData().size() > 0) {
                iniResource(result.getData().get(0).getId());
            } else {
                AlertView.showAlert(context, "当前『" + menuItem.getNAME() + "』应用没有绑定图层，请到PC版为该应用绑定图层再使用！", "系统提示");
            }
        } else {
            AlertView.showAlert(context, result.getMessage());
        }
    }

    /**
     * 界面启动
     *
     * @param context
     */
    public static void launch(Activity context, Bundle bundle) {
        // The bundle must hold "sk_map" and "model_menu", which initData reads.
        Router.newIntent(context).to(OfficeSpeakActivity.class).data(bundle).launch();
    }

    /**
     * 表示出语音提示框
     */
    private void startRecordDialog() {
        // The permission answer arrives asynchronously; the dialog opens and listening starts only
        // when the permission is granted. The dialog cannot be cancelled by touch or back, so only
        // stop closes it.
        getRxPermissions()
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        //显示动画
                        recordDialog = new Dialog(context, R.style.record_voice_dialog);
                        recordDialog.setContentView(R.layout.speak_dialog);
                        recordDialog.setCanceledOnTouchOutside(false);
                        recordDialog.setCancelable(false);
                        recordDialog.show();
                        waveformView = (WaveformView) recordDialog.findViewById(R.id.waveform_view);
                        tempText = (TextView) recordDialog.findViewById(R.id.temp_text);
                        // A small starting amplitude keeps the waveform visible before the first
                        // RMS callback arrives.
                        waveformView.updateAmplitude(0.1f);
                        start();
                    } else {
                        AlertView.showAlert(context, "获取权限失败！");
                    }
                });
    }

    /**
     * 添加消息
     *
     * @param msg  输入内容
     * @param type 消息类型，0时播放提示音
     */
    public void showMessage(String msg, int type) {
        // Wraps the single message in a list because addData takes a list. Type 0 is an assistant
        // reply with a sound, and type 2 is the user's recognized text posted from onResults.
        List<ChatInfoBean> beanList = new ArrayList<>();
        ChatInfoBean bean = new ChatInfoBean();
        bean.setText(msg);
        bean.setType(type);
        beanList.add(bean);
        if (type == 0) {
            playClickSound.success();
        }
        adapter.addData(beanList);
        // Scrolling starts only after more than five items; the target is the item count, one past
        // the last index, which brings the list to the bottom.
        if (getConditionListAdapter().getItemCount() > 5)//数据超过5条滚动到底部
            conditionList.smoothScrollToPosition(getConditionListAdapter().getItemCount());
    }

    /**
     * Canned replies chosen at random when droidShowMessage receives null.
     */
    String[] right_msg = {"别说话", "不要说了！", "再说打你了。", "再说一句试试！", "真的吗？", "我是有脾气的"};

    /**
     * 统一输出声音消息
     *
     * @param msg
     */
    public void droidShowMessage(String msg) {
        // The 2000 ms delay makes the reply appear after the user's recognized text. For a null
        // message, Math.random() lies in [0, 1), so with six replies a value of 0.73 gives 4.38,
        // truncated to index 4.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (msg == null) {
                    int i = (int) (Math.random() * right_msg.length);
                    showMessage(right_msg[i], 0);
                } else {
                    showMessage(msg, 0);
                }
            }
        }, 2000);
    }

    /**
     * Only prints the error; no alert is shown to the user.
     */
    public void showError(NetError error) {
        System.out.println("OfficeSpeakActivity-----------------ERROR:" + error.getMessage());
    }

    /**
     * 获取窗帘信息
     *
     * @param result
     */
    public void showAllCurtainInfo(AppBaseResult<List<CurtainExpend>> result) {
        // On any status other than "success" the previous list is kept. recognize never reads this
        // list, because curtain commands only post text replies.
        if (result.getStatus().equals("success")) {
            curtainList = result.getData();
        }
    }


    /**
     * Reset to -1 by start, set by onEndOfSpeech and read by onResults to measure the delay after
     * speech ended.
     */
    private long speechEndTime = -1;//人停止说话时间

    /**
     * 获取灯组信息
     *
     * @param result
     */
    public void showAllBullInfo(AppBaseResult<List<BullExpend>> result) {
        if (result.getStatus().equals("success")) {
            bulbList = result.getData();
        }
    }


    /**
     * 获取灯光当前灯组状态
     */
    public void readSocketData(String resid, String number, String subject, String deviceaddress, String resourceInvented_id) {
        // Registers a STATE_CHANGE listener for the light resource, then waits for its state
        // before acting. The state "0" is treated as on: with subject "1" (open) and state "0" the
        // user is told the group is already on, while state "1" leads to OnOffBurner(..., "1").
        // With subject "0" and state "0", OnOffBurner(..., "0") is sent.
        lastOptResource = resid;
        CpsPMS cps = new CpsPMS();
        CpsActionParam cpsMessage = new CpsActionParam();
        cpsMessage.resource = resid;
        cpsMessage.action_type = PDefine.ACTION_TYPE_LISTION_ADD + "";
        cpsMessage.action_subject = "STATE_CHANGE";
        // Session credentials are stored as a JSON packet under "pktype_String"; inflating it into
        // the control object supplies auth_code and session_id, and only the message is replaced
        // before sending.
        String pk_type_String = AppSetting.Initial(context).getStringPreferences("pktype_String");
        CpsPMSControl cpsPMS = new CpsPMSControl();
        JRelolver.inflateEntity(cpsPMS, pk_type_String);
        cps.auth_code = cpsPMS.auth_code;
        cps.session_id = cpsPMS.session_id;
        cps.resource_id = officeUserInfo.getUser();
        cpsPMS.message = cpsMessage;
        String cpsjson = new Gson().toJson(cpsPMS);
        RxSocketService.sendSocket(PDefine.PACK_TYPE_DATA, cpsjson);
        // Disposing the previous subscription keeps an earlier resource's state changes from
        // triggering commands for this request.
        if (readDataDisposable != null) {
            readDataDisposable.dispose();
        }
        // Results are observed on the main thread because droidShowMessage creates a Handler,
        // which needs a Looper, and then updates the list.
        readDataDisposable = RxSocketService.getReadData().observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
            CpsMessage cpsMessage1 = new CpsMessage();
            JRelolver.inflateEntity(cpsMessage1, data);
            CpsResult cpsResult = new CpsResult();
            JRelolver.inflateEntity(cpsResult, cpsMessage1.action_param);
            // Messages for other resources are ignored. The subscription is not disposed after a
            // match, so each later state change for this resource runs the comparison again until
            // the next readSocketData call or onDestroy.
            if (cpsMessage1.action_subject.equals(resid)) {
                System.out.println("--------------------------------------------灯读取状态" + cpsResult.bulb_state);
                if (cpsResult.bulb_state.equals("0")) {
                    if (subject.equals("1")) {
                        droidShowMessage("当前第" + number + "组灯是打开的！");
                    } else {
                        OnOffBurner(resid, number, subject, deviceaddress, resourceInvented_id);
                    }
                } else {
                    if (subject.equals("0")) {
                        droidShowMessage("当前第" + number + "组灯是关闭的！");
                    } else {
                        OnOffBurner(resid, number, subject, deviceaddress, resourceInvented_id);
                    }
                }
            }
        });
    }

    /**
     * 打开/关闭灯组
     *
     * @param resid
     * @param number
     */
    public void OnOffBurner(String resid, String number, String subject, String deviceaddress, String resourceInvented_id) {
        // Sends a CONTROL_BULB request without waiting for a reply; move carries the subject, "1"
        // from open commands and "0" from close commands, and address and resourceInvented_id
        // identify the device.
        CpsActionParam cpsMessage = new CpsActionParam();
        CpsMessageModel modelControl = new CpsMessageModel();
        modelControl.move = subject;
        modelControl.address = deviceaddress;
        modelControl.resourceInvented_id = resourceInvented_id;
        cpsMessage.resource = resid;
        cpsMessage.action_type = PDefine.ACTION_TYPE_REQUEST + "";
        cpsMessage.action_subject = "CONTROL_BULB";
        cpsMessage.action_param = modelControl;
        String pk_type_String = AppSetting.Initial(context).getStringPreferences("pktype_String");
        CpsPMSControl cpsPMS = new CpsPMSControl();
        JRelolver.inflateEntity(cpsPMS, pk_type_String);
        cpsPMS.message = cpsMessage;
        String cpsjson = new Gson().toJson(cpsPMS);
        System.out.println("-------发送命令：" + new Gson().toJson(cpsMessage));
        RxSocketService.sendSocket(PDefine.PACK_TYPE_DATA, cpsjson);
    }

    /**
     * 移除监听
     *
     * @param resid
     */
    public void removeLinesDatas(String resid) {
        // Sends an ACTION_TYPE_LISTION_REMOVE packet for the resource so the server stops sending
        // its state changes; the credentials again come from the stored "pktype_String" packet.
        CpsPMS cps = new CpsPMS();
        CpsMessage cpsMessage = new CpsMessage();
        cpsMessage.resource = resid;
        cpsMessage.action_type = PDefine.ACTION_TYPE_LISTION_REMOVE + "";
        cpsMessage.action_subject = "STATE_CHANGE";
        String pk_type_String = AppSetting.Initial(context).getStringPreferences("pktype_String");
        CpsPMS cpsPMS = new CpsPMS();
        JRelolver.inflateEntity(cpsPMS, pk_type_String);
        cps.auth_code = cpsPMS.auth_code;
        cps.session_id = cpsPMS.session_id;
        cps.resource_id = officeUserInfo.getName();
        cpsPMS.message = cpsMessage;
        String cpsjson = new Gson().toJson(cpsPMS);
        RxSocketService.sendSocket(PDefine.PACK_TYPE_DATA, cpsjson);
    }


    @Override
    protected void onDestroy() {
        // Releases the recognizer and the socket subscription, then tells the server to drop the
        // last registered state listener.
        speechRecognizer.destroy();
        if (readDataDisposable != null) {
            readDataDisposable.dispose();
        }
        removeLinesDatas(lastOptResource);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled. Request 520 carries the chosen coverage as JSON in
        // "info" and reloads its lights and curtains; any other request code is treated as a
        // recognition result bundle.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 520://切换公务馆
                    Coverage info = new Gson().fromJson(data.getStringExtra("info"), Coverage.class);
                    sk_map = info.getId();
                    iniResource(sk_map);
                    break;
                default:
                    onResults(data.getExtras());
                    break;
            }
        }
    }


    /**
     * ---------------------------------------百度语音识别API---------------------------------------------------
     */
    private SpeechRecognizer speechRecognizer;
    /**
     * The onEvent type that carries a "reason" value for the recognizer's error event.
     */
    private static final int EVENT_ERROR = 11;

    /**
     * 将偏好设置中的参数设置到intent中，
     * 再把这个intent给SpeechRecognizer
     *
     * @param intent
     */
    public void bindParams(Intent intent) {
        // Copies recognizer options from the default shared preferences into the intent. Each
        // stored value keeps only the text before its first comma, so "16000,16k" becomes "16000".
        // The sample and prop values are parsed as integers, and the five sound resources are
        // always added.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        intent.putExtra("sound_start", R.raw.bdspeech_recognition_start);
        intent.putExtra("sound_end", R.raw.bdspeech_speech_end);
        intent.putExtra("sound_success", R.raw.bdspeech_recognition_success);
        intent.putExtra("sound_error", R.raw.bdspeech_recognition_error);
        intent.putExtra("sound_cancel", R.raw.bdspeech_recognition_cancel);
        if (sp.contains("infile")) {
            String tmp = sp.getString("infile", "").replaceAll(",.*", "").trim();
            intent.putExtra("infile", tmp);
        }
        if (sp.getBoolean("outfile", false)) {
            intent.putExtra("outfile", "sdcard/outfile.pcm");
        }
        if (sp.getBoolean("grammar", false)) {
            intent.putExtra("grammar", "assets:///baidu_speech_grammar.bsg");
        }
        if (sp.contains("sample")) {
            String tmp = sp.getString("sample", "").replaceAll(",.*", "").trim();
            if (null != tmp && !"".equals(tmp)) {
                intent.putExtra("sample", Integer.parseInt(tmp));
            }
        }
        if (sp.contains("language")) {
            String tmp = sp.getString("language", "").replaceAll(",.*", "").trim();
            if (null != tmp && !"".equals(tmp)) {
                intent.putExtra("language", tmp);
            }
        }
        if (sp.contains("nlu")) {
            String tmp = sp.getString("nlu", "").replaceAll(",.*", "").trim();
            if (null != tmp && !"".equals(tmp)) {
                intent.putExtra("nlu", tmp);
            }
        }

        if (sp.contains("vad")) {
            String tmp = sp.getString("vad", "").replaceAll(",.*", "").trim();
            if (null != tmp && !"".equals(tmp)) {
                intent.putExtra("vad", tmp);
            }
        }
        if (sp.contains("prop")) {
            String tmp = sp.getString("prop", "").replaceAll(",.*", "").trim();
            if (null != tmp && !"".equals(tmp)) {
                intent.putExtra("prop", Integer.parseInt(tmp));
            }
        }
    }


    /**
     * 开始录音
     */
    private void start() {
        // Options are bound first, then the "args" preference is added, and speechEndTime is reset
        // so a stale end time from the last session is not used.
        Intent intent = new Intent();
        bindParams(intent);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        String args = sp.getString("args", "");
        if (null != args) {
            System.out.print("OfficeSpeakActivity参数集：" + args);
            intent.putExtra("args", args);
        }
        speechEndTime = -1;
        speechRecognizer.startListening(intent);
    }

    private void stop() {
        // Stopping submits the recorded audio for a final result. stop runs both on ACTION_UP and
        // in onEndOfSpeech, and dismissing a dialog that is already closed does nothing.
        speechRecognizer.stopListening(); // 提交分析
        if (recordDialog != null) {
            recordDialog.dismiss();
        }
    }


    private void cancel() {
        speechRecognizer.cancel(); // 取消本次会话
        recordDialog.dismiss();
    }


    @Override
    public void onReadyForSpeech(Bundle arg0) {
        System.out.println("OfficeSpeakActivity准备就绪，可以开始说话");
    }


    /**
     * Set when speech begins and reset to 0 after a result or an error.
     */
    long time;

    @Override
    public void onBeginningOfSpeech() {
        time = System.currentTimeMillis();
        System.out.println("OfficeSpeakActivity检测到用户说完了");
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // Scales the RMS level down for the waveform; an rmsdB of 500 becomes an amplitude of 0.5.
        waveformView.updateAmplitude(rmsdB / 1000f);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onEndOfSpeech() {
        // Ending the session here closes the dialog as soon as the recognizer detects silence,
        // even if the button is still held.
        speechEndTime = System.currentTimeMillis();
        System.out.println("OfficeSpeakActivity检测到用户的已经停止说话,识别中");
        stop();
    }

    @Override
    public void onError(int error) {

        time = 0;
        StringBuilder sb = new StringBuilder();
        switch (error) {
            case SpeechRecognizer.ERROR_AUDIO:
                sb.append("音频问题");
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                sb.append("连接超时");
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                sb.append("其它客户端错误");
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                sb.append("权限不足");
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                sb.append("网络问题");
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                sb.append("没有匹配的识别结果");
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                sb.append("引擎忙");
                break;
            case SpeechRecognizer.ERROR_SERVER:
                sb.append("服务端错误");
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                sb.append("没有语音输入");
                break;
        }
        sb.append(":" + error);
        System.out.println("OfficeSpeakActivity识别失败：" + sb.toString());
        showMessage("我没听清，再说一遍！", 0);
    }


    @Override
    public void onResults(Bundle results) {
        // Measures milliseconds since onEndOfSpeech; when the bundle comes from onActivityResult,
        // speechEndTime may still be -1.
        long l = System.currentTimeMillis() - speechEndTime;
        ArrayList<String> nbest = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        System.out.println("OfficeSpeakActivity识别成功：" + Arrays.toString(nbest.toArray(new String[nbest.size()])));
        String json_res = results.getString("origin_result");
        try {
            System.out.println("OfficeSpeakActivityorigin_result=\n" + new JSONObject(json_res).toString(4));
        } catch (Exception e) {
            System.out.println("OfficeSpeakActivityorigin_result=[warning: bad json]\n" + json_res);
        }
        String strEnd2Finish = "";
        // Only the first candidate is used: it is posted as a type 2 user message and then matched
        // by recognize.
        showMessage(nbest.get(0) + strEnd2Finish, 2);
        //开始识别
        recognize(nbest.get(0));
        time = 0;
    }


    /**
     * 开始识别
     *
     * @param nbest
     */
    public void recognize(String nbest) {
        // Rules are checked in order and the first match wins. "打开所有的灯" contains a light word, 开
        // and 所有, so every group is opened; "关闭1号灯" goes to closeBull. Light text without 开 or 关
        // posts no reply, air conditioner and curtain phrases only reply, and unmatched text gets
        // a random canned reply.
        if (nbest.contains("灯") || nbest.contains("登")) {
            if (nbest.contains("开")) {
                if (nbest.contains("全") || nbest.contains("所有")) {
                    operationAllBull(bulbList, "1");
                } else {
                    openBull(nbest);
                }
            } else if (nbest.contains("关")) {
                if (nbest.contains("全") || nbest.contains("所有")) {
                    operationAllBull(bulbList, "0");
                } else {
                    closeBull(nbest);
                }
            }
        } else if (nbest.contains("开") && nbest.contains("空调")) {
            droidShowMessage("稍等！正在为您打开空调");
        } else if (nbest.contains("关") && nbest.contains("空调")) {
            droidShowMessage("稍等！正在为您关闭空调");
        } else if (nbest.contains("开") && nbest.contains("窗")) {
            droidShowMessage("稍等！正在为您打开窗帘");
        } else if (nbest.contains("关") && nbest.contains("窗")) {
            droidShowMessage("稍等！正在为您关闭窗帘");
        } else if (nbest.contains("火力全开")) {
            operationAllBull(bulbList, "1");
        } else if (nbest.contains("火力全关")) {
            operationAllBull(bulbList, "0");
        } else {
            droidShowMessage(null);
        }
    }


    /**
     * 打开/关闭公务馆所有灯组
     */
    public void operationAllBull(List<BullExpend> list, String opt) {
        // Posts one reply, then sends a direct command to every group without reading its state
        // first; with an empty list only the reply appears.
        if (opt.equals("1")) {
            droidShowMessage("稍等！正在为您打开所有灯光！");
        } else {
            droidShowMessage("稍等！正在为您关闭所有灯光！");
        }
        for (int i = 0; i < list.size(); i++) {
            OnOffBurner(list.get(i).getRESOURCEBULB_ID(), null,
                    opt,
                    list.get(i).getDEVICEADDRESS(),
                    list.get(i).getRESOURCEINVENTED_ID());
        }
    }

    /**
     * 打开灯源
     *
     * @param nbest
     */
    public void openBull(String nbest) {
        // The kit extracts a group number from the text; status 1 means one was found, and its
        // message holds the number used to look up the light in bulbList. The state is then read
        // through readSocketData with subject "1" before any command is sent.
        OfficeSpeakKit.Discern discern = OfficeSpeakKit.Initial().operationBull(nbest);
        if (discern.getStatus() == 1) {
            BullExpend resource = OfficeSpeakKit.Initial().queryBullResource(bulbList, discern.getMessage());
            if (resource == null) {
                droidShowMessage("对不起！没有查询到这个灯");
            } else {
                droidShowMessage("稍等！正在为您打开灯光" + discern.getMessage() + "组");
                readSocketData(resource.getRESOURCEBULB_ID(), discern.getMessage(), "1",
                        resource.getDEVICEADDRESS(),
                        resource.getRESOURCEINVENTED_ID());
            }
        } else {
            droidShowMessage("请问您要打开第几组的灯？");
        }
    }

    /**
     * 关闭灯源
     *
     * @param nbest
     */
    public void closeBull(String nbest) {
        // Same flow as openBull, but passes subject "0" so readSocketData either reports the group
        // as already off or sends a close command.
        OfficeSpeakKit.Discern discern = OfficeSpeakKit.Initial().operationBull(nbest);
        if (discern.getStatus() == 1) {
            BullExpend resource = OfficeSpeakKit.Initial().queryBullResource(bulbList, discern.getMessage());
            if (resource == null) {
                droidShowMessage("对不起！没有查询到这个灯");
            } else {
                droidShowMessage("稍等！正在为您关闭灯光" + discern.getMessage() + "组");
                readSocketData(resource.getRESOURCEBULB_ID(), discern.getMessage(), "0",
                        resource.getDEVICEADDRESS(),
                        resource.getRESOURCEINVENTED_ID());
            }
        } else {
            droidShowMessage("请问您要操作第几组的灯?");
        }
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        // Partial candidates only update the dialog's live text; an empty list leaves it
        // unchanged.
        ArrayList<String> nbest = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (nbest.size() > 0) {
            System.out.println("OfficeSpeakActivity~临时识别结果：" + Arrays.toString(nbest.toArray(new String[0])));
            tempText.setText(nbest.get(0));
        }
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        // Event 12 reports an engine switch, where engine_type 0 is logged as online and any other
        // value as offline; other event types are ignored.
        switch (eventType) {
            case EVENT_ERROR:
                String reason = params.get("reason") + "";
                System.out.println("OfficeSpeakActivityEVENT_ERROR, " + reason);
                break;
            case 12://引擎切换
                int type = params.getInt("engine_type");
                System.out.println("OfficeSpeakActivity*引擎切换至" + (type == 0 ? "在线" : "离线"));
                break;
        }
    }
}
