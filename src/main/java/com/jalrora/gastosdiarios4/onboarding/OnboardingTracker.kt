/*
 * Reports onboarding analytics events to the server through RequestOnboarding, and sends most of
 * them at most once per event type and step. The public step methods go through sendOnce. It
 * checks a persisted preference flag and an in-memory set of in-flight keys before calling send. A
 * successful callback stores the flag, and every callback clears the in-flight entry. The two
 * completion-dialog events skip this check and are sent on every call. resetFlow asks the server
 * to reset, then clears both the in-flight set and the stored flags.
 */
package com.jalrora.gastosdiarios4.onboarding

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import com.jalrora.gastosdiarios4.server.others.RequestOnboarding
import com.jalrora.gastosdiarios4.utils.extensions.preferences
import org.json.JSONObject

object OnboardingTracker {
    private const val TAG = "ONBOARDING_TRACKER"

    /**
     * Start of every preference key that marks an event as delivered; resetFlow removes all keys
     * beginning with it.
     */
    private const val PREF_SENT_PREFIX = "onboarding_tracker_sent"

    /**
     * Keys whose request is still waiting for its callback, guarded by locking on the set itself,
     * so a second call for the same key cannot start a duplicate request.
     */
    private val sendingKeys = mutableSetOf<String>()

    fun viewed(context: Context, stepId: String) {
        sendOnceEvent(context, "onboarding_step_viewed", stepId)
    }

    fun started(context: Context, stepId: String) {
        sendOnceEvent(context, "onboarding_started", stepId)
    }

    fun skipped(context: Context, stepId: String) {
        sendOnceEvent(context, "onboarding_skipped", stepId)
    }

    /**
     * Unlike the other step events, this one carries caller metadata, but it is still deduplicated
     * per step, so once it is delivered, later calls and their metadata are dropped.
     */
    fun completed(
        context: Context,
        stepId: String,
        metadata: JSONObject = JSONObject()
    ) {
        sendOnce(
            context = context,
            eventType = "onboarding_step_completed",
            stepId = stepId,
            metadata = metadata
        )
    }

    fun repeatRequested(context: Context) {
        sendCompletionDialog(context, "onboarding_repeat_requested")
    }

    fun completedOnboarding(context: Context) {
        sendCompletionDialog(context, "onboarding_completed")
    }

    /**
     * Not deduplicated: each call sends again, and the result is ignored here because send already
     * logs failures.
     */
    private fun sendCompletionDialog(context: Context, eventType: String) {
        send(
            context = context,
            eventType = eventType,
            stepId = "completion_dialog",
            metadata = JSONObject()
        ) { _, _ -> }
    }

    private fun sendOnceEvent(context: Context, eventType: String, stepId: String) {
        sendOnce(context, eventType, stepId, JSONObject())
    }

    private fun sendOnce(
        context: Context,
        eventType: String,
        stepId: String,
        metadata: JSONObject
    ) {
        // Example: eventType "onboarding_started" and stepId "intro" give
        // "onboarding_tracker_sent:onboarding_started:intro".
        val key = "$PREF_SENT_PREFIX:$eventType:$stepId"

        if (context.preferences.getBoolean(key, false)) return

        synchronized(sendingKeys) {
            // The check and the add share one lock, so of two concurrent callers only the first
            // proceeds.
            if (sendingKeys.contains(key)) return
            sendingKeys.add(key)
        }

        send(
            context = context,
            eventType = eventType,
            stepId = stepId,
            metadata = metadata
        ) { success, message ->
            synchronized(sendingKeys) {
                // Removed on success and on failure alike, so a failed event can be sent again by
                // a later call.
                sendingKeys.remove(key)
            }

            if (success) {
                // The flag is written only after the server reports success, and it is saved
                // asynchronously without commit.
                context.preferences.edit(commit = false) {
                    putBoolean(key, true)
                }
            } else {
                // Nothing is persisted here, so the next call for the same key tries again.
                Log.e(TAG, "sendOnce failed: $eventType -> $stepId: $message")
            }
        }
    }

    private fun send(
        context: Context,
        eventType: String,
        stepId: String,
        metadata: JSONObject,
        onResult: (success: Boolean, message: String) -> Unit
    ) {
        RequestOnboarding(context).send(
            eventType = eventType,
            onboardingStep = stepId,
            metadata = metadata
        ) { success, message ->
            if (!success) {
                Log.e(TAG, "send failed: $eventType -> $stepId: $message")
            }

            onResult(success, message)
        }
    }

    fun resetFlow(context: Context) {
        RequestOnboarding(context).resetFlow()

        synchronized(sendingKeys) {
            sendingKeys.clear()
        }

        // Matching keys are collected first and then removed in a single edit.
        val keysToRemove = context.preferences
            .all
            .keys
            .filter { key -> key.startsWith(PREF_SENT_PREFIX) }

        context.preferences.edit(commit = false) {
            keysToRemove.forEach { key ->
                remove(key)
            }
        }
    }
}
