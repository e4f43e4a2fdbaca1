/*
 * Wraps a single DetailFourWord under a data field.
 */
package com.ixrorix.chinese.classData.old

import com.ixrorix.chinese.classData.DetailFourWord

data class OFourWord(val data: DetailFourWord){
}
