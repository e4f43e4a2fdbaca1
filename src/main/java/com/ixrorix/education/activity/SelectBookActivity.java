/*
 * Lets the user pick school textbooks for one subject: it lists books already unpacked under the
 * app's files directory and a downloadable catalogue fetched from a web service. The subject comes
 * from the launch extra and decides which local folders and which catalogue entries are shown. Two
 * chained Retrofit requests load a description (grade, volume and publisher labels) and then the
 * book list, and both results reach the UI through a handler. The three filter dialogs and every
 * download or delete go through searchBook, which rebuilds the catalogue grid and leaves out books
 * whose folder is already on disk.
 */
package com.ixrorix.education.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.ixrorix.chinese.testPager.TestPagerListActivity;
import com.ixrorix.education.R;
import com.ixrorix.education.adapter.BookListAdapter;
import com.ixrorix.education.adapter.LocalBookListAdapter;
import com.ixrorix.education.bean.BookBean;
import com.ixrorix.education.bean.BookDescribe;
import com.ixrorix.education.bean.BookListBean;
import com.ixrorix.education.database.DatabaseSingleton;
import com.ixrorix.education.database.PlayAlarm;
import com.ixrorix.education.database.PlayAlarmDao;
import com.ixrorix.education.internet.BookInterface;
import com.ixrorix.education.utils.FileUtils;
import com.ixrorix.education.utils.MobclickAgentEvent;
import com.ixrorix.education.utils.PrefUtils;
import com.ixrorix.education.view.DownloadDialog;
import com.ixrorix.education.view.SelectionDialog;
import com.ixrorix.math.api.Api;
import com.ixrorix.math.utils.VerticalItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Description 选择课本
 */

public class SelectBookActivity extends BaseActivity implements View.OnClickListener{

    private TextView title;
    /**
     * recyclerView shows the downloadable catalogue as a grid; localListView shows the books found
     * on disk.
     */
    private RecyclerView recyclerView,localListView;
    private BookListAdapter adapter;
    // 年级、版本、出版社选择
    private RelativeLayout grade,version,publish;
    //  年级、版本、出版社显示
    private TextView grade_text,version_text,publish_text;
    /**
     * Its visibility is toggled from both lists: from the local list on create, download and
     * delete, and from the filtered catalogue inside searchBook.
     */
    private LinearLayout notDownloadInform;

    /**
     * Filled by the first network response and read later on the main thread when message 2 is
     * handled; it stays null if that request fails or returns no body.
     */
    private BookDescribe bookDescribe;
    private BookListBean bookListBean;

    //////书籍相关信息
    // 全部书籍
    private List<BookListBean.DataBean> allbookBeans = new ArrayList<>();
    // 筛选后的
    private List<BookListBean.DataBean> bookBeans = new ArrayList<>();
    /**
     * Index 0 of each of these lists is the "all" entry added by getData; the position_* fields
     * index into them, so the lists must not be empty when getView reads them.
     */
    List<String> grade_str = new ArrayList<>();//年级
    List<String> version_str = new ArrayList<>();//版本
    List<String> publish_str = new ArrayList<>();//出版社


    /**
     * Handler(Callback) binds to the looper of the thread that constructs the activity, the main
     * thread, so the network callbacks hand their results over here before any view or list is
     * touched.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 1 means the book list arrived: only entries whose subject equals subj are
            // kept, copied into both the full list and the filtered list, which searchBook then
            // rebuilds.
            if (msg.what == 1){
                for (int i = 0;i < bookListBean.getData().size(); i++) {
                    if (bookListBean.getData().get(i).getSubjects().equals(subj)) {
                        bookBeans.add(bookListBean.getData().get(i));
                        allbookBeans.add(bookListBean.getData().get(i));
                    }
                    DialogUIUtils.dismiss(dialogUIUtils);
                }
                searchBook();
            } else if (msg.what == 2){
                // Message 2 means the description arrived: the six grade labels follow "全部年级",
                // giving seven entries, so saved grade indices 0 to 6 are valid.
                grade_str.add(bookDescribe.getData().getGrade_list().getOne());
                grade_str.add(bookDescribe.getData().getGrade_list().getTwo());
                grade_str.add(bookDescribe.getData().getGrade_list().getThree());
                grade_str.add(bookDescribe.getData().getGrade_list().getFour());
                grade_str.add(bookDescribe.getData().getGrade_list().getFive());
                grade_str.add(bookDescribe.getData().getGrade_list().getSix());
                // The saved grade is only shown when it is inside the list; with seven entries a
                // saved value of 7 or more leaves the label unchanged.
                if (PrefUtils.getGrade(SelectBookActivity.this) < grade_str.size()) {
                    grade_text.setText(grade_str.get(PrefUtils.getGrade(SelectBookActivity.this)));
                }
                // The volume labels follow the "全部" entry, so position_version 1 is the first
                // volume from the server.
                version_str.addAll(bookDescribe.getData().getVolume_list());
            }
            // Runs after either message, but only does work once both the description and the
            // subject's books exist; a publisher name from the description is added only if at
            // least one book has that short name, and break stops it from being added twice in one
            // pass.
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
            // Returning false also lets the Handler's own handleMessage run, which does nothing
            // here.
            return false;
        }
    });

    // 年级、版本、出版社选择dialog
    SelectionDialog dialog;

    // 下载书籍dialog
    private DownloadDialog downloadDialog;

    /**
     * Selected index in grade_str, version_str and publish_str; 0 means no filtering on that
     * field.
     */
    private int position_grade = 0;
    private int position_version = 0;
    private int position_publish = 0;

    /**
     * Root folder for downloaded books, set in onCreate to filesDir + "/res".
     */
    String resPath;
    LocalBookListAdapter localBookListAdapter;
    /**
     * Entries for the long-press bottom sheet; it holds only the delete entry.
     */
    List<String> bottomStrings;
    WindowManager.LayoutParams params;

    Dialog dialogUIUtils;

    /**
     * Books found on disk for the current subject, rebuilt by checkIsFileExist and shared with
     * LocalBookListAdapter.
     */
    private List<BookBean> bookBeanList = new ArrayList<>();
    private static final String EXTRA_FUNCTION = "extra_function";
    /**
     * Defaults to English when no extra is given.
     */
    private String readFunction = "function_english_note";
    /**
     * Subject label used to match local folder names, catalogue subjects and the resource checks
     * in the click handler.
     */
    private String subj = "";
    PlayAlarmDao playAlarmDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_book);

        // The DAO is used only when a book is deleted, to remove an alarm stored under the book's
        // title.
        playAlarmDao = DatabaseSingleton.Companion.getInstance(this).daoPlayAlarm();

        if (getIntent() != null && getIntent().getExtras() != null) {
            readFunction = getIntent().getExtras().getString(EXTRA_FUNCTION,
                    "function_english_note");
        }
        // "function_chinese_note" selects Chinese, "function_math_note" selects math, and any
        // other value, including the default, selects English.
        if (readFunction.equals("function_chinese_note")) {
            subj = "语文";
        } else if (readFunction.equals("function_math_note")) {
            subj = "数学";
        } else {
            subj = "英语";
        }

        resPath = getFilesDir().getPath() + "/res";

        localListView = findViewById(R.id.book_list);
        // Runs before the adapter is built so the first layout already holds the books on disk.
        getLocalBookData();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        localListView.setLayoutManager(manager);
        localBookListAdapter = new LocalBookListAdapter(this, bookBeanList);
        localListView.setAdapter(localBookListAdapter);
        localListView.addItemDecoration(new VerticalItemDecoration(10, 10, 10, this));
        bottomStrings = new ArrayList<>();
        bottomStrings.add("删除");
        // The type argument picks which feature the tapped button opens for the book at position.
        localBookListAdapter.setOnItemClickListener(new LocalBookListAdapter.clicklistener() {
            @Override
            public void onItemClick(int type, int position, String bookId) {
                // Analytics key per subject; Chinese keeps the default because only math and
                // English have their own cases.
                String moblickKey = "yuwen_p";
                switch (readFunction) {
                    case "function_math_note":
                        moblickKey = "shuxue_p";
                        break;
                    case "function_english_note":
                        moblickKey = "yingyu_p";
                        break;
                    default:
                        break;
                }
                switch (type) {
                    // Type 1 opens the reader with the book's id and folder path.
                    case 1:
                        MobclickAgentEvent.onEvent(getApplicationContext(), moblickKey, "diandu");
                        Intent intent = new Intent(SelectBookActivity.this, ReadActivity.class);
                        intent.putExtra("id", bookBeanList.get(position).getId());
                        intent.putExtra("path", bookBeanList.get(position).getPath());
                        startActivity(intent);
                        break;
                    // Type 2 is dictation: English needs Words.txt and Chinese needs Hanzi.txt
                    // inside the book folder; if the file is missing, a toast is shown and break
                    // leaves the switch before any activity starts.
                    case 2:
                        String str;
                        if (subj.equals("英语")) {
                            str = bookBeanList.get(position).getPath() + File.separator + "Words.txt";
                            if (!new File(str).isFile()) {
                                Toast.makeText(SelectBookActivity.this, "此课本的听写/书写资源升级中，先看一下其他课本吧",
                                        Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }
                        if (subj.equals("语文")) {
                            str = bookBeanList.get(position).getPath() + File.separator + "Hanzi.txt";
                            if (!new File(str).isFile()) {
                                Toast.makeText(SelectBookActivity.this, "此课本的听写/书写资源升级中，先看一下其他课本吧",
                                        Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }
                        // Math has no dictation, so it always ends at the toast.
                        if (subj.equals("数学")) {
                            Toast.makeText(SelectBookActivity.this, "此课本的听写/书写资源升级中，先看一下其他课本吧",
                                    Toast.LENGTH_SHORT).show();
                            break;
                        }
                        MobclickAgentEvent.onEvent(getApplicationContext(), moblickKey, "tingxie");
                        Intent intentListen = new Intent(SelectBookActivity.this, WordsActivity.class);
                        intentListen.putExtra("path", bookBeanList.get(position).getPath());
                        intentListen.putExtra("subject", subj);
                        startActivity(intentListen);
                        break;
                    // Type 3 is handwriting practice, offered only for Chinese books whose
                    // publisher is not "预习版" and whose title does not contain "六年级"; every other
                    // book gets the toast.
                    case 3:
                        if (subj.equals("语文") && !bookBeanList.get(position).getPublish().equals("预习版") && !bookBeanList.get(position).getTitle().contains("六年级")) {
                            MobclickAgentEvent.onEvent(getApplicationContext(), moblickKey, "shuxie");
                            Intent intentWrite = new Intent(SelectBookActivity.this,HanziActivity.class);
                            // Unlike the other features, the "path" extra here carries the book
                            // id, not the folder path.
                            intentWrite.putExtra("path",bookBeanList.get(position).getId());
                            startActivity(intentWrite);
                        } else {
                            Toast.makeText(SelectBookActivity.this, "此课本的听写/书写资源升级中，先看一下其他课本吧",
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Type 4 opens the timing screen with the book's folder and title.
                    case 4:
                        Intent intent_timing = new Intent(SelectBookActivity.this,TimingActivity.class);
                        intent_timing.putExtra("path",bookBeanList.get(position).getPath());
                        intent_timing.putExtra("name",bookBeanList.get(position).getTitle());
                        startActivity(intent_timing);
                        break;
                    // Type 5 opens the word list: English first needs Words.txt, math instead
                    // opens the knowledge-point map by book id, and Chinese and English go on to
                    // WordsActivity.
                    case 5:
                        if (subj.equals("英语")) {
                            String wordsPath;
                            wordsPath = bookBeanList.get(position).getPath() + File.separator + "Words.txt";
                            if (!new File(wordsPath).isFile()) {
                                Toast.makeText(SelectBookActivity.this, "此课本的听写/书写资源升级中，先看一下其他课本吧",
                                        Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }
                        if (subj.equals("数学")) {
                            MobclickAgentEvent.onEvent(SelectBookActivity.this, "home_shuxue_p", "zhishidian");
                            BookMapListActivity.Companion.startUp(SelectBookActivity.this, bookBeanList.get(position).getId());
                            break;
                        }
                        Intent intentWords = new Intent(SelectBookActivity.this, WordsActivity.class);
                        intentWords.putExtra("path", bookBeanList.get(position).getPath());
                        intentWords.putExtra("subject", subj);
                        // function 1 tells WordsActivity to open the word list mode, while
                        // dictation in type 2 sends no function extra.
                        intentWords.putExtra("function", 1);
                        intentWords.putExtra("id", bookBeanList.get(position).getId());
                        startActivity(intentWords);
                        break;

                    // Type 6 opens spoken practice with the book id and folder.
                    case 6:
                        LanguageSpokenActivity.startUp(SelectBookActivity.this, bookBeanList.get(position).getId()
                                , bookBeanList.get(position).getPath());
                        break;
                    // Type 7 uses the bookId passed by the adapter, not an entry of bookBeanList.
                    case 7:
                        Intent intent_book = new Intent(SelectBookActivity.this,TestPagerListActivity.class);
                        intent_book.putExtra("bookId",bookId);
                        startActivity(intent_book);
                        break;
                    default:
                        break;
                }
            }
        });

        // A long press offers deletion of the book's whole folder and refreshes both lists
        // afterwards.
        localBookListAdapter.setOnItemLongClickListener(new LocalBookListAdapter.longclicklistener(){
            @Override
            public void onItemLongClick(int position) {
                DialogUIUtils.showBottomSheetAndCancel(SelectBookActivity.this, bottomStrings, "取消",
                    new DialogUIItemListener() {
                        // The sheet has a single entry, so position1 is not checked and any choice
                        // deletes.
                        @Override
                        public void onItemClick(CharSequence text, int position1) {
                            // Removing the trailing id from the book path gives the enclosing book folder.
                            // For example, ".../res/X/123" becomes ".../res/X/", and that whole
                            // folder is deleted.
                            final String str = bookBeanList.get(position).getPath().substring(0,
                                    bookBeanList.get(position).getPath().lastIndexOf(bookBeanList.get(position).getId()));
                            final File file = new File(str);
                            final String title = bookBeanList.get(position).getTitle();
                            // The alarm lookup and delete run on a separate thread while the files
                            // are removed and the lists updated right away on the UI thread,
                            // without waiting for it.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    PlayAlarm playAlarm = playAlarmDao.getDataByName(title);
                                    if (playAlarm != null) {
                                        playAlarmDao.deleteAlarm(playAlarm);
                                    }
                                }
                            }).start();
                            FileUtils.deleteDirWithFile(file);
                            // The entry is removed by position after the folder is deleted, so
                            // position must still match bookBeanList when the sheet is answered.
                            bookBeanList.remove(position);
                            if (bookBeanList.size() != 0) {
                                notDownloadInform.setVisibility(View.VISIBLE);
                            } else {
                                notDownloadInform.setVisibility(View.GONE);
                            }
                            // searchBook runs after the removal so the deleted book counts as not
                            // downloaded and shows up again in the catalogue.
                            searchBook();
                            localBookListAdapter.notifyDataSetChanged();
                        }
                    }).show();
            }
        });
        // getData must run before getView, which reads index 0 of the three label lists.
        getData();
        getView();

        // The catalogue grid shows three books per row, backed by bookBeans.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BookListAdapter(this, bookBeans);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BookListAdapter.clicklistener() {
            @Override
            public void onItemClick(int position) {
                // The dialog gets the catalogue entry and resPath; what it writes there is what
                // checkIsFileExist scans later.
                downloadDialog = new DownloadDialog(SelectBookActivity.this, bookBeans.get(position), resPath);
                downloadDialog.setOnDownloading(new DownloadDialog.onDownloading() {
                    @Override
                    public void onSucceed() {
                        // After a successful download the disk is scanned again, then searchBook
                        // drops the new book from the catalogue because its title and version now
                        // match a local folder.
                        getLocalBookData();
                        if (bookBeanList.size() != 0) {
                            notDownloadInform.setVisibility(View.VISIBLE);
                        } else {
                            notDownloadInform.setVisibility(View.GONE);
                        }
                        searchBook();
                        localBookListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed() {

                    }
                });

                downloadDialog.show();
                // 设置dialog阴影
                params = downloadDialog.getWindow().getAttributes();
                // FLAG_DIM_BEHIND with dimAmount 0.2 darkens the screen behind the dialog by 20
                // percent; the same four lines follow each dialog below.
                downloadDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                params.dimAmount = 0.2f;
                downloadDialog.getWindow().setAttributes(params);
            }
        });

        // The loading dialog is dismissed when either request fails, when the book list body is
        // null, or while message 1 is handled.
        dialogUIUtils = DialogUIUtils.showLoadingVertical(this, "加载中", true, false, true).show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Retrofit's enqueue runs the call in the background and, on Android, delivers the
                // callbacks on the main thread.
                Retrofit retrofit = new Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(Api.newJsonClient(getApplicationContext()))
                        .baseUrl("https://books.example/diandu_data/")
                        .build();

                //创建接口的实现类
                BookInterface bookInterface = retrofit.create(BookInterface.class);
                //执行请求
                Call<BookDescribe> call = bookInterface.getBookDescribe();
                call.enqueue(new Callback<BookDescribe>() {
                    @Override
                    public void onResponse(Call<BookDescribe> call, Response<BookDescribe> response) {
                        // A null body sends no message 2, so the grade and volume lists keep only
                        // their "all" entries.
                        bookDescribe = response.body();

                        if (bookDescribe != null){
                            Message message = new Message();
                            message.what = 2;
                            handler.sendMessage(message);
                        }

                        // The book list request is issued only from inside this callback, so it
                        // starts after the description response, even when that body was null, and
                        // never if the description request fails.
                        Retrofit retrofit = new Retrofit.Builder()
                                .client(Api.newJsonClient(getApplicationContext()))
                                .addConverterFactory(GsonConverterFactory.create())
                                .baseUrl("https://books.example/diandu_data/")
                                .build();
                        //创建接口的实现类
                        BookInterface bookInterface = retrofit.create(BookInterface.class);
                        //执行请求
                        Call<BookListBean> bookListCall = bookInterface.getBookList();
                        bookListCall.enqueue(new Callback<BookListBean>() {
                            @Override
                            public void onResponse(Call<BookListBean> call, Response<BookListBean> response) {
                                bookListBean = response.body();

                                // The list data reaches the UI only through message 1; without a
                                // body the loading dialog is just closed.
                                if (bookListBean != null){
                                    Message message = new Message();
                                    message.what = 1;
                                    handler.sendMessage(message);
                                } else {
                                    DialogUIUtils.dismiss(dialogUIUtils);
                                }
                            }

                            @Override
                            public void onFailure(Call<BookListBean> call, Throwable t) {
                                Log.i("request_failure", String.valueOf(t.getMessage()));
                                DialogUIUtils.dismiss(dialogUIUtils);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<BookDescribe> call, Throwable t) {
                        Log.i("request_failure", String.valueOf(t.getMessage()));
                        DialogUIUtils.dismiss(dialogUIUtils);
                    }
                });
            }
        }).start();

        // The saved grade becomes the filter, but searchBook returns early until message 2 has
        // grown grade_str past this index.
        position_grade = PrefUtils.getGrade(this);
    }

    /**
     * Binds the filter bar and the catalogue grid; getData must already have filled index 0 of
     * each label list.
     */
    private void getView() {
        title = findViewById(R.id.title);
        title.setText("课本");
        recyclerView = findViewById(R.id.select_list);
        grade = findViewById(R.id.grade);
        grade.setOnClickListener(this);
        version = findViewById(R.id.version);
        version.setOnClickListener(this);
        publish = findViewById(R.id.publish);
        publish.setOnClickListener(this);
        grade_text = findViewById(R.id.grade_text);
        version_text = findViewById(R.id.version_text);
        publish_text = findViewById(R.id.publish_text);
        // position_grade is still 0 here because the saved grade is only loaded at the end of
        // onCreate.
        grade_text.setText(grade_str.get(position_grade));
        version_text.setText(version_str.get(position_version));
        publish_text.setText(publish_str.get(position_publish));

        // 未下载显示
        notDownloadInform = findViewById(R.id.not_download);
        if (bookBeanList.size() != 0) {
            notDownloadInform.setVisibility(View.VISIBLE);
        } else {
            notDownloadInform.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the "all" entry at index 0 of each label list; searchBook treats index 0 as no filter.
     */
    private void getData() {
        grade_str.add("全部年级");
        version_str.add("全部");
        publish_str.add("全部");
    }

    /**
     * Each of the three filter buttons opens a SelectionDialog on its label list with the current
     * index marked; picking an item stores the index, updates the label and reruns searchBook.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.grade) {
            dialog = new SelectionDialog(SelectBookActivity.this, grade_str, position_grade, "年级");
            dialog.setOnItemClickListener(new SelectionDialog.clicklistener() {
                @Override
                public void onItemClick(int position) {
                    position_grade = position;
                    grade_text.setText(grade_str.get(position));
                    searchBook();
                }
            });
            dialog.show();
            // 设置dialog阴影
            params = dialog.getWindow().getAttributes();
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            params.dimAmount = 0.2f;
            dialog.getWindow().setAttributes(params);
        } else if (id == R.id.version) {
            dialog = new SelectionDialog(SelectBookActivity.this, version_str, position_version, "上下册");
            dialog.setOnItemClickListener(new SelectionDialog.clicklistener() {
                @Override
                public void onItemClick(int position) {
                    position_version = position;
                    version_text.setText(version_str.get(position));
                    searchBook();
                }
            });
            dialog.show();
            // 设置dialog阴影
            params = dialog.getWindow().getAttributes();
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            params.dimAmount = 0.2f;
            dialog.getWindow().setAttributes(params);
        } else if (id == R.id.publish) {
            dialog = new SelectionDialog(SelectBookActivity.this, publish_str, position_publish, "出版社");
            dialog.setOnItemClickListener(new SelectionDialog.clicklistener() {
                @Override
                public void onItemClick(int position) {
                    position_publish = position;
                    publish_text.setText(publish_str.get(position));
                    searchBook();
                }
            });
            dialog.show();
            // 设置dialog阴影
            params = dialog.getWindow().getAttributes();
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            params.dimAmount = 0.2f;
            dialog.getWindow().setAttributes(params);
        }
    }

    /**
     * On the first launch the res folder is created and the local list stays empty; otherwise it
     * is rescanned.
     */
    private void getLocalBookData() {
        File file = new File(resPath);
        if (!file.exists()) {
            // 文件夹不存在
            file.mkdir();
        } else {
            // 文件夹存在
            checkIsFileExist(file);
        }
    }

    /**
     * Rebuilds bookBeanList from the subfolders of file whose names contain subj; each such
     * folder's first listed entry is the book folder, and its name becomes the book id.
     */
    private void checkIsFileExist(File file) {
        File[] result;
        BookBean bookBean;
        bookBeanList.clear();
        result = file.listFiles();
        if (result == null) {
            return;
        }
        for (int i = 0; i < result.length; i++) {
            if (result[i].isDirectory()) {
                // Folders of other subjects are skipped, so the same res root can hold books of
                // all three subjects.
                if (!result[i].getName().contains(subj)) {
                    continue;
                }
                bookBean = new BookBean();
                File[] files = result[i].listFiles();
                // An empty subject folder, or one that cannot be listed, yields no book.
                if (files == null || files.length == 0) {
                    continue;
                }
                String path = files[0].getAbsolutePath();
                bookBean.setId(files[0].getName());
                // The cover is <id>.jpg in the book folder, or <id>.png when the jpg is absent;
                // for example .../res/X/123/123.jpg.
                if (new File(files[0].getAbsolutePath()+ File.separator + files[0].getName() + ".jpg").isFile()) {
                    bookBean.setImg(BitmapFactory.decodeFile(files[0].getAbsolutePath()
                            + File.separator + files[0].getName() + ".jpg"));
                } else {
                    bookBean.setImg(BitmapFactory.decodeFile(files[0].getAbsolutePath()
                            + File.separator + files[0].getName() + ".png"));
                }
                bookBean.setPath(path);
                // The outer folder name is split on "-": with three parts, "A-B-C" gives title A,
                // version B and publisher C.
                String[] title = result[i].getName().split("-");
                if (title.length == 3) {
                    bookBean.setTitle(title[0]);
                    bookBean.setVersion(title[1]);
                    bookBean.setPublish(title[2]);
                } else {
                    // With another count of parts, the first two are read as title and publisher
                    // and the whole folder name becomes the version, so "A-B" gives version "A-B".
                    bookBean.setTitle(title[0]);
                    bookBean.setPublish(title[1]);
                    bookBean.setVersion(result[i].getName());
                }

                bookBeanList.add(bookBean);
            }
        }
    }

    /**
     * Scratch flag for searchBook, reset for each catalogue entry that passes the filters.
     */
    boolean isExist = false;
    /**
     * Rebuilds bookBeans from allbookBeans using the three filters and leaves out books already on
     * disk, then refreshes the grid.
     */
    private void searchBook() {
        // Stops while the saved grade index is beyond the grade list, for example a saved 3 while
        // only "全部年级" is loaded.
        if (position_grade >= grade_str.size()) {
            return;
        }
        bookBeans.clear();
        for (int i = 0;i < allbookBeans.size(); i++) {
            // An entry passes when each filter is either at index 0 or equals its field: grade,
            // volume and publisher short name.
            if ((allbookBeans.get(i).getGrade().equals(grade_str.get(position_grade)) || position_grade == 0) &&
                    (position_version == 0 || allbookBeans.get(i).getVolume().equals(version_str.get(position_version))) &&
                    (allbookBeans.get(i).getShortname().equals(publish_str.get(position_publish)) || position_publish == 0)) {
                isExist = false;

                // A catalogue entry counts as downloaded when its full name contains both the
                // title and the version of some local book; for a two-part folder "A-B" the full
                // name has to contain "A-B".
                for (int j = 0;j < bookBeanList.size();j++) {
                    if (allbookBeans.get(i).getFullname().contains(bookBeanList.get(j).getTitle()) &&
                            allbookBeans.get(i).getFullname().contains(bookBeanList.get(j).getVersion())) {
                        isExist = true;
                    }
                }

                if (!isExist) {
                    bookBeans.add(allbookBeans.get(i));
                }
            }
        }

        // 未下载显示
        if (bookBeans.size() == 0) {
            // Here the info view follows the filtered catalogue: hidden when nothing is left to
            // download, shown otherwise.
            notDownloadInform.setVisibility(View.GONE);
        } else {
            notDownloadInform.setVisibility(View.VISIBLE);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Starts the screen for one subject; read_function is read in onCreate under EXTRA_FUNCTION.
     */
    public static void start(Context context, String read_function) {
        Intent starter = new Intent(context, SelectBookActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the application
        // context, start this screen.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra(EXTRA_FUNCTION, read_function);
        context.startActivity(starter);
    }
}
