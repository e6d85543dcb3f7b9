package app.myvideos2;

import b.b.a.a.c_2;

import com.veltavo.models.api.Video;

public final class VideoCastFunction implements c_2 {
    public static final VideoCastFunction INSTANCE = new VideoCastFunction();

    @Override
    public final Object apply(Object i) {
        return (Video) i;
    }

    private VideoCastFunction() {}
}
