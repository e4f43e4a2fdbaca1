package com.ixrorix.math.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A grade (tab) of the video lists: label and grade number. */
@Parcelize
data class GradeBean(var name: String?, var grade: Int) : Parcelable
