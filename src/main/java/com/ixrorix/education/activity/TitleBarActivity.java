/*
 * A custom title bar view configured from XML attributes. The constructor first reads those
 * attributes into fields, then setAttr inflates either the plain layout or the search layout.
 * setAttr then applies the title, back action and right button settings from those fields. The
 * public setters and getters act on the inflated child views; the search and tab views exist only
 * when layoutType is TYPE_SEARCH.
 */
package com.ixrorix.education.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.ixrorix.education.R;

public class TitleBarActivity extends LinearLayout {

    String title = "";  //标题的文字
    boolean isRightBtnShow = false;      //是否显示最右边的按钮
    boolean isTabShow = false;          //是否显示搜索框下面的tab
    /**
     * 0 makes the back button finish the activity; any other value calls onBackPressed instead.
     */
    int backType = 0;
    /**
     * -1 means no padding attribute was given, so the layout's own padding stays.
     */
    private int rightBtnPadding = -1;
    /**
     * When false, setAttr clears the right button's background, which removes any pressed feedback
     * that background drew.
     */
    private boolean rightBtnRipple = true;

    Drawable rightBtnDrawable;

    private ImageView back;
    private TextView tvTitle;
    private ConstraintLayout clSearch;
    private ImageView ivRight;
    private TabLayout tabLayout;
    private EditText etSearch;
    private TextView tvSearchHint;

    public final int TYPE_NORMAL = 0;       //默认的actionbar 只有一个标题和一个返回键
    public final int TYPE_SEARCH = 1;       //  带有搜索框的ActionBar
    private int layoutType = TYPE_NORMAL;     //默认的类型为普通的类型

    public TitleBarActivity(Context context, AttributeSet attrs) {
        // initAttr must run before setAttr, since setAttr only reads the fields that initAttr
        // fills.
        super(context, attrs);
        initAttr(context, attrs);
        setAttr(context);
        setBackgroundColor(ContextCompat.getColor(context,R.color.bg_white));
    }


    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBarActivity);

        // Walks only the attributes actually set in XML, so each absent one keeps its field
        // default; rightBtnPadding, for example, stays -1.
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.TitleBarActivity_title) {
                title = typedArray.getString(attr);
            } else if (attr == R.styleable.TitleBarActivity_isRightBtnShow) {
                isRightBtnShow = typedArray.getBoolean(attr, false);
            } else if (attr == R.styleable.TitleBarActivity_rightDrawable) {
                rightBtnDrawable = typedArray.getDrawable(attr);
            } else if (attr == R.styleable.TitleBarActivity_layoutType) {
                layoutType = typedArray.getInt(attr, TYPE_NORMAL);
            } else if (attr == R.styleable.TitleBarActivity_isTabShow) {
                isTabShow = typedArray.getBoolean(attr, false);
            } else if (attr == R.styleable.TitleBarActivity_rightBtnPadding) {
                rightBtnPadding = typedArray.getDimensionPixelSize(attr, -1);
            } else if (attr == R.styleable.TitleBarActivity_rightBtnRipple) {
                rightBtnRipple = typedArray.getBoolean(attr, true);
            } else if (attr == R.styleable.TitleBarActivity_backType) {
                backType = typedArray.getInt(attr, 0);
            }
        }
        // Returns the TypedArray to the framework; it must not be read after this.
        typedArray.recycle();
    }

    private void setAttr(Context context) {
        if (layoutType == TYPE_NORMAL) {
            LayoutInflater.from(context).inflate(R.layout.layout_titlebar, this);
        } else if (layoutType == TYPE_SEARCH) {
            LayoutInflater.from(context).inflate(R.layout.layout_titlebar_with_search, this);
            // The search views are looked up only here, so in the normal layout tvSearchHint,
            // etSearch, clSearch and tabLayout stay null.
            tvSearchHint = findViewById(R.id.tvSearchHint);
            etSearch= findViewById(R.id.etSearch);
            clSearch = findViewById(R.id.searchViewTop);
            tabLayout = findViewById(R.id.tabLayout);
            if (isTabShow) {
                tabLayout.setVisibility(VISIBLE);
            } else {
                tabLayout.setVisibility(GONE);
            }
        }
        // These three are looked up in both layouts, so each layout has to contain these ids.
        tvTitle = findViewById(R.id.title);
        ivRight = findViewById(R.id.ivRight);
        back = findViewById(R.id.back);

        // The cast requires the view to be created with an Activity context.
        if (backType == 0) {
            back.setOnClickListener(view -> {
                ((Activity) getContext()).finish();
            });
        }else {
            back.setOnClickListener(view -> {
                ((Activity) getContext()).onBackPressed();
            });
        }

        tvTitle.setText(title);

        if (isRightBtnShow) {
            ivRight.setVisibility(VISIBLE);
        } else {
            ivRight.setVisibility(GONE);
        }
        if (rightBtnDrawable != null) {
            ivRight.setImageDrawable(rightBtnDrawable);
        }

        // Zero is applied like any other size; only the -1 default is skipped, and the one value
        // pads all four sides.
        if(rightBtnPadding >= 0){
            ivRight.setPadding(rightBtnPadding, rightBtnPadding, rightBtnPadding, rightBtnPadding);
        }
        if(!rightBtnRipple){
            ivRight.setBackground(null);
        }
    }


    public void setRightBtnListener(OnClickListener onClickListener) {
        ivRight.setOnClickListener(onClickListener);
    }

    /**
     * Replaces the finish or onBackPressed handler set in setAttr.
     */
    public void setBackBtnListener(OnClickListener onClickListener) {
        back.setOnClickListener(onClickListener);
    }

    public void setTitleOnClickListener(OnClickListener onClickListener) {
        tvTitle.setOnClickListener(onClickListener);
    }

    public void showRightBtn() {
        ivRight.setVisibility(VISIBLE);
    }

    public void hindRightBtn() {
        ivRight.setVisibility(GONE);
    }

    public void setTitle(CharSequence charSequence) {
        tvTitle.setText(charSequence);
    }

    /**
     * Null unless the view was inflated with TYPE_SEARCH.
     */
    public TabLayout getTabLayout() {
        return tabLayout;
    }


    /**
     * Requires TYPE_SEARCH; true shows the editable field and hides the hint, false does the
     * reverse, so exactly one of them is visible.
     */
    public void setSearchInputEnable(boolean enable) {
        if (enable) {
            tvSearchHint.setVisibility(GONE);
            etSearch.setVisibility(VISIBLE);
        } else {
            tvSearchHint.setVisibility(VISIBLE);
            etSearch.setVisibility(GONE);
        }
    }

    /**
     * 设置搜索框的点击事件
     * @param onClickListener  点击事件
     */
    public void setOnSearchViewClickListener(OnClickListener onClickListener){
        // Requires TYPE_SEARCH, because clSearch is only set for that layout.
        clSearch.setOnClickListener(onClickListener);
    }

    /**
     * Null in the normal layout.
     */
    public EditText getEtSearch() {
        return etSearch;
    }

    public void setRightBtnDrawable(int resId) {
        ivRight.setImageResource(resId);
    }

}
