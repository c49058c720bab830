// Small stand-in written for this project for the StartApp ad SDK start call
// (that library is not served by Maven Central); gives only the member the app calls.
package com.startapp.build;

import android.app.Activity;

public final class Wallpaper {

    private Wallpaper() {
    }

    public static void Init(Activity activity) {
        // Ads are not part of this build: nothing to start.
    }
}
