// Stand-in for the app's backend server: the Account actions (profile, duty switch, log-out, version, notices, feedback, referrals, certification, registration, skills; see Backend).
package standin.backend;

import static standin.backend.Backend.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class AccountActions {
    static void register() {
        actions.put("getusermodel", AccountActions::userModel);
        actions.put("getisorder", AccountActions::duty);
        actions.put("Loggedout", AccountActions::logOut);
        actions.put("version", p -> data(state.get("version")));
        actions.put("Notice_list", AccountActions::notices);
        actions.put("notice_frame", AccountActions::noticeFrame);
        actions.put("ReadNotice", AccountActions::readNotice);
        pages.put("/index.php/Home/Notice/NoticeDetails", AccountActions::noticePage);
        actions.put("feedback_type", p -> data(list("feedback_types")));
        actions.put("feedback", AccountActions::feedback);
        actions.put("ExtendList", AccountActions::extendList);
        actions.put("ExtendOrderList", AccountActions::extendOrderList);
        actions.put("updatesmrz", AccountActions::certify);
        actions.put("getalltype", p -> data(list("job_types")));
        actions.put("CityListsGet", p -> signed(p) ? data(list("cities")) : fail("签名错误"));
        actions.put("one_skill", AccountActions::oneSkill);
        actions.put("second_skill", AccountActions::secondSkill);
        actions.put("complete_skill", AccountActions::completeSkill);
        actions.put("show_skill", AccountActions::showSkill);
    }

    private static List<String> ids(String csv) {
        List<String> ids = new ArrayList<>();
        for (String s : (csv == null ? "" : csv).split(",")) if (!s.trim().isEmpty()) ids.add(s.trim());
        return ids;
    }

    // ---- home: profile, duty, log-out

    static JsonObject userModel(Map<String, String> p) {
        JsonObject w = worker(p, "userid");
        if (w == null) return fail("用户不存在");
        JsonObject d = w.deepCopy();
        d.addProperty("phone_number", str(w, "phone"));
        d.addProperty("totalrevenue", MoneyActions.totalRevenue(w.get("id").getAsInt()));
        d.addProperty("ktmoney", MoneyActions.withdrawable(w.get("id").getAsInt()));
        d.remove("chinaid");
        return data(d);
    }

    /** isorder 0 starts work (开工), 1 stops it; only a certified worker may start. */
    static JsonObject duty(Map<String, String> p) {
        JsonObject w = worker(p, "workerid");
        if (w == null) return fail("用户不存在");
        if (!"2".equals(str(w, "audit"))) return fail("认证通过后才可以开工接单");
        String on = "0".equals(p.get("isorder")) ? "0" : "1";
        w.addProperty("isorder", on);
        return ok("0".equals(on) ? "开工成功，可以接单了" : "已收工，暂停接单");
    }

    static JsonObject logOut(Map<String, String> p) {
        JsonObject w = worker(p, "userid");
        if (w == null) return fail("用户不存在");
        w.addProperty("chinaid", "");
        return ok("退出成功");
    }

    // ---- notices

    private static List<JsonObject> noticesOf(int workerId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list("notices")) {
            JsonObject n = e.getAsJsonObject();
            int to = n.get("worker_id").getAsInt();
            if (to == 0 || to == workerId) out.add(0, n);
        }
        return out;
    }

    private static boolean read(JsonObject notice, int workerId) {
        for (JsonElement r : notice.getAsJsonArray("read_by")) if (r.getAsInt() == workerId) return true;
        return false;
    }

    static JsonObject notices(Map<String, String> p) {
        JsonObject w = worker(p, "worker_id");
        if (w == null) return fail("用户不存在");
        int id = w.get("id").getAsInt(), unread = 0;
        JsonArray all = new JsonArray();
        for (JsonObject n : noticesOf(id)) {
            JsonObject row = new JsonObject();
            for (String k : new String[]{"id", "title", "summary", "create_time"}) row.addProperty(k, str(n, k));
            row.addProperty("is_read", read(n, id) ? "1" : "0");
            if (!read(n, id)) unread++;
            all.add(row);
        }
        JsonObject o = pageOf(all, p, "暂无公告");
        o.addProperty("count", String.valueOf(unread));
        return o;
    }

    /** The newest unread notice marked for the pop-up. */
    static JsonObject noticeFrame(Map<String, String> p) {
        JsonObject w = worker(p, "worker_id");
        if (w == null) return fail("用户不存在");
        for (JsonObject n : noticesOf(w.get("id").getAsInt())) {
            if ("1".equals(str(n, "frame")) && !read(n, w.get("id").getAsInt())) {
                JsonObject d = new JsonObject();
                for (String k : new String[]{"id", "title", "contents"}) d.addProperty(k, str(n, k));
                return data(d);
            }
        }
        return none("暂无公告");
    }

    /** The notice page the app shows in its web view (…/NoticeDetails?id=). */
    static String noticePage(Map<String, String> p) {
        JsonObject n = find("notices", intParam(p, "id", -1));
        if (n == null) return null;
        String title = html(str(n, "title"));
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>"
                + html(str(n, "create_time")) + "</p><p>" + html(str(n, "contents")) + "</p></body></html>";
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static JsonObject readNotice(Map<String, String> p) {
        JsonObject n = find("notices", intParam(p, "id", -1));
        JsonObject w = worker(p, "worker_id");
        if (n == null || w == null) return fail("公告不存在");
        if (!read(n, w.get("id").getAsInt())) n.getAsJsonArray("read_by").add(w.get("id").getAsInt());
        return ok("已读");
    }

    // ---- feedback

    static JsonObject feedback(Map<String, String> p) {
        JsonObject w = worker(p, "user_id");
        if (w == null) return fail("用户不存在");
        JsonObject type = null;
        for (JsonElement t : list("feedback_types")) if (str(t.getAsJsonObject(), "id").equals(p.get("type_id"))) type = t.getAsJsonObject();
        if (type == null) return fail("请选择反馈类型");
        String contents = p.getOrDefault("contents", "").trim();
        if (contents.isEmpty() || contents.length() > 200) return fail("反馈内容须为1到200字");
        JsonArray images;
        try {
            images = JsonParser.parseString(p.getOrDefault("images", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            return fail("图片格式错误");
        }
        for (JsonElement i : images) if (uploaded(i.getAsString()) == null) return fail("图片未上传成功，请重新上传");
        JsonObject f = new JsonObject();
        f.addProperty("id", nextId("feedback"));
        f.add("worker_id", w.get("id"));
        f.addProperty("type_id", str(type, "id"));
        f.addProperty("type_name", str(type, "type_name"));
        f.addProperty("contents", contents);
        f.add("images", images);
        f.addProperty("create_time", now());
        list("feedback").add(f);
        return ok("提交成功");
    }

    // ---- referrals

    private static List<JsonObject> ordersOf(int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list("extend_orders")) {
            if (e.getAsJsonObject().get("user_id").getAsInt() == userId) out.add(0, e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject extendList(Map<String, String> p) {
        JsonObject w = worker(p, "worker_id");
        if (w == null) return fail("用户不存在");
        JsonArray all = new JsonArray();
        for (JsonElement e : list("extend_users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("worker_id").getAsInt() != w.get("id").getAsInt()) continue;
            JsonObject row = new JsonObject();
            for (String k : new String[]{"id", "user_nicename", "avatar", "create_time"}) row.addProperty(k, str(u, k));
            row.addProperty("order_count", String.valueOf(ordersOf(u.get("id").getAsInt()).size()));
            all.add(row);
        }
        return pageOf(all, p, "暂无推荐用户");
    }

    static JsonObject extendOrderList(Map<String, String> p) {
        JsonObject w = worker(p, "worker_id");
        JsonObject u = find("extend_users", intParam(p, "user_id", -1));
        if (w == null || u == null || u.get("worker_id").getAsInt() != w.get("id").getAsInt()) return fail("该用户不是您推荐的用户");
        List<JsonObject> orders = ordersOf(u.get("id").getAsInt());
        JsonArray all = new JsonArray();
        double total = 0;
        for (JsonObject o : orders) {
            JsonObject row = new JsonObject();
            for (String k : new String[]{"order_no", "name", "order_time", "worker_name", "total_amount"}) row.addProperty(k, str(o, k));
            all.add(row);
            total += Double.parseDouble(str(o, "total_amount"));
        }
        JsonObject d = new JsonObject();
        d.addProperty("user_nicename", str(u, "user_nicename"));
        d.addProperty("create_time", str(u, "create_time"));
        d.addProperty("order_count", String.valueOf(orders.size()));
        d.addProperty("total_money", yuan(total));
        d.add("order", page(all, intParam(p, "page", 1), intParam(p, "pagenum", 10)));
        return data(d);
    }

    // ---- certification

    static JsonObject certify(Map<String, String> p) {
        JsonObject w = worker(p, "nursing");
        if (w == null) return fail("用户不存在");
        if ("2".equals(str(w, "audit"))) return fail("您已通过认证，无需重复提交");
        String front = p.getOrDefault("Idcardpositive", ""), back = p.getOrDefault("Idcardreverse", ""), cert = p.getOrDefault("carecard", "");
        if (uploaded(front) == null || uploaded(back) == null || (!cert.isEmpty() && uploaded(cert) == null)) {
            return fail("证件照片未上传成功，请重新上传");
        }
        if (p.getOrDefault("name", "").trim().isEmpty()) return fail("请填写姓名");
        if (!p.getOrDefault("idcardnum", "").matches("\\d{17}[\\dXx]")) return fail("身份证号格式不正确");
        for (String k : new String[]{"name", "idcardnum", "gender", "ages", "worknum", "nativeplace", "longitude", "latitude"}) {
            w.addProperty(k, p.getOrDefault(k, "").trim());
        }
        w.addProperty("idcardpositive", front);
        w.addProperty("idcardreverse", back);
        w.addProperty("carecard", cert);
        w.addProperty("audit", "3");
        w.addProperty("mess", "");
        w.addProperty("is_new", 0);
        return ok("提交成功，请等待审核");
    }

    // ---- registration

    /** Why getlogin's registration fields are refused, or null. */
    static String refuseSignUp(Map<String, String> p) {
        if (!p.getOrDefault("phone", "").matches("1\\d{10}")) return "手机号无效";
        Set<String> types = new LinkedHashSet<>(ids(p.get("typelist")));
        if (types.isEmpty()) return "请选择工种";
        if (types.size() > 3) return "从事工种最多只能选三个!";
        for (String t : types) if (find("job_types", t) == null) return "工种不存在";
        JsonObject province = find("cities", p.get("province"));
        JsonObject city = province == null ? null : find(province.getAsJsonArray("city"), p.get("city"));
        if (city == null || find(city.getAsJsonArray("district"), p.get("district")) == null) return "请选择服务区域";
        return null;
    }

    /** Registers a new worker from getlogin's registration fields (typelist, province, city, district). */
    static JsonObject signUp(Map<String, String> p) {
        JsonObject w = new JsonObject();
        w.addProperty("id", nextId("workers"));
        w.addProperty("phone", p.get("phone"));
        w.addProperty("name", "");
        w.addProperty("is_new", 1);
        for (String k : new String[]{"audit", "is_select_skill", "is_full_time"}) w.addProperty(k, "0");
        w.addProperty("status", "1");
        w.addProperty("isorder", "1");
        for (String k : new String[]{"mess", "icon", "skill_ids", "manager_id", "extend_qrcode", "idcardnum", "idcardpositive",
                "idcardreverse", "carecard", "ages", "gender", "worknum", "nativeplace", "chinaid"}) {
            w.addProperty(k, "");
        }
        w.addProperty("creattime", new SimpleDateFormat("yyyy-M-d HH:mm").format(new Date()));
        for (String k : new String[]{"typelist", "province", "city", "district"}) w.addProperty(k, p.get(k));
        list("workers").add(w);
        return w;
    }

    // ---- skills: level-1 items with level-2 "second" entries; a worker keeps the chosen level-2 ids in skill_ids

    private static Set<String> chosen(JsonObject w) {
        return new LinkedHashSet<>(ids(str(w, "skill_ids")));
    }

    static JsonObject oneSkill(Map<String, String> p) {
        JsonObject w = worker(p, "worker_id");
        if (w == null) return fail("用户不存在");
        JsonArray out = new JsonArray();
        for (JsonElement e : list("skills")) {
            JsonObject s = e.getAsJsonObject(), row = new JsonObject();
            row.addProperty("id", str(s, "id"));
            row.addProperty("item_name", str(s, "item_name"));
            boolean any = false;
            for (JsonElement c : s.getAsJsonArray("second")) any |= chosen(w).contains(str(c.getAsJsonObject(), "id"));
            row.addProperty("is_select", any ? "1" : "0");
            out.add(row);
        }
        return data(out);
    }

    static JsonObject secondSkill(Map<String, String> p) {
        JsonObject w = worker(p, "worker_id");
        if (w == null) return fail("用户不存在");
        JsonArray out = new JsonArray();
        for (String id : ids(p.get("one_skill_id"))) {
            JsonObject s = find("skills", id);
            if (s == null) continue;
            JsonObject row = s.deepCopy();
            for (JsonElement c : row.getAsJsonArray("second")) {
                c.getAsJsonObject().addProperty("is_select", chosen(w).contains(str(c.getAsJsonObject(), "id")) ? "1" : "0");
            }
            out.add(row);
        }
        return out.size() == 0 ? fail("请先选择技能类别") : data(out);
    }

    private static JsonObject second(String id) {
        for (JsonElement e : list("skills")) {
            JsonObject c = find(e.getAsJsonObject().getAsJsonArray("second"), id);
            if (c != null) return c;
        }
        return null;
    }

    static JsonObject completeSkill(Map<String, String> p) {
        JsonObject w = worker(p, "worker_id");
        if (w == null) return fail("用户不存在");
        List<String> ids = ids(p.get("skill_id"));
        if (ids.isEmpty()) return fail("请选择擅长技能！");
        for (String id : ids) if (second(id) == null) return fail("技能不存在");
        w.addProperty("skill_ids", String.join(",", new LinkedHashSet<>(ids)));
        w.addProperty("is_select_skill", "1");
        return ok("保存成功");
    }

    static JsonObject showSkill(Map<String, String> p) {
        JsonObject w = worker(p, "worker_id");
        if (w == null) return fail("用户不存在");
        JsonArray out = new JsonArray();
        for (String id : chosen(w)) {
            JsonObject c = second(id), row = new JsonObject();
            if (c == null) continue;
            row.addProperty("id", id);
            row.addProperty("item_name", str(c, "category_name"));
            row.addProperty("is_select", "1");
            out.add(row);
        }
        return out.size() == 0 ? empty("您还没有选择技能") : data(out);
    }
}
