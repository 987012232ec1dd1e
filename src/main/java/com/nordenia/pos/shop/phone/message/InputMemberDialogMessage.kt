package com.nordenia.pos.shop.phone.message

/**
 *  输入会员对话框的消息
 */
class InputMemberDialogMessage
