/*
 * Top-level entry of the expandable drawer list: a name, an optional url, a flag for whether it
 * opens a second menu level, which starts false, and the children the adapter shows under it. It
 * always starts collapsed.
 */
package de.talretor.erf;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

public class NavParentItem implements ParentListItem {

	private List mChildItems;
	private String mName, mUrl;
	private boolean mSubMenu = false;
	
	public NavParentItem(String name, List childItems){
		mName = name;
		mChildItems = childItems;
	}
	
	@Override
	public List<?> getChildItemList() {
		return mChildItems;
	}

	public String getName(){
		return mName;
	}
	
	public String getmUrl() {
		return mUrl;
	}

	public void setmUrl(String mUrl) {
		this.mUrl = mUrl;
	}

	public boolean ismSubMenu() {
		return mSubMenu;
	}

	public void setmSubMenu(boolean mSubMenu) {
		this.mSubMenu = mSubMenu;
	}

	@Override
	public boolean isInitiallyExpanded() {
		return false;
	}

}
