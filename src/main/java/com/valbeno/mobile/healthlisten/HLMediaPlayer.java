/*
 * Groups a player's play and pause images, current and total time labels and seek bar as public
 * fields, filled by the five-argument constructor or left null.
 */
package com.valbeno.mobile.healthlisten;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public class HLMediaPlayer {
	public ImageView mImgPlay;
	public ImageView mImgPause;
	public TextView mTvTimeCur;
	public TextView mTvTimeTotal;
	public SeekBar mSeekbar;
	
	public HLMediaPlayer(){}
	
	public HLMediaPlayer(ImageView imgPlay, 
						 ImageView imgPause, 
						 TextView tvTimeCur, 
						 TextView tvTimeTotal,
						 SeekBar seekbar){
		this.mImgPlay = imgPlay;
		this.mImgPause = imgPause;
		this.mTvTimeCur = tvTimeCur;
		this.mTvTimeTotal = tvTimeTotal;
		this.mSeekbar = seekbar;		 
	}
	
	
}
