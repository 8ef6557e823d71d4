/*
 * Declares an empty public class that holds no state or behavior.
 */
package com.bravabex.photo.maskapp;

public class DataBindingInfo {   
}
