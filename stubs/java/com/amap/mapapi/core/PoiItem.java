/*
 * Stand-in for the AMap map SDK (no registry serves it; a map renderer and location device are
 * not rebuilt). A place found by a POI search.
 */
package com.amap.mapapi.core;

public class PoiItem {
	private final GeoPoint point;
	private final String title;
	private final String snippet;
	private final String tel;
	private final String typeDes;

	public PoiItem(GeoPoint point, String title, String snippet, String tel, String typeDes) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
		this.tel = tel;
		this.typeDes = typeDes;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public String getTel() {
		return tel;
	}

	public String getTypeDes() {
		return typeDes;
	}
}
