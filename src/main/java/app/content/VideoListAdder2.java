package app.content;

import b.b.a.a.b_2;

import com.veltavo.models.api.Video;

import java.util.List;

public final class VideoListAdder2 implements b_2 {
    public final List list;

    @Override
    public void accept(Object obj) {
        list.add((Video) obj);
    }

    public VideoListAdder2(List list) {
        this.list = list;
    }

    public static b_2 create(List list) {
        return new VideoListAdder2(list);
    }
}
