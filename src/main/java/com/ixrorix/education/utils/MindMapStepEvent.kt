/*
 * Mutable holder that carries a single integer step value.
 */
package com.ixrorix.education.utils

class MindMapStepEvent(var step: Int)
