/*
 * Builds and sets up ImageActivity, drains the main looper so the database's children reach the
 * grid, then prints the title, the four tab labels and each cell's type and image.
 */
package com.caldarel.accessories;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The app's start here, run on request only (see README): Robolectric hosts ImageActivity as Android
 * starts the launcher, on the database that -Dfirebase.database.file names, and this prints what the
 * screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	
	@Test
	public void start() {
		Activity activity = Robolectric.buildActivity(ImageActivity.class).setup().get();
		// Posted grid updates run here, before anything is printed.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(activity.getTitle());
		for (int tab : new int[] {R.id.textview1, R.id.textview2, R.id.textview3, R.id.textview4}) {
			System.out.println("tab: " + ((TextView) activity.findViewById(tab)).getText());
		}
		GridView grid = activity.findViewById(R.id.gridview1);
		// Items come from the adapter, so cells never laid out on screen are printed too.
		for (int i = 0; i < grid.getCount(); i++) {
			Map<?, ?> item = (Map<?, ?>) grid.getItemAtPosition(i);
			System.out.println("cell " + i + ": " + item.get("type") + " " + item.get("img"));
		}
	}
}
