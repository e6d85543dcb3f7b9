/*
 * A single callback reporting a URL that was opened in a web view.
 */
package app.listener;

public interface WebViewActivityListener
{
	void onUrlOpened(String url);
}
