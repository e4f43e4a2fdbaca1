/*
 * Retrofit GET on index.php, passing the route as r and the book id as book_id.
 */
package com.ixrorix.chinese.testPager

import com.ixrorix.chinese.classData.tClass.CloudList
import retrofit2.http.GET
import retrofit2.http.Query

interface TestPagerAccess {
    @GET("index.php")
    suspend fun list(
        @Query("r") extra: String,
        @Query("book_id") bookId: String
    ): CloudList<TestPager>
}
