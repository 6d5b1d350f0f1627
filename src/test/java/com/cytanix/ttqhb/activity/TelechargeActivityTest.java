/*
 * Checks that a phone-credit exchange of 50 spends 5000 of 6000 points, toasts success and closes
 * the screen, leaving the server at 1000.
 */
package com.cytanix.ttqhb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytanix.ttqhb.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TelechargeActivityTest extends WithBackend {

	@Test
	public void exchangeLowersPointsAndCloses() throws Exception {
		startBackend(6000);
		TelechargeActivity telecharge = open(TelechargeActivity.class);
		submit(telecharge, R.id.btn_50, "13800000000");
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(telecharge.isFinishing());
		assertEquals(1000, server.points(USER));
	}
}
