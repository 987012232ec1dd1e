package com.nordenia.pos.shop.phone.support

import android.os.Looper
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.stub.backend.BackendServer
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket

/** The backend stand-in for the tests, and the waits that the app's background work needs. */
object Shop {
    /** One loopback port for the whole test run: the app's network client keeps the first base URL. */
    private val port: Int by lazy { ServerSocket(0).use { it.localPort } }

    lateinit var backend: BackendServer
        private set

    /** A fresh backend with the seed shop on this run's port, and the app pointed at it. Call in @Before. */
    fun open(): BackendServer {
        if (::backend.isInitialized) backend.stop()
        backend = BackendServer().also { it.start(port) }
        DataManager.serverBaseUrl = "http://127.0.0.1:$port/"
        return backend
    }

    /** Runs the main looper until [done] holds; network answers arrive from background threads. */
    fun waitUntil(what: String, timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }
}
