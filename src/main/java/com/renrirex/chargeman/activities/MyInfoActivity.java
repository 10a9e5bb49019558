/*
 * Shows the signed-in user's profile from the "userinfo" preferences and lets the user change
 * nickname, email, plate number, car model and gender. Each change builds a
 * ModifyUserInfoInputBean with the stored token plus one field, and sends it through
 * ChangeUserInfoRestClient. Every request gets a new ChangUserInfoClaaBack that copies textFlag
 * and editTextResult when it is constructed. So the flag, and any typed text, must be set before
 * the callback is created. On success the callback writes the new value back to preferences and to
 * the matching view. Car model goes through ChooseCarActivity and comes back in onActivityResult.
 */
package com.renrirex.chargeman.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.rest.api.ChangeUserInfoRestClient;
import com.renrirex.charmam.utils.Tools;
import com.renrirex.common.imap.ActivityBase;
import com.renrirex.imap.rest.client.RestApp;
import com.renrirex.imap.rest.client.RestCallback;
import com.renrirex.isv.chargeman.app.domain.BaseBean;
import com.renrirex.isv.chargeman.app.domain.ModifyUserInfoInputBean;

public class MyInfoActivity extends ActivityBase {

	// 用来存储经过键盘编辑后，editText中的输入的内容
	private String editTextResult = "";
	/**
	 * Passed to startActivityForResult when ChooseCarActivity opens; onActivityResult never checks
	 * it and decides on resultCode alone.
	 */
	public static int requestCode = 0x01;

	// TextField
	private ImageView img_head;
	// 昵称
	private TextView displayName;
	// 邮箱
	private TextView e_mail;
	private TextView sincerity;
	// 男性别选择框
	private ImageView sex_man;
	// 女性别选择框
	private ImageView sex_women;
	private Handler handler = new Handler();
	private RestApp app;
	// 记录TextField选择标记 0：昵称，1：邮箱，2：车型，3：车牌号，5：男，6：女
	private int textFlag = -1;
	private String token;
	private SharedPreferences sp;
	private TextView car_text;
	private TextView car_number_text;
	/**
	 * Filled from the ChooseCarActivity result; unlike textFlag and editTextResult, the callback
	 * reads this field when the reply arrives rather than copying it.
	 */
	private String carName = "";
	private TextView phoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);
		app = (RestApp) this.getApplication();

		// The same "userinfo" file that MyMenuActivity fills from the server and rereads in
		// onResume, so successful edits here show there on return.
		sp = this.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		token = this.sp.getString("token", "");

		displayName = (TextView) this.findViewById(R.id.displayName);
		e_mail = (TextView) this.findViewById(R.id.e_mail);
		// 手机号码
		phoneNumber = (TextView) this.findViewById(R.id.phoneNumber);
		sex_man = (ImageView) this.findViewById(R.id.sex_man);
		sex_women = (ImageView) this.findViewById(R.id.sex_women);
		img_head = (ImageView) this.findViewById(R.id.img_head);
		sincerity = (TextView) this.findViewById(R.id.sincerity);
		car_text = (TextView) this.findViewById(R.id.car_text);
		car_number_text = (TextView) this.findViewById(R.id.car_number_text);

		sincerity.setText(this.sp.getString("sincerity", ""));
		Tools.getFont(this, sincerity);
		// 手机号码
		phoneNumber.setText(this.sp.getString("userName", ""));

		// An empty stored value leaves the layout's default text in place instead of blanking it.
		if (!this.sp.getString("nicheng", "").equals("")) {
			displayName.setText(this.sp.getString("nicheng", ""));
		}
		if (!this.sp.getString("email", "").equals("")) {
			e_mail.setText(this.sp.getString("email", ""));
		}
		// Only "0" counts as male; any other value, including a missing key read as "", takes the
		// female icons.
		if (this.sp.getString("sex", "").equals("0")) { // 男
			sex_man.setImageResource(R.drawable.sex_man_blue);
			sex_women.setImageResource(R.drawable.sex_woman_gray);
			img_head.setImageResource(R.drawable.menu_man);
		} else { // 女
			sex_man.setImageResource(R.drawable.sex_man_gray);
			sex_women.setImageResource(R.drawable.sex_woman_blue);
			img_head.setImageResource(R.drawable.menu_woman);
		}

		if (!this.sp.getString("modelName", "").equals("")) {
			car_text.setText(this.sp.getString("modelName", ""));
		}

		if (!this.sp.getString("vehicleNo", "").equals("")) {
			car_number_text.setText(this.sp.getString("vehicleNo", ""));
		}

		sex_man.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Set before the callback is built so that its copied flag is 5 and a success
				// stores sex "0".
				textFlag = 5;
				// 判断网络是否正常
				if (Tools.isNetworkConnected(MyInfoActivity.this)) {
					ModifyUserInfoInputBean input = new ModifyUserInfoInputBean();
					input.setToken(token);
					// Gender 0 is male, matching the "0" the callback stores for flag 5.
					input.setGender(0);
					ChangeUserInfoRestClient client = new ChangeUserInfoRestClient(
							app, handler);
					client.changUserInfoRenrirex(input,
							new ChangUserInfoClaaBack(), this);
				} else {
					// 提示用户网络不可用
					Toast.makeText(MyInfoActivity.this,
							R.string.check_network, Toast.LENGTH_LONG).show();
				}

			}
		});
		sex_women.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				textFlag = 6;
				// 判断网络是否正常
				if (Tools.isNetworkConnected(MyInfoActivity.this)) {
					ModifyUserInfoInputBean input = new ModifyUserInfoInputBean();
					input.setToken(token);
					// Gender 1 is female, matching the "1" stored for flag 6.
					input.setGender(1);
					ChangeUserInfoRestClient client = new ChangeUserInfoRestClient(
							app, handler);
					client.changUserInfoRenrirex(input,
							new ChangUserInfoClaaBack(), this);
				} else {
					// 提示用户网络不可用
					Toast.makeText(MyInfoActivity.this,
							R.string.check_network, Toast.LENGTH_LONG).show();
				}

			}
		});

		// 修改昵称
		displayName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputTextDialog(0);
			}
		});

		// 修改邮箱
		e_mail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputTextDialog(1);
			}
		});

		// 修改车型
		this.car_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(MyInfoActivity.this,
						ChooseCarActivity.class);
				startActivityForResult(intent, requestCode);

			}
		});

		// 编辑车牌号
		this.car_number_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputTextDialog(3);

			}
		});

	}

	// 输入窗口
	private void InputTextDialog(final int text) {
		// Recorded when the dialog opens, not on confirm; cancelling leaves it set but sends
		// nothing, and the next request overwrites it.
		textFlag = text;
		AlertDialog.Builder dialog = new AlertDialog.Builder(MyInfoActivity.this);
		// 把弹出输入框xml文件转换为view
		LayoutInflater factory = LayoutInflater.from(MyInfoActivity.this);
		final View v = factory.inflate(R.layout.textinput, null);
		// 编辑框的内容
		final EditText inputTextEdittext = (EditText) v
				.findViewById(R.id.inputTextEditText);
		final TextView inputText = (TextView) v.findViewById(R.id.inputText);

		if (text == 0) {
			inputText.setText("修改昵称");
		} else if (text == 1) {
			inputText.setText("修改邮箱");
		} else if (text == 2) {
			inputText.setText("修改车型");
		} else if (text == 3) {
			inputText.setText("修改车牌号");
		}

		dialog.setView(v);

		dialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

						// Must be assigned before the callback is constructed below, since the
						// callback copies this field; for example "  abc " is trimmed to "abc" and
						// that copy is what gets stored.
						editTextResult = inputTextEdittext.getText().toString()
								.trim();
						// Input that is blank after trimming sends no request and changes nothing.
						if (!editTextResult.equals("")) {
							dialog.dismiss();
							// 判断网络是否正常
							if (Tools.isNetworkConnected(MyInfoActivity.this)) {
								ModifyUserInfoInputBean input = new ModifyUserInfoInputBean();
								input.setToken(token);
								// Only the field for this flag is set next to the token, so the
								// request carries a single change.
								if (text == 0) {
									input.setUserName(editTextResult);
								} else if (text == 1) {
									input.setEmail(editTextResult);
								} else if (text == 2) {

								} else if (text == 3) {
									input.setVehicleNo(editTextResult);
								}

								ChangeUserInfoRestClient client = new ChangeUserInfoRestClient(
										app, handler);
								client.changUserInfoRenrirex(input,
										new ChangUserInfoClaaBack(), this);
							} else {
								// 提示用户网络不可用
								Toast.makeText(MyInfoActivity.this,
										R.string.check_network,
										Toast.LENGTH_LONG).show();
							}

						}

					}
				});

		dialog.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog.create().show();
	}

	// 返回按钮
	public void onAction(View v) {
		// Only the back view finishes the activity; other ids do nothing.
		switch (v.getId()) {
		case R.id.myinfo_back:
			finish();
			break;
		}
	}

	// 提示功能正在建设中
	public void tipDialog() {
		AlertDialog.Builder builer = new AlertDialog.Builder(this);
		builer.setTitle("信息提示");
		builer.setMessage("正在建设中，请等待！");
		builer.setNegativeButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog dialog = builer.create();
		dialog.show();
		// After this the back key and outside touches no longer close the dialog; only its button
		// does.
		dialog.setCancelable(false);
	}

	// 修改车型返回值
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 修改车型回调
		if (1 == resultCode) {
			textFlag = 2;
			// A missing "ModelSeq" extra is sent as model 0.
			int ModelSeq = data.getIntExtra("ModelSeq", 0);
			// Kept in the outer field so the callback can display and store the name once the
			// server accepts the change.
			carName = data.getStringExtra("carName");
			ModifyUserInfoInputBean input = new ModifyUserInfoInputBean();
			input.setToken(token);
			input.setModelSeq(ModelSeq);
			ChangeUserInfoRestClient client = new ChangeUserInfoRestClient(app,
					handler);
			client.changUserInfoRenrirex(input, new ChangUserInfoClaaBack(),
					this);
		}
	}

	/**
	 * Handles the reply to any change request. Status 0 applies the change locally, -1 shows the
	 * server's message, and 1 opens the login screen. Other statuses are ignored.
	 */
	class ChangUserInfoClaaBack implements RestCallback<BaseBean> {
		// The edit this request sends, kept for its reply even if another dialog opens first.
		private final int textFlag = MyInfoActivity.this.textFlag;
		private final String editTextResult = MyInfoActivity.this.editTextResult;

		@Override
		public void onServiceDone(BaseBean result, Object data) {

			if (result.getStatus() == 0) {
				SharedPreferences.Editor ed = sp.edit();
				// 修改成功
				if (textFlag == 0) {
					// editTextResult is the input this request sent, for flags 0, 1 and 3.
					ed.putString("nicheng", editTextResult);
					displayName.setText(editTextResult);
				} else if (textFlag == 1) { // 邮箱
					ed.putString("email", editTextResult);
					e_mail.setText(editTextResult);
				} else if (textFlag == 2) { // 车型
					// carName is read now, not copied at request time, so if a second car is
					// chosen before the first reply, both replies store the later name.
					ed.putString("modelName", carName);
					car_text.setText(carName);
				} else if (textFlag == 3) { // 车牌号
					ed.putString("vehicleNo", editTextResult);
					car_number_text.setText(editTextResult);
				} else if (textFlag == 5) { // 男
					ed.putString("sex", "0");
					sex_man.setImageResource(R.drawable.sex_man_blue);
					sex_women.setImageResource(R.drawable.sex_woman_gray);
					img_head.setImageResource(R.drawable.menu_man);
				} else if (textFlag == 6) { // 女
					ed.putString("sex", "1");
					sex_man.setImageResource(R.drawable.sex_man_gray);
					sex_women.setImageResource(R.drawable.sex_woman_blue);
					img_head.setImageResource(R.drawable.menu_woman);
				}
				// commit writes synchronously, so the values are in place before MyMenuActivity
				// rereads them in onResume.
				ed.commit();
			} else if (result.getStatus() == -1) {
				Toast.makeText(MyInfoActivity.this, result.getMessage(),
						Toast.LENGTH_LONG).show();
			} else if (result.getStatus() == 1) {
				// Opens login on top of this screen without finishing it.
				Intent intent = new Intent(MyInfoActivity.this,
						LoginActivity.class);
				startActivity(intent);
			}
		}

		@Override
		public void onException(String message, Object data) {
			// The exception message is not shown; the user sees a fixed string instead.
			Toast.makeText(MyInfoActivity.this, R.string.onexception, Toast.LENGTH_LONG).show();
		}
	}

}
