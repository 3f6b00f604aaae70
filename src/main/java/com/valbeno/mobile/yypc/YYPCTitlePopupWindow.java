/*
 * Shows a drop-down menu under a view from a string array passed on each call. A tap reports the
 * chosen string to a registered listener. The window and ListView are created once, but the rows
 * and click handler are rebuilt on every showPopupWindow call, so each call shows the menus it was
 * given.
 */
package com.valbeno.mobile.yypc;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.valbeno.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;

public class YYPCTitlePopupWindow
{
    private PopupWindow mPopupWindow;
    private View popupWindow;

    private ListView lvMenu;
    /**
     * Set only by init, from the yypc_popup_window_menu string array.
     */
    private String array_popup_window_menu[] = null;
    
    private Context mContext = null;
    
    /**
     * May stay null; menu taps are then ignored.
     */
    private YYPCTitlePopupWindowItemClickListener listener = null;
    
    public YYPCTitlePopupWindow(Context context)
    {
        mContext = context;
    }
    
    public void registerNavigationTitleListener(YYPCTitlePopupWindowItemClickListener in_listener)
    {
        this.listener = in_listener;
    }
    
    /**
     * Receives the text of the tapped menu entry, not its index.
     */
    public interface YYPCTitlePopupWindowItemClickListener
    {
        public void OnTopPopupWindowItemClick(String str);
    }
    
    /**
     * Loads the resource string array into array_popup_window_menu.
     */
    private void init()
    {
        array_popup_window_menu = mContext.getResources().getStringArray(R.array.yypc_popup_window_menu);
    }
    
    /**
     * menus is final so the click listener created below can index into it.
     */
    public void showPopupWindow(View v, final String[] menus)
    {
        // Only the window, a fixed 225 by 230 pixels, and its ListView are created once; the rows
        // are rebuilt below on every call.
        if (mPopupWindow == null)
        {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
            // 加载布局文件
            popupWindow = inflater.inflate(R.layout.yypc_pupupwindow_view, null);
            
            lvMenu = (ListView)popupWindow.findViewById(R.id.lvMenu);

            // 设置PopupWindow
            mPopupWindow = new PopupWindow(popupWindow, 225, 230);
        }
        
        // For example, menus {"A", "B"} gives two rows in that order, and a tap on row 1 passes
        // "B" to the listener.
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < menus.length; i++)
        {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemText1", menus[i]);
            listItem.add(map);
        }
        //将SimpleAdapter绑定到ListView上
        SimpleAdapter listItemAdapter = new SimpleAdapter(mContext, listItem, R.layout.yypc_popupwindow_item,
                new String[] { "ItemText1"},
                new int[] { R.id.tvPopupwindowItemText});
        lvMenu.setAdapter(listItemAdapter);
        // Replaces the previous click listener, so taps always index into the menus of the latest
        // call.
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                if(listener != null)
                {
                    listener.OnTopPopupWindowItemClick(menus[arg2]);
                }
            }
        });

        // With a background drawable set, these settings let a touch outside the window close it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 获取屏幕宽度
        WindowManager windowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth() / 2;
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
