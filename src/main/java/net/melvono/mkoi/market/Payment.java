/*
 * Only inflates the payment layout; it reads no extras and starts nothing.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shown by mkoi when the licence server refuses this device: it tells the user to ask for approval.
 * Back ends it.
 */
public class Payment extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment);
	}
}
