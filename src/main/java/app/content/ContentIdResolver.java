/*
 * Maps a user content entry to the id used for it: its video id when that is set, otherwise its
 * own id.
 */
package app.content;

import com.annimon.stream.function.Function;

import com.veltavo.models.api.UserContent;

public class ContentIdResolver implements Function<UserContent, String> {

    public final ContentRepository contentRepository;

    public ContentIdResolver(final ContentRepository contentRepository) {
        this.contentRepository = contentRepository;
    }

    @Override
    public String apply(final UserContent userContent) {
        // For example, an entry with a null video id and id 42 resolves to 42, while one with
        // video id 7 resolves to 7.
        return userContent.getVideoId() == null ? userContent.getId() : userContent.getVideoId();
    }
}
