/*
 * Stand-in for com.braintreepayments.api (Braintree Android SDK v4, data-collector), part of a
 * billing service that can't be had here: the device data sent with a vaulted PayPal account, a
 * JSON object with a correlation id made for each collection.
 */
package com.braintreepayments.api

import android.content.Context
import org.json.JSONObject
import java.util.UUID

class DataCollector(private val braintreeClient: BraintreeClient) {

    fun collectDeviceData(
        context: Context,
        request: DataCollectorRequest,
        callback: (String?, Exception?) -> Unit,
    ) {
        callback(JSONObject().put("correlation_id", UUID.randomUUID().toString()).toString(), null)
    }
}

class DataCollectorRequest(val hasUserLocationConsent: Boolean)
