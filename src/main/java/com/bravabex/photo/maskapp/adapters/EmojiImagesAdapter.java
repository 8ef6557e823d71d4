/*
 * Lists emoji thumbnails in recycled rows, loading each EmojiInfo's thumb link into the row's
 * ImageView with Glide. On every bind the holder gets a new EmojiInfo copying the item's link and
 * thumb link, and that copy is what Glide loads from.
 */
package com.bravabex.photo.maskapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.entity.EmojiInfo;

import java.util.List;

public class EmojiImagesAdapter extends ArrayAdapter<EmojiInfo> {
    private LayoutInflater inflater;
    private int resource;

    public EmojiImagesAdapter(Context context, int resource, List<EmojiInfo> objects) {
        super(context, resource, objects);
        this.resource = resource;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        EmojiInfo emojiInfo = getItem(position);
        if (convertView == null) {
            convertView = this.inflater.inflate(this.resource, parent, false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.sampleImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A fresh copy each bind means the holder never carries values from the row it was
        // recycled from.
        holder.emojiInfo = new EmojiInfo();
        holder.emojiInfo.setLink(emojiInfo.getLink());
        holder.emojiInfo.setThumbLink(emojiInfo.getThumbLink());
        // Any background left on a recycled view is reset to transparent before the thumbnail
        // loads.
        holder.imageView.setBackgroundColor(Color.TRANSPARENT);
        // Glide replaces a pending request already aimed at the same ImageView, so a fast-scrolled
        // row ends up showing only its current thumbnail.
        Glide.with(getContext())
                .load(holder.emojiInfo.getThumbLink()).into(holder.imageView);


        return convertView;
    }

    private static class ViewHolder {
        ImageView imageView;
        EmojiInfo emojiInfo;
    }
}
