package com.nordenia.pos.shop.phone.manager

import com.nordenia.pos.shop.phone.net.entity.BindData
import com.nordenia.pos.shop.phone.net.entity.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataManagerStoreTest {

    /** A new process starts with DataManager's caches empty: only the stored files remain. */
    private fun restartStore() = listOf("sAppBindData", "user").forEach {
        DataManager::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun bindDataAndLoginUserSurviveARestartUntilCleared() {
        DataManager.saveBindData(BindData().apply { id = 3001; tenantId = 1001; storeCode = "001" })
        DataManager.saveLoginUser(User().apply { userName = "cashier"; posClientSalt = "s1" })
        restartStore()

        assertEquals(3001L, DataManager.bindData!!.id)
        assertEquals("001", DataManager.bindData!!.storeCode)
        assertEquals("cashier", DataManager.loginUser!!.userName)
        assertEquals("s1", DataManager.loginUser!!.posClientSalt)

        DataManager.clearBindData()
        restartStore()
        assertNull(DataManager.bindData)
    }
}
