/*
 * Shows account figures read from the "userinfo" preferences: amount, charge total, charge amount
 * and points. tv_youhuijuan shows the fixed text "0张". Each figure is styled through
 * Tools.getFont. onAction handles the back view and opens ChongMZhiActivity. tipDialog shows a
 * notice that only its button can close.
 */
package com.renrirex.chargeman.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renrirex.chargeman.R;
import com.renrirex.charmam.utils.Tools;
import com.renrirex.common.imap.ActivityBase;

/**
 * 我的账户-进入页面
 */
public class MyAccountAvtivity extends ActivityBase {
	private TextView tv_left;
	private TextView tv_right;
	private TextView tv_youhuijuan;
	private TextView point;
	private TextView m_jifen;
	private SharedPreferences sp;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account);
		// Values are read only once here, so changes to the preferences appear only when the
		// screen is created again. A missing key shows as empty text.
		sp = getSharedPreferences("userinfo", MODE_PRIVATE);
		context = MyAccountAvtivity.this;
		tv_youhuijuan = (TextView) findViewById(R.id.tv_youhuijuan);
		m_jifen = (TextView) findViewById(R.id.m_jifen);
		point = (TextView) findViewById(R.id.point);
		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_right = (TextView) findViewById(R.id.tv_right);

		tv_youhuijuan.setText("0张");
		m_jifen.setText(sp.getString("amount", ""));
		tv_left.setText(sp.getString("chargeTotal", ""));
		tv_right.setText(sp.getString("chargeAmount", ""));
		point.setText(sp.getString("point", ""));
		Tools.getFont(context, m_jifen);
		Tools.getFont(context, tv_youhuijuan);
		Tools.getFont(context, tv_left);
		Tools.getFont(context, tv_right);
		Tools.getFont(context, point);
	}

	/**
	 * IDs other than account_back and chong_btn do nothing.
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.account_back:
			finish();
			break;
		case R.id.chong_btn:
			Intent intent = new Intent(this, ChongMZhiActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	public void tipDialog() {
		AlertDialog.Builder builer = new AlertDialog.Builder(this);
		builer.setTitle("信息提示");
		builer.setMessage("正在建设中，请等待！");
		builer.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builer.create();
		dialog.show();
		// setCancelable still applies after show, so neither the back key nor a tap outside closes
		// the dialog; only the button does.
		dialog.setCancelable(false);
	}
}
