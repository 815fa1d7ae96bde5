/*
 * Shared integer codes for a socket protocol: packet header length, timing settings, packet types,
 * error codes, action types, event broadcast types and client types. Values repeat across groups.
 * For example, 0 is a heartbeat packet, a successful connect event and a model client, so a code
 * only has meaning together with its group.
 */
package com.dortatra.artschool.mobile.common.utils.office;

public class PDefine {
    /**
     * These fields are static but not final, so any code can reassign them at runtime, and every
     * reader then sees the new value.
     */
    public static int SOCKET_PACK_HEAD_LENGHT = 8;
    public static int SOCKET_CONNECT_TIMEOUT = 5;
    public static int CLIENT_HEARTBEAT_TIME = 2;
    public static int CLIENT_OBSERVER_CLEAN_TIME = 1;

    /***************************************************************
            * 包类型
     **************************************************************/
    public static int PACK_TYPE_HEARTBEAT = 0;//心跳包
    public static int PACK_TYPE_DATA = 1;//正常包
    public static int PACK_TYPE_SESSION = 2;
    public static int PACK_TYPE_AUTH = 3;
    public static int PACK_TYPE_REFUSE = 4;
    /**
     * Error codes start at 101, which keeps them apart from the packet types 0 to 4.
     */
    public static int ERROR_AUTHCODE_INVALID = 101;
    public static int ERROR_MODEL_SERVER_NOFOUND = 102;

    /***************************************************************
     * 操作类型
     **************************************************************/
    public static int ACTION_TYPE_LISTION_ADD = 10;
    public static int ACTION_TYPE_LISTION_REMOVE = 11;
    public static int ACTION_TYPE_BROADCAST = 20;
    public static int ACTION_TYPE_MESSAGE = 21;
    public static int ACTION_TYPE_REQUEST = 22;
    public static int ACTION_TYPE_RESPONSE = 23;

    /***************************************************************
     * 事件广播类型
     **************************************************************/
    public static int PORT_SERVER_CONNECT_SUCCEED = 0;
    public static int PORT_SERVER_CONNECT_FAILED = 1;
    public static int PORT_SERVER_CONNECT_CLOSE = 2;
    public static int PORT_SERVER_MESSAGE = 10;
    public static int PORT_SERVER_SESSION_MESSAGE = 11;
    public static int PORT_SERVER_AUTH_MESSAGE = 12;
    public static int PORT_SERVER_REFUSE_MESSAGE = 13;
    public static int PORT_SERVER_HEARTBEAT = 14;

    public static int CLIENT_TYPE_MODEL = 0;
    public static int CLIENT_TYPE_INSTANCE = 1;
    public static int CLIENT_TYPE_PORT = 2;//端口
    public static int CLIENT_TYPE_DNS = 3;//域名解析
}
