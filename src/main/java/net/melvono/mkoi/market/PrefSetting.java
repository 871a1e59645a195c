/*
 * Shows the app's settings screen from a preference resource and, on key presses, sends the user
 * back to the screen that opened it. onCreate stores the "iFrom" and "VocaIdx" extras, which
 * onKeyDown later uses to choose the Back target. Every key press also reads the "SdCardDir"
 * setting and makes the kbible and ebible folder tree under external storage.
 */
package net.melvono.mkoi.market;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import java.io.File;

public class PrefSetting extends PreferenceActivity {
	/**
	 * Name of the calling screen, taken from the "iFrom" extra; only the value "Vocabylist"
	 * changes where Back leads.
	 */
	String strIFrom;
	/**
	 * Item index from the "VocaIdx" extra, passed back as "idx" when returning to Vocabylist.
	 */
	String strVocaIdx;
	
	String strSdCardPath;
	
	String mSdPath;
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// A missing extra is treated as empty so equals() cannot throw, which sends Back to
        	// MainMenu.
        	if (strIFrom == null) strIFrom = "";
            Intent intent;
            if (strIFrom.equals("Vocabylist")) {
                intent = new Intent(this, Vocabylist.class);
                intent.putExtra("idx", strVocaIdx);
            }else{
        		intent = new Intent(this, MainMenu.class);
        	}
       	 startActivity(intent);
       	 finish();
        }
   			// This part runs for every key, not only Back; the folder setting defaults to empty,
   			// in which case each folder sits directly under the external storage root, e.g. root +
   			// "/kbible/".
   			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
   			strSdCardPath = prefs.getString("SdCardDir", "");
      
       mSdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
       
       	// mkdir creates only the last path level, so each parent (kbible, ebible) is made before
       	// its subfolders; the results are ignored, so folders that already exist cause no error.
       	File fTarget1 = new File(mSdPath + strSdCardPath + "/kbible/");
    	fTarget1.mkdir();
    
       	File fTarget2 = new File(mSdPath + strSdCardPath + "/kbible/old/");
    	fTarget2.mkdir();
    	
    	File fTarget3 = new File(mSdPath + strSdCardPath + "/kbible/new/");
    	fTarget3.mkdir();

    	
       	File fTarget4 = new File(mSdPath + strSdCardPath + "/kbible/newhymn/");
    	fTarget4.mkdir();    	
    	
       	File fTarget5 = new File(mSdPath + strSdCardPath + "/kbible/oldhymn");
    	fTarget5.mkdir();    	
    	
    	File fTarget6 = new File(mSdPath + strSdCardPath + "/ebible/");
    	fTarget6.mkdir();
    	
       	File fTarget7 = new File(mSdPath + strSdCardPath + "/ebible/old/");
    	fTarget7.mkdir();
    	
    	File fTarget8 = new File(mSdPath + strSdCardPath + "/ebible/new/");
    	fTarget8.mkdir();    	
    	
       	File fTarget9 = new File(mSdPath + strSdCardPath + "/kbible/oldsnd");
    	fTarget9.mkdir();    	
    	
    	File fTarget10 = new File(mSdPath + strSdCardPath + "/kbible/newsnd");
    	fTarget10.mkdir();    	

        return super.onKeyDown(keyCode, event);
    }	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
       // Either extra may be null; onKeyDown handles a null strIFrom.
       strIFrom = intent.getStringExtra("iFrom");
       strVocaIdx = intent.getStringExtra("VocaIdx");        
        addPreferencesFromResource(R.layout.data_prefactivity_eng);        
    }

}
