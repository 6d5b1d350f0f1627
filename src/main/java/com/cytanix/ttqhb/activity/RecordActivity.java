/*
 * History screen: onCreate asks the server once for the user's exchanges. On a success reply it
 * turns the returned array into one list row each, showing kind, amount and account. An empty
 * array hides the list and shows the text_wu view instead, and a refusal only toasts its message.
 * The list is loaded in onCreate only, so it is not refreshed when the screen returns to view.
 */
package com.cytanix.ttqhb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.android.volley.Response;
import com.cytanix.ttqhb.R;
import com.cytanix.ttqhb.utils.InterfaceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordActivity extends BaseActivity implements View.OnClickListener {
	/** The kind of each exchange, by its type: 1 cash, 2 Q coins, 3 phone credit. */
	private static final String[] TYPES = { "", "现金", "Q币", "话费" };
	private ListView listrecord;
	private View text_wu;
	private String recordUrl = "http://exchange-server.example/record";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		findViewById(R.id.back).setOnClickListener(this);
		listrecord = findViewById(R.id.pullListrecord);
		text_wu = findViewById(R.id.text_wu);
		getrecord();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		}
	}

	private void getrecord() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", getuseid());
		InterfaceTool.Networkrequest(this, queue, m_pDialog, recordUrl,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						closewaite();
						try {
							if (response.getString("code").equals("1")) {
								showrecord(response.getJSONArray("data"));
							} else {
								Toastshow(response.getString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, params);
	}

	private void showrecord(JSONArray data) throws JSONException {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		// Rows keep the array's order, so the order the server sends is the order shown.
		for (int i = 0; i < data.length(); i++) {
			JSONObject record = data.getJSONObject(i);
			Map<String, String> row = new HashMap<String, String>();
			// Indexes TYPES by type, so 3 gives the phone-credit label; getInt also accepts a
			// numeric string. A type outside 0..3 throws ArrayIndexOutOfBoundsException, which the
			// caller's JSONException catch does not cover.
			row.put("type", TYPES[record.getInt("type")]);
			row.put("money", record.getString("money"));
			row.put("haoma", record.getString("haoma"));
			rows.add(row);
		}
		// The adapter is set only after every record has been read, so a JSONException part-way
		// leaves the list as it was. The three keys map position by position onto the three
		// TextViews of the row layout.
		listrecord.setAdapter(new SimpleAdapter(this, rows, R.layout.linnear_record,
				new String[] { "type", "money", "haoma" },
				new int[] { R.id.texttype, R.id.text_money, R.id.text_haoma }));
		// For example, an empty array makes the list GONE and text_wu VISIBLE.
		listrecord.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
		text_wu.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
