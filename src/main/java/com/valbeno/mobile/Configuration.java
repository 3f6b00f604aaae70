package com.valbeno.mobile;

/**
 * Build-time settings read once by the application.
 */
public class Configuration {
	/**
	 * True only in debug builds, since BuildConfig is generated for each build type.
	 */
	public static boolean getDebug() {
		return BuildConfig.DEBUG;
	}
}
