package com.jalrora.gastosdiarios4

import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * Posts an event to the backend's stand-in as another device would (the body the app's requests
 * send), on the port the backend.port setting names unless [port] is given, and reads the reply.
 */
fun backendPost(
    path: String, event: String, data: JSONObject, token: String = "default",
    port: Int = System.getProperty("backend.port")!!.toInt()
): JSONObject {
    val connection = URL("http://127.0.0.1:$port$path").openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.setRequestProperty("Content-Type", "application/json")
    connection.setRequestProperty("X-Token", token)
    connection.outputStream.use { it.write(JSONObject().put("event", event).put("data", data).toString().toByteArray()) }
    // The whole body must be one JSON object; an error status makes inputStream throw, which fails
    // the calling test.
    return JSONObject(connection.inputStream.bufferedReader().readText())
}
