/*
 * Shows one child entry of the navigation drawer; tapping it closes the drawer and asks
 * StartActivity to open the screen that matches the entry's name.
 */
package de.talretor.erf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;

public class NavChildViewHolder extends ChildViewHolder implements View.OnClickListener{
	
	private TextView mNavChildTextView;
	private ImageView mNavChildImageView;
	private NavChildItem childItem;
	
	public NavChildViewHolder(View itemView) {
		super(itemView);
		itemView.setOnClickListener(this);
		mNavChildTextView = itemView.findViewById(R.id.navitem_title);
	}
	
	public void bind(NavChildItem childItem){
		this.childItem = childItem;
		mNavChildTextView.setText(childItem.getName());
	}

	@Override
	public void onClick(View v) {
		StartActivity.getInstance().getDrawer().closeDrawers();
		// The displayed name is also the key for choosing the fragment, so bind must run before
		// the row can be tapped.
		StartActivity.getInstance().setFragmentsByName(childItem.getName()); 
		
	}

}
