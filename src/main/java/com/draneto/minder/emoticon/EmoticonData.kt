/*
 * Maps fixed emoji strings and bracketed tags to drawable resource IDs, and builds the named emoji
 * groups a picker can show. getEmoticon reads from a private map that Kotlin builds once, on first
 * access to the object. getAllEmoticon builds ten IconData groups, each pairing a fixed id, a name
 * read from string resources and an ordered list of texts. The two halves share no runtime state:
 * the group lists are separate literals, so a text shown in a group gets an icon only if
 * getEmoticon finds the same string in the map. The "[priorityN]" and "[progressN]" tags exist
 * only in the map and appear in no group.
 */
package com.draneto.minder.emoticon

import android.content.Context
import androidx.annotation.DrawableRes
import com.draneto.minder.R

/**
 * 表情数据
 */
object EmoticonData {
    /**
     * 表情图标map对象
     */
    private val emoticonMap = mutableMapOf(
        "[priority1]" to R.drawable.ic_priority1, "[priority2]" to R.drawable.ic_priority2, "[priority3]" to R.drawable.ic_priority3,
        "[priority4]" to R.drawable.ic_priority4, "[priority5]" to R.drawable.ic_priority5, "[priority6]" to R.drawable.ic_priority6,
        "[priority7]" to R.drawable.ic_priority7, "[priority8]" to R.drawable.ic_priority8, "[priority9]" to R.drawable.ic_priority9,
        "[progress1]" to R.drawable.ic_progress1, "[progress2]" to R.drawable.ic_progress2, "[progress3]" to R.drawable.ic_progress3,
        "[progress4]" to R.drawable.ic_progress4, "[progress5]" to R.drawable.ic_progress5, "[progress6]" to R.drawable.ic_progress6,
        "[progress7]" to R.drawable.ic_progress7, "[progress8]" to R.drawable.ic_progress8, "[progress9]" to R.drawable.ic_progress9,

        "\uD83D\uDE00" to R.drawable.emoji_biaoqing_u1f600, "\uD83D\uDE01" to R.drawable.emoji_biaoqing_u1f601, "\uD83D\uDE02" to R.drawable.emoji_biaoqing_u1f602,"\uD83D\uDE05" to R.drawable.emoji_biaoqing_u1f605,

        "\uD83D\uDE09" to R.drawable.emoji_biaoqing_u1f609, "\uD83D\uDE0A" to R.drawable.emoji_biaoqing_u1f60a, "\uD83D\uDE0C" to R.drawable.emoji_biaoqing_u1f60c,
        "\uD83D\uDE12" to R.drawable.emoji_biaoqing_u1f612, "\uD83D\uDE13" to R.drawable.emoji_biaoqing_u1f613, "\uD83D\uDE14" to R.drawable.emoji_biaoqing_u1f614,

        "\uD83D\uDE18" to R.drawable.emoji_biaoqing_u1f618, "\uD83D\uDE1C" to R.drawable.emoji_biaoqing_u1f61c,

        "\uD83D\uDE21" to R.drawable.emoji_biaoqing_u1f621, "\uD83D\uDE22" to R.drawable.emoji_biaoqing_u1f622, "\uD83D\uDE24" to R.drawable.emoji_biaoqing_u1f624,
        "\uD83D\uDE25" to R.drawable.emoji_biaoqing_u1f625, "\uD83D\uDE2A" to R.drawable.emoji_biaoqing_u1f62a,

        "\uD83D\uDE2D" to R.drawable.emoji_biaoqing_u1f62d, "\uD83D\uDE30" to R.drawable.emoji_biaoqing_u1f630,
        "\uD83D\uDE31" to R.drawable.emoji_biaoqing_u1f631, "\uD83D\uDE33" to R.drawable.emoji_biaoqing_u1f633, "\uD83D\uDE37" to R.drawable.emoji_biaoqing_u1f637,


        "\uD83C\uDF1A" to R.drawable.emoji_dwyzr_u1f31a, "\uD83C\uDF1B" to R.drawable.emoji_dwyzr_u1f31b,

        "\uD83C\uDF1C" to R.drawable.emoji_dwyzr_u1f31c, "\uD83C\uDF1D" to R.drawable.emoji_dwyzr_u1f31d,

        "\uD83C\uDF3A" to R.drawable.emoji_dwyzr_u1f33a, "\uD83C\uDF3B" to R.drawable.emoji_dwyzr_u1f33b,
        "\uD83C\uDF3C" to R.drawable.emoji_dwyzr_u1f33c, "\uD83C\uDF3F" to R.drawable.emoji_dwyzr_u1f33f,

        "\uD83D\uDC0A" to R.drawable.emoji_dwyzr_u1f40a, "\uD83D\uDC0B" to R.drawable.emoji_dwyzr_u1f40b,
        "\uD83D\uDC0C" to R.drawable.emoji_dwyzr_u1f40c, "\uD83D\uDC0D" to R.drawable.emoji_dwyzr_u1f40d, "\uD83D\uDC0E" to R.drawable.emoji_dwyzr_u1f40e,
        "\uD83D\uDC0F" to R.drawable.emoji_dwyzr_u1f40f,

        "\uD83D\uDC1B" to R.drawable.emoji_dwyzr_u1f41b, "\uD83D\uDC1C" to R.drawable.emoji_dwyzr_u1f41c,
        "\uD83D\uDC1D" to R.drawable.emoji_dwyzr_u1f41d, "\uD83D\uDC1E" to R.drawable.emoji_dwyzr_u1f41e,
        "\uD83D\uDC1F" to R.drawable.emoji_dwyzr_u1f41f,

        "\uD83D\uDC2C" to R.drawable.emoji_dwyzr_u1f42c, "\uD83D\uDC2D" to R.drawable.emoji_dwyzr_u1f42d,
        "\uD83D\uDC2E" to R.drawable.emoji_dwyzr_u1f42e, "\uD83D\uDC2F" to R.drawable.emoji_dwyzr_u1f42f,

        "\uD83D\uDC3B" to R.drawable.emoji_dwyzr_u1f43b, "\uD83D\uDC3C" to R.drawable.emoji_dwyzr_u1f43c,
        "\uD83D\uDC3D" to R.drawable.emoji_dwyzr_u1f43d, "\uD83D\uDC3F" to R.drawable.emoji_dwyzr_u1f43f,

        "\uD83E\uDD8A" to R.drawable.emoji_dwyzr_u1f98a, "\uD83E\uDD8B" to R.drawable.emoji_dwyzr_u1f98b,
        "\uD83E\uDD8C" to R.drawable.emoji_dwyzr_u1f98c,

        "\uD83E\uDD9A" to R.drawable.emoji_dwyzr_u1f99a, "\uD83E\uDD9C" to R.drawable.emoji_dwyzr_u1f99c,
        "\uD83E\uDD9E" to R.drawable.emoji_dwyzr_u1f99e,


        "#\uFE0F\u20E3" to R.drawable.emoji_fh_u0023_20e3, "*\uFE0F\u20E3" to R.drawable.emoji_fh_u002a_20e3, "1\uFE0F\u20E3" to R.drawable.emoji_fh_u0031_20e3,
        "2\uFE0F\u20E3" to R.drawable.emoji_fh_u0032_20e3, "3\uFE0F\u20E3" to R.drawable.emoji_fh_u0033_20e3, "4\uFE0F\u20E3" to R.drawable.emoji_fh_u0034_20e3,
        "5\uFE0F\u20E3" to R.drawable.emoji_fh_u0035_20e3, "6\uFE0F\u20E3" to R.drawable.emoji_fh_u0036_20e3, "7\uFE0F\u20E3" to R.drawable.emoji_fh_u0037_20e3,
        "8\uFE0F\u20E3" to R.drawable.emoji_fh_u0038_20e3, "9\uFE0F\u20E3" to R.drawable.emoji_fh_u0039_20e3, "0\uFE0F\u20E3" to R.drawable.emoji_fh_u0030_20e3,


        "\u00A9" to R.drawable.emoji_fh_u00a9, "\u00AE" to R.drawable.emoji_fh_u00ae,

        "\uD83C\uDFFB" to R.drawable.emoji_fh_u1f3fb, "\uD83C\uDFFC" to R.drawable.emoji_fh_u1f3fc, "\uD83C\uDFFD" to R.drawable.emoji_fh_u1f3fd,
        "\uD83C\uDFFE" to R.drawable.emoji_fh_u1f3fe, "\uD83C\uDFFF" to R.drawable.emoji_fh_u1f3ff, "\uD83D\uDCAF" to R.drawable.emoji_fh_u1f4af,
        "\uD83D\uDCB2" to R.drawable.emoji_fh_u1f4b2, "\uD83D\uDCF5" to R.drawable.emoji_fh_u1f4f5, "\uD83D\uDD00" to R.drawable.emoji_fh_u1f500,
        "\uD83D\uDD01" to R.drawable.emoji_fh_u1f501, "\uD83D\uDD02" to R.drawable.emoji_fh_u1f502, "\uD83D\uDD03" to R.drawable.emoji_fh_u1f503,
        "\uD83D\uDD04" to R.drawable.emoji_fh_u1f504, "\uD83D\uDD07" to R.drawable.emoji_fh_u1f507, "\uD83D\uDD08" to R.drawable.emoji_fh_u1f508,
        "\uD83D\uDD09" to R.drawable.emoji_fh_u1f509, "\uD83D\uDD18" to R.drawable.emoji_fh_u1f518, "\uD83D\uDD1E" to R.drawable.emoji_fh_u1f51e,
        "\uD83D\uDD34" to R.drawable.emoji_fh_u1f534, "\uD83D\uDD35" to R.drawable.emoji_fh_u1f535, "\uD83D\uDD36" to R.drawable.emoji_fh_u1f536,
        "\uD83D\uDD37" to R.drawable.emoji_fh_u1f537, "\uD83D\uDD38" to R.drawable.emoji_fh_u1f538, "\uD83D\uDD39" to R.drawable.emoji_fh_u1f539,
        "\uD83D\uDEAB" to R.drawable.emoji_fh_u1f6ab, "\uD83D\uDEAD" to R.drawable.emoji_fh_u1f6ad, "\uD83D\uDEAF" to R.drawable.emoji_fh_u1f6af,
        "\uD83D\uDEB1" to R.drawable.emoji_fh_u1f6b1, "\uD83D\uDEB3" to R.drawable.emoji_fh_u1f6b3, "\uD83D\uDEB7" to R.drawable.emoji_fh_u1f6b7,
        "\uD83D\uDFE0" to R.drawable.emoji_fh_u1f7e0, "\uD83D\uDFE1" to R.drawable.emoji_fh_u1f7e1, "\uD83D\uDFE2" to R.drawable.emoji_fh_u1f7e2,
        "\uD83D\uDFE3" to R.drawable.emoji_fh_u1f7e3, "\uD83D\uDFE4" to R.drawable.emoji_fh_u1f7e4, "\uD83D\uDFE5" to R.drawable.emoji_fh_u1f7e5,
        "\uD83D\uDFE6" to R.drawable.emoji_fh_u1f7e6, "\uD83D\uDFE7" to R.drawable.emoji_fh_u1f7e7, "\uD83D\uDFE8" to R.drawable.emoji_fh_u1f7e8,
        "\uD83D\uDFE9" to R.drawable.emoji_fh_u1f7e9, "\uD83D\uDFEA" to R.drawable.emoji_fh_u1f7ea, "\uD83D\uDFEB" to R.drawable.emoji_fh_u1f7eb,


        "\u203C" to R.drawable.emoji_fh_u203c, "\u2049" to R.drawable.emoji_fh_u2049,
        "\u2122" to R.drawable.emoji_fh_u2122, "\u25AA" to R.drawable.emoji_fh_u25aa,
        "\u25AB" to R.drawable.emoji_fh_u25ab, "\u25FB" to R.drawable.emoji_fh_u25fb,
        "\u25FC" to R.drawable.emoji_fh_u25fc, "\u25FD" to R.drawable.emoji_fh_u25fd,
        "\u25FE" to R.drawable.emoji_fh_u25fe, "\u2611" to R.drawable.emoji_fh_u2611,
        "\u2660" to R.drawable.emoji_fh_u2660, "\u2663" to R.drawable.emoji_fh_u2663,
        "\u2665" to R.drawable.emoji_fh_u2665, "\u2666" to R.drawable.emoji_fh_u2666,
        "\u267E" to R.drawable.emoji_fh_u267e, "\u26AA" to R.drawable.emoji_fh_u26aa,
        "\u26AB" to R.drawable.emoji_fh_u26ab, "\u2714" to R.drawable.emoji_fh_u2714,
        "\u2716" to R.drawable.emoji_fh_u2716, "\u274C" to R.drawable.emoji_fh_u274c,
        "\u2753" to R.drawable.emoji_fh_u2753, "\u2754" to R.drawable.emoji_fh_u2754,
        "\u2755" to R.drawable.emoji_fh_u2755, "\u2757" to R.drawable.emoji_fh_u2757,
        "\u2795" to R.drawable.emoji_fh_u2795, "\u2796" to R.drawable.emoji_fh_u2796,
        "\u2797" to R.drawable.emoji_fh_u2797, "\u27B0" to R.drawable.emoji_fh_u27b0,
        "\u27BF" to R.drawable.emoji_fh_u27bf, "\u2B1B" to R.drawable.emoji_fh_u2b1b,
        "\u2B1C" to R.drawable.emoji_fh_u2b1c, "\u2B50" to R.drawable.emoji_fh_u2b50,
        "\u3030" to R.drawable.emoji_fh_u3030,

        "\uD83C\uDC04" to R.drawable.emoji_hdyqd_u1f004, "\uD83C\uDF82" to R.drawable.emoji_hdyqd_u1f382,
        "\uD83C\uDF84" to R.drawable.emoji_hdyqd_u1f384, "\uD83C\uDFA4" to R.drawable.emoji_hdyqd_u1f3a4, "\uD83C\uDFA5" to R.drawable.emoji_hdyqd_u1f3a5,
        "\uD83C\uDFA7" to R.drawable.emoji_hdyqd_u1f3a7, "\uD83C\uDFA9" to R.drawable.emoji_hdyqd_u1f3a9, "\uD83C\uDFAC" to R.drawable.emoji_hdyqd_u1f3ac,
        "\uD83C\uDFAE" to R.drawable.emoji_hdyqd_u1f3ae, "\uD83C\uDFB7" to R.drawable.emoji_hdyqd_u1f3b7, "\uD83C\uDFB8" to R.drawable.emoji_hdyqd_u1f3b8,
        "\uD83C\uDFB9" to R.drawable.emoji_hdyqd_u1f3b9, "\uD83C\uDFBA" to R.drawable.emoji_hdyqd_u1f3ba, "\uD83C\uDFBB" to R.drawable.emoji_hdyqd_u1f3bb,
        "\uD83C\uDFBC" to R.drawable.emoji_hdyqd_u1f3bc, "\uD83C\uDFC0" to R.drawable.emoji_hdyqd_u1f3c0, "\uD83C\uDFC8" to R.drawable.emoji_hdyqd_u1f3c8,
        "\uD83C\uDFD3" to R.drawable.emoji_hdyqd_u1f3d3, "\uD83C\uDFF8" to R.drawable.emoji_hdyqd_u1f3f8, "\uD83C\uDFF9" to R.drawable.emoji_hdyqd_u1f3f9,
        "\uD83D\uDCF7" to R.drawable.emoji_hdyqd_u1f4f7, "\uD83D\uDCF8" to R.drawable.emoji_hdyqd_u1f4f8, "\uD83D\uDCFD" to R.drawable.emoji_hdyqd_u1f4fd,
        "\u26BD" to R.drawable.emoji_hdyqd_u26bd, "\u26BE" to R.drawable.emoji_hdyqd_u26be, "\u26F8" to R.drawable.emoji_hdyqd_u26f8,


        "\uD83D\uDE84" to R.drawable.emoji_lyydd_u1f684, "\uD83D\uDE89" to R.drawable.emoji_lyydd_u1f689,
        "\uD83D\uDE90" to R.drawable.emoji_lyydd_u1f690, "\uD83D\uDE91" to R.drawable.emoji_lyydd_u1f691, "\uD83D\uDE92" to R.drawable.emoji_lyydd_u1f692,
        "\uD83D\uDE93" to R.drawable.emoji_lyydd_u1f693, "\uD83D\uDE95" to R.drawable.emoji_lyydd_u1f695, "\uD83D\uDE97" to R.drawable.emoji_lyydd_u1f697,
        "\uD83D\uDEA5" to R.drawable.emoji_lyydd_u1f6a5, "\uD83D\uDEA6" to R.drawable.emoji_lyydd_u1f6a6, "\uD83D\uDEA7" to R.drawable.emoji_lyydd_u1f6a7,
        "\uD83D\uDEA8" to R.drawable.emoji_lyydd_u1f6a8, "\uD83D\uDEB2" to R.drawable.emoji_lyydd_u1f6b2, "\uD83D\uDED1" to R.drawable.emoji_lyydd_u1f6d1,
        "\uD83D\uDEEB" to R.drawable.emoji_lyydd_u1f6eb, "\uD83D\uDEF5" to R.drawable.emoji_lyydd_u1f6f5, "\uD83D\uDEF6" to R.drawable.emoji_lyydd_u1f6f6,
        "\uD83D\uDEF9" to R.drawable.emoji_lyydd_u1f6f9,

        "\uD83C\uDFC2" to R.drawable.emoji_rw_u1f3c2, "\uD83C\uDFC3" to R.drawable.emoji_rw_u1f3c3, "\uD83C\uDFC4" to R.drawable.emoji_rw_u1f3c4,
        "\uD83C\uDFC7" to R.drawable.emoji_rw_u1f3c7, "\uD83C\uDFCA" to R.drawable.emoji_rw_u1f3ca, "\uD83C\uDFCB" to R.drawable.emoji_rw_u1f3cb,
        "\uD83C\uDFCC" to R.drawable.emoji_rw_u1f3cc, "\uD83D\uDEA3" to R.drawable.emoji_rw_u1f6a3, "\uD83D\uDEB4" to R.drawable.emoji_rw_u1f6b4,
        "\uD83D\uDEB6" to R.drawable.emoji_rw_u1f6b6, "\uD83E\uDDCD" to R.drawable.emoji_rw_u1f9cd, "\uD83E\uDDCE" to R.drawable.emoji_rw_u1f9ce,


        "\uD83C\uDF2D" to R.drawable.emoji_spyyl_u1f32d, "\uD83C\uDF2E" to R.drawable.emoji_spyyl_u1f32e, "\uD83C\uDF2F" to R.drawable.emoji_spyyl_u1f32f,
        "\uD83C\uDF3D" to R.drawable.emoji_spyyl_u1f33d, "\uD83C\uDF49" to R.drawable.emoji_spyyl_u1f349, "\uD83C\uDF4A" to R.drawable.emoji_spyyl_u1f34a,
        "\uD83C\uDF4B" to R.drawable.emoji_spyyl_u1f34b, "\uD83C\uDF4C" to R.drawable.emoji_spyyl_u1f34c, "\uD83C\uDF4D" to R.drawable.emoji_spyyl_u1f34d,
        "\uD83C\uDF4E" to R.drawable.emoji_spyyl_u1f34e, "\uD83C\uDF4F" to R.drawable.emoji_spyyl_u1f34f, "\uD83C\uDF5A" to R.drawable.emoji_spyyl_u1f35a,
        "\uD83C\uDF5B" to R.drawable.emoji_spyyl_u1f35b, "\uD83C\uDF5C" to R.drawable.emoji_spyyl_u1f35c, "\uD83C\uDF5D" to R.drawable.emoji_spyyl_u1f35d,
        "\uD83C\uDF5E" to R.drawable.emoji_spyyl_u1f35e, "\uD83C\uDF5F" to R.drawable.emoji_spyyl_u1f35f, "\uD83C\uDF6A" to R.drawable.emoji_spyyl_u1f36a,
        "\uD83C\uDF6B" to R.drawable.emoji_spyyl_u1f36b, "\uD83C\uDF6C" to R.drawable.emoji_spyyl_u1f36c, "\uD83C\uDF6D" to R.drawable.emoji_spyyl_u1f36d,
        "\uD83C\uDF6E" to R.drawable.emoji_spyyl_u1f36e, "\uD83C\uDF7A" to R.drawable.emoji_spyyl_u1f37a, "\uD83C\uDF7C" to R.drawable.emoji_spyyl_u1f37c,
        "\uD83C\uDF7D" to R.drawable.emoji_spyyl_u1f37d, "\uD83C\uDF7E" to R.drawable.emoji_spyyl_u1f37e, "\uD83C\uDF7F" to R.drawable.emoji_spyyl_u1f37f,
        "\uD83E\uDD5A" to R.drawable.emoji_spyyl_u1f95a, "\uD83E\uDD5B" to R.drawable.emoji_spyyl_u1f95b, "\uD83E\uDD5C" to R.drawable.emoji_spyyl_u1f95c,
        "\uD83E\uDD5D" to R.drawable.emoji_spyyl_u1f95d, "\uD83E\uDD5E" to R.drawable.emoji_spyyl_u1f95e, "\uD83E\uDD5F" to R.drawable.emoji_spyyl_u1f95f,
        "\uD83E\uDD64" to R.drawable.emoji_spyyl_u1f964, "\uD83E\uDD6A" to R.drawable.emoji_spyyl_u1f96a, "\uD83E\uDD6D" to R.drawable.emoji_spyyl_u1f96d,
        "\uD83E\uDD6E" to R.drawable.emoji_spyyl_u1f96e, "\uD83E\uDD6F" to R.drawable.emoji_spyyl_u1f96f,


        "\uD83D\uDCE6" to R.drawable.emoji_wt_u1f4e6, "\uD83D\uDCF1" to R.drawable.emoji_wt_u1f4f1,
        "\uD83D\uDD0B" to R.drawable.emoji_wt_u1f50b, "\uD83D\uDD0C" to R.drawable.emoji_wt_u1f50c,
        "\uD83D\uDD2A" to R.drawable.emoji_wt_u1f52a, "\uD83D\uDD50" to R.drawable.emoji_wt_u1f550,
        "\uD83D\uDD8A" to R.drawable.emoji_wt_u1f58a, "\uD83D\uDDA5" to R.drawable.emoji_wt_u1f5a5,
        "\uD83D\uDDA8" to R.drawable.emoji_wt_u1f5a8, "\uD83D\uDDB1" to R.drawable.emoji_wt_u1f5b1,
        "\uD83D\uDDC2" to R.drawable.emoji_wt_u1f5c2, "\uD83D\uDDC3" to R.drawable.emoji_wt_u1f5c3,
        "\uD83D\uDDD2" to R.drawable.emoji_wt_u1f5d2, "\uD83D\uDEAA" to R.drawable.emoji_wt_u1f6aa,


        "\uD83D\uDC93" to R.drawable.emoji_xx_u1f493, "\uD83D\uDC94" to R.drawable.emoji_xx_u1f494,
        "\uD83D\uDC95" to R.drawable.emoji_xx_u1f495, "\uD83D\uDC96" to R.drawable.emoji_xx_u1f496,
        "\uD83D\uDC97" to R.drawable.emoji_xx_u1f497, "\uD83D\uDC98" to R.drawable.emoji_xx_u1f498,
        "\uD83D\uDC99" to R.drawable.emoji_xx_u1f499, "\uD83D\uDC9A" to R.drawable.emoji_xx_u1f49a,
        "\uD83D\uDC9B" to R.drawable.emoji_xx_u1f49b, "\uD83D\uDC9C" to R.drawable.emoji_xx_u1f49c,
        "\uD83D\uDC9D" to R.drawable.emoji_xx_u1f49d, "\uD83D\uDDA4" to R.drawable.emoji_xx_u1f5a4,
        "\uD83E\uDD0D" to R.drawable.emoji_xx_u1f90d, "\uD83E\uDD0E" to R.drawable.emoji_xx_u1f90e,
        "\uD83E\uDDE1" to R.drawable.emoji_xx_u1f9e1, "\u2763" to R.drawable.emoji_xx_u2763,
        "\u2764" to R.drawable.emoji_xx_u2764,


        "\uD83D\uDC46" to R.drawable.emoji_ss_u1f446, "\uD83D\uDC47" to R.drawable.emoji_ss_u1f447,
        "\uD83D\uDC48" to R.drawable.emoji_ss_u1f448, "\uD83D\uDC49" to R.drawable.emoji_ss_u1f449,
        "\uD83D\uDC4A" to R.drawable.emoji_ss_u1f44a, "\uD83D\uDC4B" to R.drawable.emoji_ss_u1f44b,
        "\uD83D\uDC4C" to R.drawable.emoji_ss_u1f44c, "\uD83D\uDC4D" to R.drawable.emoji_ss_u1f44d,
        "\uD83D\uDC4E" to R.drawable.emoji_ss_u1f44e, "\uD83D\uDC4F" to R.drawable.emoji_ss_u1f44f,
        "\uD83D\uDC50" to R.drawable.emoji_ss_u1f450, "\uD83D\uDCAA" to R.drawable.emoji_ss_u1f4aa,
        "\uD83D\uDD90" to R.drawable.emoji_ss_u1f590, "\uD83D\uDD95" to R.drawable.emoji_ss_u1f595,
        "\uD83D\uDD96" to R.drawable.emoji_ss_u1f596, "\uD83D\uDE4C" to R.drawable.emoji_ss_u1f64c,
        "\uD83D\uDE4F" to R.drawable.emoji_ss_u1f64f, "\uD83E\uDD0F" to R.drawable.emoji_ss_u1f90f,
        "\uD83E\uDD18" to R.drawable.emoji_ss_u1f918, "\uD83E\uDD19" to R.drawable.emoji_ss_u1f919,
        "\uD83E\uDD1A" to R.drawable.emoji_ss_u1f91a, "\uD83E\uDD1B" to R.drawable.emoji_ss_u1f91b,
        "\uD83E\uDD1C" to R.drawable.emoji_ss_u1f91c, "\uD83E\uDD1D" to R.drawable.emoji_ss_u1f91d,
        "\uD83E\uDD1E" to R.drawable.emoji_ss_u1f91e, "\uD83E\uDD1F" to R.drawable.emoji_ss_u1f91f
    )

    /**
     * IconData
     * 图标数据实体类
     *
     * @property groupId 图标组ID
     * @property groupName 图标组名称
     * @property imageSpanTexts 图标组图片渲染内容
     */
    data class IconData(
        val groupId: String,
        var groupName: String,
        var imageSpanTexts: List<String>
    )

    /**
     * 根据图像内容获取图像资源ID
     *
     * @param text 表情图标内容
     * @return 图标资源ID，未找到时为-1
     */
    @DrawableRes
    fun getEmoticon(text: String): Int {
        // Matches the whole string exactly, case and length included, so "[priority3]" returns its
        // drawable while "[Priority3]", "[priority10]" or an emoji with surrounding text falls
        // through to -1. A key written as several chars, such as the three-char strings starting
        // with '#', '*' or a digit, is found only when the caller passes the complete sequence;
        // one part of it misses. Callers must test for -1 before handing the value to any API that
        // expects a real drawable ID.
        return emoticonMap[text] ?: -1
    }

    /**
     * 获取所有图像资源
     *
     * @param context 安卓上下文
     * @return 所有图标分组
     */
    fun getAllEmoticon(context: Context): MutableList<IconData> {
        // A new list and new IconData objects are built on every call, so a caller that sorts,
        // trims or reassigns groupName or imageSpanTexts on the result does not affect later
        // calls.
        val datas = mutableListOf<IconData>()
        // ① 图标分组名称 ② 表情符号内容
        val biaoqingName = context.getString(R.string.emoji_biaoqing)
        // The 22 texts here set the display order inside this group; they follow the same order as
        // the matching map entries, so new items should be added at the same relative spot in both
        // places.
        val biaoqingTexts = mutableListOf<String>(
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE05", "\uD83D\uDE09", "\uD83D\uDE0A",
            "\uD83D\uDE0C", "\uD83D\uDE12", "\uD83D\uDE13", "\uD83D\uDE14", "\uD83D\uDE18", "\uD83D\uDE1C",
            "\uD83D\uDE21", "\uD83D\uDE22", "\uD83D\uDE24", "\uD83D\uDE25", "\uD83D\uDE2A", "\uD83D\uDE2D",
            "\uD83D\uDE30", "\uD83D\uDE31", "\uD83D\uDE33", "\uD83D\uDE37"
        )
        // groupId is a fixed literal while groupName comes from resources and changes with the
        // language, so code that needs to tell groups apart should compare groupId; IconData
        // equality also compares name and texts.
        val bqData = IconData("biaoqing", biaoqingName, biaoqingTexts)

        // getString resolves against the given context's current configuration, so a context with
        // another locale gives a different group name for the same groupId.
        val dwyzrName = context.getString(R.string.emoji_dwyzr)
        // This group holds 33 texts, all written as two-escape strings; each one needs a map entry
        // or its cell will get -1 from getEmoticon.
        val dwyzrTexts = mutableListOf<String>(
            "\uD83C\uDF1A", "\uD83C\uDF1B", "\uD83C\uDF1C", "\uD83C\uDF1D", "\uD83C\uDF3A", "\uD83C\uDF3B",
            "\uD83C\uDF3C", "\uD83C\uDF3F", "\uD83D\uDC0A", "\uD83D\uDC0B", "\uD83D\uDC0C", "\uD83D\uDC0D",
            "\uD83D\uDC0E", "\uD83D\uDC0F", "\uD83D\uDC1B", "\uD83D\uDC1C", "\uD83D\uDC1D", "\uD83D\uDC1E",
            "\uD83D\uDC1F", "\uD83D\uDC2C", "\uD83D\uDC2D", "\uD83D\uDC2E", "\uD83D\uDC2F", "\uD83D\uDC3B",
            "\uD83D\uDC3C", "\uD83D\uDC3D", "\uD83D\uDC3F", "\uD83E\uDD8A", "\uD83E\uDD8B", "\uD83E\uDD8C",
            "\uD83E\uDD9A", "\uD83E\uDD9C", "\uD83E\uDD9E"
        )
        // dwyzrData ends up at index 1 of the returned list, right after the biaoqing group.
        val dwyzrData = IconData("dwyzr", dwyzrName, dwyzrTexts)


        // Like the other names, this one is looked up fresh on each call rather than cached, so a
        // locale change shows on the next call.
        val fhName = context.getString(R.string.emoji_fh)
        // At 89 texts this is the largest group, and it mixes three forms: three-char strings
        // starting with '#', '*' or a digit, one-escape strings, and two-escape strings. Each is
        // passed to getEmoticon as a whole, so a keycap entry that loses its trailing chars no
        // longer matches the map.
        val fhTexts = mutableListOf<String>(
            "#\uFE0F\u20E3", "*\uFE0F\u20E3", "1\uFE0F\u20E3", "2\uFE0F\u20E3", "3\uFE0F\u20E3", "4\uFE0F\u20E3",
            "5\uFE0F\u20E3", "6\uFE0F\u20E3", "7\uFE0F\u20E3", "8\uFE0F\u20E3", "9\uFE0F\u20E3", "0\uFE0F\u20E3",
            "\u00A9", "\u00AE", "\uD83C\uDFFB", "\uD83C\uDFFC", "\uD83C\uDFFD", "\uD83C\uDFFE", "\uD83C\uDFFF",
            "\uD83D\uDCAF", "\uD83D\uDCB2", "\uD83D\uDCF5", "\uD83D\uDD00", "\uD83D\uDD01", "\uD83D\uDD02",
            "\uD83D\uDD03", "\uD83D\uDD04", "\uD83D\uDD07", "\uD83D\uDD08", "\uD83D\uDD09", "\uD83D\uDD18",
            "\uD83D\uDD1E", "\uD83D\uDD34", "\uD83D\uDD35", "\uD83D\uDD36", "\uD83D\uDD37", "\uD83D\uDD38",
            "\uD83D\uDD39", "\uD83D\uDEAB", "\uD83D\uDEAD", "\uD83D\uDEAF", "\uD83D\uDEB1", "\uD83D\uDEB3",
            "\uD83D\uDEB7", "\uD83D\uDFE0", "\uD83D\uDFE1", "\uD83D\uDFE2", "\uD83D\uDFE3", "\uD83D\uDFE4",
            "\uD83D\uDFE5", "\uD83D\uDFE6", "\uD83D\uDFE7", "\uD83D\uDFE8", "\uD83D\uDFE9", "\uD83D\uDFEA",
            "\uD83D\uDFEB", "\u203C", "\u2049", "\u2122", "\u25AA", "\u25AB", "\u25FB",
            "\u25FC", "\u25FD", "\u25FE", "\u2611", "\u2660", "\u2663",
            "\u2665", "\u2666", "\u267E", "\u26AA", "\u26AB", "\u2714",
            "\u2716", "\u274C", "\u2753", "\u2754", "\u2755", "\u2757",
            "\u2795", "\u2796", "\u2797", "\u27B0", "\u27BF", "\u2B1B",
            "\u2B1C", "\u2B50", "\u3030"
        )
        // fhData is placed at index 2 of the result; its list is longer than any other group, so a
        // caller laying out cells by count should expect it to scroll furthest.
        val fhData = IconData("fh", fhName, fhTexts)

        // The name for this group is resolved from its own string resource, independent of the
        // others.
        val hdyqdName = context.getString(R.string.emoji_hdyqd)
        // 26 texts; the final three are single-escape strings, which getEmoticon still compares as
        // whole strings.
        val hdyqdTexts = mutableListOf<String>(
            "\uD83C\uDC04", "\uD83C\uDF82", "\uD83C\uDF84", "\uD83C\uDFA4", "\uD83C\uDFA5", "\uD83C\uDFA7",
            "\uD83C\uDFA9", "\uD83C\uDFAC", "\uD83C\uDFAE", "\uD83C\uDFB7", "\uD83C\uDFB8", "\uD83C\uDFB9",
            "\uD83C\uDFBA", "\uD83C\uDFBB", "\uD83C\uDFBC", "\uD83C\uDFC0", "\uD83C\uDFC8", "\uD83C\uDFD3",
            "\uD83C\uDFF8", "\uD83C\uDFF9", "\uD83D\uDCF7", "\uD83D\uDCF8", "\uD83D\uDCFD", "\u26BD",
            "\u26BE", "\u26F8"
        )
        // hdyqdData is index 3 in the result.
        val hdyqdData = IconData("hdyqd", hdyqdName, hdyqdTexts)


        // Another per-call resource lookup; the result depends on the context passed in.
        val lyyddName = context.getString(R.string.emoji_lyydd)
        // 18 texts, all two-escape strings, kept in the same order as their map entries.
        val lyyddTexts = mutableListOf<String>(
            "\uD83D\uDE84", "\uD83D\uDE89", "\uD83D\uDE90", "\uD83D\uDE91", "\uD83D\uDE92", "\uD83D\uDE93",
            "\uD83D\uDE95", "\uD83D\uDE97", "\uD83D\uDEA5", "\uD83D\uDEA6", "\uD83D\uDEA7", "\uD83D\uDEA8",
            "\uD83D\uDEB2", "\uD83D\uDED1", "\uD83D\uDEEB", "\uD83D\uDEF5", "\uD83D\uDEF6", "\uD83D\uDEF9"
        )
        // lyyddData is index 4 in the result.
        val lyyddData = IconData("lyydd", lyyddName, lyyddTexts)

        // Name resolution follows the same pattern as the groups above.
        val rwName = context.getString(R.string.emoji_rw)
        // With 12 texts this is the smallest group; order here is the order shown inside the
        // group.
        val rwTexts = mutableListOf<String>(
            "\uD83C\uDFC2", "\uD83C\uDFC3", "\uD83C\uDFC4", "\uD83C\uDFC7", "\uD83C\uDFCA", "\uD83C\uDFCB",
            "\uD83C\uDFCC", "\uD83D\uDEA3", "\uD83D\uDEB4", "\uD83D\uDEB6", "\uD83E\uDDCD", "\uD83E\uDDCE"
        )
        // rwData is index 5 in the result.
        val rwData = IconData("rw", rwName, rwTexts)


        // Resolved per call from the context's resources.
        val spyylName = context.getString(R.string.emoji_spyyl)
        // 38 texts; each must also be a key of the map for getEmoticon to return a drawable
        // instead of -1.
        val spyylTexts = mutableListOf<String>(
            "\uD83C\uDF2D", "\uD83C\uDF2E", "\uD83C\uDF2F", "\uD83C\uDF3D", "\uD83C\uDF49", "\uD83C\uDF4A",
            "\uD83C\uDF4B", "\uD83C\uDF4C", "\uD83C\uDF4D", "\uD83C\uDF4E", "\uD83C\uDF4F", "\uD83C\uDF5A",
            "\uD83C\uDF5B", "\uD83C\uDF5C", "\uD83C\uDF5D", "\uD83C\uDF5E", "\uD83C\uDF5F", "\uD83C\uDF6A",
            "\uD83C\uDF6B", "\uD83C\uDF6C", "\uD83C\uDF6D", "\uD83C\uDF6E", "\uD83C\uDF7A", "\uD83C\uDF7C",
            "\uD83C\uDF7D", "\uD83C\uDF7E", "\uD83C\uDF7F", "\uD83E\uDD5A", "\uD83E\uDD5B", "\uD83E\uDD5C",
            "\uD83E\uDD5D", "\uD83E\uDD5E", "\uD83E\uDD5F", "\uD83E\uDD64", "\uD83E\uDD6A", "\uD83E\uDD6D",
            "\uD83E\uDD6E", "\uD83E\uDD6F"
        )
        // spyylData is index 6 in the result.
        val spyylData = IconData("spyyl", spyylName, spyylTexts)


        // Resolved per call from the context's resources.
        val wtName = context.getString(R.string.emoji_wt)
        // 14 texts, all two-escape strings.
        val wtTexts = mutableListOf<String>(
            "\uD83D\uDCE6", "\uD83D\uDCF1", "\uD83D\uDD0B", "\uD83D\uDD0C", "\uD83D\uDD2A", "\uD83D\uDD50",
            "\uD83D\uDD8A", "\uD83D\uDDA5", "\uD83D\uDDA8", "\uD83D\uDDB1", "\uD83D\uDDC2", "\uD83D\uDDC3",
            "\uD83D\uDDD2", "\uD83D\uDEAA"
        )
        // wtData is index 7 in the result.
        val wtData = IconData("wt", wtName, wtTexts)

        // Resolved per call from the context's resources.
        val xxName = context.getString(R.string.emoji_xx)
        // 17 texts; the final two are single-escape strings, the rest two-escape strings.
        val xxTexts = mutableListOf<String>(
            "\uD83D\uDC93", "\uD83D\uDC94", "\uD83D\uDC95", "\uD83D\uDC96", "\uD83D\uDC97", "\uD83D\uDC98",
            "\uD83D\uDC99", "\uD83D\uDC9A", "\uD83D\uDC9B", "\uD83D\uDC9C", "\uD83D\uDC9D", "\uD83D\uDDA4",
            "\uD83E\uDD0D", "\uD83E\uDD0E", "\uD83E\uDDE1", "\u2763", "\u2764"
        )
        // xxData is index 8 in the result.
        val xxData = IconData("xx", xxName, xxTexts)

        // Resolved per call from the context's resources.
        val ssName = context.getString(R.string.emoji_ss)
        // 26 texts, all two-escape strings, in the same order as their map entries.
        val ssTexts = mutableListOf<String>(
            "\uD83D\uDC46", "\uD83D\uDC47", "\uD83D\uDC48", "\uD83D\uDC49", "\uD83D\uDC4A", "\uD83D\uDC4B",
            "\uD83D\uDC4C", "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F", "\uD83D\uDC50", "\uD83D\uDCAA",
            "\uD83D\uDD90", "\uD83D\uDD95", "\uD83D\uDD96", "\uD83D\uDE4C", "\uD83D\uDE4F", "\uD83E\uDD0F",
            "\uD83E\uDD18", "\uD83E\uDD19", "\uD83E\uDD1A", "\uD83E\uDD1B", "\uD83E\uDD1C", "\uD83E\uDD1D",
            "\uD83E\uDD1E", "\uD83E\uDD1F"
        )
        // ssData is the last group built and ends up at index 9.
        val ssData = IconData("ss", ssName, ssTexts)

        // The add order fixes each group's position in the result, from biaoqing at 0 to ss at 9.
        // Reordering these calls changes what any caller that relies on position, rather than
        // groupId, gets at a given index.
        datas.add(bqData)
        datas.add(dwyzrData)
        datas.add(fhData)
        datas.add(hdyqdData)
        datas.add(lyyddData)
        datas.add(rwData)
        datas.add(spyylData)
        datas.add(wtData)
        datas.add(xxData)
        datas.add(ssData)

        // The result always holds ten groups and 295 texts in total (22 + 33 + 89 + 26 + 18 + 12 +
        // 38 + 14 + 17 + 26). None of them is a "[priorityN]" or "[progressN]" tag, so those tags
        // stay reachable only through getEmoticon.
        return datas
    }

}
