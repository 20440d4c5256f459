/*
 * Stand-in for the billing library: no store is reached. Billing is reported as supported, every
 * purchase request is answered unpaid, and only a test's own call stores a purchase.
 */
package net.robotmedia.billing;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

public class BillingController {

	private static final List<AbstractBillingObserver> observers = new ArrayList<AbstractBillingObserver>();
	private static final List<Transaction> transactions = new ArrayList<Transaction>();
	private static boolean transactionsRestored = false;

	public static void registerObserver(AbstractBillingObserver observer) {
		observers.add(observer);
	}

	public static void unregisterObserver(AbstractBillingObserver observer) {
		observers.remove(observer);
	}

	public static void checkBillingSupported(Context context) {
		for (AbstractBillingObserver observer : observers)
			observer.onBillingChecked(true);
	}

	public static void restoreTransactions(Context context) {
		transactionsRestored = true;
	}

	public static boolean isTransactionsRestored() {
		return transactionsRestored;
	}

	public static List<Transaction> getTransactions(Context context) {
		return new ArrayList<Transaction>(transactions);
	}

	/** Nothing is charged here, so the request is answered as cancelled and nothing is stored. */
	public static void requestPurchase(Context context, String itemId, boolean confirm) {
		for (AbstractBillingObserver observer : observers)
			observer.onRequestPurchaseResponse(itemId, BillingRequest.ResponseCode.RESULT_USER_CANCELED);
	}

	/** For tests only: stores a paid purchase and tells the observers, as the store would. */
	public static void storePurchaseForTest(String itemId) {
		transactions.add(new Transaction(itemId, Transaction.PurchaseState.PURCHASED));
		for (AbstractBillingObserver observer : observers)
			observer.onPurchaseStateChanged(itemId, Transaction.PurchaseState.PURCHASED);
	}

	/** For tests only: forgets the observers, the stored purchases and the restore. */
	public static void resetForTest() {
		observers.clear();
		transactions.clear();
		transactionsRestored = false;
	}
}
