/*
 * Drives the cash screen against a local server. A valid cash-out spends amount × 100 points and
 * closes the screen, while an empty name is caught on the phone before any request.
 */
package com.cytanix.ttqhb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cytanix.ttqhb.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CashActivityTest extends WithBackend {

	@Test
	public void withdrawalLowersPointsAndCloses() throws Exception {
		startBackend(5000);
		CashActivity cash = open(CashActivity.class);
		((EditText) cash.findViewById(R.id.edit_name)).setText("张三");
		// btn_10 costs 1000 points, so 5000 leaves 4000.
		submit(cash, R.id.btn_10, "someone@example.com");
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(cash.isFinishing());
		assertEquals(4000, server.points(USER));
	}

	@Test
	public void emptyNameSendsNothing() throws Exception {
		startBackend(5000);
		CashActivity cash = open(CashActivity.class);
		submit(cash, R.id.btn_10, "someone@example.com");
		assertNotNull(((EditText) cash.findViewById(R.id.edit_name)).getError());
		// The dialog never showed, so no request went out, and the server's unchanged points
		// confirm it.
		assertFalse(cash.m_pDialog.isShowing());
		assertEquals(5000, server.points(USER));
	}
}
