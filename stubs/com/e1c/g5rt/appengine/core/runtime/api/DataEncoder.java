// Stand-in for the platform's DataEncoder: how user data is stored.
package com.e1c.g5rt.appengine.core.runtime.api;

import com.e1c.g5rt.appengine.core.variant.shared.identity.IPrincipal;
import com.e1c.g5rt.bytes.ByteString;

public interface DataEncoder {
    ByteString encode(IPrincipal owner, ByteString value, boolean isEncrypted);

    DecodedData decode(IPrincipal owner, ByteString value);

    record DecodedData(ByteString data, boolean isEncrypted) {
    }
}
