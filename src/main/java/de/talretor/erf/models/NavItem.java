/*
 * Named drawer entry with a list of child entries. The name is fixed at construction, and subNav
 * stays null until setSubNav stores a list, which is kept as the reference given.
 */
package de.talretor.erf.models;

import java.util.ArrayList;

/**
 * A drawer entry by name with its sub-entries. getSubNav() is null for an entry without any.
 */
public class NavItem {

    private final String name;
    private ArrayList<NavItem> subNav;

    public NavItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ArrayList<NavItem> getSubNav() {
        return subNav;
    }

    public void setSubNav(ArrayList<NavItem> subNav) {
        this.subNav = subNav;
    }
}
