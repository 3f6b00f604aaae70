/*
 * Feeds an ExpandableListView from a list of YYPCDiancaiCategoryInfo, where each entry is a group
 * and its getCategoryS list, which may be null, gives the children. The list is kept by reference,
 * so changes the caller makes show on the next redraw after a data-change notice. Rows are plain
 * TextViews built fresh on every call.
 */
package com.valbeno.mobile.yypc;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The dish categories as groups and, once loaded, their second-level categories as children.
 */
public class YYPCDiancaiExpandableAdapter extends BaseExpandableListAdapter {
	private final Context mContext;
	private final List<YYPCDiancaiCategoryInfo> mCategoryList;

	public YYPCDiancaiExpandableAdapter(Context context, List<YYPCDiancaiCategoryInfo> categoryList) {
		mContext = context;
		mCategoryList = categoryList;
	}

	public int getGroupCount() {
		return mCategoryList.size();
	}

	public int getChildrenCount(int groupPosition) {
		List<YYPCCategoryInfo> children = mCategoryList.get(groupPosition).getCategoryS();
		// A group whose children are not loaded yet counts as empty and so shows no children.
		return children == null ? 0 : children.size();
	}

	public Object getGroup(int groupPosition) {
		return mCategoryList.get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		// There is no null check here; the list view asks only for positions below
		// getChildrenCount.
		return mCategoryList.get(groupPosition).getCategoryS().get(childPosition);
	}

	public long getGroupId(int groupPosition) {
		// Positions serve as ids, so an id points to a different category if the list is
		// reordered.
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return true;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// convertView is not reused. Groups get 24 px of left padding and children 48 px, so
		// children sit indented.
		TextView textView = getGenericView(24);
		textView.setText(mCategoryList.get(groupPosition).mName);
		return textView;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		TextView textView = getGenericView(48);
		textView.setText(mCategoryList.get(groupPosition).getCategoryS().get(childPosition).mName);
		return textView;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private TextView getGenericView(int leftPadding) {
		TextView textView = new TextView(mContext);
		// Rows fill the width and are 64 pixels high.
		textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 64));
		textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		textView.setPadding(leftPadding, 0, 0, 0);
		return textView;
	}
}
