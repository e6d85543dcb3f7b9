/*
 * RxJava mapping step that strips the paging wrapper and emits only the page's result. A single
 * shared instance is used.
 */
package app.content;

import com.veltavo.models.api.PaginatedResult;

import io.reactivex.functions.Function;

public final class PaginatedResultUnwrapper implements Function {
    public static final PaginatedResultUnwrapper instance = new PaginatedResultUnwrapper();

    public static Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(final Object o) {
        // A page with a null result emits null.
        return ((PaginatedResult) o).getResult();
    }
}
