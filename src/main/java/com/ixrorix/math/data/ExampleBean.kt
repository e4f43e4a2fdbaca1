package com.ixrorix.math.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A worked example: title and HTML content. */
@Parcelize
data class ExampleBean(var title: String?, var content: String?) : Parcelable
