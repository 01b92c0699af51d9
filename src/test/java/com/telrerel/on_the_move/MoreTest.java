/*
 * Robolectric tests for the More tab and the expansion-file provider. On the More tab, taps on
 * four quadrants of an image each start a VIEW intent for a different URL string resource. The
 * provider streams single entries out of the main expansion archive under external storage,
 * reporting FileNotFoundException when the archive or the entry is absent.
 */
package com.telrerel.on_the_move;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** J10 More links and J11 expansion provider. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	/**
	 * Sends a down and, 50 ms later, an up at the same point, then pops the started intent. It
	 * returns that intent's URI string after checking it is ACTION_VIEW.
	 */
	private static String tapAt(MainActivity activity, View image, float x, float y) {
		long now = SystemClock.uptimeMillis();
		image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		return link.getDataString();
	}

	@Test
	public void eachColourOfTheMapOpensItsLink() {
		MainActivity activity = MainActivityTest.launch().get();
		MainActivity.mTabHost.setCurrentTab(4);
		ShadowLooper.idleMainLooper();
		View image = activity.findViewById(R.id.more_img);
		// Read after the tab is laid out. w / 4 and w * 3 / 4 are the centres of the left and
		// right halves, and the same holds for h; for a 400 by 400 image the taps land at
		// (100,100), (300,100), (100,300) and (300,300).
		float w = image.getWidth(), h = image.getHeight();
		assertEquals(activity.getString(R.string.url_hyd_android_hpk), tapAt(activity, image, w / 4, h / 4));
		assertEquals(activity.getString(R.string.url_hyd), tapAt(activity, image, w * 3 / 4, h / 4));
		assertEquals(activity.getString(R.string.url_hyd_android_hym), tapAt(activity, image, w / 4, h * 3 / 4));
		assertEquals(activity.getString(R.string.url_hyd_android), tapAt(activity, image, w * 3 / 4, h * 3 / 4));

		// Down in the top-left quadrant, up 20 px below the image. The test expects the
		// bottom-right link, not the top-left one, so the down point alone does not decide the
		// link.
		long now = SystemClock.uptimeMillis();
		image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, w / 4, h / 4, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, w / 4, h + 20, 0));
		assertEquals(activity.getString(R.string.url_hyd_android), shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void providerServesFilesOfTheMainExpansionArchive() throws Exception {
		String pkg = "com.telrerel.on_the_move";
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// Authority is the package name plus .provider.ZipFileContentProvider. The path after it
		// is the entry name inside the archive.
		String base = "content://" + pkg + ".provider.ZipFileContentProvider/";
		// Before any archive exists, opening must fail with FileNotFoundException instead of
		// returning a stream.
		assertNotFound(resolver, base + "videos/clip.mp4");

		// Uses the platform expansion layout Android/obb/<package>/main.<version>.<package>.obb,
		// here with version 1.
		File archive = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + pkg + "/main.1." + pkg + ".obb");
		archive.getParentFile().mkdirs();
		// The cast keeps only the low 8 bits, so i = 9 gives 279, stored as 23. The pattern
		// varies, so a truncated or reordered stream would not compare equal.
		byte[] clip = new byte[100000];
		for (int i = 0; i < clip.length; i++) {
			clip[i] = (byte) (i * 31);
		}
		// Closing the zip writes its central directory, which must happen before the provider
		// reads the file.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
			zip.putNextEntry(new ZipEntry("videos/clip.mp4"));
			zip.write(clip);
		}
		// The earlier miss happened when no archive existed. This open must still find the new
		// file, so the provider cannot reuse a result from that miss.
		try (InputStream in = resolver.openInputStream(Uri.parse(base + "videos/clip.mp4"))) {
			assertArrayEquals(clip, in.readAllBytes());
		}
		// An archive that exists but lacks the entry must also give FileNotFoundException.
		assertNotFound(resolver, base + "videos/missing.mp4");
	}

	/**
	 * Only FileNotFoundException is swallowed. Any other exception propagates and fails the test,
	 * and a returned stream reaches fail().
	 */
	private static void assertNotFound(ContentResolver resolver, String uri) throws Exception {
		try {
			resolver.openInputStream(Uri.parse(uri));
			fail(uri + " opened");
		} catch (FileNotFoundException expected) {
		}
	}
}
