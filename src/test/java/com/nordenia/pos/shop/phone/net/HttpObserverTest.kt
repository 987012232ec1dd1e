/*
 * Checks how HttpObserver routes an HttpModel answer or a stream error to onResult or onError,
 * recording each callback as a string in seen. A success goes to onResult with its result, and a
 * failure with an error detail keeps the server's code and message. A failure without a detail
 * gets -2, and an exception on the stream gets -1 with its message appended.
 */
package com.nordenia.pos.shop.phone.net

import com.nordenia.pos.shop.phone.net.entity.HttpModel
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.IOException

class HttpObserverTest {

    /**
     * JUnit makes a new instance for each test, so seen starts empty every time.
     */
    private val seen = mutableListOf<String>()

    private fun observer() = object : HttpObserver<String>() {
        override fun onResult(result: String) { seen.add("result $result") }
        override fun onError(errorCode: Int, message: String) { seen.add("error $errorCode $message") }
    }

    private fun answer(success: Boolean, result: String? = null, error: HttpModel.ErrorDetail? = null) = HttpModel<String>().apply {
        isSuccess = success; this.result = result; this.error = error
    }

    @Test
    fun successGoesToOnResultAndAFailedAnswerToOnErrorWithTheServersCode() {
        Observable.just(answer(true, "ok")).subscribe(observer())
        Observable.just(answer(false, error = HttpModel.ErrorDetail().apply { code = 1001; message = "停用" }))
            .subscribe(observer())
        assertEquals(listOf("result ok", "error 1001 停用"), seen)
    }

    @Test
    fun aFailureWithoutDetailsOrOnTheWayStillReachesOnError() {
        Observable.just(answer(false)).subscribe(observer())
        Observable.error<HttpModel<String>>(IOException("timeout")).subscribe(observer())
        assertEquals(listOf("error -2 请求失败", "error -1 网络请求失败: timeout"), seen)
    }
}
