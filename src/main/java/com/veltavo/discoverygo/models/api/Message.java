/*
 * Mutable holder for an error message together with the analytic code and label that go with it,
 * read and written through plain getters and setters.
 */
package com.veltavo.discoverygo.models.api;

public class Message {

    public String errorAnalyticCode;
    public String errorAnalyticLabel;
    public String errorMessage;

    public String getErrorAnalyticCode() {
        return errorAnalyticCode;
    }

    public String getErrorAnalyticLabel() {
        return errorAnalyticLabel;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorAnalyticCode(String errorAnalyticCode) {
        this.errorAnalyticCode = errorAnalyticCode;
    }

    public void setErrorAnalyticLabel(String errorAnalyticLabel) {
        this.errorAnalyticLabel = errorAnalyticLabel;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
