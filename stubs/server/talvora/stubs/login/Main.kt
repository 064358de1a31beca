/*
 * Stand-in for the city's OpenID Connect login server, which can't be had: runs LoginServer on its
 * own until the process is stopped. Arguments: the port (default 8743, where the app's setting
 * oidc_issuer_url points) and a file to write the server's TLS certificate to (PEM, default
 * login-stand-in.pem), which a device must trust to sign in. Each request is printed as it is
 * answered.
 */
package talvora.stubs.login

import java.io.File

const val DEFAULT_LOGIN_PORT = 8743

fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.let { it.toIntOrNull() ?: error("port must be a number: $it") } ?: DEFAULT_LOGIN_PORT
    val pem = File(args.getOrNull(1) ?: "login-stand-in.pem")
    pem.writeText(LoginServer.tlsCertificate.certificatePem())
    val server = LoginServer().start(port)
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    println("login stand-in: issuer ${server.issuer}, client ${server.clientId}, certificate in ${pem.absolutePath}")
    var printed = 0
    while (true) {
        Thread.sleep(500)
        server.requests().drop(printed).forEach { println("${it.method} ${it.path} -> ${it.status}"); printed++ }
    }
}
