/*
 * Bundles a table name, an optional entity and the Services.OnFinished listener for one request.
 */
package com.jalrora.gastosdiarios4.models

import com.jalrora.gastosdiarios4.server.Services

data class ModelRequest(
    val table: String,
    val entity: Any?,
    val listener: Services.OnFinished
)
