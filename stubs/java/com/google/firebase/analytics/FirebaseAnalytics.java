// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics), which can't be had here:
// one instance per process; the code only obtains it and records nothing.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }
}
