/*
 * Support page content model that keeps raw content text and converts its format string to a
 * FormatEnum on each getFormat call.
 */
package com.veltavo.discoverygo.models.api;

import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.enums.FormatEnum;

public class SupportPage extends ContentModel {

    public String content;
    public String format;

    public String getContent() {
        return content;
    }

    public FormatEnum getFormat() {
        return FormatEnum.fromValue(format);
    }
}
