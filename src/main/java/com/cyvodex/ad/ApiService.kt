/*
 * Declares the backend endpoints as a Retrofit interface and builds its implementation in create.
 * Each endpoint is a suspending call that sends the caller's appID in the Authorization header and
 * a JSON body serialized from the given DTO. create wires an OkHttp client with a logging
 * interceptor, the converter and call adapter factories, and a base URL chosen by
 * NetworkConfig.isProduction. Each call to create builds a fresh client and Retrofit instance.
 */
package com.cyvodex.ad

import com.cyvodex.lcp.network.model.IdentifiersDTO
import com.cyvodex.lcp.network.model.PurchaseDTO
import com.cyvodex.lcp.network.model.UserDataDTO
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Api interface of the backend
 */
internal interface ApiService {
    @POST("/lcpm/users")
    @Headers("Content-Type: application/json")
    suspend fun createUser(
        @Header("Authorization") appID: String,
        @Body body: UserDataDTO
    ): zq2<Unit, ApiError>

    /**
     * The pseudoID argument fills the {pseudoID} segment of the path, so the template and the Path
     * name must stay spelled alike or Retrofit fails when the method is first called.
     */
    @Headers("Content-Type: application/json")
    @tI2("/lcpm/users/{pseudoID}/identifiers")
    suspend fun registerIdentifiers(
        @Header("Authorization") appID: String,
        @Path("pseudoID") pseudoID: String,
        @Body body: IdentifiersDTO
    ): zq2<Unit, ApiError>

    @POST("/lcpm/purchases")
    @Headers("Content-Type: application/json")
    suspend fun createPurchase(
        @Header("Authorization") appID: String,
        @Body body: PurchaseDTO
    ): zq2<Unit, ApiError>

    /**
     * Sends the same PurchaseDTO shape as createPurchase, but to a separate revalidate path.
     */
    @POST("/lcpm/purchases/revalidate")
    @Headers("Content-Type: application/json")
    suspend fun revalidatePurchase(
        @Header("Authorization") appID: String,
        @Body body: PurchaseDTO
    ): zq2<Unit, ApiError>

    companion object {
        fun create(): ApiService {
            val logging = HttpLoggingInterceptor()
            // Full request and response bodies are logged only when logEnable is true; any other
            // value turns logging off.
            logging.level = when (NetworkConfig.logEnable) {
                true -> HttpLoggingInterceptor.Level.BODY
                else -> HttpLoggingInterceptor.Level.NONE
            }
            val client = OkHttpClient.Builder().addInterceptor(logging).build()
            val retrofit = Retrofit.Builder()
                .client(client)
                .addConverterFactory(mj1.f())
                .addCallAdapterFactory(Bq2())
                .baseUrl(
                    when (NetworkConfig.isProduction) {
                        true -> "https://api.example/"
                        else -> "https://staging.api.example/"
                    }
                )
                .build()
            return retrofit.create(ApiService::class.java)
        }
    }
}
