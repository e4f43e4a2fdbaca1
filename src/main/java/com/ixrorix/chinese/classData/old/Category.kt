/*
 * Holds one category record: an id, a name, a sort order and a key.
 */
package com.ixrorix.chinese.classData.old

data class Category(val id:Int, val category: String, val category_sort:Int, val key:String){
}
