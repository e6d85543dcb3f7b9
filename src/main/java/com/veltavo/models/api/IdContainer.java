/*
 * Holds a single string id and defines equality and hashing by that id, against any IIdContainer
 * implementation.
 */
package com.veltavo.models.api;

import com.veltavo.models.interfaces.api.IIdContainer;

public class IdContainer implements IIdContainer {

    public String id;

    public IdContainer() {
    }

    public IdContainer(IIdContainer source) {

        // A null source leaves id null.
        if (source == null) {
            return;
        }

        setId(source.getId());
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof IIdContainer)) {
            return false;
        }

        IIdContainer idContainer = (IIdContainer) obj;

        // With a null id, the identity check above is the only way to get true.
        return getId() != null && getId().equals(idContainer.getId());
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int hashCode() {

        // Returns -1 for a null id; otherwise the result is 23*(23*17 + h) + h = 8993 + 24*h with
        // int wraparound, where h is id.hashCode().
        if (id == null) {
            return -1;
        }

        int result = 17;
        result = 23 * result + id.hashCode();
        result = 23 * result + id.hashCode();
        return result;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

}
