/*
 * Shows the topic list for one category picked on the previous screen, then hands the chosen topic
 * on to a send screen. onCreate reads the category number from the "TextIn" extra and parses it. A
 * switch on that number fills m_orders with the category's Person rows, and a PersonAdapter over
 * that same list draws each row's subject and number from the smsrow layout. Tapping a row starts
 * SMSSend with the category, the 1-based row number and the row's subject. Back starts SMSMain
 * instead. Either way this activity finishes, so leaving it by either path closes the screen.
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

public class smsNext extends ListActivity {
	
	/**
	 * Value holder for one list entry. The four strings are set once in the constructor and only
	 * read afterward in the shown code. In every entry built in onCreate, strID and Number hold
	 * the same 1-based index as text, and Name holds the category number as text.
	 */
	class Person {
		private String strID;
		private String Subject;
		private String Name;
		private String Number;
		
	public Person(String _strID, String _Subject, String _Name, String _Number) {
		  	strID = _strID;
	        Subject = _Subject;
	        Name = _Name;
	        Number = _Number;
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
	public String getNumber() {
        return Number;
    }
	  
	    
	}

	/**
	 * Turns Person rows into list row views for the ListView that onCreate binds it to.
	 */
	private class PersonAdapter extends ArrayAdapter<Person> {

	    /**
	     * The same list object onCreate passes in, that is m_orders. getView indexes it directly
	     * by the ListView position, so adapter rows and list entries always line up.
	     */
	    private ArrayList<Person> items;

	    /**
	     * The layout id is handed to ArrayAdapter, but getView is overridden below. Rows are
	     * therefore actually built from smsrow there, not by the base class.
	     */
	    public PersonAdapter(Context context, int textViewResourceId, ArrayList<Person> items) {
	            super(context, textViewResourceId, items);
	            this.items = items;
	    }
	    /**
	     * Reuses convertView when the ListView offers a recycled row and inflates smsrow only when
	     * it is null. This keeps scrolling from inflating a new view for every position; a reused
	     * row simply gets its text overwritten.
	     */
	    @Override
	       	    public View getView(int position, View convertView, ViewGroup parent) {
	            View v = convertView;
	            if (v == null) {
	                // ArrayAdapter has no getSystemService and this is an inner, non-static class.
	                // The call therefore resolves to the enclosing activity, which supplies the
	                // layout inflater.
	                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	                // Inflated with a null parent, so the root of smsrow is not attached here. The
	                // ListView attaches the returned view itself when it lays out the row.
	                v = vi.inflate(R.layout.smsrow, null);
	            }
	            // The ListView asks only for positions below the adapter's count. That count comes
	            // from this same list, so the index is within 0 to size-1.
	            Person p = items.get(position);
	            if (p != null) {
	                    // toptext receives the subject and toptext2 the Number field. For example,
	                    // position 2 in category 2 shows that entry's subject above "3".
	                    TextView tt = (TextView) v.findViewById(R.id.toptext);
	                    TextView mt = (TextView) v.findViewById(R.id.toptext2);
	                    if (tt != null)
	                    	tt.setText(p.getSubject());
	                    else	tt.setText("제목없음");
	                    if (mt != null)
	                    	mt.setText(p.getNumber());    	
	                    
	                   
     }
     // Returns the row whether it was freshly inflated or recycled. If p were null, a recycled row
     // would keep the text it showed before.
     return v;
    	   }
	}

	/**
	 * Filled once in onCreate and shared with the adapter. onListItemClick reads it by the clicked
	 * position, which gives the tapped entry because the adapter is backed by this exact list.
	 */
	ArrayList<Person> m_orders;
	/**
	 * The raw "TextIn" extra exactly as received. It is kept so the click handler can forward it
	 * unchanged as Code1; only its parsed value chooses the switch case.
	 */
	String strIntent;
	    /**
	     * Back goes explicitly to SMSMain rather than relying on the back stack, then finishes
	     * this screen. The key event is still passed to super afterward. Any other key goes
	     * straight to super.
	     */
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	// Back 키를 누를때 동작
		   	 if (keyCode == KeyEvent.KEYCODE_BACK) {
		   		 Intent intent = new Intent(this, SMSMain.class);
		   		 startActivity(intent);
		   		 finish();
			 }
		     return super.onKeyDown(keyCode, event);
		}
	    
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
	    	// 화면의 레이아웃을 지정한다
	    	setContentView(R.layout.smsnext);
	    	
	    	// Created before the switch so that a category with no matching case still gets an
	    	// empty, non-null list. In that case the adapter shows no rows.
	    	m_orders = new ArrayList<Person>();
	         Intent aIntent = getIntent();
	          // getStringExtra returns null when the extra is absent. parseInt then throws
	          // NumberFormatException, as it does for any text that is not a decimal integer, and
	          // onCreate stops before an adapter is set.
	          strIntent=aIntent.getStringExtra("TextIn");
	         // Only 1 through 15 have cases; any other number leaves the list empty. Each case
	         // appends its rows in index order 1 to n. onListItemClick relies on that order when
	         // it derives Code2 from position+1.
	         switch(Integer.parseInt(strIntent)){
	         // Ten rows for category 1, indices 1 to 10, each with Name "1".
	         case 1:
	          Person p1 = new Person("1", "경제적 스트레스", "1", "1");
	          m_orders.add(p1);
	          Person p11 = new Person("2", "남편", "1", "2");
	          m_orders.add(p11);
	          Person p12 = new Person("3", "믿음의가정", "1", "3");
	          m_orders.add(p12);
	          Person p13 = new Person("4", "부모공경", "1", "4");
	          m_orders.add(p13);
	          Person p14 = new Person("5", "부부문제", "1", "5");
	          m_orders.add(p14);
	          Person p15 = new Person("6", "아내", "1", "6");
	          m_orders.add(p15);
	          Person p16 = new Person("7", "어른들에대한 태도", "1", "7");
	          m_orders.add(p16);
	          Person p17 = new Person("8", "이혼", "1", "8");
	          m_orders.add(p17);
	          Person p18 = new Person("9", "자녀교육", "1", "9");
	          m_orders.add(p18);
	          Person p19 = new Person("10", "형제자매", "1", "10");
	          m_orders.add(p19);	        
	          // Every case ends in break, so one category's rows are never followed by the next
	          // category's rows.
	          break;

	         // Seventeen rows for category 2. Tapping the last one sends Code2 "17".
	         case 2:
	        
	 	     Person p21 = new Person("1", "고난당할때", "2", "1");
	         m_orders.add(p21);
	         Person p22 = new Person("2", "고민할때", "2", "2");
	         m_orders.add(p22);
	         Person p23 = new Person("3", "낙심할때", "2", "3");
	         m_orders.add(p23);
	         Person p24 = new Person("4", "두려울때", "2", "4");
	         m_orders.add(p24);
	         Person p25 = new Person("5", "말에 실수가 많을때", "2", "5");
	         m_orders.add(p25);
	         Person p26 = new Person("6", "물질의필요를 느낄때", "2", "6");
	         m_orders.add(p26);
	         Person p27 = new Person("7", "반역하였을때", "2", "7");
	         m_orders.add(p27);
	         Person p28 = new Person("8", "병들었을때", "2", "8");
	         m_orders.add(p28);
	         Person p29 = new Person("9", "분노할때", "2", "9");
	         m_orders.add(p29);    	 
	         Person p210 = new Person("10", "사별", "2", "10");
	         m_orders.add(p210);
	         Person p211 = new Person("11", "슬플때", "2", "11");
	         m_orders.add(p211);
	         Person p212 = new Person("12", "시험당할때", "2", "12");
	         m_orders.add(p212);
	         Person p213 = new Person("13", "외로울때", "2", "13");
	         m_orders.add(p213);
	         Person p214 = new Person("14", "의기소침할때", "2", "14");
	         m_orders.add(p214);
	         Person p215 = new Person("15", "좌절할때", "2", "15");
	         m_orders.add(p215);
	         Person p216 = new Person("16", "죄의식을 느낄때", "2", "16");
	         m_orders.add(p216);
	         Person p217 = new Person("17", "참기 어려울때", "2", "17");
	         m_orders.add(p217);
	         break;

	         // Ten rows for category 3, indices 1 to 10.
	         case 3:
	 	     Person p31 = new Person("1", "결혼", "3", "1");
	         m_orders.add(p31);
	         Person p32 = new Person("2", "교회", "3", "2");
	         m_orders.add(p32);
	         Person p33= new Person("3", "국가의권세", "3", "3");
	         m_orders.add(p33);
	         Person p34 = new Person("4", "그리스도인의 형제", "3", "4");
	         m_orders.add(p34);
	         Person p35 = new Person("5", "믿지않는 사람들", "3", "5");
	         m_orders.add(p35);
	         Person p36 = new Person("6", "사업", "3", "6");
	         m_orders.add(p36);
	         Person p37 = new Person("7", "사탄", "3", "7");
	         m_orders.add(p37);
	         Person p38 = new Person("8", "사회생활", "3", "8"); 
	         m_orders.add(p38);
	         Person p39 = new Person("9", "서로사랑하라", "3", "9");
	         m_orders.add(p39);
	         Person p310 = new Person("10", "어른들에대한태도", "3", "10");
	         m_orders.add(p310);
	         break;
	         
	         // Eight rows for category 4.
	         case 4:
	         Person p41 = new Person("1", "두려울때", "4", "1");
	         m_orders.add(p41);
	         Person p42 = new Person("2", "마음이 산란할때", "4", "2");
	         m_orders.add(p42);
	         Person p43 = new Person("3", "비통할때", "4", "3");
	         m_orders.add(p43);
	         Person p44 = new Person("4", "용기가 필요할때", "4", "4");
	         m_orders.add(p44);
	         Person p45 = new Person("5", "인내가 필요할때", "4", "5");
	         m_orders.add(p45);
	         Person p46 = new Person("6", "정열이 식었을때", "4", "6");
	         m_orders.add(p46);
	         Person p47 = new Person("7", "평안이 필요할때", "4", "7");
	         m_orders.add(p47);
	         Person p48 = new Person("8", "회의가 일때", "4", "8");
	         m_orders.add(p48);
	         break;
	         
	         // Four rows for category 5, the same count as category 11.
	         case 5:
	         Person p51 = new Person("1", "당신일에 매진하라", "5", "1");
	         m_orders.add(p51);
	         Person p52 = new Person("2", "세상을 변화시켜라", "5", "2");
	         m_orders.add(p52);
	         Person p53 = new Person("3", "영적성장에 힘쓰라", "5", "3");
	         m_orders.add(p53);
	         Person p54= new Person("4", "하나님을 기쁘시게", "5", "4");
	         m_orders.add(p54);  
	         break;
	        
	         // Ten rows for category 6, indices 1 to 10.
	         case 6:
	 	         Person p61 = new Person("1", "고독에 대하여", "6", "1");
	 	         m_orders.add(p61);
		         Person p62 = new Person("2", "근심에 대하여", "6", "2");
		         m_orders.add(p62);
		         Person p63 = new Person("3", "꾸지람에 대하여", "6", "3");
		         m_orders.add(p63);
		         Person p64 = new Person("4", "낙심에 대하여", "6", "4");
		         m_orders.add(p64);
		         Person p65 = new Person("5", "반발심에 대하여", "6", "5");
		         m_orders.add(p65);
		         Person p66 = new Person("6", "분노에 대하여", "6", "6");
		         m_orders.add(p66);
		         Person p67 = new Person("7", "불만에 대하여", "6", "7");
		         m_orders.add(p67);
		         Person p68 = new Person("8", "우울에 대하여", "6", "8");
		         m_orders.add(p68);
		         Person p69 = new Person("9", "유혹에 대하여", "6", "9");
		         m_orders.add(p69);    	 
		         Person p610 = new Person("10", "혼란에 대하여", "6", "10");
		         m_orders.add(p610);
	         break;
	         
	         // Seven rows for category 7.
	         case 7:
	         Person p71 = new Person("1", "교회의 승리", "7", "1");
	         m_orders.add(p71);
	         Person p72 = new Person("2", "궁극적평화", "7", "2");
	         m_orders.add(p72);
	         Person p73 = new Person("3", "악의파멸", "7", "3");
	         m_orders.add(p73);
	         Person p74= new Person("4", "지식과 지혜", "7", "4");
	         m_orders.add(p74); 
	         Person p75= new Person("5", "하나님이 내재하시는", "7", "5");
	         m_orders.add(p75);         
	         Person p76= new Person("6", "하나님의 성실", "7", "6");
	         m_orders.add(p76); 
	         Person p77= new Person("7", "하나님의 심판과 자비", "7", "7");
	         m_orders.add(p77);
	         break;
	         
	         // Five rows for category 8.
	         case 8:
		         Person p81 = new Person("1", "나의힘", "8", "1");
		         m_orders.add(p81);
		         Person p82 = new Person("2", "빛나는 유산", "8", "2");
		         m_orders.add(p82);
		         Person p83 = new Person("3", "삶의지침", "8", "3");
		         m_orders.add(p83);
		         Person p84 = new Person("4", "영혼의뜻", "8", "4");
		         m_orders.add(p84);
		         Person p85 = new Person("5", "절대적권위", "8", "5");
		         m_orders.add(p85);
		         break;
		         
	         // Fourteen rows for category 9.
	         case 9:
		         Person p91 = new Person("1", "가정", "9", "1");
		         m_orders.add(p91);
		         Person p92 = new Person("2", "결혼", "9", "2");
		         m_orders.add(p92);
		         Person p93 = new Person("3", "과부", "9", "3");
		         m_orders.add(p93);
		         Person p94= new Person("4", "기도의 응답", "9", "4");
		         m_orders.add(p94);
		         Person p95 = new Person("5", "독신", "9", "5");
		         m_orders.add(p95);
		         Person p96 = new Person("6", "말", "9", "6");
		         m_orders.add(p96);
		         Person p97 = new Person("7", "아내", "9", "7");
		         m_orders.add(p97);
		         Person p98 = new Person("8", "이웃의 용서", "9", "8");
		         m_orders.add(p98);
		         Person p99 = new Person("9", "이혼", "9", "9");
		         m_orders.add(p99);    	 
		         Person p910 = new Person("10", "인간구원", "9", "10");
		         m_orders.add(p910);
		         Person p911= new Person("11", "장년", "9", "11");
		         m_orders.add(p911); 
		         Person p912 = new Person("12", "책임감", "9", "12");
		         m_orders.add(p912);
		         Person p913= new Person("13", "크리스챤의 교제", "9", "13");
		         m_orders.add(p913);
		         Person p914= new Person("14", "하나님의 뜻", "9", "14");
		         m_orders.add(p914);
		         break;
		         
	         // Fifteen rows for category 10.
	         case 10:
		         Person p101 = new Person("1", "교회", "10", "1");
		         m_orders.add(p101);
		         Person p102 = new Person("2", "구원받지 못한자", "10", "2");
		         m_orders.add(p102);
		         Person p103 = new Person("3", "그리스도의 재림", "10", "3");
		         m_orders.add(p103);
		         Person p104= new Person("4", "믿음", "10", "4");
		         m_orders.add(p104);
		         Person p105 = new Person("5", "봉사", "10", "5");
		         m_orders.add(p105);
		         Person p106 = new Person("6", "사랑", "10", "6");
		         m_orders.add(p106);
		         Person p107 = new Person("7", "사탄", "10", "7");
		         m_orders.add(p107);
		         Person p108 = new Person("8", "성령", "10", "8");
		         m_orders.add(p108);
		         Person p109 = new Person("9", "순종", "10", "9");
		         m_orders.add(p109);    	 
		         Person p1010 = new Person("10", "신실하신 하나님", "10", "10");
		         m_orders.add(p1010);
		         Person p1011= new Person("11", "영원", "10", "11");
		         m_orders.add(p1011); 
		         Person p1012 = new Person("12", "육적인 생각", "10", "12");
		         m_orders.add(p1012);
		         Person p1013= new Person("13", "찬양", "10", "13");
		         m_orders.add(p1013);
		         Person p1014= new Person("14", "청지기", "10", "14");
		         m_orders.add(p1014);
		         Person p1015= new Person("15", "하나님의 은혜", "10", "15");
		         m_orders.add(p1015);
		         break;
		         
	         // Four rows for category 11.
	         case 11:
		         Person p111 = new Person("1", "영광스러운 부활", "11", "1");
		         m_orders.add(p111);
		         Person p112 = new Person("2", "영원한 생명", "11", "2");
		         m_orders.add(p112);
		         Person p113 = new Person("3", "영원한 영광", "11", "3");
		         m_orders.add(p113);
		         Person p114= new Person("4", "영원한 유산", "11", "4");
		         m_orders.add(p114);
		         break;
		        
		         // Twenty rows for category 12, the most of any case, so only this category can
		         // produce Code2 "20".
		         case 12:
			         Person p121 = new Person("1", "거룩", "12", "1");
			         m_orders.add(p121);
			         Person p122 = new Person("2", "구제에 대한 보상", "12", "2");
			         m_orders.add(p122);
			         Person p123 = new Person("3", "기도", "12", "3");
			         m_orders.add(p123);
			         Person p124= new Person("4", "기도응답", "12", "4");
			         m_orders.add(p124);
			         Person p125 = new Person("5", "낙심자", "12", "5");
			         m_orders.add(p125);
			         Person p126 = new Person("6", "말씀에 순종함", "12", "6");
			         m_orders.add(p126);
			         Person p127 = new Person("7", "믿음과 신뢰", "12", "7");
			         m_orders.add(p127);
			         Person p128 = new Person("8", "복음의 증인", "12", "8");
			         m_orders.add(p128);
			         Person p129 = new Person("9", "우정", "12", "9");
			         m_orders.add(p129);    	 
			         Person p1210 = new Person("10", "이웃사랑", "12", "10");
			         m_orders.add(p1210);
			         Person p1211= new Person("11", "자유", "12", "11");
			         m_orders.add(p1211); 
			         Person p1212 = new Person("12", "죄에대한 승리", "12", "12");
			         m_orders.add(p1212);
			         Person p1213= new Person("13", "지혜", "12", "13");
			         m_orders.add(p1213);
			         Person p1214= new Person("14", "찬양", "12", "14");
			         m_orders.add(p1214);
			         Person p1215= new Person("15", "청지기", "12", "15");
			         m_orders.add(p1215);
			         Person p1216= new Person("16", "평강", "12", "16");
			         m_orders.add(p1216);
			         Person p1217= new Person("17", "하나님의 사랑", "12", "17");
			         m_orders.add(p1217);
			         Person p1218= new Person("18", "하나님의 보호하심", "12", "18");
			         m_orders.add(p1218);
			         Person p1219= new Person("19", "형제를 돌아봄", "12", "19");
			         m_orders.add(p1219);
			         Person p1220= new Person("20", "형제에 대한 용서", "12", "20");
			         m_orders.add(p1220);
			         break;
			         
		         // Sixteen rows for category 13.
		         case 13:
				         Person p131 = new Person("1", "교제", "13", "1");
				         m_orders.add(p131);
				         Person p132 = new Person("2", "구원자", "13", "2");
				         m_orders.add(p132);
				         Person p133 = new Person("3", "만유", "13", "3");
				         m_orders.add(p133);
				         Person p134= new Person("4", "모범", "13", "4");
				         m_orders.add(p134);
				         Person p135 = new Person("5", "보호", "13", "5");
				         m_orders.add(p135);
				         Person p136 = new Person("6", "사랑", "13", "6");
				         m_orders.add(p136);
				         Person p137 = new Person("7", "성취", "13", "7");
				         m_orders.add(p137);
				         Person p138 = new Person("8", "안전", "13", "8");
				         m_orders.add(p138);
				         Person p139 = new Person("9", "용서", "13", "9");
				         m_orders.add(p139);    	 
				         Person p1310 = new Person("10", "의로움", "13", "10");
				         m_orders.add(p1310);
				         Person p1311= new Person("11", "자유", "13", "11");
				         m_orders.add(p1311); 
				         Person p1312= new Person("12", "주님", "13", "12");
				         m_orders.add(p1312);
				         Person p1313= new Person("13", "친구", "13", "13");
				         m_orders.add(p1313);
				         Person p1314= new Person("14", "평화", "13", "14");
				         m_orders.add(p1314);
				         Person p1315= new Person("15", "풍성함", "13", "15");
				         m_orders.add(p1315);
				         Person p1316= new Person("16", "형제", "13", "16");
				         m_orders.add(p1316);
				         break;
				         
		         // Eight rows for category 14, the same count as category 4.
		         case 14:
				         Person p141 = new Person("1", "결혼문제로 괴로워 하는이", "14", "1");
				         m_orders.add(p141);
				         Person p142 = new Person("2", "사랑하는 사람에게 버림받은 이", "14", "2");
				         m_orders.add(p142);
				         Person p143 = new Person("3", "생계가 어려운 이", "14", "3");
				         m_orders.add(p143);
				         Person p144= new Person("4", "용기가 없는 이를 위하여", "14", "4");
				         m_orders.add(p144);
				         Person p145 = new Person("5", "육신의 병으로 고생하는 이", "14", "5");
				         m_orders.add(p145);
				         Person p146 = new Person("6", "하나님을 소망하는 이", "14", "6");
				         m_orders.add(p146);
				         Person p147 = new Person("7", "하나님의 뜻이 납득되지 않은 이", "14", "7");
				         m_orders.add(p147);
				         Person p148 = new Person("8", "환란을 당한 이", "14", "8");
				         m_orders.add(p148);
				         break;
		        
		         // Sixteen rows for category 15; its last row has index 16.
		         case 15:
				         Person p151 = new Person("1", "구원", "15", "1");
				         m_orders.add(p151);
				         Person p152 = new Person("2", "구원의 준비", "15", "2");
				         m_orders.add(p152);
				         Person p153 = new Person("3", "구원의 필요", "15", "3");
				         m_orders.add(p153);
				         Person p154= new Person("4", "믿음과 신뢰", "15", "4");
				         m_orders.add(p154);
				         Person p155 = new Person("5", "성경", "15", "5");
				         m_orders.add(p155);
				         Person p156 = new Person("6", "소망", "15", "6");
				         m_orders.add(p156);
				         Person p157 = new Person("7", "양자", "15", "7");
				         m_orders.add(p157);
				         Person p158 = new Person("8", "용서와구원", "15", "8");
				         m_orders.add(p158);
				         Person p159 = new Person("9", "의", "15", "9");
				         m_orders.add(p159);    	 
				         Person p1510 = new Person("10", "인내와승리", "15", "10");
				         m_orders.add(p1510);
				         Person p1511= new Person("11", "인도", "15", "11");
				         m_orders.add(p1511); 
				         Person p1512= new Person("12", "자백", "15", "12");
				         m_orders.add(p1512);
				         Person p1513= new Person("13", "칭의-의롭다하심", "15", "13");
				         m_orders.add(p1513);
				         Person p1514= new Person("14", "하나님의 보호하심", "15", "14");
				         m_orders.add(p1514);
				         Person p1515= new Person("15", "하나님의 은혜", "15", "15");
				         m_orders.add(p1515);
				         Person p1516= new Person("16", "회계", "15", "16");
				         m_orders.add(p1516);
				         break;
	        
	         }          
    
	         // Adapter 생성
	         PersonAdapter m_adapter = new PersonAdapter(this, R.layout.smsrow, m_orders);
	         // Built after the switch so the adapter wraps the finished list. ListActivity binds
	         // it to the list view in the smsnext layout, which must be present for the rows to
	         // appear.
	         setListAdapter(m_adapter);
	         
	    }
	    /**
	     * Sends the tapped topic to SMSSend and closes this screen. Example: launched with TextIn
	     * "4", tapping the third row sends Code2 "3", the third row's subject as Code2String, and
	     * Code1 "4".
	     */
	    @Override
		public void onListItemClick(ListView l, View v, int position, long id) 
		{
		   Intent intent = new Intent(this, SMSSend.class);
		   // position is 0-based, so adding 1 gives the row's Number field. Concatenating with ""
		   // turns the int into the string form that the other extras also use.
		   intent.putExtra("Code2", (position+1)+"");
		   // Reads the private field directly, which Java permits from the enclosing class. The
		   // value is the same one getSubject returns and the row displays.
		   intent.putExtra("Code2String", m_orders.get(position).Subject);
		   // Forwards the original text, not the parsed number. For example, "04" selects case 4
		   // but is still sent as "04".
		   intent.putExtra("Code1", strIntent);
		   startActivity(intent);
		   // Finishing removes this list from the back stack. Getting back to it needs a new
		   // launch that carries a TextIn extra.
		   finish();
		}	   

}
