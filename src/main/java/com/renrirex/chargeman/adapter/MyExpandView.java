/*
 * Expandable list adapter over two parallel lists. groups holds each group's title, and children
 * holds, at the same index, that group's child texts. Both lists are held as given, so children
 * needs at least as many entries as groups, or getChildrenCount throws for the extra groups. Rows
 * are inflated once per recycled view and get their text again on every bind.
 */
package com.renrirex.chargeman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.renrirex.chargeman.R;

import java.util.List;

/**
 * 消息中心的分组列表：组为日期，子项为消息
 *
 */
public class MyExpandView extends BaseExpandableListAdapter {
	private List<String> groups;
	private List<List<String>> children;
	private Context context;

	public MyExpandView(List<String> groups, List<List<String>> children, Context context) {
		this.groups = groups;
		this.children = children;
		this.context = context;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are positions and hasStableIds returns false, so the list does not treat ids
		// as stable across data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in each group, so they are unique only within one group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_message_group, parent, false);
		}
		((TextView) convertView.findViewById(R.id.message_group_text)).setText(groups.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_message_child, parent, false);
		}
		((TextView) convertView.findViewById(R.id.message_child_text)).setText(children.get(groupPosition)
				.get(childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are selectable, so child click listeners on the list receive their taps.
		return true;
	}
}
