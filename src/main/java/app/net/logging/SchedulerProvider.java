/*
 * Supplies RxJava schedulers by purpose; DelayedHttpResponse uses delayScheduler for timed
 * retries.
 */
package app.net.logging;

import io.reactivex.Scheduler;

public interface SchedulerProvider {

    Scheduler ioScheduler();

    Scheduler delayScheduler();

    Scheduler computationScheduler();

    Scheduler mainThreadScheduler();

}
