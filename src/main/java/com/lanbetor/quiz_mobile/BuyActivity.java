package com.lanbetor.quiz_mobile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbetor.app_utils_reduced.XmlDownloadTask;
import com.lanbetor.project.BaseActivity;
import com.lanbetor.project.HTTPConnectionManager;
import com.lanbetor.quiz_mobile.billing.CatalogAdapter;
import com.lanbetor.quiz_mobile.billing.CatalogEntry;
import com.lanbetor.quiz_mobile.models.ProductDocument;
import com.lanbetor.quiz_mobile.xml.ProductDocumentHandler;

import java.util.Map;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

/**
 * Lists products from a downloaded XML catalog and starts purchases through BillingController.
 */
public class BuyActivity extends BaseActivity {

	private Button btnVolver;

	/**
	 * List of purchasable items
	 */
	private ListView list;

	private View noItems;

	XmlDownloadTask taskCategories;

	private ProductDocument doc = new ProductDocument();

	/**
	 * Creates the purchase dialog from the message_id and title_id
	 * 
	 * @param titleId
	 *            id of the resource that will serve as title
	 * @param messageId
	 *            id of the resource that will serve as message
	 * @return Dialog created from the id's passed in as parameter
	 */
	private Dialog createDialog(int titleId, int messageId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titleId).setIcon(android.R.drawable.stat_sys_warning).setMessage(messageId).setCancelable(false)
				.setPositiveButton(android.R.string.ok, null);
		return builder.create();
	}

	/**
	 * Restores transactions if they have not been restored yet.
	 */
	private void restoreTransactions() {
		// Restoring is requested only while the observer reports that transactions are not yet
		// restored.
		if (!mBillingObserver.isTransactionsRestored()) {
			BillingController.restoreTransactions(this);
			Toast.makeText(this, R.string.restoring_transactions, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Method override to implement functionality when the billing check
	 * completes.
	 * 
	 * @param supported
	 *            true iff transaction are available and supported by the
	 *            application
	 */
	public void onBillingChecked(boolean supported) {

		if (supported) {
			list.setVisibility(View.VISIBLE);
			restoreTransactions();

		} else {
			list.setVisibility(View.INVISIBLE);
			showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
		}
	}

	/**
	 * This method is implemented for the global init.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Value handed to Main.nat.backToGame on leaving. It stays canceled unless a purchase
		// reaches PURCHASED.
		input_jni = INPUT_JNI_CANCELED;

		// Must be assigned before registerObserver below. Each callback forwards to the method of
		// the same name on this activity.
		mBillingObserver = new AbstractBillingObserver(this) {

			@Override
			public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response) {
				BuyActivity.this.onRequestPurchaseResponse(itemId, response);
			}

			@Override
			public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state) {
				BuyActivity.this.onPurchaseStateChanged(itemId, state);
			}

			@Override
			public void onBillingChecked(boolean supported) {
				BuyActivity.this.onBillingChecked(supported);
			}
		};

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.buy);
		btnVolver = (Button) findViewById(R.id.btnVolver);
		btnVolver.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {

				Main.nat.backToGame(input_jni);
				BuyActivity.this.finish();
			}

		});

		noItems = findViewById(R.id.no_items);

		// Runs before loadData, whose callback sets the adapter on list.
		setupList();

		// Registered before the billing check so the result reaches onBillingChecked. onDestroy
		// unregisters it.
		BillingController.registerObserver(mBillingObserver);
		BillingController.checkBillingSupported(this);

		loadData();

	}

	/**
	 * Callback when a dialog is created.
	 * 
	 * This method is called by the activity basing on its internal structure
	 * and management. Each time that showDialog() method is called with the
	 * parameter id, this method is fired.
	 * 
	 * @param id
	 *            identificator for the dialog which needs to be shown.
	 * 
	 * @return dialog referenced by the identifier and created internally.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case DIALOG_BILLING_NOT_SUPPORTED_ID:
			dialog = createDialog(R.string.billing_not_supported_title, R.string.billing_not_supported_message);
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	/**
	 * Callback when the activity is destroyed.
	 * 
	 * It manages the internal destruction.
	 */
	@Override
	protected void onDestroy() {
		BillingController.unregisterObserver(mBillingObserver);
		super.onDestroy();
	}

	/**
	 * The purchase state of an order has changed.
	 * 
	 * The purchase state can change either because the user purchased the order
	 * or canceled the purchase.
	 * 
	 * @param itemId
	 *            the catalog id that identifies the order.
	 * @param state
	 *            information about the user's purchase.
	 */
	public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state) {
		Log.i("JAVA_LOG", "onPurchaseStateChanged() itemId: " + itemId);
		updateOwnedItems();
		// Any other state leaves input_jni as it was.
		if (state == Transaction.PurchaseState.PURCHASED) {
			input_jni = INPUT_JNI_BOUGHT;
		}
	}

	/**
	 * Callback for a response from Google during a purchase request.
	 * 
	 * @param itemId
	 *            the catalog id that identifies the order.
	 * @param response
	 *            information regarding whether the purchase request was
	 *            acknowledged.
	 */
	public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key is consumed. Only back does anything: it passes input_jni to the game and
		// closes this activity.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			Main.nat.backToGame(input_jni);
			finish();
			break;

		}
		return true;
	}

	/**
	 * Downloads the product catalog from the server and fills the list with it
	 */
	public void loadData() {
		// Without a connection, a dialog offers retry, which runs this check again, or exit, which
		// returns to the game.
		if (HTTPConnectionManager.checkInternetConnection() > 0) {
			ProgressDialog ld = new ProgressDialog(this);
			ld.setMessage(getResources().getString(R.string.txtLoadingTitle));
			ld.show();
			taskCategories = new XmlDownloadTask(getResources()) {
				@Override
				protected void onPostExecute(Map<String, Parcelable> taskResult) {
					super.onPostExecute(taskResult);

					// Without a "products" entry, the list keeps its previous state and the
					// progress dialog is still dismissed.
					if (taskResult.containsKey("products")) {

						doc = (ProductDocument) taskResult.get("products");

						catalog = CatalogEntry.createCatalog(doc);

						mCatalogAdapter = new CatalogAdapter(BuyActivity.this, R.layout.buy_list_item, catalog) {
							protected void processView(View view, CatalogEntry item, int position) {
								super.processView(view, item, position);
								TextView text = (TextView) view.findViewById(R.id.buy_list_item_tv);
								text.setText(item.name);
							};

						};

						list.setAdapter(mCatalogAdapter);

						updateOwnedItems();

						// An empty catalog hides the list and shows the noItems view instead.
						if (catalog.length == 0) {
							noItems.setVisibility(View.VISIBLE);
							list.setVisibility(View.INVISIBLE);
						} else {
							noItems.setVisibility(View.INVISIBLE);
							list.setVisibility(View.VISIBLE);
						}

					}
					ld.dismiss();
				}
			};
			String url = "http://iap.catalog.example/products.xml";
			taskCategories.execute(taskCategories.item("products", url, new ProductDocumentHandler(doc)));
		} else {
			AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.setMessage(getResources().getString(R.string.no_internet));
			dialog.setCancelable(false);
			dialog.setButton(getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					dialog.dismiss();
					loadData();
				}
			});
			dialog.setButton2(getResources().getString(R.string.exit), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					dialog.dismiss();
					Main.nat.backToGame(input_jni);
					finish();
				}
			});
			dialog.show();
		}
	}

	/**
	 * Sets up the product list so that clicking an item starts its purchase
	 */
	private void setupList() {
		list = (ListView) findViewById(R.id.product_list);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// position indexes the adapter built from catalog, so the SKU belongs to the
				// clicked row.
				mSku = mCatalogAdapter.getItem(position).sku;

				BillingController.requestPurchase(BuyActivity.this, mSku, true);

			}
		});
	}
}
