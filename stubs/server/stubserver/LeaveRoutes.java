/*
 * Stand-in school server for leave requests and notices (seed: seed-leave.json).
 * Table approvals: one leave request {appr_id, appr_post_user_id, child_id, appr_type,
 * appr_start_time, appr_end_time ("yyyy-MM-dd HH:mm"), appr_day, appr_submit_time, appr_content,
 * appr_audit_status 未读/已读}; the list groups them by class (ui/leave/LeaveRecordBean). A new
 * leave marks the child's pickup rows of its days as on leave (PickupRoutes' receptions:
 * aprovalstatus "0" 病假, "1" 事假, "5" 寒暑假, "2" other; today's and later days' rows are
 * made) and tells the class's staff (a notice and a message, type 10016); a teacher opening it
 * marks it read and tells the parents (message type 10019). Refusals come as data with code "0",
 * as LeaveActivity reads them.
 * Table caseDetails: the diagnoses the leave screens offer {tb_approval_caseDetail_id,
 * tb_approval_casetypename 其他病/传染病, tb_approval_caseDetail_name}.
 * Table notices: one sent notice {notice_id, author_user_id, msg_title, msg_context, msg_time,
 * msg_data (its "type"), enclosures [paths]}; table noticeReceipts: one per recipient {msg_id,
 * notice_id, user_id, msg_status "0" unread / "1" read}. A user's received list answers the
 * receipts (msg_id = the receipt's), the author's sent list the notices (msg_id = notice_id);
 * deleting a receipt id drops that receipt, a notice id the notice with its receipts.
 * Attachments are kept at api/notice/file/{notice_id}/{n}{ext} (the app reads them from
 * files.example + that path).
 * Also: the whole school's day (api/queryEveryBodyListss) and the classes with their parents /
 * staff to address (api/initStuData, api/initTeacherDatas).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubserver.Router.SCHOOL;
import static stubserver.Store.empty;
import static stubserver.Store.str;

public class LeaveRoutes implements Router.Routes {

    static final String APPROVALS = "approvals", NOTICES = "notices", RECEIPTS = "noticeReceipts";
    /** The replies LeaveActivity.SuccessDate tells apart from success. */
    static final String BAD_INPUT = "请正确输入请假信息!!!", ENTRUSTED = "孩子已经委托他人接送!!!禁止请假!!!",
            ALREADY = "已经请过假！！！";

    @Override
    public void register(Router r, Store store) {
        store.load("seed-leave.json");
        r.on(SCHOOL + "api/initApprovalData", this::approvals);
        r.on(SCHOOL + "api/addApproval", this::addApproval);
        r.on(SCHOOL + "api/editparentstatus", this::markRead);
        r.on(SCHOOL + "api/getcasedetailtinfo", (q, s) ->
                Reply.ok("查询成功", s.findAll("caseDetails", "tb_approval_casetypename", q.param("tb_approval_casetypename"))));
        r.on(SCHOOL + "api/queryEveryBodyListss", this::schoolDay);
        r.on(SCHOOL + "api/initStuData", (q, s) -> addressees(q, s, false));
        r.on(SCHOOL + "api/initTeacherDatas", (q, s) -> addressees(q, s, true));
        r.on(SCHOOL + "api/alluserupload/uploadsnofile", this::send);
        r.on(SCHOOL + "api/alluserupload/uploads", this::send);
        r.on(SCHOOL + "api/queryMessageByuser_id", this::received);
        r.on(SCHOOL + "api/queryMessageByauthor_user_id", this::sent);
        r.on(SCHOOL + "api/deletemessageinfo", this::delete);
        r.on(SCHOOL + "api/queryMessageByuser_enclosurelist", this::enclosures);
    }

    /** The class of a user: the child's for a parent, the staff member's own otherwise; null if none. */
    private static String classOf(Store s, JsonObject user) {
        if (user == null) {
            return null;
        }
        JsonObject child = s.find("children", "childId", str(user, "childId"));
        if (child != null) {
            return str(child, "classId");
        }
        return str(s.find("staff", "staffId", str(user, "staffId")), "classId");
    }

    /** The classes a user may see: all for a leader, else the user's own. */
    private static List<JsonObject> classesOf(Store s, JsonObject user) {
        if (user != null && "领导".equals(str(user, "role"))) {
            return s.rows("classes");
        }
        List<JsonObject> out = new ArrayList<>();
        JsonObject cls = s.find("classes", "classId", classOf(s, user));
        if (cls != null) {
            out.add(cls);
        }
        return out;
    }

    // ---- leave requests ----

    /** A request as the app reads it: the stored fields with the child's name, the range and the sender's name. */
    private static JsonObject approvalView(Store s, JsonObject a) {
        JsonObject v = a.deepCopy();
        v.remove("child_id");
        v.addProperty("child_name", str(s.find("children", "childId", str(a, "child_id")), "childName"));
        v.addProperty("username", str(s.find("users", "userId", str(a, "appr_post_user_id")), "username"));
        v.addProperty("betweentime", str(a, "appr_start_time") + " 至 " + str(a, "appr_end_time"));
        return v;
    }

    /** Requests grouped by class ({class_id, class_name, StuList}), the latest submitted first; classes without any are left out. */
    private static JsonArray grouped(Store s, List<JsonObject> approvals) {
        approvals.sort((a, b) -> String.valueOf(str(b, "appr_submit_time")).compareTo(String.valueOf(str(a, "appr_submit_time"))));
        JsonArray out = new JsonArray();
        for (JsonObject cls : s.rows("classes")) {
            JsonArray list = new JsonArray();
            for (JsonObject a : approvals) {
                JsonObject child = s.find("children", "childId", str(a, "child_id"));
                if (str(cls, "classId").equals(str(child, "classId"))) {
                    list.add(approvalView(s, a));
                }
            }
            if (list.size() > 0) {
                JsonObject g = new JsonObject();
                g.addProperty("class_id", str(cls, "classId"));
                g.addProperty("class_name", str(cls, "className"));
                g.add("StuList", list);
                out.add(g);
            }
        }
        return out;
    }

    /**
     * The requests a user sees (sType = role): a parent the child's, class staff their class's, a
     * leader all. A msg_id (the leave notice the list was opened from) marks that notice read.
     */
    private Reply approvals(Req q, Store s) {
        JsonObject user = s.find("users", "userId", q.param("user_id"));
        JsonObject receipt = s.find(RECEIPTS, "msg_id", q.param("msg_id"));
        if (receipt != null) {
            receipt.addProperty("msg_status", "1");
        }
        String role = q.param("sType");
        List<JsonObject> mine = new ArrayList<>();
        if ("家长".equals(role)) {
            String childId = !empty(q.param("child_id")) ? q.param("child_id") : str(user, "childId");
            mine.addAll(s.findAll(APPROVALS, "child_id", childId));
        } else if (user != null && ("领导".equals(role) || CoreRoutes.TEACHER_POSTS.contains(role))) {
            Set<String> classes = new LinkedHashSet<>();
            for (JsonObject cls : classesOf(s, user)) {
                classes.add(str(cls, "classId"));
            }
            for (JsonObject a : s.rows(APPROVALS)) {
                if (classes.contains(str(s.find("children", "childId", str(a, "child_id")), "classId"))) {
                    mine.add(a);
                }
            }
        }
        return Reply.ok(mine.isEmpty() ? "没有请假记录" : "查询成功", grouped(s, mine));
    }

    private static java.util.Date time(String text) {
        if (empty(text)) {
            return null;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        f.setLenient(false);
        try {
            return f.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** The leave's days, from its start's day to its end's, as "yyyy-MM-dd". */
    private static List<String> days(java.util.Date start, java.util.Date end) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        List<String> out = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTime(start);
        String last = f.format(end);
        for (String d = f.format(c.getTime()); d.compareTo(last) <= 0; d = f.format(c.getTime())) {
            out.add(d);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }

    /** aprovalstatus of a leave type on the pickup rows. */
    private static String leaveCode(String type) {
        return type.startsWith("病假") ? "0" : type.startsWith("事假") ? "1" : type.startsWith("寒暑假") ? "5" : "2";
    }

    /**
     * A parent's leave request for the child. Refused (as data, code "0") when a field is missing
     * or the times are no valid range, when the child is entrusted to someone on one of its days,
     * or when it overlaps a leave of the child already asked for.
     */
    private Reply addApproval(Req q, Store s) {
        JsonObject user = s.find("users", "userId", q.param("appr_post_user_id"));
        String childId = !empty(q.param("child_id")) ? q.param("child_id") : str(user, "childId");
        JsonObject child = s.find("children", "childId", childId);
        java.util.Date start = time(q.param("appr_start_time"));
        java.util.Date end = time(q.param("appr_end_time"));
        int day = q.intParam("appr_day", -1);
        if (user == null || child == null || !childId.equals(str(user, "childId")) || empty(q.param("appr_type"))
                || start == null || end == null || end.before(start) || day < 0) {
            return Reply.ok("请假信息有误", BAD_INPUT);
        }
        String from = q.param("appr_start_time").trim();
        String to = q.param("appr_end_time").trim();
        List<String> days = days(start, end);
        for (JsonObject row : s.findAll(PickupRoutes.RECEPTIONS, "childId", childId)) {
            String rowDay = String.valueOf(str(row, "theData"));
            if (days.contains(rowDay.substring(0, Math.min(10, rowDay.length())))
                    && ("委托".equals(str(row, "receiveChildType")) || "委托".equals(str(row, "sendChildType")))) {
                return Reply.ok("孩子已委托他人接送", ENTRUSTED);
            }
        }
        for (JsonObject a : s.findAll(APPROVALS, "child_id", childId)) {
            if (from.compareTo(str(a, "appr_end_time")) <= 0 && str(a, "appr_start_time").compareTo(to) <= 0) {
                return Reply.ok("已有请假", ALREADY);
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("appr_id", s.newId("a"));
        a.addProperty("appr_post_user_id", str(user, "userId"));
        a.addProperty("child_id", childId);
        a.addProperty("appr_type", q.param("appr_type"));
        a.addProperty("appr_start_time", from);
        a.addProperty("appr_end_time", to);
        a.addProperty("appr_day", String.valueOf(day));
        a.addProperty("appr_submit_time", empty(q.param("appr_submit_time")) ? Store.now() : q.param("appr_submit_time"));
        a.addProperty("appr_content", q.param("appr_content") == null ? "" : q.param("appr_content"));
        a.addProperty("appr_audit_status", "未读");
        s.insert(APPROVALS, a);
        markDays(s, childId, days, q.param("appr_type"));
        tellStaff(s, user, child, a);
        return Reply.ok("请假成功", "请假成功");
    }

    /** The child's pickup rows of the leave's days say it is on leave; rows from today on are made. */
    private static void markDays(Store s, String childId, List<String> days, String type) {
        String today = Store.today();
        for (String d : days) {
            JsonObject row = PickupRoutes.row(s, childId, d);
            if (row == null && d.compareTo(today) > 0) {
                row = PickupRoutes.newRow(s, childId, d);
            }
            if (row != null) {
                row.addProperty("aprovalstatus", leaveCode(type));
                row.addProperty("dateStastus", "0");
                row.addProperty("appr_audit_status", type);
            }
        }
    }

    /** The staff of the child's class hear of the leave: a notice (type 10016) and a message. */
    private static void tellStaff(Store s, JsonObject parent, JsonObject child, JsonObject a) {
        JsonObject data = new JsonObject();
        data.addProperty("type", "10016");
        data.addProperty("appr_id", str(a, "appr_id"));
        String text = str(child, "childName") + "请" + str(a, "appr_type") + "：" + str(a, "appr_start_time")
                + " 至 " + str(a, "appr_end_time");
        List<String> staff = CoreRoutes.classStaff(s, str(child, "classId"));
        for (String id : staff) {
            CoreRoutes.addMessage(s, id, "请假通知", text, data);
        }
        if (!staff.isEmpty()) {
            addNotice(s, str(parent, "userId"), "请假通知", text, data, staff, new ArrayList<>());
        }
    }

    /** A teacher opened the request: it is read, and the parents hear so (message type 10019). */
    private Reply markRead(Req q, Store s) {
        JsonObject a = s.find(APPROVALS, "appr_id", q.param("appr_id"));
        if (a == null) {
            return Reply.school("1", "没有找到该请假", new JsonArray());
        }
        if (!"已读".equals(str(a, "appr_audit_status"))) {
            a.addProperty("appr_audit_status", "已读");
            JsonObject data = new JsonObject();
            data.addProperty("type", "10019");
            data.addProperty("appr_id", str(a, "appr_id"));
            JsonObject child = s.find("children", "childId", str(a, "child_id"));
            for (JsonObject parent : s.findAll("users", "childId", str(a, "child_id"))) {
                CoreRoutes.addMessage(s, str(parent, "userId"), "请假已查看",
                        "老师已查看" + str(child, "childName") + "的请假（" + str(a, "appr_type") + "）", data);
            }
        }
        List<JsonObject> one = new ArrayList<>();
        one.add(a);
        return Reply.ok("操作成功", grouped(s, one));
    }

    // ---- attendance of the whole school ----

    /**
     * The whole school's day (the_date; today when absent, as with page=1): arrived, not arrived,
     * on leave, the number of children and the attendance of those not on leave.
     */
    private Reply schoolDay(Req q, Store s) {
        String day = empty(q.param("the_date")) ? Store.today() : q.param("the_date").trim();
        List<JsonObject> children = s.rows("children");
        int arrived = 0;
        int leave = 0;
        for (JsonObject child : children) {
            JsonObject row = PickupRoutes.row(s, str(child, "childId"), day);
            if (row != null && PickupRoutes.onLeave(row)) {
                leave++;
            } else if (row != null && "是".equals(str(row, "isSend"))) {
                arrived++;
            }
        }
        int expected = children.size() - leave;
        JsonObject o = new JsonObject();
        o.addProperty("dates", day);
        o.addProperty("actual", String.valueOf(arrived));
        o.addProperty("nonArrival", String.valueOf(expected - arrived));
        o.addProperty("Absence", String.valueOf(leave));
        o.addProperty("projectCount", String.valueOf(children.size()));
        o.addProperty("attendance", expected == 0 ? "0%" : Math.round(100f * arrived / expected) + "%");
        return Reply.ok("查询成功", o);
    }

    // ---- whom a notice can go to ----

    /**
     * The classes the user (user_id) may address, each with its parents (StuList: one entry per
     * child and registered parent, user_id the parent's) or its staff with an account
     * (TeacherList).
     */
    private Reply addressees(Req q, Store s, boolean staff) {
        JsonObject user = s.find("users", "userId", q.param("user_id"));
        JsonArray out = new JsonArray();
        for (JsonObject cls : classesOf(s, user)) {
            String classId = str(cls, "classId");
            JsonObject g = new JsonObject();
            g.addProperty("class_id", classId);
            g.addProperty("class_name", str(cls, "className"));
            g.addProperty("class_code", str(cls, "classCode"));
            JsonArray teachers = new JsonArray();
            int n = 0;
            for (JsonObject st : s.findAll("staff", "classId", classId)) {
                JsonObject account = s.find("users", "userId", str(st, "userId"));
                if (account == null) {
                    continue;
                }
                if (++n <= 4) {
                    g.addProperty("teacher_id" + n, str(account, "userId"));
                }
                JsonObject t = new JsonObject();
                t.addProperty("user_id", str(account, "userId"));
                t.addProperty("staff_id", str(st, "staffId"));
                t.addProperty("class_id", classId);
                t.addProperty("username", str(account, "username"));
                t.addProperty("photo", empty(str(account, "photo")) ? null : "api/user/photo/" + str(account, "photo"));
                t.addProperty("card_type", str(account, "userType"));
                teachers.add(t);
            }
            if (staff) {
                g.add("TeacherList", teachers);
            } else {
                JsonArray pupils = new JsonArray();
                for (JsonObject child : s.findAll("children", "classId", classId)) {
                    for (JsonObject parent : s.findAll("users", "childId", str(child, "childId"))) {
                        JsonObject p = new JsonObject();
                        p.addProperty("child_id", str(child, "childId"));
                        p.addProperty("child_name", str(child, "childName"));
                        p.addProperty("child_photo", empty(str(child, "childPhoto")) ? null : "api/child/photo/" + str(child, "childPhoto"));
                        p.addProperty("user_id", str(parent, "userId"));
                        p.addProperty("class_id", classId);
                        pupils.add(p);
                    }
                }
                g.add("StuList", pupils);
            }
            out.add(g);
        }
        return Reply.ok(out.size() == 0 ? "没有可选的班级" : "查询成功", out);
    }

    // ---- notices ----

    /** Stores a notice and one unread receipt per recipient. */
    private static JsonObject addNotice(Store s, String authorId, String title, String text, JsonObject msgData,
                                        List<String> recipients, List<String> enclosures) {
        JsonObject n = new JsonObject();
        n.addProperty("notice_id", s.newId("n"));
        n.addProperty("author_user_id", authorId);
        n.addProperty("msg_title", title);
        n.addProperty("msg_context", text);
        n.addProperty("msg_time", Store.now());
        n.addProperty("msg_data", msgData.toString());
        JsonArray files = new JsonArray();
        for (String e : enclosures) {
            files.add(e);
        }
        n.add("enclosures", files);
        s.insert(NOTICES, n);
        for (String userId : recipients) {
            JsonObject r = new JsonObject();
            r.addProperty("msg_id", s.newId("r"));
            r.addProperty("notice_id", str(n, "notice_id"));
            r.addProperty("user_id", userId);
            r.addProperty("msg_status", "0");
            s.insert(RECEIPTS, r);
        }
        return n;
    }

    /**
     * A notice from author_user_id to the users of allId ("id/id/…/"), with the uploaded "file"
     * parts as its attachments; the recipients open it as a notice to read (type 10017).
     */
    private Reply send(Req q, Store s) {
        if (s.find("users", "userId", q.param("author_user_id")) == null) {
            return Reply.fail("没有找到发送人");
        }
        if (empty(q.param("msg_title")) || empty(q.param("msg_context"))) {
            return Reply.fail("标题和内容不能为空");
        }
        Set<String> ids = new LinkedHashSet<>();
        for (String id : String.valueOf(q.param("allId")).split("/")) {
            if (s.find("users", "userId", id.trim()) != null) {
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) {
            return Reply.fail("发送对象不能为空");
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", "10017");
        JsonObject n = addNotice(s, q.param("author_user_id"), q.param("msg_title"), q.param("msg_context"), data,
                new ArrayList<>(ids), new ArrayList<>());
        int i = 0;
        for (Req.Part p : q.files("file")) {
            String path = "api/notice/file/" + str(n, "notice_id") + "/" + (++i) + (p.ext().isEmpty() ? ".jpg" : p.ext());
            s.putFile(SCHOOL + path, p.bytes, p.type == null ? "image/jpeg" : p.type);
            n.getAsJsonArray("enclosures").add(path);
        }
        return Reply.ok("发送成功", str(n, "notice_id"));
    }

    /** "1" 园长, "2" 老师, "3" 家长 (LeadNoticeReceiptEntity.user_type). */
    private static String userType(JsonObject user) {
        String role = str(user, "role");
        return "领导".equals(role) ? "1" : "家长".equals(role) ? "3" : "2";
    }

    private static JsonArray enclosureList(JsonObject notice) {
        JsonArray out = new JsonArray();
        for (JsonElement e : notice.getAsJsonArray("enclosures")) {
            JsonObject o = new JsonObject();
            o.addProperty("msg_enclosure", e.getAsString());
            out.add(o);
        }
        return out;
    }

    /** A notice as the app reads it (LeadNoticeReceiptEntity). */
    private static JsonObject noticeView(Store s, JsonObject n) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"author_user_id", "msg_title", "msg_context", "msg_time", "msg_data"}) {
            v.addProperty(k, str(n, k));
        }
        v.addProperty("author_username", str(s.find("users", "userId", str(n, "author_user_id")), "username"));
        v.add("enclosurelist", enclosureList(n));
        return v;
    }

    /** The user's received notices, the latest first, a page of limit rows; each unread one counts 1. */
    private Reply received(Req q, Store s) {
        JsonObject user = s.find("users", "userId", q.param("user_id"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : s.findAll(RECEIPTS, "user_id", q.param("user_id"))) {
            JsonObject n = s.find(NOTICES, "notice_id", str(r, "notice_id"));
            if (n == null) {
                continue;
            }
            JsonObject v = noticeView(s, n);
            v.addProperty("msg_id", str(r, "msg_id"));
            v.addProperty("information_type", "1");
            v.addProperty("msg_status", str(r, "msg_status"));
            v.addProperty("messagecount", "1".equals(str(r, "msg_status")) ? "0" : "1");
            v.addProperty("user_id", str(r, "user_id"));
            v.addProperty("user_type", userType(user));
            v.addProperty("username", str(user, "username"));
            v.addProperty("usernameyidu", "1".equals(str(r, "msg_status")) ? "已读" : "未读");
            rows.add(v);
        }
        rows.sort((a, b) -> String.valueOf(str(b, "msg_time")).compareTo(String.valueOf(str(a, "msg_time"))));
        return Reply.list("查询成功", q.page(rows));
    }

    /** The notices the user sent, the latest first, with their recipients and how many have read them. */
    private Reply sent(Req q, Store s) {
        JsonObject user = s.find("users", "userId", q.param("user_id"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : s.findAll(NOTICES, "author_user_id", q.param("user_id"))) {
            List<String> names = new ArrayList<>();
            int read = 0;
            List<JsonObject> receipts = s.findAll(RECEIPTS, "notice_id", str(n, "notice_id"));
            for (JsonObject r : receipts) {
                names.add(str(s.find("users", "userId", str(r, "user_id")), "username"));
                read += "1".equals(str(r, "msg_status")) ? 1 : 0;
            }
            JsonObject v = noticeView(s, n);
            v.addProperty("msg_id", str(n, "notice_id"));
            v.addProperty("information_type", "2");
            v.addProperty("msg_status", "1");
            v.addProperty("messagecount", String.valueOf(receipts.size()));
            v.addProperty("user_id", str(user, "userId"));
            v.addProperty("user_type", userType(user));
            v.addProperty("username", String.join("、", names));
            v.addProperty("usernameyidu", "已读 " + read + "/" + receipts.size());
            rows.add(v);
        }
        rows.sort((a, b) -> String.valueOf(str(b, "msg_time")).compareTo(String.valueOf(str(a, "msg_time"))));
        return Reply.list("查询成功", q.page(rows));
    }

    /** A receipt id drops that receipt; a notice id drops the notice and its receipts. */
    private Reply delete(Req q, Store s) {
        JsonObject r = s.find(RECEIPTS, "msg_id", q.param("msg_id"));
        if (r != null) {
            s.remove(RECEIPTS, r);
            return Reply.ok("删除成功", "删除成功");
        }
        JsonObject n = s.find(NOTICES, "notice_id", q.param("msg_id"));
        if (n == null) {
            return Reply.fail("没有找到该通知");
        }
        for (JsonObject each : s.findAll(RECEIPTS, "notice_id", str(n, "notice_id"))) {
            s.remove(RECEIPTS, each);
        }
        s.remove(NOTICES, n);
        return Reply.ok("删除成功", "删除成功");
    }

    /** The attachments of a notice (by receipt or notice id); a receipt opened this way is read. */
    private Reply enclosures(Req q, Store s) {
        JsonObject r = s.find(RECEIPTS, "msg_id", q.param("msg_id"));
        JsonObject n = s.find(NOTICES, "notice_id", r != null ? str(r, "notice_id") : q.param("msg_id"));
        if (n == null) {
            return Reply.school("1", "没有找到该通知", new JsonArray());
        }
        if (r != null) {
            r.addProperty("msg_status", "1");
        }
        return Reply.ok("查询成功", enclosureList(n));
    }
}
