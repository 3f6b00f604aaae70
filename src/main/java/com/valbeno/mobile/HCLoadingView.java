/*
 * Full-screen status overlay that inflates a status layout once and hosts it as its only child. It
 * switches between three panels: a loading panel, a network-error panel with a reload button, and
 * a text message. Callers toggle the whole overlay with show/hide and pick a panel with one of the
 * show methods. A reload tap is forwarded to the listener set through registerReloadListener. The
 * two tip images are sized and loaded on the first global layout of their containers, because a
 * container's width is only known once layout has run.
 */
package com.valbeno.mobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbeno.mobile.smartqa.SQAObject;

public class HCLoadingView extends ViewGroup {
	/**
	 * Callback fired when the reload button in the network-error panel is tapped.
	 */
	public static interface HCLoadingViewListener {
		public void onReload();
	}
	private LayoutInflater mlayoutInflater = null;
	private RelativeLayout loading_root_view = null;

	private View loading_info_container = null;
	private View network_error_container = null;
	private ImageButton refresh_button = null;

	private ImageView loadingTips = null;
	private ImageView networkTips = null;
	private TextView msg_txt_view = null;
	private HCLoadingViewListener mListener;
	public HCLoadingView(final Context context) {
		super(context);
		init();
	}

	public HCLoadingView(Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	/**
	 * INVISIBLE rather than GONE, so the overlay still keeps its space in the parent's layout.
	 */
	public void hide() {
		setVisibility(INVISIBLE);
	}

	/**
	 * Each of the three panel methods makes exactly one of the loading, network-error and message
	 * views visible and the other two INVISIBLE, so only one panel shows at a time.
	 */
	public void showLoadingStatus() {
		loading_info_container.setVisibility(VISIBLE);
		network_error_container.setVisibility(INVISIBLE);
		msg_txt_view.setVisibility(INVISIBLE);
	}

	public void showNetworkInfo() {
		loading_info_container.setVisibility(INVISIBLE);
		network_error_container.setVisibility(VISIBLE);
		msg_txt_view.setVisibility(INVISIBLE);
	}

	public void showMessageInfo(String in_msg) {
		loading_info_container.setVisibility(INVISIBLE);
		network_error_container.setVisibility(INVISIBLE);
		msg_txt_view.setVisibility(VISIBLE);

		msg_txt_view.setText(in_msg);
	}

	/**
	 * Only one listener is kept: a later call replaces the earlier one, and passing null stops
	 * reload callbacks.
	 */
	public void registerReloadListener(HCLoadingViewListener listener) {
		mListener = listener;
	}


	private void init() {
		mlayoutInflater = (LayoutInflater) this.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		loading_root_view = (RelativeLayout) mlayoutInflater.inflate(R.layout.sqa_loading_status_layout, null);
		mlayoutInflater = null;
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		loading_info_container = loading_root_view.findViewById(R.id.loading_info_container);
		network_error_container = loading_root_view.findViewById(R.id.network_error_info_container);
		refresh_button = (ImageButton) loading_root_view.findViewById(R.id.reload_button);

		networkTips = (ImageView)loading_root_view.findViewById(R.id.imv_network_tips);
		loadingTips = (ImageView)loading_root_view.findViewById(R.id.imv_loading_tips);
		msg_txt_view = (TextView) loading_root_view.findViewById(R.id.txt_msg_tips);
		// A global-layout listener runs on every layout pass of the tree, so the isFirst flag
		// inside it restricts the sizing work to the first pass.
		ViewTreeObserver vo = loading_info_container.getViewTreeObserver();
		vo.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			boolean isFirst=true;
			@SuppressWarnings("deprecation")
			public void onGlobalLayout() {
				// Without this guard, requestLayout below would trigger another layout and rerun
				// the sizing and bitmap loading each time.
				if(isFirst){
					isFirst=false;
					RelativeLayout.LayoutParams param=(RelativeLayout.LayoutParams) loadingTips.getLayoutParams();
					// Example: a 600 px wide container gives a tip width of (int)(600*0.4) = 240
					// and a height of (int)(240*1.1916666666666667) = 286.
					param.width=(int) (loading_info_container.getWidth()*0.4) ;
					param.height=(int) (param.width*1.1916666666666667) ;
					// If the bitmap fails to load, the exception is swallowed, but the new size is
					// still applied below.
					try{
						Bitmap bm=SQAObject.readBitMap(getContext(), R.drawable.loading_tips);
						loadingTips.setImageBitmap(bm);
					}catch(Exception e){

					}
				loadingTips.setLayoutParams(param);
				loadingTips.requestLayout();
				
				}
			}
		});
		// 图片计算
		vo = network_error_container.getViewTreeObserver();
		vo.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			boolean isFirst=true;
			@SuppressWarnings("deprecation")
			public void onGlobalLayout() {
				if(isFirst){
					isFirst=false;
					RelativeLayout.LayoutParams param=(RelativeLayout.LayoutParams) networkTips.getLayoutParams();
					// Example: a 600 px wide container gives a width of (int)(600*0.35) = 210 and
					// a height of (int)(210*1.4916666666666667) = 313.
					param.width=(int) (network_error_container.getWidth()*0.35) ;
					param.height=(int) (param.width*1.4916666666666667) ;
					try{
						Bitmap bm=SQAObject.readBitMap(getContext(), R.drawable.network_error_tips);
						networkTips.setImageBitmap(bm);
					}catch(Exception e){

					}
				networkTips.setLayoutParams(param);
				networkTips.requestLayout();
				
				}
			}
		});
		// A failure while loading the background is ignored, so the reload listener and addView
		// below still run.
		try{
			Bitmap bm=SQAObject.readBitMap(getContext(), R.drawable.indicator_bg);
			BitmapDrawable bm_drawable = new BitmapDrawable(bm);
			loading_root_view.setBackgroundDrawable(bm_drawable);
			loading_root_view.setBackgroundColor(Color.rgb(231, 231, 221));
		}catch(Exception e){

		}
		
		refresh_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap before any listener is registered, or after it was cleared with null, does
				// nothing.
				if(mListener!=null)	{
				mListener.onReload();
				}
			}
		});
		// The inflated layout becomes the single child and is sized to fill this view.
		addView(loading_root_view, params);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The measured size is the child's measured size resolved against the specs: a 300 px
		// child under AT_MOST 500 gives 300, and under EXACTLY 500 gives 500.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int maxWidth = loading_root_view.getMeasuredWidth();
		int maxHeight = loading_root_view.getMeasuredHeight();

		setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec),
				resolveSize(maxHeight, heightMeasureSpec));
	}

	/**
	 * The child is stretched over this view's full width and height, (r - l) by (b - t), starting
	 * at its own top-left corner.
	 */
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// child coordinates are relative to this view
		loading_root_view.layout(0, 0, r - l, b - t);
	}


}
