/*
 * Shows one row per Folder with a cover image, name and media count, and passes row clicks to an
 * OnFolderSelectListener. Row 0 is special: it counts and covers from the static
 * ImageSingleSelectorUtils.favorites list instead of the folder's own images, and it shows the
 * album header and favorite tag. Labels depend on two default SharedPreferences flags,
 * "enter_from_jiaoyu" with fixed Chinese text and "enter_from_artist" with string resources,
 * checked in that order. With neither flag set, the count and system-album texts keep whatever the
 * recycled view last showed.
 */
package com.image.singleselector.adapter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.image.singleselector.R;
import com.image.singleselector.entry.Folder;
import com.image.singleselector.entry.Image;
import com.image.singleselector.utils.ImageSingleSelectorUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 文件夹的适配器
 */
public class ProductionFolderAdapter extends RecyclerView.Adapter<ProductionFolderAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<Folder> mFolders;
    private LayoutInflater mInflater;
    private OnFolderSelectListener mListener;
    /**
     * Starts at productionFolderIndex when isProductionExit is true, otherwise 0, and is
     * overwritten with the clicked row's position.
     */
    private int mSelectItem = 0;
    private boolean mIsProductionExit;

    /**
     * A null folders list is allowed and simply yields zero rows through getItemCount.
     */
    public ProductionFolderAdapter(Context context, ArrayList<Folder> folders, boolean isProductionExit, int productionFolderIndex) {
        mContext = context;
        mFolders = folders;
        mInflater = LayoutInflater.from(context);
        mIsProductionExit = isProductionExit;
        if (isProductionExit) {
            mSelectItem = productionFolderIndex;
        } else mSelectItem = 0;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.single_adapter_folder,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Folder folder = mFolders.get(position);
        ArrayList<Image> images;
        // Row 0 always draws from the favorites list, even if the folder at index 0 has its own
        // images; the header and tag are hidden again on other rows because holders are recycled.
        if (position == 0) {
            images = ImageSingleSelectorUtils.favorites;
            holder.albumText.setVisibility(View.VISIBLE);
            holder.favoriteTag.setVisibility(View.VISIBLE);
        } else {
            images = folder.getImages();
            holder.albumText.setVisibility(View.GONE);
            holder.favoriteTag.setVisibility(View.GONE);
        }

        holder.tvFolderName.setText(folder.getName());

        // The jiaoyu flag wins when both flags are set.
        if (PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("enter_from_jiaoyu", false)) {
            holder.systemAlbumText.setText("系统相册");
        } else if (PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("enter_from_artist", false)) {
            holder.systemAlbumText.setText(mContext.getResources().getString(R.string.system_album));
        }

        if (images != null && !images.isEmpty()) {

            // Both branches produce the same label from images.size() and the unit text; for
            // example, under the jiaoyu flag a folder named "所有视频" with 3 items shows "3 个视频",
            // while any other name shows "3 张图片".
            if (images.size() == 1) {
                if (PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("enter_from_jiaoyu", false)) {
                    // The jiaoyu path compares the name with a literal, whereas the artist path
                    // compares it with R.string.all_videos.
                    if (folder.getName().equals("所有视频")) {
                        holder.tvFolderSize.setText(images.size() + " " + "个视频");
                    } else {
                        holder.tvFolderSize.setText(images.size() + " " + "张图片");
                    }

                } else if (PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("enter_from_artist", false)) {

                    if (folder.getName().equals(mContext.getResources().getString(R.string.all_videos))) {
                        holder.tvFolderSize.setText(images.size() + " " + mContext.getResources().getString(R.string.single_video));
                    } else {
                        holder.tvFolderSize.setText(images.size() + " " + mContext.getResources().getString(R.string.single_picture));
                    }

                }
                try {
                    // The cover is the first image's file, decoded again on every bind because
                    // both memory and disk caching are off; load errors thrown here are ignored.
                    Glide.with(mContext).load(new File(images.get(0).getPath())).skipMemoryCache(true).
                            diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.ivImage);
                } catch (Exception e) {
                }
            } else {
                if (PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("enter_from_jiaoyu", false)) {
                    if (folder.getName().equals("所有视频")) {
                        holder.tvFolderSize.setText(images.size() + " " + "个视频");
                    } else {
                        holder.tvFolderSize.setText(images.size() + " " + "张图片");
                    }
                } else if (PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("enter_from_artist", false)) {

                    if (folder.getName().equals(mContext.getResources().getString(R.string.all_videos))) {
                        holder.tvFolderSize.setText(images.size() + " " + mContext.getResources().getString(R.string.single_video));
                    } else {
                        holder.tvFolderSize.setText(images.size() + " " + mContext.getResources().getString(R.string.single_picture));
                    }

                }

                try {
                    Glide.with(mContext).load(new File(images.get(0).getPath())).skipMemoryCache(true).
                            diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.ivImage);
                } catch (Exception e) {
                }
            }

        } else {
            // A null or empty list is labelled with a count of 0; in this branch the jiaoyu path
            // matches the name against R.string.all_videos rather than a literal.
            if (PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("enter_from_jiaoyu", false)) {

                if (folder.getName().equals(mContext.getResources().getString(R.string.all_videos))) {
                    holder.tvFolderSize.setText("0 " + "个视频");
                } else {
                    holder.tvFolderSize.setText("0 " + "张图片");
                }

            } else if (PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("enter_from_artist", false)) {

                if (folder.getName().equals(mContext.getResources().getString(R.string.all_videos))) {
                    holder.tvFolderSize.setText("0 " + mContext.getResources().getString(R.string.single_video));
                } else {
                    holder.tvFolderSize.setText("0 " + mContext.getResources().getString(R.string.single_picture));
                }

            }

            // Clears the cover so a recycled holder does not keep another folder's image.
            holder.ivImage.setImageBitmap(null);
        }

        // The position is read at click time and not bind time, so it follows later moves;
        // notifyDataSetChanged rebinds every row before the listener receives the folder captured
        // at bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectItem = holder.getAdapterPosition();
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.OnFolderSelect(folder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 instead of throwing when the adapter was built with a null list.
        return mFolders == null ? 0 : mFolders.size();
    }

    public void setOnFolderSelectListener(OnFolderSelectListener listener) {
        mListener = listener;
    }

    public interface OnFolderSelectListener {
        void OnFolderSelect(Folder folder);
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does not repeat the
     * findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage;
        TextView tvFolderName;
        TextView tvFolderSize;
        LinearLayout albumText;
        TextView systemAlbumText;
        ImageView favoriteTag;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvFolderName = itemView.findViewById(R.id.tv_folder_name);
            tvFolderSize = itemView.findViewById(R.id.tv_folder_size);
            albumText =  itemView.findViewById(R.id.album_text);
            systemAlbumText =  itemView.findViewById(R.id.system_album_text);
            favoriteTag = (ImageView) itemView.findViewById(R.id.favorite_tag);

        }
    }

}
