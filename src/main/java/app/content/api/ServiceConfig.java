package app.content.api;

import com.veltavo.models.Freewheel;
import com.veltavo.models.api.ServiceFeatures;

public interface ServiceConfig {

    Freewheel getFreewheel2();

    boolean isFeatureOne();

    boolean isFeatureTwo();

    boolean isFeatureThree();

    ServiceFeatures getServiceFeatures();

}
