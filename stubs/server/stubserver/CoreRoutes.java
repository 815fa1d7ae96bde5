/*
 * Stand-in school server, start and user screens (seed: seed-core.json): login and its check,
 * registration (SMS code, card / staff number checks, sign-up with photos), password retrieval
 * and change, avatar / own / child photo uploads and the URLs that serve them, the pickup
 * passcode, the update check and its download, crash reports, the message list, opening a live
 * room (api/addLiveUrl), and the settings server's mobile/AppSetting (port 9100). Tables: school,
 * classes, children, staff, users, receivePasswords, messages, appErrors, appNodes, recipes,
 * liveRooms; value appUpdate ({versionCode, appid, ...}; null: no update). The SMS-code service
 * is a plain stand-in: it keeps the last code per mobile and answers it in data, as the app
 * compares the code itself.
 * Users are stored as {userId, mobile, password, username, role, userType, userStatus, nickname,
 * icon, photo, childId, staffId, cardNumber}; userView() adds the child's and the class's fields
 * under the names of entity/UserEntity.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import static stubserver.Router.SCHOOL;
import static stubserver.Router.SETTINGS;
import static stubserver.Store.empty;
import static stubserver.Store.str;

public class CoreRoutes implements Router.Routes {

    /** The posts of a class's own staff. */
    static final List<String> TEACHER_POSTS = Arrays.asList("老师", "配班", "保育员");
    private final Random random = new Random();

    @Override
    public void register(Router r, Store store) {
        store.load("seed-core.json");
        r.on(SCHOOL + "api/login", (q, s) -> login(q, s));
        r.on(SCHOOL + "api/checkLogin", (q, s) -> login(q, s));
        r.on(SCHOOL + "api/register/sendMessage/{mobile}", (q, s) -> sendCode(q, s, false));
        r.on(SCHOOL + "api/retrieve/sendMessage/{mobile}", (q, s) -> sendCode(q, s, true));
        r.on(SCHOOL + "api/retrieve/password", this::setPassword);
        r.on(SCHOOL + "api/register/checkCardNumber/patriarch/{id}", (q, s) -> checkChild(q.var("id"), s));
        r.on(SCHOOL + "api/register/checkStudentNumber/{id}", (q, s) -> checkChild(q.var("id"), s));
        r.on(SCHOOL + "api/register/checkCardNumber/teacher/{id}", (q, s) -> checkStaff(q.var("id"), s, TEACHER_POSTS));
        r.on(SCHOOL + "api/register/checkCardNumber/lead/{id}", (q, s) -> checkStaff(q.var("id"), s, Arrays.asList("领导")));
        r.on(SCHOOL + "api/register/checkCardNumber/protect/{id}", (q, s) -> checkStaff(q.var("id"), s, Arrays.asList("保安")));
        r.on(SCHOOL + "api/register/checkStaffNumber/Canteen/{id}", (q, s) -> checkStaff(q.var("id"), s, Arrays.asList("食堂")));
        r.on(SCHOOL + "api/register", this::register);
        r.on(SCHOOL + "api/user/uploadIcon", (q, s) -> upload(q, s, "users", "userId", q.param("user_id"), "icon", "api/user/icon/"));
        r.on(SCHOOL + "api/user/updatePhoto", (q, s) -> upload(q, s, "users", "userId", q.param("user_id"), "photo", "api/user/photo/"));
        r.on(SCHOOL + "api/user/updateChildPhoto", (q, s) -> upload(q, s, "children", "childId", q.param("child_id"), "childPhoto", "api/child/photo/"));
        r.on(SCHOOL + "api/user/icon/{name}", (q, s) -> image(q, s, "users", "userId", "icon", "api/user/icon/"));
        r.on(SCHOOL + "api/user/photo/{name}", (q, s) -> image(q, s, "users", "userId", "photo", "api/user/photo/"));
        r.on(SCHOOL + "api/child/photo/{name}", (q, s) -> image(q, s, "children", "childId", "childPhoto", "api/child/photo/"));
        r.on(SCHOOL + "api/user/queryReceivePassword", this::queryReceivePassword);
        r.on(SCHOOL + "api/user/setReceivePassword", this::setReceivePassword);
        r.on(SCHOOL + "api/root/check", this::checkUpdate);
        r.on(SCHOOL + "api/app/download/{name}", this::download);
        r.on(SCHOOL + "api/addLiveUrl", this::addLiveUrl);
        r.on(SCHOOL + "api/error/upload", this::uploadError);
        r.on(SCHOOL + "api/message/getMessage", this::getMessage);
        r.on(SETTINGS + "AppSetting", (q, s) -> {
            JsonObject o = new JsonObject();
            o.add("data", s.table("appNodes"));
            return Reply.json(o);
        });
    }

    /** A user as the app reads it (entity/UserEntity): the stored fields plus child and class. */
    public static JsonObject userView(Store s, JsonObject user) {
        JsonObject v = user.deepCopy();
        JsonObject child = s.find("children", "childId", str(user, "childId"));
        JsonObject staff = s.find("staff", "staffId", str(user, "staffId"));
        String classId = null;
        if (child != null) {
            v.addProperty("child", str(child, "childName"));
            v.addProperty("childSex", str(child, "childSex"));
            v.addProperty("childPhoto", str(child, "childPhoto"));
            v.addProperty("studentNumber", str(child, "studentNumber"));
            classId = str(child, "classId");
        }
        if (staff != null) {
            v.addProperty("staffName", str(staff, "staffName"));
            classId = str(staff, "classId");
        }
        JsonObject cls = s.find("classes", "classId", classId);
        if (cls != null) {
            v.addProperty("classId", classId);
            v.addProperty("tClass", str(cls, "className"));
        }
        return v;
    }

    /** Adds a message to a user's list (api/message/getMessage); msgData carries its "type". */
    public static JsonObject addMessage(Store s, String userId, String title, String text, JsonObject msgData) {
        JsonObject m = new JsonObject();
        m.addProperty("msgId", s.newId("m"));
        m.addProperty("userId", userId);
        m.addProperty("msgTitle", title);
        m.addProperty("msgContext", text);
        m.addProperty("msgTime", Store.now());
        m.addProperty("msgData", msgData.toString());
        return s.insert("messages", m);
    }

    /** The user ids of a class's own staff (TEACHER_POSTS) who have an account. */
    static List<String> classStaff(Store s, String classId) {
        List<String> ids = new ArrayList<>();
        for (JsonObject staff : s.findAll("staff", "classId", classId)) {
            if (TEACHER_POSTS.contains(str(staff, "post")) && !empty(str(staff, "userId"))) {
                ids.add(str(staff, "userId"));
            }
        }
        return ids;
    }

    private Reply login(Req q, Store s) {
        JsonObject user = s.find("users", "mobile", q.param("mobile"));
        if (user == null) {
            return Reply.fail("该手机号还没有注册");
        }
        if (!str(user, "password").equals(q.param("password"))) {
            return Reply.fail("密码错误");
        }
        return Reply.ok("登录成功", userView(s, user));
    }

    /** Registration wants a new mobile, retrieval a known one; the code is kept and answered. */
    private Reply sendCode(Req q, Store s, boolean known) {
        String mobile = q.var("mobile");
        if (empty(mobile) || !mobile.matches("1\\d{10}")) {
            return Reply.fail("手机号格式不正确");
        }
        boolean exists = s.find("users", "mobile", mobile) != null;
        if (known && !exists) {
            return Reply.fail("该手机号还没有注册");
        }
        if (!known && exists) {
            return Reply.fail("该手机号已注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        JsonObject sms = s.find("smsCodes", "mobile", mobile);
        if (sms == null) {
            sms = s.insert("smsCodes", new JsonObject());
            sms.addProperty("mobile", mobile);
        }
        sms.addProperty("code", code);
        return Reply.ok("验证码已发送", code);
    }

    private Reply setPassword(Req q, Store s) {
        JsonObject body = q.json();
        JsonObject user = s.find("users", "mobile", str(body, "mobile"));
        if (user == null) {
            return Reply.fail("该手机号还没有注册");
        }
        if (empty(str(body, "password"))) {
            return Reply.fail("密码不能为空");
        }
        user.addProperty("password", str(body, "password"));
        return Reply.ok("修改成功", str(user, "mobile"));
    }

    /** A child by campus card number, student number or id. */
    private static JsonObject findChild(Store s, String id) {
        for (String field : new String[]{"cardNumber", "studentNumber", "childId"}) {
            JsonObject c = s.find("children", field, id);
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    private Reply checkChild(String id, Store s) {
        JsonObject child = findChild(s, id);
        if (child == null) {
            return Reply.fail("没有找到该学号的孩子");
        }
        JsonObject e = new JsonObject();
        for (String k : new String[]{"childId", "childName", "childSex", "studentNumber", "childPhoto"}) {
            e.add(k, child.get(k));
        }
        return Reply.ok("查询成功", e);
    }

    /** A staff member of one of the posts, by card number, job number, staff id or user id, not yet signed up. */
    private Reply checkStaff(String id, Store s, List<String> posts) {
        JsonObject staff = null;
        for (String field : new String[]{"cardId", "jobNumber", "staffId", "userId"}) {
            for (JsonObject row : s.findAll("staff", field, id)) {
                if (posts.contains(str(row, "post"))) {
                    staff = row;
                }
            }
            if (staff != null) {
                break;
            }
        }
        if (staff == null) {
            return Reply.fail("没有找到该编号的" + posts.get(0));
        }
        if (!empty(str(staff, "userId"))) {
            return Reply.fail("该编号已注册");
        }
        JsonObject e = staff.deepCopy();
        JsonObject cls = s.find("classes", "classId", str(staff, "classId"));
        if (cls != null) {
            e.addProperty("className", str(cls, "className"));
            e.addProperty("classCode", str(cls, "classCode"));
        }
        return Reply.ok("查询成功", e);
    }

    private Reply register(Req q, Store s) {
        String mobile = q.param("mobile");
        if (empty(mobile) || empty(q.param("password"))) {
            return Reply.fail("手机号和密码不能为空");
        }
        if (s.find("users", "mobile", mobile) != null) {
            return Reply.fail("该手机号已注册");
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", s.newId("u"));
        for (String k : new String[]{"mobile", "password", "username", "role", "userType", "nickname", "cardNumber"}) {
            user.addProperty(k, q.param(k));
        }
        user.addProperty("userStatus", "正常");
        user.addProperty("icon", "");
        user.addProperty("photo", "");
        String userId = str(user, "userId");
        Req.Part own = null;
        Req.Part childPart = null;
        if ("家长".equals(q.param("role"))) {
            JsonObject child = s.find("children", "childId", q.param("childId"));
            if (child == null) {
                child = findChild(s, q.param("studentNumber"));
            }
            if (child == null) {
                return Reply.fail("没有找到该学号的孩子");
            }
            user.addProperty("childId", str(child, "childId"));
            if (!empty(q.param("childSex"))) {
                child.addProperty("childSex", q.param("childSex"));
            }
            // the child's photo is the part named after the student number (persent/user/RegisterPresent)
            for (Req.Part p : q.files("file")) {
                if (p.filename.startsWith(q.param("studentNumber") + "_") && childPart == null) {
                    childPart = p;
                } else {
                    own = p;
                }
            }
            if (childPart != null) {
                saveImage(s, child, "childId", "childPhoto", "api/child/photo/", childPart);
            }
        } else {
            JsonObject staff = s.find("staff", "staffId", q.param("staffId"));
            if (staff == null) {
                return Reply.fail("没有找到该职工");
            }
            if (!empty(str(staff, "userId"))) {
                return Reply.fail("该编号已注册");
            }
            staff.addProperty("userId", userId);
            user.addProperty("staffId", str(staff, "staffId"));
            if (!q.files("file").isEmpty()) {
                own = q.files("file").get(0);
            }
        }
        s.insert("users", user);
        if (own != null) {
            saveImage(s, user, "userId", "photo", "api/user/photo/", own);
        }
        return Reply.ok("注册成功", userId);
    }

    /** Stores the part under the path it is served at and names the file in the row's field. */
    private static void saveImage(Store s, JsonObject row, String idField, String field, String base, Req.Part part) {
        String id = str(row, idField);
        s.putFile(SCHOOL + base + id, part.bytes, part.type == null ? "image/jpeg" : part.type);
        row.addProperty(field, id + (part.ext().isEmpty() ? ".jpg" : part.ext()));
    }

    private Reply upload(Req q, Store s, String table, String idField, String id, String field, String base) {
        JsonObject row = s.find(table, idField, id);
        if (row == null) {
            return Reply.fail("没有找到该用户");
        }
        List<Req.Part> parts = q.files("file");
        if (parts.isEmpty()) {
            return Reply.fail("没有上传文件");
        }
        saveImage(s, row, idField, field, base, parts.get(0));
        return Reply.ok("上传成功", str(row, field));
    }

    /** {id}{ext}: the upload, or a generated picture when the row names a file but nothing was uploaded. */
    private Reply image(Req q, Store s, String table, String idField, String field, String base) {
        String name = q.var("name");
        String id = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        Store.Blob blob = s.file(SCHOOL + base + id);
        if (blob != null) {
            return Reply.file(blob);
        }
        JsonObject row = s.find(table, idField, id);
        if (row != null && !empty(str(row, field))) {
            return Reply.png(q.path);
        }
        return Reply.notFound(q.path);
    }

    private Reply queryReceivePassword(Req q, Store s) {
        JsonObject row = s.find("receivePasswords", "userId", str(q.json(), "userId"));
        return Reply.ok(row == null ? "还没有设置口令" : "查询成功", row);
    }

    private Reply setReceivePassword(Req q, Store s) {
        JsonObject body = q.json();
        String userId = str(body, "userId");
        String password = str(body, "password");
        if (s.find("users", "userId", userId) == null) {
            return Reply.fail("没有找到该用户");
        }
        if (empty(password) || !password.matches("\\d{6}")) {
            return Reply.fail("口令须为6位数字");
        }
        JsonObject row = s.find("receivePasswords", "userId", userId);
        if (row == null) {
            row = s.insert("receivePasswords", new JsonObject());
            row.addProperty("userId", userId);
        }
        row.addProperty("childId", str(body, "childId"));
        row.addProperty("password", password);
        return Reply.ok("保存成功", row);
    }

    /** An update only when the store holds one whose versionCode is above the app's version. */
    private Reply checkUpdate(Req q, Store s) {
        JsonElement update = s.value("appUpdate");
        if (update != null && update.isJsonObject()
                && update.getAsJsonObject().get("versionCode").getAsInt() > q.intParam("version", 0)) {
            return Reply.ok("有新版本", update);
        }
        return Reply.fail("已是最新版本");
    }

    /** The APK of the update the store holds, as {appid}.apk (a stand-in file: no real build behind it). */
    private Reply download(Req q, Store s) {
        JsonElement update = s.value("appUpdate");
        String appid = update != null && update.isJsonObject() ? str(update.getAsJsonObject(), "appid") : null;
        if (appid == null || !q.var("name").equals(appid + ".apk")) {
            return Reply.notFound(q.path);
        }
        return new Reply(200, "application/vnd.android.package-archive",
                ("stand-in APK " + appid).getBytes(StandardCharsets.UTF_8));
    }

    /** Opens the broadcaster's live room (one per user: a new broadcast replaces the old), with its stream URLs. */
    private Reply addLiveUrl(Req q, Store s) {
        if (empty(q.param("title"))) {
            return Reply.fail("直播标题不能为空");
        }
        if (s.find("users", "userId", q.param("userid")) == null) {
            return Reply.fail("没有找到该用户");
        }
        JsonObject room = s.find("liveRooms", "userid", q.param("userid"));
        if (room == null) {
            room = s.insert("liveRooms", new JsonObject());
            room.addProperty("liveId", s.newId("l"));
        }
        for (String k : new String[]{"title", "location", "nickname", "username", "userid"}) {
            room.addProperty(k, q.param(k));
        }
        String url = "rtmp://video.example/live/" + str(room, "liveId");
        room.addProperty("pushUrl", url);
        room.addProperty("playUrl", url);
        List<Req.Part> cover = q.files("file");
        if (!cover.isEmpty()) {
            saveImage(s, room, "liveId", "cover", "api/live/cover/", cover.get(0));
        }
        return Reply.ok("开播成功", room);
    }

    private Reply uploadError(Req q, Store s) {
        JsonObject e = new JsonObject();
        int id = Integer.parseInt(s.newId(""));
        e.addProperty("id", id);
        for (String k : new String[]{"occurTime", "systemVersion", "systemType", "appVersion", "errorDescribe", "createUser"}) {
            e.addProperty(k, q.param(k));
        }
        List<Req.Part> parts = q.files("file");
        if (!parts.isEmpty()) {
            String path = SCHOOL + "api/error/file/" + id + parts.get(0).ext();
            s.putFile(path, parts.get(0).bytes, "text/plain;charset=UTF-8");
            e.addProperty("errorFilePath", path);
        }
        s.insert("appErrors", e);
        return Reply.ok("提交成功", e);
    }

    /** The user's messages, newest first, a page of limit rows. */
    private Reply getMessage(Req q, Store s) {
        List<JsonObject> mine = new ArrayList<>(s.findAll("messages", "userId", q.param("user_id")));
        mine.sort((a, b) -> str(b, "msgTime").compareTo(str(a, "msgTime")));
        return Reply.ok("查询成功", q.page(mine));
    }
}
