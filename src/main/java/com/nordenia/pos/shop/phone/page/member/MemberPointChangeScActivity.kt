/*
 * Shows the products a member has picked for a point exchange, lets the user change each quantity,
 * and keeps count, point and money totals on screen. onCreate reads the "list" and "member"
 * extras, drops zero-count items and hands that same list to the adapter. Quantity edits from the
 * dialog write into the shared list objects, and updateTotal recomputes from that list after each
 * edit or delete. Both back buttons return the list with result code 1001, and settlement passes
 * the list and member on to MemberPointChangeSettleActivity.
 */
package com.nordenia.pos.shop.phone.page.member

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.MemberChangeScAdapter
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.MemberPointChangeProduct
import com.nordenia.pos.shop.phone.page.shoppingcart.dialog.ModifyScProdInputValueDialog
import com.nordenia.pos.shop.phone.utils.ActivityControl
import com.nordenia.pos.shop.phone.utils.add
import com.nordenia.pos.shop.phone.utils.mul
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.showShortToast
import kotlinx.android.synthetic.main.activity_member_point_change_sc.*

class MemberPointChangeScActivity : AppCompatActivity() {

    private var mMember: Member? = null

    // Shared by the adapter, the dialog callback and updateTotal, so it must hold its filtered
    // contents before the adapter is built.
    var selectProduct = arrayListOf<MemberPointChangeProduct>()

    // This private value hides Activity.RESULT_OK, so callers receive 1001 rather than the
    // platform value.
    private val RESULT_OK = 1001

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_point_change_sc)
        ActivityControl.getInstance().add(this)

        // The !! throws if the caller sent no "list" extra.
        selectProduct = intent.getParcelableArrayListExtra<MemberPointChangeProduct>("list")!!
        mMember = intent.getSerializableExtra("member") as Member

        // Builds a new list, for example counts 2, 0 and 1 leave two items, so zero-count items
        // are neither shown nor totalled.
        selectProduct = selectProduct.filter { it.count > 0 } as ArrayList<MemberPointChangeProduct>
        updateTotal()

        val adapter = MemberChangeScAdapter(selectProduct)
        adapter.setClickListener(object : MemberChangeScAdapter.ClickListener{
            override fun itemClick(position: Int) {
                val temp = selectProduct[position]
                val product = DbScProduct()
                product.productName = temp.productName
                product.standardName = temp.productStandardName
                product.qty = temp.count

                val dialog = ModifyScProdInputValueDialog()
                dialog.arguments = ModifyScProdInputValueDialog.buildArgs(1003, product)
                dialog.inputValueResultListener = object : ModifyScProdInputValueDialog.InputValueResultListener{
                    override fun onInputFinished(value: Double) {
                        // A value whose formatted text still has a decimal point is rejected with
                        // a toast, and the count stays unchanged, so 2.5 is refused while 3.0 is
                        // accepted.
                        if (getSubNumber(value).contains(".")){
                            showShortToast(this@MemberPointChangeScActivity, "积分兑换不能输小数")
                            return
                        }
                        // temp is the same object held in selectProduct, so the adapter and the
                        // totals both see the new count.
                        temp.count = value
                        adapter.notifyItemChanged(position)
                        updateTotal()
                    }

                }
                dialog.show(supportFragmentManager, "")
            }

            // Totals are rebuilt from selectProduct once the adapter reports a deletion.
            override fun itemDelete() {
                updateTotal()
            }

        })
        rvScProductList.layoutManager = LinearLayoutManager(this)
        rvScProductList.adapter = adapter

        tvScActionBack.setOnClickListener {
            val intent = Intent()
            intent.putExtra("list", selectProduct)
            setResult(RESULT_OK, intent)
            finish()
        }
        ivShoppingCartBack.setOnClickListener {
            // This reuses the intent that started the activity, so its original extras are
            // returned along with the updated list.
            intent.putExtra("list", selectProduct)
            setResult(RESULT_OK, intent)
            finish()
        }
        tvScActionSettlement.setOnClickListener {
            val intent = Intent(this, MemberPointChangeSettleActivity::class.java)
            intent.putExtra("list", selectProduct)
            intent.putExtra("member",mMember)
            startActivity(intent)
        }
    }

    // Each product adds count to the item total, count times consumeIntegral to points and count
    // times consumeAmount to money, so counts 2 and 1 at 100 and 50 points give 3 items and 250
    // points.
    fun updateTotal(){
        var totalCount = 0.0
        var pointTotal = 0.00
        var moneyTotal = 0.00
        selectProduct.forEach {
            totalCount = add(totalCount, it.count)
            //计算积分
            pointTotal = add(pointTotal, mul(it.count, it.consumeIntegral))
            moneyTotal = add(moneyTotal, mul(it.count, it.consumeAmount))
        }
        tvChangeCountTotal.text = "兑换总数: ${getSubNumber(totalCount)}"
        tvChangePointTotal.text = "兑换积分: ${getSubNumber(pointTotal)}"
        tvChangeMoneyTotal.text = "兑换金额: ${getSubNumber(moneyTotal)}"
    }
}
