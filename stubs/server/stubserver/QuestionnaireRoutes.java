/*
 * Stand-in school server for questionnaires (registered and seeded by VisitorRoutes, from
 * seed-visitor.json). Tables: surveys (templates {sSurveyID, sTitle, sContext, sNote}),
 * surveyQuestions ({sQuesionID, sSurveyID, iOrder, sText, sType 单选/多选/问答题, surveylist
 * [{sChoeseID, sChoeseText, iScore?}]}; iScore, 0-100, marks the choices the satisfaction rate
 * counts), surveyTasks (a template sent to users: {sSurveytaskID, sSurveyID, sTitle, sStatus
 * 准备调查/正在进行/历史调查, dStart, dStop, sNote, sContext, sTargetType, targets [userId],
 * sCreateUserId, tCreateTime}) and surveyResults (one answer sheet per user and task:
 * {sResultID, sSurveytaskID, sUserID, sUserName, sUserPhone, sNote "0" parent / "1" staff,
 * user_type, sSuggestion, tCreateTime, answers [{sQuesionID, sChoeseID | sText}]}).
 * A user's tabs: tasks in progress not yet answered, in progress answered, ended; the leader's
 * task list by status and title, create / edit, publish (each target gets a type-10015 message),
 * end and delete; an answer sheet arrives as the text the app writes with transMapToString
 * ("k:v,k:v", the answers as Java's Map.toString), with sUserID and sUserPhone ending in "s";
 * per-choice counts and per-question satisfaction rates (the mean iScore of its answers).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Router.SCHOOL;
import static stubserver.Store.empty;
import static stubserver.Store.str;

public class QuestionnaireRoutes implements Router.Routes {

    static final String READY = "准备调查", RUNNING = "正在进行", ENDED = "历史调查";
    /** The top-level keys of an answer sheet, as QuestionnaireParticularsActivity puts them. */
    private static final List<String> SHEET_KEYS = Arrays.asList("sSurveyID", "sSurveytaskID", "sUserID", "sUserName",
            "sUserPhone", "sResultID", "sNote", "sSuggestion", "result", "user_type");
    private static final Pattern QUESTION = Pattern.compile("(?:^\\{|, )([^=,{}\\[\\]\\s]+)=\\[");
    private static final Pattern CHOICE = Pattern.compile("checkvaluesids=([^}]*)}");
    private static final Pattern INPUT = Pattern.compile("inputvalss=(.*)}");

    @Override
    public void register(Router r, Store store) {
        r.on(SCHOOL + "api/initSurveynoreadData", (q, s) -> userTasks(q, s, 1));
        r.on(SCHOOL + "api/initselectnoreadSurveyingData", (q, s) -> userTasks(q, s, 2));
        r.on(SCHOOL + "api/initselectnoreadSurveyhistoryData", (q, s) -> userTasks(q, s, 3));
        r.on(SCHOOL + "api/queryFirstSeeSurvey", this::sheet);
        r.on(SCHOOL + "api/savesurveycustermer/{params}", this::saveSheet);
        r.on(SCHOOL + "api/initDatasurveytask", this::tasks);
        r.on(SCHOOL + "api/updatesurveytask", this::setStatus);
        r.on(SCHOOL + "api/delquerysurveys", this::deleteTask);
        r.on(SCHOOL + "api/querysurveydatabyid", this::task);
        r.on(SCHOOL + "api/addeidtSurveys", this::saveTask);
        r.on(SCHOOL + "api/queryObjectbysSurveyID", (q, s) -> Reply.ok("查询成功", q.page(s.rows("surveys"))));
        r.on(SCHOOL + "api/querySurveydetailbyid", this::sheets);
        r.on(SCHOOL + "api/selsurveychoeseandcount", this::choiceCounts);
        r.on(SCHOOL + "api/selSurveySumCount", this::satisfaction);
    }

    private static List<String> targets(JsonObject task) {
        List<String> out = new ArrayList<>();
        if (task.has("targets")) {
            for (JsonElement e : task.getAsJsonArray("targets")) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    /** A task as the lists show it: every field but the target list. */
    private static JsonObject taskView(JsonObject task) {
        JsonObject v = task.deepCopy();
        v.remove("targets");
        return v;
    }

    private static JsonObject sheetOf(Store s, String taskId, String userId) {
        for (JsonObject r : s.findAll("surveyResults", "sSurveytaskID", taskId)) {
            if (userId != null && userId.equals(str(r, "sUserID"))) {
                return r;
            }
        }
        return null;
    }

    private static List<JsonObject> questions(Store s, String surveyId) {
        List<JsonObject> out = new ArrayList<>(s.findAll("surveyQuestions", "sSurveyID", surveyId));
        out.sort((a, b) -> a.get("iOrder").getAsInt() - b.get("iOrder").getAsInt());
        return out;
    }

    private static List<JsonObject> choices(JsonObject question) {
        List<JsonObject> out = new ArrayList<>();
        if (question.has("surveylist")) {
            for (JsonElement e : question.getAsJsonArray("surveylist")) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static List<JsonObject> answers(JsonObject sheet, String questionId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : sheet.getAsJsonArray("answers")) {
            if (questionId.equals(str(e.getAsJsonObject(), "sQuesionID"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The tasks sent to a user: 1 in progress and unanswered, 2 in progress and answered, 3 ended. */
    private Reply userTasks(Req q, Store s, int tab) {
        String user = q.param("sUserID");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : s.rows("surveyTasks")) {
            if (!targets(t).contains(user)) {
                continue;
            }
            String status = str(t, "sStatus");
            JsonObject sheet = sheetOf(s, str(t, "sSurveytaskID"), user);
            boolean keep = tab == 1 ? RUNNING.equals(status) && sheet == null
                    : tab == 2 ? RUNNING.equals(status) && sheet != null
                    : ENDED.equals(status);
            if (keep) {
                JsonObject v = taskView(t);
                v.addProperty("sUserID", user);
                if (sheet != null) {
                    v.addProperty("sResultID", str(sheet, "sResultID"));
                }
                rows.add(v);
            }
        }
        rows.sort((a, b) -> str(b, "dStart").compareTo(str(a, "dStart")));
        return Reply.list("查询成功", q.page(rows));
    }

    /** A task's questions, with the answers of one sheet (by sResultID, else by sUserID) marked. */
    private Reply sheet(Req q, Store s) {
        JsonObject task = s.find("surveyTasks", "sSurveytaskID", q.param("sSurveytaskID"));
        if (task == null) {
            return Reply.fail("没有找到该问卷");
        }
        JsonObject sheet = q.param("sResultID") != null
                ? s.find("surveyResults", "sResultID", q.param("sResultID"))
                : sheetOf(s, str(task, "sSurveytaskID"), q.param("sUserID"));
        JsonObject title = new JsonObject();
        title.addProperty("sTitle", str(task, "sTitle"));
        title.addProperty("sContext", str(task, "sContext"));
        JsonArray list = new JsonArray();
        for (JsonObject question : questions(s, str(task, "sSurveyID"))) {
            JsonObject v = new JsonObject();
            v.addProperty("sQuesionID", str(question, "sQuesionID"));
            v.addProperty("sText", str(question, "sText"));
            v.addProperty("sType", str(question, "sType"));
            List<JsonObject> given = sheet == null ? new ArrayList<>() : answers(sheet, str(question, "sQuesionID"));
            if (question.has("surveylist")) {
                JsonArray cs = new JsonArray();
                for (JsonObject c : choices(question)) {
                    JsonObject cv = new JsonObject();
                    cv.addProperty("sChoeseID", str(c, "sChoeseID"));
                    cv.addProperty("sChoeseText", str(c, "sChoeseText"));
                    boolean chosen = false;
                    for (JsonObject a : given) {
                        chosen |= str(c, "sChoeseID").equals(str(a, "sChoeseID"));
                    }
                    cv.addProperty("result", String.valueOf(chosen));
                    cs.add(cv);
                }
                v.add("surveylist", cs);
            } else if (!given.isEmpty()) {
                v.addProperty("result", str(given.get(0), "sText"));
            }
            list.add(v);
        }
        JsonObject data = new JsonObject();
        data.add("surveytitle", title);
        data.add("surveyquestiondata", list);
        if (sheet != null) {
            JsonObject info = new JsonObject();
            for (String k : new String[]{"sUserName", "sUserPhone", "sSuggestion"}) {
                info.addProperty(k, str(sheet, k));
            }
            data.add("resultinfo", info);
        }
        return Reply.ok("查询成功", data);
    }

    /** The sheet text split at its top-level keys (a value runs to the next ",key:"). */
    static Map<String, String> sheetFields(String text) {
        List<int[]> starts = new ArrayList<>();
        for (String k : SHEET_KEYS) {
            for (int i = text.indexOf(k + ":"); i >= 0; i = text.indexOf(k + ":", i + 1)) {
                if (i == 0 || text.charAt(i - 1) == ',') {
                    starts.add(new int[]{i, k.length()});
                }
            }
        }
        starts.sort((a, b) -> a[0] - b[0]);
        Map<String, String> out = new LinkedHashMap<>();
        for (int n = 0; n < starts.size(); n++) {
            int[] st = starts.get(n);
            int end = n + 1 < starts.size() ? starts.get(n + 1)[0] - 1 : text.length();
            out.put(text.substring(st[0], st[0] + st[1]), text.substring(st[0] + st[1] + 1, end));
        }
        return out;
    }

    /** The answers of "{q1=[{checkvaluesids=c1}], q4=[{inputvalss=text}]}". */
    static JsonArray sheetAnswers(String result) {
        JsonArray out = new JsonArray();
        if (result == null) {
            return out;
        }
        Matcher m = QUESTION.matcher(result);
        List<Integer> at = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        while (m.find()) {
            at.add(m.end());
            ids.add(m.group(1));
        }
        for (int n = 0; n < ids.size(); n++) {
            int end = n + 1 < at.size() ? at.get(n + 1) : result.length();
            String part = result.substring(at.get(n), end);
            Matcher c = CHOICE.matcher(part);
            while (c.find()) {
                JsonObject a = new JsonObject();
                a.addProperty("sQuesionID", ids.get(n));
                a.addProperty("sChoeseID", c.group(1));
                out.add(a);
            }
            int close = part.lastIndexOf("}]");
            Matcher i = INPUT.matcher(close < 0 ? part : part.substring(0, close + 1));
            if (i.find()) {
                JsonObject a = new JsonObject();
                a.addProperty("sQuesionID", ids.get(n));
                a.addProperty("sText", i.group(1));
                out.add(a);
            }
        }
        return out;
    }

    private static String dropS(String v) {
        return v != null && v.endsWith("s") ? v.substring(0, v.length() - 1) : v;
    }

    private Reply saveSheet(Req q, Store s) {
        Map<String, String> f = sheetFields(q.var("params"));
        JsonObject task = s.find("surveyTasks", "sSurveytaskID", f.get("sSurveytaskID"));
        String user = dropS(f.get("sUserID"));
        if (task == null) {
            return Reply.fail("没有找到该问卷");
        }
        if (!RUNNING.equals(str(task, "sStatus"))) {
            return Reply.school("1", "该问卷不在调查中", "该问卷不在调查中");
        }
        if (!targets(task).contains(user)) {
            return Reply.school("1", "您不在该问卷的调查范围内", "您不在该问卷的调查范围内");
        }
        if (sheetOf(s, str(task, "sSurveytaskID"), user) != null) {
            return Reply.school("1", "您已提交过该问卷", "您已提交过该问卷");
        }
        JsonObject sheet = new JsonObject();
        sheet.addProperty("sResultID", s.newId("r"));
        sheet.addProperty("sSurveytaskID", str(task, "sSurveytaskID"));
        sheet.addProperty("sUserID", user);
        sheet.addProperty("sUserName", f.get("sUserName"));
        sheet.addProperty("sUserPhone", dropS(f.get("sUserPhone")));
        String note = f.get("sNote");
        sheet.addProperty("sNote", !empty(note) ? note : "家长".equals(f.get("user_type")) ? "0" : "1");
        sheet.addProperty("user_type", f.get("user_type"));
        sheet.addProperty("sSuggestion", f.get("sSuggestion"));
        sheet.addProperty("tCreateTime", Store.now());
        sheet.add("answers", sheetAnswers(f.get("result")));
        s.insert("surveyResults", sheet);
        return Reply.ok("提交成功", str(sheet, "sResultID"));
    }

    /** The leader's tasks of one status, optionally those whose title holds sTitle, newest first. */
    private Reply tasks(Req q, Store s) {
        String title = q.param("sTitle");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : s.findAll("surveyTasks", "sStatus", q.param("sStatus"))) {
            if (empty(title) || str(t, "sTitle").contains(title.trim())) {
                rows.add(taskView(t));
            }
        }
        rows.sort((a, b) -> str(b, "tCreateTime").compareTo(str(a, "tCreateTime")));
        return Reply.list("查询成功", q.page(rows));
    }

    /** Publishing (准备调查 → 正在进行) tells each target; ending goes 正在进行 → 历史调查. */
    private Reply setStatus(Req q, Store s) {
        JsonObject task = s.find("surveyTasks", "sSurveytaskID", q.param("sSurveytaskID"));
        String to = q.param("sStatus");
        if (task == null) {
            return Reply.fail("没有找到该问卷");
        }
        String from = str(task, "sStatus");
        if (!(READY.equals(from) && RUNNING.equals(to)) && !(RUNNING.equals(from) && ENDED.equals(to))) {
            return Reply.school("1", "不能从" + from + "改为" + to, from);
        }
        task.addProperty("sStatus", to);
        if (RUNNING.equals(to)) {
            JsonObject msgData = new JsonObject();
            msgData.addProperty("type", "10015");
            for (String user : targets(task)) {
                CoreRoutes.addMessage(s, user, "问卷调查", "您有新的问卷：" + str(task, "sTitle"), msgData);
            }
        }
        return Reply.ok("操作成功", str(task, "sSurveytaskID"));
    }

    private Reply deleteTask(Req q, Store s) {
        JsonObject task = s.find("surveyTasks", "sSurveytaskID", q.param("sSurveytaskID"));
        if (task == null) {
            return Reply.fail("没有找到该问卷");
        }
        if (RUNNING.equals(str(task, "sStatus"))) {
            return Reply.school("1", "正在进行的问卷不能删除", str(task, "sSurveytaskID"));
        }
        s.remove("surveyTasks", task);
        for (JsonObject r : s.findAll("surveyResults", "sSurveytaskID", str(task, "sSurveytaskID"))) {
            s.remove("surveyResults", r);
        }
        return Reply.ok("删除成功", str(task, "sSurveytaskID"));
    }

    /** One task for the edit form, with its template's title as mtitle; none without an id. */
    private Reply task(Req q, Store s) {
        JsonObject task = s.find("surveyTasks", "sSurveytaskID", q.param("sSurveytaskID"));
        if (task == null) {
            return Reply.ok("没有该问卷", null);
        }
        JsonObject v = taskView(task);
        JsonObject survey = s.find("surveys", "sSurveyID", str(task, "sSurveyID"));
        v.addProperty("mtitle", survey == null ? "" : str(survey, "sTitle"));
        return Reply.ok("查询成功", v);
    }

    /** Edits the task named by sSurveytaskID, else adds one for the users of allId ("id/id/"). */
    private Reply saveTask(Req q, Store s) {
        JsonObject survey = s.find("surveys", "sSurveyID", q.param("sSurveyID"));
        String start = q.param("dStart");
        String stop = q.param("dStop");
        if (survey == null) {
            return Reply.school("1", "请选择模板", "请选择模板");
        }
        if (empty(q.param("sTitle"))) {
            return Reply.school("1", "标题不能为空", "标题不能为空");
        }
        if (empty(start) || empty(stop) || stop.compareTo(start) <= 0) {
            return Reply.school("1", "请正确选择调查时间", "请正确选择调查时间");
        }
        JsonObject task = s.find("surveyTasks", "sSurveytaskID", q.param("sSurveytaskID"));
        boolean add = task == null;
        if (add) {
            JsonArray targets = new JsonArray();
            for (String id : String.valueOf(q.param("allId")).split("/")) {
                if (!id.trim().isEmpty() && s.find("users", "userId", id.trim()) != null) {
                    targets.add(id.trim());
                }
            }
            if (targets.size() == 0) {
                return Reply.school("1", "发布范围不能为空", "发布范围不能为空");
            }
            task = new JsonObject();
            task.addProperty("sSurveytaskID", s.newId("tk"));
            task.addProperty("sTargetType", q.param("sTargetType"));
            task.add("targets", targets);
            task.addProperty("tCreateTime", Store.now());
        }
        for (String k : new String[]{"sSurveyID", "sTitle", "sStatus", "dStart", "dStop", "sNote", "sContext"}) {
            task.addProperty(k, q.param(k) == null ? "" : q.param(k));
        }
        if (empty(str(task, "sStatus"))) {
            task.addProperty("sStatus", READY);
        }
        if (add) {
            s.insert("surveyTasks", task);
        }
        return Reply.ok(add ? "添加成功" : "修改成功", str(task, "sSurveytaskID"));
    }

    /** The answer sheets of a task from parents (sNote "0") or staff ("1"), a page of them. */
    private Reply sheets(Req q, Store s) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : s.findAll("surveyResults", "sSurveytaskID", q.param("sSurveytaskID"))) {
            if (q.param("sNote") == null || q.param("sNote").equals(str(r, "sNote"))) {
                JsonObject v = r.deepCopy();
                v.remove("answers");
                rows.add(v);
            }
        }
        return Reply.ok("查询成功", q.page(rows).getAsJsonArray("list"));
    }

    /** For each question of the task, how many sheets chose each choice. */
    private Reply choiceCounts(Req q, Store s) {
        JsonObject task = s.find("surveyTasks", "sSurveytaskID", q.param("sSurveytaskID"));
        if (task == null) {
            return Reply.fail("没有找到该问卷");
        }
        List<JsonObject> sheets = s.findAll("surveyResults", "sSurveytaskID", str(task, "sSurveytaskID"));
        JsonArray list = new JsonArray();
        for (JsonObject question : questions(s, str(task, "sSurveyID"))) {
            JsonObject v = new JsonObject();
            v.addProperty("sQuesionID", str(question, "sQuesionID"));
            v.addProperty("sText", str(question, "sText"));
            v.addProperty("sType", str(question, "sType"));
            JsonArray cs = new JsonArray();
            for (JsonObject c : choices(question)) {
                int count = 0;
                for (JsonObject sheet : sheets) {
                    for (JsonObject a : answers(sheet, str(question, "sQuesionID"))) {
                        if (str(c, "sChoeseID").equals(str(a, "sChoeseID"))) {
                            count++;
                        }
                    }
                }
                JsonObject cv = new JsonObject();
                cv.addProperty("sChoeseID", str(c, "sChoeseID"));
                cv.addProperty("sChoeseText", str(c, "sChoeseText"));
                cv.addProperty("count", count);
                cs.add(cv);
            }
            v.add("surveyChoeseList", cs);
            list.add(v);
        }
        JsonObject data = new JsonObject();
        data.addProperty("surveyResultCount", sheets.size());
        data.add("surveyQuestionList", list);
        return Reply.ok("查询成功", data);
    }

    /** Per scored question the mean score of its answers (percent), and the mean of those. */
    private Reply satisfaction(Req q, Store s) {
        JsonObject task = s.find("surveyTasks", "sSurveytaskID", q.param("sSurveytaskID"));
        if (task == null) {
            return Reply.fail("没有找到该问卷");
        }
        List<JsonObject> sheets = s.findAll("surveyResults", "sSurveytaskID", str(task, "sSurveytaskID"));
        JsonArray list = new JsonArray();
        double sum = 0;
        int rated = 0;
        for (JsonObject question : questions(s, str(task, "sSurveyID"))) {
            Map<String, Integer> scores = new LinkedHashMap<>();
            for (JsonObject c : choices(question)) {
                if (c.has("iScore")) {
                    scores.put(str(c, "sChoeseID"), c.get("iScore").getAsInt());
                }
            }
            if (scores.isEmpty()) {
                continue;
            }
            double total = 0;
            int n = 0;
            for (JsonObject sheet : sheets) {
                for (JsonObject a : answers(sheet, str(question, "sQuesionID"))) {
                    Integer score = scores.get(str(a, "sChoeseID"));
                    if (score != null) {
                        total += score;
                        n++;
                    }
                }
            }
            double rate = n == 0 ? 0 : Math.round(total * 10 / n) / 10.0;
            JsonObject v = new JsonObject();
            v.addProperty("sText", str(question, "sText"));
            v.addProperty("Ratesatisfactiond", rate);
            list.add(v);
            sum += rate;
            rated++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("surveyResultCount", sheets.size());
        data.addProperty("sumCount", rated == 0 ? 0 : Math.round(sum * 10 / rated) / 10.0);
        data.add("surveyQuestionList", list);
        return Reply.ok("查询成功", data);
    }
}
