/*
 * Robolectric tests of the movement editor's steps that reach the backend folder or outside
 * screens: a camera picture saved and uploaded, a pending picture synced, a refused place search,
 * a transfer between accounts in two currencies, and two dialogs rebuilt from saved state. setUp
 * signs in against a new folder inside the test's temporary folder, and tearDown signs out.
 * openEditor builds a new-movement editor. saveAndWait picks up the saving screen that the editor
 * started, runs it, and polls until the given condition holds. Results are checked in the local
 * database and by looking for files under the backend folder.
 */
package com.jalrora.gastosdiarios4.classes.movements

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.rebuiltFromState
import com.jalrora.gastosdiarios4.SignedInUser
import com.jalrora.gastosdiarios4.SignedInUser.app
import com.jalrora.gastosdiarios4.SignedInUser.db
import com.jalrora.gastosdiarios4.SignedInUser.waitFor
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.click
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.pickRow
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.settle
import com.jalrora.gastosdiarios4.classes.sync.ActivitySyncImages
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityPicture
import com.jalrora.gastosdiarios4.files.DialogViewPictures
import com.jalrora.gastosdiarios4.files.FileManager
import com.jalrora.gastosdiarios4.server.services.ServiceAccounts
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.google.android.libraries.places.widget.PlaceAutocompleteActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The editor's parts that reach the backend and outside services, for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class EditMovementOnlineTest {
    /**
     * JUnit makes a new directory for each test and deletes it afterwards, so every test starts
     * with an empty backend folder.
     */
    @get:Rule val folder = TemporaryFolder()
    private lateinit var backend: File

    @Before
    fun setUp() {
        // The backend path is handed to signIn. Uploads made in this test are then searched for
        // under this same folder.
        backend = folder.newFolder("backend")
        SignedInUser.signIn(backend.path)
        // Stores the edit view's animation flag as already shown. commit writes it at once, so the
        // flag is set before any editor opens.
        getPreferences(app).edit().putBoolean("edit_view_animation_shown", true).commit()
    }

    @After
    fun tearDown() = SignedInUser.signOut()

    /** Pictures and places need a plan: given here with the test's own call. */
    private fun givePlan() = db.daoSubscriptions().update(DbQuery(app).entitySubscription.apply { active = 1 })

    /**
     * Opens the editor for a new movement: pk_movement 0, not a copy, coming from screen 1.
     * screen_target is added only when given; the transfer test passes 2. settle runs the work the
     * editor queued while starting.
     */
    private fun openEditor(screenTarget: Int? = null): ActivityEditMovement {
        val extras = bundleOf("pk_movement" to 0, "screen_source" to 1, "copy_movement" to false)
        screenTarget?.let { extras.putInt("screen_target", it) }
        val intent = Intent(app, ActivityEditMovement::class.java).putExtras(extras)
        return Robolectric.buildActivity(ActivityEditMovement::class.java, intent).setup().get().also { settle() }
    }

    /**
     * Starts the saving screen the editor opened (the save key's click ran its 125 ms animation),
     * before the editor clears its form 500 ms after the save: on a device the intent's extras are
     * a copy by then, here they are the editor's own objects.
     */
    private fun saveAndWait(editor: Activity, done: () -> Boolean) {
        // nextStartedActivity removes the start it returns, so each save can be read only once.
        val intent = shadowOf(editor).nextStartedActivity
        assertEquals(ActivitySavingMovement::class.java.name, intent.component!!.className)
        // The movement is saved by this screen, so the condition below can only come true after
        // this screen has been built and started.
        Robolectric.buildActivity(ActivitySavingMovement::class.java, intent).setup()
        waitFor("saved") { done() }
    }

    @Test
    fun aPictureTakenWithTheCameraIsSavedWithTheMovementAndSentToTheBackend() {
        givePlan()
        val packages = shadowOf(app.packageManager)
        // The editor can only start a capture if it finds a camera feature and an activity that
        // answers ACTION_IMAGE_CAPTURE with the default category. Both are registered here.
        packages.setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        packages.addActivityIfNotPresent(ComponentName("com.camera", "com.camera.Capture"))
        packages.addIntentFilterForActivity(ComponentName("com.camera", "com.camera.Capture"),
            IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        // Granting both permissions up front lets the camera button go straight to the capture
        // intent.
        shadowOf(app)
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val editor = openEditor()
        // The detail panel holds the picture slots.
        click(editor, R.id.buttonDetail)
        settle()
        click(editor, R.id.imagePicture01)
        // The latest dialog is the source chooser opened by the first picture slot; its camera
        // button starts the capture.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonCamera).performClick()
        settle()
        // The recorded intent is the one the result below must answer, and it carries
        // EXTRA_OUTPUT.
        val camera = shadowOf(editor).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The camera writes the photo where the app asked, then answers OK.
        val photo = File(app.getExternalFilesDir(null), "pictures").listFiles().orEmpty().maxByOrNull { it.lastModified() }
            ?: File(File(app.getExternalFilesDir(null), "pictures"), "shot")
        // Looks under external files for a directory named pictures, ignoring case. If none is
        // found, it uses the parent of the photo found above.
        val shots = File(app.getExternalFilesDir(null)!!, "").walk().filter { it.isDirectory }.toList()
        val target = shots.map { File(it, "") }.firstOrNull { it.name.equals("pictures", true) } ?: photo.parentFile
        // The camera's part: it writes 2048 bytes to the file named by the last segment of
        // EXTRA_OUTPUT, so the file exists when the OK result arrives.
        File(target, camera.intent.getParcelableExtra<android.net.Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!)
            .writeBytes(ByteArray(2048) { it.toByte() })
        // RESULT_OK carries no data, because a capture with EXTRA_OUTPUT hands over its picture
        // through the file.
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null)
        settle()
        click(editor, R.id.imageBack)
        settle()
        // The first category row and key 8 give a movement of 8 in the first category, which is
        // enough to save.
        click(editor, R.id.layoutCategory)
        pickRow(editor, "DIALOG_CATEGORIES", 0)
        click(editor, R.id.buttonKey8)
        click(editor, R.id.buttonSave)
        // The new movement is expected to get the current highest key plus one. For example, with
        // a maximum of 5, its pictures are looked up under 6.
        val pk = db.daoMovements().getPkMax() + 1
        // The save is done only once the movement has pictures and each of them has a pk_picture.
        saveAndWait(editor) { db.daoPictures().getList(pk).isNotEmpty() && db.daoPictures().getList(pk).all { it.pk_picture != null } }

        // single also asserts that exactly one picture was saved.
        val name = db.daoPictures().getList(pk).single().name
        // The upload runs after the save, so the test polls until a file with the picture's name
        // appears below the backend folder.
        waitFor("picture uploaded") { File(backend, "aws").walk().any { it.name == name } }
    }

    // A picture left pending is sent from the picture-sync screen.
    @Test
    fun aPendingPictureIsSentFromThePictureSyncScreen() {
        // A 2048-byte file in the app's picture folder, which the picture row below names.
        val file = File(FileManager(app).folderPictures, "pending.jpeg").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        // server_update 1 is what marks this row as still waiting to be sent.
        db.daoPictures().insert(EntityPicture().apply { pk_picture = 1; name = file.name; fk_user = DbQuery(app).fkUser; server_update = 1 })
        val screen = Robolectric.buildActivity(ActivitySyncImages::class.java).setup().get()
        screen.findViewById<View>(R.id.buttonSync).performClick()
        // The sync screen starts another activity when it ends, and that start is taken as the
        // sign that the sync is done.
        waitFor("sync done") { shadowOf(screen).peekNextStartedActivity() != null }
        assertTrue(File(backend, "aws").walk().any { it.name == file.name })
    }

    @Test
    fun aPlaceSearchThatTheServiceRefusesShowsTheErrorAndKeepsNoPlace() {
        // A plan and both location permissions are needed before tapping the place opens the map
        // panel.
        givePlan()
        shadowOf(app)
            .grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val editor = openEditor()
        click(editor, R.id.buttonDetail)
        settle()
        click(editor, R.id.textPlace)
        settle()
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.layoutMapPanel).visibility)

        click(editor, R.id.imageSearchPlace)
        // The autocomplete screen's intent, recorded so that the error result below can answer it.
        val search = shadowOf(editor).nextStartedActivityForResult
        // Without a valid key the autocomplete screen ends in an error.
        shadowOf(editor).receiveResult(search.intent, PlaceAutocompleteActivity.RESULT_ERROR, Intent())
        settle()
        // A RESULT_ERROR from the autocomplete screen makes the editor show its generic try-again
        // toast.
        assertEquals(editor.getString(R.string.message_error_try_again), ShadowToast.getTextOfLatestToast())

        click(editor, R.id.imageCloseMap)
        assertEquals(View.GONE, editor.findViewById<View>(R.id.layoutMapPanel).visibility)
        // content is held on FragmentEditMovement itself, and after the error its placeName is
        // still empty.
        assertEquals("", FragmentEditMovement.content.placeName)
    }

    @Test
    fun aTransferToAnAccountInAnotherCurrencySavesTheConvertedAmount() {
        val source = db.daoAccounts().getList().first()
        // USD if the source account is in MXN, otherwise MXN, so the two accounts always differ in
        // currency.
        val usd = db.daoCurrencies().get(if (db.daoCurrencies().get(source.fk_currency).iso_code == "MXN") "USD" else "MXN")
        // The new account gets the highest key plus one, and selected 1.
        val target = EntityAccount().apply {
            pk_account = db.daoAccounts().pkMax + 1; account_name = "Dollars"; icon_name = "icon_empty"
            fk_currency = usd.pk_currency; fk_user = source.fk_user; fk_subscription = source.fk_subscription; selected = 1
        }
        db.daoAccounts().insert(target)
        var sent = false
        // The account is sent to the backend first, and the test waits until the callback reports
        // success.
        ServiceAccounts(app).insert(target) { success, _ -> sent = success }
        waitFor("account sent") { sent }
        assertNotEquals(source.fk_currency, target.fk_currency)

        // With screen_target 2, the category field picks an account, as the second dialog tag
        // shows, so this form is a transfer.
        val editor = openEditor(screenTarget = 2)
        // The subscription's account keys in list order. Their positions are used as row indexes
        // in the account dialog.
        val names = db.daoAccounts().getListByFkSubscription(source.fk_subscription).map { it.pk_account }
        click(editor, R.id.layoutAccount)
        pickRow(editor, "DIALOG_ACCOUNTS", names.indexOf(source.pk_account))
        click(editor, R.id.layoutCategory)
        pickRow(editor, "DIALOG_ACCOUNTS", names.indexOf(target.pk_account))
        // Keys 1, 0, 0 enter an amount of 100.
        click(editor, R.id.buttonKey1)
        click(editor, R.id.buttonKey0)
        click(editor, R.id.buttonKey0)
        click(editor, R.id.buttonSave)

        // Because the currencies differ, saving opens the currency converter instead of saving at
        // once. The cast fails if that dialog is missing.
        val converter = editor.supportFragmentManager.findFragmentByTag("dialog_currency_converter") as DialogCurrencyConverter
        val view = converter.requireView()
        view.findViewById<View>(R.id.buttonRequestExchangeRate).performClick()
        // The rate starts at the source account's stored rate, 1.0, until the exchange-rate API answers.
        waitFor("exchange rate") { !view.findViewById<TextView>(R.id.textComparisonRates).text.contains(" = 1.0 ") }
        view.findViewById<View>(R.id.buttonOk).performClick()
        settle(300)
        // Polls until at least two movements exist and the newest one has server_insert 0.
        saveAndWait(editor) { db.daoMovements().getPkMax() >= 2 && db.daoMovements().get(db.daoMovements().getPkMax())?.server_insert == 0 }

        // The rate is read back from the source account, where the converter stored it.
        val rate = db.daoAccounts().get(source.pk_account).rate
        assertNotEquals(1.0, rate, 0.0)
        // The two newest movements are the two sides of the transfer, keyed by their sign.
        val sides = listOf(db.daoMovements().getPkMax() - 1, db.daoMovements().getPkMax()).map { db.daoMovements().get(it) }
            .associateBy { it.sign }
        assertEquals(100.0, sides["-"]!!.amount, 0.0)
        assertEquals(source.pk_account, sides["-"]!!.fk_account)
        // The + side is 100 times the rate, rounded to two decimals. For example, a rate of
        // 17.1234 gives round(171234.0) / 100 = 1712.34.
        assertEquals(Math.round(100 * rate * 100) / 100.0, sides["+"]!!.amount, 0.0)
        assertEquals(target.pk_account, sides["+"]!!.fk_account)
    }

    // The converter, open when the process is rebuilt, comes back without its accounts and closes.
    @Test
    fun theCurrencyConverterRebuiltWithoutItsAccountsCloses() {
        val intent = Intent(app, ActivityEditMovement::class.java)
            .putExtras(bundleOf("pk_movement" to 0, "screen_source" to 1, "copy_movement" to false))
        val editor = Robolectric.buildActivity(ActivityEditMovement::class.java, intent).setup().also { settle() }
        val account = db.daoAccounts().getList().first()
        // The same account is used for both sides, with 100.0 and a callback that does nothing.
        // The dialog only needs to be showing before the rebuild.
        DialogCurrencyConverter.newInstance(account, account, 100.0) { _, _ -> }
            .show(editor.get().supportFragmentManager, "dialog_currency_converter")
        settle()
        // rebuiltFromState returns the recreated activity. settle then lets the restored dialog
        // react before the lookup below.
        val rebuilt = rebuiltFromState(editor)
        settle()
        assertNull(rebuilt.supportFragmentManager.findFragmentByTag("dialog_currency_converter"))
    }

    // The picture viewer, open when the process is rebuilt, comes back without its pictures and closes.
    @Test
    fun thePictureViewerRebuiltWithoutItsPicturesCloses() {
        val intent = Intent(app, ActivityEditMovement::class.java)
            .putExtras(bundleOf("pk_movement" to 0, "screen_source" to 1, "copy_movement" to false))
        val editor = Robolectric.buildActivity(ActivityEditMovement::class.java, intent).setup().also { settle() }
        // Index 0, with one empty picture and one image view, is just enough to show the viewer.
        DialogViewPictures.newInstance(0, listOf(EntityPicture()), listOf(ImageView(editor.get())), {})
            .show(editor.get().supportFragmentManager, "dialog_view_pictures")
        settle()
        val rebuilt = rebuiltFromState(editor)
        settle()
        assertNull(rebuilt.supportFragmentManager.findFragmentByTag("dialog_view_pictures"))
    }
}
