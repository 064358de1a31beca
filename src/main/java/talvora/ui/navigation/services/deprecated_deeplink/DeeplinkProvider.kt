/*
 * Builds three string forms for one screen of a tagged module: a navigation route template with
 * argument placeholders, a deeplink with a custom scheme, and an applink under "/uni/". open
 * launches any link as an ACTION_VIEW intent.
 */
package talvora.ui.navigation.services.deprecated_deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri

open class DeeplinkProvider(private val _deeplinkScheme: String, private val _applinkScheme: String, val tag: String) {

    /**
     * Each argument becomes a placeholder of its own name. For example, tag "events", path "list"
     * and arguments [filter, userId] give "events/list?filter={filter}&userId={userId}". Null or
     * empty arguments leave "events/list".
     */
    fun getRoute(path: String, arguments: List<String>? = null): String {
        val routeBuilder = StringBuilder()
        routeBuilder.append("${tag}/")

        // Append the path
        routeBuilder.append(path)

        // Append arguments if present
        arguments?.forEachIndexed { index, entry ->
            val prefix = if (index == 0) "?" else "&"
            routeBuilder.append("${prefix}${entry}={${entry}}")
        }

        return routeBuilder.toString()
    }

    fun getDeeplink(path: String, parameters: Map<String, Any?>? = null): String {
        val deeplinkBuilder = StringBuilder()
        deeplinkBuilder.append("${_deeplinkScheme}://${tag}/$path")
        // Null values are skipped; the first appended parameter starts the query
        var appended = 0
        parameters?.entries?.forEach { entry ->
            entry.value?.let {
                val prefix = if (appended == 0) "?" else "&"
                deeplinkBuilder.append("${prefix}${entry.key}=${entry.value}")
                appended++
            }
        }

        // Every "&&" in the whole link, including one inside a value, becomes "%26%26"; single "&"
        // separators are left as they are.
        return deeplinkBuilder.toString().replace("&&", "%26%26")
    }

    /**
     * Uses the same query rules as getDeeplink, but without the "&&" rewrite, and joins the scheme
     * with "/uni/" instead of "://".
     */
    fun getApplink(path: String, parameters: Map<String, Any?>? = null): String {
        val deeplinkBuilder = StringBuilder()
        deeplinkBuilder.append("${_applinkScheme}/uni/${tag}/$path")

        // Append the original endpoint parameters
        var appended = 0
        parameters?.entries?.forEach { entry ->
            entry.value?.let {
                val prefix = if (appended == 0) "?" else "&"
                deeplinkBuilder.append("${prefix}${entry.key}=${entry.value}")
                appended++
            }
        }

        return deeplinkBuilder.toString()
    }

    fun open(context: Context, deeplink: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(deeplink)
        context.startActivity(intent)
    }
}
