// Stand-in for an outside status-bar styling library that is not served: it takes the style the
// app asks for; an Application has no window of its own, so apply() has nothing to draw on.
package d.f;

import android.content.Context;

public class BarStyler {

    public enum Style { Notification }

    public static Builder with(Context context) {
        return new Builder();
    }

    public static class Builder {
        private Style style;
        private boolean statusBarVisible;

        public void setStyle(Style style) {
            this.style = style;
        }

        public void setStatusBarVisible(boolean visible) {
            statusBarVisible = visible;
        }

        public void apply() {
        }
    }
}
