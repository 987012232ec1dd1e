/*
 * View contract that holds a presenter of type T and exposes a LifecycleOwner, matching the
 * lifecycleOwner property of both base classes.
 */
package com.nordenia.pos.shop.phone.page.base

import androidx.lifecycle.LifecycleOwner

interface BaseView<T> {
    var presenter:T
    val lifecycleOwner: LifecycleOwner
}
