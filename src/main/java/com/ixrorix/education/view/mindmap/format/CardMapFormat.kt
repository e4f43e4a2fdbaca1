/*
 * Turns node HTML into styled text and, after parsing, drops a leading {m} marker so it is never
 * shown.
 */
package com.ixrorix.education.view.mindmap.format

import android.text.SpannableStringBuilder

import com.draneto.minder.format.Format
import com.draneto.minder.util.HtmlUtils

class CardMapFormat : Format {
    override fun format(str: String): SpannableStringBuilder {
        return (HtmlUtils.fromHtml(str) as SpannableStringBuilder).apply {
            if (startsWith("{m}")) {
                //去掉{m}
                replace(0, 3, "")
            }
        }
    }
}
