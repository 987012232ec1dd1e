/*
 * Integer codes for what the secondary screen shows: 11001 for advertising and 11002 for the
 * cashier view.
 */
package com.nordenia.pos.shop.phone.manager

class SecondaryScreenModel {
    companion object {
        const val MODEL_AD = 11001;//广告

        const val MODEL_CASHIER = 11002;//收银
    }
}
