package com.ixrorix.math.data

/** A local date and time. month is 0-based (as in Calendar), dayOfWeek runs 1 (Sunday) to 7. */
data class Date(
    var year: Int,
    var month: Int,
    var dayOfMonth: Int,
    var hour: Int = 0,
    var minute: Int = 0,
    var second: Int = 0,
    var dayOfWeek: Int = 0,
)
