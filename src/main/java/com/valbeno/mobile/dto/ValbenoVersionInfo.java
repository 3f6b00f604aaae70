/*
 * Holds a client version, a download URL and an update description; the getters return these
 * fields, which stay null after the no-argument constructor.
 */
package com.valbeno.mobile.dto;

public class ValbenoVersionInfo {
	
	public String client_version = null;
	public String client_download_url = null;
	public String client_update_desc = null;

	public ValbenoVersionInfo()
	{
		super();
	}
	
	/**
	 * Stores the three values as given, nulls included.
	 */
	public ValbenoVersionInfo(String in_version, String in_download_url, String in_update_desc)
	{
		client_version = in_version;
		client_download_url = in_download_url;
		client_update_desc = in_update_desc;
	}
	
	public String getVersion()
	{
		return client_version;
	}
	
	public String getDownloadUrl()
	{
		return client_download_url;
	}
	
	public String getUpdateDesc()
	{
		return client_update_desc;
	}

}
