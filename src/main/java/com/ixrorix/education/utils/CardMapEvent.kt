/*
 * Mutable holder that pairs an integer position with a boolean flag.
 */
package com.ixrorix.education.utils

class CardMapEvent(var position: Int, var boolean: Boolean)
