/*
 * Application subclass whose startup only runs the default Android initialization.
 */
package com.telneria.bengbengji;

import android.app.Application;

public class MyApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();

	}
}
