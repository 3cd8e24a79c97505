/*
 * Application subclass that declares a single-value tracker enum and adds no behaviour.
 */
package com.GalnoVik.popupVideoModule;

import android.app.Application;

public class MyTracker extends Application {

	public enum TrackerName {
		APP_TRACKER
	};

}
