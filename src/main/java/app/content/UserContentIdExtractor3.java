package app.content;

import b.b.a.a.c_2;

import com.veltavo.models.api.UserContent;

public final class UserContentIdExtractor3 implements c_2 {
    public static final UserContentIdExtractor3 instance = new UserContentIdExtractor3();

    public static c_2 getInstance() {
        return instance;
    }

    @Override
    public Object apply(final Object o) {
        return ((UserContent) o).getId();
    }
}
