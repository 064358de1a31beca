/*
 * Stand-in for firebase-messaging's RemoteMessage: a received push message with its data payload.
 */
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>) {
    override fun toString() = "RemoteMessage(data=$data)"
}
