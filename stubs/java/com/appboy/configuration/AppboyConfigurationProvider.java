/*
 * Stand-in for the Braze (Appboy) Android SDK's com.appboy API, which no registry serves any more
 * (Braze renamed it). Called members only.
 */
package com.appboy.configuration;

/** Braze's configuration, read from the app's resources (the stand-in reads nothing). */
public class AppboyConfigurationProvider {
}
