/*
 * Groups an icon view and two text views for one row.
 */
package com.cytanix.ttqhb.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHold {
	ImageView icon;
	TextView title;
	TextView message;
}
