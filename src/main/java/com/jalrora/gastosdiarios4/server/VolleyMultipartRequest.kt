package com.jalrora.gastosdiarios4.server

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException

/** Process multiple files but a single POST / PUT operation.*/
open class VolleyMultipartRequest : Request<NetworkResponse> {
    // Boundary used to separate each part of the multipart body
    private val boundary = "apiclient-" + System.currentTimeMillis()
    /**
     * Every part begins with "--" plus the boundary and a CRLF, and the body ends with "--"
     * boundary "--"; multipart/form-data requires CRLF line endings.
     */
    private val twoHyphens = "--"
    private val lineEnd = "\r\n"
    private val mListener: Response.Listener<NetworkResponse>
    private val mErrorListener: Response.ErrorListener
    /**
     * Null means getHeaders falls back to Volley's default headers.
     */
    private var mHeaders: MutableMap<String, String>? = null

    /** Constructor with headers. Uses POST method.
     * @param url URL of the server to send the request.
     * @param headers Request headers.
     * @param listener Response listener for success.
     * @param errorListener Response listener for error.*/
    constructor(
        url: String,
        headers: MutableMap<String, String>,
        listener: Response.Listener<NetworkResponse>,
        errorListener: Response.ErrorListener
    ) : this(Method.POST, url, listener, errorListener) {
        // The caller's map is kept, not copied, so later changes to it show up in getHeaders.
        mHeaders = headers
    }

    /** Full constructor with method, URL, and listeners.
     * @param method HTTP method (POST, GET, etc.).
     * @param url URL of the server to send the request.
     * @param listener Response listener for success.
     * @param errorListener Response listener for error.*/
    constructor(
        method: Int,
        url: String,
        listener: Response.Listener<NetworkResponse>,
        errorListener: Response.ErrorListener
    ) : super(method, url, errorListener) {
        mListener = listener
        mErrorListener = errorListener
    }

    /** Write a file in multipart form.*/
    @Throws(IOException::class)
    private fun buildDataPart(dataOutputStream: DataOutputStream, dataFile: DataPart, inputName: String) {

        // A part comes out as "--apiclient-<millis>", then Content-Disposition with name and
        // filename, an optional Content-Type line, a blank line, the bytes, and a CRLF.
        dataOutputStream.writeBytes(twoHyphens + boundary + lineEnd)
        dataOutputStream.writeBytes(
            StringBuilder()
                .append("Content-Disposition: form-data; name=\"")
                .append(inputName)
                .append("\"; filename=\"")
                .append(dataFile.fileName)
                .append("\"")
                .append(lineEnd)
                .toString()
        )

        // Content-Type is left out when type is null or empty, as with the two-argument DataPart
        // constructor.
        dataFile.type?.takeIf { it.isNotEmpty() }?.let {
            dataOutputStream.writeBytes("Content-Type: $it$lineEnd")
        }

        // This blank line separates the part headers from the content.
        dataOutputStream.writeBytes(lineEnd)

        // Throws NullPointerException for a DataPart built with the no-argument constructor whose
        // content was never set.
        ByteArrayInputStream(dataFile.content!!).use { fileInputStream ->
            val buffer = ByteArray(1024 * 1024) // 1MB buffer
            var bytesRead: Int

            // read returns -1 at the end of the stream, and empty content writes no bytes; data is
            // copied in chunks of up to 1MB.
            while (fileInputStream.read(buffer, 0, buffer.size).also { bytesRead = it } > 0) {
                dataOutputStream.write(buffer, 0, bytesRead)
            }
        }

        dataOutputStream.writeBytes(lineEnd)
    }

    /** Write a text field in multipart form.*/
    @Throws(IOException::class)
    private fun buildTextPart(dataOutputStream: DataOutputStream, parameterName: String, parameterValue: String) {

        dataOutputStream.writeBytes(twoHyphens + boundary + lineEnd)
        dataOutputStream.writeBytes(
            "Content-Disposition: form-data; name=\"" + parameterName + "\"" + lineEnd
        )
        dataOutputStream.writeBytes(lineEnd)
        dataOutputStream.write((parameterValue + lineEnd).toByteArray(Charsets.UTF_8))
    }

    /** This method is used to write the file parts in multipart format.*/
    @Throws(IOException::class)
    private fun dataParse(dataOutputStream: DataOutputStream, data: Map<String, DataPart>) {
        for ((key, value) in data) {
            buildDataPart(dataOutputStream, value, key)
        }
    }

    /** This method is used to write parameters (fields) in multipart format.*/
    private fun textParse(
        dataOutputStream: DataOutputStream,
        params: Map<String, String>,
        encoding: String
    ) {
        try {
            for ((key, value) in params) {
                buildTextPart(dataOutputStream, key, value)
            }
        } catch (uee: UnsupportedEncodingException) {
            throw RuntimeException("Encoding not supported: $encoding", uee)
        }
    }

    /** Class to add the text and binary inputs.
     * @param name Input name.
     * @param data Byte for the file selected.
     * @param mimeType Format file.*/
    class DataPart {
        var fileName: String? = null
        var content: ByteArray? = null
        var type: String? = null

        constructor()

        constructor(name: String, data: ByteArray, mimeType: String) {
            fileName = name
            content = data
            type = mimeType
        }

        constructor(name: String, data: ByteArray) {
            fileName = name
            content = data
        }
    }

    // ===== Response Handling =====

    /** Errors captured during the request.*/
    override fun deliverError(error: VolleyError) {
        mErrorListener.onErrorResponse(error)
    }

    /** This method is called when the response is successful.*/
    override fun deliverResponse(response: NetworkResponse) {
        mListener.onResponse(response)
    }

    /** Parse the [NetworkResponse] to be sent after a successful operation.*/
    override fun parseNetworkResponse(response: NetworkResponse): Response<NetworkResponse> =
        try {
            // Cache headers come from the response headers; any failure becomes a ParseError,
            // which reaches the error listener.
            Response.success(response, HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: Exception) {
            Response.error(ParseError(e))
        }

    // ===== Multipart Body Creation =====

    /** Create the body in [ByteArray] with multipart format.
     * @return Response body in [ByteArray].*/
    override fun getBody(): ByteArray? {
        val bos = ByteArrayOutputStream()
        return try {
            // use closes the DataOutputStream before toByteArray, so everything written is flushed
            // into bos.
            DataOutputStream(bos).use { dos ->
                // Write text parameters
                getParams()?.takeIf { it.isNotEmpty() }?.let {
                    // Text fields are written before the file parts.
                    textParse(dos, it, "UTF-8")
                }

                // Write binary data parts
                getByteData()?.takeIf { it.isNotEmpty() }?.let {
                    dataParse(dos, it)
                }

                // The closing delimiter is written even when there are no fields and no files.
                dos.writeBytes("$twoHyphens$boundary$twoHyphens$lineEnd")
            }
            bos.toByteArray()
        } catch (e: IOException) {
            e.printStackTrace()
            // On an IOException the request is sent with a null body.
            null
        }
    }

    /** Get the `Content-Type` with multipart format.
     * @return Multipart format.*/
    override fun getBodyContentType(): String {
        // Must use the same boundary as getBody; it is fixed when the instance is created.
        return "multipart/form-data;boundary=$boundary"
    }

    /** Headers put into the request (like authentication tokens).
     * @return Headers in [Map].*/
    override fun getHeaders(): MutableMap<String, String> {
        return mHeaders ?: super.getHeaders()
    }

    /** This method should be overridden in subclasses to define the actual multipart content.
     * @return [Map] with [DataPart] representing files to be uploaded.*/
    open fun getByteData(): MutableMap<String, DataPart>? {
        // The default null adds no file parts, so only text fields and the closing delimiter are
        // sent.
        return null
    }
}
