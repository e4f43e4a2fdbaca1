/*
 * Holds one test paper entry returned inside the CloudList response.
 */
package com.ixrorix.chinese.testPager

data class TestPager(val id:Int,val name :String,val subject_cn:String,val mindpath:String)
