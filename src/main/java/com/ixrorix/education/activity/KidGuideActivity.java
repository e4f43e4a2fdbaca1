/*
 * Shows a first-run guide: a start screen with two image buttons, then a swiper of four picture
 * pages whose indicator dots and title image follow the selected page. The finish button appears
 * only on the last page. Tapping the start button hides the top section and reveals the swiper
 * container. Tapping the finish button opens LoginActivity, records the first install through
 * PrefUtils and closes this screen. The picture and title arrays are indexed by the same page
 * position, so they must stay the same length.
 */
package com.ixrorix.education.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ixrorix.education.R;
import com.ixrorix.education.databinding.ActivityKidGuideLayoutBinding;
import com.ixrorix.education.utils.DrawableUtils;
import com.ixrorix.education.utils.PrefUtils;
import com.ixrorix.math.utils.SysBarSetter;

import java.util.Objects;

public class KidGuideActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "KidGuideActivity";

    private ActivityKidGuideLayoutBinding kidGuideLayoutBinding;

    /**
     * Picture per swiper page; its length sets the page count, and its last index is the page that
     * shows the finish button.
     */
    private final int[] guidevpRes = new int[]{
            R.drawable.kid_guide_first_1,
            R.drawable.kid_guide_first_2,
            R.drawable.kid_guide_first_3,
            R.drawable.kid_guide_first_4
    };

    /**
     * Title image per page, indexed by the same position as guidevpRes; a shorter array would
     * throw in onPageSelected.
     */
    private final int[] guidevpTitleRes = new int[]{
            R.mipmap.guide_title,
            R.drawable.kid_guide_first_2_title,
            R.drawable.kid_guide_first_3_title,
            R.drawable.kid_guide_first_4_title
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        kidGuideLayoutBinding = ActivityKidGuideLayoutBinding.inflate(getLayoutInflater());
        setContentView(kidGuideLayoutBinding.getRoot());

        kidGuideLayoutBinding.kidGuideStartLayout.kidGuideFirstBt.setOnClickListener(this);
        // Wraps the icon with DrawableUtils.getClickDrawable; requireNonNull makes a missing
        // resource fail here at startup instead of passing null on.
        kidGuideLayoutBinding.kidGuideStartLayout.kidGuideFirstBt.setImageDrawable(DrawableUtils.getClickDrawable(Objects.requireNonNull(ContextCompat.getDrawable(KidGuideActivity.this, R.drawable.ic_kid_guide_next))));
        kidGuideLayoutBinding.kidGuideStartLayout.tv2.setOnClickListener(this);
        kidGuideLayoutBinding.kidGuideStartLayout.tv2.setImageDrawable(DrawableUtils.getClickDrawable(Objects.requireNonNull(ContextCompat.getDrawable(KidGuideActivity.this, R.drawable.ic_kid_guide_start))));
        kidGuideLayoutBinding.kidGuideFirstLayout.kidGuideFirstNext.setOnClickListener(this);
        kidGuideLayoutBinding.kidGuideSecondLayout.kidGuideSecondNext.setOnClickListener(this);
        kidGuideLayoutBinding.kidGuideSecondLayout.kidGuideSecondSkip.setOnClickListener(this);
        initVp();
    }

    @Override
    protected void setSysBar() {
        SysBarSetter.setStatusBarColor(this, Color.TRANSPARENT, Color.TRANSPARENT);
        SysBarSetter.setNavigationBarColor(this, Color.WHITE, Color.BLACK);
        int sysUi = SysBarSetter.getSystemUiFlag().layoutStable().lightStatusBar().lightNavigationBar().layoutFullScreen().build();
        getWindow().getDecorView().setSystemUiVisibility(sysUi);
    }

    /**
     * The page callback is registered before the adapter is set, so it is in place before any page
     * can be selected.
     */
    private void initVp() {
        kidGuideLayoutBinding.kidGuideStartLayout.kidGuideVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {

                super.onPageSelected(position);
                // Marks only the dot whose child index equals the page as selected; for example,
                // position 2 selects child 2 and clears the rest, which assumes the dots are laid
                // out in page order.
                for (int i = 0; i < kidGuideLayoutBinding.kidGuideStartLayout.kidGuideVpIndicator.getChildCount(); i++) {

                    kidGuideLayoutBinding.kidGuideStartLayout.kidGuideVpIndicator.getChildAt(i).setSelected(position == i);
                }
                //设置对应的标题
                kidGuideLayoutBinding.kidGuideStartLayout.kidGuideFistTitle.setImageResource(guidevpTitleRes[position]);

                // With four pages the button shows only at position 3; every other position hides
                // it with GONE, so it takes no space.
                if (position == guidevpRes.length - 1) {
                    kidGuideLayoutBinding.kidGuideStartLayout.kidGuideFirstBt.setVisibility(View.VISIBLE);
                } else {
                    kidGuideLayoutBinding.kidGuideStartLayout.kidGuideFirstBt.setVisibility(View.GONE);
                }
            }
        });
        kidGuideLayoutBinding.kidGuideStartLayout.kidGuideVp.setAdapter(new GuideVpAdapter());
    }


    @Override
    public void onClick(View v) {
        // Clicks are routed by comparing view references; a view that shares this listener but
        // matches neither branch does nothing here.
        if (v == kidGuideLayoutBinding.kidGuideStartLayout.tv2) {
            // 打开viewPager容器
            kidGuideLayoutBinding.kidGuideStartLayout.guideStartTop.setVisibility(View.GONE);
            kidGuideLayoutBinding.kidGuideStartLayout.kidGuideVpContainer.setVisibility(View.VISIBLE);

        } else if (v == kidGuideLayoutBinding.kidGuideStartLayout.kidGuideFirstBt) {

            // Login is launched, the first-install flag is stored, and then this screen finishes
            // so it leaves the back stack.
            Intent intent = new Intent(this, LoginActivity.class);

            startActivity(intent);

            PrefUtils.setPrefFirstInstall(this);

            finish();
        }
    }


    /**
     * Holds the single ImageView of item_image, looked up once per inflated view.
     */
    private static class GuideVpHolder extends RecyclerView.ViewHolder {
        ImageView iv;

        public GuideVpHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.guide_vp_item_iv);
        }
    }

    /**
     * Non-static so it can read the activity's guidevpRes array.
     */
    class GuideVpAdapter extends RecyclerView.Adapter<GuideVpHolder> {


        @Override
        public GuideVpHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches item views itself.
            return new GuideVpHolder(LayoutInflater.from(KidGuideActivity.this).inflate(R.layout.item_image, parent, false));
        }

        @Override
        public void onBindViewHolder(GuideVpHolder holder, int position) {

            holder.iv.setImageResource(guidevpRes[position]);
        }

        @Override
        public int getItemCount() {
            return guidevpRes.length;
        }
    }


    /**
     * Launches the guide for a result with the caller's request code; since no result is set
     * before finish, the caller receives RESULT_CANCELED.
     */
    public static void start(Activity context, int reqCode) {
        Intent intent = new Intent(context, KidGuideActivity.class);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * super is not called, so the default back behaviour, which would finish the activity, never
     * runs.
     */
    @Override
    public void onBackPressed() {
        // 启动页禁止回退

    }
}
