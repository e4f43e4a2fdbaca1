/*
 * Builds three Retrofit clients for the same base URL, all using Gson conversion, and caches each
 * one after its first build. retrofit() adds Api.DecrptyInterceptor, retrofitWithCookie() adds
 * that interceptor and then Api.AddCookiesInterceptor, and request() adds no interceptors at all.
 * Every later call returns the cached instance instead of building a new one.
 */
package com.ixrorix.chinese.util

import android.content.Context
import com.ixrorix.math.api.Api
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitObject {

    const val Base_Url = "http://203.0.113.10:8003/"
    private var Instance: Retrofit? = null
    private var InstanceWithCookie: Retrofit? = null
    const val Net_Success: Int = 200

    fun retrofit(): Retrofit {
        return if (Instance == null) init().also { Instance = it }
        else Instance!!
    }

    fun retrofitWithCookie(context:Context): Retrofit {
        // Only the context from the first call reaches the cookie interceptor; the contexts passed
        // on later calls are ignored.
        return if (InstanceWithCookie == null) initWithCookie(context).also { InstanceWithCookie = it }
        else InstanceWithCookie!!
    }

    private var retrofit: Retrofit? = null
    fun request(): Retrofit {
        return retrofit ?: Retrofit.Builder()
            .baseUrl(Base_Url)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .also { retrofit = it }
    }

    //解密
    private fun init() :Retrofit{
        val client: OkHttpClient =okhttp3.OkHttpClient().newBuilder()
            .addInterceptor(Api.DecrptyInterceptor())
            .build()
        return Retrofit.Builder()
            .baseUrl(Base_Url)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    //解密、加cookie
    private fun initWithCookie(context:Context):Retrofit {
        // The decrypt interceptor is added first, so it runs before the cookie interceptor on each
        // outgoing request.
        val clientWithCookie: OkHttpClient = okhttp3.OkHttpClient().newBuilder()
            .addInterceptor(Api.DecrptyInterceptor())
            .addInterceptor(Api.AddCookiesInterceptor(context))
            .build()
        return Retrofit.Builder()
            .baseUrl(Base_Url)
            .client(clientWithCookie)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
