/*
 * Drives the login, registration, forgotten-password and change-password screens under Robolectric
 * against the ChargeServer from TestSupport. Each test checks toasts, started activities, the
 * "userinfo" preferences and the server's own records. The static helpers (click, type, text,
 * waitToast, started, assertStarted, enter, prefs, tokenValid) are package-visible so the other
 * job tests reuse them. Each test uses its own phone number, so server users never collide between
 * tests.
 */
package com.renrirex.chargeman.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.security.GeneralSecurityException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.TestSupport;
import com.renrirex.chargeman.server.ChargeServer;
import com.renrirex.charmam.utils.AESHelper;
import com.renrirex.isv.chargeman.app.domain.InputBaseBean;
import com.renrirex.isv.chargeman.app.domain.UserInfoResultBean;

/** Log in, register, forgotten password and change password: through the screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
	/**
	 * Shared by every test in the class and assigned once in startServer before any test runs.
	 */
	private static ChargeServer server;

	@BeforeClass
	public static void startServer() {
		server = TestSupport.server();
	}

	/**
	 * This is the file the app keeps its token, encrypted password and profile fields in. Tests
	 * read and write it directly to check or force the login state.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
	}

	static void click(Activity a, int id) {
		// performClick returns false when the view has no click listener, so a missing listener
		// fails the test here instead of silently doing nothing.
		assertTrue(a.findViewById(id).performClick());
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void waitToast(String text) throws InterruptedException {
		// Polls through TestSupport.idleMainUntil until the latest toast matches. This is needed
		// where the toast follows a server reply, unlike local validation toasts, which are
		// already shown when click returns.
		TestSupport.idleMainUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 15000);
	}

	/** The next activity a started, waiting for it. */
	static Intent started(Activity a) throws InterruptedException {
		// Peeks first so the wait does not use up the intent. getNextStartedActivity then removes
		// it, so a second call sees the following start.
		TestSupport.idleMainUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 15000);
		return shadowOf(a).getNextStartedActivity();
	}

	static void assertStarted(Class<?> type, Activity a) throws InterruptedException {
		// Compares the class name of the intent's component, so it only fits explicit intents.
		assertEquals(type.getName(), started(a).getComponent().getClassName());
	}

	/** Clicks the view that opens an input dialog (textinput) and confirms the text. */
	static void enter(Activity a, int id, String text) {
		click(a, id);
		// The latest dialog is the one this click just opened, so a dialog left from an earlier
		// enter call is not reused.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((TextView) dialog.findViewById(R.id.inputTextEditText)).setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the positive button posted to the main looper before the caller asserts on
		// the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean tokenValid(String token) {
		InputBaseBean input = new InputBaseBean();
		input.setToken(token);
		// Calls the server directly, bypassing the app, so it reports server-side token state
		// only. Status 0 means the token was accepted.
		return TestSupport.server().call("getUserInfo", input, UserInfoResultBean.class).getStatus() == 0;
	}

	@Test
	public void logInAndLogInAgainOnRestart() throws Exception {
		// Puts the user on the server, then clears whatever the call saved locally, so the login
		// screen starts logged out.
		TestSupport.logIn("13800000008", "secret8");
		prefs().edit().clear().commit();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The checks run in this order: empty user name, empty password, wrong password. The first
		// two are local, so their toasts are readable right after the click.
		click(login, R.id.loginBtn);
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		type(login, R.id.userName, "13800000008");
		click(login, R.id.loginBtn);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.password, "wrong");
		click(login, R.id.loginBtn);
		waitToast("用户名或密码错误");
		// A rejected login must start no screen.
		assertNull(shadowOf(login).getNextStartedActivity());

		type(login, R.id.password, "secret8");
		click(login, R.id.loginBtn);
		assertStarted(ChargeManMainActivity.class, login);
		assertTrue(login.isFinishing());
		// The token the app saved after the successful reply. It is kept to compare with the one
		// the automatic login gets later.
		String token = prefs().getString("token", "");
		assertTrue(tokenValid(token));
		// saved encrypted only, with this install's own key
		assertFalse(prefs().contains("passStr"));
		String saved = prefs().getString("passWord", "");
		assertEquals("secret8", AESHelper.decrypt(AESHelper.seed(login), saved));
		try {
			// Decrypting with any other key must throw GeneralSecurityException. Returning
			// normally fails the test.
			AESHelper.decrypt("key", saved);
			fail("decrypted with a fixed key");
		} catch (GeneralSecurityException expected) {
		}

		// the next start decrypts the saved password and logs in by itself
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The restarted screen fills the password field from the decrypted preference before it
		// logs in.
		assertEquals("secret8", text(again, R.id.password));
		assertStarted(ChargeManMainActivity.class, again);
		// A different token that the server accepts proves a fresh login took place rather than
		// reuse of the saved token.
		assertTrue(!token.equals(prefs().getString("token", "")) && tokenValid(prefs().getString("token", "")));
	}

	@Test
	public void registerThenLogIn() throws Exception {
		String phone = "13800000009";
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.login_register_btn);
		// Builds the register screen from the intent the login screen started, as the system
		// would.
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, started(login)).setup().get();
		// Each row holds phone, password, confirm password and the toast expected on asking for an
		// SMS code. The rows move field by field, so each one breaks exactly one rule.
		String[][] checks = {{"", "", "", "请输入手机号"}, {"123", "", "", "请输入正确的电话号码"},
				{phone, "12345", "", "密码长度必须大于6位"}, {phone, "secret9", "", "请输入确认密码"},
				{phone, "secret9", "secret0", "确认密码不一致，请重新输入"}};
		for (String[] check : checks) {
			type(register, R.id.register_phone, check[0]);
			type(register, R.id.register_password, check[1]);
			type(register, R.id.register_password1, check[2]);
			click(register, R.id.check_sms);
			assertEquals(check[3], ShadowToast.getTextOfLatestToast());
		}
		// No row may have reached the server, so no SMS code is recorded for the phone.
		assertNull(server.smsCode(phone));

		type(register, R.id.register_password1, "secret9");
		click(register, R.id.check_sms);
		// The send button turns into a countdown once the code is sent. Waiting for it makes sure
		// smsCode below is already set.
		TestSupport.idleMainUntil(() -> text(register, R.id.check_sms).equals("将于60秒以后重发"), 15000);
		String code = server.smsCode(phone);
		assertEquals("验证码已发送", ((TextView) register.findViewById(R.id.register_sms)).getHint().toString());

		// A 2-digit code is refused locally. The next try uses a well-formed wrong code, so that
		// it is the server that refuses it.
		type(register, R.id.register_sms, "12");
		click(register, R.id.reg_success);
		assertEquals("请输入正确的验证短信", ShadowToast.getTextOfLatestToast());
		// Adds one and wraps to four digits, so it differs from the real code: 4321 gives 4322,
		// and 9999 gives 0000.
		type(register, R.id.register_sms, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
		click(register, R.id.reg_success);
		waitToast("注册失败：验证码错误");
		type(register, R.id.register_sms, code);
		click(register, R.id.reg_success);
		waitToast("注册成功");
		assertTrue(register.isFinishing());

		// Successful registration finishes the screen and opens login.
		assertStarted(LoginActivity.class, register);
	}

	@Test
	public void forgetPassword() throws Exception {
		String phone = "13800000010";
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The screen opens before the account exists. The server user is created after that but
		// before any request is sent.
		click(login, R.id.forgetPass);
		ForgetPassActivity forget = Robolectric.buildActivity(ForgetPassActivity.class, started(login)).setup().get();
		TestSupport.logIn(phone, "secret10");

		click(forget, R.id.forget_passWord_confirm);
		assertEquals("请输入手机号码!", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.forget_passWord_phoneTxt, "123");
		click(forget, R.id.forget_sms_send_layout);
		assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.forget_passWord_phoneTxt, phone);
		click(forget, R.id.forget_sms_send_layout);
		// The countdown text shows that the server took the phone and recorded a code.
		TestSupport.idleMainUntil(() -> text(forget, R.id.check_forget_sms_time).equals("重发(60秒)"), 15000);

		type(forget, R.id.forget_smsCodeTxt, server.smsCode(phone));
		type(forget, R.id.forget_passWord_pass0Txt, "newpass10");
		type(forget, R.id.forget_passWord_pass1Txt, "other10");
		click(forget, R.id.forget_passWord_confirm);
		assertEquals("您两次输入的密码不一致，请重新输入！", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.forget_passWord_pass0Txt, "newpass10");
		type(forget, R.id.forget_passWord_pass1Txt, "newpass10");
		click(forget, R.id.forget_passWord_confirm);
		// Success here is a dialog, not a toast, so the wait is on the dialog.
		TestSupport.idleMainUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 15000);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("找回密码成功,请重新登录！", shadowOf(dialog).getMessage().toString());
		assertEquals("newpass10", server.user(phone).password);
		// The negative button wipes the preferences and finishes the screen.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(prefs().getAll().isEmpty());
		assertTrue(forget.isFinishing());
	}

	@Test
	public void changePasswordThenLogInByItself() throws Exception {
		String phone = "13800000011";
		TestSupport.logIn(phone, "secret11");
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(setting, R.id.change_password);
		ChangepasswordActivity change = Robolectric.buildActivity(ChangepasswordActivity.class, started(setting)).setup().get();
		// Each enter call fills one field through its input dialog. The mismatch check is local,
		// so its toast is immediate.
		enter(change, R.id.old_password, "secret11");
		enter(change, R.id.new_pass_layout, "newpass11");
		enter(change, R.id.new_pass_layout1, "other11");
		click(change, R.id.submit_pass_btn);
		assertEquals(change.getString(R.string.diff_inputpass), ShadowToast.getTextOfLatestToast());
		enter(change, R.id.new_pass_layout1, "newpass11");
		click(change, R.id.submit_pass_btn);
		waitToast(change.getString(R.string.success_inputpass));
		assertEquals("newpass11", server.user(phone).password);
		assertTrue(change.isFinishing());

		// Nothing is typed here, yet the main screen still starts after the password change.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertStarted(ChargeManMainActivity.class, login);
	}
}
