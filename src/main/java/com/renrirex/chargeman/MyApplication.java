/*
 * Sets up the process-wide application when it starts. onCreate first reads the device model and
 * manufacturer into a Model object and logs them, then keeps a static reference to itself,
 * initializes the Baidu map SDK, and sets the REST server and service URLs. The service URL is
 * built from the server URL, so the server URL must be set first. Code that runs before onCreate
 * sees a null instance and no device details.
 */
package com.renrirex.chargeman;

import android.os.Build;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.renrirex.common.imap.RestApplication;

/**
 * 
 * @ClassName:MyApplication
 * @Description:扩展Application
 * 
 */
public class MyApplication extends RestApplication {
	private static final String TAG = "MyApplication";
	public static final String SERVER_URL = "http://203.0.113.10/17chargeApp/";
	private static MyApplication mInstance = null;
	public boolean m_bKeyRight = true;

	@Override
	public void onCreate() {
		super.onCreate();
		setModel();
		Log.i(TAG, "Manufacturer:" + getManufacturer() + ", Model:"
				+ getModel().getModel());
		// 在使用 SDK 各组间之前初始化 context 信息，传入 ApplicationContext
		mInstance = this;
		SDKInitializer.initialize(this);
		// The JVM system property "chargeman.server" overrides SERVER_URL when it is set;
		// otherwise the constant is used.
		setServerURL(System.getProperty("chargeman.server", SERVER_URL));
		// With a server URL of "S/", the service URL becomes "S/chargeManApp?service=".
		setServiceURL(getServerURL() + "chargeManApp?service=");
	}

	public static MyApplication getInstance() {

		return mInstance;

	}

	public class Model {
		private String model;

		public String getModel() {
			return model;
		}

		public void setModel(String model) {
			this.model = model;
		}

		private Manufacturer manufacturer;

		public Manufacturer getManufacturer() {
			return manufacturer;
		}

		public void setManufacturer(Manufacturer manufacturer) {
			this.manufacturer = manufacturer;
		}
	};

	/**
	 * Created together with the application, so getModel() is never null, but both its fields stay
	 * null until setModel() runs.
	 */
	private Model model = new Model();

	public enum Manufacturer {
		UNKOWN, SAMSUNG, XIAOMI, HTC
	}

	public Model getModel() {
		return this.model;
	}

	public Manufacturer getManufacturer() {
		return this.model.getManufacturer();
	}

	public void setModel() {
		String model = Build.MODEL;
		String manu = Build.MANUFACTURER;
		this.model.setModel(model);
		Manufacturer manufacturer = Manufacturer.UNKOWN;

		// The manufacturer is matched ignoring case, so "SAMSUNG" and "samsung" both map to
		// SAMSUNG. Any other name stays UNKOWN.
		if (manu.equalsIgnoreCase("samsung")) {
			manufacturer = Manufacturer.SAMSUNG;
		} else if (manu.equalsIgnoreCase("Xiaomi")) {
			manufacturer = Manufacturer.XIAOMI;
		} else if (manu.equalsIgnoreCase("HTC")) {
			manufacturer = Manufacturer.HTC;
		}

		this.model.setManufacturer(manufacturer);
	}
}
