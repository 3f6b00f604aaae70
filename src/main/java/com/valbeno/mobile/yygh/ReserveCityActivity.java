/*
 * Lets the user pick a city from a fixed two-level list and returns it to the caller.
 * MyExpandableListAdapter serves group labels from groups and child labels from the matching row
 * of children, building a plain TextView for each entry. A tap on a child reads that TextView's
 * text, puts it under city_selected in the result Intent, and finishes the activity.
 */
package com.valbeno.mobile.yygh;

import android.app.ExpandableListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.TextView;

import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.R;
import com.valbeno.mobile.smartqa.SQAObject;

public class ReserveCityActivity extends ExpandableListActivity implements OnChildClickListener{
	private ExpandableListAdapter mAdapter;
	private ExpandableListView m_exlistview;

		/**
		 * The view passed in is the TextView that getChildView returned, so the cast holds and its
		 * text is exactly the child string.
		 */
		private OnChildClickListener listener = new OnChildClickListener() {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			String city = ((TextView)v).getText().toString();
			Intent it_back = new Intent();
			Bundle bd_city = new Bundle();
			bd_city.putString("city_selected", city);
			it_back.putExtras(bd_city);
			// -1 is the value of Activity.RESULT_OK, so the caller sees a successful result that
			// carries the chosen city.
			setResult(-1, it_back);
			finish();
			return true;
		}
	};
		
		@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        SQAObject.debugMemoryInfo("ReserveCityActivity[begin]");
	        // The custom title must be requested before any content exists. On this activity type,
	        // getExpandableListView() installs the default list layout as content when none is
	        // set, so this call has to stay ahead of it.
	        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	        
	        m_exlistview = getExpandableListView();
	        mAdapter = new MyExpandableListAdapter();
			
			// The title layout can only be set once the feature has been requested above.
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.reserve_title);
			TextView tvTitle = (TextView)findViewById(R.id.sysTilebar);
	        tvTitle.setTextColor(Color.WHITE);
	        tvTitle.setText("选择城市");
	        
	        setListAdapter(mAdapter);
	        // A value of 0 makes the scroll cache transparent, so rows stay over the white
	        // background set below while scrolling.
	        m_exlistview.setCacheColorHint(0);
	        m_exlistview.setOnChildClickListener(listener);
	        m_exlistview.setBackgroundColor(Color.WHITE);
	 }
	 
	 @Override
	 protected void onDestroy() {
	    super.onDestroy();
	    HCResourceMngr.clearnResource(this);
	    SQAObject.debugMemoryInfo("ReserveCityActivity[end]");
	 }

	    public class MyExpandableListAdapter extends BaseExpandableListAdapter {
	        // children[i] contains the children (String[]) for groups[i].
	    	private String[] groups = {"安徽省", "河北省", "湖南省", "江苏省", "山东省", "浙江省", "内蒙古自治区", "宁夏", "上海"};
	        /**
	         * Both arrays have nine entries, one child row per group, and getChildrenCount and
	         * getChild index this array by group position, so a new group needs a matching row
	         * here in the same place.
	         */
	        private String[][] children = {
	        		{"安庆", "蚌埠", "亳州", "巢湖", "池州", "滁州", "阜阳", "合肥", "淮北", "淮南", "黄山", "六安", "马鞍山", "宿州", "铜陵", "芜湖", "宣城"},
	        		{"承德", "廊坊", "秦皇岛", "石家庄", "唐山"},
	        		{"长沙", "常德"},
	                { "常州", "淮安", "连云港", "南京", "南通", "苏州", "宿迁", "泰州", "无锡", "徐州", "盐城", "扬州", "镇江"},
	                { "滨州", "德州", "济南", "济宁", "聊城", "青岛", "日照", "泰安", "威海", "潍坊", "烟台", "淄博", "东营", "菏泽", "临沂" },
	                {"杭州", "温州"},
	                {"阿拉善盟", "巴彦淖尔", "包头", "赤峰", "鄂尔多斯", "呼和浩特", "呼伦贝尔", "通辽", "乌海", "乌兰察布", "锡林郭勒盟", "兴安盟"},
	                {"银川", "石嘴山", "固原", "吴忠", "中卫"},
	                {"上海市"},
	        };

	        public Object getChild(int groupPosition, int childPosition) {
	            return children[groupPosition][childPosition];
	        }

	        /**
	         * Ids are plain positions; hasStableIds can report true because both arrays stay fixed
	         * for the adapter's lifetime.
	         */
	        public long getChildId(int groupPosition, int childPosition) {
	            return childPosition;
	        }

	        public int getChildrenCount(int groupPosition) {
	            return children[groupPosition].length;
	        }

	        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
	                View convertView, ViewGroup parent) {
	            // getChildView does not reuse convertView, so every child row is a new TextView;
	            // this colour and size 18 set it apart from group rows, which are black at size
	            // 20.
	            TextView textView = getGenericView();
	            textView.setTextColor(0xffff7802);
	            textView.setTextSize(18);
	            textView.setText(getChild(groupPosition, childPosition).toString());
	            return textView;
	        }

	        public Object getGroup(int groupPosition) {
	            return groups[groupPosition];
	        }

	        public int getGroupCount() {
	            return groups.length;
	        }

	        public long getGroupId(int groupPosition) {
	            return groupPosition;
	        }

	        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
	                ViewGroup parent) {
	            TextView textView = getGenericView();
	            textView.setTextColor(Color.BLACK);
	            textView.setTextSize(20);
	            // The group label gets a leading space, which adds to the padding from
	            // getGenericView.
	            textView.setText(" " + getGroup(groupPosition).toString());
	            return textView;
	        }

	        public boolean hasStableIds() {
	            return true;
	        }

	        public boolean isChildSelectable(int groupPosition, int childPosition) {
	            return true;
	        }
	    
	        /**
	         * Every row is 48 pixels high and fills the width, with its text starting 48 pixels
	         * from the left edge.
	         */
	        private TextView getGenericView() {
	            // Layout parameters for the ExpandableListView
	            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
	                    ViewGroup.LayoutParams.FILL_PARENT, 48);

	            TextView textView = new TextView(ReserveCityActivity.this);
	            textView.setLayoutParams(lp);
	            // Center the text vertically
	            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
	            // Set the text starting position
	            textView.setPadding(48, 0, 0, 0);
	            return textView;
	        }
	    }
}
