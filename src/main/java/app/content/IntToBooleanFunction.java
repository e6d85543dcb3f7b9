/*
 * Maps an Integer HTTP status code to the Boolean from HttpStatus.isSuccessful through one shared
 * instance returned by get(); a non-Integer input throws ClassCastException.
 */
package app.content;

import app.net.logging.HttpStatus;

import io.reactivex.functions.Function;

public final class IntToBooleanFunction implements Function {
    public static final IntToBooleanFunction instance = new IntToBooleanFunction();

    public static Function get() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return HttpStatus.isSuccessful((Integer) obj);
    }
}
