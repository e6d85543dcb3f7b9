/*
 * Video whose type is fixed to PREVIEW at construction.
 */
package com.veltavo.models.api;

import com.veltavo.models.enums.TypeEnum;

public class Preview extends Video {
	public Preview() {
		setTypeEnum(TypeEnum.PREVIEW);
	}
}
