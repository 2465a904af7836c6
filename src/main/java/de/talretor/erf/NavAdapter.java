/*
 * Feeds the navigation drawer list to the bignerdranch expandable RecyclerView adapter, which
 * walks the parent items and their child lists and calls back here to inflate a nav_parent or
 * nav_child row and then to bind it. Binding hands each item to its matching view holder, which
 * fills in the views and handles taps.
 */
package de.talretor.erf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

public class NavAdapter extends ExpandableRecyclerAdapter<NavParentViewHolder, NavChildViewHolder>{
	
	private static final int HEADER = 1;
	private static final int ITEM = 2;
	private LayoutInflater mInflater;
	private List<NavParentItem> mNavParentList;

	public NavAdapter(Context context, List<NavParentItem> parentList){
		super(parentList);
		mInflater = LayoutInflater.from(context);
		mNavParentList = parentList;
	}
	
	@Override
	public NavParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
		return new NavParentViewHolder(mInflater.inflate(R.layout.nav_parent, parentViewGroup, false));
	}

	@Override
	public NavChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
		return new NavChildViewHolder(mInflater.inflate(R.layout.nav_child, childViewGroup, false));
	}

	@Override
	public void onBindParentViewHolder(NavParentViewHolder parentViewHolder,
			int position, ParentListItem parentListItem) {
		// The library passes parents as plain ParentListItem, so this cast needs every entry of
		// the list given to the constructor to be a NavParentItem.
		NavParentItem item = (NavParentItem) parentListItem;
		parentViewHolder.bind(item);
	}

	@Override
	public void onBindChildViewHolder(NavChildViewHolder childViewHolder,
			int position, Object childListItem) {
		NavChildItem child = (NavChildItem) childListItem;
		childViewHolder.bind(child);

	}

}
