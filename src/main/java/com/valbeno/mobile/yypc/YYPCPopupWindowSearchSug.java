/*
 * Shows a drop-down list of dish names under a view. A tap on a row reports the row position and
 * the associated EditText to a registered listener. The window, list and adapter are built on the
 * first showPopupWindow call from the dish list given at construction, and later calls only show
 * the same window again. Because the rows are copied into the adapter data once, later changes to
 * that list do not change the rows shown.
 */
package com.valbeno.mobile.yypc;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.valbeno.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YYPCPopupWindowSearchSug
{
    private PopupWindow mPopupWindow;
    private View popupWindow;

    private ListView lvMenu;
    
    private Context mContext = null;
    /**
     * Read only while the window is first built; row positions in the callback are indexes into
     * this list.
     */
    private List<YYPCDishInfo> m_dish_list = null;
    
    /**
     * May stay null; taps on rows are then ignored.
     */
    private YYPCPopupWindowSearchSugItemClickListener listener = null;
    private EditText mEditText;
    
    public YYPCPopupWindowSearchSug(Context context, EditText edittext, List<YYPCDishInfo> in_list)
    {
        mContext = context;
        m_dish_list = in_list;
        mEditText = edittext;
    }
    
    public void registerPopupWindowSearchSugListener(YYPCPopupWindowSearchSugItemClickListener in_listener)
    {
        this.listener = in_listener;
    }
    
    /**
     * Receives the tapped row index, which matches the index in the dish list, together with the
     * EditText given to the constructor.
     */
    public interface YYPCPopupWindowSearchSugItemClickListener
    {
        public void OnPopupWindowSearchSugItemClick(int position, EditText edittext);
    }
    
    public void showPopupWindow(View v)
    {
        // Built only once; the focus and background settings and the show call below run on every
        // call.
        if (mPopupWindow == null)
        {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
            // 加载布局文件
            popupWindow = inflater.inflate(R.layout.yypc_pupupwindow_view, null);
            
            lvMenu = (ListView)popupWindow.findViewById(R.id.lvMenu);
            
            // Each dish becomes a map with the single key ItemText1, which SimpleAdapter binds to
            // tvPopupwindowItemText. For example, three dishes give three rows in list order.
            ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < m_dish_list.size(); i++)
            {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("ItemText1", m_dish_list.get(i).mDishName);
                listItem.add(map);
            }
            //将SimpleAdapter绑定到ListView上
            SimpleAdapter listItemAdapter = new SimpleAdapter(mContext, listItem, R.layout.yypc_popupwindow_item,
                    new String[] { "ItemText1"},
                    new int[] { R.id.tvPopupwindowItemText});
            lvMenu.setAdapter(listItemAdapter);
            lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
                {
                    // The listener is read at tap time, so one registered after the window is
                    // built is still called.
                    if(listener != null)
                    {
                        listener.OnPopupWindowSearchSugItemClick(arg2, mEditText);
                    }
                }
            });

            // 设置PopupWindow
            mPopupWindow = new PopupWindow(popupWindow, 300, 350);
        }

        // Together with the background drawable, these settings let an outside touch close the
        // PopupWindow.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 获取屏幕宽度
        WindowManager windowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();

        int xPos = (screenWidth - 300) / 2;
        // The window is shown directly below the anchor view v, with no offset.
        mPopupWindow.showAsDropDown(v, 0, 0);

    }

    /**
     * Throws NullPointerException if showPopupWindow has never been called, because mPopupWindow
     * is still null.
     */
    public void dismiss()
    {
        mPopupWindow.dismiss();
    }
    
}
