// Stand-in for the app's backend server: the UserOrder actions (see Backend).
package standin.backend;

import static standin.backend.Backend.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * User repair orders (status 2 accepted, 3 arrived, 4 quoted and awaiting payment, 5 paid, 6 awaiting rating, 7 done, 8 cancelled),
 * orders placed for a customer, transport orders, the service and material catalogues and the materials shop.
 * The customer's payment (userPay) comes through PushActions, as the customer's own app causes it.
 */
class UserOrderActions {
    static final String NO_TIME = "0000-00-00 00:00:00";

    static void register() {
        Map<String, Function<Map<String, String>, JsonObject>> a = Backend.actions;
        a.put("workerorderlist", UserOrderActions::workerOrderList);
        shared("orderlist_all", p -> userList(p, "workerid", o -> str(o, "order_time").equals(p.getOrDefault("time_data", "")), "当天暂无订单"));
        shared("order_search", p -> {
            String k = p.getOrDefault("keyword", "").trim();
            return userList(p, "worker_id", o -> !k.isEmpty() && (str(o, "order_no") + str(o, "phone") + str(o, "name")
                    + str(o, "address") + str(o, "item")).contains(k), null);
        });
        a.put("getorderxiangxi", p -> {
            JsonObject o = userOrder(p.get("orderid"));
            return o == null ? Backend.fail("订单不存在") : Backend.data(o);
        });
        a.put("service", p -> catalogue("services", p, "没有找到相关服务项目"));
        a.put("material", p -> catalogue("materials", p, "没有找到相关材料"));
        a.put("quotation", UserOrderActions::quotation);
        a.put("customer_order", UserOrderActions::customerOrder);
        a.put("transport_orderlist", UserOrderActions::transportList);
        a.put("worker_update_status", UserOrderActions::transportStatus);
        a.put("materialList", UserOrderActions::materialList);
        a.put("buyMaterial", UserOrderActions::buyMaterial);
        a.put("materialPay", UserOrderActions::materialPay);
        a.put("cashPayMaterialOrder", UserOrderActions::cashPay);
        a.put("cancelMaterialOrder", UserOrderActions::cancel);
        a.put("materialOrderList", UserOrderActions::materialOrderList);
        a.put("materialOrderDetail", p -> {
            JsonObject o = materialOrder(p);
            return o == null ? fail2("订单不存在") : data2(o);
        });
    }

    /** orderlist_all and order_search carry types 1–3; type 2 (user orders) is answered here, the others by the action registered before. */
    private static void shared(String code, Function<Map<String, String>, JsonObject> user) {
        Function<Map<String, String>, JsonObject> other = Backend.actions.get(code);
        Backend.actions.put(code, p -> "2".equals(p.get("type")) ? user.apply(p) : other.apply(p));
    }

    // ---- user orders

    /** Seed dates are days from today; they become dates the first time the orders are read. */
    static JsonArray userOrders() {
        JsonArray all = Backend.list("user_orders");
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            JsonElement t = o.get("order_time");
            if (t != null && t.isJsonPrimitive() && t.getAsJsonPrimitive().isNumber()) {
                o.addProperty("order_time", LocalDate.now().plusDays(t.getAsInt()).toString());
            }
        }
        return all;
    }

    static JsonObject userOrder(String id) {
        userOrders();
        return find("user_orders", id);
    }

    /** The worker's user orders matching a filter, newest appointment first, one page; state 2 when the page is empty. */
    static JsonObject userList(Map<String, String> p, String workerKey, Predicate<JsonObject> filter, String emptyMsg) {
        int worker = Backend.intParam(p, workerKey, -1);
        JsonArray hits = new JsonArray();
        for (JsonElement e : userOrders()) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("worker_id").getAsInt() == worker && filter.test(o)) hits.add(o);
        }
        List<JsonElement> sorted = new ArrayList<>();
        hits.forEach(sorted::add);
        sorted.sort((x, y) -> (str(y.getAsJsonObject(), "order_time") + str(y.getAsJsonObject(), "order_time_details"))
                .compareTo(str(x.getAsJsonObject(), "order_time") + str(x.getAsJsonObject(), "order_time_details")));
        JsonArray all = new JsonArray();
        sorted.forEach(all::add);
        JsonArray page = Backend.page(all, Backend.intParam(p, "page", 1), Backend.intParam(p, "pagenum", 10));
        if (page.isEmpty() && emptyMsg != null) return none(emptyMsg);
        return Backend.data(page);
    }

    /** sousuotype 0 all, 1 cancelled, 2 finished (paid on), 3 unfinished; road=new_order: the new (accepted, not started) orders for the grab screen. */
    static JsonObject workerOrderList(Map<String, String> p) {
        int type = Backend.intParam(p, "sousuotype", 0);
        boolean fresh = "new_order".equals(p.get("road"));
        JsonObject r = userList(p, "workerid", o -> {
            int s = o.get("status").getAsInt();
            if (fresh) return s == 2;
            return type == 1 ? s == 8 : type == 2 ? s >= 5 && s <= 7 : type != 3 || s >= 2 && s <= 4;
        }, "暂无订单");
        if (!fresh || !r.has("data")) return r;
        List<JsonElement> latest = new ArrayList<>();
        r.getAsJsonArray("data").forEach(latest::add);
        latest.sort((x, y) -> str(y.getAsJsonObject(), "create_time").compareTo(str(x.getAsJsonObject(), "create_time")));
        JsonArray rows = new JsonArray();
        for (JsonElement e : latest) {
            JsonObject o = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("id", str(o, "id"));
            row.addProperty("name", str(o, "item"));
            row.addProperty("user_name", str(o, "name"));
            row.addProperty("user_phone", str(o, "phone"));
            row.addProperty("address", str(o, "address"));
            row.addProperty("create_time", str(o, "create_time"));
            row.add("service", o.get("service"));
            rows.add(row);
        }
        r.add("data", rows);
        return r;
    }

    static JsonObject catalogue(String name, Map<String, String> p, String emptyMsg) {
        String k = p.getOrDefault("keywords", "").trim();
        JsonArray hits = new JsonArray();
        for (JsonElement e : Backend.list(name)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (!(str(o, "name") + str(o, "category_name")).contains(k)) continue;
            if (!o.has("price")) o.addProperty("price", str(o, "sale_price"));
            hits.add(o);
        }
        int size = Backend.intParam(p, "pagenum", 10);
        JsonArray page = Backend.page(hits, Backend.intParam(p, "page", 1), size > 0 ? size : 10);
        if (page.isEmpty()) return none(hits.isEmpty() ? emptyMsg : "没有更多了");
        return Backend.data(page);
    }

    static BigDecimal money(Map<String, String> p, String key) {
        try {
            return new BigDecimal(p.getOrDefault(key, "0").trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.valueOf(-1);
        }
    }

    /** Checks the fees of a quote or an order for a customer: none negative, and the total their sum. Null when they add up. */
    static String checkFees(Map<String, String> p) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (String k : new String[]{"myprice", "guide_price", "weixian", "othemoney"}) {
            if (money(p, k).signum() < 0) return "费用格式不正确";
            sum = sum.add(money(p, k));
        }
        if (sum.signum() <= 0) return "总金额不能为0";
        return sum.compareTo(money(p, "hejimoney")) == 0 ? null : "合计金额与各项费用不符";
    }

    static void putFees(JsonObject o, Map<String, String> p) {
        for (String k : new String[]{"myprice", "guide_price", "weixian", "othemoney", "hejimoney"}) {
            o.addProperty(k, money(p, k).toPlainString());
        }
        o.add("material", array(p.get("material")));
    }

    /** The worker's quote for an order he has accepted or reached: the order then awaits the customer's payment. */
    static JsonObject quotation(Map<String, String> p) {
        JsonObject o = userOrder(p.get("orderid"));
        if (o == null) return Backend.fail("订单不存在");
        int s = o.get("status").getAsInt();
        if (s != 2 && s != 3) return Backend.fail("该订单当前不能报价");
        String bad = checkFees(p);
        if (bad != null) return Backend.fail(bad);
        if (p.getOrDefault("timelong", "").isBlank()) return Backend.fail("请填写维修时长");
        putFees(o, p);
        o.add("add_service", array(p.get("add_service")));
        o.addProperty("timelong", p.get("timelong").trim());
        o.addProperty("status", 4);
        return Backend.ok("报价已提交，等待客户付款");
    }

    static JsonObject newOrder(int worker, int status, Map<String, String> p, JsonArray service) {
        int id = Backend.nextId("user_orders");
        String now = Backend.now();
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("worker_id", worker);
        o.addProperty("order_no", "U" + now.replaceAll("\\D", "").substring(2, 8) + String.format("%04d", id));
        o.addProperty("status", status);
        o.addProperty("order_time", p.getOrDefault("order_time", now.substring(0, 10)));
        o.addProperty("order_time_details", p.getOrDefault("order_time_details", now.substring(11, 16)));
        StringBuilder item = new StringBuilder();
        for (JsonElement e : service) item.append(item.length() > 0 ? "、" : "").append(str(e.getAsJsonObject(), "name"));
        o.addProperty("item", p.getOrDefault("item", item.toString()));
        o.addProperty("name", p.getOrDefault("name", ""));
        o.addProperty("phone", p.getOrDefault("phone", ""));
        for (String k : new String[]{"city", "district", "address", "details"}) o.addProperty(k, p.getOrDefault(k, ""));
        o.add("images", new JsonArray());
        o.addProperty("create_time", now);
        o.add("service", service);
        Backend.list("user_orders").add(o);
        return o;
    }

    /** 代客下单: the worker books an order for a customer with its quote; the reply carries the payment QR code's address. */
    static JsonObject customerOrder(Map<String, String> p) {
        JsonObject worker = worker(p, "worker_id");
        if (worker == null) return Backend.fail("师傅不存在");
        if (!"2".equals(str(worker, "audit"))) return Backend.fail("认证通过后才可以代客下单");
        if (!p.getOrDefault("phone", "").matches("1\\d{10}")) return Backend.fail("请填写正确的手机号码");
        JsonArray service = array(p.get("service"));
        if (service.isEmpty()) return Backend.fail("服务项不能为空");
        String bad = checkFees(p);
        if (bad != null) return Backend.fail(bad);
        JsonObject o = newOrder(worker.get("id").getAsInt(), 4, p, service);
        putFees(o, p);
        o.add("add_service", new JsonArray());
        o.addProperty("timelong", "");
        JsonObject r = Backend.ok("下单成功");
        r.addProperty("qrcode", Backend.CDN + "qrcode/wxpay.png?order_no=" + str(o, "order_no"));
        return r;
    }

    /** The customer pays a quoted order (PushActions, for the push paysuccessful): it is paid, the worker is told and earns its total. */
    static JsonObject userPay(Map<String, String> p) {
        JsonObject o = userOrder(p.get("order_id"));
        if (o == null) return Backend.fail("订单不存在");
        if (o.get("status").getAsInt() != 4) return Backend.fail(o.get("status").getAsInt() < 4 ? "师傅尚未报价" : "订单已支付");
        o.addProperty("status", 5);
        o.addProperty("pay_time", Backend.now());
        int worker = o.get("worker_id").getAsInt();
        Backend.income(worker, str(o, "id"), str(o, "order_no"), "2", "用户订单", str(o, "hejimoney"), "1", str(o, "item"));
        JsonObject m = new JsonObject();
        m.addProperty("MsgType", "paysuccessful");
        m.addProperty("MsgContent", "用户已支付");
        m.addProperty("OrderID", o.get("id").getAsInt());
        Backend.push(worker, m);
        return Backend.ok("支付成功");
    }

    // ---- transport orders

    /** order_type 1 all, 2 awaiting pick-up (0/1), 3 picked up (2/3), 4 closed (4 returned, 5 delivered, 8 cancelled). */
    static JsonObject transportList(Map<String, String> p) {
        int worker = Backend.intParam(p, "workerid", -1), type = Backend.intParam(p, "order_type", 1);
        JsonArray hits = new JsonArray();
        for (JsonElement e : Backend.list("transport_orders")) {
            JsonObject o = e.getAsJsonObject();
            int s = o.get("status").getAsInt();
            boolean in = type == 2 ? s <= 1 : type == 3 ? s == 2 || s == 3 : type != 4 || s >= 4;
            if (o.get("worker_id").getAsInt() == worker && in) hits.add(o);
        }
        JsonArray page = Backend.page(hits, Backend.intParam(p, "page", 1), Backend.intParam(p, "pagenum", 10));
        if (page.isEmpty()) return none("暂无订单");
        return Backend.data(page);
    }

    /** status 2 picked up (from 0/1), 4 returned to the merchant with a reason, 5 delivered (both from 2). */
    static JsonObject transportStatus(Map<String, String> p) {
        JsonObject o = Backend.find("transport_orders", Backend.intParam(p, "order_id", -1));
        if (o == null) return Backend.fail("订单不存在");
        int from = o.get("status").getAsInt(), to = Backend.intParam(p, "status", -1);
        String reason = p.getOrDefault("reason", "").trim();
        if (to == 2 && from > 1 || (to == 4 || to == 5) && from != 2 || !Set.of(2, 4, 5).contains(to)) {
            return Backend.fail("订单状态已变更，请刷新");
        }
        if (to == 4 && reason.isEmpty()) return Backend.fail("请填写退回原因");
        o.addProperty("status", to);
        if (to == 4) o.addProperty("reason", reason);
        o.addProperty(to == 2 ? "picked_time" : "finish_time", Backend.now());
        return Backend.ok(to == 2 ? "已确认取货" : to == 4 ? "已退回商家" : "已确认送达");
    }

    // ---- materials shop (its beans read state/data as strings)

    static JsonObject data2(JsonElement data) {
        JsonObject r = Backend.data(data);
        r.addProperty("state", "1");
        return r;
    }

    static JsonObject fail2(String msg) {
        JsonObject r = Backend.fail(msg);
        r.addProperty("state", "2");
        return r;
    }

    static JsonObject materialList(Map<String, String> p) {
        String k = p.getOrDefault("keywords", "").trim();
        JsonArray hits = new JsonArray();
        for (JsonElement e : Backend.list("materials")) {
            if (str(e.getAsJsonObject(), "name").contains(k)) hits.add(e);
        }
        JsonArray page = Backend.page(hits, Backend.intParam(p, "page", 1), 10);
        return page.isEmpty() ? fail2("暂无更多数据") : data2(page);
    }

    static JsonObject buyMaterial(Map<String, String> p) {
        int worker = Backend.intParam(p, "worker_id", -1);
        if (Backend.find("workers", worker) == null) return fail2("师傅不存在");
        JsonArray lines = new JsonArray();
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        int count = 0;
        for (JsonElement e : array(p.get("material"))) {
            JsonObject want = e.getAsJsonObject();
            int n = want.has("number") ? want.get("number").getAsInt() : 0;
            JsonObject m = find("materials", str(want, "material_id"));
            if (m == null || n <= 0) return fail2("材料不存在或数量有误");
            JsonObject line = new JsonObject();
            for (String k : new String[]{"id", "name", "sale_price", "cover"}) line.addProperty(k, str(m, k));
            line.addProperty("number", String.valueOf(n));
            lines.add(line);
            total = total.add(new BigDecimal(str(m, "sale_price")).multiply(BigDecimal.valueOf(n)));
            count += n;
        }
        if (lines.isEmpty()) return fail2("请选择需要购买的材料！");
        if (count != Backend.intParam(p, "total_num", -1)) return fail2("购买数量有误");
        int id = Backend.nextId("material_orders");
        String now = Backend.now();
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("worker_id", worker);
        o.addProperty("order_no", "M" + now.replaceAll("\\D", "").substring(2, 8) + String.format("%04d", id));
        o.addProperty("status", "0");
        o.addProperty("pay_type", "0");
        o.addProperty("total_cost", total.toPlainString());
        o.addProperty("total_num", count);
        o.addProperty("create_time", now);
        o.addProperty("pay_time", NO_TIME);
        o.addProperty("receive_time", NO_TIME);
        o.add("material", lines);
        Backend.list("material_orders").add(o);
        JsonObject d = new JsonObject();
        d.addProperty("order_id", String.valueOf(id));
        JsonObject r = data2(d);
        r.addProperty("state_msg", "下单成功");
        return r;
    }

    static JsonObject materialOrder(Map<String, String> p) {
        JsonObject o = Backend.find("material_orders", Backend.intParam(p, "order_id", -1));
        return o != null && o.get("worker_id").getAsInt() == Backend.intParam(p, "worker_id", -2) ? o : null;
    }

    /** WeChat in-app pay: a prepaid request for an unpaid order, signed for the app's WeChat id; the payment itself happens in WeChat. */
    static JsonObject materialPay(Map<String, String> p) {
        JsonObject o = materialOrder(p);
        if (o == null) return fail2("订单不存在");
        if (!"0".equals(str(o, "status"))) return fail2("订单已支付或已取消");
        o.addProperty("pay_type", "1");
        // The prepay id is a random hex string made here, and no request goes to WeChat for it. In
        // WeChat's in-app pay, the prepay id is the one that WeChat's unified order API returns
        // for the order.
        o.addProperty("prepay_id", "wx" + Long.toHexString(Backend.random.nextLong()));
        JsonObject d = new JsonObject();
        d.addProperty("appid", "YOUR_WX_APP_ID");
        d.addProperty("partnerid", "1900000109");
        d.addProperty("prepayid", str(o, "prepay_id"));
        d.addProperty("package", "Sign=WXPay");
        d.addProperty("noncestr", Long.toHexString(Backend.random.nextLong()));
        d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder s = new StringBuilder();
        for (String k : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) {
            s.append(k).append('=').append(str(d, k)).append('&');
        }
        // The signature is the upper-cased MD5 of the six fields, in key order, joined as k=v& and
        // ended with a fixed key. WeChat pay signs the same string with the merchant's own API key
        // instead.
        d.addProperty("sign", md5(s.append("key=standin").toString()).toUpperCase());
        return data2(d);
    }

    /** The pay screen's cash choice (pay_type 2, paid at the counter, so still unpaid). */
    static JsonObject cashPay(Map<String, String> p) {
        return setUnpaid(p, "pay_type", "2", "已选择现金支付，请到店付款");
    }

    /** The cancel button of the list and detail screens: an unpaid order becomes cancelled (status 3). */
    static JsonObject cancel(Map<String, String> p) {
        return setUnpaid(p, "status", "3", "订单已取消");
    }

    private static JsonObject setUnpaid(Map<String, String> p, String field, String value, String done) {
        JsonObject o = materialOrder(p);
        if (o == null) return Backend.fail("订单不存在");
        if (!"0".equals(str(o, "status"))) return Backend.fail("订单已支付或已取消");
        o.addProperty(field, value);
        return Backend.ok(done);
    }

    /** order_status 1 all, 2 unpaid, 3 paid, 4 received, 5 cancelled; newest first. */
    static JsonObject materialOrderList(Map<String, String> p) {
        int worker = Backend.intParam(p, "worker_id", -1), type = Backend.intParam(p, "order_status", 1);
        JsonArray hits = new JsonArray();
        JsonArray all = Backend.list("material_orders");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (o.get("worker_id").getAsInt() == worker && (type == 1 || str(o, "status").equals(String.valueOf(type - 2)))) hits.add(o);
        }
        JsonArray page = Backend.page(hits, Backend.intParam(p, "page", 1), 10);
        return page.isEmpty() ? fail2("暂无更多数据") : data2(page);
    }
}
