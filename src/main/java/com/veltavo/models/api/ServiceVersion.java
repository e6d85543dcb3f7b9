package com.veltavo.models.api;

import com.google.common.base.Strings;

public class ServiceVersion {

	public String minimumVersionRequired;


	public String getMinimumVersionRequired() {
		return minimumVersionRequired;
	}

	/**
	 * Checks if the version string set in minimumVersionRequired is greater than the passed in version string.
	 * Both are dot separated numbers; only the parts present in both are compared.
	 *
	 * @param gte 	The version string to compare against
	 * @return      true if minimumVersionRequired is greater than the passed in version, otherwise false
	 */
	public boolean isGreaterThan(String gte) {
		if (Strings.isNullOrEmpty(minimumVersionRequired)) return false;
		String[] memberVersionArray = minimumVersionRequired.split("\\.");
		String[] paramVersionArray = gte.split("\\.");
		int iterations = Math.min(memberVersionArray.length, paramVersionArray.length);
		// Index of the last equal part. For "2.1" against "2.0", part 0 is equal, then 1 > 0 gives
		// true. For "3.0" against "2.5", 3 > 2 returns at once.
		int x = -1;
		for (int i = 0; i < iterations; i++) {
			int memberV = Integer.valueOf(memberVersionArray[i]);
			int paramV = Integer.valueOf(paramVersionArray[i]);
			// a lower part decides before any later one is looked at
			if (memberV < paramV) {
				return false;
			}
			if (memberV <= paramV) {
				x = i;
			} else if (x < 0) {
				return true;
			} else {
				if (Integer.valueOf(memberVersionArray[x]).equals(Integer.valueOf(paramVersionArray[x]))
						&& memberV > paramV) {
					return true;
				}
				return false;
			}
		}
		// All compared parts equal, so "2.0" against "2.0" is false.
		return false;
	}

	public void setMinimumVersionRequired(String minimumVersionRequired) {
		this.minimumVersionRequired = minimumVersionRequired;
	}

	@Override
	public String toString() {
		return (new StringBuilder())
				.append("minimumVersionRequired = "	).append(minimumVersionRequired	)
				.toString();
	}

}
