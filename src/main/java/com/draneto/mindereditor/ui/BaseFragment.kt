package com.draneto.mindereditor.ui

/** The editor's fragments share the app's ViewBinding fragment base (binding, initBinding). */
typealias BaseFragment<VB> = com.ixrorix.education.fragment.BaseViewBindingFragment<VB>
