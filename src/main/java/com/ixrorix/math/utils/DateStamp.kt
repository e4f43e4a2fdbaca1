package com.ixrorix.math.utils

import com.ixrorix.math.data.Date

/** The plain-call form of [Date.toStamp]. */
fun toStamp(date: Date): Long = date.toStamp()
