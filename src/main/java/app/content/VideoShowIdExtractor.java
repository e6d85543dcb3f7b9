package app.content;

import b.b.a.a.c_2;

import com.veltavo.models.api.Video;

public final class VideoShowIdExtractor implements c_2 {
    public static final VideoShowIdExtractor instance = new VideoShowIdExtractor();

    @Override
    public Object apply(final Object o) {
        return ((Video) o).getShow().getId();
    }

    public static c_2 getInstance() {
        return instance;
    }
}
