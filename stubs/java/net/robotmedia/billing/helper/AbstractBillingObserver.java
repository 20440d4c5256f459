/*
 * Stand-in for the billing library's observer (see BillingController).
 */
package net.robotmedia.billing.helper;

import android.app.Activity;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.model.Transaction;

public abstract class AbstractBillingObserver {

	/**
	 * This stub ignores the activity, while the library keeps it to start purchase screens.
	 */
	public AbstractBillingObserver(Activity activity) {
	}

	public boolean isTransactionsRestored() {
		return BillingController.isTransactionsRestored();
	}

	public abstract void onBillingChecked(boolean supported);

	public abstract void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state);

	public abstract void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response);
}
