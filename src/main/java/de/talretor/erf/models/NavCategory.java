/*
 * Plain holder for one drawer category. The name is fixed at construction, while url, the
 * secondMenu flag and the sub-category list are set afterwards through setters. Nothing in this
 * class ties secondMenu to subNav: secondMenu is false and subNav is null until they are set.
 */
package de.talretor.erf.models;

import java.util.ArrayList;

/**
 * A section of the drawer as the categories API lists it. Only a category with secondMenu true has
 * sub-sections; for the others getSubNav() is null.
 */
public class NavCategory {

    private final String name;
    private String url;
    private boolean secondMenu = false;
    private ArrayList<NavCategory> subNav;

    public NavCategory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSecondMenu() {
        return secondMenu;
    }

    public void setSecondMenu(boolean secondMenu) {
        this.secondMenu = secondMenu;
    }

    public ArrayList<NavCategory> getSubNav() {
        return subNav;
    }

    public void setSubNav(ArrayList<NavCategory> subNav) {
        this.subNav = subNav;
    }
}
