/*
 * Single callback asking the listener to reload its projects.
 */
package com.bravabex.photo.maskapp.interfaces;

public interface ProjectListener {
    public void reloadProjects ();
}
