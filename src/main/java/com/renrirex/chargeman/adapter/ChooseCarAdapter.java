/*
 * List adapter for choosing a car. Its rows show brand beans or model beans, depending on what
 * changData last supplied, and each row picks its name through an instanceof check.
 */
package com.renrirex.chargeman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrirex.chargeman.R;
import com.renrirex.isv.chargeman.app.domain.QueryVehicleBrandResultBean;
import com.renrirex.isv.chargeman.app.domain.QueryVehicleTypeResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选车列表的适配器，先显示车系，再显示车型
 *
 */
public class ChooseCarAdapter extends BaseAdapter {
	private Context context;
	/**
	 * It starts empty, so getCount is 0 until changData is called.
	 */
	private List<?> dataList = new ArrayList<Object>();

	public ChooseCarAdapter(Context context) {
		this.context = context;
	}

	/**
	 * One method for both levels: the list holds QueryVehicleBrandResultBean or
	 * QueryVehicleTypeResultBean. A null list empties the rows.
	 */
	public void changData(List<?> list) {
		// The caller's list is held as is, not copied.
		dataList = list == null ? new ArrayList<Object>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled row views skip only inflation; the text is set again below on every bind.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_choose_car, parent, false);
		}
		TextView car_name = (TextView) convertView.findViewById(R.id.car_name);
		Object item = dataList.get(position);
		// 车系显示车系名，车型显示车型名
		if (item instanceof QueryVehicleBrandResultBean) {
			car_name.setText(((QueryVehicleBrandResultBean) item).getBreandName());
		} else {
			// Any item that is not a brand bean is cast to a type bean, so a list of some other
			// class throws ClassCastException here.
			car_name.setText(((QueryVehicleTypeResultBean) item).getModelName());
		}
		return convertView;
	}
}
