/*
 * RxJava mapping step that turns an Integer status code into the Boolean that
 * HttpStatus.isSuccessful gives for it. A single static instance is shared through getInstance.
 */
package app.content;

import app.net.logging.HttpStatus;

import io.reactivex.functions.Function;

public final class IntegerConverter implements Function {
    public static final IntegerConverter instance = new IntegerConverter();

    public static Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(final Object o) {
        // The input must be an Integer; any other type throws ClassCastException.
        final Integer i = (Integer) o;
        return HttpStatus.isSuccessful(i);
    }
}
