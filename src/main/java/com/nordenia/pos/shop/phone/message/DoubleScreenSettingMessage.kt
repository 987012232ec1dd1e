package com.nordenia.pos.shop.phone.message

/**
 *  更新了双屏的设置
 */
class DoubleScreenSettingMessage
