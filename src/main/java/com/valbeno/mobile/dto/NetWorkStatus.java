package com.valbeno.mobile.dto;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.valbeno.mobile.R;

public class NetWorkStatus {
	private Context m_context = null;
	private ProgressBar m_pb;
	public NetWorkStatus(Context in_context){
		m_context = in_context;
	}
	
	public boolean isNetworkConnected()
	{
		if(m_context!=null)
		{
			// Returns false when no context is set or no network is active.
			ConnectivityManager mConnectivityManager = (ConnectivityManager) m_context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			
			if (mNetworkInfo != null)
			{  	   
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}
	
	public void tipNoNetWorkRefresh(){
		// Waits off the UI thread, then hides m_pb and shows a Toast on the UI thread.
		Thread thread = new Thread(){
			@Override
			public void run(){
				// wait about one second before showing the hint
				int waitingTime = 1000;
				try{
					// Ten 100 ms sleeps, decrementing 1000 by 100 each pass.
					while(waitingTime>0){
						try {
							sleep(100);
						}
						finally{
							// Subtracts even when sleep is interrupted, so the loop still ends.
							waitingTime-=100;
						}
					}
				}catch(InterruptedException e){
					e.printStackTrace();
				}
				finally{
					new Handler(Looper.getMainLooper()).post(new Runnable(){
						public void run(){
							// m_pb is never assigned in this class, so there may be no spinner to hide.
							if(m_pb != null)
								m_pb.setVisibility(View.INVISIBLE); //隐藏转轮
							Toast toast = Toast.makeText(m_context,m_context.getString(R.string.main_load_no_network_refresh), Toast.LENGTH_SHORT); 
							toast.show();
						}
					});
				}
			}
		};
		thread.start();
	}
}
