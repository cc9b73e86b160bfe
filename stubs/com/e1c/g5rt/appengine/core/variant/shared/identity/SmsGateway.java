// Stand-in for the platform's SmsGateway record.
package com.e1c.g5rt.appengine.core.variant.shared.identity;

public record SmsGateway(String url, String applicationId) {
}
