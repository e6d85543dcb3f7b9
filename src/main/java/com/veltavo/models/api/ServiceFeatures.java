/*
 * Holds service feature switches: an A9 service config, a beaconing-suspension config and three
 * boolean flags. defaultConfig gives a fully populated instance. The two object getters also stand
 * in defaults when their fields are null, so callers never get null from them.
 */
package com.veltavo.models.api;

import com.google.gson.annotations.SerializedName;

public class ServiceFeatures {
	/**
	 * The JSON key "a9service" maps to this field, whose name differs from the key.
	 */
	@SerializedName("a9service") public A9ServiceConfig a9ServiceConfig;
	public boolean enableAlexa;
	public SuspendServerBeaconing suspendServerBeaconing;
	public boolean useMatchSDK;
	public boolean useRemoteStorageForAuth;


	/**
	 * Remote storage for auth is on and both flags are off. Both nested configs get their own
	 * default objects.
	 */
	public static ServiceFeatures defaultConfig() {
		ServiceFeatures result = new ServiceFeatures();
		result.setUseRemoteStorageForAuth(true);
		result.setSuspendServerBeaconing(SuspendServerBeaconing.defaultConfig());
		result.setEnableAlexa(false);
		result.setA9ServiceConfig(A9ServiceConfig.defaultConfig());
		result.setUseMatchSDK(false);
		return result;
	}


	public A9ServiceConfig getA9ServiceConfig() {
		// A null field is not replaced. Each call then builds and returns a fresh default, so
		// changes made to that object are lost.
		return a9ServiceConfig == null ? A9ServiceConfig.defaultConfig() : a9ServiceConfig;
	}

	public boolean getEnableAlexa() {
		return enableAlexa;
	}


	public SuspendServerBeaconing getSuspendServerBeaconing() {
		// Same fallback as the A9 getter: when the field is null, each call gets a new default
		// instance, and the field stays null.
		return suspendServerBeaconing == null ? SuspendServerBeaconing.defaultConfig() : suspendServerBeaconing;
	}

	@Deprecated
	public boolean getUseMatchSDK() {
		return useMatchSDK;
	}

	public boolean isRemoteStorageForAuth() {
		return useRemoteStorageForAuth;
	}

	public void setA9ServiceConfig(A9ServiceConfig a9ServiceConfig) {
		this.a9ServiceConfig = a9ServiceConfig;
	}

	public void setEnableAlexa(boolean enableAlexa) {
		this.enableAlexa = enableAlexa;
	}

	public void setSuspendServerBeaconing(SuspendServerBeaconing suspendServerBeaconing) {
		this.suspendServerBeaconing = suspendServerBeaconing;
	}

	@Deprecated
	public void setUseMatchSDK(boolean useMatchSDK) {
		this.useMatchSDK = useMatchSDK;
	}

	public void setUseRemoteStorageForAuth(boolean useRemoteStorageForAuth) {
		this.useRemoteStorageForAuth = useRemoteStorageForAuth;
	}

	@Override
	public String toString() {
		return (new StringBuilder())
				.append("useRemoteStorageForAuth = ").append(useRemoteStorageForAuth)
				.append(", suspendServerBeaconing = ").append(suspendServerBeaconing)
				.append(", enableAlexa = ").append(enableAlexa)
				.append(", useMatchSDK = ").append(useMatchSDK)
				.toString();
	}

}
