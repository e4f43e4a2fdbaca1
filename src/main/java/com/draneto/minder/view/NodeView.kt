/*
 * Open subclass of ContentView adding nothing, so other views can extend it.
 */
package com.draneto.minder.view

import android.content.Context
import com.draneto.minder.core.ContentView

open class NodeView(context: Context) : ContentView(context)
