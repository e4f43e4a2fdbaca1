/*
 * Turns a flat list of images and videos into a date-grouped RecyclerView grid and supports
 * multi-selection. refresh() rebuilds the list on a background task, inserting a header entry
 * before the first item of each date, then swaps it into mImages and notifies the view. Binding
 * picks a header or media holder by the entry's viewType. Media cells load thumbnails with Glide
 * and show a duration badge for .mp4 paths. A long press switches the adapter into selection mode,
 * after which taps toggle entries in mSelectImages and report the running count to the long-click
 * listener.
 */
package com.image.singleselector.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.image.singleselector.R;
import com.image.singleselector.entry.Image;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ProductionImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The header-inclusive list being shown; null until the first refresh() completes, and
     * getItemCount() then reports 0.
     */
    private ArrayList<Image> mImages;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Selected media entries in selection order. Membership checks go through Image.equals via
     * contains/remove.
     */
    private ArrayList<Image> mSelectImages = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    /**
     * Once a long press sets this to true, taps toggle selection instead of reaching
     * mItemClickListener. Nothing in this class sets it back to false.
     */
    public boolean mIsLongItemClickState;
    /**
     * Formats video durations in milliseconds as minutes:seconds. UTC keeps the device's time zone
     * offset out of the result.
     */
    private SimpleDateFormat mSimpleDateFormat;
    /**
     * Pattern used to group media by day. refresh() may replace it from its background thread, and
     * a replacement stays in effect for later refreshes.
     */
    private SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy");
    /**
     * Adapter positions in the header-inclusive list whose cells are drawn as selected when bound.
     */
    private ArrayList<Integer> mSelectPositionList;
    /**
     * Allows refresh() to show its own dialog; each completed refresh sets this back to true.
     */
    public boolean mIsNeedShowProgressDialog = true;
    private long startTime;
    private long endTime;

    /**
     * maxCount and isSingle are not stored.
     */
    public ProductionImageAdapter(Context context, int maxCount, boolean isSingle) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mSimpleDateFormat = new SimpleDateFormat("mm:ss");
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }


    /**
     * Each entry carries its own viewType, TIME_ITEM or IMAGE_ITEM, which refresh() assigns.
     */
    @Override
    public int getItemViewType(int position) {
        return mImages.get(position).viewType;
    }

    public final static int TIME_ITEM = 0;
    public final static int IMAGE_ITEM = 1;


    /**
     * Any viewType other than TIME_ITEM gets the media cell layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TIME_ITEM) {
            View view = mInflater.inflate(R.layout.time_header_view, parent, false);
            return new TimeViewHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.production_adapter_images_item_x, parent, false);
            return new ViewHolder(view);
        }


    }


    /**
     * The viewType is tested before the holder class because TimeViewHolder extends ViewHolder, so
     * the instanceof ViewHolder check alone would also match a header holder.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,
                                 final int position) {
        if (null == mImages || mImages.size() <= 0) {
            return;
        }
        final Image image = mImages.get(position);
        int type = getItemViewType(position);
        if (type == TIME_ITEM) {
            if (holder instanceof TimeViewHolder) {
                bindTimeViewHoder(image, holder, position);
            }
        } else {
            if (holder instanceof ViewHolder) {
                bindViewHoder(image, holder, position);

            }
        }
    }

    /**
     * Expects the header date to split on spaces into at least three parts, with the year third.
     * If that part equals the current year, with or without the 年 suffix of the alternate pattern,
     * only the first two parts are shown, with the first letter capitalised.
     */
    private void bindTimeViewHoder(Image image, @NonNull final RecyclerView.ViewHolder holder, int position) {
        ((TimeViewHolder) holder).tvTime.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Regular.ttf"));
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);
        String date = image.date;

        if (null != date) {
            String dates[] = date.split(" ");
            // Same year: leave out the year part
            if (dates[2].equals(String.valueOf(year)) || dates[2].equals(year + "年")) {

                ((TimeViewHolder) holder).tvTime.setText(upperCase(dates[0]) + " " + dates[1]);
            } else {
                ((TimeViewHolder) holder).tvTime.setText(upperCase(date));
            }
        }
    }

    /**
     * Capitalises only an ASCII lowercase first character by subtracting 32, the gap between 'a'
     * and 'A'. Other characters, including the 月-style parts, pass through unchanged.
     */
    public String upperCase(String str) {
        char[] ch = str.toCharArray();
        if (ch[0] >= 'a' && ch[0] <= 'z') {
            ch[0] = (char) (ch[0] - 32);
        }
        return new String(ch);
    }


    /**
     * Holders are recycled, so every visual state (selection mark, mask, video badge, click
     * handlers) is reset or reassigned here instead of relying on what the previous binding left.
     */
    private void bindViewHoder(final Image image, @NonNull final RecyclerView.ViewHolder holder, final int position) {
        String path = image.path;
        if (((ViewHolder) holder).ivImage != null && path != null) {
            try {

                // Skips the memory cache but caches on disk, decodes at 200x200, and first shows a
                // thumbnail at a tenth of that size. Load exceptions are swallowed, leaving the
                // placeholder.
                Glide.with(mContext)
                        .load(path)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .dontTransform()
                        .placeholder(R.drawable.placeholder_image)
                        .override(200, 200)
                        .thumbnail(0.1f)
                        .into(((ViewHolder) holder).ivImage);
            } catch (Exception e) {
            }

        }

        // The selection mark is cleared first and restored further down only for positions in
        // mSelectPositionList.
        if (((ViewHolder) holder).ivSelectIcon != null) {
            ((ViewHolder) holder).ivSelectIcon.setVisibility(View.GONE);
        }

        if (((ViewHolder) holder).maskView != null) {
            ((ViewHolder) holder).maskView.setVisibility(View.GONE);
        }

        // An item counts as a video only when its path contains ".mp4". Other paths hide the badge
        // and blank the duration text.
        if (path != null && path.contains(".mp4")) {
            long duration = image.duration;
            if (((ViewHolder) holder).videoBg != null) {
                ((ViewHolder) holder).videoBg.setVisibility(View.VISIBLE);
            }
            if (((ViewHolder) holder).videoDuration != null) {
                String durationText = mSimpleDateFormat.format(new Date(duration));
                // mm:ss wraps every hour, so whole hours are prefixed separately. For example,
                // 3725000 ms formats as "02:05", and 3725000 / 3600000 = 1 gives "1:02:05".
                if (duration >= 3600000L) {
                    durationText = (duration / 3600000L) + ":" + durationText;
                }
                ((ViewHolder) holder).videoDuration.setText(durationText);
            }

            if (((ViewHolder) holder).videoIcon != null) {
                ((ViewHolder) holder).videoIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (((ViewHolder) holder).videoBg != null) {
                ((ViewHolder) holder).videoBg.setVisibility(View.GONE);
            }
            if (((ViewHolder) holder).videoDuration != null) {
                ((ViewHolder) holder).videoDuration.setText("");
            }

            if (((ViewHolder) holder).videoIcon != null) {
                ((ViewHolder) holder).videoIcon.setVisibility(View.GONE);
            }
        }

        if ((((ViewHolder) holder).itemView) != null) {
            ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In selection mode a tap toggles the same way a long press does. Otherwise
                    // the current adapter position, not the bound one, is passed on.
                    if (mIsLongItemClickState) {
                        if (mSelectImages.contains(image)) {
                            unSelectImage(image);
                            setItemSelect((ViewHolder) holder, false);
                        } else {
                            selectImage(image);
                            setItemSelect((ViewHolder) holder, true);
                        }
                    } else {
                        if (mItemClickListener != null) {
                            mItemClickListener.OnItemClick(image, holder.getAdapterPosition());
                        }
                    }
                }
            });

            ((ViewHolder) holder).itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The first long press both enters selection mode and toggles this item.
                    // Returning true consumes the event, so no tap fires after it.
                    mIsLongItemClickState = true;
                    if (mSelectImages.contains(image)) {
                        unSelectImage(image);
                        setItemSelect((ViewHolder) holder, false);
                    } else {
                        selectImage(image);
                        setItemSelect((ViewHolder) holder, true);
                    }
                    return true;
                }
            });
        }

        // Entries are matched against the bound position, which counts header rows too.
        if (mSelectPositionList != null) {
            int count = mSelectPositionList.size();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    int selectPosition = mSelectPositionList.get(i);
                    if (position == selectPosition) {
                        setItemSelect((ViewHolder) holder, true);
                    }
                }
            }

        }
    }

    /**
     * Adds without a duplicate check. The click handlers call this only after contains() returned
     * false.
     */
    private void selectImage(Image image) {
        mSelectImages.add(image);
        if (mItemLongClickListener != null) {
            mItemLongClickListener.OnItemLongClick(image, true, mSelectImages.size());
        }
    }

    /**
     * Removes one matching entry and reports the new count, which can drop to zero without leaving
     * selection mode.
     */
    private void unSelectImage(Image image) {
        mSelectImages.remove(image);
        if (mItemLongClickListener != null) {
            mItemLongClickListener.OnItemLongClick(image, false, mSelectImages.size());
        }
    }

    /**
     * Unlike the binding code, this does not check the two views for null.
     */
    private void setItemSelect(ViewHolder holder, boolean isSelect) {
        if (isSelect) {
            holder.ivSelectIcon.setVisibility(View.VISIBLE);
            holder.maskView.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelectIcon.setVisibility(View.GONE);
            holder.maskView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mImages == null ? 0 : mImages.size();
    }

    public ArrayList<Image> getData() {
        return this.mImages;
    }

    /**
     * Builds the grouped list off the main thread and replaces mImages only on success. If an
     * exception occurs the task yields null, and the old data stays on screen.
     */
    public void refresh(final ArrayList<Image> list) {
        new AsyncTask<Void, Void, ArrayList<Image>>() {
            private ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                try {
                    // The built-in dialog appears only for lists over 10000 items and only when
                    // the caller has not switched it off through
                    // setIsNeedShowProgressDialog(false).
                    if (list.size() > 10000 && mIsNeedShowProgressDialog) {
                        progressDialog = new ProgressDialog(mContext);
                        progressDialog.setMessage(mContext.getResources().getString(R.string.loading));
                        progressDialog.setCancelable(true);
                        progressDialog.setCanceledOnTouchOutside(false);
                        try {
                            progressDialog.show();
                        } catch (Exception e) {
                        }
                    }

                    startTime = System.currentTimeMillis();

                } catch (Exception e) {
                }
            }

            @Override
            protected ArrayList<Image> doInBackground(Void... voids) {
                try {
                    // The "enter_from_jiaoyu" preference takes priority and selects the
                    // month/day/year pattern with 月, 日 and 年 suffixes. "enter_from_artist"
                    // restores the default pattern. With neither set, the current pattern is kept.
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(
                            mContext);
                    boolean isEnterFromJiaoyu = preferences.getBoolean("enter_from_jiaoyu", false);
                    if (isEnterFromJiaoyu) {
                        format = new SimpleDateFormat("MM月 dd日 yyyy年");
                    } else {
                        boolean isEnterFromArtist = preferences.getBoolean("enter_from_artist", false);
                        if (isEnterFromArtist) {
                            format = new SimpleDateFormat("MMM dd yyyy");
                        }
                    }
                    ArrayList<Image> mList = new ArrayList<>();
                    mList.clear();
                    ArrayList<String> dates = new ArrayList<>();
                    dates.clear();
                    // The date strings seen so far are checked with a linear contains, so a date
                    // gets one header even if its items are not adjacent. That header sits before
                    // the first item with that date.
                    for (int i = 0; i < list.size(); i++) {
                        Image image = list.get(i);
                        // Image.time is taken as seconds and scaled to milliseconds for Date.
                        String date = format.format(new Date(image.time * 1000L));
                        // Insert a header item before the first image of each date
                        if (!dates.contains(date)) {
                            Image image_header = new Image();
                            image_header.setViewType(TIME_ITEM);
                            image_header.setPath("time_item");
                            image_header.setDate(date);
                            mList.add(image_header);
                            dates.add(date);
                        }
                        // Copies time, duration, name and path into a fresh entry, so the source
                        // list's objects are not placed in mImages.
                        Image im = new Image();
                        im.setViewType(IMAGE_ITEM);
                        im.setTime(image.time);
                        im.setDuration(image.duration);
                        im.setName(image.name);
                        im.setPath(image.path);
                        mList.add(im);
                    }
                    return mList;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(ArrayList<Image> images) {
                super.onPostExecute(images);
                try {
                    // A null result means the background build failed. In that case only the
                    // dialogs are closed and the flag reset, and mImages stays as it was.
                    if (images != null) {

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // The swap and notifyDataSetChanged run here on the main thread, after
                        // which "show_folder_image" and then "dismiss_progressdialog" are
                        // broadcast locally.
                        mImages = images;
                        notifyDataSetChanged();
                        LocalBroadcastManager.getInstance(mContext).
                                sendBroadcast(new Intent("show_folder_image"));
                        endTime = System.currentTimeMillis();


                        long alltime = endTime - startTime;
                        // Resetting here means a caller's request to suppress the dialog covers
                        // only this one refresh.
                        mIsNeedShowProgressDialog = true;
                        LocalBroadcastManager.getInstance(mContext).
                                sendBroadcast(new Intent("dismiss_progressdialog"));


                    } else {
                        mIsNeedShowProgressDialog = true;
                        LocalBroadcastManager.getInstance(mContext).
                                sendBroadcast(new Intent("dismiss_progressdialog"));
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                } catch (Exception e) {
                }

            }
        }.execute();
    }

    public ArrayList<Image> getImages() {
        return mImages;
    }

    public ArrayList<Image> getSelectImages() {
        return mSelectImages;
    }

    /**
     * Neither clearing method rebinds cells or calls the long-click listener, so visible marks and
     * any displayed count stay until the next bind.
     */
    public void clearSelectImages() {
        if (mSelectImages != null && mSelectImages.size() > 0) {
            mSelectImages.clear();
        }
    }

    public void refreshSelectImages() {
        mSelectImages.clear();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        mItemLongClickListener = itemLongClickListener;
    }

    /**
     * The list is kept by reference, and binding reads it each time, so later changes to it show
     * up on the next bind.
     */
    public void setSelectPositionList(ArrayList<Integer> selectPositionList) {
        mSelectPositionList = selectPositionList;
    }

    /**
     * Receives the tapped entry and its adapter position in the header-inclusive list; called only
     * outside selection mode.
     */
    public interface OnItemClickListener {
        void OnItemClick(Image image, int position);
    }

    /**
     * Called after every toggle with the entry, whether it is now selected, and the selection size
     * after the change.
     */
    public interface OnItemLongClickListener {
        void OnItemLongClick(Image image, boolean isSelect, int selectCount);
    }


    /**
     * Must be called before refresh() to affect it, since onPreExecute reads the flag.
     */
    public void setIsNeedShowProgressDialog(boolean isNeed) {
        mIsNeedShowProgressDialog = isNeed;
    }

    /**
     * Any of these lookups can yield null if the inflated layout lacks that id, which is why
     * binding checks most of them before use.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        ImageView ivSelectIcon;
        View maskView;
        TextView videoDuration;
        ImageView videoIcon;
        View videoBg;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            ivSelectIcon = (ImageView) itemView.findViewById(R.id.select_icon);
            maskView = itemView.findViewById(R.id.mask_view);
            videoDuration = (TextView) itemView.findViewById(R.id.video_duration);
            videoIcon = (ImageView) itemView.findViewById(R.id.video_icon);
            videoBg = itemView.findViewById(R.id.video_bg);
        }
    }

    /**
     * Inherits the media lookups, which run against the header layout as well.
     */
    static class TimeViewHolder extends ViewHolder {
        TextView tvTime;

        public TimeViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time_header);

        }
    }



}
