/*
 * Hub screen that shows the point balance and opens the cash, phone top-up, Q-coin and record
 * screens. Each reward has both a layout row and a button, and both lead to the same screen.
 */
package com.cytanix.ttqhb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.ttqhb.R;

public class TiXianActivity extends BaseActivity implements View.OnClickListener {



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ti_xian);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.layout_record).setOnClickListener(this);
		// The balance view uses the id jifen here, while the exchange screens use text_jifen.
		text_jifen = findViewById(R.id.jifen);
		findViewById(R.id.layout_xianjin).setOnClickListener(this);
		findViewById(R.id.layout_dianhuafei).setOnClickListener(this);
		findViewById(R.id.layout_Qbi).setOnClickListener(this);
		findViewById(R.id.btn_dianhuafei).setOnClickListener(this);
		findViewById(R.id.btn_Qb).setOnClickListener(this);
		findViewById(R.id.btn_xianjin).setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		// Asks for the balance before super.onStart, the reverse of the order used on the exchange
		// screens.
		getmoney();
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.layout_record:
			startActivity(new Intent(this, RecordActivity.class));
			break;
		// The row and its button start the same activity; a new instance is started on each tap.
		case R.id.layout_xianjin:
			startActivity(new Intent(this, CashActivity.class));
			break;
		case R.id.btn_xianjin:
			startActivity(new Intent(this, CashActivity.class));
			break;
		case R.id.layout_dianhuafei:
			startActivity(new Intent(this, TelechargeActivity.class));
			break;
		case R.id.btn_dianhuafei:
			startActivity(new Intent(this, TelechargeActivity.class));
			break;
		case R.id.layout_Qbi:
			startActivity(new Intent(this, QbActivity.class));
			break;
		case R.id.btn_Qb:
			startActivity(new Intent(this, QbActivity.class));
			break;
		default:
			break;
		}
	}
}
