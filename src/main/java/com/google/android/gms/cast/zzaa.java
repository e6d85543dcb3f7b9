/*
 * Completion listener for the task that stops a remote display on a CastRemoteDisplayLocalService.
 * It passes a message to zza on the service on both success and failure. On failure it also
 * reports a Status with code 2202 to the Callbacks from zzf(service).get(). On both paths it
 * finally passes a null Display to zzb.
 */
package com.google.android.gms.cast;

import android.view.Display;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class zzaa implements OnCompleteListener<Void> {
    public final CastRemoteDisplayLocalService service;

    public zzaa(CastRemoteDisplayLocalService castRemoteDisplayLocalService) {
        this.service = castRemoteDisplayLocalService;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(@NonNull Task<Void> task) {
        if (!task.isSuccessful()) {
            CastRemoteDisplayLocalService.zza(this.service, "Unable to stop the remote display, result unsuccessful");
            // The get() result may be null, and then the error report is skipped. The Display
            // reset below still runs.
            if (CastRemoteDisplayLocalService.zzf(this.service).get() != null) {
                ((CastRemoteDisplayLocalService.Callbacks) CastRemoteDisplayLocalService.zzf(this.service).get()).onRemoteDisplaySessionError(new Status(2202));
            }
        } else {
            CastRemoteDisplayLocalService.zza(this.service, "remote display stopped");
        }
        CastRemoteDisplayLocalService.zzb(this.service, (Display) null);
    }
}
