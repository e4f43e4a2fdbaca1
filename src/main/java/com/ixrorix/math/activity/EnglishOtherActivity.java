/*
 * Shows a two-column grid with two fixed tiles that open other English-learning screens. The first
 * tile opens the article list for an English subject string; the second opens the phonogram
 * screen. The activity only installs a GridLayoutManager and the adapter in init. The adapter
 * hard-codes both tiles by position, and on each bind builds a pressed-state image and a click
 * handler.
 */
package com.ixrorix.math.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorix.education.R;
import com.ixrorix.education.activity.BaseViewBindingActivity;
import com.ixrorix.education.activity.article.ArticleListActivity;
import com.ixrorix.education.databinding.ActivityEnglishOtherBinding;
import com.ixrorix.education.databinding.ItemEnglishOtherRcvBinding;

public class EnglishOtherActivity extends BaseViewBindingActivity<ActivityEnglishOtherBinding> {
    /**
     * Called by the base binding activity, which supplies the inflated binding; a span count of 2
     * with an item count of 2 lays the tiles out as one row.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        binding.recyclerView.setAdapter(new RcvAdapter());
    }

    /**
     * Starts the activity with the caller's context and no FLAG_ACTIVITY_NEW_TASK, so the context
     * should be an Activity, since Android refuses such a start from a plain application context.
     */
    public static void startUp(Context context){
        Intent intent = new Intent(context, EnglishOtherActivity.class);
        context.startActivity(intent);
    }

    /**
     * Static, so it holds no reference to the activity and takes every context it needs from the
     * views it binds.
     */
    private static class RcvAdapter extends RecyclerView.Adapter<RcvAdapter.MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemEnglishOtherRcvBinding binding = ItemEnglishOtherRcvBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new EnglishOtherActivity.RcvAdapter.MyViewHolder(binding);
        }

        /**
         * Position 0 is the article tile, and every other position is the phonogram tile, which
         * with a count of 2 means position 1. Both branches set the title, image and click
         * listener, so a recycled holder never keeps the other tile's state.
         */
        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Pressed state uses a copy of the image darkened by a translucent black overlay
            if (position==0){
                Drawable drawable = ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.english_ext_article);
                // newDrawable gives a second drawable from the shared constant state, and mutate
                // gives that copy its own state, so the color filter does not also darken the
                // normal image. An alpha of 0x50 is 80 of 255, roughly 31% black.
                Drawable drawablePress = drawable.getConstantState().newDrawable();
                drawablePress.mutate().setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(0x50000000, BlendModeCompat.SRC_ATOP));
                StateListDrawable stateListDrawable = new StateListDrawable();
                // The negated attribute makes the two entries exclusive: the darkened copy shows
                // while pressed and the original shows at all other times.
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawablePress);
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, drawable);
                holder.binding.tvTitle.setText("作文");
                holder.binding.ivBg.setImageDrawable(stateListDrawable);
                // The second argument is the subject string the article list screen is opened
                // with.
                holder.itemView.setOnClickListener(v -> ArticleListActivity.Companion.startUp(v.getContext(), "英语"));
            }else {
                Drawable drawable = ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.english_ext_phonogram);
                Drawable drawablePress = drawable.getConstantState().newDrawable();
                drawablePress.mutate().setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(0x50000000, BlendModeCompat.SRC_ATOP));
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawablePress);
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, drawable);
                holder.binding.tvTitle.setText("音标");
                holder.binding.ivBg.setImageDrawable(stateListDrawable);
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(v.getContext(), PhonogramActivity.class);
                    v.getContext().startActivity(intent);
                });
            }
        }

        @Override
        public int getItemCount() {
            // Fixed count; any position other than 0 takes the phonogram branch.
            return 2;
        }

        /**
         * Keeps the item binding so onBindViewHolder reaches the title and image views without
         * lookups.
         */
        private static class MyViewHolder extends RecyclerView.ViewHolder {
            ItemEnglishOtherRcvBinding binding;
            public MyViewHolder(ItemEnglishOtherRcvBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

}
