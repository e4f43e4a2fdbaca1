/*
 * Contract for objects that apply their settings to an android Paint.
 */
package com.ixrorix.education.view.geodrawer.core

import android.graphics.Paint

interface IGeoPen {
    fun config(paint: Paint)
}
