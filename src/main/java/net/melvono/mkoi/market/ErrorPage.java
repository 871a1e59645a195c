/*
 * Shows the errorpage layout with a fixed connection-error message set into its txtError text
 * view.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ErrorPage extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.errorpage);
        final TextView txtError = (TextView) findViewById(R.id.txtError);
        txtError.setText("인터넷 연결에러입니다!");
  }
}
