/*
 * Drives the app from its launch activity through each activity it starts within a time limit,
 * dumping every screen's visible text and a PNG. run builds the launch activity, then loops: it
 * advances the paused main looper, takes the next started Intent, builds that activity and shows
 * it. show idles the looper, gathers texts through the recursive collectTexts, draws the decor
 * view into a bitmap and returns the next screen index.
 */
package com.dorvobex.merchant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvobex.merchant.activity.main.Luanch_Activity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (not a test of the suite): runs the app in Robolectric as a phone would, with the
 * backend stand-in, and follows the screens it opens for a bounded time, printing each screen's activity and
 * visible texts and writing a PNG of each to target/screens/.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.seconds=20]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void run() throws Exception {
		Application app = TestSupport.phone();

		File dir = new File("target/screens");
		dir.mkdirs();
		Activity current = Robolectric.buildActivity(Luanch_Activity_.class).setup().get();
		int shown = 0;
		shown = show(current, dir, shown);
		// The window defaults to 15 seconds and can be changed with -Dstart.seconds; for example,
		// 20 gives a 20000 ms wall-clock window.
		long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 15);
		while (System.currentTimeMillis() < end) {
			// Advances the simulated clock by 200 ms so that delayed posts come due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Intent next = shadowOf(app).getNextStartedActivity();
			// Intents without a component are skipped because there is no activity class to build.
			if (next != null && next.getComponent() != null) {
				// Only one started intent is taken per pass; screens started together are built on
				// later passes.
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				current = Robolectric.buildActivity(type, next).setup().get();
				shown = show(current, dir, shown);
			}
			// The real sleep lets work on other threads progress between looper steps.
			Thread.sleep(50);
		}
	}

	private static int show(Activity activity, File dir, int index) throws Exception {
		// Idling first finishes pending layout and posted work before texts and sizes are read.
		shadowOf(Looper.getMainLooper()).idle();
		View decor = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<>();
		collectTexts(decor, texts);
		System.out.println("== Screen " + index + ": " + activity.getClass().getName());
		for (String text : texts) {
			System.out.println("   " + text);
		}
		// A decor with no size yet cannot back a bitmap, so only the text dump is printed for it.
		if (decor.getWidth() > 0 && decor.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			// The index prefix keeps files in visit order and distinct when one activity shows
			// twice, for example 0-Luanch_Activity_.png.
			File png = new File(dir, index + "-" + activity.getClass().getSimpleName() + ".png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("   [" + png.getPath() + "]");
		}
		return index + 1;
	}

	private static void collectTexts(View view, List<String> texts) {
		// A hidden view is pruned together with all of its children.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			// Text takes precedence over the hint; a hint is listed, tagged "(hint)", only for an
			// empty TextView.
			if (text != null && text.length() > 0) {
				texts.add(view.getClass().getSimpleName() + ": " + text);
			} else if (hint != null && hint.length() > 0) {
				texts.add(view.getClass().getSimpleName() + " (hint): " + hint);
			}
		}
		// The walk is depth-first in child order, so texts print in view-tree order.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}
}
