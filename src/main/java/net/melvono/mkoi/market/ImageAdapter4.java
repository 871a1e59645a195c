/*
 * Grid adapter whose cell count is iPos, with each cell labelled from Items plus a suffix. The
 * suffix depends only on iPos, so the caller must set iPos and fill Items with at least iPos
 * strings before the grid draws.
 */
package net.melvono.mkoi.market;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

//-----------------------------------------------------------------------------
class ImageAdapter4 extends BaseAdapter {
	// 1. constructor-------------------------------------------------------
	public ImageAdapter4(Context c) {
		mContext = c;
	}
	// 2. inherited method-------------------------------------------------------
	@Override
	public int getCount() { // 1번
		// Set by the caller; 0 gives an empty grid.
		return iPos;
	}
	// 2. -getItem-------------------------------------------------------
	public Object getItem(int position) {
		// Returns one of three drawable ids, cycling with position modulo 3.
		return picture[position % 3];
	}
	// 2. -getItemId-------------------------------------------------------
	public long getItemId(int position) {
		return position;
	}
	//3. -getView(주)-------------------------------------------------------
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (null == convertView) {
			textView = new TextView(mContext);
			textView.setLayoutParams(new AbsListView.LayoutParams(110, 40));
			textView.setPadding(0, 0, 0, 0); // 공백?
		} else {
			// A reused view keeps the layout and zero padding set when it was first created.
			textView = (TextView) convertView;
		}
		// Only a count of exactly 150 gets the "편" suffix, so Items entry "3" shows as "3편"; any
		// other count shows "3장".
		if(iPos==150) {
			textView.setText(Items.get(position)+"편");  
		}else {
			textView.setText(Items.get(position)+"장");  
		}
		textView.setTextSize(20);
		textView.setGravity(Gravity.CENTER);
		// Every cell uses the same size, centering and blue text, whatever its position.
		textView.setTextColor(Color.rgb(16, 74, 111));
		return textView;
	}
	// 3. instance field
	public int iPos;
	int[] picture = { R.drawable.icon, R.drawable.icon, R.drawable.stat_happy, };
	private Context mContext;
	ArrayList<String> Items;
	// -ImageAdapter4------------------------------------------------------
} // ImageAdapter4------------------------------------------------------------
