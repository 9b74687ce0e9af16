// Stand-in for the AdMob SDK's LoadAdError: why a load brought no ad.
package com.google.android.gms.ads;

public class LoadAdError {
    /** The code for a request that was fine but found no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
