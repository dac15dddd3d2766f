/*
 * Opens the main screen for a signed-in user whose country code is empty, and checks that the
 * location found by IP is written both to the local user row and to the server's user record,
 * which is read back through OtherDevice. SignedInUser.signIn must run before the activity is
 * built; signOut undoes it after each test.
 */
package com.jalrora.gastosdiarios4.server

import com.jalrora.gastosdiarios4.ActivityMain
import com.jalrora.gastosdiarios4.SignedInUser
import com.jalrora.gastosdiarios4.SignedInUser.waitFor
import com.jalrora.gastosdiarios4.database.DbQuery
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

/** The user's city and country by IP (RequestLocation), asked by the main screen of a user without a country. */
@RunWith(RobolectricTestRunner::class)
class UserLocationTest {

    @get:Rule val folder = TemporaryFolder()

    @Before
    fun setUp() {
        SignedInUser.signIn(folder.newFolder("backend").path)
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() = SignedInUser.signOut()

    @Test
    fun theMainScreenStoresTheCityFoundByIpHereAndOnTheServer() {
        // An empty country code is the starting state under test; the lookup must fill it.
        assertEquals("", DbQuery(SignedInUser.app).entityUser!!.country_code)

        Robolectric.buildActivity(ActivityMain::class.java, SignedInUser.mainIntent).setup()

        // The stand-in's IP table places this machine's loopback address in Mexico City.
        waitFor("location") { DbQuery(SignedInUser.app).entityUser!!.country_code == "MEX" }
        assertEquals("CIUDAD DE MEXICO", DbQuery(SignedInUser.app).entityUser!!.city)
        assertEquals("MEX", OtherDevice.user().getString("country_code"))
        assertEquals("CIUDAD DE MEXICO", OtherDevice.user().getString("city"))
    }
}
