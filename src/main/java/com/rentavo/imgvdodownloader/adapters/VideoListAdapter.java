/*
 * Shows one post's files as 300 by 300 centre-cropped thumbnails loaded by Glide from each item's
 * stored path. A tap on a thumbnail starts ShowVideo with that post's id and the tapped index. The
 * list is the caller's own, so the item count follows whatever that list holds when the view asks.
 */
package com.rentavo.imgvdodownloader.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rentavo.imgvdodownloader.ContentShow.ShowVideo;
import com.rentavo.imgvdodownloader.R;
import com.rentavo.imgvdodownloader.models.dataModelTemp;

import java.util.ArrayList;

/**
 * The files of one post as thumbnails; a tap plays that file in ShowVideo.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<dataModelTemp> dataModelTemps;

    public VideoListAdapter(Context mContext, ArrayList<dataModelTemp> dataModelTemps) {
        this.mContext = mContext;
        this.dataModelTemps = dataModelTemps;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.video_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final dataModelTemp item = dataModelTemps.get(position);
        // The override bounds the decoded size to 300 by 300 whatever the file's own size, and
        // centerCrop fills that square.
        Glide.with(mContext).load(item.getFilePath()).apply(new RequestOptions().override(300, 300)).centerCrop().into(holder.rowImage);
        holder.rowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShowVideo.class);
                intent.putExtra("MediaId", item.getPostId());
                // The index is captured when the row is bound, so a tap sends the position the
                // item had at that time.
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataModelTemps.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView rowImage;

        ViewHolder(View v) {
            super(v);
            // The item layout's root view must itself be an ImageView, or this cast fails when
            // rows are created.
            rowImage = (ImageView) v;
        }
    }
}
