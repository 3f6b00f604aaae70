/*
 * Broadcast receiver whose onReceive does nothing, so every intent delivered to it is ignored.
 */
package com.valbeno.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ValbeNoReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
