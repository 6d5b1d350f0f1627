package com.cytanix.ttqhb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cytanix.ttqhb.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TelechargeActivityTest extends WithBackend {

	@Test
	public void exchangeLowersPointsAndCloses() throws Exception {
		startBackend(6000);
		TelechargeActivity telecharge = Robolectric.buildActivity(TelechargeActivity.class).setup().get();
		awaitReply(telecharge);
		telecharge.findViewById(R.id.btn_50).performClick();
		((EditText) telecharge.findViewById(R.id.edit_haoma)).setText("13800000000");
		telecharge.findViewById(R.id.btn_exchange).performClick();
		awaitReply(telecharge);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(telecharge.isFinishing());
		assertEquals(1000, server.points(USER));
	}
}
