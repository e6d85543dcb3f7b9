/*
 * Pairs an authenticator code with an authentication user. They are set through setters or the
 * two-argument constructor, and the no-argument constructor leaves both null.
 */
package com.veltavo.models.api;

public class Authentication
{
	public String authenticatorCode;
	public String authenticationUser;

	public String getAuthenticationUser()
	{
		return authenticationUser;
	}

	public String getAuthenticatorCode()
	{
		return authenticatorCode;
	}

	public void setAuthenticationUser( String authenticationUser )
	{
		this.authenticationUser = authenticationUser;
	}

	public void setAuthenticatorCode( String authenticatorCode )
	{
		this.authenticatorCode = authenticatorCode;
	}

	public Authentication()
	{
	}
	/**
	 * The arguments come code first, then user, in the reverse of the getter order.
	 */
	public Authentication( String authenticatorCode, String authenticationUser )
	{
		this.authenticatorCode = authenticatorCode;
		this.authenticationUser = authenticationUser;
	}
}
