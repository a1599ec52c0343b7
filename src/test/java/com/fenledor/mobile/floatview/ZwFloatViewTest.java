/*
 * Creates the floating button twice on the demo activity and then checks that it docks after
 * idling, hides, shows again and is destroyed.
 */
package com.fenledor.mobile.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.fenledor.mobile.demo.FenleDorMainActivity;
import com.fenledor.mobile.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Phone;

@RunWith(RobolectricTestRunner.class)
public class ZwFloatViewTest {

	@Test
	public void buttonShowsDocksHidesAndGoes() {
		Phone phone = new Phone();
		Activity demo = phone.launch(FenleDorMainActivity.class);
		ZwFloatView.getInstance().createFloatView(demo);
		ZwFloatView.getInstance().createFloatView(demo); // again while it shows: it moves to a new popup
		// Runs the queued work so the button is attached before it is looked up.
		phone.settle();
		View button = phone.find("img_floatwindows");
		assertNotNull(button);
		// After 3.7 seconds without a touch, the background has switched to the left-docked
		// drawable.
		phone.pass(3.7);
		assertEquals(R.drawable.tw_toolbar_normalbtn_left, shadowOf(button.getBackground()).getCreatedFromResId());
		// Hiding removes the view from the window at once; showing adds it back.
		ZwFloatView.getInstance().floatViewHide();
		assertNull(phone.find("img_floatwindows"));
		ZwFloatView.getInstance().floatViewShow();
		assertNotNull(phone.find("img_floatwindows"));
		ZwFloatView.getInstance().onDestroyFloatView();
		// Removal after onDestroyFloatView takes effect only once queued work has run.
		phone.settle();
		assertNull(phone.find("img_floatwindows"));
	}
}
