/*
 * Shows one saved vocabulary entry from the local SQLite file bible.db and lets the user edit its
 * content and memo, delete it, move it to another word group, or fetch a web dictionary page for
 * it. onCreate reads the row whose id arrives in the "Intentidx" extra and copies its word, sound
 * address and group number into fields that later handlers reuse. Lookups run on a DownThread,
 * which posts to the mAfterDown handler when it finishes. The thread may also overwrite strUrl,
 * and that value is what vocaInsert writes back as the sound column.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class vocaDisp extends Activity{
	ProgressDialog mProgress;
	
	/**
	 * Group ids in the same order as the names shown by funVocaSave, so a list position from that
	 * dialog indexes straight into this array.
	 */
	String[] strId;
	int idxWhich;
	String strText;
	String SearchWord;
	String strIdx;
	String strBookno;
	String strChapterno;
	String strVerseno;
	/**
	 * Starts as the row's sound column and is replaced by DownThread whenever a fetched page line
	 * contains sound_name.
	 */
	String strUrl;
	/**
	 * Group number passed in by the caller; it is used only to reopen Vocabylist on the same
	 * group, while strGroupno is the group stored in the row and is kept when the user does not
	 * change groups.
	 */
	String strIntentGroupno;
	String strGroupno;
	InputMethodManager mImm;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		switch (keyCode){
		
			// Back opens the list for the caller's group and finishes this screen before the
			// default key handling runs.
			case KeyEvent.KEYCODE_BACK:
				Intent intent = new Intent(vocaDisp.this, Vocabylist.class);
				intent.putExtra("idx",strIntentGroupno);
				startActivity(intent);
				finish();
		}
		return super.onKeyDown(keyCode, event);
	} 
	
	@Override 
	public void onConfigurationChanged(Configuration newConfig){ 
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vocadisp);
		
		Intent intent = getIntent();
		strIdx = intent.getStringExtra("Intentidx"); 
		strIntentGroupno = intent.getStringExtra("strGroupno"); 
		
		SQLiteDatabase db = null;
		try{
			db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		}catch(Exception e){
			Log.e("ERROR","ERROR IN CODE:"+e.toString());
		}
		Cursor cc = db.rawQuery("SELECT * FROM vocabulary where id=?",new String[] {strIdx});
		cc.moveToFirst();
		// A non-empty fourth column selects the edit layout: column 2 goes to tv2 and column 3 to
		// tv1, the same two fields vocaInsert saves back as content and memo.
		if(cc.getString(3).length() > 0){
			EditText result1 = (EditText)findViewById(R.id.tv2);
			result1.setBackgroundColor(Color.WHITE);
			result1.setTextSize(18);
			
			
			EditText result2 = (EditText)findViewById(R.id.tv1);
			result2.setBackgroundColor(Color.WHITE);
			result2.setTextSize(15);
			
			
			String strDisp = cc.getString(3).replace("\n","<br>");
			// Collapses doubled breaks in one left-to-right pass without overlap, so "a\n\nb"
			// becomes "a<br>b", but three newlines become "<br><br><br>" and then "<br><br>".
			strDisp = strDisp.replace("<br><br>","<br>");
			
			result1.setText(cc.getString(2));
			
			result2.setText(Html.fromHtml(strDisp));
		}
		else if(cc.getString(2) != null){
			String strDisp = cc.getString(2).replace("\n\n","<br>");
			
			strDisp = strDisp.replace(cc.getString(1), "<font color=\"#00FF0000\" size=\"4\">"+cc.getString(1)+"</font>");
			((EditText)findViewById(R.id.tv2)).setText(Html.fromHtml(strDisp));
		}
		// The word is reused for the title, the toasts, the detail lookup URL and the highlighting
		// inside DownThread.
		SearchWord = cc.getString(1);
		
		TextView tWord = (TextView)findViewById(R.id.txtWord);
		tWord.setTextSize(30);
		tWord.setTextColor(Color.RED);
		tWord.setText(SearchWord);
		
		strUrl = cc.getString(4);
		strGroupno = cc.getString(5);
		
		// Every value needed later has already been copied into fields, so the handlers below
		// never touch this cursor.
		db.close();


		Button btnThree = (Button)findViewById(R.id.btn3);
		btnThree.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(vocaDisp.this, Vocabylist.class);
				intent.putExtra("idx",strIntentGroupno);
				startActivity(intent);
				finish();
			}
		});
		
		Button btnDel = (Button)findViewById(R.id.btnDel);
		btnDel.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// On confirm, the row is removed by id and VocaTrain opens instead of the list; if
				// the delete throws, a toast shows the message and the screen stays open.
				new AlertDialog.Builder(vocaDisp.this)
                .setTitle("삭제하시겠습니까?")
                .setPositiveButton("확인", new DialogInterface.OnClickListener(){
                	public void onClick(DialogInterface dialog, int whichButton){
                		try{
                			SQLiteDatabase db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
                			db.execSQL("Delete from vocabulary where id = ?", new Object[] {strIdx});
                			db.close();
                			Toast.makeText(vocaDisp.this,SearchWord+"을 단어장에서 삭제하였습니다.",Toast.LENGTH_LONG).show();
                			Intent intent = new Intent(vocaDisp.this, VocaTrain.class);
                			startActivity(intent);
                			finish();
                    	}
                    	catch(Exception e){
                			Toast.makeText(vocaDisp.this,e.getMessage(),Toast.LENGTH_LONG).show();
                		}	                        
                    }
                })
                .setNegativeButton("취소", new DialogInterface.OnClickListener(){
				    public void onClick(DialogInterface dialoginterface, int i){
				    }
				}).show();
			}
		});

		Button btnSave = (Button)findViewById(R.id.btnSave);
		btnSave.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				funVocaSave();
			}
		});	
 		
		Button bSearch = (Button)findViewById(R.id.btnSearch);
		bSearch.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// Looks up any word the user types rather than the entry's own word; the keyboard
				// is hidden once the thread has started.
				final LinearLayout linear = (LinearLayout)View.inflate(vocaDisp.this, R.layout.dialog_order, null);
				new AlertDialog.Builder(vocaDisp.this)
                .setTitle("검색할 단어를 입력하세요!")
                .setIcon(R.drawable.icon)
                .setView(linear)
                .setPositiveButton("확인", new DialogInterface.OnClickListener(){
                	public void onClick(DialogInterface dialog, int whichButton){
                		EditText esubject = (EditText)linear.findViewById(R.id.subject); 
                		String strSubject = esubject.getText().toString(); 
                    
                		mProgress = ProgressDialog.show(vocaDisp.this, "Wait", "검색중...");
                    	mThread = new DownThread("http://www.google.co.kr/dictionary?q="+strSubject+"&langpair=en|ko&hl=ko&sa=X&ei=ckfATOfTPInZccWHpIoM&ved=0CJwBEJsD");
                    	mThread.start();
                    	mImm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    	mImm.hideSoftInputFromWindow(esubject.getWindowToken(), 0);
                	}
                })
                .setNegativeButton("취소", new DialogInterface.OnClickListener(){
				    public void onClick(DialogInterface dialoginterface, int i){
				    }
				}).show();
			}
		});
		
		Button bdetail = (Button)findViewById(R.id.btndetail);
		bdetail.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// Same lookup for the stored word, so DownThread can highlight span lines that
				// hold exactly this word.
				mProgress = ProgressDialog.show(vocaDisp.this, "Wait", "검색중...");
            	mThread = new DownThread("http://www.google.co.kr/dictionary?q="+SearchWord+"&langpair=en|ko&hl=ko&sa=X&ei=ckfATOfTPInZccWHpIoM&ved=0CJwBEJsD");
            	mThread.start();
			}
		});
	}

	private void funVocaSave(){
		String[] str;
		SQLiteDatabase db = null;
		
		try{
			db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		}
		catch(Exception e){
			Log.e("ERROR","ERROR IN CODE:"+e.toString());
		}
		// Copies every vgroup row into two parallel arrays, names and ids; an empty table gives an
		// empty list.
		Cursor c = db.query("vgroup", new String[] {"id","groupname"}, null, null, null, null, null);
		
		str = new String[c.getCount()];
		strId = new String[c.getCount()];
		int rowcount = c.getCount();
		c.moveToFirst();
		for(int i=0;i<rowcount;i++){
			str[i] = c.getString(1);
			strId[i] = c.getString(0);
			c.moveToNext();
		}
		
		// The dialog does not block, so show returns at once and the database closes while the
		// dialog is still open; the choices work only from the copied arrays. Tapping a group
		// saves into that group, "그룹추가" only inserts a new vgroup row without saving the word, and
		// "변경하지않음" saves into the stored group through vocaInsert(-1).
		new AlertDialog.Builder(vocaDisp.this) 
		.setTitle("저장 그룹을 변경하시겠습니까?") 
		.setIcon(R.drawable.icon)
		.setItems(str, new DialogInterface.OnClickListener(){
        	public void onClick(DialogInterface dialog,int which){
        		vocaInsert(which);
        	}
        })
		.setPositiveButton("그룹추가", new DialogInterface.OnClickListener(){
        	public void onClick(DialogInterface dialog, int whichButton){
        		final LinearLayout linear = (LinearLayout)View.inflate(vocaDisp.this, R.layout.vocadialog_order, null);
        		EditText esubject = (EditText)linear.findViewById(R.id.contents);
        		esubject.setTextSize(30);
        		esubject.setLines(1);
        		new AlertDialog.Builder(vocaDisp.this) 
        		.setTitle("추가할 단어장 그룹명을 입력하세요!")
                .setIcon(R.drawable.icon)
                .setView(linear)
                .setPositiveButton("확인", new DialogInterface.OnClickListener(){
                	public void onClick(DialogInterface dialog, int whichButton){
                		SQLiteDatabase db = null;
                		try{
                			db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
                		}catch(Exception e){
                			Log.e("ERROR","ERROR IN CODE:"+e.toString());
                		}
        				EditText esubject = (EditText)linear.findViewById(R.id.contents); 
        				String strSubject = esubject.getText().toString(); 
        				// Empty names are skipped without a message; a new group appears the next
        				// time funVocaSave runs, because the list is rebuilt from the query each
        				// time.
        				if(strSubject.length() >= 1){
                			try{
        	                	db.execSQL("insert into vgroup(groupname) values(?);", new Object[] {strSubject});
        	                	db.close();
                			}
                			catch(Exception e){
                    			Toast.makeText(vocaDisp.this,e.getMessage(),Toast.LENGTH_LONG).show();
                    		}
        				}
                	}
                })
                .setNegativeButton("취소", new DialogInterface.OnClickListener(){
                	public void onClick(DialogInterface dialoginterface, int i){
                		Toast.makeText(vocaDisp.this,"단어장 그룹 등록을 취소합니다!",Toast.LENGTH_LONG).show();
                	}
                }).show();
        	}
	    }) 
		.setNegativeButton("변경하지않음", new DialogInterface.OnClickListener(){
		    public void onClick(DialogInterface dialoginterface, int i){
		    	vocaInsert(-1);
		    }
		}).show();
		db.close();
	}
	
	/**
	 * Saves the current tv2 text as content, the tv1 text as memo, strUrl as sound, and a group
	 * number into the row strIdx. A which of -1 keeps strGroupno; any other value is a list
	 * position, so position 2 saves strId[2]. A null strUrl is written as the text "null" by
	 * String.valueOf, and any exception becomes a toast.
	 */
	private void vocaInsert(int which){
		try{
			String idxNo;
			SQLiteDatabase db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
			if(which == -1){
				idxNo = strGroupno;
			}
			else{
				idxWhich = which;
				idxNo = strId[idxWhich];
			}
			
			EditText result2 = (EditText)findViewById(R.id.tv1);
			String strMemo = result2.getText().toString();
			
			EditText result1 = (EditText)findViewById(R.id.tv2);
			String strContent = result1.getText().toString();
			
			EditText result = (EditText)findViewById(R.id.result);
			result.getText().toString();
			
			db.execSQL("update vocabulary set content = ?, memo = ?, sound = ?, groupno = ? where id = ?",
					new Object[] {strContent, strMemo, String.valueOf(strUrl), idxNo, strIdx});   
			db.close();
			Toast.makeText(this,SearchWord+"을 단어장에 등록하였습니다",Toast.LENGTH_LONG).show();
		}
		catch(Exception e){
			Toast.makeText(vocaDisp.this,e.getMessage(),Toast.LENGTH_LONG).show();
		}
	}	
	
	// Looks up the verse row by the zero-padded book, chapter and verse numbers
	private void funInsertVoca(String strSubject){
	    // Left-pads to widths 2, 3 and 3: book "1", chapter "5" and verse "12" give "01", "005"
	    // and "012", so bibid=01005012; longer values pass through unchanged because the loop runs
	    // zero times.
	    int alen = strBookno.length();
	    String str1 = strBookno;
	    for(int i=0;i<2-alen;i++){
	       str1 = "0" + str1;
	    }
	    int blen = strChapterno.length();
	    String str2 = strChapterno;
	    for(int i=0;i<3-blen;i++){
	       str2 = "0" + str2;
	    }
	    int clen = strVerseno.length();
	    String str3 = strVerseno;
	    for(int i=0;i<3-clen;i++){
	       str3 = "0" + str3;
	    } 
	     
	    SQLiteDatabase db = null;
	    try{
	            db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
	    }
	    catch(Exception e){
	        Log.e("ERROR","ERROR IN CODE:"+e.toString());
	    }
	    Cursor c = db.query("bibniv", new String[] {"id"}, "bibid="+ str1 + str2 + str3, null, null,   null, null);
	    
	    // Only the row count is used; zero rows produce the toast.
	    int rowcount = c.getCount();

	    if(rowcount==0 && db!=null){
	       Toast.makeText(this,"index가 존재하지 않습니다",Toast.LENGTH_LONG).show();
	       db.close();
	    }
	   
	    c.moveToFirst();
	    db.close();
	}
	
    DownThread mThread;
    /**
     * The handler is created with the activity on the main thread, so handleMessage may touch
     * views. It reads mThread.mResult only after the thread's final message, which arrives once
     * the fetch has ended.
     */
    Handler mAfterDown = new Handler(){
        public void handleMessage(Message msg){        
        	mProgress.dismiss();
        	EditText result = (EditText)findViewById(R.id.result);
    		result.setTextSize(12);
    		result.setText(Html.fromHtml(mThread.mResult));
    		strText = result.getText().toString();     
            
    		// A blank result covers a non-200 response, a thrown exception or a page without the
    		// start marker; the field is cleared and the toast explains why.
    		if(mThread.mResult.trim().equals("")){
    			Toast.makeText(vocaDisp.this,"검색내용이 존재하지 않습니다.!",Toast.LENGTH_LONG).show();
    		}
        }
    };

    class DownThread extends Thread {
        String mAddr;
        String mResult;
        
        /**
         * mResult starts empty so a failed fetch hands the handler "" rather than null.
         */
        DownThread(String addr){
            mAddr = addr;
        	mResult = "";
        }

        /**
         * Runs off the main thread: reads the page line by line and keeps only the lines between a
         * line containing "영어 &gt; 한국어" and one containing "검색결과 더보기". Neither marker line itself
         * is kept.
         */
        public void run(){
       
       	 boolean bSaveOrnot = false;
       	  StringBuilder html = new StringBuilder();
       	  
         try  {
          URL url = new URL(mAddr);
          HttpURLConnection conn =  (HttpURLConnection)url.openConnection();
          if(conn != null){
           // The connect timeout is 10 seconds, and any response code other than 200 skips
           // reading, leaving mResult empty.
           conn.setConnectTimeout(10000);
           conn.setUseCaches(false);
           if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){        
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            for(;;){
             String line = br.readLine();
             if(line == null) break; 
             // Because this is an else-if chain, a marker line is never checked for a sound
             // address or for the word to highlight.
             if(line.matches(".*영어 &gt; 한국어.*")){
            	 bSaveOrnot = true;
             }
             else if(line.matches(".*검색결과 더보기.*")){
            	 bSaveOrnot = false;
             }
             else if(line.indexOf("sound_name") != -1){
            	 
            	 strUrl = line.substring(line.indexOf("sound_name"),line.length()-2); 
            	 strUrl = strUrl.substring(strUrl.indexOf("http"),strUrl.length());
            	 strUrl = strUrl.replace("%3A", ":");
            	 strUrl = strUrl.replace("%2F", "/");
             }
             else if(line.indexOf(">"+SearchWord+"</span>") != -1){
            	 line = line.replace(SearchWord, "<h3><font color=red><b>"+SearchWord+"</b></font></h3>");
             }
             // A line carrying a sound address or a highlight is still appended when it falls
             // inside the marked range.
             if(bSaveOrnot == true && !line.matches(".*영어 &gt; 한국어.*"))
            	 html.append(line+'\n');
            }
            br.close();
            mResult = html.toString();
            
            				
           }
           conn.disconnect();
          }
         } catch (Exception e) {
       	 
         }
         
         // Sent after both success and failure, so the progress dialog is always dismissed.
         mAfterDown.sendEmptyMessage(0);
        }
    }
}
