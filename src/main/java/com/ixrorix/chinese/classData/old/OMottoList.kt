/*
 * Carries a version number together with a list of Motto entries.
 */
package com.ixrorix.chinese.classData.old

import com.ixrorix.chinese.classData.Motto

data class OMottoList(val version:Int, val data:List<Motto>){
}
