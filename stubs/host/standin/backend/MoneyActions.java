// Stand-in for the app's backend server: the Money actions (income, withdrawals, part-time balance, leave, team, ranking; see Backend).
package standin.backend;

import static standin.backend.Backend.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class MoneyActions {
    /** Income becomes withdrawable this many days after it was earned; until then it is settling (结算中). */
    private static final int SETTLE_DAYS = 7;
    /** Leave days a worker has each year. */
    private static final double LEAVE_QUOTA = 5;
    private static final String[] ORDER_LISTS = {"business_orders", "again_orders", "user_orders"};
    private static final Pattern TIME = Pattern.compile("(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2})(?:\\D+(\\d{1,2})\\D(\\d{1,2})(?:\\D(\\d{1,2}))?)?.*");
    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register() {
        actions.put("IncomeInfo", MoneyActions::incomeInfo);
        actions.put("IncomeDetail", MoneyActions::incomeDetail);
        actions.put("incomeList", MoneyActions::incomeList);
        actions.put("incomeTip", p -> data(list("income_tips")));
        actions.put("applyIncome", MoneyActions::applyIncome);
        actions.put("getczjl", MoneyActions::balanceRecords);
        actions.put("gettx", MoneyActions::cashInfo);
        actions.put("LeaveType", p -> data(list("leave_types")));
        actions.put("LeaveDays", MoneyActions::leaveDays);
        actions.put("SubLeave", MoneyActions::subLeave);
        actions.put("LeaveList", MoneyActions::leaveList);
        actions.put("LeaveInfo", MoneyActions::leaveInfo);
        actions.put("CancelLeave", MoneyActions::cancelLeave);
        actions.put("LeaveTime", MoneyActions::leaveTime);
        actions.put("teamIndex", MoneyActions::teamIndex);
        actions.put("teamWorkerDetail", MoneyActions::teamWorkerDetail);
        actions.put("RankList", MoneyActions::rankList);
    }

    // ---- helpers

    private static int num(JsonObject o, String key) {
        try {
            return o.get(key).getAsInt();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** A date as the data writes it ("2018-3-15 10:00", "2018-03-15 10:00:00", "2018-03-15"); null when it is none. */
    static LocalDateTime time(String s) {
        Matcher m = TIME.matcher(s == null ? "" : s.trim());
        if (!m.matches()) return null;
        try {
            return LocalDateTime.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                    m.group(4) == null ? 0 : Integer.parseInt(m.group(4)), m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
                    m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static LocalDateTime timeOf(JsonObject o) {
        LocalDateTime t = time(str(o, "create_time"));
        return t == null ? LocalDateTime.MIN : t;
    }

    /** The worker's entries of a list, newest first. */
    private static List<JsonObject> newest(String name, int workerId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) if (num(e.getAsJsonObject(), "worker_id") == workerId) out.add(e.getAsJsonObject());
        out.sort(Comparator.comparing(MoneyActions::timeOf).reversed());
        return out;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    // ---- income and withdrawals

    private static boolean earned(JsonObject log) {
        return "1".equals(str(log, "add_cut"));
    }

    /** {all income, income still settling, all withdrawals (they leave the balance when applied for)}. */
    private static double[] figures(int workerId) {
        LocalDateTime settled = LocalDateTime.now().minusDays(SETTLE_DAYS);
        double total = 0, settling = 0, withdrawn = 0;
        for (JsonObject o : newest("income_log", workerId)) {
            if (!earned(o)) continue;
            total += amount(str(o, "money"));
            if (timeOf(o).isAfter(settled)) settling += amount(str(o, "money"));
        }
        for (JsonObject o : newest("withdrawals", workerId)) withdrawn += amount(str(o, "money"));
        return new double[]{total, settling, withdrawn};
    }

    /** Total income of a worker, as the profile (getusermodel totalrevenue) shows it. */
    static String totalRevenue(int workerId) {
        return yuan(figures(workerId)[0]);
    }

    /** What a worker may withdraw now (getusermodel ktmoney): settled income less withdrawals. */
    static String withdrawable(int workerId) {
        double[] f = figures(workerId);
        return yuan(Math.max(0, f[0] - f[1] - f[2]));
    }

    /** One withdrawal a day. */
    private static boolean appliedToday(int workerId) {
        String today = LocalDate.now().toString();
        for (JsonObject o : newest("withdrawals", workerId)) if (str(o, "create_time").startsWith(today)) return true;
        return false;
    }

    static JsonObject incomeInfo(Map<String, String> p) {
        JsonObject w = worker(p, "worker_id");
        if (w == null) return fail("用户不存在");
        int id = num(w, "id");
        String month = p.getOrDefault("month_data", "");
        List<JsonObject> rows = new ArrayList<>();
        double monthIncome = 0;
        for (JsonObject o : newest("income_log", id)) {
            if (!str(o, "create_time").startsWith(month)) continue;
            rows.add(o);
            if (earned(o)) monthIncome += amount(str(o, "money"));
        }
        double[] f = figures(id);
        JsonObject d = new JsonObject();
        d.addProperty("apply_time", appliedToday(id) ? "0" : "1");
        d.addProperty("balance", yuan(f[0] - f[2]));
        d.addProperty("ktx_salary", withdrawable(id));
        d.addProperty("jsz_salary", yuan(f[1]));
        d.addProperty("totalrevenue", yuan(f[0]));
        JsonObject incomeData = new JsonObject();
        incomeData.addProperty("income_month", yuan(monthIncome));
        incomeData.add("income_log", page(array(rows), intParam(p, "page", 1), 10));
        d.add("income_data", incomeData);
        return data(d);
    }

    static JsonObject incomeDetail(Map<String, String> p) {
        JsonObject log = find("income_log", intParam(p, "income_id", -1));
        if (log == null) return fail("记录不存在");
        JsonObject o = ok("成功");
        o.add("income_log", log);
        return o;
    }

    /** Type 1: settlement records (income); type 2: withdrawal records with their progress (0 submitted … 3 paid). */
    static JsonObject incomeList(Map<String, String> p) {
        JsonObject w = worker(p, "worker_id");
        if (w == null) return fail("用户不存在");
        boolean withdrawals = intParam(p, "type", 1) == 2;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : newest(withdrawals ? "withdrawals" : "income_log", num(w, "id"))) {
            if (!withdrawals && !earned(o)) continue;
            JsonObject r = new JsonObject();
            r.addProperty("id", str(o, "id"));
            r.addProperty("money", str(o, "money"));
            r.addProperty("status", withdrawals ? str(o, "status") : "");
            r.addProperty("create_time", str(o, "create_time"));
            rows.add(r);
        }
        return data(page(array(rows), intParam(p, "page", 1), 10));
    }

    /** A withdrawal of the given money (all that is withdrawable when none is given) to the worker's bank card. */
    static JsonObject applyIncome(Map<String, String> p) {
        JsonObject w = worker(p, "worker_id");
        if (w == null) return fail("用户不存在");
        int id = num(w, "id");
        if (appliedToday(id)) return fail("今日已申请过提现，请明天再来");
        double can = amount(withdrawable(id));
        double money = p.containsKey("money") ? amount(p.get("money")) : can;
        if (can <= 0) return fail("可提现金额为0");
        if (money <= 0) return fail("请输入正确的提现金额");
        if (Math.round(money * 100) > Math.round(can * 100)) return fail("提现金额不能超过可提现金额");
        JsonObject wd = new JsonObject();
        wd.addProperty("id", nextId("withdrawals"));
        wd.addProperty("worker_id", id);
        wd.addProperty("money", yuan(money));
        wd.addProperty("status", "0");
        wd.addProperty("create_time", now());
        list("withdrawals").add(wd);
        income(id, "", "", "4", "提现", yuan(money), "0", "提现至银行卡");
        return ok("提现申请已提交");
    }

    /** The part-time wallet's records: type 2 income, type 1 withdrawal (status 0 under review, 1 paid); time "0" or a month "yyyy-MM". */
    static JsonObject balanceRecords(Map<String, String> p) {
        JsonObject w = worker(p, "nursing");
        if (w == null) return fail("用户不存在");
        String month = p.getOrDefault("time", "0");
        List<JsonObject> rows = new ArrayList<>();
        for (String name : new String[]{"income_log", "withdrawals"}) {
            for (JsonObject o : newest(name, num(w, "id"))) {
                boolean income = name.equals("income_log");
                if (income && !earned(o) || !month.equals("0") && !str(o, "create_time").startsWith(month)) continue;
                JsonObject r = new JsonObject();
                r.addProperty("id", str(o, "id"));
                r.addProperty("createtime", str(o, "create_time"));
                r.addProperty("type", income ? "2" : "1");
                r.addProperty("money", str(o, "money"));
                r.addProperty("status", income || "3".equals(str(o, "status")) ? "1" : "0");
                rows.add(r);
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> time(str(r, "createtime")), Comparator.nullsFirst(Comparator.naturalOrder())).reversed());
        return pageOf(array(rows), p, "暂无记录");
    }

    static JsonObject cashInfo(Map<String, String> p) {
        JsonObject w = worker(p, "nursing");
        if (w == null) return fail("用户不存在");
        double paid = 0, pending = 0;
        for (JsonObject o : newest("withdrawals", num(w, "id"))) {
            if ("3".equals(str(o, "status"))) paid += amount(str(o, "money"));
            else pending += amount(str(o, "money"));
        }
        JsonObject o = ok("成功");
        o.addProperty("accumulative", yuan(paid));
        o.addProperty("Notaudit", yuan(pending));
        return o;
    }

    // ---- leave (status 0 submitted, 1 approved, 2 refused, 3 cancelled)

    private static LocalDateTime start(JsonObject leave) {
        return time(str(leave, "start_time"));
    }

    private static LocalDateTime end(JsonObject leave) {
        return time(str(leave, "end_time"));
    }

    private static boolean onLeave(int workerId) {
        LocalDateTime now = LocalDateTime.now();
        for (JsonObject l : newest("leaves", workerId)) {
            if ("1".equals(str(l, "status")) && !start(l).isAfter(now) && end(l).isAfter(now)) return true;
        }
        return false;
    }

    static JsonObject leaveDays(Map<String, String> p) {
        JsonObject w = worker(p, "worker_id");
        if (w == null) return fail("用户不存在");
        double used = 0;
        for (JsonObject l : newest("leaves", num(w, "id"))) {
            if ("1".equals(str(l, "status")) && start(l).getYear() == LocalDate.now().getYear()) used += amount(str(l, "leave_days"));
        }
        return data(Math.max(0, LEAVE_QUOTA - used));
    }

    static JsonObject subLeave(Map<String, String> p) {
        JsonObject w = worker(p, "worker_id");
        if (w == null) return fail("用户不存在");
        JsonObject type = find("leave_types", intParam(p, "type_id", -1));
        LocalDateTime from = time(p.get("start_time")), to = time(p.get("end_time"));
        double days = amount(p.getOrDefault("leave_days", ""));
        if (type == null) return fail("请选择请假类型");
        if (from == null || to == null) return fail("请选择请假时间");
        if (!to.isAfter(from)) return fail("结束时间不得小于开始时间");
        if (days <= 0 || days > 30) return fail("请输入正确的请假天数，不得大于30天");
        if (p.getOrDefault("leave_reason", "").trim().isEmpty()) return fail("请输入请假理由");
        for (JsonObject l : newest("leaves", num(w, "id"))) {
            boolean live = "0".equals(str(l, "status")) || "1".equals(str(l, "status"));
            if (live && from.isBefore(end(l)) && start(l).isBefore(to)) return fail("该时间段已有请假申请");
        }
        JsonArray images = new JsonArray();
        try {
            for (JsonElement e : JsonParser.parseString(p.getOrDefault("images", "[]")).getAsJsonArray()) images.add(e.getAsString());
        } catch (RuntimeException e) {
            return fail("图片格式错误");
        }
        JsonObject l = new JsonObject();
        l.addProperty("id", nextId("leaves"));
        l.addProperty("worker_id", num(w, "id"));
        l.addProperty("type_id", str(type, "id"));
        l.addProperty("type_name", str(type, "type_name"));
        l.addProperty("start_time", from.format(FORMAT));
        l.addProperty("end_time", to.format(FORMAT));
        l.addProperty("leave_days", p.get("leave_days").trim());
        l.addProperty("leave_reason", p.get("leave_reason"));
        l.add("images", images);
        l.addProperty("status", "0");
        l.addProperty("remark", "");
        l.addProperty("create_time", now());
        list("leaves").add(l);
        return data(str(l, "id"));
    }

    static JsonObject leaveList(Map<String, String> p) {
        JsonObject w = worker(p, "worker_id");
        if (w == null) return fail("用户不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : newest("leaves", num(w, "id"))) {
            JsonObject r = new JsonObject();
            for (String k : new String[]{"id", "type_name", "start_time", "end_time", "leave_days", "status", "create_time"}) r.addProperty(k, str(l, k));
            rows.add(r);
        }
        return data(page(array(rows), intParam(p, "page", 1), intParam(p, "pagenum", 10)));
    }

    private static JsonObject leaveOf(Map<String, String> p) {
        JsonObject l = find("leaves", intParam(p, "id", -1));
        return l != null && num(l, "worker_id") == intParam(p, "worker_id", -2) ? l : null;
    }

    static JsonObject leaveInfo(Map<String, String> p) {
        JsonObject l = leaveOf(p);
        return l == null ? fail("请假记录不存在") : data(l);
    }

    static JsonObject cancelLeave(Map<String, String> p) {
        JsonObject l = leaveOf(p);
        if (l == null) return fail("请假记录不存在");
        if (!"0".equals(str(l, "status"))) return fail("该申请已处理，不能撤销");
        l.addProperty("status", "3");
        return ok("撤销成功");
    }

    /** The home banner: an approved leave that has not ended (state 1), else state 2. */
    static JsonObject leaveTime(Map<String, String> p) {
        JsonObject w = worker(p, "worker_id");
        if (w == null) return fail("用户不存在");
        LocalDateTime now = LocalDateTime.now();
        JsonObject next = null;
        for (JsonObject l : newest("leaves", num(w, "id"))) {
            if ("1".equals(str(l, "status")) && end(l).isAfter(now) && (next == null || start(l).isBefore(start(next)))) next = l;
        }
        if (next == null) return none("未请假");
        JsonObject d = new JsonObject();
        d.addProperty("start_time", str(next, "start_time"));
        d.addProperty("end_time", str(next, "end_time"));
        return data(d);
    }

    /** A manager approves (1) or refuses (2) a submitted leave, with a remark; for the push that tells the worker (PushActions, under the backend's lock). Null when there is no such submitted leave. */
    static JsonObject decideLeave(int leaveId, boolean pass, String remark) {
        JsonObject l = find("leaves", leaveId);
        if (l == null || !"0".equals(str(l, "status"))) return null;
        l.addProperty("status", pass ? "1" : "2");
        l.addProperty("remark", remark);
        return l;
    }

    // ---- team and ranking

    private static int count(String name, int workerId) {
        return newest(name, workerId).size();
    }

    /** 1 disabled (停用), 2 resting or on leave (休息中), 3 taking orders (接单中: isorder "0"). */
    private static String teamStatus(JsonObject w) {
        if (w.has("disabled") || "0".equals(str(w, "status"))) return "1";
        return onLeave(num(w, "id")) || !"0".equals(str(w, "isorder")) ? "2" : "3";
    }

    private static JsonObject member(JsonObject w) {
        int id = num(w, "id");
        int good = 0, bad = 0;
        for (JsonObject c : newest("worker_comments", id)) {
            if ("1".equals(str(c, "is_satisfied"))) good++;
            else bad++;
        }
        JsonObject r = new JsonObject();
        for (String k : new String[]{"id", "name", "icon", "creattime"}) r.addProperty(k, str(w, k));
        r.addProperty("status", teamStatus(w));
        r.addProperty("good_comment", String.valueOf(good));
        r.addProperty("bad_comment", String.valueOf(bad));
        r.addProperty("complaint_count", String.valueOf(count("complaints", id)));
        r.addProperty("order_again_count", String.valueOf(count("again_orders", id)));
        return r;
    }

    /** A manager's (manager_id "0") members, sorted by type (1 good, 2 bad comments, 3 complaints) and sort (1 descending, 2 ascending). */
    static JsonObject teamIndex(Map<String, String> p) {
        JsonObject m = worker(p, "worker_id");
        if (m == null) return fail("用户不存在");
        if (!"0".equals(str(m, "manager_id"))) return fail("您还没有团队");
        List<JsonObject> rows = new ArrayList<>();
        int online = 0, leave = 0;
        for (JsonElement e : list("workers")) {
            JsonObject w = e.getAsJsonObject();
            if (!str(w, "manager_id").equals(str(m, "id"))) continue;
            JsonObject r = member(w);
            rows.add(r);
            if (onLeave(num(w, "id"))) leave++;
            else if ("3".equals(str(r, "status"))) online++;
        }
        String key = new String[]{"good_comment", "bad_comment", "complaint_count"}[Math.max(1, Math.min(3, intParam(p, "type", 1))) - 1];
        Comparator<JsonObject> by = Comparator.comparingInt(r -> num(r, key));
        rows.sort(intParam(p, "sort", 1) == 2 ? by : by.reversed());
        JsonObject d = new JsonObject();
        d.addProperty("all_count", String.valueOf(rows.size()));
        d.addProperty("online_worker", String.valueOf(online));
        d.addProperty("leave_worker", String.valueOf(leave));
        d.add("worker_list", page(array(rows), intParam(p, "page", 1), 10));
        return data(d);
    }

    static JsonObject teamWorkerDetail(Map<String, String> p) {
        JsonObject w = worker(p, "tw_id");
        if (w == null) return fail("成员不存在");
        int id = num(w, "id");
        JsonObject d = member(w);
        d.add("order_again", d.remove("order_again_count"));
        d.addProperty("extend_count", String.valueOf(count("extend_users", id)));
        d.addProperty("refuse_count", str(w, "refuse_count").isEmpty() ? "0" : str(w, "refuse_count"));
        int service = 0, skill = 0;
        for (JsonObject c : newest("worker_comments", id)) {
            if (num(c, "level2") == 5) service++;
            if (num(c, "level1") == 5) skill++;
        }
        d.addProperty("service_model", String.valueOf(service));
        d.addProperty("skill_model", String.valueOf(skill));
        return data(d);
    }

    private static boolean within(LocalDateTime t, LocalDateTime from) {
        return t == null || !t.isBefore(from);
    }

    /** When an order was placed (after-sales orders have only their visit time). */
    private static LocalDateTime orderTime(JsonObject o) {
        return time(str(o, o.has("create_time") ? "create_time" : "order_time"));
    }

    /** Certified workers ranked by type (1 orders taken, 2 fans: users they brought in, 3 mean comment stars) over time_type (1 week, 2 month, 3 year). */
    static JsonObject rankList(Map<String, String> p) {
        int type = intParam(p, "type", 1), span = intParam(p, "time_type", 1);
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime from = span == 3 ? now.minusYears(1) : span == 2 ? now.minusMonths(1) : now.minusWeeks(1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : list("workers")) {
            JsonObject w = e.getAsJsonObject();
            int id = num(w, "id");
            if (!"2".equals(str(w, "audit"))) continue;
            double n = 0;
            if (type == 1) {
                for (String name : ORDER_LISTS) {
                    for (JsonObject o : newest(name, id)) if (within(orderTime(o), from)) n++;
                }
            } else if (type == 2) {
                for (JsonObject u : newest("extend_users", id)) if (within(time(str(u, "create_time")), from)) n++;
            } else {
                int c = 0;
                for (JsonObject o : newest("worker_comments", id)) {
                    if (!within(time(str(o, "create_time")), from)) continue;
                    n += (Math.max(0, num(o, "level1")) + Math.max(0, num(o, "level2"))) / 2.0;
                    c++;
                }
                n = c == 0 ? 0 : n / c;
            }
            if (n <= 0) continue;
            JsonObject r = new JsonObject();
            for (String k : new String[]{"id", "name", "icon"}) r.addProperty(k, str(w, k));
            r.addProperty("nums", type == 3 ? String.format("%.1f", n) : String.valueOf((int) n));
            r.addProperty("value", n);
            rows.add(r);
        }
        rows.sort(Comparator.comparingDouble((JsonObject r) -> r.get("value").getAsDouble()).reversed());
        rows.forEach(r -> r.remove("value"));
        return rows.isEmpty() ? empty("暂无排行数据") : data(array(rows));
    }
}
