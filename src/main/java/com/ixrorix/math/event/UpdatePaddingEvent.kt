/*
 * Event carrying a bottom padding value that subscribers apply to their views.
 */
package com.ixrorix.math.event

class UpdatePaddingEvent(val bottom: Int)
