/*
 * Extracts displayable text from posted notifications. getExtras reads the notification's extras
 * bundle through reflection. getTextLines uses that bundle to collect the text-lines array, falls
 * back to the single main text for two hard-coded packages, and records non-empty results with
 * their title in the notification history. fillTitleAndText reads the notification's RemoteViews
 * instead: it walks their queued actions by reflection and keeps the text-setting ones keyed by
 * view id.
 */
package com.drarerix.emoticon.love.screen;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.RemoteViews;

import java.lang.reflect.Field;
import java.util.List;

public final class NotificationUtils {

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static Bundle getExtras(Notification notification) {
		Bundle bundle = null;

		try {
			// On a reflection failure the error is logged and null is returned.
			bundle = (Bundle) ReflectUtils.findField(notification.getClass(), "extras").get(notification);
		} catch (IllegalAccessException | NoSuchFieldException e) {
			e.printStackTrace();
		}
		return bundle;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static CharSequence[] getTextLines(StatusBarNotification sbn) {
		Bundle extra = getExtras(sbn.getNotification());
		CharSequence[] lines = extra.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
		// For this package an absent or empty lines array becomes a one-element array holding
		// EXTRA_TEXT, which may itself be null.
		if (sbn.getPackageName().equals("com.facebook.orca")) {
			if (lines == null || lines.length == 0) {
				lines = new CharSequence[]{
						extra.getCharSequence(Notification.EXTRA_TEXT)};
			}
		}
		// The same fallback applies to the second package only below API 24.
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			if (sbn.getPackageName().equals("com.whatsapp")) {
				if (lines == null || lines.length == 0) {
					lines = new CharSequence[]{
							extra.getCharSequence(Notification.EXTRA_TEXT)};
				}
			}
		}

		CharSequence title = extra.getCharSequence(Notification.EXTRA_TITLE);
		// History is updated only when there is both a title and at least one line; the lines are
		// returned either way.
		if (!TextUtils.isEmpty(title) && lines != null && lines.length > 0) {
			NotificationHistory.getInstance().addHistory(title, lines);
		}

		return lines;
	}

	/**
	 * Fill the text and the title of notification
	 */
	public static void fillTitleAndText(NotificationInfo info) {
		@SuppressLint("RestrictedApi")
		RemoteViews bigContentView = null;
		// bigContentView needs API 16; before that, or when the notification has none, the
		// standard contentView is used.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			bigContentView = info.notification.bigContentView;
		}

		if (bigContentView == null) {
			bigContentView = info.notification.contentView;
		}

		if (bigContentView != null) {
			Class<? extends RemoteViews> secretClass = bigContentView.getClass();

			try {
				SparseArray<String> lines = new SparseArray<>();
				Field mActions = secretClass.getDeclaredField("mActions");
				mActions.setAccessible(true);
				final List<?> actions = (List<?>) mActions.get(bigContentView);
				for (Object action : actions) {
					Field[] innerFields = action.getClass().getDeclaredFields();
					// viewId is declared on the action's superclass, while value and type sit on
					// the concrete action class, so both field sets are scanned.
					Field[] parentFields = action.getClass().getSuperclass().getDeclaredFields();
					Object value = null;
					Integer type = null;
					Integer viewId = null;
					for (Field field : innerFields) {
						field.setAccessible(true);

						if (field.getName().equals("value")) {
							value = field.get(action);
						} else if (field.getName().equals("type")) {
							type = field.getInt(action);
						}
					}
					for (Field field : parentFields) {
						field.setAccessible(true);
						if (field.getName().equals("viewId")) {
							viewId = field.getInt(action);
						}
					}
					if (value != null && type != null && viewId != null) {
						// Only actions of type 9 or 10 are kept; a later action for the same view
						// id overwrites an earlier one in the SparseArray.
						if (type == 9 || type == 10) {
							lines.put(viewId, value.toString());
						}
					}
				}
				// The title id is a framework constant, while the text id is resolved by name at
				// runtime; either one stays null when no matching action was collected.
				info.title = lines.get(android.R.id.title);
				info.text = lines.get(Resources.getSystem().getIdentifier("text", "id", "android"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
