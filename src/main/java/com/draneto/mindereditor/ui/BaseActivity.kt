package com.draneto.mindereditor.ui

/** The editor's activities share the app's ViewBinding activity base (binding, initBinding, init). */
typealias BaseActivity<VB> = com.ixrorix.education.activity.BaseViewBindingActivity<VB>
