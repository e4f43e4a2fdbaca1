package com.ixrorix.math.api

import android.app.Application
import android.content.Context
import com.ixrorix.education.utils.PrefUtils
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

/**
 * The app's HTTP clients and Retrofit services.
 *
 * The server setting: the system property `kid.server` ("host:port"). When it is set, every fixed server
 * address the app names ([FIXED_HOSTS]) is sent to that server instead, path and query kept: requests of
 * the clients built here are rewritten, and plain-http requests of any other client are routed to it
 * as their proxy.
 */
object Api {
    private const val BASE_URL = "http://203.0.113.10:8003/"
    private val FIXED_HOSTS = setOf("203.0.113.1", "203.0.113.10", "203.0.113.20",
        "books.example", "storage.example", "oss.example", "dict.youdao.com", "dict-co.iciba.com",
        "oss-cn-hangzhou.aliyuncs.com")
    private lateinit var context: Context

    @JvmStatic
    fun init(app: Application) {
        context = app.applicationContext
        if (ProxySelector.getDefault() !== redirectProxy) {
            // Once: the selector found first is the one to fall back on (a later default may be another copy of this
            // one, loaded by another class loader, which falls back on this one).
            if (systemProxy == null) systemProxy = ProxySelector.getDefault()
            ProxySelector.setDefault(redirectProxy)
        }
    }

    private var systemProxy: ProxySelector? = null

    /** Plain-http requests to a fixed address go to the configured server as their proxy. */
    private val redirectProxy = object : ProxySelector() {
        override fun select(uri: URI): List<Proxy> {
            val server = server()
            return if (server != null && uri.scheme == "http" && uri.host in FIXED_HOSTS) listOf(Proxy(Proxy.Type.HTTP, server))
            else systemProxy?.select(uri) ?: listOf(Proxy.NO_PROXY)
        }

        override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {}
    }

    private fun server(): InetSocketAddress? = System.getProperty("kid.server")?.takeIf { it.isNotBlank() }?.let {
        InetSocketAddress.createUnresolved(it.substringBeforeLast(':'), it.substringAfterLast(':').toInt())
    }

    /** [url] as the server setting says: a fixed address becomes the configured server. */
    @JvmStatic
    fun url(url: String): String {
        val server = server() ?: return url
        val parsed = HttpUrl.parse(url) ?: return url
        if (parsed.host() !in FIXED_HOSTS) return url
        return parsed.newBuilder().scheme("http").host(server.hostString).port(server.port).build().toString()
    }

    private val redirect = Interceptor { chain ->
        val request = chain.request()
        val target = url(request.url().toString())
        chain.proceed(if (target == request.url().toString()) request else request.newBuilder().url(target).build())
    }

    private fun builder(): OkHttpClient.Builder = OkHttpClient.Builder().addInterceptor(redirect)

    @JvmStatic
    fun newJsonClient(context: Context): OkHttpClient =
        builder().addInterceptor(AddCookiesInterceptor(context)).addInterceptor(DecrptyInterceptor()).build()

    /** The client of the account routes: keeps the session cookie the server sets. */
    @JvmStatic
    fun newLoginClient(context: Context): OkHttpClient =
        builder().addInterceptor(AddCookiesInterceptor(context)).addInterceptor(ReceivedCookiesInterceptor(context)).build()

    @JvmStatic
    fun clientWithCookies(context: Context): OkHttpClient = builder().addInterceptor(AddCookiesInterceptor(context)).build()

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder().baseUrl(BASE_URL).client(newJsonClient(context))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
    }

    @JvmStatic
    fun getApiService(): ApiService = retrofit.create(ApiService::class.java)

    @JvmStatic
    fun getMindMapApiService(context: Context?): MindMapService = retrofit.create(MindMapService::class.java)

    /** Sends the saved login cookies. */
    class AddCookiesInterceptor(private val context: Context) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val builder = chain.request().newBuilder()
            PrefUtils.getLoginCookie(context)?.forEach { builder.addHeader("Cookie", it) }
            return chain.proceed(builder.build())
        }
    }

    private class ReceivedCookiesInterceptor(private val context: Context) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val response = chain.proceed(chain.request())
            val cookies = response.headers("Set-Cookie")
            if (cookies.isNotEmpty()) PrefUtils.setLoginCookie(context, HashSet(cookies.map { it.substringBefore(';') }))
            return response
        }
    }

    /** Answers come as plain JSON from the server here: nothing to decrypt, so they pass unchanged. */
    class DecrptyInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
    }
}
