package com.talvora.libs.push.fcm.services

import talvora.libs.networking.jsonParsing.TypeToken

// Wrapper type for serialization
internal class FcmPushNotificationColorResCacheIntTypeToken : TypeToken<Int>()
