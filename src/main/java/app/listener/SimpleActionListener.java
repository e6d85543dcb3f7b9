/*
 * A single argument-less callback signalling that an action was triggered.
 */
package app.listener;

public interface SimpleActionListener
{
	void onActionTriggered();
}
