/*
 * Runs a yes/no question walk for one symptom. onCreate reads the symptom passed as JSON and asks
 * SQARemoteEngine for its first guide node. Each answer then requests that node's trueId or
 * falseId node. Replies arrive through the listener callbacks: a node with children is shown as
 * the next numbered question, and a leaf is handed to SQANavigationResultActivity, whose result
 * either restarts the walk or closes this screen. action_type and symptom_guid record the last
 * request so that the loading view's reload can repeat it, and every request hides the question
 * area behind the loading view until a callback restores one of them.
 */
package com.valbeno.mobile.smartqa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.MainActivity;
import com.valbeno.mobile.R;

import org.json.JSONObject;

public class SQASymptomAskActivity extends Activity
implements SQARemoteEngineListener, HCLoadingView.HCLoadingViewListener,
HCNavigationTitleView.HCNavigationTitleViewListener
{
	/**
	 * Parsed from the intent's "symptom" JSON in onCreate; its guideId is used both to start the
	 * walk and to restart it.
	 */
	private SQASymptom symptom = null;
	private HCNavigationTitleView title_bar = null;
	
	/**
	 * A new engine is created for each request, with this activity as its listener, so replies
	 * come back through the callbacks below.
	 */
	private SQARemoteEngine remoteEngine = null;
	/**
	 * Last node received. It is set only on a successful reply, so after a failure it still holds
	 * the node the failed answer was given on.
	 */
	private SQAGuid symptom_guid = null;
	private TextView ask_text_view = null;
	private Button yes_button = null;
	private Button no_button = null;
	private HCLoadingView loading_v = null;
	private View question_container = null;
	private RelativeLayout root_container = null;
	private RelativeLayout button_container = null;
	private RelativeLayout text_container = null;
	private RelativeLayout number_container = null;
	private TextView number_text_view = null;
	
	/**
	 * Kind of the last request sent; refresh reads it to send that request again.
	 */
	private ACT_TYPE action_type = ACT_TYPE.ACT_TYPE_START;	
	/**
	 * Incremented once for each question node shown and reset by reDoTest, so the first question
	 * shows as 1.
	 */
	private int number_index = 0; //问题数字
	private enum ACT_TYPE
	{
		ACT_TYPE_START,
		ACT_TYPE_YES,
		ACT_TYPE_NO,
	}

	/**
	 * Returns to an existing MainActivity by clearing the activities above it instead of stacking
	 * a new one, then ends this screen.
	 */
	private void homeAction()
	{
		Intent it = new Intent(this, MainActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(it);
		finish();
	}
	/**
	 * Requests the node that follows a yes answer to in_guid, using its trueId. in_guid is
	 * dereferenced, so a node must already have arrived.
	 */
	private void doYesAnswer(SQAGuid in_guid)
	{
		SQARequestGetSymptomDetailParam param = new SQARequestGetSymptomDetailParam();
		param.guideId = in_guid.trueId;
		remoteEngine = new SQARemoteEngine();
		remoteEngine.listener = this;
		title_bar.showProgress(true);
		question_container.setVisibility(View.INVISIBLE);
		loading_v.show();
		loading_v.showLoadingStatus();
		action_type = ACT_TYPE.ACT_TYPE_YES;
		remoteEngine.getGuide(param);
	}
	/**
	 * Mirror of doYesAnswer that follows falseId and marks the request as a no.
	 */
	private void doNoAnswer(SQAGuid in_guid)
	{
		SQARequestGetSymptomDetailParam param = new SQARequestGetSymptomDetailParam();
		param.guideId = in_guid.falseId;
		remoteEngine = new SQARemoteEngine();
		remoteEngine.listener = this;
		title_bar.showProgress(true);
		question_container.setVisibility(View.INVISIBLE);
		loading_v.show();
		loading_v.showLoadingStatus();
		action_type = ACT_TYPE.ACT_TYPE_NO;
		remoteEngine.getGuide(param);
	}
	
	/**
	 * Repeats the last request: either the start node from symptom.guideId, or the yes/no answer
	 * to symptom_guid. For example, if a yes answer failed, symptom_guid is still the question it
	 * answered, so its trueId is requested again.
	 */
	private void refresh()
	{
		switch (action_type) {
		case ACT_TYPE_START:
		{
			title_bar.showProgress(true);
			question_container.setVisibility(View.INVISIBLE);
			loading_v.show();
			loading_v.showLoadingStatus();
			SQARequestGetSymptomDetailParam param = new SQARequestGetSymptomDetailParam();
			param.guideId = symptom.guideId;
			remoteEngine = new SQARemoteEngine();
			remoteEngine.listener = this;
			remoteEngine.getGuide(param);
		}
			break;
		case ACT_TYPE_YES:
			doYesAnswer(symptom_guid);
			break;
		case ACT_TYPE_NO:
			doNoAnswer(symptom_guid);
			break;
		}
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{
	
		super.onCreate(savedInstanceState);
		SQAObject.debugMemoryInfo("SQASymptomAskActivity[begin]");
		setContentView(R.layout.sqa_symptom_qa_navi_activity);
		title_bar = (HCNavigationTitleView)findViewById(R.id.sqa_navigator_bar);
		title_bar.registerNavigationTitleListener(this);
		title_bar.showLeftButton(true);
		title_bar.setLeftButtonParams("终止", R.drawable.main_navigation_arrow_l_bg,  55);
		ask_text_view = (TextView)findViewById(R.id.sqa_symptom_intro_text);
		yes_button = (Button)findViewById(R.id.sqa_left_button);
		no_button = (Button)findViewById(R.id.sqa_right_button);
		question_container = findViewById(R.id.sqa_question_container);
		root_container = (RelativeLayout) findViewById(R.id.sqa_root_container);
		loading_v = (HCLoadingView) findViewById(R.id.sqa_loading_status);
		loading_v.registerReloadListener(this);
		button_container = (RelativeLayout) findViewById(R.id.sqa_button_container);
		text_container = (RelativeLayout) findViewById(R.id.sqa_text_container);
		number_container = (RelativeLayout) findViewById(R.id.sqa_text_number);
		number_text_view = (TextView) findViewById(R.id.sqa_number_text);
		
		//设置背景和QA位置
		ViewTreeObserver obs = root_container.getViewTreeObserver();
		// Places the text and number boxes once the root has real dimensions. Positions are given
		// on a 480 by 762 grid scaled to the root: a 960 x 1524 root gives scale 2.0, so the text
		// box is 686 wide at left margin 138, and the number box sits at left 400.
		obs.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			// The listener is never removed, so this flag stops later layout passes, including
			// those caused by the requestLayout calls below, from resizing the boxes again.
			boolean isFirst = true;
			@Override
			@SuppressWarnings("deprecation")
			public void onGlobalLayout()
			{
				if(true == isFirst)
				{
					int w_size = root_container.getWidth();
					int h_size = root_container.getHeight();
					
					float w_scale = (float)w_size/(float)480.0;
					float h_scale = (float)h_size/(float)762.0;
					
					//背景
					try {
						// A failure to read the bitmap is swallowed, leaving the layout's own
						// background while the boxes are still placed.
						Bitmap bm = SQAObject.readBitMap(SQASymptomAskActivity.this, R.drawable.sqa_ask_bg_new);
						root_container.setBackgroundDrawable(new BitmapDrawable(bm));
					} catch (Exception e) {
					}
					
					//文本区域
					int x_corner = (int)(w_scale * 69.0);
					int y_corner = (int)(h_scale * 174.0);
					int x_len = (int)(w_scale * 343.0);
					int h_len = (int)(h_scale * 182.0);
					
					FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) text_container.getLayoutParams();
					param.width = x_len;
					param.height = android.widget.LinearLayout.LayoutParams.WRAP_CONTENT;
					param.leftMargin = x_corner;
					// The top margin is the scaled offset less the title bar height; at scale 2.0
					// with a 90 px bar that gives 348 - 90 = 258.
					param.topMargin = (y_corner - title_bar.getHeight());
					text_container.setLayoutParams(param);
					text_container.requestLayout();
					
					//数字区域
					x_corner = (int)(w_scale * 200.0);
					y_corner = (int)(h_scale * 535.0) - title_bar.getHeight();
					x_len = (int)(w_scale * 77.0);
					h_len = (int)(h_scale * 42.0);
					FrameLayout.LayoutParams param1 = (FrameLayout.LayoutParams) number_container.getLayoutParams();
					param1.width = x_len;
					param1.height = h_len;
					param1.leftMargin = x_corner;
					param1.topMargin = y_corner;
					number_container.setLayoutParams(param1);
					number_container.requestLayout();
					isFirst = false;
				}
			}
		});
		
		obs = button_container.getViewTreeObserver();
		// Splits the button row evenly: each button gets half the container width and a height of
		// 0.4356 of that width, so a 720 px row gives two 360 x 156 buttons. As above, the flag
		// applies this on the first layout pass only.
		obs.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			boolean isFirst = true;
			@Override
			@SuppressWarnings("deprecation")
			public void onGlobalLayout()
			{
				if(true == isFirst)
				{
					int w_size = button_container.getWidth();
					RelativeLayout.LayoutParams param = (android.widget.RelativeLayout.LayoutParams) yes_button.getLayoutParams();
					param.width = (w_size/2);
					param.height = (int)(param.width*0.4356);
					yes_button.setLayoutParams(param);
					
					RelativeLayout.LayoutParams param1 = (android.widget.RelativeLayout.LayoutParams) no_button.getLayoutParams();
					param1.width = (w_size/2);
					param1.height = (int)(param1.width*0.4356);
					no_button.setLayoutParams(param1);
					isFirst = false;
				}
			}
		});
		yes_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				doYesAnswer(symptom_guid);				
			}
		});
		no_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				
				doNoAnswer(symptom_guid);
				
			}
		});
		
		Bundle bd = null;
		if(null != getIntent() )
			bd = getIntent().getExtras(); 
		
		
		if(null != bd)
		{
			// A missing or malformed "symptom" string is caught here and leaves symptom unchanged.
			String json = bd.getString("symptom");
			JSONObject j_obj = null;
			try {
				j_obj = new JSONObject(json);
				symptom = (SQASymptom) SQASymptom.fromJSONObject(j_obj);
			} catch (Exception e) {
			}
		}
		
		// Starts the walk directly instead of through refresh, with the same loading state and
		// request as refresh's start case.
		action_type = ACT_TYPE.ACT_TYPE_START;	
		loading_v.show();
		loading_v.showLoadingStatus();
		question_container.setVisibility(View.INVISIBLE);
		title_bar.showProgress(true);
		title_bar.setTitle(symptom.name);
		SQARequestGetSymptomDetailParam param = new SQARequestGetSymptomDetailParam();
		param.guideId = symptom.guideId;
		remoteEngine = new SQARemoteEngine();
		remoteEngine.listener = this;
		remoteEngine.getGuide(param);
		
	
	}
	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		HCResourceMngr.clearnResource(SQASymptomAskActivity.this);
		SQAObject.debugMemoryInfo("SQASymptomAskActivity[end]");
		
	}
	@Override
	public void onGetSymptomListOK(SQAResponseGetSymptomListResult result) {
		
	}
	@Override
	public void onGetSymptomListFalied(SQAError error)
	{
		
	}
	@Override
	public void onGetGuideOK(SQAResponseGetSymptomDetailResult result)
	{
		// A reply without a guide node is answered as a failure.
		if(result == null || result.symptomGuid == null)
		{
			onGetGuideFalied(null);
			return;
		}
		// Stored before the views change, so that a later answer or reload works from this node.
		symptom_guid = result.symptomGuid;
		question_container.setVisibility(View.VISIBLE);
		title_bar.showProgress(false);
		loading_v.hide();
		
		// A null symptom_guid is answered as a failure above, so it is not reached here.
		if(null != symptom_guid)
		{
			// A node with children is a question: its text is shown and the counter is advanced
			// into the number label. A leaf is sent as JSON under "guid" to the result screen with
			// request code 1, which onActivityResult checks.
			if(symptom_guid.hasChild)
			{
				ask_text_view.setText(symptom_guid.content);
				number_index++;
				String str = "第" + number_index + "题";
				number_text_view.setText(str);
			}
			else
			{
				Intent it = new Intent(SQASymptomAskActivity.this, SQANavigationResultActivity.class);
				Bundle bd = new Bundle();
				String str_json = symptom_guid.JSONRepresentation();
				bd.putString("guid", str_json);
				it.putExtras(bd);
				startActivityForResult(it, 1);
			}
		}
		
	}
	/**
	 * Keeps the question hidden and switches the loading view to its network message; its reload
	 * reaches onReload and then refresh.
	 */
	@Override
	public void onGetGuideFalied(SQAError error)
	{
		question_container.setVisibility(View.INVISIBLE);
		loading_v.show();
		loading_v.showNetworkInfo();
		title_bar.showProgress(false);
		
	}
	@Override
	public void OnGetDoctorListOK(SQAResponseGetDoctorResult result)
	{
		
	}
	@Override
	public void OnGetDoctorListFalied(SQAError error)
	{
		
	}
	@Override
	public void onReload()
	{
		refresh();
	}
	
	/**
	 * Clears the counter and goes back to the symptom's first node, so the next question shown is
	 * numbered 1 again.
	 */
	private void reDoTest()
	{
		action_type = ACT_TYPE.ACT_TYPE_START;
		number_index = 0;
		refresh();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 on request 1 restarts the walk. Any other return, including backing
		// out of the result screen, closes this screen too.
		if((1 == requestCode) && (2 ==resultCode) )
		{
			reDoTest();
		}
		else
		{
			finish();
		}
	}
	/**
	 * The left button ends only this screen, while the right one goes home through homeAction.
	 */
	@Override
	public void onTitleLeftButtonClick()
	{
		finish();
		
	}
	@Override
	public void OnTitleRightButtonClick()
	{
		homeAction();
		
		
	}
}
