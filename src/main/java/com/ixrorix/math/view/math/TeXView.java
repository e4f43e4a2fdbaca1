/*
 * Lays out a math expression as a horizontal row of child views, splitting the expression at "?"
 * and inserting one answer slot after the first piece. The slot is either the single tvQuest text
 * view or the fraction editor, chosen by answerStyle, so setInputType must run before
 * setExpression. Every child also goes into childView, which lets a font size change reach all of
 * them, and autoFixWidth lowers that size until the row fits the screen. Keypad input reaches the
 * slot through setAnswer, and setAC resets it.
 */
package com.ixrorix.math.view.math;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixrorix.education.R;
import com.ixrorix.math.utils.ScreenUtils;
import com.ixrorix.math.utils.math.MathUtils;

import java.util.ArrayList;

public class TeXView extends LinearLayout {
    /**
     * tvQuest and fracEditView are created once per TeXView and reused by every setExpression
     * call; only one of them is added, depending on answerStyle.
     */
    QuestView tvQuest = new QuestView(getContext());
    FracEditView fracEditView =new  FracEditView(getContext());

    public static final int NUM = 0;
    //分数 带分子
    public static final int FRAC = 1;
    //分数 不带分子
    public static final int NO_NUM_FRAC = 2;
    public int answerStyle = FRAC;
    //默认的文字大小
    private final int DEFAULT_TEXT_SIZE = 36;
    private int textSize = DEFAULT_TEXT_SIZE;

    /**
     * Tracks the views added since the last setExpression so setTextSize can resize them; it is
     * cleared together with removeAllViews.
     */
    ArrayList<TeXItem> childView = new ArrayList<TeXItem>();
    /**
     * The constructor overwrites this with the display width in pixels, and autoFixWidth measures
     * the row against it.
     */
    private int maxWidth = 720;

    private TextWatcher textWatcher;

    public TeXView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Resources r = this.getResources();
        DisplayMetrics dm = r.getDisplayMetrics();
        maxWidth = dm.widthPixels;
    }

    /**
     * 设置表达式
     */
    public void setExpression(String expression){
        //清除所有元素
        removeAllViews();
        childView.clear();
        //设置文字默认大小
        textSize =DEFAULT_TEXT_SIZE;
        // Splitting "3+?=5" gives "3+" and "=5", and the slot follows the first piece only. So
        // "3+4" with no "?" still gets a slot at its end, "?=5" gets its slot first, and any "?"
        // after the first one is simply dropped.
        String[] strs = expression.split("\\?");
        for (int i = 0; i < strs.length; i++) {
            addContent(strs[i]);
            if(i==0){
                addQuest();
            }
        }
        // Runs after all children, including the slot, exist so that the measured width covers the
        // whole row.
        autoFixWidth();
    }

    /**
     * 设置输入类型，必须先设置
     * @param type 0.数字 1.分数 2.无分子的分数
     */
    public void setInputType(int type){
        answerStyle = type;
    }

    /**
     * Builds the slot at the current textSize; an answerStyle other than 0, 1 or 2 adds no slot.
     */
    public void addQuest(){
        if(answerStyle == NUM) {
            tvQuest.setText("?");
            tvQuest.setSize(textSize);
            tvQuest.setTextColor(Color.parseColor("#FFFFFF"));
            tvQuest.setGravity(Gravity.CENTER);
            tvQuest.setBackgroundResource(R.drawable.oral_space_bg);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMarginStart(ScreenUtils.dp2px(10, getContext()));
            params.setMarginEnd(ScreenUtils.dp2px(10, getContext()));
            tvQuest.setLayoutParams(params);
            tvQuest.setPadding(ScreenUtils.dp2px(8, getContext()), 0, ScreenUtils.dp2px(8, getContext()), 0);
            addView(tvQuest);
            childView.add(tvQuest);
        }else if(answerStyle == FRAC){
            fracEditView.setNumVisible(true);
            fracEditView.setAllTextSize(textSize);
            addView(fracEditView);
            childView.add(fracEditView);
        }else if(answerStyle == NO_NUM_FRAC){
            fracEditView.setNumVisible(false);
            fracEditView.setAllTextSize(textSize);
            addView(fracEditView);
            childView.add(fracEditView);
        }
    }

    @Deprecated
    public void setQuestText(String str){
        tvQuest.setText(str);
    }

    @Deprecated
    public String getQuestText(){
        // In the fraction modes this returns "" and never reads fracEditView.
        if(answerStyle == NUM)
            return tvQuest.getText().toString();
        else
            return "";
    }

    /**
     * 自动修正TeXView的宽度以适应屏幕
     */
    public void autoFixWidth(){
        // Unspecified specs make the row report its natural width instead of one limited by a
        // parent.
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int specMode = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(widthMeasureSpec, heightMeasureSpec);
        //如果宽度仍然大于屏幕宽度，尝试缩小字体大小
        while (getMeasuredWidth() > maxWidth && textSize > 4) {
            Log.i("TeXView", textSize + " " + getMeasuredWidth() + " " + maxWidth);
            setTextSize(textSize - 4);
            measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Sets the field and resizes each tracked child but does not re-measure, which is why
     * autoFixWidth calls measure after each step.
     */
    public void setTextSize(int textSize){
        this.textSize = textSize;
        for (TeXItem item : childView){
            item.setSize(textSize);
        }
    }

    /**
     * 像TeXView添加表达式的内容
     * @param expression 表达式
     */
    public void addContent(String expression){
        // Null or empty pieces, such as the empty piece before a leading "?", add no views.
        if(expression==null||expression.equals(""))
            return;
        //获取特殊字符的列表
        ArrayList<String> ds = MathUtils.getSpecialChar(expression);
        //根据特殊字符列表切割表达式
        ArrayList<String> expressionArrayList = MathUtils.cutExpression(expression,ds);
        for (String str : expressionArrayList) {
            int type = MathUtils.getType(str);
            switch (type) {
                case MathUtils.TYPE_NORMAL:
                    MathTextView tv = new MathTextView(getContext());
                    tv.setText(str);
                    tv.setMaxLines(1);
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                    tv.setTextColor(Color.parseColor("#CC000000"));
                    addView(tv);
                    childView.add(tv);
                    break;
                case MathUtils.TYPE_FRAC:
                    FracView fracView = new FracView(getContext(), str);
                    fracView.setSize(textSize);
                    addView(fracView);
                    childView.add(fracView);
                    break;
                case MathUtils.TYPE_POW:
                    PowView powTextView = new PowView(getContext());
                    // The first character of a power token is dropped, and only the rest is
                    // displayed as the exponent.
                    powTextView.setText(str.substring(1));
                    powTextView.setSize(textSize);
                    // At the default size of 36 the exponent is raised by dp2px(8.1).
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    //抬高指数
                    params.bottomMargin = ScreenUtils.dp2px(textSize * 0.225f, getContext());
                    powTextView.setLayoutParams(params);
                    powTextView.setTextColor(Color.parseColor("#CC000000"));
                    addView(powTextView);
                    childView.add(powTextView);
                    break;
                default:
            }
        }
    }

    /**
     * In NUM mode the earlier watcher is removed before the new one is added, so tvQuest has only
     * one watcher from this method at a time. The fraction modes hand the watcher to fracEditView
     * instead.
     */
    public void  setTextWatcher(TextWatcher watcher){
        if(answerStyle==NUM){
            if(textWatcher !=null){
                tvQuest.removeTextChangedListener(textWatcher);
            }
            textWatcher = watcher;
            tvQuest.addTextChangedListener(watcher);
        }else if(answerStyle==FRAC||answerStyle==NO_NUM_FRAC){
            fracEditView.setTextWatcher(watcher);
        }
    }

    /**
     * "#" works as a backspace and any other string is appended. In the fraction modes only the
     * selected radio button is edited, and nothing happens if no button is selected.
     */
    public void setAnswer(String ss){
        if(answerStyle==NUM){

            setAnswerShow(tvQuest,ss,"?");
        }else if(answerStyle==FRAC||answerStyle==NO_NUM_FRAC){
            RadioButton selectedRB = fracEditView.getSelectedRadioButton();
            if(selectedRB!=null){
                setAnswerShow(selectedRB,ss,"");
            }
        }
    }

    /**
     * nullStr is the empty placeholder, "?" for tvQuest and "" for fraction fields. Example: "?"
     * plus "7" gives "7", "7" plus "#" gives "?", "12" plus "#" gives "1", and appending stops
     * once the text reaches 5 characters.
     */
    private void setAnswerShow(TextView tv,String ss,String nullStr){
        if(tv.getText().toString().equals(nullStr)&&!ss.equals("#")){
            tv.setText(ss);
        }else if(tv.getText().toString().equals(nullStr)&&ss.equals("#")){
            //do nothing
        }else if(!tv.getText().toString().equals(nullStr)&&ss.equals("#")){
            if(tv.getText().toString().length()>1){
                tv.setText(tv.getText().toString().substring(0,tv.getText().toString().length()-1));
            }else{
                tv.setText(nullStr);
            }
        }else{
            if (tv.getText().toString().length() < 5) {
                tv.setText(tv.getText().toString()+ss);
            }
        }
    }

    /**
     * Resets the slot to its empty state: "?" in NUM mode, or fracEditView's own reset in the
     * fraction modes.
     */
    public void setAC(){
        if(answerStyle==NUM) {
            tvQuest.setText("?");
        }else if(answerStyle==FRAC||answerStyle==NO_NUM_FRAC){
            fracEditView.setAC();
        }
    }
}
