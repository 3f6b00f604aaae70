/*
 * Builds a closed polygon region from a list of points and answers point-in-region hit tests.
 * Points come either from a caller's list or from a raw text resource holding one "x,y" pair per
 * line. AddRegion merges another region into this one by union. Fewer than three points leave no
 * region, and every hit test then returns false.
 */
package com.valbeno.mobile.smartqa;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 人体部位特性区分类.
 *
 */
public class SQABodyRegion {
	/**
	 * Stays null until a polygon with at least three points has been built. cleanData sets it back
	 * to null.
	 */
	private Region mRegion;
	
	public void cleanData() {
		if (this.mRegion != null) {
			this.mRegion.setEmpty();
			this.mRegion = null;
		}
	}
	
	/**
	 * 动态添加特性区域.
	 * @param in_points
	 */
	public SQABodyRegion(List<PointF> in_points) {
		int count = in_points.size();
		// A polygon needs three or more vertices. With fewer, mRegion stays null.
		if (count >= 3) {
			Path tmp_path = new Path();
			PointF pt = in_points.get(0);
			tmp_path.moveTo(pt.x, pt.y);
			
			for (int idx = 1; idx < count; idx++) {
				pt = in_points.get(idx);
				tmp_path.lineTo(pt.x, pt.y);
			}
			tmp_path.close();
			this.mRegion = new Region();
			this.mRegion.setPath(tmp_path, null);
		}
	}
	
	/**
	 * Unions the other region's area into this one in place, so later containers calls also hit
	 * inside in_region.
	 */
	public void AddRegion(SQABodyRegion in_region) {
		this.mRegion.op(in_region.mRegion, Region.Op.UNION);
	}
	
	/**
	 * 初始构造函数.
	 * @param context
	 * @param resID
	 */
	public SQABodyRegion(Context context, int resID) {
		
		InputStream im = context.getResources().openRawResource(resID);
		BufferedReader read = new BufferedReader(new InputStreamReader(im));
		List<PointF> tmp_point_list = new ArrayList<PointF>();
		
		try {
			while (true) {
				String line = read.readLine();
				if (line == null) {
					im.close();
					read.close();
					break;
				}
				
				// Each line must hold x then y separated by a comma, for example "12.5, 40" gives
				// the point (12.5, 40). A line that fails to parse throws and ends reading, and
				// the points read before it are kept.
				String[] result = line.split(",");
				float x = Float.parseFloat(result[0].trim());
				float y = Float.parseFloat(result[1].trim());
				PointF pt = new PointF(x, y);
				tmp_point_list.add(pt);
			}
		} catch (Exception e) {
			
		}
		if (tmp_point_list != null && tmp_point_list.size() > 0) {
			int count = tmp_point_list.size();
			if (count >= 3) {
				Path new_path = new Path();
				PointF pt = tmp_point_list.get(0);
				new_path.moveTo(pt.x, pt.y);
				
				for (int idx = 1; idx < count; idx++) {
					pt = tmp_point_list.get(idx);
					new_path.lineTo(pt.x, pt.y);
				}
				new_path.close();
				this.mRegion = new Region();
				// The path is clipped to the rectangle from (0,0) to (271,494), so any polygon
				// area outside it is not part of the region.
				this.mRegion.setPath(new_path, new Region(0, 0, 271, 494));
			}
		}
		
	}
	
	/**
	 * 判断是否在区域内部.
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean containers(float x, float y) {
		if (this.mRegion != null) {
			// Coordinates are truncated toward zero before the test, for example (10.9, 3.2) is
			// tested as (10, 3).
			return this.mRegion.contains((int)x, (int)y);
		}
		return false;
	}
	
}
