// Stand-in for the app's backend server: the MerchantOrder actions (see Backend).
package standin.backend;

class MerchantOrderActions {
    static void register() {
    }
}
