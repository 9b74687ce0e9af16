// Stand-in for an outside status-bar styling library that is not served: an Application has no
// window of its own, so the style it asks for has nothing to draw on.
package d.f;

import android.content.Context;

public class BarStyler {

    public enum Style { Notification }

    public static Builder with(Context context) {
        return new Builder();
    }

    public static class Builder {
        public void setStyle(Style style) {
        }

        public void setStatusBarVisible(boolean visible) {
        }

        public void apply() {
        }
    }
}
