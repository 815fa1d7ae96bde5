/*
 * Runs a started Android service that owns a socket connection through the RxSocket singleton and
 * routes the packets it reads. socketConnect opens the connection, watches its status so it can
 * reconnect three seconds after a drop, and subscribes to incoming packets. Broadcast and response
 * payloads are republished on a shared subject for other code to observe. Session packets trigger
 * an authentication write, and auth packets are saved to preferences. All state is static, so the
 * static helpers act on whichever instance started last, and the isDis flag keeps reconnects apart
 * from deliberate disconnects.
 */
package com.dortatra.artschool.mobile.net;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.dortatra.artschool.mobile.AppSetting;
import com.dortatra.artschool.mobile.common.utils.office.PDefine;
import com.dortatra.artschool.mobile.common.utils.office.PreferencesUtil;
import com.dortatra.artschool.mobile.entity.widoffice.CpsPMS;
import com.dortatra.artschool.mobile.entity.widoffice.OfficeUserInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

public class RxSocketService extends Service {
    /**
     * Created once in onStartCommand and kept across restarts. As a PublishSubject it hands
     * observers only values emitted after they subscribe, and it is null until the service has
     * started.
     */
    private static Subject<String> readData;
    private static final String TAG = "RxSocketService";
    /**
     * Holds the last started instance. socketConnect dereferences it, so the service must be
     * started first.
     */
    public static RxSocketService rxSocketService;
    /**
     * True while a reconnect is pending or after a deliberate disconnect. While it is true, the
     * status listener ignores further DIS_CONNECT events until socket_connect clears it.
     */
    private static boolean isDis = false;
    private static Disposable statusSubscription;
    private static Disposable readSubscription;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only, so clients cannot bind to it.
        return null;
    }

    @Override
    public void onDestroy() {
        // Disposing both subscriptions stops the status and read handlers from running against a
        // destroyed service.
        if (statusSubscription != null) statusSubscription.dispose();
        if (readSubscription != null) readSubscription.dispose();
        // Clears the static reference only if it still points here, so a newer instance that
        // already replaced it is left alone.
        if (rxSocketService == this) rxSocketService = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        rxSocketService = this;
        if (readData == null) readData = PublishSubject.create();
        return super.onStartCommand(intent, flags, startId);
    }

    public static void socketConnect(){
        // Throws NullPointerException if no instance has been started yet.
        rxSocketService.socket_threadInitial();
    }

    public void socket_threadInitial(){
        socket_connect();
        // Disposing the old listener first keeps repeated calls from stacking several reconnect
        // handlers for one drop.
        if (statusSubscription != null) statusSubscription.dispose();
        statusSubscription = RxSocket.getInstance().socketStatusListener().subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(disconnectObj -> {
                    if(disconnectObj.getStatus() == RxSocket.SocketStatus.DIS_CONNECT){
                        // Only the first DIS_CONNECT after a connect schedules a retry. Later ones
                        // return here until socket_connect resets the flag.
                        if(isDis) return;
                        else
                        {
                            System.out.println("------------------服务器断开！正在重连..--------------");
                            isDis = true;
                            // A one-shot Timer runs socket_connect on its own thread after 3000
                            // ms, then cancels itself so the timer thread ends. Only the
                            // connection is retried; the existing status and read subscriptions
                            // stay in place.
                            final Timer timer = new Timer();
                            TimerTask timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    socket_connect();
                                    timer.cancel();
                                }
                            };
                            timer.schedule(timerTask,3000);
                        }
                    }
                });
        socket_read();
    }

    public void socket_connect(){
        // Clearing the flag before connecting re-arms the listener, so a drop of this new
        // connection can trigger another retry.
        isDis = false;
        // Host and port come from the rxsocket.host and rxsocket.port system properties, with
        // fixed defaults when they are unset or, for the port, not a valid integer.
        RxSocket.getInstance().connectRx(System.getProperty("rxsocket.host", "203.0.113.10"), Integer.getInteger("rxsocket.port", 9010)).subscribe(aBoolean ->
                        System.out.println("--------------连接：>>" + aBoolean),
                throwable -> System.out.println("--------------连接错误：>>" + throwable.getMessage()),
                () -> System.out.println("--------------socket_connect：>>")
        );
    }

    public void socket_read(){
        // Disposing the previous reader ensures each incoming packet is handled by only one
        // subscriber.
        if (readSubscription != null) readSubscription.dispose();
        readSubscription = RxSocket.getInstance().read().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(packageType -> {
                            //广播发布
                            if(packageType.getPackageType() == PDefine.ACTION_TYPE_BROADCAST || packageType.getPackageType() == PDefine.ACTION_TYPE_RESPONSE ){
                                // Both broadcast and response packets forward their string value
                                // to getReadData observers on the main thread.
                                readData.onNext(packageType.getValue());
                                System.out.println("RxSocketService" + "-------------广播>>>");
                            }
                            else if(packageType.getPackageType() == PDefine.PACK_TYPE_SESSION)//会话数据包
                            {
                               // Gson parses this single-quoted text leniently into
                               // OfficeUserInfo, and only its id is used below.
                               String user_info = "{result='null', createtime='2016-10-09 17:14:25', usericon='null', " +
                                        "harbor='eb2201a7892e4589807f8b55900290b3', usertype='2', filename='null', user='user01', " +
                                        "password='PASSWORD_PLACEHOLDER', name='Sample User', phone='10000000000', cardid='000000000000000000', " +
                                        "HARBOR_NAME='Example Harbor', id='372eeb3a-a17a-457e-b31f-09f5e6cf54cd', email='contact@mail.example'}";
                                Gson json = new Gson();
                                OfficeUserInfo result = json.fromJson(user_info, OfficeUserInfo.class);
                                //设置全局变量
                                AppSetting.Initial(getApplicationContext()).setStringPreferences("pktype_String",packageType.getValue());

                                CpsPMS cps = new CpsPMS();
                                // Appends a random double in the range -9999 to below 90000 to the
                                // id as text. For example, a draw of 0.5 gives 0.5*99999-9999 =
                                // 39990.5, so id "abc" becomes "abc39990.5".
                                cps.resource_id = result.getId() + (Math.random() * 99999 - 9999);
                                cps.client_type = "1";
                                cps.model_id = "websocketclient";
                                String jsonbuf = new Gson().toJson(cps);
                                // Answers the session packet with an auth packet carrying the
                                // CpsPMS JSON, framed by PreferencesUtil.returnWrite.
                                RxSocket.getInstance().write(ByteBuffer.wrap(PreferencesUtil.
                                        returnWrite(PDefine.PACK_TYPE_AUTH, jsonbuf))).subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) {
                                        System.out.println("-----------会话数据包发送" + aBoolean);
                                    }
                                });
                            }else if(packageType.getPackageType() == PDefine.PACK_TYPE_AUTH){//授权数据包
                                System.out.println("-----------授权数据包");
                                // Stores the auth packet's value under the same "pktype_String"
                                // key as the session packet, overwriting it.
                                AppSetting.Initial(getApplicationContext()).setStringPreferences("pktype_String",packageType.getValue());
                            }else if(packageType.getPackageType() == PDefine.PACK_TYPE_REFUSE){//拒绝消息
                                // A refusal is only logged, with no reconnect or state change.
                                System.out.println("-----------拒绝消息");
                            }
                        },
                        throwable -> {
                            // An error terminates this subscription, so reading resumes only when
                            // socket_read runs again.
                            System.out.println("--------------throwable：>>");
                            throwable.printStackTrace();
                        },
                        () -> System.out.println("--------------read：>>")
                );
    }


    /**
     * Returns the raw status stream without schedulers, leaving callers to choose their own
     * threads.
     */
    public static Observable<RxSocket.DisconnectObj> socketStatusListener(){
        return RxSocket.getInstance().socketStatusListener();
    }

    public static void socket_disConnect(){
        // Setting the flag before disconnecting makes the status listener skip the resulting
        // DIS_CONNECT, so no automatic reconnect follows.
        isDis = true;
        RxSocket.getInstance().disConnect().subscribe(aBoolean -> System.out.println("--------------客户端主动断开：>>" + aBoolean),
                throwable -> System.out.println("--------------客户端主动断开错误：>>" + throwable.getMessage()),
                () -> System.out.println("--------------socket_disConnect：>>")
        );
    }

    public static void sendSocket(int type,String json){
        // Frames the JSON body with the given packet type and writes it, logging the boolean
        // result.
        RxSocket.getInstance().write(ByteBuffer.wrap(PreferencesUtil.
                returnWrite(type, json))).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                System.out.println("-----------------sendSocket:"+aBoolean);
            }
        });

    }
    /**
     * Exposed as an Observable so callers can subscribe but not emit. It returns null until the
     * service has started.
     */
    public static Observable<String> getReadData() {
        return readData;
    }
}
