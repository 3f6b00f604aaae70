/*
 * Stand-in for the AMap map SDK (no registry serves it; a map renderer and location device are
 * not rebuilt). Bus line search; the app only declares it.
 */
package com.amap.mapapi.busline;

public class BusSearch {
}
