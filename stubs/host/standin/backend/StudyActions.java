// Stand-in for the app's backend server: the Study actions (see Backend).
package standin.backend;

class StudyActions {
    static void register() {
    }
}
