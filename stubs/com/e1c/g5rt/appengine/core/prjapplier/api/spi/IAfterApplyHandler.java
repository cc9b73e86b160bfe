// Stand-in for the platform's IAfterApplyHandler: work run after a project is applied, in handler order.
package com.e1c.g5rt.appengine.core.prjapplier.api.spi;

import com.e1c.g5rt.appengine.core.mdd.common.prjdescr.IProjectInfoRtMetadata;
import com.e1c.g5rt.appengine.core.variant.shared.application.ApplicationVersion;

public interface IAfterApplyHandler {
    void afterApply(IProjectInfoRtMetadata projectInfo);

    boolean isApplicable(ApplicationVersion version);

    HandlerOrder getOrder();

    enum HandlerOrder {
        FIRST,
        SECOND,
        THIRD
    }
}
