/*
 * Checks the launcher screen: it shows the server's balance, each entry view starts its screen,
 * and back closes it. A user with no stored id gets the server's refusal toast and an empty
 * balance.
 */
package com.cytanix.ttqhb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.widget.TextView;

import com.cytanix.ttqhb.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class TiXianActivityTest extends WithBackend {

	@Test
	public void showsPointsAndOpensEachScreen() throws Exception {
		startBackend(1234);
		TiXianActivity hub = open(TiXianActivity.class);
		assertEquals("1234", ((TextView) hub.findViewById(R.id.jifen)).getText().toString());

		int[] views = { R.id.layout_record, R.id.layout_xianjin, R.id.btn_xianjin, R.id.layout_dianhuafei,
				R.id.btn_dianhuafei, R.id.layout_Qbi, R.id.btn_Qb };
		Class<?>[] screens = { RecordActivity.class, CashActivity.class, CashActivity.class, TelechargeActivity.class,
				TelechargeActivity.class, QbActivity.class, QbActivity.class };
		// getNextStartedActivity removes the intent it returns, so each pass sees the start caused
		// by its own click. views and screens must keep the same length and order.
		for (int i = 0; i < views.length; i++) {
			hub.findViewById(views[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		}
		hub.findViewById(R.id.back).performClick();
		assertTrue(hub.isFinishing());
	}

	@Test
	public void userWithoutIdIsToldTheBackendsRefusal() throws Exception {
		startBackend(1234);
		// Cleared after startBackend has written the id, so getuseid returns an empty string.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
		TiXianActivity hub = open(TiXianActivity.class);
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) hub.findViewById(R.id.jifen)).getText().toString());
	}
}
