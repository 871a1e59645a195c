/*
 * Shows a fixed creed text screen: a large title line above a smaller body built as an HTML string
 * and rendered with formatting. The body holds two Korean renderings followed by an English one
 * drawn in gray. The back key is intercepted so leaving this screen opens MainMenu instead of
 * returning to whatever launched it. The activity holds no state beyond the two views it fills
 * once in onCreate.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.TextView;

public class tabSado extends Activity {
	/**
	 * On back, this starts MainMenu and finishes itself so it is not kept on the stack. The event
	 * still reaches super.onKeyDown afterwards, so the default back handling also runs. Every
	 * other key goes straight to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	if(keyCode == KeyEvent.KEYCODE_BACK)
    	{
    		Intent intent = new Intent(this, MainMenu.class);
			startActivity(intent);
    		this.finish();
    	}
    	return super.onKeyDown(keyCode, event);
    }
      public void onCreate(Bundle savedInstanceState) {
             super.onCreate(savedInstanceState);
             setContentView(R.layout.tabsado);
             
             // Both ids must exist in R.layout.tabsado; findViewById returns null for a missing
             // id, and the setTextSize calls below would then throw.
             TextView tt2 = (TextView)findViewById(R.id.toptext2); 
             TextView bt2 = (TextView)findViewById(R.id.bottomtext2); 
             
             tt2.setTextSize(25);
             bt2.setTextSize(17);
             
             String title = "사도신경";
             // The body is one HTML string built by concatenation, so line breaks come only from
             // the br tags and not from Java newlines. Each section ends with two br tags to leave
             // a blank line before the next heading.
             String summary = "";

             summary = "전능하사 천지를 만드신 하나님 아버지를 내가 믿사오며<br>";
            summary += "그 외아들 우리주 예수그리스도를 믿사오니<br>";
            summary += "이는 성령으로 잉태하사 동정녀 마리아에게 나시고<br>";
            summary += "본디오 빌라도에게 고난을 받으사<br>";
            summary += "십자가에 못박혀 죽으시고<br>";
            summary += "장사한지 사흘만에 죽은자 가운데서 다시 살아 나시며<br>";
            summary += "하늘에 오르사 전능하신 하나님 우편에 앉아 계시다가<br>";
            summary += "저리로서 산자와 죽은자를 심판하러오시리라<br>";
            summary += "성령을 믿사오며 거룩한 교회와 성도가 서로 교통하는 것과<br>";
            summary += "죄를 사하여 주신것과 몸이 다시 사신것과<br>";
            summary += "영원히 사는것을 믿사옵나이다. 아멘<br><br>";
             
             summary += "<b>새번역 사도신경</b><br>";
             summary += "나는 전능하신 아버지 하나님. 천지의 창조주를 믿습니다.<br>";
            summary += "나는 그의 유일하신 아들. 우리 주 예수 그리스도를 믿습니다.<br>";
            summary += "그는 성령으로 잉태되어 동정녀 마리에게서 나시고.<br>";
            summary += "본디오 빌라도에게 고난을 받아 십자가에 못 박혀 죽으시고.<br>";
            summary += "장사된 지 사흘 만에 죽은 자 가운데서 다시 살아나셨으며.<br>";
            summary += "하늘에 오르시어 전능하신 아버지 하나님 우편에 얹아 계시다가.<br>";
            summary += "거기로부터 살아 있는 자와 죽은 자를 심판하러 오십니다.<br>";
            summary += "나는 성령을 믿으며. 거룩한 공교회와 성도의 교제와<br>";
            summary += "죄를 용서받는 것과 몸의 부활과 영생을 믿습니다. 아멘<br><br>";
            
            // The gray font tag opened here stays open across the whole English section and is
            // closed only by the last appended line, so lines added in between also render gray.
            summary += "<font color=\"GRAY\"><b>Apostles creed(NIV)</b><br><br>";
            summary += "I believe in God the Father Almighty, maker of heaven and earth;<br>";
            summary += "And in Jesus Christ, his only Son our Lord:<br>";
            summary += "who was conceived by the Holy Spirit,<br>";
            summary += "born of the Virgin Mary,<br>";
            summary += "suffered under Pontius Pilate, was crucified, dead, and buried;<br>";
            summary += "he descended into hell, the third day he rose again from the dead;<br>";
            summary += "he ascend ino heaven, and sitteth on the right hand of God the Father Almighty;<br>";
            summary += "from thence he shall come to judge the quick and the dead.<br>";
            summary += "I believe in the Holy Spirit, the holy universal church,<br>";
            summary += "the communion of saints,<br>";
            summary += "the forgiveness of sins,<br>";
            summary += "the resurrection of the boby,<br>";
            summary += "and the life everlasting.<br> Amen.</font>";
            
            // The second setTextColor call replaces this one, so the title is drawn in rgb(105,
            // 105, 105), not black.
            tt2.setTextColor(Color.BLACK);
            tt2.setText(title);
            tt2.setTextColor(Color.rgb(105, 105, 105));
            // Html.fromHtml turns the b, br and font tags into styled spans, which is why the body
            // is set through it while the title is set as plain text.
            bt2.setText(Html.fromHtml(summary));
      }
}
