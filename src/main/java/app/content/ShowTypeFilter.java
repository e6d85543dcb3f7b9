package app.content;

import b.b.a.a.d_2;

import com.veltavo.models.api.UserContent;
import com.veltavo.models.enums.TypeEnum;

public final class ShowTypeFilter implements d_2 {
    public static final ShowTypeFilter instance = new ShowTypeFilter();

    @Override
    public boolean test(final Object o) {
        return ((UserContent) o).getTypeEnum() == TypeEnum.SHOW;
    }

    public static d_2 getInstance() {
        return instance;
    }
}
