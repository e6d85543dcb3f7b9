/*
 * First step of the startup chain begun by AdvertisingIdTask. A successful front door load starts
 * the messages fetch, while cancel or error counts the manager's worker down so the task stops
 * waiting.
 */
package app.content.fetch;

import app.presenter.async.WorkerListener;

import com.veltavo.discoverygo.models.api.FrontDoor;

public class FrontDoorCallback implements WorkerListener<FrontDoor> {
    public final AdvertisingIdTask task;

    public FrontDoorCallback(AdvertisingIdTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(FrontDoor data) {
        MessagesRepository.getInstance().fetchMessages(task.context, new MessagesCallback(this));
    }

    @Override
    public void onCancelled() {
        task.manager.getAsyncWorker().countDown();
    }

    @Override
    public void onError(Exception error) {
        // The error is recorded only while the worker still reports isSuccessful(); the countdown
        // happens either way.
        if(task.manager.getAsyncWorker().isSuccessful())
            task.manager.getAsyncWorker().setError(error);
        task.manager.getAsyncWorker().countDown();
    }
}
