/*
 * Base fragment adding nothing to RxFragment, so subclasses inherit RxLifecycle's
 * lifecycle-binding support.
 */
package com.ixrorix.education.fragment;

import com.trello.rxlifecycle4.components.support.RxFragment;

public class BaseFragment extends RxFragment {
}
