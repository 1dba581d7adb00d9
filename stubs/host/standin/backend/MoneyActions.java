// Stand-in for the app's backend server: the Money actions (see Backend).
package standin.backend;

class MoneyActions {
    static void register() {
    }
}
