/*
 * Hosts two coupon-verification pages under tabs, one for entering a coupon code and one for
 * members. onCreate builds the two fragments and their titles as parallel lists and passes them to
 * the inner pager adapter. It then links the TabLayout to the same ViewPager, so each tab's label
 * comes from getPageTitle. The back icon only finishes the activity.
 */
package com.nordenia.pos.shop.phone.page.setting

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.net.entity.Coupon
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.utils.onlyEnableNfc

class VerifyCouponActivity : BaseActivity() {
    override fun isEnableNfc(): Boolean {
        return onlyEnableNfc()
    }

    override fun setStatusBarDarkFont() = true

    private var mCoupon: Coupon? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_coupon)

        // Position i in fragmentList pairs with titleList[i]. The adapter indexes both lists by
        // the same position, so they must keep the same length and order.
        val fragmentList = arrayListOf<Fragment>(
                VerifyCouponFragment(),
                MemberVerifyCouponFragment()
        )
        val titleList = arrayListOf(
                "券码验券",
                "会员验券"
        )
        val adapter = VerifyCouponViewPagerAdapter(supportFragmentManager, fragmentList, titleList)

        findViewById<ViewPager>(R.id.vpVerifyType).adapter = adapter
        // The adapter is set first so that setupWithViewPager can build one tab per page from the
        // adapter's titles.
        findViewById<TabLayout>(R.id.tabVerifyType).setupWithViewPager(findViewById<ViewPager>(R.id.vpVerifyType))
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
    }

    inner class VerifyCouponViewPagerAdapter(fm: FragmentManager, private val fragmentList: List<Fragment>, private val tabTitles: List<String>) :
            FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment = fragmentList[position]

        override fun getCount(): Int = fragmentList.size

        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }
    }
}
