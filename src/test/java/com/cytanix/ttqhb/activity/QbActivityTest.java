/*
 * Checks the Q-coin screen: the points shown as needed for an amount, a successful exchange, local
 * refusal of an empty account, and the submit button's state as the cost passes the balance. It
 * also checks a server refusal after points were spent on another screen, and the toast when the
 * server cannot be reached.
 */
package com.cytanix.ttqhb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.ttqhb.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class QbActivityTest extends WithBackend {

	@Test
	public void exchangeLowersPointsAndCloses() throws Exception {
		startBackend(5000);
		QbActivity qb = open(QbActivity.class);
		submit(qb, R.id.btn_10, "12345678");
		assertEquals("1000", ((TextView) qb.findViewById(R.id.Required_jifen)).getText().toString());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(qb.isFinishing());
		assertEquals(4000, server.points(USER));
	}

	@Test
	public void emptyAccountSendsNothing() throws Exception {
		startBackend(5000);
		QbActivity qb = open(QbActivity.class);
		submit(qb, R.id.btn_1, "");
		assertNotNull(((EditText) qb.findViewById(R.id.edit_haoma)).getError());
		assertFalse(qb.m_pDialog.isShowing());
		assertEquals(5000, server.points(USER));
	}

	@Test
	public void tooFewPointsTurnsSubmitOff() throws Exception {
		// With 500 points, an amount of 10 needs 1000 and is refused on the screen, while 1 needs
		// 100 and is allowed.
		startBackend(500);
		QbActivity qb = open(QbActivity.class);
		Button submit = qb.findViewById(R.id.btn_exchange);
		qb.findViewById(R.id.btn_10).performClick();
		assertFalse(submit.isEnabled());
		assertEquals("积分不足", submit.getText().toString());
		qb.findViewById(R.id.btn_1).performClick();
		assertTrue(submit.isEnabled());
		assertEquals("提交", submit.getText().toString());
	}

	@Test
	public void backendRefusalIsToastedAndScreenStays() throws Exception {
		startBackend(3000);
		QbActivity qb = open(QbActivity.class);
		// the points are spent on another screen meanwhile
		submit(open(TelechargeActivity.class), R.id.btn_20, "13800000000");
		submit(qb, R.id.btn_20, "12345678");
		assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
		assertFalse(qb.isFinishing());
		assertEquals(1000, server.points(USER));
	}

	@Test
	public void networkFailureIsToasted() throws Exception {
		startBackend(5000);
		// The server is stopped before the screen opens, so the balance request fails and reaches
		// InterfaceTool's error listener. open still returns, because that listener dismisses the
		// dialog.
		server.stop();
		open(QbActivity.class);
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
	}
}
