/*
 * Menu screen that sends the user either to whole-set download settings or to book selection, in
 * Korean or English. The "bAutoLogin" preference, read once when the screen is created, decides
 * whether the two whole-set buttons open their settings screens or only show a toast. Each path
 * starts the next activity and finishes this one, and the back key returns to MainMenu.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class KoDown1 extends Activity {
	ListView list;
	ArrayAdapter<String> Adapter;
	ArrayList<String> Items;
	static final int KO_DOWN=0;
	boolean bAutoLogin;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		// Back opens MainMenu and finishes this screen, then the key still passes on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(KoDown1.this, MainMenu.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.kodown1);
	  
		  //preference
	  SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);  // 설정값 불러오기
	  // Read once, so a change to the preference while this screen is open is not seen by the
	  // click handlers.
	  bAutoLogin = pref.getBoolean("bAutoLogin",false);
	  
	  Button bKorAll = (Button)findViewById(R.id.btnDownKorAll);
	  bKorAll.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Only a true "bAutoLogin" opens DownSetting; otherwise a short toast appears and the
			// user stays on this screen.
			if(bAutoLogin) {
				Intent intent = new Intent(KoDown1.this,DownSetting.class);
				startActivity(intent);
				finish();
			}else {
				Toast.makeText(KoDown1.this, "체험판에서는 전체다운로드를 지원하지 않습니다!", Toast.LENGTH_SHORT).show();
			}
			
		}
	});
	  
	  Button bEngAll = (Button)findViewById(R.id.btnDownEngAll);
	  bEngAll.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Same check as the Korean button, but the true case opens DownSettingEng.
			if(bAutoLogin) {
				Intent intent = new Intent(KoDown1.this,DownSettingEng.class);
				startActivity(intent);
				finish();
			}else {
				Toast.makeText(KoDown1.this, "체험판에서는 전체다운로드를 지원하지 않습니다!", Toast.LENGTH_SHORT).show();
			}
			
		}
	});
	  	
	  Button bKorPart = (Button)findViewById(R.id.btnDownKorPart);
	  bKorPart.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(KoDown1.this, BibleSelect.class);
			// BibleSelect receives the language through the "IntentEngKor" extra, set to "Korean"
			// here and "English" in the next handler.
			intent.putExtra("IntentEngKor", "Korean");
			startActivity(intent);
			finish();
		}
	});
	  
	  Button bEngPart = (Button)findViewById(R.id.btnDownEngPart);
	  bEngPart.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(KoDown1.this, BibleSelect.class);
			intent.putExtra("IntentEngKor", "English");
			startActivity(intent);
			finish();
		}
	});
	  
	  
	}

}
