/*
 * Shows one audio talk in detail: title, cover image, text, play controls with a seek bar,
 * favorite, like and share buttons, and a short list of related talks. onCreate picks the starting
 * item from one of four shared lists (chosen by the "m_type" extra) and passes it to init. init
 * fetches the talk detail through HLRemoteEngine and starts playback by sending intents to
 * PlayerService. The detail callback sets the favorite and like state and, unless m_media_change
 * is set, asks for the related list. Favorite and like changes are posted on a worker thread and
 * reported back through m_handler, and onBackPressed returns the resulting flags and like count to
 * the caller.
 */
package com.valbeno.mobile.healthlisten;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.MainActivity;
import com.valbeno.mobile.R;
import com.valbeno.mobile.dto.ValbenoDbAdapter;
import com.valbeno.mobile.dto.NetWorkStatus;
import com.valbeno.mobile.imagecache.SimpleImageLoader;
import com.valbeno.mobile.remotengine.ValbeNoRemoteEngine;
import com.valbeno.mobile.remotengine.NetworkResultMessage;
import com.valbeno.mobile.service.PlayerService;
import com.valbeno.mobile.smartqa.SQAObject;
import com.valbeno.mobile.util.ListviewUtility;
import com.valbeno.mobile.util.TimeFomat;
import com.valbeno.mobile.weibo.ValbeNoShareActivity;
import com.valbeno.mobile.yygh.LoginActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.ParseException;
import org.json.JSONException;

/**
 * The activity is its own listener for the title bar, the loading view, the remote engine
 * callbacks and clicks on related-list rows, so each of those callbacks below runs against this
 * instance's fields.
 */
public class HLDetialActivity extends Activity implements
		SeekBar.OnSeekBarChangeListener,
		HCNavigationTitleView.HCNavigationTitleViewListener,
		HCLoadingView.HCLoadingViewListener, HLRemoteEngineListener,
		AdapterView.OnItemClickListener {

	/**
	 * Records which button started the current comment post, so the success branch of
	 * HandleDataEvent knows whether to flip the favorite state or the like state.
	 */
	private enum REQ_TYPE {
		REQ_TYPE_COMMENT_Favorite, REQ_TYPE_COMMENT_Zan,
	}

	private HCNavigationTitleView navigation_title = null;
	private int recommend_list_position = 0;
	private MainActivity mainActivity = new MainActivity();
	/**
	 * Becomes true once a start request (playMusic(1)) has been sent for the current file; the
	 * play button uses it to choose between a first start and a pause/resume toggle.
	 */
	private boolean isPlayed = false;
	/**
	 * Chooses which player the progress task reads from: MainActivity's player when true,
	 * HLMyMediaPlayerView's otherwise.
	 */
	private boolean isMainPlayer = false;
	private HLMyMediaPlayerView myplayerv;

	private ValbeNoApplication app = null;

	private ImageView btnBack;
	// 播放时间
	public static TextView tvTimeCur;
	/**
	 * These views are static, so code outside this instance can reach them; each onCreate
	 * reassigns them, so they point at the views of the most recently created instance.
	 */
	public static TextView tvTimeTotal;
	// 播放按钮,暂停按钮,上一曲,下一曲
	public static ImageView imgPlay;
	public static ImageView imgPause;
	public static ImageView btnPrev;
	public static ImageView btnNext;
	public static ProgressBar pbPreparingPlayer;

	public static SeekBar seekbar;
	/**
	 * Static URL of the file to play; init sets it for each new item and play() passes it to the
	 * chosen player.
	 */
	public static String file_url = "";

	private View cell;
	private RelativeLayout rlBg;
	private ImageView btnHome;
	private TextView tvTopTitle;
	private ImageView imgBig;
	private TextView tvContent;
	private LinearLayout llRecommend;
	private ListView lvRecommend;

	// bottom OpreaTion view
	private LinearLayout llBottomOpe;
	private ImageView imgFavorite;
	private ImageView imgShare;
	private ImageView imgZan;

	private String img_url = "";
	private String file_title = "";
	private String file_info = "";
	private String file_duration = "";
	// remote data instance
	private HLRemoteEngine remoteEngine = null;
	// data param instance
	private HLDetail detail_info = new HLDetail();

	private HCLoadingView loadingv;
	private TimeFomat utils;

	/**
	 * Read once in onCreate from the application's stored values and sent with every detail,
	 * related-list and comment request.
	 */
	private String device_uuid = "";
	private String mUserID = "";
	/**
	 * Fixed paging values for the related-list request: it asks for page 1 holding 3 items.
	 * FILE_TYPE is also sent as the talk type of each comment post.
	 */
	private int PAGE_SIZE = 3;
	private int PAGE_INDEX = 1;
	private int FILE_TYPE = 1;
	private int FILE_CLASS_ID = 0;
	private int FILE_ORDER_BY = 0;

	List<HLDetailRecommend> hl_recommend_list = new ArrayList<HLDetailRecommend>();
	ListviewUtility utility = new ListviewUtility();
	PaginationAdapter m_HLItem_adapter = null;

	private Bitmap bitmap = null;
	private BitmapDrawable bdrawable = null;

	ValbenoDbAdapter db = null;

	/**
	 * mRequestType and commentStatus are set by the click handler just before
	 * HL_COMMENT_STATUS_POST_REQ is sent; the worker thread copies commentStatus when it is built.
	 */
	private REQ_TYPE mRequestType;
	private boolean isFavorite = false;
	private boolean isZan = false;
	/**
	 * Like count for the current item; init seeds it from the item's count, a successful like post
	 * adds or removes one, and onBackPressed returns it.
	 */
	private int zanNum = 0;
	private int talks_id;

	/**
	 * The three values used as Message.what on m_handler: 0 asks to start a post, 1 and 2 are sent
	 * back by the worker thread when the post ends.
	 */
	private static final int HL_COMMENT_STATUS_POST_REQ = 0;
	private static final int HL_COMMENT_STATUS_POST_OK = 1;
	private static final int HL_COMMENT_STATUS_POST_FAIL = 2;
	private int commentStatus;
	// full result data;
	NetworkResultMessage network_result = null;

	/**
	 * Holds the running post thread; both result branches set it back to null when the post
	 * finishes.
	 */
	private HealthListenDetailCommentPostThread hl_comment_post_thread = null;

	/**
	 * mHandler carries the progress timer and the no-network callback; m_handler carries the
	 * comment-post messages. Both are created with the activity, so their messages run on the
	 * thread that built it.
	 */
	private Handler mHandler = new Handler();
	private DataGetEventHandler m_handler = new DataGetEventHandler();
	NetWorkStatus network_status;

	/**
	 * Local copies of the four shared lists; OnPrePlayAction reloads the one named by m_type
	 * before each step, so they follow any change to the shared data.
	 */
	private List<HLInfo> hl_media_cover_list = new ArrayList<HLInfo>();
	private List<HLRecommend> hl_media_recommend_list = new ArrayList<HLRecommend>();
	private List<HLSubClass> hl_media_lanmu_list = new ArrayList<HLSubClass>();
	private List<HLInfo> hl_media_favorite_list = new ArrayList<HLInfo>();
	/**
	 * Index of the playing item inside the list chosen by m_type; set from the "m_position" extra
	 * and moved by prev/next.
	 */
	private int hl_media_position = 0;
	/**
	 * False only while the item came from onCreate or a related-list row; the play, pause, prev
	 * and next buttons and onStop set it true, which stops onGetTalksDetailOK from requesting the
	 * related list again.
	 */
	private boolean m_media_change = false;
	/**
	 * Selects the source list: 0 cover list, 1 main recommend list, 2 lanmu list, 3 favorite list;
	 * other values leave no item loaded.
	 */
	private int m_type = 0;

	/**
	 * Sends every message to HandleDataEvent and prints, rather than rethrows, the three checked
	 * or state exceptions that method declares.
	 */
	private class DataGetEventHandler extends Handler {
		public void handleMessage(Message msg) {
			try {
				HandleDataEvent(msg);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs updateUI; tipNoNetWorkRefresh posts it back through mHandler after its two-second wait
	 * so the views are touched from the handler's thread.
	 */
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateUI();
		}
	};

	/**
	 * Drives one favorite or like post from start to finish; the click handler sends the request
	 * message, this method starts the worker thread, and that thread sends back the success or
	 * failure message.
	 */
	void HandleDataEvent(Message in_msg) throws IllegalArgumentException,
			IllegalStateException, IOException {

		Message msg = m_handler.obtainMessage();

		switch (in_msg.what) {
		// The spinner stays visible until the worker reports back through one of the two branches
		// below.
		case HL_COMMENT_STATUS_POST_REQ:
			navigation_title.showProgress(true);
			hl_comment_post_thread = new HealthListenDetailCommentPostThread(
					device_uuid, mUserID, talks_id, commentStatus, FILE_TYPE);
			hl_comment_post_thread.start();
			break;
		// The tip and icon are picked from the state before the post; then the flag is flipped.
		// For example, with isFavorite true the cancel tip and the empty icon are shown and
		// isFavorite becomes false.
		case HL_COMMENT_STATUS_POST_OK:
			navigation_title.showProgress(false);
			hl_comment_post_thread = null;
			String tip = "";
			switch (mRequestType) {
			case REQ_TYPE_COMMENT_Favorite:
				if (isFavorite) {
					tip = getString(R.string.hl_favorite_cancel);
					imgFavorite
							.setBackgroundResource(R.drawable.hl_favorite_no);
				} else {
					tip = getString(R.string.hl_favorite_ok);
					imgFavorite.setBackgroundResource(R.drawable.hl_favorite_y);
				}
				isFavorite = isFavorite ? false : true;

				break;
			case REQ_TYPE_COMMENT_Zan:
				if (isZan) {
					tip = getString(R.string.hl_zan_cancel);
					imgZan.setBackgroundResource(R.drawable.hl_zan_no);
					// zanNum moves by exactly one each time, so it stays in step with isZan,
					// starting from the count given to init.
					zanNum = zanNum - 1;
				} else {
					tip = getString(R.string.hl_zan_ok);
					imgZan.setBackgroundResource(R.drawable.hl_zan_y);
					zanNum = zanNum + 1;
				}
				isZan = isZan ? false : true;
				break;
			default:
				break;
			}

			Toast.makeText(HLDetialActivity.this, tip, Toast.LENGTH_SHORT)
					.show();
			break;
		// On failure the flags and icons stay as they were, so the next tap sends the same status
		// code again.
		case HL_COMMENT_STATUS_POST_FAIL:
			navigation_title.showProgress(false);
			hl_comment_post_thread = null;
			loadingv.showLoadingStatus();
			break;
		}

	}

	/**
	 * Worker thread for one comment post; it copies its arguments in the constructor, so later
	 * changes to the activity's fields do not change a post already under way.
	 */
	private class HealthListenDetailCommentPostThread extends Thread {
		private String deviceUUID;
		private String userID;
		private int talksID;
		private int commentStatus;
		private int talksType;

		public HealthListenDetailCommentPostThread(String in_device_uuid,
				String in_user_id, int in_talks_id, int in_comment_status,
				int in_talks_type) {
			deviceUUID = in_device_uuid;
			userID = in_user_id;
			talksID = in_talks_id;
			commentStatus = in_comment_status;
			talksType = in_talks_type;
		}

		/**
		 * Any of the four caught exceptions leaves network_result null, which is sent as a
		 * failure. A result counts as success only when its code equals RESULT_CODE_NO_ERROR.
		 */
		public void run() {
			network_result = null;
			try {
				network_result = ValbeNoRemoteEngine
						.postHLDetailComment(deviceUUID, userID, talksID,
								commentStatus, talksType);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The reply goes through m_handler so HandleDataEvent, and with it every view change,
			// runs on the handler's thread rather than this worker.
			Message msg = m_handler.obtainMessage();
			if (network_result != null
					&& network_result.mResultCode == ValbeNoRemoteEngine.RESULT_CODE_NO_ERROR) {
				msg.what = HL_COMMENT_STATUS_POST_OK;
			} else {
				msg.what = HL_COMMENT_STATUS_POST_FAIL;
				if (network_result != null) {
					// The server's error text rides in msg.obj when a result exists; the failure
					// branch of HandleDataEvent does not read it.
					msg.obj = network_result.mResultErrMessage;
				}
			}

			m_handler.sendMessage(msg);
		}
	}

	/**
	 * CLEAR_TOP with SINGLE_TOP returns to the existing MainActivity and removes the activities
	 * above it from the task; this one is then finished as well.
	 */
	private void homeAction() {
		Intent it = new Intent(this, MainActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(it);
		finish();
	}

	// 点击事件处理
	View.OnClickListener onclick_handler = new View.OnClickListener() {
		// Dispatches by view id for every control that registers onclick_handler in onCreate; ids
		// with no case do nothing.
		public void onClick(View v) {
			Bundle bd = new Bundle();
			switch (v.getId()) {
			// Favorite needs a signed-in account: without one the login dialog opens and no
			// request is made.
			case R.id.imgFavorite:
				if (ValbeNoApplication.mAccountInfo == null) {
					dialog();
				} else {
					mUserID = String
							.valueOf(ValbeNoApplication.mAccountInfo.mUserID);
					Log.d("userid==========", mUserID);
					if (network_status.isNetworkConnected()) {
						mRequestType = REQ_TYPE.REQ_TYPE_COMMENT_Favorite;
						// The status code sent depends on the current state: 12 when the item is
						// already a favorite, 2 when it is not. Like uses 11 and 1 the same way
						// below.
						commentStatus = isFavorite ? 12 : 2;
						m_handler.sendEmptyMessage(HL_COMMENT_STATUS_POST_REQ);
					} else {
						// With no network the spinner is shown and tipNoNetWorkRefresh hides it
						// again after about two seconds.
						navigation_title.showProgress(true);
						tipNoNetWorkRefresh();
					}
				}

				break;
			// The shared text is the title followed by a fixed download line and the download URL
			// string resource.
			case R.id.imgShare: {
				String message = file_title
						+ "\n如需了解更多，请下载客户端\n"
						+ getString(R.string.main_software_download_url);

				Intent intent = new Intent(HLDetialActivity.this,
						ValbeNoShareActivity.class);

				bd.putString("m_share_msg", message);

				intent.putExtras(bd);

				startActivity(intent);
			}
				break;
			case R.id.imgPrev: {
				m_media_change = true;
				OnPlayPrev();
			}
				break;
			// Once a start has been sent (isPlayed true) the button only toggles playback with
			// action 2; otherwise it sends the first start with action 1, disables itself and
			// shows the preparing spinner.
			case R.id.imgPlay: {
				m_media_change = true;
				if (isPlayed) {
					isPlaying = true;
					imgPlay.setVisibility(View.GONE);
					imgPause.setVisibility(View.VISIBLE);
					playMusic(2);
				} else {
					isPlaying = false;
					isPlayed = true;
					imgPlay.setEnabled(false);
					pbPreparingPlayer.setVisibility(View.VISIBLE);
					playMusic(1);
				}
			}
				break;
			// Pause sends the same action 2 as resume, so the pause and play buttons act as one
			// toggle on the service side.
			case R.id.imgPause: {
				isPlaying = false;
				m_media_change = true;
				isPlayed = true;
				imgPause.setVisibility(View.GONE);
				imgPlay.setVisibility(View.VISIBLE);
				playMusic(2);
			}
				break;
			case R.id.imgNext: {
				m_media_change = true;
				OnPlayNext();
			}
				break;
			case R.id.llBottomOpe:
				lvRecommend.setFocusable(false);
				break;
			// Unlike favorite, like does not ask for login; a signed-out user posts with an empty
			// user id.
			case R.id.imgZan:
				if (network_status.isNetworkConnected()) {
					if (ValbeNoApplication.mAccountInfo == null) {
						mUserID = "";
					} else {
						mUserID = String
								.valueOf(ValbeNoApplication.mAccountInfo.mUserID);
					}

					mRequestType = REQ_TYPE.REQ_TYPE_COMMENT_Zan;
					commentStatus = isZan ? 11 : 1;
					m_handler.sendEmptyMessage(HL_COMMENT_STATUS_POST_REQ);
				} else {
					navigation_title.showProgress(true);
					tipNoNetWorkRefresh();
				}
				break;
			}

		}
	};

	/**
	 * Asks a signed-out user to log in; confirm opens LoginActivity, cancel only closes the
	 * dialog.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.hl_dialog_message));
		builder.setTitle(getString(R.string.hl_dialog_title));
		builder.setPositiveButton(getString(R.string.hl_dialog_button_confirm),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(HLDetialActivity.this,
								LoginActivity.class);
						startActivity(intent);
					}
				});
		builder.setNegativeButton(getString(R.string.hl_dialog_button_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * Background Runnable thread
	 * */
	private Runnable mUpdateTimeTask = new Runnable() {
		// Reads duration and position in milliseconds from the active player, shows both as text,
		// sets the seek bar from the percentage TimeFomat computes, and then posts itself again
		// after 100 ms. It keeps running until mHandler's callbacks for it are removed.
		public void run() {

			long totalDuration, currentDuration;
			if (isMainPlayer) {
				totalDuration = MainActivity.myplayerv.player.getDuration();
				currentDuration = MainActivity.myplayerv.player
						.getCurrentPosition();
			} else {
				totalDuration = HLMyMediaPlayerView.player.getDuration();
				currentDuration = HLMyMediaPlayerView.player
						.getCurrentPosition();
			}
			Log.d("total duration===========", String.valueOf(totalDuration));
			Log.d("current duration=========",
					String.valueOf(currentDuration));
			Log.d("total time===========",
					utils.milliSecondsToTimer(totalDuration));
			// Displaying Total Duration time
			tvTimeTotal.setText(""
					+ utils.milliSecondsToTimer(totalDuration));
			// Displaying time completed playing
			tvTimeCur.setText(""
					+ utils.milliSecondsToTimer(currentDuration));

			// Updating progress bar
			int progress = (int) (utils.getProgressPercentage(
					currentDuration, totalDuration));
			seekbar.setProgress(progress);

			// Running this thread after 100 milliseconds
			mHandler.postDelayed(this, 100);
		}
	};

	/** 获取频道主题详情数据请求 */
	private void loadTalksDetailFromRemote(String in_device_id,
			String in_user_id, int in_talks_id) {

		// Each request builds a fresh HLRemoteEngine with this activity as listener; the result
		// arrives in onGetTalksDetailOK or onGetTalksDetailFalied.
		remoteEngine = new HLRemoteEngine();
		remoteEngine.listener = this;

		HLRequestGetDetailParam param = new HLRequestGetDetailParam();
		param.mDeviceID = in_device_id;
		param.mUserID = in_user_id;
		param.mTalksID = in_talks_id;

		// 在获取到频道主题详情后，请求相关推荐
		remoteEngine.getTalksDetail(param);
	}

	private void loadRecommendListFromRemote(String in_device_id,
			String in_user_id, int in_page_size, int in_page_index,
			int in_file_type, int in_class_id, int in_order_by, int in_talks_id) {

		// The result of this request arrives in onGetDetailRecommendListOK or
		// onGetDetailRecommendListFalied.
		remoteEngine = new HLRemoteEngine();
		remoteEngine.listener = this;

		HLRequestGetDetailRecommendListParam param = new HLRequestGetDetailRecommendListParam();
		param.mDeviceID = in_device_id;
		param.mUserID = in_user_id;
		param.mPageSize = in_page_size;
		param.mPageIndex = in_page_index;
		param.mFileType = in_file_type;
		param.mClassID = in_class_id;
		param.mOrderBy = in_order_by;
		param.mTalksID = in_talks_id;

		// 请求相关推荐列表数据
		remoteEngine.getDetailRecommendList(param);
	}

	/**
	 * On a null list nothing changes; on an empty list a "no data" toast is shown; on a non-empty
	 * list a new adapter replaces the old one and the list view is resized to the height of its
	 * rows.
	 */
	private void fillHLListAdapter(PaginationAdapter in_adapter,
			List<HLDetailRecommend> in_list) {
		if (in_adapter != null) {
			m_HLItem_adapter.notifyDataSetChanged();
		}
		if (in_list != null) {
			int count = in_list.size(); // 数据项数量;

			if (count == 0) {
				Toast textToast = Toast.makeText(this,
						getString(R.string.err_no_data), Toast.LENGTH_LONG);
				textToast.show();
			} else {
				m_HLItem_adapter = new PaginationAdapter(in_list, lvRecommend);
				lvRecommend.setAdapter(m_HLItem_adapter);
				utility.setListViewHeightBasedOnChildren(lvRecommend);
			}
		}

	}

	// state of playing
	private boolean isPlaying = false;

	/**
	 * Starts the current file_url on whichever player isMainPlayer selects; idle is only passed to
	 * the HLMyMediaPlayerView path.
	 */
	public void play(boolean idle) {
		if (isMainPlayer) {
			mainActivity.playMedia(file_url, false);
		} else {
			myplayerv.OnPlayButtonClick(idle, file_url);
		}
	}

	/**
	 * Starts the progress task after 100 ms; after that the task schedules itself.
	 */
	public void updateProgressBar() {
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	/**
	 * The listener actually installed on the seek bar in onCreate. There the bar's max is set to
	 * the service player's duration and its progress to the current position, so progress values
	 * here are milliseconds and go to seekTo unchanged.
	 */
	class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Every handler checks PlayerService.mMediaPlayer first because the service player may
			// not exist yet; a drag then changes only the bar.
			if (null != PlayerService.mMediaPlayer) {
				if (fromUser) {
					// user is control playback
					PlayerService.mMediaPlayer.seekTo(progress);
				}
				tvTimeCur.setText(""
						+ utils.milliSecondsToTimer(PlayerService.mMediaPlayer
								.getCurrentPosition()));
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Playback is paused while the thumb is held and restarted on release, which also
			// switches the buttons to the pause state.
			if (null != PlayerService.mMediaPlayer) {
				PlayerService.mMediaPlayer.pause();
			}
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if (null != PlayerService.mMediaPlayer) {
				PlayerService.mMediaPlayer.start();
				isPlaying = true;
				imgPlay.setVisibility(View.GONE);
				imgPause.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * When the user starts moving the progress handler
	 * */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// remove message Handler from updating progress bar
		mHandler.removeCallbacks(mUpdateTimeTask);
	}

	/**
	 * Converts the bar position to a time through TimeFomat.progressToTimer using the
	 * HLMyMediaPlayerView player's duration, seeks there, and restarts the progress task that the
	 * earlier touch stopped.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		mHandler.removeCallbacks(mUpdateTimeTask);
		int totalDuration = HLMyMediaPlayerView.player.getDuration();
		int currentPosition = utils.progressToTimer(seekBar.getProgress(),
				totalDuration);

		// forward or backward to certain seconds
		HLMyMediaPlayerView.player.seekTo(currentPosition);

		// update timer progress again
		updateProgressBar();
	}

	@Override
	public void onTitleLeftButtonClick() {
		onBackPressed();
	}

	@Override
	public void OnTitleRightButtonClick() {
		homeAction();
	}

	/**
	 * Called from the loading view's reload action; it refetches the detail of the current
	 * talks_id with the current account's id, or an empty id when signed out.
	 */
	@Override
	public void onReload() {
		loadingv.showLoadingStatus();
		if (ValbeNoApplication.mAccountInfo == null) {
			mUserID = "";
		} else {
			mUserID = String
					.valueOf(ValbeNoApplication.mAccountInfo.mUserID);
		}
		loadTalksDetailFromRemote(device_uuid, mUserID, talks_id);
	}

	@Override
	public void onGetRecommendListOK(HLResponseGetRecommendListResult result) {

	}

	@Override
	public void onGetRecommendListFalied(HLError error) {

	}

	@Override
	public void onGetClassListOK(HLResponseGetClassListResult result) {

	}

	@Override
	public void onGetClassListFalied(HLError error) {

	}

	@Override
	public void onGetSubClassListOK(HLResponseGetSubClassListResult result) {

	}

	@Override
	public void onGetSubClassListFalied(HLError error) {

	}

	/**
	 * The previous and next buttons and the related block become visible only when the list has at
	 * least one item; they are never hidden again here.
	 */
	@Override
	public void onGetDetailRecommendListOK(
			HLResponseGetDetailRecommendListResult result) {
		navigation_title.showProgress(false);
		hl_recommend_list = (ArrayList<HLDetailRecommend>) result.detailRecommendList;
		fillHLListAdapter(m_HLItem_adapter, hl_recommend_list);
		if (hl_recommend_list == null || hl_recommend_list.size() == 0) {
		} else {
			btnPrev.setVisibility(View.VISIBLE);
			btnNext.setVisibility(View.VISIBLE);
			llRecommend.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onGetDetailRecommendListFalied(HLError error) {
		navigation_title.showProgress(false);
	}

	/**
	 * Switching to a related row stops MainActivity's player if it is playing and records
	 * "mediaplayer_stopped" as "true" in the application's values. Then it resets the bar, locks
	 * the controls behind the spinner, sends a start request, and marks playback as not yet
	 * started.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		List<HLDetailRecommend> shown_recommend_list = m_HLItem_adapter.HLListItems;
		// Cleared before init so that the detail callback for the new item also loads its related
		// list.
		m_media_change = false;
		init(Integer.valueOf(shown_recommend_list.get(position).id),
				shown_recommend_list.get(position).title,
				shown_recommend_list.get(position).imgUrl,
				shown_recommend_list.get(position).time,
				shown_recommend_list.get(position).fileUrl,
				Integer.valueOf(shown_recommend_list.get(position).pCount));
		if (MainActivity.play) {
			MainActivity.myplayerv.player.stop();
			MainActivity.play = false;
			app.setStringValue("mediaplayer_stopped", "true");
		}
		seekbar.setProgress(0);
		btnPrev.setEnabled(false);
		btnNext.setEnabled(false);
		imgPlay.setEnabled(false);
		imgPause.setEnabled(false);
		pbPreparingPlayer.setVisibility(View.VISIBLE);
		playMusic(1);
		isMainPlayer = false;
		isPlayed = false;
		imgPlay.setVisibility(View.VISIBLE);
		imgPause.setVisibility(View.GONE);
	}

	/**
	 * Re-enables the buttons that init disabled, fills the text, and reads the favorite and like
	 * flags from the comment string. That string must be at least three characters long and hold
	 * digits from index 1 onward.
	 */
	@Override
	public void onGetTalksDetailOK(HLResponseGetTalksDetailResult result) {
		imgFavorite.setEnabled(true);
		imgShare.setEnabled(true);
		imgZan.setEnabled(true);
		detail_info = result.talksDetail;
		loadingv.hide();

		tvContent.setText(detail_info.mContent);

		String UComment = detail_info.mComment;
		// The character at index 1 is the favorite flag and everything from index 2 is the like
		// flag; for "011" both become 1, so both icons are filled, while any value other than 1
		// counts as off.
		int mFavorite = Integer.valueOf(UComment.substring(1, 2));
		int mZan = Integer.valueOf(UComment.substring(2));
		if (mFavorite == 1) {
			isFavorite = true;
		} else {
			isFavorite = false;
		}
		if (mZan == 1) {
			isZan = true;
		} else {
			isZan = false;
		}

		if (isFavorite) {
			imgFavorite.setBackgroundResource(R.drawable.hl_favorite_y);
		} else {
			imgFavorite.setBackgroundResource(R.drawable.hl_favorite_no);
		}

		if (isZan) {
			imgZan.setBackgroundResource(R.drawable.hl_zan_y);
		} else {
			imgZan.setBackgroundResource(R.drawable.hl_zan_no);
		}

		// Only loads related talks for an item opened from onCreate or a list row; items reached
		// by prev/next keep the related list already shown.
		if (m_media_change == false) {
			loadRecommendListFromRemote(device_uuid, mUserID, PAGE_SIZE,
					PAGE_INDEX, FILE_TYPE, Integer.valueOf(detail_info.mClassID), FILE_ORDER_BY, talks_id);
		}
	}

	/**
	 * The spinner stops and the loading view shows its network message, from which onReload can
	 * retry.
	 */
	@Override
	public void onGetTalksDetailFalied(HLError error) {
		navigation_title.showProgress(false);
		loadingv.showNetworkInfo();
	}

	// 播放音频
	private void OnPlayAction() {
		isPlaying = true;

		btnPrev.setEnabled(false);
		btnNext.setEnabled(false);
		imgPlay.setEnabled(false);
		imgPause.setEnabled(false);
		pbPreparingPlayer.setVisibility(View.VISIBLE);
		playMusic(1);
	}

	/**
	 * Sends the action as the "MSG" extra to PlayerService. This activity uses 1 to start the
	 * current file and 2 for the play/pause toggle and for onStop.
	 */
	public void playMusic(int action) {
		Intent intent = new Intent();
		intent.putExtra("MSG", action);
		intent.setClass(this, PlayerService.class);
		startService(intent);
	}

	// play previous media
	private void OnPlayPrev() {
		btnPrev.setEnabled(false);
		btnNext.setEnabled(false);
		imgPlay.setEnabled(false);
		imgPause.setEnabled(false);
		pbPreparingPlayer.setVisibility(View.VISIBLE);
		OnPrePlayAction(true, hl_media_position);
	}

	// play next media
	private void OnPlayNext() {
		btnPrev.setEnabled(false);
		btnNext.setEnabled(false);
		imgPlay.setEnabled(false);
		imgPause.setEnabled(false);
		pbPreparingPlayer.setVisibility(View.VISIBLE);
		OnPrePlayAction(false, hl_media_position);
	}

	/**
	 * Moves one step through the list picked by m_type and wraps at both ends. With 5 items, prev
	 * from 0 goes to 4 and next from 4 goes to 0. The list must hold at least one item, because
	 * the computed index is read directly. The new position is saved, then a fresh start request
	 * is sent.
	 */
	private void OnPrePlayAction(boolean prev, int in_list_position) {

		switch (m_type) {
		case 0:
			int pos1;
			hl_media_cover_list = HLCoverDataList.getSigleton().getCoverList();
			if (prev) {
				if (in_list_position == 0) {
					pos1 = hl_media_cover_list.size() - 1;
				} else {
					pos1 = in_list_position - 1;
				}
			} else {
				if (in_list_position == hl_media_cover_list.size() - 1) {
					pos1 = 0;
				} else {
					pos1 = in_list_position + 1;
				}
			}
			init(hl_media_cover_list.get(pos1).id,
					hl_media_cover_list.get(pos1).title,
					hl_media_cover_list.get(pos1).imgUrl,
					hl_media_cover_list.get(pos1).time,
					hl_media_cover_list.get(pos1).fileUrl,
					hl_media_cover_list.get(pos1).pCount);
			hl_media_position = pos1;
			break;
		case 1:
			int pos2;
			hl_media_recommend_list = HLMainRecommendList.getSigleton()
					.getMainRecommendList();
			if (prev) {
				if (in_list_position == 0) {
					pos2 = hl_media_recommend_list.size() - 1;
				} else {
					pos2 = in_list_position - 1;
				}
			} else {
				if (in_list_position == hl_media_recommend_list.size() - 1) {
					pos2 = 0;
				} else {
					pos2 = in_list_position + 1;
				}
			}
			init(Integer.valueOf(hl_media_recommend_list.get(pos2).id),
					hl_media_recommend_list.get(pos2).title,
					hl_media_recommend_list.get(pos2).imgUrl,
					hl_media_recommend_list.get(pos2).time,
					hl_media_recommend_list.get(pos2).fileUrl,
					Integer.valueOf(hl_media_recommend_list.get(pos2).pCount));
			hl_media_position = pos2;
			break;
		case 2:
			int pos3;
			hl_media_lanmu_list = HLLanmuDataList.getSigleton().getLanmuList();
			if (prev) {
				if (in_list_position == 0) {
					pos3 = hl_media_lanmu_list.size() - 1;
				} else {
					pos3 = in_list_position - 1;
				}
			} else {
				if (in_list_position == hl_media_lanmu_list.size() - 1) {
					pos3 = 0;
				} else {
					pos3 = in_list_position + 1;
				}
			}
			init(Integer.valueOf(hl_media_lanmu_list.get(pos3).id),
					hl_media_lanmu_list.get(pos3).title,
					hl_media_lanmu_list.get(pos3).imgUrl,
					hl_media_lanmu_list.get(pos3).time,
					hl_media_lanmu_list.get(pos3).fileUrl,
					Integer.valueOf(hl_media_lanmu_list.get(pos3).pCount));
			hl_media_position = pos3;
			break;
		case 3:
			int pos4;
			hl_media_favorite_list = HLFavoriteDataList.getSigleton()
					.getFavoriteList();
			if (prev) {
				if (in_list_position == 0) {
					pos4 = hl_media_favorite_list.size() - 1;
				} else {
					pos4 = in_list_position - 1;
				}
			} else {
				if (in_list_position == hl_media_favorite_list.size() - 1) {
					pos4 = 0;
				} else {
					pos4 = in_list_position + 1;
				}
			}
			init(Integer.valueOf(hl_media_favorite_list.get(pos4).id),
					hl_media_favorite_list.get(pos4).title,
					hl_media_favorite_list.get(pos4).imgUrl,
					hl_media_favorite_list.get(pos4).time,
					hl_media_favorite_list.get(pos4).fileUrl,
					Integer.valueOf(hl_media_favorite_list.get(pos4).pCount));
			hl_media_position = pos4;
		default:
			break;
		}
		// Reset after init so the play button treats the new file as not yet started, even though
		// a start request follows at once.
		isPlayed = false;
		imgPlay.setEnabled(false);
		pbPreparingPlayer.setVisibility(View.VISIBLE);
		playMusic(1);

	}

	/**
	 * Returns the favorite and like flags as the strings "1" or "0" and the like count as an int,
	 * so the caller can update its own copy of the item; the result is always RESULT_OK.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		Bundle bd = new Bundle();
		if (isFavorite) {
			bd.putString("m_favorite_status", "1");
		} else {
			bd.putString("m_favorite_status", "0");
		}
		if (isZan) {
			bd.putString("m_zan_status", "1");
		} else {
			bd.putString("m_zan_status", "0");
		}

		bd.putInt("m_zan_num", zanNum);

		intent.putExtras(bd);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Playback is paused through the service only if it was playing, and the buttons are left in
	 * the paused state, so a later tap on play sends the toggle rather than a fresh start.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (isPlaying) {
			playMusic(2);
		}
		isPlaying = false;
		m_media_change = true;
		isPlayed = true;
		imgPause.setVisibility(View.GONE);
		imgPlay.setVisibility(View.VISIBLE);

	}

	/**
	 * Removes every pending callback and message on mHandler, which stops the progress task and
	 * any pending no-network update. It stops PlayerService and shows MainActivity's play button
	 * again, assuming MainActivity's static buttons are set.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
		Intent intent = new Intent();
		intent.setClass(this, PlayerService.class);
		stopService(intent);
		try {
			finish();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		MainActivity.main_listen_pause_button.setVisibility(View.GONE);
		MainActivity.main_listen_play_button.setVisibility(View.VISIBLE);
		HCResourceMngr.clearnResource(this);
		SQAObject.debugMemoryInfo("HLDetialActivity[end]");
	}

	/**
	 * Builds the views, wires every listener and, when extras exist, loads the item at
	 * "m_position" of the list chosen by "m_type". That position must be a valid index of the
	 * chosen list. The image and text stay on the loading state until the detail request returns.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏

		SQAObject.debugMemoryInfo("HLDetialActivity[begin]");

		setContentView(R.layout.hl_detail_activity);

		rlBg = (RelativeLayout) findViewById(R.id.rlBg);
		Bitmap bm = SQAObject.readBitMap(this, R.drawable.jkzc_main_bg);
		BitmapDrawable bd = new BitmapDrawable(bm);
		rlBg.setBackgroundDrawable(bd);

		bitmap = SQAObject.readBitMap(this, R.drawable.hl_pic_default_small);
		bdrawable = new BitmapDrawable(bitmap);

		navigation_title = (HCNavigationTitleView) findViewById(R.id.main_navigator_bar);
		navigation_title.setLeftButtonParams(null,
				R.drawable.main_navigation_back_bg, 45);
		navigation_title.setRightButtonParams(null,
				R.drawable.main_navigation_home_bg, 45);
		navigation_title.registerNavigationTitleListener(this);
		navigation_title.showLeftButton(true);
		navigation_title.showProgress(true);

		loadingv = (HCLoadingView) findViewById(R.id.main_loading_status);
		loadingv.registerReloadListener(this);

		pbPreparingPlayer = (ProgressBar) findViewById(R.id.main_load_progressbar);

		imgBig = (ImageView) findViewById(R.id.imgBig);

		tvContent = (TextView) findViewById(R.id.tvContent);

		imgPlay = (ImageView) findViewById(R.id.imgPlay);
		imgPlay.setOnClickListener(onclick_handler);
		imgPause = (ImageView) findViewById(R.id.imgPause);
		imgPause.setOnClickListener(onclick_handler);
		btnPrev = (ImageView) findViewById(R.id.imgPrev);
		btnPrev.setOnClickListener(onclick_handler);
		btnNext = (ImageView) findViewById(R.id.imgNext);
		btnNext.setOnClickListener(onclick_handler);

		cell = (View) findViewById(R.id.cell);
		tvTimeCur = (TextView) cell.findViewById(R.id.tvTimeCur);
		tvTimeTotal = (TextView) cell.findViewById(R.id.tvTimeTotal);

		utils = new TimeFomat();

		seekbar = (SeekBar) cell.findViewById(R.id.seekBar1);
		seekbar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
		// When the service player already exists the bar is set up in milliseconds from it right
		// away, so a running track shows its real progress on entry.
		if (PlayerService.mMediaPlayer != null) {
			seekbar.setMax(PlayerService.mMediaPlayer.getDuration());
			seekbar.setProgress(PlayerService.mMediaPlayer
					.getCurrentPosition());
			tvTimeCur
					.setText(""
							+ utils.milliSecondsToTimer(PlayerService.mMediaPlayer
									.getCurrentPosition()));
		}

		llRecommend = (LinearLayout) findViewById(R.id.llRecommend);
		lvRecommend = (ListView) findViewById(R.id.lvRecommend);
		lvRecommend.setOnItemClickListener(this);

		imgFavorite = (ImageView) findViewById(R.id.imgFavorite);
		imgFavorite.setOnClickListener(onclick_handler);
		imgShare = (ImageView) findViewById(R.id.imgShare);
		imgShare.setOnClickListener(onclick_handler);
		imgZan = (ImageView) findViewById(R.id.imgZan);
		imgZan.setOnClickListener(onclick_handler);

		llBottomOpe = (LinearLayout) findViewById(R.id.llBottomOpe);
		llBottomOpe.setOnClickListener(onclick_handler);

		loadingv.show();
		loadingv.showLoadingStatus();
		// device_uuid is read before the bundle is handled because init sends it with the detail
		// request.
		app = (ValbeNoApplication) getApplication();
		device_uuid = app.getStringValue("device_uuid");

		// 初始化数据
		Bundle bundle = getIntent().getExtras();

		// Without extras no item is loaded, so the screen keeps showing its loading state.
		if (bundle != null) {
			m_type = bundle.getInt("m_type");

			hl_media_position = bundle.getInt("m_position");
			switch (m_type) {
			case 0:
				hl_media_cover_list = HLCoverDataList.getSigleton()
						.getCoverList();
				init(hl_media_cover_list.get(hl_media_position).id,
						hl_media_cover_list.get(hl_media_position).title,
						hl_media_cover_list.get(hl_media_position).imgUrl,
						hl_media_cover_list.get(hl_media_position).time,
						hl_media_cover_list.get(hl_media_position).fileUrl,
						hl_media_cover_list.get(hl_media_position).pCount);
				break;
			case 1:
				hl_media_recommend_list = HLMainRecommendList.getSigleton()
						.getMainRecommendList();
				init(Integer.valueOf(hl_media_recommend_list
						.get(hl_media_position).id),
						hl_media_recommend_list.get(hl_media_position).title,
						hl_media_recommend_list.get(hl_media_position).imgUrl,
						hl_media_recommend_list.get(hl_media_position).time,
						hl_media_recommend_list.get(hl_media_position).fileUrl,
						Integer.valueOf(hl_media_recommend_list.get(
								hl_media_position).pCount));
				break;
			case 2:
				hl_media_lanmu_list = HLLanmuDataList.getSigleton()
						.getLanmuList();
				init(Integer.valueOf(hl_media_lanmu_list.get(hl_media_position).id),
						hl_media_lanmu_list.get(hl_media_position).title,
						hl_media_lanmu_list.get(hl_media_position).imgUrl,
						hl_media_lanmu_list.get(hl_media_position).time,
						hl_media_lanmu_list.get(hl_media_position).fileUrl,
						Integer.valueOf(hl_media_lanmu_list.get(hl_media_position).pCount));
				break;
			case 3:
				hl_media_favorite_list = HLFavoriteDataList.getSigleton()
						.getFavoriteList();
				init(Integer.valueOf(hl_media_favorite_list.get(hl_media_position).id),
						hl_media_favorite_list.get(hl_media_position).title,
						hl_media_favorite_list.get(hl_media_position).imgUrl,
						hl_media_favorite_list.get(hl_media_position).time,
						hl_media_favorite_list.get(hl_media_position).fileUrl,
						Integer.valueOf(hl_media_favorite_list.get(hl_media_position).pCount));
			default:
				break;
			}
		}

	}

	/**
	 * Makes the given item current: stores its id, title, URL and like count, and shows the title,
	 * image and duration. With a network it requests the detail and starts playback, keeping
	 * favorite, share and like disabled until the detail arrives. Without one it only schedules
	 * the no-network message.
	 */
	private void init(int in_talks_id, String in_title, String in_img_url,
			String in_file_duration, String in_file_url, int in_zan_num) {
		talks_id = in_talks_id;

		file_title = in_title;
		navigation_title.setTitle(file_title);

		Bitmap bm = SQAObject.readBitMap(this, R.drawable.hl_pic_default_big);
		BitmapDrawable bd = new BitmapDrawable(bm);

		img_url = in_img_url;
		// An empty URL shows the bundled large default image; otherwise SimpleImageLoader fills
		// the view from the URL.
		if (img_url.equals("")) {
			imgBig.setBackgroundDrawable(bd);
		} else {
			SimpleImageLoader.display(imgBig, img_url);
		}

		file_duration = in_file_duration;
		tvTimeTotal.setText(file_duration);

		file_url = in_file_url;
		zanNum = in_zan_num;
		// A new NetWorkStatus is built for each item, and the click handler uses the latest one
		// for its connectivity checks.
		network_status = new NetWorkStatus(this);
		if (network_status.isNetworkConnected()) {
			navigation_title.showProgress(true);
			if (ValbeNoApplication.mAccountInfo == null) {
				mUserID = "";
			} else {
				mUserID = String
						.valueOf(ValbeNoApplication.mAccountInfo.mUserID);
			}
			loadTalksDetailFromRemote(device_uuid, mUserID, talks_id);
			imgFavorite.setEnabled(false);
			imgShare.setEnabled(false);
			imgZan.setEnabled(false);
			OnPlayAction();
		} else {
			navigation_title.showProgress(true);
			tipNoNetWorkRefresh();
		}
	}

	/**
	 * Waits about 2000 ms in 100 ms steps on a separate thread, then posts updateUI; the finally
	 * block posts it even if the wait is interrupted.
	 */
	private void tipNoNetWorkRefresh() {
		Thread thread = new Thread() {
			public void run() {
				int waitingTime = 2000;
				try {
					while (waitingTime > 0) {
						sleep(100);
						waitingTime -= 100;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();

				} finally {
					mHandler.post(mUpdateResults);

				}

			}
		};
		thread.start();
	}

	/**
	 * Ends a pending action by hiding the title spinner and switching the loading view to its
	 * network message.
	 */
	private void updateUI() {
		navigation_title.showProgress(false);
		loadingv.showNetworkInfo();
	}

	/**
	 * Supplies the related-talk rows. Each position's row view is inflated once and kept in lmap,
	 * so later calls for that position reuse it regardless of convertView.
	 */
	public class PaginationAdapter extends BaseAdapter {

		/**
		 * Maps list position to its inflated row; holder is shared and is reset from the chosen
		 * view on each getView call before it is used.
		 */
		HashMap<Integer, View> lmap = new HashMap<Integer, View>();
		ViewHolder holder = null;
		List<HLDetailRecommend> HLListItems;
		private ListView listView;

		public PaginationAdapter(List<HLDetailRecommend> HLListitems,
				ListView listView) {
			this.HLListItems = HLListitems;
			this.listView = listView;
		}

		@Override
		public int getCount() {
			return HLListItems.size();
		}

		@Override
		public Object getItem(int arg0) {
			return HLListItems.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view;
			// A cached row gets its holder back from its tag; a new row is inflated, its child
			// views are stored in a fresh holder, and the row is cached and tagged.
			if (lmap.get(position) != null) {
				view = lmap.get(position);
				holder = (ViewHolder) view.getTag();
			} else {
				view = getLayoutInflater().inflate(R.layout.hl_list_item, null);
				holder = new ViewHolder();
				holder.imgPicThumb = (ImageView) view
						.findViewById(R.id.imgPhoto);
				holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
				holder.tvInfo = (TextView) view.findViewById(R.id.tvInfo);
				holder.imgZan = (ImageView) view.findViewById(R.id.imgZan);
				holder.tvZanNum = (TextView) view.findViewById(R.id.tvZanNum);

				lmap.put(position, view);
				view.setTag(holder);
			}

			HLDetailRecommend HLListItem = HLListItems.get(position);

			holder.tvTitle.setText(HLListItem.title);
			holder.tvInfo.setText(HLListItem.info);

			final String imageUrl = HLListItem.imgUrl;
			// An empty image URL shows the small default drawable made once in onCreate.
			if (imageUrl.equals("")) {
				holder.imgPicThumb.setBackgroundDrawable(bdrawable);
			} else {
				SimpleImageLoader.display(holder.imgPicThumb, imageUrl);
			}
			// Uses the same comment-string layout as the detail screen: the text from index 2 is
			// the like flag, and only the value 1 shows the filled icon.
			int mZan = Integer.valueOf(HLListItem.uComment.substring(2));
			if (mZan == 1) {
				holder.imgZan.setImageDrawable(getResources().getDrawable(
						R.drawable.hl_zan_y));
			} else {
				holder.imgZan.setImageDrawable(getResources().getDrawable(
						R.drawable.hl_zan_no));
			}
			holder.tvZanNum.setText(String.valueOf(HLListItem.pCount));

			return view;
		}

		class ViewHolder {
			ImageView imgPicThumb;
			TextView tvTitle;
			TextView tvInfo;
			ImageView imgZan;
			TextView tvZanNum;

		}
	}
}
