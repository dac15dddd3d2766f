/*
 * Provides a settings screen where the user turns a password lock and a biometric unlock on or
 * off, and stores the password, the recovery email and both flags in the preferences from
 * getPreferences. onCreate reads the stored password flag first, and both segmented groups derive
 * their starting positions from it before the text fields are filled. Taps on either group come
 * back through listeners that update positionPassword, positionBiometric and isPasswordEnabled. A
 * biometric choice is checked against the password fields and the device, and is then pushed back
 * to its group after a delay. Only saveSecurity writes the password settings.
 */
package com.jalrora.gastosdiarios4.classes.settings

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.showDialogFlash
import com.jalrora.gastosdiarios4.views.SegmentedGroup

class ActivitySecurity : AppCompatActivity() {

    private lateinit var segmentedGroupPassword: SegmentedGroup
    private lateinit var segmentedGroupBiometric: SegmentedGroup
    private lateinit var editPassword: EditText
    private lateinit var editConfirmPassword: EditText
    private lateinit var editEmail: EditText

    /**
     * Positions follow the order the buttons are added: 0 is the disabled button and 1 is the
     * active one. isPasswordEnabled mirrors positionPassword through convertIntToBoolean.
     */
    private var positionPassword: Int = 0
    private var positionBiometric: Int = 0
    private var isPasswordEnabled: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_security)
        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.layoutContent))
        BackNavigation.register(this) { onCloseAction() }

        // This must run before setSegmentedGroupPassword and setSegmentedGroupBiometric, because
        // both read isPasswordEnabled to choose their starting positions.
        isPasswordEnabled = getPreferences().getBoolean("password_enabled", false)
        segmentedGroupPassword = findViewById(R.id.segmentedGroupPassword)
        segmentedGroupBiometric = findViewById(R.id.segmentedGroupFootprint)
        editConfirmPassword = findViewById(R.id.editConfirmPassword)
        editPassword = findViewById(R.id.editPassword)
        editEmail = findViewById(R.id.editEmail)

        findViewById<ImageView>(R.id.imageClose).setOnClickListener(this::onCloseClick)
        findViewById<ImageView>(R.id.imageSave).setOnClickListener(this::onSaveClick)

        setSegmentedGroupPassword()
        setSegmentedGroupBiometric()
        setEditEnable()
        setEditEmail()

        // When no password is enabled, the fields stay empty and, after setEditEnable, disabled.
        if (isPasswordEnabled) {
            val password = getPreferences().getString("password", "")
            editPassword.setText(password)
            editConfirmPassword.setText(password)
        }
    }

    override fun onResume() {
        super.onResume()
        SetAnalytics(this)
    }

    private fun onCloseAction() {
        closeActivity()
    }

    private fun onCloseClick(view: View) {
        closeActivity()
    }

    private fun onSaveClick(view: View) {
        saveSecurity()
    }

    /**
     * Turning the password off also clears the fields and forces biometric back to 0.
     * validBiometric refuses biometric while the fields are empty anyway.
     */
    private fun onPasswordPositionChanged(position: Int) {
        positionPassword = position
        isPasswordEnabled = convertIntToBoolean(position)
        setEditEnable()
        if (!isPasswordEnabled) resetPassword()
    }

    private fun onBiometricPositionChanged(position: Int) {
        positionBiometric = position
        validBiometric()
    }

    /**
     * Only 1 maps to true, so 0 or any unexpected position counts as disabled.
     */
    private fun convertIntToBoolean(int: Int): Boolean {
        return int == 1
    }

    /**
     * The stored password_biometric flag is not touched here. On a later open,
     * setSegmentedGroupBiometric still shows 0, because it ignores that flag while the password is
     * off.
     */
    private fun resetPassword() {
        editPassword.setText("")
        editConfirmPassword.setText("")
        positionBiometric = 0
        segmentedGroupBiometric.selectPosition(positionBiometric)
    }

    /**
     * If the password is off, only password_enabled=false is written before closing, and the
     * stored password and email stay as they were. If it is on, an empty password or a mismatch
     * (for example "abc" against "abd") shows a message, writes nothing and keeps the screen open.
     * A match writes the password with the flag, the trimmed email and the biometric choice, then
     * closes.
     */
    private fun saveSecurity() {
        if (!isPasswordEnabled) getPreferences().edit()
            .putBoolean("password_enabled", isPasswordEnabled)
            .apply()
        if (isPasswordEnabled) {
            val password = editPassword.text.toString()
            val confirmPassword = editConfirmPassword.text.toString()
            if (password.isEmpty()) {
                showDialogFlash(R.string.message_empty_password)
            } else if (password == confirmPassword) {
                getPreferences().edit().putString("password", password)
                    .putBoolean("password_enabled", isPasswordEnabled).apply()
                getPreferences().edit()
                    .putString("password_email", editEmail.text.toString().trim()).apply()
                getPreferences().edit()
                    .putBoolean("password_biometric", convertIntToBoolean(positionBiometric))
                    .apply()
                closeActivity()
            } else {
                showDialogFlash(R.string.password_not_equals)
            }
        } else closeActivity()
    }

    private fun setEditEmail() {
        // A null from getString becomes "", so both null and empty fall back to the database.
        var email = getPreferences().getString("password_email", "") ?: ""
        // The email from DbQuery is written to the preferences at once. Later opens read it from
        // there even if the user never saves.
        if (email.isEmpty()) {
            email = DbQuery(this@ActivitySecurity).getEmail()
            getPreferences().edit()
                .putString("password_email", email)
                .apply()
        }
        editEmail.setText(email)
    }

    private fun setEditEnable() {
        editPassword.isEnabled = isPasswordEnabled
        editConfirmPassword.isEnabled = isPasswordEnabled
    }

    /**
     * positionPassword stays 0 unless the stored flag is on.
     */
    private fun setSegmentedGroupPassword() {
        if (isPasswordEnabled) positionPassword = 1
        segmentedGroupPassword.addButton(
            R.id.buttonDisablePassword,
            R.string.security_disabled,
            R.color.palette_green
        )
        segmentedGroupPassword.addButton(
            R.id.buttonActivatePassword,
            R.string.security_active,
            R.color.palette_green
        )
        segmentedGroupPassword.setPosition(positionPassword)
        segmentedGroupPassword.setChangePositionListener { position: Int ->
            onPasswordPositionChanged(position)
        }
    }

    private fun setSegmentedGroupBiometric() {
        // Biometric starts as active only when both the stored biometric flag and the password are
        // on. If the flag is true but the password is off, positionBiometric keeps its default of
        // 0.
        if (getPreferences().getBoolean("password_biometric", false)) {
            if (isPasswordEnabled) positionBiometric = 1
        } else positionBiometric = 0
        segmentedGroupBiometric.addButton(
            R.id.buttonInactivateBiometric,
            R.string.security_disabled,
            R.color.palette_green
        )
        segmentedGroupBiometric.addButton(
            R.id.buttonActivateBiometric,
            R.string.security_active,
            R.color.palette_green
        )
        segmentedGroupBiometric.setPosition(positionBiometric)
        segmentedGroupBiometric.setChangePositionListener { position: Int ->
            onBiometricPositionChanged(position)
        }
    }

    /**
     * This acts only when the user picked 1. Both password fields must be non-empty (they need not
     * match yet), and canAuthenticate with BIOMETRIC_WEAK must return BIOMETRIC_SUCCESS. The three
     * known errors each show their own message and reset to 0, and any other result resets to 0
     * silently. For example, a device with no enrolled biometrics shows biometric_error_03 and
     * ends at 0.
     */
    private fun validBiometric() {
        if (positionBiometric == 1) {
            if (editPassword.text.toString().isNotEmpty()) {
                if (editConfirmPassword.text.toString().isNotEmpty()) {
                    val biometricManager = BiometricManager.from(this)
                    when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
                        BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                            showDialogFlash(R.string.biometric_error_01)
                            positionBiometric = 0
                        }

                        BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                            showDialogFlash(R.string.biometric_error_03)
                            positionBiometric = 0
                        }

                        BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                            showDialogFlash(R.string.biometric_error_02)
                            positionBiometric = 0
                        }

                        BiometricManager.BIOMETRIC_SUCCESS -> {
                            positionBiometric = 1
                        }

                        else -> {
                            positionBiometric = 0
                        }
                    }
                } else {
                    showDialogFlash(R.string.biometric_message_01)
                    positionBiometric = 0
                }
            } else {
                showDialogFlash(R.string.biometric_message_01)
                positionBiometric = 0
            }
        }
        // The final positionBiometric is applied 300 ms later on the main looper. This moves the
        // group back to disabled when the choice was rejected.
        Handler(Looper.getMainLooper()).postDelayed({ runValidateBiometric() }, 300)
    }

    private fun runValidateBiometric() {
        // The confirmation message appears only when the choice was accepted.
        if (positionBiometric == 1) showDialogFlash(R.string.biometric_message_02)
        segmentedGroupBiometric.selectPosition(positionBiometric)
    }
}
