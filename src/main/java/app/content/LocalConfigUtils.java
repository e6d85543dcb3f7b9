/*
 * True only for an explicit true override flag; a null flag counts as false.
 */
package app.content;

import app.content.api.ServiceConfig;

public class LocalConfigUtils {
	public static boolean isOverrideEnabled(ServiceConfig config) {
		return config
				.getFreewheel()
				.overrideLocalConfig() != null && config
				.getFreewheel()
				.overrideLocalConfig();
	}
}
