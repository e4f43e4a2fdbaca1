/*
 * A shared size property, so math views can be resized without knowing their type.
 */
package com.ixrorix.math.view.math

interface TeXItem {
    var size: Float
}
