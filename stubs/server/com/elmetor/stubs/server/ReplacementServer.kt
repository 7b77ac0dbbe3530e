// Replacement of the app's REST server (not to be had here), written from the calls that
// com.elmetor.data.server.Api declares: GET topics answers stubs/server/topics.json and
// GET configuration answers stubs/server/configuration.json (both on the class path beside this
// class); any other request gets 404. It listens on this machine's loopback address only. Run it with
// `main(port)` and point the app at it with -Delmetor.api.url=http://127.0.0.1:<port>/, or from a
// test: ReplacementServer(0).start(), then .url, then .stop().
package com.elmetor.stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

class ReplacementServer(port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    init {
        server.createContext("/") { exchange ->
            try {
                answer(exchange)
            } finally {
                exchange.close()
            }
        }
    }

    val port: Int
        get() = server.address.port

    /**
     * The base URL to give the app as elmetor.api.url.
     */
    val url: String
        get() = "http://${server.address.address.hostAddress}:$port/"

    fun start(): ReplacementServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val file = FILES[exchange.requestURI.path]
        val body = file?.takeIf { exchange.requestMethod == "GET" }?.let { javaClass.getResource(it)?.readBytes() }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1)
            return
        }
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.write(body)
    }

    companion object {
        private val FILES = mapOf("/topics" to "topics.json", "/configuration" to "configuration.json")

        /**
         * Serves until the process ends; the port is the first argument (default 8080, 0 for any
         * free one).
         */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = ReplacementServer(args.firstOrNull()?.toInt() ?: 8080).start()
            println("Replacement server at ${server.url}")
        }
    }
}
