package com.nordenia.pos.shop.phone.message

/*
*结算后的消息
*/
class PayFinishedMessage
