/*
 * Shows emoji categories as pages of a ViewPager with one icon tab per category, and lets the user
 * close the menu. onCreateView creates an ApiEmojiImage client with this fragment as its callback,
 * and each onResume starts a load and shows the spinner. onSuccessEmojiImage builds one
 * CategoryEmojiFragment page per category and puts each category's thumbnail on its tab with
 * Glide. onPause removes those pages from the activity's fragment manager, so the next resume
 * rebuilds them from a fresh load.
 */
package com.bravabex.photo.maskapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.adapters.FragmentAdapter;
import com.bravabex.photo.maskapp.customviews.WorkspaceView;
import com.bravabex.photo.maskapp.databinding.FragmentMenuEmojiBinding;
import com.bravabex.photo.maskapp.entity.EmojioneCategory;
import com.bravabex.photo.maskapp.interfaces.CoordinatorGetter;
import com.bravabex.photo.maskapp.interfaces.MenuEmojiListener;
import com.bravabex.photo.maskapp.misc.ApiEmojiImage;

import java.util.ArrayList;
import java.util.List;

public class MenuEmojiFragment extends DataBindingFragment<FragmentMenuEmojiBinding> implements View.OnClickListener , ApiEmojiImage.ApiEmojiImageListener {
    private String SERVER_EMOJI = "http://www.emoji-host.example/emoji/";
    private String SERVER_EMOJI_THUMB = "http://www.emoji-host.example/emoji/thumb/";

    /**
     * Host activity, cast in onAttach; the back button forwards its taps here.
     */
    MenuEmojiListener nMenuEmojiListener;
    WorkspaceView wksView;
    CoordinatorGetter mCoordinatorGetter;
    Context mContext;

    List<CategoryEmojiFragment> categoryEmojiFragmentList;
    FragmentAdapter mFragmentAdapter;
    ApiEmojiImage mApiEmojiImage;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

        // A host that does not implement MenuEmojiListener gets a ClassCastException naming the
        // context at attach time, rather than a null listener later.
        try {
            nMenuEmojiListener = (MenuEmojiListener)context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString() + " must implement MenuEmojiListener");
        }

    }

    @Override
    public void onDetach() {
        mCoordinatorGetter = null;
        super.onDetach();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_menu_emoji;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // Registers this fragment as the callback target, so onSuccessEmojiImage runs when a load
        // started in onResume completes.
        mApiEmojiImage = new ApiEmojiImage(mContext,this);

        mBinding.loadingSpinner.setVisibility(View.VISIBLE);

        mBinding.backmenu.setOnClickListener(this);
    }
    public void setWorkspaceView(WorkspaceView view){
        wksView = view;
    }
    /*
    Listener
     */
    @Override
    public void onClick(View v) {

        if(nMenuEmojiListener!=null)
        {
            nMenuEmojiListener.onCloseMenuEmojiImage();
        }
    }

    @Override
    public void onSuccessEmojiImage(List<EmojioneCategory> categories) {
        try {
            // A new adapter is built for each result, with the pages added below in the same order
            // as the categories.
            mFragmentAdapter = new FragmentAdapter(getActivity().getSupportFragmentManager(), mContext);
            mFragmentAdapter.clear();

            categoryEmojiFragmentList = new ArrayList<>();

            for (EmojioneCategory category : categories) {
                CategoryEmojiFragment categoryEmojiFragment = new CategoryEmojiFragment();
                mFragmentAdapter.add(categoryEmojiFragment);
                categoryEmojiFragmentList.add(categoryEmojiFragment);
                categoryEmojiFragment.setEmojis(category);
            }

            mBinding.vpEmojis.setAdapter(mFragmentAdapter);

            mBinding.tabEmojis.setupWithViewPager(mBinding.vpEmojis);

            // setupWithViewPager makes one tab per adapter page, so tab i belongs to
            // categories.get(i): with three categories, tab 1 shows the thumbnail of
            // categories.get(1).
            for (int i = 0; i < mBinding.tabEmojis.getTabCount(); i++) {

                mBinding.tabEmojis.getTabAt(i).setCustomView(R.layout.item_tab_category_emoji_image);
                View tabView = mBinding.tabEmojis.getTabAt(i).getCustomView();

                if (tabView != null) {
                    ImageView tabIconView = tabView.findViewById(R.id.icontab);
                    Glide.with(getContext())
                            .load(categories.get(i).getFilenameThumb())
                            .into(tabIconView);
                    // Clears the tab title so that only the icon shows.
                    mBinding.tabEmojis.getTabAt(i).setText("");
                }
            }
            mBinding.loadingSpinner.setVisibility(View.GONE);
            mBinding.vpEmojis.setCurrentItem(0);
       }catch (Exception ex){
            mBinding.vpEmojis.setCurrentItem(0);
       }
    }

    @Override
    public void onErrorEmojiImage() {
    }

    @Override
    public void onPause() {
        // Pages are removed one transaction at a time from the activity's manager and the adapter
        // is emptied; the guard skips all of this when no result has arrived since the adapter was
        // last built.
        if(mFragmentAdapter!=null) {
            for(int i=0; i < categoryEmojiFragmentList.size(); i++)
            {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(categoryEmojiFragmentList.get(i));
                ft.commit();
            }
            mFragmentAdapter.clear();
            mFragmentAdapter.notifyDataSetChanged();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        // Each resume starts a new load, shows the spinner and hides the network error text; the
        // client exists only after onCreateView has run.
        if(mApiEmojiImage!=null) {
            mApiEmojiImage.load();
            mBinding.loadingSpinner.setVisibility(View.VISIBLE);
            mBinding.txtNetworkError.setVisibility(View.GONE);
        }
        super.onResume();
    }
}
