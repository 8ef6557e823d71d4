/*
 * Lists saved projects as thumbnails and lets the user open one in WorkspaceActivity or delete it
 * after a confirmation dialog. Each refresh first deletes files from the old project layout, then
 * pairs the project and thumbnail file lists by index and rebuilds the adapter. A refresh runs on
 * every onResume, after a delete, and through reload. When an opened workspace returns, the host
 * activity's ProjectListener is asked to reload projects.
 */
package com.bravabex.photo.maskapp.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.activities.WorkspaceActivity;
import com.bravabex.photo.maskapp.adapters.ProjectThumbAdapter;
import com.bravabex.photo.maskapp.databinding.FragmentProjectThumbBinding;
import com.bravabex.photo.maskapp.entity.Project;
import com.bravabex.photo.maskapp.interfaces.CoordinatorGetter;
import com.bravabex.photo.maskapp.interfaces.FragmentPagerInterface;
import com.bravabex.photo.maskapp.interfaces.ProjectListener;
import com.bravabex.photo.maskapp.misc.AdClass;
import com.bravabex.photo.maskapp.misc.Util;

import java.io.File;

public class ProjectThumbFragment extends DataBindingFragment<FragmentProjectThumbBinding> implements FragmentPagerInterface, ProjectThumbAdapter.OnProjectSelectClickListener, ProjectThumbAdapter.OnProjectRemoveClickListener {
    static final int RESULT_PROJECT = 1;
    private Context ctx;
    private CoordinatorGetter mCoordinatorGetter;
    private ProjectThumbAdapter mAdapter;
    private ProjectListener mProjectListener;

    @Override
    public void onDetach() {
        mCoordinatorGetter = null;
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ctx = context;
        // This cast is not wrapped, so a host that is not a CoordinatorGetter fails with a plain
        // ClassCastException before the ProjectListener check.
        mCoordinatorGetter = (CoordinatorGetter) context;

        try {
            mProjectListener = (ProjectListener) context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ProjectListener");
        }
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_project_thumb;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        mAdapter = new ProjectThumbAdapter();
        mAdapter.setOnProjectSelectClickListener(this);
        mAdapter.setOnProjectRemoveClickListener(this);
        mBinding.vwProjects.setAdapter(mAdapter);
        // The adapter's saved state is restored on recreation; refreshProjectInfo, which runs on
        // each onResume, then clears and refills the items.
        if (savedInstanceState != null) {
            mAdapter.onRestoreInstanceState(savedInstanceState);
        }
        AdClass.getInstance(ctx).setAdView(mBinding.adViewContainer, Util.getAdMobBannerUnitId(ctx));
    }

    @Override
    public void onResume() {
        // Refreshed before super.onResume, so the list reflects files changed while another
        // activity was in front.
        refreshProjectInfo();
        super.onResume();
    }

    public void refreshProjectInfo() {
        mAdapter.clear();
        // clear data old
        String[] olds_thumbList = Util.getOldProjectThumbDirectoryList(ctx.getFilesDir().getPath());
        String[] olds_projectList = Util.getOldProjectDirectoryList(ctx.getFilesDir().getPath());
        File mFile;
        // Delete results are not checked, and the removal runs again on every refresh, so a file
        // that survives is tried again next time.
        for (int i = 0; i < olds_thumbList.length; i++) {
            mFile = new File(olds_thumbList[i]);
            mFile.delete();
        }
        for (int i = 0; i < olds_projectList.length; i++) {
            mFile = new File(olds_projectList[i]);
            mFile.delete();
        }
       // end clear
        String[] thumbList = Util.getProjectThumbDirectoryList(ctx.getFilesDir().getPath());
        String[] projectList = Util.getProjectDirectoryList(ctx.getFilesDir().getPath());
        Project project;
        mAdapter.clear();

        // The empty-state image depends only on the project count, even when no project has a
        // matching thumbnail.
        if (projectList.length > 0) {
            mBinding.imgNoProject.setVisibility(View.GONE);
        }
        else {
            mBinding.imgNoProject.setVisibility(View.VISIBLE);
        }

        // Walking from the end adds entries in the reverse of the order Util returns them. Index i
        // pairs thumbList[i] with projectList[i], and a project with no thumbnail at its index is
        // skipped: three projects and two thumbnails add only indices 1 and 0.
        for (int i = projectList.length - 1; i >= 0; i--) {
            if (i < thumbList.length) {
                project = new Project(thumbList[i], projectList[i]);
                mAdapter.add(project);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public String getName() {
        return ctx.getString(R.string.msg_project_thumb);
    }

    @Override
    public int getIcon() {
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

    @Override
    public void onSelectClick(final Project project) {
        Intent intent = new Intent(ctx, WorkspaceActivity.class);
        // The editor receives the project file path under the "projectname" extra.
        intent.putExtra("projectname", project.getFilename());
        startActivityForResult(intent, RESULT_PROJECT);
    }

    @Override
    public void onRemoveClick(final Project project) {
        // Confirmation is offered only when both paths are known; otherwise the click does
        // nothing.
        if (project.getFilename() != null && project.getThumbFilename() != null) {
            Util.showMessage(ctx, getString(R.string.msg_warning), getString(R.string.msg_sure_delete), getString(R.string.msg_yes), getString(R.string.msg_no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            File mFile = new File(project.getFilename());
                            File mThumbFile = new File(project.getThumbFilename());
                            // Delete results are not checked; the refresh that follows shows
                            // whatever is left on disk.
                            mFile.delete();
                            mThumbFile.delete();
                            refreshProjectInfo();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
        }
    }
    /**
     * Lets callers outside the fragment run the same refresh that onResume performs.
     */
    public void reload() {
        refreshProjectInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case RESULT_PROJECT:
                    // Any result code, including a cancelled editor, asks the host to reload.
                    // Exceptions from the super call or the listener are swallowed.
                    if (mProjectListener != null) {
                        mProjectListener.reloadProjects();
                    }
                    break;
            }
        } catch (Exception ignored) {
        }

    }
}
