/*
 * Video whose type enum is fixed to LIMITED at construction; everything else comes from Video.
 */
package com.veltavo.models.api;

import com.veltavo.models.enums.TypeEnum;

public class Limited extends Video {

    public Limited() {
        setTypeEnum(TypeEnum.LIMITED);
    }

}
