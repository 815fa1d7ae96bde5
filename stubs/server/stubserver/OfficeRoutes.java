/*
 * Stand-in school server for photos, menus and live rooms, and stand-in office (CPS), camera and
 * video servers (seed: seed-office.json; children, classes, staff, recipes and liveRooms come from
 * seed-core.json).
 * School: the children's album (albumPhotos {uploadId, childId, type image|video, fileName,
 * createtime}, one album row per day), the class albums the teachers upload (teacherAlbum
 * {recordId, classId, teacherId, teacherName, createtime, datas [{uploadId, fileName}]}, files
 * kept under api/teacher/<uploadId>.<ext> and thumbnails under api/teacher/thum/<uploadId>.jpg),
 * per-child photo counts, the leader's per-class counts, today's menu and the live rooms.
 * Office: map layers (coverages), resource types per office user's harbor (officeUsers,
 * resourceTypes), the devices and cameras of a map (officeResources), the camera bound to a
 * device (cameraBindings), sensor readings (sensorData); a device's on/off state is the socket
 * server's "devices" row. The map, camera and web-player pages are small HTML pages whose links
 * call the app's JavaScript bridge ("myObj") as the real pages do.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Router.CPS;
import static stubserver.Router.SCHOOL;
import static stubserver.Router.SETTINGS;
import static stubserver.Store.empty;
import static stubserver.Store.str;

public class OfficeRoutes implements Router.Routes {

    /** Fields of an office resource row that go into a device's "extend" part, not its "base". */
    private static final List<String> EXTEND = Arrays.asList("DEVICEADDRESS", "RESOURCEINVENTED_ID", "IP", "PORT");
    /** Row fields the server keeps for itself. */
    private static final List<String> INTERNAL = Arrays.asList("skmap_id", "area_id", "HARBOR", "RESOURCETYPE_ID");

    @Override
    public void register(Router r, Store store) {
        store.load("seed-office.json");
        r.on(SCHOOL + "api/photo/getPhotoList", this::photoDays);
        r.on(SCHOOL + "api/getPhotoListByDate", this::photosOfDay);
        r.on(SCHOOL + "api/album/photo/{id}", (q, s) -> {
            Store.Blob blob = s.file(q.path);
            return blob != null ? Reply.file(blob) : Reply.png(q.path);
        });
        r.on(SCHOOL + "api/photo/queryChildPhotoStatistics", this::childStatistics);
        r.on(SCHOOL + "api/teacher/getTeacherPhotoAlbum", this::classAlbum);
        r.on(SCHOOL + "api/teacher/delete/{recordId}", this::deleteRecord);
        r.on(SCHOOL + "api/teacher/upload", this::upload);
        r.on(SCHOOL + "api/lead/getLeadPhotoAlbum", this::leadAlbum);
        r.on(SCHOOL + "api/recipe/getToDayMealBillNew", this::todayMenu);
        r.on(SCHOOL + "api/getLiveList", (q, s) -> {
            List<JsonObject> rooms = s.rows("liveRooms");
            return Reply.ok("查询成功", rooms.isEmpty() ? null : rooms);
        });

        r.on(CPS + "apiWitofficeInterface/getCoverageList", (q, s) -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : s.findAll("coverages", "APPLYEXAMPLE_ID", q.param("APPLYEXAMPLE_ID"))) {
                JsonObject o = new JsonObject();
                o.add("id", c.get("id"));
                o.add("name", c.get("name"));
                list.add(o);
            }
            return Reply.cps(q, true, "查询成功", list, list.size());
        });
        r.on(CPS + "apiResourceInterface/usertreeList", this::resourceTypes);
        r.on(CPS + "apiResourceInterface/getBulbData", (q, s) -> device(q, s, "resourcebulb", "RESOURCEBULB_ID"));
        r.on(CPS + "apiResourceInterface/getCurtainData", (q, s) -> device(q, s, "resourcecurtain", "RESOURCECURTAIN_ID"));
        r.on(CPS + "apiResourceInterface/bandingResourceInfo", this::bind);
        // Both lists are read as the entities' fields; CurtainExpend names its id RESOURCEBULB_ID too.
        r.on(CPS + "apiWitofficeInterface/getParkMapBullResourceInfo", (q, s) -> mapDevices(q, s, "resourcebulb"));
        r.on(CPS + "apiWitofficeInterface/getParkMapResourceCurtainInfo", (q, s) -> mapDevices(q, s, "resourcecurtain"));
        r.on(CPS + "apiResourceInterface/getSenserData", (q, s) -> {
            List<JsonObject> rows = s.findAll("sensorData", "resid", q.param("resid"));
            rows.sort((a, b) -> str(a, "times").compareTo(str(b, "times")));
            JsonArray list = new JsonArray();
            for (JsonObject row : rows) {
                JsonObject o = new JsonObject();
                o.add("datas", row.get("datas"));
                o.add("times", row.get("times"));
                list.add(o);
            }
            return Reply.cps(q, true, "查询成功", list, list.size());
        });
        r.on(CPS + "appuser/getVideoInfo", (q, s) -> {
            JsonObject cam = camera(s, q.param("RESOURCECAMERA_ID"));
            return cam == null ? Reply.cps(q, false, "没有该摄像头", null, 0) : Reply.cps(q, true, "查询成功", view(cam), 1);
        });
        // CameraApi's base is the server root; it names the CPS path itself.
        r.on(CPS + "appuser/getAreaResourceByAreaId", (q, s) -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : s.findAll("officeResources", "area_id", q.param("area_id"))) {
                if ("resourcecamera".equals(str(row, "TYPE_TABLENAME"))) {
                    list.add(view(row));
                }
            }
            return Reply.cps(q, true, "查询成功", list, list.size());
        });

        r.on(CPS + "appuser/parkMap", this::parkMap);
        r.on(CPS + "appuser/videoPlay", (q, s) -> player(camera(s, q.param("RESOURCECAMERA_ID"))));
        r.on(SETTINGS + "WebPlayer", (q, s) -> player(camera(s, q.param("ResourceID"))));
    }

    // ---- school: photos, menu ----

    /** PhotoEntityListPage: {code, msg, page: {list}}; no page when the list is empty (NoDataError). */
    private static Reply photoPage(List<JsonObject> rows) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("msg", rows.isEmpty() ? "没有照片" : "查询成功");
        if (rows.isEmpty()) {
            o.add("page", null);
        } else {
            JsonObject page = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject row : rows) {
                JsonObject e = new JsonObject();
                for (String k : new String[]{"uploadId", "childId", "createtime"}) {
                    e.add(k, row.get(k));
                }
                list.add(e);
            }
            page.add("list", list);
            o.add("page", page);
        }
        return Reply.json(o);
    }

    private static String day(String time) {
        return time == null || time.length() < 10 ? time : time.substring(0, 10);
    }

    /** The child's album: one row per day, newest first, with the day's first photo as cover. */
    private Reply photoDays(Req q, Store s) {
        List<JsonObject> mine = s.findAll("albumPhotos", "childId", q.param("childId"));
        mine.sort((a, b) -> str(a, "createtime").compareTo(str(b, "createtime")));
        Map<String, JsonObject> days = new LinkedHashMap<>();
        for (JsonObject p : mine) {
            JsonObject cover = days.get(day(str(p, "createtime")));
            if (cover == null || ("video".equals(str(cover, "type")) && "image".equals(str(p, "type")))) {
                days.put(day(str(p, "createtime")), p);
            }
        }
        List<JsonObject> rows = new ArrayList<>(days.values());
        rows.sort((a, b) -> str(b, "createtime").compareTo(str(a, "createtime")));
        return photoPage(q.pageOf(rows, 20));
    }

    /** The photos or videos of one day; of one child when childId is given. */
    private Reply photosOfDay(Req q, Store s) {
        String day = day(q.param("createtime"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : s.findAll("albumPhotos", "type", q.param("type"))) {
            if (day != null && day.equals(day(str(p, "createtime")))
                    && (empty(q.param("childId")) || q.param("childId").equals(str(p, "childId")))) {
                rows.add(p);
            }
        }
        rows.sort((a, b) -> str(a, "createtime").compareTo(str(b, "createtime")));
        return photoPage(q.pageOf(rows, 100));
    }

    /** Each child of the class with the number of photos in its album. */
    private Reply childStatistics(Req q, Store s) {
        JsonArray list = new JsonArray();
        for (JsonObject child : s.findAll("children", "classId", q.param("classId"))) {
            int counts = 0;
            for (JsonObject p : s.findAll("albumPhotos", "childId", str(child, "childId"))) {
                if ("image".equals(str(p, "type"))) {
                    counts++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("childId", str(child, "childId"));
            o.addProperty("childName", str(child, "childName"));
            o.addProperty("counts", counts);
            list.add(o);
        }
        return Reply.ok("查询成功", list);
    }

    /** A class's upload records, newest first: {currPage, totalPage, list}. */
    private Reply classAlbum(Req q, Store s) {
        List<JsonObject> rows = s.findAll("teacherAlbum", "classId", q.param("class_id"));
        rows.sort((a, b) -> str(b, "createtime").compareTo(str(a, "createtime")));
        JsonObject data = q.page(rows, 10);
        data.addProperty("totalPage", Math.max(1, data.get("totalPage").getAsInt())); // an empty album has one page
        return Reply.ok("查询成功", data);
    }

    private Reply deleteRecord(Req q, Store s) {
        JsonObject row = s.find("teacherAlbum", "recordId", q.var("recordId"));
        if (row == null) {
            return Reply.fail("没有该记录");
        }
        s.remove("teacherAlbum", row);
        return Reply.ok("删除成功", q.var("recordId"));
    }

    /** A teacher's upload: one record of the teacher's class holding every file part. */
    private Reply upload(Req q, Store s) {
        JsonObject user = s.find("users", "userId", q.param("teacher_id"));
        JsonObject staff = user == null ? null : s.find("staff", "staffId", str(user, "staffId"));
        if (staff == null || empty(str(staff, "classId"))) {
            return Reply.fail("没有找到该老师的班级");
        }
        List<Req.Part> parts = q.files("file");
        if (parts.isEmpty()) {
            return Reply.fail("没有上传文件");
        }
        JsonArray datas = new JsonArray();
        for (Req.Part p : parts) {
            String id = s.newId("tf");
            String type = p.type == null ? "application/octet-stream" : p.type;
            s.putFile(SCHOOL + "api/teacher/" + id + p.ext(), p.bytes, type);
            if (type.startsWith("image/") && !p.ext().matches("(?i)\\.(mp4|avi|mov)")) {
                s.putFile(SCHOOL + "api/teacher/thum/" + id + ".jpg", p.bytes, type);
            }
            JsonObject f = new JsonObject();
            f.addProperty("uploadId", id);
            f.addProperty("fileName", p.filename);
            datas.add(f);
        }
        JsonObject record = new JsonObject();
        record.addProperty("recordId", s.newId("tr"));
        record.addProperty("classId", str(staff, "classId"));
        record.addProperty("teacherId", str(user, "userId"));
        record.addProperty("teacherName", str(staff, "staffName"));
        record.addProperty("createtime", Store.now());
        record.add("datas", datas);
        s.insert("teacherAlbum", record);
        return Reply.ok("上传成功", str(record, "recordId"));
    }

    /** Every class with the number of files in its album. */
    private Reply leadAlbum(Req q, Store s) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject cls : s.rows("classes")) {
            int counts = 0;
            for (JsonObject record : s.findAll("teacherAlbum", "classId", str(cls, "classId"))) {
                counts += record.getAsJsonArray("datas").size();
            }
            JsonObject o = new JsonObject();
            o.addProperty("class_id", str(cls, "classId"));
            o.addProperty("class_name", str(cls, "className"));
            o.addProperty("counts", counts);
            rows.add(o);
        }
        return Reply.ok("查询成功", q.pageOf(rows, 20));
    }

    /** The menu of a type for a weekday; a day without one has four empty meals. */
    private Reply todayMenu(Req q, Store s) {
        for (JsonObject row : s.findAll("recipes", "recipeDate", q.param("recipeDate"))) {
            if (String.valueOf(q.param("recipeType")).equals(str(row, "recipeType"))) {
                return Reply.ok("查询成功", row);
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty("recipeType", q.param("recipeType"));
        none.addProperty("recipeDate", q.param("recipeDate"));
        for (String meal : new String[]{"recipeBreakfast", "recipeLunch", "recipeLunchSnacks", "recipeSupper"}) {
            none.add(meal, new JsonArray());
        }
        return Reply.ok("暂无菜谱", none);
    }

    // ---- office server ----

    /** The row without the server's own fields. */
    private static JsonObject view(JsonObject row) {
        JsonObject o = row.deepCopy();
        for (String k : INTERNAL) {
            o.remove(k);
        }
        return o;
    }

    private static JsonObject camera(Store s, String id) {
        JsonObject row = s.find("officeResources", "RESOURCE_ID", id);
        return row != null && "resourcecamera".equals(str(row, "TYPE_TABLENAME")) ? row : null;
    }

    /** A device's state as the socket server keeps it: 1 = on (lamp) / opening (curtain). */
    private static int state(Store s, JsonObject device) {
        JsonObject d = s.find("devices", "resid", str(device, "RESOURCE_ID"));
        String v = "resourcebulb".equals(str(device, "TYPE_TABLENAME")) ? str(d, "move") : str(d, "relay_address");
        return "1".equals(v) ? 1 : 0;
    }

    /** The resource types of the office user's harbor (the app sends the user id as RESOURCECAMERA_ID). */
    private Reply resourceTypes(Req q, Store s) {
        JsonObject user = s.find("officeUsers", "id", q.param("RESOURCECAMERA_ID"));
        if (user == null) {
            return Reply.cps(q, false, "用户不存在", null, 0);
        }
        JsonArray list = new JsonArray();
        for (JsonObject t : s.findAll("resourceTypes", "HARBOR", str(user, "harbor"))) {
            JsonObject o = t.deepCopy();
            o.remove("HARBOR");
            list.add(o);
        }
        return Reply.cps(q, true, "查询成功", list, list.size());
    }

    /**
     * Bull / Curtain: {base, extend, camera}. The cameras are those of the device's map (skmap_id
     * when given), the one bound to the device first.
     */
    private Reply device(Req q, Store s, String table, String idField) {
        JsonObject row = s.find("officeResources", "RESOURCE_ID", q.param(idField));
        if (row == null || !table.equals(str(row, "TYPE_TABLENAME"))) {
            return Reply.cps(q, false, "没有该设备", null, 0);
        }
        JsonObject base = view(row);
        JsonObject extend = new JsonObject();
        extend.addProperty(idField, str(row, "RESOURCE_ID"));
        for (String k : EXTEND) {
            base.remove(k);
            extend.add(k, row.get(k));
        }
        extend.addProperty("STATE", state(s, row));
        String map = empty(q.param("skmap_id")) || "null".equals(q.param("skmap_id")) ? str(row, "skmap_id") : q.param("skmap_id");
        JsonObject bound = s.find("cameraBindings", "resource_id", str(row, "RESOURCE_ID"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject cam : s.findAll("officeResources", "skmap_id", map)) {
            if ("resourcecamera".equals(str(cam, "TYPE_TABLENAME"))) {
                boolean first = bound != null && str(cam, "RESOURCE_ID").equals(str(bound, "deploy_resource_id"));
                list.add(first ? 0 : list.size(), cam);
            }
        }
        JsonArray cameras = new JsonArray();
        for (JsonObject cam : list) {
            cameras.add(view(cam));
        }
        JsonObject data = new JsonObject();
        data.add("base", base);
        data.add("extend", extend);
        data.add("camera", cameras);
        return Reply.cps(q, true, "查询成功", data, 1);
    }

    /** Binds a camera to a device (one camera per device); the device's camera list then starts with it. */
    private Reply bind(Req q, Store s) {
        if (s.find("officeResources", "RESOURCE_ID", q.param("resource_id")) == null
                || camera(s, q.param("deploy_resource_id")) == null) {
            return Reply.cps(q, false, "设备或摄像头不存在", null, 0);
        }
        JsonObject row = s.find("cameraBindings", "resource_id", q.param("resource_id"));
        if (row == null) {
            row = s.insert("cameraBindings", new JsonObject());
            row.addProperty("resource_id", q.param("resource_id"));
        }
        row.addProperty("skmap_id", q.param("skmap_id"));
        row.addProperty("deploy_resource_id", q.param("deploy_resource_id"));
        row.addProperty("user_id", q.param("user_id"));
        return Reply.cps(q, true, "绑定成功", "ok", 1);
    }

    /** BullExpend / CurtainExpend rows of the lamps or curtains on a map (area_id "null": all areas). */
    private Reply mapDevices(Req q, Store s, String table) {
        String area = q.param("area_id");
        JsonArray list = new JsonArray();
        for (JsonObject row : s.findAll("officeResources", "skmap_id", q.param("skmap_id"))) {
            if (table.equals(str(row, "TYPE_TABLENAME")) && (empty(area) || "null".equals(area) || area.equals(str(row, "area_id")))) {
                JsonObject o = new JsonObject();
                o.addProperty("RESOURCEBULB_ID", str(row, "RESOURCE_ID"));
                for (String k : EXTEND) {
                    o.add(k, row.get(k));
                }
                o.addProperty("STATE", state(s, row));
                list.add(o);
            }
        }
        return Reply.cps(q, true, "查询成功", list, list.size());
    }

    // ---- pages ----

    private static Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                + body + "</body></html>";
        return new Reply(200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    /**
     * The map of an apply example's first layer: each device a link that calls
     * myObj.fun1FromAndroid(id, tablename, skmap_id), each area a link to myObj.queryAreaResource;
     * searchApp(name, typeId) shows only the devices matching both.
     */
    private Reply parkMap(Req q, Store s) {
        List<JsonObject> layers = s.findAll("coverages", "APPLYEXAMPLE_ID", q.param("APPLYEXAMPLE_ID"));
        if (layers.isEmpty()) {
            return html("error", "<p>该应用没有绑定图层</p>");
        }
        String map = str(layers.get(0), "id");
        StringBuilder b = new StringBuilder("<h3>" + esc(str(layers.get(0), "name")) + "</h3><ul id=\"devices\">");
        List<String> areas = new ArrayList<>();
        for (JsonObject row : s.findAll("officeResources", "skmap_id", map)) {
            b.append("<li data-name=\"").append(esc(str(row, "NAME"))).append("\" data-type=\"")
                    .append(esc(str(row, "RESOURCETYPE_ID"))).append("\"><a href=\"#\" onclick=\"myObj.fun1FromAndroid('")
                    .append(esc(str(row, "RESOURCE_ID"))).append("','").append(esc(str(row, "TYPE_TABLENAME"))).append("','")
                    .append(esc(map)).append("');return false;\">").append(esc(str(row, "NAME"))).append("</a></li>");
            if (!areas.contains(str(row, "area_id"))) {
                areas.add(str(row, "area_id"));
            }
        }
        b.append("</ul><ul>");
        for (String area : areas) {
            b.append("<li><a href=\"#\" onclick=\"myObj.queryAreaResource('").append(esc(area))
                    .append("');return false;\">区域 ").append(esc(area)).append(" 的摄像头</a></li>");
        }
        b.append("</ul><script>function searchApp(name,type){var li=document.getElementById('devices')"
                + ".getElementsByTagName('li');for(var i=0;i<li.length;i++){var ok=(!name||li[i].getAttribute('data-name')"
                + ".indexOf(name)>=0)&&(!type||li[i].getAttribute('data-type')==type);li[i].style.display=ok?'':'none';}}</script>");
        return html(str(layers.get(0), "name"), b.toString());
    }

    /** A camera's live view: its name, place and stream. */
    private Reply player(JsonObject cam) {
        if (cam == null) {
            return html("error", "<p>没有该摄像头</p>");
        }
        return html(str(cam, "NAME"), "<h3>" + esc(str(cam, "NAME")) + "</h3><p>" + esc(str(cam, "ADDRESS"))
                + "</p><video src=\"" + esc(str(cam, "rtsp")) + "\" autoplay></video>");
    }
}
