package com.nordenia.pos.shop.phone.message

/*
*刷新token的消息
*/
class RefreshTokenMessage
