package app.content;

import b.b.a.a.c_2;

import com.veltavo.models.api.UserContent;

public final class UserContentIdMapper implements c_2 {
    public static final UserContentIdMapper instance = new UserContentIdMapper();

    public static c_2 getInstance() {
        return instance;
    }

    @Override
    public Object apply(final Object o) {
        return ((UserContent) o).getId();
    }
}
