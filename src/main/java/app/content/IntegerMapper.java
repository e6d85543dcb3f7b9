package app.content;

import app.net.logging.HttpStatus;

import d.b.d.g;

public final class IntegerMapper implements g {
    public static final IntegerMapper instance = new IntegerMapper();

    public static g getInstance() {
        return instance;
    }

    @Override
    public Object apply(final Object o) {
        final Integer i = (Integer) o;
        return HttpStatus.isSuccessful(i);
    }
}
