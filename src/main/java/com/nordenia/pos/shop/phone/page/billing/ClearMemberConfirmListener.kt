/*
 * A confirm-dialog callback that clears the member on the activity reached through its
 * MemberClickListener; cancelling does nothing.
 */
package com.nordenia.pos.shop.phone.page.billing

import com.nordenia.pos.shop.phone.page.dialog.ConfirmDialog

internal class ClearMemberConfirmListener(
    private val outer: MemberClickListener
) : ConfirmDialog.ActionButtonListener {
    override fun onConfirm() {
        outer.billingActivity.clearMember()
    }

    override fun onCancel() {

    }
}
