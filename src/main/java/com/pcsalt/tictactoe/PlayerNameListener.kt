/*
 * Validates a player-name change from the settings screen so both players never share a name. The
 * constructor's mode selects which player is being edited. The owner must be a
 * SettingActivity.SettingsFragment, which is used to read the other player's stored name, show the
 * error toast and save the accepted name.
 */
package com.pcsalt.tictactoe

import android.widget.Toast
import androidx.preference.Preference
import java.util.Locale

/**
 * Listen for change in player 1/2 name by user and validate both player name
 * should not be same.
 */
class PlayerNameListener(
    private val mode: Int,
    private val owner: Any
) :
    Preference.OnPreferenceChangeListener {
    /**
     * Mode 0 edits player 1 and mode 1 edits player 2. Any other mode throws NullPointerException.
     * A null newValue saves nothing.
     */
    override fun onPreferenceChange(
        preference: Preference,
        newValue: Any?
    ): Boolean {
        when (mode) {
            // The new name is lowercased with Locale.US before it is compared or saved, so stored
            // names are always lowercase.
            0 -> if (newValue != null) {
                val name = newValue.toString().lowercase(Locale.US)
                val player2Name = SettingActivity.SettingsFragment.readPreferenceValue(
                    owner as SettingActivity.SettingsFragment,
                    R.string.key_player2_name
                )
                // Case-insensitive check against the other player's stored name. For example, if
                // player 2 is stored as "alice" and the user enters "ALICE", the name becomes
                // "alice", it matches, the toast is shown and nothing is saved.
                if (player2Name != null && player2Name.equals(
                        name,
                        ignoreCase = true
                    )
                ) {
                    Toast.makeText(
                        (owner as SettingActivity.SettingsFragment).requireContext(),
                        "Both players cannot have same name", Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val settingsFragment = owner as SettingActivity.SettingsFragment
                    val preferenceKey: String = settingsFragment.getString(R.string.key_player1_name)
                    // Saves the name under player 1's key and passes the player 2 preference
                    // along.
                    settingsFragment.savePlayerName(
                        name,
                        preferenceKey,
                        (owner as SettingActivity.SettingsFragment).player2Preference
                    )
                }
            }
            // Mirrors mode 0 with the players swapped: player 2's name is checked against player
            // 1's and saved under player 2's key.
            1 -> if (newValue != null) {
                val name = newValue.toString().lowercase(Locale.US)
                val player1Name = SettingActivity.SettingsFragment.readPreferenceValue(
                    owner as SettingActivity.SettingsFragment,
                    R.string.key_player1_name
                )
                if (player1Name != null && player1Name.equals(
                        name,
                        ignoreCase = true
                    )
                ) {
                    Toast.makeText(
                        (owner as SettingActivity.SettingsFragment).requireContext(),
                        "Both players cannot have same name", Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val settingsFragment = owner as SettingActivity.SettingsFragment
                    val preferenceKey: String = settingsFragment.getString(R.string.key_player2_name)
                    settingsFragment.savePlayerName(
                        name,
                        preferenceKey,
                        (owner as SettingActivity.SettingsFragment).player1Preference
                    )
                }
            }
            else -> throw NullPointerException()
        }
        // Returning false stops the Preference from storing the raw value itself, so only the
        // lowercased name passed to savePlayerName is kept.
        return false
    }

}
