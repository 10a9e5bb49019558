package com.renrirex.chargeman.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.Gson;
import com.renrirex.chargeman.TestSupport;
import com.renrirex.isv.chargeman.app.domain.*;

/** The server rules the jobs rest on: SMS codes, tokens, free windows less bookings, charging cost. */
public class ServerRulesTest {
	private static ChargeServer server;

	@BeforeClass
	public static void start() {
		server = TestSupport.server();
	}

	private static int status(String service, Object request) {
		return server.call(service, request, BaseBean.class).getStatus();
	}

	private static int sms(String phone, int type) {
		SMSVerifyInputBean in = new SMSVerifyInputBean();
		in.setMobilePhone(phone);
		in.setType(type);
		return status("getSMSVerifyCode", in);
	}

	private static int regist(String phone, String code) {
		RegistInputBean in = new RegistInputBean();
		in.setMobilePhone(phone);
		in.setPassword("pw1");
		in.setVerifyCode(code);
		return status("regist", in);
	}

	private static String login(String phone, String password) {
		LoginInput in = new LoginInput();
		in.setLoginName(phone);
		in.setPassword(password);
		return server.call("login", in, LoginBean.class).getToken();
	}

	private static String user(String phone) {
		sms(phone, 2);
		regist(phone, server.smsCode(phone));
		return login(phone, "pw1");
	}

	@Test
	public void smsCodeIsCheckedAtRegistAndFindPassword() {
		String phone = "13900000001";
		assertEquals(-1, sms(phone, 1));
		assertEquals(0, sms(phone, 2));
		String code = server.smsCode(phone);
		assertTrue(code, code.matches("\\d{4}"));
		assertEquals(-1, regist(phone, code.equals("0000") ? "0001" : "0000"));
		assertNull(server.user(phone));
		assertEquals(0, regist(phone, code));
		assertEquals(-1, sms(phone, 2));

		assertEquals(0, sms(phone, 1));
		FindPassworInputBean find = new FindPassworInputBean();
		find.setMobilePhone(phone);
		find.setNewPassword("pw2");
		find.setVerifyCode(server.smsCode(phone).equals("0000") ? "0001" : "0000");
		assertEquals(-1, status("findPassword", find));
		find.setVerifyCode(server.smsCode(phone));
		assertEquals(0, status("findPassword", find));
		assertEquals(-1, status("findPassword", find));
		assertNull(login(phone, "pw1"));
		assertTrue(login(phone, "pw2") != null);
	}

	@Test
	public void tokenIsCheckedOverHttp() throws Exception {
		String token = user("13900000002");
		InputBaseBean in = new InputBaseBean();
		assertEquals(1, post("queryOrderList", in).getStatus());
		in.setToken("x" + token);
		assertEquals(1, post("getUserInfo", in).getStatus());
		in.setToken(token);
		assertEquals(0, post("queryOrderList", in).getStatus());
		assertEquals(0, post("logout", in).getStatus());
		assertEquals(1, post("getUserInfo", in).getStatus());
	}

	private static BaseBean post(String service, Object request) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("chargeman.server")
				+ "chargeManApp?service=" + service).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(new Gson().toJson(request).getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream reply = c.getInputStream()) {
			return new Gson().fromJson(new String(reply.readAllBytes(), StandardCharsets.UTF_8), BaseBean.class);
		}
	}

	@Test
	public void freeWindowsAreTheDayLessBookings() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		String day = format.format(new Date(System.currentTimeMillis() + 2 * 86400000L));
		String next = format.format(new Date(System.currentTimeMillis() + 3 * 86400000L));
		OrderStackInputBean book = new OrderStackInputBean();
		book.setToken(user("13900000003"));
		book.setStakeSeq(302);
		book.setPlanStartTime(day + "100000");
		book.setPlanEndTime(day + "120000");
		assertEquals(0, status("orderStack", book));
		assertEquals("[" + day + "000000-" + day + "100000, " + day + "120000-" + next + "000000]", windows(3, day, 1));
		assertEquals("[" + day + "000000-" + next + "000000]", windows(3, day, 0));

		book.setPlanStartTime(day + "113000");
		book.setPlanEndTime(day + "130000");
		assertEquals(-1, status("orderStack", book));
		book.setPlanStartTime(day + "120000");
		book.setPlanEndTime(day + "181500");
		assertEquals(-1, status("orderStack", book));
		book.setStakeSeq(201);
		book.setPlanEndTime(day + "130000");
		assertEquals(-1, status("orderStack", book));

		OrderInputBean cancel = new OrderInputBean();
		cancel.setToken(book.getToken());
		cancel.setOrderSeq(server.orders("13900000003").get(0).getOrderSeq());
		assertEquals(0, status("cancelOrder", cancel));
		assertEquals("[" + day + "000000-" + next + "000000]", windows(3, day, 1));

		// today: from the current quarter hour on
		String earliest = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() - 15 * 60000));
		QueryStackFreeInputBean today = new QueryStackFreeInputBean();
		today.setStationSeq(3);
		FreeStackListObjectBean reply = server.call("queryStackFreeList", today, FreeStackListObjectBean.class);
		assertTrue(reply.getSystemTime().compareTo(earliest) >= 0);
		assertTrue(reply.getDataList().get(0).getTimeList().get(0).getStartTime().compareTo(earliest) >= 0);
	}

	private static String windows(int station, String day, int stake) {
		QueryStackFreeInputBean in = new QueryStackFreeInputBean();
		in.setStationSeq(station);
		in.setQueryTime(day);
		FreeStackListObjectBean reply = server.call("queryStackFreeList", in, FreeStackListObjectBean.class);
		assertTrue(reply.getSystemTime().startsWith(day));
		StringBuilder text = new StringBuilder("[");
		for (TimeString t : reply.getDataList().get(stake).getTimeList()) {
			text.append(text.length() > 1 ? ", " : "").append(t.getStartTime()).append('-').append(t.getEndTime());
		}
		return text.append(']').toString();
	}

	@Test
	public void chargingCostsTimeAndFeesAndIsPaidFromTheBalance() {
		StakeCommandInput command = new StakeCommandInput();
		command.setToken(user("13900000004"));
		command.setCommandType(2);
		command.setNumber("SH002-01");
		assertEquals(0, status("stakeCommand", command));
		assertEquals(-1, status("stakeCommand", command));
		List<ChargeServer.Order> orders = server.orders("13900000004");
		orders.get(0).setRealStartTime(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() - 3600000)));
		command.setNumberType(2);
		command.setNumber(orders.get(0).getOrderSeq());
		command.setCommandType(4);
		assertEquals(-1, status("stakeCommand", command));
		command.setCommandType(3);
		assertEquals(0, status("stakeCommand", command));
		// one hour at 7 kW: 7 kWh at 1.0 yuan plus 10 yuan parking
		assertEquals(17f, orders.get(0).getAmount(), 0.05f);
		assertEquals(7000f, orders.get(0).getChargeTotal(), 50f);
		assertEquals(4, orders.get(0).getOrderStatus());
		command.setCommandType(4);
		assertEquals(0, status("stakeCommand", command));
		assertEquals(5, orders.get(0).getOrderStatus());
		assertEquals(200f - orders.get(0).getAmount(), server.user("13900000004").amount, 0.01f);
		assertEquals(-1, status("stakeCommand", command));
	}
}
