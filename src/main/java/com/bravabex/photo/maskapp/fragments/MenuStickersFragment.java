/*
 * Fetches sticker categories from the server through ApiLoadImage and presents each as a
 * CategoryStickersFragment tab in a ViewPager. The loader is built in onCreateView, and each
 * onResume requests SERVER_STICKERS_IMAGE with the spinner shown and the error text hidden. The
 * response lands in onSuccessLoadImage, which builds the tabs, or in onErrorLoadImage, which shows
 * the network error. Leaving through onPause removes every category fragment from the activity's
 * fragment manager and empties the adapter, so each return triggers a fresh load. The host context
 * must implement MenuStickersListener, which onAttach checks.
 */
package com.bravabex.photo.maskapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.adapters.FragmentAdapter;
import com.bravabex.photo.maskapp.customviews.WorkspaceView;
import com.bravabex.photo.maskapp.databinding.FragmentMenuStickersBinding;
import com.bravabex.photo.maskapp.entity.Stickers;
import com.bravabex.photo.maskapp.interfaces.CoordinatorGetter;
import com.bravabex.photo.maskapp.interfaces.MenuStickersListener;
import com.bravabex.photo.maskapp.misc.ApiLoadImage;

import java.util.ArrayList;
import java.util.List;

public class MenuStickersFragment extends DataBindingFragment<FragmentMenuStickersBinding> implements View.OnClickListener, ApiLoadImage.ApiLoadImageListener {

    CoordinatorGetter mCoordinatorGetter;
    Context mContext;
    MenuStickersListener nMenuStickersListener;
    WorkspaceView wksView;
    ApiLoadImage mApiLoadImage;
    Stickers[] mStickers;
    FragmentAdapter mFragmentAdapter;
    List<CategoryStickersFragment> categoryStickersFragmentList;

    public MenuStickersFragment() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;

        try {
            // A host lacking MenuStickersListener fails at attach time with a message naming it.
            nMenuStickersListener = (MenuStickersListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement MenuStickersListener");
        }
    }

    @Override
    public void onDetach() {
        mCoordinatorGetter = null;
        super.onDetach();
    }


    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        mApiLoadImage = new ApiLoadImage(mContext, this);
        mBinding.backmenu.setOnClickListener(this);
    }

    public void setWorkspaceView(WorkspaceView wksView) {
        this.wksView = wksView;
    }

    @Override
    public void onClick(View v) {
        // Any click closes the sticker menu; only backmenu registers this listener.
        if (nMenuStickersListener != null)
            nMenuStickersListener.onCloseMenuStickersImage();
    }

    @Override
    public void onErrorLoadImage() {
        mBinding.txtNetworkError.setVisibility(View.VISIBLE);
        mBinding.loadingSpinner.setVisibility(View.GONE);
    }

    @Override
    public void onSuccessLoadImage(Stickers[] stickers) {
        try {
            mStickers = stickers;
            // Each successful load gets its own adapter, so tabs from an earlier load are not
            // reused.
            mFragmentAdapter = new FragmentAdapter(getActivity().getSupportFragmentManager(), mContext);
            mFragmentAdapter.clear();
            categoryStickersFragmentList = new ArrayList<>();
            for (int i = 0; i < stickers.length; i++) {
                CategoryStickersFragment f = new CategoryStickersFragment();
                mFragmentAdapter.add(f);
                categoryStickersFragmentList.add(f);
                // Each category fragment receives its Stickers entry right after being added, so
                // tab i shows stickers[i].
                f.setStickers(stickers[i]);
            }

            mBinding.vpStickers.setAdapter(mFragmentAdapter);
            mBinding.tabStickers.setupWithViewPager(mBinding.vpStickers);
            mBinding.loadingSpinner.setVisibility(View.GONE);
            mBinding.vpStickers.setCurrentItem(0);
        } catch (Exception e) {
            // On any exception, such as getActivity() being null after detach, the spinner stays
            // in its prior state.
            mBinding.vpStickers.setCurrentItem(0);
        }
    }

    @Override
    public void onPause() {
        if (mFragmentAdapter != null) {
            for (int i = 0; i < categoryStickersFragmentList.size(); i++) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.remove(categoryStickersFragmentList.get(i));
                ft.commit();
            }
            // Emptying the adapter and notifying the pager drops the pages of the removed
            // fragments.
            mFragmentAdapter.clear();
            mFragmentAdapter.notifyDataSetChanged();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Null until onCreateView runs, so no request is made before the view exists.
        if (mApiLoadImage != null) {
            mApiLoadImage.load(ApiLoadImage.SERVER_STICKERS_IMAGE);
            mBinding.loadingSpinner.setVisibility(View.VISIBLE);
            mBinding.txtNetworkError.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_menu_stickers;
    }

}
