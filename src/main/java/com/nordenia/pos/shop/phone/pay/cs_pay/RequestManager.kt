/*
 * Owns one OkHttpClient and one Retrofit instance, built in the init block, and runs gateway calls
 * on RxJava schedulers. Construction reads DEFAULT_TIMEOUT and BASE_URL once, so later changes to
 * either reach only a RequestManager built afterwards. Callers create services through
 * createService, then pass each Observable with its observer to asyncCall.
 */
package com.nordenia.pos.shop.phone.pay.cs_pay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.nordenia.pos.shop.phone.pay.cs_pay.observer.PayBaseObserver
import com.tencent.bugly.crashreport.BuglyLog
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RequestManager {
    private lateinit var mRetrofit: Retrofit
    private lateinit var mOkHttpClient: OkHttpClient

    private fun initOkHttp() {
        val httpLoggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                BuglyLog.i("HttpRequest", "initOkHttp message: $message")
            }
        })
        // BASIC logs only the request line and response status of every call to BuglyLog.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        // Connect and read each wait up to DEFAULT_TIMEOUT seconds, which is 90 unless it is
        // changed before the first instance is built.
        mOkHttpClient = OkHttpClient.Builder()
            .addInterceptor(httpLoggingInterceptor)
            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS).build()
    }


    private fun initRetrofit() {
        mRetrofit = Retrofit.Builder().baseUrl(BASE_URL) //使用gson解析
            .addConverterFactory(GsonConverterFactory.create()) //使用RxJava
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) //设置okHttp
            .client(mOkHttpClient).build()
    }


    /**
     * Every service shares this Retrofit's client, converter and base URL.
     */
    fun <T> createService(clazz: Class<T>): T {
        return mRetrofit.create(clazz)
    }

    fun <T> asyncCall(lifecycleOwner: LifecycleOwner?, observable: Observable<T>, observer: PayBaseObserver<T>) {
        // Network work runs on the IO pool, and the observer is called on the main thread.
        val scheduled = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        if (lifecycleOwner != null) {
            // 页面销毁时自动取消订阅
            // A lifecycle can only be bound on the main thread, and CsPayManager calls from its own thread.
            AndroidSchedulers.mainThread().scheduleDirect { scheduled.`as`(AutoDispose.autoDisposable<T>(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY))).subscribe(observer) }
        } else {
            // Without an owner, the subscription starts on the calling thread and lives until the
            // call completes or fails.
            scheduled.subscribe(observer)
        }
    }

    companion object {
        var DEFAULT_TIMEOUT: Long = 90L
        private var instance: RequestManager? = null
        private fun setInstance(manager: RequestManager?) {
            instance = manager
        }

        private fun getInstance(): RequestManager {
            if (instance == null) {
                instance = RequestManager()
            }
            return instance!!
        }


        fun getNetManagerInstance(): RequestManager {
            return getInstance()
        }
    }

    /**
     * initOkHttp must run first, because initRetrofit hands mOkHttpClient to the builder and
     * reading that lateinit field before it is set would throw.
     */
    init {
        initOkHttp()
        initRetrofit()
    }


}
