package app.content;

import b.b.a.a.b_2;

import com.veltavo.models.api.Show;

import java.util.List;

public final class ShowListAdder2 implements b_2 {
    public final List list;

    @Override
    public void accept(Object obj) {
        list.add((Show) obj);
    }

    public ShowListAdder2(List list) {
        this.list = list;
    }

    public static b_2 create(List list) {
        return new ShowListAdder2(list);
    }
}
