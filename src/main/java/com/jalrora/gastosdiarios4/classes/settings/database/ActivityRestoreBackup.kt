/*
 * Shows the progress of restoring the backup named by the "path" intent extra, over one of two
 * channels chosen once in onCreate. When the app's WebSocket is connected, the restore goes
 * through SocketBackups and progress arrives as events on the application-scoped
 * WebSocketViewModel LiveData. Otherwise it goes through RequestBackups, and a main-looper Handler
 * polls restoreProgress every two seconds. Both paths end in the same two UI states, a finished
 * message or an error, and each state hides the progress area and shows a close button that leads
 * to ActivitySync. isHttpRestore records the chosen channel so only the WebSocket path may
 * disconnect the socket at the end.
 */
package com.jalrora.gastosdiarios4.classes.settings.database

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.sync.ActivitySync
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.server.WebSocketResponse
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.server.requests.RequestBackups
import com.jalrora.gastosdiarios4.server.sockets.SocketBackups
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import org.json.JSONException
import org.json.JSONObject

/**
 * [ActivityRestoreBackup] - Pantalla de progreso de restauración de respaldos.
 *
 * Implementa un patrón de respaldo para la actualización de progreso:
 * - WebSocket (escucha de eventos `restore-progress` y `restore-finished`) si obtuvo conexión.
 * - Polling HTTP (`restoreProgress()` cada 2 segundos) si no hay conexión WebSocket.
 */
class ActivityRestoreBackup : AppCompatActivity()
{
    companion object
    {
        const val TAG = "ACTIVITY_RESTORE"
        // Delay between polls in milliseconds; the first poll runs without this delay because
        // startProgressTimer uses post, not postDelayed.
        private const val PROGRESS_CHECK_INTERVAL = 2000L
    }

    // Vistas
    private lateinit var buttonClose: Button
    private lateinit var textMessage: TextView
    private lateinit var textMessageWaitLong: TextView
    private lateinit var textProgress: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var layoutProgress: LinearLayout

    // ViewModel
    private lateinit var webSocketViewModel: WebSocketViewModel

    // Estado
    private var path: String? = null
    /**
     * Set only when the HTTP channel is chosen; disconnectWebSocket reads it to leave the socket
     * alone in that case.
     */
    private var isHttpRestore = false

    // Polling de progreso
    private val progressHandler = Handler(Looper.getMainLooper())
    /**
     * Self-rescheduling poll: each run queries progress and posts itself again 2000 ms later. It
     * keeps going until stopProgressTimer removes it, or until a run sees the activity finishing
     * or destroyed and stops reposting.
     */
    private val progressRunnable = object : Runnable
    {
        override fun run()
        {
            if (!isFinishing && !isDestroyed)
            {
                checkRestoreProgress()
                progressHandler.postDelayed(this, PROGRESS_CHECK_INTERVAL)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sync)
        // Views must be bound first, because both setupProgressUI and the missing-path showError
        // write to them.
        initViews()

        // Obtener parámetros
        path = intent.getStringExtra("path")

        if (path != null)
        {
            setupProgressUI()

            // The channel is decided only here; nothing switches to polling if the socket drops
            // later. In the WebSocket branch the observer is attached before the restore request
            // is sent.
            if (MainApplication.getAppInstance(this).isConnectedWebSocket())
            {
                handleWebSocketResponses()
                socketRestoreBackup(path!!)
            } else
            {
                isHttpRestore = true
                httpRestoreBackup(path!!)
            }
        } else
        {
            showError(getString(R.string.message_error_try_again))
        }
    }

    private fun initViews()
    {
        textMessage = findViewById(R.id.textMessage)
        textMessageWaitLong = findViewById(R.id.textMessageWaitLong)
        textProgress = findViewById(R.id.textProgress)
        layoutProgress = findViewById(R.id.layoutProgress)
        progressBar = findViewById(R.id.progressBar)
        buttonClose = findViewById(R.id.buttonClose)

        buttonClose.setOnClickListener { onCloseClicked(it) }
    }

    private fun setupProgressUI()
    {
        textMessage.text = getString(R.string.message_restoring_backup)
        layoutProgress.visibility = View.VISIBLE
        textMessageWaitLong.visibility = View.VISIBLE
        // Progress values are treated as percentages, so 0 to 100 maps directly onto the bar.
        progressBar.max = 100
        progressBar.progress = 0
    }

    // =========================================================================
    // PATRÓN DE RESPALDO WebSocket/HTTP
    // =========================================================================

    // --- Restaurar por WebSocket
    private fun socketRestoreBackup(path: String)
    {
        SocketBackups(this).restore(path) { success, message ->
            onSocketRestoreResult(message, success)
        }
    }

    /**
     * A successful direct reply changes nothing on screen; only a failure ends the screen, showing
     * the reply's message as an error.
     */
    private fun onSocketRestoreResult(message: String, success: Boolean)
    {
        // El progreso se maneja por eventos 'restore-progress' (no solo la respuesta directa)
        if (!success) showError(message)
    }

    /**
     * Uses the application instance's ViewModelStore rather than this activity's, so the
     * WebSocketViewModel outlives this screen while the observer stays tied to this activity's
     * lifecycle. A ClassCastException is only logged, which leaves webSocketViewModel
     * uninitialised and no events observed.
     */
    private fun handleWebSocketResponses()
    {
        try
        {
            val appInstance = MainApplication.getAppInstance(this)
            val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(appInstance)
            val viewModel = ViewModelProvider(appInstance.viewModelStore, factory).get(
                WebSocketViewModel::class.java
            )
            webSocketViewModel = viewModel
            val message = viewModel.messageLiveData
            message.observe(this) { response: WebSocketResponse ->
                onWebSocketResponse(
                    response
                )
            }
        } catch (error: ClassCastException)
        {
            Log.e(TAG, "handleWebSocketResponses(): ", error)
        }
    }

    /**
     * Responses with success false are only logged. restore-progress reads its percentage from
     * data, and restore-finished forces 100% before showing the done message. restore-failed shows
     * the server's message in the normal end state, not through showError. Other event names are
     * ignored.
     */
    private fun onWebSocketResponse(response: WebSocketResponse)
    {
        Log.d(TAG, "Event: " + response.event + ": " + response.data)
        if (response.success)
        {
            when (response.event)
            {
                "restore-progress" ->
                {
                    val progress = getInt(response.data, "progress")
                    updateProgress(progress)
                }

                "restore-finished" ->
                {
                    updateProgress(100)
                    updateScreen(getString(R.string.message_restored_backup))
                    disconnectWebSocket()
                }

                "restore-failed" -> updateScreen(response.message)
            }
        } else
        {
            Log.e(TAG, "Error WebSocket")
        }
    }

    /**
     * Falls back to 0 for a null object, a missing key, a JSON null or a value that cannot be read
     * as an int. For example, {"progress": 45} gives 45, while {"progress": null} or {} gives 0,
     * which leaves the bar at 0%.
     */
    fun getInt(jsonObject: JSONObject?, key: String): Int
    {
        var value = 0
        if (jsonObject != null)
        {
            try
            {
                if (jsonObject.has(key) && !jsonObject.isNull(key))
                {
                    value = jsonObject.getInt(key)
                }
            } catch (e: JSONException)
            {
                Log.e(TAG, "getInt(): " + e.message)
            }
        }
        return value
    }

    /**
     * Runs only for the WebSocket channel. When the stored preference's service equals 1, the
     * connection is left open; otherwise the application disconnects it.
     */
    private fun disconnectWebSocket()
    {
        if (!isHttpRestore)
        {
            val entityPreference = DbQuery(this).entityPreference
            if (entityPreference != null && entityPreference.service == 1) return
            MainApplication.getAppInstance(this).disconnectWebSocket()
        }
    }


    // --- Restaurar por HTTP (Polling)
    private fun httpRestoreBackup(path: String)
    {
        // Polling is started before the restore request is sent, so the first progress check is
        // queued right away.
        startProgressTimer()
        RequestBackups(this).restore(path) { success, message ->
            onHttpRestoreResult(success, message)
        }
    }

    /**
     * A successful reply leaves the timer running; completion is detected only when a poll reports
     * 100 or more.
     */
    private fun onHttpRestoreResult(success: Boolean, message: String)
    {
        if (!success)
        {
            stopProgressTimer()
            showError(message)
        }
    }

    private fun startProgressTimer()
    {
        // Removing first keeps at most one poll chain queued, even if the timer is started twice.
        stopProgressTimer()
        progressHandler.post(progressRunnable)
    }

    private fun stopProgressTimer()
    {
        progressHandler.removeCallbacks(progressRunnable)
    }

    private fun checkRestoreProgress()
    {
        // Guards a run already dequeued when the activity began finishing, so no request is sent
        // for a closing screen.
        if (isFinishing || isDestroyed) return
        val user = DbQuery(this).entityUser
        RequestBackups(this).restoreProgress(user?.pk_user) { success, message, progress ->
            onRestoreProgressResult(success, message, progress)
        }
    }

    /**
     * Example: a successful poll with 40 moves the bar to 40% and polling continues. A poll with
     * 100 stops the timer and shows the restored message. Any failed poll stops polling and shows
     * its message as an error.
     */
    private fun onRestoreProgressResult(success: Boolean, message: String, progress: Int)
    {
        if (success)
        {
            updateProgress(progress)
            if (progress >= 100)
            {
                stopProgressTimer()
                updateScreen(getString(R.string.message_restored_backup))
            }
        } else
        {
            stopProgressTimer()
            showError(message)
        }
    }

    // =========================================================================
    // ACTUALIZACIÓN DE UI
    // =========================================================================
    private fun updateProgress(progress: Int)
    {
        val progressText = "$progress%"
        Log.i(TAG, "Progress: $progressText")
        progressBar.progress = progress
        textProgress.text = progressText
    }

    /**
     * Both wrappers go through runOnUiThread, so request and socket callbacks may call them from
     * any thread.
     */
    private fun updateScreen(message: String)
    {
        runOnUiThread { updateScreenMessage(message) }
    }

    private fun showError(message: String)
    {
        runOnUiThread { showErrorOnScreen(message) }
    }

    private fun updateScreenMessage(message: String)
    {
        textMessage.text = message
        textMessageWaitLong.visibility = View.GONE
        layoutProgress.visibility = View.GONE
        buttonClose.visibility = View.VISIBLE
    }

    /**
     * Unlike updateScreenMessage, the error state also stops polling, so every error path ends the
     * poll chain even when its caller did not.
     */
    private fun showErrorOnScreen(message: String)
    {
        textMessage.text = message
        textMessageWaitLong.visibility = View.GONE
        layoutProgress.visibility = View.GONE
        buttonClose.visibility = View.VISIBLE
        stopProgressTimer()
    }

    // =========================================================================
    // NAVEGACIÓN Y CICLO DE VIDA
    // =========================================================================
    private fun onCloseClicked(view: View?)
    {
        startActivitySync()
    }

    /**
     * CLEAR_TOP reuses an existing ActivitySync in the task and clears activities above it. The
     * extras tell it the caller and a sync_type of 0. Finishing here keeps back navigation from
     * returning to the ended restore.
     */
    private fun startActivitySync()
    {
        val intent = Intent(this, ActivitySync::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("called_from", "ActivityRestoreBackup")
            .putExtra("sync_type", 0)

        openActivity(this, intent, R.anim.fade_in, R.anim.fade_out)
        finish()
    }

    public override fun onDestroy()
    {
        // Drops every pending callback on the handler, including a queued poll, so no progress
        // request starts after destruction.
        progressHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
