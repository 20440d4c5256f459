/*
 * Stand-in for the billing library's request codes (see BillingController).
 */
package net.robotmedia.billing;

public class BillingRequest {

	public enum ResponseCode {
		RESULT_USER_CANCELED
	}
}
