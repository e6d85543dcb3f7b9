/*
 * Keeps a type both as a raw string and as a TypeEnum, each with its own setter.
 */
package com.veltavo.models.interfaces.api;

import com.veltavo.models.enums.TypeEnum;

public interface ITypeContainer {
	String getType();

	TypeEnum getTypeEnum();

	void setType(final String typeStr);

	void setTypeEnum(final TypeEnum typeEnum);
}
