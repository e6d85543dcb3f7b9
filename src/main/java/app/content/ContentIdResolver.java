package app.content;

import b.b.a.a.c_2;

import com.veltavo.models.api.UserContent;

public class ContentIdResolver implements c_2<UserContent, String> {

    public final ContentRepository contentRepository;

    public ContentIdResolver(final ContentRepository contentRepository) {
        this.contentRepository = contentRepository;
    }

    @Override
    public String apply(final UserContent userContent) {
        return userContent.getVideoId() == null ? userContent.getId() : userContent.getVideoId();
    }
}
