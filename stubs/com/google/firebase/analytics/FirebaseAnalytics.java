// Stand-in for Firebase Analytics (stubs/): the analytics service is not rebuilt; nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {
	public static FirebaseAnalytics getInstance(Context context) {
		return new FirebaseAnalytics();
	}
}
