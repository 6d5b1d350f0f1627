/*
 * Base of the screen tests. startBackend runs a local server with one user and routes the JVM's
 * HTTP through it, and the helpers open a screen or submit an exchange, then wait for the reply.
 * Waiting relies on the screen's m_pDialog, which InterfaceTool shows for each request and which
 * every reply path dismisses. Every test must call startBackend, because stopBackend stops the
 * server without checking it exists.
 */
package com.cytanix.ttqhb.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.cytanix.ttqhb.R;

import backend.ExchangeServer;

import java.io.IOException;
import java.util.Collections;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the backend stand-in with one logged-in user and sends the app's HTTP to it. */
@RunWith(RobolectricTestRunner.class)
public abstract class WithBackend {
	static final String USER = "user1";
	ExchangeServer server;

	void startBackend(int points) throws IOException {
		server = new ExchangeServer(Collections.singletonMap(USER, points));
		// A proxy pointed at the local port sends every plain-HTTP URL there, so the app's host
		// names never need to resolve.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.start()));
		// The same key getuseid reads; commit writes it at once, before any screen starts.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putString("userid", USER).commit();
	}

	@After
	public void stopBackend() {
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Starts the screen as the app does and waits for the points it asks for. */
	static <T extends BaseActivity> T open(Class<T> screen) throws InterruptedException {
		// setup runs create, start and resume, so the request from onStart or onCreate is already
		// queued when waiting begins.
		T activity = Robolectric.buildActivity(screen).setup().get();
		awaitReply(activity);
		return activity;
	}

	/** Picks an amount, enters the account and submits, as a user does on an exchange screen. */
	static void submit(BaseActivity activity, int amountButton, String haoma) throws InterruptedException {
		activity.findViewById(amountButton).performClick();
		((EditText) activity.findViewById(R.id.edit_haoma)).setText(haoma);
		// Fails early when the screen shows the amount as unaffordable, so a test cannot submit
		// what a user could not.
		assertTrue("submit is off", activity.findViewById(R.id.btn_exchange).isEnabled());
		activity.findViewById(R.id.btn_exchange).performClick();
		awaitReply(activity);
	}

	/** Idles the main looper, where Volley delivers, until the screen's request is answered (10 s at most). */
	static void awaitReply(BaseActivity activity) throws InterruptedException {
		// Up to 200 rounds of 50 ms, and each idle runs whatever Volley has posted by then. When
		// validation stopped the request, the dialog never showed, so the loop ends at once.
		for (int i = 0; i < 200 && activity.m_pDialog.isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse("no reply from the backend", activity.m_pDialog.isShowing());
	}
}
