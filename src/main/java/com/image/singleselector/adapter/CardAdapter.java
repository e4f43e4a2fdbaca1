/*
 * Binds a list of media path strings to full-screen zoomable cards in a RecyclerView, loading each
 * with Glide and treating any path containing ".mp4" as a video. Taps are not handled here but
 * reported through LocalBroadcastManager: a single tap on an image card or any touch on a video
 * card sends "dismiss_share_anima", and a tap on the video icon sends "play_video". setArrayList
 * only swaps the list reference, so the caller has to notify the adapter afterwards. pauseLoadig
 * and resumeLoading pause and resume the Glide requests tied to the stored context.
 */
package com.image.singleselector.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.image.singleselector.R;
import com.image.singleselector.view.imagezoom.ImageViewTouch;
import com.image.singleselector.view.imagezoom.ImageViewTouchBase;

import java.util.ArrayList;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

    /**
     * Replaced by whatever list the constructor or setArrayList receives; a null list makes
     * getItemCount throw.
     */
    private ArrayList<String> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Shared by every bind, so after binding it holds only the most recently bound path.
     */
    private String path;

    public CardAdapter(Context context, ArrayList<String> list) {
        mContext = context;
        mList = list;
    }

    public void setArrayList(ArrayList<String> list) {
        mList = list;
    }

    @Override
    public CardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_item, parent, false);
        return new CardAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CardAdapter.ViewHolder holder, final int position) {

        // Any exception or OutOfMemoryError during binding is swallowed, leaving the holder
        // showing whatever it had before.
        try {
            path = mList.get(position);

            if (path != null) {
                // the field is overwritten by later binds, so the touch listener keeps this item's path
                final String itemPath = path;
                // The match is a substring test anywhere in the path, so "a.mp4.jpg" also counts
                // as video; image cards hide the icon and clear its background so a recycled
                // holder does not keep a stale play icon.
                if (path.contains(".mp4")) {
                    holder.mVideoIcon.setVisibility(View.VISIBLE);
                    holder.mVideoIcon.setBackgroundResource(R.drawable.video_icon);
                    holder.mImageView.setScaleEnabled(false);
                } else {
                    holder.mVideoIcon.setVisibility(View.GONE);
                    holder.mVideoIcon.setBackgroundResource(0);
                    holder.mImageView.setScaleEnabled(true);
                }
                try {
                    // Skips the memory cache but keeps all variants on disk; thumbnail(0.1f) first
                    // shows a request at a tenth of the size, and dontTransform leaves scaling to
                    // ImageViewTouch.
                    Glide.with(mContext).load(path).skipMemoryCache(true).
                            diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().dontTransform().thumbnail(0.1f)
                            .into(holder.mImageView);
                } catch (Exception e) {
                }
                // Returning true consumes the touch, so a video card never reaches the zoom, pan
                // or single-tap handling of ImageViewTouch; returning false lets image cards use
                // them.
                holder.mImageView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        if (itemPath.contains(".mp4")) {
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("dismiss_share_anima"));
                            return true;
                        } else {
                            return false;
                        }
                    }
                });

                // Only reached for image cards, since video cards consume their touches in the
                // listener above.
                holder.mImageView.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
                    @Override
                    public void onSingleTapConfirmed() {
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("dismiss_share_anima"));
                    }
                });

                // The broadcast carries no extras, so it does not say which item's video to play.
                holder.mVideoIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("play_video"));
                    }
                });
            }

        } catch (Exception | OutOfMemoryError e) {
        }


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Each inflated card is set once to fit-to-screen display with CENTER scale type; the cast
     * requires R.id.imageView in the layout to be an ImageViewTouch.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageViewTouch mImageView;
        public ImageView mVideoIcon;

        public ViewHolder(View view) {

            super(view);
            mImageView = (ImageViewTouch) view.findViewById(R.id.imageView);
            mImageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            mImageView.setScaleType(ImageView.ScaleType.CENTER);
            mVideoIcon = (ImageView) view.findViewById(R.id.video_icon);

        }
    }

    /**
     * Does nothing when the context is null, and any exception from Glide is ignored;
     * resumeLoading below follows the same rules.
     */
    public void pauseLoadig() {
        try {
            if (mContext != null)
                Glide.with(mContext).pauseRequests();
        } catch (Exception e) {
        }

    }

    public void resumeLoading() {
        try {
            if (mContext != null)
                Glide.with(mContext).resumeRequests();
        } catch (Exception e) {
        }

    }

}
