package com.e1c.g5rt.appengine.users.runtime;

import com.e1c.annotations.ParametersAreNonnullByDefault;

/**
 * Интерфейс-маркер, помеченный аннотацией {@link ParametersAreNonnullByDefault}.
 */
@ParametersAreNonnullByDefault
interface NonnullParametersMarker {
}
