/*
 * Top-up screen. On creation it shows the "amount" string saved in the "userinfo" preferences,
 * using the font set by Tools.getFont. Tapping the amount row opens a digits-only dialog whose OK
 * button writes the trimmed text into chong_m_tv. The "more" row reveals chong_weixin_layout and
 * chong_bank_layout and hides itself.
 */
package com.renrirex.chargeman.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrirex.chargeman.R;
import com.renrirex.charmam.utils.Tools;
import com.renrirex.common.imap.ActivityBase;

/**
 * 
 * @ClassName:ChongMZhiActivity
 * @Description:充余额
 * 
 */
public class ChongMZhiActivity extends ActivityBase {

	private LinearLayout chong_alipay_layout;
	private LinearLayout chong_weixin_layout;
	private LinearLayout chong_bank_layout;
	private LinearLayout chong_more_layout;
	private TextView chong_m_tv;
	private TextView m_zhi;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chong_m);
		sp = getSharedPreferences("userinfo", MODE_PRIVATE);
		chong_alipay_layout = (LinearLayout) findViewById(R.id.chong_alipay_layout);
		chong_weixin_layout = (LinearLayout) findViewById(R.id.chong_weixin_layout);
		chong_bank_layout = (LinearLayout) findViewById(R.id.chong_bank_layout);
		chong_more_layout = (LinearLayout) findViewById(R.id.chong_more_layout);
		chong_m_tv = (TextView) findViewById(R.id.chong_m_tv);
		m_zhi = (TextView) findViewById(R.id.m_zhi);
		// When no "amount" is stored, the empty default leaves the balance blank.
		m_zhi.setText(sp.getString("amount", ""));
		Tools.getFont(this, m_zhi);

	}

	/**
	 * 
	 * @Title:onAction
	 * @Description:点击事件
	 * @return void
	 * @param v 被点击的控件
	 */
	public void onAction(View v) {
		// Clicks are routed by view id. Unmatched ids do nothing, and tapping chong_m_tv closes
		// the screen just like the back button.
		switch (v.getId()) {
		case R.id.chong_m_back:
			finish();
			break;
		case R.id.chong_m_tv_layout:
			InputTextDialog();
			break;
		case R.id.chong_m_tv:
			finish();
			break;
		case R.id.chong_more_layout:
			// Once the more row is hidden it can no longer be clicked, so this branch runs at most
			// once per screen.
			chong_weixin_layout.setVisibility(View.VISIBLE);
			chong_bank_layout.setVisibility(View.VISIBLE);
			chong_more_layout.setVisibility(View.GONE);
			break;
		}

	}

	/**
	 * 
	 * @Title:InputTextDialog
	 * @Description:弹出对话框，输入金额
	 * @return void
	 */
	private void InputTextDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		View v = LayoutInflater.from(this).inflate(R.layout.textinput, null);

		TextView inputText = (TextView) v.findViewById(R.id.inputText);
		inputText.setText(R.string.chong_m);

		final EditText inputTextEditText = (EditText) v
				.findViewById(R.id.inputTextEditText);
		// TYPE_CLASS_NUMBER without decimal or sign flags, so the keyboard offers whole numbers
		// such as "50".
		inputTextEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		dialog.setView(v);
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				// Surrounding spaces are trimmed. An empty entry sets an empty amount.
				chong_m_tv.setText(inputTextEditText.getText().toString()
						.trim());
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.create().show();
	}
}
