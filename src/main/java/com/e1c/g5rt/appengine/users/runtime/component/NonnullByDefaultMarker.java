package com.e1c.g5rt.appengine.users.runtime.component;

import com.e1c.annotations.ParametersAreNonnullByDefault;

/**
 * Интерфейс-маркер с аннотацией {@link ParametersAreNonnullByDefault}.
 */
@ParametersAreNonnullByDefault
interface NonnullByDefaultMarker {
}
