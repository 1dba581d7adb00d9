// Stand-in for the app's backend server: push messages for events other parties cause (an order assigned, a notice, a certification or leave decided, a payment, a log-in elsewhere …), after the state change each implies (see Backend).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class PushActions {
    /** Changes the state as the message's event implies and sends it to the worker logged in on that device; false when nobody is. */
    public static boolean send(String clientId, JsonObject message) {
        synchronized (Backend.class) {
            JsonObject worker = null;
            for (JsonElement w : Backend.list("workers")) {
                if (w.getAsJsonObject().has("chinaid") && clientId.equals(w.getAsJsonObject().get("chinaid").getAsString())) worker = w.getAsJsonObject();
            }
            if (worker == null) return false;
            int workerId = worker.get("id").getAsInt();
            String type = message.get("MsgType").getAsString(), text = message.get("MsgContent").getAsString();
            int order = message.has("OrderID") ? message.get("OrderID").getAsInt() : -1;
            switch (type.replaceFirst("^Notifi", "")) {
                case "approvedsuccessful" -> worker.addProperty("audit", "2");
                case "Notthrough" -> {
                    worker.addProperty("audit", "1");
                    worker.addProperty("mess", text.isEmpty() ? "认证资料未通过审核" : text);
                }
                case "WorkerLeavePass", "WorkerLeaveRefuse" -> MoneyActions.decideLeave(message.has("LeaveID") ? message.get("LeaveID").getAsInt() : -1,
                        type.endsWith("Pass"), text);
                case "CustomerPay", "OrderAgainPay" -> MerchantOrderActions.paid(type, order);
                case "paysuccessful" -> {
                    // The customer's payment page sends this push itself; a refused payment sends none.
                    JsonObject r = UserOrderActions.userPay(Map.of("order_id", String.valueOf(order)));
                    if (r.get("state").getAsInt() != 1) System.out.println("[推送] paysuccessful 未发送：" + r.get("state_msg").getAsString());
                    return true;
                }
                case "quxiaoorder" -> {
                    JsonObject o = UserOrderActions.userOrder(String.valueOf(order));
                    if (o != null && o.get("status").getAsInt() < 5) o.addProperty("status", 8);
                }
                case "EditOrdertime", "EditAgainOrdertime" -> {
                    JsonObject o = Backend.find(type.contains("Again") ? "again_orders" : "business_orders", String.valueOf(order));
                    if (o != null && !text.isEmpty()) o.addProperty("order_time", text);
                }
                case "AppointBusiness" -> order = added(message, "business_orders", order, workerId, "0", "business_id", "service_con", "remark",
                        "address", "house_number", "customer_phone", "images");
                case "AppointAgainBusiness" -> order = added(message, "again_orders", order, workerId, "1", "business_id", "original_order_id",
                        "address", "house_number", "customer_phone", "question_desc", "question_img", "question_video");
                case "NewsOrder", "AppointOrder", "Systemassignorder", "Customerservice" -> {
                    if (UserOrderActions.userOrder(String.valueOf(order)) == null) {
                        JsonObject t = Backend.list("user_orders").get(0).getAsJsonObject();
                        Map<String, String> p = new HashMap<>();
                        for (String k : new String[]{"name", "phone", "city", "district", "address", "details"}) p.put(k, t.get(k).getAsString());
                        JsonArray service = t.getAsJsonArray("service").deepCopy();
                        message.addProperty("OrderID", UserOrderActions.newOrder(workerId, 2, p, service).get("id").getAsInt());
                    }
                }
                case "WorkerNotice" -> {
                    if (!message.has("NoticeID") || Backend.find("notices", message.get("NoticeID").getAsInt()) == null) {
                        JsonObject n = new JsonObject();
                        n.addProperty("id", Backend.nextId("notices"));
                        n.addProperty("worker_id", workerId);
                        n.addProperty("title", text.isEmpty() ? "新公告" : text);
                        n.addProperty("summary", text);
                        n.addProperty("contents", text);
                        n.addProperty("frame", "0");
                        n.addProperty("create_time", Backend.now());
                        n.add("read_by", new JsonArray());
                        Backend.list("notices").add(n);
                        message.addProperty("NoticeID", n.get("id").getAsInt());
                    }
                }
                case "startorder", "endorder" -> worker.addProperty("isorder", type.equals("startorder") ? "0" : "1");
                case "WorkerDisable" -> worker.addProperty("status", "0");
                default -> {
                }
            }
            Backend.push(workerId, message);
            if (type.equals("anotherplace")) worker.addProperty("chinaid", "another-device");
            return true;
        }
    }

    /** The order the message names, or a new one for the worker like the list's first (its merchant, place and content), in its first status. */
    private static int added(JsonObject message, String list, int id, int workerId, String status, String... keys) {
        if (Backend.find(list, String.valueOf(id)) != null) return id;
        JsonObject t = Backend.list(list).get(0).getAsJsonObject(), o = new JsonObject();
        o.addProperty("id", Backend.nextId(list));
        o.addProperty("worker_id", workerId);
        for (String k : keys) o.add(k, t.get(k).deepCopy());
        if (t.has("order_no")) o.addProperty("order_no", "SH" + o.get("id").getAsInt());
        o.addProperty("status", status);
        o.addProperty("is_read", "0");
        o.addProperty("order_time", Backend.resolve("d+1 09:00"));
        o.addProperty("create_time", Backend.now());
        Backend.list(list).add(o);
        message.addProperty("OrderID", o.get("id").getAsInt());
        return o.get("id").getAsInt();
    }
}
