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
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class QbActivityTest extends WithBackend {

	private QbActivity open() throws Exception {
		QbActivity qb = Robolectric.buildActivity(QbActivity.class).setup().get();
		awaitReply(qb);
		return qb;
	}

	@Test
	public void exchangeLowersPointsAndCloses() throws Exception {
		startBackend(5000);
		QbActivity qb = open();
		qb.findViewById(R.id.btn_10).performClick();
		assertEquals("1000", ((TextView) qb.findViewById(R.id.Required_jifen)).getText().toString());
		((EditText) qb.findViewById(R.id.edit_haoma)).setText("12345678");
		qb.findViewById(R.id.btn_exchange).performClick();
		awaitReply(qb);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(qb.isFinishing());
		assertEquals(4000, server.points(USER));
	}

	@Test
	public void emptyAccountSendsNothing() throws Exception {
		startBackend(5000);
		QbActivity qb = open();
		qb.findViewById(R.id.btn_1).performClick();
		qb.findViewById(R.id.btn_exchange).performClick();
		assertNotNull(((EditText) qb.findViewById(R.id.edit_haoma)).getError());
		assertFalse(qb.m_pDialog.isShowing());
		assertEquals(5000, server.points(USER));
	}

	@Test
	public void tooFewPointsTurnsSubmitOff() throws Exception {
		startBackend(500);
		QbActivity qb = open();
		Button submit = (Button) qb.findViewById(R.id.btn_exchange);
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
		QbActivity qb = open();
		qb.findViewById(R.id.btn_20).performClick();
		// the points are spent on another screen meanwhile
		TelechargeActivity telecharge = Robolectric.buildActivity(TelechargeActivity.class).setup().get();
		awaitReply(telecharge);
		((EditText) telecharge.findViewById(R.id.edit_haoma)).setText("13800000000");
		telecharge.findViewById(R.id.btn_exchange).performClick();
		awaitReply(telecharge);

		((EditText) qb.findViewById(R.id.edit_haoma)).setText("12345678");
		qb.findViewById(R.id.btn_exchange).performClick();
		awaitReply(qb);
		assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
		assertFalse(qb.isFinishing());
		assertEquals(1000, server.points(USER));
	}

	@Test
	public void networkFailureIsToasted() throws Exception {
		startBackend(5000);
		server.stop();
		QbActivity qb = open();
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
	}
}
