// Stand-in for the app's backend server: the Account actions (see Backend).
package standin.backend;

import com.google.gson.JsonObject;

import java.util.Map;

class AccountActions {
    static void register() {
    }

    /** Registers a new worker from getlogin's registration fields (typelist, province, city, district). */
    static JsonObject signUp(Map<String, String> p) {
        throw new UnsupportedOperationException("registration");
    }
}
