/*
 * Builds the message center screen: an expandable list filled with fixed sample groups, and a
 * two-tab radio group that swaps highlight styles between "tongzhi" and "huodong". The list and
 * the tabs are not connected; switching tabs changes only the tab styling. The back view finishes
 * the activity.
 */
package com.renrirex.chargeman.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.adapter.MyExpandView;
import com.renrirex.common.imap.ActivityBase;

import java.util.ArrayList;
import java.util.List;

public class MyMessageCenter extends ActivityBase {
	private LinearLayout message_back;
	private RadioGroup message_layout;
	private ExpandableListView expandListview;

	private RadioButton message_tongzhi;
	private RadioButton message_huodong;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No handler is passed to the base activity, since this screen sends no requests.
		super.onCreate(R.layout.fragment_notification, null, savedInstanceState);

		message_back = (LinearLayout) this.findViewById(R.id.message_back);
		message_layout = (RadioGroup) this.findViewById(R.id.message_layout);

		message_tongzhi = (RadioButton) this.findViewById(R.id.message_tongzhi);
		message_huodong = (RadioButton) this.findViewById(R.id.message_huodong);
		expandListview = (ExpandableListView) this
				.findViewById(R.id.expandListview);

		// Three day groups, each with the same three sample rows; no data is loaded from
		// elsewhere.
		List<String> groupArray = new ArrayList<String>();
		List<List<String>> childArray = new ArrayList<List<String>>();

		groupArray.add("今天");
		groupArray.add("昨天");
		groupArray.add("前天");

		List<String> tempArray = new ArrayList<String>();
		tempArray.add("第一条");
		tempArray.add("第二条");
		tempArray.add("第三条");

		for (int i = 0; i < groupArray.size(); i++) {
			// The same list object is added for every group, so changing one group's children
			// would change all three.
			childArray.add(tempArray);
		}
		MyExpandView adapter = new MyExpandView(groupArray, childArray, this);
		expandListview.setAdapter(adapter);
		// Removes the default expand arrow from group rows.
		expandListview.setGroupIndicator(null);

		// The count is read once, while every group is still collapsed, so the loop runs over the
		// groups before expanding adds child rows.
		int groupCount = expandListview.getCount();
		for (int i = 0; i < groupCount; i++) {
			expandListview.expandGroup(i);
		}

		message_layout
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						// 通知
						case R.id.message_tongzhi:
							// The checked tab gets white text and the button background; the other
							// tab's text turns black.
							message_tongzhi.setTextColor(getResources().getColor(R.color.white));
							message_tongzhi.setText(R.string.tongzhi);
							// The checked tab takes the highlight, the other tab's is cleared.
							message_tongzhi.setBackgroundResource(R.drawable.button);
							message_huodong.setBackgroundResource(0);
							message_huodong.setTextColor(getResources().getColor(R.color.black));
							break;
						case R.id.message_huodong:
							message_huodong
									.setTextColor(getResources().getColor(
											R.color.white));
							message_huodong.setText(R.string.huodong);
							message_huodong.setBackgroundResource(R.drawable.button);
							message_tongzhi.setBackgroundResource(0);
							message_tongzhi.setTextColor(getResources().getColor(R.color.black));
							break;

						default:
							break;
						}

					}

				});

		// Closing returns to whichever screen opened this one.
		message_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyMessageCenter.this.finish();

			}
		});

	}
}
