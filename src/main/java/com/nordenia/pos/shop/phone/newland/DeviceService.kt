/*
 * Process-wide holder for a binding to a service in another package, exposing its printer and
 * magnetic card reader as AIDL interfaces. Callers get the shared object from getInstance, call
 * connect, and must wait for the asynchronous onServiceConnected callback before either getter can
 * return a non-null interface. The serviceConnection callbacks set and clear the single
 * mDeviceService proxy that both getters read. destroy clears both the proxy and the shared
 * instance and unbinds, so the next getInstance starts over with a new, unconnected object.
 */
package com.nordenia.pos.shop.phone.newland

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.newland.aidl.deviceService.AidlDeviceService
import com.newland.aidl.magcardreader.AidlMagCardReader
import com.newland.aidl.printer.AidlPrinter
import com.tencent.bugly.crashreport.BuglyLog

class DeviceService {


    /**
     * Null before the connection callback, after a disconnect and after destroy.
     */
    private var mDeviceService: AidlDeviceService? = null


    fun getMagCardReader(): AidlMagCardReader? {
        return try {
            // When not connected, the safe call passes null, and the generated asInterface returns
            // null for a null binder; an exception from the remote call is caught and also yields
            // null.
            AidlMagCardReader.Stub.asInterface(this.mDeviceService?.magCardReader)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    fun getPrinter(): AidlPrinter? {
        return try {
            AidlPrinter.Stub.asInterface(this.mDeviceService?.printer)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    /**
     * Held as a field because unbindService must receive the same connection object that
     * bindService was given.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
            BuglyLog.d("DeviceService", "onServiceDisconnected")
            mDeviceService = null
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            BuglyLog.d("DeviceService", "onServiceConnected")
            // Runs on the main thread some time after bindService returns, not during connect.
            mDeviceService = AidlDeviceService.Stub.asInterface(service)

        }

    }


    fun connect(context: Context) {
        // Only the proxy is checked, so calling again before the callback arrives issues another
        // bindService.
        if (null == mDeviceService) {
            BuglyLog.d("DeviceService", "new  bind")
            val intent = Intent()
            // Setting the package makes the intent explicit, which bindService requires on recent
            // Android versions.
            intent.setPackage("com.newland.mtype.service")
            intent.action = "com.newland.DeviceService"
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        }
    }


    fun destroy(context: Context) {

        // Clearing the shared reference makes the next getInstance build a fresh object with its
        // own connection.
        mInstance = null
        mDeviceService = null
        BuglyLog.d("DeviceService", "destroy")
        // unbindService throws IllegalArgumentException if this connection was never bound on this
        // context.
        context.unbindService(serviceConnection)


    }

    companion object {
        private var mInstance: DeviceService? = null

        fun getInstance(): DeviceService {
            if (null == mInstance) {
                synchronized(DeviceService::class.java) {
                    if (null == mInstance) {
                        BuglyLog.d("DeviceService", "new  instance")
                        mInstance = DeviceService()
                    }
                }
            }
            // The elvis only satisfies the non-null return type; after the locked check mInstance
            // is already set.
            return mInstance ?: DeviceService()
        }
    }

}
