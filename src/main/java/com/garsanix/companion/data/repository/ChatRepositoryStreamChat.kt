/*
 * Builds a Gemini request from the chat history and system prompt, calls the streaming endpoint,
 * and reads the response body one line at a time. Each parsed chunk's first text part becomes a
 * Token event that also carries the text so far. A Started event always comes first, and every
 * event of one reply shares the same id. HTTP failures, error chunks and thrown exceptions end the
 * flow with an Error event rather than throwing, except cancellation, which is rethrown.
 */
package com.garsanix.companion.data.repository

import com.garsanix.companion.Config
import com.garsanix.companion.data.remote.Content
import com.garsanix.companion.data.remote.GeminiRequest
import com.garsanix.companion.data.remote.GeminiStreamResponse
import com.garsanix.companion.data.remote.GenerationConfig
import com.garsanix.companion.data.remote.Part
import com.garsanix.companion.data.remote.SystemInstruction
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.UUID
import javax.net.ssl.SSLException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Internal helper that sends the chat to the Gemini API and converts the
 * line-by-line streamed response into a Flow of StreamEvents.
 */
internal fun ChatRepository.streamChatEvents(
  messages: List<ChatMessage>,
  systemPrompt: String
): Flow<StreamEvent> = flow {
  // Made once per call so the collector can link every Token, Done or Error to the same reply.
  val aiMsgId = UUID.randomUUID().toString()
  emit(StreamEvent.Started(aiMsgId))

  // Any role other than "user" is sent as "model", so "assistant" and "system" both become
  // "model".
  val request = GeminiRequest(
    model = Config.GEMINI_MODEL,
    systemInstruction = SystemInstruction(listOf(Part(systemPrompt))),
    contents = messages.map { msg ->
      Content(
        role = if (msg.role == "user") "user" else "model",
        parts = listOf(Part(msg.content))
      )
    },
    generationConfig = GenerationConfig(
      maxOutputTokens = Config.MAX_OUTPUT_TOKENS
    )
  )

  try {
    val response = apiService.streamChat(request)
    if (!response.isSuccessful) {
      val code = response.code()
      val raw = response.errorBody()?.string().orEmpty()
      // A non-JSON body, or an "error" field that is an object rather than a primitive, throws
      // here and falls back to the status-code message.
      val message = try {
        json.parseToJsonElement(raw)
          .jsonObject["error"]?.jsonPrimitive?.content
      } catch (e: Exception) {
        null
      } ?: mapHttpCodeToMessage(code)
      emit(StreamEvent.Error(message))
      // Ends without a Done event.
      return@flow
    }

    val body = response.body()?.source() ?: run {
      emit(StreamEvent.Error("Empty response from server"))
      return@flow
    }

    // Grows with each token: chunks "Hel" then "lo" give Token text "Hel" and then "Hello".
    var fullText = ""
    // use closes the source on early return and on exceptions too.
    body.use {
      while (!body.exhausted()) {
        val line = body.readUtf8Line() ?: break
        if (line.isBlank()) continue
        // Lines that fail to parse are skipped
        val chunk = try {
          json.decodeFromString(GeminiStreamResponse.serializer(), line)
        } catch (e: Exception) {
          continue
        }
        // A chunk with an error object ends the reply with the server's message.
        chunk.error?.let {
          emit(StreamEvent.Error(it.message))
          return@flow
        }
        // Only the first candidate's first part is read; chunks with no text emit nothing and the
        // loop goes on.
        val token = chunk.candidates?.firstOrNull()
          ?.content?.parts?.firstOrNull()?.text
        if (!token.isNullOrEmpty()) {
          fullText += token
          emit(StreamEvent.Token(aiMsgId, token, fullText))
        }
      }
    }

    // Carries an empty string if no chunk had text.
    emit(StreamEvent.Done(aiMsgId, fullText))
  } catch (e: CancellationException) {
    // Cancellation, and a collector that stops early, end the flow; emitting here would break it.
    throw e
  } catch (e: UnknownHostException) {
    // The IOException subclasses are caught before IOException itself so each gets its own
    // message.
    emit(StreamEvent.Error("No internet connection. Please check your network and try again."))
  } catch (e: SocketTimeoutException) {
    emit(StreamEvent.Error("Connection timed out. Please try again."))
  } catch (e: ConnectException) {
    emit(StreamEvent.Error("Unable to connect. Please check your internet and try again."))
  } catch (e: SSLException) {
    emit(StreamEvent.Error("Secure connection failed. Please check your network."))
  } catch (e: IOException) {
    emit(StreamEvent.Error("Network error. Please check your connection and try again."))
  } catch (e: Exception) {
    emit(StreamEvent.Error("Something went wrong. Please try again."))
  }
}
