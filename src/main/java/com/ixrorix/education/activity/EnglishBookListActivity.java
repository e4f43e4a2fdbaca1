/*
 * Shows a three-column grid of English textbooks that the user can narrow by grade, volume and
 * publisher, and posts the tapped book on EventBus before closing. onCreate seeds each choice list
 * with an "all" entry at index 0 and binds the views. It then starts a thread that fetches the
 * filter description and, after that call responds, the book list from a second server. Both
 * results reach the handler, which fills the grade, volume and publisher choices and the full book
 * list, then calls searchBook to copy matching entries into the list the adapter shows. Each
 * dialog choice updates a selected index and reruns searchBook.
 */
package com.ixrorix.education.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixrorix.education.R;
import com.ixrorix.education.bean.BookBean;
import com.ixrorix.education.bean.BookDescribe;
import com.ixrorix.education.bean.EnglishBookListBean;
import com.ixrorix.education.internet.BookInterface;
import com.ixrorix.education.utils.PrefUtils;
import com.ixrorix.education.view.SelectionDialog;
import com.ixrorix.math.api.Api;
import com.ixrorix.math.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class EnglishBookListActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private RecyclerView recyclerView;
    private BookListAdapter adapter;
    private RelativeLayout grade;
    private RelativeLayout version;
    private RelativeLayout publish;
    private TextView grade_text;
    private TextView version_text;
    private TextView publish_text;
    private EnglishBookListBean bookListBean;
    private BookDescribe bookDescribe;
    /**
     * Every book from the list response; searchBook only reads it, so it stays the source for each
     * new filter pass.
     */
    private List<EnglishBookListBean.DataEntity> allbookBeans = new ArrayList<>();
    /**
     * The filtered subset, and the adapter holds this same list object, so it must be changed in
     * place and followed by notifyDataSetChanged rather than reassigned.
     */
    private List<EnglishBookListBean.DataEntity> bookBeans = new ArrayList<>();
    SelectionDialog dialog;
    WindowManager.LayoutParams params;
    /**
     * Each choice list keeps the "all" entry added by getData at index 0, and a matching position
     * of 0 means that field is not filtered.
     */
    List<String> grade_str = new ArrayList<>();
    List<String> version_str = new ArrayList<>();
    List<String> publish_str = new ArrayList<>();
    // what == 1: book list loaded; what == 2: book description (filters) loaded
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                for (int i = 0; i < bookListBean.getData().size(); i++) {
                    bookBeans.add(bookListBean.getData().get(i));
                    allbookBeans.add(bookListBean.getData().get(i));
                }
                // Applies the current selections, including the saved grade read in onCreate, to
                // the freshly loaded books.
                searchBook();
            } else if (message.what == 2) {
                // After these six adds grade_str holds seven entries, so grade positions 1 to 6
                // map to the getOne to getSix labels and 0 stays "all grades".
                grade_str.add(bookDescribe.getData().getGrade_list().getOne());
                grade_str.add(bookDescribe.getData().getGrade_list().getTwo());
                grade_str.add(bookDescribe.getData().getGrade_list().getThree());
                grade_str.add(bookDescribe.getData().getGrade_list().getFour());
                grade_str.add(bookDescribe.getData().getGrade_list().getFive());
                grade_str.add(bookDescribe.getData().getGrade_list().getSix());
                // The saved grade is used directly as an index into grade_str; the bound check
                // stops a stored value of 7 or more from throwing, leaving the label on the "all"
                // text.
                if (PrefUtils.getGrade(EnglishBookListActivity.this) < grade_str.size()) {
                    grade_text.setText(grade_str.get(PrefUtils.getGrade(EnglishBookListActivity.this)));
                }
                version_str.addAll(bookDescribe.getData().getVolume_list());
            }
            // Runs after either message but acts only once both the description and at least one
            // book exist, which with the request order here is the book-list message. It adds each
            // short name from shortname_list, in that order, that at least one loaded book uses;
            // the break stops a name being added once per matching book.
            if (bookDescribe != null && allbookBeans.size() > 0) {
                for (int i = 0; i < bookDescribe.getData().getShortname_list().size(); i++) {
                    for (int j = 0; j < allbookBeans.size(); j++) {
                        if (bookDescribe.getData().getShortname_list().get(i).equals(allbookBeans.get(j).getShortname())) {
                            publish_str.add(bookDescribe.getData().getShortname_list().get(i));
                            break;
                        }
                    }

                }
            }
            // Returning false lets the Handler's own handleMessage run as well, which for a plain
            // Handler does nothing.
            return false;
        }
    });
    /**
     * Indices into grade_str, version_str and publish_str; 0 selects the "all" entry.
     */
    private int position_grade = 0, position_version = 0, position_publish = 0;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_englishbooklist);
        // getData must run before getView, because getView reads index 0 of each choice list and
        // would throw on an empty list.
        getData();
        getView();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new BookListAdapter(this, bookBeans);
        recyclerView.setAdapter(adapter);
        // Copies name, preview, book_id, word_num and oss into the BookBean's title, path, id,
        // grade and publish, posts it for whichever subscriber listens for BookBean, then closes
        // this screen.
        adapter.setOnItemClickListener(new BookListAdapter.clicklistener() {
            @Override
            public void onItemClick(int position) {
                BookBean bookBean = new BookBean();
                bookBean.setTitle(bookBeans.get(position).getName());
                bookBean.setPath(bookBeans.get(position).getPreview());
                bookBean.setId(bookBeans.get(position).getBook_id());
                bookBean.setGrade(bookBeans.get(position).getWord_num());
                bookBean.setPublish(bookBeans.get(position).getOss());
                EventBus.getDefault().post(bookBean);
                finish();
            }
        });
        // enqueue runs each call asynchronously, and Retrofit on Android delivers callbacks on the
        // main thread, so the field writes and handler messages happen there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Retrofit retrofit = new Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(Api.newJsonClient(getApplicationContext()))
                        .baseUrl("https://books.example/diandu_data/")
                        .build();
                BookInterface bookInterface = retrofit.create(BookInterface.class);
                Call<BookDescribe> call = bookInterface.getBookDescribe();
                call.enqueue(new Callback<BookDescribe>() {
                    @Override
                    public void onResponse(Call<BookDescribe> call, Response<BookDescribe> response) {
                        // A null body skips message 2, yet the book-list request below still goes
                        // out, so books can load without filter choices; a failure reported to
                        // onFailure skips the book list entirely.
                        bookDescribe = response.body();
                        if (bookDescribe != null) {
                            Message message = new Message();
                            message.what = 2;
                            handler.sendMessage(message);
                        }
                        Retrofit retrofit = new Retrofit.Builder()
                                .baseUrl("http://203.0.113.10:8003/")
                                .client(Api.newJsonClient(getApplicationContext()))
                                .addConverterFactory(GsonConverterFactory.create())
                                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                                .build();
                        BookInterface bookInterface = retrofit.create(BookInterface.class);
                        // The list is fetched once; later filter changes are applied locally by
                        // searchBook without another request.
                        Call<EnglishBookListBean> bookListCall = bookInterface.getBookList("v1/engword-book", 0, "", "");
                        bookListCall.enqueue(new Callback<EnglishBookListBean>() {
                            @Override
                            public void onResponse(Call<EnglishBookListBean> call, Response<EnglishBookListBean> response) {
                                bookListBean = response.body();
                                if (bookListBean != null) {
                                    handler.sendEmptyMessage(1);
                                }
                            }

                            @Override
                            public void onFailure(Call<EnglishBookListBean> call, Throwable t) {
                                Log.i("request_failure", String.valueOf(t.getMessage()));
                            }
                        });

                    }

                    @Override
                    public void onFailure(Call<BookDescribe> call, Throwable t) {
                        Log.i("request_failure", String.valueOf(t.getMessage()));
                    }
                });

            }
        }).start();
        // Read after getView, so the grade label starts on the "all" entry; message 2 later shows
        // the saved grade's label once the grade names exist.
        position_grade = PrefUtils.getGrade(this);
    }

    private void getView() {
        title = findViewById(R.id.title);
        title.setText("课本");
        recyclerView = findViewById(R.id.select_list);
        grade = findViewById(R.id.grade);
        grade.setOnClickListener(this);
        version = findViewById(R.id.version);
        version.setOnClickListener(this);
        publish= findViewById(R.id.publish);
        publish.setOnClickListener(this);
        grade_text = findViewById(R.id.grade_text);
        version_text = findViewById(R.id.version_text);
        publish_text = findViewById(R.id.publish_text);

        grade_text.setText(grade_str.get(position_grade));
        version_text.setText(version_str.get(position_version));
        publish_text.setText(publish_str.get(position_publish));
    }

    private void getData() {
        grade_str.add("全部年级");
        version_str.add("全部");
        publish_str.add("全部");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.grade:
                // Each case opens a selection dialog on the current index; picking an item stores
                // the new index, updates the label and reruns searchBook.
                dialog = new SelectionDialog(this, grade_str, position_grade, "年级");
                dialog.setOnItemClickListener(new SelectionDialog.clicklistener() {
                    @Override
                    public void onItemClick(int position) {
                        position_grade = position;
                        grade_text.setText(grade_str.get(position));
                        searchBook();
                    }
                });
                dialog.show();
                // The window attributes are changed after show(); a dim amount of 0.2 gives a
                // light shade behind the dialog.
                params = dialog.getWindow().getAttributes();
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                params.dimAmount = 0.2f;
                dialog.getWindow().setAttributes(params);
                break;
            case R.id.version:
                dialog = new SelectionDialog(this, version_str, position_version, "上下册");
                dialog.setOnItemClickListener(new SelectionDialog.clicklistener() {
                    @Override
                    public void onItemClick(int position) {
                        position_version = position;
                        version_text.setText(version_str.get(position));
                        searchBook();
                    }
                });
                dialog.show();
                params = dialog.getWindow().getAttributes();
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                params.dimAmount = 0.2f;
                dialog.getWindow().setAttributes(params);
                break;
            case R.id.publish:
                dialog = new SelectionDialog(this, publish_str, position_publish, "出版社");
                dialog.setOnItemClickListener(new SelectionDialog.clicklistener() {
                    @Override
                    public void onItemClick(int position) {
                        position_publish = position;
                        publish_text.setText(publish_str.get(position));
                        searchBook();
                    }
                });
                dialog.show();
                params = dialog.getWindow().getAttributes();
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                params.dimAmount = 0.2f;
                dialog.getWindow().setAttributes(params);
                break;
        }
    }

    private void searchBook() {
        // A saved grade can exceed the list before the description arrives, e.g. position_grade 3
        // while grade_str holds only "all grades"; returning avoids get(3) throwing but leaves
        // bookBeans and the adapter unchanged.
        if(position_grade>=grade_str.size()){
            return;
        }
        bookBeans.clear();
        for (int i = 0; i < allbookBeans.size(); i++) {
            // A book passes when the index is 0 or its grade equals the selected label, e.g. index
            // 2 keeps only books whose getGrade equals the getTwo label; equals runs before the
            // index test, so getGrade must not be null.
            if (!allbookBeans.get(i).getGrade().equals(grade_str.get(position_grade)) && position_grade != 0) {
                continue;
            }
            // Volume and publisher short name use the same rule: index 0 keeps every book,
            // otherwise the field must equal the selected text.
            if (!(position_version == 0 || allbookBeans.get(i).getVolume().equals(version_str.get(position_version)))) {
                continue;
            }
            if (!(position_publish == 0 || allbookBeans.get(i).getShortname().equals(publish_str.get(position_publish)))) {
                continue;
            }
            bookBeans.add(allbookBeans.get(i));
        }
        // A full refresh, since the list was rebuilt from scratch rather than changed item by
        // item.
        adapter.notifyDataSetChanged();
    }

    static class BookListAdapter extends RecyclerView.Adapter<BookListAdapter.ViewHolder> {
        private Context mContext;
        private List<EnglishBookListBean.DataEntity> bookBeans;
        private BookListAdapter.clicklistener listener;

        public BookListAdapter(Context context, List<EnglishBookListBean.DataEntity> BookBeans) {
            mContext = context;
            bookBeans = BookBeans;
        }

        @Override
        public BookListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_booklist, parent, false);
            return new BookListAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final BookListAdapter.ViewHolder holder, final int position) {
            EnglishBookListBean.DataEntity bookBean = bookBeans.get(position);
            // Shows the text after the first ")", e.g. "(A)Reading" gives "Reading" and "A)B)C"
            // gives "B"; split drops trailing empty strings, so "(A)" yields one piece and the
            // whole name is shown.
            String[] strings = bookBean.getName().split("\\)");
            if (strings.length > 1) {
                holder.title.setText(strings[1]);
            } else {
                holder.title.setText(bookBean.getName());
            }
            holder.publish.setText(bookBean.getPublisher());
            // The 5dp corner radius is converted to pixels so corners keep the same physical size
            // on every screen density.
            Glide.with(mContext).load(bookBean.getPreview())
                    .apply(new RequestOptions().transforms(new RoundedCorners(ScreenUtils.dp2px(5, mContext))))
                    .into(holder.img);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps before setOnItemClickListener is called are ignored.
                    if (listener == null) {
                        return;
                    }
                    // The position captured at bind time; because searchBook calls
                    // notifyDataSetChanged after rebuilding, rows are rebound and this indexes the
                    // current bookBeans.
                    listener.onItemClick(position);
                }
            });
        }

        public void setOnItemClickListener(BookListAdapter.clicklistener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return bookBeans.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView title;
            private ImageView img;
            private TextView publish;

            public ViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.book_name);
                img = itemView.findViewById(R.id.book_img);
                publish = itemView.findViewById(R.id.book_publish);
            }
        }

        public interface clicklistener {
            void onItemClick(int position);
        }
    }
}
