package app.net.logging;

import d.b.i_2;

public interface SchedulerProvider {

    i_2 ioScheduler();

    i_2 delayScheduler();

    i_2 computationScheduler();

    i_2 mainThreadScheduler();

}
