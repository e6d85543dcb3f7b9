/*
 * Consumer that adds each element, cast to Video, to the list it was created with;
 * VideoCollectingFunction uses it for every element of the list it receives.
 */
package app.content;

import com.annimon.stream.function.Consumer;

import com.veltavo.models.api.Video;

import java.util.List;

public final class VideoListCollector implements Consumer {
    public final List list;

    @Override
    public void accept(Object obj) {
        list.add((Video) obj);
    }

    public VideoListCollector(List list) {
        this.list = list;
    }

    public static Consumer create(List list) {
        return new VideoListCollector(list);
    }
}
