package com.draneto.minder.line

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

/** Cubic-bezier easing through control points (x1, y1) and (x2, y2), as CSS cubic-bezier(). */
class EaseCubicInterpolator(x1: Float, y1: Float, x2: Float, y2: Float) :
    Interpolator by PathInterpolatorCompat.create(x1, y1, x2, y2)
