/*
 * Stand-in for the app's proxy server, which can't be had here (see README). It serves the
 * endpoints of GeminiApiService on this machine. The model behind the real proxy is not rebuilt:
 * the streamed reply is text made from the request's last user message.
 * Start it on its own with a port argument: ProxyStubKt 8080.
 */
package com.garsanix.stubs

import com.garsanix.companion.data.remote.Candidate
import com.garsanix.companion.data.remote.Content
import com.garsanix.companion.data.remote.GeminiRequest
import com.garsanix.companion.data.remote.GeminiStreamResponse
import com.garsanix.companion.data.remote.GetSessionResponse
import com.garsanix.companion.data.remote.ListSessionsResponse
import com.garsanix.companion.data.remote.Part
import com.garsanix.companion.data.remote.SaveSessionRequest
import com.garsanix.companion.data.remote.SessionSummary
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class ProxyStub private constructor(private val server: HttpServer) {
    private val json = Json { ignoreUnknownKeys = true }

    // userId -> sessionId -> session, in the order they were last saved.
    private val sessions = mutableMapOf<String, LinkedHashMap<String, SaveSessionRequest>>()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) = try {
        route(exchange)
    } finally {
        exchange.close()
    }

    private fun route(it: HttpExchange) {
        val path = it.requestURI.path
        val query = it.requestURI.rawQuery.orEmpty().split('&').filter { p -> '=' in p }
            .associate { p -> p.substringBefore('=') to URLDecoder.decode(p.substringAfter('='), "UTF-8") }
        val userId = query["userId"].orEmpty()
        val sessionId = path.removePrefix("/history/")
        when {
            it.requestMethod == "POST" && path == "/chat" -> chat(it)
            it.requestMethod == "POST" && path == "/history/save" -> {
                val request = json.decodeFromString(SaveSessionRequest.serializer(), it.requestBody.readBytes().decodeToString())
                synchronized(sessions) {
                    val own = sessions.getOrPut(request.userId) { LinkedHashMap() }
                    own.remove(request.sessionId)
                    own[request.sessionId] = request
                }
                send(it, 200, "{}")
            }
            it.requestMethod == "GET" && path == "/history" -> {
                val list = synchronized(sessions) { sessions[userId]?.values?.reversed().orEmpty() }
                    .map { s -> SessionSummary(s.sessionId, s.title, s.updatedAt) }
                send(it, 200, json.encodeToString(ListSessionsResponse.serializer(), ListSessionsResponse(list)))
            }
            path.startsWith("/history/") && it.requestMethod in setOf("GET", "DELETE") -> {
                val session = synchronized(sessions) {
                    if (it.requestMethod == "DELETE") sessions[userId]?.remove(sessionId) else sessions[userId]?.get(sessionId)
                }
                when {
                    session == null -> send(it, 404, error("No session $sessionId"))
                    it.requestMethod == "DELETE" -> send(it, 200, "{}")
                    else -> send(it, 200, json.encodeToString(GetSessionResponse.serializer(), GetSessionResponse(sessionId, session.messages)))
                }
            }
            else -> send(it, 404, "")
        }
    }

    private fun chat(exchange: HttpExchange) {
        val request = try {
            json.decodeFromString(GeminiRequest.serializer(), exchange.requestBody.readBytes().decodeToString())
        } catch (e: Exception) {
            return send(exchange, 400, error("Bad request: ${e.message?.lineSequence()?.first()}"))
        }
        val said = request.contents.lastOrNull { it.role == "user" }?.parts?.joinToString(" ") { it.text }
            ?: return send(exchange, 400, error("The request has no user message"))
        val reply = "You said: $said"
        exchange.responseHeaders.add("Content-Type", "application/x-ndjson")
        exchange.sendResponseHeaders(200, 0)
        reply.split(Regex("(?<= )")).forEach { piece ->
            val chunk = GeminiStreamResponse(listOf(Candidate(Content("model", listOf(Part(piece))))))
            exchange.responseBody.write((json.encodeToString(GeminiStreamResponse.serializer(), chunk) + "\n").toByteArray())
            exchange.responseBody.flush()
        }
    }

    private fun error(message: String) = buildJsonObject { put("error", message) }.toString()

    private fun send(exchange: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    companion object {
        /** Starts the stand-in on 127.0.0.1; port 0 takes a free one. */
        fun start(port: Int = 0): ProxyStub {
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            server.executor = Executors.newCachedThreadPool { r -> Thread(r).apply { isDaemon = true } }
            return ProxyStub(server).also { stub -> server.createContext("/") { stub.handle(it) }; server.start() }
        }
    }
}

fun main(args: Array<String>) {
    val stub = ProxyStub.start(args.firstOrNull()?.toInt() ?: 8080)
    println("Proxy stand-in listening on ${stub.baseUrl}")
    Thread.currentThread().join()
}
