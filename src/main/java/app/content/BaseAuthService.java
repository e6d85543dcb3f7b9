/*
 * Abstract base for AuthProvider implementations that adds no members of its own.
 */
package app.content;

import app.content.api.AuthProvider;

public abstract class BaseAuthService implements AuthProvider {
}
