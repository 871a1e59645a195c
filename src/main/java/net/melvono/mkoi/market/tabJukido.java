/*
 * Builds an HTML string with two Korean wordings of the Lord's Prayer and an English one, and
 * renders it into bottomtext2 under a fixed title in toptext2. Back returns to MainMenu.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.TextView;

public class tabJukido extends Activity{
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(tabJukido.this, MainMenu.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabjukido);
		
		TextView tt2 = (TextView) findViewById(R.id.toptext2); 
		TextView bt2 = (TextView) findViewById(R.id.bottomtext2); 
	    
		// The one-argument setTextSize uses scaled pixels, so these sizes follow the user's font
		// scale.
		tt2.setTextSize(25);
		bt2.setTextSize(17);
		
		String title = "주기도문";
		// Each line ends in <br> because the text is rendered as HTML, where raw newlines do not
		// break lines. A doubled <br> separates the sections.
		String content = "하늘에 계신 우리 아버지여<br>";
		content += "이름이 거룩히 여김을 받으시오며<br>";
		content += "나라이 임하옵시며<br>";
		content += "뜻이 하늘에서 이루어 진것같이<br>";
		content += "땅에서도 이루어지이다<br>";
		content += "오늘날 우리에게 일용할 양식을 주옵시고<br>";
		content += "우리가 우리에게 죄 지은자를 사하여 준것같이<br>";
		content += "우리죄를 사하여 주옵시고<br>";
		content += "우리를 시험에 들게하지 마옵시고<br>";
		content += "다만 악에서 구하옵소서<br>";
		content += "대개 나라와 권세와 영광이 아버지께<br>";
		content += "영원히 있사옵나이다. 아멘<br>";
		content += "(마태복음 6:9-13)<br><br>";
		
		// The second Korean wording begins with a bold heading.
		content += "<b>새번역 주기도문</b><br>";
		content += "하늘에 계신 우리 아버지,<br>";
		content += "아버지의 이름을 거룩히 받들게 하옵소서.<br>";
		content += "아버지의 나라가 임하옵소서.<br>";
		content += "아버지의 뜻이 하늘에서 이루어진 것같이<br>";
		content += "땅에서도 이루어지소서.<br>";
		content += "오늘 우리에게 필요한 양식을 주옵소서.<br>";
		content += "우리에게 죄지은 사람들을 우리가 용서한 것같이<br>";
		content += "우리의 죄를 용서하옵소서.<br>";
		content += "우리를 죄의 유혹에 빠지지 않게 하옵시고 악에서 구원하여 주옵소서.<br>";
		content += "나라와 권세와 영광이 영원하도록 아버지의 것이옵니다. 아멘<br><br>";
		
		// The font tag stays open until the last line, so the whole English section is gray.
		content += "<font color=\"GRAY\"><b>The Lord's Prayer(NIV)</b><br>";
		content += "Our Father in heaven<br>";
		content += "hallowed be your name<br>";
		content += "Your kingdom come <br>";
		content += "your will be done on earth<br>";
		content += "as it is in heaven <br>";
		content += "Give us today our daily bread<br>";
		content += "Forgive us our debts as we also have forgiven our debtors<br>";
		content += "and lead us not into temptation <br>";
		content += "but deliver us from the evil one<br>";
		content += "for thine is the kingdom <br>";
		content += "and the power and the glory forever<br>";
		content += "Amen <br></font><br><br>";
		
		
		// The later setTextColor replaces this one, so the title ends up gray, rgb(105, 105, 105),
		// not black.
		tt2.setTextColor(Color.BLACK);
		tt2.setText(title);
		tt2.setTextColor(Color.rgb(105, 105, 105));
		// Html.fromHtml turns the br, b and font tags into line breaks and styled spans.
		bt2.setText(Html.fromHtml(content));
	}
}
