// Stand-in for an outside settings library that is not served: it keeps the enabled flag that
// MyApplication sets.
package d.d.d.l;

public class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();
    private boolean enabled;

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
