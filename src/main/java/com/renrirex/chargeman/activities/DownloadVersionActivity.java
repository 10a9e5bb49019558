/*
 * Shows the page whose address arrives in the path intent extra in a full-screen WebView with
 * JavaScript enabled. Before that, the activity registers itself with the SysApplication
 * singleton.
 */
package com.renrirex.chargeman.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renrirex.charmam.utils.SysApplication;

public class DownloadVersionActivity extends Activity{
	private WebView mWebView;
	private Handler mHandler = new Handler();
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
		mWebView = new WebView(this);
		setContentView(mWebView);
		
		Intent intent=getIntent();
		final String path=intent.getStringExtra("path");
		
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		mWebView.loadUrl(path);
	}

		class JavaScriptInterface {
			/**
			 * The call is posted to the main-thread handler because WebView calls must run on the
			 * UI thread. The parameter is placed as is between single quotes in the fillContent
			 * call.
			 */
			public void startDo(final String parameter) {
				mHandler.post(new Runnable() {
						@Override
						public void run() {
								mWebView.loadUrl("javascript:fillContent('" + parameter + "')");
						}
				});
			}
	    }
}
