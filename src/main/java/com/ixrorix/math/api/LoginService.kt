/*
 * Declares the account calls for Retrofit: login and register post username and password as form
 * fields, while checklogin and logout are plain GETs whose answer data is left untyped.
 */
package com.ixrorix.math.api

import com.ixrorix.chinese.classData.tClass.CloudDetail
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/** Account routes; the session cookie is kept by [Api.newLoginClient]. */
interface LoginService {
    /**
     * Data of a successful login answer; a nickname is the only field declared.
     */
    class User(val nickname: String)

    @FormUrlEncoded
    @POST("index.php?r=v1/user/login")
    fun login(@Field("username") userId: String, @Field("password") rsaPassword: String): Observable<CloudDetail<User>>

    @FormUrlEncoded
    @POST("index.php?r=v1/user/register")
    fun register(@Field("username") name: String, @Field("password") rsaPassword: String): Observable<CloudDetail<Any>>

    @GET("index.php?r=v1/user/checklogin")
    fun checklogin(): Observable<CloudDetail<Any>>

    @GET("index.php?r=v1/user/logout")
    fun logout(): Observable<CloudDetail<Any>>
}
