/*
 * Runs the app's launcher activity under Robolectric and prints each row of its news list. It
 * asserts nothing, so it fails only if the launch throws or the list does not become visible
 * within the wait's ten seconds.
 */
package com.normelor.jidekao;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.NewsSite;

/** Starts the app's launcher activity in Robolectric and prints the rows its list shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		NewsSite.start();
		Application app = RuntimeEnvironment.getApplication();
		// The launcher class comes from the package manager's launch intent, so this test follows
		// whichever activity the manifest marks as the launcher.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// The launcher's layout must contain this list id; otherwise findViewById gives null and
		// the wait throws.
		final ListView lv = (ListView) activity.findViewById(R.id.text_veiw_news);
		Screens.waitFor(() -> lv.getVisibility() == View.VISIBLE);
		System.out.println(activity.getClass().getSimpleName() + " lists:");
		for (Map<String, Object> row : Screens.rows(lv)) {
			System.out.println(row.get("date") + "  " + row.get("title") + "  " + row.get("readNum"));
		}
	}
}
