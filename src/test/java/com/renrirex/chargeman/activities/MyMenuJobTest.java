/*
 * Covers the screens reached from MyMenuActivity: the menu's figures, profile editing with the
 * car-model chooser, account and top-up, the message center, and settings with logout. Most tests
 * log a distinct phone in through TestSupport and set fields on the server's User object before
 * building a screen, then check that the screen shows or writes them. The menu helper waits for
 * the getUserInfo reply by watching the nickname, so later assertions see server data. Clicks,
 * text, dialogs and started intents go through LoginJobTest's static helpers.
 */
package com.renrirex.chargeman.activities;

import static com.renrirex.chargeman.activities.LoginJobTest.assertStarted;
import static com.renrirex.chargeman.activities.LoginJobTest.click;
import static com.renrirex.chargeman.activities.LoginJobTest.enter;
import static com.renrirex.chargeman.activities.LoginJobTest.prefs;
import static com.renrirex.chargeman.activities.LoginJobTest.started;
import static com.renrirex.chargeman.activities.LoginJobTest.text;
import static com.renrirex.chargeman.activities.LoginJobTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.TestSupport;
import com.renrirex.chargeman.server.ChargeServer;
import com.renrirex.isv.chargeman.app.domain.QueryVehicleTypeResultBean;

/** My menu, my info and car, account and top-up, messages, settings and logout. */
@RunWith(RobolectricTestRunner.class)
public class MyMenuJobTest {
	private static ChargeServer server;

	@BeforeClass
	public static void startServer() {
		server = TestSupport.server();
	}

	/**
	 * Returns the resource id the ImageView's drawable was created from, so avatar checks compare
	 * against R.drawable ids rather than bitmaps.
	 */
	private static int drawable(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** A logged-in menu screen after the getUserInfo reply. */
	private static ActivityController<MyMenuActivity> menu(String phone) throws Exception {
		// The nickname is written on the server only after login, so the menu can show it only by
		// fetching it.
		TestSupport.logIn(phone, "secret");
		server.user(phone).userName = "昵称" + phone;
		// The orderCount extra of 2 is what the menu shows as its in-progress count.
		ActivityController<MyMenuActivity> c = Robolectric
				.buildActivity(MyMenuActivity.class, new Intent().putExtra("orderCount", 2)).setup();
		// The nickname is unique to the phone, so seeing it proves the reply for this user has
		// arrived.
		TestSupport.idleMainUntil(() -> text(c.get(), R.id.displayname).equals("昵称" + phone), 15000);
		return c;
	}

	@Test
	public void menuShowsServerDataAndOpensScreens() throws Exception {
		// Logs in early so the user exists on the server and its gender can be set before the menu
		// fetches it.
		TestSupport.logIn("13800000012", "secret");
		server.user("13800000012").gender = 1;
		ActivityController<MyMenuActivity> c = menu("13800000012");
		MyMenuActivity menu = c.get();
		assertEquals("2个进行中", text(menu, R.id.charge_count));
		assertEquals("200.0", text(menu, R.id.energy_text));
		// back on the menu: the avatar follows the gender the server sent
		c.pause().resume();
		assertEquals(R.drawable.menu_woman, drawable(menu, R.id.menu_head));

		// views and screens are parallel arrays, and a click on views[i] must start screens[i].
		// Note that my_account_text opens the info screen, not the account screen.
		int[] views = {R.id.my_account_layout, R.id.charge_record_layout, R.id.my_account_text, R.id.my_message_layout,
				R.id.setting_layout};
		Class<?>[] screens = {MyAccountAvtivity.class, MyRecordActivity.class, MyInfoActivity.class,
				MyMessageCenter.class, SettingActivity.class};
		for (int i = 0; i < views.length; i++) {
			click(menu, views[i]);
			// assertStarted uses up each intent, so the next click is checked against its own
			// start.
			assertStarted(screens[i], menu);
		}

		// A token the server rejects sends a newly built menu straight to login.
		prefs().edit().putString("token", "expired").commit();
		assertStarted(LoginActivity.class, Robolectric.buildActivity(MyMenuActivity.class).setup().get());
	}

	private static void pick(ListView list, int position) {
		// Creates the row directly from the adapter instead of finding a laid-out child, then
		// clicks it, passing the position as the id as well.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
	}

	@Test
	public void editInfoAndCarModel() throws Exception {
		String phone = "13800000013";
		TestSupport.logIn(phone, "secret");
		MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
		// Each field goes to the server before it is shown. Waiting on the text keeps the next
		// dialog from opening before the reply.
		enter(info, R.id.displayName, "小明");
		TestSupport.idleMainUntil(() -> text(info, R.id.displayName).equals("小明"), 15000);
		enter(info, R.id.e_mail, "xm@example.cn");
		TestSupport.idleMainUntil(() -> text(info, R.id.e_mail).equals("xm@example.cn"), 15000);
		enter(info, R.id.car_number_text, "沪A12345");
		TestSupport.idleMainUntil(() -> text(info, R.id.car_number_text).equals("沪A12345"), 15000);
		// Gender 1 is the woman choice: the saved sex "1", the woman avatar and user.gender all
		// agree.
		click(info, R.id.sex_women);
		TestSupport.idleMainUntil(() -> prefs().getString("sex", "").equals("1"), 15000);
		assertEquals(R.drawable.menu_woman, drawable(info, R.id.img_head));
		ChargeServer.User user = server.user(phone);
		// Joining the four server fields checks them in one assert and shows every difference at
		// once.
		assertEquals("小明 xm@example.cn 沪A12345 1", user.userName + " " + user.email + " " + user.vehicleNo + " " + user.gender);

		click(info, R.id.car_text);
		// Kept so the chooser's result can be handed back to the info screen through
		// receiveResult.
		Intent chooser = started(info);
		ChooseCarActivity choose = Robolectric.buildActivity(ChooseCarActivity.class, chooser).setup().get();
		ListView list = (ListView) choose.findViewById(R.id.listView_car);
		// Four rows are the brands. Picking one replaces the rows with that brand's models, which
		// the wait detects as a change of item type.
		TestSupport.idleMainUntil(() -> list.getAdapter().getCount() == 4, 15000);
		pick(list, 1);
		TestSupport.idleMainUntil(() -> list.getAdapter().getItem(0) instanceof QueryVehicleTypeResultBean, 15000);
		// back from the models shows the brands again and forgets the brand picked
		click(choose, R.id.choose_car_back);
		// The brand list is back at once, without waiting for a reply.
		assertEquals(4, list.getAdapter().getCount());
		pick(list, 0);
		TestSupport.idleMainUntil(() -> list.getAdapter().getItem(0) instanceof QueryVehicleTypeResultBean, 15000);
		pick(list, 1);
		// Picking a model sets the result and finishes the chooser.
		assertTrue(choose.isFinishing());
		// Robolectric does not deliver the result by itself, so the chooser's code and intent are
		// forwarded by hand.
		shadowOf(info).receiveResult(chooser, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		TestSupport.idleMainUntil(() -> text(info, R.id.car_text).equals("比亚迪 秦EV"), 15000);
		assertEquals(12, user.modelSeq);
		assertEquals("比亚迪 秦EV", prefs().getString("modelName", ""));

		// a refused change leaves the screen and the saved data as they were
		shadowOf(info).receiveResult(chooser, 1, new Intent().putExtra("ModelSeq", 99).putExtra("carName", "无此车"));
		waitToast("车型不存在");
		assertEquals("比亚迪 秦EV", text(info, R.id.car_text));
		assertEquals("比亚迪 秦EV", prefs().getString("modelName", ""));
	}

	@Test
	public void accountAndTopUp() throws Exception {
		TestSupport.logIn("13800000014", "secret");
		// Points are set before the menu loads, so the account screen must read 30.
		server.user("13800000014").point = 30;
		MyMenuActivity menu = menu("13800000014").get();
		click(menu, R.id.my_account_layout);
		MyAccountAvtivity account = Robolectric.buildActivity(MyAccountAvtivity.class, started(menu)).setup().get();
		// Balance, points and the two lower figures are joined so one assert checks all four.
		assertEquals("200.0 30 0.0 0.0", text(account, R.id.m_jifen) + " " + text(account, R.id.point) + " "
				+ text(account, R.id.tv_left) + " " + text(account, R.id.tv_right));

		click(account, R.id.chong_btn);
		ChongMZhiActivity topUp = Robolectric.buildActivity(ChongMZhiActivity.class, started(account)).setup().get();
		assertEquals("200.0", text(topUp, R.id.m_zhi));
		// a tap on the amount text is the row's: the screen stays
		topUp.findViewById(R.id.chong_m_tv).performClick();
		assertFalse(topUp.isFinishing());
		// The amount row's dialog writes the typed value into the amount text.
		enter(topUp, R.id.chong_m_tv_layout, "50");
		assertEquals("50", text(topUp, R.id.chong_m_tv));
		assertEquals(View.GONE, topUp.findViewById(R.id.chong_weixin_layout).getVisibility());
		// The "more" row reveals the hidden payment option and hides itself.
		click(topUp, R.id.chong_more_layout);
		assertEquals(View.VISIBLE, topUp.findViewById(R.id.chong_weixin_layout).getVisibility());
		assertEquals(View.GONE, topUp.findViewById(R.id.chong_more_layout).getVisibility());
	}

	@Test
	public void messagesGroupedAndTabs() {
		MyMessageCenter center = Robolectric.buildActivity(MyMessageCenter.class).setup().get();
		ExpandableListView list = (ExpandableListView) center.findViewById(R.id.expandListview);
		// three day groups, all expanded, three messages each
		assertEquals(12, list.getCount());
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// Group 1 is the second day and child 2 its third message, which matches the labels
		// checked below.
		View group = adapter.getGroupView(1, true, null, list);
		View child = adapter.getChildView(1, 2, true, null, list);
		assertEquals("昨天", ((TextView) group.findViewById(R.id.message_group_text)).getText().toString());
		assertEquals("第三条", ((TextView) child.findViewById(R.id.message_child_text)).getText().toString());

		TextView tongzhi = (TextView) center.findViewById(R.id.message_tongzhi);
		TextView huodong = (TextView) center.findViewById(R.id.message_huodong);
		// The tabs are exclusive: the selected one gets white text and a background, the other
		// black text and none.
		huodong.performClick();
		assertEquals(center.getColor(R.color.white), huodong.getCurrentTextColor());
		assertEquals(center.getColor(R.color.black), tongzhi.getCurrentTextColor());
		assertTrue(huodong.getBackground() != null && tongzhi.getBackground() == null);
		tongzhi.performClick();
		assertEquals(center.getColor(R.color.white), tongzhi.getCurrentTextColor());
		assertEquals(center.getColor(R.color.black), huodong.getCurrentTextColor());
		assertTrue(tongzhi.getBackground() != null && huodong.getBackground() == null);
	}

	@Test
	public void settingsAndLogout() throws Exception {
		// Built through menu so the token is live before logout.
		MyMenuActivity menu = menu("13800000017").get();
		String token = prefs().getString("token", "");
		click(menu, R.id.setting_layout);
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, started(menu)).setup().get();
		// The version text must match the manifest's versionName.
		assertEquals("1.1.2", text(setting, R.id.tv_version));

		click(setting, R.id.logout_setting);
		Intent login = started(setting);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The extra names the screen logout came from. Login passes it on to the screen it starts
		// next.
		assertEquals("SettingActivity", login.getStringExtra("activity"));
		assertTrue(prefs().getAll().isEmpty());
		assertTrue(menu.isFinishing() && setting.isFinishing());
		// Logout revokes the token on the server too, not only locally.
		assertFalse(LoginJobTest.tokenValid(token));
		// logging in again from there returns to the map
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		LoginJobTest.type(again, R.id.userName, "13800000017");
		LoginJobTest.type(again, R.id.password, "secret");
		click(again, R.id.loginBtn);
		assertEquals("SettingActivity", started(again).getStringExtra("activity"));
	}
}
