/*
 * A two-level car picker that first loads the brand list from the server into one shared adapter.
 * Tapping a brand asks the server for that brand's models and swaps them into the same adapter.
 * Tapping a model returns its ModelSeq and the combined brand-and-model name as the activity
 * result. Whether listId is null decides which level is on screen, so the back button and item
 * clicks both branch on it: back on the model level restores the brand list, and back on the brand
 * level closes the screen.
 */
package com.renrirex.chargeman.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.adapter.ChooseCarAdapter;
import com.renrirex.chargeman.rest.api.VehicleIdRestClient;
import com.renrirex.chargeman.rest.api.VehicleTypeRestClient;
import com.renrirex.common.imap.ActivityBase;
import com.renrirex.imap.rest.client.RestApp;
import com.renrirex.imap.rest.client.RestCallback;
import com.renrirex.isv.chargeman.app.domain.QueryVehicleBrandResultBean;
import com.renrirex.isv.chargeman.app.domain.QueryVehicleTypeInputBean;
import com.renrirex.isv.chargeman.app.domain.QueryVehicleTypeResultBean;
import com.renrirex.isv.chargeman.app.domain.VehicleBrandListObjectBean;
import com.renrirex.isv.chargeman.app.domain.VehicleTypeListObjectBean;

import java.util.List;

/**
 * 选车
 *
 */
public class ChooseCarActivity extends ActivityBase {
	private Context context;
	private ListView listView_car;// 车系的listView
	private List<QueryVehicleBrandResultBean> list = null;// 存车系的list
	/**
	 * Null means the brand level is showing. It becomes non-null only after a successful model
	 * query, and the back button sets it to null again.
	 */
	private List<QueryVehicleTypeResultBean> listId = null;// 存车型的list
	private ChooseCarAdapter adapter;
	private LinearLayout choose_car_back;// 返回键
	private RestApp app;
	private Handler handler = new Handler();
	/**
	 * Built in two steps: the brand name plus a trailing space on the first tap, then the model
	 * name appended on the second, e.g. "A " + "B" gives "A B".
	 */
	private String carName = "";// 确认的车系和车型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_car);
		context = this;
		app = (RestApp) getApplication();
		choose_car_back = (LinearLayout) findViewById(R.id.choose_car_back);
		listView_car = (ListView) findViewById(R.id.listView_car);
		adapter = new ChooseCarAdapter(context);
		listView_car.setAdapter(adapter);
		// The adapter is created and attached before this request because the brand callback fills
		// it through changData.
		getdataFromServer();
		setListener();
	}

	private void getdataFromServer() {
		QueryVehicleBrandResultBean input = new QueryVehicleBrandResultBean();

		VehicleTypeRestClient client = new VehicleTypeRestClient(app, handler);
		// An empty input bean is sent. The brand result arrives in VehicleTypeRestCallBack, which
		// stores it in list.
		client.vehicleTypeRenrirex(input, new VehicleTypeRestCallBack(), this);

	}

	private void setListener() {
		// 返回键
		choose_car_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listId == null) {
					finish();
				} else {
					// Going back to the brand level shows the brand list again and clears the
					// partial name, so the next brand tap starts fresh.
					adapter.changData(list);
					listId = null;
					carName = "";
				}

			}
		});
		// 点击item的处理
		listView_car.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 找到车系后调用车型接口
				if (listId == null) {
					// position indexes list here because listId is still null, so the adapter is
					// showing brands.
					int brandId = list.get(position).getBreandId();
					// The name is read from the tapped row's car_name text, not from the bean.
					carName = ((TextView) view.findViewById(R.id.car_name))
									.getText().toString().trim() + " ";
					QueryVehicleTypeInputBean input = new QueryVehicleTypeInputBean();
					input.setBreandId(brandId);

					VehicleIdRestClient client = new VehicleIdRestClient(app,
							handler);
					// listId stays null until VehicleIdRestCallBack succeeds, so another brand tap
					// before then sends a new model request and replaces carName.
					client.vehicleIdRenrirex(input, new VehicleIdRestCallBack(),
							this);

				}
				// 找到车型后回传
				else {
					carName = carName
							+ ((TextView) view.findViewById(R.id.car_name))
									.getText().toString().trim();
					Intent intent = new Intent();
					intent.putExtra("ModelSeq", listId.get(position)
							.getModelSeq());
					intent.putExtra("carName", carName);
					// MyInfoActivity.requestCode is passed as the result code, so the caller must
					// match on that value in its result handling.
					setResult(MyInfoActivity.requestCode, intent);
					finish();
				}

			}
		});
	}

	class VehicleTypeRestCallBack implements
			RestCallback<VehicleBrandListObjectBean> {
		@Override
		public void onException(String message, Object extra) {
			Toast.makeText(ChooseCarActivity.this, R.string.onexception, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onServiceDone(VehicleBrandListObjectBean result,
				Object extra) {
			// Status 0 fills the brand list and -1 shows the server message. Any other status
			// leaves the list unchanged with no feedback.
			if (result.getStatus() == 0) {

				list = result.getDataList();
				adapter.changData(list);
			} else if (result.getStatus() == -1) {
				Toast.makeText(ChooseCarActivity.this, result.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	class VehicleIdRestCallBack implements
			RestCallback<VehicleTypeListObjectBean> {
		@Override
		public void onException(String message, Object extra) {
			Toast.makeText(ChooseCarActivity.this, R.string.onexception, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onServiceDone(VehicleTypeListObjectBean result,
				Object extra) {
			if (result.getStatus() == 0) {

				// Setting listId switches item clicks and the back button over to the model level.
				listId = result.getDataList();
				adapter.changData(listId);
			} else if (result.getStatus() == -1) {
				Toast.makeText(ChooseCarActivity.this, result.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
