/*
 * Carries a version number together with a single Motto entry.
 */
package com.ixrorix.chinese.classData.old

import com.ixrorix.chinese.classData.Motto

data class OldMotto(val version:Int, val data: Motto){

}
