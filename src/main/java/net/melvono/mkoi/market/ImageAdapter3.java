/*
 * Grid adapter with a fixed 71 cells whose labels come from Items by position. bEngKor picks the
 * text size and the position picks one of two text colors, so the caller must fill Items and set
 * bEngKor before the grid is shown.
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
class ImageAdapter3 extends BaseAdapter {
	// Context------------------------------------------------------
	public ImageAdapter3(Context c) {
		mContext = c;
	}
	// -getCount------------------------------------------------------
	@Override
	public int getCount() {
		// Items must hold at least 71 strings, or getView throws on the higher positions.
		return 71;
	}
	// -getItem------------------------------------------------------
	public Object getItem(int position) {
		// Returns one of three drawable ids, chosen by position modulo 3.
		return picture[position % 3];
	}
	// -getItemId------------------------------------------------------
	public long getItemId(int position) {
		return position;
	}
	// -getView------------------------------------------------------
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (null == convertView) {
			textView = new TextView(mContext);
			textView.setLayoutParams(new AbsListView.LayoutParams(110, 40));
			textView.setPadding(0, 0, 0, 0); // 공백?
		} else {
			// A recycled view keeps the 110 by 40 layout set when it was first created.
			textView = (TextView) convertView;
		}
		textView.setText(Items.get(position));
		textView.setGravity(Gravity.CENTER);
		// Size 15 when bEngKor is true and 17 otherwise; it is set on every call because views are
		// reused.
		if(bEngKor) {
			textView.setTextSize(15);
		}else {
			textView.setTextSize(17);
		}
		// Positions 44 to 70 get the brown color and positions 0 to 43 get the blue one.
		if(position >= 44)
			textView.setTextColor(Color.rgb(105, 29, 2));
		else
			textView.setTextColor(Color.rgb(16, 74, 111));
		return textView;
	}

	// instance field------------------------------------------------------
	int[] picture = { R.drawable.icon, R.drawable.icon, R.drawable.stat_happy, };

	boolean bEngKor;
	private Context mContext;
	ArrayList<String> Items;
	// -ImageAdapter3------------------------------------------------------
} //ImageAdapter3
//-----------------------------------------------------------------------------
