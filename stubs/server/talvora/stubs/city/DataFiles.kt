/*
 * Stand-in for the city API server, which can't be had: read access to the plain JSON data files
 * its endpoint groups serve from (stubs/server/data/city). The default folder is found relative to
 * the working directory, which is the project root when the server is started. A missing folder or
 * file fails at once, naming the path it looked for.
 */
package talvora.stubs.city

import com.squareup.moshi.Types
import java.io.File
import java.lang.reflect.Type

class DataFiles(val dir: File) {

    init {
        check(dir.isDirectory) {
            "city API data folder not found: ${dir.absolutePath} (start from the project root, or pass the folder)"
        }
    }

    fun file(name: String): File =
        File(dir, name).also { check(it.isFile) { "city API data file not found: ${it.absolutePath}" } }

    fun text(name: String): String = file(name).readText()

    /** Free-form content (see Json.parse). */
    fun json(name: String): Any? = wrap(name) { Json.parse(text(name)) }

    @Suppress("UNCHECKED_CAST")
    fun obj(name: String): Map<String, Any?> =
        json(name) as? Map<String, Any?> ?: error("city API data file $name must hold a JSON object")

    @Suppress("UNCHECKED_CAST")
    fun list(name: String): List<Any?> =
        json(name) as? List<Any?> ?: error("city API data file $name must hold a JSON array")

    /** Typed content, e.g. read<List<Foo>>(name, listOf(Foo::class.java)). */
    fun <T> read(name: String, type: Type): T =
        wrap(name) { Json.parse<T>(text(name), type) } ?: error("city API data file $name holds null")

    /** A JSON array whose items are read as [itemType]. */
    fun <T> readList(name: String, itemType: Class<T>): List<T> =
        read(name, Types.newParameterizedType(List::class.java, itemType))

    private fun <T> wrap(name: String, block: () -> T): T =
        try {
            block()
        } catch (e: Exception) {
            if (e is IllegalStateException) throw e
            throw IllegalStateException("city API data file $name is not valid: ${e.message}", e)
        }

    companion object {
        /** Relative to the working directory. */
        const val DEFAULT_PATH = "stubs/server/data/city"

        fun defaultDir(): File = File(DEFAULT_PATH)
    }
}
