/*
 * Shows a member's point-redemption product list, lets the user set a quantity for each product,
 * and keeps the total quantity, points and money on screen. The member and the products come in
 * through the launching intent. The adapter works on the shared productList, so count edits land
 * there directly and each one is followed by updateTotal. Paying passes the list and member on to
 * MemberPointChangeSettleActivity, and a result with request code 1002 and result code 1001 copies
 * counts back by product id.
 */
package com.nordenia.pos.shop.phone.page.member

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.MemberPointChangeAdapter
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.MemberPointChangeProduct
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.dialog.InputQtyDialog
import com.nordenia.pos.shop.phone.utils.ActivityControl
import com.nordenia.pos.shop.phone.utils.click
import com.nordenia.pos.shop.phone.utils.getShowPrice
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.mul
import com.nordenia.pos.shop.phone.utils.showShortToast
import kotlinx.android.synthetic.main.activity_member_point_change.*

class MemberPointChangeActivity : BaseActivity(), MemberContract.View {


    private var mMember: Member? = null;

    lateinit var productAdapter: MemberPointChangeAdapter

    override lateinit var presenter: MemberContract.Presenter

    private val mCurrentPosition = FloatArray(2);

    // The adapter is built on this same list, so counts changed here or in the adapter are what
    // the totals and the settle screen read.
    private val productList = ArrayList<MemberPointChangeProduct>()

    init {
        presenter = MemberPresenter(this);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_point_change)
        ActivityControl.getInstance().add(this)
        mMember = intent.getSerializableExtra("member") as Member
         // Both extras must be present: a missing list or member makes the non-null cast throw
         // during onCreate.
         productList.addAll( intent.getParcelableArrayListExtra<MemberPointChangeProduct>("list") as ArrayList<MemberPointChangeProduct>)
        productAdapter = MemberPointChangeAdapter(productList)
        rvBillingProduct.layoutManager = LinearLayoutManager(this)
        rvBillingProduct.adapter = productAdapter
        productAdapter.setClickListener(object : MemberPointChangeAdapter.ProductClickListener {
            override fun onShowQtyDialog(model: MemberPointChangeProduct, position: Int) {

                val dialog = InputQtyDialog()
                dialog.arguments = InputQtyDialog.buildArgs(model.count, 9999.95)
                dialog.inputQtyListener = object : InputQtyDialog.InputQtyListener {
                    override fun onInputQty(originalQty: Double, inputQty: Double) {
                        model.count = inputQty
                        // Only the edited row is redrawn, but every total depends on all rows, so
                        // updateTotal follows.
                        productAdapter.notifyItemChanged(position)
                        updateTotal()
                    }
                }
                dialog.show(supportFragmentManager, "")

            }

            override fun onClick(model: MemberPointChangeProduct) {

                updateTotal()
            }
        })

        initClick()
    }

    private fun initClick() {
        ivBack.click {
            finish()
        }
        tvPointChangeBack.click {
            finish()
        }
        tvPointChangePay.click {

            var count = 0.0
            productList.forEach {
                count += it.count
            }
            // Summing all counts blocks the pay step when nothing is chosen, for example counts 0
            // and 0 give 0 and only a toast is shown.
            if (count <= 0) {
                showShortToast(this, "请选择要兑换的商品")
                return@click
            }

            val intent = Intent(this, MemberPointChangeSettleActivity::class.java)
            intent.putExtra("list", productList)
            intent.putExtra("member", mMember)
            startActivity(intent);

        }
    }


    // Makes three passes over productList to sum count, consumeIntegral times count and
    // consumeAmount times count. For example, counts 2 and 1 with points 100 and 50 show a
    // quantity of 3 and 250 points.
    fun updateTotal() {
        var totalQty = 0.0
        var totalIntegral = 0.0
        var totalAmount = 0.0
        productList.forEach {
            totalQty += it.count
        }
        productList.forEach {
            totalIntegral += mul(it.consumeIntegral,it.count)
        }
        productList.forEach {
            totalAmount += mul(it.consumeAmount,it.count)
        }
        tvPointChangeTotalQty.text = getSubNumber(totalQty)
        tvPointChangeTotalPoint.text = getSubNumber(totalIntegral)
        tvPointChangeTotalMoney.text = getShowPrice(totalAmount)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1002 && resultCode == 1001) {
            // Take the counts of the returned list for matching products, others are reset to zero
            val dataList = data?.getParcelableArrayListExtra<MemberPointChangeProduct>("list")
            // Every local product is zeroed first. If the returned list holds the same id twice,
            // the later entry's count wins.
            productList.forEach { remoteData ->
                remoteData.count = 0.0
                // The double-bang throws if a matching result arrives without a list extra.
                dataList!!.forEach {
                    if (remoteData.id == it.id) {
                        remoteData.count = it.count
                    }
                }

            }
            updateTotal()
        }
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true;
    }


}
