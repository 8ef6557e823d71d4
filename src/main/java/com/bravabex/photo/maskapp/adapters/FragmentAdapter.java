/*
 * Feeds a view pager from a list of FragmentPagerInterface entries. Each page's fragment comes
 * from the entry's getInstance and its title from getName. Add, addAll, delete and clear change
 * the list and then call notifyDataSetChanged so the pager rereads the count.
 */
package com.bravabex.photo.maskapp.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bravabex.photo.maskapp.interfaces.AdapterInterface;
import com.bravabex.photo.maskapp.interfaces.FragmentPagerInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter implements AdapterInterface<FragmentPagerInterface> {

    private List<FragmentPagerInterface> mValues;
    private Context mContext;

    public FragmentAdapter(FragmentManager fm, Context context) {
        super(fm);

        mValues = new ArrayList<>();

        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position's id, so
        // getInstance is not called each time a page is shown.
        return mValues.get(position).getInstance();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mValues.get(position).getName();
    }

    @Override
    public int getCount() {
        return mValues.size();
    }

    @Override
    public boolean add(FragmentPagerInterface item) {
        // The result of List.add is returned as is, after the change has been announced.
        boolean added = mValues.add(item);
        notifyDataSetChanged();

        return added;
    }

    @Override
    public void addAll(Collection<FragmentPagerInterface> list) {
        mValues.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public FragmentPagerInterface delete(int position) {
        // remove throws for a position outside the list before any notification is sent.
        FragmentPagerInterface item = mValues.remove(position);
        notifyDataSetChanged();

        return item;
    }

    @Override
    public void clear() {
        mValues.clear();
        notifyDataSetChanged();
    }
}
