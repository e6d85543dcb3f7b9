package app.content;

import b.b.a.a.b_2;

import com.veltavo.models.api.Show;

import java.util.List;

public final class ShowCollector implements b_2 {
	public final List list;

	public ShowCollector(final List list) {
		this.list = list;
	}

	public static b_2 create(final List list) {
		return new ShowCollector(list);
	}

	@Override
	public void accept(final Object show) {
		list.add((Show) show);
	}
}
