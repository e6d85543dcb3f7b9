package app.content;

import b.b.a.a.d_2;

import com.veltavo.models.api.UserContent;
import com.veltavo.models.enums.TypeEnum;

public final class VideoTypeFilter implements d_2 {
    public static final VideoTypeFilter instance = new VideoTypeFilter();

    @Override
    public boolean test(final Object o) {
        return ((UserContent) o).getTypeEnum() == TypeEnum.VIDEO;
    }

    public static d_2 getInstance() {
        return instance;
    }
}
