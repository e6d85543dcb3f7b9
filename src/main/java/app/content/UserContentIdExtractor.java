package app.content;

import b.b.a.a.c_2;

import com.veltavo.models.api.UserContent;

public final class UserContentIdExtractor implements c_2 {
    public static final UserContentIdExtractor instance = new UserContentIdExtractor();

    public static c_2 getInstance() {
        return instance;
    }

    @Override
    public Object apply(final Object o) {
        return ((UserContent) o).getId();
    }
}
