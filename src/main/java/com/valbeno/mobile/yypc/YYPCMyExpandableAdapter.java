/*
 * Backs an expandable list in which each group row shows a label and an inline add form, and each
 * child row shows one YYPCDishInfo with its image, name, calorie and weight text, and a delete
 * icon. Groups and childs are matched by index: group i's children are childs.get(i). The adapter
 * never changes either list itself. Add, delete, show-form and typed-name events go to the
 * listener along with positions or the row's EditTexts. closeTextChangeListener sets one flag,
 * shared by every row, that makes the name watchers skip reporting until the next afterTextChanged
 * clears it.
 */
package com.valbeno.mobile.yypc;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbeno.mobile.R;
import com.valbeno.mobile.imagecache.SimpleImageLoader;

import java.util.List;
import java.util.Map;

public class YYPCMyExpandableAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * The "group" value of each map is used as the header text, the name hint and the tag on the
	 * row's views.
	 */
	List<Map<String, String>> groups;
	/**
	 * Has the same order as groups; a group index past the end of this list reports zero children.
	 */
	private List<List<YYPCDishInfo>> childs;
	private YYPCMyExpandableAdapterListener listener = null;
	
	/**
	 * The callbacks carry positions or live EditText references, so the receiver reads the input
	 * and edits the backing lists itself.
	 */
	public interface YYPCMyExpandableAdapterListener {
		void OnFoodAddAction(int group_id, EditText etFoodname, EditText etFoodfenliang);
		void OnFoodDelAction(int group_id, int child_id);
		void OnShowAddFoodView(View v, LinearLayout llOpeAdd);
		void OnTextChanged(String foodName, EditText etFoodname);
	};
	
	public YYPCMyExpandableAdapter(Context context,
			List<Map<String, String>> groups, List<List<YYPCDishInfo>> childs, YYPCMyExpandableAdapterListener in_listener) {
		this.groups = groups;
		this.childs = childs;
		this.context = context;
		listener = in_listener;
	}
	/**
	 * Holds the group row holder most recently bound; each getGroupView call overwrites it, so it
	 * is only meaningful during that call.
	 */
	private ViewHolder _vh;
	@Override
	public int getGroupCount() {
		return groups.size();
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childs.get(groupPosition).get(childPosition);
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is only the position inside its group, so the same id appears in different
		// groups.
		return childPosition;
	}
	private YYPCDishInfo m_dish_info;
	
	static class Holder

    {
        ImageView imageView; //菜品图片
        ImageView imgDel;
        TextView  tvName; //菜品名称
        TextView  tvInfo; //热量、数量
    }
	private Holder holder;
	private List<String> imgUrls;		private LayoutInflater inflater; 
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		// Only new rows are inflated and looked up; a recycled row gets its Holder back from the
		// view tag.
		if (convertView == null) {
			LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.yypc_cell_pc_elistview_c, null);
			convertView = linearLayout;
			holder = new Holder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_food_photo);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvFoodName);
            holder.tvInfo = (TextView) convertView.findViewById(R.id.tvFoodInfo);
            holder.imgDel = (ImageView) convertView.findViewById(R.id.imgDel);
            convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		YYPCDishInfo dishInfo = (YYPCDishInfo) getChild(groupPosition, childPosition);
        //设置菜品图片地址
        String imageUrl = dishInfo.mDishImgUrl;
        holder.imageView.setTag(imageUrl);

        SimpleImageLoader.display(holder.imageView, imageUrl);

        
        //菜品名称
        String dishName = dishInfo.mDishName;
        holder.tvName.setText(dishName);

        //热量、数量
        String strInfo = "热量：" + dishInfo.mReliang + "/100克；数量：" + dishInfo.mFenliang + "克";
        holder.tvInfo.setText(strInfo);
        
        // A fresh listener is set on every bind, so a recycled row reports its current group and
        // child positions, not the ones it had when it was created.
        holder.imgDel.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (listener != null) {
					listener.OnFoodDelAction(groupPosition, childPosition);
				}
			}
		});
		return convertView;
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		// A group index past the end of childs gives 0. For example, with 3 groups and childs of
		// size 2, group 2 reports 0 instead of throwing.
		return childs.size()-1 < groupPosition ? 0 : childs.get(groupPosition).size();
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}
	
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	
	@Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		
		// New group rows are inflated once; recycled ones reuse the ViewHolder stored in their
		// tag.
		if (convertView == null) {  
			LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.yypc_cell_pc_elistview_p, null);
			convertView = linearLayout;
			_vh = new ViewHolder();
			_vh.tvCanci = (TextView) convertView
					.findViewById(R.id.textView01);
			_vh.imgOpe = (ImageView) convertView.findViewById(R.id.imgOpe);
			_vh.llOpeAdd = (LinearLayout) convertView.findViewById(R.id.ope);
			_vh.etFoodname = (EditText) convertView.findViewById(R.id.etFoodName);
			_vh.etFoodfenliang = (EditText) convertView.findViewById(R.id.etFoodNum);
			_vh.btnOpeAdd = (Button) convertView.findViewById(R.id.btnAdd);
			convertView.setTag(_vh);
		}
		else {
			_vh = (ViewHolder)convertView.getTag();
		}

			//得到组名
			String text = groups.get(groupPosition).get("group");
			final int position = groupPosition;
           	// The views are copied into locals so that the click listeners capture this row's
           	// views and not the shared _vh field, which the next bind replaces.
           	final LinearLayout llOpeAdd = _vh.llOpeAdd;
			_vh.tvCanci.setText(text);
			final ImageView imgOpe = _vh.imgOpe;
			imgOpe.setTag(text);
			// A focusable child in a list row can take clicks away from the row, so the icon is
			// made clickable but not focusable.
			imgOpe.setFocusable(false);
			imgOpe.setClickable(true);
			imgOpe.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.OnShowAddFoodView(v, llOpeAdd);
					}
				}
			});
			
		//添加菜品名称
		final EditText etFoodname = _vh.etFoodname;
		etFoodname.setTag(text);
				etFoodname.setHint("请输入" + text +"名称");
				// The watcher from the previous bind is removed before a new one is added, so a
				// recycled EditText keeps exactly one watcher.
				if (_vh.foodnameWatcher != null) {
					etFoodname.removeTextChangedListener(_vh.foodnameWatcher);
				}
				_vh.foodnameWatcher = new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Nothing is reported while the close flag is set. Empty text is never
					// reported either, so clearing the field triggers no callback.
					if (!mCloseTextChangeListener) {
						if (listener != null && s.length() > 0) {
							listener.OnTextChanged(etFoodname.getText().toString().trim(), etFoodname);
						}
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Clears the flag after the first change that follows closeTextChangeListener,
					// so exactly one edit goes unreported, whichever row it happens in.
					if (mCloseTextChangeListener) {
						mCloseTextChangeListener = false;
					}
				}
			};
				etFoodname.addTextChangedListener(_vh.foodnameWatcher);
			//添加菜品分量
			EditText etFoodfenliang = _vh.etFoodfenliang;
			etFoodfenliang.setTag(text);
			
			Button btnOpeAddFood = _vh.btnOpeAdd;
			btnOpeAddFood.setTag(text);
			btnOpeAddFood.setFocusable(false);
			btnOpeAddFood.setClickable(true);
			btnOpeAddFood.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// position is the group index from this row's latest bind. Both EditTexts
						// are passed as they are, so the receiver reads their current text.
						listener.OnFoodAddAction(position, etFoodname, etFoodfenliang);
					}
				}
			});
		return convertView;
    }

	static class ViewHolder {// 自定义控件集合
		
		LinearLayout llOpeAdd;
		TextView tvCanci;//餐次名称
		EditText etFoodname;
		EditText etFoodfenliang;
		Button btnOpeAdd;
		ImageView imgOpe;
		TextWatcher foodnameWatcher;
		}
	public boolean hasStableIds() {
		return true;
	}

	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * There is one flag per adapter, checked by the watchers of every group row.
	 */
	private boolean mCloseTextChangeListener = false;
	/**
	 * Suppresses reporting of the next text change in any name field. The flag is cleared again in
	 * afterTextChanged.
	 */
	public void closeTextChangeListener(){
		mCloseTextChangeListener = true;
	}
}
