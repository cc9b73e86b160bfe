package com.e1c.g5rt.appengine.users.runtime.internal;

import com.e1c.annotations.ParametersAreNonnullByDefault;

/**
 * Marker interface whose method parameters are non-null by default
 */
@ParametersAreNonnullByDefault
interface NonNullParametersMarker { }
