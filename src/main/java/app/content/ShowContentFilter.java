/*
 * Shared stateless predicate that keeps UserContent items whose type enum is SHOW; an input that
 * is not UserContent fails the cast.
 */
package app.content;

import com.annimon.stream.function.Predicate;
import com.veltavo.models.api.UserContent;
import com.veltavo.models.enums.TypeEnum;

public final class ShowContentFilter implements Predicate {
	public static final ShowContentFilter instance = new ShowContentFilter();

	public static Predicate getInstance() {
		return instance;
	}

	@Override
	public boolean test(Object o) {
		return ((UserContent) o).getTypeEnum() == TypeEnum.SHOW;
	}
}
