/*
 * Shows one of three kinds of extra content, chosen by the "function" extra, which defaults to 1:
 * a mind map fetched by URL (1), a video (2) or a textbook mind map fetched by book id and rank
 * (0). Fetched nodes become a tree model drawn in a read-only tree view. The first model, or for
 * function 1 the separately fetched slide variant, is kept for the slide button. The floating
 * button opens a style sheet whose callbacks change the tree's theme or layout through commands.
 * The static starters build the matching intents.
 */
package com.ixrorix.education.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.draneto.minder.command.ChangeLayout;
import com.draneto.minder.command.ChangeTheme;
import com.draneto.minder.command.base.MindMapCommand;
import com.draneto.minder.model.TreeModel;
import com.draneto.minder.util.LoadWaiter;
import com.draneto.minder.view.TreeParent;
import com.draneto.minder.view.TreeView;
import com.draneto.mindereditor.bean.NodeBean;
import com.draneto.mindereditor.utils.NodeHelper;
import com.draneto.mindereditor.view.mapstyle.MindMapStyleAllDialog;
import com.ixrorix.education.R;
import com.ixrorix.education.activity.mindmap.SlideActivity;
import com.ixrorix.math.api.Api;
import com.ixrorix.math.api.MindMapService;
import com.ixrorix.math.utils.ScreenUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.Unit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ExtendActivity extends BaseActivity implements MindMapStyleAllDialog.OnTreeStyleChange {

    private final static String TAG = "ExtendActivity";
    private TreeParent treeParent;
    private TreeView treeView;
    /**
     * Model handed to the slide screen. It stays null until a fetch succeeds, which the slide
     * button checks.
     */
    private TreeModel treeModel;
    /**
     * Read only for the two mind map modes; its "Unit" prefix picks the slide mode.
     */
    private String chapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_extend);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int function = getIntent().getIntExtra("function", 1);
        String url = getIntent().getStringExtra("url");
        if (function == 1 || function == 0) chapter = getIntent().getStringExtra("chapter");
        JzvdStd player = findViewById(R.id.video_extend);
        treeParent = findViewById(R.id.flTreeParent);
        treeParent.setReadVerticalModeOpen(true);
        TextView slide = findViewById(R.id.mind_slide);
        slide.setOnClickListener(v -> {
            if (treeModel != null) {
                 // Chapters starting with "Unit" open the slides in mode 1, and any other chapter
                 // in mode 0.
                 if (chapter.startsWith("Unit")) {
                     SlideActivity.Companion.start(ExtendActivity.this, treeModel, 1);
                 } else {
                     SlideActivity.Companion.start(ExtendActivity.this, treeModel, 0);
                 }
            } else Toast.makeText(context, "数据未就绪", Toast.LENGTH_SHORT).show();
        });
        ImageView close = findViewById(R.id.close);
        close.setOnClickListener(v -> finish());
        FloatingActionButton fab = findViewById(R.id.fabChangeTreeStyle);
        fab.setOnClickListener(v -> {
            // the tree view only exists once the mind map has loaded
            if (treeView == null) return;
            TreeModel t = treeView.getTreeModel();
            if (t == null) return;
            ConstraintLayout clRoot = findViewById(R.id.clRoot);
            // Offers the current layout and style as the starting choices and passes half the root
            // height. Choices come back through setTreeTheme and setTreeLayout.
            MindMapStyleAllDialog bottomSheetDialog = MindMapStyleAllDialog.Companion.newInstance(t.getLayout(), t.getStyle(), false, treeModel.isTierSameWidth(), clRoot.getHeight() / 2, false, true);
            bottomSheetDialog.show(getSupportFragmentManager(), bottomSheetDialog.getTag());
        });
        // 思维导图
        if (function == 1) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://203.0.113.10:8003/")
                    .client(Api.newJsonClient(this))  // 提供 OkHttpClient
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create()).build();
            MindMapService apiService = retrofit.create(MindMapService.class);
            if (url == null) return;
            // The service takes a path relative to the base URL, so the base prefix is removed
            // when present.
            url = url.replace("http://203.0.113.10:8003/", "");
            // Success and failure both go to loadNodeBean; Java picks the overload by parameter
            // type.
            apiService.getNodeBean(url)
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY)) // activity销毁时自动取消订阅
                    .observeOn(AndroidSchedulers.mainThread()) // 主线程观察者
                    .subscribeOn(Schedulers.io()) // io线程发布者
                    .subscribe(this::loadNodeBean, this::loadNodeBean);
            // Slide variant of the same file; for example, "maps/a.km" becomes "maps/a-PPT.km".
            String urlPPT = url.replace(".km", "-PPT.km");
            apiService.getNodeBean(urlPPT)
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY)) // activity销毁时自动取消订阅
                    .observeOn(AndroidSchedulers.mainThread()) // 主线程观察者
                    .subscribeOn(Schedulers.io()) // io线程发布者
                    .subscribe(nodeBean -> {
                        // Overwrites treeModel whenever it arrives, so it wins over the model kept
                        // by loadNodeBean no matter which request finishes first. If this request
                        // fails, the error is ignored and the main map still serves the slides.
                        treeModel = NodeHelper.INSTANCE.toTreeModel(this, null, nodeBean);
                    }, throwable -> {});
        }
        // 视频
        else if (function == 2) {
            slide.setVisibility(View.GONE);
            player.setVisibility(View.VISIBLE);
            // Video mode hides the slide, fullscreen and style buttons and starts playing the URL.
            player.setUp(url, "");
            player.fullscreenButton.setVisibility(View.GONE);
            player.startVideoAfterPreloading();
            fab.setVisibility(View.GONE);
        }
        // 教材思维导图 bookId rank chapter
        else if (function == 0) {
            String bookId = getIntent().getStringExtra("bookId");
            // A missing book id becomes an empty string, and a missing rank becomes 1, before the
            // request.
            if (bookId == null) bookId = "";
            int rank = getIntent().getIntExtra("rank", 1);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://203.0.113.10:8003/")
                    .client(Api.newJsonClient(this))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create()).build();
            retrofit.create(MindMapService.class)
                    .getBookMindMap("v1/textbook-mind/one", bookId, rank)
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY)) // activity销毁时自动取消订阅
                    .observeOn(AndroidSchedulers.mainThread()) // 主线程观察者
                    .subscribeOn(Schedulers.io()) // io线程发布者
                    .subscribe(this::loadNodeBean, this::loadNodeBean);
        }
    }

    /**
     * Hides the loading indicator and builds a model from the nodes with style 10. It keeps that
     * model for the slides only if none is stored yet, then draws it.
     */
    private void loadNodeBean(NodeBean nodeBean) {
        findViewById(R.id.pbTree).setVisibility(View.GONE);
        TreeModel treeModel = NodeHelper.INSTANCE.toTreeModel(this, null, nodeBean);
        treeModel.setStyle(10);
        if (this.treeModel == null) this.treeModel = treeModel;
        loadTreeView(treeModel);
    }

    /**
     * Failure path for both map requests: logs the error, shows a failure toast and hides the
     * loading indicator, leaving treeModel unchanged.
     */
    private void loadNodeBean(Throwable e) {
        e.printStackTrace();
        Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
        findViewById(R.id.pbTree).setVisibility(View.GONE);
    }

    /**
     * Builds a new tree view for each model, always with layout 0 and editing off. The view is
     * centred at its natural size, and line width is capped at the first value of the screen
     * resolution. Any exception is printed and swallowed.
     */
    private void loadTreeView(TreeModel treeModel) {
        try {
            //绘制原有节点
            treeModel.setLayout(0);
            LoadWaiter loadWaiter = new LoadWaiter();
            treeView = new TreeView(this, loadWaiter);
            treeView.setEditMode(false);
            treeParent.setTreeView(treeView);
            treeView.setLineMaxWidth(ScreenUtils.INSTANCE.getResolution(this)[0]);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            treeView.setLayoutParams(params);
            // 添加图片点击事件
            treeView.setOnNodeImageClick((images, position, imageView) -> {
                // Tapping an image in a node opens the photo viewer at the tapped position.
                PhotoViewActivity.Companion.startUp(ExtendActivity.this, images, position);
                return Unit.INSTANCE;
            });
            treeView.setTreeModel(treeModel);
            // 只需要预测量一次
            loadWaiter.setOnFinished(() -> {
                treeView.preMeasure(false);
                return null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases every video player before the activity is torn down.
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }

    public static void startVideoExtend(final Context context, String url) {
        Intent intent = new Intent(context, ExtendActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("function", 2);
        context.startActivity(intent);
    }

    /**
     * Starts mind map mode 1 with a URL; the overload below starts mode 0 with a book id and rank.
     */
    public static void startMindMapExtend(final Context context, String url, String chapter) {
        Intent intent = new Intent(context, ExtendActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("chapter", chapter);
        intent.putExtra("function", 1);
        context.startActivity(intent);
    }

    public static void startMindMapExtend(final Context context, String bookId, int rank, String chapter) {
        Intent intent = new Intent(context, ExtendActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("rank", rank);
        intent.putExtra("chapter", chapter);
        intent.putExtra("function", 0);
        context.startActivity(intent);
    }

    @Override
    public void setTierSameWidth(boolean isTierSameWidth) {

    }

    @Override
    public void setTreeTheme(int theme) {
        // Wraps the change in a command that holds both the current and the new theme, and runs it
        // on the tree view. Nothing happens if the view has no model.
        TreeModel t = treeView.getTreeModel();
        if (t == null) return;
        int oldTheme = t.getStyle();
        MindMapCommand cmd = new ChangeTheme(treeView, oldTheme, theme);
        treeView.executeNewCmd(cmd);
    }

    @Override
    public void setTreeLayout(int layout) {
        // Same pattern as setTreeTheme, holding the current and new layout.
        TreeModel t = treeView.getTreeModel();
        if (t == null) return;
        int oldLayout = t.getLayout();
        MindMapCommand cmd = new ChangeLayout(treeView, oldLayout, layout);
        treeView.executeNewCmd(cmd);
    }

    @Override
    public void setFreeLayout(boolean isFreeLayout) {

    }
}
