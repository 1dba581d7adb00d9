// Stand-in for the device's user: reads commands from stdin and drives the app through Host, printing the screen after each.
package standin.host;

import com.google.gson.JsonObject;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Session {
    static final String USAGE = "commands: click ID | type ID TEXT | enter ID | check ID | item ID N | day YYYY-MM-DD | back"
            + " | open ACTIVITY [key=value ...] | push MsgType [OrderID=n] [LeaveID=n] [NoticeID=n] [text ...]"
            + " | shot FILE.png | quit  (ID#k: the k-th visible view with that id)";

    @Test
    public void run() throws Exception {
        Host host = Host.start();
        System.out.print(host.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        while (host.top() != null) {
            System.out.print("> ");
            System.out.flush();
            String line = in.readLine();
            if (line == null || line.trim().equals("quit")) {
                return;
            }
            String[] w = line.trim().split("\\s+", 3);
            if (w[0].isEmpty()) {
                continue;
            }
            try {
                if (!command(host, w)) {
                    System.out.println(USAGE);
                    continue;
                }
            } catch (Exception | Error e) {
                for (Throwable t = e; t != null; t = t.getCause()) {
                    System.out.println((t == e ? "crash: " : "caused by: ") + t);
                    for (StackTraceElement f : t.getStackTrace()) {
                        if (f.getClassName().startsWith("standin.host.")) break;
                        System.out.println("\tat " + f);
                    }
                }
            }
            System.out.print(host.screen());
        }
    }

    private static boolean command(Host host, String[] w) throws Exception {
        switch (w[0] + "/" + w.length) {
            case "click/2" -> host.click(w[1]);
            case "check/2" -> host.check(w[1]);
            case "enter/2" -> host.enter(w[1]);
            case "type/3" -> host.type(w[1], w[2]);
            case "item/3" -> host.item(w[1], Integer.parseInt(w[2]));
            case "day/2" -> host.day(w[1]);
            case "back/1" -> host.back();
            case "shot/2" -> host.shot(w[1]);
            case "open/2", "open/3" -> {
                Map<String, String> extras = new LinkedHashMap<>();
                for (String kv : w.length > 2 ? w[2].split("\\s+") : new String[0]) {
                    int eq = kv.indexOf('=');
                    if (eq < 1) {
                        return false;
                    }
                    extras.put(kv.substring(0, eq), kv.substring(eq + 1));
                }
                host.open(w[1], extras);
            }
            case "push/2", "push/3" -> {
                JsonObject m = new JsonObject();
                m.addProperty("MsgType", w[1]);
                List<String> text = new ArrayList<>();
                for (String a : w.length > 2 ? w[2].split("\\s+") : new String[0]) {
                    if (a.matches("(OrderID|LeaveID|NoticeID)=\\d+")) {
                        m.addProperty(a.substring(0, a.indexOf('=')), Integer.parseInt(a.substring(a.indexOf('=') + 1)));
                    } else {
                        text.add(a);
                    }
                }
                m.addProperty("MsgContent", String.join(" ", text));
                host.push(m);
            }
            default -> {
                return false;
            }
        }
        return true;
    }
}
