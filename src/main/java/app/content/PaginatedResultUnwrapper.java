package app.content;

import com.veltavo.models.api.PaginatedResult;

import d.b.d.g;

public final class PaginatedResultUnwrapper implements g {
    public static final PaginatedResultUnwrapper instance = new PaginatedResultUnwrapper();

    public static g getInstance() {
        return instance;
    }

    @Override
    public Object apply(final Object o) {
        return ((PaginatedResult) o).getResult();
    }
}
