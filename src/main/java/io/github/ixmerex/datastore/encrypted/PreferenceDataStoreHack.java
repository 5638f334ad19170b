/*
 * Gives code in this package a package-private way to wrap a raw Preferences DataStore in a
 * PreferenceDataStore, and a shared serializer for Preferences. The private constructor leaves
 * only the static members in use.
 */
package io.github.ixmerex.datastore.encrypted;

import androidx.datastore.core.DataStore;
import androidx.datastore.core.Serializer;
import androidx.datastore.preferences.core.PreferenceDataStore;
import androidx.datastore.preferences.core.Preferences;

import org.jetbrains.annotations.NotNull;

class PreferenceDataStoreHack {

    @NotNull
    static DataStore<Preferences> wrap(DataStore<Preferences> rawDataStore) {
        return new PreferenceDataStore(rawDataStore);
    }

    /**
     * Points at PreferencesStreamSerializer's single INSTANCE, so every reader of this field
     * shares one serializer.
     */
    static Serializer<Preferences> serializer = PreferencesStreamSerializer.INSTANCE;

    private PreferenceDataStoreHack() {
    }
}
