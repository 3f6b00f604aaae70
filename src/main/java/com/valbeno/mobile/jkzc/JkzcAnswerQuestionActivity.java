/*
 * Runs one self-test questionnaire, one question at a time, and opens the result screen when the
 * test ends. The questions, answers, results and test come in as intent extras. reOrderOptionList
 * numbers the questions by list position. initCurrentAnswersList picks the answers that belong to
 * the current question, and setAnswerData shows them. Each answer click adds its score to a
 * running total. The click then either jumps to a linked result, jumps to a linked question, or
 * moves to the next numbered question. When no question is left, a result is chosen whose score
 * range holds the total. A handler message starts JkzcResultActivity with that result.
 */
package com.valbeno.mobile.jkzc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.R;
import com.valbeno.mobile.jkzc.bean.Answers;
import com.valbeno.mobile.jkzc.bean.Options;
import com.valbeno.mobile.jkzc.bean.Result;
import com.valbeno.mobile.jkzc.bean.Test;
import com.valbeno.mobile.smartqa.SQAObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JkzcAnswerQuestionActivity extends Activity implements HCNavigationTitleView.HCNavigationTitleViewListener {

	private Intent intent;
	private String typeID;
	private String testID;
	private Test test;
	private TextView imgLogo;
	private TextView title_first_txt;
	private TextView title_last_txt;
	private ImageView backbtn;
	private Result result;
	private LinearLayout jkzc_answer_question_main;
	private Bundle currentBundle;
	private int progressBarWidth;
	private int progress;
	private String title;
	private int titleFirstWidth;
	/**
	 * Id of the question on screen; it is kept in step with currentOption and currentPx on every
	 * move.
	 */
	private String currentOptionID = "1";
	private ArrayList<Options> optionsList;
	private ArrayList<Answers> answersList;
	private ArrayList<Result> resultList;
	private ArrayList<Answers> currentAnswersList;
	private ListView answerList;
	private int screenWidth;
	private JkzcProgressView progressbar;
	/**
	 * 1-based position of the current question, matching the paixun values set by
	 * reOrderOptionList; it is also the progress given to the progress bar.
	 */
	private int currentPx = 1;
	private String totalOptionCount;
	private TextView ques_desc;
	private String currentTxt ="第1题";
	private Options currentOption;
	private int tishiLayoutWidth;
	private View tishi_layout;
	private TextView tishi;
	/**
	 * Running total of the scores of the answers chosen so far; onCreate and onResume reset it to
	 * 0.
	 */
	private int point = 0;
	private int tishiTxtWidth;
	public String defaultTitle;
	
	public void setCurrentPx(int currentPx){
		this.currentPx =currentPx;
	}
	
	private HCNavigationTitleView navigation_title = null;
	private void getTitleView() {
		navigation_title = (HCNavigationTitleView) findViewById(R.id.main_navigator_bar);
		navigation_title.setTitle(title);
		navigation_title.setLeftButtonParams(null , R.drawable.main_navigation_back_bg , 45);
		navigation_title.setRightButtonParams(null, R.drawable.hl_icon_to_video_bg , 57);
		navigation_title.registerNavigationTitleListener(this);
		navigation_title.showLeftButton(true);
		navigation_title.showRightButton(false);
		navigation_title.showProgress(false);
	}	
	
	private DataGetEventHandler m_handler = new DataGetEventHandler ();
	/**
	 * Only message code 1 is handled. The click handler posts it after setting the result field,
	 * so the result activity is started after the click returns and reads result at that moment.
	 */
	private void HandleDataEvent(Message in_msg) {
		switch (in_msg.what){
		    case 1:    			
		    	Intent intent = new Intent(getApplicationContext(), JkzcResultActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("typeID", typeID);
				intent.putExtra("testID", testID);
				intent.putExtra("default_title", defaultTitle);
				Bundle b = new Bundle();
		        b.putParcelable("result", result);
		        intent.putExtras(b);
				startActivity(intent);     			
		    	break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jkzc_answer_question);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();//获取屏幕宽度
		progressBarWidth = screenWidth*10/11 ;
		Log.e("progressBarWidth", String.valueOf(progressBarWidth));
		
		BitmapDrawable mainBg = new BitmapDrawable(SQAObject.readBitMap(getApplicationContext(), R.drawable.jkzc_main_bg));
		jkzc_answer_question_main = (LinearLayout) findViewById(R.id.jkzc_answer_question_main);
		jkzc_answer_question_main.setBackgroundDrawable(mainBg);
		
		
		intent = getIntent();
		defaultTitle = getIntent().getStringExtra("default_title");
		typeID =intent.getStringExtra("typeID");
		testID =intent.getStringExtra("testID");
		title = intent.getStringExtra("title");

		currentBundle = intent.getExtras();
		answersList = currentBundle.getParcelableArrayList("answersList");
		resultList = currentBundle.getParcelableArrayList("resultList");
		optionsList = currentBundle.getParcelableArrayList("optionsList");
		optionsList = reOrderOptionList(optionsList);
		test = currentBundle.getParcelable("Test");

		currentOption = optionsList.get(0);
		currentOptionID = currentOption.getOptionID();
		
		currentAnswersList = initCurrentAnswersList(answersList, currentOptionID);
		getView();
		getTitleView();
		setAnswerData(currentAnswersList);
		point = 0;
	}

	@Override
	protected void onDestroy() {		
		super.onDestroy();
		// Dropping pending messages stops a queued code-1 message from starting the result screen
		// after this activity is gone.
		m_handler.removeCallbacksAndMessages(null);
		HCResourceMngr.clearnResource(this);
	}
	

	/**
	 * Numbers the questions in place by their list order, 1 to n. For three options, the paixun
	 * values are 1, 2 and 3. The same list is returned.
	 */
	public ArrayList<Options> reOrderOptionList(ArrayList<Options> optionsList){
		for(int i = 0 ;i<optionsList.size();i++){
			optionsList.get(i).setPaixun(i+1);
		}
		return optionsList;
	}
	
	/**
	 * Keeps the answers whose optionID equals the given id, in their original order; an empty list
	 * results when none match.
	 */
	public ArrayList<Answers> initCurrentAnswersList(ArrayList<Answers> all,String currentOptionID) {
		ArrayList<Answers> currentAnswersList = new ArrayList<Answers>();
		for (int i = 0; i < all.size(); i++) {
			if (all.get(i).getOptionID().equals(currentOptionID)) {
				currentAnswersList.add(all.get(i));
			}
		}
		return currentAnswersList;
	}
	
	public void getView() {
		ques_desc = (TextView) findViewById(R.id.ques_desc_id);
		progressbar = (JkzcProgressView) findViewById(R.id.progressbar_id);
		answerList = (ListView) findViewById(R.id.answer_list_id);
	}
	
	/**
	 * Builds a new adapter for each question rather than updating the old one. It reads the total
	 * question count from the test as a string, so Integer.valueOf throws if that string is not
	 * numeric.
	 */
	private void setAnswerData(ArrayList<Answers> currentAnswersList) {
		ques_desc.setText(currentOption.getOptionName());
		totalOptionCount = test.getTestOptionsCount();
		AnswerAdapter answerAdapter = new AnswerAdapter(getApplication(), currentAnswersList);
		answerList.setAdapter(answerAdapter);
		answerAdapter.notifyDataSetChanged();
		progressbar.setParam(Integer.valueOf(totalOptionCount),currentPx);
	}
	
	@Override
	protected void onResume() {
		currentPx = 1;
		currentTxt = "第1题";
		currentOption = optionsList.get(0);
		currentOptionID = currentOption.getOptionID();
		currentAnswersList = initCurrentAnswersList(answersList, currentOptionID);
		getView();
		setAnswerData(currentAnswersList);
		progressbar.setParam(Integer.valueOf(totalOptionCount),currentPx);
		point = 0 ;
		super.onResume();
	}
	
	public void toNextOption(){

		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.jkzc_answer_question, menu);
		return true;
	}
	
	@Override
	public void onTitleLeftButtonClick() {
		onBackPressed();
	}
	@Override
	public void OnTitleRightButtonClick() {
		
	}

	private class DataGetEventHandler extends Handler {
		public void handleMessage(Message msg) {
			HandleDataEvent(msg);
		}
	}
	
	public class AnswerAdapter extends BaseAdapter {

		/**
		 * One map per answer row, copied from the Answers beans by initData.
		 */
		private List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
		private LayoutInflater mInflater;
		/**
		 * One holder field shared by the adapter; each row's own holder is reached through the
		 * view tag, so this field only holds the last one bound.
		 */
		private ViewHolder holder = null;

		public void setmData(List<Map<String, Object>> mData) {
			this.mData = mData;
		}

		/**
		 * Clears the rows, then copies each answer's name, ids, score, next-question id and result
		 * id into a map under fixed keys that getView reads back.
		 */
		public void initData(List<Answers> m_orgin_Answers_list) {
			mData.clear();
			for (int i = 0; i < m_orgin_Answers_list.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();

				String answerDesc = m_orgin_Answers_list.get(i).getAnswerName();
				map.put("answerDesc", answerDesc);

				String answerID = m_orgin_Answers_list.get(i).getAnswerID();
				map.put("answerID", answerID);

				String answerScore = m_orgin_Answers_list.get(i).getAnswerScore();
				map.put("answerScore", answerScore);

				String optionID = m_orgin_Answers_list.get(i).getOptionID();
				map.put("optionID", optionID);

				String nextOptionID = m_orgin_Answers_list.get(i).getNextOptionID();
				map.put("nextOptionID", nextOptionID);

				String resultID = m_orgin_Answers_list.get(i).getResultID();
				map.put("resultID", resultID);
				
				mData.add(map);
			}
		}

		public AnswerAdapter(Context context, ArrayList<Answers> answersList) {
			initData(answersList);
			mInflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Searches the activity's current answers, not mData. If several answers match, the last
		 * one wins. Returns "" when none match.
		 */
		public String getNextOptionID(String andwerID){
			String optionID = "";
			for(int i = 0;i<currentAnswersList.size();i++){
				if(currentAnswersList.get(i).getAnswerID().equals(andwerID)){
					optionID = currentAnswersList.get(i).getNextOptionID();
				}
			}
			return optionID;
		}
		
		/**
		 * Scans from index 1, so the first question is never returned. A position past the last
		 * question gives null, which the click handler treats as the end of the test.
		 */
		public Options getOptionByPx(int pxid){
			Options o = null;
			for(int i = 1;i<optionsList.size();i++){
				if(optionsList.get(i).getPaixun() == pxid){
					o = optionsList.get(i);
				}
			}
			return o;
		}
		
		public Result getResultByID(String id){
			Result r = null;
			for(int i = 0;i<resultList.size();i++){
				if(resultList.get(i).getResultID().equals(id)){
					r = resultList.get(i);
				}
			}
			return r;
		}
		
		/**
		 * Picks a result whose inclusive min–max range contains the total; if ranges overlap, the
		 * last matching one wins. For example, a total of 7 with ranges 0–5 and 6–10 selects the
		 * second. Null is returned when no range fits.
		 */
		public Result getResultByPoint(int point){
			Result r = null;
			for(int i = 0;i<resultList.size();i++){
				if(Integer.valueOf(resultList.get(i).getResultMinScore())<=point&&Integer.valueOf(resultList.get(i).getResultMaxScore())>=point){
					r = resultList.get(i);
				}
			}
			return r;
		}
		
		/**
		 * Linear lookup by id, keeping the last match; null if the id is not in optionsList.
		 */
		public Options getOption(String optionID) {
			Options option = null;
			for (int i = 0; i < optionsList.size(); i++) {
				if (optionsList.get(i).getOptionID().equals(optionID)) {
					option = optionsList.get(i);
				}
			}
			return option;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.jkzc_answer_item, null);
				holder.answerDesc = (CheckBox) convertView.findViewById(R.id.answer_id);
				holder.itemview = convertView.findViewById(R.id.answer_id);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Both tags point at this row's holder, so the click listener recovers the row's
			// current data from the clicked view even when rows are recycled.
			holder.itemview.setTag(holder);
			holder.answerDesc.setTag(holder);
			holder.answerDesc.setText((String) mData.get(position).get("answerDesc"));
			holder.answerID = (String) mData.get(position).get("answerID");
			holder.answerScore= (String) mData.get(position).get("answerScore");
			holder.nextOptionID= (String) mData.get(position).get("nextOptionID");
			holder.optionID= (String) mData.get(position).get("optionID");
			holder.resultID= (String) mData.get(position).get("resultID");
			
			
			View.OnClickListener listener = new View.OnClickListener() {
				ViewHolder vh = null;
				@Override
				public void onClick(View v) {
					// Adds the score first, so it counts whichever way the click ends. A
					// non-numeric score throws NumberFormatException.
					vh = (ViewHolder) v.getTag();
					vh.answerDesc.setChecked(true);
					point = point + Integer.valueOf(vh.answerScore);
					
					// An empty, null or "0" result id means the answer has no direct result. The
					// equals calls come before the null test but cannot throw on null.
					if("".equals(vh.resultID)||vh.resultID == null||"0".equals(vh.resultID)){
						if("".equals(vh.nextOptionID)||vh.nextOptionID == null||"0".equals(vh.nextOptionID)){
							// no explicit next question: advance to the next one in order
						    int nextPX = 	getOption(vh.optionID).getPaixun()+1;
						    currentPx = nextPX;
						    currentOption = getOptionByPx(currentPx);
							// Past the last question, the result is chosen by score range. If no
							// range fits the total, nothing happens and the screen stays on the
							// answered question.
							if(currentOption == null){
								result = null;
								result = getResultByPoint(point);
								if(result!=null){
									Message msg = m_handler.obtainMessage();
									msg.what = 1;
									m_handler.sendMessage(msg);
								}
								}else{
								currentOptionID = currentOption.getOptionID();
						    	currentAnswersList = initCurrentAnswersList(answersList, currentOptionID);
								setAnswerData(currentAnswersList);
							}	
						}else{
							// The linked question is shown and currentPx jumps to its position, so
							// the progress bar can skip ahead. An id absent from optionsList makes
							// currentOption null and getPaixun throws.
							currentOptionID = vh.nextOptionID;
							currentOption = getOption(currentOptionID);
							currentPx = currentOption.getPaixun();
					    	currentAnswersList = initCurrentAnswersList(answersList, currentOptionID);
							setAnswerData(currentAnswersList);
						}
					}else{
						result = null;
						// A direct result link ends the test at once, whatever the score. If the
						// id matches no result, the click changes nothing but the score.
						result = getResultByID(vh.resultID);
						if(result!=null){
							Message msg = m_handler.obtainMessage();
							msg.what = 1;
							m_handler.sendMessage(msg);
						}
					}			
				}
			};
			holder.answerDesc.setOnClickListener(listener);
			return convertView;
		}
	}
	
	/**
	 * Per-row copy of one answer's fields plus its views, stored as the tag of the row and of its
	 * checkbox.
	 */
	public final class ViewHolder {
		public String answerID;
		public String answerScore;
		public String optionID;
		public String nextOptionID;
		public String resultID;
		public CheckBox answerDesc;
		public View itemview;
	}
}
