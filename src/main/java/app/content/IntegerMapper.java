/*
 * RxJava mapping step that turns an Integer status code into HttpStatus.isSuccessful's Boolean.
 * WatchlistRepository.observeContainsIds uses its shared instance.
 */
package app.content;

import app.net.logging.HttpStatus;

import io.reactivex.functions.Function;

public final class IntegerMapper implements Function {
    public static final IntegerMapper instance = new IntegerMapper();

    public static Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(final Object o) {
        // The cast requires an Integer input.
        final Integer i = (Integer) o;
        return HttpStatus.isSuccessful(i);
    }
}
