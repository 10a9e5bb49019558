/*
 * Creates three orders on the server for one phone: a booking, one charging, and one ended and
 * paid. It then checks MyRecordActivity lists them, filters them by tab, and routes each row's
 * button to its action: a comment for the paid order, ending and then opening the main screen for
 * the charging one, and cancelling the booking. Orders are made through server.call with the same
 * input beans the app sends, and server state is read back with order(). A final loop checks the
 * list under both owner filters stored in the "count" preferences.
 */
package com.renrirex.chargeman.activities;

import static com.renrirex.chargeman.activities.LoginJobTest.assertStarted;
import static com.renrirex.chargeman.activities.LoginJobTest.click;
import static com.renrirex.chargeman.activities.LoginJobTest.started;
import static com.renrirex.chargeman.activities.LoginJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.TestSupport;
import com.renrirex.chargeman.server.ChargeServer;
import com.renrirex.isv.chargeman.app.domain.BaseBean;
import com.renrirex.isv.chargeman.app.domain.ChargeOrderInputBean;
import com.renrirex.isv.chargeman.app.domain.OrderInputBean;
import com.renrirex.isv.chargeman.app.domain.OrderStackInputBean;
import com.renrirex.isv.chargeman.app.domain.QueryOrderResultBean;
import com.renrirex.isv.chargeman.app.domain.StakeCommandInput;

/** Charge records: tabs, cancel, end charging, go pay, a finished order's cost and its comment. */
@RunWith(RobolectricTestRunner.class)
public class MyRecordJobTest {
	private static final String PHONE = "13800000015";
	/**
	 * The time format the server takes for planned and real start times. The locale is fixed so
	 * the output never depends on the default.
	 */
	private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
	private static ChargeServer server;

	@BeforeClass
	public static void startServer() {
		server = TestSupport.server();
	}

	/**
	 * A linear search over this phone's orders. It returns null when the number is not found, so
	 * later getters on the result would throw.
	 */
	private static ChargeServer.Order order(String orderSeq) {
		for (ChargeServer.Order o : server.orders(PHONE)) {
			if (o.getOrderSeq().equals(orderSeq)) {
				return o;
			}
		}
		return null;
	}

	/** Starts charging at the stake as a scan does; returns the new order. */
	private static String charge(String token, String stakeNo) {
		StakeCommandInput in = new StakeCommandInput();
		in.setToken(token);
		in.setNumber(stakeNo);
		in.setCommandType(2);
		// Status 0 means the server accepted the command.
		assertEquals(0, server.call("stakeCommand", in, BaseBean.class).getStatus());
		// Index 0 is taken as the order this command just created.
		return server.orders(PHONE).get(0).getOrderSeq();
	}

	/** The position of the order in the list now shown. */
	private static int position(ListView list, String orderSeq) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((QueryOrderResultBean) list.getAdapter().getItem(i)).getOrderSeq().equals(orderSeq)) {
				return i;
			}
		}
		// Fails the test instead of returning -1, so a missing row is reported by its order
		// number.
		throw new AssertionError("no row for " + orderSeq);
	}

	private static View row(ListView list, String orderSeq) {
		return list.getAdapter().getView(position(list, orderSeq), null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void recordsTabsAndActions() throws Exception {
		String token = TestSupport.logIn(PHONE, "secret");
		// The start is rounded down to a quarter hour: 10:07 becomes 10:00, and the booking then
		// runs to 10:15.
		long quarter = 15 * 60000L, start = System.currentTimeMillis() / quarter * quarter;
		OrderStackInputBean book = new OrderStackInputBean();
		book.setToken(token);
		book.setStakeSeq(103);
		book.setPlanStartTime(FORMAT.format(new Date(start)));
		book.setPlanEndTime(FORMAT.format(new Date(start + quarter)));
		assertEquals(0, server.call("orderStack", book, BaseBean.class).getStatus());
		String booked = server.orders(PHONE).get(0).getOrderSeq();
		String charging = charge(token, "SH004-02");
		// charged two and a half hours at 7 kW, 1.0 元/度 + 10 元/h parking (about 42.50 元), paid
		String paid = charge(token, "SH002-01");
		// Moves the real start back 9000000 ms (2.5 h), so endOrder bills that span.
		order(paid).setRealStartTime(FORMAT.format(new Date(System.currentTimeMillis() - 9000000L)));
		OrderInputBean end = new OrderInputBean();
		end.setToken(token);
		end.setOrderSeq(paid);
		server.call("endOrder", end, BaseBean.class);
		ChargeOrderInputBean pay = new ChargeOrderInputBean();
		pay.setToken(token);
		pay.setOrderSeq(paid);
		assertEquals(0, server.call("chargeOrder", pay, BaseBean.class).getStatus());

		MyRecordActivity records = Robolectric.buildActivity(MyRecordActivity.class).setup().get();
		ListView list = (ListView) records.findViewById(R.id.record_listview);
		// Three rows means every order has loaded; the all tab is the one shown first.
		TestSupport.idleMainUntil(() -> list.getAdapter().getCount() == 3, 15000);
		View unpaidTab = records.findViewById(R.id.non_payment_layout), allTab = records.findViewById(R.id.all_layout);
		unpaidTab.performClick();
		// No order is unpaid at this point, and the empty list shows the no-data text.
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(records.getString(R.string.no_data), LoginJobTest.text(records, R.id.textView_loading));
		allTab.performClick();
		assertEquals(3, list.getAdapter().getCount());

		View finished = row(list, paid);
		// The server's realAmount is shown with two decimals, so the screen's rounding must match
		// %.2f.
		assertEquals(String.format("%.2f", order(paid).getRealAmount()), text(finished, R.id.rd_money));
		assertTrue(text(finished, R.id.content_text), text(finished, R.id.content_text).startsWith("您已充电2.5"));
		finished.findViewById(R.id.btn_text).performClick();
		CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, started(records)).setup().get();
		click(comment, R.id.submit_comment);
		assertEquals(comment.getString(R.string.pingjia_comment), ShadowToast.getTextOfLatestToast());
		type(comment, R.id.comment_edit, "充电很快");
		((RatingBar) comment.findViewById(R.id.comment_ratingbar)).setRating(4);
		click(comment, R.id.submit_comment);
		// The screen finishes only after the server accepts the comment.
		TestSupport.idleMainUntil(comment::isFinishing, 15000);
		assertEquals("充电很快 4", order(paid).comment + " " + order(paid).score);

		row(list, charging).findViewById(R.id.btn_text).performClick();
		// Ending the charge reloads the list, and the row's status becomes 4.
		TestSupport.idleMainUntil(() -> ((QueryOrderResultBean) list.getAdapter().getItem(position(list, charging)))
				.getOrderStatus() == 4, 15000);
		assertEquals(4, order(charging).getOrderStatus());
		unpaidTab.performClick();
		// The ended charging order is now the only unpaid one.
		assertEquals(1, list.getAdapter().getCount());
		row(list, charging).findViewById(R.id.btn_text).performClick();
		assertStarted(ChargeManMainActivity.class, records);

		allTab.performClick();
		row(list, booked).findViewById(R.id.btn_text).performClick();
		// Cancelling drops the booking from the list, and the server records status 6.
		TestSupport.idleMainUntil(() -> list.getAdapter().getCount() == 2, 15000);
		assertEquals(6, order(booked).getOrderStatus());

		// the list loads whichever owner filter the "count" preferences pick
		for (int orgUser : new int[] {1, 2}) {
			// orgUser 1 and then 2 each rebuild the screen, and both must still show the two
			// remaining orders.
			records.getSharedPreferences("count", Context.MODE_PRIVATE).edit().putInt("orgUser", orgUser)
					.putString("userName", PHONE).commit();
			ListView again = (ListView) Robolectric.buildActivity(MyRecordActivity.class).setup().get()
					.findViewById(R.id.record_listview);
			TestSupport.idleMainUntil(() -> again.getAdapter().getCount() == 2, 15000);
		}
	}
}
