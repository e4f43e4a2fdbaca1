/*
 * Common Parcelable supertype for question classes, and Completion implements it.
 */
package com.ixrorix.education.bean.exam

import android.os.Parcelable

interface Exam : Parcelable
