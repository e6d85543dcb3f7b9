package app.content;

import app.net.logging.HttpStatus;

import d.b.d.g;

public final class IntToBooleanMapper implements g {
    public static final IntToBooleanMapper instance = new IntToBooleanMapper();

    public static g getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return HttpStatus.isSuccessful((Integer) obj);
    }
}
