/*
 * True only when bound data exists and its companyVersion is 2001, 2002 or 2003; a null
 * companyVersion counts as 0.
 */
package com.nordenia.pos.shop.phone.utils

import com.nordenia.pos.shop.phone.manager.DataManager

//融合版
fun isAbutmentVersion(): Boolean {
    DataManager.bindData?.run {
        if ((DataManager.bindData?.companyVersion ?: 0) == 2001 || (DataManager.bindData?.companyVersion
                ?: 0) == 2002 || (DataManager.bindData?.companyVersion ?: 0) == 2003
        ) {
            return true
        }
    }
    return false
}
