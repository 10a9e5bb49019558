package com.renrirex.chargeman.fragments;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.view.View;
import android.widget.TextView;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.TestSupport;
import com.renrirex.chargeman.activities.ChargeManMainActivity;
import com.renrirex.isv.chargeman.app.domain.BaseBean;
import com.renrirex.isv.chargeman.app.domain.OrderStackInputBean;

@RunWith(RobolectricTestRunner.class)
public class OrderCardJobTest {

	@BeforeClass
	public static void startServer() {
		TestSupport.server();
	}

	@Test
	public void probe() throws Exception {
		String token = TestSupport.logIn("13900000005", "pass05");
		long q = 15 * 60000L;
		long start = System.currentTimeMillis() / q * q;
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
		OrderStackInputBean in = new OrderStackInputBean();
		in.setToken(token);
		in.setStakeSeq(101);
		in.setPlanStartTime(f.format(new Date(start)));
		in.setPlanEndTime(f.format(new Date(start + q)));
		BaseBean r = TestSupport.server().call("orderStack", in, BaseBean.class);
		System.out.println("orderStack " + r.getStatus() + " " + r.getMessage());
		ActivityController<ChargeManMainActivity> c = Robolectric.buildActivity(ChargeManMainActivity.class).setup();
		ChargeManMainActivity a = c.get();
		View card = a.findViewById(R.id.card_Layout_zero);
		TestSupport.idleMainUntil(() -> card.getVisibility() == View.VISIBLE, 15000);
		View v = a.getFragmentManager().findFragmentById(R.id.appointment_fragment).getView();
		TestSupport.idleMainUntil(() -> false, 3000);
		System.out.println("TITLE " + ((TextView) v.findViewById(R.id.title)).getText());
	}
}
