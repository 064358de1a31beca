/*
 * Fetches a legal HTML document as a UTF-8 string from the network, or else from app-private
 * storage, or else from bundled assets. loadDocument stores the URL and file name in fields that
 * the private loaders read, so it must run first. A download is saved to private storage under
 * that file name, which feeds the disk fallback on a later call. Each loader catches its own
 * exceptions and returns null.
 */
package com.galdebex.libs.legal.core

import android.content.Context
import java.io.DataInputStream
import java.io.InputStream
import java.net.URL
import java.nio.charset.Charset

internal class LegalContentManager(
    private val context: Context
) {
    private var fileName: String? = null
    private var fileUrl: String? = null

    /**
     * Returns the first non-null result in the order online, disk, assets, and null only when all
     * three fail.
     */
    fun loadDocument(documentUrl: String, fileName: String): String? {
        fileUrl = documentUrl
        this.fileName = fileName

        var content = loadOnline()
        if (content == null) {
            content = loadFromDisk()
        }
        if (content == null) {
            content = loadFromAssets()
        }
        return content
    }

    private fun loadOnline(): String? {
        try {
            val url = URL(fileUrl ?: return null)
            val c = url.openConnection()
            // Timeouts are in milliseconds: 3 s to connect and 6 s between reads.
            c.connectTimeout = 3000
            c.readTimeout = 6_000
            val inputStream = c.inputStream
            val inp = DataInputStream(inputStream)
            // Read to the end, so a response without a Content-Length (chunked) is read too.
            val buffer = inp.use { it.readBytes() }
            val content = String(buffer, Charset.forName("UTF-8"))
            saveToDisk(content)
            return content
        } catch (e: Exception) {
        }
        return null
    }

    private fun saveToDisk(content: String) {
        try {
            // MODE_PRIVATE overwrites any earlier copy stored under the same name.
            val outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE)
            outputStream.use { it.write(content.toByteArray()) }
        } catch (e: Exception) {
        }
    }

    private fun loadFromDisk(): String? {
        var content: String? = null
        try {
            val inputStream = context.openFileInput(fileName ?: return null)
            content = readInputStream(inputStream)
        } catch (e: Exception) {
        }
        return content
    }

    private fun loadFromAssets(): String? {
        var content: String? = null
        try {
            val inputStream = context.assets.open(fileName ?: return null)
            content = readInputStream(inputStream)
        } catch (e: Exception) {
        }
        return content
    }

    private fun readInputStream(inputStream: InputStream): String? {
        try {
            val buffer = inputStream.use { it.readBytes() }
            return String(buffer, Charset.forName("UTF-8"))
        } catch (e: Exception) {
        }
        return null
    }
}
