/*
 * Shared base of the exchange screens. onCreate builds one Volley queue and one wait dialog for
 * each screen, and the subclasses send every request through InterfaceTool with them. getmoney
 * asks for the user's points by the stored id, keeps them in currmoney and writes them into
 * text_jifen, so a subclass must assign text_jifen before that reply arrives. InterfaceTool
 * dismisses the dialog only on errors, so each success listener has to call closewaite itself.
 */
package com.cytanix.ttqhb.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.cytanix.ttqhb.utils.InterfaceTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends Activity {
	protected TextView text_jifen;
	/**
	 * Last balance the server reported; it stays 0 until getmoney's first successful reply.
	 */
	protected int currmoney;
	protected RequestQueue queue;
	protected ProgressDialog m_pDialog;
	private String moneyUrl = "http://exchange-server.example/getmoney";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		queue = Volley.newRequestQueue(this);
		m_pDialog = new ProgressDialog(this);
		m_pDialog.setMessage("请稍候...");
	}

	/** The logged-in user's id, kept in the app's preferences by the login. */
	protected String getuseid() {
		// Gives an empty string when no id is stored, and the request is still sent with that
		// value.
		return PreferenceManager.getDefaultSharedPreferences(this).getString("userid", "");
	}

	protected void getmoney() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", getuseid());
		InterfaceTool.Networkrequest(this, queue, m_pDialog, moneyUrl,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						closewaite();
						try {
							// Code "1" marks success; any other code carries a message to show. A
							// JSONException, such as a missing key, is only printed and leaves the
							// label unchanged.
							if (response.getString("code").equals("1")) {
								currmoney = response.getInt("jifen");
								text_jifen.setText(currmoney + "");
							} else {
								Toastshow(response.getString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, params);
	}

	protected void closewaite() {
		m_pDialog.dismiss();
	}

	protected void Toastshow(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
