/*
 * Shows a non-cancelable update dialog as soon as the object is constructed; the positive button
 * opens DownloadVersionActivity with the download URL, and the negative one acts only when from is
 * "splash".
 */
package com.renrirex.charmam.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.renrirex.chargeman.activities.ChargeManMainActivity;
import com.renrirex.chargeman.activities.DownloadVersionActivity;
import com.renrirex.imap.rest.client.RestApp;

/**
 * 版本更新提示：构造时弹出对话框，确认后打开下载页面
 */
public class DownloadUpdate {

	public DownloadUpdate(final Activity activity, final String path, final String from, String serverVersion,
			String localVersion) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("版本更新");
		builder.setMessage("发现新版本 " + serverVersion + "（当前 " + localVersion + "）");
		builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 服务器给出相对路径时加上服务器地址
				String url = path;
				// A path without an http or https prefix is appended to RestApp's server URL with
				// no separator added between them.
				if (!url.startsWith("http://") && !url.startsWith("https://")) {
					url = ((RestApp) activity.getApplication()).getServerURL() + url;
				}
				Intent intent = new Intent(activity, DownloadVersionActivity.class);
				intent.putExtra("path", url);
				activity.startActivity(intent);
			}
		});
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 启动页不再自动跳转，这里进入主界面
				if ("splash".equals(from)) {
					activity.startActivity(new Intent(activity, ChargeManMainActivity.class));
					activity.finish();
				}
			}
		});
		AlertDialog dialog = builder.create();
		// Back and outside taps cannot dismiss it, so the splash path continues only through a
		// button.
		dialog.setCancelable(false);
		dialog.show();
	}
}
