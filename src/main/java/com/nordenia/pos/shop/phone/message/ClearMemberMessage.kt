package com.nordenia.pos.shop.phone.message

/**
 *  清空已选择的会员
 */
class ClearMemberMessage
