/*
 * Shows charging stations on a map, lets the user pick one and view its stakes and free time
 * slots, and manages the user's current charging orders as up to three cards. Station lists come
 * from MapRestApi, are stored through the DAO and plotted as POIs; picking a POI chains requests
 * for stakes, idle counts and free times. A one-second timer posts refresh messages to the handler
 * while orders are shown. StateController keeps the display mode and popup expansion, and its
 * display() re-applies view visibility after every change. REST results come back through the
 * Callback methods, some matched to requests by call sequence.
 */
package com.renrirex.chargeman.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.renrirex.chargeman.MyApplication;
import com.renrirex.chargeman.R;
import com.renrirex.chargeman.db.dao.ChongdianzhanDao;
import com.renrirex.chargeman.interfaces.AppointmentAction;
import com.renrirex.chargeman.interfaces.AppointmentAction.Appointment;
import com.renrirex.chargeman.interfaces.AppointmentListener;
import com.renrirex.chargeman.interfaces.ContentTopFragmentAction;
import com.renrirex.chargeman.interfaces.ContentTopFragmentListener;
import com.renrirex.chargeman.interfaces.HorizontalChargingAction;
import com.renrirex.chargeman.interfaces.HorizontalChargingAction.ColumnHeader;
import com.renrirex.chargeman.interfaces.HorizontalChargingListener;
import com.renrirex.chargeman.rest.api.GetStakeCommandRestClient;
import com.renrirex.chargeman.rest.api.LocalRestApi;
import com.renrirex.chargeman.rest.api.MapRestApi;
import com.renrirex.chargeman.rest.api.OrderRestApi;
import com.renrirex.chargeman.rest.impl.RestApiFactory;
import com.renrirex.chargeman.view.SlideSwitch;
import com.renrirex.charmam.utils.Tools;
import com.renrirex.common.imap.ActivityBase;
import com.renrirex.common.imap.IMapFragmentAction;
import com.renrirex.common.imap.IMapFragmentListener;
import com.renrirex.common.imap.IMapPOI;
import com.renrirex.common.imap.IMapPOILayer;
import com.renrirex.common.imap.IMapPoint;
import com.renrirex.common.imap.IMapPoints;
import com.renrirex.common.imap.IMapZoomLevel;
import com.renrirex.imap.rest.client.RestApp;
import com.renrirex.imap.rest.client.RestCallback;
import com.renrirex.isv.chargeman.app.domain.ChargeOrderInputBean;
import com.renrirex.isv.chargeman.app.domain.FreeStackListObjectBean;
import com.renrirex.isv.chargeman.app.domain.InputBaseBean;
import com.renrirex.isv.chargeman.app.domain.OrderInputBean;
import com.renrirex.isv.chargeman.app.domain.OrderListObjectBean;
import com.renrirex.isv.chargeman.app.domain.QueryOrderInputBean;
import com.renrirex.isv.chargeman.app.domain.QueryOrderResultBean;
import com.renrirex.isv.chargeman.app.domain.QueryStackFreeInputBean;
import com.renrirex.isv.chargeman.app.domain.QueryStackFreeResultBean;
import com.renrirex.isv.chargeman.app.domain.QueryStackInputBean;
import com.renrirex.isv.chargeman.app.domain.QueryStackRealResultBean;
import com.renrirex.isv.chargeman.app.domain.QueryStackResultBean;
import com.renrirex.isv.chargeman.app.domain.QueryStationRealResultBean;
import com.renrirex.isv.chargeman.app.domain.QueryStationResultBean;
import com.renrirex.isv.chargeman.app.domain.RealStackListObjectBean;
import com.renrirex.isv.chargeman.app.domain.RealStationListObjectBean;
import com.renrirex.isv.chargeman.app.domain.StackListObjectBean;
import com.renrirex.isv.chargeman.app.domain.StakeCommandInput;
import com.renrirex.isv.chargeman.app.domain.StakeCommandResultBean;
import com.renrirex.isv.chargeman.app.domain.StationListObjectBean;
import com.renrirex.isv.chargeman.app.domain.TimeString;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ChargeManMainActivity extends ActivityBase implements IMapFragmentListener, ContentTopFragmentListener,
		HorizontalChargingListener, MapRestApi.Callback, AppointmentListener {
	public static String actionTag = "TAG";
	/**
	 * SEARCH_INTENT_REQEUST is the request code for SearchActivity and SEARCH_INTENT_RESPONSE the
	 * result code that onActivityResult expects back from it. APPOINTMENT_SUCCESS is a result code
	 * on request code 1 that closes the station popup.
	 */
	public static final int SEARCH_INTENT_REQEUST = 87900;
	public static final int SEARCH_INTENT_RESPONSE = 87901;
	public static final int APPOINTMENT_SUCCESS = 8909;

	/**
	 * Holds the most recently created instance. It is assigned in onCreate and not cleared here,
	 * so it can outlive a destroyed activity.
	 */
	public static ChargeManMainActivity activity;
	/**
	 * TAGSequence is used for request and response log lines that carry the call sequence number,
	 * so a request can be paired with its reply in the log.
	 */
	private final static String TAG = "iMap";
	private final static String TAGSequence = "CallSequence";

	private static final int LOGIN = 0;
	/**
	 * Set in convertAppointmentData for each planned order, as the planned start time minus
	 * Tools.getCurrentTime(), both parsed as longs; it is only logged.
	 */
	private long startTime = 0;

	/**
	 * Balance left after paying the stored amount, computed in getMoney; a negative value means
	 * the balance is too low.
	 */
	private float realyPayAmount;
	private SharedPreferences sp;
	private ChargeManMainActivityHandler handler;
	private RestApp apps;
	private String useAuthId;
	private ChongdianzhanDao dao;
	/**
	 * isLoggedIn and isMapPopupped are the two inputs that StateController.switchMapDisplayStatus
	 * uses to choose the display mode.
	 */
	private boolean isLoggedIn = false;
	private boolean isMapPopupped = false;
	/**
	 * Passed unchanged as the pay type by orderPaymentJiekouListener; nothing in this class
	 * assigns it after initialisation.
	 */
	private int payType = -1;
	/**
	 * The appointment card that last opened its payment switch or asked to pay; toShare and
	 * getMoney act on it, and both skip the work while it is null.
	 */
	private AppointmentAction currentAppointmentFragment = null;
	private TextView blanktext = null;
	public StateController stateController = new StateController();

	/**
	 * The back key is always consumed here and never reaches super, so the activity is not
	 * finished. StateController decides whether back only collapses the popup or paying view, or
	 * whether the home screen is launched, which leaves this activity running in the background.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.i(TAG, "Do nothing");
			boolean toHome = stateController.onReturnKeyPressed(this);
			if (toHome) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Sends the station list request with the stored token and the DAO's last update time for the
	 * current user; the reply arrives in onGetAllChongDianZhanResponse. The display status
	 * argument is only logged.
	 */
	public void refreshMap(MapDisplayStatus mapDisplayStatus) {
		Log.i(TAG, "[refreshMap]" + mapDisplayStatus);
		String userName = sp.getString("userName", "");// 手机号
		String passWord = sp.getString("passWord", "");// 密码
		String token = "";
		if ((userName != null) && (passWord != null)) {
			token = sp.getString("token", "");
		}

		// The same request object is reused for every call, so fields set here stay in place for
		// later requests.
		getAllChongDianZhanRequest.setToken(token);
		String updateTime = dao.queryUpdateTime(useAuthId, this);
		getAllChongDianZhanRequest.setUpdatetime(updateTime);
		long callSequence = mapRestApi.getAllChongDianZhan(getAllChongDianZhanRequest);
		Log.i(TAGSequence, "Request[" + callSequence + "]getAllChongDianZhan(" + getAllChongDianZhanRequest + ")");
	}

	/**
	 * Fetches the orders first (the fetch itself only happens in ShowOrders mode) and then reloads
	 * the stations.
	 */
	private void refreshOrders(MapDisplayStatus mapDisplayStatus) {
		Log.i(TAG, "[refreshOrders]" + mapDisplayStatus + " at " + new Date());
		refreshAppointment(mapDisplayStatus, OrderRefreshType.Manual);
		refreshMap(mapDisplayStatus);
	}

	/**
	 * Selecting the already-selected POI again does not reopen the popup, because
	 * onSelectChongDianZhan sees no change, but it does repeat the stake and station info
	 * requests, which refreshes the popup contents.
	 */
	private void refreshPopupWindow(MapDisplayStatus mapDisplayStatus, PopupDisplayStatus popupDisplayStatus) {
		if (currentSelectedChongDianZhan == null) {
			Log.i(TAG, "[refreshPopupWindow]" + mapDisplayStatus + "," + popupDisplayStatus);
		} else {
			Log.i(TAG, "[refreshPopupWindow]" + mapDisplayStatus + "," + popupDisplayStatus + ","
					+ currentSelectedChongDianZhan);
			onSelectChongDianZhan(currentSelectedChongDianZhan);
		}
	}

	/**
	 * Says what triggered an order refresh; it is only carried into log lines.
	 */
	public enum OrderRefreshType {
		Timer, HighFreqTimer, UserOperation, Manual, Resumed,
	}

	/**
	 * Takes the display status from the caller, while the overload below reads it from
	 * stateController. Both fetch orders only in ShowOrders mode.
	 */
	public void refreshAppointment(MapDisplayStatus mapDisplayStatus, OrderRefreshType orderRefreshType) {
		if (mapDisplayStatus == MapDisplayStatus.ShowOrders) {
			String now = getNowTimeString();
			Log.i(TAG, "refreshAppointment[" + orderRefreshType + "] at " + now);
			getOrderList();
		}
	}

	public void refreshAppointment(OrderRefreshType orderRefreshType) {
		if (stateController.getMapDisplayStatus() == MapDisplayStatus.ShowOrders) {
			String now = getNowTimeString();
			Log.i(TAG, "refreshAppointment[" + orderRefreshType + "] at " + now);
			getOrderList();
		}
	}

	/**
	 * Only logs. A null server time marks a failed request.
	 */
	@Override
	protected void onGetServerTimeResponse(long callSequence, Calendar serverTime) {
		if (serverTime != null) {
			Log.i(TAG, "onGetServerTimeResponse[" + callSequence + "]:" + serverTime.getTime());
		} else {
			Log.i(TAG, "onGetServerTimeResponse[" + callSequence + "] Newwork Error.");
		}
	}

	@Override
	protected void onGetServerTimeout(long callSequence) {
		Log.i(TAG, "onGetServerTimeResponse[" + callSequence + "] Timeout.");
	}

	/**
	 * Time string used only in log lines, with millisecond precision.
	 */
	private String getNowTimeString() {
		SimpleDateFormat sd = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss.SSS", Locale.CHINA);
		String now = sd.format(new Date());
		return now;
	}

	/**
	 * Runs on the Timer thread, so the refresh is not done here. A message with the
	 * immediate-refresh code and the refresh type as obj is handed to the handler created in
	 * onCreate.
	 */
	private void myTimerTask(OrderRefreshType orderRefreshType) {
		Message msg = handler.obtainMessage();
		msg.what = ChargeManMainActivityHandler.MESSAGE_REFRESH_ORDER_IMEDIATLY;
		msg.obj = orderRefreshType;
		handler.sendMessage(msg);
	}

	/**
	 * One Timer thread serves all periodic work; onDestroy cancels it so no ticks follow.
	 */
	public Timer globleTimer = new Timer();
	/**
	 * timerCounter counts ticks toward the next order refresh; timeFixerCount counts ticks toward
	 * the next server time request.
	 */
	private long timerCounter = 0;
	private long timeFixerCount = 0;

	private void initTimer() {
		// Every 1000 ms (fixed delay). The same task object is scheduled only once, so initTimer must
		// not be called twice.
		globleTimer.schedule(globalTimerTask, 1000, 1000);
	}

	private GlobalTimerTask globalTimerTask = new GlobalTimerTask();

	/**
	 * Each tick first counts toward a server time request sent on every 10th tick. While the
	 * activity is resumed and showing orders, the orders refresh on every tick if any current
	 * appointment needs the high frequency, otherwise on every 4th tick: with ticks at 1 s, 2 s, 3
	 * s and 4 s, the refresh fires at 4 s and the counter restarts.
	 */
	private class GlobalTimerTask extends TimerTask {

		@Override
		public void run() {
			timeFixerCount++;
			if (timeFixerCount >= 10) {
				timeFixerCount = 0;
				long callSequence = getCurrentServerDateTime();
				Log.i(TAG, "GetServerTimeRequest callSequence:" + callSequence);
			}
			if (activityRunning && (stateController.getMapDisplayStatus() == MapDisplayStatus.ShowOrders)) {
				timerCounter++;
				if (isNeedHighFrequencyTimer()) {
					timerCounter = 0;
					myTimerTask(OrderRefreshType.HighFreqTimer);
				} else if (timerCounter >= 4) {
					timerCounter = 0;
					myTimerTask(OrderRefreshType.Timer);
				}
			} else {
				timerCounter = 0;
			}
		}
	}

	/**
	 * Asks the local REST API for all stakes with an empty request. The call sequence is only
	 * printed. Called after each successful station response.
	 */
	private void initLocalDatabase() {
		QueryStackInputBean localgetAllChongDianZhuangRequest = new QueryStackInputBean();
		long callSequence = localRestApi.getAllChongDianZhuang(localgetAllChongDianZhuangRequest);
		System.out.println("CallSequence:" + callSequence);

	}

	/**
	 * Stores stations under the current user id; the stake variant below stores stakes without a
	 * user id.
	 */
	public void getSQLiteDataZhan(List<QueryStationResultBean> list) {
		// 传过来的list
		dao.insertData(useAuthId, list);
	}

	public void getSQLiteDataZhuang(List<QueryStackResultBean> list) {
		// 传过来的list
		dao.insertzhuangData(list);
	}

	private IMapFragmentAction mapAction = null;
	private HorizontalChargingAction chargeAction = null;
	private ContentTopFragmentAction contentAction = null;
	/**
	 * Card fragments for up to three orders. Index i matches l_card_Layout[i] and the position in
	 * the filtered order list, which is why getData stops at this array's length.
	 */
	private AppointmentAction[] appAction = new AppointmentAction[3];
	/**
	 * Appointment objects keyed by order sequence and kept across refreshes, so state such as lock
	 * status and call sequence survives between order polls. Entries are added for each new order
	 * and never removed; the used flag marks those in the latest list.
	 */
	private List<Appointment> appointmentData = new ArrayList<Appointment>();

	/**
	 * Each field is set to the fragment found by id if it implements the expected interface, and
	 * to null if it is missing or of another type. Called from onCreate before any view or map
	 * setup that uses these fields.
	 */
	@Override
	protected void initFragments(Bundle savedInstanceState) {
		FragmentManager fragmentManager = getFragmentManager();
		Fragment mapfragment = fragmentManager.findFragmentById(R.id.mapfragment);
		if (mapfragment instanceof IMapFragmentAction) {
			mapAction = (IMapFragmentAction) mapfragment;
		} else {
			mapAction = null;
		}
		Fragment chargefragment = fragmentManager.findFragmentById(R.id.charging_fragment);
		if (chargefragment instanceof HorizontalChargingAction) {
			chargeAction = (HorizontalChargingAction) chargefragment;
		} else {
			chargeAction = null;
		}
		Fragment contentfragment = fragmentManager.findFragmentById(R.id.topContentfragment);
		if (contentfragment instanceof ContentTopFragmentAction) {
			contentAction = (ContentTopFragmentAction) contentfragment;
		} else {
			contentAction = null;
		}
		Fragment appointmentfragment = fragmentManager.findFragmentById(R.id.appointment_fragment);
		if (appointmentfragment instanceof AppointmentAction) {
			appAction[0] = (AppointmentAction) appointmentfragment;
		} else {
			appAction[0] = null;
		}
		Fragment appointmentfragment1 = fragmentManager.findFragmentById(R.id.appointment_fragment1);
		if (appointmentfragment1 instanceof AppointmentAction) {
			appAction[1] = (AppointmentAction) appointmentfragment1;
		} else {
			appAction[1] = null;
		}
		Fragment appointmentfragment2 = fragmentManager.findFragmentById(R.id.appointment_fragment2);
		if (appointmentfragment2 instanceof AppointmentAction) {
			appAction[2] = (AppointmentAction) appointmentfragment2;
		} else {
			appAction[2] = null;
		}
	}

	private boolean isNavigation = false;
	public LocationClient mLocationClient = null;

	/**
	 * Flips between navigation and normal map mode and swaps the mode button icon to match the new
	 * state.
	 */
	public void changeMapMode() {
		if (isNavigation) {
			isNavigation = false;
			mapAction.stopNavigate();
			mapmode.setImageResource(R.drawable.main_icon_location);
		} else {
			isNavigation = true;
			mapAction.startNavigate();
			mapmode.setImageResource(R.drawable.main_icon_follow);
		}
	}

	private ImageView btn_menu = null;
	private TextView searchbutton = null;
	private ImageView returnB = null;
	private ImageView reloadButton2 = null;
	private ImageView reloadButton = null;
	private ImageView mapmode = null;
	private ImageView realmaskimage = null;
	private View locpopup = null;
	private View popup = null;
	private TextView popupTextB = null;
	private TextView popupText = null;
	private View zxings_fragment, chargings_fragment;
	private Button scan_zxing;

	/**
	 * Looks up the views and attaches the shared nButtonClicked listener. That field has an
	 * initializer, and field initializers run before onCreate, so it is already set here.
	 * StateController's own view lookup runs last.
	 */
	private void initViewVariables() {

		blanktext = (TextView) findViewById(R.id.blanktext);
		btn_menu = (ImageView) findViewById(R.id.menu);
		btn_menu.setOnClickListener(nButtonClicked);
		searchbutton = (TextView) findViewById(R.id.searchbutton);
		searchbutton.setOnClickListener(nButtonClicked);
		returnB = (ImageView) findViewById(R.id.returntomap);
		returnB.setOnClickListener(nButtonClicked);
		reloadButton2 = (ImageView) findViewById(R.id.reload2);
		reloadButton2.setOnClickListener(nButtonClicked);
		reloadButton = (ImageView) findViewById(R.id.reload);
		reloadButton.setOnClickListener(nButtonClicked);
		mapmode = (ImageView) findViewById(R.id.mapmode);
		mapmode.setOnClickListener(nButtonClicked);
		realmaskimage = (ImageView) findViewById(R.id.realmaskimage);
		realmaskimage.setOnClickListener(nButtonClicked);
		zxings_fragment = findViewById(R.id.zxing_fragment);
		chargings_fragment = findViewById(R.id.charging_fragment);
		scan_zxing = (Button) zxings_fragment.findViewById(R.id.scan_zxing);
		// The scan button opens the capture screen with request code 1. The same code is used by
		// the reload button and by the time selection screen; onActivityResult tells them apart by
		// result code.
		scan_zxing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(ChargeManMainActivity.this, MipcaActivityCapture.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 1);
			}
		});

		stateController.initViewVariables(this);
	}

	/**
	 * Each call asks the map for a new POI layer and replaces the layer field, inflates fresh
	 * popups, sets the location icon and restarts location. It runs from onCreate and again from
	 * onNewIntent.
	 */
	private void initMapPOIs() {

		mapAction.setRouteStartIcon(BitmapDescriptorFactory.fromResource(R.drawable.blank));
		mapAction.setRouteEndIcon(BitmapDescriptorFactory.fromResource(R.drawable.blank));
		layer = mapAction.addPOILayer();
		mapAction.dumpLayers();
		// With a null parent, inflate returns the inflated view itself and attaches it to nothing,
		// which lets the map fragment take it as a popup.
		ViewGroup parent = null;
		LayoutInflater inflater = getLayoutInflater();

		MyApplication app = (MyApplication) getApplication();
		// every manufacturer uses the same popup layout
		switch (app.getManufacturer()) {
		default:
			locpopup = inflater.inflate(R.layout.popup_window_xiaomi, parent);
			break;
		}
		TextView locTextpopupText = (TextView) locpopup.findViewById(R.id.popmessage);
		locTextpopupText.setOnClickListener(nButtonClicked);
		// The stored value must be an integer string, or parseInt throws. "0" (also the default)
		// selects the man0 icon and any other number selects woman0.
		String mans = sp.getString("sex", "0");
		int man = Integer.parseInt(mans);

		if (man == 0) {
			mapAction.setMyLocationIcon(R.drawable.man0);
		} else {
			mapAction.setMyLocationIcon(R.drawable.woman0);
		}
		mapAction.setMyLocationPopupWindow(locpopup, 60);
		switch (app.getManufacturer()) {
		default:
			popup = inflater.inflate(R.layout.popup_window_xiaomi, parent);
			break;
		}
		popupTextB = (TextView) popup.findViewById(R.id.message);
		popupText = (TextView) popup.findViewById(R.id.popmessage);
		layer.setPopupWindow(popup, 100);

		// 百度地图定位
		mapAction.startLocate(this);
		setLocationOption();
	}

	/**
	 * Registers myListener and asks for a fix every 1000 ms, with GPS on and bd09ll coordinates.
	 * start must come before requestLocation so the request has a running client.
	 */
	private void setLocationOption() {
		// initMapPOIs runs again on each new intent: the earlier client stops first.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		mLocationClient = new LocationClient(this); // 声明LocationClient类
		mLocationClient.registerLocationListener(myListener); // 注册监听函数

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);
		mLocationClient.setLocOption(option);

		mLocationClient.start();
		mLocationClient.requestLocation();
	}

	/**
	 * Clears the stake chart and sets its time to now. It runs at startup and whenever the free
	 * time query is sent without a date.
	 */
	private void initChongDianZhuang() {
		Date date = new Date();
		chargeAction.reset();
		chargeAction.setCurrentTime(date);
	}

	/**
	 * Created in onCreate after the map and views are set up. The factories receive this activity,
	 * which implements MapRestApi.Callback, as their argument. Any refresh that uses them has to
	 * run after they are assigned.
	 */
	private MapRestApi mapRestApi = null;
	private LocalRestApi localRestApi = null;
	private OrderRestApi orderRestApi = null;

	/**
	 * The handler is built before super.onCreate because the base class receives it there. The
	 * order below matters: preferences, user id and DAO are needed by refreshMap; fragments must
	 * be found before views and POIs use mapAction; the REST APIs must exist before
	 * reloadRestService; initTimer may run only once.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		handler = new ChargeManMainActivityHandler(this);
		super.onCreate(R.layout.activity_chargeman_main, handler, savedInstanceState);

		activity = this;
		apps = (RestApp) getApplication();
		sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		useAuthId = sp.getString("userName", "");// 手机号
		dao = new ChongdianzhanDao(this);

		initFragments(savedInstanceState);
		initViewVariables();
		mapAction.setRouteStartIcon(null);
		mapAction.setRouteEndIcon(null);
		initMapPOIs();
		mapRestApi = RestApiFactory.getMapRestApi(this);
		localRestApi = RestApiFactory.getLocalRestApi(this);
		orderRestApi = RestApiFactory.getOrderRestApi(this);

		// The controller starts in OnlyShowMap, so this first reload only requests the station
		// list.
		stateController.reloadRestService();
		// 初始化充电桩
		initChongDianZhuang();
		// 启动定时器
		initTimer();

		mapAction.hideZoomControls();
	}

	/**
	 * A missing "activity" extra triggers one reload and is then treated as an empty string, which
	 * matches none of the names below. The three named senders each trigger the same reload, and
	 * any other value does nothing. Every reload rebuilds the POI layer and the location client
	 * before refreshing data.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String activity = intent.getStringExtra("activity");

		if (activity == null) {
			activity = "";
			initMapPOIs();
			stateController.reloadRestService();
		}
		if (activity.equals("LoginActivity")) {
			initMapPOIs();
			stateController.reloadRestService();
		} else if (activity.equals("ChargeManMainActivity")) {
			initMapPOIs();
			stateController.reloadRestService();
		} else if (activity.equals("SettingActivity")) {
			initMapPOIs();
			stateController.reloadRestService();
		}
	}

	/**
	 * Plain Handler given to each GetStakeCommandRestClient; it is bound to the thread that
	 * constructs the activity.
	 */
	private Handler handle = new Handler();
	/**
	 * Whether the selected station needs a reservation: -1 until a station is seen, 0 shows the
	 * scan panel, 1 shows the schedule panel and enables lock queries and free time charts.
	 * addAllPOI leaves it at the last listed station's value, and selecting a station overwrites
	 * it.
	 */
	private int reserve = -1;

	/**
	 * Handles the reply to a charge command. Status 0 closes the popup, 1 and -1 show the server
	 * message, other statuses are ignored, and a transport exception shows a generic toast.
	 */
	class StakeCommandCallBack implements RestCallback<StakeCommandResultBean> {

		@Override
		public void onException(String message, Object param) {
			Toast.makeText(ChargeManMainActivity.this, "链接异常", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onServiceDone(StakeCommandResultBean result, Object param) {
			if (result.getStatus() == 0) {
				stateController.changePopupWindowStatus(false);
			} else if (result.getStatus() == 1) {
				Toast.makeText(ChargeManMainActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
			} else if (result.getStatus() == -1) {
				Toast.makeText(ChargeManMainActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Sends a stake command for the scanned stake number, with fixed command type and number type
	 * values and the stored token. A new client is built for every call.
	 */
	private void chargeAction(String number) {// 充电操作，向服务器发送充电命令
		SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		String token = sp.getString("token", "");
		StakeCommandInput input = new StakeCommandInput();
		input.setToken(token);
		input.setCommandType(2);
		input.setNumber(number);// 充电桩编号
		input.setNumberType(0);
		GetStakeCommandRestClient client = new GetStakeCommandRestClient(apps, handle);
		client.getStakeCommand(input, new StakeCommandCallBack(), this);
	}

	/**
	 * Does nothing without a stored token, so logged-out timer ticks send no request. Only the
	 * request is sent here.
	 */
	private void getOrderList() {
		if (!sp.getString("token", "").equals("")) {
			QueryOrderInputBean input = new QueryOrderInputBean();
			input.setToken(sp.getString("token", ""));
			orderRestApi.queryOrderList(input);
		}
	}

	/**
	 * Stores the call sequence on the appointment so that onGetAllChongDianZhuangInfoResponse can
	 * find it again through getAppointment. A newer query overwrites the sequence, so only the
	 * latest reply for that appointment matches.
	 */
	private void queryLockStatus(Appointment appointment, int stationID, int chongDianZhuangid) {
		QueryStackInputBean input = new QueryStackInputBean();
		input.setStationSeq(stationID);
		input.setStakeSeq(chongDianZhuangid);
		long callSequence = mapRestApi.getAllChongDianZhuangInfo(input);
		appointment.setCallSequence(callSequence);
		Log.i(TAG, "queryLockStatus Stack:" + chongDianZhuangid + ",callSequence:" + callSequence);
	}

	/**
	 * Finds the card currently showing this exact Appointment object, compared by reference, or
	 * returns null.
	 */
	private AppointmentAction getAppointmentFragment(Appointment appointment) {
		int count = appAction.length;
		for (int i = 0; i < count; i++) {
			AppointmentAction action = appAction[i];
			if (action.getAppointment() == appointment) {
				Log.i(TAG, "AppointmentAction Found:" + action + ",index:" + i);
				return action;
			}
		}
		Log.i(TAG, "AppointmentAction Not Found for Appointment:" + appointment);
		return null;
	}

	/**
	 * Applies a stake status reply to the appointment that sent the matching call sequence. Charge
	 * status 6 sets Locked and Arrived, any other value Unlocked and Planned, and the card is
	 * redrawn. With no match, a toast shows the stake id.
	 */
	private void setLockStatus(long callSequence, QueryStackRealResultBean record) {
		int chongDianZhuangID = Integer.parseInt(record.getStakeSeq());
		Log.i(TAG, "setLockStatus:Stack " + chongDianZhuangID + ",Lock:" + record.getLockedStatus());
		Appointment appointment = getAppointment(callSequence, chongDianZhuangID);
		if (appointment != null) {
			if (record.getChargeStatus() == 6) {// 已锁定
				appointment.setLockStatus(Appointment.LockStatus.Locked);
				appointment.setFullOrderStatus(Appointment.OrderStatus.Arrived);
			} else {// 未锁定
				appointment.setLockStatus(Appointment.LockStatus.Unlocked);
				appointment.setFullOrderStatus(Appointment.OrderStatus.Planned);
			}
			AppointmentAction action = getAppointmentFragment(appointment);
			if (action != null) {
				action.setAppointment(appointment);
			}
		} else {
			Toast.makeText(this, "Error : " + chongDianZhuangID, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Matches on call sequence alone; the stake id only appears in log lines. It returns the first
	 * match and does a linear scan of the cache.
	 */
	private Appointment getAppointment(long callSequence, int chongDianZhuangid) {
		int count = appointmentData.size();
		Log.i(TAG, "getAppointment Size: " + count + ",Stack:" + chongDianZhuangid + ",callSequence:" + callSequence);
		for (int i = 0; i < count; i++) {
			Appointment appointment = appointmentData.get(i);
			if (appointment.getCallSequence() == callSequence) {
				Log.i(TAG, "getAppointment Found Stack:" + chongDianZhuangid + ", index:" + i + ",callSequence:"
						+ callSequence);
				return appointment;

			}
		}
		return null;
	}

	/**
	 * Returns the cached appointment whose order sequence equals orderId. If none matches, it
	 * creates one with this stake and order, appends it to the cache and returns it, so a given
	 * order keeps one object across polls.
	 */
	private Appointment getAppointmentWithNew(String orderId, int chongDianZhuangid) {
		int count = appointmentData.size();
		Log.i(TAG, "getAppointmentWithNew Size: " + count + ",Stack:" + chongDianZhuangid + ", Order:" + orderId);
		for (int i = 0; i < count; i++) {
			Appointment appointment = appointmentData.get(i);
			if (appointment.getOrderSeq().equals(orderId)) {
				Log.i(TAG, "getAppointmentWithNew Found Stack:" + chongDianZhuangid + ", index:" + i + ", Order:"
						+ orderId);
				return appointment;

			}
		}

		Appointment appointment = new Appointment();
		appointment.setChongDianZhuangID(chongDianZhuangid);
		appointment.setOrderSeq(orderId);
		Log.i(TAG, "getAppointmentWithNew New Stack: " + chongDianZhuangid + ", Order:" + orderId);
		appointmentData.add(appointment);

		return appointment;
	}

	private void clearUsedFlag() {
		int count = appointmentData.size();
		for (int i = 0; i < count; i++) {
			Appointment appointment = appointmentData.get(i);
			appointment.setUsed(false);
		}
	}

	/**
	 * True when any appointment in the current order list needs fast polling; entries left over
	 * from earlier lists are ignored through the used flag. The timer thread calls this.
	 */
	private boolean isNeedHighFrequencyTimer() {
		boolean needHighFrequencyTimer = false;
		int count = appointmentData.size();
		for (int i = 0; i < count; i++) {
			Appointment appointment = appointmentData.get(i);
			if (appointment.isUsed() && appointment.isNeedHighFrequencyTimer()) {
				needHighFrequencyTimer = true;
			}
		}
		return needHighFrequencyTimer;
	}

	/**
	 * Rebuilds the cards from the filtered order list. Used flags are cleared, and each order then
	 * gets its cached or new appointment, marked used. The station id is looked up from the stake
	 * id through the DAO and may be null.
	 */
	private void convertAppointmentData() {
		Log.i(TAG, "convertAppointmentData Size:" + list.size());
		clearUsedFlag();
		for (int i = 0; i < list.size(); i++) {
			int chongDianZhuangid = list.get(i).getStakeSeq();
			String orderId = list.get(i).getOrderSeq();
			String appTip = list.get(i).getAppTip();
			String appButton = list.get(i).getAppButton();
			float chargeCurrent = list.get(i).getChargeCurrent();
			Appointment appointment = getAppointmentWithNew(orderId, chongDianZhuangid);
			appointment.setUsed(true);
			String id = chongDianZhuangid + "";
			String stationID = dao.getChongdianzhanId(id);
			appointment.setStationSeq(stationID);
			// Status 2 starts as Planned unless a lock status is already known, and a lock query
			// follows when the station needs reservation and its id is known. Status 3 becomes
			// Charging and 4 becomes ChargeStopped; other statuses keep the previous full status.
			if (list.get(i).getOrderStatus() == 2) {
				startTime = Long.parseLong(list.get(i).getPlanStartTime()) - Long.parseLong(Tools.getCurrentTime());
				Log.e("startTime", startTime + "");

				appointment.getActionStatus();
				if (appointment.getLockStatus() == Appointment.LockStatus.Unknown) {
					appointment.setFullOrderStatus(Appointment.OrderStatus.Planned);
				}
				if (reserve == 1 && stationID != null) {
					queryLockStatus(appointment, Integer.parseInt(stationID), chongDianZhuangid);
				}
			} else if (list.get(i).getOrderStatus() == 4) {
				appointment.setFullOrderStatus(Appointment.OrderStatus.ChargeStopped);
				// 充电停止 支付金额
			} else if (list.get(i).getOrderStatus() == 3) {
				appointment.setFullOrderStatus(Appointment.OrderStatus.Charging);// 正在充电
			}
			appointment.setOrderStatus(list.get(i).getOrderStatus() + "");
			// order_status and order_Seq end up holding the values of the last order in the list.
			order_status = list.get(i).getOrderStatus();
			appointment.setOrderSeq(orderId);
			order_Seq = orderId;
			appointment.setStakeSeq(id);
			appointment.setStrStakeName(dao.getChongdianzhuangName(id));// 充电桩编号name
			appointment.setStationName(dao.getChongdianzhanName(id));// 充电站名字
			appointment.setStartTime(list.get(i).getPlanStartTime());
			appointment.setRealStartTime(list.get(i).getRealStartTime());
			appointment.setAmount(list.get(i).getAmount());;// 充电金额
			appointment.setCostTime(list.get(i).getCostTime());// 充电时间
			appointment.setChargeTotal(list.get(i).getChargeTotal());// 总电量
			appointment.setActionStatus(list.get(i).getActionStatus());
			appointment.setAppButton(list.get(i).getAppButton());
			appointment.setAppTip(list.get(i).getAppTip());
			appointment.setChargeCurrent(list.get(i).getChargeCurrent());
			appointment.setReseve(reserve);
			// The card at the order's list position shows it, which relies on the list holding at
			// most appAction.length entries.
			appAction[i].setAppointment(appointment);
		}
	}

	private String order_Seq;
	private int order_status;

	private ArrayList<QueryOrderResultBean> listData;

	/**
	 * Keeps only orders with status 2, 3 or 4, and stops as soon as three are kept. For statuses
	 * [1, 2, 5, 3, 4, 2], orders 2, 3 and 4 are kept and the final 2 is never read. The kept
	 * orders then fill the cards and that many card slots are shown.
	 */
	public void getData(OrderListObjectBean bean) {
		listData = (ArrayList<QueryOrderResultBean>) bean.getDataList();
		list.clear();

		Log.i(TAG, "Total have " + listData.size() + " orders.");
		for (int i = 0; i < listData.size(); i++) {
			if (listData.get(i).getOrderStatus() == 2 || listData.get(i).getOrderStatus() == 3
					|| listData.get(i).getOrderStatus() == 4) {
				QueryOrderResultBean order = listData.get(i);
				Log.e(TAG,
						"Order[" + order.getOrderSeq() + "]Status:" + order.getOrderStatus() + ",Stack:"
								+ order.getStakeSeq());
				list.add(order);
			}
			// 卡片只有 appAction 的三个位置
			if (list.size() >= appAction.length) {
				break;
			}
		}
		convertAppointmentData();

		stateController.showAppointFragment(list.size());
		Log.e(TAG, "list.size()    " + list.size());
	}

	private IMapPOILayer layer = null;
	/**
	 * Number of POIs passed to SearchActivity on the last search.
	 */
	private int size;
	/**
	 * lat and log hold the latest latitude and longitude from myListener. They are 0.0 until the
	 * first fix arrives.
	 */
	private double lat;
	private double log;

	/**
	 * Builds one point per station, with the station seq as id and the station object as user
	 * data. It then replaces the layer's points and recentres at zoom 14 on the last known
	 * location. The IMapPoint arguments are longitude first, then latitude, both here and below.
	 */
	private void addAllPOI(List<QueryStationResultBean> list) {
		IMapPoints all = new IMapPoints();
		for (int i = 0; i < list.size(); i++) {
			QueryStationResultBean station = list.get(i);
			int id = Integer.parseInt(station.getStationSeq());
			reserve = station.getNeedReservation();
			IMapPoint pt = new IMapPoint(station.getLongitude(), station.getLatitude(), id, station.getStrStationName());
			pt.setUserData(station);
			all.add(pt);
		}
		// 服务器每次返回全部充电站, 先清空图层以免重复
		layer.removeAll();
		layer.addPOI(all, R.drawable.station1, R.drawable.station, 140, 9);
		layer.getNearest();
		IMapPoint pt = new IMapPoint(log, lat);
		mapAction.centerMapAndZoom(pt, IMapZoomLevel.ZOOM_14);
		mapAction.refresh();
	}

	/**
	 * True between onResume and onPause; the timer thread reads it to pause order polling.
	 */
	private boolean activityRunning = false;

	/**
	 * The location icon is re-read on each resume, so a changed preference takes effect. A user
	 * counts as logged in when both the stored user name and password are non-empty, and the
	 * controller decides from that whether to reset the cards.
	 */
	@Override
	protected void onResume() {
		activityRunning = true;
		super.onResume();

		String mans = sp.getString("sex", "0");
		int man = Integer.parseInt(mans);
		if (man == 0) {
			mapAction.setMyLocationIcon(R.drawable.man0);
		} else {
			mapAction.setMyLocationIcon(R.drawable.woman0);
		}
		boolean loggedIn = false;
		String strUserName = sp.getString("userName", "");// 手机号
		String strPassWord = sp.getString("passWord", "");// 密码
		if ((!strUserName.equals("")) && (!strPassWord.equals(""))) {
			loggedIn = true;
		}
		stateController.changeLoginStatus(strUserName, loggedIn);
	}

	@Override
	protected void onPause() {
		activityRunning = false;
		super.onPause();
	}

	/**
	 * Both location sources are stopped before the base teardown. The map fragment is destroyed
	 * afterwards, and the timer is cancelled so no more refresh messages are posted.
	 */
	@Override
	protected void onDestroy() {
		mapAction.stopLocate();
		mLocationClient.stop();
		super.onDestroy();
		mapAction.destroy();
		if (globleTimer != null) {
			globleTimer.cancel();
		}
	}

	/**
	 * The "activity" extra names this screen as the sender.
	 */
	public void toLoginActivity() {
		Intent loginIntent = new Intent(this, LoginActivity.class);
		loginIntent.putExtra("activity", "ChargeManMainActivity");
		startActivity(loginIntent);
	}

	private void nav() {
	}

	/**
	 * The layer is sorted by distance before its points are written out, so POI index i in the
	 * extras equals layer index i. onActivityResult uses the returned index directly with
	 * layer.getPoint, so the layer must not be reordered or rebuilt in between. Keys are flattened
	 * per point, such as "POI0id" and "POI0name", with the count under "POIs".
	 */
	private void search() {
		Intent searchbuttonintent = new Intent(this, SearchActivity.class);
		layer.sortByDistance();
		size = layer.getPointCount();
		searchbuttonintent.putExtra("POIs", size);
		for (int i = 0; i < size; i++) {
			IMapPOI pt = layer.getPoint(i);
			searchbuttonintent.putExtra("POI" + i + "index", i);
			searchbuttonintent.putExtra("POI" + i + "id", pt.getId());
			searchbuttonintent.putExtra("POI" + i + "name", pt.getName());
			searchbuttonintent.putExtra("POI" + i + "distance", pt.getDistanceToMyLocation());
			Object data = pt.getUserData();
			if (data instanceof QueryStationResultBean) {
				QueryStationResultBean station = (QueryStationResultBean) data;
				searchbuttonintent.putExtra("POI" + i + "address", station.getStrStationAddress());
			}
		}
		startActivityForResult(searchbuttonintent, SEARCH_INTENT_REQEUST);
	}

	/**
	 * Sets both popup text views; the first one gets the text wrapped in a fixed prefix and
	 * suffix.
	 */
	private void setPopupText(String text) {
		popupTextB.setText(("头" + text + "尾"));
		popupText.setText(text);
	}

	/**
	 * Routes to the layer's nearest POI and selects it; nothing happens when the layer has no
	 * points.
	 */
	private void onFindCharger() {
		IMapPOI poi = layer.getNearest();
		if (poi != null) {
			if (poi != null) {
				mapAction.drivingRoute(poi);
			}
			onSelectChongDianZhan(poi);
		}
	}

	/**
	 * Copies the station seq from the last stake request, so a station must have been selected
	 * first. A date is sent in yyyyMMdd form. A null date resets the chart and sends no query
	 * time. The reply arrives in onGetFreeChongDianZhuangTimeResponse.
	 */
	@SuppressLint("SimpleDateFormat")
	private void getFreeChongDianZhuang(Date date) {
		int stationSeq = getAllChongDianZhuangRequest.getStationSeq();
		getFreeChongDianZhuangTimeRequest.setStationSeq(stationSeq);
		if (date != null) {
			SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");
			try {
				String queryTime = sd.format(date);
				getFreeChongDianZhuangTimeRequest.setQueryTime(queryTime);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			initChongDianZhuang();
			getFreeChongDianZhuangTimeRequest.setQueryTime(null);
		}
		long callSequence = mapRestApi.getFreeChongDianZhuangTime(getFreeChongDianZhuangTimeRequest);
		Log.i(TAGSequence, "Request[" + callSequence + "]getFreeChongDianZhuangTime(" + getFreeChongDianZhuangTimeRequest
				+ ") at " + getFreeChongDianZhuangTimeRequest.getQueryTime());
	}

	/**
	 * Stake list of the selected station, used by setFreeTime to build the column headers.
	 * setChongDianZhuang stores it before sending the free time request, so it is set by the time
	 * that reply arrives.
	 */
	private List<QueryStackResultBean> chongDianZhuangReponse = null;

	private void setChongDianZhuang(List<QueryStackResultBean> list) {
		chongDianZhuangReponse = list;
		getFreeChongDianZhuang(stateController.getCurrentSelectedDate());
	}

	private enum MapDisplayStatus {
		OnlyShowMap, ShowOrders, ShowPopupWindow, ShowOrderInPaying,
	}

	private enum PopupDisplayStatus {
		ShowZhanCollapsedZhuangCollapsed, ShowZhanExpandedZhuangCollapsed, ShowZhanCollapsedZhuangExpanded,
	}

	/**
	 * Owns the display mode and popup expansion. Every change method updates its flags and ends in
	 * display(), which derives the mode again and reapplies view visibility.
	 * previousMapDisplayStatus lets display spot entry into ShowOrders and lets the collapse
	 * animation tell whether the popup was already open.
	 */
	public class StateController {
		/**
		 * Duration of the translate animations in milliseconds.
		 */
		private static final int animationTime = 1000;
		private MapDisplayStatus mapDisplayStatus = MapDisplayStatus.OnlyShowMap;
		private MapDisplayStatus previousMapDisplayStatus;
		private PopupDisplayStatus popupDisplayStatus;

		private RelativeLayout l_topmenu = null;
		private RelativeLayout l_maskimage = null;
		private LinearLayout l_map_fragment_bottom_layout;
		private LinearLayout l_map_fragment_appointment_layout;
		private LinearLayout[] l_card_Layout = new LinearLayout[3];
		/**
		 * Observed bottom layout heights; a value of 0 means not yet measured.
		 */
		private int currentFragmentHeight = 0;
		private int currentFragmentHeight2 = 0;
		private float currentFragmentHeightMin = 0;
		private float currentFragmentHeightMax = 0;
		/**
		 * Set when the order view is entered or the login changes, so the next time cards are
		 * shown the first expands and the others collapse. Cleared once at least one card is
		 * shown.
		 */
		private boolean showOrdersTheFirstTime = false;
		private Date currentSelectedDate = null;

		private MapDisplayStatus getMapDisplayStatus() {
			return mapDisplayStatus;
		}

		/**
		 * Reloads the data for the current mode; ShowOrderInPaying reloads nothing.
		 */
		public void reloadRestService() {

			switch (mapDisplayStatus) {
			case OnlyShowMap:
				ChargeManMainActivity.this.refreshMap(mapDisplayStatus);
				break;
			case ShowOrders:
				ChargeManMainActivity.this.refreshOrders(mapDisplayStatus);
				break;
			case ShowPopupWindow:
				ChargeManMainActivity.this.refreshPopupWindow(mapDisplayStatus, popupDisplayStatus);
				break;
			default:
				break;
			}
		}

		private void initViewVariables(Activity context) {
			l_maskimage = (RelativeLayout) context.findViewById(R.id.maskimage);
			l_topmenu = (RelativeLayout) context.findViewById(R.id.topmenu);
			l_map_fragment_bottom_layout = (LinearLayout) context.findViewById(R.id.map_fragment_bottom_layout);
			l_map_fragment_appointment_layout = (LinearLayout) context.findViewById(R.id.map_fragment_appointment_layout);
			l_map_fragment_bottom_layout.setOnClickListener(nButtonClicked);
			l_map_fragment_appointment_layout.setOnClickListener(nButtonClicked);
			l_card_Layout[0] = (LinearLayout) context.findViewById(R.id.card_Layout_zero);
			l_card_Layout[1] = (LinearLayout) context.findViewById(R.id.card_Layout_one);
			l_card_Layout[2] = (LinearLayout) context.findViewById(R.id.card_Layout_two);

		}

		/**
		 * Widens the min and max heights with the current height. For heights 300, 500 and then
		 * 200, max becomes 500 and min 200. A zero height before layout leaves both at 0, which
		 * counts as unknown until a positive height is seen.
		 */
		private void calculateMinMax() {
			currentFragmentHeight = l_map_fragment_bottom_layout.getHeight();
			currentFragmentHeight2 = l_map_fragment_bottom_layout.getMeasuredHeight();
			if (currentFragmentHeightMax > 0) {
				if (currentFragmentHeightMax < currentFragmentHeight) {
					currentFragmentHeightMax = currentFragmentHeight;
				}
			} else {
				currentFragmentHeightMax = currentFragmentHeight;
			}
			if (currentFragmentHeightMin > 0) {
				if (currentFragmentHeightMin > currentFragmentHeight) {
					currentFragmentHeightMin = currentFragmentHeight;
				}
			} else {
				currentFragmentHeightMin = currentFragmentHeight;
			}
			Log.i(TAG, "Height:" + currentFragmentHeight + "," + currentFragmentHeight2 + ",Min:"
					+ currentFragmentHeightMin + ",Max:" + currentFragmentHeightMax);
		}

		/**
		 * An open popup wins in every case. Logged in without a popup gives ShowOrders, but
		 * ShowOrderInPaying is kept. Logged out without a popup always falls back to OnlyShowMap,
		 * even from paying.
		 */
		private void switchMapDisplayStatus() {
			if (isLoggedIn) {
				if (isMapPopupped) {
					mapDisplayStatus = MapDisplayStatus.ShowPopupWindow;
				} else {
					if (mapDisplayStatus != MapDisplayStatus.ShowOrderInPaying) {
						mapDisplayStatus = MapDisplayStatus.ShowOrders;
					}
				}
			} else {
				if (isMapPopupped) {
					mapDisplayStatus = MapDisplayStatus.ShowPopupWindow;
				} else {
					mapDisplayStatus = MapDisplayStatus.OnlyShowMap;
				}
			}
		}

		/**
		 * The top menu is visible only when both halves of the popup are collapsed; in the
		 * expanded states the mask is shown instead.
		 */
		private void displayPopup(int visible) {
			switch (popupDisplayStatus) {
			case ShowZhanCollapsedZhuangCollapsed:
				l_topmenu.setVisibility(View.VISIBLE);
				l_maskimage.setVisibility(View.GONE);
				AnimationOnBothCollapsed(visible);
				break;
			case ShowZhanExpandedZhuangCollapsed:
				l_topmenu.setVisibility(View.GONE);
				l_maskimage.setVisibility(View.VISIBLE);
				AnimationOnTopExpandBottomCollapse(visible);
				break;
			case ShowZhanCollapsedZhuangExpanded:
				l_topmenu.setVisibility(View.GONE);
				l_maskimage.setVisibility(View.VISIBLE);
				AnimationOnTopCollapseBottomExpand(visible);
				break;
			}
		}

		/**
		 * Shows the first count cards and hides the rest; count must not exceed 3. With count 2 on
		 * a first showing, card 0 expands, card 1 collapses, cards 0 and 1 become visible and card
		 * 2 is hidden. The first-time flag is read before it is cleared.
		 */
		private void showAppointFragment(int count) {
			Log.e(TAG, "showAppointFragment count:" + count + ", First time: " + showOrdersTheFirstTime);
			boolean isFirstTime = showOrdersTheFirstTime;
			if (count > 0) {
				showOrdersTheFirstTime = false;
			}
			int i = 0;
			for (i = 0; i < count; i++) {
				if (isFirstTime) {
					if (i == 0) {
						appAction[i].expand(false);
						Log.i(TAG, "Expand Appointment[" + i + "]");
					} else {
						appAction[i].collapse(false);
						Log.i(TAG, "Collpase Appointment[" + i + "]");
					}
				}
				l_card_Layout[i].setVisibility(View.VISIBLE);
			}
			for (i = count; i < 3; i++) {
				l_card_Layout[i].setVisibility(View.GONE);
			}
		}

		/**
		 * The old visibility is read before anything changes. Heights are measured and the mode is
		 * derived before the views are switched, and the previous mode is recorded last, so during
		 * this call it still holds the mode from before.
		 */
		private void display() {
			int visible = l_map_fragment_bottom_layout.getVisibility();
			calculateMinMax();
			switchMapDisplayStatus();
			switch (mapDisplayStatus) {
			case OnlyShowMap:
				l_topmenu.setVisibility(View.VISIBLE);
				l_maskimage.setVisibility(View.GONE);
				l_map_fragment_appointment_layout.setVisibility(View.GONE);
				l_map_fragment_bottom_layout.setVisibility(View.GONE);
				break;
			case ShowOrders:
				// On entering the order view, the cards are sized to the current list and the list
				// is then emptied; getData fills it again on the next order reply.
				if (previousMapDisplayStatus != MapDisplayStatus.ShowOrders) {
					showOrdersTheFirstTime = true;
					showAppointFragment(list.size());
					list.clear();
				}
				l_topmenu.setVisibility(View.VISIBLE);
				l_maskimage.setVisibility(View.GONE);
				l_map_fragment_appointment_layout.setVisibility(View.VISIBLE);
				l_map_fragment_bottom_layout.setVisibility(View.GONE);

				break;
			case ShowPopupWindow:
				l_map_fragment_appointment_layout.setVisibility(View.GONE);
				l_map_fragment_bottom_layout.setVisibility(View.VISIBLE);
				displayPopup(visible);
				break;
			case ShowOrderInPaying:

				l_topmenu.setVisibility(View.GONE);
				l_maskimage.setVisibility(View.VISIBLE);
				l_map_fragment_appointment_layout.setVisibility(View.VISIBLE);
				l_map_fragment_bottom_layout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			previousMapDisplayStatus = mapDisplayStatus;
		}

		private Date getCurrentSelectedDate() {
			return currentSelectedDate;
		}

		private void setCurrentSelectedDate(Date currentSelectedDate) {
			this.currentSelectedDate = currentSelectedDate;
		}

		/**
		 * Opening resets the popup to both halves collapsed. Closing clears the selected station
		 * and the selected date. onSelectChongDianZhan(null) does not call back here, so there is
		 * no recursion.
		 */
		private void changePopupWindowStatus(boolean popup) {
			isMapPopupped = popup;
			if (isMapPopupped) {
				popupDisplayStatus = PopupDisplayStatus.ShowZhanCollapsedZhuangCollapsed;
			} else {
				onSelectChongDianZhan(null);
				currentSelectedDate = null;
			}
			display();
		}

		/**
		 * Ignored while no popup is open. A request to expand both halves is only logged and
		 * leaves the state as it was; display() runs either way.
		 */
		private void changeExpandStatus(boolean expandChongDianZhan, boolean expandChongDianZhuang) {
			if (isMapPopupped) {
				if (expandChongDianZhan) {
					if (expandChongDianZhuang) {
						Log.e(TAG, "Error Status");
					} else {
						popupDisplayStatus = PopupDisplayStatus.ShowZhanExpandedZhuangCollapsed;
					}
				} else {
					if (expandChongDianZhuang) {
						popupDisplayStatus = PopupDisplayStatus.ShowZhanCollapsedZhuangExpanded;
					} else {
						popupDisplayStatus = PopupDisplayStatus.ShowZhanCollapsedZhuangCollapsed;
					}
				}
			}
			display();
		}

		/**
		 * From both collapsed, the stake half expands. After that, each click swaps which half is
		 * expanded: stake expanded becomes station expanded, and station expanded becomes stake
		 * expanded.
		 */
		private void toggleExpandStatus() {
			switch (popupDisplayStatus) {
			case ShowZhanCollapsedZhuangCollapsed:
				popupDisplayStatus = PopupDisplayStatus.ShowZhanCollapsedZhuangExpanded;
				break;
			case ShowZhanExpandedZhuangCollapsed:
				popupDisplayStatus = PopupDisplayStatus.ShowZhanCollapsedZhuangExpanded;
				break;
			case ShowZhanCollapsedZhuangExpanded:
				popupDisplayStatus = PopupDisplayStatus.ShowZhanExpandedZhuangCollapsed;
				break;
			}
			display();
		}

		/**
		 * Only the paying card stays visible and expanded, with its payment view started; the
		 * other cards collapse and hide. display() keeps ShowOrderInPaying because
		 * switchMapDisplayStatus preserves it while logged in without a popup.
		 */
		private void changeToOrderInPayingStatus(AppointmentAction fragmentAction) {
			fragmentInPaying = fragmentAction;
			mapDisplayStatus = MapDisplayStatus.ShowOrderInPaying;
			for (int i = 0; i < 3; i++) {
				if (appAction[i] == fragmentAction) {
					appAction[i].paymentAction();
					appAction[i].expand(false);
					l_card_Layout[i].setVisibility(View.VISIBLE);
				} else {
					appAction[i].collapse(false);
					l_card_Layout[i].setVisibility(View.GONE);
				}
			}
			display();
		}

		/**
		 * Returns to the order view and fetches orders again. If the user is logged out, display()
		 * turns this into OnlyShowMap and the fetch is skipped for lack of a token.
		 */
		private void changeFromCancelPayment() {
			mapDisplayStatus = MapDisplayStatus.ShowOrders;
			display();
			getOrderList();
		}

		/**
		 * Starts empty, so a first resume with no stored user takes the unchanged branch.
		 */
		private String previousLoginUserName = "";

		/**
		 * When the user name differs from the last one seen, for example on the first resume after
		 * logging in, paying is left, the cards are cleared and the first-time expansion is
		 * re-armed. Either way the login flag is stored, the view is redrawn and orders are
		 * refreshed for the resulting mode.
		 */
		private void changeLoginStatus(String strUserName, boolean loggedIn) {
			if (!previousLoginUserName.equals(strUserName)) {
				Log.i(TAG, "Login Status Prev:" + previousLoginUserName + ",New:" + strUserName);
				previousLoginUserName = strUserName;
				isLoggedIn = loggedIn;
				changeFromCancelPayment();
				clearLoginData();
				display();
			} else {
				Log.i(TAG, "Login Status Not change:" + strUserName);
				isLoggedIn = loggedIn;
				display();
			}
			refreshAppointment(mapDisplayStatus, OrderRefreshType.Resumed);
		}

		private void clearLoginData() {
			list.clear();
			showOrdersTheFirstTime = true;
			showAppointFragment(list.size());
		}

		private AppointmentAction fragmentInPaying = null;

		/**
		 * Returns min/max of the observed heights, for example 200/500 = 0.4, and falls back to a
		 * fixed constant while either is unknown or they are equal.
		 */
		private float calculateRatio() {
			float ratio = 0.4387755F;
			if ((currentFragmentHeightMin > 0) && (currentFragmentHeightMax > 0)) {
				if (currentFragmentHeightMax > currentFragmentHeightMin) {
					ratio = currentFragmentHeightMin;
					ratio /= currentFragmentHeightMax;
				}
			}
			Log.i(TAG, "ratio:" + ratio);
			return ratio;
		}

		/**
		 * Heights captured once from the layout in specific expansion states; 0 means not captured
		 * yet. They serve as targets for the slide animations.
		 */
		private float totalMaxHeightOnTopExpanded = 0;
		private float totalMaxHeightOnBottomExpanded = 0;
		private float totalMinHeight = 0;

		/**
		 * Fraction of the layout's own height to slide down so that the minimum height plus half
		 * the collapsed stake height remains. With height 500, minimum 200 and collapsed stake
		 * height 100, the target is 250 and the ratio is 0.5.
		 */
		private float calculateRatio2() {
			float tcollapse = contentAction.getCollapsedHeight();
			float texpand = contentAction.getExpandedHeight();
			float bcollapse = chargeAction.getCollapsedHeight();
			float bexpand = chargeAction.getExpandedHeight();
			int theight = contentAction.getCurrentHeight();
			int bheight = chargeAction.getCurrentHeight();
			int height = l_map_fragment_bottom_layout.getHeight();

			float toValue = totalMinHeight + bcollapse / 2;
			float ratio = height - toValue;
			ratio /= height;

			Log.i("[Animation]", "Top [E/C]" + texpand + "/" + tcollapse + ", Bottom [E/C]" + bexpand + "/" + bcollapse
					+ ", Ratio:" + ratio + ", " + theight + "+" + bheight + "=" + height);
			return ratio;
		}

		/**
		 * No animation is used here. Whatever reserve holds, the mask is shown, the station half
		 * is expanded and the stake half collapsed.
		 */
		private void AnimationOnTopExpandBottomCollapse(int visible) {
			boolean tExpanded = contentAction.isExpanded();
			boolean bCollapsed = chargeAction.isCollapsed();
			if (!tExpanded || !bCollapsed) {
				Log.i("[Animation]", "Top Expanded:" + tExpanded + ", Bottom Collapsed:" + bCollapsed
						+ ", But I don't know to animation.");
				if (reserve == 0) {// 不需要预约

					l_maskimage.setVisibility(View.VISIBLE);
					contentAction.expand(false);
					chargeAction.collapse(false);
				} else {
					l_maskimage.setVisibility(View.VISIBLE);
					contentAction.expand(false);
					chargeAction.collapse(false);
				}
			} else {
				Log.i("[Animation]", "[No need Animation]Top Expanded, Bottom Collapsed.");
			}
		}

		/**
		 * (height − target)/height as a RELATIVE_TO_SELF offset. With height 300 and target 500,
		 * the result is about −0.67, which moves the layout up by two thirds of its height.
		 */
		private float calculateRatio3(float totalMaxHeight) {
			float tcollapse = contentAction.getCollapsedHeight();
			float texpand = contentAction.getExpandedHeight();
			float bcollapse = chargeAction.getCollapsedHeight();
			float bexpand = chargeAction.getExpandedHeight();
			int theight = contentAction.getCurrentHeight();
			int bheight = chargeAction.getCurrentHeight();
			int height = l_map_fragment_bottom_layout.getHeight();

			float toValue = totalMaxHeight;
			float ratio = height - toValue;
			ratio /= height;

			Log.i("[Animation]", "Top [E/C]" + texpand + "/" + tcollapse + ", Bottom [E/C]" + bexpand + "/" + bcollapse
					+ ", Ratio:" + ratio + ", " + theight + "+" + bheight + "=" + height);
			return ratio;
		}

		/**
		 * The minimum height is captured the first time both halves are collapsed. With the
		 * station half expanded and the stake half collapsed, or while the expanded height is
		 * unknown, the views switch at once. Otherwise the layout slides by calculateRatio3 when
		 * only the stake half needs expanding, and the switch is applied when the animation ends.
		 * In the one remaining case, with the station half expanded and the stake half already
		 * expanded, nothing is changed.
		 */
		private void AnimationOnTopCollapseBottomExpand(int visible) {
			boolean tCollapsed = contentAction.isCollapsed();
			boolean bExpanded = chargeAction.isExpanded();
			if (tCollapsed && bExpanded) {
				Log.i("[Animation]", "[No need Animation]Top Collapsed, Bottom Expanded.");
			} else {
				if (tCollapsed && !bExpanded && totalMinHeight == 0) {
					totalMinHeight = l_map_fragment_bottom_layout.getHeight();
					Log.i("[Animation]", "Got minimum height.");
				}
				float ratio = 0;
				if (!tCollapsed && !bExpanded) {
					Log.i("[Animation]", "Top Collapsed:" + tCollapsed + ", Bottom Expanded:" + bExpanded
							+ ", But I don't know to animation.");
					if (reserve == 0) {// 不需要预约

						l_maskimage.setVisibility(View.GONE);
						contentAction.collapse(false);
						chargeAction.expand(false);
					} else {
						l_maskimage.setVisibility(View.VISIBLE);
						contentAction.collapse(false);
						chargeAction.expand(false);
					}
				} else {
					if (totalMaxHeightOnBottomExpanded == 0) {
						Log.i("[Animation]", "Top Collapsed:" + tCollapsed + ", Bottom Expanded:" + bExpanded
								+ ", But I don't know the max height.");
						if (reserve == 0) {// 不需要预约

							l_maskimage.setVisibility(View.GONE);
							contentAction.collapse(false);
							chargeAction.expand(false);
						} else {
							l_maskimage.setVisibility(View.VISIBLE);
							contentAction.collapse(false);
							chargeAction.expand(false);
						}
					} else {
						Log.i("[Animation]", "Top Collapsed:" + tCollapsed + ", Bottom Expanded:" + bExpanded);
						ratio = calculateRatio3(totalMaxHeightOnBottomExpanded);
						if (tCollapsed && !bExpanded) {
							TranslateAnimation an = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
									0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, ratio);
							an.setDuration(animationTime);
							chargeAction.getCollapsedHeight();
							// clearAnimation runs before the collapse and expand calls at the end,
							// so the final layout is not left shifted by the translation.
							an.setAnimationListener(new AnimationListener() {

								@Override
								public void onAnimationStart(Animation animation) {
									int height = chargeAction.getCurrentHeight();
									Log.i("[Animation]", "Current Height:" + height);
									blanktext.setHeight(0);
								}

								@Override
								public void onAnimationRepeat(Animation animation) {
									int height = chargeAction.getCurrentHeight();
									Log.i("[Animation]", "Current Height:" + height);
									blanktext.setHeight(0);
								}

								@Override
								public void onAnimationEnd(Animation animation) {
									int height = chargeAction.getCurrentHeight();
									Log.i("[Animation]", "Current Height:" + height);
									blanktext.setHeight(0);
									l_map_fragment_bottom_layout.clearAnimation();
									if (reserve == 0) {// 不需要预约

										l_maskimage.setVisibility(View.GONE);
										contentAction.collapse(false);
										chargeAction.expand(false);
									} else {
										l_maskimage.setVisibility(View.VISIBLE);
										contentAction.collapse(false);
										chargeAction.expand(false);
									}
								}
							});
							l_map_fragment_bottom_layout.startAnimation(an);
						}
					}
				}
			}
		}

		/**
		 * Animates only when the popup was already open before this display() call; otherwise both
		 * halves collapse at once. The height of the expanded state being left is recorded first.
		 * Without a known minimum the collapse is immediate; with one, the layout slides by
		 * calculateRatio2 and collapses when the slide ends.
		 */
		private void AnimationOnBothCollapsed(int visible) {
			calculateRatio();
			if (previousMapDisplayStatus == MapDisplayStatus.ShowPopupWindow) {
				boolean tCollapsed = contentAction.isCollapsed();
				boolean bCollapsed = chargeAction.isCollapsed();
				if (tCollapsed && bCollapsed) {
					Log.i("[Animation]", "[No need Animation]Both Collapsed.");
				} else {
					if (tCollapsed && !bCollapsed) {
						if (totalMaxHeightOnBottomExpanded == 0) {
							totalMaxHeightOnBottomExpanded = l_map_fragment_bottom_layout.getHeight();
							Log.i("[Animation]", "Got maximum height on bottom expanded.");
						}
					} else if (!tCollapsed && bCollapsed) {
						if (totalMaxHeightOnTopExpanded == 0) {
							totalMaxHeightOnTopExpanded = l_map_fragment_bottom_layout.getHeight();
							Log.i("[Animation]", "Got maximum height on top expanded.");
						}
					}
					if (totalMinHeight == 0) {
						Log.i("[Animation]", "Top Collapsed:" + tCollapsed + ", Bottom Collapsed:" + bCollapsed
								+ ", But I don't know the min height.");
						contentAction.collapse(false);
						chargeAction.collapse(false);
					} else {
						float ratio = calculateRatio2();
						TranslateAnimation an = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
								Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, ratio);
						an.setDuration(animationTime);
						an.setAnimationListener(new AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								l_map_fragment_bottom_layout.clearAnimation();
								contentAction.collapse(false);
								chargeAction.collapse(false);
							}
						});
						l_map_fragment_bottom_layout.startAnimation(an);
					}
				}
			} else {
				contentAction.collapse(false);
				chargeAction.collapse(false);
			}

		}

		/**
		 * Returns false, so back stays in the app, when the mask is visible and the top menu
		 * hidden, which is the case in the expanded popup states and while paying; the view then
		 * returns to the map. Otherwise returns true, and onKeyDown opens the home screen.
		 */
		private boolean onReturnKeyPressed(Context context) {
			boolean res = true;
			int visi = l_topmenu.getVisibility();
			int maskvisi = l_maskimage.getVisibility();
			if (visi == View.GONE && maskvisi == View.VISIBLE) {
				onReturnToMap(context);
				res = false;
			}
			return res;
		}

		/**
		 * While paying, asks for confirmation, with a message that depends on whether the order is
		 * being shared. Otherwise the popup is simply closed. Always returns true.
		 */
		private boolean onReturnToMap(Context context) {
			if (mapDisplayStatus == MapDisplayStatus.ShowOrderInPaying) {
				AlertDialog.Builder builer = new AlertDialog.Builder(context);
				builer.setTitle("取消支付");
				if (fragmentInPaying.getAppointment().isSharing()) {
					builer.setMessage("您确定要取消分享吗");
				} else {
					builer.setMessage("您确定要取消支付吗");
				}
				// 点取消按钮时关闭对话框
				builer.setPositiveButton("取消", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				// 点确定按钮时取消支付
				builer.setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						stateController.changeFromCancelPayment();
					}
				});
				AlertDialog dialog = builer.create();
				dialog.show();
				// Set after show, so back presses and touches outside cannot dismiss the dialog
				// without a choice.
				dialog.setCancelable(false);
			} else {
				stateController.changePopupWindowStatus(false);
			}
			return true;
		}

	}

	/**
	 * One listener serves every clickable view, dispatching on the view id.
	 */
	private class OnButtonClicked implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			Intent intent;
			switch (id) {
			case R.id.menu:
				// Uses the same non-empty user name and password test as onResume, and passes the
				// number of shown orders to the menu screen.
				String strUserName = sp.getString("userName", "");// 手机号
				String strPassWord = sp.getString("passWord", "");// 密码
				if ((strUserName.equals("")) || (strPassWord.equals(""))) {
					toLoginActivity();
				} else {
					intent = new Intent(ChargeManMainActivity.this, MyMenuActivity.class);
					intent.putExtra("orderCount", list.size());
					startActivity(intent);
				}
				break;
			case R.id.searchbutton:
				search();
				break;
			case R.id.reload:
				Intent spintent = new Intent();
				spintent.setClass(ChargeManMainActivity.this, MipcaActivityCapture.class);
				spintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(spintent, 1);
				break;

			// Recentres on the last known location at zoom 14; it does not call changeMapMode.
			case R.id.mapmode:
				IMapPoint pt = new IMapPoint(log, lat);
				mapAction.centerMapAndZoom(pt, IMapZoomLevel.ZOOM_14);
				mapAction.refresh();
				break;
			case R.id.realmaskimage:
				Log.i(TAG, "Do nothing.");
				// falls through to returntomap
			case R.id.returntomap:
				stateController.onReturnToMap(ChargeManMainActivity.this);
				break;
			case R.id.reload2:
				stateController.reloadRestService();
				break;
			case R.id.baidunav:
				nav();
				break;
			// The my-location popup's message routes to the nearest station and selects it.
			case R.id.popmessage:
				onFindCharger();
				break;
			default:
				break;
			}
		}
	}

	private OnButtonClicked nButtonClicked = new OnButtonClicked();

	@Override
	public void onDrivingRouteError(IMapPoint centerPoint) {
		Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Any tap on bare map closes the popup and clears the selection.
	 */
	@Override
	public boolean onMapClick(IMapPoint point, IMapFragmentAction action) {
		mapAction.hidePopupWindow();
		stateController.changePopupWindowStatus(false);
		return false;
	}

	/**
	 * Returns true only while no station is selected.
	 */
	@Override
	public boolean onLocated(IMapPoint myLocation) {
		return (currentSelectedChongDianZhan == null);
	}

	/**
	 * Free time slots of the selected station, built by setFreeTime; a calendar id is an index
	 * into this list.
	 */
	private List<HorizontalChargingAction.Calendar> calendarList = null;

	/**
	 * Out-of-range ids are ignored. The slot's begin and end times bound the selection in
	 * TimeSelectActivity, and the screen is opened with request code 1.
	 */
	@Override
	public void onCalendarClick(int calendarId) {
		if ((calendarId >= 0) && (calendarId < calendarList.size())) {
			HorizontalChargingAction.Calendar cal = calendarList.get(calendarId);
			Intent intent = new Intent(this, TimeSelectActivity.class);
			String beginText = formatDate(cal.getBeginTime(), true);
			String endText = formatDate(cal.getEndTime(), true);
			Log.i(TAG, "Begin:" + beginText + ",End:" + endText);
			intent.putExtra("minimum", cal.getBeginTime());
			intent.putExtra("maximum", cal.getEndTime());

			intent.putExtra("ChongDianZhanId", cal.getChongDianZhanId());
			intent.putExtra("ChongDianZhanName", cal.getChongDianZhanName());
			intent.putExtra("ChongDianZhuangId", cal.getChongDianZhuangId());
			intent.putExtra("ChongDianZhuangName", cal.getChongDianZhuangName());
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * For a search result, the item's own index replaces the index extra when present, so index 0
	 * is only used when neither is given. Request code 1 is shared: APPOINTMENT_SUCCESS closes the
	 * popup, and RESULT_OK is read as a scanned stake number, which is sent as a charge command.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SEARCH_INTENT_REQEUST && resultCode == SEARCH_INTENT_RESPONSE) {
			int index = data.getIntExtra("index", 0);
			Serializable item = data.getSerializableExtra("item");
			if (item instanceof SearchActivity.ChargeItem) {
				SearchActivity.ChargeItem select = (SearchActivity.ChargeItem) item;
				index = select.getIndex();
			}
			IMapPOI poi = layer.getPoint(index);
			onSelectChongDianZhan(poi);
			mapAction.centerMapAt(poi);
		} else if (requestCode == 1 && resultCode == APPOINTMENT_SUCCESS) {
			stateController.changePopupWindowStatus(false);
		}
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			number = data.getExtras().getString("result");// 编号
			Log.e("ChargeManMainActivity","显示扫描到的内容 ---> result   "+number);
			chargeAction(number);
		}
	}

	private String number;

	/**
	 * MONTH is zero-based, hence the +1. Day, hour and minute are padded to two digits, the month
	 * is not, and a line break separates date from time.
	 */
	private String formatDate(Calendar calendar, boolean addday) {
		String msg = "";
		if (addday) {
			msg += (calendar.get(Calendar.MONTH) + 1) + "/" + String.format("%02d", calendar.get(Calendar.DATE)) + "\n";
		}
		msg += String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) + ":"
				+ String.format("%02d", calendar.get(Calendar.MINUTE));
		return msg;
	}

	/**
	 * month is 1-based here and stored zero-based; seconds and milliseconds are zeroed, so the
	 * result falls exactly on a minute.
	 */
	private void setDate(Calendar destCalendar, int year, int month, int day, int hour, int minute) {
		destCalendar.set(Calendar.YEAR, year);
		destCalendar.set(Calendar.MONTH, month - 1);
		destCalendar.set(Calendar.DATE, day);
		destCalendar.set(Calendar.HOUR_OF_DAY, hour);
		destCalendar.set(Calendar.MINUTE, minute);
		destCalendar.set(Calendar.SECOND, 0);
		destCalendar.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * Reads the fields with the old Date getters, turning year and month into calendar values;
	 * setDate then converts the month back. A space separates date and time here. Used only in log
	 * lines.
	 */
	private String formatDate(Date now, boolean addday) {
		Calendar calendar = Calendar.getInstance();
		int year = now.getYear() + 1900;
		int month = now.getMonth() + 1;
		int date = now.getDate();
		int hour = now.getHours();
		int minute = now.getMinutes();
		setDate(calendar, year, month, date, hour, minute);
		String msg = "";
		if (addday) {
			msg += (calendar.get(Calendar.MONTH) + 1) + "/" + String.format("%02d", calendar.get(Calendar.DATE)) + " ";
		}
		msg += String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) + ":"
				+ String.format("%02d", calendar.get(Calendar.MINUTE));
		return msg;
	}

	/**
	 * The last error toast shown, kept so onError can cancel it.
	 */
	private Toast errorToast = null;

	@Override
	public boolean onDrivingRouteSuccess(IMapPoint centerPoint) {
		return true;
	}

	/**
	 * Names longer than 8 characters are cut to 8 plus an ellipsis, so a 10-character name shows
	 * its first 8 and "…"; a null name gets a fixed label. The POI is selected before the panel
	 * choice because selection updates reserve. A route is then requested, and true is returned.
	 */
	@Override
	public boolean onPOIClick(IMapPOILayer layer, IMapPOI poi, IMapFragmentAction action) {
		String name = poi.getName();

		if (name != null) {
			if (name.length() > 8) {
				String newname = name.substring(0, 8);
				newname += "\u2026";
				setPopupText(newname);
			} else {
				setPopupText(name);
			}
		} else {
			setPopupText("浦东张江站");
		}
		onSelectChongDianZhan(poi);
		mapAction.centerMapAt(poi);

		if (reserve == 0) {// 不需要预约
			zxings_fragment.setVisibility(View.VISIBLE);
			chargings_fragment.setVisibility(View.GONE);
		} else if (reserve == 1) {
			zxings_fragment.setVisibility(View.GONE);
			chargings_fragment.setVisibility(View.VISIBLE);
		}
		if (poi != null) {
			mapAction.drivingRoute(poi);
		}

		return true;
	}

	@Override
	public void onTitleClicked(AppointmentAction fragmentAction) {
		switchAppointExpandStatus(fragmentAction);
	}

	@Override
	public void onNav() {
	}

	/**
	 * Marks the current card's order as shared and starts its payment call.
	 */
	public void toShare() {
		if (currentAppointmentFragment != null) {
			currentAppointmentFragment.getAppointment().setSharing(true);
			currentAppointmentFragment.paymentJiekouAction();
		}
	}

	@Override
	public void onShare(AppointmentAction fragmentAction) {
		stateController.changeFromCancelPayment();
	}

	/**
	 * Accordion behaviour: the tapped card toggles and every other card collapses.
	 */
	private void switchAppointExpandStatus(AppointmentAction fragmentAction) {
		int count = appAction.length;
		for (int i = 0; i < count; i++) {
			if (appAction[i] == fragmentAction) {
				appAction[i].toggleExpandStatus(false);
				Log.i(TAG, "Expand Appointment[" + i + "]");
			} else {
				appAction[i].collapse(false);
				Log.i(TAG, "Collpase Appointment[" + i + "]");
			}
		}
	}

	/**
	 * 到站
	 */
	@Override
	public void orderArriveing(AppointmentAction fragmentAction, String orderSeq, int id) {
		// Each order action sends the token and the order sequence through OrderRestApi; the
		// return value is not used here.
		OrderInputBean input = new OrderInputBean();
		input.setToken(sp.getString("token", ""));
		input.setOrderSeq(orderSeq);
		orderRestApi.arrivalStack(input);
		Log.e("ARRIVAL_API_RESPONSE", "ARRIVAL_API_RESPONSE");
	}

	/**
	 * 开始充电
	 */
	@Override
	public void orderStartChargeBtnClick(AppointmentAction fragmentAction, String orderSeq, int id) {
		OrderInputBean input = new OrderInputBean();
		input.setToken(sp.getString("token", ""));
		input.setOrderSeq(orderSeq);
		orderRestApi.startOrder(input);
	}

	/**
	 * 结束充电
	 */
	@Override
	public void orderEndChageListener(AppointmentAction fragmentAction, String orderSeq, int id, String stationSeq,
			String stakeSeq) {
		OrderInputBean input = new OrderInputBean();
		input.setToken(sp.getString("token", ""));
		input.setOrderSeq(orderSeq);
		orderRestApi.endStack(input);
	}

	/**
	 * 取消充电
	 */
	@Override
	public void orderCancleChage(AppointmentAction fragmentAction, String orderSeq, int id) {
		OrderInputBean input = new OrderInputBean();
		input.setToken(sp.getString("token", ""));
		input.setOrderSeq(orderSeq);
		orderRestApi.cancelOrder(input);
	}

	/**
	 * 付款接口
	 */
	@Override
	public void orderPaymentListener(AppointmentAction fragmentAction, String orderSeq, int id) {
		stateController.changeToOrderInPayingStatus(fragmentAction);
	}

	@Override
	public void orderRrefreshView(AppointmentAction fragmentAction) {
	}

	/**
	 * Payment is sent only when the switch is on, with the amount stored by the last
	 * switchButtonOpenListener call and the payType field; otherwise the user is asked to choose a
	 * payment method.
	 */
	@Override
	public void orderPaymentJiekouListener(AppointmentAction fragmentAction, String orderSeq, int id,// 支付接口
			SlideSwitch switch_btn_m) {
		boolean check_state = switch_btn_m.getState();
		if (check_state) {
			currentAppointmentFragment = fragmentAction;
			ChargeOrderInputBean input = new ChargeOrderInputBean();
			input.setToken(sp.getString("token", ""));
			input.setOrderSeq(orderSeq);
			input.setAmount(amount);
			input.setPayType(payType);
			orderRestApi.chargeOrder(input);
		} else {
			Toast.makeText(this, R.string.check_pay_way, Toast.LENGTH_LONG).show();
		}
	}

	private float amount;

	/**
	 * 支付金额接口
	 */
	@Override
	public void switchButtonOpenListener(AppointmentAction fragmentAction, String orderSeq, int id, float amount) {
		this.amount = amount;
		currentAppointmentFragment = fragmentAction;
		InputBaseBean beanInput = new InputBaseBean();
		beanInput.setToken(sp.getString("token", ""));
		orderRestApi.getUserInfo(beanInput);
	}

	/**
	 * 关闭支付接口
	 */
	@Override
	public void switchButtonCloseListener(AppointmentAction fragmentAction, String orderSeq, int id, float amount) {
	}

	/**
	 * 判断余额是否足够
	 * 
	 * @param balance
	 *            当前用户账户余额
	 */
	public void getMoney(float balance) {
		realyPayAmount = balance - amount;
		if (!(realyPayAmount >= 0)) {
			Toast.makeText(this, R.string.no_money, Toast.LENGTH_LONG).show();
			if (currentAppointmentFragment != null) {
				currentAppointmentFragment.closeSwitchButtonAction();
			}
		}
	}

	/**
	 * A null list, an empty list or a non-zero status only produce diagnostic toasts. On success,
	 * the stations are stored, the user's full list is read back from the DAO and plotted instead
	 * of the raw response, and the local stake load starts.
	 */
	@Override
	public void onGetAllChongDianZhanResponse(long callSequence, QueryStackInputBean request,
			StationListObjectBean response, Object param) {
		if (response.getDataList() == null) {
			Toast.makeText(this, "[getAllChongDianZhan]getDataList null", Toast.LENGTH_LONG).show();
		} else if (response.getDataList().size() > 0) {
			int size = response.getDataList().size();
			Log.i(TAGSequence,
					"Response[" + callSequence + "]onGetAllChongDianZhanResponse(" + response + "), Size:" + size);
			for (int i = 0; i < size; i++) {
				QueryStationResultBean record = response.getDataList().get(i);
				Log.i(TAG, "[" + i + "](" + record.getLatitude() + "," + record.getLongitude() + ")");
			}
			if (response.getStatus() == 0) {
				lists = (ArrayList<QueryStationResultBean>) response.getDataList();
				getSQLiteDataZhan(lists);
				lists = dao.getModeList(useAuthId, this);
				addAllPOI(lists);
				initLocalDatabase();
			} else {
				Toast.makeText(this, "[getAllChongDianZhan]response.getStatus() == " + response.getStatus(),
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this, "[getAllChongDianZhan]getDataList size = 0 ", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The status is not checked here; the idle counts are filled in by the
	 * RealStationListObjectBean overload.
	 */
	@Override
	public void onGetAllChongDianZhanInfoResponse(long callSequence, QueryStackInputBean request,
			RealStationListObjectBean response, Object param) {
		if (response.getDataList() != null) {
			int size = response.getDataList().size();
			Log.i(TAGSequence,
					"Response[" + callSequence + "]onGetAllChongDianZhanInfoResponse(" + response + "), Size:" + size);
			for (int i = 0; i < size; i++) {
				QueryStationRealResultBean record = response.getDataList().get(i);
				Log.i(TAG, "[" + i + "](" + record.getMessage() + "," + record.getChargeType() + ")");
			}
			setChongDianZhanData(response);
		}
	}

	/**
	 * The free time request is sent even for an empty stake list. An empty list then closes the
	 * popup with a message that every stake is reserved.
	 */
	@Override
	public void onGetAllChongDianZhuangResponse(long callSequence, QueryStackInputBean request,
			StackListObjectBean response, Object param) {
		if (response.getDataList() != null) {
			int size = response.getDataList().size();
			Log.i(TAGSequence,
					"Response[" + callSequence + "]onGetAllChongDianZhuangResponse(" + response + "), Size:" + size);
			for (int i = 0; i < size; i++) {
				QueryStackResultBean record = response.getDataList().get(i);
				Log.i(TAG, "[" + i + "](" + record.getMessage() + "," + record.getChargeType() + ")");
			}
			setChongDianZhuang(response.getDataList());
			if (response.getDataList().size() <= 0) {// 充电桩全部被预约
				mapAction.hidePopupWindow();
				stateController.changePopupWindowStatus(false);
				Toast.makeText(this, "很抱歉，该充电站的充电桩已经全部被预约，请选择其他充电站。", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Status 0 with rows applies the first row's lock status, -1 shows the server message, and 1
	 * opens the login screen.
	 */
	@Override
	public void onGetAllChongDianZhuangInfoResponse(long callSequence, QueryStackInputBean request,
			RealStackListObjectBean response, Object param) {
		if (response.getDataList() != null) {
			if (response.getStatus() == 0) {
				if (response.getDataList().size() > 0) {
					QueryStackRealResultBean record = response.getDataList().get(0);
					setLockStatus(callSequence, record);// 充电桩锁定状态，判断充电桩使用状态
				}
			} else if (response.getStatus() == -1) {
				Toast.makeText(this, response.getMessage(), Toast.LENGTH_LONG).show();
			} else if (response.getStatus() == 1) {
				toLoginActivity();
			}
		}
	}

	/**
	 * The schedule is drawn only for stations that need reservation.
	 */
	@Override
	public void onGetFreeChongDianZhuangTimeResponse(long callSequence, QueryStackFreeInputBean request,
			FreeStackListObjectBean response, Object param) {
		if (response.getDataList() != null) {
			int size = response.getDataList().size();
			Log.i(TAGSequence, "Response[" + callSequence + "]onGetFreeChongDianZhuangTimeResponse(" + response
					+ ") at " + response.getSystemTime() + ", Size:" + size);
			for (int i = 0; i < size; i++) {
				QueryStackFreeResultBean record = response.getDataList().get(i);
				Log.i(TAG, "[" + i + "](" + record.getMessage() + "," + record.getServiceName() + ")");
			}
			if (reserve == 1) {
				setFreeTime(response.getSystemTime(), response.getDataList());
			}
		}
	}

	@Override
	public void onError(long callSequence, int serviceId, String serviceName, String errorMessage) {
		// errors from service 10104 are ignored
		if (serviceId != 10104) {
			// The previous error toast is cancelled so repeated failures replace one message
			// instead of queuing several.
			if (errorToast != null) {
				errorToast.cancel();
				errorToast = null;
			}
			errorToast = Toast.makeText(this, "从服务器获取数据失败，请点击右上角刷新按钮重新获取数据", Toast.LENGTH_LONG);
			errorToast.show();
		}
	}

	/**
	 * Keeps the chosen date, so the free time query made after the next stake reply uses it, and
	 * queries that day now.
	 */
	@Override
	public void onChangeDate(Date selectedDate) {
		stateController.setCurrentSelectedDate(selectedDate);
		getFreeChongDianZhuang(selectedDate);
	}

	/**
	 * Filtered orders, at most three, shared with the cards, StateController and the menu button.
	 */
	private List<QueryOrderResultBean> list = new ArrayList<QueryOrderResultBean>();
	private ArrayList<QueryStationResultBean> lists = new ArrayList<QueryStationResultBean>();

	private boolean endChargeFlag = false;
	boolean isClickedWoDaoLe;

	/**
	 * Re-selecting the same POI skips reopening the popup but repeats the data requests. Null only
	 * removes the highlight. For a station, reserve is updated, the coordinates are saved as
	 * degrees × 1e6 ints (31.2 becomes 31200000), stakes are requested, and the station card is
	 * filled, which also requests idle counts.
	 */
	private void onSelectChongDianZhan(IMapPOI poi) {
		boolean changed = true;
		if (currentSelectedChongDianZhan == poi) {
			changed = false;
		}
		currentSelectedChongDianZhan = poi;
		if (poi == null) {
			if (layer != null) {
				layer.hilight(null);
				mapAction.refresh();
			}
		} else {
			if (changed) {
				stateController.changePopupWindowStatus(true);
			}
			layer.hilight(poi);
			Object data = poi.getUserData();
			if (data instanceof QueryStationResultBean) {
				QueryStationResultBean station = (QueryStationResultBean) data;
				currentStation = station;
				String seq = station.getStationSeq();
				int stationSeq = Integer.parseInt(seq);
				reserve = station.getNeedReservation();

				// These local lat and log shadow the location fields and leave them unchanged.
				int lat = (int) (station.getLatitude() * 1e6);
				int log = (int) (station.getLongitude() * 1e6);
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("lat", lat);
				editor.putInt("log", log);
				editor.commit();
				Log.e(TAG, "reserve setChongDianZhanData  " + reserve + station.getLatitude() + "   "
						+ station.getLongitude());
				getAllChongDianZhuangRequest.setStationSeq(stationSeq);
				long callSequence = mapRestApi.getAllChongDianZhuang(getAllChongDianZhuangRequest);
				Log.i(TAGSequence, "Request[" + callSequence + "]getAllChongDianZhuang(" + getAllChongDianZhuangRequest
						+ ")");
				double distance = poi.getDistanceToMyLocation();
				setChongDianZhanData(station, distance);
			}
			if (reserve == 0) {// 不需要预约
				zxings_fragment.setVisibility(View.VISIBLE);
				chargings_fragment.setVisibility(View.GONE);
			} else if (reserve == 1) {
				zxings_fragment.setVisibility(View.GONE);
				chargings_fragment.setVisibility(View.VISIBLE);
			}
			mapAction.refresh();
		}
	}

	private ContentTopFragmentAction.ChongDianZhanData chongDianZhanData = null;
	private QueryStationResultBean currentStation = null;
	private IMapPOI currentSelectedChongDianZhan = null;

	/**
	 * Request objects reused across calls. The stake request carries the selected station seq,
	 * which the station info and free time requests also read.
	 */
	private QueryStackInputBean getAllChongDianZhanRequest = new QueryStackInputBean();
	private QueryStackInputBean getAllChongDianZhuangRequest = new QueryStackInputBean();
	private QueryStackFreeInputBean getFreeChongDianZhuangTimeRequest = new QueryStackFreeInputBean();;

	/**
	 * Returns null when parsing fails, including a null string, because the exception is caught.
	 */
	@SuppressLint("SimpleDateFormat")
	private Date getDateFromString(String time) {
		SimpleDateFormat sd = new SimpleDateFormat("yyyyMMddHHmmss"); // 设置时间格式
		Date d = null;
		try {
			d = sd.parse(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * Distance arrives in metres and is shown in km with one decimal: 1234 m gives "1.2km". The
	 * station info request sent at the end reuses the stake request object and is answered in
	 * onGetAllChongDianZhanInfoResponse.
	 */
	private void setChongDianZhanData(QueryStationResultBean station, double distance) {
		chongDianZhanData = new ContentTopFragmentAction.ChongDianZhanData();
		chongDianZhanData.setChongdianzhanmingcheng(station.getStrStationName());
		chongDianZhanData.setChongdianzhandizhi(station.getStrStationAddress());
		String dist = String.format(Locale.CHINA, "%.1f", distance / 1000);
		String chongdianzhanjuli = dist + "km";
		chongDianZhanData.setChongdianzhanjuli(chongdianzhanjuli);
		float parkCost = station.getParkCost();
		float serviceCost = station.getServiceCost();
		String chongdianzhuangfeiyong = "充电费" + serviceCost + "元/度+";
		chongdianzhuangfeiyong += "停车费" + parkCost + "元/小时";
		chongDianZhanData.setChongdianzhuangfeiyong(chongdianzhuangfeiyong);
		chongDianZhanData.setChongdianzhuangweizhi(station.getPosition());
		chongDianZhanData.setChongdianzhuangdianhua(station.getStrPhone());
		contentAction.setChongDianZhanData(chongDianZhanData);

		// 获取可用的充电桩情况
		long callSequence = mapRestApi.getAllChongDianZhanInfo(getAllChongDianZhuangRequest);
		Log.i(TAGSequence, "Request[" + callSequence + "]getAllChongDianZhanInfo(" + getAllChongDianZhuangRequest + ")");
	}

	private void setChongDianZhanData(RealStationListObjectBean station) {
		// An empty list leaves the counts as they are. This expects the other overload to have
		// already built chongDianZhanData for the current station, since it only fills in the
		// idle counts.
		if (station.getDataList().isEmpty()) {
			return;
		}
		QueryStationRealResultBean result = station.getDataList().get(0);
		int chongdianzhuangshuliang = result.getIdleStackNum();
		// Idle counts are shown with a "*" prefix.
		chongDianZhanData.setChongdianzhuangshuliang("*" + chongdianzhuangshuliang);
		int acnum = result.getIdleACStackNum();
		chongDianZhanData.setAcnum("*" + acnum);
		int dcnum = result.getIdleDCStackNum();
		chongDianZhanData.setDcnum("*" + dcnum);
		contentAction.setChongDianZhanData(chongDianZhanData);
	}

	/**
	 * One column per stored stake, in the order of the stake reply; charge type 1 means AC, 2
	 * means DC, and other values leave the type unset. Each free entry j adds one calendar item
	 * per time range in column j, so entry 1 with two ranges adds two items in column 1. A stake
	 * id that differs from header j is only logged.
	 */
	private void setFreeTime(String time, List<QueryStackFreeResultBean> list) {
		Date selectedDate = getDateFromString(time);
		chargeAction.changeSelectedDate(selectedDate);
		List<ColumnHeader> columnHeaderList = new ArrayList<ColumnHeader>();
		Log.i(TAG, "充电桩数量:" + chongDianZhuangReponse.size());
		for (int i = 0; i < chongDianZhuangReponse.size(); i++) {
			QueryStackResultBean head = chongDianZhuangReponse.get(i);
			ColumnHeader column = new ColumnHeader();
			column.setName(head.getStrStakeName());
			column.setHasGun(true);
			switch (head.getChargeType()) {
			case 1:
				column.setType(HorizontalChargingAction.ACDCType.AC);
				break;
			case 2:
				column.setType(HorizontalChargingAction.ACDCType.DC);
				break;
			}
			int stationSeq = head.getStationSeq();
			column.setChongDianZhanId(stationSeq);
			column.setChongDianZhanName(currentStation.getStrStationName());
			String seq2 = head.getStakeSeq();
			int stackSeq = Integer.parseInt(seq2);
			column.setChongDianZhuangId(stackSeq);
			Log.i(TAG, "充电桩" + i + "[StakeSeq]:" + stackSeq);
			columnHeaderList.add(column);
		}
		chargeAction.setColumnHeader(columnHeaderList);
		calendarList = new ArrayList<HorizontalChargingAction.Calendar>();
		Log.i(TAG, "空闲时间列表数量:" + list.size());
		for (int j = 0; j < list.size(); j++) {
			QueryStackFreeResultBean free = list.get(j);
			List<TimeString> times = free.getTimeList();
			Log.i(TAG, "空闲时间列表" + j + "[StakeSeq]:" + free.getStakeSeq() + ", TimeString列表数量:" + times.size());
			for (int k = 0; k < times.size(); k++) {
				TimeString timestr = times.get(k);
				HorizontalChargingAction.Calendar calendar = new HorizontalChargingAction.Calendar();
				calendar.setColumn(j);
				Date begin = getDateFromString(timestr.getStartTime());
				Date end = getDateFromString(timestr.getEndTime());
				calendar.setBeginTime(begin);
				calendar.setEndTime(end);
				String seq2 = currentStation.getStationSeq();
				int stationSeq = Integer.parseInt(seq2);
				calendar.setChongDianZhanId(stationSeq);
				calendar.setChongDianZhanName(currentStation.getStrStationName());
				calendar.setChongDianZhuangId(free.getStakeSeq());
				ColumnHeader column = null;
				// get throws when the free list is longer than the header list; the exception is
				// caught and the column stays null.
				try {
					column = columnHeaderList.get(j);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				if (column != null) {
					if (column.getChongDianZhuangId() != calendar.getChongDianZhuangId()) {
						Log.i(TAG, "Error[" + j + "]" + column.getChongDianZhuangId() + ","
								+ calendar.getChongDianZhuangId());
					}
				} else {
					Log.i(TAG, "Error[" + j + "]" + "column is null");
				}
				calendarList.add(calendar);
			}
		}
		chargeAction.setCalendar(calendarList);
	}

	/**
	 * Swiping the top card up expands the stake half, swiping it down collapses both, and a tap
	 * toggles between them.
	 */
	@Override
	public void onTopCardDownToUp() {
		stateController.changeExpandStatus(false, true);
	}

	@Override
	public void onTopCardUpToDown() {
		stateController.changeExpandStatus(false, false);
	}

	@Override
	public void onTopCardClicked() {
		stateController.toggleExpandStatus();
	}

	// 百度地图定位
	BDLocationListener myListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				lat = location.getLatitude();
				log = location.getLongitude();
			}

		}
	};
}
