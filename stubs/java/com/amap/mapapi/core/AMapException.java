/*
 * Stand-in for the AMap map SDK (no registry serves it; a map renderer and location device are
 * not rebuilt). A failed map service call.
 */
package com.amap.mapapi.core;

public class AMapException extends Exception {
	public AMapException(String message) {
		super(message);
	}
}
