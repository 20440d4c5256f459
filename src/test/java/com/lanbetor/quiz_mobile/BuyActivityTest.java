/*
 * Opens BuyActivity directly, with a local server answering its catalog request. The tests check
 * the listed rows, the hiding of owned products, the purchase request from a row click, the
 * dialogs for unsupported billing and for no connection, and the backToGame call the engine gets
 * when the screen closes. Billing state is reset before each test, and purchases are stored
 * through the controller's test hooks.
 */
package com.lanbetor.quiz_mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbetor.TestServer;
import com.lanbetor.project.BaseActivity;
import com.lanbetor.project.CFunctions;
import com.lanbetor.project.HTTPConnectionManager;
import com.lanbetor.project.NativeLib;
import com.lanbetor.quiz_mobile.billing.CatalogEntryTest;

import java.util.Arrays;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The buy screen as Main opens it, with its catalog served on this machine (see src/test/resources/hosts). */
@RunWith(RobolectricTestRunner.class)
public class BuyActivityTest {

	private TestServer catalogServer;
	private BuyActivity buy;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		BillingController.resetForTest();
		// Main is not started here, so its static nat and the connection manager's context are set
		// by hand.
		Main.nat = NativeLib.getInstance();
		HTTPConnectionManager.setContext(RuntimeEnvironment.getApplication());
		// The port is fixed at 80 rather than 0 because the activity is never handed server.url,
		// so the server has to sit where the activity's catalog address already points.
		catalogServer = new TestServer(80);
		catalogServer.reply = CatalogEntryTest.CATALOG;
	}

	@After
	public void tearDown() {
		catalogServer.close();
	}

	private void open() throws InterruptedException {
		buy = Robolectric.buildActivity(BuyActivity.class).setup().get();
		list = buy.findViewById(R.id.product_list);
		// Stops once the list has an adapter or taskCategories is null; awaitOnMainLooper gives up
		// after 5 s either way.
		TestServer.awaitOnMainLooper(() -> buy.taskCategories == null || list.getAdapter() != null);
	}

	private String rowText(int position) {
		// Builds the row view fresh from the adapter and reads the text of its buy_list_item_tv.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.buy_list_item_tv)).getText().toString();
	}

	@Test
	public void catalogFromTheServerIsListedAndBackReturnsNotBought() throws Exception {
		open();
		assertEquals("/products.xml", catalogServer.path);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Pack A", rowText(0));
		assertEquals("Pack C", rowText(1));
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.INVISIBLE, buy.findViewById(R.id.no_items).getVisibility());

		assertTrue(buy.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// Leaving with nothing bought sends backToGame(2); after a purchase, the back button sends
		// backToGame(1).
		assertTrue(MainTest.engineGot("backToGame(2)"));
		assertTrue(buy.isFinishing());
	}

	@Test
	public void emptyCatalogShowsNoItems() throws Exception {
		catalogServer.reply = "<products></products>";
		open();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.INVISIBLE, list.getVisibility());
		assertEquals(View.VISIBLE, buy.findViewById(R.id.no_items).getVisibility());
	}

	@Test
	public void ownedProductsAreHiddenAndHandedToTheEngine() throws Exception {
		// Storing product 3 as bought before opening keeps its row, Pack C, out of the list.
		BillingController.storePurchaseForTest("3");
		open();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Pack A", rowText(0));

		int[] ids = new int[8];
		int[] size = new int[1];
		// setIdProductList fills the caller's array and writes the count into size, here the ids 1
		// and 3.
		CFunctions.setIdProductList(ids, size);
		assertEquals(2, size[0]);
		assertArrayEquals(new int[] { 1, 3 }, Arrays.copyOf(ids, 2));
	}

	@Test
	public void clickBuysTheRowsProductAndBackButtonHandsTheResultToTheGame() throws Exception {
		open();
		String[] requested = new String[1];
		BillingController.registerObserver(new AbstractBillingObserver(buy) {
			public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response) {
				requested[0] = itemId;
			}

			public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state) {
			}

			public void onBillingChecked(boolean supported) {
			}
		});
		// Position 1 is the Pack C row, whose product id 3 goes into the purchase request.
		list.performItemClick(null, 1, 1);
		assertEquals("3", requested[0]);
		// Until the purchase is stored, the input flag for the engine reads canceled.
		assertEquals(BaseActivity.INPUT_JNI_CANCELED, BaseActivity.input_jni);

		BillingController.storePurchaseForTest(requested[0]);
		// Storing the purchase flips the flag to bought and drops the row from the list.
		assertEquals(BaseActivity.INPUT_JNI_BOUGHT, BaseActivity.input_jni);
		assertEquals(1, list.getAdapter().getCount());

		buy.findViewById(R.id.btnVolver).performClick();
		assertTrue(MainTest.engineGot("backToGame(1)"));
		assertTrue(buy.isFinishing());
	}

	@Test
	public void billingNotSupportedHidesTheListAndSaysSo() throws Exception {
		open();
		buy.onBillingChecked(false);
		assertEquals(View.INVISIBLE, list.getVisibility());
		assertEquals(buy.getString(R.string.billing_not_supported_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void withoutConnectionRetryChecksAgainAndExitReturnsToTheGame() throws Exception {
		MainTest.disconnect(RuntimeEnvironment.getApplication());
		open();
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(buy.getString(R.string.no_internet), shadowOf(first).getMessage().toString());

		// The positive button checks again; the device is still offline, so a new dialog replaces
		// the first.
		first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets any work queued by the click run before the latest dialog is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(first, second);
		assertTrue(second.isShowing());

		// The negative button gives up and returns to the game with backToGame(2).
		second.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(MainTest.engineGot("backToGame(2)"));
		assertTrue(buy.isFinishing());
	}
}
