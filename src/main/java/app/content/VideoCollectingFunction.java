package app.content;

import b.b.a.t;
import d.b.d.g;

import java.util.List;

public final class VideoCollectingFunction implements g {
    public final List videos;

    @Override
    public Object apply(Object obj) {
        List result = videos;
        t.a((List) obj).a(VideoListCollector.create(result));
        return result;
    }

    public VideoCollectingFunction(List videos) {
        this.videos = videos;
    }

    public static g create(List list) {
        return new VideoCollectingFunction(list);
    }
}
