/*
 * Wraps a cancellable continuation as a no-argument callback that resumes it with Unit.
 */
package com.jalrora.gastosdiarios4.server.others

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class SyncRecordsDeleteResume(private val continuation: CancellableContinuation<Unit>) : () -> Unit {
    override fun invoke() {
        continuation.resume(Unit)
    }
}
