package com.cytanix.ttqhb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cytanix.ttqhb.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CashActivityTest extends WithBackend {

	private CashActivity openWithAccount() throws Exception {
		startBackend(5000);
		CashActivity cash = Robolectric.buildActivity(CashActivity.class).setup().get();
		awaitReply(cash);
		cash.findViewById(R.id.btn_10).performClick();
		((EditText) cash.findViewById(R.id.edit_haoma)).setText("someone@example.com");
		return cash;
	}

	@Test
	public void withdrawalLowersPointsAndCloses() throws Exception {
		CashActivity cash = openWithAccount();
		((EditText) cash.findViewById(R.id.edit_name)).setText("张三");
		cash.findViewById(R.id.btn_exchange).performClick();
		awaitReply(cash);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(cash.isFinishing());
		assertEquals(4000, server.points(USER));
	}

	@Test
	public void emptyNameSendsNothing() throws Exception {
		CashActivity cash = openWithAccount();
		cash.findViewById(R.id.btn_exchange).performClick();
		assertNotNull(((EditText) cash.findViewById(R.id.edit_name)).getError());
		assertFalse(cash.m_pDialog.isShowing());
		assertEquals(5000, server.points(USER));
	}
}
