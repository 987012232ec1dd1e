/*
 * Builds one OkHttp client and one Retrofit instance when NetManager is constructed, which happens
 * lazily on the first read of the companion instance. Client interceptors run in the order they
 * are added: logging at BASIC, then a request rewriter, then a timeout override for BaseInfo URLs.
 * The rewriter adds bind query parameters to GET BaseInfo/Transmit requests and tenant headers to
 * authorized requests. The Retrofit base URL and the default timeouts are read once, at
 * construction, so later changes do not affect the built instance. asyncCall subscribes
 * observables on the IO scheduler and delivers results on the main thread.
 */
package com.nordenia.pos.shop.phone.net

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.observer.BaseObserver
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.tencent.bugly.crashreport.BuglyLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class NetManager {

    private lateinit var mRetrofit: Retrofit

    private lateinit var mOkHttpClient: OkHttpClient

    /**
     * initOkHttp must run first because initRetrofit reads the lateinit mOkHttpClient; reversing
     * the order would throw UninitializedPropertyAccessException.
     */
    init {
        initOkHttp()
        initRetrofit()
    }

    companion object {
        private const val RELEASE_BASE_URL: String = "http://release.example/"

        private const val DEBUG_BASE_URL: String = "http://192.168.1.205:12001/"

        private const val PRE_RELEASE_URL: String = "http://192.168.1.205:11001"

        /**
         * Seconds; read only when the client is built, so changing it after the first instance
         * exists has no effect.
         */
        var DEFAULT_TIMEOUT: Long = 90

        /**
         * Seconds; read by the timeout interceptor on every BaseInfo call, so changes apply to
         * later requests.
         */
        var BASE_INFO_TIMEOUT: Int = 300

        /**
         * The getter creates a NetManager on the first read and returns the same one afterwards;
         * the private setter keeps assignment inside the companion.
         */
        private var instance: NetManager? = null
            private set
            get() {
                if (field == null) {
                    field = NetManager()
                }

                return field
            }

        val netManagerInstance: NetManager get() {
            // The getter above always assigns before returning, so this !! sees a non-null value.
            return instance!!
        }
    }

    private fun initOkHttp() {
        val interceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                BuglyLog.i("HttpRequest: ",message)
            }
        })

        val builder = OkHttpClient.Builder()

        // BASIC logs only request and response lines with code, size and time, never headers or
        // bodies.
        interceptor.level = HttpLoggingInterceptor.Level.BASIC

        mOkHttpClient = builder
            .addInterceptor(interceptor)
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    var request = chain.request()

                    // Only GET requests are rewritten, and the match is a substring anywhere in
                    // the URL. Example: GET …/BaseInfo/Goods gets six parameters appended; a POST
                    // to the same URL does not.
                    if ("GET" == request.method()) {
                        val url = request.url()

                        if (url.toString().contains("BaseInfo") || url.toString().contains("Transmit")) {
                            val bindData = DataManager.bindData
                            // With no bind data, the request passes through unchanged.
                            bindData?.let {
                                // addQueryParameter appends, so a parameter already present in the
                                // URL ends up with a second value.
                                val newUrl = url.newBuilder()
                                    .addQueryParameter("TenantId", it.tenantId.toString())
                                    .addQueryParameter("ClientPosBindId", it.id.toString())
                                    .addQueryParameter("StoreId", it.storeId.toString())
                                    .addQueryParameter("MachineMac", it.machineMac.toString())
                                    .addQueryParameter("MachineName", it.machineName.toString())
                                    .addQueryParameter("LastBindTime", it.bindTime.toString())
                                    .build()

                                request = request.newBuilder().url(newUrl).build()
                            }
                        }
                    }

                    val bindData = DataManager.bindData
                    val token = request.header("Authorization")

                    // Both headers carry tenancyName and are added only when the request already
                    // has a non-empty Authorization header and bind data exists.
                    if (!token.isNullOrEmpty() && bindData != null) {
                        request = request.newBuilder()
                            .addHeader("OcelotRequestId", bindData.tenancyName)
                            .addHeader("ClientId", bindData.tenancyName)
                            .build()
                    }

                    return chain.proceed(request)
                }

            })
            .addInterceptor(object: Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val request = chain.request()

                    // Sees the URL as rewritten by the previous interceptor. Example: a BaseInfo
                    // call gets 300 s connect, read and write timeouts; other calls keep 90 s
                    // connect and read.
                    val response = if (request.url().toString().contains("BaseInfo")) {
                        val newChain = chain.withConnectTimeout(BASE_INFO_TIMEOUT, TimeUnit.SECONDS)
                            .withReadTimeout(BASE_INFO_TIMEOUT, TimeUnit.SECONDS)
                            .withWriteTimeout(BASE_INFO_TIMEOUT, TimeUnit.SECONDS)
                        newChain.proceed(request)
                    } else {
                        chain.proceed(request)
                    }

                    return response
                }

            })
            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .build()
    }

    private fun initRetrofit() {

        mRetrofit = Retrofit.Builder()
            .baseUrl(DataManager.serverBaseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(mOkHttpClient)
            .build()
    }

    /**
     * Returns a Retrofit proxy for the interface, bound to this manager's client and base URL.
     */
    fun <T> createService(clazz: Class<T>): T {
        return mRetrofit.create(clazz)
    }

    fun <T> asyncCall(lifecycleOwner: LifecycleOwner?, observable: Observable<T>, observer: BaseObserver<T>) {
        if(lifecycleOwner != null) {
            val provider = AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            observable.`as`(AutoDispose.autoDisposable<T>(provider))
        }

        // The observer's callbacks run on the Android main thread, while the upstream work runs on
        // an IO thread.
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
