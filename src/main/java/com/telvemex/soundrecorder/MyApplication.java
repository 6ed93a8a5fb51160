/*
 * On process start, initializes the base application, sends an app-open analytics event, then
 * starts the Facebook SDK and its app-activation logging.
 */
package com.telvemex.soundrecorder;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.smartads.plugin.GameApplication;

public class MyApplication extends GameApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		Analytics analytics = Analytics.getInstance(getApplicationContext());
		analytics.sendEvent("InApp", "Openapp");
		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);
	}
}
