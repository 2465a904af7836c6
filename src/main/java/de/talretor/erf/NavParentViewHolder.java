package de.talretor.erf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

/**
 * Holds the Nav Items (Categories)
 */
public class NavParentViewHolder extends ParentViewHolder implements
        View.OnClickListener {
    /**
     * The Item of the Nav
     */
    private NavParentItem parentItem;
    /**
     * The Nav Imaged (logo)
     */
    private ImageView mNavLogoView;
    /**
     * The view of this Nav item
     */
    private View item;
    /**
     * TextView with the title of the menu entry
     */
    private TextView mNavTitleView;
    /**
     * Arrow for choosen menue to indicate if the menue will go a second layer deeper
     */
    private ImageView mMenuIcon;

    /**
     * Holds an Item of the Nav
     *
     * @param itemView
     */
    public NavParentViewHolder(View itemView) {
        super(itemView);
        item = itemView;
        itemView.setOnClickListener(this);
    }

    /**
     * Binds the data to the NavItem view
     *
     * @param parentItem
     */
    public void bind(NavParentItem parentItem) {
        this.parentItem = parentItem;
        // Views are looked up on each bind, so these fields stay null until the first bind.
        mNavLogoView = item.findViewById(R.id.nav_logo);
        mNavTitleView = item.findViewById(R.id.nav_title);
        mMenuIcon = item.findViewById(R.id.nav_arrow);

        // Names are compared case-insensitively. For "LOGO" only the text block is hidden, and the
        // other views keep their state.
        if (!this.parentItem.getName().equalsIgnoreCase("LOGO")) {
            item.findViewById(R.id.navItemText).setVisibility(View.VISIBLE);
            // "home" shows the logo in place of the title.
            if (this.parentItem.getName().equalsIgnoreCase("home")) {
                mNavTitleView.setVisibility(View.GONE);
                mNavLogoView.setVisibility(View.VISIBLE);
            } else {
                mNavTitleView.setText(parentItem.getName());
                mNavTitleView.setVisibility(View.VISIBLE);
                mNavLogoView.setVisibility(View.GONE);
            }

            // Both branches set the separators because the holder is reused for other rows.
            if (parentItem.getName().equalsIgnoreCase("Meine Liste")) {
                item.findViewById(R.id.seperaor0).setVisibility(View.VISIBLE);
                item.findViewById(R.id.seperaor1).setVisibility(View.VISIBLE);
            } else {
                item.findViewById(R.id.seperaor0).setVisibility(View.GONE);
                item.findViewById(R.id.seperaor1).setVisibility(View.GONE);

            }

            if (parentItem.ismSubMenu()) {
                mMenuIcon.setVisibility(View.VISIBLE);
            } else {
                mMenuIcon.setVisibility(View.GONE);
            }

        } else item.findViewById(R.id.navItemText).setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        // The library's parent click handling runs first. Navigation then happens only for entries
        // without a submenu that are not "LOGO".
        super.onClick(v);
        if (!parentItem.ismSubMenu() && !parentItem.getName().equalsIgnoreCase("LOGO")) {
            StartActivity.getInstance().getDrawer().closeDrawers();
            StartActivity.getInstance().setFragmentsByName(
                    parentItem.getName());
        }

    }

}
