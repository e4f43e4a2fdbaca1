/*
 * Wraps a list of FourWord entries under a single data field.
 */
package com.ixrorix.chinese.classData.old

import com.ixrorix.chinese.classData.FourWord

data class OldFourList(val data:List<FourWord>) {
}
