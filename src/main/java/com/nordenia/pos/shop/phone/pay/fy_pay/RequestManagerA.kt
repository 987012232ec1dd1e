/*
 * Builds one OkHttp client and one Retrofit instance for the A channel, and runs calls made
 * through them. The constructor sets up logging and 90-second timeouts on the client. Retrofit
 * then uses that client with the A base URL, an XML converter and an RxJava 2 adapter.
 * createService turns an API interface into a proxy whose methods return cold Observables.
 * asyncCall subscribes those Observables so the work runs on the io pool and results arrive on the
 * main thread, optionally disposed when a lifecycle owner is destroyed.
 */
package com.nordenia.pos.shop.phone.pay.fy_pay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.nordenia.pos.shop.phone.pay.fy_pay.converter.CustomXmlConverterFactory
import com.nordenia.pos.shop.phone.pay.fy_pay.observer.PayBaseObserver
import com.tencent.bugly.crashreport.BuglyLog
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit

class RequestManagerA {

    private lateinit var mOkHttpClient: OkHttpClient
    private lateinit var mRetrofit: Retrofit

    /**
     * The lazy getter builds the manager on first access; netManagerInstance can use !! because
     * that getter never returns null.
     */
    companion object {
        /**
         * 单例
         */
        private var instance: RequestManagerA? = null
            get() {
                if (field == null) {
                    field = RequestManagerA()
                }
                return field
            }

        val netManagerInstance: RequestManagerA
            get() = instance!!

        /**
         * Read only while the client is being built, so changing it after the first instance
         * exists does not change that client's timeouts.
         */
        var DEFAULT_TIMEOUT = 90L
    }


    /** 配置okhttp */
    private fun initOkHttp() {
        // 日志显示
        val loggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                BuglyLog.i(
                    "HttpRequest",
                    "initOkHttp message: ${String(message.toByteArray(Charsets.UTF_8), Charsets.UTF_8)}"
                )
            }
        })
        // BASIC logs only the request and response lines with timing, not headers or bodies.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        mOkHttpClient = OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            // 连接超时
            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            // 读取超时
            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .build()
    }

    /** 配置Retrofit */
    private fun initRetrofit() {
        // BASE_URL_A is read once here, so later changes to the gateway setting do not reach this
        // Retrofit instance.
        mRetrofit = Retrofit.Builder()
            .baseUrl(BASE_URL_A)
            .addConverterFactory(CustomXmlConverterFactory.create())//转换工厂
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//适配器工厂
            .client(mOkHttpClient)
            .build()
    }

    /** 构造方法 */
    constructor() {
        // 初始化OkHttp
        initOkHttp()
        // 初始化Retrofit
        initRetrofit()
    }


    /**
     * 创建apiService
     */
    fun <T : Any> createService(clazz: Class<T>): T {
        return mRetrofit.create(clazz)
    }

    /**
     * 异步请求
     * @param lifecycleOwner
     * @param observable
     * @param observer
     */
    fun <T : Any> asyncCall(
        lifecycleOwner: LifecycleOwner?,
        observable: Observable<T>,
        observer: PayBaseObserver<T>
    ) {
        val scheduled = observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Without an owner the subscription is never disposed automatically, so the observer
        // receives the result even after any component has been destroyed.
        if (lifecycleOwner != null) {
            // AutoDispose binds to a lifecycle on the main thread only; pay calls come from a worker thread.
            AndroidSchedulers.mainThread().scheduleDirect {
                scheduled
                    .`as`(
                        AutoDispose.autoDisposable<T>(
                            AndroidLifecycleScopeProvider.from(
                                lifecycleOwner,
                                Lifecycle.Event.ON_DESTROY
                            )
                        )
                    )
                    .subscribe(observer)
            }
        } else {
            scheduled.subscribe(observer)
        }
    }
}
