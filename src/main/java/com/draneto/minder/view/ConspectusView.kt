/*
 * Subclasses ContentView unchanged, giving this content its own final type.
 */
package com.draneto.minder.view

import android.content.Context
import com.draneto.minder.core.ContentView

class ConspectusView(context: Context) : ContentView(context)
