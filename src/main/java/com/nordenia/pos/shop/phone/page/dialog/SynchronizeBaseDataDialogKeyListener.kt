/*
 * Consumes every key event on the dialog it is attached to, so even the back key cannot close it.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * 拦截同步基础资料弹窗的所有按键事件
 */
class SynchronizeBaseDataDialogKeyListener : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return true
    }
}
