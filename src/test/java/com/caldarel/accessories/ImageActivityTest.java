/*
 * Robolectric tests for ImageActivity's gallery, run against a JSON database file written to a
 * temporary folder. Each test makes items whose images are 8x8 PNGs of one distinct colour each,
 * writes them under dbImage, points the firebase.database.file property at the file and starts the
 * activity. It then checks the grid, tab highlighting, the started intent, the delete dialog and
 * the saved file. Images are checked by drawing a view and reading its centre pixel, retried while
 * Glide loads off the main thread. The colours map ties each key to the colour its cell must show,
 * so items must fill it before assertShows runs.
 */
package com.caldarel.accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DatabaseReference;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageActivityTest {
	
	/**
	 * Item n (counting from 0) gets COLOURS[n], so one items call takes at most six items; a
	 * seventh would index past the end.
	 */
	private static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.CYAN};
	/**
	 * The centre colour expected when an image fails and the error drawable shows.
	 */
	private static final int ERROR_COLOUR = 0xFFC62828;
	/**
	 * Pairs of a tab's container id and its label id, as assertHighlighted checks them.
	 */
	private static final int[][] TABS = {{R.id.linear_all, R.id.textview1}, {R.id.linear_png, R.id.textview2},
		{R.id.linear_wallpaper, R.id.textview3}, {R.id.linear_vactor, R.id.textview4}};
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * The file start wrote, which saved rereads.
	 */
	private File database;
	/**
	 * Kept so a test can drive the rest of the lifecycle, as upArrowLeavesThroughTheExitAd does.
	 */
	private ActivityController<ImageActivity> controller;
	/**
	 * Expected colour by item key, filled by items and overridden where a load must fail.
	 */
	private final Map<String, Integer> colours = new HashMap<>();
	
	@Test
	public void opensTheGalleryWithEveryImageInTwoColumns() throws Exception {
		JsonObject items = items("a1", "png", "a2", "wallpaper", "a3", "icon");
		// a3 now points at a missing file, so its load fails and its cell must show ERROR_COLOUR.
		items.getAsJsonObject("a3").addProperty("img", "file:///nonexistent/a3.png");
		colours.put("a3", ERROR_COLOUR);
		ImageActivity activity = start(items);
		GridView grid = activity.findViewById(R.id.gridview1);
		assertEquals("صور للتصميم", ((Toolbar) activity.findViewById(R.id._toolbar)).getTitle().toString());
		assertEquals(2, grid.getNumColumns());
		assertEquals(3, grid.getChildCount());
		for (int i = 0; i < 3; i++) {
			// Cell i must show the colour of the i-th item the adapter holds, whatever order the
			// activity puts them in.
			assertShows(colours.get(keys(activity).get(i)), grid.getChildAt(i).findViewById(R.id.imageview1));
		}
		assertHighlighted(activity, R.id.linear_all);
		assertNull("the font loaded", ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void eachTabShowsItsItemsReversed() throws Exception {
		// a2, a3 and a4 stand side by side without "png" in their type
		ImageActivity activity = start(items("a1", "png", "a2", "wallpaper", "a3", "icon", "a4", "wallpaper", "a5", "hd png"));
		// The png tab keeps the types containing "png", a1 and a5 ("hd png"), and lists them last
		// key first.
		assertEquals(List.of("a5", "a1"), tap(activity, R.id.linear_png));
		assertHighlighted(activity, R.id.linear_png);
		assertEquals(List.of("a4", "a2"), tap(activity, R.id.linear_wallpaper));
		assertHighlighted(activity, R.id.linear_wallpaper);
		assertEquals(List.of("a3"), tap(activity, R.id.linear_vactor));
		assertHighlighted(activity, R.id.linear_vactor);
		// The all tab is compared as a set, so its order is not pinned.
		assertEquals(Set.of("a1", "a2", "a3", "a4", "a5"), new HashSet<>(tap(activity, R.id.linear_all)));
		assertHighlighted(activity, R.id.linear_all);
	}
	
	@Test
	public void tapOpensTheImage() throws Exception {
		ImageActivity activity = start(items("a1", "png", "a2", "png", "a3", "png"));
		GridView grid = activity.findViewById(R.id.gridview1);
		// Tapping cell 1 must start ImgViewActivity for the second adapter item.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		String key = keys(activity).get(1);
		String img = ((Map<?, ?>) grid.getItemAtPosition(1)).get("img").toString();
		assertEquals(ImgViewActivity.class.getName(), intent.getComponent().getClassName());
		// The position travels as a string, not an int.
		assertEquals("1", intent.getStringExtra("position"));
		// img, thumbnail and url all carry the tapped item's image URI, and type is empty.
		assertEquals(List.of(img, img, img, ""), List.of(intent.getStringExtra("img"), intent.getStringExtra("thumbnail"),
			intent.getStringExtra("url"), intent.getStringExtra("type")));
		// The json extra holds the whole list, so the tapped item sits at the same index there.
		List<Map<String, Object>> json = new Gson().fromJson(intent.getStringExtra("json"), List.class);
		assertEquals(key, json.get(1).get("key"));
		// Starting the viewer from that same intent proves it shows the tapped image's colour.
		ImgViewActivity view = Robolectric.buildActivity(ImgViewActivity.class, intent).setup().get();
		assertShows(colours.get(key), view.findViewById(R.id.imageview1));
	}
	
	@Test
	public void longPressDeletesTheImageOnYesOnly() throws Exception {
		ImageActivity activity = start(items("a1", "png", "a2", "png", "a3", "wallpaper"));
		// Filtering to png first makes position 0 hold a2, the first of the reversed pair.
		tap(activity, R.id.linear_png);
		AlertDialog dialog = longPress(activity, 0);
		assertEquals("الادمن", shadowOf(dialog).getTitle().toString());
		assertEquals("هل تريد حذف الصورة؟", shadowOf(dialog).getMessage().toString());
		// No must leave both the shown list and the file unchanged.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(List.of("a2", "a1"), keys(activity));
		assertEquals(Set.of("a1", "a2", "a3"), saved());
		// Yes must remove a2 from the file and from the shown list, leaving a3 saved.
		longPress(activity, 0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Set.of("a1", "a3"), saved());
		assertEquals(List.of("a1"), keys(activity));
		assertEquals(1, ((GridView) activity.findViewById(R.id.gridview1)).getChildCount());
	}
	
	@Test
	public void upArrowLeavesThroughTheExitAd() throws Exception {
		// An empty dbImage, since only the toolbar matters here.
		ImageActivity activity = start(new JsonObject());
		Toolbar toolbar = activity.findViewById(R.id._toolbar);
		// The up arrow is the toolbar's ImageButton child, so clicking every such child presses
		// it.
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				toolbar.getChildAt(i).performClick();
			}
		}
		// ads is private, so reflection reads it.
		Field ads = ImageActivity.class.getDeclaredField("ads");
		ads.setAccessible(true);
		assertTrue("set by _exitAds_ad_listener", ads.getBoolean(activity));
		assertTrue(activity.isFinishing());
		// Runs the rest of the lifecycle so the activity's teardown has happened before the
		// listener check.
		controller.pause().stop().destroy();
		Field listener = ImageActivity.class.getDeclaredField("_dbImage_child_listener");
		// childListeners is DatabaseReference's static registry keyed by path, so get(null) reads
		// it without an instance.
		Field listeners = DatabaseReference.class.getDeclaredField("childListeners");
		listener.setAccessible(true);
		listeners.setAccessible(true);
		assertFalse("the closed screen still listens to dbImage",
			((Map<?, List<?>>) listeners.get(null)).get("dbImage").contains(listener.get(activity)));
	}
	
	/** Items key, type, key, type...: each with an image of its own colour in the test's folder. */
	private JsonObject items(String... keysAndTypes) throws Exception {
		JsonObject items = new JsonObject();
		for (int i = 0; i < keysAndTypes.length; i += 2) {
			String key = keysAndTypes[i];
			// newFile throws if the name already exists, so keys must differ within one test.
			File png = folder.newFile(key + ".png");
			Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
			// i / 2 is the item's index: keys at 0, 2 and 4 take COLOURS 0, 1 and 2.
			bitmap.eraseColor(COLOURS[i / 2]);
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			colours.put(key, COLOURS[i / 2]);
			JsonObject item = new JsonObject();
			item.addProperty("key", key);
			// A file: URI, the form the activity hands on and ImgViewActivity loads through
			// Uri.parse.
			item.addProperty("img", Uri.fromFile(png).toString());
			item.addProperty("type", keysAndTypes[i + 1]);
			items.add(key, item);
		}
		return items;
	}
	
	private ImageActivity start(JsonObject items) throws Exception {
		JsonObject root = new JsonObject();
		root.add("dbImage", items);
		// A second newFile of this name in one test would throw, so start runs once per test.
		database = folder.newFile("database.json");
		Files.writeString(database.toPath(), root.toString());
		// DatabaseReference reads this property on every access, so the activity sees this file.
		System.setProperty("firebase.database.file", database.getPath());
		controller = Robolectric.buildActivity(ImageActivity.class).setup();
		// Drains what the activity posted during setup so the grid holds the items before the test
		// reads it.
		idle();
		return controller.get();
	}
	
	private Set<String> saved() throws Exception {
		// Rereads the file, so it reflects what removeValue wrote.
		return JsonParser.parseString(Files.readString(database.toPath())).getAsJsonObject().getAsJsonObject("dbImage").keySet();
	}
	
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	private static List<String> tap(ImageActivity activity, int tab) {
		activity.findViewById(tab).performClick();
		// Idling lets the tab's posted work finish before the grid is read.
		idle();
		return keys(activity);
	}
	
	private static AlertDialog longPress(ImageActivity activity, int position) {
		GridView grid = activity.findViewById(R.id.gridview1);
		// Calls the long-click listener directly, passing the position as the id too.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(position), position, position);
		// The dialog the listener showed, the latest one Robolectric recorded.
		return ShadowAlertDialog.getLatestAlertDialog();
	}
	
	private static List<String> keys(ImageActivity activity) {
		GridView grid = activity.findViewById(R.id.gridview1);
		List<String> keys = new ArrayList<>();
		for (int i = 0; i < grid.getCount(); i++) {
			// Each adapter item is a map whose "key" entry names it.
			keys.add(((Map<?, ?>) grid.getItemAtPosition(i)).get("key").toString());
		}
		return keys;
	}
	
	private static void assertHighlighted(ImageActivity activity, int highlighted) {
		for (int[] tab : TABS) {
			// The chosen tab must have background 0xFF009788 and text 0xFFF0F3F8; every other tab
			// background 0xFFF0F3F8 and text 0xFF004C3F.
			boolean on = tab[0] == highlighted;
			assertEquals(on ? 0xFF009788 : 0xFFF0F3F8, ((GradientDrawable) activity.findViewById(tab[0]).getBackground()).getColor().getDefaultColor());
			assertEquals(on ? 0xFFF0F3F8 : 0xFF004C3F, ((TextView) activity.findViewById(tab[1])).getCurrentTextColor());
		}
	}
	
	/** Lets Glide's threads deliver, and the fade run, until the view shows the colour, for ten seconds at most. */
	private static void assertShows(int colour, ImageView view) throws InterruptedException {
		// Each round sleeps 50 ms so Glide's background threads can finish, then runs 50 ms of
		// main-looper time for what they post and the fade; 200 rounds give the ten seconds.
		for (int i = 0; i < 200 && colourOf(view) != colour; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		// Compared as hex strings so a failure prints readable colours.
		assertEquals(Integer.toHexString(colour), Integer.toHexString(colourOf(view)));
	}
	
	private static int colourOf(ImageView view) {
		// The view must be laid out: a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// Only the centre pixel counts, so whatever the view draws in its middle decides the
		// result.
		return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
	}
}
