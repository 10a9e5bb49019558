/*
 * Shows the signed-in user's charging orders in a list with two filters, all kept orders and those
 * with status 4, and passes order actions to OrderRestApi. onCreate wires the views and calls
 * updata, which sends a list query with the stored token. MyRecordActivityHandler handles the
 * reply and calls getAllData, which rebuilds both lists and gives one to MyRecordAdapter. The
 * radio group then swaps the adapter between allData and no_pay_data. cancleCharge, endCharge and
 * payCharge reuse the OrderRestApi that updata created, so updata must first have run with a
 * network connection.
 */
package com.renrirex.chargeman.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.adapter.MyRecordAdapter;
import com.renrirex.chargeman.rest.api.OrderRestApi;
import com.renrirex.chargeman.rest.impl.RestApiFactory;
import com.renrirex.charmam.utils.Tools;
import com.renrirex.common.imap.ActivityBase;
import com.renrirex.isv.chargeman.app.domain.ChargeOrderInputBean;
import com.renrirex.isv.chargeman.app.domain.OrderInputBean;
import com.renrirex.isv.chargeman.app.domain.QueryOrderInputBean;
import com.renrirex.isv.chargeman.app.domain.QueryOrderResultBean;

import java.util.ArrayList;
import java.util.List;

public class MyRecordActivity extends ActivityBase {
	/**
	 * Container id that initFragments and switchFragments place fragments into.
	 */
	private int content = R.id.content;

	private SharedPreferences sp;
	private OrderRestApi orderRestApi = null;
	private MyRecordAdapter adapter;

	private ImageView record_back;
	private ListView record_listview;
	private RadioGroup radio_layout;
	private RadioButton all_layout;
	private RadioButton non_payment_layout;

	private TextView textView_loading;

	/**
	 * Holds copies of every fetched order with status 2, 3, 4 or 5, rebuilt by getAllData;
	 * no_pay_data holds a separate copy of each status-4 order among them.
	 */
	private List<QueryOrderResultBean> allData=new ArrayList<QueryOrderResultBean>();
	private List<QueryOrderResultBean> no_pay_data=new ArrayList<QueryOrderResultBean>();

	private MyRecordActivityHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The handler is created before super.onCreate because the base activity receives it
		// there; the handler keeps only a weak reference back to this activity.
		handler = new MyRecordActivityHandler(this);
		super.onCreate(R.layout.activity_record, handler, savedInstanceState);

		textView_loading = (TextView) this.findViewById(R.id.textView_loading);
		record_back = (ImageView) this.findViewById(R.id.record_back);
		radio_layout = (RadioGroup) this.findViewById(R.id.radio_layout);
		all_layout = (RadioButton) this.findViewById(R.id.all_layout);
		non_payment_layout = (RadioButton) this
				.findViewById(R.id.non_payment_layout);
		record_listview = (ListView) this.findViewById(R.id.record_listview);
		// Same preferences file the handler reads; the token stored here is sent with every order
		// request.
		sp = this.getSharedPreferences("userinfo", Context.MODE_PRIVATE);

		updata();

		adapter = new MyRecordAdapter(this);
		record_listview.setAdapter(adapter);

		record_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		radio_layout
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each branch points the adapter at one list, highlights the checked
						// button and clears the other button's background (resource 0). If that
						// list is empty it shows the no_data text in place of the list.
						switch (checkedId) {
						case R.id.all_layout:
							adapter.changData(allData);
							all_layout.setBackgroundResource(R.drawable.button);
							all_layout.setTextColor(getResources().getColor(
									R.color.white));
							all_layout.setText("全部");
							non_payment_layout.setBackgroundResource(0);
							non_payment_layout
									.setTextColor(getResources().getColor(
											R.color.font_color));

							if (allData.size() > 0) {
								textView_loading.setText(R.string.loading);
								textView_loading.setVisibility(View.GONE);
								record_listview.setVisibility(View.VISIBLE);
							} else {
								textView_loading.setText(R.string.no_data);
								textView_loading.setVisibility(View.VISIBLE);
								record_listview.setVisibility(View.GONE);
							}

							break;

						case R.id.non_payment_layout:
							adapter.changData(no_pay_data);
							non_payment_layout
									.setBackgroundResource(R.drawable.button);
							non_payment_layout.setTextColor(getResources()
									.getColor(R.color.white));
							non_payment_layout.setText("未付款");
							all_layout.setBackgroundResource(0);
							all_layout.setTextColor(getResources().getColor(
									R.color.font_color));

							if (no_pay_data.size() > 0) {
								textView_loading.setText(R.string.loading);
								textView_loading.setVisibility(View.GONE);
								record_listview.setVisibility(View.VISIBLE);
							} else {
								textView_loading.setText(R.string.no_data);
								textView_loading.setVisibility(View.VISIBLE);
								record_listview.setVisibility(View.GONE);
							}

							break;
					
						}

					}
				});

	}

	/**
	 * Rebuilds both filtered lists from the list the handler passes in. Example: statuses 1, 2, 4,
	 * 6, 5 give allData the orders with 2, 4 and 5 (three items) and give no_pay_data only the
	 * status-4 one; the others are dropped. Clearing first means a repeated call replaces the
	 * lists rather than appending to them.
	 */
	public void getAllData(List<QueryOrderResultBean> all_data){
		allData.clear();
		no_pay_data.clear();

		for (int i=0;i<all_data.size();i++){
			if (all_data.get(i).getOrderStatus()==2|| all_data.get(i).getOrderStatus()==3||all_data.get(i).getOrderStatus()==4||all_data.get(i).getOrderStatus()==5){
				// Each kept order is copied field by field into a new bean, so later changes to
				// the input list's beans don't reach these lists.
				QueryOrderResultBean bean= new QueryOrderResultBean();
				bean.setOrderSeq(all_data.get(i).getOrderSeq());
				bean.setStakeSeq(all_data.get(i).getStakeSeq());
				bean.setPlanStartTime(all_data.get(i).getPlanStartTime());
				bean.setPlanEndTime(all_data.get(i).getPlanEndTime());
				bean.setRealStartTime(all_data.get(i).getRealStartTime());
				bean.setRealEndTime(all_data.get(i).getRealEndTime());
				bean.setOrderStatus(all_data.get(i).getOrderStatus());
				bean.setCostTime(all_data.get(i).getCostTime());
				bean.setAmount(all_data.get(i).getAmount());
				bean.setRealAmount(all_data.get(i).getRealAmount());
				bean.setAppButton(all_data.get(i).getAppButton());
				bean.setAppTip(all_data.get(i).getAppTip());
				bean.setActionStatus(all_data.get(i).getActionStatus());
				allData.add(bean);

				if (all_data.get(i).getOrderStatus()==4){
					// The status-4 entry gets its own copy rather than sharing the bean already
					// added to allData.
					QueryOrderResultBean bean_no_pay= new QueryOrderResultBean();
					bean_no_pay.setOrderSeq(all_data.get(i).getOrderSeq());
					bean_no_pay.setStakeSeq(all_data.get(i).getStakeSeq());
					bean_no_pay.setPlanStartTime(all_data.get(i).getPlanStartTime());
					bean_no_pay.setPlanEndTime(all_data.get(i).getPlanEndTime());
					bean_no_pay.setRealStartTime(all_data.get(i).getRealStartTime());
					bean_no_pay.setRealEndTime(all_data.get(i).getRealEndTime());
					bean_no_pay.setOrderStatus(all_data.get(i).getOrderStatus());
					bean_no_pay.setCostTime(all_data.get(i).getCostTime());
					bean_no_pay.setAmount(all_data.get(i).getAmount());
					bean_no_pay.setRealAmount(all_data.get(i).getRealAmount());
					bean_no_pay.setAppButton(all_data.get(i).getAppButton());
					bean_no_pay.setAppTip(all_data.get(i).getAppTip());
					bean_no_pay.setActionStatus(all_data.get(i).getActionStatus());
					no_pay_data.add(bean_no_pay);


				}
			}
		}

		// Visibility here depends on allData, and the adapter is then switched to allData.
		if (allData.size()>0){
			textView_loading.setVisibility(View.GONE);
			record_listview.setVisibility(View.VISIBLE);
		}else {
			textView_loading.setText(R.string.no_data);
			textView_loading.setVisibility(View.VISIBLE);
			record_listview.setVisibility(View.GONE);
		}

		adapter.changData(allData);
	}

	public void goneLodingLayout() {

	}

	/**
	 * add puts the fragment into the container on top of any already there, while switchFragments
	 * uses replace, which removes those first. Both only schedule the change through commit.
	 */
	protected void initFragments(Fragment f) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(content, f);
		transaction.commit();
	}

	protected void switchFragments(Fragment f) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(content, f);
		transaction.commit();
	}
	/**
	 * Reads the token with an empty default, so a missing entry still sends a request with an
	 * empty token. Without a connection nothing is sent; the no_data text is set and a network
	 * toast is shown.
	 */
	public void updata(){
		if (Tools.isNetworkConnected(this)) {
			QueryOrderInputBean input=new QueryOrderInputBean();
			input.setToken(sp.getString("token",""));
			orderRestApi = RestApiFactory.getOrderRestApi(this);
			orderRestApi.queryOrderList(input);
		}else {
			textView_loading.setText(R.string.no_data);
			Toast.makeText(this,R.string.check_network,Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Sends the order number with the token. A status 0 reply handled by MyRecordActivityHandler
	 * calls updata, which reloads the list.
	 */
	public void cancleCharge(String orderSeq){
		OrderInputBean input=new OrderInputBean();
		input.setToken(sp.getString("token",""));
		input.setOrderSeq(orderSeq);
		orderRestApi.cancelOrder(input);
	}
	public void endCharge(String orderSeq){
		OrderInputBean input=new OrderInputBean();
		input.setToken(sp.getString("token",""));
		input.setOrderSeq(orderSeq);
		orderRestApi.endStack(input);
	}
	/**
	 * Uses ChargeOrderInputBean rather than OrderInputBean but carries the same token and order
	 * number.
	 */
	public void payCharge(String orderSeq){
		ChargeOrderInputBean input=new ChargeOrderInputBean();
		input.setToken(sp.getString("token",""));
		input.setOrderSeq(orderSeq);
		orderRestApi.chargeOrder(input);
	}
}
