/*
 * Lists the hymns in one number range from the newhymn table of bible.db. onCreate turns the
 * TextIn range text into two bounds, queries rows with id between them in id order, and wraps each
 * row's columns in a Person shown with the hymnrow2 layout. Tapping a hymn opens hymnDisp with its
 * id, then finishes; the back key returns to hymnMain.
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

public class hymnNext2 extends ListActivity {
	
    ArrayList<Person> m_orders;
    /**
     * strIntent ends up holding the range with commas in place of dashes; this normalized form is
     * what goes on to hymnDisp.
     */
    String strIntent, strIntent2;
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			Intent intent = new Intent(this, hymnMain.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.newhymnmain2);
	 
		    m_orders = new ArrayList<Person>();
		    Intent intent = getIntent();
		    
		    strIntent = intent.getStringExtra("TextIn");
		    strIntent2 = intent.getStringExtra("TextIn2");

		    strIntent = intent.getStringExtra("TextIn");
		    // Dashes and commas both become the same separator, so "63-68" and "296,297" split the
		    // same way into two parts.
		    strIntent = strIntent.replace("-", ",");
		    
		    String[] chkOne; 
		    
		    chkOne = strIntent.split(",");
		    int x = Integer.parseInt(chkOne[0]);
		    // A single hymn number (e.g. "304") gives a one-number range
		    int y = chkOne.length > 1 ? Integer.parseInt(chkOne[1]) : x;
		    
		    SQLiteDatabase db = null;
			
			try {
				db = this.openOrCreateDatabase("bible.db",SQLiteDatabase.CREATE_IF_NECESSARY ,null);
			}
			catch (Exception e) {
						Log.e("ERROR", "ERROR IN CODE:"+ e.toString());
			}
			// Both bounds are inclusive: x=63, y=68 returns ids 63 through 68, six rows if all
			// exist.
			Cursor c = db.rawQuery("SELECT * FROM newhymn where id >= "+x+" and id <="+y+" order by id asc",null);
			int rowcount = c.getCount();
			c.moveToFirst();
		    
		    for(int i=0;i<rowcount;i++)
		    {
		    	// Columns 0, 1, 4, 5 and 6 fill id, title, Relword, Songcat and Oldnum; columns 2
		    	// and 3 are not read.
		    	Person p1 = new Person(c.getString(0),c.getString(1),c.getString(4),c.getString(5),c.getString(6));
		    	m_orders.add(p1);
		    	c.moveToNext();
		    }
		    c.close();
		    db.close();
		    
		    
		    
			PersonAdapter m_adapter = new PersonAdapter(this, R.layout.hymnrow2, m_orders); 
			setListAdapter(m_adapter);	
			
			
	}
	
	
	/**
	 * Row model for one hymn, holding the five column values as strings exactly as the cursor
	 * returned them.
	 */
	class Person{
	   	
	    private String strID;
	    private String Subject;
	    private String Relword;
	    private String Songcat;
	    private String Oldnum;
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
	    
	    public Person(String _strID, String _Subject, String _Relword, String _Songcat, String _Oldnum)
		{
			this.strID = _strID;
			this.Subject = _Subject;
			this.Relword = _Relword;
			this.Songcat = _Songcat;
			this.Oldnum = _Oldnum;
		}

	    }
	    
	    
	    /**
	     * Binds each hymn to hymnrow2, inflating a new view only when the list supplies no
	     * recycled one.
	     */
	    private class PersonAdapter extends ArrayAdapter<Person> {

	    	private ArrayList<Person> items;

	    	public PersonAdapter(Context context, int textViewResourceId, ArrayList<Person> items) {
	   		super(context, textViewResourceId, items);
	   		this.items = items;
	   	}
	   	
	   	
	   	@Override
	   	public View getView(int position, View convertView, ViewGroup parent) {
	   		
	       		View v = convertView;

	       		if (v == null) {
	       			LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	   				v = vi.inflate(R.layout.hymnrow2, null);
	       		}

	       		Person p = items.get(position);
	       		
	       		if (p != null) { 
	       			
		       			TextView tt1 = (TextView) v.findViewById(R.id.toptext1);	
		       			// The id column is shown unchanged in toptext1; the title follows in
		       			// toptext with a leading space.
		       			tt1.setText(p.getstrID());
		       			
	         			TextView tt = (TextView) v.findViewById(R.id.toptext);
	         			
	           			if (tt != null) {
	           				
	           				tt.setText(" " + p.getSubject());
	           			} 

	           			else
	           			{
	           				tt.setText("제목없음");
	           			}
	           		
	           			
	           			TextView bt = (TextView) v.findViewById(R.id.bottomtext);
	           			TextView mt = (TextView) v.findViewById(R.id.middletext);	//songcat			
	           			TextView mt2 = (TextView) v.findViewById(R.id.middletext2);

	           			// bottomtext shows Oldnum after the (구) prefix, middletext the Songcat and
	           			// middletext2 the Relword.
	           			bt.setText("(구)" + p.getOldnum());
	           			mt.setText(p.getSongcat());
	           			mt2.setText(p.getRelword());
	           									
	       		}
	       		return v;
	       		}
		}
	    
	    @Override
	    public void onListItemClick(ListView list, View view, int position, long id) {


	    	// Passes the hymn id, the normalized range, and "new" as fromWhere to hymnDisp.
	    	Intent intent = new Intent(this,hymnDisp.class);
	    	intent.putExtra("TextIn", m_orders.get(position).getstrID());
	    	intent.putExtra("TextIn2", strIntent);
	    	intent.putExtra("fromWhere", "new");
	    	startActivity(intent);      
	    	finish();
	    }

	    
}
