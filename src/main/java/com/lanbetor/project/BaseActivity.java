/*
 * Abstract activity base that holds billing state for its subclasses: a SKU, a catalog adapter, a
 * billing observer, a catalog array and a class-wide list of owned product IDs. updateOwnedItems
 * rebuilds that static list from the billing library's stored transactions and passes it to the
 * adapter when one is set.
 */
package com.lanbetor.project;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import com.lanbetor.quiz_mobile.billing.CatalogAdapter;
import com.lanbetor.quiz_mobile.billing.CatalogEntry;

import java.util.ArrayList;
import java.util.List;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

public abstract class BaseActivity extends Activity {

	protected static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;

	protected String mSku;
	protected CatalogAdapter mCatalogAdapter;
	protected AbstractBillingObserver mBillingObserver;
	
	public static final int INPUT_JNI_BOUGHT 	= 1;
	public static final int INPUT_JNI_CANCELED 	= 2;
	
	//Lista de productos que se han comprado
		protected static ArrayList<String> ownedItemsId = new ArrayList<String>();

	protected CatalogEntry[] catalog;
	
public static int input_jni = INPUT_JNI_CANCELED;
	
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    }
	
	protected void updateOwnedItems() {
		final List<Transaction> transactions = BillingController.getTransactions(this);
		// Clearing first makes each call rebuild the list from scratch, so a product no longer in
		// the PURCHASED state drops out. The entry "1" is then added ahead of any purchased ID.
		ownedItemsId.clear();
		ownedItemsId.add("1");
		for (final Transaction transaction : transactions) {
			Log.d("JAVA_LOG", "MIRANDO TRANSACTION... " + transaction.productId);
			if (transaction.purchaseState == Transaction.PurchaseState.PURCHASED) {
				ownedItemsId.add(transaction.productId);
				Log.d("JAVA_LOG", "COMPRADO EL ID: " + transaction.productId);
			}
		}
		if (mCatalogAdapter != null)
			mCatalogAdapter.setOwnedItems(ownedItemsId);
	}

}
