/*
 * Click callback interface whose single method receives a GeoView.
 */
package com.ixrorix.education.view.geodrawer.core

import com.ixrorix.education.view.geodrawer.GeoView

interface IGeoOnClick {
    fun onClick(geo: GeoView)
}
