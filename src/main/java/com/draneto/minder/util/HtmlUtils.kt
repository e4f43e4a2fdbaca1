/*
 * Converts between HTML strings and Spanned text. The context overload parses and trims the HTML,
 * then scans the result with an emoji regex and covers each match that EmoticonData maps to a
 * drawable with an EmoticonSpan. The one-argument overload only parses and trims. toHtml strips
 * EmoticonSpans from a copy, serializes it with one paragraph per line, and then removes the last
 * opening paragraph tag and the last closing one, so a single line comes back as bare inline HTML.
 */
package com.draneto.minder.util

import android.content.Context
import android.graphics.Paint
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.core.content.ContextCompat
import com.draneto.minder.emoticon.EmoticonData
import com.draneto.minder.emoticon.EmoticonSpan
import java.util.regex.Pattern

class HtmlUtils {
    companion object {
        fun fromHtml(context: Context, fontMetricsInt: Paint.FontMetricsInt, string: String): Spanned {
            val spanned = Html.fromHtml(string, Html.FROM_HTML_MODE_COMPACT)
            // Trimming drops leading and trailing whitespace such as trailing newlines. The result
            // is used as a mutable builder so spans can be attached below.
            val builder = spanned.trim() as SpannableStringBuilder

            //匹配emoji表情
            val emoji =
                "(?:[\uD83C\uDF00-\uD83D\uDDFF]|[\uD83E\uDD00-\uD83E\uDDFF]|[\uD83D\uDE00-\uD83D\uDE4F]|[\uD83D\uDE80-\uD83D\uDEFF]|[\u2600-\u26FF]\uFE0F?|[\u2700-\u27BF]\uFE0F?|\u24C2\uFE0F?|[\uD83C\uDDE6-\uD83C\uDDFF]{1,2}" +
                    "|[\uD83C\uDD70\uD83C\uDD71\uD83C\uDD7E\uD83C\uDD7F\uD83C\uDD8E\uD83C\uDD91-\uD83C\uDD9A]\uFE0F?|[#*0-9]\uFE0F?\u20E3|[\u2194-\u2199\u21A9-\u21AA]\uFE0F?|[\u2B05-\u2B07\u2B1B\u2B1C\u2B50\u2B55]\uFE0F?" +
                    "|[\u2934\u2935]\uFE0F?|[\u3030\u303D]\uFE0F?|[\u3297\u3299]\uFE0F?|[\uD83C\uDE01\uD83C\uDE02\uD83C\uDE1A\uD83C\uDE2F\uD83C\uDE32-\uD83C\uDE3A\uD83C\uDE50\uD83C\uDE51]\uFE0F?" +
                    "|[\u203C\u2049]\uFE0F?|[\u25AA\u25AB\u25B6\u25C0\u25FB-\u25FE]\uFE0F?|[\u00A9\u00AE]\uFE0F?|[\u2122\u2139]\uFE0F?|\uD83C\uDC04\uFE0F?|\uD83C\uDCCF\uFE0F?" +
                    "|[\u231A\u231B\u2328\u23CF\u23E9-\u23F3\u23F8-\u23FA]\uFE0F?)"

            val pattern = Pattern.compile(emoji)
            val matcher = pattern.matcher(builder)

            // Each match is looked up separately. A result of -1 means no drawable is mapped, and
            // that emoji stays as plain text.
            while (matcher.find()) {
                val match = matcher.group(0) ?: continue
                val res = EmoticonData.getEmoticon(match)
                if (res == -1) continue

                val start = matcher.start()
                val end = matcher.end()
                val dr = ContextCompat.getDrawable(context, res)
                if (dr != null) {
                    val emojiSpan = EmoticonSpan(dr)
                    // With exclusive-exclusive, text typed right before or after the emoji is not
                    // pulled into the image span.
                    builder.setSpan(emojiSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            return builder
        }

        fun fromHtml(string: String): Spanned {
            val spanned = Html.fromHtml(string, Html.FROM_HTML_MODE_COMPACT)
            return spanned.trim() as SpannableStringBuilder
        }

        fun toHtml(spanned: Spanned): String {
            // Spans are removed from a copy so the caller's text keeps its emoticon images. The
            // emoji characters stay in the text, so only their image spans are dropped.
            val emoticonSpan = spanned.getSpans(0, spanned.length, EmoticonSpan::class.java)
            val cloneSpanned = SpannableStringBuilder(spanned)
            emoticonSpan.forEach {
                cloneSpanned.removeSpan(it)
            }

            val trim = cloneSpanned.trim() as SpannableStringBuilder

            // Every line becomes its own paragraph element.
            var html = Html.toHtml(trim, Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL)
            html = replaceLast(html, "<p dir=\"ltr\" style=\"margin-top:0; margin-bottom:0;\">", "")
            html = replaceLast(html,"</p>", "")
            html = html.trim()

            return html
        }

        // Replaces the last occurrence of first with second.
        private fun replaceLast(yourString: String, first: String, second: String): String {
            val b = StringBuilder(yourString)

            // Example: "a</p>b</p>" with first "</p>" gives index 6 and end 10, so the result is
            // "a</p>b". Without a match the input is returned unchanged.
            val lastIndexOf: Int = yourString.lastIndexOf(first)
            val fromIndex: Int = yourString.lastIndexOf(first) + first.length
            if (lastIndexOf == -1) {
                return yourString
            }
            b.replace(lastIndexOf, fromIndex, second)
            return b.toString()
        }
    }
}
