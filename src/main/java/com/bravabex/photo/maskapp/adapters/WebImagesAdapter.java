/*
 * Fills one grid cell per search result, loading each thumbnail link asynchronously with Glide
 * into a cell inflated from the constructor's layout. Cells are reused through the ViewHolder kept
 * in the view tag, so a cell scrolled out of view is given the new item's link instead of a fresh
 * view being built.
 */
package com.bravabex.photo.maskapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.misc.ApiSearchImage;

import java.util.List;

/**
 * Grid of web search results, each thumbnail loaded by Glide from the item's thumb link.
 */
public class WebImagesAdapter extends ArrayAdapter<ApiSearchImage.ImageInfo> {
    private LayoutInflater inflater;
    /**
     * Cell layout id; it must hold an ImageView with id sampleImage.
     */
    private int resource;

    public WebImagesAdapter(Context context, int resource, List<ApiSearchImage.ImageInfo> objects) {
        super(context, resource, objects);
        this.resource = resource;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ApiSearchImage.ImageInfo imageInfo = getItem(position);
        if (convertView == null) {
            // The cell is inflated without attaching it, since the grid adds the cell itself.
            convertView = this.inflater.inflate(this.resource, parent, false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.sampleImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Glide replaces any load still pending on a recycled view.
        Glide.with(getContext()).load(imageInfo.getThumbLink()).into(holder.imageView);
        return convertView;
    }

    private static class ViewHolder {
        ImageView imageView;
    }
}
