/*
 * Stand-in for FlycoTabLayout's com.flyco.tablayout.listener.CustomTabEntity (not served by any
 * registry): one tab of a CommonTabLayout: its title and its icons (drawable ids, 0 for none).
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
