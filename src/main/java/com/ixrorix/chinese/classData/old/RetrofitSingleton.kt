/*
 * Shares Gson-based Retrofit objects for two base URLs through one instance. Two of them are built
 * lazily and one eagerly, and each uses a client from Api.
 */
package com.ixrorix.chinese.classData.old

import com.ixrorix.education.KidApplication
import com.ixrorix.math.api.Api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

//使用okhttp+retrofit单例对象
class RetrofitSingleton private constructor(){
    companion object{
        private var INSTANCE:RetrofitSingleton?=null
        /**
         * Returns the stored instance, or builds and stores one while locked on the companion
         * object.
         */
        fun getInstance()= INSTANCE?: synchronized(this){
            RetrofitSingleton().also { INSTANCE=it }
        }
        const val Base_Url="http://203.0.113.1:8003/"
        const val Chinese_URL="http://203.0.113.1:8002/chi/"
    }

    /**
     * Built on first access, and requests resolve against Chinese_URL.
     */
    val retrofit:Retrofit by lazy {
        Retrofit.Builder()
            .client(Api.newJsonClient(KidApplication.mContext))
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(Chinese_URL)
            .build()
    }


    /**
     * Uses the same client and converter as retrofit, but is rooted at Base_Url.
     */
    val bannerRetrofit:Retrofit by lazy {
        Retrofit.Builder()
            .client(Api.newJsonClient(KidApplication.mContext))
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(Base_Url)
            .build()
    }

    /**
     * Built when the instance is constructed rather than lazily, using Api.clientWithCookies.
     */
    val retrofitWithCookie: Retrofit = Retrofit.Builder()
        .client(Api.clientWithCookies(KidApplication.mContext))
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(Base_Url)
        .build()


}
