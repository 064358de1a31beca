/*
 * Describes one HTTP request as mutable fields, so execute and interceptors can rewrite the URL,
 * headers and bearer token in place. Get and Post only fix the method string.
 */
package io.anyline2.reporting

import io.anyline.plugin.config.ToStringHelper

abstract class NetworkRequest(
    var method: String,
    var url: String,
    var headers: MutableMap<String, String>? = null,
    var payload: String? = null,
) {
    var bearerAuthentication: BearerAuthentication? = null

    data class BearerAuthentication(
        val accessToken: String,
        val refreshToken: String,
    ) {
        companion object {
            /**
             * The trailing space is part of the prefix, so cutting off its length leaves just the
             * token.
             */
            const val BearerPrefix = "Bearer "
        }
    }

    class Get(
        url: String,
        headers: MutableMap<String, String>? = null,
        payload: String? = null,
    ) : NetworkRequest(method = "GET", url = url, headers = headers, payload = payload)

    class Post(
        url: String,
        headers: MutableMap<String, String>? = null,
        payload: String? = null,
    ) : NetworkRequest(method = "POST", url = url, headers = headers, payload = payload)

    /**
     * Headers and bearer tokens are left out. The identity hash tells instances apart, and the
     * method field tells Get from Post, because the class passed in is always NetworkRequest.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        ToStringHelper.appendClassName(NetworkRequest::class.java, sb, '@')
            .append(Integer.toHexString(System.identityHashCode(this)))
            .append("[method=")
        return sb.append(method).append(",url=").append(url).append(",payload=").append(payload).append(']')
            .toString()
    }
}
