/*
 * Empty class with one public no-argument constructor and no other members.
 */
package com.bravabex.photo.maskapp;

public class DataBindingTriggerClass {
    public DataBindingTriggerClass() {
    }

}
