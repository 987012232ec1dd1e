package com.nordenia.pos.shop.phone.utils

import android.text.TextUtils
import com.nordenia.pos.shop.phone.db.entity.DbBuyFreeProject
import com.nordenia.pos.shop.phone.db.entity.DbBuyFullGiftCouponProject
import com.nordenia.pos.shop.phone.db.entity.DbCombinationProject
import com.nordenia.pos.shop.phone.net.entity.Member
import java.util.Date

// Private filters that take a member and a list of promotion projects and
// remove every project that is outside its date, time, period, member-range
// or consumption-count limits.

private fun filterBuyFullGiftCouponProjectList(member: Member?, projectList: MutableList<DbBuyFullGiftCouponProject>) {
    // Filters projectList in place. A project stays only if it passes every check below, in order:
    // date and time, excluded dates, period days, use range, consumption count. Each removal is
    // followed by continue because Iterator.remove may be called only once per next(). It also
    // stops the later checks from running on a removed project.
    val iterator = projectList.iterator()
    while (iterator.hasNext()) {
        val project: DbBuyFullGiftCouponProject = iterator.next()
        val now = Date()
        val nowDay = getDayDate(now)
        val nowTime = getTime(now)
        val projectBeginDay = getDayDate(project.beginDate)
        val projectEndDay = getDayDate(project.endDate)
        val projectBeginTime = getTime(project.beginTime)
        val projectEndTime = getTime(project.endTime)
        // Date range and daily time range are checked separately. A project running from the 1st
        // to the 5th with times 09:00–18:00 is live only between those hours on each of those
        // days, not from 09:00 on the 1st straight through to 18:00 on the 5th.
        if (projectBeginDay > nowDay || projectEndDay < nowDay || projectBeginTime > nowTime || projectEndTime < nowTime) {
            iterator.remove()
            continue
        }
        //排除的日期
        if (!TextUtils.isEmpty(project.exceptDays)) {
            val exceptDays = project.exceptDays.split(",")
            if (exceptDays.isNotEmpty()) {
                // The break only leaves the inner loop. This flag carries the removal out so the
                // outer loop moves on to the next project instead of running the later checks on
                // an element already removed.
                var skip = false
                for (dateString: String in exceptDays) {
                    if (nowDay == getDayDate(dateString)) {
                        iterator.remove()
                        skip = true
                        break
                    }
                }
                if (skip) {
                    continue
                }
            }
        }
        //活动时间段
        if (project.periodType != 1) {
            //按周
            if (project.periodType == 2) {
                // Period type 1, and any type other than 2 or 3, applies no day restriction. For
                // types 2 and 3, today's weekday or day-of-month number is searched for in
                // periodDays, and an empty periodDays removes the project.
                if (TextUtils.isEmpty(project.periodDays) || !project.periodDays.contains("${getTodayOfWeek()}")) {
                    iterator.remove()
                    continue
                }
            } else if (project.periodType == 3) {
                //按月
                if (TextUtils.isEmpty(project.periodDays) || !project.periodDays.contains("${getTodayOfMonth()}")) {
                    iterator.remove()
                    continue
                }
            }
        }
        //使用范围
        if (project.useRangeType != 2) {
            // Range type 2 is reached through the else branch and admits only sales without a
            // member: any member removes the project. Types 3 and 4 need a member whose card type
            // id or level id appears in the project's id text. Any other type keeps the project
            // for everyone.
            if (project.useRangeType == 3) {
                //按会员类别
                if (member == null || !project.memberCardTypeIds.contains("${member.memberUser.memberCardTypeId}")) {
                    iterator.remove()
                    continue
                }
            } else if (project.useRangeType == 4) {
                //按会员等级
                if (member == null || !project.memberCardTypeLevelIds.contains("${member.memberUser.memberCardTypeLevelId}")) {
                    iterator.remove()
                    continue
                }
            }
        } else {
            if (member != null) {
                iterator.remove()
                continue
            }
        }
        //次数限制
        if (project.isLimitMemberConsumeTimes) {
            // The limit removes a project only when the member has a count record for it with none
            // left, e.g. leftConsumeTimes 0 or below. No member, an empty record list, or no
            // record for this project keeps the project. Only the first matching record is read.
            if (member != null && !member.memberProjectConsumeTimes.isNullOrEmpty()) {
                val memberProjectTimes = member.memberProjectConsumeTimes.filter {
                    it.projectId == project.projectId
                }
                if (memberProjectTimes.isNotEmpty()) {
                    val memberTimes = memberProjectTimes.first()
                    if (memberTimes.leftConsumeTimes <= 0) {
                        iterator.remove()
                        continue
                    }
                }
            }
        }

    }
}

/**
 * Applies the same rules as filterBuyFullGiftCouponProjectList, for combination projects. A change
 * to one filter has to be made in all three to keep them in step.
 */
private fun filterCombinationProjectList(member: Member?, projectList: MutableList<DbCombinationProject>) {
    val iterator = projectList.iterator()
    while (iterator.hasNext()) {
        val project: DbCombinationProject = iterator.next()
        val now = Date()
        val nowDay = getDayDate(now)
        val nowTime = getTime(now)
        val projectBeginDay = getDayDate(project.beginDate)
        val projectEndDay = getDayDate(project.endDate)
        val projectBeginTime = getTime(project.beginTime)
        val projectEndTime = getTime(project.endTime)
        if (projectBeginDay > nowDay || projectEndDay < nowDay || projectBeginTime > nowTime || projectEndTime < nowTime) {
            iterator.remove()
            continue
        }
        //排除的日期
        if (!TextUtils.isEmpty(project.exceptDays)) {
            val exceptDays = project.exceptDays.split(",")
            if (exceptDays.isNotEmpty()) {
                var skip = false
                for (dateString: String in exceptDays) {
                    if (nowDay == getDayDate(dateString)) {
                        iterator.remove()
                        skip = true
                        break
                    }
                }
                if (skip) {
                    continue
                }
            }
        }
        //活动时间段
        if (project.periodType != 1) {
            //按周
            if (project.periodType == 2) {
                if (TextUtils.isEmpty(project.periodDays) || !project.periodDays.contains("${getTodayOfWeek()}")) {
                    iterator.remove()
                    continue
                }
            } else if (project.periodType == 3) {
                //按月
                if (TextUtils.isEmpty(project.periodDays) || !project.periodDays.contains("${getTodayOfMonth()}")) {
                    iterator.remove()
                    continue
                }
            }
        }
        //使用范围
        if (project.useRangeType != 2) {
            if (project.useRangeType == 3) {
                //按会员类别
                if (member == null || !project.memberCardTypeIds.contains("${member.memberUser.memberCardTypeId}")) {
                    iterator.remove()
                    continue
                }
            } else if (project.useRangeType == 4) {
                //按会员等级
                if (member == null || !project.memberCardTypeLevelIds.contains("${member.memberUser.memberCardTypeLevelId}")) {
                    iterator.remove()
                    continue
                }
            }
        } else {
            if (member != null) {
                iterator.remove()
                continue
            }
        }
        //次数限制
        if (project.isLimitMemberConsumeTimes) {
            if (member != null && !member.memberProjectConsumeTimes.isNullOrEmpty()) {
                val memberProjectTimes = member.memberProjectConsumeTimes.filter {
                    it.projectId == project.projectId
                }
                if (memberProjectTimes.isNotEmpty()) {
                    val memberTimes = memberProjectTimes.first()
                    if (memberTimes.leftConsumeTimes <= 0) {
                        iterator.remove()
                        continue
                    }
                }
            }
        }

    }
}

/**
 * Applies the same rules as filterBuyFullGiftCouponProjectList, for buy-free projects. A change to
 * one filter has to be made in all three to keep them in step.
 */
private fun filterBuyFreeProjectList(member: Member?, projectList: MutableList<DbBuyFreeProject>) {
    val iterator = projectList.iterator()
    while (iterator.hasNext()) {
        val project: DbBuyFreeProject = iterator.next()
        val now = Date()
        val nowDay = getDayDate(now)
        val nowTime = getTime(now)
        val projectBeginDay = getDayDate(project.beginDate)
        val projectEndDay = getDayDate(project.endDate)
        val projectBeginTime = getTime(project.beginTime)
        val projectEndTime = getTime(project.endTime)
        if (projectBeginDay > nowDay || projectEndDay < nowDay || projectBeginTime > nowTime || projectEndTime < nowTime) {
            iterator.remove()
            continue
        }
        //排除的日期
        if (!TextUtils.isEmpty(project.exceptDays)) {
            val exceptDays = project.exceptDays.split(",")
            if (exceptDays.isNotEmpty()) {
                var skip = false
                for (dateString: String in exceptDays) {
                    if (nowDay == getDayDate(dateString)) {
                        iterator.remove()
                        skip = true
                        break
                    }
                }
                if (skip) {
                    continue
                }
            }
        }
        //活动时间段
        if (project.periodType != 1) {
            //按周
            if (project.periodType == 2) {
                if (TextUtils.isEmpty(project.periodDays) || !project.periodDays.contains("${getTodayOfWeek()}")) {
                    iterator.remove()
                    continue
                }
            } else if (project.periodType == 3) {
                //按月
                if (TextUtils.isEmpty(project.periodDays) || !project.periodDays.contains("${getTodayOfMonth()}")) {
                    iterator.remove()
                    continue
                }
            }
        }
        //使用范围
        if (project.useRangeType != 2) {
            if (project.useRangeType == 3) {
                //按会员类别
                if (member == null || !project.memberCardTypeIds.contains("${member.memberUser.memberCardTypeId}")) {
                    iterator.remove()
                    continue
                }
            } else if (project.useRangeType == 4) {
                //按会员等级
                if (member == null || !project.memberCardTypeLevelIds.contains("${member.memberUser.memberCardTypeLevelId}")) {
                    iterator.remove()
                    continue
                }
            }
        } else {
            if (member != null) {
                iterator.remove()
                continue
            }
        }
        //次数限制
        if (project.isLimitMemberConsumeTimes) {
            if (member != null && !member.memberProjectConsumeTimes.isNullOrEmpty()) {
                val memberProjectTimes = member.memberProjectConsumeTimes.filter {
                    it.projectId == project.projectId
                }
                if (memberProjectTimes.isNotEmpty()) {
                    val memberTimes = memberProjectTimes.first()
                    if (memberTimes.leftConsumeTimes <= 0) {
                        iterator.remove()
                        continue
                    }
                }
            }
        }

    }
}
