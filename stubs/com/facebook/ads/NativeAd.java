// Stand-in for the Audience Network SDK's NativeAd (its ad service can't be had here): nothing
// loads one, so it never reports loaded and has no assets.
package com.facebook.ads;

import android.view.View;

import java.util.List;

public class NativeAd {
    public boolean isAdLoaded() {
        return false;
    }

    public void unregisterView() {}

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, MediaView iconView, List<View> clickableViews) {}
}
