package com.ixrorix.chinese.activity

/** The Chinese screens share the app's base screen (system-bar setup, Rx lifecycle). */
typealias BaseActivity = com.ixrorix.education.activity.BaseActivity
