/*
 * Supplies RxJava schedulers as written: io gets trampoline, delay gets the computation pool,
 * computation gets the io pool, and main uses the Android main thread.
 */
package app.util;

import app.net.logging.SchedulerProvider;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AppSchedulers implements SchedulerProvider{

    @Override public Scheduler ioScheduler() {
        // Trampoline queues work on the subscribing thread instead of moving it to another one.
        return Schedulers.trampoline();
    }

    @Override public Scheduler delayScheduler() {
        return Schedulers.computation();
    }

    @Override public Scheduler computationScheduler() {
        return Schedulers.io();
    }

    @Override public Scheduler mainThreadScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
