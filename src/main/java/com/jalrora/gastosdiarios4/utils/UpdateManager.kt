package com.jalrora.gastosdiarios4.utils

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.util.Log
import android.widget.Button
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class UpdateManager(val context: Context) {

    companion object {
        private const val TAG = "UPDATE_MANAGER"
        const val REQUEST_CODE_UPDATE = 1501
    }

    private val appUpdateManager = AppUpdateManagerFactory.create(context)
    private var isInstallDialogShowing = false
    private var isListenerRegistered = false
    private var isUpdateFlowStarted = false
    /**
     * The context must be an Activity. The cast throws at construction otherwise, and startFlow
     * needs the Activity to launch the Play update screen.
     */
    private val activity = context as android.app.Activity

    /**
     * Follows a flexible update started by startFlow. DOWNLOADED prompts the user to install,
     * INSTALLED stops listening, and other states are only logged.
     */
    private val installStateUpdateListener = InstallStateUpdatedListener { state ->
        when (state.installStatus()) {
            InstallStatus.DOWNLOADED -> {
                Log.i(TAG, "state: DOWNLOADED")
                showDialogCompleteUpdate(appUpdateManager)
            }
            InstallStatus.INSTALLED -> {
                Log.i(TAG, "state: INSTALLED")
                unregisterListener()
            }
            else -> {
                Log.i(TAG, "other state: ${state.installStatus()}")
            }
        }
    }

    private fun registerListener() {
        // Repeated checkForUpdates calls would otherwise register the same listener more than
        // once.
        if (isListenerRegistered) return
        appUpdateManager.registerListener(installStateUpdateListener)
        isListenerRegistered = true
    }

    private fun showDialogCompleteUpdate(appUpdateManager: AppUpdateManager) {
        if (isInstallDialogShowing) return // Evita crear múltiples diálogos

        // Set before building the dialog, so a DOWNLOADED event and a check that both fire only
        // produce one prompt.
        isInstallDialogShowing = true
        val dialog = CustomDialog(context).buildDialog(R.layout.dialog_install_update)
        // Clearing on dismiss lets a later DOWNLOADED state or check show the prompt again.
        dialog.setOnDismissListener { isInstallDialogShowing = false }

        dialog.findViewById<Button>(R.id.buttonInstall).setOnClickListener {
            // Asks Play to install the already downloaded update. The dialog is dismissed right
            // after.
            appUpdateManager.completeUpdate()
            dialog.dismiss()
        }
    }

    private fun startFlow(appUpdateInfo: AppUpdateInfo) {
        // Guard préventivo: Si ya pedimos la actualización, no vuelvas a llamar esto
        // hasta que el usuario tome una acción (onActivityResult).
        if (isUpdateFlowStarted) return

        try {
            // Set before the call, so a check arriving while the Play screen is open does not
            // launch it twice. It is cleared by handleActivityResult or by the failure branch
            // below.
            isUpdateFlowStarted = true
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                activity,
                AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE),
                REQUEST_CODE_UPDATE
            )
        } catch (e: IntentSender.SendIntentException) {
            isUpdateFlowStarted = false // Resetear si falló el inicio
            Log.e(TAG, "startFlow: ", e)
        }
    }

    fun checkForUpdates() {
        registerListener() // Asegura estar escuchando cada vez que verificamos

        // The task completes asynchronously, so nothing below has run when checkForUpdates
        // returns.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask
            .addOnSuccessListener { appUpdateInfo ->
                // CASO 1: Ya se descargó el update en segundo plano, falta instalar.
                // (Esto ocurre si el usuario sale de la app y regresa después de descargar en flexible)
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    showDialogCompleteUpdate(appUpdateManager)
                }
                // CASO 2: Hay una actualización disponible y sigue en estado UPDATE_AVAILABLE
                else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    Log.i(TAG, "Update available.")
                    startFlow(appUpdateInfo)
                } else {
                    Log.i(TAG, "No update available.")
                }
            }
            .addOnFailureListener { e ->
                Log.e(TAG, "checkForUpdates: ", e)
            }
    }

    // MÉTODO IMPORTANTE: Llamar desde onActivityResult de la Activity
    fun handleActivityResult(requestCode: Int, resultCode: Int) {
        // Other request codes are ignored, and they leave isUpdateFlowStarted as it is.
        if (requestCode == REQUEST_CODE_UPDATE) {
            // Independientemente del resultado, el flujo terminó.
            // Liberamos el flag para permitir futuras verificaciones.
            isUpdateFlowStarted = false

            when (resultCode) {
                Activity.RESULT_OK -> {
                    // El usuario aceptó la actualización.
                    Log.i(TAG, "Update flow accepted.")
                }
                Activity.RESULT_CANCELED -> {
                    // El usuario canceló el diálogo.
                    Log.i(TAG, "Update flow canceled.")
                }
                else -> {
                    // Error desconocido
                    Log.i(TAG, "Update flow failed: $resultCode")
                }
            }
        }
    }

    fun unregisterListener() {
        // Returns at once when not registered, so an INSTALLED event and an explicit call do not
        // unregister twice.
        if (!isListenerRegistered) return
        appUpdateManager.unregisterListener(installStateUpdateListener)
        isListenerRegistered = false
    }
}
