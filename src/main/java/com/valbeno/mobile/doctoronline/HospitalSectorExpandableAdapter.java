/*
 * Feeds an expandable list from the caller's hospital list. Each hospital is a group and its
 * loaded departments are children. The child count reads each hospital's sectorList, so a hospital
 * whose departments haven't been fetched shows no children. Group rows show the name and an arrow
 * chosen by the hospital's isopen flag, and child rows show the department name. The adapter reads
 * the list on every call and keeps no copy, so the caller changes hospitals or their sectorList
 * and then notifies the adapter.
 */
package com.valbeno.mobile.doctoronline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbeno.mobile.R;

import java.util.List;

/**
 * Hospitals as groups, their departments as children. A hospital's departments stay null until
 * they are loaded; the arrow shows whether the hospital is open.
 */
public class HospitalSectorExpandableAdapter extends BaseExpandableListAdapter {
	private final LayoutInflater inflater;
	private final List<HospitalInfoBean> hosList;

	/**
	 * The list itself is kept, not a copy, so later changes by the caller show after the adapter
	 * is notified.
	 */
	public HospitalSectorExpandableAdapter(Context context, List<HospitalInfoBean> hosList) {
		this.inflater = LayoutInflater.from(context);
		this.hosList = hosList;
	}

	@Override
	public int getGroupCount() {
		return hosList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null sectorList counts as zero children, so the list never asks for a child of an
		// unloaded hospital.
		List<SectorBean> sectors = hosList.get(groupPosition).sectorList;
		return sectors == null ? 0 : sectors.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return hosList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Reached only for positions below getChildrenCount, so sectorList is non-null here.
		return hosList.get(groupPosition).sectorList.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are the group positions and child ids the positions within their group.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView isn't reused.
		View v = inflater.inflate(R.layout.personalcenter_list_group, null);
		// The name is shown after a leading space; isopen equal to 1 gives the up arrow, and any
		// other value the down arrow.
		HospitalInfoBean hospital = hosList.get(groupPosition);
		((TextView) v.findViewById(R.id.weather_city_group_tv_name)).setText(" " + hospital.HospitalName);
		((ImageView) v.findViewById(R.id.weather_city_group_tv_flag)).setBackgroundResource(
				hospital.isopen == 1 ? R.drawable.personal_list_triangleup : R.drawable.personal_list_triangledown);
		return v;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// The count text is cleared, so child rows show only the department name.
		View v = inflater.inflate(R.layout.personal_listitem, null);
		((TextView) v.findViewById(R.id.txtcategory)).setText(hosList.get(groupPosition).sectorList.get(childPosition).SectionName);
		((TextView) v.findViewById(R.id.txtcount)).setText("");
		return v;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
