/*
 * Pulls a single value out of a bundled asset file by matching plain text, without an XML parser.
 * A missing or unreadable asset is logged and yields null, the same result as an item that is not
 * found.
 */
package talvora.libs.utils

import android.content.Context
import android.util.Log
import java.nio.charset.Charset

object AssetUtils {
    /**
     * Reads a value from an XML file in the assets folder.
     *
     * @param context The context used to access the assets.
     * @param assetFileName The name of the XML file in the assets folder.
     * @param itemName The name of the XML item to search for.
     * @return The value of the specified XML item, or null if not found or an error occurs.
     */
    fun readXmlItemByName(context: Context, assetFileName: String, itemName: String): String? {
        return try {
            // Open the XML file from assets
            val inputStream = context.assets.open(assetFileName)
            val fileBytes = ByteArray(inputStream.available())
            inputStream.read(fileBytes)
            inputStream.close()

            // Parse XML content
            val fileContent = String(fileBytes, Charset.forName("UTF-8"))
            // The first line wins if it contains the item name in double quotes and has non-blank
            // text between its first '>' and the next '</'. For example, <string
            // name="host">a.b</string> yields a.b for host. A match with blank text is skipped and
            // the scan goes on, and an element that spans several lines is never read as a whole.
            val lines = fileContent.lines()
            for (line in lines) {
                if (line.contains("\"$itemName\"")) {
                    val value = line.substringAfter(">").substringBefore("</")
                    if (value.isNotBlank()) {
                        return value
                    }
                }
            }
            null
        } catch (e: Exception) {
            Log.e("AssetsUtils", "readXmlParameter(): ${e.message}")
            null
        }
    }
}
