/*
 * Predicate that keeps only user content typed exactly TypeEnum.VIDEO, exposed as a single shared
 * instance.
 */
package app.content;

import com.annimon.stream.function.Predicate;

import com.veltavo.models.api.UserContent;
import com.veltavo.models.enums.TypeEnum;

public final class VideoFilter implements Predicate {
    public static final VideoFilter instance = new VideoFilter();

    @Override
    public boolean test(final Object o) {
        // A null type tests false; a non-UserContent input throws ClassCastException.
        return ((UserContent) o).getTypeEnum() == TypeEnum.VIDEO;
    }

    public static Predicate getInstance() {
        return instance;
    }
}
