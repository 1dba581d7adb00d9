// Stand-in for the app's backend server: the MerchantOrder actions (see Backend).
package standin.backend;

import static standin.backend.Backend.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Merchant orders ("business_orders": status 0 submitted, 1 booked, 5 arrived, 2 work done, 3 accepted by the owner and settled,
 * 4 completed, 8 cancelled) and after-sales orders ("again_orders": 1 to visit, 2 arrived, 3 evidence taken, 4 finished,
 * 5 payer chosen, awaiting the payment, 6 paid), their steps, the worker's ratings of merchants, the bills and the ratings the worker got.
 * Seed times may be "d+N HH:mm" (N days from today); they become dates the first time they are read.
 */
class MerchantOrderActions {
    private static final String[] FEES = {"transport_fee", "balance_fee", "old_fee", "customer_fee", "other_fee", "wait_cost",
            "carry_cost", "special_cost", "material_cost", "server_fee", "service_fee"};
    private static final String[] FLAGS = {"is_read", "is_transport", "transport_type", "is_balance", "is_include_old", "is_check",
            "is_comment", "is_exception", "pay_type"};
    private static final String[] LISTS = {"images", "finish_img", "business_item", "material", "special_tech", "vouchers"};

    static void register() {
        Map<String, Function<Map<String, String>, JsonObject>> a = Backend.actions;
        a.put("business_orderlist_new", p -> list(orders("business_orders", Backend.intParam(p, "workerid", -1)),
                group(new String[][]{{}, {"0", "1"}, {"5", "2"}, {"3", "4"}}, p.get("order_type")), p, "暂无订单"));
        a.put("OrderAgainList", p -> list(orders("again_orders", Backend.intParam(p, "worker_id", -1)),
                group(new String[][]{{}, {"1"}, {"2"}, {"3"}, {"4", "5", "6"}}, p.get("order_type")), p, "暂无订单"));
        a.put("orderlist_all", p -> {
            String day = p.getOrDefault("time_data", "");
            boolean again = "3".equals(p.get("type"));
            JsonArray hits = new JsonArray();
            for (JsonObject o : orders(again ? "again_orders" : "business_orders", Backend.intParam(p, "workerid", -1))) {
                String t = str(o, "order_time"), time = t.length() > 11 ? t.substring(11) : "";
                if (!t.startsWith(day) || t.length() < 10) continue;
                // The calendar shows a merchant order's time from order_time_details, an after-sales order's from "MM月dd日 HH:mm".
                if (again) o.addProperty("order_time", t.substring(5, 7) + "月" + t.substring(8, 10) + "日 " + time);
                else o.addProperty("order_time_details", time);
                hits.add(o);
            }
            return pageOf(hits, p, "当天暂无订单");
        });
        a.put("order_search", p -> {
            String k = p.getOrDefault("keyword", "").trim();
            return list(orders("3".equals(p.get("type")) ? "again_orders" : "business_orders", Backend.intParam(p, "worker_id", -1)),
                    o -> !k.isEmpty() && (str(o, "order_no") + str(o, "original_order_no") + str(o.getAsJsonObject("business"), "business_name")
                            + str(o, "address") + str(o, "customer_phone") + str(o, "remark") + str(o, "question_desc")).contains(k), p, "没有找到相关订单");
        });
        a.put("is_read", p -> {
            JsonObject o = find("2".equals(p.get("type")) ? "again_orders" : "business_orders", p.get("orderid"));
            if (o == null) return Backend.fail("订单不存在");
            o.addProperty("is_read", "1");
            return Backend.ok("已确认");
        });
        a.put("business_order_details", p -> {
            JsonObject o = find("business_orders", p.get("orderid"));
            return o == null ? Backend.fail("订单不存在") : Backend.data(detail("business_orders", o));
        });
        a.put("worker_arrive", MerchantOrderActions::arrive);
        a.put("exception_type", p -> Backend.data(Backend.list("exception_types")));
        a.put("exception_sub", MerchantOrderActions::exception);
        a.put("business_item", MerchantOrderActions::businessItems);
        a.put("materialSearch", p -> {
            String k = p.getOrDefault("material_name", "").trim();
            JsonArray hits = new JsonArray();
            for (JsonElement e : Backend.list("order_materials")) if (str(e.getAsJsonObject(), "name").contains(k)) hits.add(e);
            return pageOf(hits, p, "没有找到相关材料");
        });
        a.put("specialTech", p -> Backend.data(Backend.list("special_techs")));
        a.put("update_order_new", MerchantOrderActions::endService);
        a.put("update_order", MerchantOrderActions::updateOrder);
        a.put("send_check_code", MerchantOrderActions::sendCheckCode);
        a.put("customer_check", MerchantOrderActions::customerCheck);
        a.put("voucher_img", p -> {
            JsonObject o = find("business_orders", p.get("order_id"));
            return o == null ? Backend.fail("订单不存在") : Backend.data(detail("business_orders", o).get("vouchers"));
        });
        a.put("add_voucher", p -> {
            JsonObject o = find("business_orders", p.get("order_id"));
            if (o == null) return Backend.fail("订单不存在");
            JsonArray images = array(p.get("images"));
            if (images.isEmpty()) return Backend.fail("请上传验收凭证");
            o.add("vouchers", images);
            return Backend.ok("提交成功");
        });
        a.put("customer_pay", MerchantOrderActions::customerPay);
        a.put("CommentLabelGet", MerchantOrderActions::commentLabels);
        a.put("OrderCommentSubmit", MerchantOrderActions::commentSubmit);
        a.put("CommentInfo", MerchantOrderActions::commentInfo);
        a.put("OrderAgainDetails", p -> {
            JsonObject o = find("again_orders", p.get("order_id"));
            return o == null ? Backend.fail("订单不存在") : Backend.data(detail("again_orders", o));
        });
        a.put("TakeEvidence", MerchantOrderActions::takeEvidence);
        a.put("OrderAgainFinish", MerchantOrderActions::againFinish);
        a.put("OrderAgainPayType", MerchantOrderActions::againPayType);
        a.put("worker_bill", MerchantOrderActions::bills);
        a.put("bill_details", MerchantOrderActions::billDetails);
        a.put("comment_list", p -> {
            String satisfied = "2".equals(p.get("type")) ? "0" : "1";
            JsonArray hits = new JsonArray();
            for (JsonElement e : Backend.list("worker_comments")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "worker_id").equals(p.get("worker_id")) && str(c, "is_satisfied").equals(satisfied)) hits.add(c);
            }
            return pageOf(hits, p, "暂无评价");
        });
    }

    // ---- state helpers

    /** The order as the app reads it: every field present, the merchant's data as "business" (and flat for after-sales). */
    static JsonObject detail(String list, JsonObject stored) {
        JsonObject o = stored.deepCopy();
        JsonObject b = Backend.find("businesses", o.get("business_id").getAsInt());
        o.add("business", b);
        for (String k : new String[]{"order_no", "order_time", "create_time", "address", "house_number", "customer_phone", "remark"}) {
            if (!o.has(k)) o.addProperty(k, "");
        }
        if (list.equals("again_orders")) {
            for (String k : new String[]{"business_name", "business_phone", "level_name"}) o.addProperty(k, str(b, k));
            o.addProperty("business_address", str(b, "address"));
            o.addProperty("original_order_no", str(find("business_orders", str(o, "original_order_id")), "order_no"));
            for (String k : new String[]{"question_desc", "evidence_desc", "solution", "expense_remark", "expense_add_remark", "is_comment"}) {
                if (!o.has(k)) o.addProperty(k, k.equals("is_comment") ? "0" : "");
            }
            for (String k : new String[]{"expense", "expense_add"}) if (!o.has(k)) o.addProperty(k, "0.00");
            for (String k : new String[]{"question_img", "evidence_img", "finish_img", "question_video", "evidence_video"}) {
                if (!o.has(k)) o.add(k, new JsonArray());
            }
            return o;
        }
        for (String k : FEES) if (!o.has(k)) o.addProperty(k, "0.00");
        for (String k : FLAGS) if (!o.has(k)) o.addProperty(k, "0");
        for (String k : LISTS) if (!o.has(k)) o.add(k, new JsonArray());
        for (String k : new String[]{"order_time_details", "item_con", "service_con", "other_fee_remark", "check_code", "lat", "lon", "wxqrcode"}) {
            if (!o.has(k)) o.addProperty(k, "");
        }
        if (!o.has("goods_address")) o.add("goods_address", new JsonObject());
        return o;
    }

    /** A worker's orders of one list, newest first, as the app reads them. */
    static List<JsonObject> orders(String list, int worker) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Backend.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("worker_id").getAsInt() == worker) out.add(detail(list, o));
        }
        out.sort((x, y) -> Integer.compare(y.get("id").getAsInt(), x.get("id").getAsInt()));
        return out;
    }

    static Predicate<JsonObject> group(String[][] groups, String type) {
        int t = type == null ? 1 : (int) amount(type);
        String[] statuses = t >= 1 && t <= groups.length ? groups[t - 1] : new String[]{"-"};
        return o -> statuses.length == 0 || List.of(statuses).contains(str(o, "status"));
    }

    /** One page of the orders that match; state 2 with a message when there are none. */
    static JsonObject list(List<JsonObject> orders, Predicate<JsonObject> filter, Map<String, String> p, String emptyMsg) {
        JsonArray hits = new JsonArray();
        for (JsonObject o : orders) if (filter.test(o)) hits.add(o);
        return pageOf(hits, p, emptyMsg);
    }

    // ---- merchant order steps

    static JsonObject arrive(Map<String, String> p) {
        boolean again = "2".equals(p.get("type"));
        JsonObject o = find(again ? "again_orders" : "business_orders", p.get("order_id"));
        if (o == null) return Backend.fail("订单不存在");
        String s = str(o, "status");
        if (again ? !s.equals("1") : !s.equals("0") && !s.equals("1")) return Backend.fail("订单状态已变更，请刷新");
        o.addProperty("status", again ? "2" : "5");
        o.addProperty("arrive_time", Backend.now());
        return Backend.ok("已确认到达");
    }

    static JsonObject exception(Map<String, String> p) {
        JsonObject o = find("business_orders", p.get("order_id"));
        if (o == null) return Backend.fail("订单不存在");
        if (!str(o, "status").equals("5")) return Backend.fail("到达后才可以上报异常");
        boolean known = false;
        for (JsonElement t : Backend.list("exception_types")) known |= str(t.getAsJsonObject(), "id").equals(p.get("type_id"));
        if (!known) return Backend.fail("请选择异常类型");
        JsonObject ex = new JsonObject();
        ex.addProperty("type_id", p.get("type_id"));
        ex.addProperty("remark", p.getOrDefault("remark", ""));
        ex.addProperty("timelong", p.getOrDefault("timelong", ""));
        ex.add("images", array(p.get("images")));
        o.add("exception", ex);
        o.addProperty("is_exception", "1");
        return Backend.ok("提交成功");
    }

    /** The service items the order's merchant offers (GET on the API host; state 2: nothing found). */
    static JsonObject businessItems(Map<String, String> p) {
        JsonObject o = find("business_orders", p.get("order_id"));
        if (o == null) return Backend.fail("订单不存在");
        String k = p.getOrDefault("keywords", "").trim();
        JsonArray hits = new JsonArray();
        for (JsonElement e : Backend.list("service_items")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "business_id").equals(str(o, "business_id")) && (str(s, "name") + str(s, "category_name")).contains(k)) hits.add(s);
        }
        return pageOf(hits, p, "没有找到相关服务项目");
    }

    /** End the service (status 5 to 2: work done) or complete the info of a done order: items, materials, techniques, fees, photos. */
    static JsonObject endService(Map<String, String> p) {
        JsonObject o = find("business_orders", p.get("order_id"));
        if (o == null) return Backend.fail("订单不存在");
        String s = str(o, "status");
        if (!s.equals("5") && !s.equals("2")) return Backend.fail("订单状态已变更，请刷新");
        JsonArray images = array(p.get("images"));
        JsonArray items = array(p.get("business_item"));
        if (images.isEmpty()) return Backend.fail("请上传验收凭证！");
        if (items.isEmpty()) return Backend.fail("请添加服务项！");
        for (String k : new String[]{"other_fee", "balance_fee", "carry_cost", "wait_cost", "old_fee", "server_fee"}) {
            if (!p.getOrDefault(k, "").trim().isEmpty() && !p.get(k).trim().matches("\\d+(\\.\\d+)?")) return Backend.fail("请填写正确的金额");
        }
        JsonArray business = new JsonArray();
        StringBuilder con = new StringBuilder();
        for (JsonElement e : items) {
            JsonObject i = e.getAsJsonObject(), item = find("service_items", str(i, "price_id"));
            JsonObject b = new JsonObject();
            b.addProperty("item_id", str(i, "item_id"));
            b.addProperty("price_id", str(i, "price_id"));
            b.addProperty("category_name", item == null ? "" : str(item, "category_name"));
            b.addProperty("num", str(i, "num"));
            b.addProperty("service_fee", str(i, "service_fee"));
            business.add(b);
            con.append(con.length() > 0 ? "，" : "").append(str(b, "category_name")).append("×").append(str(i, "num"));
        }
        double materialCost = 0, specialCost = 0;
        JsonArray materials = new JsonArray();
        for (JsonElement e : array(p.get("material"))) {
            JsonObject m = find("order_materials", str(e.getAsJsonObject(), "material_id"));
            if (m == null) continue;
            JsonObject r = new JsonObject();
            r.addProperty("material_id", str(m, "id"));
            for (String k : new String[]{"name", "sale_price", "cover", "unit"}) r.addProperty(k, str(m, k));
            r.addProperty("number", (int) amount(str(e.getAsJsonObject(), "number")));
            materialCost += amount(str(m, "sale_price")) * r.get("number").getAsInt();
            materials.add(r);
        }
        JsonArray techs = new JsonArray();
        for (JsonElement e : array(p.get("special_tech"))) {
            JsonObject t = find("special_techs", str(e.getAsJsonObject(), "special_id"));
            if (t == null) continue;
            JsonObject r = new JsonObject();
            r.addProperty("special_id", str(t, "id"));
            r.addProperty("name", str(t, "name"));
            r.addProperty("cost", yuan(amount(str(e.getAsJsonObject(), "cost"))));
            specialCost += amount(str(e.getAsJsonObject(), "cost"));
            techs.add(r);
        }
        o.addProperty("address", p.getOrDefault("address", str(o, "address")));
        o.addProperty("house_number", p.getOrDefault("house_number", str(o, "house_number")));
        o.add("finish_img", images);
        o.add("business_item", business);
        o.addProperty("item_con", con.toString());
        o.add("material", materials);
        o.addProperty("material_cost", yuan(materialCost));
        o.add("special_tech", techs);
        o.addProperty("special_cost", yuan(specialCost));
        for (String k : new String[]{"server_fee", "other_fee", "carry_cost", "wait_cost", "old_fee", "balance_fee"}) {
            o.addProperty(k, yuan(amount(p.getOrDefault(k, ""))));
        }
        o.addProperty("other_fee_remark", p.getOrDefault("other_fee_remark", ""));
        o.addProperty("is_balance", amount(str(o, "balance_fee")) > 0 ? "1" : "0");
        if (p.containsKey("pay_type")) o.addProperty("pay_type", p.get("pay_type"));
        if (s.equals("5")) {
            o.addProperty("status", "2");
            o.addProperty("finish_time", Backend.now());
            return Backend.ok("服务已结束");
        }
        return Backend.ok("信息已完善");
    }

    /** The older submit screen: photos, address and pay type end the service (status 5 to 2). */
    static JsonObject updateOrder(Map<String, String> p) {
        JsonObject o = find("business_orders", p.get("order_id"));
        if (o == null) return Backend.fail("订单不存在");
        JsonArray images = array(p.get("images"));
        if (images.isEmpty()) return Backend.fail("请上传验收凭证！");
        o.add("finish_img", images);
        if (p.containsKey("address")) {
            // The address sent holds the house number.
            o.addProperty("address", p.get("address"));
            o.addProperty("house_number", "");
        }
        o.addProperty("pay_type", p.getOrDefault("pay_type", "0"));
        if (str(o, "status").equals("5")) o.addProperty("status", "2");
        return Backend.ok("提交成功");
    }

    /** Sends the owner the acceptance code by SMS (signed request); the app also gets it back. */
    static JsonObject sendCheckCode(Map<String, String> p) {
        if (!Backend.signed(p)) return Backend.fail("签名错误");
        JsonObject o = find("business_orders", p.get("order_id"));
        if (o == null) return Backend.fail("订单不存在");
        if (!str(o, "status").equals("2")) return Backend.fail("完工后才可以验收");
        String code = String.format("%04d", Backend.random.nextInt(10000));
        o.addProperty("check_code", code);
        // The SMS is only printed to standard output, so no message reaches the owner's phone,
        // though the reply still says the code was sent and also carries the code back to the app.
        System.out.println("[短信] " + str(o, "customer_phone") + "：验收码 " + code);
        JsonObject r = Backend.ok("验收码已发送");
        r.addProperty("check_code", code);
        return r;
    }

    /** The order's total as the detail screen adds it up. */
    static double total(JsonObject o) {
        double t = 0;
        for (String k : new String[]{"server_fee", "material_cost", "special_cost", "wait_cost", "old_fee", "other_fee", "carry_cost"}) t += amount(str(o, k));
        if (!str(o, "is_transport").equals("0") && str(o, "transport_type").equals("1")) t += amount(str(o, "transport_fee"));
        return t;
    }

    /** The owner accepts the work with the code: the order is settled (status 3) and the worker earns the merchant's ratio of it. */
    static JsonObject customerCheck(Map<String, String> p) {
        JsonObject o = find("business_orders", p.get("order_id"));
        if (o == null) return Backend.fail("订单不存在");
        if (!str(o, "status").equals("2")) return Backend.fail(str(o, "is_check").equals("1") ? "订单已验收" : "完工后才可以验收");
        if (str(o, "check_code").isEmpty() || !str(o, "check_code").equals(p.get("check_code"))) return Backend.fail("验证码错误");
        o.addProperty("is_check", "1");
        o.addProperty("status", "3");
        o.addProperty("pay_time", Backend.now());
        JsonObject o2 = detail("business_orders", o);
        double ratio = amount(str(Backend.find("businesses", o.get("business_id").getAsInt()), "ratio"));
        Backend.income(o.get("worker_id").getAsInt(), str(o, "id"), str(o, "order_no"), "1", "商户订单",
                yuan(total(o2) * ratio / 100), "1", str(o2, "item_con").isEmpty() ? str(o2, "service_con") : str(o2, "item_con"));
        return Backend.ok("验收成功");
    }

    /** The owner pays the extra fee: cash is paid at once; WeChat gives a QR code that stays unpaid until the payment push. */
    static JsonObject customerPay(Map<String, String> p) {
        JsonObject o = find("business_orders", p.get("order_id"));
        if (o == null) return Backend.fail("订单不存在");
        if (!p.getOrDefault("user_fee", "").trim().matches("\\d+(\\.\\d+)?") || amount(p.get("user_fee")) <= 0) return Backend.fail("请输入正确的金额");
        String type = p.getOrDefault("pay_type", "");
        if (!type.equals("1") && !type.equals("2")) return Backend.fail("请选择付款方式");
        JsonObject pay = new JsonObject();
        pay.addProperty("user_fee", yuan(amount(p.get("user_fee"))));
        pay.addProperty("pay_type", type);
        pay.addProperty("remark", p.getOrDefault("remark", ""));
        pay.addProperty("paid", type.equals("2") ? "1" : "0");
        pay.addProperty("create_time", Backend.now());
        if (!o.has("customer_pays")) o.add("customer_pays", new JsonArray());
        o.getAsJsonArray("customer_pays").add(pay);
        JsonObject r = Backend.ok(type.equals("2") ? "收款成功" : "请业主扫码付款");
        if (type.equals("1")) {
            String qr = "http://cdn.example/qrcode/wxpay.png?order_no=" + str(o, "order_no") + "&fee=" + str(pay, "user_fee");
            pay.addProperty("qrcode", qr);
            r.addProperty("qrcode", qr);
        }
        return r;
    }

    /** For the push messages CustomerPay / OrderAgainPay (the owner, merchant or company paid): the order's open payment is paid. */
    static void paid(String msgType, int orderId) {
        if (msgType.endsWith("OrderAgainPay")) {
            JsonObject o = find("again_orders", String.valueOf(orderId));
            if (o != null && str(o, "status").equals("5")) {
                o.addProperty("status", "6");
                o.addProperty("pay_time", Backend.now());
                Backend.income(o.get("worker_id").getAsInt(), str(o, "id"), str(find("business_orders", str(o, "original_order_id")), "order_no"),
                        "3", "售后订单", yuan(amount(str(o, "expense")) + amount(str(o, "expense_add"))), "1", str(o, "solution"));
            }
            return;
        }
        JsonObject o = find("business_orders", String.valueOf(orderId));
        if (o == null || !o.has("customer_pays")) return;
        for (JsonElement e : o.getAsJsonArray("customer_pays")) e.getAsJsonObject().addProperty("paid", "1");
    }

    // ---- ratings of merchants

    static JsonObject ratedOrder(Map<String, String> p) {
        return find("2".equals(p.get("type")) ? "again_orders" : "business_orders", p.get("order_id"));
    }

    static JsonObject commentLabels(Map<String, String> p) {
        JsonObject o = ratedOrder(p);
        if (o == null) return Backend.fail("订单不存在");
        JsonObject b = Backend.find("businesses", o.get("business_id").getAsInt());
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "business_name", "business_avatar", "user_phone", "score"}) d.addProperty(k, str(b, k));
        JsonArray good = new JsonArray(), bad = new JsonArray();
        for (JsonElement e : Backend.list("comment_labels")) {
            (str(e.getAsJsonObject(), "kind").equals("good") ? good : bad).add(e);
        }
        d.add("good_label", good);
        d.add("bad_label", bad);
        return Backend.data(d);
    }

    static JsonObject comment(String type, String orderId) {
        for (JsonElement e : Backend.list("order_comments")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "type").equals(type) && str(c, "order_id").equals(orderId)) return c;
        }
        return null;
    }

    static JsonObject commentSubmit(Map<String, String> p) {
        JsonObject o = ratedOrder(p);
        if (o == null) return Backend.fail("订单不存在");
        String type = "2".equals(p.get("type")) ? "2" : "1";
        boolean open = type.equals("2") ? List.of("5", "6").contains(str(o, "status")) : List.of("3", "4").contains(str(o, "status"));
        if (!open) return Backend.fail("订单完成后才可以评价");
        if (comment(type, str(o, "id")) != null) return Backend.fail("该订单已评价");
        if (amount(p.getOrDefault("level1", "")) <= 0 || p.getOrDefault("content", "").isEmpty()) return Backend.fail("请填写评分和评价");
        JsonObject c = new JsonObject();
        c.addProperty("id", Backend.nextId("order_comments"));
        c.addProperty("worker_id", Backend.intParam(p, "worker_id", -1));
        c.addProperty("type", type);
        c.addProperty("order_id", str(o, "id"));
        c.addProperty("business_id", str(o, "business_id"));
        c.addProperty("is_satisfied", "0".equals(p.get("is_satisfied")) ? "0" : "1");
        c.addProperty("label_id", p.getOrDefault("label_id", ""));
        c.addProperty("level1", String.valueOf((int) amount(p.get("level1"))));
        c.addProperty("content", p.get("content"));
        c.add("images", array(p.get("images")));
        c.addProperty("create_time", Backend.now());
        Backend.list("order_comments").add(c);
        o.addProperty("is_comment", "1");
        return Backend.ok("评价成功");
    }

    static JsonObject commentInfo(Map<String, String> p) {
        JsonObject o = ratedOrder(p);
        JsonObject c = o == null ? null : comment("2".equals(p.get("type")) ? "2" : "1", str(o, "id"));
        if (c == null) return Backend.fail("暂无评价");
        JsonObject b = Backend.find("businesses", o.get("business_id").getAsInt());
        JsonObject d = new JsonObject(), business = new JsonObject();
        for (String k : new String[]{"business_name", "business_avatar", "score"}) business.addProperty(k, str(b, k));
        d.add("business", business);
        for (String k : new String[]{"is_satisfied", "level1", "content", "create_time"}) d.addProperty(k, str(c, k));
        JsonArray labels = new JsonArray();
        for (String id : str(c, "label_id").split(",")) {
            JsonObject l = find("comment_labels", id);
            if (l != null) labels.add(l);
        }
        d.add("label", labels);
        d.add("images", c.get("images"));
        return Backend.data(d);
    }

    // ---- after-sales steps

    static JsonObject againStep(Map<String, String> p, String status) {
        JsonObject o = find("again_orders", p.get("order_id"));
        if (o == null || !str(o, "worker_id").equals(p.get("worker_id"))) return null;
        return str(o, "status").equals(status) ? o : null;
    }

    static JsonObject takeEvidence(Map<String, String> p) {
        JsonObject o = againStep(p, "2");
        if (o == null) return Backend.fail("订单状态已变更，请刷新");
        JsonArray img = array(p.get("evidence_img")), video = array(p.get("evidence_video"));
        if (p.getOrDefault("evidence_desc", "").isEmpty() || p.getOrDefault("solution", "").isEmpty()) return Backend.fail("请填写问题描述和解决方案");
        if (img.isEmpty() && video.isEmpty()) return Backend.fail("请上传图片或视频");
        o.addProperty("evidence_desc", p.get("evidence_desc"));
        o.add("evidence_img", img);
        o.add("evidence_video", video);
        o.addProperty("solution", p.get("solution"));
        o.addProperty("expense", yuan(amount(p.getOrDefault("expense", ""))));
        o.addProperty("expense_remark", p.getOrDefault("expense_remark", ""));
        o.addProperty("status", "3");
        return Backend.ok("取证成功");
    }

    static JsonObject againFinish(Map<String, String> p) {
        JsonObject o = againStep(p, "3");
        if (o == null) return Backend.fail("订单状态已变更，请刷新");
        JsonArray img = array(p.get("finish_img"));
        if (img.isEmpty()) return Backend.fail("请上传图片");
        o.add("finish_img", img);
        o.addProperty("expense_add", yuan(amount(p.getOrDefault("expense_add", ""))));
        o.addProperty("expense_add_remark", p.getOrDefault("expense_remark", ""));
        o.addProperty("status", "4");
        return Backend.ok("已完工");
    }

    /** Who pays the after-sales work: the merchant (1), the owner (2, by a WeChat QR code) or the company (3); the order then awaits the payment (status 5). */
    static JsonObject againPayType(Map<String, String> p) {
        JsonObject o = againStep(p, "4");
        if (o == null) return Backend.fail("订单状态已变更，请刷新");
        String type = p.getOrDefault("pay_type", "0");
        if (!List.of("1", "2", "3").contains(type)) return Backend.fail("请选择支付方");
        o.addProperty("pay_type", type);
        o.addProperty("status", "5");
        JsonObject r = Backend.ok("提交成功");
        if (type.equals("2")) r.addProperty("qrcode", "http://cdn.example/qrcode/wxpay.png?again_id=" + str(o, "id"));
        return r;
    }

    // ---- bills

    /** A settled merchant order as a bill row: the order's total, the merchant's ratio and the worker's share. */
    static JsonObject bill(JsonObject o) {
        JsonObject b = new JsonObject(), business = o.getAsJsonObject("business");
        double all = total(o), ratio = amount(str(business, "ratio"));
        b.addProperty("id", str(o, "id"));
        b.addProperty("order_id", str(o, "id"));
        b.addProperty("order_no", str(o, "order_no"));
        b.addProperty("business_name", str(business, "business_name"));
        for (String k : new String[]{"address", "pay_time", "item_con", "service_con", "server_fee", "old_fee", "transport_type", "transport_fee",
                "other_fee", "customer_fee", "other_fee_remark"}) b.addProperty(k, str(o, k));
        b.addProperty("customer_fee_remark", o.has("customer_pays") && !o.getAsJsonArray("customer_pays").isEmpty()
                ? str(o.getAsJsonArray("customer_pays").get(0).getAsJsonObject(), "remark") : "");
        b.addProperty("all_fee", yuan(all));
        b.addProperty("ratio", str(business, "ratio"));
        b.addProperty("ratio_fee", yuan(all * ratio / 100));
        return b;
    }

    /** The worker's bills: type 1 a year by month ("yyyy"), 2 a month ("yyyy-MM"), 3 a day range ("start*end"). */
    static JsonObject bills(Map<String, String> p) {
        String type = p.getOrDefault("type", "2"), t = p.getOrDefault("time_data", "");
        String[] range = t.split("\\*");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : orders("business_orders", Backend.intParam(p, "worker_id", -1))) {
            String day = str(o, "pay_time").length() >= 10 ? str(o, "pay_time").substring(0, 10) : "";
            boolean in = type.equals("3") ? range.length == 2 && day.compareTo(range[0]) >= 0 && day.compareTo(range[1]) <= 0
                    : !day.isEmpty() && day.startsWith(t + (type.equals("1") ? "-" : ""));
            if (in && List.of("3", "4").contains(str(o, "status"))) rows.add(bill(o));
        }
        rows.sort((x, y) -> str(y, "pay_time").compareTo(str(x, "pay_time")));
        double sum = 0;
        JsonArray all = new JsonArray();
        for (JsonObject r : rows) {
            sum += amount(str(r, "all_fee"));
            all.add(r);
        }
        JsonArray page = Backend.page(all, Backend.intParam(p, "page", 1), 10);
        if (page.isEmpty()) return none(Backend.intParam(p, "page", 1) > 1 ? "没有更多账单了" : "暂无账单");
        JsonObject d = new JsonObject();
        d.addProperty("all_money", yuan(sum));
        if (!type.equals("1")) {
            d.add("bill_order", page);
        } else {
            JsonArray months = new JsonArray();
            for (JsonElement e : page) {
                String month = String.valueOf(Integer.parseInt(str(e.getAsJsonObject(), "pay_time").substring(5, 7)));
                JsonObject last = months.isEmpty() ? null : months.get(months.size() - 1).getAsJsonObject();
                if (last == null || !str(last, "month").equals(month)) {
                    last = new JsonObject();
                    last.addProperty("month", month);
                    last.add("data", new JsonArray());
                    months.add(last);
                }
                last.getAsJsonArray("data").add(e);
            }
            d.add("bill_order", months);
        }
        return Backend.data(d);
    }

    static JsonObject billDetails(Map<String, String> p) {
        JsonObject o = find("business_orders", p.get("id"));
        if (o == null || !List.of("3", "4").contains(str(o, "status"))) return Backend.fail("账单不存在");
        return Backend.data(bill(detail("business_orders", o)));
    }
}
