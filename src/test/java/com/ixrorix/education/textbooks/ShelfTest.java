/*
 * Drives the textbook shelf, SelectBookActivity, under Robolectric against a server rule shared by
 * the whole class. Most tests open the shelf with the function extra a home tile sends, then click
 * catalogue rows, download buttons and the buttons on local-book rows, and check the started
 * intents, the files under the app's files dir, dialogs and toasts. Downloads, unzipping and
 * database work are not done when a click returns, so each result is awaited through BookFixture
 * helpers. One test binds LocalBookListAdapter rows directly, and another calls
 * FileUtils.unZipFolder on its own and reads the outcome from the DownloadBean sign posted on the
 * default EventBus.
 */
package com.ixrorix.education.textbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrorix.chinese.testPager.TestPagerListActivity;
import com.ixrorix.education.R;
import com.ixrorix.education.TestSupport;
import com.ixrorix.education.activity.BookMapListActivity;
import com.ixrorix.education.activity.ReadActivity;
import com.ixrorix.education.activity.SelectBookActivity;
import com.ixrorix.education.activity.WordsActivity;
import com.ixrorix.education.adapter.LocalBookListAdapter;
import com.ixrorix.education.bean.BookBean;
import com.ixrorix.education.bean.DownloadBean;
import com.ixrorix.education.database.DatabaseSingleton;
import com.ixrorix.education.database.PlayAlarm;
import com.ixrorix.education.database.PlayAlarmDao;
import com.ixrorix.education.databinding.LayoutItemSelectBinding;
import com.ixrorix.education.utils.FileUtils;
import com.ixrorix.education.utils.PrefUtils;
import com.ixrorix.education.view.AudioOutputDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;


/** The shelf from the home tile: the server catalogue, filters, download of the password zip, the local book's actions, delete. */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest {
    /**
     * Because it is a ClassRule, the server is started once and every test in this class shares
     * the same instance and whatever state it keeps between tests.
     */
    @ClassRule
    public static final TestSupport.Server server = new TestSupport.Server();
    /**
     * The Robolectric application context; every book path below resolves against its files dir.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test. Resetting the app statics drops state an earlier test may have left,
     * and grade 3 is stored so the English catalogue lists the two grade-3 English books the
     * download test counts.
     */
    @Before
    public void fresh() throws Exception {
        TestSupport.resetAppStatics();
        PrefUtils.setGrade(context, 3);
    }

    /**
     * Builds the shelf through create, start and resume, passing the tile's function extra. Only
     * the English tile waits for the catalogue list to fill, because the English tests read
     * catalogue rows straight away. The math and Chinese tests read only the local list, which
     * holds books installed before the activity is built.
     */
    private SelectBookActivity shelf(String function) throws Exception {
        Intent tile = new Intent(context, SelectBookActivity.class).putExtra("extra_function", function);
        SelectBookActivity shelf = Robolectric.buildActivity(SelectBookActivity.class, tile).setup().get();
        RecyclerView catalogue = shelf.findViewById(R.id.select_list);
        if (function.equals("function_english_note")) BookFixture.await(() -> catalogue.getAdapter().getItemCount() > 0);
        return shelf;
    }

    @Test
    public void englishTileDownloadsBookAndOpensItsPages() throws Exception {
        SelectBookActivity shelf = shelf("function_english_note");
        RecyclerView catalogue = shelf.findViewById(R.id.select_list);
        RecyclerView local = shelf.findViewById(R.id.book_list);
        assertEquals(2, catalogue.getAdapter().getItemCount());            // the two English books of grade 3, not Chinese/math
        assertEquals(0, local.getAdapter().getItemCount());

        // Tapping the first catalogue row opens a dialog whose download button starts the fetch.
        // The wait ends when the unzipped book shows up as the one row of the local list.
        BookFixture.row(catalogue, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.downloadprogress).performClick();
        BookFixture.await(() -> local.getAdapter().getItemCount() == 1);

        // The book is unpacked under res/<book name>/<id>; the id 1001 is also what the reader
        // intent must carry below.
        File book = new File(context.getFilesDir(), "res/" + BookFixture.EN + "/1001");
        assertTrue(new File(book, "1/XY.txt").isFile());                   // unzipped with the header's password
        // Downloaded books are removed from the catalogue, so the count drops from 2 to 1.
        assertEquals(1, catalogue.getAdapter().getItemCount());            // the downloaded book left the catalogue

        // Each local row carries its own action buttons. Here first starts the reader with the
        // book's path and id, second starts dictation with the subject, and outputaudio opens the
        // audio-export dialog.
        View row = BookFixture.row(local, 0);
        row.findViewById(R.id.first).performClick();
        Intent read = shadowOf(shelf).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(book.getPath(), read.getStringExtra("path"));
        assertEquals("1001", read.getStringExtra("id"));
        // getNextStartedActivity consumes intents in order, so each button's intent is read right
        // after its click.
        row.findViewById(R.id.second).performClick();
        Intent dictation = shadowOf(shelf).getNextStartedActivity();
        assertEquals(WordsActivity.class.getName(), dictation.getComponent().getClassName());
        assertEquals("英语", dictation.getStringExtra("subject"));
        row.findViewById(R.id.outputaudio).performClick();                 // 导出音频: the size of the book's audio pack
        TextView size = ShadowDialog.getLatestDialog().findViewById(R.id.filesize);
        // The size text is filled in later by a lookup. The pattern accepts digits and dots
        // followed by B or KB, for example 12.5KB or 900B, so the wait ends only once a real size
        // is shown.
        BookFixture.await(() -> size.getText().toString().matches("[\\d.]+K?B"));

        ByteArrayOutputStream pack = new ByteArrayOutputStream();       // Robolectric's media store: first id 1
        // Registered before the export click, so the bytes the export writes to that Downloads uri
        // are captured in pack and can be inspected afterwards.
        shadowOf(context.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1), pack);
        // The storage permission is granted beforehand so the export is not stopped by a
        // permission request.
        shadowOf(shelf.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        size.performClick();                                               // 导出: the pack goes under Download
        TextView path = ShadowDialog.getLatestDialog().findViewById(R.id.outputlocation);
        // The location text becomes visible only when the export has finished; the insert values
        // and the stream are read after that.
        BookFixture.await(() -> path.getVisibility() == View.VISIBLE);
        // The first recorded insert holds the values the export handed to MediaStore. The path
        // shown to the user must end with the display name stored there.
        ContentValues values = shadowOf(context.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("Download", values.getAsString(MediaStore.DownloadColumns.RELATIVE_PATH));
        assertTrue(path.getText().toString().endsWith(values.getAsString(MediaStore.DownloadColumns.DISPLAY_NAME)));
        // A zip archive begins with the two bytes P and K, so these first two bytes show that a
        // zip was written.
        assertEquals("PK", new String(pack.toByteArray(), 0, 2));            // the pack, a zip
    }

    @Test
    public void mathBookRowOpensItsChapterMapsAndTestPapers() throws Exception {
        // The math book is installed before the shelf is built, so the local list already holds
        // it. Its id, 3001, is what both started intents must carry.
        BookFixture.install(context, "数学三年级上册-人教版");
        SelectBookActivity shelf = shelf("function_math_note");
        View row = BookFixture.row(shelf.findViewById(R.id.book_list), 0);
        row.findViewById(R.id.third).performClick();                       // 思维导图
        Intent maps = shadowOf(shelf).getNextStartedActivity();
        assertEquals(BookMapListActivity.class.getName(), maps.getComponent().getClassName());
        assertEquals("3001", maps.getStringExtra("bookId"));
        // The test-paper button is shown for a math row. The Chinese tests in this class expect it
        // hidden.
        assertTrue(row.findViewById(R.id.pronucTest).isShown());
        row.findViewById(R.id.pronucTest).performClick();                  // 试卷
        Intent papers = shadowOf(shelf).getNextStartedActivity();
        assertEquals(TestPagerListActivity.class.getName(), papers.getComponent().getClassName());
        assertEquals("3001", papers.getStringExtra("bookId"));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void rowReusedForAChineseBookShowsItsOwnButtons() {
        // One view holder is bound first to a math book, then to a Chinese book. This shows that
        // binding resets every per-subject change: the Chinese labels replace the math ones, the
        // paper button is hidden again, and second and timing are visible.
        BookBean math = new BookBean(), chinese = new BookBean();
        math.setTitle("数学三年级上册");
        chinese.setTitle("语文三年级上册");
        // The raw adapter type lets the test call onCreateViewHolder and onBindViewHolder without
        // naming the adapter's holder class, hence the unchecked and rawtypes suppression.
        RecyclerView.Adapter rows = new LocalBookListAdapter(context, Arrays.asList(math, chinese));
        RecyclerView.ViewHolder row = rows.onCreateViewHolder(new FrameLayout(context), 0);
        rows.onBindViewHolder(row, 0);
        rows.onBindViewHolder(row, 1);                                     // the math row recycled for the Chinese book
        assertEquals("点读", ((TextView) row.itemView.findViewById(R.id.first_func_text)).getText().toString());
        assertEquals("书写", ((TextView) row.itemView.findViewById(R.id.third_text)).getText().toString());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.pronucTest).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.second).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.timing).getVisibility());
    }

    @Test
    public void volumeFilterAndMissingZipFailTheDownload() throws Exception {
        SelectBookActivity shelf = shelf("function_english_note");
        RecyclerView catalogue = shelf.findViewById(R.id.select_list);
        shelf.findViewById(R.id.version).performClick();                  // 上下册: 全部, 上册, 下册
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerlist);
        // The choice dialog lists three volumes. Before any choice only row 0 is checked; tapping
        // row 2 narrows the two-book catalogue to a single book.
        assertTrue(LayoutItemSelectBinding.bind(BookFixture.row(choices, 0)).selectBtn.isChecked()); // the choice so far
        assertFalse(LayoutItemSelectBinding.bind(BookFixture.row(choices, 2)).selectBtn.isChecked());
        BookFixture.row(choices, 2).performClick();
        BookFixture.await(() -> catalogue.getAdapter().getItemCount() == 1);

        BookFixture.row(catalogue, 0).performClick();                       // 下册 has no zip on the server
        // Downloading that single book must fail. The failure shows only as the toast 课本下载出错, so
        // the wait ends when that is the latest toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.downloadprogress).performClick();
        BookFixture.await(() -> "课本下载出错".equals(ShadowToast.getTextOfLatestToast()));
        // A failed download must leave no folder behind for the book.
        assertFalse(new File(context.getFilesDir(), "res/英语三年级下册-三年级起点-人教版").exists());
        // The audio dialog is built directly with the book's id and name. Showing it starts a size
        // lookup whose answer has no pack, which must raise the toast 资源完善中... and close the
        // dialog.
        AudioOutputDialog audio = new AudioOutputDialog(shelf, "1002", "英语三年级下册-三年级起点-人教版");
        audio.show();                                                      // nor its audio pack: code 100
        BookFixture.await(() -> "资源完善中...".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(audio.isShowing());
    }

    @Test
    public void wrongPasswordReportsUnzipFailure() throws Exception {
        // Builds a one-entry zip encrypted with standard ZIP encryption under the password right,
        // so the two unzip calls below differ only in the password they pass.
        File zip = new File(context.getFilesDir(), "book.zip");
        try (net.lingala.zip4j.ZipFile z = new net.lingala.zip4j.ZipFile(zip, "right".toCharArray())) {
            net.lingala.zip4j.model.ZipParameters p = new net.lingala.zip4j.model.ZipParameters();
            p.setEncryptFiles(true);
            p.setEncryptionMethod(net.lingala.zip4j.model.enums.EncryptionMethod.ZIP_STANDARD);
            File f = new File(context.getFilesDir(), "XY.txt");
            Files.write(f.toPath(), "0.1,0.1,0.9,0.3".getBytes());
            z.addFile(f, p);
        }
        // The listener's array is kept as a local so each assertion reads the latest sign
        // directly.
        Signs listener = new Signs();
        int[] sign = listener.sign;
        EventBus.getDefault().register(listener);
        // Each assertion reads the sign straight after its call. A @Subscribe method with no
        // thread mode is delivered on the posting thread, so the sign is in place as soon as the
        // post is delivered. A wrong password must give sign 3, the right one sign 2.
        try {
            FileUtils.unZipFolder(zip.getPath(), context.getFilesDir() + "/res/x", "wrong");
            assertEquals(3, sign[0]);
            FileUtils.unZipFolder(zip.getPath(), context.getFilesDir() + "/res/x", "right");
            assertEquals(2, sign[0]);
        } finally {
            // The default EventBus is process-wide, so unregistering in finally keeps this
            // listener from catching posts in later tests even when an assertion fails.
            EventBus.getDefault().unregister(listener);
        }
    }

    public static class Signs {
        final int[] sign = {0};

        @Subscribe
        public void on(DownloadBean b) {
            sign[0] = b.getSign();
        }
    }

    @Test
    public void longPressDeletesBookFolder() throws Exception {
        BookFixture.install(context, BookFixture.CN);
        SelectBookActivity shelf = shelf("function_chinese_note");
        RecyclerView local = shelf.findViewById(R.id.book_list);
        assertEquals(1, local.getAdapter().getItemCount());
        // isShown is false when the view itself or any parent is not visible.
        assertFalse(BookFixture.row(local, 0).findViewById(R.id.pronucTest).isShown());   // no 测评 (the English spoken test)
        // A timing alarm is saved under the book's title, so deleting the book must remove it as
        // well.
        PlayAlarm alarm = new PlayAlarm();
        alarm.setBook("语文三年级上册");
        alarm.setTime("7:30");
        PlayAlarmDao dao = DatabaseSingleton.Companion.getInstance(context).daoPlayAlarm();
        // The insert runs on its own thread and is joined, so it has finished before the long
        // press; the database calls in this class all run off the main thread.
        Thread insert = new Thread(() -> dao.insertData(alarm));
        insert.start();
        insert.join();

        // A long press opens an item list; clicking item 0 deletes the book.
        BookFixture.row(local, 0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // 删除
        // The row disappears at once, while the folder and the alarm are checked afterwards.
        assertEquals(0, local.getAdapter().getItemCount());
        assertFalse(new File(context.getFilesDir(), "res/" + BookFixture.CN).exists());
        // The alarm is removed in the background, so the lookup is retried every 50 ms for at most
        // 300 tries, about 15 seconds, before the final assertion.
        for (int i = 0; i < 300 && BookFixture.off(() -> dao.getDataByName("语文三年级上册")) != null; i++) Thread.sleep(50);
        assertEquals(null, BookFixture.off(() -> dao.getDataByName("语文三年级上册")));
    }
}
