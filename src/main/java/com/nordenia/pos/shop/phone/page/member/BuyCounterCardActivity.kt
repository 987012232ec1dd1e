/*
 * Shows the counter cards a member can buy and lets the user buy the selected ones. The member
 * comes from the intent, and the presenter loads the categories and cards.
 * getCounterCardListSuccess fills the left list and the card map. Tapping a category swaps the
 * card list to that category's cards, taken from the map by category id. Confirm opens one
 * purchase dialog per selected card. A successful purchase closes the screen and posts
 * ClearMemberMessage on EventBus.
 */
package com.nordenia.pos.shop.phone.page.member

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.CounterCardAdapter
import com.nordenia.pos.shop.phone.adapter.CounterCardCategoryAdapter
import com.nordenia.pos.shop.phone.adapter.model.CounterCardCategoryModel
import com.nordenia.pos.shop.phone.message.ClearMemberMessage
import com.nordenia.pos.shop.phone.net.entity.CounterCardEntity
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.member.dialog.MemberBuyCounterCardDialog
import com.nordenia.pos.shop.phone.utils.showShortToast
import org.greenrobot.eventbus.EventBus

/**
 * 购买计次卡
 */
class BuyCounterCardActivity : BaseActivity(), MemberContract.View {
    override var presenter: MemberContract.Presenter = MemberPresenter(this)
    /**
     * Assumed non-null from onCreate onward; initView and the confirm handler both force-unwrap
     * it.
     */
    var mMember: Member? = null
    private val mCategoryList = arrayListOf<CounterCardCategoryModel>()
    private var mCategoryAdapter: CounterCardCategoryAdapter? = null
    private var mCounterCardAdapter: CounterCardAdapter? = null
    /**
     * Backing list of mCounterCardAdapter, so the category click changes it in place and then
     * notifies the adapter.
     */
    val mSelectCounterCardList = arrayListOf<CounterCardEntity>()
    /**
     * Cards grouped by category id, replaced as a whole by each successful load.
     */
    private var mCounterCardMap = hashMapOf<Long, ArrayList<CounterCardEntity>>()

    override fun setStatusBarDarkFont(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_counter_card)
        // The extra is required: casting a missing (null) extra to the non-null Member throws
        // here.
        mMember = intent.getSerializableExtra("member") as Member
        initView()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.ivBuyCounterCardBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            if (mSelectCounterCardList.none { it.isSelected }) {
                showShortToast("请选择计次卡")
                return@setOnClickListener
            }
            // Each selected card gets its own dialog, so selecting two cards shows two dialogs at
            // once. The first success finishes the activity.
            mSelectCounterCardList.forEach {
                if (it.isSelected) {
                    val dialog = MemberBuyCounterCardDialog()
                    dialog.arguments = MemberBuyCounterCardDialog.buildArgs(mMember!!, it)
                    dialog.listener = object : MemberBuyCounterCardDialog.OnBuyCounterCardSuccess {
                        override fun onSuccess() {
                            showShortToast("购买成功")
                            finish()
                            EventBus.getDefault().post(ClearMemberMessage())
                        }
                    }
                    dialog.show(supportFragmentManager, "")
                }
            }

        }
        initRlv()
        // The loading indicator stays up until getCounterCardListSuccess dismisses it, whether or
        // not the load succeeded.
        showLoading()
        presenter.getCounterCardList(mMember!!.memberUser.id, "")

    }

    private fun initRlv() {
        mCategoryAdapter = CounterCardCategoryAdapter(R.layout.recycler_counter_card_category_item, mCategoryList).apply {
            addChildClickViewIds(R.id.llCounterCardCate)
            setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.llCounterCardCate) {
                    val item = mCategoryList[position]
                    //如果已经选中了，直接退出
                    if (item.isSelected) {
                        return@setOnItemChildClickListener
                    }
                    mCategoryList.forEach {
                        it.isSelected = false
                    }
                    item.isSelected = true
                    notifyDataSetChanged()

                    // Flags are reset before the list is swapped because the entities are shared
                    // with mCounterCardMap. Without the reset, a card would still show as selected
                    // when its category is opened again.
                    mSelectCounterCardList.forEach {
                        it.isSelected = false
                    }
                    mSelectCounterCardList.clear()
                    // Throws if the tapped category id has no entry in the map.
                    mSelectCounterCardList.addAll(mCounterCardMap[item.categoryId]!!)
                    mCounterCardAdapter!!.notifyDataSetChanged()

                }
            }
        }
        findViewById<RecyclerView>(R.id.rvCategory).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvCategory).adapter = mCategoryAdapter

        mCounterCardAdapter = CounterCardAdapter(R.layout.recycler_counter_card_item, mSelectCounterCardList)
        findViewById<RecyclerView>(R.id.rvCounterCard).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvCounterCard).adapter = mCounterCardAdapter

    }

    /**
     * On failure only the loading indicator is dismissed, and both lists keep their previous
     * contents.
     */
    override fun getCounterCardListSuccess(isSuccess: Boolean, categoryList: ArrayList<CounterCardCategoryModel>, dataMap: HashMap<Long, ArrayList<CounterCardEntity>>) {
        if (isSuccess) {
            mCounterCardMap = dataMap
            // Appends rather than replaces, so a second successful load would list each category
            // twice.
            mCategoryList.addAll(categoryList)
            mCategoryAdapter!!.notifyDataSetChanged()

            // The initial card list is the map entry under -1L; the force-unwrap throws if that
            // key is absent.
            mCounterCardAdapter!!.setData(dataMap[-1L]!!)
        }
        dismissLoading()

    }

}
