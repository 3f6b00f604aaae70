/*
 * Fills a list with one row per HospitalItem, showing its name, grade and address, and gives each
 * row an info button that opens HospitalDetailActivity for that hospital. getView inflates a row
 * or reuses one, keeps the row's ViewCache as its tag, and binds a new lvButtonListener that
 * carries the row's position. On a tap the listener reads the item at that position from the list
 * given to the constructor. It copies the item's fields into the adapter's string fields and
 * passes them to OnHospitalDetailClick, which puts them into an Intent and starts the detail
 * screen from the item's own HospitalActivity.
 */
package com.valbeno.mobile.yygh;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.valbeno.mobile.R;

import java.util.List;

public class HospitalItemListAdapter extends ArrayAdapter<HospitalItem>{
	private AsyncImageLoader asyncImageLoader;
	private String strCitycode = "";
	private String strCode = "";
	private String strName = "";
	private String strInfo = "";
	private String strTel = "";
	private String strAddr = "";
	private String strPhoto = "";
	
	List<HospitalItem> mhospitalItem = null;
	private ListView listView;
	
	public HospitalItemListAdapter(Activity context, List<HospitalItem> list, ListView listView) {
        // The resource id is 0 because getView inflates its own row layout and never falls back on
        // ArrayAdapter's default row view.
        super(context,0,list);
        this.listView = listView;
        asyncImageLoader = new AsyncImageLoader();
        mhospitalItem = list;
    }
	
	public View getView(int position, View convertView, ViewGroup parent) {
        Activity activity = (Activity)getContext();
        
        ViewCache viewCache = null;
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            // The row is inflated without a parent, so layout parameters on the layout's root are
            // not applied; the ViewCache stored as the tag is what the else branch takes back when
            // this row is recycled.
            rowView = inflater.inflate(R.layout.reserve_hospital_item, null);
            viewCache = new ViewCache(rowView);
            rowView.setTag(viewCache);
        }else {
            viewCache = (ViewCache) rowView.getTag();
        }

        HospitalItem hospitalItem = getItem(position);

        TextView textView = viewCache.getNameView();
        textView.setText(hospitalItem.getName());

        TextView tvGrade = viewCache.getGradeView();
        String hospital_grade = hospitalItem.getGrade();
        // Only an exact match of this grade string gets the first opaque ARGB colour; every other
        // grade gets the second.
        if (hospital_grade.equals("三级甲等")) {
        	tvGrade.setTextColor(0xffff_7700); 
        }else {
        	tvGrade.setTextColor(0xff4f_a7d7); 
        }
        tvGrade.setText(hospital_grade);

        TextView tvAddr = viewCache.getAddrView();
        tvAddr.setText("地址："+hospitalItem.getAddr());
        
        ImageButton btInfo = viewCache.getInfoBtnView();
        btInfo.setImageResource(R.drawable.reserve_hospitaldetial_imgbutton);
        // A fresh listener is set on every bind, because a recycled row's button would otherwise
        // keep the position of the row it showed before.
        btInfo.setOnClickListener(new lvButtonListener(position));

        return rowView;
    }
	
	class lvButtonListener implements View.OnClickListener
    {
    	private int position;
    	lvButtonListener(int pos) {
    		position = pos;
    	}
    	
		public void onClick(View v) 
		{
			// Each field is read at click time from the constructor's list, using the position
			// captured at bind, so it reflects what that list holds when the button is tapped.
			strCitycode = mhospitalItem.get(position).getCityCode();
			strCode = mhospitalItem.get(position).getCode();
			strName = mhospitalItem.get(position).getName();
			strInfo = mhospitalItem.get(position).getIntro();
			strAddr = mhospitalItem.get(position).getAddr();
			strTel = mhospitalItem.get(position).getTel();
			strPhoto = mhospitalItem.get(position).getPhoto();
			HospitalActivity ctCtx = mhospitalItem.get(position).getContext();
			OnHospitalDetailClick(strCitycode, ctCtx, strCode, strName, strInfo, strTel, strAddr, strPhoto);
		}
    }

	private void OnHospitalDetailClick(String in_Citycode, HospitalActivity in_ctx, String in_code, String in_name, String in_Info, String in_tel, 
			String in_Addr, String in_Photo) {
		// The Intent is built from the application context but started through the item's
		// activity; each field goes in under its own string key, and any reader of these extras
		// must use the same keys.
		Intent it = new Intent(in_ctx.getApplicationContext(), HospitalDetailActivity.class);
		it.putExtra("cityCode", in_Citycode);
		it.putExtra("code", in_code);
		it.putExtra("name", in_name);
		it.putExtra("intro", in_Info);
		it.putExtra("tel", in_tel);
		it.putExtra("address", in_Addr);
		it.putExtra("photo", in_Photo);
		in_ctx.startActivity(it);
	}

}
