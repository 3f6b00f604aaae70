/*
 * Caches the child views of one list row so that each lookup by id happens only once. A getter
 * calls findViewById on the row's base view the first time it is asked, then returns the stored
 * reference on later calls.
 */
package com.valbeno.mobile.yygh;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbeno.mobile.R;

//存储listview中view对象，按需查找子对象，方便调用
class ViewCache {

	//存储子view对象
	private View baseView;
	private TextView tv_nameView;
	private TextView tv_grade;
	private TextView tv_addr;
	private TextView tv_wait;
	private TextView tv_intro;
	private ImageView img_hot;
	private ImageButton bt_HospitalDetail;
	private ImageView imageView;

	/**
	 * The base view is the row layout that these ids are looked up in. If the layout lacks an id,
	 * its getter returns null and searches again on the next call.
	 */
	public ViewCache(View baseView) {
		this.baseView = baseView;
	}

	public TextView getNameView() {
		if (tv_nameView == null) {
			tv_nameView = (TextView) baseView.findViewById(R.id.TextView01);
		}
		return tv_nameView;
	}

	public TextView getGradeView() {
		if (tv_grade == null) {
			tv_grade = (TextView) baseView.findViewById(R.id.TextView02);
		}
		return tv_grade;
	}

	public TextView getAddrView() {
		if (tv_addr == null) {
			tv_addr = (TextView) baseView.findViewById(R.id.TextView03);
		}
		return tv_addr;
	}

	public ImageButton getInfoBtnView() {
		if (bt_HospitalDetail == null) {
			bt_HospitalDetail = (ImageButton) baseView
					.findViewById(R.id.btnHospitalDetail);
		}
		return bt_HospitalDetail;
	}

}
