package com.ixrorix.math.utils

import com.ixrorix.math.data.Date
import java.util.Calendar

/** Epoch milliseconds of this local date and time (dayOfWeek is not used). */
fun Date.toStamp(): Long = Calendar.getInstance().run {
    set(year, month, dayOfMonth, hour, minute, second)
    set(Calendar.MILLISECOND, 0)
    timeInMillis
}
