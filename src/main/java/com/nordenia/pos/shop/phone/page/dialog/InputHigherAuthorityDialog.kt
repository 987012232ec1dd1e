/*
 * Asks for a second account's name and password and checks whether that account may approve a
 * discount or reduction beyond the current operator's limit. Callers pass a check type and a
 * requested value through buildArgs, which onCreate reads back. onActivityCreated sizes the window
 * and wires the buttons. Confirm then validates the input, looks the user up in the database,
 * compares the stored password digest, and checks that account's limit for the type. It calls
 * onSuccess and closes only when every check passes and a listener has been assigned.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.utils.shaEncode

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 更高权限验证弹框
 */
class InputHigherAuthorityDialog: BaseDialogFragment() {

    /**
     * Expected to be one of the TYPE_ constants; any other value makes Confirm stop silently after
     * the password check.
     */
    private var type: Int = 0
    /**
     * The requested value that is compared against the approving account's limit for the chosen
     * type.
     */
    private var authorityValue: Double = 0.0

    override fun getLayoutResourceId(): Int = R.layout.dialog_input_higher_authority

    override fun dismissByClickOutside(): Boolean = true // 点击外部消失

    /**
     * Must be assigned before Confirm is pressed, otherwise a passing check neither notifies
     * anyone nor closes the dialog.
     */
    lateinit var higherAuthorityVerifyListener: HigherAuthorityVerifyListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to 0, which matches no type constant.
        type = arguments?.getInt("type") ?: 0
        authorityValue = arguments?.getDouble("authorityValue") ?: 0.0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sized in onActivityCreated because the dialog window exists by then; 300×280 dp is
        // converted to pixels for the current screen.
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 300f), AutoSizeUtils.dp2px(context, 280f))
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)

        // Shown on open to tell the operator why a higher account is needed.
        requireView().findViewById<TextView>(R.id.tvHigherAuthorityVerifyError).text = "*权限不够，请输入更高权限账号授权"

        initButtonAction()
    }

    private fun initButtonAction() {
        // 取消
        requireView().findViewById<TextView>(R.id.btnHigherAuthorityVerifyCancel).setOnClickListener {
            dismiss()
        }

        // 确认
        requireView().findViewById<TextView>(R.id.btnHigherAuthorityVerifyConfirm).setOnClickListener {
            // Cleared first so that only the message from this attempt stays visible.
            requireView().findViewById<TextView>(R.id.tvHigherAuthorityVerifyError).text = ""

            if (requireView().findViewById<EditText>(R.id.etHigherAuthorityVerifyName).text.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tvHigherAuthorityVerifyError).text = "*请输入用户名"
                return@setOnClickListener
            }
            if (requireView().findViewById<EditText>(R.id.etHigherAuthorityVerifyPsd).text.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tvHigherAuthorityVerifyError).text = "*请输入用户密码"
                return@setOnClickListener
            }
            val userByName = DbHelper.getDbUserByName(requireView().findViewById<EditText>(R.id.etHigherAuthorityVerifyName).text.toString())
            if (userByName == null) {
                requireView().findViewById<TextView>(R.id.tvHigherAuthorityVerifyError).text = "*用户不存在"
                return@setOnClickListener
            }
            val psd = userByName.posClientPassword // 数据库保存的加盐密码摘要
            val salt = userByName.posClientSalt // 盐
            val etPsd = requireView().findViewById<EditText>(R.id.etHigherAuthorityVerifyPsd)
            // The salt is prepended to the typed text before hashing, so the concatenation order
            // must match the way the stored digest was made.
            if (psd != shaEncode(salt + etPsd.text)) {
                requireView().findViewById<TextView>(R.id.tvHigherAuthorityVerifyError).text = "*密码错误"
                return@setOnClickListener
            }
            when (type) {
                InputHigherAuthorityDialog.TYPE_PRODUCT_DISCOUNT -> {
                    // 单品权限验证
                    if (userByName.productMinDiscountPercent != 0 && authorityValue < userByName.productMinDiscountPercent) {
                        requireView().findViewById<TextView>(R.id.tvHigherAuthorityVerifyError).text = "*权限不够，请输入更高权限账号授权"
                        return@setOnClickListener
                    }
                    if (this::higherAuthorityVerifyListener.isInitialized) {
                        higherAuthorityVerifyListener.onSuccess()
                        dismiss()
                    }
                }
                InputHigherAuthorityDialog.TYPE_BILL_REDUCE -> {
                    // 整单权限验证
                    if (userByName.billMaxDiscountTotal != 0.0 && authorityValue > userByName.billMaxDiscountTotal) {
                        requireView().findViewById<TextView>(R.id.tvHigherAuthorityVerifyError).text = "*权限不够，请输入更高权限账号授权"
                        return@setOnClickListener
                    }
                    if (this::higherAuthorityVerifyListener.isInitialized) {
                        higherAuthorityVerifyListener.onSuccess()
                        dismiss()
                    }
                }
                InputHigherAuthorityDialog.TYPE_BILL_DISCOUNT -> {
                    // 整单折扣权限验证
                    if (userByName.billMinDiscountPercent != 0 && authorityValue < userByName.billMinDiscountPercent) {
                        requireView().findViewById<TextView>(R.id.tvHigherAuthorityVerifyError).text = "*权限不够，请输入更高权限账号授权"
                        return@setOnClickListener
                    }
                    if (this::higherAuthorityVerifyListener.isInitialized) {
                        higherAuthorityVerifyListener.onSuccess()
                        dismiss()
                    }
                }
            }
        }
    }

    interface HigherAuthorityVerifyListener {
        fun onSuccess()
    }

    companion object {
        // 单品权限验证
        const val TYPE_PRODUCT_DISCOUNT = 1001
        // 整单权限验证
        const val TYPE_BILL_REDUCE = 1002
        // 整单折扣权限验证
        const val TYPE_BILL_DISCOUNT = 1003

        /**
         * The keys written here must match the ones read back in onCreate.
         */
        fun buildArgs(type: Int, authorityValue: Double): Bundle {
            val args = Bundle()
            args.putInt("type", type)
            args.putDouble("authorityValue", authorityValue)
            return args
        }
    }

}
