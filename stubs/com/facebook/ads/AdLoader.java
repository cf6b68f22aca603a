// Stand-in for the Audience Network SDK (com.facebook.ads): answers a load later on the main
// thread, never inside loadAd, since callers set their listener after it. A non-empty placement id
// gets a test ad; an empty one (or noFill) gets an error.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

class AdLoader {

    interface Answer {
        void loaded();

        void failed(AdError adError);
    }

    static void load(String placementId, Answer answer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                answer.failed(new AdError("Invalid placement id"));
            } else if (AdSettings.noFill) {
                answer.failed(new AdError("No Fill"));
            } else {
                answer.loaded();
            }
        });
    }
}
