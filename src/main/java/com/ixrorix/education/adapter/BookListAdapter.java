/*
 * Shows a list of DataBean books in RecyclerView rows, one item_booklist row each. Each row shows
 * a title built from subject and grade, the publisher, and a preview image loaded by Glide with
 * 5dp rounded corners. The list is kept by reference from the constructor, so whoever changes it
 * must notify the adapter. Taps on a row reach the clicklistener as the row's position, once one
 * has been set through setOnItemClickListener.
 */
package com.ixrorix.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixrorix.education.R;
import com.ixrorix.education.bean.BookListBean;
import com.ixrorix.math.utils.ScreenUtils;

import java.util.List;

public class BookListAdapter extends RecyclerView.Adapter<BookListAdapter.ViewHolder> {
    private Context mContext;
    private List<BookListBean.DataBean> bookBeans;
    private clicklistener listener;
    /**
     * Holds the title of whichever row was bound most recently; every bind overwrites it.
     */
    String bookTitle;


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView img;
        private TextView publish;


        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.book_name);
            img = (ImageView) itemView.findViewById(R.id.book_img);
            publish = (TextView) itemView.findViewById(R.id.book_publish);

        }
    }

    public BookListAdapter(Context context, List<BookListBean.DataBean> beanList) {
        mContext = context;
        bookBeans = beanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_booklist, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final BookListBean.DataBean bookBean = bookBeans.get(position);
      // Subject and grade are joined with no separator, so "Math" and "3" give "Math3", and a null
      // part shows as the text "null".
      bookTitle= bookBean.getSubjects() + bookBean.getGrade();
        viewHolder.title.setText(bookTitle);

        viewHolder.publish.setText(bookBean.getPublisher());
        Glide.with(mContext)
                .load(bookBean.getPreview())
                .apply(new RequestOptions().transforms(new RoundedCorners(ScreenUtils.dp2px(5, mContext))))
                .into(viewHolder.img);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at tap time, so one set after binding still takes
                // effect, and without one the tap is ignored.
                if (listener == null) return;
                listener.onItemClick(position);

            }
        });
    }

    public void setOnItemClickListener(clicklistener clicklistener) {
        listener = clicklistener;
    }

    public interface clicklistener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return bookBeans.size();
    }
}
