/*
 * Hosts the main screen: a toolbar with a navigation drawer, a two-tab pager holding a new-project
 * page and a project-thumbnail list, and a container that can take the pager's place with a single
 * fragment. onCreate logs a startup analytics event, wires the drawer toggle and navigation
 * listener, builds the pager from fresh or restored fragments, requests camera and image
 * permissions, and shows a one-time hint on the menu icon. Drawer choices other than exit log an
 * event and run their action (an external page, the settings screen, a dialog or finish), then
 * re-apply the current fragment and close the drawer. Child fragments call back through
 * reloadProjects and getMainCoordinatorLayout.
 */
package com.bravabex.photo.maskapp.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.adapters.FragmentAdapter;
import com.bravabex.photo.maskapp.databinding.ActivityMainBinding;
import com.bravabex.photo.maskapp.fragments.NewProjectFragment;
import com.bravabex.photo.maskapp.fragments.ProjectThumbFragment;
import com.bravabex.photo.maskapp.interfaces.CoordinatorGetter;
import com.bravabex.photo.maskapp.interfaces.ProjectListener;
import com.bravabex.photo.maskapp.misc.AppRater;
import com.bravabex.photo.maskapp.misc.Util;
import com.bravabex.photo.maskapp.misc.gdpr.Gdpr;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * Serves as the drawer's item listener and as the CoordinatorGetter and ProjectListener for its
 * fragments; every use of mBinding comes after super.onCreate.
 */
public class MainActivity extends DataBindingActivity<ActivityMainBinding> implements NavigationView.OnNavigationItemSelectedListener, CoordinatorGetter, ProjectListener {
    /**
     * Request codes that onRequestPermissionsResult switches on to choose which denial message to
     * show.
     */
    private static final int PERMISSION_REQUEST_CAMERA_CODE = 1;
    private static final int PERMISSION_REQUEST_GALLERY_CODE = 2;
    /**
     * Tag under which replaceFragment commits the container fragment, and by which onCreate finds
     * it again after recreation.
     */
    private static final String CURRENT_FRAGMENT = "CURRENT_FRAGMENT";
    /**
     * Fragment shown in the container instead of the tabs; null means tabs and pager are shown.
     * onCreate sets it to null on a fresh start or to the restored tagged fragment.
     */
    private Fragment mFragment;
    /**
     * Pager adapter; the order of add calls in onCreate fixes the tab indexes, new project at 0
     * and the thumbnail list at 1.
     */
    private FragmentAdapter mAdapter;
    private NewProjectFragment newProjectFragment;
    /**
     * List refreshed by reloadProjects; after recreation it points at the restored instance.
     */
    private ProjectThumbFragment projectThumbFragment;
    /**
     * Analitics Section
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Kept as a field so onPostCreate can sync it a second time.
     */
    private ActionBarDrawerToggle toggle;
    private ConsentInformation consentInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtain the FirebaseAnalytics instance.
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Logged on every creation, so a rotation or other recreation also counts as a startup.
        Bundle eventParams = new Bundle();
        eventParams.putString(FirebaseAnalytics.Param.ITEM_ID, "item_start");
        eventParams.putString(FirebaseAnalytics.Param.ITEM_NAME, "Startup");
        eventParams.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "none");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, eventParams);


        // Links the toolbar's navigation icon to the drawer; the same string resource serves as
        // both the open and close description.
        toggle = new ActionBarDrawerToggle(this, mBinding.drawerLayout, mBinding.toolbar, R.string.msg_ok, R.string.msg_ok);
        mBinding.drawerLayout.addDrawerListener(toggle);

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        new Gdpr(this).setGdpr();

        mBinding.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Called after the drawer listeners are attached so the toolbar icon matches the drawer's
        // actual state. A drawer restored as open is synced again in onPostCreate.
        toggle.syncState();
        // Drawer menu choices arrive in onNavigationItemSelected.
        mBinding.navView.setNavigationItemSelectedListener(this);

        // On a fresh start null is passed so the tabs are shown; after recreation the fragment
        // manager has already restored any container fragment, so it is only looked up by tag and
        // replaceFragment is not called.
        if (savedInstanceState == null) {
            mFragment = null;
            replaceFragment(mFragment);
        } else {
            mFragment = getSupportFragmentManager().findFragmentByTag(CURRENT_FRAGMENT);
        }

        mAdapter = new FragmentAdapter(getSupportFragmentManager(), this);
        // Both start as fresh instances; the new-project page stays fresh even after recreation,
        // while the thumbnail list is swapped for a restored instance when one exists.
        newProjectFragment = new NewProjectFragment();
        projectThumbFragment = new ProjectThumbFragment();
        // After recreation the pager shows the restored list, so reloadProjects must reach that one.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof ProjectThumbFragment) projectThumbFragment = (ProjectThumbFragment) f;
        }
        newProjectFragment.setCtx(this);
        projectThumbFragment.setCtx(this);
        mAdapter.add(newProjectFragment);
        mAdapter.add(projectThumbFragment);
        mBinding.viewPager.setAdapter(mAdapter);
        // Tabs take their titles and selection from the pager pages.
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);

        Util.applyFontForToolbarTitle(this, getString(R.string.fontTitle), ResourcesCompat.getColor(getResources(), R.color.colorHeaderTitle, null));

        // All four are requested in one call; READ_MEDIA_IMAGES covers newer Android versions
        // where the storage permissions no longer grant image access.
        String[] PERMISSIONS = {
                android.Manifest.permission.CAMERA
                , android.Manifest.permission.READ_MEDIA_IMAGES
                , android.Manifest.permission.READ_EXTERNAL_STORAGE
                , android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // The result report is ignored, and when a rationale is due the request simply continues
        // without explaining anything to the user.
        Dexter.withContext(this)
                .withPermissions(PERMISSIONS)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }
                }).check();

        showTapTarget();
        Util.syncConfigurationValue(this);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The drawer's open state is restored after onCreate.
        toggle.syncState();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permission[], int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        // Only the first result entry is checked, which fits a request for one permission; an
        // empty array, as after a cancelled request, counts as denied and shows the warning.
        switch (requestCode) {
            case PERMISSION_REQUEST_CAMERA_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("value", "Permission Granted, Now you can use camera .");
                } else {
                    // The dialog's click handler does nothing, so the warning is only informative.
                    Util.showMessage(this, getString(R.string.msg_warning), getString(R.string.msg_permission_camera), getString(R.string.msg_ok), "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, null);

                }
                break;
            case PERMISSION_REQUEST_GALLERY_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("value", "Permission Granted, Now you can use gallery .");
                } else {
                    Util.showMessage(this, getString(R.string.msg_warning), getString(R.string.msg_permission_gallery), getString(R.string.msg_ok), "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, null);
                }
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Supplies DataBindingActivity with the toolbar from the same binding.
     */
    @Override
    protected Toolbar getToolbar() {
        return mBinding.toolbar;
    }

    /**
     * Back first closes an open drawer; otherwise AppRater may show a rating dialog instead, and
     * only when it reports none shown does Back reach the default handling.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = mBinding.drawerLayout;
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            boolean rateDialogShown = AppRater.showUnobtrusiveRateDialog(this);
            if (!rateDialogShown) {
                super.onBackPressed();
            }
        }
    }

    /**
     * Lets fragments reach the main CoordinatorLayout through CoordinatorGetter without holding
     * the binding.
     */
    @Override
    public CoordinatorLayout getMainCoordinatorLayout() {
        return mBinding.mainCoordinator;
    }

    /**
     * Every branch falls through to re-applying mFragment and closing the drawer; returning true
     * lets the navigation view mark the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_buy:
                Util.fireAnalytcsEvent(this, "MaskApp", "MainProject", "Buy");
                openBuy();
                break;
            case R.id.nav_credits:
                Util.fireAnalytcsEvent(this, "MaskApp", "MainProject", "Credits");
                Util.showMessage(this, getString(R.string.msg_credits), getString(R.string.msg_credits_text), getString(R.string.msg_ok), "", null, null);
                break;
            // Logs no event and just finishes this activity.
            case R.id.nav_exit:
                finish();
                break;
            case R.id.nav_facebook:
                Util.fireAnalytcsEvent(this, "MaskApp", "MainProject", "Facebook");
                openFaceBook();
                break;
            case R.id.nav_more_bravabex:
                Util.fireAnalytcsEvent(this, "MaskApp", "MainProject", "MoreBravabex");
                openMoreBravabex();
                break;
            case R.id.nav_rate_us:
                Util.fireAnalytcsEvent(this, "MaskApp", "MainProject", "RateUs");
                openRateUs();
                break;
            case R.id.nav_settings:
                Util.fireAnalytcsEvent(this, "MaskApp", "MainProject", "Settings");
                settings();
                break;
            case R.id.nav_tutorial:
                Util.fireAnalytcsEvent(this, "MaskApp", "MainProject", "Tutorial");
                openTutorial();
                break;
        }
        // With mFragment null, as after a fresh start, this only makes sure the tabs and pager are
        // visible.
        replaceFragment(mFragment);
        mBinding.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Switches between two display modes: null shows tabs and pager and hides the container,
     * leaving any fragment already inside it in place; a fragment hides tabs and pager and
     * replaces the container content under CURRENT_FRAGMENT. The transaction is not added to the
     * back stack, so Back does not undo it.
     */
    private void replaceFragment(Fragment fragment) {
        if (fragment == null) {
            mBinding.tabLayout.setVisibility(View.VISIBLE);
            mBinding.viewPager.setVisibility(View.VISIBLE);
            mBinding.container.setVisibility(View.GONE);
        } else {
            mBinding.tabLayout.setVisibility(View.GONE);
            mBinding.viewPager.setVisibility(View.GONE);
            mBinding.container.setVisibility(View.VISIBLE);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment, CURRENT_FRAGMENT);
            fragmentTransaction.commit();
        }
    }

    /**
     * Called by child fragments through ProjectListener; refreshes the list and moves the pager to
     * index 1, which is the thumbnail tab given the add order in onCreate.
     */
    @Override
    public void reloadProjects() {
        if (projectThumbFragment != null) {
            projectThumbFragment.reload();
            mBinding.viewPager.setCurrentItem(1);
        }
    }

    /**
     * Opens the publisher's store search page in whichever app handles the view intent.
     */
    private void openMoreBravabex() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:ExamplePublisher"));
        startActivity(intent);
    }

    private void openRateUs() {
        // The store link is built from this app's own package name, so it follows whichever build
        // is installed.
        final String appPackageName = getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
        startActivity(intent);
    }

    private void openBuy() {
        // Points at a fixed premium package name rather than this app's package.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.bravabex.photo.maskapppremium"));
        startActivity(intent);
    }


    private void openFaceBook() {
        // getPackageInfo throws NameNotFoundException when the Facebook app is absent, sending
        // control to the web fallback; an exception from the first startActivity lands in the same
        // fallback.
        try {
            //Checks if FB is even installed.
            getPackageManager().getPackageInfo("com.facebook.katana", 0);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/FACEBOOK_PAGE_ID")));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/pages/MaskApp/FACEBOOK_PAGE_ID?fref=ts"))); //catches and opens a url to the desired page
        }
    }


    private void openTutorial() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/playlist?list=YOUTUBE_PLAYLIST_ID"));
        startActivity(intent);
    }

    private void settings() {
        Intent settings = new Intent(this, SettingsActivity.class);
        startActivityForResult(settings, 0);
    }

    /**
     * The hint shows on each creation until the user taps the target, since only onTargetClick
     * sets the flag; cancelable(false) keeps outside taps from dismissing it.
     */
    private void showTapTarget() {
        if (!Util.alreadyOpenMenu(this)) {
            TapTargetView.showFor(this,
                    TapTarget.forToolbarNavigationIcon(mBinding.toolbar, getString(R.string.msg_taptargetopen_menu), getString(R.string.msg_taptargetopen_menu_description))
                            .outerCircleColor(R.color.color_tab_selected)      // Specify a color for the outer circle
                            .outerCircleAlpha(0.96f)            // Specify the alpha amount for the outer circle
                            .targetCircleColor(R.color.taptarget1)   // Specify a color for the target circle
                            .titleTextSize(24)                  // Specify the size (in sp) of the title text
                            .titleTextColor(R.color.taptarget2)      // Specify the color of the title text
                            .descriptionTextSize(18)            // Specify the size (in sp) of the description text
                            .descriptionTextColor(R.color.taptarget3)  // Specify the color of the description text
                            .textColor(R.color.taptarget1)            // Specify a color for both the title and description text
                            .textTypeface(Typeface.SANS_SERIF)  // Specify a typeface for the text
                            .dimColor(R.color.taptarget4)            // Dim behind the view with the given color
                            .drawShadow(true)                   // Whether to draw a drop shadow or not
                            .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                            .tintTarget(true)                   // Whether to tint the target view's color
                            .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                            .targetRadius(60),                  // Specify the target radius (in dp)
                    new TapTargetView.Listener() {

                        @Override
                        public void onTargetClick(TapTargetView view) {
                            // The listener's default handling dismisses the hint view.
                            super.onTargetClick(view);
                            // Records the hint as seen before opening the drawer the user aimed
                            // at.
                            Util.setAlreadyOpenMenu(MainActivity.this);
                            mBinding.drawerLayout.openDrawer(GravityCompat.START);
                        }
                    });
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items from this menu are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_new_project, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the buy and Facebook items act; any exception from launching them is caught, and
        // every item, handled or not, is reported as consumed by returning true.
        try {
            int id = item.getItemId();
            switch (id) {
                case R.id.menu_buy:
                    openBuy();
                    break;
                case R.id.menu_facebook:
                    openFaceBook();
                    break;
            }
        } catch (Exception e) {
        }

        return true;
    }

    MultiplePermissionsListener snackbarMultiplePermissionsListener;
}
