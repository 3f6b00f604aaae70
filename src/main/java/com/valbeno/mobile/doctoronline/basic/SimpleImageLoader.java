/*
 * Shows images in ImageViews through the application's shared lazy loader. Whatever the loader
 * returns is set on the view at once, and a callback updates the view later when a download
 * finishes.
 */
package com.valbeno.mobile.doctoronline.basic;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.doctoronline.DoctorInfoBean;
import com.valbeno.mobile.imagecache.LazyImageLoader;

public class SimpleImageLoader 
{
    public static void display(ImageView imageView, String url) 
    {  
       imageView.setImageBitmap(ValbeNoApplication.mImageLoader.get(url, createImageViewCallback(imageView, url)));
    }  
       
    public static LazyImageLoader.ImageLoaderCallback createImageViewCallback(final ImageView imageView, final String url) 
    {  
       return new LazyImageLoader.ImageLoaderCallback() 
       {  
           // Runs when a download finishes; the view's tag must be a DoctorInfoBean or null,
           // because any other tag makes the cast throw.
           @Override
           public void refresh(String path, Bitmap bitmap) 
           {  
               // only update the view if it still shows the doctor whose photo was loaded
               DoctorInfoBean info = (DoctorInfoBean)imageView.getTag();
               if(info != null && info.PhotoUrl != null && path.equals(info.PhotoUrl))
               {
                   imageView.setImageBitmap(bitmap); 
               }
           }
                  
       };  
    }
}
