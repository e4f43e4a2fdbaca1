/*
 * Package-private callback through which three rotation angle values are reported.
 */
package com.ixrorix.education.view.photoview;

interface OnRotateListener {

    void onRotate(float mRotationDegrees, float maxRotationDegrees, float mRotationDegrees1);
}
