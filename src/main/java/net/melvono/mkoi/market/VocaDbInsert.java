/*
 * Downloads a word book from the URL passed as "strUrl" and stores it in bible.db as a new vgroup
 * row plus one vocabulary row per word. onCreate appends request parameters, shows a progress
 * dialog and starts DownThread, which fetches the whole reply as EUC-KR text on a background
 * thread and then posts to mAfterDown. The handler, on the main thread, splits the reply into a
 * header and word records, inserts the group, reads back its id and inserts every word under that
 * id inside one transaction, then finishes. An empty reply or any failure ends the screen with a
 * toast.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class VocaDbInsert extends Activity {

   String strText;
   String strTitle;
   String strUserid;
   String strWdate;
   String strDownCnt;
   String strNext;
   String strPrev;
   String curPage;
   String totalPage;
   String strUrl;
   String totRecord;
   String curBoard;

   DownThread mThread;
   ProgressDialog mProgress;
   ArrayList <String> bList;
   
   @Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
	}
   
   @Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(VocaDbInsert.this, MainMenu.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode,event);
	}
   
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      
      Intent intent = this.getIntent();
      strUrl = intent.getStringExtra("strUrl");
      
      mProgress=ProgressDialog.show(this, "", "다운로드중..");
      // Asks for a page size of 10000 so the whole book arrives in one reply.
      mThread=new DownThread(strUrl+"&aPageSize=10000&vocadown=1");
      mThread.start();
   }
     
   /**
    * Created on the main thread, so it runs there; it reads mThread.mResult, which the thread set
    * before posting.
    */
   Handler mAfterDown = new Handler(){
       public void handleMessage(Message msg){
          SQLiteDatabase db=null;
          try{
             // An empty reply (no word book, or the download failed) has no header to split.
             if(mThread.mResult.trim().equals("")) {
                mProgress.dismiss();
                Toast.makeText(VocaDbInsert.this, "검색내용이 존재하지 않습니다.!", Toast.LENGTH_LONG).show();
                finish();
                return;
             }
             // Example reply: "12#~#1#~#1#~#Verbs#~#u#~#d#~#3~#,#~run#,#to move#,##,#a#,#b" gives
             // the header "12#~#1#~#…#~#3" and the word records after "~#,#~".
             String [] chkOne=mThread.mResult.split("~#,#~");
             String [] chkTwo_0=chkOne[0].split("#~#");
             
             // The header fields are, in order, record count, current page, total pages, title,
             // user id, date and download count; fewer than seven fields throws into the catch.
             totRecord=chkTwo_0[0];
             curPage=chkTwo_0[1];
             totalPage=chkTwo_0[2];
             strTitle=chkTwo_0[3];
             strUserid=chkTwo_0[4];
             strWdate=chkTwo_0[5];
             strDownCnt=chkTwo_0[6];
             // The reader added a newline after every line, so they are turned into spaces here to
             // keep line breaks out of the stored words.
             String strDisp2 = chkOne[1].replaceAll("\n", " ");
     		try{
     			db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
     		}catch(Exception ex){
     			Log.e("ERROR", "ERROR IN CODE:"+ex.toString());
     		}
           		// The group and its words go in one transaction.
           		db.execSQL("begin;");
           		try{
           			// A failure here is only shown as a toast and processing continues.
           			db.execSQL("insert into vgroup(groupname) values(?);", new Object[]{strTitle});
           		}catch (Exception e){
      				Toast.makeText(VocaDbInsert.this, e.getMessage(), Toast.LENGTH_LONG).show();
      			}
           		// The highest vgroup id is taken as the id of the group just inserted and is used
           		// as groupno for every word.
           		Cursor cd = db.rawQuery("SELECT Max(id) FROM vgroup",null);
           		cd.moveToFirst();
           		String strGroupno=cd.getString(0);
           		cd.close();
           		
           		String chkTwo[]=strDisp2.split("#~#");
            	// A record with fewer than five "#,#" fields (an empty last field still counts) throws
            	// and jumps to the catch before commit.
            	for(int i=0; i<chkTwo.length;i++){
            		String chkThree[]=chkTwo[i].split("#,#", -1);
            		// groupno is joined into the SQL text while the five fields are bound; for
            		// "run#,#to move#,##,#a#,#b" word is run, content "to move", memo empty, opt1
            		// a, opt2 b.
            		db.execSQL("insert into vocabulary(word,content,memo,groupno,opt1,opt2) values(?,?,?,"+strGroupno+",?,?);",
            				new Object[]{chkThree[0], chkThree[1], chkThree[2], chkThree[3], chkThree[4]});
            	}
            	db.execSQL("commit;");
           		db.close();
           		mProgress.dismiss();
           		Toast.makeText(VocaDbInsert.this, "단어장 다운로드를 완료하였습니다", Toast.LENGTH_LONG).show();
           		finish();
           		
           		
           		

             
            }catch(Exception ex){
            
             Log.e("ERROR", "ERROR IN CODE:"+ex.toString());
             // A failed download undoes the group and its words, closes the database and says so.
             if(db!=null && db.inTransaction()) db.execSQL("rollback;");
             if(db!=null) db.close();
             mProgress.dismiss();
             Toast.makeText(VocaDbInsert.this, ex.toString(), Toast.LENGTH_LONG).show();
             finish();
          }
       }
    };

    class DownThread extends Thread{
       /**
        * Stays "" unless an HTTP 200 reply was read to the end, which the handler treats as
        * nothing found.
        */
       String mResult;
       String mAddr;

       DownThread(String addr){
          mAddr=addr;
          mResult="";
       }

       @Override
       public void run(){
          //서버에서 다운로드 받은 결과를 저장할 문자열
          StringBuilder html=new StringBuilder();
          try{
             URL url=new URL(mAddr);
             HttpURLConnection conn=(HttpURLConnection)url.openConnection();

             if(conn !=null){
                //최대 10초까지 기다림
                conn.setConnectTimeout(10000);
                conn.setUseCaches(false);
                //입력스트림 생성
                if( conn.getResponseCode()==HttpURLConnection.HTTP_OK){
                   //속도 향상을 위해 버퍼 껴서 성능개선
                   BufferedReader br=new BufferedReader(new InputStreamReader(conn.getInputStream(),"euc-kr"));
                   //실제 다운로드
                   while(true){
                      //한줄씩 읽음
                      String line=br.readLine();
                      if(line==null) break;
                      // readLine strips the line ending, so one newline is put back after each
                      // line.
                      html.append(line+'\n');
                   }
                   br.close();
                   mResult=html.toString();
                }
                conn.disconnect();
             }
          }catch(Exception ex){}
          // Posted whether or not the download worked, so the progress dialog is always dismissed.
          mAfterDown.sendEmptyMessage(0);
       }
    }
    
   
}
