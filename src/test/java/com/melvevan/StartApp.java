/*
 * Finds the manifest's launcher activity, starts it under Robolectric with native graphics while
 * the local StandInServer answers the web API, and reports what happened. It prints the port, the
 * action of every activity the launcher queued, and the texts of the window. It then draws the
 * decor view into a bitmap saved as target/start.png. The launched activity is taken through
 * start, settle and texts from AppTest, so what it shows depends on those helpers and on the
 * server's replies.
 */
package com.melvevan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The start command (README): launches the launcher activity of the manifest under Robolectric
 * against the stand-in web API, prints what the screen shows and writes target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		System.out.println("stand-in web API on 127.0.0.1:" + StandInServer.start());
		Context context = RuntimeEnvironment.getApplication();
		// The launcher is read from the manifest at run time, so the class to start is loaded by
		// its component name rather than named in code.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = start(cls, launch);
		// Drains the queue of started intents, printing only their actions; none of them is
		// started here, so the screen stays on the launcher activity.
		for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null;) {
			System.out.println("started: " + next.getAction());
		}
		settle(3000);
		View root = activity.getWindow().getDecorView();
		System.out.println("on screen:\n" + texts(root));
		// The bitmap is sized from the decor view after layout; createBitmap throws if either
		// width or height is zero.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so FileOutputStream throws if no target
		// directory exists there.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/start.png");
	}
}
