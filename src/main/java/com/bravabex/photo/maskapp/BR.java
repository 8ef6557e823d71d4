/*
 * Integer ids that the data binding layer uses for bindable variables.
 */
package com.bravabex.photo.maskapp;

public class BR {
    public static final int _all = 0;
    public static final int newproject = 1;
    public static final int project = 2;
}
