/*
 * Stand-in school server for safe pickup (seed: seed-pickup.json): each child's day at school as
 * the teachers, parents and leaders see and confirm it, entrusted pickups, the class and school
 * figures, the pickup cards, the school's place and the month's Excel link.
 * Table receptions: one row per child and day, under the names of entity/ReceptionInOfOutEntity
 * {receptionId, childId, theData "yyyy-MM-dd 00:00:00", isSend 是/否, sendTime, sendTeacherId,
 * sendTeacherName, sendChildType, sendUserId, sendUserName, sendChildNick, sendIdentityCard,
 * isReceive, receiveTime, receiveChildType 家长/委托, receiveUserId, receiveUserName,
 * receiveChildNick, receiveIdentityCard, receiveChildDescribe, aprovalstatus (leave: "0" 病假,
 * "1" 事假, "2" 其他假, "5" 寒暑假; "3" none), dateStastus ("0" on leave), appr_audit_status};
 * today's row of a child is made when first asked for, other days have only the rows stored.
 * An entrust sets the day's receive side (type 委托, the delegate, receiveTime = the expected
 * arrival) and adds a row to table entrusts (the names of entity/TodayRecieveEntity; the visitor
 * area's routes set its gate times); its photo is kept at api/entrust/photo/receive/{childId}.
 * A child's arrival confirmed by a teacher tells the parents (message type 10003), an entrust
 * tells the class's staff (10011).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static stubserver.Router.SCHOOL;
import static stubserver.Store.empty;
import static stubserver.Store.now;
import static stubserver.Store.str;
import static stubserver.Store.today;

public class PickupRoutes implements Router.Routes {

    static final String RECEPTIONS = "receptions";
    static final String ENTRUSTS = "entrusts";
    /** aprovalstatus values of a child on leave. */
    private static final List<String> LEAVES = Arrays.asList("0", "1", "2", "5");

    @Override
    public void register(Router r, Store store) {
        store.load("seed-pickup.json");
        r.on(SCHOOL + "api/queryPatriarchList", this::records);
        r.on(SCHOOL + "api/queryPatriarchLists", this::classRoll);
        r.on(SCHOOL + "api/queryReceiveListByDate", this::records);
        r.on(SCHOOL + "api/queryReceiveList", this::allRecords);
        r.on(SCHOOL + "api/queryEveryBodylistSituation", (q, s) -> oneDay(s, q.param("child_id"), q.param("the_data")));
        r.on(SCHOOL + "api/receive/queryChildList", (q, s) -> oneDay(s, q.param("child_id"), null));
        r.on(SCHOOL + "api/affirmChildIn", this::affirm);
        r.on(SCHOOL + "api/affirmChildOut", this::affirm);
        r.on(SCHOOL + "api/batchAffirmChildIn", this::batchAffirm);
        r.on(SCHOOL + "api/receive/passwordReceiveChild", (q, s) -> passwordPickup(q, s, false));
        r.on(SCHOOL + "api/receive/passwordEntrustReceiveChild", (q, s) -> passwordPickup(q, s, true));
        r.on(SCHOOL + "api/receive/refuseReceiveChild", this::refuse);
        r.on(SCHOOL + "api/receive/queryChildUserPhoto/{childId}", this::parentOf);
        r.on(SCHOOL + "api/inChildEntrust", (q, s) -> entrust(q, s, true));
        r.on(SCHOOL + "api/outChildEntrust", (q, s) -> entrust(q, s, false));
        r.on(SCHOOL + "api/inChild", (q, s) -> announce(q, s, true));
        r.on(SCHOOL + "api/outChild", (q, s) -> announce(q, s, false));
        r.on(SCHOOL + "api/queryvisitnowinfo", this::entrustsToday);
        r.on(SCHOOL + "api/queryvisithistroyinfo", this::entrustHistory);
        r.on(SCHOOL + "api/queryChildReceiveByClassIds", this::classFigures);
        r.on(SCHOOL + "api/queryChildReceiveByClassId", this::classFigures);
        r.on(SCHOOL + "api/queryAllClassLists", this::allClasses);
        r.on(SCHOOL + "api/queryAllClassList", this::allClasses);
        r.on(SCHOOL + "api/queryEveryBodyList", this::schoolFigures);
        r.on(SCHOOL + "api/receive/queryClassAllChildList", this::classChildren);
        r.on(SCHOOL + "api/querySchool", this::school);
        r.on(SCHOOL + "api/queryUserinfobyuserid", this::parentCard);
        r.on(SCHOOL + "api/queryUserlogininfobyidAll", this::guardCard);
        r.on(SCHOOL + "api/excel/importExcel", this::excel);
    }

    /** The day part of a date or time text; today when there is none. */
    private static String day(String text) {
        return empty(text) ? today() : text.trim().substring(0, Math.min(10, text.trim().length()));
    }

    static boolean onLeave(JsonObject row) {
        return LEAVES.contains(str(row, "aprovalstatus"));
    }

    private static boolean yes(JsonObject row, String field) {
        return "是".equals(str(row, field));
    }

    /** The child's row of the day; today's is made when missing, other days have only the stored ones. */
    static JsonObject row(Store s, String childId, String day) {
        for (JsonObject row : s.findAll(RECEPTIONS, "childId", childId)) {
            if (String.valueOf(str(row, "theData")).startsWith(day)) {
                return row;
            }
        }
        if (!day.equals(today()) || s.find("children", "childId", childId) == null) {
            return null;
        }
        JsonObject row = newRow(s, childId, day);
        row.addProperty("aprovalstatus", "3");
        row.addProperty("dateStastus", "1");
        return row;
    }

    /** Stores a new row of the child's day: not arrived, not taken home, both ways by the parents. */
    static JsonObject newRow(Store s, String childId, String day) {
        JsonObject row = new JsonObject();
        row.addProperty("receptionId", Integer.parseInt(s.newId("")));
        row.addProperty("childId", childId);
        row.addProperty("theData", day + " 00:00:00");
        row.addProperty("isSend", "否");
        row.addProperty("isReceive", "否");
        row.addProperty("sendChildType", "家长");
        row.addProperty("receiveChildType", "家长");
        return s.insert(RECEPTIONS, row);
    }

    /** The rows of a class's children on a day, in the order of the children. */
    private static List<JsonObject> classRows(Store s, String classId, String day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject child : s.findAll("children", "classId", classId)) {
            JsonObject row = row(s, str(child, "childId"), day);
            if (row != null) {
                out.add(row);
            }
        }
        return out;
    }

    /** A row as the app reads it: the stored fields with the child's name, photo and class. */
    private static JsonObject view(Store s, JsonObject row) {
        JsonObject v = row.deepCopy();
        JsonObject child = s.find("children", "childId", str(row, "childId"));
        if (child != null) {
            v.addProperty("child", str(child, "childName"));
            v.addProperty("childPhoto", empty(str(child, "childPhoto")) ? null : str(child, "childPhoto"));
            JsonObject cls = s.find("classes", "classId", str(child, "classId"));
            v.addProperty("schoolClass", cls == null ? null : str(cls, "className"));
        }
        return v;
    }

    private static JsonArray views(Store s, List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            out.add(view(s, row));
        }
        return out;
    }

    /** A refused list call: the app reads the list even then, so it gets an empty one. */
    private static Reply failList(String msg) {
        return Reply.school("1", msg, new JsonArray());
    }

    /**
     * One day's rows (cur_date / the_data, today when absent), of a child or of a class, narrowed
     * to a receive or send type when one is given.
     */
    private Reply records(Req q, Store s) {
        String day = day(q.param("cur_date") != null ? q.param("cur_date") : q.param("the_data"));
        List<JsonObject> rows = new ArrayList<>();
        if (q.param("child_id") != null) {
            JsonObject row = row(s, q.param("child_id"), day);
            if (row != null) {
                rows.add(row);
            }
        } else if (q.param("class_id") != null) {
            rows.addAll(classRows(s, q.param("class_id"), day));
        } else {
            for (JsonObject child : s.rows("children")) {
                JsonObject row = row(s, str(child, "childId"), day);
                if (row != null) {
                    rows.add(row);
                }
            }
        }
        rows.removeIf(row -> q.param("receive_child_type") != null && !q.param("receive_child_type").equals(str(row, "receiveChildType"))
                || q.param("send_child_type") != null && !q.param("send_child_type").equals(str(row, "sendChildType")));
        return Reply.ok(rows.isEmpty() ? "没有接送记录" : "查询成功", views(s, rows));
    }

    /** Today's roll of a class. */
    private Reply classRoll(Req q, Store s) {
        if (s.find("classes", "classId", q.param("class_id")) == null) {
            return failList("没有找到该班级");
        }
        return Reply.ok("查询成功", views(s, classRows(s, q.param("class_id"), today())));
    }

    /** Every stored row, of one child when child_id is given, the latest day first. */
    private Reply allRecords(Req q, Store s) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : s.rows(RECEPTIONS)) {
            if (q.param("child_id") == null || q.param("child_id").equals(str(row, "childId"))) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> String.valueOf(str(b, "theData")).compareTo(String.valueOf(str(a, "theData"))));
        return Reply.ok("查询成功", views(s, rows));
    }

    /** A child's day; no record is a success without data (the app says so for NoDataError). */
    private Reply oneDay(Store s, String childId, String date) {
        JsonObject row = row(s, childId, day(date));
        return row == null ? Reply.ok("没有接送记录", null) : Reply.ok("查询成功", view(s, row));
    }

    /** The row a posted record stands for: by its id, else by child and day (today without one). */
    private static JsonObject rowOf(Store s, JsonObject body) {
        JsonObject row = s.find(RECEPTIONS, "receptionId", str(body, "receptionId"));
        return row != null ? row : row(s, str(body, "childId"), day(str(body, "theData")));
    }

    /**
     * Keeps the send and receive state of a posted record: a teacher confirms (是) or cancels (否)
     * the child's arrival, a parent confirms the pickup. A child taken home is not changed again;
     * a child on leave does not arrive; a child not arrived is not picked up.
     */
    private Reply affirm(Req q, Store s) {
        JsonObject body = q.json();
        JsonObject row = rowOf(s, body);
        if (row == null) {
            return Reply.fail("没有找到该孩子今天的接送记录");
        }
        if (yes(row, "isReceive")) {
            return Reply.fail("孩子已经被接走了");
        }
        String isSend = str(body, "isSend");
        boolean arrives = "是".equals(isSend) && !yes(row, "isSend");
        if (arrives && onLeave(row)) {
            return Reply.fail("孩子今天请假");
        }
        if ("是".equals(str(body, "isReceive")) && !"是".equals(isSend != null ? isSend : str(row, "isSend"))) {
            return Reply.fail("孩子还未入园");
        }
        if ("是".equals(isSend)) {
            setSend(row, empty(str(body, "sendTime")) ? now() : str(body, "sendTime"), str(body, "sendTeacherId"), str(body, "sendTeacherName"));
        } else if ("否".equals(isSend)) {
            row.addProperty("isSend", "否");
            for (String k : new String[]{"sendTime", "sendTeacherId", "sendTeacherName"}) {
                row.add(k, null);
            }
        }
        if ("是".equals(str(body, "isReceive"))) {
            row.addProperty("isReceive", "是");
            row.addProperty("receiveTime", empty(str(body, "receiveTime")) ? now() : str(body, "receiveTime"));
            row.addProperty("receiveUserId", str(body, "receiveUserId"));
            row.addProperty("receiveUserName", str(body, "receiveUserName"));
        }
        if (arrives) {
            tellParents(s, row);
        }
        return Reply.ok("操作成功", view(s, row));
    }

    private static void setSend(JsonObject row, String time, String teacherId, String teacherName) {
        row.addProperty("isSend", "是");
        row.addProperty("sendTime", time);
        row.addProperty("sendTeacherId", teacherId);
        row.addProperty("sendTeacherName", teacherName);
    }

    /** The parents of the row's child hear that it arrived and the pickup waits for them (type 10003). */
    private static void tellParents(Store s, JsonObject row) {
        JsonObject child = s.find("children", "childId", str(row, "childId"));
        JsonObject data = new JsonObject();
        data.addProperty("type", "10003");
        for (JsonObject parent : s.findAll("users", "childId", str(row, "childId"))) {
            CoreRoutes.addMessage(s, str(parent, "userId"), "接送提醒",
                    str(child, "childName") + "已入园（" + str(row, "sendTeacherName") + "签到），放学请确认接送", data);
        }
    }

    /** A teacher confirms the arrival of several children at once (childId: ids joined by ","). */
    private Reply batchAffirm(Req q, Store s) {
        List<JsonObject> rows = new ArrayList<>();
        for (String id : String.valueOf(q.param("childId")).split(",")) {
            JsonObject row = row(s, id.trim(), today());
            if (row == null) {
                return Reply.fail("没有找到该孩子");
            }
            JsonObject child = s.find("children", "childId", id.trim());
            if (onLeave(row)) {
                return Reply.fail(str(child, "childName") + "今天请假");
            }
            if (yes(row, "isReceive")) {
                return Reply.fail(str(child, "childName") + "已经被接走了");
            }
            rows.add(row);
        }
        for (JsonObject row : rows) {
            if (!yes(row, "isSend")) {
                setSend(row, now(), q.param("teacherId"), q.param("teacherName"));
                tellParents(s, row);
            }
        }
        return Reply.ok("操作成功", view(s, rows.get(0)));
    }

    /**
     * The pickup with the parents' 6-digit code (api/user/setReceivePassword): by a parent
     * (the parent whose code it is picks up) or by the delegate of today's entrust.
     */
    private Reply passwordPickup(Req q, Store s, boolean entrusted) {
        JsonObject body = q.json();
        String childId = str(body, "childId");
        List<JsonObject> codes = s.findAll("receivePasswords", "childId", childId);
        if (codes.isEmpty()) {
            return Reply.fail("家长还没有设置接送口令");
        }
        JsonObject code = null;
        for (JsonObject c : codes) {
            if (str(c, "password").equals(str(body, "password"))) {
                code = c;
            }
        }
        if (code == null) {
            return Reply.fail("口令错误");
        }
        JsonObject row = row(s, childId, today());
        if (!yes(row, "isSend")) {
            return Reply.fail("孩子还未入园");
        }
        if (yes(row, "isReceive")) {
            return Reply.fail("孩子已经被接走了");
        }
        if (entrusted && !"委托".equals(str(row, "receiveChildType"))) {
            return Reply.fail("今天没有委托接送");
        }
        row.addProperty("isReceive", "是");
        row.addProperty("receiveTime", now());
        if (!entrusted) {
            JsonObject parent = s.find("users", "userId", str(code, "userId"));
            row.addProperty("receiveUserId", str(code, "userId"));
            row.addProperty("receiveUserName", str(parent, "username"));
        }
        JsonObject e = new JsonObject();
        e.addProperty("userId", str(code, "userId"));
        e.addProperty("childId", childId);
        return Reply.ok("接送成功", e);
    }

    /** The teacher refuses today's delegate: the pickup falls back to the parents. */
    private Reply refuse(Req q, Store s) {
        JsonObject row = rowOf(s, q.json());
        if (row == null || !"委托".equals(str(row, "receiveChildType"))) {
            return Reply.fail("没有委托接送");
        }
        if (yes(row, "isReceive")) {
            return Reply.fail("孩子已经被接走了");
        }
        row.addProperty("receiveChildType", "家长");
        for (String k : new String[]{"receiveTime", "receiveUserName", "receiveIdentityCard", "receiveChildNick", "receiveChildDescribe"}) {
            row.add(k, null);
        }
        return Reply.ok("已拒绝", view(s, row));
    }

    /** The child's parent (the teacher calls the mobile). */
    private Reply parentOf(Req q, Store s) {
        for (JsonObject user : s.findAll("users", "childId", q.var("childId"))) {
            if ("家长".equals(str(user, "role"))) {
                return Reply.ok("查询成功", CoreRoutes.userView(s, user));
            }
        }
        return Reply.fail("没有找到该孩子的家长");
    }

    /** A Date as the app's Gson writes it into a query map (its en-US form), as yyyy-MM-dd HH:mm:ss; null when unreadable. */
    private static String time(String gsonDate) {
        if (empty(gsonDate)) {
            return null;
        }
        try {
            Date d = new Gson().fromJson(new JsonParser().parse("\"" + gsonDate + "\""), Date.class);
            return d == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A parent entrusts someone with today's pickup (in) or drop-off (out): the form's fields in
     * the query, the delegate's photo as the part "file". Refusals answer code "500" with the
     * reason, which the app shows.
     */
    private Reply entrust(Req q, Store s, boolean in) {
        String childId = q.param("child_id");
        JsonObject child = s.find("children", "childId", childId);
        if (child == null) {
            return Reply.school("500", "没有找到该孩子", null);
        }
        String name = q.param(in ? "inUsername" : "outUsername");
        if (empty(name)) {
            return Reply.school("500", "委托人不能为空", null);
        }
        String expected = in ? time(q.param("predictTime")) : null;
        JsonObject row = row(s, childId, expected == null ? today() : day(expected));
        if (row == null) {
            return Reply.school("500", "只能委托今天的接送", null);
        }
        if (onLeave(row)) {
            return Reply.school("500", "孩子今天请假", null);
        }
        if (yes(row, in ? "isReceive" : "isSend")) {
            return Reply.school("500", in ? "孩子今天已经被接走了" : "孩子今天已经入园了", null);
        }
        List<Req.Part> photo = q.files("file");
        if (!photo.isEmpty()) {
            s.putFile(SCHOOL + "api/entrust/photo/" + (in ? "receive/" : "send/") + childId, photo.get(0).bytes,
                    photo.get(0).type == null ? "image/jpeg" : photo.get(0).type);
        }
        String side = in ? "receive" : "send";
        row.addProperty(side + "ChildType", "委托");
        row.addProperty(side + "UserName", name);
        row.addProperty(side + "IdentityCard", q.param(in ? "receive_identity_card" : "send_identity_card"));
        row.addProperty(side + "ChildNick", q.param("relation"));
        if (!in) {
            return Reply.ok("提交成功", view(s, row));
        }
        row.addProperty("receiveChildDescribe", q.param("describes"));
        row.addProperty("receiveTime", expected);
        JsonObject e = new JsonObject();
        e.addProperty("sAccessibleId", s.newId("e"));
        e.addProperty("sType", "2");
        e.addProperty("child_id", childId);
        e.addProperty("receive_user_name", name);
        e.addProperty("receive_identity_card", q.param("receive_identity_card"));
        e.addProperty("receive_child_nick", q.param("relation"));
        e.addProperty("receive_child_describe", q.param("describes"));
        e.addProperty("receive_time", expected);
        e.addProperty("receive_user_photo", "api/entrust/photo/receive/" + childId);
        e.add("tEnterTime", null);
        e.add("tLeaveTime", null);
        s.insert(ENTRUSTS, e);
        JsonObject data = new JsonObject();
        data.addProperty("type", "10011");
        data.addProperty("child_id", childId);
        for (String staff : CoreRoutes.classStaff(s, str(child, "classId"))) {
            CoreRoutes.addMessage(s, staff, "委托接送", str(child, "childName") + "的家长委托" + name
                    + "（" + q.param("relation") + "）接孩子，预计" + expected + "到达", data);
        }
        return Reply.ok("提交成功", e);
    }

    /**
     * A parent at the school (by the phone's location) says they came to take the child home
     * (in) or brought it (out): the day's receive or send side names them, for the teacher to
     * confirm.
     */
    private Reply announce(Req q, Store s, boolean in) {
        JsonObject body = q.json();
        String side = in ? "receive" : "send";
        String prefix = in ? "in" : "out";
        JsonObject user = s.find("users", "userId", str(body, prefix + "Userid"));
        if (user == null || empty(str(user, "childId"))) {
            return Reply.fail("没有找到该家长的孩子");
        }
        JsonObject row = row(s, str(user, "childId"), today());
        if (yes(row, in ? "isReceive" : "isSend")) {
            return Reply.fail(in ? "您今天已经接过孩子了" : "您今天已经送过孩子了");
        }
        row.addProperty(side + "ChildType", str(body, prefix + "Type"));
        row.addProperty(side + "UserId", str(user, "userId"));
        row.addProperty(side + "UserName", str(body, prefix + "Username"));
        row.addProperty(side + "UserPhoto", str(body, prefix + "Userphoto"));
        row.addProperty(side + "ChildNick", str(body, "relation"));
        return Reply.ok("提交成功", view(s, row));
    }

    /** Entrusts, of one child when child_id is given, the latest expected arrival first. */
    private static List<JsonObject> entrusts(Req q, Store s) {
        List<JsonObject> rows = new ArrayList<>();
        String name = q.param("receive_user_name");
        for (JsonObject e : s.rows(ENTRUSTS)) {
            if ((q.param("child_id") == null || q.param("child_id").equals(str(e, "child_id")))
                    && (empty(name) || String.valueOf(str(e, "receive_user_name")).contains(name.trim()))) {
                rows.add(e);
            }
        }
        rows.sort((a, b) -> String.valueOf(str(b, "receive_time")).compareTo(String.valueOf(str(a, "receive_time"))));
        return rows;
    }

    private Reply entrustsToday(Req q, Store s) {
        List<JsonObject> rows = entrusts(q, s);
        rows.removeIf(e -> !String.valueOf(str(e, "receive_time")).startsWith(today()));
        return Reply.ok("查询成功", q.pageOf(rows, 20));
    }

    /** Every entrust (searchable by the delegate's name), as an AppBaseListResult page. */
    private Reply entrustHistory(Req q, Store s) {
        return Reply.list("查询成功", q.page(entrusts(q, s)));
    }

    /** Arrived, not arrived and on leave among the rows of a day. */
    private static int[] figures(List<JsonObject> rows) {
        int arrived = 0;
        int leave = 0;
        for (JsonObject row : rows) {
            if (onLeave(row)) {
                leave++;
            } else if (yes(row, "isSend")) {
                arrived++;
            }
        }
        return new int[]{arrived, rows.size() - arrived - leave, leave};
    }

    /** Attendance: arrived of those expected (not on leave). */
    private static String percent(int arrived, int missing) {
        return arrived + missing == 0 ? "0%" : Math.round(100f * arrived / (arrived + missing)) + "%";
    }

    /** A class's day (theDate, today when absent): arrived (receive), not arrived, on leave, size. */
    private Reply classFigures(Req q, Store s) {
        JsonObject cls = s.find("classes", "classId", q.param("classId"));
        if (cls == null) {
            return Reply.fail("没有找到该班级");
        }
        int[] f = figures(classRows(s, q.param("classId"), day(q.param("theDate"))));
        JsonObject o = new JsonObject();
        o.addProperty("class_id", str(cls, "classId"));
        o.addProperty("class_name", str(cls, "className"));
        o.addProperty("receive", f[0]);
        o.addProperty("noReceive", f[1]);
        o.addProperty("aprrovalcount", f[2]);
        o.addProperty("sumcontclass", s.findAll("children", "classId", str(cls, "classId")).size());
        o.addProperty("attendance", percent(f[0], f[1]));
        return Reply.ok("查询成功", o);
    }

    /** Each class's day (cur_date): a arrived, b not arrived, c expected, percent. */
    private Reply allClasses(Req q, Store s) {
        String day = day(q.param("cur_date"));
        JsonArray out = new JsonArray();
        for (JsonObject cls : s.rows("classes")) {
            int[] f = figures(classRows(s, str(cls, "classId"), day));
            JsonObject o = new JsonObject();
            o.addProperty("class_id", str(cls, "classId"));
            o.addProperty("class_name", str(cls, "className"));
            o.addProperty("the_data", day);
            o.addProperty("a", String.valueOf(f[0]));
            o.addProperty("b", String.valueOf(f[1]));
            o.addProperty("c", String.valueOf(f[0] + f[1]));
            o.addProperty("percent", percent(f[0], f[1]));
            out.add(o);
        }
        return Reply.ok("查询成功", out);
    }

    /** The whole school's day (the_date, today when absent). */
    private Reply schoolFigures(Req q, Store s) {
        String day = day(q.param("the_date"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject cls : s.rows("classes")) {
            rows.addAll(classRows(s, str(cls, "classId"), day));
        }
        int[] f = figures(rows);
        JsonObject o = new JsonObject();
        o.addProperty("theDate", day);
        o.addProperty("totality", f[0] + f[1]);
        o.addProperty("actual", f[0]);
        o.addProperty("nonArrival", f[1]);
        o.addProperty("absence", f[2]);
        o.addProperty("attendance", percent(f[0], f[1]));
        return Reply.ok("查询成功", o);
    }

    /** The children of a class on a day (cur_date), under the names of LeadQueryClassDetailEntity. */
    private Reply classChildren(Req q, Store s) {
        String day = day(q.param("cur_date"));
        JsonObject cls = s.find("classes", "classId", q.param("class_id"));
        if (cls == null) {
            return failList("没有找到该班级");
        }
        JsonArray out = new JsonArray();
        for (JsonObject row : classRows(s, q.param("class_id"), day)) {
            JsonObject child = s.find("children", "childId", str(row, "childId"));
            JsonObject o = new JsonObject();
            o.addProperty("child_id", str(child, "childId"));
            o.addProperty("child_name", str(child, "childName"));
            o.addProperty("child_sex", str(child, "childSex"));
            o.addProperty("child_photo", empty(str(child, "childPhoto")) ? null : str(child, "childPhoto"));
            o.addProperty("class_id", str(cls, "classId"));
            o.addProperty("class_name", str(cls, "className"));
            o.addProperty("the_data", day);
            o.addProperty("send_time", str(row, "sendTime"));
            o.addProperty("receive_time", str(row, "receiveTime"));
            o.addProperty("is_send", str(row, "isSend"));
            o.addProperty("is_receive", str(row, "isReceive"));
            out.add(o);
        }
        return Reply.ok(out.size() == 0 ? "没有接送记录" : "查询成功", out);
    }

    /** A school by its id, or the n-th school for a number n. */
    private Reply school(Req q, Store s) {
        JsonObject school = s.find("school", "schoolId", q.param("id"));
        List<JsonObject> all = s.rows("school");
        int n = q.intParam("id", 0);
        if (school == null && n >= 1 && n <= all.size()) {
            school = all.get(n - 1);
        }
        return school == null ? Reply.fail("没有找到该幼儿园") : Reply.ok("查询成功", school);
    }

    private static JsonObject firstSchool(Store s) {
        List<JsonObject> all = s.rows("school");
        return all.isEmpty() ? new JsonObject() : all.get(0);
    }

    /** A parent's pickup card: the child, the class, today's date and the card's picture. */
    private Reply parentCard(Req q, Store s) {
        JsonObject user = s.find("users", "userId", q.param("user_id"));
        JsonObject child = user == null ? null : s.find("children", "childId", str(user, "childId"));
        if (child == null) {
            return failList("没有接送卡");
        }
        JsonObject cls = s.find("classes", "classId", str(child, "classId"));
        JsonObject picture = new JsonObject();
        picture.addProperty("feedercard_picurl", "api/pickup/card/" + str(child, "childId") + ".png");
        JsonObject card = new JsonObject();
        card.add("feedercard_picurl", picture);
        card.addProperty("feeder_schoolname", str(firstSchool(s), "schoolName"));
        card.addProperty("schlog", "api/pickup/logo/" + str(firstSchool(s), "schoolId") + ".png");
        card.addProperty("class_name", cls == null ? null : str(cls, "className"));
        card.addProperty("child_name", str(child, "childName"));
        card.addProperty("nowdate", today());
        JsonArray out = new JsonArray();
        out.add(card);
        return Reply.ok("查询成功", out);
    }

    /** A guard's card: today's date and the card's picture. */
    private Reply guardCard(Req q, Store s) {
        JsonObject staff = s.find("staff", "userId", q.param("user_id"));
        if (empty(q.param("user_id")) || staff == null || !"保安".equals(str(staff, "post"))) {
            return Reply.school("1", "没有接送卡", new JsonObject());
        }
        JsonObject card = new JsonObject();
        card.addProperty("nowdate", today());
        card.addProperty("picurl", "api/pickup/card/" + q.param("user_id") + ".png");
        card.addProperty("feedercard_picurl", "api/pickup/card/" + q.param("user_id") + ".png");
        card.addProperty("feeder_schoolname", str(firstSchool(s), "schoolName"));
        return Reply.ok("查询成功", card);
    }

    /** The month's rows as CSV, while the link is fresh (Reply.excelLink). */
    private Reply excel(Req q, Store s) {
        return Reply.excelLink(q, month -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : s.rows(RECEPTIONS)) {
                if (String.valueOf(str(row, "theData")).startsWith(month)) {
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> String.valueOf(str(a, "theData")).compareTo(String.valueOf(str(b, "theData"))));
            List<String[]> lines = new ArrayList<>();
            for (JsonObject row : rows) {
                JsonObject v = view(s, row);
                lines.add(new String[]{day(str(v, "theData")), str(v, "schoolClass"), str(v, "child"), str(v, "sendTime"),
                        str(v, "sendTeacherName"), str(v, "receiveTime"), str(v, "receiveUserName"), str(v, "receiveChildType")});
            }
            return Reply.csv(new String[]{"日期", "班级", "孩子", "入园时间", "签到老师", "离园时间", "接孩子人", "接送方式"}, lines);
        });
    }
}
