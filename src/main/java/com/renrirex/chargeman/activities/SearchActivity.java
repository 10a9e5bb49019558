/*
 * Builds two collections from the launching intent's extras. chargers keeps every station
 * unfiltered, and listItem holds the row maps the SimpleAdapter displays. Every filter pass, from
 * typing or from the search button, clears listItem, lets searchText refill it from chargers with
 * matches highlighted, and then notifies the adapter. Each row map carries its own ChargeItem, so
 * a tap returns the caller-supplied index whatever filter is active.
 */
package com.renrirex.chargeman.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.renrirex.chargeman.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Lists the chargers passed in by the caller, filters them as the text changes or on the search
 * button, and returns the chosen charger's index with result code
 * ChargeManMainActivity.SEARCH_INTENT_RESPONSE.
 */
public class SearchActivity extends Activity implements View.OnClickListener, TextWatcher {

	private ListView lv;
	private EditText inputText = null;
	private ImageView searchbutton = null;
	private ImageView returnbutton = null;
	private SimpleAdapter mSimpleAdapter = null;
	/**
	 * The adapter keeps this exact list object, so filtering must clear and refill it in place;
	 * assigning a new list would leave the ListView showing the old rows.
	 */
	private ArrayList<HashMap<String, Object>> listItem = null;
	/**
	 * Unfiltered master list, filled once in onCreate and afterwards only read as the source for
	 * every search.
	 */
	private List<ChargeItem> chargers = new ArrayList<ChargeItem>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		inputText = (EditText) findViewById(R.id.editText1);
		inputText.addTextChangedListener(this);
		returnbutton = (ImageView) findViewById(R.id.returnbutton);
		returnbutton.setOnClickListener(this);

		searchbutton = (ImageView) findViewById(R.id.searchbutton);
		searchbutton.setOnClickListener(this);

		Intent searchbuttonintent = getIntent();
		// The caller passes the station count under "POIs" and each station as flat extras keyed
		// "POI", then its position, then a field name, such as "POI0name"; missing int or double
		// extras fall back to 0.
		int size = (Integer) searchbuttonintent.getSerializableExtra("POIs");

		lv = (ListView) findViewById(R.id.list);
		listItem = new ArrayList<HashMap<String, Object>>();

		for (int i = 0; i < size; i++) {

			int index = searchbuttonintent.getIntExtra("POI" + i + "index", 0);
			int id = searchbuttonintent.getIntExtra("POI" + i + "id", 0);
			String name = searchbuttonintent.getStringExtra("POI" + i + "name");
			String address = searchbuttonintent.getStringExtra("POI" + i + "address");
			double distance = searchbuttonintent.getDoubleExtra("POI" + i + "distance", 0);

			// Distance is held in metres and shown in kilometres with one decimal, so 1500 becomes
			// "1.5" and the row reads "1.5km"; Locale.CHINA pins the decimal separator to a dot.
			String dist = String.format(Locale.CHINA, "%.1f", distance / 1000.0);
			ChargeItem item = new ChargeItem();
			item.setIndex(index);
			item.setId(id);
			item.setName(name);
			item.setAddress(address);
			item.setDistance(distance);
			chargers.add(item);

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("charger_id", id);
			map.put("charger_item", item);
			map.put("charger_name", name);
			map.put("charger_address", address);
			map.put("charger_distance", dist + "km");
			listItem.add(map);
		}

		// Only name, address and distance are bound to views; the "charger_id" and "charger_item"
		// entries are not shown in any view.
		mSimpleAdapter = new SimpleAdapter(this, listItem, R.layout.search_item, new String[] { "charger_name", "charger_address", "charger_distance" },
				new int[] { R.id.charger_name, R.id.charger_address, R.id.charger_distance });
		mSimpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {

			@Override
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				// Highlighted search results arrive as Spanned and are set as such to keep their
				// colour, while plain strings go through String.valueOf. Returning true tells
				// SimpleAdapter the view is already bound.
				if ((data instanceof Spanned) && (view instanceof TextView)) {
					((TextView) view).setText((Spanned) data);
				} else {
					((TextView) view).setText(String.valueOf(data));
				}
				return true;
			}
		});
		lv.setAdapter(mSimpleAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int location, long arg3) {
				// Each row map holds its own charger, so a filtered list still returns the tapped
				// station. The "index" extra is the index the caller supplied, not the list position.
				ChargeItem item = (ChargeItem) listItem.get(location).get("charger_item");
				Intent resultIntent = new Intent();
				resultIntent.putExtra("index", item.getIndex());
				setResult(ChargeManMainActivity.SEARCH_INTENT_RESPONSE, resultIntent);
				finish();
				return;
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.search, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Wraps every occurrence of pattern in a coloured font tag and parses the result as HTML, so
	 * content "North Station" with pattern "Sta" yields "North ", then a coloured "Sta", then
	 * "tion".
	 */
	private Spanned hilight(String content, String pattern) {
		String head = "<font color='#18ADF1'>";
		String tail = "</font>";
		return Html.fromHtml(content.replace(pattern, head + pattern + tail));
	}

	/**
	 * Appends rows to listItem without clearing it, so callers clear it first and notify the
	 * adapter afterwards. An empty input restores every station in its original order. Otherwise a
	 * station is kept when its name or address contains the input, matched case-sensitively by
	 * String.contains.
	 */
	private void searchText(String input) {
		if (input.length() == 0) {
			for (int i = 0; i < chargers.size(); i++) {
				ChargeItem item = chargers.get(i);
				int id = item.getId();
				String name = item.getName();
				String address = item.getAddress();
				double distance = item.getDistance();
				String dist = String.format(Locale.CHINA, "%.1f", distance / 1000.0);

				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("charger_id", id);
				map.put("charger_item", item);
				map.put("charger_name", name);
				map.put("charger_address", address);
				map.put("charger_distance", dist + "km");
				listItem.add(map);
			}
			return;
		}

		for (int i = 0; i < chargers.size(); i++) {
			ChargeItem item = chargers.get(i);
			int id = item.getId();
			String name = item.getName();
			String address = item.getAddress();
			double distance = item.getDistance();
			String dist = String.format(Locale.CHINA, "%.1f", distance / 1000.0);

			// A name match also highlights the address when the address matches too. A station
			// that matches only by address gets just its address highlighted, and a station that
			// matches neither adds no row.
			if (name.contains(input)) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("charger_id", id);
				map.put("charger_item", item);
				map.put("charger_name", hilight(name, input));
				if (address.contains(input)) {
					map.put("charger_address", hilight(address, input));
				} else {
					map.put("charger_address", address);
				}
				map.put("charger_distance", dist + "km");
				listItem.add(map);
			} else if (address.contains(input)) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("charger_id", id);
				map.put("charger_item", item);
				map.put("charger_name", name);
				map.put("charger_address", hilight(address, input));
				map.put("charger_distance", dist + "km");
				listItem.add(map);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The return button closes without setting a result; the search button reruns the same
		// filter that typing already applies.
		switch (v.getId()) {
		case R.id.returnbutton:
			finish();
			break;

		case R.id.searchbutton:
			listItem.clear();
			String input = inputText.getText().toString();
			searchText(input);
			mSimpleAdapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * 
	 * Interface implementation of TextWatcher 
	 *
	 */

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Runs after every edit, so the list filters live; clearing, refilling and then notifying lets
	 * the adapter redraw once with the complete result.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		listItem.clear();
		String input = s.toString();
		searchText(input);
		mSimpleAdapter.notifyDataSetChanged();
	}

	/**
	 * Holder for one station: index is the caller's value that is returned on selection, id is
	 * stored in the row map but not displayed, and distance is in metres.
	 */
	public class ChargeItem implements Serializable {
		private static final long serialVersionUID = 6841845047119564389L;
		private int id;
		private String name;
		private String address;
		private double distance;
		private int index;

		public int getId() {
			return this.id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return this.name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAddress() {
			return this.address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public double getDistance() {
			return this.distance;
		}

		public void setDistance(double distance) {
			this.distance = distance;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}
	}
}
