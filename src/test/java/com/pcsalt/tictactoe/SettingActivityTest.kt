/*
 * Robolectric tests that drive the settings screen through its preference objects, checking that a
 * stored name shows as a summary, that entered names are lower-cased, and that a player cannot
 * take the other's name in any case.
 */
package com.pcsalt.tictactoe

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    /**
     * Runs the activity through its full setup lifecycle and returns the only fragment in its
     * manager.
     */
    private fun start() = Robolectric.buildActivity(SettingActivity::class.java).setup().get().run {
        assert(supportActionBar!!.isShowing)
        supportFragmentManager.fragments[0] as SettingActivity.SettingsFragment
    }

    @Test
    fun startShowsSavedName() {
        // The first instance only supplies the shared preferences to write into; the name is
        // checked on a second, fresh instance.
        start().preferenceManager.sharedPreferences.edit().putString("player2_name", "bob").commit()
        assertEquals("bob", start().player2Preference.summary)
    }

    @Test
    fun nameIsSavedLowerCased() = start().run {
        // callChangeListener only runs the listener without storing the value, so the lower-cased
        // summary must come from the listener.
        player1Preference.callChangeListener("Alice")
        assertEquals("alice", player1Preference.summary)
    }

    @Test
    fun sameNameIsRefused() = start().run {
        player1Preference.callChangeListener("Alice")
        player2Preference.callChangeListener("Bob")
        // Both clashing calls differ from the other player's name only in case, so both are
        // refused and the first saved names remain.
        player2Preference.callChangeListener("ALICE")
        player1Preference.callChangeListener("bOB")
        assertEquals("Both players cannot have same name", ShadowToast.getTextOfLatestToast())
        assertEquals("alice", player1Preference.text)
        assertEquals("bob", player2Preference.text)
    }
}
