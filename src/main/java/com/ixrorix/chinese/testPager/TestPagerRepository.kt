/*
 * Wraps the Retrofit-built TestPagerAccess and fixes the route to v1/testpaper, so callers pass
 * only a book id.
 */
package com.ixrorix.chinese.testPager

import com.ixrorix.chinese.util.RetrofitObject

class TestPagerRepository {
    private val testPagerAccess =
        RetrofitObject.retrofit().create(TestPagerAccess::class.java)

    suspend fun list(bookId:String) = testPagerAccess.list("v1/testpaper",bookId)
}
