/*
 * Stand-in for the AMap map SDK (no registry serves it; a map renderer and location device are
 * not rebuilt). Bus line search results; the app only declares them.
 */
package com.amap.mapapi.busline;

public class BusPagedResult {
}
