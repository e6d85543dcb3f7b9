/*
 * Second step of the startup chain begun by FrontDoorCallback. Successfully loaded messages start
 * the settings fetch, while cancel or error counts down the content manager's worker that
 * AdvertisingIdTask waits on.
 */
package app.content.fetch;

import app.presenter.async.WorkerListener;

import com.veltavo.discoverygo.models.api.Messages;

public class MessagesCallback implements WorkerListener<Messages> {
    public final FrontDoorCallback frontDoorCallback;

    public MessagesCallback(FrontDoorCallback frontDoorCallback) {
        this.frontDoorCallback = frontDoorCallback;
    }

    @Override public void onSuccess(Messages data) {
        // Success does not count the worker down here; the wait continues into the settings fetch.
        SettingsManager.getInstance().fetchSettings(frontDoorCallback.task.context, new SettingsCallback(this));
    }

    @Override public void onCancelled() {
        frontDoorCallback.task.manager.getAsyncWorker().countDown();
    }

    @Override public void onError(Exception error) {
        // As in FrontDoorCallback, the error is recorded only while the worker still reports
        // isSuccessful(), and the countdown happens regardless.
        if(frontDoorCallback.task.manager.getAsyncWorker().isSuccessful())
            frontDoorCallback.task.manager.getAsyncWorker().setError(error);
        frontDoorCallback.task.manager.getAsyncWorker().countDown();
    }
}
