/*
 * Gives the start and end dates of a license.
 */
package com.veltavo.models.interfaces.api;

import java.util.Date;

public interface ILicense {
	Date getEndDate();

	Date getStartDate();
}
