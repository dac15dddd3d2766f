/*
 * Walks a user through sign-up and log-in under Robolectric, from the first screen to home,
 * against a backend started in a temporary folder. Sign-up runs register, e-mailed code, first
 * currency, sync and main; the test then skips onboarding and records an expense from the floating
 * button. Codes are read from BackendStub.emails(), which lists the e-mails the backend sent,
 * oldest first. Other tests cover a currency screen with no stored preference, a wrong then right
 * password, and a reset password. Each step presses views through MovementsFixture.click and
 * follows the activity it started with SignedInUser.next.
 */
package com.jalrora.gastosdiarios4.classes.login

import android.app.Dialog
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.ActivityMain
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.SignedInUser
import com.jalrora.gastosdiarios4.SignedInUser.laidOut
import com.jalrora.gastosdiarios4.SignedInUser.next
import com.jalrora.gastosdiarios4.SignedInUser.waitFor
import com.jalrora.gastosdiarios4.backend.BackendStub
import com.jalrora.gastosdiarios4.classes.home.AdapterHome
import com.jalrora.gastosdiarios4.classes.home.holders.HolderBalance
import com.jalrora.gastosdiarios4.classes.movements.ActivityEditMovement
import com.jalrora.gastosdiarios4.classes.movements.ActivitySavingMovement
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.click
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.pickRow
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.settle
import com.jalrora.gastosdiarios4.classes.sync.ActivitySync
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.dialogs.DialogSaved
import com.jalrora.gastosdiarios4.dialogs.DialogSendCode
import com.jalrora.gastosdiarios4.onboarding.ActivityOnboarding
import com.jalrora.gastosdiarios4.utils.Currency
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/** Sign-up and log-in from ActivityLoginInitial, against the backend's stand-in, as a user goes. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @get:Rule val folder = TemporaryFolder()

    @Before
    fun setUp() {
        // The loading dialogs rotate endlessly: frames run only as the waits move the clock.
        ShadowChoreographer.setPaused(true)
        // Each test gets its own backend folder, which TemporaryFolder deletes afterwards.
        SignedInUser.startBackend(folder.newFolder("backend").path)
    }

    @After
    fun tearDown() = SignedInUser.signOut()

    private fun loginInitial(): ActivityLoginInitial =
        Robolectric.buildActivity(ActivityLoginInitial::class.java).setup().get()

    /**
     * Reads the text of a view found inside a dialog, so the assertions can compare plain strings.
     */
    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aNewAccountPicksItsCurrencyReachesHomeAndAnExpenseFromTheFloatingButtonShowsThere() {
        val register = next(loginInitial().also { click(it, R.id.buttonCreateAccount) }, ActivityRegister::class.java).get()
        register.findViewById<EditText>(R.id.editUserName).setText("Ana")
        register.findViewById<EditText>(R.id.editEmail).setText(SignedInUser.EMAIL)
        register.findViewById<EditText>(R.id.editPassword).setText(SignedInUser.PASSWORD)
        click(register, R.id.buttonContinue)

        // The code dialog, with the code the backend e-mailed.
        waitFor("code dialog") { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.editCode) != null }
        // The first e-mail the backend sent after registration carries the sign-up code and its
        // recipient.
        val mail = BackendStub.emails().getJSONObject(0)
        assertEquals(SignedInUser.EMAIL, mail.getString("to"))
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editCode).setText(mail.getString("code"))
        dialog.findViewById<TextView>(R.id.buttonConfirm).performClick()

        val currency = next(register, ActivityFirstCurrency::class.java).get()
        // The test takes the currency DAO's list order as the adapter's order, so the index of EUR
        // is also the row's adapter position.
        val euro = SignedInUser.db.daoCurrencies().list.indexOfFirst { it.iso_code == "EUR" }
        // Scrolling and then laying the list out makes that row exist;
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        val list = currency.findViewById<RecyclerView>(R.id.recyclerView).apply { scrollToPosition(euro) }.laidOut()
        list.findViewHolderForAdapterPosition(euro)!!.itemView.performClick()
        click(currency, R.id.buttonContinue)

        val sync = next(currency, ActivitySync::class.java).get()
        // The controller is kept so home can later be paused and resumed to make it reload.
        val mainController = next(sync, ActivityMain::class.java)
        val main = mainController.get()
        // EUR, the currency picked on the first screen, is what the local database now holds for
        // the user.
        assertEquals("EUR", DbQuery(main).entityCurrency!!.iso_code)

        // The new account's onboarding opens first; the user skips it.
        val onboarding = next(main, ActivityOnboarding::class.java).get()
        click(onboarding, R.id.textSkip)

        click(main, R.id.fabMenu)
        click(main, R.id.fabExpense)
        val editor = next(main, ActivityEditMovement::class.java).get().also { settle() }
        // Keys 4 and 5 type an amount of 45.
        click(editor, R.id.buttonKey4)
        click(editor, R.id.buttonKey5)
        click(editor, R.id.layoutCategory)
        pickRow(editor, "DIALOG_CATEGORIES", 0)
        click(editor, R.id.buttonSave)
        val saving = next(editor, ActivitySavingMovement::class.java).get()
        waitFor("saved") { saving.isFinishing }

        // The row with the highest key is the one just saved.
        val saved = SignedInUser.db.daoMovements().get(SignedInUser.db.daoMovements().getPkMax())!!
        assertEquals(45.0, saved.amount, 0.0)
        // A minus sign marks the movement as an expense.
        assertEquals("-", saved.sign)

        // Back on home, which reloads as ActivitySavingMovement asked (load_home).
        mainController.pause().resume()
        val home = main.findViewById<RecyclerView>(R.id.recyclerView)
        val cards = home.adapter as AdapterHome
        // The formatter is set to the currency of the selected accounts, so the expected text is
        // formatted the same way home formats it.
        val money = Currency(main).apply {
            setIsoCodeWithSelectedAccounts(SignedInUser.db.daoAccounts().getList().filter { it.selected == 1 }.map { it.pk_account })
        }
        // Finds the balance card's position among the adapter's cards and reads the expense figure
        // from its holder once the list is laid out.
        fun expense() = (home.laidOut().findViewHolderForAdapterPosition(
            cards.cards.indexOfFirst { it.idCard == AdapterHome.CARD_BALANCE }) as HolderBalance).textExpense.text.toString()
        // Home reloads asynchronously, so the check is retried until the formatted 45 shows.
        waitFor("the expense on home") { expense() == money.format(45.0) }
    }

    // Without a stored preference, Continue on the currency choice shows the error and stays.
    @Test
    fun withoutAPreferenceTheCurrencyChoiceShowsTheError() {
        // The user row is written straight to the database, so the currency screen opens with no
        // preference stored for it; 7 is only a key for that row.
        SignedInUser.db.insertUser(EntityUser().apply { pk_user = 7; email = SignedInUser.EMAIL; name = "Ana" })
        // The screen is told which user it serves through the e-mail extra.
        val intent = Intent(SignedInUser.app, ActivityFirstCurrency::class.java).putExtra("email", SignedInUser.EMAIL)
        val currency = Robolectric.buildActivity(ActivityFirstCurrency::class.java, intent).setup().get()

        click(currency, R.id.buttonContinue)

        val message = currency.getString(R.string.message_error_try_again)
        // Searches every dialog shown so far rather than only the latest; the nullable lookup
        // skips dialogs that have no textLine1.
        assertTrue(ShadowDialog.getShownDialogs().any { it.findViewById<TextView?>(R.id.textLine1)?.text?.toString() == message })
    }

    @Test
    fun aWrongPasswordIsRefusedAtLogInAndTheRightOneLetThrough() {
        SignedInUser.register()
        val login = next(loginInitial().also { click(it, R.id.buttonEmail) }, ActivityLoginMail::class.java).get()
        login.findViewById<EditText>(R.id.editEmail).setText(SignedInUser.EMAIL)
        login.findViewById<EditText>(R.id.editPassword).setText("wrong1")
        click(login, R.id.buttonContinue)
        waitFor("refusal") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.textLine2) != null }
        // The backend's refusal is shown word for word in the dialog's second line.
        assertEquals("The password is incorrect.", ShadowDialog.getLatestDialog().text(R.id.textLine2))
        assertNull(shadowOf(login).peekNextStartedActivity())
        // No user is stored locally after a refused login.
        assertNull(DbQuery(login).entityUser)

        login.findViewById<EditText>(R.id.editPassword).setText(SignedInUser.PASSWORD)
        click(login, R.id.buttonContinue)
        waitFor("sync") { shadowOf(login).peekNextStartedActivity() != null }
        // nextStartedActivity also consumes the intent, unlike the peek used while waiting.
        val sync = shadowOf(login).nextStartedActivity
        assertEquals(ActivitySync::class.java.name, sync.component!!.className)
        // The sync screen is told which screen started it.
        assertEquals("ActivityLoginMail", sync.getStringExtra("called_from"))
        // A successful login stores the user's e-mail in the local database.
        assertEquals(SignedInUser.EMAIL, DbQuery(login).email)
    }

    @Test
    fun aForgottenPasswordIsReplacedWithTheEmailedCode() {
        SignedInUser.register()
        val login = next(loginInitial().also { click(it, R.id.buttonEmail) }, ActivityLoginMail::class.java).get()
        login.findViewById<EditText>(R.id.editEmail).setText(SignedInUser.EMAIL)
        // The recover link opens DialogSendCode; its Continue asks the backend to e-mail a code to
        // the address typed above.
        click(login, R.id.textRecoverPassword)
        val sendCode = login.supportFragmentManager.fragments.filterIsInstance<DialogSendCode>().single()
        sendCode.requireView().findViewById<TextView>(R.id.buttonContinue).performClick()

        val confirm = next(login, ActivityConfirmCode::class.java).get()
        // The first e-mail the backend sent holds the reset code.
        confirm.findViewById<EditText>(R.id.editCode).setText(BackendStub.emails().getJSONObject(0).getString("code"))
        confirm.findViewById<EditText>(R.id.editPassword).setText("newpass1")
        confirm.findViewById<EditText>(R.id.editConfirmPassword).setText("newpass1")
        click(confirm, R.id.buttonContinue)
        // DialogSaved appears only once the new password has been accepted.
        waitFor("password saved") { confirm.supportFragmentManager.fragments.any { it is DialogSaved } }

        // The login screen is still open behind the confirm screen, so the new password is typed
        // there.
        login.findViewById<EditText>(R.id.editPassword).setText("newpass1")
        click(login, R.id.buttonContinue)
        waitFor("sync") { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(ActivitySync::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }
}
