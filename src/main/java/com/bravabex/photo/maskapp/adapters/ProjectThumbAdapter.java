/*
 * Backs a RecyclerView of Project thumbnails, binding each Project into a ProjectThumbItemBinding.
 * Clicks on a row's thumbnail and delete views hand that row's Project to the select and remove
 * listeners, when they are set. Two static android:src binding adapters load an image from a
 * resource id or a file path. Each list change sends the narrowest notification it can: an insert,
 * a range insert, a remove, or a full change for clear.
 */
package com.bravabex.photo.maskapp.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.databinding.ProjectThumbItemBinding;
import com.bravabex.photo.maskapp.entity.Project;
import com.bravabex.photo.maskapp.interfaces.AdapterInterface;
import com.bravabex.photo.maskapp.interfaces.SaveableAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProjectThumbAdapter extends RecyclerView.Adapter<ProjectThumbAdapter.ViewHolder>
        implements AdapterInterface<Project>, SaveableAdapter {
    /**
     * Both listeners are read in onBindViewHolder, so they have to be set before rows bind to take
     * effect on those rows.
     */
    private OnProjectSelectClickListener mSelectListener;
    private OnProjectRemoveClickListener mRemoveListener;
    private List<Project> mValues;

    private static final String BUNDLE_VALUES = "BUNDLE_VALUES";

    public ProjectThumbAdapter() {
        mValues = new ArrayList<>();
    }

    public void setOnProjectSelectClickListener(OnProjectSelectClickListener listener) {
        mSelectListener = listener;
    }

    public void setOnProjectRemoveClickListener(OnProjectRemoveClickListener listener) {
        mRemoveListener = listener;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated through data binding, and the ViewHolder takes the binding for
        // the returned root.
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.project_thumb_item, parent, false);

        return new ViewHolder(binding.getRoot());
    }

    /**
     * A resource id of 0 is skipped, leaving the view's current image unchanged.
     */
    @BindingAdapter("android:src")
    public static void setImageResource(ImageView imageView, int resource) {
        if (resource != 0) {
            imageView.setImageResource(resource);
        }
    }

    /**
     * Decodes the file at the given path on the calling thread; a null path leaves the view
     * unchanged, and a file that cannot be decoded gives a null bitmap that clears it.
     */
    @BindingAdapter("android:src")
    public static void setImageResource(ImageView imageView, String source) {
        if (source != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(source);
            imageView.setImageBitmap(bitmap);
        }
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is final so both click listeners capture this row's Project rather than reading
        // a position later.
        final Project project = new ArrayList<>(mValues).get(position);

        holder.binding.setProject(project);

        // With no listener set, no click listener is attached here.
        if (mSelectListener != null) {
            holder.binding.imgThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectListener.onSelectClick(project);
                }
            });
        }

        if (mRemoveListener != null) {
            holder.binding.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRemoveListener.onRemoveClick(project);
                }
            });
        }
    }

    public int getItemCount() {
        return mValues.size();
    }

    public boolean add(Project item) {
        boolean added = mValues.add(item);
        // The inserted index is the new last position; with three items, adding one makes the size
        // four and notifies index 3.
        notifyItemInserted(mValues.size() - 1);

        return added;
    }

    public void addAll(Collection<Project> list) {
        // The start index is taken before addAll; with two items and three added, the range
        // notified starts at 2 with a count of 3.
        int startIndex = mValues.size();
        mValues.addAll(list);
        notifyItemRangeInserted(startIndex, list.size());
    }

    public Project delete(int position) {
        // remove throws for a bad position before notifyItemRemoved runs.
        Project item = mValues.remove(position);
        notifyItemRemoved(position);

        return item;
    }

    public void clear() {
        mValues.clear();
        notifyDataSetChanged();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Holds the data binding looked up for the row's root view, which onBindViewHolder uses to set
     * the Project and reach imgThumb and imgDelete.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ProjectThumbItemBinding binding;

        ViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }
    }

    /**
     * Receives the Project whose thumbnail was tapped.
     */
    public interface OnProjectSelectClickListener {
        void onSelectClick(Project item);
    }

    /**
     * Receives the Project whose delete view was tapped; removing it from the adapter is left to
     * the receiver, for example through delete.
     */
    public interface OnProjectRemoveClickListener {
        void onRemoveClick(Project item);
    }
}
