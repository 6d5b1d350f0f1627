package com.cytanix.ttqhb.activity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import backend.ExchangeServer;

import java.io.IOException;
import java.util.Collections;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the backend stand-in with one logged-in user and sends the app's HTTP to it. */
@RunWith(RobolectricTestRunner.class)
public abstract class WithBackend {
	static final String USER = "user1";
	ExchangeServer server;

	void startBackend(int points) throws IOException {
		server = new ExchangeServer(Collections.singletonMap(USER, points));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.start()));
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putString("userid", USER).commit();
	}

	@After
	public void stopBackend() {
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Idles the main looper, where Volley delivers, until the screen's request is answered (10 s at most). */
	static void awaitReply(BaseActivity activity) throws InterruptedException {
		for (int i = 0; i < 200 && activity.m_pDialog.isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse("no reply from the backend", activity.m_pDialog.isShowing());
	}
}
