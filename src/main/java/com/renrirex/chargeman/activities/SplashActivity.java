/*
 * When created, starts the push service and asks the server for the latest app version. The
 * version callback launches DownloadUpdate when the server version is newer; otherwise it
 * schedules the move to ChargeManMainActivity after a two-second delay. A failed request shows a
 * toast and moves on the same way. The synchro flag, cleared by goHome2, stops the callbacks from
 * scheduling that navigation a second time.
 */
package com.renrirex.chargeman.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.renrirex.chargeman.R;
import com.renrirex.chargeman.rest.api.GetVersionRestClient;
import com.renrirex.charmam.utils.ComUtility;
import com.renrirex.charmam.utils.DownloadUpdate;
import com.renrirex.charman.message.push.Utils;
import com.renrirex.imap.rest.client.RestApp;
import com.renrirex.imap.rest.client.RestCallback;
import com.renrirex.isv.chargeman.app.domain.VersionBean;
import com.renrirex.isv.chargeman.app.domain.VersionResultBean;

public class SplashActivity extends Activity {

	private static final long SPLASH_DELAY_MILLIS = 2000;
	/**
	 * Static, so it is shared across instances; it is handed to the version REST client.
	 */
	private static Handler handle = new Handler();
	/** 自动跳转的标识符 **/
	private boolean synchro = true;
	private RestApp app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		app = (RestApp) getApplication();
		initPushSetting();// 初始化百度推送
		version();// 取得服务器最新版本号

	}

	public static void leaveBreadcrumb(String breadcrumb) {

	}

	/**
	 * 初始化百度推送消息SDK
	 */
	private void initPushSetting() {
		// Push work is started only when no binding is recorded yet, but the notification builder
		// below is registered on every launch.
		if (!Utils.hasBind(getApplicationContext())) {
			// 开启Push的消息接收功能
			PushManager.startWork(getApplicationContext(), 0, Utils.getMetaValue(getApplicationContext(), "api_key"));
		}

		// 自定义消息通知UI
		Resources resource = this.getResources();
		String pkgName = this.getPackageName();

		// Notification的UI界面
		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
				resource.getIdentifier("notification_custom_builder", "layout", pkgName),
				resource.getIdentifier("notification_icon", "id", pkgName), resource.getIdentifier("notification_title", "id", pkgName),
				resource.getIdentifier("notification_text", "id", pkgName));
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		// 指定最顶层状态栏小图标
		cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
		// 指定下拉状态栏时显示的通知图标
		cBuilder.setLayoutDrawable(resource.getIdentifier("simple_notification_icon", "drawable", pkgName));

		// 推送高级设置，通知栏样式设置为下面的ID
		PushManager.setNotificationBuilder(this, 1, cBuilder);
	}

	/**
	 * Shows a non-cancelable notice and continues to goHome2 only when its button is pressed, so
	 * navigation waits for the user.
	 */
	protected void goHome() {
		AlertDialog.Builder builer = new AlertDialog.Builder(this);
		builer.setTitle("信息提示");
		builer.setMessage("请您在提交Bug的同时，将SD卡根目录下的/sdcard/iMap/文件夹压缩后一起提交，以方便我们为您快速解决问题，谢谢您的支持和配合！");
		builer.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 不检查更新
				goHome2();
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builer.create();
		dialog.show();
		dialog.setCancelable(false);
	}

	private void goHome2() {
		// Cleared before scheduling, so the version callbacks, which check this flag, do not queue
		// a second navigation.
		synchro = false;
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					Intent intent = new Intent(SplashActivity.this, ChargeManMainActivity.class);
					startActivity(intent);
					finish();
				}
			}, SPLASH_DELAY_MILLIS);
	}

	private void version() {
		VersionBean request = new VersionBean();
		request.setAppType(1);
		GetVersionRestClient version = new GetVersionRestClient(app, handle);
		version.getVersion(request, new GetVersionsRestClient(),this);
	}

	private String path;
	
	class GetVersionsRestClient implements RestCallback<VersionResultBean> {
		@Override
		public void onException(String error, Object param) {
			Toast.makeText(SplashActivity.this, R.string.onexception, Toast.LENGTH_SHORT).show();
			// Skips navigation if goHome2 has already run.
			if (synchro) {
				goHome2();
			}
		}
		
		@Override
		public void onServiceDone(VersionResultBean result, Object param) {
			path = result.getAppFilename();
			// Major and minor are concatenated as strings, so 1 and 24 give "124".
			String serverVersion = String.valueOf(result.getVerMajor()) + result.getVerMinor();
			String localVersion = "";
			String thelocalVersion = "";
			String theserverVersion = "";
			int serverindex = 0;
			int localindex = 0;
			PackageManager manager = SplashActivity.this.getPackageManager();
			try {
				PackageInfo info = manager.getPackageInfo(SplashActivity.this.getPackageName(), 0);
				thelocalVersion = info.versionName; // 版本名
				int len = thelocalVersion.length();
				String version;
				// Walks the local versionName, collecting its non-dot characters into localVersion
				// and, at each dot, copying the same count of server characters into
				// theserverVersion. Trace with local "1.2.3" and server "124": the dots cut off
				// "1" and "2", and the tail after the loop adds "4". That gives localVersion "123"
				// and theserverVersion "1.2.4".
				for (int i = 0; i < len; i++) {
					 version = thelocalVersion.substring(i, i+1);
					 if (!version.equals(".")) {
						localVersion += version;
						serverindex += 1;
					}else{
						// A shorter server version has no digits left for the later segments.
						theserverVersion += serverVersion.substring(Math.min(localindex, serverVersion.length()),
								Math.min(serverindex, serverVersion.length()));
						theserverVersion += ".";
						localindex = serverindex;
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				Log.d("获取版本号", e.getMessage());
			}
			// Whatever server characters remain after the last dot form the final segment;
			// Math.min keeps substring in range when the server string is shorter.
			theserverVersion += serverVersion.substring(Math.min(localindex, serverVersion.length()));
			
			Log.i("Version", "a" + localVersion + "," + theserverVersion);
			int localversion = ComUtility.objectToInteger(localVersion);
			int serververion = ComUtility.objectToInteger(serverVersion);
			// The comparison uses the undotted strings as integers, so "123" against "124"
			// triggers the update, while the dotted server form and the raw versionName are passed
			// on to DownloadUpdate.
			if (localversion < serververion) {
				new DownloadUpdate(SplashActivity.this, path, "splash", theserverVersion, thelocalVersion);
			} else {
				if (synchro) {
					goHome2();
				}
			}
		}

	}


}
