/*
 * Collects the app's shared constants: server base URLs and paths, user-facing messages, storage
 * key names, request codes, role codes, device type codes, and prebuilt JSON strings describing
 * garden entries. Each one is a static final primitive or string literal, so the compiler copies
 * its value into every class that uses it, and editing one means recompiling those callers too.
 * CheckUpdateVersion builds both its update-check URL and its APK download URL from DEBUG_URL.
 */
package com.dortatra.artschool.mobile;

/**
 * Holds no instance state; every member is a static final constant, so reading one never depends
 * on call order or set-up.
 */
public class AppConstant {

    // TODO: 返回数据错误标示(服务端原因)
    public static final String SERVICE_ERROR = "服务器忙...请稍后再试！";
    /**
     * Text for an empty result, as opposed to SERVICE_ERROR, which covers a failure reported by
     * the server.
     */
    public static final String SHOW_EMPTY = "没有数据!";

    // TODO: 无线服务器地址
    public static final String IP= "http://192.168.0.133:8080";
    // TODO: 手嚣APP接口服务器地址
    public static final String URL = "http://app.vendor.example:9100/";

    /**
     * Ends with a slash, so relative paths are appended with no separator: CheckUpdateVersion adds
     * api/root/check for the check and api/app/download/<appid>.apk for the file.
     */
    public static final String DEBUG_URL = "http://www.school-api.example:8081/artschool/";

    /**
     * Unlike the other base URLs on this host, it stops after the port, so any path appended to it
     * must include its own context segment.
     */
    public static final String CAMERA_URL = "http://www.school-api.example:8081/";

    /**
     * Same host and port as DEBUG_URL but a different context path, and also slash-terminated, so
     * appended paths must not begin with a slash.
     */
    public static final String API_SCHOOL_URL = "http://www.school-api.example:8081/school/";

    /**
     * Another context path on the same server; a path appended here that started with a slash
     * would produce a double slash.
     */
    public static final String API_BASE_URL = "http://www.school-api.example:8081/ZNZBGKCPS/";

    /**
     * Weather base URL, slash-terminated like the others so endpoint paths are simply
     * concatenated.
     */
    public static final String WEATHER_API = "http://wthrcdn.etouch.cn/";

    // TODO: 日志路径
    public static final String APP_ERROR_LOG_DIR = "/wit_school/";

    public static final String APP_KEY="YOUR_APP_KEY";

    // TODO: IP及端口，更改此处
    public static final String PORT_IP = "203.0.113.147";
    /**
     * Held as an int, separate from PORT_IP, rather than folded into a URL string like the
     * constants above.
     */
    public static final int PORT_PORT = 9010;

    // 检查更新接口路径
    public static final String URL_HELLO = "api/root/check";

    // TODO: 分页大小
    public static final int PAGESIZE = 20;

    /**
     * From here on, several string constants are lookup names; values saved under an old name are
     * no longer found if the string is changed.
     */
    public static final String SETTING_NAME="mobile_app_config";

    /**
     * Lookup name whose value ends in a type suffix, unlike the plain lowercase names around it.
     */
    public static final String PK_TYPE_STRING="pktype_String";

    /**
     * Generic lookup name, shorter than the specific ones that follow, so it must stay distinct
     * from them.
     */
    public static final String INFO="info";

    /**
     * Lookup name kept separate from INFO, so the two values never overwrite each other.
     */
    public static final String APPOINTMENT_INFO = "appointment_info";

    /**
     * Its name reads as a flag, but only the string name itself is defined here.
     */
    public static final String IS_SUKE_SERVICE = "is_suke_service";

    /**
     头像选定值
     */
    public  static final int SELECT_ICON = 100;


    /**
     相册返回值
     */
    public  static final int SELECT_PHOTO = 101;


    /**
     孩子照片
     */
    public  static final int SELECT_CHILD_PHOTO = 102;

    /**
     身份返回值
     */
    public  static final int SELECT_CHILD_RELATION = 1000;

    /**
     *设备选择
     */
     public static final int SELECT_EQUIPMENT_CODE = 1000;



    /**
     家长
     */
    public static final int PATRIARCH = 1;

    /**
     老师
     */
    public static final int TEACHER = 2;

    /**
     领导
     */
    public static final int LEAD = 3;



    /**
     第一次安装应用
     */
    public static final String IS_FIRST_INSTALL="is_first_install";
    /**
     灯
     */
    public static final int LAMP = 1;

    /**
     * Device type codes run without gaps from LAMP = 1 to CANTEEN = 5, and COMPUTER fills slot 2.
     */
    public static final int COMPUTER = 2;

    /**
     大屏
     */
    public static final int SCREEN = 3;

    /**
     防护
     */
    public static final int PROTECT = 4;

    /**
     * Last and highest device type code; a new device type would take 6 to keep the sequence
     * unbroken.
     */
    public static final int CANTEEN = 5;

    /**
     本地调试
     */
    public static final boolean IS_LOCAL_DEBUG = true;

    /**
     * Lookup name for school data, distinct from the user-related names further down.
     */
    public static final String SCHOOL_INFO = "school_info";

    /**
     * 幼儿园
     */

    public static final String TL_GARDEN_DATA = "{\"APPCOMPONENTNAME\":\"cn.droidlover.xdroidmvp.sukeintel.ui.garden.GardenMapActivity\",\"APPLICATIONID\":\"not\",\"APPLYEXAMPLE_ID\":\"93dfcfdd3af0489093f2605afac0e7cb\",\"APPLY_ID\":\"3d57348ed4554d218541ba61ffa661de\",\"APPTYPE\":\"1\",\"ICONURL\":\"../picture/back-end/apply/7c7bc4c7e4e0427fb95312bf28fe27b0.png\",\"NAME\":\"示例三号幼儿园\",\"TYPE\":\"3d57348ed4554d218541ba61ffa661de\"}";

    /**
     * 智慧园区
     */
    public static final String GARDEN_DATA = "{\"APPCOMPONENTNAME\":\"cn.droidlover.xdroidmvp.sukeintel.ui.garden.GardenMapActivity\",\"APPLICATIONID\":\"not\",\"APPLYEXAMPLE_ID\":\"ec08048eb9e6427bad53f14e8ec445a1\",\"APPLY_ID\":\"3d57348ed4554d218541ba61ffa661de\",\"APPTYPE\":\"1\",\"ICONURL\":\"../picture/back-end/apply/7c7bc4c7e4e0427fb95312bf28fe27b0.png\",\"NAME\":\"智慧园区\",\"TYPE\":\"3d57348ed4554d218541ba61ffa661de\"}";

    /**
     * 办公
     */
    public static final String OFFICE_DATA = "{\"APPCOMPONENTNAME\":\"cn.droidlover.xdroidmvp.sukeintel.ui.garden.GardenMapActivity\",\"APPLICATIONID\":\"not\",\"APPLYEXAMPLE_ID\":\"e78dc8c8f44845518df5c4f616e19bec\",\"APPLY_ID\":\"3d57348ed4554d218541ba61ffa661de\",\"APPTYPE\":\"1\",\"ICONURL\":\"../picture/back-end/apply/7c7bc4c7e4e0427fb95312bf28fe27b0.png\",\"NAME\":\"示例科技\",\"TYPE\":\"3d57348ed4554d218541ba61ffa661de\"}";


    /**
     * 幼儿园
     */

    public static final String APPLE_KINDERGARTEN_DATA = "{\"APPCOMPONENTNAME\":\"cn.droidlover.xdroidmvp.sukeintel.ui.garden.GardenMapActivity\",\"APPLICATIONID\":\"not\",\"APPLYEXAMPLE_ID\":\"6c952142f29047d6b17343df676a388d\",\"APPLY_ID\":\"3d57348ed4554d218541ba61ffa661de\",\"APPTYPE\":\"1\",\"ICONURL\":\"../picture/back-end/apply/7c7bc4c7e4e0427fb95312bf28fe27b0.png\",\"NAME\":\"示例一号幼儿院\",\"TYPE\":\"3d57348ed4554d218541ba61ffa661de\"}";

    /**
     * 幼儿院
     */

    public static final String SUN_KINDERGARTEN_DATA = "{\"APPCOMPONENTNAME\":\"cn.droidlover.xdroidmvp.sukeintel.ui.garden.GardenMapActivity\",\"APPLICATIONID\":\"not\",\"APPLYEXAMPLE_ID\":\"c01b6aa8b5414bb7bd629162aae4bb62\",\"APPLY_ID\":\"3d57348ed4554d218541ba61ffa661de\",\"APPTYPE\":\"1\",\"ICONURL\":\"../picture/back-end/apply/7c7bc4c7e4e0427fb95312bf28fe27b0.png\",\"NAME\":\"示例二号幼儿院\",\"TYPE\":\"3d57348ed4554d218541ba61ffa661de\"}";

    /**
     * Lookup name for user data; USER_STAFF_INFO below is a separate name, so the two are stored
     * and read independently.
     */
    public static final String USER_INFO = "user_info";

    public static final String OFFICE_USER_INFO = "{result='null', createtime='2016-10-09 17:14:25', usericon='null', harbor='eb2201a7892e4589807f8b55900290b3', usertype='2', filename='null', user='demo_user', password='YOUR_PASSWORD', name='测试用户', phone='13800000000', cardid='000000000000000000', HARBOR_NAME='示例科技港', id='372eeb3a-a17a-457e-b31f-09f5e6cf54cd', email='contact@vendor.example'}";

    /**
     * Separate from USER_INFO, so staff data and ordinary user data never share one stored value.
     */
    public static final String USER_STAFF_INFO = "user_staff_info";
}
