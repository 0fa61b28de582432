/*
 * Holds one payment gateway's name, path, logo, base URL and the id of the order it serves, all
 * set by the constructor into public fields that callers may read or change.
 */
package app.core.model;

/** A payment gateway offered for an order. */
public class PaymentGateway {
    public String gatewayName;
    public String gatewayPath;
    public String gatewayLogo;
    public String baseGatewayUrl;
    public String orderId;

    public PaymentGateway(String gatewayName, String gatewayPath, String gatewayLogo, String baseGatewayUrl, String orderId) {
        this.gatewayName = gatewayName;
        this.gatewayPath = gatewayPath;
        this.gatewayLogo = gatewayLogo;
        this.baseGatewayUrl = baseGatewayUrl;
        this.orderId = orderId;
    }
}
