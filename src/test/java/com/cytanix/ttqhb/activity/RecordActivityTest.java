/*
 * Checks the history screen after two exchanges made through the Q-coin and phone-credit screens,
 * and its empty state for a user who has made none.
 */
package com.cytanix.ttqhb.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.ttqhb.R;

import org.junit.Test;

public class RecordActivityTest extends WithBackend {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsEachExchangeNewestFirst() throws Exception {
		startBackend(10000);
		submit(open(QbActivity.class), R.id.btn_10, "12345678");
		submit(open(TelechargeActivity.class), R.id.btn_20, "13800000000");
		RecordActivity record = open(RecordActivity.class);
		ListView list = record.findViewById(R.id.pullListrecord);
		// 10000 points cover both the 1000 and the 2000 spent, and the later exchange is expected
		// at position 0.
		assertEquals(2, list.getAdapter().getCount());
		// getView with a null convertView inflates a fresh row, so its TextViews hold the values
		// SimpleAdapter bound for that position.
		View newest = list.getAdapter().getView(0, null, list);
		assertEquals("话费", text(newest, R.id.texttype));
		assertEquals("20", text(newest, R.id.text_money));
		assertEquals("13800000000", text(newest, R.id.text_haoma));
		View oldest = list.getAdapter().getView(1, null, list);
		assertEquals("Q币", text(oldest, R.id.texttype));
		assertEquals("10", text(oldest, R.id.text_money));
		assertEquals("12345678", text(oldest, R.id.text_haoma));
		assertEquals(View.GONE, record.findViewById(R.id.text_wu).getVisibility());
	}

	@Test
	public void userWithoutExchangesSeesTextWu() throws Exception {
		startBackend(10000);
		RecordActivity record = open(RecordActivity.class);
		assertEquals(View.VISIBLE, record.findViewById(R.id.text_wu).getVisibility());
		assertEquals(View.GONE, record.findViewById(R.id.pullListrecord).getVisibility());
	}
}
