/*
 * Applies rich-text formatting to the selected range of an EditText by editing character spans in
 * place: text colour, underline, bold/italic and absolute text size. Each public method follows
 * the same path: it does nothing unless the view is visible, orders the selection ends, widens an
 * empty selection to the whole text, and casts the text to SpannableStringBuilder. It then adds or
 * trims spans, writes the text back and moves the cursor to the range end. Colour and size keep
 * only the parts of old spans that lie outside the range and lay one new span over it, while
 * underline and bold/italic act as toggles. The private helpers do the Typeface style arithmetic
 * for the bold/italic toggle and throw on style values they do not handle.
 */
package com.draneto.mindereditor.view.keyboard

import android.graphics.Typeface
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import android.widget.EditText
import com.draneto.mindereditor.utils.ScreenUtils

/**
 * Holds no state apart from the log tag, so one instance can serve several EditText views; every
 * public method is open so a subclass can replace a single formatting action.
 */
open class EditorTool {
    /**设置字体颜色 若传入-2，取消颜色效果
     * @param color 颜色值
     * */
    open fun setColor(color: Int, etContent:EditText) {
        // A hidden or gone view is skipped entirely, so the call has no effect and raises no
        // error.
        if (etContent.visibility == View.VISIBLE) {
            // min/max are needed because selectionStart can be greater than selectionEnd when the
            // user selects backwards.
            var start = Math.min(etContent.selectionStart, etContent.selectionEnd)
            var end = Math.max(etContent.selectionStart, etContent.selectionEnd)
            // A collapsed cursor, or no selection at all (both ends -1), widens the range to the
            // whole text: a cursor at 5 in a 12-character text gives [0,12].
            if (start == end) {
                start = 0
                end = etContent.length()
            }
            // This cast throws ClassCastException if the view's Editable is any other
            // implementation.
            val editable = etContent.text as SpannableStringBuilder
            val spans =
                editable.getSpans(start, end, ForegroundColorSpan::class.java)
            // Each overlapping colour span is removed and only its parts outside the range are put
            // back in the old colour: a span [0,10] with range [4,6] becomes [0,4] and [6,10],
            // leaving [4,6] free for the new colour.
            for (oldSpan in spans) {
                val oldSpanStart = editable.getSpanStart(oldSpan)
                val oldSpanEnd = editable.getSpanEnd(oldSpan)
                editable.removeSpan(oldSpan)
                if (oldSpanStart < start) {
                    editable.setSpan(
                        ForegroundColorSpan(oldSpan.foregroundColor),
                        oldSpanStart,
                        start,
                        Editable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
                if (oldSpanEnd > end) {
                    editable.setSpan(
                        ForegroundColorSpan(oldSpan.foregroundColor),
                        end,
                        oldSpanEnd,
                        Editable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
            }
            // -2 means clear: the range keeps no colour span and falls back to the view's default
            // text colour.
            if (color != -2) {
                // SPAN_EXCLUSIVE_INCLUSIVE makes text typed right at the range end take this
                // colour, but not text typed at its start.
                editable.setSpan(
                    ForegroundColorSpan(color),
                    start,
                    end,
                    Editable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            // Writes the edited text back into the view so it shows the changed spans.
            etContent.text = etContent.text
            // Puts the cursor just after the formatted range, which is the end of the text when
            // the range was widened.
            etContent.setSelection(end)
        }
    }

    /**设置下划线 */
    open fun setUnderLine(etContent:EditText) {
        if (etContent.visibility == View.VISIBLE) {
            var start = Math.min(etContent.selectionStart, etContent.selectionEnd)
            var end = Math.max(etContent.selectionStart, etContent.selectionEnd)
            if (start == end) {
                start = 0
                end = etContent.length()
            }
            val editable = etContent.text as SpannableStringBuilder
            val  spans =
                editable.getSpans(start, end, UnderlineSpan::class.java)
            // Toggle: underline is added over the range only when no underline span touches it.
            if (spans.isEmpty()) {
                editable.setSpan(
                    UnderlineSpan(),
                    start,
                    end,
                    Editable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            } else {
                // Otherwise every underline span found is removed over its full extent, with no
                // trimming to the range.
                for (oldSpan in spans) {
                    editable.removeSpan(oldSpan)
                }
            }
            etContent.text = etContent.text
            etContent.setSelection(end)
        }
    }

    /**设置字体为Bold或 ITALIC
     * 使用Bold和取消，避免对先前的使用ITALIC产生影响   ITALIC也是如此
     * @param style 粗体或斜体（BOLD ITALIC）
     * */
    open fun setStyleSpan(style: Int,etContent: EditText) {

        // Only BOLD and ITALIC are accepted; NORMAL, BOLD_ITALIC or any other value throws a plain
        // Exception before the view is touched.
        if(style!=Typeface.BOLD&&style!=Typeface.ITALIC)
            throw Exception("参数错误")

        if (etContent.visibility == View.VISIBLE) {
            var start = Math.min(etContent.selectionStart, etContent.selectionEnd)
            var end = Math.max(etContent.selectionStart, etContent.selectionEnd)
            if (start == end) {
                start = 0
                end = etContent.length()
            }
            val editable = etContent.text as SpannableStringBuilder
            val spans = editable.getSpans(start, end, StyleSpan::class.java)
            // Toggle decision: if any span in the range already carries the style, on its own or
            // as BOLD_ITALIC, the style is removed from the range; otherwise it is added.
            if(isSpanHasStyle(spans, style)) {
                for (it in spans) {
                    // Spans holding only the other style are left as they are, so removing BOLD
                    // keeps an ITALIC span untouched.
                    if (isStyleContainStyle(it.style, style)) {
                        val oldSpanStart = editable.getSpanStart(it)
                        val oldSpanEnd = editable.getSpanEnd(it)
                        editable.removeSpan(it)
                        var newStart = oldSpanStart
                        var newEnd = oldSpanEnd
                        // As in setColor, the parts outside the range keep the old style;
                        // newStart/newEnd clip the span to the range for the step below.
                        if (oldSpanStart < start) {
                            newStart = start
                            editable.setSpan(
                                StyleSpan(it.style),
                                oldSpanStart,
                                start,
                                Editable.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                        }
                        if (oldSpanEnd > end) {
                            newEnd = end
                            editable.setSpan(
                                StyleSpan(it.style),
                                end,
                                oldSpanEnd,
                                Editable.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                        }
                        // A BOLD_ITALIC span loses only the requested style: removing BOLD from
                        // BOLD_ITALIC over [2,8] leaves ITALIC on the same clipped interval.
                        if(it.style==Typeface.BOLD_ITALIC){
                            val newSpan = subtractStyleSpan(style)
                            Log.d(TAG, "setStyleSpan: newStyle:$newSpan")
                            editable.setSpan(
                                StyleSpan(newSpan),
                                newStart,
                                newEnd,
                                Editable.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                        }
                    }
                }
            }else{
                //存储旧的样式区间（含新样式）
                val existingSpansIntervals = arrayListOf<IntArray>()
                // Reached only when no span has the style or BOLD_ITALIC, so each span here is
                // NORMAL or the other style.
                spans.forEach {
                    val oldSpanStart = editable.getSpanStart(it)
                    val oldSpanEnd = editable.getSpanEnd(it)
                    editable.removeSpan(it)
                    var newStart = oldSpanStart
                    var newEnd = oldSpanEnd
                    //处理溢出选中区间的部分
                    if (oldSpanStart < start) {
                        newStart = start
                        editable.setSpan(
                            StyleSpan(it.style),
                            oldSpanStart,
                            start,
                            Editable.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    }
                    if (oldSpanEnd > end) {
                        newEnd = end
                        editable.setSpan(
                            StyleSpan(it.style),
                            end,
                            oldSpanEnd,
                            Editable.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    }
                    // Merges with the existing style: an ITALIC span mixed with BOLD becomes
                    // BOLD_ITALIC, and a NORMAL span becomes BOLD.
                    val mixedStyle = mixStyleSpan(it.style, style)
                    editable.setSpan(
                        StyleSpan(mixedStyle),
                        newStart,
                        newEnd,
                        Editable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    // Records the clipped interval so that the steps below can fill only the
                    // uncovered gaps with the plain new style.
                    existingSpansIntervals.add(intArrayOf(newStart,newEnd))

                }
                //获取未设置为新样式的部分
                if(existingSpansIntervals.isEmpty()){
                    editable.setSpan(
                        StyleSpan(style),
                        start,
                        end,
                        Editable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }else{
                    // Sorted by start so that gaps can be found by comparing each interval with
                    // the one before it.
                    existingSpansIntervals.sortBy { ints->
                        ints[0]
                    }
                    // A single interval is handled here because the loop below returns at index 0
                    // before it can fill either side.
                    if(existingSpansIntervals.size==1){ //单个
                        if(existingSpansIntervals[0][0]>start){
                            editable.setSpan(
                                StyleSpan(style),
                                start,
                                existingSpansIntervals[0][0],
                                Editable.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                        }
                        if(existingSpansIntervals[0][1]<end){
                            editable.setSpan(
                                StyleSpan(style),
                                existingSpansIntervals[0][1],
                                end,
                                Editable.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                        }
                    }
                    // Example: range [0,10] with ITALIC spans [2,4] and [6,8] toggled BOLD gives
                    // BOLD_ITALIC on both and plain BOLD on [0,2], [4,6] and [8,10].
                    existingSpansIntervals.forEachIndexed { index,ints ->
                        Log.d(TAG, "setStyleBoldSpan: [${ints[0]},${ints[1]}]")
                        if(index==0) {
                            //第一个只需填充选中区间开头到它之间的部分
                            if(existingSpansIntervals.size>1 && ints[0]>start){
                                editable.setSpan(
                                    StyleSpan(style),
                                    start,
                                    ints[0],
                                    Editable.SPAN_EXCLUSIVE_INCLUSIVE
                                )
                            }
                            return@forEachIndexed
                        }
                        // Compares only with the previous interval's end; where intervals touch
                        // (preEnd equals thisStart) nothing is added.
                        val preEnd = existingSpansIntervals[index-1][1]
                        val thisStart = ints[0]
                        if(preEnd<thisStart){
                            //前一个末尾与本次开头不相等，则中间被新区间填充
                            editable.setSpan(
                                StyleSpan(style),
                                preEnd,
                                thisStart,
                                Editable.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                        }
                        // The trailing gap after the last interval up to the range end is filled
                        // here.
                        if(index == existingSpansIntervals.size-1){
                            //最后一个，判断一下是否超出
                            if(ints[1]<end){    //超出的话填充一下
                                editable.setSpan(
                                    StyleSpan(style),
                                    ints[1],
                                    end,
                                    Editable.SPAN_EXCLUSIVE_INCLUSIVE
                                )
                            }
                        }
                    }
                }
            }


            etContent.text = etContent.text
            etContent.setSelection(end)
        }
    }

    /***
     * 从BOLD_ITALIC中减去这个style，返回剩下的style
     * @param newStyle BOLD or ITALIC（只能是这两个）
     * */
    private fun subtractStyleSpan(newStyle:Int):Int{
        // setStyleSpan calls this only with BOLD or ITALIC and gets back the other style; the
        // NORMAL and BOLD_ITALIC branches return the complement within BOLD_ITALIC.
        return when(newStyle){
            //NORMAL，使用BOLD_ITALIC
            Typeface.NORMAL -> Typeface.BOLD_ITALIC
            //原来的是BOLD的，使用ITALIC
            Typeface.BOLD -> Typeface.ITALIC
            //原来的是ITALIC，使用BOLD
            Typeface.ITALIC -> Typeface.BOLD
            //BOLD_ITALIC，使用NORMAL
            Typeface.BOLD_ITALIC -> Typeface.NORMAL
            else -> throw Exception("请传入Typeface的style")
        }
    }

    /***
     * 判断这个style是否被另一个style包含，e.g BOLD_ITALIC包含BOLD
     * @param oldStyle 被判断的style
     * @param newStyle 用来判断包含的style
     * */
    private fun isStyleContainStyle(oldStyle:Int,newStyle:Int):Boolean{
        // A style contains itself, and BOLD_ITALIC also contains BOLD and ITALIC; NORMAL contains
        // only NORMAL.
        return (oldStyle == Typeface.BOLD_ITALIC && (newStyle==Typeface.BOLD ||newStyle==Typeface.ITALIC ))
            || oldStyle==newStyle
    }


    /**融合style，oldStyle与newStyle会变为什么样
     * @param oldStyle 已有的样式
     * @param newStyle 新加入的样式
     * @return 融合后的样式 [Typeface]
     * */
    private fun mixStyleSpan(oldStyle:Int,newStyle:Int):Int{ //融合后的样式
        //newStyle为NORMAL返回NORMAL，为BOLD_ITALIC返回BOLD_ITALIC
        //否则
        //1.oldStyle为NORMAL或BOLD_ITALIC，返回newStyle
        //2.相同则返回相同style
        //3.一个是Bold，一个是Italic，返回BOLD_ITALIC

        return when(oldStyle){
            //如果是Bold，(oldStyle)
            Typeface.BOLD -> {
                when (newStyle) { //(newStyle)
                    Typeface.NORMAL -> Typeface.NORMAL
                    Typeface.BOLD_ITALIC -> Typeface.BOLD_ITALIC
                    //依然是Bold
                    Typeface.BOLD -> Typeface.BOLD
                    //Bold加Italic
                    Typeface.ITALIC -> Typeface.BOLD_ITALIC
                    else -> throw Exception("请传入Typeface的style")
                }
            }
            Typeface.ITALIC -> {
                when (newStyle) {
                    Typeface.NORMAL -> Typeface.NORMAL
                    Typeface.BOLD_ITALIC -> Typeface.BOLD_ITALIC
                    //依然是Italic
                    Typeface.ITALIC -> Typeface.ITALIC
                    //Italic加Bold
                    Typeface.BOLD -> Typeface.BOLD_ITALIC
                    else -> throw Exception("请传入Typeface的style")
                }
            }
            // Not a union: BOLD_ITALIC mixed with BOLD yields BOLD. setStyleSpan never reaches
            // this branch, because a BOLD_ITALIC span in the range sends it down the removal path
            // instead.
            Typeface.BOLD_ITALIC -> {
                when (newStyle) {
                    Typeface.NORMAL -> Typeface.NORMAL
                    Typeface.BOLD_ITALIC -> Typeface.BOLD_ITALIC
                    //由Italic_Bold 变为 Bold
                    Typeface.BOLD -> Typeface.BOLD
                    //由Italic_Bold 变为 Italic
                    Typeface.ITALIC -> Typeface.ITALIC
                    else -> throw Exception("请传入Typeface的style")
                }
            }
            Typeface.NORMAL -> {
                when (newStyle) {
                    Typeface.NORMAL -> Typeface.NORMAL
                    Typeface.BOLD_ITALIC -> Typeface.BOLD_ITALIC
                    //由Normal变为Bold
                    Typeface.BOLD -> Typeface.BOLD
                    //由Normal变为Italic
                    Typeface.ITALIC -> Typeface.ITALIC
                    else -> throw Exception("请传入Typeface的style")
                }
            }
            else -> {
                throw Exception("请传入Typeface的style")
            }
        }
    }

    /**
     * Returns true when any span carries the style either alone or inside BOLD_ITALIC; an empty
     * array gives false before the style is checked.
     */
    private fun isSpanHasStyle(spans:Array<StyleSpan>,style: Int):Boolean{
        if(spans.isEmpty())   return false
        when(style){
            Typeface.BOLD -> {
                spans.forEach {
                    // forEach is inline, so this return exits isSpanHasStyle itself, stopping at
                    // the first match.
                    if(it.style==Typeface.BOLD ||it.style==Typeface.BOLD_ITALIC) return true
                }
            }
            Typeface.ITALIC ->{
                spans.forEach {
                    if(it.style==Typeface.ITALIC ||it.style==Typeface.BOLD_ITALIC) return true
                }
            }
            else ->{
                // Reached for any style other than BOLD or ITALIC, but only when the array is
                // non-empty.
                throw Exception("请传入BOLD或ITALIC")
            }
        }
        return false
    }
    /** 设置字体大小
     * @param size 字体大小
     * */
    open fun setTextSize(size: Int,etContent: EditText) {

        // Uses the same visibility check, range widening and trimming of old spans as setColor, so
        // size spans never overlap inside the range.
        if (etContent.visibility == View.VISIBLE) {
            var start = Math.min(etContent.selectionStart, etContent.selectionEnd)
            var end = Math.max(etContent.selectionStart, etContent.selectionEnd)
            if (start == end) {
                start = 0
                end = etContent.length()
            }
            val editable = etContent.text as SpannableStringBuilder

            val  spans = editable.getSpans(
                start, end, AbsoluteSizeSpan::class.java
            )

            for (oldSpan in spans) {
                val oldSpanStart = editable.getSpanStart(oldSpan)
                val oldSpanEnd = editable.getSpanEnd(oldSpan)
                editable.removeSpan(oldSpan)
                if (oldSpanStart < start) {
                    editable.setSpan(
                        AbsoluteSizeSpan(oldSpan.size),
                        oldSpanStart,
                        start,
                        Editable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
                if (oldSpanEnd > end) {
                    editable.setSpan(
                        AbsoluteSizeSpan(oldSpan.size),
                        end,
                        oldSpanEnd,
                        Editable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
            }
            // The AbsoluteSizeSpan(Int) constructor takes pixels, so the value returned by
            // ScreenUtils.getDp is applied as a pixel size.
            editable.setSpan(
                AbsoluteSizeSpan(ScreenUtils.getDp(size)),
                start,
                end,
                Editable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            etContent.text = etContent.text
            etContent.setSelection(end)

        }
    }
    companion object{
        /**
         * Log tag used by the debug output in setStyleSpan.
         */
        private const val TAG = "EditorTool"
    }
}
