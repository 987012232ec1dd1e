/*
 * Feeds a fixed list of fragments to a ViewPager along with matching tab titles. The same position
 * indexes both lists, so tabTitles needs at least as many entries as fragmentList.
 */
package com.nordenia.pos.shop.phone.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ReportViewPagerAdapter(
        fm: FragmentManager,
        private val fragmentList: List<Fragment>,
        private val tabTitles: List<String>
) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int = fragmentList.size

    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles[position]
    }
}
