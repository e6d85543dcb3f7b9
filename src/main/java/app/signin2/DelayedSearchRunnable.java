/*
 * Runs a search that was delayed after a keystroke, but only if no newer keystroke was recorded
 * within EDIT_TEXT_TIMEOUT. It then clears earlier search results and starts a fresh paginated
 * search.
 */
package app.signin2;

public class DelayedSearchRunnable implements Runnable
{
    public final SearchTextWatcher searchTextWatcher;
    public final CharSequence query;

    public DelayedSearchRunnable(SearchTextWatcher searchTextWatcher, CharSequence query)
    {
        this.searchTextWatcher = searchTextWatcher;
        this.query = query;
    }

    @Override
    public void run()
    {
        long time = System.currentTimeMillis();
        // Example: keys pressed at 0 and 500 ms post runnables that run at 750 and 1250; the first
        // sees 250 ms and skips, the second sees 750 and searches.
        if (time - searchTextWatcher.signInFragment.mLastPress >= SearchTextWatcher.EDIT_TEXT_TIMEOUT)
        {
            searchTextWatcher.signInFragment.mLastPress = System.currentTimeMillis();
            SignInFragmentBase.clearSearchAffiliates(searchTextWatcher.signInFragment);
            SignInFragmentBase.createSearchPagination(searchTextWatcher.signInFragment, query.toString()).start();
        }
    }
}
