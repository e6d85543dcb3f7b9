/*
 * Predicate that keeps only user content whose type is exactly TypeEnum.SHOW; getInstance exposes
 * one shared instance.
 */
package app.content;

import com.annimon.stream.function.Predicate;

import com.veltavo.models.api.UserContent;
import com.veltavo.models.enums.TypeEnum;

public final class ShowFilter implements Predicate {
    public static final ShowFilter instance = new ShowFilter();

    @Override
    public boolean test(final Object o) {
        // The identity comparison means an entry with a null type tests false rather than
        // throwing.
        return ((UserContent) o).getTypeEnum() == TypeEnum.SHOW;
    }

    public static Predicate getInstance() {
        return instance;
    }
}
