/*
 * Declares a generic presenter contract whose only member is a mutable view of type T.
 */
package com.nordenia.pos.shop.page.base

interface BasePresenter<T> {
    var view: T
}
