// Stand-in for xUtils 2 written for this app: fills @ViewInject fields and binds @OnClick / @OnItemClick methods
// declared on the given object's class. A view that is not found is skipped.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	public static void inject(final Object handler, View root) {
		try {
			// Only @ViewInject, @OnClick and @OnItemClick are handled here, while xUtils 2's
			// ViewUtils also reads @ContentView to set the layout and fills @ResInject fields.
			for (Field f : handler.getClass().getDeclaredFields()) {
				ViewInject vi = f.getAnnotation(ViewInject.class);
				View v = vi == null ? null : root.findViewById(vi.value());
				if (v != null) {
					f.setAccessible(true);
					f.set(handler, v);
				}
			}
		} catch (IllegalAccessException e) {
			// An access failure throws here, where xUtils 2 logs the error and goes on to the next
			// field.
			throw new RuntimeException(e);
		}
		for (final Method m : handler.getClass().getDeclaredMethods()) {
			OnClick click = m.getAnnotation(OnClick.class);
			OnItemClick itemClick = m.getAnnotation(OnItemClick.class);
			if (click == null && itemClick == null) {
				continue;
			}
			m.setAccessible(true);
			if (click != null) {
				for (int id : click.value()) {
					View v = root.findViewById(id);
					if (v != null) {
						v.setOnClickListener(view -> call(m, handler, view));
					}
				}
			}
			if (itemClick != null) {
				for (int id : itemClick.value()) {
					View v = root.findViewById(id);
					if (v instanceof AdapterView) {
						((AdapterView<?>) v).setOnItemClickListener((parent, view, position, rowId) ->
								call(m, handler, parent, view, position, rowId));
					}
				}
			}
		}
	}

	private static void call(Method m, Object handler, Object... args) {
		try {
			m.invoke(handler, args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
