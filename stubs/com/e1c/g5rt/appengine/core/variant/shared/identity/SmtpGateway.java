// Stand-in for the platform's SmtpGateway record.
package com.e1c.g5rt.appengine.core.variant.shared.identity;

public record SmtpGateway(String server, Integer port, String senderAddress, String senderName,
        Boolean allowSTARTTLS, Boolean useSSL, String user, String password) {
}
