/*
 * Process-wide registry that groups ModelRequest objects under a request id, keeping ids in
 * insertion order. add creates a list on first use and then appends; get returns that live list or
 * null; remove detaches and returns it.
 */
package com.jalrora.gastosdiarios4.server

import com.jalrora.gastosdiarios4.models.ModelRequest

object PendingRequest {
    private val pendingRequests = LinkedHashMap<String, MutableList<ModelRequest>>()

    fun add(idRequest: String, modelRequest: ModelRequest) {
        this.pendingRequests.getOrPut(idRequest) { mutableListOf() }
            .add(modelRequest)
    }

    fun get(idRequest: String): MutableList<ModelRequest>? {
        return pendingRequests[idRequest]
    }

    fun remove(idRequest: String): List<ModelRequest>? {
        return pendingRequests.remove(idRequest)
    }
}
