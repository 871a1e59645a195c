/*
 * Lists the vocabulary groups stored in the local SQLite database bible.db. onCreate reads every
 * vgroup row, highest id first, counts each group's vocabulary rows with a second query, and binds
 * the results through PersonAdapter. An empty group table shows a toast and finishes. The add
 * button inserts a group name entered in a dialog, and tapping a row opens Vocabylist with that
 * group's id in the "idx" extra. Each navigation path out of the screen also finishes this
 * activity.
 */
package net.melvono.mkoi.market;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

//
//단어장 시작점.//
//

public class VocaNormal extends ListActivity {
   /**
    * One entry per group in query order; the adapter is backed by this list, so a list position
    * indexes it directly.
    */
   ArrayList<Person> m_orders;

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      if (keyCode == KeyEvent.KEYCODE_BACK) 
      {
         Intent intent = new Intent(VocaNormal.this, MainMenu.class);
         startActivity(intent);
         finish();
      }

      return super.onKeyDown(keyCode, event);
   } 
   
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.vocatrain);
      m_orders = new ArrayList<Person>();

      SQLiteDatabase db = null;
      try {
         // CREATE_IF_NECESSARY creates the file when absent; an open failure is only logged.
         db=openOrCreateDatabase("bible.db", 
               SQLiteDatabase.CREATE_IF_NECESSARY,null);
      } catch (Exception e) {
         Log.e("ERROR", "ERROR IN CODE:"+ e.toString());
      }
      Cursor c;
      
      c = db.rawQuery("SELECT id,groupname FROM vgroup order by id desc", null);      

      int rowcount = c.getCount();
      
      // With no groups the toast is shown and onCreate returns before any button is wired.
      if(rowcount == 0 && db != null) {
         Toast.makeText(this, "단어장이 없습니다", Toast.LENGTH_LONG).show();
         c.close();
         db.close();
         finish();
         return;
      }

      c.moveToFirst();
      Cursor c2;
      
      // The cursor is advanced once per pass and the loop runs getCount times, so it stops on the
      // last row.
      for (int i = 0; i < rowcount; i++) {
         // Only the number of matching rows is used; the group id read from the cursor is placed
         // straight into the SQL text.
         c2 = db.rawQuery("SELECT id FROM vocabulary where groupno="+c.getString(0), null);      
         int rowcount2 = c2.getCount();

         // The group name gets a suffix for the title, and the word count becomes the second line.
         Person p1 = new Person(c.getString(0), c.getString(1) + " 단어장", " [ 단어:"+ rowcount2 + " 개 ]");
         m_orders.add(p1);      
                  
         c.moveToNext();
         c2.close();
      }

      PersonAdapter m_adapter = new PersonAdapter(VocaNormal.this, R.layout.vocarow,
            m_orders);
      setListAdapter(m_adapter);

      // Both handles can be closed here because every value needed was copied into Person strings.
      c.close();
      db.close();

      Button bAdd = (Button) findViewById(R.id.btnAdd);
      bAdd.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            LinearLayout linear = (LinearLayout) View.inflate(VocaNormal.this,
                  R.layout.vocadialog_order, null);
            EditText esubject = (EditText) linear.findViewById(R.id.contents);
            esubject.setTextSize(30);
            esubject.setLines(1);
            new AlertDialog.Builder(VocaNormal.this)
                  .setTitle("추가할 단어장 그룹명을 입력하세요!")
                  .setIcon(R.drawable.icon)
                  .setView(linear)
                  .setPositiveButton("확인",
                        new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog,
                                 int whichButton) {
                              SQLiteDatabase db = null;
                              try {
                                 db = openOrCreateDatabase("bible.db", 
                                       SQLiteDatabase.CREATE_IF_NECESSARY,null);
                              } catch (Exception e) {
                                 Log.e("ERROR", "ERROR IN CODE:"+ e.toString());
                              }
                              EditText esubject = (EditText) linear.findViewById(R.id.contents);
                              String strSubject = esubject.getText().toString();

                              // Empty input inserts nothing; the name goes in as a bound
                              // parameter, so quotes in it need no escaping.
                              if (strSubject.length() >= 1) {
                                 try {
                                    // Only groupname is supplied; the id column is left to the
                                    // database.
                                    db.execSQL("insert into vgroup(groupname) values(?);",
                                                new Object[] { strSubject });
                                    db.close();
                                 } catch (Exception e) {
                                    Toast.makeText(VocaNormal.this, 
                                          e.getMessage(), Toast.LENGTH_LONG).show();
                                 }
                              }
                           }
                        })
                  .setNegativeButton("취소",
                        new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog,
                                 int whichButton) {
                              // Cancel only shows a toast; nothing is written.
                              Toast.makeText(VocaNormal.this,
                                 "단어장 그룹 등록을 취소합니다!", Toast.LENGTH_LONG).show();
                  }
               }).show();
         }
      });
 
      Button bCancel = (Button) findViewById(R.id.btnCancel);
      bCancel.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            Intent intent = new Intent(VocaNormal.this, MainMenu.class);
            startActivity(intent);
            finish();
         }
      });

      Button bFlash = (Button) findViewById(R.id.btnFlash);
      bFlash.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            Intent intent = new Intent(VocaNormal.this, VocaTrain.class);
            startActivity(intent);            
            finish(); 
         }
      });
      // This label set in code overrides the button's text from the layout.
      bFlash.setText("깜빡이");
   }
   
   protected void onActivityResult(int requestCode, int resultCode, 
         Intent data) { 
   }
   
   public void onListItemClick(ListView list, View view, int position, 
         long id) {
      // Passes the tapped group's id, as read from vgroup, in the "idx" extra.
      Intent intent = new Intent(VocaNormal.this, 
            Vocabylist.class);
      intent.putExtra("idx",m_orders.get(position).getstrID());
      startActivityForResult(intent, 0);
      finish();
   }

   /**
    * One group row: its id, the display title and the word-count text.
    */
   class Person {
      
      private String Subject;
      private String Name;
      private String Number;
      private String strID;

      public Person(String _strID, String _Subject, String _Name) {
         strID = _strID;
         Subject = _Subject;
         Name = _Name;
      }

      public String getstrID() {
         return strID;   
      }
      
      public String getSubject() {
         return Subject;
      }

      public String getName() {
         return Name;
      }
   }

   /**
    * Binds each group into a vocarow view, title on the top line and count text on the middle
    * line, reusing convertView when given.
    */
   private class PersonAdapter extends ArrayAdapter<Person> {
      private ArrayList<Person> items;

      public PersonAdapter(Context context, int textViewResourceId,
            ArrayList<Person> items) {
         super(context, textViewResourceId, items);
         this.items = items;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         View v = convertView;
         if (v == null) {
            LayoutInflater vi = (LayoutInflater) getSystemService(
                  Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.vocarow, null);
         }
         Person p = items.get(position);
         if (p != null) {
            TextView tt = (TextView) v.findViewById(R.id.toptext);
            TextView mt = (TextView) v.findViewById(R.id.middletext);
            if (tt != null) {
               tt.setText(p.getSubject());
            } else {
               tt.setText("제목없음");
            }
            if (mt != null) {
               mt.setText(p.getName());
            }
         }
         return v;
      }
   }
}
