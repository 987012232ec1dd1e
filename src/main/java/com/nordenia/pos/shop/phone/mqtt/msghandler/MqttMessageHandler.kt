/*
 * Contract for MQTT handlers: one method that takes a raw message and may throw JSONException.
 */
package com.nordenia.pos.shop.phone.mqtt.msghandler

import org.eclipse.paho.client.mqttv3.MqttMessage
import org.json.JSONException

interface MqttMessageHandler {
    @Throws(JSONException::class)
    fun handleMessage(mqttMessage: MqttMessage)
}
