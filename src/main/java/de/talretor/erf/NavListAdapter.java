/*
 * Implements ExpandableListAdapter directly over a list of NavItem groups, each of which may hold
 * a sub-navigation list whose entries become its children. Group rows inflate nav_item and pick
 * the logo, separators and title by the group's name; child rows inflate sub_nav_item and show
 * only the trimmed name. Ids are plain positions, and the observer and expand/collapse callbacks
 * are empty, so the adapter keeps no state beyond the context and the list it was given.
 */
package de.talretor.erf;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.talretor.erf.models.NavItem;

import java.util.ArrayList;

public class NavListAdapter implements ExpandableListAdapter {

	private final Context context;
	private ArrayList<NavItem> navItems;

	public NavListAdapter(Context context, ArrayList<NavItem> navItems) {
		this.context = context;
		this.navItems = navItems;
	}

	@Override
	public int getGroupCount() {
		return navItems.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null sub-navigation list counts as zero children, so a group without one shows no
		// expandable entries.
		ArrayList<NavItem> subItems = this.navItems.get(groupPosition).getSubNav();
		int length = 0;
		if (subItems != null) {
			length = subItems.size();
		}
		return length;
	}

	@Override
	public NavItem getGroup(int groupPosition) {
		return this.navItems.get(groupPosition);
	}

	@Override
	public NavItem getChild(int groupPosition, int childPosition) {
		// The list view only asks for child positions below getChildrenCount, which is zero when
		// the sub-navigation list is null, so that list is non-null here.
		return this.navItems.get(groupPosition).getSubNav()
				.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		NavItem navItem = getGroup(groupPosition);
		// A recycled row is reused as is; only when none is offered is a new nav_item inflated,
		// without attaching it to a parent.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.nav_item,
					null);
		}

		TextView lblListHeader = convertView
				.findViewById(R.id.nav_title);
		lblListHeader.setText(navItem.getName().trim());

		View lineTop = convertView.findViewById(R.id.seperatorTop);
		View lineBottom = convertView
				.findViewById(R.id.seperatorBottom);
		ImageView navLogo = convertView.findViewById(R.id.nav_logo);

		// Names are compared case-insensitively: "home" shows only the logo, "Meine liste" shows
		// the title between both separators, and any other name shows just the title. Each branch
		// sets all four views, because a recycled row still carries the visibility left by the
		// group it showed before.
		if (navItem.getName().equalsIgnoreCase("home")) {
			navLogo.setVisibility(View.VISIBLE);
			lineTop.setVisibility(View.GONE);
			lineBottom.setVisibility(View.GONE);
			lblListHeader.setVisibility(View.GONE);
		} else if (navItem.getName().equalsIgnoreCase("Meine liste")) {
			lineTop.setVisibility(View.VISIBLE);
			lineBottom.setVisibility(View.VISIBLE);
			navLogo.setVisibility(View.GONE);
			lblListHeader.setVisibility(View.VISIBLE);
		} else {
			lineTop.setVisibility(View.GONE);
			lineBottom.setVisibility(View.GONE);
			navLogo.setVisibility(View.GONE);
			lblListHeader.setVisibility(View.VISIBLE);

		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		NavItem navItem = getChild(groupPosition, childPosition);
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.sub_nav_item,
					null);
		}

		TextView txtListChild = convertView
				.findViewById(R.id.nav_title);
		// Child rows take only the name; any further fields of the NavItem are not shown.
		txtListChild.setText(navItem.getName().trim());
		return convertView;
		
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {

	}

	@Override
	public void onGroupCollapsed(int groupPosition) {

	}

	@Override
	public long getCombinedChildId(long groupId, long childId) {
		return 0;
	}

	@Override
	public long getCombinedGroupId(long groupId) {
		return 0;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {

	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {

	}



}
