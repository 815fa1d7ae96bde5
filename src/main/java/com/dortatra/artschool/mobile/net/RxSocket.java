/*
 * Maintains one process-wide non-blocking TCP connection and exposes it through RxJava
 * observables. connectRx closes any earlier channel and starts a ReadThread. That thread opens the
 * channel, finishes the connect, then loops on a selector and reports the connect outcome through
 * a SocketReconnectCallback that completes the connect observable. The reader parses each frame as
 * a 4-byte length and a 4-byte type followed by the payload, answers heartbeats, and publishes
 * other payloads on readSubject; state changes go out on connectStatus. write and disConnect act
 * on the same shared channel and socketStatus, so a write only succeeds after connectRx has
 * emitted true.
 */
package com.dortatra.artschool.mobile.net;

import cn.droidlover.xdroidmvp.log.XLog;

import com.google.gson.Gson;
import com.dortatra.artschool.mobile.common.utils.office.CpsMessage;
import com.dortatra.artschool.mobile.common.utils.office.CpsMessageModel;
import com.dortatra.artschool.mobile.common.utils.office.JRelolver;
import com.dortatra.artschool.mobile.common.utils.office.NumberUtil;
import com.dortatra.artschool.mobile.common.utils.office.PDefine;
import com.dortatra.artschool.mobile.common.utils.office.PreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class RxSocket {

	/**
	 * Singleton holder; volatile so the double-checked locking in getInstance hands other threads
	 * a fully constructed instance.
	 */
	private static volatile RxSocket defaultInstance;

    private String TAG = "RxSocket";
	/**
	 * Both timeouts are in milliseconds and feed the timeout operators of write and connectRx,
	 * which emit false when they expire.
	 */
	private long WRITE_TIME_OUT = 3000; //写超时
	private long CONNECT_TIME_OUT = 3000; //连接超时
    /**
     * Shared by the caller's thread, the connect and write worker threads and ReadThread;
     * ReadThread picks its loop branch from this value on every pass.
     */
    private volatile SocketStatus socketStatus;

    /**
     * These values also travel in DisconnectObj, so status listeners see CONNECTING and CONNECTED
     * as well as disconnects.
     */
    public enum SocketStatus {
        DIS_CONNECT, //断开连接
        CONNECTING,  //连接中
        CONNECTED //已经连接
    }

    /**
     * These belong to the current connection; connectRx and disConnect close them from another
     * thread, which makes a blocked select() in the running ReadThread throw.
     */
    private Selector selector = null;
    private SocketChannel socketChannel = null;
    private SelectionKey selectionKey = null;
    /**
     * Both are PublishSubjects: subscribers get only items emitted after they subscribe, and the
     * items are emitted on ReadThread.
     */
    private Subject<SocketPackageType> readSubject;
    private Subject<DisconnectObj> connectStatus;
    /**
     * Compared with this inside ReadThread so that a thread which has been replaced or cleared
     * exits without touching shared state.
     */
    private volatile ReadThread readThread = null;
    /**
     * Loop flag for whichever ReadThread is running; disConnect and every failure path set it to
     * false, so a ReadThread never reconnects on its own.
     */
    private volatile boolean isReadThreadAlive = true;
    /**
     * Bridge from ReadThread to the pending connectRx emitter; set just before the thread starts
     * and cleared once connectRx has emitted its value.
     */
    private volatile SocketReconnectCallback socketReconnectCallback = null;

    private RxSocket() {
        readSubject = PublishSubject.create();
        connectStatus = PublishSubject.create();
        socketStatus = SocketStatus.DIS_CONNECT;
    }

    /**
     * Double-checked locking: the first, unlocked check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static RxSocket getInstance() {
        RxSocket localInstance = defaultInstance;
        if (defaultInstance == null) {
            synchronized (RxSocket.class) {
                localInstance = defaultInstance;
                if (defaultInstance == null) {
                    localInstance = new RxSocket();
                    defaultInstance = localInstance;
                }
            }
        }
        return localInstance;
    }

    /**
     * 监听Socket状态
     */
    public Observable<DisconnectObj> socketStatusListener() {
        // Returns the subject itself, so one stream covers every later connection; disConnect
        // emits initiative=true and ReadThread emits initiative=false.
        return connectStatus;
    }

    /**
     * 连接TCP
     */
    public Observable<Boolean> connectRx(final String ip, final int port) {
        // Emits a single Boolean per subscription: false at once if a connect is already in
        // progress, otherwise the result the new ReadThread reports, or false if nothing arrives
        // within CONNECT_TIME_OUT.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> observableEmitter) {
                XLog.d(TAG, "connectRx:status:" + socketStatus.name());
                // Only CONNECTING is refused; a CONNECTED or DIS_CONNECT socket is torn down and
                // connected again.
                if (socketStatus == SocketStatus.CONNECTING) {
                    observableEmitter.onNext(false);
                    observableEmitter.onComplete();
                } else {
                    // Clearing readThread before the selector is closed means the old thread's
                    // select() throws, its catch sees readThread != this, and it breaks without
                    // publishing a disconnect or touching the new connection.
                    socketStatus = SocketStatus.DIS_CONNECT;
                    isReadThreadAlive = false;
                    readThread = null;
                    if (selector != null) {
                        try {
                            selector.close();
                        } catch (Exception ex) {
                            XLog.d(TAG, "selector.close");
                        }
                    }
                    if (selectionKey != null) {
                        try {
                            selectionKey.cancel();
                        } catch (Exception ex) {
                            XLog.d(TAG, "selectionKey.cancel");
                        }
                    }
                    if (socketChannel != null) {
                        try {
                            socketChannel.close();
                        } catch (Exception ex) {
                            XLog.d(TAG, "socketChannel.close");
                        }
                    }
                    // Set back to true only after the old resources are closed, because the new
                    // thread's loop runs only while it is true.
                    isReadThreadAlive = true;

                    readThread = new ReadThread(ip, port);

                    // Assigned before start() so the new thread always has a receiver for its
                    // first report; each branch completes this subscription's emitter.
                    socketReconnectCallback = new SocketReconnectCallback() {
                        @Override
                        public void onSuccess() {
                            XLog.d(TAG, "connectRx:CONNECTED");
                            socketStatus = SocketStatus.CONNECTED;
                            observableEmitter.onNext(true);
                            observableEmitter.onComplete();
                        }

                        @Override
                        public void onFail(String ErrorMessage) {
                            XLog.d(TAG, "connectRx:" + ErrorMessage);
                            observableEmitter.onNext(false);
                            observableEmitter.onComplete();
                        }
                    };
                    readThread.start();
                }

            }
        }).subscribeOn(Schedulers.newThread())//指定 subscribe() 发生在新线程
                .map(aBoolean -> {
                    // Runs on the first value, so later ReadThread events, such as a disconnect
                    // after connecting, no longer reach this emitter.
                    socketReconnectCallback = null;
                    return aBoolean;
                })
                .timeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS, Observable.just(false));
    }

    /**
     * 断开连接
     */
    public Observable<Boolean> disConnect() {
        // There is no subscribeOn, so this runs on the subscriber's thread. It emits true if
        // already disconnected or after closing everything, and false only if an exception escapes
        // the teardown.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter subscriber) {
                try {
                    if (socketStatus == SocketStatus.DIS_CONNECT) {
                        subscriber.onNext(true);
                        subscriber.onComplete();
                    } else {
                        // readThread is set to null before the selector is closed, so the blocked
                        // ReadThread leaves through its readThread != this branch and the event
                        // below, with initiative=true, is the only disconnect published.
                        socketStatus = SocketStatus.DIS_CONNECT;
                        isReadThreadAlive = false;
                        readThread = null;
                        if (selector != null) {
                            try {
                                selector.close();
                            } catch (Exception ex) {
                                XLog.d(TAG, "selector.close");
                            }
                        }
                        if (selectionKey != null) {
                            try {
                                selectionKey.cancel();
                            } catch (Exception ex) {
                                XLog.d(TAG, "selectionKey.cancel");
                            }
                        }
                        if (socketChannel != null) {
                            try {
                                socketChannel.close();
                            } catch (Exception ex) {
                                XLog.d(TAG, "socketChannel.close");
                            }
                        }
                        DisconnectObj disconnectObj = new DisconnectObj();
                        disconnectObj.setInitiative(true);
                        disconnectObj.setStatus(SocketStatus.DIS_CONNECT);
                        connectStatus.onNext(disconnectObj);
                        subscriber.onNext(true);
                        subscriber.onComplete();
                    }
                } catch (Exception ex) {
                    subscriber.onNext(false);
                    subscriber.onComplete();
                }

            }
        });
    }

    /**
     * 接收数据
     */
    public Observable<SocketPackageType> read() {
        // Frames from every connection pass through this one subject; ReadThread decides which
        // frames are published.
        return readSubject;
    }

    /**
     * 写数据
     */
    public Observable<Boolean> write(final ByteBuffer buffer) {
        // Writes on a new thread and emits one Boolean: false if the state is not CONNECTED, the
        // channel is not connected, an exception occurs or WRITE_TIME_OUT passes, and true once no
        // bytes remain in the buffer.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter subscriber) {
                if (socketStatus != SocketStatus.CONNECTED) {
                    XLog.d(TAG, "write.SocketStatus.DISCONNECTED");
                    subscriber.onNext(false);
                    subscriber.onComplete();
                } else if (socketChannel != null && socketChannel.isConnected()) {
                    try {
                        int result = socketChannel.write(buffer);
                        // A non-blocking write can take part of the buffer or none of it, and the
                        // buffer's position advances with each call. For example, a 100-byte
                        // buffer whose first write takes 60 bytes leaves 40 for the next pass.
                        while (result >= 0 && buffer.hasRemaining()) {
                            result = socketChannel.write(buffer);
                        }
                        if (result < 0) {
                            XLog.d(TAG, "write.发送出错");
                            subscriber.onNext(false);
                            subscriber.onComplete();
                        } else {
                            XLog.d(TAG, "write.success!");
                            subscriber.onNext(true);
                            subscriber.onComplete();
                        }
                    } catch (Exception ex) {
                        XLog.d(TAG, "write." + ex.getMessage());
                        subscriber.onNext(false);
                        subscriber.onComplete();
                    }
                } else {
                    XLog.d(TAG, "write.close");
                    subscriber.onNext(false);
                    subscriber.onComplete();
                }

            }
        }).subscribeOn(Schedulers.newThread())//指定 subscribe() 发生在新线程
                .timeout(WRITE_TIME_OUT, TimeUnit.MILLISECONDS, Observable.just(false));
    }

    /**
     * 死循环但新线程中运行
     */
    private class ReadThread extends Thread {

        /**
         * Target address, kept so the DIS_CONNECT branch can open the channel from inside this
         * thread.
         */
        private String ip;
        private int port;

        ReadThread(String _ip, int _port) {
            this.ip = _ip;
            this.port = _port;
        }

        @Override
        public void run() {
            // A state machine driven by socketStatus. DIS_CONNECT opens the channel and starts a
            // non-blocking connect; CONNECTING and CONNECTED wait on the selector for the connect
            // to finish or for data to arrive. The loop ends when isReadThreadAlive turns false.
            XLog.d(TAG, "ReadThread:start");
            while (isReadThreadAlive) {
                if (socketStatus == SocketStatus.DIS_CONNECT) {
                    try {
                        // Cancels the registration of any earlier channel before the fields are
                        // overwritten.
                        if (selectionKey != null) {
                            selectionKey.cancel();
                        }

                        socketChannel = SocketChannel.open();//创建连接通道
                        socketChannel.configureBlocking(false);//设置非阻塞
                        selector = Selector.open();
                        // A non-blocking connect returns at once; the selector reports completion
                        // later through OP_CONNECT.
                        socketChannel.connect(new InetSocketAddress(ip, port));//指定连接的服务器和端口号
                        selectionKey = socketChannel.register(selector, SelectionKey.OP_CONNECT);
                        // Switching to CONNECTING sends the next loop pass into the selector
                        // branch.
                        socketStatus = SocketStatus.CONNECTING;

                        DisconnectObj disconnectObj = new DisconnectObj();
                        disconnectObj.setInitiative(false);
                        disconnectObj.setStatus(SocketStatus.CONNECTING);
                        connectStatus.onNext(disconnectObj);

                    } catch (Exception ex) {
                        // If opening or connecting fails, this thread stops and a pending
                        // connectRx gets false.
                        isReadThreadAlive = false;
                        socketStatus = SocketStatus.DIS_CONNECT;
                        DisconnectObj disconnectObj = new DisconnectObj();
                        disconnectObj.setInitiative(false);
                        disconnectObj.setStatus(SocketStatus.DIS_CONNECT);
                        connectStatus.onNext(disconnectObj);

                        XLog.e(TAG, "ReadThread:init:" + ex.getMessage());
                        if (socketReconnectCallback != null) {
                            socketReconnectCallback.onFail("SocketConnectFail1");
                        }
                    }
                } else if ((socketStatus == SocketStatus.CONNECTING || socketStatus == SocketStatus.CONNECTED)) {
                    try {
                        // Blocks until the key is ready or the selector is closed from another
                        // thread; a closed selector throws, and the outer catch handles it.
                        selector.select();
                        // Only socketChannel is registered with this selector, so the selected set
                        // holds at most its one key.
                        Iterator it = selector.selectedKeys().iterator();

                        while (it.hasNext()) {
                            SelectionKey key = (SelectionKey) it.next();
                            if (key.isConnectable()) {
                                if (socketChannel.isConnectionPending()) {
                                    try {
                                        // Throws if the connect was refused or failed; the inner
                                        // catch then reports SocketConnectFail2.
                                        socketChannel.finishConnect();
                                        socketStatus = SocketStatus.CONNECTED;

                                        DisconnectObj disconnectObj = new DisconnectObj();
                                        disconnectObj.setInitiative(false);
                                        disconnectObj.setStatus(SocketStatus.CONNECTED);
                                        connectStatus.onNext(disconnectObj);

                                        socketChannel.configureBlocking(false);
                                        // Registering the already registered channel again changes
                                        // the same key's interest from connect to read.
                                        socketChannel.register(selector, SelectionKey.OP_READ);
                                        if (socketReconnectCallback != null) {
                                            socketReconnectCallback.onSuccess();
                                        }
                                    } catch (Exception ex) {
                                        isReadThreadAlive = false;
                                        socketStatus = SocketStatus.DIS_CONNECT;

                                        DisconnectObj disconnectObj = new DisconnectObj();
                                        disconnectObj.setInitiative(false);
                                        disconnectObj.setStatus(SocketStatus.DIS_CONNECT);
                                        connectStatus.onNext(disconnectObj);

                                        XLog.e(TAG, "ReadThread:finish:" + ex.getMessage());
                                        if (socketReconnectCallback != null) {
                                            socketReconnectCallback.onFail("SocketConnectFail2");
                                        }
                                    }
                                }
                            } else if (key.isReadable()) {
                                // Frame layout: a 4-byte length, a 4-byte type, then length bytes
                                // of payload; the two header fields are read by two separate
                                // 4-byte reads.
                                byte[] pklen_buf = new byte[4];
                                byte[] pktype_buf = new byte[4];
                                int read_length = socketChannel.read(ByteBuffer.wrap(pklen_buf));
                                //先读包长度，读不到数据说明服务器主动断开连接
                                if (read_length > 0) {
                                    // The length counts only the payload, not the 8 header bytes.
                                    // A zero length gives an empty payload; a negative length
                                    // makes the array allocation throw, and the outer catch turns
                                    // that into a disconnect.
                                    int pklen = NumberUtil.byte4ToInt(pklen_buf, 0);
                                    read_length = socketChannel.read(ByteBuffer.wrap(pktype_buf));
                                    if (read_length > 0) {
                                        int pktype = NumberUtil.byte4ToInt(pktype_buf, 0);
                                        // The heartbeat payload is read and thrown away so the
                                        // stream stays aligned on frame boundaries. Then the
                                        // received length and type bytes, joined by byteMerger,
                                        // are written back as the reply.
                                        if (pktype == PDefine.PACK_TYPE_HEARTBEAT) {
                                            byte[] pktype_String = new byte[pklen];
                                            readFully(ByteBuffer.wrap(pktype_String));
                                            byte[] len_buf = PreferencesUtil.byteMerger(pklen_buf, pktype_buf);
                                            read_length = socketChannel.write(ByteBuffer.wrap(len_buf));
                                        } else {
                                            // A data payload is UTF-8 JSON. It is parsed into
                                            // CpsMessageModel, whose data field is parsed again
                                            // into CpsMessage; action_type is a string, compared
                                            // with the numeric constants converted to strings.
                                            if (pktype == PDefine.PACK_TYPE_DATA) {
                                                byte[] pktype_String = new byte[pklen];
                                                readFully(ByteBuffer.wrap(pktype_String));
                                                String Msg = new String(pktype_String, 0, pklen, "utf-8");
                                                CpsMessageModel cpsMessageModel = new CpsMessageModel();
                                                CpsMessage cpsMessage = new CpsMessage();
                                                JRelolver.inflateEntity(cpsMessageModel, Msg);
                                                JRelolver.inflateEntity(cpsMessage, cpsMessageModel.data);

                                                // Targeted messages are parsed but not published.
                                                if (cpsMessage.action_type.equals(PDefine.ACTION_TYPE_MESSAGE + "")) {//定向消息

                                                } else {
                                                    if (cpsMessage.action_type.equals(PDefine.ACTION_TYPE_BROADCAST + "")) {//广播
                                                        // Broadcasts take the sender's source_resource_id as
                                                        // publish_subject. The published value is the
                                                        // CpsMessage serialized back to JSON, tagged with
                                                        // the action type rather than the frame type.
                                                        cpsMessage.publish_subject = cpsMessageModel.source_resource_id;

                                                        SocketPackageType packageType = new SocketPackageType();
                                                        packageType.setPackageType(PDefine.ACTION_TYPE_BROADCAST);
                                                        packageType.setValue(new Gson().toJson(cpsMessage).toString());
                                                        readSubject.onNext(packageType);
                                                    } else {
                                                        if (cpsMessage.action_type.equals(PDefine.ACTION_TYPE_RESPONSE + "")) {//应答消息
                                                            // Responses take action_number as publish_subject; a
                                                            // data frame with any other action_type is dropped.
                                                            cpsMessage.publish_subject = cpsMessage.action_number;

                                                            SocketPackageType packageType = new SocketPackageType();
                                                            packageType.setPackageType(PDefine.ACTION_TYPE_RESPONSE);
                                                            packageType.setValue(new Gson().toJson(cpsMessage).toString());
                                                            readSubject.onNext(packageType);
                                                        }
                                                    }
                                                }

                                            } else {
                                                // Any other frame type is published raw: the payload
                                                // is decoded as UTF-8 and the frame type becomes
                                                // packageType.
                                                System.out.println("----------------------->>packageLen:" + pklen);
                                                byte[] pktype_String = new byte[pklen];
                                                readFully(ByteBuffer.wrap(pktype_String));
                                                String Msg = new String(pktype_String, 0, pklen, "utf-8");

                                                SocketPackageType packageType = new SocketPackageType();
                                                packageType.setPackageType(pktype);
                                                packageType.setValue(Msg);
                                                readSubject.onNext(packageType);
                                            }
                                        }
                                    }

                                } else {
                                    // A length read that returns 0, or -1 at end of stream, is
                                    // treated as the server closing the connection.
                                    XLog.e(TAG, "服务器主动断开链接！");
                                    isReadThreadAlive = false;
                                    socketStatus = SocketStatus.DIS_CONNECT;

                                    DisconnectObj disconnectObj = new DisconnectObj();
                                    disconnectObj.setInitiative(false);
                                    disconnectObj.setStatus(SocketStatus.DIS_CONNECT);
                                    connectStatus.onNext(disconnectObj);

                                    if (socketReconnectCallback != null) {
                                        socketReconnectCallback.onFail("SocketConnectFail3");
                                    }
                                }
                            }
                        }
                        // Removes the processed key from the selected set; the selector never
                        // removes keys itself, so a key left there would be handled again on the
                        // next pass.
                        it.remove();
                    } catch (Exception ex) {
                        // Applies when connectRx has replaced this thread or disConnect has
                        // cleared it, such as the exception thrown by select() after its selector
                        // was closed. The thread exits without changing shared state.
                        if (readThread != this) {
                            break;
                        }
                        // Any other select or read failure ends this thread, publishes a
                        // disconnect and answers a pending connectRx with false.
                        isReadThreadAlive = false;
                        socketStatus = SocketStatus.DIS_CONNECT;

                        DisconnectObj disconnectObj = new DisconnectObj();
                        disconnectObj.setInitiative(false);
                        disconnectObj.setStatus(SocketStatus.DIS_CONNECT);
                        connectStatus.onNext(disconnectObj);

                        XLog.e(TAG, "ReadThread:read:" + ex.getMessage());
                        if (socketReconnectCallback != null) {
                            socketReconnectCallback.onFail("SocketConnectFail4");
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the whole buffer by calling read again, because the non-blocking channel can return
     * fewer bytes or 0. A 10-byte payload arriving as 6 and then 4 bytes takes two reads. A return
     * of -1 means the peer closed in the middle of the payload and raises EOFException, which the
     * outer catch handles.
     */
    private void readFully(ByteBuffer buf) throws IOException {
        while (buf.hasRemaining()) {
            if (socketChannel.read(buf) < 0) {
                throw new EOFException();
            }
        }
    }

    /**
     * 获取Socket Status
     */
    public SocketStatus getSocketStatus() {
        // socketStatus is volatile, so this read sees changes made by ReadThread.
        return socketStatus;
    }

    /**
     * Socket重连回调
     */
    private interface SocketReconnectCallback {
        /**
         * onSuccess is called after the channel has connected and been registered for reads;
         * onFail carries a short code that names the step that failed.
         */
        void onSuccess();

        void onFail(String ErrorMessage);
    }

    /**
     * Item published on read(): for data frames packageType is ACTION_TYPE_BROADCAST or
     * ACTION_TYPE_RESPONSE and value is JSON; for other frames packageType is the frame type and
     * value is the UTF-8 payload.
     */
    public static class SocketPackageType {
        private int packageType;
        private String value;

        public int getPackageType() {
            return packageType;
        }

        public void setPackageType(int packageType) {
            this.packageType = packageType;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Item published on socketStatusListener(): status is the new state, including CONNECTING and
     * CONNECTED, and initiative is true only for the event raised by disConnect.
     */
    public static class DisconnectObj {
        private boolean initiative;
        private RxSocket.SocketStatus status;

        public boolean isInitiative() {
            return initiative;
        }

        public void setInitiative(boolean initiative) {
            this.initiative = initiative;
        }

        public RxSocket.SocketStatus getStatus() {
            return status;
        }

        public void setStatus(RxSocket.SocketStatus status) {
            this.status = status;
        }
    }
}
