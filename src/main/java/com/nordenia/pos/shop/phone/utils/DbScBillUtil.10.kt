package com.nordenia.pos.shop.phone.utils

import android.text.TextUtils
import com.nordenia.pos.shop.phone.db.entity.DbBuyFullProject
import com.nordenia.pos.shop.phone.db.entity.DbFullReduceProject
import com.nordenia.pos.shop.phone.net.entity.Member
import java.util.Date

/**
 * Returns true only when every rule passes, and returns false at the first rule that fails. The
 * order is date range, daily time window, excluded dates, weekly or monthly days, member scope,
 * then remaining consume times.
 */
private fun judgeBuyFullProjectAvailable(member: Member?, project: DbBuyFullProject): Boolean {
    val today = Date()
    val todayDate = getDayDate(today)
    val todayTime = getTime(today)
    val beginDate = getDayDate(project.beginDate)
    val endDate = getDayDate(project.endDate)
    val beginTime = getTime(project.beginTime)
    val endTime = getTime(project.endTime)

    // Both date bounds are inclusive, so a project that begins and ends today still passes.
    if (beginDate > todayDate || endDate < todayDate) {
        return false //不可用
    }

    // The time window is checked by time of day only and applies on every day in the date range.
    // For example, 09:00–18:00 rejects 20:00 even on a valid date. Both ends are inclusive.
    if (beginTime > todayTime || endTime < todayTime) {
        return false //不可用
    }

    // exceptDays is a comma-separated list of dates. Any entry equal to today makes the project
    // unavailable.
    if (!TextUtils.isEmpty(project.exceptDays)) {
        val excepts = project.exceptDays.split(",")
        if (excepts.isNotEmpty()) {
            for (content in excepts) {
                val date = getDayDate(content)
                if (todayDate == date) {
                    return false //不可用
                }
            }
        }
    }

    // A periodType other than 1, 2 or 3 falls through with no day restriction, the same as 1.
    if (project.periodType == 1) { //不定期
        //可用
    } else if (project.periodType == 2) { //周用
        // An empty periodDays means no day qualifies, not every day.
        if (TextUtils.isEmpty(project.periodDays)) {
            return false //不可用
        }

        if (!project.periodDays.contains(getTodayOfWeek().toString())) {
            return false //不可用
        }
    } else if (project.periodType == 3) { //月用
        if (TextUtils.isEmpty(project.periodDays)) {
            return false //不可用
        }

        if (!project.periodDays.contains(getTodayOfMonth().toString())) {
            return false //不可用
        }
    }

    // Any other useRangeType lets both members and non-members through.
    if (project.useRangeType == 2) { // 非会员
        //不可用
        if (member != null) {
            return false
        }
    } else if (project.useRangeType == 3) { // 指定卡类型
        if (member == null) {
            //不可用
            return false
        }

        // The member's card type id is compared as a string against memberCardTypeIds.
        if (!project.memberCardTypeIds.contains(member.memberUser.memberCardTypeId.toString())) {
            //不可用
            return false
        }
    } else if (project.useRangeType == 4) { // 指定卡级别
        if (member == null) {
            //不可用
            return false
        }

        if (!project.memberCardTypeLevelIds.contains(member.memberUser.memberCardTypeLevelId.toString())) {
            //不可用
            return false
        }
    }

    // Non-members skip this check. Only the first record whose projectId matches counts. With no
    // matching record, or no records at all, the project stays available.
    if (project.isLimitMemberConsumeTimes && member != null) { //限制了方案的消费次数
        val projectConsumeTimesList = member.memberProjectConsumeTimes
        if (!projectConsumeTimesList.isNullOrEmpty()) {
            val target =
                projectConsumeTimesList.filter { it.projectId != null && it.projectId == project.projectId }
            if (target.isNotEmpty()) {
                val projectConsumeTimes = target.first()
                if (projectConsumeTimes.leftConsumeTimes <= 0) {
                    //不可用
                    return false
                }
            }
        }
    }

    return true
}

/**
 * Applies the same rules in the same order as judgeBuyFullProjectAvailable, but for full-reduce
 * projects. Keep the two in step.
 */
private fun judgeFullReduceProjectAvailable(
    member: Member?,
    project: DbFullReduceProject
): Boolean {

    val today = Date()
    val todayDate = getDayDate(today)
    val todayTime = getTime(today)
    val beginDate = getDayDate(project.beginDate)
    val endDate = getDayDate(project.endDate)
    val beginTime = getTime(project.beginTime)
    val endTime = getTime(project.endTime)

    if (beginDate > todayDate || endDate < todayDate) {
        return false
    }

    if (beginTime > todayTime || endTime < todayTime) {
        return false
    }

    if (!TextUtils.isEmpty(project.exceptDays)) {
        val excepts = project.exceptDays.split(",")
        if (excepts.isNotEmpty()) {
            for (content in excepts) {
                val date = getDayDate(content)
                if (todayDate == date) {
                    //不可用
                    return false
                }
            }
        }
    }

    if (project.periodType == 1) { //不定期
        //可用
    } else if (project.periodType == 2) { //周用
        if (TextUtils.isEmpty(project.periodDays)) {
            return false
        }

        if (!project.periodDays.contains(getTodayOfWeek().toString())) {
            //不可用
            return false
        }
    } else if (project.periodType == 3) { //月用
        if (TextUtils.isEmpty(project.periodDays)) {
            return false
        }

        if (!project.periodDays.contains(getTodayOfMonth().toString())) {
            //不可用
            return false
        }
    }

    if (project.useRangeType == 2) { // 非会员
        if (member != null) {
            //不可用
            return false
        }
    } else if (project.useRangeType == 3) { // 指定卡类型
        if (member == null) {
            //不可用
            return false
        }
        if (!project.memberCardTypeIds.contains(member.memberUser.memberCardTypeId.toString())) {
            //不可用
            return false
        }
    } else if (project.useRangeType == 4) { // 指定卡级别
        if (member == null) {
            //不可用
            return false
        }
        if (!project.memberCardTypeLevelIds.contains(member.memberUser.memberCardTypeLevelId.toString())) {
            //不可用
            return false
        }
    }

    if (project.isLimitMemberConsumeTimes && member != null) { //限制了方案的消费次数
        val projectConsumeTimesList = member.memberProjectConsumeTimes
        if (!projectConsumeTimesList.isNullOrEmpty()) {
            val target =
                projectConsumeTimesList.filter { it.projectId != null && it.projectId == project.projectId }
            if (target.isNotEmpty()) {
                val projectConsumeTimes = target.first()
                if (projectConsumeTimes.leftConsumeTimes <= 0) {
                    //不可用
                    return false
                }
            }
        }
    }

    return true
}

/**
 * Removes in place every project that judgeBuyFullProjectAvailable would reject, using the same
 * checks in the same order. Removal goes through the iterator so the list can shrink during the
 * loop without a ConcurrentModificationException.
 */
private fun filterBuyFullProjectList(
    member: Member?,
    projectList: MutableList<DbBuyFullProject>
) {
    val iterator = projectList.iterator()
    loop@ while (iterator.hasNext()) {
        val project = iterator.next()

        // The current time is read again for each project. A pass that crosses midnight or a time
        // bound may judge projects against slightly different moments.
        val today = Date()
        val todayDate = getDayDate(today)
        val todayTime = getTime(today)
        val beginDate = getDayDate(project.beginDate)
        val endDate = getDayDate(project.endDate)
        val beginTime = getTime(project.beginTime)
        val endTime = getTime(project.endTime)

        if (beginDate > todayDate || endDate < todayDate) {
            //不可用
            iterator.remove()
            continue
        }

        if (beginTime > todayTime || endTime < todayTime) {
            //不可用
            iterator.remove()
            continue
        }

        if (!TextUtils.isEmpty(project.exceptDays)) {
            val excepts = project.exceptDays.split(",")
            if (excepts.isNotEmpty()) {
                for (content in excepts) {
                    val date = getDayDate(content)
                    if (todayDate == date) {
                        //不可用
                        iterator.remove()
                        // The labelled continue is required. A plain continue would only move on
                        // to the next excepted date and then run the later checks. Any later
                        // rejection would call remove a second time on the same element, which
                        // throws IllegalStateException.
                        continue@loop
                    }
                }
            }
        }

        if (project.periodType == 1) { //不定期
            //可用
        } else if (project.periodType == 2) { //周用
            if (TextUtils.isEmpty(project.periodDays)) {
                //不可用
                iterator.remove()
                continue
            }

            if (!project.periodDays.contains(getTodayOfWeek().toString())) {
                //不可用
                iterator.remove()
                continue
            }
        } else if (project.periodType == 3) { //月用
            if (TextUtils.isEmpty(project.periodDays)) {
                //不可用
                iterator.remove()
                continue
            }

            if (!project.periodDays.contains(getTodayOfMonth().toString())) {
                //不可用
                iterator.remove()
                continue
            }
        }

        if (project.useRangeType == 2) { // 非会员
            if (member != null) {
                //不可用
                iterator.remove()
                continue
            }
        } else if (project.useRangeType == 3) { // 指定卡类型
            if (member == null) {
                //不可用
                iterator.remove()
                continue
            }
            if (!project.memberCardTypeIds.contains(member.memberUser.memberCardTypeId.toString())) {
                //不可用
                iterator.remove()
                continue
            }
        } else if (project.useRangeType == 4) { // 指定卡级别
            if (member == null) {
                //不可用
                iterator.remove()
                continue
            }
            if (!project.memberCardTypeLevelIds.contains(member.memberUser.memberCardTypeLevelId.toString())) {
                //不可用
                iterator.remove()
                continue
            }
        }

        // Non-members skip this check. Only the first matching record is consulted, and a project
        // with no record is kept.
        if (project.isLimitMemberConsumeTimes && member != null) { //限制了方案的消费次数
            val projectConsumeTimesList = member.memberProjectConsumeTimes
            if (!projectConsumeTimesList.isNullOrEmpty()) {
                val target =
                    projectConsumeTimesList.filter { it.projectId != null && it.projectId == project.projectId }
                if (target.isNotEmpty()) {
                    val projectConsumeTimes = target.first()
                    if (projectConsumeTimes.leftConsumeTimes <= 0) {
                        //不可用
                        iterator.remove()
                        continue
                    }
                }
            }
        }
    }
}

/**
 * Filters full-reduce projects in place with the same rules as filterBuyFullProjectList. Keep both
 * in step with judgeFullReduceProjectAvailable.
 */
private fun filterFullReduceProjectList(
    member: Member?,
    projectList: MutableList<DbFullReduceProject>
) {
    val iterator = projectList.iterator()
    loop@ while (iterator.hasNext()) {
        val project = iterator.next()

        val today = Date()
        val todayDate = getDayDate(today)
        val todayTime = getTime(today)
        val beginDate = getDayDate(project.beginDate)
        val endDate = getDayDate(project.endDate)
        val beginTime = getTime(project.beginTime)
        val endTime = getTime(project.endTime)

        if (beginDate > todayDate || endDate < todayDate) {
            //不可用
            iterator.remove()
            continue
        }

        if (beginTime > todayTime || endTime < todayTime) {
            //不可用
            iterator.remove()
            continue
        }

        if (!TextUtils.isEmpty(project.exceptDays)) {
            val excepts = project.exceptDays.split(",")
            if (excepts.isNotEmpty()) {
                for (content in excepts) {
                    val date = getDayDate(content)
                    if (todayDate == date) {
                        //不可用
                        iterator.remove()
                        // The labelled continue moves on to the next project. A plain continue
                        // would stay in the date loop, and a later remove on the already removed
                        // element would throw IllegalStateException.
                        continue@loop
                    }
                }
            }
        }

        if (project.periodType == 1) { //不定期
            //可用
        } else if (project.periodType == 2) { //周用
            if (TextUtils.isEmpty(project.periodDays)) {
                //不可用
                iterator.remove()
                continue
            }

            if (!project.periodDays.contains(getTodayOfWeek().toString())) {
                //不可用
                iterator.remove()
                continue
            }
        } else if (project.periodType == 3) { //月用
            if (TextUtils.isEmpty(project.periodDays)) {
                //不可用
                iterator.remove()
                continue
            }

            if (!project.periodDays.contains(getTodayOfMonth().toString())) {
                //不可用
                iterator.remove()
                continue
            }
        }

        if (project.useRangeType == 2) { // 非会员
            if (member != null) {
                //不可用
                iterator.remove()
                continue
            }
        } else if (project.useRangeType == 3) { // 指定卡类型
            if (member == null) {
                //不可用
                iterator.remove()
                continue
            }
            if (!project.memberCardTypeIds.contains(member.memberUser.memberCardTypeId.toString())) {
                //不可用
                iterator.remove()
                continue
            }
        } else if (project.useRangeType == 4) { // 指定卡级别
            if (member == null) {
                //不可用
                iterator.remove()
                continue
            }
            if (!project.memberCardTypeLevelIds.contains(member.memberUser.memberCardTypeLevelId.toString())) {
                //不可用
                iterator.remove()
                continue
            }
        }

        if (project.isLimitMemberConsumeTimes && member != null) { //限制了方案的消费次数
            val projectConsumeTimesList = member.memberProjectConsumeTimes
            if (!projectConsumeTimesList.isNullOrEmpty()) {
                val target =
                    projectConsumeTimesList.filter { it.projectId != null && it.projectId == project.projectId }
                if (target.isNotEmpty()) {
                    val projectConsumeTimes = target.first()
                    if (projectConsumeTimes.leftConsumeTimes <= 0) {
                        //不可用
                        iterator.remove()
                        continue
                    }
                }
            }
        }
    }
}
