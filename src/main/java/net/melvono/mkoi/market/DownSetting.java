/*
 * Screen with one toggle button that starts or stops NewsService and remembers the choice in the
 * "downstate" flag of the "DownSetting" preferences. On each creation it reads the flag,
 * defaulting to true, sets the button image to match and starts or stops the service, so the
 * service follows the stored flag whenever this screen opens. A tap flips the flag, updates the
 * image and the service, then saves the new value. Back and the main button both go to KoDown1.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class DownSetting extends Activity {
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		// Back opens KoDown1 and finishes, then still passes the key to the default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this,KoDown1.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode,event);
	}	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
       super.onConfigurationChanged(newConfig);
    
    }
	/**
	 * Mirrors the stored flag; true means the service should run.
	 */
	boolean ckState = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downsetting);
		final Button bDown2 = (Button) findViewById(R.id.btnDown);
		SharedPreferences pref = getSharedPreferences( "DownSetting", MODE_PRIVATE );
		// With no stored value the default true applies, so the first visit starts the service.
		ckState = pref.getBoolean("downstate", true);
		if(ckState) { 
			bDown2.setBackgroundDrawable(getResources().getDrawable(R.drawable.downloading));
			Intent intent = new Intent(this,NewsService.class);
			startService(intent);
		}
		else { 
			bDown2.setBackgroundDrawable(getResources().getDrawable(R.drawable.disconnected));
			Intent intent = new Intent(this,NewsService.class);
			stopService(intent);			
		}
    	final Button bDown = (Button) findViewById(R.id.btnDown);
    	bDown.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v){
    			// Flipping first means the branch below acts on the new state: a true flag becomes
    			// false and stops the service.
    			ckState = !ckState;
    			if(ckState) { 
    				bDown.setBackgroundDrawable(getResources().getDrawable(R.drawable.downloading));
    				
    				Intent intent = new Intent(DownSetting.this,NewsService.class);
    				startService(intent);
    			}
    			else { 
    				bDown.setBackgroundDrawable(getResources().getDrawable(R.drawable.disconnected));
    				Intent intent = new Intent(DownSetting.this,NewsService.class);
    				stopService(intent);
    				Toast.makeText(DownSetting.this, "잠시만 기다리세요! 다운로드 중지중..", Toast.LENGTH_SHORT).show();
    			}
    			// commit writes synchronously, so the next onCreate reads the value just chosen.
    			SharedPreferences pref = getSharedPreferences( "DownSetting", MODE_PRIVATE );
				SharedPreferences.Editor edit = pref.edit();
				edit.putBoolean(	"downstate" , ckState );
				edit.commit();    			
    		}
    	});
    	
    	final Button bMain = (Button) findViewById(R.id.btnMain);
    	bMain.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v){
    				Intent intent = new Intent(DownSetting.this,KoDown1.class);
    				startActivity(intent);
    				finish();
    		}
		});
	}
}
