/*
 * Shows the notifications that the cleaner's content provider has stored, grouped under sticky day
 * headers, and lets the user open, swipe away or clear all of them. Every load goes through
 * reloadNotifications, which queries the provider off the UI thread and hands the list to
 * showNotifications; that method filters out apps that are not installed, builds the header and
 * row items, fills the adapter and requests a native ad. A content observer on the provider URI
 * triggers the same reload while the clean button is still clickable. The shared counter read by
 * getFakeInfoOnShow decides whether two sample rows appear when nothing real is stored, and
 * onPause, the menu handler and the clean button all change that counter.
 */
package com.drarerix.emoticon.love.screen.notificationcleaner.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.BaseActivity2;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.FontManager;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.UiHandler;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AdConfig;
import com.drarerix.emoticon.love.screen.AdPlacement;
import com.drarerix.emoticon.love.screen.AdHelper;
import com.drarerix.emoticon.love.screen.dialog.LauncherFloatWindowManager;
import com.drarerix.emoticon.love.screen.AppInfo;
import com.drarerix.emoticon.love.screen.AppConfig2;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.NotificationCleanerUtils;
import com.drarerix.emoticon.love.screen.NotificationInfo2;
import com.drarerix.emoticon.love.screen.ActivityUtils;
import com.drarerix.emoticon.love.screen.FeatureFlags2;
import com.drarerix.emoticon.love.screen.DateUtils2;
import com.drarerix.emoticon.love.screen.SessionTracker2;
import com.drarerix.emoticon.love.screen.FeatureFlags3;
import com.drarerix.emoticon.love.screen.TextViewStyler;
import com.drarerix.emoticon.love.screen.SelectableAdapter;
import com.drarerix.emoticon.love.screen.FlexibleItem;
import com.drarerix.emoticon.love.screen.AbstractHeaderItem;
import com.drarerix.emoticon.love.screen.Header;
import com.drarerix.emoticon.love.screen.HeaderAware;
import com.drarerix.emoticon.love.screen.FlexibleViewHolder;
import com.drarerix.emoticon.love.screen.NativeAd2;
import com.drarerix.emoticon.love.screen.NativeAdContainer;
import com.drarerix.emoticon.love.screen.AdLoader;
import com.drarerix.emoticon.love.screen.AdPreloader2;
import com.drarerix.emoticon.love.screen.notificationcleaner.data.NotificationCleanerProvider;
import com.drarerix.emoticon.love.screen.resultpage.ResultPageActivity;
import com.drarerix.emoticon.love.screen.ItemAnimator;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Activity listing stored notifications. It acts as the adapter's click and long-click listener,
 * which routes row taps to openNotificationAt and swipes to removeItem.
 */
public class NotificationBlockedActivity extends BaseActivity2 implements SelectableAdapter.ClickListener, SelectableAdapter.LongClickListener
{

	/**
	 * Set once a native ad has been put into the ad container; onDestroy reports it to AdConfig
	 * and analytics.
	 */
	boolean adShown;
	/**
	 * The ad currently shown. It is destroyed before being replaced by a newer one and again in
	 * onDestroy.
	 */
	NativeAd2 nativeAd;
	FrameLayout adContainer;
	/**
	 * Builds the screen, or redirects to the guide screen and returns early if the notification
	 * listener or the provider is off. In that case none of the fields below are set up and no
	 * observer is registered.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.w, R.anim.y);
		setContentView(R.layout.d1);

		// Both the listener permission and the provider's enabled flag must hold; if either is
		// missing the guide activity is started and this one finishes at once.
		if (!NotificationCleanerUtils.isNotificationListenerEnabled(this) || !NotificationCleanerProvider.isEnabled())
		{
			Intent intent = new Intent(this, NotificationGuideActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return;
		}
		PrefsManager.getInstance(AppContext2.context).putBoolean("NOTIFICATION_CLEANER_OPENED", true);

		// The extra names the entry point. "NotificationBar" also makes onNewIntent collapse the
		// system dialogs, and any non-empty value is logged as the show type.
		String referer = getIntent().getStringExtra("EXTRA_START_FROM");
		fromNotificationBar = "NotificationBar".equals(referer);
		if (fromNotificationBar)
		{
			AnalyticsLogger.logEvent("NotificationCleaner_Bar_BtnClick");
		}
		if (!TextUtils.isEmpty(referer))
		{
			AnalyticsLogger.logEvent("NotificationCleaner_Homepage_Show", "type", referer);
		}

		cleanButton = findViewById(R.id.a01);
		emptyView = findViewById(R.id.zy);
		placeholderView = findViewById(R.id.zw);
		adContainer = (FrameLayout) findViewById(R.id.zu);
		progressBar = (ProgressBar) findViewById(R.id.a00);
		// The adapter starts with no items; rows only arrive once showNotifications calls setItems
		// after the first query.
		adapter = new SelectableAdapter<FlexibleItem>(null, this);
		if (SelectableAdapter.DEBUG)
		{
			Log.i(SelectableAdapter.TAG, "Set removeOrphanHeaders=true");
		}
		adapter.removeOrphanHeaders = true;

		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.zv);
		recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new ItemAnimator());
		adapter.initializeItemTouchHelper();
		if (SelectableAdapter.DEBUG)
		{
			Log.i(SelectableAdapter.TAG, "Set handleDragEnabled=true");
		}
		adapter.itemTouchHelperCallback.enableHandleDrag();
		if (SelectableAdapter.DEBUG)
		{
			Log.i(SelectableAdapter.TAG, "Set swipeEnabled=true");
		}
		adapter.initializeItemTouchHelper();
		adapter.itemTouchHelperCallback.enableSwipe();
		if (!adapter.headersShown)
		{
			adapter.showHeaders(true);
		}
		adapter.showHeaders(false);

		// Clear-all: animates the visible rows off to the left, then after 400 ms empties the list
		// and opens the result page, while all provider rows are deleted through UiHandler.
		cleanButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AnalyticsLogger.logEvent("NotificationCleaner_Homepage_BtnClick");
				// With nothing listed the click does nothing and the button stays clickable.
				if (adapter.isEmpty())
				{
					return;
				}
				// Clearing the sample or first-run state moves the counter to 2, so the sample
				// rows are not shown again.
				if (NotificationCleanerUtils.getFakeInfoOnShow() <= 1)
				{
					AnalyticsLogger.logEvent("NotificationCleaner_SimulationPage_BtnClicked");
					NotificationCleanerUtils.setFakeInfoOnShow(2);
				}
				// Making the button unclickable also stops the content observer and onResume from
				// reloading, so the provider delete below cannot refill the list while it is
				// animating.
				cleanButton.setClickable(false);
				int childCount = recyclerView.getChildCount();
				if (childCount > 0)
				{
					// The stagger spreads all start times over 400 ms. For example, 5 visible
					// children give a delay of 80 ms, so the rows start sliding at 0, 80, 160, 240
					// and 320 ms, and each one runs for 200 ms.
					long delay = 400L / (long) childCount;
					for (int i = 0; i < recyclerView.getChildCount(); i++)
					{
						View child = recyclerView.getChildAt(i);
						child.animate().translationX(-child.getWidth()).setDuration(200L).setStartDelay(delay * i).start();
						child.animate().alpha(0.0F).setDuration(200L).setStartDelay(delay * i).start();
					}
				}
				// Runs when the last row has started animating. The count passed to the result
				// page is the size of the full queried list, which also counts entries that were
				// skipped for uninstalled packages.
				handler.postDelayed(new Runnable()
				{
					public void run()
					{
						cleaned = true;
						int count = 0;
						if (blockedNotifications != null)
						{
							count = blockedNotifications.size();
							blockedNotifications.clear();
						}
						// Passing null clears the adapter, so a later onResume with a
						// non-clickable button only redisplays the already emptied list.
						adapter.setItems((List<FlexibleItem>) null);
						ResultPageActivity.show(NotificationBlockedActivity.this, count);
					}
				}, 400L);

				UiHandler.execute(new Runnable()
				{
					@Override
					public void run()
					{
						// A null selection and null arguments delete every row behind the
						// notifications URI.
						getContentResolver().delete(NotificationCleanerProvider.getNotificationsUri(MainApplication.getAppContext()), null, null);
					}
				});

			}
		});
		// Observes the URI and its descendants. It is unregistered in onDestroy, so this
		// registration must stay paired with that call.
		getContentResolver().registerContentObserver(NotificationCleanerProvider.getNotificationsUri(MainApplication.getAppContext()), true, contentObserver);

		String title = getString(R.string.a3m);
		Typeface typeface = FontManager.getTypeface(FontManager.FontType.ROBOTO_MEDIUM);
		int textColor = ContextCompat.getColor(this, R.color.tl);
		int statusBgColor = ContextCompat.getColor(this, R.color.mz);

		View container = findViewById(R.id.k2);
		assert container != null;

		Toolbar toolbar;

		// The container is either a layout that wraps the toolbar or the toolbar itself; the title
		// is replaced by a custom TextView in the chosen font and colour.
		if (container instanceof LinearLayout)
		{
			toolbar = (Toolbar) container.findViewById(R.id.nj);

		}
		else
		{
			toolbar = (Toolbar) container;
		}
		assert toolbar != null;

		toolbar.setTitle("");

		TextView titleView = new TextView(this);
		TextViewStyler.applyMarginStyle(titleView, false);
		titleView.setTextColor(textColor);
		titleView.setText(title);
		titleView.setMaxLines(1);

		if (typeface != null)
		{
			titleView.setTypeface(typeface);
		}

		toolbar.removeAllViews();
		toolbar.addView(titleView);

		toolbar.setBackgroundColor(statusBgColor);

		setSupportActionBar(toolbar);

		// On Lollipop and newer the container casts an elevation shadow; on older versions a
		// separate shadow view is made visible when the layout has one.
		if (FeatureFlags2.isLollipop)
		{
			container.setElevation(getResources().getDimensionPixelSize(R.dimen.ex));
		}
		else
		{
			View shadow = findViewById(R.id.aah);
			if (shadow != null)
			{
				shadow.setVisibility(View.VISIBLE);
			}
		}

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Drawable drawable = getResources().getDrawable(R.drawable.xm);
		getSupportActionBar().setHomeAsUpIndicator(drawable);
		AdHelper.registerPushSchedules();
	}

	/**
	 * On Lollipop and newer the status bar becomes transparent and is tinted with the toolbar
	 * colour. On KitKat the top view is padded by the status bar height so the content does not
	 * sit under it.
	 */
	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (FeatureFlags2.isLollipop)
		{
			FeatureFlags2.setTransparentStatusBar(this);
			ActivityUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.mz));
		}
		else
			if (FeatureFlags2.isKitKat)
			{
				View topMargin = findViewById(R.id.sd);
				topMargin.setPadding(0, DisplayUtils2.getStatusBarHeight(this), 0, 0);
			}
	}

	/**
	 * When the screen was opened from the notification bar, a repeat launch broadcasts the
	 * close-system-dialogs action, which collapses the notification shade.
	 */
	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		if (fromNotificationBar)
		{
			MainApplication.getAppContext().sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
		}
	}

	/**
	 * A clickable clean button means no clear-all is in progress, so fresh data is queried.
	 * Otherwise the cached list is shown again without querying.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		LauncherFloatWindowManager.getInstance().setShowing(false);
		LauncherFloatWindowManager.getInstance().refresh();
		if (cleanButton.isClickable())
		{
			reloadNotifications();
		}
		else if (blockedNotifications != null)
		{
			showNotifications(blockedNotifications);
		}
	}

	/**
	 * Leaving the screen ends the sample state (counter 2) unless the settings screen was opened
	 * from it, which the menu handler marks with openingSettings.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		if (!openingSettings)
		{
			NotificationCleanerUtils.setFakeInfoOnShow(2);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.o, menu);
		return true;
	}

	/**
	 * Home finishes the screen. The settings item opens NotificationSettingActivity and, while the
	 * counter is still at most 1, sets openingSettings so that onPause keeps the sample state.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean items = true;
		int itemId = item.getItemId();
		if (item.getItemId() == android.R.id.home)
		{
			finish();
		}
		else if (itemId == R.id.bgf)
		{
			if (NotificationCleanerUtils.getFakeInfoOnShow() <= 1)
			{
				openingSettings = true;
			}
			startActivity(new Intent(this, NotificationSettingActivity.class));
			overridePendingTransition(R.anim.ac, R.anim.ac);
		}
		else
		{
			items = super.onOptionsItemSelected(item);
		}
		return items;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		SessionTracker2.start("Clean");
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * The activity finishes whenever it stops, so coming back always creates a fresh instance that
	 * runs onCreate again.
	 */
	@Override
	public void onStop()
	{
		super.onStop();
		SessionTracker2.stop("Clean");
		finish();
	}

	/**
	 * Unregisters the observer, cancels the last ad loader, destroys the shown ad and records
	 * whether an ad appeared during this visit.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		getContentResolver().unregisterContentObserver(contentObserver);
		if (adLoader != null)
		{
			adLoader.cancel();
			adLoader = null;
		}
		if (nativeAd != null)
		{
			nativeAd.destroy();
			nativeAd = null;
		}
		// Both branches write the flag and log the same event; only the boolean and the "NC="
		// value differ.
		if (adShown)
		{
			AdConfig.setAdShown(AdPlacement.NOTIFICATION_CLEANER, true);
			AnalyticsLogger.logEvent("AppManagerAdAnalysis", true, "Type", "NC=true");
		}
		else
		{
			AdConfig.setAdShown(AdPlacement.NOTIFICATION_CLEANER, false);
			AnalyticsLogger.logEvent("AppManagerAdAnalysis", true, "Type", "NC=false");
		}
	}

	@Override
	public void finish()
	{
		super.finish();
		overridePendingTransition(R.anim.v, R.anim.z);
	}

	/**
	 * Swipe removal: the row leaves the adapter at once, and its provider row, matched by id equal
	 * to the item's sequence, is deleted through UiHandler. Headers are not touched here.
	 */
	@Override
	public final void removeItem(int position)
	{
		final FlexibleItem item = adapter.getItem(position);
		if ((item instanceof NotificationItem))
		{
			adapter.removeItemAt(position);
			UiHandler.execute(new Runnable()
			{
				@Override
				public void run()
				{
					NotificationItem notificationItem = (NotificationItem) item;
					MainApplication.getAppContext().getContentResolver()
							.delete(NotificationCleanerProvider.getNotificationsUri(MainApplication.getAppContext()),
									"id=?",
									new String[] {String.valueOf(notificationItem.notification.sequence)});
				}
			});
			// Once the last row is gone, the empty view shows and the clean button hides.
			emptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
			if (adapter.isEmpty())
			{
				cleanButton.setVisibility(View.GONE);
			}
			else
			{
				cleanButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Row tap: fires the notification's content intent, or launches the app's launch intent when
	 * there is none or it was cancelled. It then deletes that entry and redisplays a fresh query.
	 * It always returns false.
	 */
	@Override
	public final boolean openNotificationAt(int position)
	{
		final FlexibleItem item = adapter.getItem(position);
		if ((item instanceof NotificationItem))
		{
			NotificationInfo2 notificationInfo = ((NotificationItem) item).notification;
			if (notificationInfo != null)
			{
				PendingIntent pendingIntent = notificationInfo.contentIntent;
				boolean b = false;
				if (pendingIntent != null)
				{
					try
					{
						pendingIntent.send();
					}
					catch (PendingIntent.CanceledException e)
					{
						b = true;
					}
				}
				// A missing or cancelled PendingIntent falls back to the package's launch intent;
				// if the package has none, only the delete and refresh below happen.
				if ((pendingIntent == null) || (b))
				{
					String packageName = notificationInfo.packageName;
					Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
					if (intent != null)
					{
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try
						{
							getApplicationContext().startActivity(intent);
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
						}
					}
				}
				// The delete and the re-query run in doInBackground; onPostExecute hands the new
				// list to showNotifications on the UI thread.
				final AsyncTask<Object, Object, List<NotificationInfo2>> asyncTask = new AsyncTask<Object, Object, List<NotificationInfo2>>()
				{
					@Override
					protected List<NotificationInfo2> doInBackground(Object... params)
					{
						NotificationItem notificationItem = (NotificationItem) item;
						getContentResolver()
								.delete(NotificationCleanerProvider.getNotificationsUri(getApplicationContext()),
										"id=?",
										new String[] {String.valueOf(notificationItem.notification.sequence)});
						return NotificationCleanerProvider.queryNotifications();
					}

					@Override
					protected void onPostExecute(List<NotificationInfo2> notificationInfos)
					{
						showNotifications(notificationInfos);
					}
				};

				UiHandler.execute(asyncTask);
			}
		}
		return false;
	}

	/**
	 * Rebuilds every row from a provider list and caches it in blockedNotifications. It may also
	 * add sample rows, and it starts a native ad load on each call.
	 */
	private void showNotifications(List<NotificationInfo2> list)
	{
		progressBar.setVisibility(View.GONE);
		// A null result only hides the progress bar; the cached list and the adapter stay as they
		// were.
		if (list == null)
		{
			return;
		}

		blockedNotifications = list;
		final List<FlexibleItem> items = new ArrayList<FlexibleItem>();

		int lastDaysAgo = -1;
		HeaderItem header = null;
		// Entries whose package is not in the installed-app list are skipped. Each entry scans
		// that list linearly, so the cost grows with entries times apps.
		List<AppInfo> installApps = AppConfig2.getInstance().appInfoProvider.getInstalledApps();
		for (NotificationInfo2 notificationInfo : blockedNotifications)
		{
			boolean isInstalled = false;
			for (AppInfo appInfo : installApps)
			{
				if ((appInfo != null) && (TextUtils.equals(notificationInfo.packageName, appInfo.getPackageName())))
				{
					isInstalled = true;
					break;
				}
			}
			if (!isInstalled)
			{
				continue;
			}

			long times = notificationInfo.timeMillis;
			// The age in whole days is the gap between the start of today and the start of the
			// entry's day, rounded to the nearest day.
			int daysAgo = (int) Math.round((double) (DateUtils2.startOfDay(new Date()).getTime() - DateUtils2.startOfDay(new Date(times)).getTime()) / DateUtils.DAY_IN_MILLIS);

			// A new header starts only when the age is greater than the previous header's. An
			// entry younger than the one before it keeps the previous header, and a first entry
			// dated after today (negative age) gets none. For example, ages 0, 0, 1, 3 give
			// headers for today, yesterday and a dated header for 3 days ago.
			if (daysAgo > lastDaysAgo)
			{
				String title;
				if (daysAgo == 0)
				{
					title = getString(R.string.aeo);
				}
				else if (daysAgo == 1)
				{
					title = getString(R.string.afu);
				}
				else
				{
					// Older days are titled with the calendar date that lies daysAgo days before
					// now; an empty title is used if normalize returns null.
					Date date = DateUtils2.normalize(DateUtils2.addDays(-daysAgo, new Date()));
					if (date == null)
					{
						title = "";
					}
					else
					{
						SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
						title = format.format(date);
					}
				}

				header = new HeaderItem(title);
				lastDaysAgo = daysAgo;
			}

			items.add(new NotificationItem(notificationInfo, header));
		}

		// While the counter is at most 1, an empty result is replaced by two sample rows under the
		// today header. The simulation analytics event is logged only once, guarded by a
		// preference.
		if (NotificationCleanerUtils.getFakeInfoOnShow() <= 1)
		{
			if (items.isEmpty())
			{

				NotificationInfo2 ninfo1 = new NotificationInfo2("com.fakeinfo.1", System.currentTimeMillis() - DateUtils.HOUR_IN_MILLIS, null);
				ninfo1.subText = getString(R.string.a3_);
				ninfo1.channelId = getString(R.string.a38);

				NotificationInfo2 ninfo2 = new NotificationInfo2("com.fakeinfo.2", System.currentTimeMillis() - DateUtils.HOUR_IN_MILLIS, null);
				ninfo2.subText = getString(R.string.a3j);
				ninfo2.channelId = getString(R.string.a39);

				HeaderItem headerItem = new HeaderItem(getString(R.string.aeo));

				items.add(new NotificationItem(ninfo1, headerItem));
				items.add(new NotificationItem(ninfo2, headerItem));

				if (!PrefsManager.getInstance(AppContext2.context).getBoolean("PREF_KEY_NOTIFICATION_BLOCKED_ACTIVITY_FAKE_INFO_LOGGED", false))
				{
					AnalyticsLogger.logEvent("NotificationCleaner_SimulationPage_Show");
					PrefsManager.getInstance(AppContext2.context).putBoolean("PREF_KEY_NOTIFICATION_BLOCKED_ACTIVITY_FAKE_INFO_LOGGED", true);
				}
			}

			// Showing data in this state resets openingSettings and sets the counter to 1, so a
			// later pause without settings moves it to 2.
			openingSettings = false;
			NotificationCleanerUtils.setFakeInfoOnShow(1);
		}

		adapter.setItems(items);
		adapter.setItems(adapter.items);
		placeholderView.setVisibility(View.GONE);
		emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);

		// Every call replaces adLoader, so onDestroy cancels only the most recent loader.
		if (FeatureFlags3.isNativeAdEnabled())
		{
			adLoader = AdPreloader2.getLoader(AdPlacement.NOTIFICATION_CLEANER);
			adLoader.load(new AdLoader.AdLoadListener()
			{
				@Override
				public void onAdLoaded(List<NativeAd2> nativeAds)
				{
					if (nativeAds.size() == 0)
					{
						return;
					}

					// A newly loaded ad replaces the old one, which is destroyed first.
					if ((nativeAd != null))
					{
						nativeAd.destroy();
					}
					nativeAd = nativeAds.get(0);

					View view;
					// An empty list gets a different ad layout, with the container given its own
					// background and padding and the root view recoloured.
					if (adapter.isEmpty())
					{
						view = getLayoutInflater().inflate(R.layout.ok, adContainer, false);
						adContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.ahn));
						adContainer.setPadding(DisplayUtils2.dp(6.0F), DisplayUtils2.dp(1.2F), DisplayUtils2.dp(6.0F), 0);
						findViewById(R.id.zt).setBackgroundColor(getResources().getColor(R.color.tl));
					}
					else
					{
						view = getLayoutInflater().inflate(R.layout.oj, adContainer, false);
					}
					NativeAdContainer adContainerView = new NativeAdContainer(MainApplication.getAppContext());
					adContainerView.setContentView(view);

					adContainerView.setAdChoiceView((ViewGroup) view.findViewById(R.id.arc));
					adContainerView.setAdTitleView((TextView) view.findViewById(R.id.arf));
					adContainerView.setAdBodyView((TextView) view.findViewById(R.id.arg));
					adContainerView.setAdIconView((AcbNativeAdIconView) view.findViewById(R.id.ard));
					adContainerView.setAdActionView(view.findViewById(R.id.arh));
					adContainerView.fillAd(nativeAd, null);

					adContainer.removeAllViews();
					adContainer.setVisibility(View.VISIBLE);
					adContainer.addView(adContainerView);
					adShown = true;
				}

				@Override
				public void onAdFailed()
				{

				}
			});
		}

		// The clean button is shown only when at least one row was built, sample rows included.
		if (items.isEmpty())
		{
			cleanButton.setVisibility(View.GONE);
		}
		else
		{
			cleanButton.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Queries the provider in the background and shows the result on the UI thread. dataLoaded
	 * becomes true after the first result.
	 */
	private void reloadNotifications()
	{
		UiHandler.execute(new AsyncTask<Object, Object, List<NotificationInfo2>>()
		{
			@Override
			protected List<NotificationInfo2> doInBackground(Object... params)
			{
				return NotificationCleanerProvider.queryNotifications();
			}

			@Override
			protected void onPostExecute(List<NotificationInfo2> notificationInfoList)
			{
				NotificationBlockedActivity.this.showNotifications(notificationInfoList);

				if (!dataLoaded)
				{
					dataLoaded = true;
				}
			}
		});
	}

	/**
	 * Created with the activity, so the delayed clear-all runnable is posted on the thread that
	 * built the activity.
	 */
	private Handler handler = new Handler();
	/**
	 * Set when settings are opened from the sample state, so onPause does not end that state.
	 */
	private boolean openingSettings = false;
	private boolean dataLoaded;
	private ProgressBar progressBar;
	private View placeholderView;
	/**
	 * Reloads on provider changes while no clear-all is running. Its Handler is created with the
	 * activity, so onChange runs on that thread.
	 */
	private ContentObserver contentObserver = new ContentObserver(new Handler())
	{
		@Override
		public final void onChange(boolean selfChange)
		{
			super.onChange(selfChange);
			if (NotificationBlockedActivity.this.cleanButton.isClickable())
			{
				reloadNotifications();
			}
		}
	};
	private View emptyView;
	SelectableAdapter<FlexibleItem> adapter;

	private boolean fromNotificationBar;
	private AdLoader adLoader;
	private View cleanButton;
	private boolean cleaned;
	/**
	 * The last full list from the provider, before the installed-app filter; onResume redisplays
	 * it and clear-all counts and empties it.
	 */
	private List<NotificationInfo2> blockedNotifications;

	/**
	 * Sticky day header. Two headers with the same title are equal and hash alike, so the adapter
	 * treats them as the same header.
	 */
	public static final class HeaderItem extends AbstractHeaderItem
	{
		private String title;

		public HeaderItem(String title)
		{
			super();
			setSticky(true);
			this.title = title;
		}

		@Override
		public final boolean equals(Object object)
		{
			if (object == this)
			{
				return true;
			}

			if ((object == null) || (getClass() != object.getClass()))
			{
				return false;
			}

			HeaderItem headerItem = (HeaderItem) object;

			return title.equals(headerItem.title);
		}

		@Override
		public final int hashCode()
		{
			return title.hashCode();
		}

		@Override
		public final RecyclerView.ViewHolder createViewHolder(SelectableAdapter adapter, LayoutInflater inflater, ViewGroup parent)
		{
			return new HeaderViewHolder(inflater.inflate(R.layout.oi, parent, false), adapter);
		}

		@Override
		public final void bindViewHolder(SelectableAdapter adapter, RecyclerView.ViewHolder holder, int position)
		{
			((HeaderViewHolder) holder).textView.setText(title);
		}

		@Override
		public final int getLayoutRes()
		{
			return R.layout.oi;
		}
	}

	/**
	 * Holds the header's text view; the extra true argument is passed to FlexibleViewHolder
	 * unchanged.
	 */
	static final class HeaderViewHolder extends FlexibleViewHolder
	{
		public TextView textView;

		public HeaderViewHolder(View view, SelectableAdapter adapter)
		{
			super(view, adapter, true);
			this.textView = ((TextView) view.findViewById(R.id.b27));
		}
	}

	/**
	 * One stored notification row under its day header. Rows are equal when their notifications
	 * share a sequence value, and that same value is the provider id used for deletes.
	 */
	static final class NotificationItem extends FlexibleItem implements HeaderAware
	{
		NotificationInfo2 notification;
		private HeaderItem header;

		public NotificationItem(NotificationInfo2 n, HeaderItem header)
		{
			super();
			this.notification = n;
			this.header = header;
			initialize();
			setSticky(false);
			setupFlags();
		}

		@Override
		public final boolean equals(Object o)
		{
			if (this == o)
			{
				return true;
			}
			if ((o == null) || (getClass() != o.getClass()))
			{
				return false;
			}

			NotificationItem item = (NotificationItem) o;
			if (notification.sequence != item.notification.sequence)
			{
				return false;
			}
			return true;
		}

		/**
		 * Casting the long sequence to int keeps its low 32 bits; equal sequences still give equal
		 * hashes, as equals requires.
		 */
		@Override
		public final int hashCode()
		{
			return (int) this.notification.sequence;
		}

		@Override
		public final RecyclerView.ViewHolder createViewHolder(SelectableAdapter adapter, LayoutInflater inflater, ViewGroup parent)
		{
			return new NotificationItemViewHolder(inflater.inflate(R.layout.oh, parent, false), adapter);
		}

		@Override
		public final void bindViewHolder(SelectableAdapter adapter, RecyclerView.ViewHolder holder, int position)
		{
			NotificationItemViewHolder viewHolder = (NotificationItemViewHolder) holder;
			String packageName = notification.packageName;
			// Placeholder entries use bundled icons instead of an installed app's icon
			Drawable drawable = TextUtils.equals(packageName, "com.fakeinfo.1") ? MainApplication.getAppContext().getResources().getDrawable(R.drawable.ahq)
					: TextUtils.equals(packageName, "com.fakeinfo.2") ? MainApplication.getAppContext().getResources().getDrawable(R.drawable.ahr)
							: AppConfig2.getInstance().appInfoProvider.getIcon(notification.packageName);
			viewHolder.icon.setImageDrawable(drawable);
			if (!TextUtils.isEmpty(notification.subText))
			{
				viewHolder.titleView.setText(notification.subText);
			}
			else
			{
				String appName = AppConfig2.getInstance().appInfoProvider.getAppName(notification.packageName);
				viewHolder.titleView.setText(appName);
			}
			// The body line is shown only when channelId has text; sample rows set it from string
			// resources.
			if (!TextUtils.isEmpty(notification.channelId))
			{
				viewHolder.bodyView.setVisibility(View.VISIBLE);
				viewHolder.bodyView.setText(notification.channelId);
			}
			else
			{
				viewHolder.bodyView.setVisibility(View.GONE);
			}
			// The time of day is formatted with the default locale, for example "3:05 PM"; the
			// date itself is conveyed only by the header.
			viewHolder.timeView.setText(new SimpleDateFormat("h:mm a", Locale.getDefault()).format(notification.timeMillis));

		}

		@Override
		public final void setHeader(Header h)
		{
			this.header = (HeaderItem) h;
		}

		@Override
		public final Header getHeader()
		{
			return this.header;
		}

		@Override
		public final int getLayoutRes()
		{
			return R.layout.oh;
		}

	}

	/**
	 * Binds a row's icon, title, body and time views, and returns its content, swipe and action
	 * views through the overrides below for the adapter's swipe handling.
	 */
	static final class NotificationItemViewHolder extends FlexibleViewHolder
	{
		public final ImageView icon;
		public final TextView timeView;
		public final TextView titleView;
		public final TextView bodyView;
		private final ViewGroup contentContainer;
		private final View swipeView;
		private final View actionView;

		public NotificationItemViewHolder(View view, SelectableAdapter adapter)
		{
			super(view, adapter);
			this.contentContainer = ((ViewGroup) view.findViewById(R.id.b22));
			this.icon = ((ImageView) view.findViewById(R.id.b23));
			this.titleView = ((TextView) view.findViewById(R.id.b25));
			this.bodyView = ((TextView) view.findViewById(R.id.b26));
			this.timeView = ((TextView) view.findViewById(R.id.b24));
			this.swipeView = view.findViewById(R.id.b20);
			this.actionView = view.findViewById(R.id.b21);
		}

		@Override
		public final View getContentView()
		{
			return this.contentContainer;
		}

		@Override
		public final View getSwipeView()
		{
			return swipeView;
		}

		@Override
		public final View getActionView()
		{
			return actionView;
		}
	}
}
