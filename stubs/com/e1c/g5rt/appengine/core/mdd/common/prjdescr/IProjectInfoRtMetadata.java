// Stand-in for the platform's IProjectInfoRtMetadata: the applied project.
package com.e1c.g5rt.appengine.core.mdd.common.prjdescr;

import com.e1c.g5rt.appengine.core.variant.shared.application.ApplicationVersion;

public interface IProjectInfoRtMetadata {
    ApplicationVersion getApplicationVersion();
}
