/*
 * Video whose type enum is fixed to EVENT at construction; everything else comes from Video.
 */
package com.veltavo.models.api;

import com.veltavo.models.enums.TypeEnum;

public class Event extends Video {
    public Event() {
        setTypeEnum(TypeEnum.EVENT);
    }
}
