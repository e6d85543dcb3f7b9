/*
 * Show whose type is set to SPECIAL after Show's constructor sets SERIES.
 */
package com.veltavo.models.api;

import com.veltavo.models.enums.TypeEnum;

public class Special extends Show {
	public Special() {
		setTypeEnum(TypeEnum.SPECIAL);
	}
}
