/*
 * Service settings content whose entries group event configuration, feature switches, Freewheel
 * settings and version requirements.
 */
package com.veltavo.models.api;

import com.veltavo.models.Freewheel;

public class ServiceSettings extends Content {
	public Entries entries;

	public Entries getEntries() {
		return entries;
	}

	/**
	 * Replaces any current entries with a new empty Entries bound to this instance. Everything the
	 * old entries held is dropped, and the new object is returned.
	 */
	public Entries getNewEntries() {
		entries = new Entries();
		return getEntries();
	}

	public void setEntries(Entries entries) {
		this.entries = entries;
	}

	@Override
	public String toString() {
		return (new StringBuilder())
				.append("entry = "      ).append(entries    )
				.append(", id = "       ).append(getId()    )
				.append(", links = "    ).append(getLinks() )
				.append(", name = "     ).append(getName()  )
				.toString();
	}



	/**
	 * A non-static inner class, so each Entries created here keeps a reference to the
	 * ServiceSettings that made it.
	 */
	public class Entries {
		public EventConfiguration   events;
		public ServiceFeatures      features;
		public Freewheel            freewheel;
		public ServiceVersion       version;

		public EventConfiguration getEvents () {
			return events;
		}

		public ServiceFeatures getFeatures() {
			return features;
		}

		public Freewheel getFreewheel() {
			return freewheel;
		}

		public ServiceVersion getVersion () {
			return version;
		}

		public void setEvents(EventConfiguration events) {
			this.events = events;
		}

		public void setFeatures(ServiceFeatures features) {
			this.features = features;
		}

		public void setFreewheel(Freewheel freewheel) {
			this.freewheel = freewheel;
		}

		public void setVersion(ServiceVersion version) {
			this.version = version;
		}

		@Override
		public String toString() {
			return (new StringBuilder())
					.append("event = "      ).append(events     )
					.append(", feature = "  ).append(features   )
					.append(", version = "  ).append(version    )
					.append(", freewheel = ").append(freewheel  )
					.toString();
		}
	}
}
