/*
 * Lists the vocabulary groups stored in the local "bible.db" SQLite database, each with its word
 * count, and sends a tapped group either to Vocabylist or to VocaFlash. onCreate reads the
 * incoming "bFlash" extra into bFlashNormal, queries the groups newest first, wraps each row in a
 * Person and hands that list to PersonAdapter. The same bFlashNormal field is read by
 * onListItemClick and by the row text handlers, so pressing the flash button changes where the
 * next tap goes. Each row also has a delete button that removes the group's words and the group
 * itself from the database and from the shared list. Every navigation path starts the next
 * activity and then finishes this one.
 */
package net.melvono.mkoi.market;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class VocaTrain extends ListActivity {
	/**
	 * True routes a chosen group to Vocabylist, false to VocaFlash. It is set from the "bFlash"
	 * extra in onCreate and flipped by the flash button.
	 */
	boolean bFlashNormal = false;
	
	/**
	 * Back opens MainMenu explicitly and finishes this activity before the key is passed on to the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(VocaTrain.this,MainMenu.class);
			startActivity(intent);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}			
	/**
	 * Holds one row of the group query: strID is the group id as text, Subject the group name with
	 * the word-book suffix, and Name the formatted word count. Number is never assigned.
	 */
	class Person{	
		private String Number;
		private String strID;
		private String Subject;
		private String Name;
		
	  	public Person(String _strID, String _Subject, String _Name) {  		
	    	strID = _strID;
	    	Subject = _Subject;
	    	Name = _Name;
	    }
	  	
	  	public String getstrID() {
	  		return strID;
	  	}	
	    public String getSubject(){
	    	return Subject;
	    }	    
	  	public String getName(){	    
	    	return Name;	    
	    }	    
	}
  
    /**
     * The adapter is built over m_orders itself, so both refer to one list and a removal through
     * either is seen by the other.
     */
    PersonAdapter m_adapter;
  	ArrayList<Person> m_orders;
	  	
  public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
  }
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.vocatrain);
    
    m_orders = new ArrayList<Person>();
    SQLiteDatabase db = null;
  	
  	Intent intent = getIntent();
  	String strFlash = intent.getStringExtra("bFlash");  	
  	// A missing extra becomes an empty string, so only the exact text "true" switches to normal
  	// mode and anything else keeps the default false.
  	if (strFlash == null) strFlash = "";
  	if (strFlash.equals("true" )) bFlashNormal  = true;
  	
  	Button fFlash = (Button)findViewById(R.id.btnFlash);
  	 
  	// The label names the mode that a tap on a group will use.
  	if (bFlashNormal )  {
  		fFlash.setText("일반학습");
  		fFlash.setTextColor(Color.BLACK);
  	} else {
  		fFlash.setText("자동학습");
  		fFlash.setTextColor(Color.rgb(255, 0, 0));
  	}  	
  	try {    	
    	db= openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY,null); 
    	}catch(Exception e) {
    		Log.e("ERROR","ERROR IN CODE:"+e.toString());    		
    	}
  	   	
  	
    // The correlated subquery counts the Vocabulary rows whose groupno equals each vgroup id, so a
    // group with no words shows 0. Descending id order puts the newest groups first.
    Cursor c = db.rawQuery("SELECT id,groupname,(select count(id) from Vocabulary where groupno=vgroup.id) as vocaCnt FROM vgroup order by id desc" , null);
    
    int rowcount = c.getCount();
	if (rowcount != 0)
	{	  
	  // Columns 0, 1 and 2 follow the SELECT order: id, groupname, vocaCnt. For example, the row
	  // (7, "Day1", 12) becomes Person("7", "Day1 단어장", " [ 단어:12 개 ]").
	  c.moveToFirst();	 
	  for(int i = 0; i <rowcount; i++) {     		  
		  	Person p1 = new Person(c.getString(0),c.getString(1) + " 단어장"," [ 단어:" + c.getString(2) + " 개 ]");         
      		m_orders.add(p1);     		
   		  	c.moveToNext();
   		  	     		    		  	
      	} 
	  
	  // An adapter is set only when at least one group exists. With no groups, the toast at the
	  // else branch is shown instead.
	  m_adapter = new PersonAdapter(this, R.layout.vocarow, m_orders);
      setListAdapter(m_adapter);
      
	 						    
	}else if (db != null) {  
		Toast.makeText(VocaTrain.this, "단어장이 없습니다",	Toast.LENGTH_LONG).show();
		c.close();
		db.close();
	}
    c.close();
	db.close();    
    
	// Add opens VocaFromInet and finishes this screen.
	Button bAdd = (Button)findViewById(R.id.btnAdd);
    bAdd.setOnClickListener(new View.OnClickListener() {
  	    public void onClick(View v) {
  	    	Intent intent = new Intent(VocaTrain.this, VocaFromInet.class);
  	        startActivity(intent);
  	        finish();
  	    }
  	});
    
    Button bCancel = (Button)findViewById(R.id.btnCancel);
    bCancel.setOnClickListener(new View.OnClickListener() {
  	    public void onClick(View v) {
  	    	Intent intent = new Intent(VocaTrain.this, MainMenu.class);
  	        startActivity(intent);
  	        finish();
  	    }
  	});
    
    final Button bFlash = (Button)findViewById(R.id.btnFlash); 	
    bFlash.setOnClickListener(new View.OnClickListener() { 	    
  	    public void onClick(View v) {
  	    	// Only the field and the label change here, and no list is reloaded. The next tap on a
  	    	// group reads the new value.
  	    	bFlashNormal = !bFlashNormal;
  	    	  	    	
  	    	if (bFlashNormal ) {
  	    		bFlash.setText("일반학습");
  	    		bFlash.setTextColor(Color.BLACK);
  	    	} else {
  	    		bFlash.setText("자동학습");
  	    		bFlash.setTextColor(Color.rgb(25,25,112));  	    	
  	    	}
  	    }  	    
  	});

  }
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {	            	  
  }
  
/**
 * The position indexes m_orders, which has the same order as the adapter. In normal mode a
 * "bFlash" extra of "true" is also passed along with the group id in "idx".
 */
public void onListItemClick(ListView list, View view, int position, long id) {
	if (bFlashNormal ) {
		Intent intent = new Intent(this, Vocabylist.class);
	  	intent.putExtra("idx",m_orders.get(position).getstrID());
	  	intent.putExtra("bFlash", "true");
	  	startActivity(intent);
	} else  {
		Intent intent = new Intent(this, VocaFlash.class);
	  	intent.putExtra("idx",m_orders.get(position).getstrID());
	  	startActivity(intent);
	}
	this.finish();
    
  }
  /**
   * Inflates vocarow for each group, fills the top and middle text, and attaches tap and delete
   * handlers bound to that row's position.
   */
  private class PersonAdapter extends ArrayAdapter<Person> {
	  private ArrayList<Person> items;
	    public PersonAdapter(Context context, int textViewResourceId, ArrayList<Person> items) {
	            super(context, textViewResourceId, items);
	            this.items = items;
	    }
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	   // This final copy is captured by the listeners below. Each call to getView rebinds it, so a
	   // recycled row gets the position it currently shows.
	   final int nPosition = position;	
	            View v = convertView;
	            // A recycled convertView is reused. Only a null one is inflated anew.
	            if (v == null) {
	                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	                v = vi.inflate(R.layout.vocarow, null);
	            }
	            final Person p = items.get(position);
	            if (p != null) {
	                    TextView tt = (TextView) v.findViewById(R.id.toptext);
	                    Button bDel = (Button)v.findViewById(R.id.btnDel);
	                    TextView mt = (TextView) v.findViewById(R.id.middletext);
	                    
	                    
	                    if (tt != null) {	                          
	                          tt.setText(p.getSubject());                            
	                    } else {
	                    	tt.setText("제목없음");
	                    }
	                    
	                    if(mt != null){
	                          mt.setText(p.getName());
	                    }	                    	                    
	                    
	                    // Tapping the title or the count repeats the mode-based routing of
	                    // onListItemClick for this row, but passes only the "idx" extra.
	                    tt.setOnClickListener(new View.OnClickListener() {
	                	    public void onClick(View v) {
	                	    	if (bFlashNormal ) {
	                	    		Intent intent = new Intent(VocaTrain.this, Vocabylist.class);
	                	    		intent.putExtra("idx",m_orders.get(nPosition).getstrID());	                	    	
	                	    		startActivity(intent);
	                	    	} else {	                	    		
	                	    	Intent intent = new Intent(VocaTrain.this, VocaFlash.class);
	        	    		intent.putExtra("idx",m_orders.get(nPosition).getstrID());
	        	    		
	        	    		startActivity(intent);	                	    	
	        	    		}
	                	    	finish();
	                	    }
	                	});
	                    mt.setOnClickListener(new View.OnClickListener() {
	                	    public void onClick(View v) {
	                	    	if (bFlashNormal ) {
	                	    		Intent intent = new Intent(VocaTrain.this, Vocabylist.class);
	                	    		intent.putExtra("idx",m_orders.get(nPosition).getstrID());	                	    	
	                	    		startActivity(intent);
	                	    	} else {	                	    		
	                	    	Intent intent = new Intent(VocaTrain.this, VocaFlash.class);
	        	    		intent.putExtra("idx",m_orders.get(nPosition).getstrID());
	        	    		startActivity(intent);	                	    	
	        	    		}
	                	    	finish();
	                	    }
	                	});
	                    bDel.setOnClickListener(new View.OnClickListener() {
		                	    public void onClick(View v) {	                	    
		                	    	// Asks for confirmation in a dialog titled with the group's
		                	    	// subject. Nothing is deleted until the positive button is
		                	    	// pressed.
		                	    	new AlertDialog.Builder(VocaTrain.this)		                	    	
		                	    	.setTitle(items.get(nPosition).getSubject()+"를 삭제하시겠습니까?")		                	    	
		                	    	.setPositiveButton("확인",new DialogInterface.OnClickListener() {
		                	               public void onClick(DialogInterface dialog, int whichButton) {		                	    	
		                	            	   
		                               try {    	
		                             	    // A new connection is opened here because onCreate
		                             	    // closes its own connection once the list has been
		                             	    // built.
		                             	    SQLiteDatabase db= openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY,null);
		                             	    
		                             	    // remove the group's words first, then the group itself
		                             	    db.execSQL("delete from vocabulary where groupno=" + items.get(nPosition).getstrID());
		                             	    db.execSQL("delete from vgroup where id=" + items.get(nPosition).getstrID());
		                             	    
		                             	    db.close();
		                             	   Toast.makeText(VocaTrain.this, items.get(nPosition).getSubject()+"단어장을 삭제하였습니다",	Toast.LENGTH_LONG).show();
		                             	   
		                             	   // items is the same list object as m_orders (passed in when onCreate builds
		                             	   // m_adapter), so this removal also shrinks the list that the row and list
		                             	   // click handlers index into.
		                             	   items.remove(nPosition); 
		                             	
		                                    // Redraws the list from the shrunk backing list. Rows
		                                    // after the removed one are rebound, so their
		                                    // nPosition drops by one.
		                                    m_adapter.notifyDataSetChanged();
		                             	    
		                                    }catch(Exception e) {
		                                 		// A failure in opening or deleting shows the
		                                 		// exception message in a toast. If it happens before
		                                 		// items.remove, the list stays unchanged.
		                                 		Toast.makeText(VocaTrain.this, e.getMessage(),Toast.LENGTH_LONG).show();                                 		
		                                 	}
		                	               }
		                	           }
		                	    	)
		                	    	
		                	    	.setNegativeButton("취소", new DialogInterface.OnClickListener() {
		                	               // Cancel only closes the dialog, and the group is kept.
		                	               public void onClick(DialogInterface dialog, int whichButton) {
		                	               }
		                	           })
		                	        .show();
		                	    } 
	                	});
	                	    
	            }
	            return v;
	    }

	}
}
