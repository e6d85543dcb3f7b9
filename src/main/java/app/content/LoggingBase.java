package app.content;

import app.content.api.Logger;

import app.ServiceLocator;

/**
 * Base class for things that need logging
 */
public abstract class LoggingBase
{
	/**
	 * Resolved once, when the subclass is constructed.
	 */
	public Logger _log;

	public LoggingBase()
	{
		// The logger is populated via the same IoC mechanism as all
		// other services.
		this._log = ServiceLocator.get(Logger.class);
	}
}
