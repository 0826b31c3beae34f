/*
 * forceLayout marks the whole tree dirty, so measure and layout redo every view instead of reusing
 * cached sizes. The pre-draw pass runs next, and the result is then drawn into an ARGB bitmap and
 * saved.
 */
package com.jb.gocaller.theme.free.bluelight;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes what a view shows, laid out at 720x1280, to target/screens/NAME.png. */
public class Screens {

	public static File write(View view, String name) throws IOException {
		// Twice, so that sizes a view sets while it is measured are laid out, as on a later frame.
		for (int pass = 0; pass < 2; pass++) {
			forceLayout(view);
			view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, 720, 1280);
		}
		// as a window does before it draws: lets single-line text scroll itself into view
		view.getViewTreeObserver().dispatchOnPreDraw();
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		// mkdirs creates the folder on first use and does nothing when it already exists.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality of 100 is ignored.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	private static void forceLayout(View view) {
		// The recursion reaches every descendant; marking only the root would let unchanged
		// children keep their earlier measurements.
		view.forceLayout();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				forceLayout(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
