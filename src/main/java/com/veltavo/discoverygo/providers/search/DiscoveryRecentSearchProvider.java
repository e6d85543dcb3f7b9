package com.veltavo.discoverygo.providers.search;

import android.content.Context;
import android.content.SearchRecentSuggestionsProvider;
import android.provider.SearchRecentSuggestions;

/**
 * Share app recent search suggestions to Search Dialog.
 */
public class DiscoveryRecentSearchProvider extends SearchRecentSuggestionsProvider
{
	/**
	 * The provider records only the query text, with no second display line.
	 */
	public static final int MODE = DATABASE_MODE_QUERIES;
	public static final String AUTHORITY = ".SearchRecentSuggestionsProvider";

	public DiscoveryRecentSearchProvider()
	{
		// The constructor and clearSearchHistory pass the same literal authority and mode. Keeping
		// them equal makes the clear call target the store that this provider fills.
		setupSuggestions( "com.veltavo.dfcgo.SearchRecentSuggestionsProvider", MODE );
	}

	public static void clearSearchHistory( Context context )
	{
		new SearchRecentSuggestions( context, "com.veltavo.dfcgo.SearchRecentSuggestionsProvider", MODE ).clearHistory();
	}
}
