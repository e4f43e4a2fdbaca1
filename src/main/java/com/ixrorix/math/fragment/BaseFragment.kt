/*
 * Base fragment that adds nothing to RxFragment, whose lifecycle binding subclasses inherit.
 */
package com.ixrorix.math.fragment

import com.trello.rxlifecycle4.components.support.RxFragment

open class BaseFragment : RxFragment() {
}
