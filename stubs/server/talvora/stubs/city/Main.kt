/*
 * Stand-in for the city API server, which can't be had: runs CityApiServer on its own until the
 * process is stopped. Arguments: the port (default 8735) and the data folder (default
 * stubs/server/data/city, relative to the working directory, which should be the project root).
 * Each request is printed as it is answered.
 */
package talvora.stubs.city

import java.io.File

const val DEFAULT_PORT = 8735

fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.let { it.toIntOrNull() ?: error("port must be a number: $it") } ?: DEFAULT_PORT
    val dataDir = args.getOrNull(1)?.let(::File) ?: DataFiles.defaultDir()
    val server = CityApiServer(dataDir)
    server.onRequest = { println("${it.method} ${it.path} -> ${it.status}") }
    server.start(port)
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    println("city API stand-in on ${server.baseUrl} (data: ${dataDir.absolutePath})")
    Thread.currentThread().join()
}
