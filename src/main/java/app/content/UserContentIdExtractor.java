/*
 * Function that maps a UserContent entry to its own id, ignoring any video id; one shared instance
 * is exposed.
 */
package app.content;

import com.annimon.stream.function.Function;

import com.veltavo.models.api.UserContent;

public final class UserContentIdExtractor implements Function {
    public static final UserContentIdExtractor instance = new UserContentIdExtractor();

    public static Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(final Object o) {
        // Input must be UserContent.
        return ((UserContent) o).getId();
    }
}
