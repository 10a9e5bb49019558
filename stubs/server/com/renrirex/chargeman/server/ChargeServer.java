// Stand-in for the app's own back end (see the class comment); test and start-command code only.
package com.renrirex.chargeman.server;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renrirex.isv.chargeman.app.domain.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the app's own back end, the 17chargeApp service behind MyApplication.SERVER_URL, which can't be had
 * (and commands real charging stakes). It serves POST /17chargeApp/chargeManApp?service=NAME: the body is the JSON of
 * the request bean, the reply the JSON of the reply bean (status 0 ok, -1 error with message, 1 bad or missing token).
 * Stations, stakes, fees, car models and the current version come from data.json beside it; users, tokens, SMS codes
 * and orders live in memory, and every answer is computed from them and the request.
 */
public class ChargeServer {
	private static final long MINUTE = 60000L, QUARTER = 15 * MINUTE, DAY = 24 * 60 * MINUTE;
	/** orderStatus: 2 booked, 3 charging, 4 stopped unpaid, 5 done, 6 cancelled */
	private static final int BOOKED = 2, CHARGING = 3, STOPPED = 4, DONE = 5, CANCELLED = 6;

	/** A user with the data getUserInfo answers. */
	public static class User {
		public String phone, password, userName, email = "", vehicleNo = "";
		public int gender, modelSeq, point, sincerity = 100;
		public float amount;
	}

	/** An order as queryOrderList answers it; its owner and comment stay out of the JSON. */
	public static class Order extends QueryOrderResultBean {
		public transient User user;
		public transient String comment;
		public transient int score;
	}

	private static class Brand {
		int breandId;
		String breandName;
		List<QueryVehicleTypeResultBean> models;
	}

	private static class Data {
		VersionResultBean version;
		float newUserAmount, acPower, dcPower;
		List<QueryStationResultBean> stations;
		List<QueryStackResultBean> stakes;
		List<Brand> brands;
	}

	/** An error answered as {status, message}. */
	private static class Fail extends RuntimeException {
		final int status;

		Fail(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	private final Gson gson = new Gson();
	private final Data data;
	private final Map<String, User> users = new HashMap<>(), tokens = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final List<Order> orders = new ArrayList<>();
	private final Random random = new Random();
	private final SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
	private String base = "";
	private int orderCount;

	public ChargeServer() {
		try (Reader in = new InputStreamReader(ChargeServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
			data = gson.fromJson(in, Data.class);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void main(String[] args) throws IOException {
		String url = new ChargeServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("ChargeServer: " + url);
	}

	/** Serves on 127.0.0.1:port (0 = a free port); returns the server URL for the app ("chargeman.server"). */
	public String start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.createContext("/17chargeApp/chargeManApp", this::handle);
		http.createContext("/17chargeApp/download/", this::download);
		http.start();
		return base = "http://127.0.0.1:" + http.getAddress().getPort() + "/17chargeApp/";
	}

	private void handle(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getQuery();
		Object reply = null;
		int code = 404;
		if ("POST".equals(ex.getRequestMethod()) && query != null && query.startsWith("service=")) {
			try {
				reply = answer(query.substring(8), new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				code = reply == null ? 404 : 200;
			} catch (RuntimeException e) {
				e.printStackTrace();
				code = 500;
			}
		}
		send(ex, code, "application/json; charset=UTF-8", code == 200 ? gson.toJson(reply) : "error " + code + ": " + query);
	}

	private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** The package getVersion names: a small placeholder file, not a build of the app. */
	private void download(HttpExchange ex) throws IOException {
		String name = "chargeman" + data.version.getVerMajor() + data.version.getVerMinor() + ".apk";
		boolean found = ex.getRequestURI().getPath().equals("/17chargeApp/download/" + name);
		send(ex, found ? 200 : 404, found ? "application/vnd.android.package-archive" : "text/plain",
				found ? "stand-in package " + name : "error 404");
	}

	/** Answers one call in-process, the way it answers it over HTTP. */
	public <T> T call(String service, Object request, Class<T> type) {
		return gson.fromJson(gson.toJson(answer(service, gson.toJson(request))), type);
	}

	public synchronized User user(String phone) {
		return users.get(phone);
	}

	/** The user's orders, newest first. */
	public synchronized List<Order> orders(String phone) {
		List<Order> list = new ArrayList<>();
		for (Order o : orders) {
			if (o.user.phone.equals(phone)) {
				list.add(0, o);
			}
		}
		return list;
	}

	/** The SMS code last sent to the phone (null once used). */
	public synchronized String smsCode(String phone) {
		return codes.get(phone);
	}

	public synchronized void setVersion(int major, int minor) {
		data.version.setVerMajor(major);
		data.version.setVerMinor(minor);
	}

	private synchronized Object answer(String service, String json) {
		try {
			return serve(service, json, new Date().getTime());
		} catch (Fail f) {
			return reply(new BaseBean(), f.status, f.getMessage());
		}
	}

	private Object serve(String service, String json, long now) {
		switch (service) {
		case "getVersion": {
			VersionResultBean v = reply(data.version, 0, "");
			v.setAppFilename(base + "download/chargeman" + v.getVerMajor() + v.getVerMinor() + ".apk");
			return v;
		}
		case "login": {
			LoginInput in = gson.fromJson(json, LoginInput.class);
			User u = users.get(in.getLoginName());
			if (u == null || !u.password.equals(in.getPassword())) {
				throw new Fail(-1, "用户名或密码错误");
			}
			LoginBean r = reply(new LoginBean(), 0, "登录成功");
			r.setToken(UUID.randomUUID().toString().replace("-", ""));
			tokens.put(r.getToken(), u);
			return r;
		}
		case "logout":
			session(json);
			tokens.remove(gson.fromJson(json, InputBaseBean.class).getToken());
			return reply(new BaseBean(), 0, "已退出登录");
		case "getSMSVerifyCode": {
			SMSVerifyInputBean in = gson.fromJson(json, SMSVerifyInputBean.class);
			String phone = in.getMobilePhone();
			if (phone == null || !phone.matches("1\\d{10}")) {
				throw new Fail(-1, "手机号格式不正确");
			}
			// type 2 registers a new phone, type 1 finds the password of a registered one
			if ((in.getType() == 2) == users.containsKey(phone)) {
				throw new Fail(-1, in.getType() == 2 ? "该手机号已注册" : "该手机号未注册");
			}
			codes.put(phone, String.format("%04d", random.nextInt(10000)));
			System.out.println("[ChargeServer] SMS code for " + phone + ": " + codes.get(phone));
			return reply(new SMSVerifyResultBean(), 0, "验证码已发送");
		}
		case "regist": {
			RegistInputBean in = gson.fromJson(json, RegistInputBean.class);
			if (users.containsKey(in.getMobilePhone())) {
				throw new Fail(-1, "该手机号已注册");
			}
			checkCode(in.getMobilePhone(), in.getPassword(), in.getVerifyCode());
			User u = new User();
			u.phone = u.userName = in.getMobilePhone();
			u.password = in.getPassword();
			u.amount = data.newUserAmount;
			users.put(u.phone, u);
			return reply(new BaseBean(), 0, "注册成功");
		}
		case "findPassword": {
			FindPassworInputBean in = gson.fromJson(json, FindPassworInputBean.class);
			if (!users.containsKey(in.getMobilePhone())) {
				throw new Fail(-1, "该手机号未注册");
			}
			checkCode(in.getMobilePhone(), in.getNewPassword(), in.getVerifyCode());
			users.get(in.getMobilePhone()).password = in.getNewPassword();
			return reply(new BaseBean(), 0, "密码已重置");
		}
		case "modifyPassword": {
			User u = session(json);
			ModifyPassworInputBean in = gson.fromJson(json, ModifyPassworInputBean.class);
			if (!u.password.equals(in.getOldPassword())) {
				throw new Fail(-1, "原密码错误");
			}
			checkCode(null, in.getNewPassword(), null);
			u.password = in.getNewPassword();
			return reply(new BaseBean(), 0, "密码修改成功");
		}
		case "getUserInfo": {
			User u = session(json);
			UserInfoResultBean r = reply(new UserInfoResultBean(), 0, "");
			r.setAmount(u.amount);
			r.setPoint(u.point);
			r.setSincerity(u.sincerity);
			r.setUserName(u.userName);
			r.setEmail(u.email);
			r.setGender(u.gender);
			r.setVehicleNo(u.vehicleNo);
			r.setModelName(modelName(u.modelSeq));
			for (Order o : orders(u.phone)) {
				r.setChargeTotal(r.getChargeTotal() + o.getChargeTotal() / 1000);
				r.setChargeAmount(r.getChargeAmount() + o.getRealAmount());
			}
			return r;
		}
		case "modifyUserInfo": {
			// the app sets one field per request; the int fields come along as 0
			User u = session(json);
			ModifyUserInfoInputBean in = gson.fromJson(json, ModifyUserInfoInputBean.class);
			if (in.getUserName() != null) {
				u.userName = in.getUserName();
			} else if (in.getEmail() != null) {
				u.email = in.getEmail();
			} else if (in.getVehicleNo() != null) {
				u.vehicleNo = in.getVehicleNo();
			} else if (in.getModelSeq() != 0) {
				if (modelName(in.getModelSeq()).equals("")) {
					throw new Fail(-1, "车型不存在");
				}
				u.modelSeq = in.getModelSeq();
			} else {
				u.gender = in.getGender();
			}
			return reply(new BaseBean(), 0, "修改成功");
		}
		case "queryVehicleBrandList": {
			VehicleBrandListObjectBean r = reply(new VehicleBrandListObjectBean(), 0, "");
			r.setDataList(new ArrayList<QueryVehicleBrandResultBean>());
			for (Brand b : data.brands) {
				QueryVehicleBrandResultBean e = new QueryVehicleBrandResultBean();
				e.setBreandId(b.breandId);
				e.setBreandName(b.breandName);
				r.getDataList().add(e);
			}
			return r;
		}
		case "queryVehicleTypeList": {
			int id = gson.fromJson(json, QueryVehicleTypeInputBean.class).getBreandId();
			for (Brand b : data.brands) {
				if (b.breandId == id) {
					VehicleTypeListObjectBean r = reply(new VehicleTypeListObjectBean(), 0, "");
					r.setDataList(b.models);
					return r;
				}
			}
			throw new Fail(-1, "品牌不存在");
		}
		case "queryStationList": {
			StationListObjectBean r = reply(new StationListObjectBean(), 0, "");
			r.setDataList(data.stations);
			return r;
		}
		case "queryStackList": {
			StackListObjectBean r = reply(new StackListObjectBean(), 0, "");
			r.setDataList(stakes(gson.fromJson(json, QueryStackInputBean.class).getStationSeq()));
			return r;
		}
		case "queryStationRealInfoList": {
			QueryStationRealResultBean e = reply(new QueryStationRealResultBean(), 0, "");
			for (QueryStackResultBean s : stakes(gson.fromJson(json, QueryStackInputBean.class).getStationSeq())) {
				if (busy(s, now) == null) {
					if (s.getChargeType() == 2) {
						e.setIdleDCStackNum(e.getIdleDCStackNum() + 1);
					} else {
						e.setIdleACStackNum(e.getIdleACStackNum() + 1);
					}
				}
			}
			e.setIdleStackNum(e.getIdleACStackNum() + e.getIdleDCStackNum());
			RealStationListObjectBean r = reply(new RealStationListObjectBean(), 0, "");
			r.setDataList(List.of(e));
			return r;
		}
		case "queryStackRealInfoList": {
			QueryStackResultBean s = stake(gson.fromJson(json, QueryStackInputBean.class).getStakeSeq());
			Order o = busy(s, now);
			QueryStackRealResultBean e = new QueryStackRealResultBean();
			e.setStakeSeq(s.getStakeSeq());
			// chargeStatus 6: the car is in place (arrived), the app shows its order as arrived
			e.setChargeStatus(o == null ? 0 : o.getOrderStatus() == CHARGING ? 2 : o.getActionStatus() == 20 ? 6 : 1);
			e.setLockedStatus(o != null && o.getOrderStatus() == BOOKED && o.getActionStatus() != 20 ? 1 : 0);
			RealStackListObjectBean r = reply(new RealStackListObjectBean(), 0, "");
			r.setDataList(List.of(e));
			return r;
		}
		case "queryStackFreeList": {
			QueryStackFreeInputBean in = gson.fromJson(json, QueryStackFreeInputBean.class);
			long day = in.getQueryTime() == null ? dayOf(now) : time(in.getQueryTime() + "000000");
			FreeStackListObjectBean r = reply(new FreeStackListObjectBean(), 0, "");
			// the day asked for, at the server's time of day
			r.setSystemTime(format.format(new Date(day + now - dayOf(now))));
			r.setDataList(new ArrayList<QueryStackFreeResultBean>());
			for (QueryStackResultBean s : stakes(in.getStationSeq())) {
				QueryStackFreeResultBean e = new QueryStackFreeResultBean();
				e.setStakeSeq(Integer.parseInt(s.getStakeSeq()));
				e.setTimeList(free(s, day, now));
				r.getDataList().add(e);
			}
			return r;
		}
		case "orderStack": {
			User u = session(json);
			OrderStackInputBean in = gson.fromJson(json, OrderStackInputBean.class);
			QueryStackResultBean s = stake(in.getStakeSeq());
			if (station(s.getStationSeq()).getNeedReservation() != 1) {
				throw new Fail(-1, "该站无需预约，请扫码充电");
			}
			long start = time(in.getPlanStartTime()), end = time(in.getPlanEndTime());
			if (end <= start || end - start > 6 * 60 * MINUTE) {
				throw new Fail(-1, "预约时长须在6小时以内");
			}
			boolean fits = false;
			for (TimeString t : free(s, dayOf(start), now - QUARTER)) {
				fits |= start >= time(t.getStartTime()) && end <= time(t.getEndTime());
			}
			if (!fits) {
				throw new Fail(-1, "该时段不可预约");
			}
			Order o = newOrder(u, s, in.getPlanStartTime(), in.getPlanEndTime(), now);
			return reply(new OrderStackResultBean(), 0, "预约成功，订单号" + o.getOrderSeq());
		}
		case "queryOrderList": {
			OrderListObjectBean r = reply(new OrderListObjectBean(), 0, "");
			r.setDataList(new ArrayList<QueryOrderResultBean>(orders(session(json).phone)));
			for (QueryOrderResultBean o : r.getDataList()) {
				if (o.getOrderStatus() == CHARGING) {
					meter((Order) o, now);
				}
			}
			return r;
		}
		case "cancelOrder":
		case "startOrder":
		case "arrivalStack":
		case "endOrder":
		case "chargeOrder": {
			User u = session(json);
			Order o = order(u, gson.fromJson(json, OrderInputBean.class).getOrderSeq());
			int command = List.of("arrivalStack", "startOrder", "endOrder", "chargeOrder").indexOf(service) + 1;
			return reply(new BaseBean(), 0, command(u, o, command, gson.fromJson(json, ChargeOrderInputBean.class).getPayType(), now));
		}
		case "stakeCommand": {
			User u = session(json);
			StakeCommandInput in = gson.fromJson(json, StakeCommandInput.class);
			if (in.getCommandType() < 1 || in.getCommandType() > 4) {
				throw new Fail(-1, "未知指令");
			}
			Order o = null;
			if (in.getNumberType() == 0) {
				// a stake number from its QR code: the user's order on that stake, or a new one to charge at once
				QueryStackResultBean s = null;
				for (QueryStackResultBean x : data.stakes) {
					s = x.getStrStakeNO().equals(in.getNumber()) ? x : s;
				}
				if (s == null) {
					throw new Fail(-1, "未找到充电桩" + in.getNumber());
				}
				for (Order x : orders(u.phone)) {
					o = o == null && x.getStakeSeq() == Integer.parseInt(s.getStakeSeq()) && x.getOrderStatus() >= BOOKED
							&& x.getOrderStatus() <= STOPPED ? x : o;
				}
				if (o == null && in.getCommandType() == 2) {
					if (busy(s, now) != null) {
						throw new Fail(-1, "该充电桩正在使用中");
					}
					o = newOrder(u, s, format.format(new Date(now)), format.format(new Date(now)), now);
				}
				if (o == null) {
					throw new Fail(-1, "该充电桩上没有您的订单");
				}
			} else {
				o = order(u, in.getNumber());
			}
			if (in.getCommandType() == 4) {
				// settling only: chargeOrder takes the money
				if (o.getOrderStatus() != STOPPED) {
					throw new Fail(-1, "订单当前状态不能支付");
				}
				return reply(new StakeCommandResultBean(), 0, "应付" + o.getAmount() + "元");
			}
			return reply(new StakeCommandResultBean(), 0, command(u, o, in.getCommandType(), 0, now));
		}
		case "commentOrder": {
			User u = session(json);
			OrderCommentInputBean in = gson.fromJson(json, OrderCommentInputBean.class);
			Order o = order(u, in.getOrderSeq());
			if (o.getOrderStatus() != DONE) {
				throw new Fail(-1, "订单未完成，不能评价");
			}
			if (in.getContent() == null || in.getContent().trim().equals("")) {
				throw new Fail(-1, "评价内容不能为空");
			}
			o.comment = in.getContent();
			o.score = in.getScore();
			return reply(new BaseBean(), 0, "评价成功");
		}
		case "getServerTime": {
			JsonObject r = new JsonObject();
			r.addProperty("status", 0);
			r.addProperty("message", "");
			r.addProperty("systemTime", format.format(new Date(now)));
			return r;
		}
		case "getGroupList":
			return new JsonObject();
		default:
			return null;
		}
	}

	/** Command 0 cancel, 1 arrive, 2 start, 3 end, 4 pay; returns the reply message. */
	private String command(User u, Order o, int command, int payType, long now) {
		int status = o.getOrderStatus();
		if (command <= 2 ? status != BOOKED || command == 1 && o.getActionStatus() == 20 : status != command) {
			throw new Fail(-1, "订单当前状态不能" + new String[] {"取消", "到达", "开始充电", "结束充电", "支付"}[command]);
		}
		if (command == 0) {
			state(o, CANCELLED, 99, "", "预约已取消", now);
			return "取消预约成功";
		} else if (command == 1) {
			state(o, BOOKED, 20, "[开始充电]", "车辆已入位，请插枪后开始充电", now);
			return "已到达";
		} else if (command == 2) {
			o.setRealStartTime(format.format(new Date(now)));
			state(o, CHARGING, 30, "[结束充电]", "正在充电", now);
			return "开始充电";
		} else if (command == 3) {
			meter(o, now);
			o.setRealEndTime(format.format(new Date(now)));
			state(o, STOPPED, 50, "[支付]", "", now);
			return "结束充电，费用" + o.getAmount() + "元";
		}
		if (u.amount < o.getAmount()) {
			throw new Fail(-1, "余额不足");
		}
		u.amount = round(u.amount - o.getAmount());
		u.point += (int) o.getAmount();
		o.setRealAmount(o.getAmount());
		o.setPayType(payType);
		state(o, DONE, 60, "", "已支付" + o.getAmount() + "元", now);
		return "支付成功";
	}

	/** actionStatus and appButton as AppointmentFragment cuts them: 1 booked, 20 arrived, 30 charging, 50 unpaid */
	private void state(Order o, int status, int action, String button, String tip, long now) {
		o.setOrderStatus(status);
		o.setActionStatus(action);
		o.setAppButton(button);
		o.setAppTip(tip);
		o.setUpdatetime(format.format(new Date(now)));
	}

	/** Charging time, energy (Wh) at the stake's power and cost from the station's fees, up to now. */
	private void meter(Order o, long now) {
		QueryStackResultBean s = stake(o.getStakeSeq());
		QueryStationResultBean st = station(s.getStationSeq());
		float hours = (now - time(o.getRealStartTime())) / 1000 / 3600f;
		float kwh = hours * (s.getChargeType() == 2 ? data.dcPower : data.acPower);
		o.setCostTime(Math.round(hours * 3600));
		o.setChargeTotal(Math.round(kwh * 1000));
		o.setAmount(round(round(kwh * st.getServiceCost()) + round(hours * st.getParkCost())));
		o.setAmountDetail("电费" + round(kwh * st.getServiceCost()) + "元+停车费" + round(hours * st.getParkCost()) + "元");
	}

	private Order newOrder(User u, QueryStackResultBean s, String start, String end, long now) {
		Order o = new Order();
		o.user = u;
		o.setOrderSeq(format.format(new Date(now)).substring(0, 8) + String.format("%04d", ++orderCount));
		o.setStakeSeq(Integer.parseInt(s.getStakeSeq()));
		o.setPlanStartTime(start);
		o.setPlanEndTime(end);
		o.setRealStartTime("");
		o.setRealEndTime("");
		o.setAmountDetail("");
		state(o, BOOKED, 1, "[我到了][取消预约]", "预约时段" + start.substring(8, 10) + ":" + start.substring(10, 12) + "-"
				+ end.substring(8, 10) + ":" + end.substring(10, 12), now);
		orders.add(o);
		return o;
	}

	/** The free windows of the stake on the day: from now on, less its booked and charging orders. */
	private List<TimeString> free(QueryStackResultBean s, long day, long now) {
		List<long[]> busy = new ArrayList<>();
		for (Order o : orders) {
			if (o.getStakeSeq() == Integer.parseInt(s.getStakeSeq()) && o.getOrderStatus() == BOOKED) {
				busy.add(new long[] {time(o.getPlanStartTime()), time(o.getPlanEndTime())});
			} else if (o.getStakeSeq() == Integer.parseInt(s.getStakeSeq()) && o.getOrderStatus() == CHARGING) {
				busy.add(new long[] {time(o.getRealStartTime()), Math.max(time(o.getPlanEndTime()), now)});
			}
		}
		busy.sort(Comparator.comparingLong(b -> b[0]));
		List<TimeString> list = new ArrayList<>();
		long at = Math.max(day, now / QUARTER * QUARTER), end = day + DAY;
		for (long[] b : busy) {
			window(list, at, Math.min(b[0], end));
			at = Math.max(at, b[1]);
		}
		window(list, at, end);
		return list;
	}

	private void window(List<TimeString> list, long start, long end) {
		if (start < end) {
			TimeString t = new TimeString();
			t.setStartTime(format.format(new Date(start)));
			t.setEndTime(format.format(new Date(end)));
			list.add(t);
		}
	}

	/** The order holding the stake now: charging, arrived, or booked for this time. */
	private Order busy(QueryStackResultBean s, long now) {
		for (Order o : orders) {
			if (o.getStakeSeq() == Integer.parseInt(s.getStakeSeq()) && (o.getOrderStatus() == CHARGING || o.getOrderStatus() == BOOKED
					&& (o.getActionStatus() == 20 || time(o.getPlanStartTime()) <= now && now < time(o.getPlanEndTime())))) {
				return o;
			}
		}
		return null;
	}

	private User session(String json) {
		User u = tokens.get(gson.fromJson(json, InputBaseBean.class).getToken());
		if (u == null) {
			throw new Fail(1, "登录已失效，请重新登录");
		}
		return u;
	}

	/** Checks the new password and, for a phone, the SMS code sent to it, which is then used up. */
	private void checkCode(String phone, String password, String code) {
		if (password == null || password.equals("")) {
			throw new Fail(-1, "密码不能为空");
		}
		if (phone != null && (code == null || !code.equals(codes.get(phone)))) {
			throw new Fail(-1, "验证码错误");
		}
		codes.remove(phone);
	}

	private Order order(User u, String orderSeq) {
		for (Order o : orders(u.phone)) {
			if (o.getOrderSeq().equals(orderSeq)) {
				return o;
			}
		}
		throw new Fail(-1, "订单不存在");
	}

	private List<QueryStackResultBean> stakes(int stationSeq) {
		List<QueryStackResultBean> list = new ArrayList<>();
		for (QueryStackResultBean s : data.stakes) {
			if (stationSeq == 0 || s.getStationSeq() == stationSeq) {
				list.add(s);
			}
		}
		return list;
	}

	private QueryStackResultBean stake(int stakeSeq) {
		for (QueryStackResultBean s : data.stakes) {
			if (Integer.parseInt(s.getStakeSeq()) == stakeSeq) {
				return s;
			}
		}
		throw new Fail(-1, "充电桩不存在");
	}

	private QueryStationResultBean station(int stationSeq) {
		for (QueryStationResultBean s : data.stations) {
			if (Integer.parseInt(s.getStationSeq()) == stationSeq) {
				return s;
			}
		}
		throw new Fail(-1, "充电站不存在");
	}

	private String modelName(int modelSeq) {
		for (Brand b : data.brands) {
			for (QueryVehicleTypeResultBean m : b.models) {
				if (m.getModelSeq() == modelSeq) {
					return b.breandName + " " + m.getModelName();
				}
			}
		}
		return "";
	}

	private long time(String text) {
		try {
			return format.parse(text).getTime();
		} catch (ParseException | NullPointerException e) {
			throw new Fail(-1, "时间格式错误：" + text);
		}
	}

	private static long dayOf(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	private static float round(float value) {
		return Math.round(value * 100) / 100f;
	}

	private static <T extends BaseBean> T reply(T bean, int status, String message) {
		bean.setStatus(status);
		bean.setMessage(message);
		return bean;
	}
}
