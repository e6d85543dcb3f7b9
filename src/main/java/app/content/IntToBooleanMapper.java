/*
 * Shared mapper, used by ContinueWatchingRepository.observeContains, that turns an Integer status
 * code into the Boolean from HttpStatus.isSuccessful.
 */
package app.content;

import app.net.logging.HttpStatus;

import io.reactivex.functions.Function;

public final class IntToBooleanMapper implements Function {
    public static final IntToBooleanMapper instance = new IntToBooleanMapper();

    public static Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return HttpStatus.isSuccessful((Integer) obj);
    }
}
