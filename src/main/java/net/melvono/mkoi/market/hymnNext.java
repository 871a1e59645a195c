/*
 * Shows the subcategories of one hymn category. onCreate reads the category id string from the
 * TextIn extra, sent as "1" to "13" by the category list, and a switch fills m_orders with fixed
 * rows of label and hymn range label. Tapping a row removes 장 from its range label and opens
 * hymnNext2 with that range as TextIn and the category id as TextIn2, then finishes. The back key
 * returns to hymnMain instead.
 */
package net.melvono.mkoi.market;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class hymnNext extends ListActivity {
	
    /**
     * Subcategory rows; the list adapter and onListItemClick share this list, so list positions
     * index it directly.
     */
    ArrayList<Person> m_orders;
    /**
     * Category id exactly as received; kept so onListItemClick can forward it as TextIn2.
     */
    String strIntent;
	
	/**
	 * The back key starts hymnMain and finishes this activity before the default key handling
	 * runs.
	 */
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
		    
		    strIntent = getIntent().getStringExtra("TextIn");

		    
		    // Integer.parseInt turns the extra into a case label; an id outside 1 to 13 matches no
		    // case and leaves the list empty.
		    switch(Integer.parseInt(strIntent))
		    {
		    
		    // Range labels here have the form start장-end장; hymnNext2 needs only the digits and the
		    // separator, so "9장-55장" is later cut down to "9-55".
		    case 1:
		    	Person p1 = new Person("1","송 영","1장-8장","");
		    	m_orders.add(p1);
		    	Person p11 = new Person("2","찬양과 경배","9장-55장","");
		    	m_orders.add(p11);
		    	Person p12 = new Person("3","주 일","56장-58장","");
		    	m_orders.add(p12);
		    	Person p13 = new Person("4","폐 회","59장-62장","");
		    	m_orders.add(p13);
		    	Person p14 = new Person("5","아침과 저녁","63장-68장","");
		    	m_orders.add(p14);
		    	Person p15 = new Person("6","헌 금","69장-72장","");
		    	m_orders.add(p15);
		    	break;
		    // Single-row categories still go through the list, so tapping them is handled the same
		    // way as longer lists.
		    case 2:
			    	Person c1 = new Person("1","창조와 섭리","73장-80장","");
			    	m_orders.add(c1);
		    	break;
		    case 3:
		    	Person d1 = new Person("1","예수 그리스도","81장-103장","");
		    	m_orders.add(d1);
		    	Person d11 = new Person("2","강 림","104장-107장","");
		    	m_orders.add(d11);
		    	Person d12 = new Person("3","탄 생","108장-126장","");
		    	m_orders.add(d12);
		    	Person d13 = new Person("4","생 애","127장-133장","");
		    	m_orders.add(d13);
		    	Person d14 = new Person("5","고 난","134장-148장","");
		    	m_orders.add(d14);
		    	Person d15 = new Person("6","부 활","149장-160장","");
		    	m_orders.add(d15);
		    	Person d16 = new Person("6","재 림","161장-168장","");
		    	m_orders.add(d16);
		    	break;
		    // From here labels omit the first 장, as in "169-181장"; removing every 장 still yields
		    // "169-181", so both forms reach hymnNext2 alike.
		    case 4:
		    	Person f1 = new Person("1","성 령","169-181장","");
		    	m_orders.add(f1);
		    	break;
		    case 5:
		    	Person g1 = new Person("1","속 죄","182-202장","");
		    	m_orders.add(g1);
		    	Person g11 = new Person("2","거듭남","203-209장","");
		    	m_orders.add(g11);
		    	Person g12 = new Person("3","성 결","210-219장","");
		    	m_orders.add(g12);
				break;
		    case 6:
		    	Person h1 = new Person("1","천 국","220-233장","");
		    	m_orders.add(h1);
		    	break;
		    case 7:
		    	Person i1 = new Person("1","성 경","234-241장","");
		    	m_orders.add(i1);
		    	break;
		    case 8:
		    	Person j1 = new Person("1","하나님 나라","242-250장","");
		    	m_orders.add(j1);
		    	Person j11 = new Person("2","전도와 선교","251-277장","");
		    	m_orders.add(j11);
		    	Person j12 = new Person("3","친교와 봉사","278-280장","");
		    	m_orders.add(j12);
		    	break;
		    case 9:
		    	Person k1 = new Person("1","성 찬","281-285장","");
		    	m_orders.add(k1);
		    	Person k11 = new Person("2","혼 례","286-288장","");
		    	m_orders.add(k11);
		    	Person k12 = new Person("3","장 례","289-295장","");
		    	m_orders.add(k12);
		    	break;
		    case 10:
		    	// "296,297장" uses a comma, which hymnNext2 splits on directly, giving bounds 296
		    	// and 297; "304장" has no separator and becomes a one-number range.
		    	Person l1 = new Person("1","신 년","296,297장","");
		    	m_orders.add(l1);
		    	Person l11 = new Person("2","어린이","298-301장","");
		    	m_orders.add(l11);
		    	Person l12 = new Person("3","청 년","302-303장","");
		    	m_orders.add(l12);
		    	Person l13 = new Person("4","어버이","304장","");
		    	m_orders.add(l13);
		    	Person l14 = new Person("5","가 정","305장","");
		    	m_orders.add(l14);
		    	Person l15 = new Person("6","감사절","306-312장","");
		    	m_orders.add(l15);
		    	break;
		    // The eight ranges join end to end from 313 to 418, the same span the category list
		    // shows for this category.
		    case 11:
		    	Person m1 = new Person("1","부르심과 영접","313-329장","");
		    	m_orders.add(m1);
		    	Person m11 = new Person("2","회개와 사죄","330-339장","");
		    	m_orders.add(m11);
		    	Person m12 = new Person("3","신뢰와 확신","340-345장","");
		    	m_orders.add(m12);
		    	Person m13 = new Person("4","소명과 헌신","346-362장","");
		    	m_orders.add(m13);
		    	Person m14 = new Person("5","시련과 극복","363-367장","");
		    	m_orders.add(m14);
		    	Person m15 = new Person("6","봉사와 충성","368-383장","");
		    	m_orders.add(m15);
		    	Person m16 = new Person("7","분투와 승리","384-402장","");
		    	m_orders.add(m16);
		    	Person m17 = new Person("8","은혜와 사랑","403-418장","");
		    	m_orders.add(m17);
		    	break;
		    // The ten ranges join end to end from 419 to 545, the same span the category list
		    // shows for this category.
		    case 12:
		    	Person n1 = new Person("1","인도와 보호","419-463장","");
		    	m_orders.add(n1);
		    	Person n11 = new Person("2","평안과 위로","464-478장","");
		    	m_orders.add(n11);
		    	Person n12 = new Person("3","기도와 간구","479-487장","");
		    	m_orders.add(n12);
		    	Person n13 = new Person("4","축복과 감사","488-489장","");
		    	m_orders.add(n13);
		    	Person n14 = new Person("5","주와 동행","490-504장","");
		    	m_orders.add(n14);
		    	Person n15 = new Person("6","주를 본받음","505-508장","");
		    	m_orders.add(n15);
		    	Person n16 = new Person("7","제자의 길","509-522장","");
		    	m_orders.add(n16);
		    	Person n17 = new Person("8","성도의 교제","523-527장","");
		    	m_orders.add(n17);
		    	Person n18 = new Person("9","신 유","528-530장","");
		    	m_orders.add(n18);
		    	Person n19 = new Person("10","소 망","531-545장","");
		    	m_orders.add(n19);
		    	break;
		    case 13:
		    	Person o1 = new Person("1","송영과 영창","546-558장","");
		    	m_orders.add(o1);
		    	break;
		    
		    
		    }
			
			// The adapter inflates hymnrow for each row and fills it from the same m_orders list
			// built above.
			PersonAdapter m_adapter = new PersonAdapter(this, R.layout.hymnrow, m_orders); 
			setListAdapter(m_adapter);	
			
			
	}
	
	
	/**
	 * Row model for one subcategory: strID is a sequence number, Subject the label, Name the range
	 * label passed on to hymnNext2.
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
	     * Binds each subcategory to hymnrow, inflating a new view only when the list supplies no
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
	   				v = vi.inflate(R.layout.hymnrow, null);
	       		}

	       		Person p = items.get(position);
	       		
	       		if (p != null) { 
	   	
	         			// toptext receives the subcategory label and toptext2 the range label.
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
	    
	    @Override
	    public void onListItemClick(ListView list, View view, int position, long id) {


	    	Intent intent = new Intent(this,hymnNext2.class);
	    	// replace removes every 장, leaving "start-end", "start,end" or a single number for
	    	// hymnNext2 to parse; e.g. "63장-68장" becomes "63-68".
	    	intent.putExtra("TextIn", m_orders.get(position).getName().replace("장", ""));
	    	// The category id travels along as TextIn2 next to the range.
	    	intent.putExtra("TextIn2", strIntent);
	    	startActivity(intent);      
	    	finish();
	    }

	    
}
