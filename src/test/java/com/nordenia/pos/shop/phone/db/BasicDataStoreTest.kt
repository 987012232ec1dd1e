package com.nordenia.pos.shop.phone.db

import com.nordenia.pos.shop.phone.db.entity.DbProduct
import com.nordenia.pos.shop.phone.db.entity.DbProductCategory
import com.nordenia.pos.shop.phone.db.entity.DbProductStandard
import com.nordenia.pos.shop.phone.db.entity.DbStandardBarCode
import com.nordenia.pos.shop.phone.db.entity.DbUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BasicDataStoreTest {

    private fun product(id: Long, name: String, categoryId: Long, sort: Long, hidden: Boolean = false,
                        active: Boolean = true) = DbProduct().apply {
        setId(id); setName(name); setCode("P$id"); setProductCategoryId(categoryId); setSort(sort)
        setIsHide(hidden); setIsActive(active)
    }

    @Test
    fun downloadedProductsCategoriesAndUsersAreFoundByBarcodeCategoryAndName() {
        DbHelper.insertDbProductCategory(listOf(
            DbProductCategory().apply { setId(11L); setPId(0L); setName("饮料"); setSort(2L); setIsActive(true) },
            DbProductCategory().apply { setId(12L); setPId(0L); setName("零食"); setSort(1L); setIsActive(true) }))
        DbHelper.insertDbProduct(listOf(product(1, "可乐", 11, 2), product(2, "矿泉水", 11, 1),
            product(3, "隐藏品", 11, 0, hidden = true), product(4, "停用品", 11, 3, active = false),
            product(5, "薯片", 12, 1)))
        DbHelper.insertDbProductStandard(listOf(DbProductStandard().apply {
            setId(101L); setProductId(1L); setStandardName("罐"); setRetailPrice(3.0) }))
        DbHelper.insertDbStandardBarCode(listOf(DbStandardBarCode().apply {
            setBarCodeId(1001L); setBaseProductStandardId(101L); setBarCode("6900000000011") }))
        DbHelper.insertDbUser(listOf(DbUser().apply { setId(1L); setUserName("cashier"); setPosClientSalt("s") }))

        val standard = DbHelper.getStandardById(DbHelper.getStandardBarCode("6900000000011").single().baseProductStandardId)!!
        assertEquals("可乐", DbHelper.getProductById(standard.productId)!!.name)
        assertEquals(3.0, standard.retailPrice, 0.0)
        assertEquals(listOf("矿泉水", "可乐"), DbHelper.getProductByCategoryId(11, 0, 10).map { it.name })
        assertEquals(listOf("零食", "饮料"), DbHelper.getProductCategoryList().map { it.name })
        assertEquals("s", DbHelper.getDbUserByName("cashier")!!.posClientSalt)
        assertNull(DbHelper.getDbUserByName("nobody"))
    }
}
