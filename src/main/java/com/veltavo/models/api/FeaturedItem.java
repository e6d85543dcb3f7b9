/*
 * Collection item that also carries a call-to-action string and a tune-in string, exposed through
 * ICallToActionContent.
 */
package com.veltavo.models.api;

import com.veltavo.models.interfaces.api.ICallToActionContent;

public class FeaturedItem extends CollectionItem implements ICallToActionContent {

    /**
     * tunein is read and written through getTuneIn and setTuneIn; both fields start null.
     */
    public String callToAction, tunein;

    public FeaturedItem() {
        super();
    }

    @Override
    public String getCallToAction() {
        return callToAction;
    }

    @Override
    public String getTuneIn() {
        return tunein;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public void setTuneIn(String tunein) {
        this.tunein = tunein;
    }
}
