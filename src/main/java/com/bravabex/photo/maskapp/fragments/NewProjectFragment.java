/*
 * Shows the new-project screen: three cards that each open an editor activity, a tutorial card,
 * and a card advertising one randomly chosen entry from a remotely loaded list. The editor cards
 * share one flow: log an analytics event, require storage then camera permission, then either open
 * the editor at once or, when an interstitial is due, record the choice in last_action, show a
 * non-cancelable wait dialog and open the editor when the ad closes. onResume reopens any choice
 * still pending in last_action, and each open path resets it first so the editor starts once.
 * Results from the workspace and wizard editors ask the host activity to reload its project list.
 */
package com.bravabex.photo.maskapp.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.activities.CollageActivity;
import com.bravabex.photo.maskapp.activities.EasyActivity;
import com.bravabex.photo.maskapp.activities.WorkspaceActivity;
import com.bravabex.photo.maskapp.databinding.FragmentProjectNewBinding;
import com.bravabex.photo.maskapp.entity.AdListJsonItem;
import com.bravabex.photo.maskapp.interfaces.CoordinatorGetter;
import com.bravabex.photo.maskapp.interfaces.FragmentPagerInterface;
import com.bravabex.photo.maskapp.interfaces.ProjectListener;
import com.bravabex.photo.maskapp.misc.AdClass;
import com.bravabex.photo.maskapp.misc.AdClassListener;
import com.bravabex.photo.maskapp.misc.ApiLoadAd;
import com.bravabex.photo.maskapp.misc.Util;

public class NewProjectFragment extends DataBindingFragment<FragmentProjectNewBinding>
        implements FragmentPagerInterface {
    static final int RESULT_COLLAGE = 2;
    static final int RESULT_PROJECT = 1;
    /**
     * The editor chosen while an interstitial is showing; open_none means nothing is pending. It
     * is read by onResume and by each card's onClose callback.
     */
    private enum open_action {
        open_none,
        open_free,
        open_wizard,
        open_layout
    }
    /**
     * Starts as open_none, so the first onResume opens nothing.
     */
    private open_action last_action = open_action.open_none;
    private ProjectListener mNewProjectListener;
    private Context ctx;
    private CoordinatorGetter mCoordinatorGetter;
    /**
     * Created in onAttach, so both are set only once the fragment is attached. The dialog is shown
     * before an interstitial and dismissed six seconds after it closes.
     */
    ProgressDialog progressDialog;
    Handler handler;
    private ApiLoadAd internalAD;
    /**
     * The ad entry whose card is showing, or null when the card is hidden; the link card's click
     * handler opens a link only when this is non-null.
     */
    private AdListJsonItem currentItemAd = null;
    @Override
    public void onDetach() {
        mCoordinatorGetter = null;
        super.onDetach();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ctx = context;
        // This cast has no try block, so a host that is not a CoordinatorGetter fails here with a
        // plain ClassCastException before the ProjectListener check runs.
        mCoordinatorGetter = (CoordinatorGetter) context;
        // getActivity() returns the attaching host at this point, so the dialog is bound to that
        // activity.
        progressDialog = new ProgressDialog(getActivity());
        handler = new Handler();

        try {
            // Rethrown with the host's description, so the crash message names the activity that
            // lacks the interface.
            mNewProjectListener = (ProjectListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement NewProjectListener");
        }

    }

    /**
     * Replaces the context captured in onAttach; getName, the intents and the ad setup all use
     * whichever context was set last.
     */
    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_project_new;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // load the internal ad list
        internalAD  = new ApiLoadAd(getContext(), new ApiLoadAd.ApiGetAdListListener() {
            @Override
            public void onErrorGetAdList() {
                mBinding.cvLink.setVisibility(View.GONE);
                currentItemAd = null;
            }

            @Override
            public void onSuccessGetAdList(AdListJsonItem[] adlist) {
                try {
                    currentItemAd = null;
                    if (adlist.length > 0) {
                        // Math.random() returns a value in [0, 1), so scaling by the length and
                        // truncating gives an index from 0 to length-1. With three entries, 0.72
                        // becomes 2.16 and selects entry 2.
                        double rnd = Math.random();
                        rnd = rnd * adlist.length;
                        int n = (int) rnd;
                        // If loading or binding the chosen entry throws, the card is hidden and
                        // currentItemAd is cleared, so a click cannot open a half-shown entry.
                        try {
                            Glide.with(getContext())
                                    .load(adlist[n].image)
                                    .into(mBinding.imgLink);
                            mBinding.txtLinkDescription.setText(adlist[n].description);
                            currentItemAd = adlist[n];
                            mBinding.cvLink.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            currentItemAd = null;
                            mBinding.cvLink.setVisibility(View.GONE);
                        }
                    }
                    else {
                        mBinding.cvLink.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    currentItemAd = null;
                    mBinding.cvLink.setVisibility(View.GONE);
                }
            }
        });
        // The banner is set up separately from the internal ad list, so a failed list load does
        // not affect it.
        AdClass.getInstance(ctx).setAdView(mBinding.adViewClassic, Util.getAdMobBannerUnitId(ctx));

        // Started after the banner is set up; the listener above decides the link card's
        // visibility when the load answers.
        internalAD.load();

        mBinding.cvAdvanced.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast assumes the context is an Activity.
                Util.fireAnalytcsEvent((Activity) ctx, "MaskApp",
                        "NewProject", "Expert");
                View formView = getActivity().findViewById(android.R.id.content);
                // Storage is checked before camera. When either check returns false, nothing else
                // happens on this click.
                if(Util.checkPermission(ctx,formView,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        getString(R.string.msg_storage)))
                {
                    if(Util.checkPermission(ctx,formView,
                            Manifest.permission.CAMERA,
                            getString(R.string.msg_permission_camera)))
                    {
                        // With an interstitial, the target is recorded first. If the fragment
                        // resumes before onClose runs, onResume opens it and clears the pending
                        // action, and onClose then only closes the wait dialog.
                        if (Util.showAdInterstitial(getContext())) {
                            last_action = open_action.open_free;
                            progressDialog.setMessage(getString(R.string.msg_wait));
                            progressDialog.show();
                            progressDialog.setCancelable(false);
                            AdClass.getInstance(ctx).showInterstitial(() -> {
                                // Comparing with this card's own value means the callback opens
                                // only this card's editor, and only while it is still pending.
                                if (last_action == open_action.open_free) {
                                    last_action = open_action.open_none;
                                    Intent intent = new Intent(ctx, WorkspaceActivity.class);
                                    startActivityForResult(intent, RESULT_PROJECT);
                                }
                                // new Handler() binds to the calling thread's looper; the 6000 ms
                                // delay keeps the wait dialog up while the editor starts.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        progressDialog.dismiss();
                                    }
                                }, 6000);
                            });
                        }
                        else {
                            // With no ad due, any stale pending choice is cleared and the editor
                            // opens directly.
                            last_action = open_action.open_none;
                            openfree();
                        }
                    }
                }
            }
        });
        mBinding.cvAssisted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.fireAnalytcsEvent((Activity) ctx, "MaskApp",
                        "NewProject", "Wizard");
                View formView = getActivity().findViewById(android.R.id.content);
                if(Util.checkPermission(ctx,formView,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        getString(R.string.msg_storage)))
                {
                    if(Util.checkPermission(ctx,formView,
                            Manifest.permission.CAMERA,
                            getString(R.string.msg_permission_camera)))
                    {
                        // Same flow as the expert card, using open_wizard and EasyActivity.
                        if (Util.showAdInterstitial(getContext())) {
                            last_action = open_action.open_wizard;
                            progressDialog.setMessage(getString(R.string.msg_wait));
                            progressDialog.show();
                            progressDialog.setCancelable(false);
                            AdClass.getInstance(ctx).showInterstitial(new AdClassListener() {
                                @Override
                                public void onClose() {
                                    if (last_action == open_action.open_wizard) {
                                        last_action = open_action.open_none;
                                        Intent intent = new Intent(ctx, EasyActivity.class);
                                        startActivityForResult(intent, RESULT_PROJECT);
                                    }
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            progressDialog.dismiss();
                                        }
                                    }, 6000);
                                }
                            });
                        }
                        else {
                            last_action = open_action.open_none;
                            openwizard();
                        }
                    }
                }
            }
        });
        mBinding.cvLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.fireAnalytcsEvent((Activity) ctx, "MaskApp",
                        "NewProject", "Collage");
                View formView = getActivity().findViewById(android.R.id.content);
                if(Util.checkPermission(ctx,formView,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        getString(R.string.msg_storage)))
                {
                    if(Util.checkPermission(ctx,formView,
                            Manifest.permission.CAMERA,
                            getString(R.string.msg_permission_camera)))
                    {
                        // Same flow again, but the collage editor returns under RESULT_COLLAGE,
                        // which onActivityResult does not handle, so finishing a collage does not
                        // trigger a reload.
                        if (Util.showAdInterstitial(getContext())) {
                            last_action = open_action.open_layout;
                            progressDialog.setMessage(getString(R.string.msg_wait));
                            progressDialog.show();
                            progressDialog.setCancelable(false);
                            AdClass.getInstance(ctx).showInterstitial(new AdClassListener() {
                                @Override
                                public void onClose() {
                                    if (last_action == open_action.open_layout) {
                                        last_action = open_action.open_none;
                                        Intent intent = new Intent(ctx, CollageActivity.class);
                                        startActivityForResult(intent, RESULT_COLLAGE);
                                    }
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            progressDialog.dismiss();
                                        }
                                    }, 6000);
                                }
                            });
                        }
                        else {
                            last_action = open_action.open_none;
                            openlayout();
                        }
                    }
                }
            }
        });
        mBinding.cvTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.fireAnalytcsEvent((Activity) ctx, "MaskApp",
                        "NewProject", "Tutorial");
                // Opens the tutorial URL in whichever installed app handles a view intent for it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/playlist?list=PLACEHOLDER_PLAYLIST_ID"));
                startActivity(intent);
            }
        });
        mBinding.cvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.fireAnalytcsEvent((Activity) ctx, "MaskApp",
                        "NewProject", "LinkAd");
                // currentItemAd is null when the list failed, was empty or threw while binding, so
                // the click then only logs the event.
                if (currentItemAd != null){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentItemAd.link));
                    startActivity(intent);
                }
            }
        });
    }
    @Override
    public String getName() {
        // Reads ctx, so it needs the fragment attached or setCtx called first.
        return ctx.getString(R.string.msg_project_new);
    }

    @Override
    public int getIcon() {
        // Both icon getters return 0 rather than a resource id.
        return 0;
    }

    @Override
    public int getIconSelected() {
        return 0;
    }

    @Override
    public Fragment getInstance() {
        return this;
    }

    /**
     * A reload happens only for RESULT_PROJECT with a result code other than
     * WorkspaceActivity.RESULT_NOTHING; EasyActivity results are compared with the same constant.
     * Any exception from the super call or the listener is swallowed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case RESULT_PROJECT:
                    switch (resultCode) {
                        case WorkspaceActivity.RESULT_NOTHING:
                            break;
                        default:
                            if (mNewProjectListener != null) {
                                mNewProjectListener.reloadProjects();
                            }
                            break;
                    }
                    break;
            }
        } catch (Exception ignored) {
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // check last click button and relaunch event
        switch (last_action) {
            case open_free:
                openfree();
                break;
            case open_wizard:
                openwizard();
                break;
            case open_layout:
                openlayout();
                break;
        }
    }

    /**
     * Each open helper clears last_action before starting its activity, so a later onResume or
     * onClose does not open the editor a second time.
     */
    private void openfree() {
        last_action = open_action.open_none;
        Intent intent = new Intent(ctx, WorkspaceActivity.class);
        startActivityForResult(intent, RESULT_PROJECT);
    }
    private void openwizard() {
        last_action = open_action.open_none;
        Intent intent = new Intent(ctx, EasyActivity.class);
        startActivityForResult(intent, RESULT_PROJECT);
    }
    private void openlayout() {
        last_action = open_action.open_none;
        Intent intent = new Intent(ctx, CollageActivity.class);
        startActivityForResult(intent, RESULT_COLLAGE);
    }
}
