package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the Bmob SDK's query, run over a local table: the rows of a class's table are the
 * JSON array in NAME.json (NAME the row class's simple name) in the folder that the system
 * property bmob.data.dir names, stubs/bmob by default. Rows where every where-equal holds are
 * ordered by the named field ("-" for descending), filled into the row class's fields by name and
 * handed to done() on the main thread.
 */
public class BmobQuery<T> {

	/** Error code given when a table can't be read. */
	static final int TABLE_UNREADABLE = 9015;

	private final Map<String, Object> whereEqual = new HashMap<String, Object>();
	private String order;

	public BmobQuery<T> addWhereEqualTo(String key, Object value) {
		whereEqual.put(key, value);
		return this;
	}

	public BmobQuery<T> order(String order) {
		this.order = order;
		return this;
	}

	public void findObjects(final FindListener<T> listener) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				List<T> rows = null;
				BmobException error = null;
				try {
					rows = find(listener.getRowClass());
				} catch (Exception e) {
					error = new BmobException(TABLE_UNREADABLE, e.toString());
				}
				final List<T> result = rows;
				final BmobException exception = error;
				mainHandler.post(new Runnable() {
					public void run() {
						listener.done(result, exception);
					}
				});
			}
		}).start();
	}

	private List<T> find(Class<T> rowClass) throws Exception {
		String dir = System.getProperty("bmob.data.dir", "stubs/bmob");
		String text = new String(Files.readAllBytes(Paths.get(dir, rowClass.getSimpleName() + ".json")),
				StandardCharsets.UTF_8);
		JSONArray table = new JSONArray(text);
		List<JSONObject> kept = new ArrayList<JSONObject>();
		for (int i = 0; i < table.length(); i++) {
			JSONObject row = table.getJSONObject(i);
			boolean match = true;
			for (Map.Entry<String, Object> where : whereEqual.entrySet()) {
				match &= Objects.equals(row.opt(where.getKey()), where.getValue());
			}
			if (match) {
				kept.add(row);
			}
		}
		if (order != null) {
			final boolean descending = order.startsWith("-");
			final String field = descending ? order.substring(1) : order;
			Comparator<JSONObject> byField = new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return a.optString(field).compareTo(b.optString(field));
				}
			};
			Collections.sort(kept, descending ? Collections.reverseOrder(byField) : byField);
		}
		List<T> rows = new ArrayList<T>();
		for (JSONObject row : kept) {
			rows.add(fill(rowClass, row));
		}
		return rows;
	}

	/** Makes an instance of type and sets each of its fields that the row names. */
	private static <R> R fill(Class<R> type, JSONObject row) throws Exception {
		Constructor<R> constructor = type.getDeclaredConstructor();
		constructor.setAccessible(true);
		R object = constructor.newInstance();
		for (Iterator<String> keys = row.keys(); keys.hasNext();) {
			String key = keys.next();
			Field field = findField(type, key);
			if (field == null) {
				continue;
			}
			Object value = row.get(key);
			if (value instanceof JSONObject) {
				value = fill(field.getType(), (JSONObject) value);
			} else if (field.getType() == String.class) {
				value = String.valueOf(value);
			}
			field.setAccessible(true);
			field.set(object, value);
		}
		return object;
	}

	private static Field findField(Class<?> type, String name) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return null;
	}
}
