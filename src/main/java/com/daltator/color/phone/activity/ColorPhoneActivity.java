/*
 * Shows the phone's screen themes as a scrolling list, marks the current one and the ones the user
 * liked, and keeps their flash files and list rows up to date. Liked ids are read from remote
 * settings in onCreate, kept on the items as `selected`, and written back in onStop. A shared
 * FlashManager listener and a posted UI task both end in refreshRunnable, which rebinds the whole
 * list on the main thread. Phone and contacts permissions are requested under request code 306,
 * and the answer is handled in onRequestPermissionsResult. onDestroy undoes the listener, observer
 * and adapter wiring set up in onCreate.
 */
package com.daltator.color.phone.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bravoria.call.activity.RequestPermissionsActivity;
import com.drarerix.emoticon.love.screen.BaseActivity2;
import com.drarerix.emoticon.love.screen.CallPermissionReporter;
import com.drarerix.emoticon.love.screen.Config2;
import com.drarerix.emoticon.love.screen.ContactManager;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.FileUtils;
import com.drarerix.emoticon.love.screen.FlashImage;
import com.drarerix.emoticon.love.screen.FlashManager;
import com.drarerix.emoticon.love.screen.FlashManager$2;
import com.drarerix.emoticon.love.screen.FlashReceiverHelper;
import com.drarerix.emoticon.love.screen.FlashSettings;
import com.drarerix.emoticon.love.screen.ImageLoader;
import com.drarerix.emoticon.love.screen.LauncherSetup;
import com.drarerix.emoticon.love.screen.LuckyDrawLoader;
import com.drarerix.emoticon.love.screen.OverlayPermission;
import com.drarerix.emoticon.love.screen.PermissionChecker;
import com.drarerix.emoticon.love.screen.PermissionUtils;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteSettings;
import com.drarerix.emoticon.love.screen.Response;
import com.drarerix.emoticon.love.screen.ResultListener;
import com.drarerix.emoticon.love.screen.ScreenResult;
import com.daltator.color.phone.ThemeAdapter;
import com.drarerix.emoticon.love.screen.ThemeItem4;
import com.drarerix.emoticon.love.screen.UiHandler;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Registers itself as the ResultListener for the unlock event named in onCreate; onResult rebinds
 * just the row that event names.
 */
public class ColorPhoneActivity extends BaseActivity2 implements ResultListener {
    private FlashSettings flashSettings;
	private LuckyDrawLoader callFlashHelper;
	private RecyclerView recyclerView;
	final ArrayList<ThemeItem4> themeList = new ArrayList<>();
	ThemeAdapter adapter;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.addObserver("refresh_item_view_after_unlock_call_flash", this);
		ContactManager.init();
		setTheme(R.style.AcbPhoneAppLightStatusBarTheme);
		Runnable callback = refreshRunnable;
		themeList.clear();
		// Reloads from ThemeItem4.getAll() after clearing, so a second onCreate does not duplicate
		// rows.
		themeList.addAll(ThemeItem4.getAll());
		final int size = themeList.size();
		int currentTheme = LauncherSetup.getInt("PREFS_SCREEN_FLASH_SELECTOR_INDEX", 0);
		// comma-separated ids of the themes the user liked
		String likeArray = RemoteSettings.getInstance().getString("theme_like_array", "");
		// Splitting "4,7," gives ["4","7"] because trailing empty parts are dropped; an empty
		// setting gives [""], which the isEmpty check below skips.
		String[] likeArrays = likeArray.split(",");
		for (int i = 0; i < size; i++) {
			ThemeItem4 item = themeList.get(i);
			int id = item.id;
			boolean usedBefore = false;
			for (String l : likeArrays) if (!TextUtils.isEmpty(l) && id == Integer.parseInt(l)) {
				usedBefore = true;
				break;
			}
			// A liked theme gets one extra use and keeps its like flag through `selected`, which
			// onStop saves back.
			if (usedBefore) item.usageCount += 1;
			item.selected = usedBefore;
			if (item.id == currentTheme) item.current = true;
		}
		// Sorts by ascending sortOrder; for 3 and 1 the compare returns 2, so the item with 1
		// comes first, and the sort is stable, so equal orders keep load order.
		Collections.sort(themeList, new Comparator<ThemeItem4>() {
			@Override public int compare(ThemeItem4 left, ThemeItem4 right) {
				return left.sortOrder - right.sortOrder;
			}
		});
		// Deferred to the UI handler: it saves a flash file for each flash-enabled theme and then
		// runs refreshRunnable so the rows pick up the new files.
		UiHandler.post(new Runnable() {
            @Override public void run() {
                for (ThemeItem4 theme : themeList) {
                    if (theme.isFlashEnabled()) {
                        final FlashManager manager = FlashManager.getInstance();
                        String key = theme.getKey();
                        File file = FileUtils.getWashGifDir();
                        // With no wash-GIF directory, no flash file is saved for that theme, but
                        // the refresh still runs.
                        if (file != null) {
                            manager.saveFlashFile(key, FlashImage.create(file.getAbsolutePath(), theme.getFlashIndex()), theme.type);
                        }
                    }
                }
                if (callback != null) callback.run();
            }
        });
		setContentView(R.layout.acb_phone_activity_vertical_color_phone);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setItemAnimator(null);
		recyclerView.setHasFixedSize(true);
		adapter = new ThemeAdapter(this, themeList);
		// The banner is shown only while the overlay permission is missing; the permission
		// callbacks below turn it off.
		adapter.showBanner = !OverlayPermission.hasOverlayPermission(ColorPhoneActivity.this);
		recyclerView.setLayoutManager(adapter.layoutManager);
		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Releases the lucky-draw ad at most once per drag: idle drops to false on the
				// first downward move and comes back only when the drag ends.
				if (idle && scrolling && dy > 0) {
					idle = false;
					Config2 config = Config2.getInstance();
					if (config.luckyDraw != null) {
						config.luckyDraw.release();
					}
				}
			}
			@Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
					scrolling = true;
				} else {
					scrolling = false;
					idle = true;
				}
			}
		});
		final RecyclerView.RecycledViewPool viewPool = recyclerView.getRecycledViewPool();
		// Caps the recycled views kept per view type (types 2 and 3 get one each, 8 and 1 get
		// two), which keeps few heavy preview rows alive off screen.
		viewPool.setMaxRecycledViews(2, 1);
		viewPool.setMaxRecycledViews(3, 1);
		viewPool.setMaxRecycledViews(8, 2);
		viewPool.setMaxRecycledViews(1, 2);
		ImageView callFlash = (ImageView) findViewById(R.id.call_flash_setting);
		final FlashSettings settings = Config2.getInstance().getFlashSettings();
		callFlash.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ColorPhoneActivity.this, FlashSettingActivity.class);
				startActivity(intent);
				settings.onOpened();
			}
		});
		FlashManager manager = FlashManager.getInstance();
		// The FlashManager listener reaches refreshRunnable only through this weak reference, so
		// the long-lived singleton holds no strong link to this activity's runnable.
		WeakReference<Runnable> reference = new WeakReference<>(refreshRunnable);
		FlashReceiverHelper.ensureInitialized();
		if (!FlashReceiverHelper.isActive()) {
			FlashReceiverHelper.ensureInitialized();
			FlashReceiverHelper.prepare();
			// Removes any listener left by an earlier activity before installing a new one, so
			// only one refresh listener stays registered.
			if (manager.refreshListener != null) {
				FlashReceiverHelper.ensureInitialized();
				FlashReceiverHelper.removeListener(manager.refreshListener);
			}
			manager.refreshListener = new FlashManager$2(manager, reference);
			FlashReceiverHelper.ensureInitialized();
			FlashReceiverHelper.addListener(manager.refreshListener);
		}
		callFlashHelper = new LuckyDrawLoader(this);
		// When the lucky-draw content shows, FlashManager's exit handling runs, as it does on back
		// press.
		callFlashHelper.setCallback(new LuckyDrawLoader.HelperCallback() {
            @Override public void onShow() {
                FlashManager.getInstance().onExit();
            }
            @Override public void onHide() {}
        });
		callFlashHelper.load();
        flashSettings = Config2.getInstance().getFlashSettings();
        flashSettings.getListeners().register(this);
        if (flashSettings.getPermissionState().shouldRequestOnStart()) {
            // Guarded by the preference key below, so the launch-time permission request goes
            // through the prefs manager's run-once check.
            PrefsManager.getInstance("acb_phone_screen_flash_file").runOnce(new Runnable() {
                @Override
                public void run() {
                    requestPhonePermissions(RequestPermissionsActivity.Entrance.Launch);
                }
            }, "PREF_KEY_PERMISSION_REQUESTED_IN_START_UP");
        }
	}

    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

    boolean scrolling;
    boolean idle = true;
	@Override public void onStart() {
		super.onStart();
		List<ThemeItem4> list = ThemeItem4.getAllItems();
		for (ThemeItem4 themeItem : list) {
		}
	}

    private Handler handler = new Handler();

	/**
	 * Restarts the flash and color previews of the row at the adapter's current position, but only
	 * while that row is attached.
	 */
	@Override public void onResume() {
		super.onResume();
		adapter.getCurrentPosition();
		RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(adapter.getCurrentPosition());
		if (holder instanceof ThemeAdapter.ViewHolder) {
			ThemeAdapter.ViewHolder h = (ThemeAdapter.ViewHolder) holder;
			if (h.attached) {
				h.flashPreview.start();
				h.colorPreview.resume();
			}
		}
        // Rebinds row 0 when the overlay permission is present, so the row can reflect the granted
        // permission.
        if (OverlayPermission.hasOverlayPermission(ColorPhoneActivity.this)) {
            adapter.notifyItemChanged(0);
        }
	}

	/**
	 * Stops the current row's previews and empties the view pool so that no paused preview views
	 * stay cached.
	 */
	@Override public void onPause() {
		super.onPause();
		adapter.getCurrentPosition();
		RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(adapter.getCurrentPosition());
		if (holder instanceof ThemeAdapter.ViewHolder) {
			ThemeAdapter.ViewHolder h = (ThemeAdapter.ViewHolder) holder;
			h.flashPreview.stop();
			h.colorPreview.pause();
		}
		RecyclerView.RecycledViewPool viewPool = recyclerView.getRecycledViewPool();
		viewPool.clear();
	}

	@Override public void onStop() {
		super.onStop();
		// Selected ids 4 and 7 produce "4,7,", the same format onCreate splits.
		StringBuilder builder = new StringBuilder(4);
		for (ThemeItem4 item : themeList) {
			if (item.selected) {
				builder.append(item.id);
				builder.append(",");
			}
		}
		RemoteSettings.getInstance().putString("theme_like_array", builder.toString());
		ImageLoader.getInstance(this).clearCache();
	}

    /**
     * May run from a FlashManager listener on any thread; off the main thread it reposts itself,
     * and once the adapter is detached in onDestroy it does nothing.
     */
    final private Runnable refreshRunnable = new Runnable() {
        @Override public void run() {
			if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
				runOnUiThread(this);
			} else if (recyclerView != null && recyclerView.getAdapter() != null) {
				recyclerView.getAdapter().notifyDataSetChanged();
			}
		}
    };

	@Override public void onBackPressed() {
		super.onBackPressed();
        FlashManager.getInstance().onExit();
	}

	@Override public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        final FlashManager manager = FlashManager.getInstance();
		FlashReceiverHelper.ensureInitialized();
		// Unregisters and clears the shared listener so FlashManager no longer calls into this
		// activity after it is gone.
		FlashReceiverHelper.removeListener(manager.refreshListener);
		manager.refreshListener = null;
        final int size = manager.responses.size();
        for (int i = 0; i < size; i++) {
            final Response response = manager.responses.valueAt(i);
            if (response != null) {
                // Drops the payload of every stored response before the views go away.
                response.withPayload(null);
            }
        }
		if (recyclerView != null) {
			recyclerView.setAdapter(null);
		}
        callFlashHelper.release();
        callFlashHelper = null;
		EventBus.removeObserver(this);
		flashSettings.getListeners().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionChecker.handleResult(this, permissions, grantResults);
		// 306 is the request code that requestPhonePermissions uses.
		if (requestCode == 306) {
			if (!PermissionUtils.isGranted()) {
                // If PermissionUtils still reports the permissions as not granted, the overlay
                // permission is asked next; its callback recomputes the banner and hides it once
                // overlay access exists.
                OverlayPermission.requestOverlayPermission(ColorPhoneActivity.class, new Runnable() {
                    public void run() {
                        adapter.showBanner = !OverlayPermission.hasOverlayPermission(ColorPhoneActivity.this);
        				if (OverlayPermission.hasOverlayPermission(ColorPhoneActivity.this)) {
        	    			adapter.showBanner = false;
        		    		adapter.notifyDataSetChanged();
        		    	}
                    }
                });
				flashSettings.getController().setRequestPending(true);
			} else {
				if (OverlayPermission.hasOverlayPermission(ColorPhoneActivity.this)) {
	    			adapter.showBanner = false;
    		    	adapter.notifyDataSetChanged();
    		    }
			}
		}
		// Checked after every permission result, whatever the request code; a zero result counts
		// as granted and is reported.
		int result = PermissionChecker.check(this, "android.permission.READ_PHONE_STATE");
		if (result == 0) {
			Config2.getInstance().getFlashSettings().getController().notifyGranted();
            CallPermissionReporter.report();
		}
		if (OverlayPermission.hasOverlayPermission(ColorPhoneActivity.this)) {
			EventBus.post("overlay_all_permission_grant");
		}
	}

	@Override
	public final void onResult(String key, ScreenResult result) {
		switch (key) {
			case "refresh_item_view_after_unlock_call_flash":
				if (result != null) {
					// Rebinds only the single row whose position the event carries, not the whole
					// list.
					int position = result.getInt("hs_bundle_refresh_item_position");
					if (adapter != null) {
						adapter.notifyItemChanged(position);
					}
				}
				break;
		}
	}
	
	public final void requestPhonePermissions(RequestPermissionsActivity.Entrance entrance) {
        final int phoneStatePermission = PermissionChecker.check(this, "android.permission.READ_PHONE_STATE");
        final int contactPermission = PermissionChecker.check(this, "android.permission.READ_CONTACTS");
        List<String> list = new ArrayList<>(3);
        if (phoneStatePermission != 0) {
            list.add("android.permission.READ_PHONE_STATE");
            // ANSWER_PHONE_CALLS is added only on API 26 and above, and only when READ_PHONE_STATE
            // is also missing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (PermissionChecker.check(this, "android.permission.ANSWER_PHONE_CALLS") != 0) {
                    list.add("android.permission.ANSWER_PHONE_CALLS");
                }
            }
        }
        if (contactPermission != 0) {
            list.add("android.permission.READ_CONTACTS");
        }
        String[] permissions = list.toArray(new String[list.size()]);
        // With phone state granted and contacts missing, only READ_CONTACTS is requested; with
        // nothing missing, the permissions screen opens for the given entrance.
        if (!list.isEmpty()) {
            PermissionChecker.request(this, permissions, 306);
        } else {
            RequestPermissionsActivity.start(this, entrance);
        }
    }

}
