/*
 * Shows an expandable list of units, each with a nested RecyclerView of its words driven by a new
 * WordsListAdapter. Each unit's words are cut from the flat beanList using the order of that unit
 * and of the next one. With function 0, tapping a unit header animates its word list open or
 * closed and switches between expanded and collapsed styling; with any other value it starts
 * WordGameActivity for that unit. Word clicks and listen-button taps go up through clicklistener.
 * setWordsColors and setAutoPlayInform store highlight state and rebind every unit, so the child
 * adapters pick it up.
 */
package com.ixrorix.education.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrorix.education.R;
import com.ixrorix.education.activity.WordGameActivity;
import com.ixrorix.education.bean.WordsBean;
import com.ixrorix.math.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class WordsUnitListAdapter extends RecyclerView.Adapter<WordsUnitListAdapter.ViewHolder> {
    /**
     * Flat list of all words across units; unitList entries act as headers whose order marks where
     * each unit's words start in this list.
     */
    private List<WordsBean> beanList = new ArrayList<>();
    private List<WordsBean> unitList = new ArrayList<>();
    private Context mcontext;
    /**
     * Position of the unit whose word was clicked last, so that unit can be rebound when a word in
     * another unit is clicked.
     */
    private int lastitem = 0;
    private int function = 0;
    private String path;
    private String id;
    /**
     * Position set by setAutoPlayInform; while it is -1, opening and closing also swap the listen
     * icon, otherwise the icon is left alone.
     */
    private int currentPosition = -1;

    /**
     * Shared by all child lists so word rows can be recycled between units.
     */
    RecyclerView.RecycledViewPool viewPool;
    String word = "";
    boolean startListen = false;

    public WordsUnitListAdapter(Context context, List<WordsBean> wordsBeans, List<WordsBean> unitList, int function, String path, String id) {
        mcontext = context;
        beanList = wordsBeans;
        this.unitList = unitList;
        viewPool = new RecyclerView.RecycledViewPool();
        this.function = function;
        this.path = path;
        this.id = id;
    }

    @Override
    public WordsUnitListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.item_unit_words, parent, false);
        return new WordsUnitListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WordsUnitListAdapter.ViewHolder holder, int position) {
        WordsBean wordsBean = unitList.get(position);
        holder.unit.setText(wordsBean.getWord());
        LinearLayoutManager manager = new LinearLayoutManager(mcontext);

        holder.childItem.setRecycledViewPool(viewPool);

        holder.childItem.setLayoutManager(manager);
        // Each unit takes beanList from its order up to one before the next unit's order. The last
        // unit runs to the end, because beanList.size() plus 1 minus 1 is beanList.size(). With
        // orders 0, 5 and 12 and 20 words, the units get indexes 0–3, 5–10 and 12–19. A new child
        // adapter is made on every bind, so the only highlight state that survives a rebind is
        // what word and startListen hold.
        holder.wordsListAdapter = new WordsListAdapter(mcontext, beanList.subList(unitList.get(position).getOrder(), (position + 1 == unitList.size() ? beanList.size() + 1 : unitList.get(position + 1).getOrder()) - 1), function);
        holder.childItem.setAdapter(holder.wordsListAdapter);

        holder.parentItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (function == 0) {
                    // GONE marks the collapsed state; animateClose sets it only when its animation
                    // ends.
                    if (holder.childItem.getVisibility() == View.GONE) {
                        animateOpen(holder.childItem);
                        holder.unit.setTextColor(mcontext.getResources().getColor(R.color.colorWhite));

                        holder.parentItem.setBackground(mcontext.getResources().getDrawable(R.drawable.bg_words_unit));
                        holder.listenAndWrite.setBackgroundDrawable(getRadiusBackground("#FFFFFF"));
                        if (currentPosition == -1) {
                            Glide.with(mcontext).load(R.drawable.autoplaybutton).into(holder.listenIcon);
                        }
                        holder.listentext.setTextColor(Color.parseColor("#333333"));
                        Glide.with(mcontext).load(R.drawable.arrow_down_white).into(holder.arrow);
                    } else {
                        animateClose(holder.childItem, holder);
                    }
                } else {
                    List<String> strings = new ArrayList<>();
                    List<String> chi = new ArrayList<>();

                    List<WordsBean> wordsBeans = beanList.subList(unitList.get(position).getOrder(), (position + 1 == unitList.size() ? beanList.size() + 1 :
                            unitList.get(position + 1).getOrder()) - 1);
                    for (int i = 0; i < wordsBeans.size(); i++) {
                        strings.add(wordsBeans.get(i).getWord());
                        chi.add(wordsBeans.get(i).getChinese());
                    }

                    StringBuilder sb = new StringBuilder();
                    // Joins every unit name with commas and no trailing comma, so units A, B and C
                    // give "A,B,C".
                    for (int i = 0; i < unitList.size(); i++) {
                        if (i == unitList.size() - 1)
                            sb.append(unitList.get(i).getWord());
                        else {
                            sb.append(unitList.get(i).getWord());
                            sb.append(",");
                        }
                    }

                    // Passes this unit's name together with the joined list of all unit names.
                    WordGameActivity.startUp(mcontext, id, wordsBean.getWord(), sb.toString(), path);
                }

            }
        });

        holder.wordsListAdapter.setOnItemClickListener(new WordsListAdapter.clicklistener() {
            @Override
            public void onItemClick(String words) {
                if (listener != null) {
                    // Rebinding the unit used before rebuilds its child adapter with the current
                    // highlight word; a repeat click in the same unit does not rebind it here.
                    if (lastitem != position) {
                        notifyItemChanged(lastitem);
                    }
                    listener.onItemClick(words);
                    lastitem = position;
                }

            }
        });

        holder.listenAndWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With function 1 the listen button also expands a collapsed unit and applies the
                // expanded styling; for every function the tap is reported through onlisten.
                if (function == 1) {
                    if (holder.childItem.getVisibility() == View.GONE) {
                        animateOpen(holder.childItem);
                    }
                    holder.unit.setTextColor(mcontext.getResources().getColor(R.color.colorWhite));
                    holder.parentItem.setBackground(mcontext.getResources().getDrawable(R.drawable.bg_words_unit));
                    holder.listenAndWrite.setBackgroundDrawable(getRadiusBackground("#FFFFFF"));
                    Glide.with(mcontext).load(R.drawable.autoplaybutton).into(holder.listenIcon);
                    holder.listentext.setTextColor(Color.parseColor("#333333"));
                    Glide.with(mcontext).load(R.drawable.arrow_down_white).into(holder.arrow);
                }
                listener.onlisten(position);
            }
        });

        // Hands the highlight state to the newly built child adapter, which rebinds its rows.
        holder.wordsListAdapter.setCurrentPosition(word, startListen);
        if (function == 1) {
            // Hidden for function 1; for other values this bind does not change the button's
            // visibility.
            holder.listenAndWrite.setVisibility(View.GONE);
        }
    }

    private GradientDrawable getRadiusBackground(String color) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(ScreenUtils.dp2px(14f, mcontext));
        background.setColor(Color.parseColor(color));
        return background;
    }

    /**
     * Only stores the position and rebinds all units; the value decides whether the open and close
     * paths swap the listen icon.
     */
    public void setAutoPlayInform(int position) {
        this.currentPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return unitList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView unit;
        private RecyclerView childItem;
        RelativeLayout parentItem;
        LinearLayout listenAndWrite;
        private TextView listentext;
        ImageView arrow;
        ImageView listenIcon;
        WordsListAdapter wordsListAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            unit = itemView.findViewById(R.id.unit);
            childItem = itemView.findViewById(R.id.childitem_word);
            parentItem = itemView.findViewById(R.id.unit_parentitem);
            listenAndWrite = itemView.findViewById(R.id.listenandwrite);
            listentext = itemView.findViewById(R.id.listen_btn_text);
            arrow = itemView.findViewById(R.id.arrow_logo);
            listenIcon = itemView.findViewById(R.id.listen_btn_img);
        }
    }

    private clicklistener listener;

    public void setOnItemClickListener(clicklistener listener) {
        this.listener = listener;
    }

    public interface clicklistener {
        void onItemClick(String word);

        void onlisten(int position);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Stores the word to highlight and rebinds all units, each of which passes it to its new child
     * adapter.
     */
    public void setWordsColors(String word, boolean start) {
        this.word = word;
        this.startListen = start;
        notifyDataSetChanged();
    }

    /**
     * Measuring with UNSPECIFIED in both directions lets the view report its full content height,
     * which is the target of the open animation.
     */
    public int unDisplayViewSize(View view) {
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        return view.getMeasuredHeight();
    }

    private void animateOpen(RecyclerView view) {
        // Made visible before the animation so it can be laid out while its height grows from 0.
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(view, 0, unDisplayViewSize(view));
        animator.start();
    }

    private void animateClose(RecyclerView view, ViewHolder holder) {
        int origHeight = view.getHeight();
        ValueAnimator animator = createDropAnimator(view, origHeight, 0);
        // The collapsed styling and GONE are applied only after the height reaches 0, so the list
        // first shrinks on screen.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                holder.unit.setTextColor(mcontext.getResources().getColor(R.color.colorBlack));
                holder.parentItem.setBackground(mcontext.getResources().getDrawable(R.drawable.bg_listen_button));
                holder.listenAndWrite.setBackgroundDrawable(getRadiusBackground("#3C9BFC"));
                if (currentPosition == -1) {
                    Glide.with(mcontext).load(R.drawable.playwordslist).into(holder.listenIcon);
                }
                holder.listentext.setTextColor(Color.parseColor("#FFFFFF"));
                Glide.with(mcontext).load(R.drawable.timing_more).into(holder.arrow);
            }
        });
        animator.start();
    }

    private ValueAnimator createDropAnimator(View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        // Runs for 450 ms; each frame writes the animated value into the height of the view's
        // layout params, so the view must already have layout params.
        animator.setDuration(450);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }
}
