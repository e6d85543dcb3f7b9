/*
 * Consumer that casts each element to Show and adds it to the list captured at construction; a
 * non-Show element throws ClassCastException.
 */
package app.content;

import com.annimon.stream.function.Consumer;

import com.veltavo.models.api.Show;

import java.util.List;

public final class ShowListAdder2 implements Consumer {
    public final List list;

    @Override
    public void accept(Object obj) {
        list.add((Show) obj);
    }

    public ShowListAdder2(List list) {
        this.list = list;
    }

    public static Consumer create(List list) {
        return new ShowListAdder2(list);
    }
}
