/*
 * Recent-search suggestion provider whose authority is its own fully qualified class name; it
 * saves query text only, as DATABASE_MODE_QUERIES.
 */
package com.bravabex.photo.maskapp.entity;

import android.content.SearchRecentSuggestionsProvider;

public class SampleRecentSuggestionsProvider extends SearchRecentSuggestionsProvider {
    public final static String AUTHORITY = SampleRecentSuggestionsProvider.class.getName();
    public final static int MODE = DATABASE_MODE_QUERIES;

    public SampleRecentSuggestionsProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
