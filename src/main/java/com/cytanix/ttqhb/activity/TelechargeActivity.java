/*
 * Lets the user trade points for a phone top-up of 20 or 50 and send it to the same exchange URL
 * as the Q-coin screen, using type "3". setselecter keeps money, the required-points label and the
 * submit button's state in step with the highlighted button. Submitting checks that the
 * phone-number field is not empty, posts userid, type, haoma and money through InterfaceTool, and
 * closes the screen only when the reply code is "1".
 */
package com.cytanix.ttqhb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.cytanix.ttqhb.R;
import com.cytanix.ttqhb.utils.InterfaceTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TelechargeActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_20, btn_50, btn_exchange;
	private EditText edit_haoma;
	private String money = "1";
	private TextView required_jifen;
	private String exchangeUrl = "http://exchange-server.example/exchange";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_telecharge);
		// initview registers this same listener again; setting it twice just replaces it with the
		// same object.
		findViewById(R.id.back).setOnClickListener(this);
		initview();
	}

	private void initview() {
		findViewById(R.id.back).setOnClickListener(this);
		edit_haoma = findViewById(R.id.edit_haoma);
		btn_exchange = findViewById(R.id.btn_exchange);
		text_jifen = findViewById(R.id.text_jifen);
		required_jifen = findViewById(R.id.Required_jifen);
		btn_20 = findViewById(R.id.btn_20);
		btn_50 = findViewById(R.id.btn_50);
		btn_20.setOnClickListener(this);
		btn_50.setOnClickListener(this);
		btn_exchange.setOnClickListener(this);
		// The default is 20 even though the field starts as "1", and this call is what overwrites
		// it before any submit.
		setselecter(btn_20, 20);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Requests the balance on every start, after super.onStart.
		getmoney();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_20:
			setselecter(btn_20, 20);
			break;
		case R.id.btn_50:
			setselecter(btn_50, 50);
			break;
		case R.id.btn_exchange: {
			String haoma = edit_haoma.getText().toString();
			// With no number entered, the field is marked with an error and no request goes out.
			if (haoma.length() == 0) {
				edit_haoma.setError("请输入手机号");
				break;
			}
			sendexchange(haoma);
			break;
		}
		default:
			break;
		}
	}

	private void setselecter(Button btnselect, int moneys) {
		btn_20.setBackgroundResource(R.drawable.btn_normal);
		btn_50.setBackgroundResource(R.drawable.btn_normal);
		btnselect.setBackgroundResource(R.drawable.btn_selected);
		// 100 points per unit of money
		int xjifen = moneys * 100;
		btn_exchange.setEnabled(xjifen <= currmoney);
		btn_exchange.setText(xjifen > currmoney ? "积分不足" : "提交");
		required_jifen.setText(xjifen + "");
		money = moneys + "";
	}

	private void sendexchange(String haoma) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", getuseid());
		params.put("type", "3");
		params.put("haoma", haoma);
		params.put("money", money);
		InterfaceTool.Networkrequest(this, queue, m_pDialog, exchangeUrl,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// Ends the wait state before parsing, so it is cleared even if parsing
						// fails.
						closewaite();
						try {
							// Code "1" shows a success toast and finishes; any other code shows
							// the server's message. A JSONException is only printed.
							if (response.getString("code").equals("1")) {
								Toastshow("提交成功");
								finish();
							} else {
								Toastshow(response.getString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, params);
	}
}
