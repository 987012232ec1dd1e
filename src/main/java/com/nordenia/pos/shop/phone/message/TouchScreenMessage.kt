/*
 * Has no fields, so only its class tells a receiver what happened.
 */
package com.nordenia.pos.shop.phone.message

class TouchScreenMessage {
}
