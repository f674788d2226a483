/*
 * Starts the app as on a phone, waits two seconds and idles so the first load can settle. It then
 * prints the texts of the tab screen and of any showing dialog, and saves a screenshot. NATIVE
 * graphics mode lets the view tree draw real pixels into the bitmap.
 */
package com.melremex.salonapps.joeljacobsonocsola;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn test -Dtest=StartApp): Robolectric plays the phone, the launcher
 * starts, Home loads, and the texts on screen and a screenshot are written out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppRun {

	@Test
	public void start() throws Exception {
		startApp();
		screen(0);
		Thread.sleep(2000);
		idle();
		View root = tabs.getWindow().getDecorView();
		System.out.println("== On screen: " + texts(root));
		Dialog dialog = latestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== Dialog: " + texts(dialog.getWindow().getDecorView()));
		}
		// The bitmap takes the root view's laid-out size, and Bitmap.createBitmap throws on a zero
		// width or height, so the screen must be laid out by now.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The file goes under target as an absolute path, so the printed location can be opened
		// directly.
		File png = new File("target/screenshot.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== Screenshot: " + png);
	}
}
