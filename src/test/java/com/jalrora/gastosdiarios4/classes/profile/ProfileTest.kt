/*
 * Robolectric tests of the Settings › Profile screens, run through SettingsSession, which is
 * started against a new backend folder before each test and stopped after it. openProfile goes
 * from the main screen through settings row 1 to ActivityProfile. Helpers answer the
 * password-check dialog, give the user a stored picture, and answer the camera or gallery picker.
 * Each test edits through the screen and then checks the local database, serverData(), or a fresh
 * login through backendPost. Changing the password and disabling the account both pass through the
 * password dialog before their own step.
 */
package com.jalrora.gastosdiarios4.classes.profile

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.backendPost
import com.jalrora.gastosdiarios4.classes.login.ActivityLoginInitial
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.EMAIL
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.PASSWORD
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.app
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.click
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.db
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.dialog
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.givePlan
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.idle
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.next
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.openSettings
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.rows
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.serverData
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.settingsRow
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.waitFor
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.dialogs.DialogPlanRequired
import com.jalrora.gastosdiarios4.files.FileManager
import com.jalrora.gastosdiarios4.server.services.ServiceAccounts
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowServiceManager

/** Settings › Profile against the backend's stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    /**
     * A new directory for each test, deleted by JUnit when the test ends.
     */
    @get:Rule val folder = TemporaryFolder()

    /**
     * Each test gets its own backend folder inside the temporary folder.
     */
    @Before fun setUp() = SettingsSession.start(folder.newFolder("backend"))

    @After fun tearDown() = SettingsSession.stop()

    /**
     * Taps settings row 1 on the opened settings screen, and next returns the ActivityProfile that
     * the tap started.
     */
    private fun openProfile(): ActivityProfile {
        val main = openSettings()
        settingsRow(main, 1)
        return next(main, ActivityProfile::class.java)
    }

    /**
     * Posts a user-login for the session's email with the given password. The reply's success
     * tells whether the password was accepted, and message gives the reason when it was not.
     */
    private fun login(password: String): JSONObject =
        backendPost("/token-default", "user-login", JSONObject().put("email", EMAIL).put("password", password))

    /** Types the current password into the password dialog the screen opened, and continues. */
    private fun givePassword(profile: ActivityProfile) {
        // The latest dialog is the password check that the screen just opened.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editPassword).setText(PASSWORD)
        dialog.findViewById<View>(R.id.buttonContinue).performClick()
        // The dialog closes once the check has been answered. idle then runs whatever the screen
        // queued after it.
        waitFor("password check") { !dialog.isShowing }
        idle()
    }

    // The profile's name edited and stored on the server.
    @Test
    fun profileNameIsEdited() {
        val profile = openProfile()
        profile.findViewById<EditText>(R.id.editName).setText("Ana María")
        profile.click(R.id.imageSave)
        // The name is saved in the background, so the test polls the local user row before reading
        // the server copy.
        waitFor("profile") { db.daoUser().get(DbQuery(app).fkUser)!!.name == "Ana María" }
        assertEquals("Ana María", serverData().getJSONObject("user_accounts").getString("name"))
    }

    // Only the name edited: the stored picture keeps its name, as no new one is uploaded.
    @Test
    fun nameEditKeepsThePictureName() {
        val profile = openProfileWithPicture()
        saveNameKeepsThePicture(profile)
    }

    // The camera opened and cancelled, then only the name edited: the stored picture keeps its name.
    // Then a gallery picture picked and the camera again cancelled: saving stores the gallery picture.
    @Test
    fun cancelledCameraKeepsThePicture() {
        val profile = openProfileWithPicture()
        // The camera is cancelled and returns no data.
        pickWith(profile, R.id.buttonCamera, Activity.RESULT_CANCELED, null)
        saveNameKeepsThePicture(profile)

        // A one-byte file stands as the gallery picture, together with the content URI that points
        // to it.
        val picked = folder.newFile("picked.jpeg").apply { writeBytes(byteArrayOf(7)) }
        val uri = Uri.parse("content://gallery/images/7")
        // The cursor answers every column lookup with index 0 and the file's path. moveToFirst
        // returns true so the row can be read, and close does nothing.
        shadowOf(profile.contentResolver).setCursor(uri, object : BaseCursor() {
            override fun moveToFirst() = true
            override fun getColumnIndex(columnName: String) = 0
            override fun getString(columnIndex: Int) = picked.path
            override fun close() {}
        })
        pickWith(profile, R.id.buttonGallery, Activity.RESULT_OK, Intent().setData(uri))
        // A second, cancelled camera run after the gallery pick must not drop the picked picture.
        pickWith(profile, R.id.buttonCamera, Activity.RESULT_CANCELED, null)
        profile.click(R.id.imageSave)
        // Done when the stored name is no longer the old one and its file exists in the profile
        // folder.
        waitFor("picture") {
            val name = db.daoUser().get(DbQuery(app).fkUser)!!.photo_name
            name != "PROFILE_1_AND.jpeg" && FileManager(app).getFileProfile(name).exists()
        }
    }

    /** Gives the user a stored picture, PROFILE_1_AND.jpeg, and opens the profile. */
    private fun openProfileWithPicture(): ActivityProfile {
        // The user row and a one-byte file both get the same name, so the picture both is recorded
        // and exists.
        val user = db.daoUser().get(DbQuery(app).fkUser)!!
        user.photo_name = "PROFILE_1_AND.jpeg"
        db.daoUser().update(user)
        FileManager(app).getFileProfile(user.photo_name).writeBytes(byteArrayOf(1))
        return openProfile()
    }

    /** Edits only the name and saves it: the stored picture keeps its name. */
    private fun saveNameKeepsThePicture(profile: ActivityProfile) {
        profile.findViewById<EditText>(R.id.editName).setText("Ana María")
        profile.click(R.id.imageSave)
        waitFor("profile") { db.daoUser().get(DbQuery(app).fkUser)!!.name == "Ana María" }
        assertEquals("PROFILE_1_AND.jpeg", db.daoUser().get(DbQuery(app).fkUser)!!.photo_name)
    }

    /** Opens the picture dialog's camera or gallery and answers it with the given result. */
    private fun pickWith(profile: ActivityProfile, button: Int, resultCode: Int, data: Intent?) {
        // Registers an activity for ACTION_IMAGE_CAPTURE with the default category and grants
        // camera and storage permissions, so both buttons can start their picker.
        val camera = ComponentName("com.camera", "com.camera.Capture")
        shadowOf(app.packageManager).addActivityIfNotPresent(camera)
        shadowOf(app.packageManager).addIntentFilterForActivity(camera,
            IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Tapping the profile picture opens the chooser, whose button is then clicked.
        profile.click(R.id.circleImageProfile)
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
        // idle(500) lets the chooser start the picker, so that the started intent can be read.
        idle(500)
        // Answers the picker's own recorded intent with the given code and data.
        shadowOf(profile).receiveResult(shadowOf(profile).nextStartedActivityForResult.intent, resultCode, data)
    }

    // The password changed after the current one is checked.
    @Test
    fun passwordIsChanged() {
        val profile = openProfile()
        profile.click(R.id.buttonChangePassword)
        givePassword(profile)
        // Once the check passes, the latest dialog is the one for entering the new password.
        val change = ShadowDialog.getLatestDialog()
        change.findViewById<EditText>(R.id.editPassword).setText("newpass1")
        change.findViewById<EditText>(R.id.editConfirmPassword).setText("newpass1")
        change.findViewById<View>(R.id.buttonSave).performClick()
        // Polls until the new password logs in. Then the old password must be refused.
        waitFor("password") { login("newpass1").optBoolean("success") }
        assertFalse(login(PASSWORD).optBoolean("success"))
    }

    // The account disabled, which signs the user out to the login screen.
    @Test
    fun accountIsDisabled() {
        // No credential service here: the Credential Manager's clear fails, and the logout goes on
        // through the path the code takes when it fails (a provider never answers in Robolectric).
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        val profile = openProfile()
        // Delete opens a confirmation, and its delete button leads on to the password check.
        profile.click(R.id.buttonDeleteAccounts)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonDelete).performClick()
        idle(500)
        givePassword(profile)
        // The logout ends by starting an activity, which must be the login screen.
        waitFor("logout") { shadowOf(profile).peekNextStartedActivity() != null }
        assertEquals(ActivityLoginInitial::class.java.name, shadowOf(profile).nextStartedActivity.component!!.className)
        // The default of -1 only comes back when the key is missing, so 0 shows that pk_user was
        // written on logout.
        assertEquals(0, app.getPreferences().getInt("pk_user", -1))
        // The backend now refuses the old login with USER_DISABLED.
        assertEquals("USER_DISABLED", login(PASSWORD).optString("message"))
    }

    // An inactive plan is refreshed from the server, which grants none.
    @Test
    fun subscriptionIsRefreshed() {
        val profile = openProfile()
        profile.click(R.id.buttonPlan)
        // The screen finishes once the refresh has been answered. With no plan granted, hasPlan
        // stays false.
        waitFor("subscription") { profile.isFinishing }
        assertFalse(DbQuery(app).hasPlan)
    }

    // Accounts shared with another user and the rights given on one of them.
    @Test
    fun accountsAreSharedWithTheirRights() {
        // A second user is signed up on the backend to receive the share.
        SettingsSession.signUp("luis@example.com", "Luis")
        val account = EntityAccount().apply {
            // The new account gets the highest key plus one and server_insert 1, with the user's
            // currency and subscription.
            pk_account = db.daoAccounts().getPkMax() + 1; server_insert = 1
            account_name = "Cash"; fk_currency = DbQuery(app).entityPreference!!.fk_currency; selected = 1
            sign = "+"; icon_name = "icon_empty"; color_hex = "43a047"
            fk_user = DbQuery(app).fkUser; fk_subscription = DbQuery(app).fkSubscription
        }
        // The account is stored locally and then sent. The callback only marks that the request
        // finished.
        db.insertAccount(account)
        var saved = false
        ServiceAccounts(app).insert(account) { _, _ -> saved = true }
        waitFor("account") { saved }

        // Each list, empty, says which way the sharing goes.
        val sharedWithMe = next(openProfile().apply { click(R.id.buttonGroups) }, ActivityGroupUsers::class.java)
        assertEquals("No groups share accounts with you yet.", sharedWithMe.findViewById<TextView>(R.id.textMessageEmpty).text.toString())

        // Sharing is behind the plan.
        openProfile().apply { click(R.id.buttonShare) }.dialog<DialogPlanRequired>()
        givePlan()
        val profile = openProfile()
        profile.click(R.id.buttonShare)
        val group = next(profile, ActivityGroupUsers::class.java)
        // Opened from the share button, the group screen is the user's own group.
        assertTrue(group.myGroup)
        assertEquals("You have not shared accounts with anyone yet.", group.findViewById<TextView>(R.id.textMessageEmpty).text.toString())
        group.click(R.id.fabAddUser)
        val edit = next(group, ActivityEditShared::class.java)
        edit.findViewById<EditText>(R.id.editEmail).setText("luis@example.com")
        // After the other user's email is typed, the first row of the list is clicked, and its
        // rights dialog opens after idle.
        edit.findViewById<RecyclerView>(R.id.recyclerView).rows()[0].performClick()
        idle(500)
        val rights = ShadowDialog.getLatestDialog()
        // Ticking checkAdd gives the add right before the rights are saved.
        rights.findViewById<CheckBox>(R.id.checkAdd).performClick()
        rights.findViewById<View>(R.id.buttonSave).performClick()
        edit.click(R.id.imageSave)

        // Polls until the server holds exactly one share. Its fk_user_shared must then be the
        // signed-in user.
        waitFor("share") { serverData().getJSONObject("shared_data").getJSONArray("shared_between_users").length() == 1 }
        val shared = serverData().getJSONObject("shared_data").getJSONArray("shared_between_users").getJSONObject(0)
        assertEquals(DbQuery(app).fkUser, shared.getInt("fk_user_shared"))
    }
}
