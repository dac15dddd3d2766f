/*
 * Runs two devices of one account against the local backend. OtherDevice saves on the server, then
 * this device either pulls pending notifications or saves its own movement. The test then checks
 * the local database and the notification cursor.
 */
package com.jalrora.gastosdiarios4.server

import com.jalrora.gastosdiarios4.SignedInUser
import com.jalrora.gastosdiarios4.SignedInUser.waitFor
import com.jalrora.gastosdiarios4.server.others.RequestNotifications
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Sync with another device of the same account: the pending notifications Home asks for after a
 * manual sync (RequestNotifications), each saved locally by DbLocal.saveFromNotifications with the
 * cursor moved past it; and this device's own save when the server's keys run ahead of its own.
 */
@RunWith(RobolectricTestRunner::class)
class PendingNotificationsTest {

    @get:Rule val folder = TemporaryFolder()

    @Before
    fun setUp() = SignedInUser.signIn(folder.newFolder("backend").path)

    @After
    fun tearDown() = SignedInUser.signOut()

    @Test
    fun anotherDevicesSaveIsStoredAndTheCursorMovesPastIt() {
        // The cursor before the pull; the other device's save must move it higher.
        val cursor = SignedInUser.app.getPreferences().getInt("pk_notification", 0)
        OtherDevice.saveMovement(430.0, "+")

        var result: Boolean? = null
        RequestNotifications(SignedInUser.app).send { success, _ -> result = success }
        waitFor("notifications") { result != null }

        assertEquals(true, result)
        // The pulled movement is stored locally with server_insert 0.
        assertTrue(SignedInUser.db.daoMovements().getList().any { it.amount == 430.0 && it.server_insert == 0 })
        assertTrue(SignedInUser.app.getPreferences().getInt("pk_notification", 0) > cursor)
    }

    @Test
    fun aMovementSavedAfterAnotherDevicesTakesTheServersKey() {
        // The other device's insert comes first, so the server's keys run ahead of this device's.
        OtherDevice.saveMovement(10.0, "-")
        val local = SignedInUser.saveMovement(25.0, "-", java.time.LocalDate.now().toString())

        val server = OtherDevice.rows("table_movements").filter { it.getDouble("amount") == 25.0 }
        assertEquals(1, server.size)
        val pk = server[0].getInt("pk_movement")
        // The server assigned a key different from the one the local save returned.
        assertTrue(pk != local.pk_movement)
        // Locally the movement is now found under the server's key, and no row is left pending
        // sync.
        assertEquals(25.0, SignedInUser.db.daoMovements().get(pk).amount, 0.0)
        assertEquals(0, SignedInUser.db.daoMovements().getCountSyncPending())
    }
}
