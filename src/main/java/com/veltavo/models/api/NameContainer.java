package com.veltavo.models.api;

import com.veltavo.models.interfaces.api.INameContainer;

/**
 * Base of the SDK models that carry a name next to their id.
 */
public class NameContainer extends IdContainer implements INameContainer {

    public String name;

    public NameContainer() {
    }

    public NameContainer(INameContainer source) {
        super(source);

        if (source == null) {
            return;
        }

        setName(source.getName());
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }
}
