/*
 * Names request methods by constants whose value string is passed on; only GET is defined.
 */
package com.alritix.ssl

/**
 * Request method, with the value HttpURLConnection takes.
 */
enum class HttpMethod(val value: String)
{
    GET("GET")
}
