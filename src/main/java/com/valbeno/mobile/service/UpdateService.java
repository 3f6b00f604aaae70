/*
 * Android service that downloads an update file from the "url" extra of the start intent, shows
 * progress in a notification and then launches the package installer. onStartCommand builds the
 * notification and a handler, then starts a background download thread. That thread writes the
 * file into the app's files directory and posts messages to the handler. Message 3 refreshes
 * progress, 2 clears the notification, opens the installer and stops the service, and 4 shows a
 * failure toast and stops it. The handler and thread share download_precent, cancelUpdate and
 * tempFile.
 */
package com.valbeno.mobile.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.valbeno.mobile.MainActivity;
import com.valbeno.mobile.R;
import com.valbeno.mobile.smartqa.SQAObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateService extends Service {

	private String TAG = "updateService";
	/**
	 * The same id is used for notify and cancel, so each progress update replaces one notification
	 * instead of adding new ones.
	 */
	public static final int notificationId = 1234;
	private Notification notification;
	public NotificationManager nm;
	private PendingIntent contentIntent;
	private RemoteViews views;
	private MyHandler myHandler;

	private File tempFile = null;
	/**
	 * When true, the read loop stops and the partial file is deleted instead of installed.
	 */
	private boolean cancelUpdate = false;
	/**
	 * Last percentage reported. A new progress message is sent only when the new value is at least
	 * 5 points above it, and message 2 resets it to 0.
	 */
	private int download_precent = 0;
	/** 判断安卓版本是否低于 API 15 **/
	private boolean isLowOSVersion = false;

	@Override
	public IBinder onBind(Intent intent) {
		Log.d(TAG, "onBind");
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.d(TAG, "onStart");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "os:" + android.os.Build.VERSION.SDK_INT);
		// API 15 and above use the custom RemoteViews layout with a progress bar. Older versions
		// fall back to the text-only setLatestEventInfo form.
		if (android.os.Build.VERSION.SDK_INT >= 15) {
			isLowOSVersion = false;
		} else {
			isLowOSVersion = true;
		}

		nm = (NotificationManager) getSystemService(android.app.Service.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = android.R.drawable.stat_sys_download;
		notification.tickerText = getString(R.string.app_name)
				+ getString(R.string.main_set_software_update);
		notification.when = System.currentTimeMillis();
		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		views = new RemoteViews(getPackageName(),
				R.layout.main_software_update_view);
		Bitmap bm = SQAObject.readBitMap(this, R.drawable.healthcloudapp);
		views.setImageViewBitmap(R.update_id.ivLogo, bm);
		contentIntent = PendingIntent.getActivity(this, 0, new Intent(this,
				MainActivity.class), 0);
		if (isLowOSVersion) {
			notification.setLatestEventInfo(this, getString(R.string.app_name),
					"已下载0%", contentIntent);
		} else {
			notification.contentView = views;
			notification.contentIntent = contentIntent;
		}
		nm.notify(notificationId, notification); // 启动自定义的Notification

		// A service's onStartCommand runs on the main thread, so the handler is bound to it.
		// Notification and toast updates happen there while the download runs elsewhere.
		myHandler = new MyHandler(Looper.myLooper(), this);
		// Shows 0% before any bytes arrive. The handler ignores obj and reads download_precent,
		// which is still 0 at this point.
		Message message = myHandler.obtainMessage(3, 0);
		myHandler.sendMessage(message);

		try {
			// The download runs on its own thread, so this call returns at once. Only exceptions
			// from starting it, such as a null intent, are caught here.
			downFile(intent.getStringExtra("url"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return super.onStartCommand(intent, flags, startId);
	}

	/***
	 * 从服务器中下载文件
	 * 
	 * @param url
	 */
	private void downFile(final String url) {
		new Thread() {
			@Override
			public void run() {
				try {
					HttpClient client = new DefaultHttpClient();
					HttpGet get = new HttpGet(url);
					HttpResponse response = client.execute(get);
					HttpEntity entity = response.getEntity();
					long length = entity.getContentLength();
					InputStream is = entity.getContent();

					if (is != null) {
						// The file name is everything after the last slash of the url, e.g.
						// a/b/app.apk gives app.apk. A url without a slash uses the whole string,
						// because lastIndexOf returns -1 and -1 + 1 is 0.
						tempFile = new File(
								getFilesDir(),
								url.substring(url.lastIndexOf("/") + 1));

						// An earlier file with the same name is replaced. The new file is made
						// readable by all, so a process outside the app, such as the installer
						// started later, can open it in the private files directory.
						if (tempFile.exists()) {
							tempFile.delete();
						}
						tempFile.createNewFile();
						tempFile.setReadable(true, false);
						BufferedInputStream bis = new BufferedInputStream(is);
						FileOutputStream fos = new FileOutputStream(tempFile);
						BufferedOutputStream bos = new BufferedOutputStream(fos);
						int read;
						long count = 0;
						int precent = 0;
						byte[] buffer = new byte[1024];
						while ((read = bis.read(buffer)) != -1 && !cancelUpdate) {
							bos.write(buffer, 0, read);
							count += read;
							// Progress is bytes read divided by Content-Length, e.g. 51200 of
							// 1024000 gives 5. If the length is unknown, getContentLength returns
							// -1, the value is negative and no progress messages are sent.
							precent = (int) (((double) count / length) * 100);
							if (precent - download_precent >= 5) {
								download_precent = precent;
								Message message = myHandler.obtainMessage(3,
										precent);
								myHandler.sendMessage(message);
							}
						}
						bos.flush();
						bos.close();
						fos.flush();
						fos.close();
						is.close();
						bis.close();
					}

					// A finished download hands the file to the handler for installation; a
					// cancelled one is deleted.
					if (!cancelUpdate) {
						Message message = myHandler.obtainMessage(2, tempFile);
						myHandler.sendMessage(message);
					} else {
						tempFile.delete();
					}

				} catch (ClientProtocolException e) {
					Message message = myHandler.obtainMessage(4,
							getString(R.string.main_software_update_fail));
					myHandler.sendMessage(message);
				} catch (IOException e) {
					Message message = myHandler.obtainMessage(4,
							getString(R.string.main_software_update_fail));
					myHandler.sendMessage(message);
				} catch (Exception e) {
					Message message = myHandler.obtainMessage(4,
							getString(R.string.main_software_update_fail));
					myHandler.sendMessage(message);
				}
			}
		}.start();
	}

	/***
	 * 安装文件，一般固定类型为 apk
	 * 
	 * @param file
	 * @param context
	 */
	private void Instanll(File file, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK is required because this is started from a service context rather
		// than an activity. The package-archive MIME type routes the file to the installer.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * 下载的处理
	 * 
	 */
	class MyHandler extends Handler {
		private Context context = null;

		public MyHandler(Looper looper, Context context) {
			super(looper);
			this.context = context;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				switch (msg.what) {
				case 0: // 提示
					Toast.makeText(context, msg.obj.toString(),
							Toast.LENGTH_SHORT).show();
					break;
				case 2:
					// Resets progress, removes the notification before the installer opens, and
					// then stops the service because its work is done.
					download_precent = 0;
					nm.cancel(notificationId);
					Instanll((File) msg.obj, context);
					stopSelf();
					break;
				case 3:
					// The shown value comes from download_precent, not msg.obj, so it reflects the
					// latest value written by the download thread.
					if (isLowOSVersion) {
						notification.setLatestEventInfo(UpdateService.this,
								getString(R.string.app_name), "已下载"
										+ download_precent + "%",
								contentIntent);
					} else {
						views.setTextViewText(R.update_id.tvProcess, "已下载"
								+ download_precent + "%");
						views.setProgressBar(R.update_id.pbDownload, 100,
								download_precent, false);
						notification.contentView = views;
					}
					nm.notify(notificationId, notification);
					break;
				case 4:
					Toast.makeText(
							context,
							msg.obj.toString(),
							Toast.LENGTH_SHORT).show();
					// Clears the progress notification and stops the service after showing the
					// failure text carried in obj.
					nm.cancel(notificationId);
					stopSelf();
					break;
				default:
					;
				}
			}
		}
	}
}
