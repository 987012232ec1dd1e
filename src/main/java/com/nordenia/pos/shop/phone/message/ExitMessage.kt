package com.nordenia.pos.shop.phone.message

/*
*退出登录消息
*
*/
class ExitMessage
