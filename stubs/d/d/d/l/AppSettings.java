// Stand-in for an outside settings library that is not served: nothing in the app reads the
// enabled flag that MyApplication sets.
package d.d.d.l;

public class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
    }
}
