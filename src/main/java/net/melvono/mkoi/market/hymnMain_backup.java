/*
 * Shows a hymn browser with three parts: a list of thirteen fixed hymn categories, a spinner of
 * every hymn title read from the hymn table of the local bible.db database, and a number box with
 * a search button. onCreate builds all three in that order. Picking a spinner title or entering a
 * number opens hymnDisp with a hymn number in the TextIn extra, while tapping a category opens
 * hymnNext with that category's id. Each of these paths, and the back key, starts the next
 * activity and then finishes this one, so it does not stay on the back stack.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class hymnMain_backup extends ListActivity {
    /**
     * Fixed category rows; the same list backs the list adapter, so onListItemClick can index it
     * by list position.
     */
    ArrayList<Person> m_orders;
    ArrayList<String> Items;
    EditText mSearch1;
    int spinPosition = 0;
    /**
     * Stays true until the spinner's first selection callback has been consumed, then stays false.
     */
    boolean bFirstorNot = true;

    
	/**
	 * The back key starts MainMenu and finishes this activity before the default key handling
	 * runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			Intent intent = new Intent(this, MainMenu.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newhymnmain);
 
	    m_orders = new ArrayList<Person>();
	    Items = new ArrayList<String>();
	    
	    mSearch1 = (EditText) findViewById(R.id.searchText1);
	    // Asks the input method to hide the keyboard for the search box's window, so it is not
	    // raised when the screen opens.
	    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(mSearch1.getWindowToken(), 0);
	    	    
		Spinner mySpinner = (Spinner) findViewById(R.id.spinner);

    
		SQLiteDatabase db = null;
		
		try {
		db = this.openOrCreateDatabase("bible.db",SQLiteDatabase.CREATE_IF_NECESSARY ,null);

		}
		catch (Exception e) {
					Log.e("ERROR", "ERROR IN CODE:"+ e.toString());
		}
      
		// Titles come ordered by id, and the loop reads exactly getCount rows; an empty table
		// leaves only the placeholder entry in the spinner.
		Cursor c = db.rawQuery("SELECT id,title FROM hymn  order by id asc", null);
		
	    int rowcount = c.getCount();
	    c.moveToFirst();
	    // The placeholder takes index 0, so title rows start at spinner position 1; the selection
	    // listener sends the raw position as the hymn number, e.g. picking the third entry
	    // (position 2) sends "2".
	    Items.add("찬송가바로가기");
	    
	    for (int j = 0; j < rowcount ; j++) {
		Items.add(c.getString(1));
		c.moveToNext();
	    }
	    
	    
	    // The cursor and database are closed once the titles are copied into Items, so the spinner
	    // adapter holds only plain strings.
	    c.close();
	    db.close();				

	    
	    ArrayAdapter<String> adapter = new   ArrayAdapter<String>(this, R.layout.kyodokspinrow,R.id.SearchBound, Items);

		mySpinner.setAdapter(adapter);
		
		// Each row is id, label and hymn range label; hymnNext switches on the id string, "1" to
		// "13", to pick the subcategory list, so these ids must match its cases.
		Person p1 = new Person("1","예 배","1장-72장","");
		m_orders.add(p1);
		Person p11 = new Person("2","성 부","73장-80장","");
		m_orders.add(p11);
		Person p12 = new Person("3","성 자","81장-168장","");
		m_orders.add(p12);
		Person p13 = new Person("4","성 령","169장-181장","");
		m_orders.add(p13);
		Person p14 = new Person("5","구 원","182장-219장","");
		m_orders.add(p14);
		Person p15 = new Person("6","천 국","220장-233장","");
		m_orders.add(p15);
		Person p16 = new Person("7","성 경","234장-241장","");
		m_orders.add(p16);
		Person p17 = new Person("8","교 회","242장-280장","");
		m_orders.add(p17);
		Person p18 = new Person("9","성례와 예식","281장-295장","");
		m_orders.add(p18);
		Person p19 = new Person("10","절기와 성례","296장-312장","");
		m_orders.add(p19);
		Person p110 = new Person("11","성도의 생애1","313장-418장","");
		m_orders.add(p110);
		Person p111 = new Person("12","성도의 생애2","419장-545장","");
		m_orders.add(p111);
		Person p112 = new Person("13","송영과 영창","546장-558장","");
		m_orders.add(p112);	
		
		PersonAdapter m_adapter = new PersonAdapter(this, R.layout.hymnrow, m_orders); 
		setListAdapter(m_adapter);	
		
		mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	    @Override
	    public void onItemSelected(AdapterView<?> parent, View view,
	    	int position, long id) 
	    {
	    	// position is the spinner index counting the placeholder, not a value read from the
	    	// database.
	    	spinPosition = position;
	    	
	    	// The first call comes from the initial spinner setup, so it is ignored
	    	if(bFirstorNot == false)
	    	{	
	    		Intent intent = new Intent(hymnMain_backup.this,hymnDisp.class);
	    		intent.putExtra("TextIn", Integer.toString(position));
	        	startActivity(intent);  
	        	finish();
	    	}
    		else
    		{
    			bFirstorNot = false;
    		}
	        
	     }
	    @Override
	    public void onNothingSelected(AdapterView<?> parent) {

	        }
		});

    
	    Button bSearch = (Button)findViewById(R.id.btnSearch);
	    bSearch.setOnClickListener(new View.OnClickListener()
	    {   
			public void onClick(View v) {
			    // An empty box does nothing; any non-empty text goes straight to Integer.parseInt.
			    String mSearchStr1 = mSearch1.getText().toString();
			    
			    if(!mSearchStr1.equals(""))
			    {
			    	int ipos = Integer.parseInt(mSearchStr1);
			    	// 558 is the top of the last range, 546장-558장; e.g. 600 shows the toast and
			    	// stays on this screen, while 12 opens hymnDisp with "12".
			    	if(ipos > 558)
			    	{
			    		Toast.makeText(hymnMain_backup.this,"558이하의 숫자를 입력하세요!",Toast.LENGTH_LONG).show();
			    	}
			    	else {
		    		Intent intent = new Intent(hymnMain_backup.this,hymnDisp.class);
		    		intent.putExtra("TextIn", Integer.toString(ipos));
		        	startActivity(intent);  
		        	finish();
		    		}
			    }
			    
			}
	
	    });
	
	}
   
	
	/**
	 * Row model for one category: strID is the id sent to hymnNext, Subject the label, Name the
	 * range label; Number is stored as given.
	 */
	class Person{
   	
    private String strID;
    private String Subject;
    private String Name;
    private String Number;
    public String getstrID() {
        return strID;
    }
    public String getSubject() {
        return Subject;
    }
    public String getName() {
        return Name;
    }
    public String getNumber() {
        return Number;
    }
    
    public Person(String _strID, String _Subject, String _Name, String _Number)
	{
		this.strID = _strID;
		this.Subject = _Subject;
		this.Name = _Name;
		this.Number = _Number;
	}

    }
    
    
    /**
     * Binds each category row to the hymnrow layout, inflating a new view only when the list
     * supplies no recycled one.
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
   				v = vi.inflate(R.layout.hymnrow, null);
       		}

       		Person p = items.get(position);
       		
       		if (p != null) { 
   	
         			// toptext receives the category label and toptext2 the range label.
         			TextView tt = (TextView) v.findViewById(R.id.toptext);
         			TextView mt = (TextView) v.findViewById(R.id.toptext2);
             		
           			if (tt != null) {
           				
           				tt.setText(p.getSubject());
           			} 

           			else
           			{
           				tt.setText("제목없음");
           			}

           		
           			if(mt != null)
               		{
           				mt.setText(p.getName());
               		}   		
       		}
       		
       		return v;
       		}
	}
    
    /**
     * Sends the tapped category's strID as TextIn; position lines up with m_orders because that
     * list backs the adapter.
     */
    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {


    	Intent intent = new Intent(this,hymnNext.class);
    	intent.putExtra("TextIn", m_orders.get(position).getstrID());
    	startActivity(intent);      
    	finish();
    }
    
}
