/*
 * Opens the launcher screen for a user holding 2500 points and prints the balance it shows, as a
 * runnable start with no assertion.
 */
package com.cytanix.ttqhb.activity;

import android.widget.TextView;

import com.cytanix.ttqhb.R;

import org.junit.Test;

/** The README's start: the stand-in with one user of 2500 points, then the launcher screen. */
public class StartExample extends WithBackend {

	@Test
	public void start() throws Exception {
		startBackend(2500);
		TiXianActivity hub = open(TiXianActivity.class);
		System.out.println("TiXianActivity shows the points of " + USER + ": "
				+ ((TextView) hub.findViewById(R.id.jifen)).getText());
	}
}
