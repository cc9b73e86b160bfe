// Stand-in for the platform's UserInfo record.
package com.e1c.g5rt.appengine.core.variant.shared.identity;

import java.util.Map;
import java.util.UUID;

public record UserInfo(UserId userId, String name, UUID keyId, boolean connected, boolean blocked,
        boolean external, boolean trusted, Map<String, String> attributes) {
}
