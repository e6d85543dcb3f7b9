package app.content;

import app.net.logging.HttpStatus;

import d.b.d.g;

public final class IntToBooleanFunction implements g {
    public static final IntToBooleanFunction instance = new IntToBooleanFunction();

    public static g getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return HttpStatus.isSuccessful((Integer) obj);
    }
}
