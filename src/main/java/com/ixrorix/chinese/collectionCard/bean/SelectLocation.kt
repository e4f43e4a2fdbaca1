/*
 * Holds a nullable position paired with a length; both fields can be reassigned.
 */
package com.ixrorix.chinese.collectionCard.bean

data class SelectLocation(var position: Int?, var length: Int)
