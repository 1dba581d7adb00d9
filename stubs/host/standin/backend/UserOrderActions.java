// Stand-in for the app's backend server: the UserOrder actions (see Backend).
package standin.backend;

class UserOrderActions {
    static void register() {
    }
}
