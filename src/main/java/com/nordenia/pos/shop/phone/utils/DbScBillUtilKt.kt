package com.nordenia.pos.shop.phone.utils

import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbFullReduceDetail
import com.nordenia.pos.shop.phone.db.entity.DbFullReduceProject
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.db.entity.DbScBillPayDetail
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.net.entity.Member

fun buildManualFullReducePromotion(dbScBill: DbScBill,member:Member?): MutableList<DbFullReduceProject>{
    //初始化满减的结果集
    val fullReducePromotionList = mutableListOf<DbFullReduceProject>()
    //获取所有的参与优惠的打单商品
    val billProductList = dbScBill.clientBillOrderDetailList.filter { !it.isGift&&it.isJoinProject }
    // With no eligible non-gift items, no project can qualify.
    if(billProductList.isEmpty()) return fullReducePromotionList
    //获取所有的满减优惠
    val allFullReduceProject = DbHelper.getAllFullReduceProject()
    //过滤优惠
    filterFullReduceProjectList(member,allFullReduceProject,false)
    if(!allFullReduceProject.isNullOrEmpty()){
        //循环满减
        allFullReduceProject.forEach { fullReduceProject ->
            //每个满减优惠验证的所有商品
            val targetProductList = mutableListOf<DbScProduct>()
            // Only the first set flag decides the scope, checked in the order all products, brand,
            // category, then standard ids. Ids are matched as strings.
            if(fullReduceProject.isAllProduct){
                //全部商品
                targetProductList.addAll(billProductList)
            }else if(fullReduceProject.isSetBrand){
                //品牌与品牌分类
                billProductList.groupBy { it.brandId }.filter { group->
                    fullReduceProject.productBrandIds.contains(group.key.toString())
                }.apply {
                    if(isNotEmpty()){
                        forEach {
                            targetProductList.addAll(it.value)
                        }
                    }
                }
            }else if(fullReduceProject.isSetProductCategory){
                //商品与商品分类
                billProductList.groupBy { it.categoryId }.filter { group->
                    fullReduceProject.productCategoryIds.contains(group.key.toString())
                }.apply {
                    if(isNotEmpty()){
                        forEach {
                            targetProductList.addAll(it.value)
                        }
                    }
                }
            }else{
                //单品分类
                targetProductList.addAll(billProductList.filter {
                    fullReduceProject.standardIds.contains(it.standardId.toString())
                })
            }
            //计算总额
            var totalMoney = 0.0
            targetProductList.forEach {
                totalMoney = add(totalMoney,it.finalTotal)
            }
            //验证是否达到阈值
            //再排个序，从大到小
            fullReduceProject.details.apply {
                // Sorts the project's own details list in place, highest reductionCondition first,
                // so the first tier met below is the highest one reached. Without this, an
                // unordered list could stop at a lower tier.
                if(this.size>1){
                    sortWith(object :Comparator<DbFullReduceDetail>{
                        override fun compare(o1: DbFullReduceDetail, o2: DbFullReduceDetail): Int {
                            return compareValues(o2.reductionCondition,o1.reductionCondition)
                        }
                    })
                }
            }
            for (detail in fullReduceProject.details) {
                if(totalMoney>=detail.reductionCondition){
                    // A project is listed once when any tier is met; the tier itself is chosen
                    // later by execManualFullReduce.
                    fullReducePromotionList.add(fullReduceProject)
                    break
                }
            }
        }

    }
    return fullReducePromotionList
}

fun execManualFullReduce(dbScBill: DbScBill,fullReduceProject: DbFullReduceProject):DbScBillPayDetail?{
    //减免部分,简称优惠部分
    val privilegeRepaymentWay = DbHelper.getPaymentWayByCode("YH002")
    //获取所有的参与优惠的打单商品
    val billProductList = dbScBill.clientBillOrderDetailList.filter { !it.isGift&&it.isJoinProject }
    if(billProductList.isEmpty()) return null
    val targetProductList = mutableListOf<DbScProduct>()
    if(fullReduceProject.isAllProduct){
        //全部商品
        targetProductList.addAll(billProductList)
    }else if(fullReduceProject.isSetBrand){
        //品牌与品牌分类
        billProductList.groupBy { it.brandId }.filter { group->
            fullReduceProject.productBrandIds.contains(group.key.toString())
        }.apply {
            if(isNotEmpty()){
                forEach {
                    targetProductList.addAll(it.value)
                }
            }
        }
    }else if(fullReduceProject.isSetProductCategory){
        //商品与商品分类
        billProductList.groupBy { it.categoryId }.filter { group->
            fullReduceProject.productCategoryIds.contains(group.key.toString())
        }.apply {
            if(isNotEmpty()){
                forEach {
                    targetProductList.addAll(it.value)
                }
            }
        }
    }else{
        //单品分类
        targetProductList.addAll(billProductList.filter {
            fullReduceProject.standardIds.contains(it.standardId.toString())
        })
    }
    //计算总额
    var totalMoney = 0.0
    targetProductList.forEach {
        totalMoney = add(totalMoney,it.finalTotal)
    }
    //验证是否达到阈值
    //再排个序，从大到小
    fullReduceProject.details.apply {
        // Same in-place descending sort, so the returned amount comes from the highest tier
        // reached.
        if(this.size>1){
            sortWith(object :Comparator<DbFullReduceDetail>{
                override fun compare(o1: DbFullReduceDetail, o2: DbFullReduceDetail): Int {
                    return compareValues(o2.reductionCondition,o1.reductionCondition)
                }
            })
        }
    }
    fullReduceProject.details.forEach { detail->
        if(totalMoney>=detail.reductionCondition){
            return DbScBillPayDetail().apply {
                billNumber = dbScBill.billNumber
                // Id and name stay null if no payment way has code YH002; the code is still set.
                paymentWayId = privilegeRepaymentWay?.id
                paymentWayName = privilegeRepaymentWay?.name
                paymentWayCode = "YH002"
                projectMasterId = fullReduceProject.projectId
                projectMasterName = fullReduceProject.name
                // Type 1 applies the tier amount once, whatever the total. amount is set here
                // before sharePromotionMoney reads it below.
                amount = if(fullReduceProject.fullReduceType==1){
                    detail.reductionAmount
                }else{
                    //阶梯减免，计算出是N个detail的阈值
                    val times = (totalMoney/detail.reductionCondition).toInt()
                    mul(times,detail.reductionAmount,2)
                }
                //优惠比例转换到实际商品
                sharePromotionMoney(targetProductList,amount)
            }
        }
    }
    // Reached when no tier is met, which includes a project with no details.
    return null
}
