/*
 * Stand-in school server for visitor appointments and the gate (seed: seed-visitor.json, which
 * also holds the questionnaire tables of QuestionnaireRoutes, registered from here).
 * Table visitors {sVisitorId, sVisitorName, iVisitorPhone, sVisitIdcard, tPlanArrivalTime,
 * tPlanLeaveTime, sVisitorAddress, sVisitorIntend, iIntervieweePhone, sIntervieweeName, sUserId,
 * sUserName, sUserPhone (who booked it), sVisitorStatus 未入园/已入园/已离园, tEnterTime,
 * tLeaveTime, tCreateTime}: a user's own appointments (api/visitor/list), booking (save, whose
 * reply echoes the sent lower-case fields plus svisitorid, as the QR screen reads them), deleting
 * one not yet entered (api/qweqwe/deletevisit), the whole list filtered by visitor name
 * (api/visitor/accessible/list), the lookup of a scanned code (api/visitor/info) and the
 * guard's entry and exit (accessEnter / accessLeave with sType "1").
 * sType "2"/"3" at the gate is an entrusted pickup: the child's latest row of the pickup area's
 * entrust table (PickupRoutes.ENTRUSTS, by child_id) gets its tEnterTime / tLeaveTime.
 * The Excel links (api/visitmanager/importExcel and importExcelchild, ?m= the DES-encrypted
 * {date, month} the app builds) answer, within 5 minutes of date, the month's visitor or entrust
 * rows as a CSV table.
 * List replies are AppBaseListResult pages {currPage, pageSize, totalCount, totalPage, list};
 * a refused list call answers {code: 500, message, data: ""}.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Router.SCHOOL;
import static stubserver.Store.empty;
import static stubserver.Store.now;
import static stubserver.Store.str;

public class VisitorRoutes implements Router.Routes {

    @Override
    public void register(Router r, Store store) {
        store.load("seed-visitor.json");
        r.on(SCHOOL + "api/visitor/list", (q, s) ->
                Reply.list("查询成功", q.page(newestFirst(s.findAll("visitors", "sUserId", q.param("sUserId"))))));
        r.on(SCHOOL + "api/visitor/accessible/list", this::accessibleList);
        r.on(SCHOOL + "api/visitor/save", this::save);
        r.on(SCHOOL + "api/qweqwe/deletevisit", this::delete);
        r.on(SCHOOL + "api/visitor/info", this::info);
        r.on(SCHOOL + "api/visitor/accessEnter", (q, s) -> access(q, s, true));
        r.on(SCHOOL + "api/visitor/accessLeave", (q, s) -> access(q, s, false));
        r.on(SCHOOL + "api/visitor/queryReceptionInofOutTemp", this::entrustAtGate);
        r.on(SCHOOL + "api/visitor/queryAccessible", this::entrustState);
        r.on(SCHOOL + "api/visitmanager/importExcel", (q, s) -> excel(q, s, false));
        r.on(SCHOOL + "api/visitmanager/importExcelchild", (q, s) -> excel(q, s, true));
        new QuestionnaireRoutes().register(r, store);
    }

    /** An AppBaseListResult refusing the call (the app reads code 200 as success). */
    static Reply listFail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 500);
        o.addProperty("message", message);
        o.addProperty("data", "");
        return Reply.json(o);
    }

    /** Appointments by planned arrival, the latest first. */
    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort((a, b) -> String.valueOf(str(b, "tPlanArrivalTime")).compareTo(String.valueOf(str(a, "tPlanArrivalTime"))));
        return out;
    }

    /** Every appointment with its entry and exit, filtered by a part of the visitor's name. */
    private Reply accessibleList(Req q, Store s) {
        String name = q.param("sVisitorName");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : s.rows("visitors")) {
            if (empty(name) || String.valueOf(str(v, "sVisitorName")).contains(name.trim())) {
                rows.add(v);
            }
        }
        return Reply.list("查询成功", q.page(newestFirst(rows)));
    }

    private Reply save(Req q, Store s) {
        String name = q.param("svisitorname");
        String phone = q.param("ivisitorphone");
        String arrival = q.param("tplanarrivaltime");
        String leave = q.param("tplanleavetime");
        if (empty(name)) {
            return Reply.fail("预约人姓名不能为空");
        }
        if (empty(phone) || !phone.matches("1\\d{10}")) {
            return Reply.fail("手机号格式不正确");
        }
        if (empty(arrival) || empty(leave) || leave.compareTo(arrival) < 0) {
            return Reply.fail("离开时间不能早于到访时间");
        }
        if (s.find("users", "userId", q.param("suserid")) == null) {
            return Reply.fail("没有找到该用户");
        }
        JsonObject v = new JsonObject();
        v.addProperty("sVisitorId", s.newId("v"));
        v.addProperty("sVisitorName", name);
        v.addProperty("iVisitorPhone", phone);
        v.addProperty("sVisitIdcard", q.param("svisitIdcard"));
        v.addProperty("tPlanArrivalTime", arrival);
        v.addProperty("tPlanLeaveTime", leave);
        v.addProperty("sVisitorAddress", q.param("svisitoraddress"));
        v.addProperty("sVisitorIntend", q.param("svisitorintend"));
        v.addProperty("iIntervieweePhone", q.param("iintervieweephone"));
        v.addProperty("sIntervieweeName", q.param("sintervieweename"));
        v.addProperty("sUserId", q.param("suserid"));
        v.addProperty("sUserName", q.param("susername"));
        v.addProperty("sUserPhone", q.param("sUserPhone"));
        v.addProperty("sVisitorStatus", "未入园");
        v.addProperty("tCreateTime", now());
        s.insert("visitors", v);
        JsonObject echo = new JsonObject();
        for (Map.Entry<String, String> e : q.params().entrySet()) {
            echo.addProperty(e.getKey(), e.getValue());
        }
        echo.addProperty("svisitorid", str(v, "sVisitorId"));
        return Reply.ok("预约成功", echo);
    }

    private Reply delete(Req q, Store s) {
        JsonObject v = s.find("visitors", "sVisitorId", q.param("sVisitorId"));
        if (v == null) {
            return Reply.fail("没有找到该预约");
        }
        if (!"未入园".equals(str(v, "sVisitorStatus"))) {
            return Reply.fail("访客已入园，不能删除该预约");
        }
        s.remove("visitors", v);
        return Reply.ok("删除成功", str(v, "sVisitorId"));
    }

    private Reply info(Req q, Store s) {
        JsonObject v = s.find("visitors", "sVisitorId", q.param("svisitorid"));
        return v == null ? listFail("没有找到该预约") : Reply.list("查询成功", v);
    }

    /** The guard lets a visitor (sType "1") or an entrusted pickup ("2"/"3") in or out. */
    private Reply access(Req q, Store s, boolean enter) {
        JsonObject row;
        if ("1".equals(q.param("sType"))) {
            row = s.find("visitors", "sVisitorId", q.param("sVisitorId"));
        } else {
            row = latestEntrust(s, q.param("child_id") != null ? q.param("child_id") : q.param("sVisitorId"));
        }
        if (row == null) {
            return listFail("没有找到该预约");
        }
        boolean in = !empty(str(row, "tEnterTime"));
        boolean out = !empty(str(row, "tLeaveTime"));
        if (enter && in) {
            return listFail("已入园");
        }
        if (!enter && (!in || out)) {
            return listFail(out ? "已离园" : "还未入园");
        }
        row.addProperty(enter ? "tEnterTime" : "tLeaveTime", now());
        if (row.has("sVisitorStatus")) {
            row.addProperty("sVisitorStatus", enter ? "已入园" : "已离园");
        }
        return Reply.list(enter ? "入园成功" : "离园成功", row);
    }

    /** The child's latest entrusted pickup, or null. */
    private static JsonObject latestEntrust(Store s, String childId) {
        List<JsonObject> rows = s.findAll(PickupRoutes.ENTRUSTS, "child_id", childId);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    /** A scanned pickup code: the entrust with the child's name and class, as the gate screen shows it. */
    private Reply entrustAtGate(Req q, Store s) {
        JsonObject e = latestEntrust(s, q.param("child_id"));
        if (e == null) {
            return Reply.fail("没有找到该委托接送");
        }
        JsonObject v = e.deepCopy();
        JsonObject child = s.find("children", "childId", str(e, "child_id"));
        if (child != null) {
            v.addProperty("childName", str(child, "childName"));
            JsonObject cls = s.find("classes", "classId", str(child, "classId"));
            v.addProperty("className", cls == null ? "" : str(cls, "className"));
        }
        return Reply.ok("查询成功", v);
    }

    /** Whether the entrusted pickup has passed the gate: its entry and exit times. */
    private Reply entrustState(Req q, Store s) {
        JsonObject e = latestEntrust(s, q.param("child_id"));
        if (e == null) {
            return Reply.fail("没有找到该委托接送");
        }
        JsonObject v = new JsonObject();
        v.addProperty("child_id", str(e, "child_id"));
        v.addProperty("tEnterTime", str(e, "tEnterTime"));
        v.addProperty("tLeaveTime", str(e, "tLeaveTime"));
        return Reply.ok("查询成功", v);
    }

    /** The month's rows (by entry, else planned arrival) of the link's year, as CSV, while the link is fresh (Reply.excelLink). */
    private Reply excel(Req q, Store s, boolean entrusts) {
        return Reply.excelLink(q, month -> {
            String[] fields = entrusts
                    ? new String[]{"child_id", "receive_user_name", "receive_identity_card", "receive_time", "tEnterTime", "tLeaveTime"}
                    : new String[]{"sVisitorName", "iVisitorPhone", "sVisitIdcard", "sVisitorIntend", "sIntervieweeName", "tPlanArrivalTime", "tEnterTime", "tLeaveTime"};
            String[] heads = entrusts
                    ? new String[]{"孩子编号", "委托人姓名", "身份证", "预计到达", "入园时间", "离园时间"}
                    : new String[]{"访客姓名", "电话", "身份证", "事由", "被访人", "预约时间", "入园时间", "离园时间"};
            List<String[]> lines = new ArrayList<>();
            for (JsonObject row : s.rows(entrusts ? PickupRoutes.ENTRUSTS : "visitors")) {
                String when = !empty(str(row, "tEnterTime")) ? str(row, "tEnterTime")
                        : str(row, entrusts ? "receive_time" : "tPlanArrivalTime");
                if (when == null || !when.startsWith(month)) {
                    continue;
                }
                String[] cells = new String[fields.length];
                for (int i = 0; i < fields.length; i++) {
                    cells[i] = str(row, fields[i]);
                }
                lines.add(cells);
            }
            return Reply.csv(heads, lines);
        });
    }
}
