/*
 * Plain holder for one promoted app's display name, description and package name, all set once by
 * the constructor.
 */
package com.talvovan.speedtest.check.wifi.meter.free.data.model;

/**
 * One app of the cross-promotion list.
 */
public class ItemCross {
    public String name_app;
    public String description_app;
    public String package_name;

    public ItemCross(String name_app, String description_app, String package_name) {
        this.name_app = name_app;
        this.description_app = description_app;
        this.package_name = package_name;
    }
}
