/*
 * Child menu entry: a display name plus an optional url set after construction.
 */
package de.talretor.erf;

public class NavChildItem {
	private String mName, mUrl;
	
	public NavChildItem(String name){
		mName = name;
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
	
}
