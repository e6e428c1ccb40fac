/*
 * Shows the apps that can take a share as a paged grid and sends the share to the one the user
 * taps. populate splits a ResolveInfo list into SharePageView pages of itemsPerPage cells each,
 * and each cell shows the app label and icon with its ResolveInfo as tag. A click builds an
 * ACTION_SEND intent aimed at that package, with text, a link and either an image file or plain
 * text, then finishes the host activity. setGrid must run before populate, and setShareFile and
 * setSource before a click, because those fields are read at that time.
 */
package com.drarerix.emoticon.love.screen.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.EventLogger;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.ActivityLauncher;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.WallpaperCatalog;
import com.drarerix.emoticon.love.screen.ShareLinkHelper;
import com.drarerix.emoticon.love.screen.PagedView;
import com.drarerix.emoticon.love.screen.SharePageView;

import java.io.File;
import java.util.List;

public class ShareWaySelectPagedView extends PagedView implements
		View.OnClickListener {

	private int itemsPerPage;
	private File shareFile;
	private String source;
	private Activity activity;

	public ShareWaySelectPagedView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The context must be an Activity; any other context makes this cast throw.
		activity = (Activity) context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setGrid(3, 3, 0);
	}

	public void setShareFile(File file) {
		shareFile = file;
	}

	public void setSource(String source) {
		this.source = source;
	}

	final void setGrid(int columns, int rows, int cellHPadding) {
		columnCount = columns;
		rowCount = rows;
		// populate divides by itemsPerPage, so the grid needs at least one column and one row.
		itemsPerPage = columnCount * rowCount;
		cellHorizontalPadding = cellHPadding;
		requestLayout();
	}

	private int lastRow = -1;

	/**
	 * 重绘
	 */
	public final void populate(List<ResolveInfo> list) {
		// Existing pages are dropped, so each call rebuilds from scratch. With itemsPerPage 9,
		// item 10 lands on page 1 at cell 1.
		removeAllViews();
		currentPage = 0;
		lastRow = -1;

		for (int i = 0; i < list.size(); i++) {

			ResolveInfo info = list.get(i);
			int row = i / itemsPerPage;
			int index = i - row * itemsPerPage;

			SharePageView sharePage;
			// Items come in order, so the page number rises by at most one. A new page is made at
			// each page's first item, and later items reuse it.
			if (row > lastRow) {
				sharePage = new SharePageView(getContext());
				sharePage.setLineNum(rowCount);
				sharePage.setColumnNum(columnCount);
				addView(sharePage, row, new PageLayoutParams(getWidth(),
						getHeight()));
			} else {
				sharePage = (SharePageView) getChildAt(row);
			}

			final View item = createItemView(info);
			sharePage.addView(item, index);
			// After the loop lastRow holds the last page's index, or -1 for an empty list.
			lastRow = row;
		}
	}

	@Override
	public final void onPageScrollStart() {
		return;
	}

	@Override
	public final void onPageSizesChanged(int[] offsetAndPageSizeArray) {
		return;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// never show the page indicator if there is only one page.
		pageIndicator.setVisibility(lastRow > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	private View createItemView(ResolveInfo info) {
		Drawable icon = null;
		View v = activity.getLayoutInflater().inflate(
				R.layout.rv, null, false);
		TextView textView = (TextView) v.findViewById(R.id.b_k);
		v.setOnClickListener(this);
		textView.setText(getAppLabel(info.activityInfo.packageName));
		ImageView imageView = (ImageView) v.findViewById(R.id.b_j);
		// If the package is not found, the icon stays null and the image is left empty.
		try {
			icon = MainApplication.getAppContext().getPackageManager()
					.getApplicationIcon(info.activityInfo.packageName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		imageView.setImageDrawable(icon);
		v.setTag(info);
		return v;
	}

	@Override
	public void onClick(View v) {
		// The tag was set in createItemView.
		ResolveInfo info = (ResolveInfo) v.getTag();
		EventLogger.logEvent("Alert_ShareBy_IconClicked");
		startIntent(activity, shareFile, info.activityInfo.packageName, source);
		// The activity finishes right after the share intent is handed off.
		activity.finish();
	}

	private static String getAppLabel(String packageName) {
			final PackageManager pm = MainApplication.getAppContext().getPackageManager();

			ApplicationInfo info = null;
			try {
				info = pm.getApplicationInfo(packageName, 0);
			} catch (PackageManager.NameNotFoundException e) {
			}
			// Falls back to "???" when the package cannot be found.
			return (String) (info != null ? pm.getApplicationLabel(info) : "???");
		}

	private static void startIntent(final Activity activity, File shareFile,
			final String packageName, String source) {
		Resources res = activity.getResources();
		// set a default text
		String sourceStr = source;
		String shareTextId;
		// The source picks the share text resource; an empty or unrecognized source gets the
		// default text. Example: "Live" gives the text, the share link, and "&referrer=" plus the
		// encoded "source=Live".
		if (TextUtils.isEmpty(sourceStr)) {
			shareTextId = res.getString(R.string.ads);
		} else if (source.equals("3D")) {
			sourceStr = "3D";
			shareTextId = res.getString(R.string.adq);
		} else if (source.equals("Live")) {
			sourceStr = "Live";
			shareTextId = res.getString(R.string.adr);
		} else {
			shareTextId = res.getString(R.string.ads);
		}
		shareTextId = shareTextId + ShareLinkHelper.getShareLink()
				+ "&referrer=" + Uri.encode("source=" + sourceStr);

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareTextId);
		// add title for email
		if (packageName.contains("mail")
				|| packageName.contains("android.gm")) {
			// A fixed set of package names is excluded from file sharing and gets text only.
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, WallpaperCatalog.getText(
					"Recommend an amazing wallpaper", new String[] { "Share",
							"Subject" }));
		}
		// these app does not process file share
		Boolean fileShare = !packageName.equals("com.facebook.orca")
				&& !packageName.equals("com.facebook.katana")
				&& !packageName.equals("com.snapchat.android")
				&& !packageName.equals("com.instagram.android")
				&& !packageName.equals("com.tencent.mm")
				&& !packageName.equals("com.tencent.mobileqq")
				&& !packageName.equals("jp.naver.line.android");

		// single file share
		if (!fileShare || shareFile == null || !shareFile.exists()
				|| packageName.contains("mms")) {
			// Plain text is used for an excluded package, a missing or absent file, or a package
			// name containing "mms".
			sendIntent.setType("text/plain");
		} else {
			Uri uri = null;
			// The file already passed the exists check above, so the URI here comes from this
			// branch.
			if (shareFile.exists()) {
				uri = Uri.fromFile(shareFile);
			}
			sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
			sendIntent.setType("image/*");
		}
		// The package restriction sends the intent only to the tapped app.
		sendIntent.setPackage(packageName);
		ActivityLauncher.launch(activity, sendIntent);
	}
}
