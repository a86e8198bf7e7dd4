/*
 * Builds the one-row autofill suggestion view, with a lock icon for entries that need
 * authentication and a person icon for those that don't.
 */
package net.caltebex.ssox.autofill;

import android.widget.RemoteViews;

import net.caltebex.ssox.R;

public class RemoteViewsHelper {
	private RemoteViewsHelper() {}
	public static RemoteViews viewsWithAuth(String pkgName, String text) {
		return RemoteViewsHelper.simpleRemoteViews(pkgName, text, R.drawable.ic_lock_black_24dp);
	}

	public static RemoteViews viewsWithNoAuth(String pkgName, String text) {
		return simpleRemoteViews(pkgName, text, R.drawable.ic_person_black_24dp);
	}

	/**
	 * pkgName must name the package whose resources hold the autofill_suggestion layout and both
	 * icons.
	 */
	private static RemoteViews simpleRemoteViews(String pkgName, String text, int drawableId) {
		RemoteViews rv = new RemoteViews(pkgName, R.layout.autofill_suggestion);
		rv.setImageViewResource(R.id.icon, drawableId);
		rv.setTextViewText(R.id.text, text);
		return rv;
	}
}
