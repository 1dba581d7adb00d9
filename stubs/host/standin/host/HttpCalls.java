// Stand-in for the device's side of the app's HTTP clients (Robolectric shadows named in robolectric.properties): counts each
// OkHttp call (Retrofit, Qiniu) and loopj request from its start until its reply is posted to the main looper; loopj parses
// a JSON reply where its message is handled, on the main looper, instead of on a thread of its own; each loopj request
// keeps its connection in a context of its own.
package standin.host;

import android.content.Context;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import okhttp3.Dispatcher;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

public final class HttpCalls {
    private static final Set<Object> clients = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    /** Calls started whose reply is not yet posted to the main looper. */
    static int pending() {
        int n = 0;
        synchronized (clients) {
            for (Object c : clients) {
                if (c instanceof OkHttp o && o.real != null) n += o.real.runningCallsCount() + o.real.queuedCallsCount();
                if (c instanceof Loopj l && l.real != null && !l.real.isDone()) n++;
            }
        }
        return n;
    }

    @Implements(value = Dispatcher.class, isInAndroidSdk = false)
    public static class OkHttp {
        @RealObject Dispatcher real;

        public OkHttp() {
            clients.add(this);
        }
    }

    @Implements(value = AsyncHttpRequest.class, isInAndroidSdk = false)
    public static class Loopj {
        @RealObject AsyncHttpRequest real;

        public Loopj() {
            clients.add(this);
        }
    }

    /**
     * loopj 1.4.8 hands its client's one HttpContext to every request, and the HTTP client stores the request's connection
     * there, so of two overlapping requests one may read the other's connection as it is released and fail with
     * "Connection has been shut down" (seen in about one run in three). Here a request stores its own attributes in a
     * context of its own and reads the shared one's through it.
     */
    @Implements(value = AsyncHttpClient.class, isInAndroidSdk = false)
    public static class LoopjClient {
        @Implementation
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext shared, HttpUriRequest request,
                String contentType, ResponseHandlerInterface handler, Context context) {
            return new AsyncHttpRequest(client, new BasicHttpContext(shared), request, handler);
        }
    }

    @Implements(value = AsyncHttpResponseHandler.class, isInAndroidSdk = false)
    public static class LoopjReply {
        @Implementation
        public boolean getUsePoolThread() {
            return true;
        }
    }
}
