/*
 * Lists the words of one unit; each row shows the word, its phonetic symbol and its Chinese
 * meaning with a play icon. The row whose word matches the string passed to setCurrentPosition
 * gets the highlight text colour, background and playing icon, and all other rows get the plain
 * look. The last row uses a drawable with rounded bottom corners instead of a flat colour. Row
 * clicks pass the word's location, or the word itself when there is no location, to the registered
 * clicklistener.
 */
package com.ixrorix.education.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrorix.education.R;
import com.ixrorix.education.bean.WordsBean;
import com.ixrorix.math.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class WordsListAdapter extends RecyclerView.Adapter<WordsListAdapter.ViewHolder> {

    private List<WordsBean> beanList = new ArrayList<>();
    int function = 0;
    /**
     * Word to highlight; it is compared with each bean's word on bind, so every row holding that
     * same word is highlighted.
     */
    private String word = "";
    boolean startListen;

    public WordsListAdapter(Context context, List<WordsBean> wordsBeans, int function) {
        mcontext = context;
        beanList = wordsBeans;
        this.function = function;
    }

    private Context mcontext;

    @Override
    public WordsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.item_words, parent, false);
        return new WordsListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WordsListAdapter.ViewHolder holder, int position) {
        WordsBean wordsBean = beanList.get(position);
        if (word.equals(wordsBean.getWord())) {
            holder.word.setTextColor(Color.parseColor("#34C89C"));
            // Only the final row, index size minus 1, uses the rounded drawable; with three words
            // that is position 2.
            if (position != beanList.size() - 1)
                holder.itemView.setBackgroundColor(Color.parseColor("#3334C79B"));
            else
                holder.itemView.setBackgroundDrawable(getRadiusBackground("#3334C79B"));
            Glide.with(mcontext).load(R.drawable.playingword).into(holder.read);
        } else {
            holder.word.setTextColor(mcontext.getResources().getColor(R.color.colorBlack));
            if (position != beanList.size() - 1)
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            else
                holder.itemView.setBackgroundDrawable(getRadiusBackground("#FFFFFF"));
            Glide.with(mcontext).load(R.drawable.playword).into(holder.read);
        }
        holder.word.setText(wordsBean.getWord());
        holder.phonetic.setText(wordsBean.getSymbol());
        holder.chinese.setText(wordsBean.getChinese());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A null location falls back to the word text, so the listener receives
                    // whichever of the two is set.
                    if (beanList.get(position).getLocation() == null)
                        listener.onItemClick(beanList.get(position).getWord());
                    else
                        listener.onItemClick(beanList.get(position).getLocation());
                }

            }
        });
    }

    private GradientDrawable getRadiusBackground(String color) {
        GradientDrawable background = new GradientDrawable();
        // Corner radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left.
        // The four zeros keep the top corners square, and the two bottom corners are rounded by
        // 10dp converted to pixels.
        background.setCornerRadii(new float[]{0, 0, 0, 0, ScreenUtils.dp2px(10f, mcontext),
                ScreenUtils.dp2px(10f, mcontext), ScreenUtils.dp2px(10f, mcontext), ScreenUtils.dp2px(10f, mcontext)});
        background.setColor(Color.parseColor(color));
        return background;
    }

    /**
     * Stores the highlight word and rebinds every row, so the old highlight is cleared and the new
     * one is drawn.
     */
    public void setCurrentPosition(String word, boolean startListen) {
        this.word = word;
        this.startListen = startListen;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView word;
        private TextView phonetic;
        private TextView chinese;
        private ImageView read;

        public ViewHolder(View itemView) {
            super(itemView);
            word = itemView.findViewById(R.id.word);
            chinese = itemView.findViewById(R.id.chinese);
            read = itemView.findViewById(R.id.read);
            phonetic = itemView.findViewById(R.id.phonetic);
        }
    }

    private clicklistener listener;

    public void setOnItemClickListener(clicklistener listener) {
        this.listener = listener;
    }

    public interface clicklistener {
        void onItemClick(String location);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are not shared between positions.
        return position;
    }

}
