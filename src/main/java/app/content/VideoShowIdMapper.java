package app.content;

import b.b.a.a.c_2;

import com.veltavo.models.api.Video;

public final class VideoShowIdMapper implements c_2 {
    public static final VideoShowIdMapper instance = new VideoShowIdMapper();


    @Override
    public Object apply(final Object o) {
        return ((Video) o).getShow().getId();
    }

    public static c_2 getInstance() {
        return instance;
    }

}
