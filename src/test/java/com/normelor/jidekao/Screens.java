package com.normelor.jidekao;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Test helper: waits for the app's worker threads and reads what a list shows. */
public class Screens {

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Runs the main looper until no thread runs the app's code and the condition holds. */
	public static void settle(BooleanSupplier condition) {
		waitFor(() -> !appThreadsRunning() && condition.getAsBoolean());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean appThreadsRunning() {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getValue()) {
				if (thread.getKey() != Thread.currentThread() && frame.getClassName().startsWith("com.normelor.jidekao")) {
					return true;
				}
			}
		}
		return false;
	}

	/** The row maps that the list's adapter shows. */
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> rows(ListView lv) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			rows.add((Map<String, Object>) lv.getAdapter().getItem(i));
		}
		return rows;
	}
}
