/*
 * Checks that ObjectListAdapter builds a row once per position through processView and hands the
 * same view back until notifyDataSetChanged.
 */
package com.lanbetor.app_utils_reduced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanbetor.quiz_mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjectListAdapterTest {

	@Test
	public void eachPositionIsInflatedOnceUntilTheDataChanges() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		int[] inflated = new int[1];
		ObjectListAdapter<String> adapter = new ObjectListAdapter<String>(activity, R.layout.buy_list_item, new String[] { "a", "b" }) {
			protected void processView(View view, String item, int position) {
				inflated[0]++;
				((TextView) view).setText(item);
			}
		};
		View first = adapter.getView(0, null, null);
		// The convertView passed is null, so the repeated view can only come from the adapter's
		// own store, not from recycling.
		assertSame(first, adapter.getView(0, null, null));
		assertEquals("b", ((TextView) adapter.getView(1, null, null)).getText().toString());
		assertEquals(2, inflated[0]);

		adapter.notifyDataSetChanged();
		// After the change, position 0 is built again, which raises the count from 2 to 3.
		assertNotSame(first, adapter.getView(0, null, null));
		assertEquals(3, inflated[0]);
	}
}
