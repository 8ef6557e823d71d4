/*
 * Gives the main screen typed access to its drawer layout, the navigation view inside it, the
 * coordinator with its toolbar and tabs, the view pager and a frame container. Each field is final
 * and is set once by the protected constructor from views a subclass has already found. The
 * constructor takes its arguments in alphabetical field order, not in the nesting order of the
 * layout.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds one final reference per id'd view in R.layout.activity_main: the drawer, its navigation
 * view, and the tabbed pager with the container that replaces it.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CoordinatorLayout mainCoordinator;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container,
      DrawerLayout drawerLayout,
      CoordinatorLayout mainCoordinator,
      NavigationView navView,
      TabLayout tabLayout,
      Toolbar toolbar,
      ViewPager viewPager) {
    // The root and the count of observed fields go to the base class before the view fields are
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.drawerLayout = drawerLayout;
    this.mainCoordinator = mainCoordinator;
    this.navView = navView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }
}
