/*
 * Grid adapter that shows one centered black text label per position, drawn from two parallel
 * arrays of 66 entries each. iWhatbible picks the array: 1 selects shorttext, any other value
 * eshorttext.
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

/**
 * getCount uses shorttext's length; both arrays have 66 entries, so eshorttext is indexed in
 * range.
 */
class ImageAdapter extends BaseAdapter {
    int iWhatbible;
    private Context mContext;
    
    String [] shorttext = {
    		"창","출","레","민","신","수",
    		"삿","룻",
    		"삼상","삼하","왕상","왕하","대상","대하",
    		"스","느","에","욥","시","잠",
    		"전","아","사","렘","애","겔",
    		"단","호","욜","암","옵",
    		"욘","미","나","합","습","학",
    		"슥","말",
    		"마","막","눅","요",
    		"행","롬","고전","고후","갈","엡","빌","골",
    		"살전","살후","딤전","딤후",
    		"딛","몬","히",
    		"약",
    		"벧전","벧후",
    		"요일","요이","요삼",
    		"유","계"
    };
    String [] eshorttext = {
    		"GEN","EXO","LEV","NUM","DEU","JOS","JDG","RTH","SA1","SA2","KI1","KI2","CH1","CH2","EZR","NEH","EST",
    		"JOB","PSA","PRO","ECC","SON","ISA","JER","LAM","EZE","DAN","HOS","JOE","AMO","OBA","JON","MIC","NAH","HAB","ZEP","HAG","ZEC","MAL",
    		"MAT","MAR","LUK","JOH",
    		"ACT","ROM","CO1","CO2","GAL","EPH","PHI","COL","TH1","TH2","TI1","TI2","TIT","PHM","HEB",
    		"JAM",
    		"PE1","PE2",
    		"JO1","JO2","JO3",
    		"JUD","REV"
    };
	int[] picture = {
		R.drawable.icon,
		R.drawable.icon,
		R.drawable.stat_happy
    };
    public ImageAdapter(Context c) {
        mContext = c;
    }
    public int getCount() { return shorttext.length; }
    /**
     * Positions cycle through the three picture entries: position 4 gives 4 % 3 = 1, the second
     * drawable.
     */
    public Object getItem(int position) {
        return picture[position % picture.length];
    }
    public long getItemId(int position) {
        return position;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view;
        // New views get a fixed 110 by 50 pixel size; recycled ones are reused as they are.
        if (convertView == null) {
            view = new TextView(mContext);
            view.setLayoutParams(new AbsListView.LayoutParams(110, 50));
            view.setPadding(1, 1, 1, 1);
        } else {
            view = (TextView)convertView;
        }
        // With the field's default value 0, the eshorttext labels are shown.
        if(iWhatbible == 1) { view.setText(shorttext[position]);}
        else { view.setText(eshorttext[position]); }
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        return view;
    }
}
