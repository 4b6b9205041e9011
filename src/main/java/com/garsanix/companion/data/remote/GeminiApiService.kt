package com.garsanix.companion.data.remote

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface GeminiApiService {

    /**
     * Send messages to the /chat endpoint and stream the response.
     * Returns a Retrofit Response wrapping a ResponseBody whose byte
     * stream is read as it arrives.
     */
    @Streaming
    @POST("chat")
    suspend fun streamChat(
        @Body request: GeminiRequest
    ): Response<ResponseBody>

    // ==================== History Endpoints ====================

    /**
     * Save a conversation to the backend.
     */
    @POST("history/save")
    suspend fun saveSession(
        @Body request: SaveSessionRequest
    ): Response<okhttp3.ResponseBody>

    /**
     * List all sessions for a user.
     */
    @GET("history")
    suspend fun listSessions(
        @Query("userId") userId: String
    ): Response<ListSessionsResponse>

    /**
     * Load a single session.
     */
    @GET("history/{sessionId}")
    suspend fun getSession(
        @Path("sessionId") sessionId: String,
        @Query("userId") userId: String
    ): Response<GetSessionResponse>

    /**
     * Delete a session.
     */
    @DELETE("history/{sessionId}")
    suspend fun deleteSession(
        @Path("sessionId") sessionId: String,
        @Query("userId") userId: String
    ): Response<okhttp3.ResponseBody>
}
