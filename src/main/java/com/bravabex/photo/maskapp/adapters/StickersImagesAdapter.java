/*
 * Lists sticker thumbnails in recycled rows, with Glide loading each StickerInfo's thumb link into
 * the row's ImageView. A ViewHolder in each row's tag caches that view and, on every bind, gets a
 * new StickerInfo copying the item's link and thumb link, which is then used as the load source.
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
import com.bravabex.photo.maskapp.entity.StickerInfo;

import java.util.List;

public class StickersImagesAdapter extends ArrayAdapter<StickerInfo> {
    private LayoutInflater inflater;
    private int resource;

    public StickersImagesAdapter(Context context, int resource, List<StickerInfo> objects) {
        super(context, resource, objects);
        this.resource = resource;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        StickerInfo stickerInfo = getItem(position);
        if (convertView == null) {
            convertView = this.inflater.inflate(this.resource, parent, false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.sampleImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A new copy each bind keeps the holder's link and thumb link in step with the current
        // position, never with the row it was recycled from.
        holder.stickerInfo = new StickerInfo();
        holder.stickerInfo.setLink(stickerInfo.getLink());
        holder.stickerInfo.setThumbLink(stickerInfo.getThumbLink());
        // The background is made transparent on every bind, so nothing from an earlier use of the
        // view shows behind the thumbnail.
        holder.imageView.setBackgroundColor(Color.TRANSPARENT);
        // Glide's request is tied to the adapter's context, and a new load into the same view
        // replaces any request still pending for it.
        Glide.with(getContext())
                .load(holder.stickerInfo.getThumbLink()).into(holder.imageView);


        return convertView;
    }

    private static class ViewHolder {
        ImageView imageView;
        StickerInfo stickerInfo;
    }
}
