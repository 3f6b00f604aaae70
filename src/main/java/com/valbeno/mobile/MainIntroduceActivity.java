/*
 * Shows a four-page swipeable introduction in a ViewFlipper, with three dot indicators that track
 * pages one to three and are hidden on the fourth page. Touch events go to a GestureDetector, and
 * its onFling callback moves the flipper while keeping pageIndex and the dots in step with the
 * displayed child. The imgGotoFeeling button leaves the screen in one of two ways: it launches
 * MainActivity when the screen was opened with m_from 0, or it returns to the caller for any other
 * value. onCreate also stores app_first_open as "1", which MainSplashActivity checks to skip this
 * screen on later launches.
 */
package com.valbeno.mobile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.valbeno.mobile.smartqa.SQAObject;

public class MainIntroduceActivity extends Activity implements GestureDetector.OnGestureListener {
	 
    private ViewFlipper flipper;
    private ImageView imgIntroduce01,imgIntroduce02,imgIntroduce03,imgIntroduce04;
    private ImageView btnGotoFeeling;
    private ImageView imgCircle01,imgCircle02,imgCircle03;
    private View     viewBottom;   
    private ValbeNoApplication app = null;
    private Bitmap bm = null;
    
    private GestureDetector detector;  
    /**
     * One-based mirror of the flipper's displayed child plus one, so it runs 1 to 4; page 4 has no
     * dot and hides the bottom bar instead.
     */
    private int pageIndex =1;    //初始第一页   //表示页面数
    /**
     * 0 means the screen came from the splash screen, so the button starts MainActivity; any other
     * value, including this default when no extras arrive, makes the button go back.
     */
    private int m_from_key = 1;//控制不同渠道进入页面
    //实现点击事件监听
    View.OnClickListener onclick_handler = new View.OnClickListener() {
    	@Override
    	public void onClick(View v) {
    		switch (v.getId()) {
    			case R.id.imgGotoFeeling:
    				// Example: MainSplashActivity passes m_from 0, so this branch runs, while
    				// MainSetActivity passes 1 and takes the back path.
    				if(m_from_key == 0){
    					// Activity跳转
    					Intent intent = new Intent(getApplicationContext(), MainActivity.class);
    					startActivity(intent);
    					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    				}
    				else{
    					MainIntroduceActivity.this.onBackPressed();
    				}
        			// Runs in both branches, so the introduction never stays in the back stack
        			// after the button is used.
        			finish();
    				break;
    			
    		default:
    			break;
    		}
    	}
    };  
    
    /**
     * Gives main_icon_circle02 to the dot of the current page and main_icon_circle01 to the other
     * two; any value outside 1 to 3 leaves the dots unchanged, which is why page 4 is handled
     * separately in onFling.
     */
    private void updateCircleBgAction(int in_page_index){
    	switch(in_page_index){
    	case 1:
    		imgCircle01.setBackgroundResource(R.drawable.main_icon_circle02);
    		imgCircle02.setBackgroundResource(R.drawable.main_icon_circle01);
    		imgCircle03.setBackgroundResource(R.drawable.main_icon_circle01);
    		break;
    	case 2:
    		imgCircle01.setBackgroundResource(R.drawable.main_icon_circle01);
    		imgCircle02.setBackgroundResource(R.drawable.main_icon_circle02);
    		imgCircle03.setBackgroundResource(R.drawable.main_icon_circle01);
    		break;
    	case 3:
    		imgCircle01.setBackgroundResource(R.drawable.main_icon_circle01);
    		imgCircle02.setBackgroundResource(R.drawable.main_icon_circle01);
    		imgCircle03.setBackgroundResource(R.drawable.main_icon_circle02);
    		break;
    	default:
    		break;
    	}
    }
    
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.main_featrue_introduce_activity);	
		app = (ValbeNoApplication) getApplication();
		
		flipper=(ViewFlipper) findViewById(R.id.viewFlipper);  
		detector = new GestureDetector(this); 
		
		//设置背景图片
		imgIntroduce01 = (ImageView)findViewById(R.id.imgIntroduce01);
		imgIntroduce02 = (ImageView)findViewById(R.id.imgIntroduce02);
		imgIntroduce03 = (ImageView)findViewById(R.id.imgIntroduce03);
		imgIntroduce04 = (ImageView)findViewById(R.id.imgIntroduce04);
		
		// Each page image is decoded through SQAObject.readBitMap and handed to its view; bm is
		// reused, so afterwards it only refers to the last bitmap.
		bm = SQAObject.readBitMap(this, R.drawable.main_indroduce_img01);
		imgIntroduce01.setImageBitmap(bm);
		bm = SQAObject.readBitMap(this, R.drawable.main_indroduce_img02);
		imgIntroduce02.setImageBitmap(bm);
		bm = SQAObject.readBitMap(this, R.drawable.main_indroduce_img03);
		imgIntroduce03.setImageBitmap(bm);
		bm = SQAObject.readBitMap(this, R.drawable.main_goto_feeling_bg);
		imgIntroduce04.setImageBitmap(bm);
		
		btnGotoFeeling     = (ImageView)findViewById(R.id.imgGotoFeeling);
		btnGotoFeeling.setOnClickListener(onclick_handler);
		
		viewBottom = findViewById( R.id.llBottom);
		
		imgCircle01 = (ImageView)findViewById( R.id.circle01);
		imgCircle02 = (ImageView)findViewById( R.id.circle02);
		imgCircle03 = (ImageView)findViewById( R.id.circle03);
		
		// Extras are read only when present; a bundle without an m_from key gives 0 from getInt,
		// the same as a launch from the splash screen.
		Bundle bd = getIntent().getExtras();
		if(bd != null)
		{
			m_from_key = bd.getInt("m_from");	
		}
		// Written on every opening, so once the introduction has been shown, chooseActivityStart
		// in the splash screen goes straight to MainActivity.
		app.setStringValue("app_first_open", "1");
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {  
        // 交给手势识别处理   
        return this.detector.onTouchEvent(event);  
	}
	
	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		 boolean flag = false;
		 // Only the horizontal distance between the down and up events counts, with a 120 px
		 // threshold; velocity and vertical movement are ignored.
		 if( e1.getX() - e2.getX() > 120) { // 当手指从右往左拉动时候，会显示下一张图片 
			 // Child 3 is the last of the four pages, so a further left swipe changes nothing and
			 // onFling returns false.
			 if(flipper.getDisplayedChild() == 3) {
				 flipper.stopFlipping(); 
			 }
			 else {  
				 flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.main_introduce_left_in));
				 flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.main_introduce_left_out));
				 flipper.showNext();
				 pageIndex++;
				 // Example: a left swipe on page 3 shows child 3 and raises pageIndex to 4, so the
				 // bottom bar is hidden rather than a dot being updated.
				 if(pageIndex == 4){
					 viewBottom.setVisibility(View.INVISIBLE);
				 }else{
					 updateCircleBgAction(pageIndex);
				 }
				 flag = true;
			 }
		 }
		 else if(e1.getX() - e2.getX() < -120) {  //当手指从左往右拉动时候会显示上一章图片
			 if(flipper.getDisplayedChild() == 0){
				 flipper.stopFlipping();
			 }
			 else{
				 flipper.setInAnimation(AnimationUtils.loadAnimation(this,R.anim.main_introduce_right_in));
				 flipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.main_introduce_right_out));
				 flipper.showPrevious();
				 pageIndex--;
				 	// Coming back from page 4 restores the bottom bar hidden there; on other pages
				 	// it is already visible.
				 	if(!viewBottom.isShown()){
				 		viewBottom.setVisibility(View.VISIBLE);
				 	}
				 updateCircleBgAction(pageIndex);
				 flag = true;
			 }
		 }
		 // True only when the page actually changed.
		 return flag;  
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {	
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
