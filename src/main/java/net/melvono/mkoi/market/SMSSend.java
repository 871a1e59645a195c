/*
 * Lists the entries stored under one pair of subject codes and lets the user pass any entry's text
 * on by text message, e-mail or a share chooser. onCreate reads the codes from the launching
 * intent, shows a progress dialog and starts DownThread, which reads the matching rows from the
 * local abible.db into m_orders on a background thread. When the thread finishes it posts to
 * mAfterDown, which runs on the main thread, dismisses the dialog and binds m_orders to the list
 * through PersonAdapter. A long click on a row's text opens a three-item dialog whose choice calls
 * SendSMS, SendEmail or SendSNS with that row's position, and each of them reads the text back
 * from m_orders.
 */
package net.melvono.mkoi.market;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class SMSSend extends ListActivity implements TextToSpeech.OnInitListener {
	ProgressDialog mProgress;
	DownThread mThread;
	/**
	 * 1-based subject code from the intent; it picks the title from aryCode1, filters the query
	 * and is handed back to smsNext on Back.
	 */
	String strCode1;
	String strCode2;
	String strIdx;
	String Code2String;
	/**
	 * Fifteen subject titles indexed by strCode1 minus one: code "1" gives the first entry, "15"
	 * the last.
	 */
	String[] aryCode1 = {"가족을 위한 약속","개인의 필요에 대한 약속","다양한관계의 약속","당신을 위하여","당신의 생활지침","마음에 풍랑일때","선의 승리에 대한 약속","성경의 가치","성경의 교훈","성경의 주제","영원한 미래에 대한 약속","영적성장의 약속","예수 그리스도","인간치유의 길","하나님의 약속의 기초"};
	/**
	 * Replaced with a new list each time DownThread runs; the adapter, the handler and the three
	 * send methods all read this same list.
	 */
	ArrayList<Person> m_orders;
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back opens smsNext with the current strCode1 as "TextIn" and finishes this screen; the
		// key is still handed to the superclass afterwards.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Intent intent=new Intent(SMSSend.this, smsNext.class);
			intent.putExtra("TextIn", strCode1);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	 @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smsbylist);
        
        Intent intent=this.getIntent();
        strCode1=intent.getStringExtra("Code1");
        strCode2=intent.getStringExtra("Code2");
        Code2String=intent.getStringExtra("Code2String");
        
        // The dialog stays up until mAfterDown dismisses it after the thread has posted.
        mProgress=ProgressDialog.show(this, "", "단어리스트를 추가합니다");
        mThread=new DownThread();
    	mThread.start();
    	
    	TextView txtboard=(TextView)findViewById(R.id.txtboard);
		// Example: Code1 "3" shows aryCode1[2] followed by ">>" and Code2String; a non-numeric
		// code or one outside 1 to 15 throws here.
		txtboard.setText(aryCode1[Integer.parseInt(strCode1)-1]+">>"+Code2String);
    }
    
    
    /**
     * Created on the main thread, so handleMessage runs there, which is needed to touch the dialog
     * and the list; the message's content is ignored and only its arrival matters.
     */
    Handler mAfterDown=new Handler(){
    	public void handleMessage(Message msg){
    		try{
            	mProgress.dismiss();
        		personAdapter();
            }catch(Exception ex){
            	Log.e("ERROR", "ERROR IN CODE:"+ex.toString());
            }
    	}
    };

    public void personAdapter() {    
    	PersonAdapter m_adapter = new PersonAdapter(this, R.layout.smsrowbylist, m_orders);
        setListAdapter(m_adapter); 
    }
    
    @Override
	public void onListItemClick(ListView list, View view, int position, long id) {
    	
	}

	class DownThread extends Thread{
   		String mResult;

   		@Override
	   	public void run(){
	   		Cursor c = null;
			// The list is filled before the message is sent, so the handler only ever sees it
			// complete.
			m_orders=new ArrayList<Person>();
			SQLiteDatabase db=null;
			try{
				// If opening fails, db stays null and the rawQuery below throws into the catch, so
				// the handler still runs with an empty list.
				db = openOrCreateDatabase("abible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
			}catch(Exception ex){
				Log.e("ERROR", "ERROR IN CODE:"+ex.toString());
			}
			try{
				// Both codes are bound as parameters; with SELECT * the column indices read below
				// follow the table's own column order.
				c=db.rawQuery("SELECT * FROM biblebysubject where code1=? and code2=?", new String[]{strCode1, strCode2});
				int rowcount = c.getCount();
				// With no rows the toast is posted through runOnUiThread because this is a
				// background thread; MainMenu is then opened and this screen finished, and the
				// loop below runs zero times.
				if(rowcount==0){
					if(db !=null){
						runOnUiThread(new Runnable() { public void run() { Toast.makeText(SMSSend.this, "해당하는 말씀이 없습니다.", Toast.LENGTH_LONG).show(); } });
						db.close();
						Intent intent=new Intent(SMSSend.this, MainMenu.class);
						startActivity(intent);
						finish();
					}
				}
				c.moveToFirst(); 
				for (int i=0; i<rowcount; i++) { 
					// Columns 1, 2 and 3 become code, word and mean, matching the constructor's
					// argument order.
					Person p = new Person(c.getString(1), c.getString(2),c.getString(3));
					m_orders.add(p);
					c.moveToNext(); 
				}
				c.close();
				Log.e("c.close()", "");
				db.close();
				Log.e("db.close()", "");
			}catch(Exception e){
				Log.e("ERROR", "ERROR IN CODE:"+e.toString());
				// Closes whichever of the cursor and database got opened before the failure.
				if(c !=null) c.close();
				if(db !=null && db.isOpen()) db.close();
			}
			// Sent on success and on error alike, so the progress dialog is always dismissed.
			mAfterDown.sendEmptyMessage(0);
	    }
   	}
    
    
    
    
    /**
     * One row of the query; only its mean is shown in the list and sent.
     */
    class Person {
    	
    	private String word;
    	private String mean;
    	private String code;
    	public Person(String _strCode, String _strWord, String _strMean) { 
	    	this.code = _strCode;
	    	this.word = _strWord;
	    	this.mean = _strMean;
	    }
    	public String getCode() {
	    	return code;
	    }
	    public String getWord() {
	    	return word;
	    }
	    public String getMean() {
	    	return mean;
	    }
    }
    
    
    private class PersonAdapter extends ArrayAdapter<Person> {
        private ArrayList<Person> items;
        public PersonAdapter(Context context, int textViewResourceId, ArrayList<Person> items) {
            super(context, textViewResourceId, items);
            this.items = items;
    } 
    
@Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            final  int iPosition=position;
            // Reuses a recycled row view and inflates smsrowbylist only when none is passed in.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.smsrowbylist, null);
            }
            PreferenceManager.getDefaultSharedPreferences(SMSSend.this);
            // items is the list given to the constructor, so position indexes m_orders directly.
            Person p = items.get(position);
            if (p != null) {
                    TextView tt = (TextView) v.findViewById(R.id.toptext);
                    if (p.getMean().equals(""))  tt.setText("");
                    else tt.setText(p.getMean());
                    // iPosition is captured as final so the listener later knows which row was
                    // pressed.
                    tt.setOnLongClickListener(new View.OnLongClickListener(){
                    	public boolean onLongClick(View v) {
                    		 new AlertDialog.Builder(SMSSend.this)
                             .setItems(new String[] { "문자전송", "메일전송", "SNS"},
                            		new DialogInterface.OnClickListener() {
			                             	public void onClick(DialogInterface dialog, int which) {
			                             		// which is the index of the chosen item: 0 sends by
			                             		// text message, 1 by e-mail, 2 through the share
			                             		// chooser; the cancel button calls no listener.
			                             		switch (which) {
			                             			case 0:
			                             				SendSMS(iPosition);
			                             				break;
			                             			case 1:
			                             				SendEmail(iPosition);
			                             				break;
			                             			case 2:
			                             				SendSNS(iPosition);
			                             				break;
			                             		}
			                             	}
			                             })
                            .setNegativeButton("취소",null).show(); 
                    		
                    		// Returning false reports the long click as not consumed.
                    		return false;
                    	}
                    });
            }
            return v;
   }
    }
    
    public void SendSMS(int iPosition){
    	
    	String strnum="";
    	// With the empty number the URI is just "sms:", so the messaging app opens with no
    	// recipient and the text goes in through "sms_body".
    	Uri smsuri = Uri.parse("sms:"+strnum);      
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsuri);                
        sendIntent.putExtra("sms_body", m_orders.get(iPosition).getMean()); 
        startActivityForResult(sendIntent, 0); 

    }
    public void SendEmail(int iPosition){
    	
        // The recipient list holds a single empty address and the subject is empty; only the body
        // carries the entry's text.
        String tos[] = {""};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, tos);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        emailIntent.putExtra(Intent.EXTRA_TEXT, m_orders.get(iPosition).getMean());
        startActivity(emailIntent);
    	
    }
    
    public void SendSNS(int iPosition){
    	
    	Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, m_orders.get(iPosition).getMean());
        // Wrapping in a chooser makes the user pick the target app each time, with the given title
        // shown.
        startActivity(Intent.createChooser(intent, "트위터는 앱이 설치된 경우에만 이용이 가능"));
    }
    /**
     * Results are not handled, including the request code 0 that SendSMS uses.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
    		
	}
    @Override
	public void onInit(int status) {
		
	}
   
}
