package com.draneto.mindereditor.utils

/** The same dp/px conversions the rest of the app uses. */
typealias ScreenUtils = com.ixrorix.math.utils.ScreenUtils
