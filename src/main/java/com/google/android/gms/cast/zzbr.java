/*
 * Result callback bound to one request id: it forwards the id and status code to zza on the object
 * that zzf returns for the callback's outer instance, and only when the Status is not successful;
 * success does nothing.
 */
package com.google.android.gms.cast;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public final class zzbr implements ResultCallback {
    public final RemoteMediaPlayer.zza callback;
    public final long requestId;

    public zzbr(RemoteMediaPlayer.zza callback, long requestId) {
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override // com.google.android.gms.common.api.ResultCallback
    public final void onResult(@NonNull Result result) {
        // The cast throws ClassCastException if a Result that is not a Status arrives.
        Status status = (Status) result;
        if (!status.isSuccess()) {
            RemoteMediaPlayer.zzf(this.callback.outer).zza(this.requestId, status.getStatusCode());
        }
    }
}
