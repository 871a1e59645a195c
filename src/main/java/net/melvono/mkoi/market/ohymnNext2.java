/*
 * Shows the oldhymn rows whose id lies in a range read from the "TextIn" extra, for example
 * "100-150" or "100,150", both ends inclusive. onCreate parses the range, queries bible.db in
 * ascending id order and turns each row into a Person held in m_orders. PersonAdapter displays
 * m_orders using the hymnrow2 layout. onListItemClick reads m_orders by the same position, so the
 * list and the screen stay aligned. Tapping a row opens hymnDisp and finishes this screen, and
 * Back returns to oHymnMain.
 */
package net.melvono.mkoi.market;

import android.app.ListActivity;
import android.content.Context;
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
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the oldhymn rows whose id falls in the range passed as "TextIn". Tapping a row opens
 * hymnDisp.
 */
public class ohymnNext2 extends ListActivity{
	
    /**
     * Filled once in onCreate and handed to the adapter as is, so a list position is also an index
     * into this list.
     */
    ArrayList<Person> m_orders = null;
	/**
	 * After onCreate this holds the range with "-" turned into ",", and onListItemClick forwards
	 * it to hymnDisp as "TextIn2".
	 */
	String strIntent;
	String strIntent2;
	
	/**
	 * Back opens oHymnMain and finishes this screen, and the event still goes to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(ohymnNext2.this, oHymnMain.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newhymnmain2);
		
        m_orders = new ArrayList<Person>();
        Intent intent = this.getIntent();
        strIntent = intent.getStringExtra("TextIn");
        strIntent2 = intent.getStringExtra("TextIn2");
        
        //break string
        strIntent = intent.getStringExtra("TextIn");
	// Turning "-" into "," lets both separators split the same way: "100-150" becomes "100,150",
	// so x = 100 and y = 150. Only the first two parts are read, and a part that is not an integer
	// makes parseInt throw.
	strIntent = strIntent.replace("-", ",");
        String[] chkOne = strIntent.split(",");
        int x = Integer.parseInt(chkOne[0]);
        int y = Integer.parseInt(chkOne[1]);
        
        SQLiteDatabase db = null;
		try {
			db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
    	}
		catch(Exception e) {
			Log.e("ERROR", "ERROR IN CODE:" + e.toString());
		}
			// Both bounds are inclusive. If x is greater than y, no rows match and the list stays
			// empty.
			Cursor c = db.rawQuery("SELECT * FROM oldhymn where id >= " + x + " and id <=" + y + " order by id asc", null);
			int rowcount = c.getCount();
			
			// The loop runs getCount times, so on an empty cursor it never reads a column.
			c.moveToFirst();
			for(int j = 0; j < rowcount; j++) {
				// Columns are taken by position from SELECT *, so the order 0, 1, 4, 5, 6 depends
				// on the table's column layout and matches the constructor's parameter order.
				Person person = new Person(c.getString(0), c.getString(1), c.getString(4), c.getString(5), c.getString(6));
				m_orders.add(person);
				c.moveToNext();
			} 
			c.close();
			db.close();
			
        // The adapter and onListItemClick share m_orders, so a tapped position maps to the
        // matching Person.
        PersonAdapter m_adapter = new PersonAdapter(this, R.layout.hymnrow2, m_orders);
        setListAdapter(m_adapter);

	}
	
	/**
	 * Holds the five string columns of one oldhymn row, read through plain getters.
	 */
	class Person {
		   private String strID;
		   private String Subject;
		   private String Relword;
		   private String Songcat;
		   private String Oldnum;
		   
		   public Person(String _strID, String _Subject, String _Relword, String _Songcat, String _Oldnum) {
		       strID = _strID;
		       Subject = _Subject;
		       Relword = _Relword;
		       Songcat = _Songcat;
		       Oldnum = _Oldnum;
		   }

		   public String getstrID() {
		       return strID;
		   }   
		   public String getSubject() {
		       return Subject;
		   }
		   public String getRelword() {
		       return Relword;
		   }
		   public String getSongcat() {
		       return Songcat;
		   }
		   public String getOldnum() {
		       return Oldnum;
		   }
		}

	private class PersonAdapter extends ArrayAdapter<Person> {
		   /**
		    * Keeps the same list the superclass was given, so getView reads items by the position
		    * the ListView asks for.
		    */
		   private ArrayList<Person> items;
	
		   public PersonAdapter(Context context, int textViewResourceId, ArrayList<Person> items) {
		           super(context, textViewResourceId, items);
		           this.items = items;
		   }
	
		   @Override
		   public View getView(int position, View convertView, ViewGroup parent) {
		       View v = convertView;
		       // Reuses a recycled row view when there is one and inflates hymnrow2 only when
		       // there is none.
		       if (v == null) {
		           LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		           v = vi.inflate(R.layout.hymnrow2, null);
		       }
		
		       Person p = items.get(position);
		       if (p != null) {
		    	   TextView tt1 = (TextView) v.findViewById(R.id.toptext1);
		    	   tt1.setText(p.getstrID()); 
		    	   
		    	   TextView tt = (TextView) v.findViewById(R.id.toptext);
		           if (tt != null) {
		        	   tt.setText(" " + p.getSubject());
		           } else {
		        	   tt.setText("제목없음");
		           }
		           
		           TextView bt = (TextView) v.findViewById(R.id.bottomtext);
		           TextView mt = (TextView) v.findViewById(R.id.middletext);
		           TextView mt2 = (TextView) v.findViewById(R.id.middletext2);
		           // The old number is shown after a fixed prefix, and the category and related
		           // word fill the two middle fields.
		           bt.setText("(새)" + p.getOldnum());
		           mt.setText(p.getSongcat());
		           mt2.setText(p.getRelword());
		       }
		       return v;
		   }
	 }

	public void onListItemClick(ListView list, View view, int position, long id) {
		Intent intent = new Intent(this, hymnDisp.class);
		// The hymn id string from column 0 is sent as "TextIn", and "fromWhere" is set to "old".
		intent.putExtra("TextIn", m_orders.get(position).getstrID());
		intent.putExtra("TextIn2", strIntent);
		intent.putExtra("fromWhere", "old");
		startActivity(intent);	
		// Finishing keeps this list from staying on the back stack beneath hymnDisp.
		finish();
	}
}
