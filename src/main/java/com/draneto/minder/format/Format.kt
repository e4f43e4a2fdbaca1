/*
 * Turns a node's text string into styled spannable text.
 */
package com.draneto.minder.format

import android.text.SpannableStringBuilder

interface Format {

    /**
     * format nodeText
     */
    fun format(str: String): SpannableStringBuilder
}
