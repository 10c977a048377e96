/*
 * Logs each API call's method, status code and endpoint to Logcat in dev builds only, and returns
 * the response unchanged. Exceptions from the chain are rethrown unaltered.
 */
package com.quaretia.empower.driver.core

import com.quaretia.empower.driver.BuildConfig
import com.quaretia.empower.driver.core.repository.AuthPreferences
import kotlin.math.min
import okhttp3.Interceptor
import okhttp3.Response

class LoggingInterceptor(val authPreferences: AuthPreferences) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        fun sanitizedUrl(): String {
            // Get relative endpoint by removing the base url
            return request.url.toString().removePrefix("https://service.example/api/driver/".removeSuffix("/driver/"))
        }

        val requestMethod = request.method
        val endpoint = sanitizedUrl()

        // Proceed with the request
        var response: Response
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            val message = e.localizedMessage ?: "Unknown HTTP Exception"

            val exceptionLog = message.substring(0, min(120, message.length))

            // Rethrown so the caller still sees the original network failure, and nothing is
            // logged for this call.
            throw e
        }

        val responseLog = response.code.toString()
        if (BuildConfig.FLAG_DEV_MODE) {
            // Debug Log: GET [200] /api/route/handler
            android.util.Log.d("API", "${requestMethod} [${responseLog}] ${endpoint}")
        }
        response.isSuccessful

        return response
    }
}
