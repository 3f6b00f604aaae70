/*
 * Shows an information pop-up built from the yypc_dialog_pinggu layout and filled from a
 * YYPCPingguInfo. The window and its texts are created on the first showPopupWindow call and
 * reused on later calls, which only reposition and show it.
 */
package com.valbeno.mobile.yypc;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valbeno.mobile.R;

public class YYPCPingjiaPopupWindow
{
    
    /**
     * Null until the first showPopupWindow call, and reused after that.
     */
    private PopupWindow mPopupWindow;
    private View popupWindow;
    
    private TextView tvPersonal = null;
    private TextView tvEffect = null;
    private TextView tvForbidden = null;
    
    private Context mContext = null;
    
    public YYPCPingjiaPopupWindow(Context context)
    {
        mContext = context;
    }
    
    public void showPopupWindow(View v, YYPCPingguInfo info)
    {
        // The texts are set only while the window is first built, so later calls with a different
        // info still show the first info's texts.
        if (mPopupWindow == null)
        {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
            // 加载布局文件
            popupWindow = inflater.inflate(R.layout.yypc_dialog_pinggu, null);
            tvPersonal = (TextView) popupWindow.findViewById(R.id.tv01);
            tvEffect = (TextView) popupWindow.findViewById(R.id.tv02);
            tvForbidden = (TextView) popupWindow.findViewById(R.id.tv03);
            
            // 设置文本
            tvPersonal.setText(info.mPersonal);
            // An empty effect or forbidden string leaves that view with its layout text. A
            // non-empty one is shown after a fixed prefix.
            if(!info.mEffect.equals(""))
                tvEffect.setText("该食物可以" + info.mEffect);
            if(!info.mForbidden.equals(""))
                tvForbidden.setText("请这些人群慎用：" + info.mForbidden);
            
            // 设置PopupWindow
            mPopupWindow = new PopupWindow(popupWindow, 480, 400);
        }
        
        // Focusable and outside-touchable with a background drawable, so the PopupWindow closes
        // when the user touches outside it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        
        //获取屏幕宽度
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();  
        
        // 在屏幕底部水平居中显示
        int xPos = (screenWidth - 480)/2;
        mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.RIGHT, xPos, 0);
        
    }
    
    /**
     * mPopupWindow stays null until showPopupWindow has run, so calling this first throws
     * NullPointerException.
     */
    public void dismiss()
    {
        mPopupWindow.dismiss();
    }
    
}
