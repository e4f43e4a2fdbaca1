/*
 * Wraps a list of Category records under a single data field.
 */
package com.ixrorix.chinese.classData.old

data class CategoryList(val data:List<Category>){
}
