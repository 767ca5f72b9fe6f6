/*
 * Hosts the settings screen: the activity attaches one preference fragment, which inflates the
 * settings layout, finds the two player-name fields by their string-resource keys and gives each a
 * change listener tagged with the player index and the fragment.
 */
package com.pcsalt.tictactoe

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.EditTextPreference
import androidx.preference.PreferenceFragmentCompat

class SettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the existing fragment, so adding only on a
        // fresh start keeps a single copy.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().add(android.R.id.content, SettingsFragment()).commit()
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        lateinit var player1Preference: EditTextPreference
        lateinit var player2Preference: EditTextPreference

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.settings, rootKey)
            // The non-null assertion throws if the settings XML has no preference with this key.
            player1Preference = findPreference(getString(R.string.key_player1_name))!!
            player2Preference = findPreference(getString(R.string.key_player2_name))!!
            player1Preference.onPreferenceChangeListener = PlayerNameListener(0, this)
            player2Preference.onPreferenceChangeListener = PlayerNameListener(1, this)
        }

        fun savePlayerName(name: String, key: String, otherPreference: EditTextPreference) {
            // Setting text stores the name through the preference's own persistence.
            findPreference<EditTextPreference>(key)!!.text = name
        }

        companion object {
            /**
             * Returns null when nothing has been stored under the key yet.
             */
            fun readPreferenceValue(fragment: SettingsFragment, keyResId: Int): String? =
                fragment.preferenceManager.sharedPreferences.getString(fragment.getString(keyResId), null)
        }
    }
}
