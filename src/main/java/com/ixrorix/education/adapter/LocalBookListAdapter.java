/*
 * Shows local BookBean books in item_bookfunction rows, each with title, publisher, a Glide cover
 * with 5dp rounded corners, and a set of function buttons. Which buttons show, their labels and
 * the type number each one sends depend only on whether the title contains "语文", "英语" or "数学".
 * Taps reach the clicklistener as a type, the row position and the book id, and long presses reach
 * the longclicklistener as the position. The audio button opens an AudioOutputDialog itself.
 * Listeners are read at tap time, so they may be set after binding.
 */
package com.ixrorix.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixrorix.education.R;
import com.ixrorix.education.bean.BookBean;
import com.ixrorix.education.view.AudioOutputDialog;
import com.ixrorix.math.utils.ScreenUtils;

import java.util.List;

public class LocalBookListAdapter extends RecyclerView.Adapter<LocalBookListAdapter.ViewHolder> {
    private Context mcontext;
    private List<BookBean> bookBeans;
    private clicklistener listener;
    /**
     * Optional; a long press is consumed whether or not this is set.
     */
    private longclicklistener longclicklistener;

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView img;
        private TextView publish;
        private TextView timingFuncText;
        private TextView secondFuncText;
        private TextView firstFuncText;
        private ImageView secondFunImg, firstFuncImg;
        private TextView thirdFuncText;
        private ImageView thirdFunImg;
        private LinearLayout first, second, third;
        private LinearLayout timing, pronuc, rank,testPager;
        private ImageView timingFunImg;
        private ImageView oneFiveIcon;
        private TextView outputAudio;
        private TextView oneFiveText;

        public ViewHolder(View itemView) {
            super(itemView);
            rank = (LinearLayout) itemView.findViewById(R.id.layout_rank);
            firstFuncImg = itemView.findViewById(R.id.first_func_img);
            firstFuncText = itemView.findViewById(R.id.first_func_text);
            secondFuncText = itemView.findViewById(R.id.second_func_text);
            secondFunImg = itemView.findViewById(R.id.second_func_img);

            title = (TextView) itemView.findViewById(R.id.book_name);
            img = (ImageView) itemView.findViewById(R.id.book_img);
            publish = (TextView) itemView.findViewById(R.id.book_publish);
            first = itemView.findViewById(R.id.first);
            second = itemView.findViewById(R.id.second);
            third = itemView.findViewById(R.id.third);
            timing = itemView.findViewById(R.id.timing);
            thirdFuncText = itemView.findViewById(R.id.third_text);
            thirdFunImg = itemView.findViewById(R.id.third_img);
            pronuc = itemView.findViewById(R.id.pronucTest);
            outputAudio = itemView.findViewById(R.id.outputaudio);
            timingFuncText = itemView.findViewById(R.id.timing_text);
            timingFunImg = itemView.findViewById(R.id.timing_img);
            oneFiveText = itemView.findViewById(R.id.one_five_text);
            oneFiveIcon = itemView.findViewById(R.id.one_five_icon);
        }
    }

    public LocalBookListAdapter(Context context, List<BookBean> beanList) {
        mcontext = context;
        bookBeans = beanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.item_bookfunction, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final BookBean bookBean = bookBeans.get(position);
        viewHolder.title.setText(bookBean.getTitle());
        viewHolder.publish.setText(bookBean.getPublish());
        Glide.with(mcontext)
                .load(bookBean.getImg())
                .apply(new RequestOptions().transforms(new RoundedCorners(ScreenUtils.dp2px(5, mcontext))))
                .into(viewHolder.img);

        // Position and id are captured for each bind, so every listener below reports the book
        // this row was last bound to.
        final String bookId = bookBean.getId();

        viewHolder.first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) return;
                listener.onItemClick(1, position, bookId);

            }



        });
        viewHolder.second.setVisibility(View.VISIBLE);
        viewHolder.second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                listener.onItemClick(2, position, bookId);

            }
        });
        viewHolder.third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                // Sends 3 for titles containing "语文" and 5 for all others, which covers both the
                // "记单词" and the "思维导图" labels set further down.
                if (bookBean.getTitle().contains("语文")) {
                    listener.onItemClick(3, position, bookId);
                }else{
                    listener.onItemClick(5, position, bookId);

                }


            }
        });

        viewHolder.timing.setVisibility(View.VISIBLE);
        viewHolder.timing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                // Titles containing "数学" send nothing from here, and the branch below also hides
                // this button for any title without "语文" or "英语".
                if (!bookBean.getTitle().contains("数学")) {
                    listener.onItemClick(4, position, bookId);
                }

            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longclicklistener != null)
                    longclicklistener.onItemLongClick(position);
                // Returning true marks the long press as handled even when no listener is set.
                return true;
            }
        });


        viewHolder.pronuc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                // Sends 7 for titles containing "数学" and 6 otherwise; the button is visible only
                // in the "英语" branch and the last branch below.
                if (bookBean.getTitle().contains("数学")) {
                    listener.onItemClick(7, position, bookId);
                } else {

                    listener.onItemClick(6, position, bookId);

                }
            }
        });
        // The first, second, third, timing and pronunciation buttons start as the layout has them
        // on every bind, because the branches below change them on recycled rows.
        viewHolder.firstFuncText.setText(R.string.words_func_read);
        Glide.with(mcontext).load(R.drawable.ic_function_diandu).into(viewHolder.firstFuncImg);
        viewHolder.thirdFuncText.setText(R.string.words_func_writing);
        Glide.with(mcontext).load(R.drawable.ic_function_composition).into(viewHolder.thirdFunImg);
        viewHolder.second.setVisibility(View.VISIBLE);
        viewHolder.timing.setVisibility(View.VISIBLE);
        viewHolder.pronuc.setVisibility(View.GONE);
          // The checks run in order, so a title containing both "语文" and "英语" takes this first
          // branch and gets no pronunciation button, while the audio and rank checks further down
          // still treat it as "英语".
          if (bookBean.getTitle().contains("语文")) {
            viewHolder.third.setVisibility(View.VISIBLE);

        } else if (bookBean.getTitle().contains("英语")) {
            // For "英语" titles the third button is relabelled "记单词" but keeps the
            // ic_function_composition image loaded above, and the pronunciation button appears.
            viewHolder.third.setVisibility(View.VISIBLE);//英语记单词
            viewHolder.thirdFuncText.setText("记单词");

            viewHolder.pronuc.setVisibility(View.VISIBLE);

        } else {
            // Titles with neither "语文" nor "英语", such as those containing only "数学", lose the
            // second and timing buttons, and the first and third buttons become "讲解" and "思维导图"
            // with ic_function_minder.
            viewHolder.second.setVisibility(View.GONE);
            viewHolder.firstFuncText.setText("讲解");
            Glide.with(mcontext).load(R.drawable.ic_function_diandu).into(viewHolder.firstFuncImg);

            viewHolder.thirdFuncText.setText("思维导图");
            Glide.with(mcontext).load(R.drawable.ic_function_minder).into(viewHolder.thirdFunImg);

            viewHolder.timing.setVisibility(View.GONE);
            viewHolder.pronuc.setVisibility(View.VISIBLE); // its click sends 7: the book's test papers
        }

        // The audio button appears only for "英语" titles, and the rank row is hidden for exactly
        // those same titles.
        if (bookBean.getTitle().contains("英语"))
            viewHolder.outputAudio.setVisibility(View.VISIBLE);
        else
            viewHolder.outputAudio.setVisibility(View.GONE);
        if (bookBean.getTitle().contains("英语"))
            viewHolder.rank.setVisibility(View.GONE);
        else
            viewHolder.rank.setVisibility(View.VISIBLE);


        viewHolder.outputAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog from the book's id and title.
                AudioOutputDialog audioOutputDialog = new AudioOutputDialog(mcontext, bookBean.getId(), bookBean.getTitle());
                audioOutputDialog.show();
            }
        });


    }

    public void setOnItemClickListener(clicklistener clicklistener) {
        listener = clicklistener;
    }

    public void setOnItemLongClickListener(longclicklistener longclicklistener) {
        this.longclicklistener = longclicklistener;
    }

    public interface clicklistener {
        void onItemClick(int type, int position, String bookId);
    }

    public interface longclicklistener {
        void onItemLongClick(int position);
    }

    @Override
    public int getItemCount() {
        // The list is used by reference, so changes to it show only after a notify call on this
        // adapter.
        return bookBeans.size();
    }
}
