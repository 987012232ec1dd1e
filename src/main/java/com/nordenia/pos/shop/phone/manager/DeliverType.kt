/*
 * Delivery type codes "1" to "3", held as strings, not integers.
 */
package com.nordenia.pos.shop.phone.manager

class DeliverType {
    companion object {
        const val ZhuanSong = "1"
        const val ZiPeiSong = "2"
        const val ZhongBao = "3"
    }
}
