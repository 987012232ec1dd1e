package com.nordenia.pos.shop.phone.net.observer

import com.nordenia.pos.shop.phone.message.RefreshTokenMessage
import com.nordenia.pos.shop.phone.net.entity.HttpModel
import org.greenrobot.eventbus.EventBus

/**
 * Unwraps the server's HttpModel: a successful response goes to onResult with its Result, a failed
 * one to onError with the server's error code and message, and a request that fails on the way
 * (no connection, timeout, bad response) to onError with CODE_NETWORK_ERROR. An answer that says
 * the request was unauthorized also posts RefreshTokenMessage, which MainActivity answers with a
 * new token.
 */
abstract class HttpObserver<T> : BaseObserver<HttpModel<T>>() {

    companion object {
        /**
         * 网络请求失败（没有收到服务器的应答）
         */
        private const val CODE_NETWORK_ERROR = -1

        /**
         * 服务器返回失败但没有错误信息
         */
        private const val CODE_UNKNOWN_ERROR = -2

        /**
         * 绑定信息已停用
         */
        const val CODE_BIND_INFO_DISABLE = 1001

        /**
         * 门店已停用
         */
        const val CODE_STORE_DISABLE = 1002
    }

    override fun onSuccess(result: HttpModel<T>) {
        if (result.isUnAuthorizedRequest) {
            EventBus.getDefault().post(RefreshTokenMessage())
        }
        if (result.isSuccess) {
            onResult(result.result)
        } else {
            val error = result.error
            onError(error?.code ?: CODE_UNKNOWN_ERROR, error?.message ?: "请求失败")
        }
    }

    override fun onFail(throwable: Throwable) {
        onError(CODE_NETWORK_ERROR, "网络请求失败: ${throwable.message}")
    }

    abstract fun onResult(result: T)

    abstract fun onError(errorCode: Int, message: String)
}
