/*
 * POST helper shared by the screens. It shows the caller's dialog and queues a Volley request
 * whose form body is params. It parses the reply body as one JSON object and hands it to the
 * caller's listener on the main thread. Any failure, from the network or from an unparsable body,
 * dismisses the dialog and toasts a connection-failure text; on success, dismissing is left to the
 * listener.
 */
package com.cytanix.ttqhb.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InterfaceTool {

	/** Posts params as a form to url and hands the JSON reply to listener. */
	public static void Networkrequest(final Context context, RequestQueue queue,
			final ProgressDialog dialog, String url,
			final Response.Listener<JSONObject> listener, final Map<String, String> params) {
		// Shown before queueing, so while a request is pending the dialog is visible.
		dialog.show();
		queue.add(new Request<JSONObject>(Request.Method.POST, url, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dialog.dismiss();
				Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				// Volley encodes this map as the form-urlencoded POST body.
				return params;
			}

			@Override
			protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
				try {
					// The charset comes from the Content-Type header, with UTF-8 when it names
					// none. A body that is not a JSON object becomes a ParseError, which reaches
					// the error listener and shows the same toast as a lost connection.
					String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
					return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException | JSONException e) {
					return Response.error(new ParseError(e));
				}
			}

			@Override
			protected void deliverResponse(JSONObject response) {
				listener.onResponse(response);
			}
		});
	}
}
