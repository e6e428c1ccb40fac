/*
 * Shows the hidden photos or hidden videos, chosen by a type string kept in the fragment
 * arguments, as a list of folder groups, and lets the user open, add, delete or unhide them. On
 * each start a LoadFilesTask reads the groups off the main thread and hands them to the
 * FileGroupAdapter, which reports clicks, selection requests and its item count back through its
 * GroupListener. The host switches selection mode through setSelectionMode, which swaps the add
 * button for the delete/unhide bar, and hears mode changes through selectionListener. A one-time
 * tip dialog can follow a non-empty load, and detaching logs a bucketed file count.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drarerix.emoticon.love.screen.safebox.FileInfo;
import com.drarerix.emoticon.love.screen.safebox.SafeBoxAddPrivateActivity;
import com.drarerix.emoticon.love.screen.safebox.SafeBoxCompleteShowActivity;
import com.drarerix.emoticon.love.screen.safebox.SafeBoxMoreFromHomeActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * 隐藏文件（私密照片/私密视频）浏览 Fragment。
 */
public final class SafeBoxFileListFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Keys for the fragment argument and for the bundles put into launch intents under
	 * INTENT_EXTRA_KEY_BUNDLE.
	 */
	private static final String BUNDLE_EXTRA_KEY_FILE_TYPE = "BUNDLE_EXTRA_KEY_FILE_TYPE";
	private static final String BUNDLE_EXTRA_KEY_A_FILE_INFO = "BUNDLE_EXTRA_KEY_A_FILE_INFO";
	private static final String BUNDLE_EXTRA_KEY_FOLDER_NAME = "BUNDLE_EXTRA_KEY_FOLDER_NAME";
	private static final String BUNDLE_EXTRA_KEY_ALL_FILE_INFO_LIST = "BUNDLE_EXTRA_KEY_ALL_FILE_INFO_LIST";

	/**
	 * Flag in the optimizer_safe_box store; once it is true, onStart never shows the tip dialog
	 * again.
	 */
	private static final String PREF_KEY_SAFE_BOX_TOP_VIEW_BUTTON_CLICKED = "PREF_KEY_SAFE_BOX_TOP_VIEW_BUTTON_CLICKED";

	/**
	 * Set in onAttach and used as the context for intents, dialogs and the load task, so the view
	 * code and callbacks rely on the fragment being attached.
	 */
	Activity activity;
	/**
	 * Set by the host and may be null; it is told true when the adapter asks for selection mode
	 * and false when the list becomes empty.
	 */
	public SelectionListener selectionListener;
	private FileGroupAdapter adapter;
	private ProgressBar progressBar;
    private View emptyView;
	/** Add 按钮 / 底部操作栏 */
	private View addButton;
	private View selectionBar;
	/** 当前浏览的目标文件类型 */
	String fileType;

	public interface SelectionListener {
		void onSelectionModeChanged(final boolean isInSelectionMode);
	}

	/**
	 * The type goes into the arguments so it survives fragment recreation; onCreate reads it back.
	 */
	public static SafeBoxFileListFragment newInstance(final String fileType) {
		SafeBoxFileListFragment fragment = new SafeBoxFileListFragment();
		Bundle args = new Bundle();
		args.putString(BUNDLE_EXTRA_KEY_FILE_TYPE, fileType);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An empty type in present arguments falls back to photos; with no arguments at all
		// fileType stays null, and every later check then takes the non-photo branch.
		Bundle args = getArguments();
		if (args != null) {
			fileType = args.getString(BUNDLE_EXTRA_KEY_FILE_TYPE);
			if (TextUtils.isEmpty(fileType)) {
				fileType = "FILE_TYPE_PHOTO";
			}
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.jg, null);
		progressBar = (ProgressBar) rootView.findViewById(R.id.p6);
        emptyView = rootView.findViewById(R.id.ao2);
		AppCompatImageView emptyIcon = (AppCompatImageView) rootView.findViewById(R.id.ao3);
		TextView emptyText = (TextView) rootView.findViewById(R.id.ao4);

		// Any type other than FILE_TYPE_PHOTO gets the second icon and text pair.
		if (TextUtils.equals(fileType, "FILE_TYPE_PHOTO")) {
			emptyIcon.setImageResource(R.drawable.t2);
			emptyText.setText(R.string.a8x);
		} else {
			emptyIcon.setImageResource(R.drawable.t7);
			emptyText.setText(R.string.a97);
		}

		adapter = new FileGroupAdapter(activity, fileType, new FileGroupAdapter.GroupListener() {
			@Override
			public void onGroupClick(final String folderName, final FileFolder group, final Set<FileInfo> checkedItems) {
				Bundle bundle = new Bundle();
				bundle.putString(BUNDLE_EXTRA_KEY_FOLDER_NAME, folderName);
				// The folder's files are copied into a Parcelable list so the whole group travels
				// in the intent; the checked items are not passed on.
				bundle.putParcelableArrayList(BUNDLE_EXTRA_KEY_ALL_FILE_INFO_LIST, new ArrayList<Parcelable>(group.files));
				startActivity(new Intent(activity, SafeBoxMoreFromHomeActivity.class)
						.putExtra("INTENT_EXTRA_KEY_BUNDLE", bundle)
						.putExtra("INTENT_EXTRA_KEY_FILE_TYPE", fileType));
			}

			@Override
			public void onFileClick(final FileInfo fileInfo) {
				if (fileInfo != null) {
					Bundle bundle = new Bundle();
					bundle.putParcelable(BUNDLE_EXTRA_KEY_A_FILE_INFO, fileInfo);
					startActivity(new Intent(activity, SafeBoxCompleteShowActivity.class)
							.putExtra("INTENT_EXTRA_KEY_BUNDLE", bundle)
							.putExtra("INTENT_EXTRA_KEY_FILE_TYPE", fileType));
				}
			}

			@Override
			public void onSelectModeRequested() {
				if (selectionListener != null) {
					selectionListener.onSelectionModeChanged(true);
				}
			}

			@Override
			public void onCountChanged(final int totalCount) {
				// A zero count shows the empty view and also ends selection mode on the host,
				// since nothing is left to select.
				emptyView.setVisibility(totalCount == 0 ? View.VISIBLE : View.GONE);
				if (totalCount == 0 && selectionListener != null) {
					selectionListener.onSelectionModeChanged(false);
				}
			}
		});
		// The list starts in browse mode; only setSelectionMode changes that later.
		adapter.setSelectMode(false);

		RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.ao5);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);

		addButton = rootView.findViewById(R.id.ao7);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				startActivity(new Intent(activity, SafeBoxAddPrivateActivity.class)
						.putExtra("INTENT_EXTRA_KEY_FILE_TYPE", fileType)
						.putExtra("INTENT_EXTRA_KEY_TOOLBAR_TITLE", activity.getString(TextUtils.equals(fileType, "FILE_TYPE_PHOTO") ? R.string.a8y : R.string.a98)));
				// The event's Type value is Photo for FILE_TYPE_PHOTO and Video for anything else,
				// the same split used by the other events here.
				AnalyticsLogger.logEvent("HidePhotos_MainPage_AddButton_Click", new String[]{"Type", TextUtils.equals(fileType, "FILE_TYPE_PHOTO") ? "Photo" : "Video"});
			}
		});

		selectionBar = rootView.findViewById(R.id.ao6);

		rootView.findViewById(R.id.a17).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The selection is captured at click time, and the confirm callback works on this
				// same set, checking its size again before deleting.
				final Set<FileInfo> selected = adapter.getSelectedFiles();
				if (selected.size() > 0) {
					AnalyticsLogger.logEvent("HidePhotos_DeleteButton_Click", new String[]{"Type", TextUtils.equals(fileType, "FILE_TYPE_PHOTO") ? "Photo" : "Video"});
					FileUtils2.showConfirmDialog((BaseActivity2) activity, "USER_DELETE", new Runnable() {
						@Override
						public void run() {
							if (selected.size() > 0) {
								// The manager gets a list copy of the set, while the adapter drops
								// the same items from its groups, so the list and empty view
								// update without a reload.
								HiddenMediaManager.getInstance().deleteFiles(new ArrayList<>(selected));
								ToastHelper.show(R.string.ah8, Toast.LENGTH_SHORT);
								adapter.removeFiles(selected);
							}
						}
					});
				}
			}
		});
		rootView.findViewById(R.id.a1_).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				final Set<FileInfo> selected = adapter.getSelectedFiles();
				if (selected.size() > 0) {
					AnalyticsLogger.logEvent("HidePhotos_UnhideButton_Click", new String[]{"Type", TextUtils.equals(fileType, "FILE_TYPE_PHOTO") ? "Photo" : "Video"});
					// Confirmation appears only for the first unhide: the flag is set as soon as
					// the dialog is shown, whether or not the user confirms, and later unhides run
					// at once in the else branch.
					if (!FileUtils2.hasShownUnhideDialog()) {
						FileUtils2.showConfirmDialog((BaseActivity2) activity, "USER_UNHIDE", new Runnable() {
							@Override
							public void run() {
								HiddenMediaManager.getInstance().unhideFiles(new ArrayList<>(selected));
								ToastHelper.show(R.string.ah9, Toast.LENGTH_SHORT);
								adapter.removeFiles(selected);
							}
						});
						FileUtils2.markUnhideDialogShown();
					} else {
						HiddenMediaManager.getInstance().unhideFiles(new ArrayList<>(selected));
						ToastHelper.show(R.string.ah9, Toast.LENGTH_SHORT);
						adapter.removeFiles(selected);
					}
				}
			}
		});

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on each start, so the list is rebuilt whenever the fragment becomes visible again.
		UiHandler.execute(new LoadFilesTask(activity, fileType, new LoadFilesTask.LoadCallback() {
			@Override
			public void onLoadStart() {
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadFinished(final List<FileFolder> items) {
				// The activity may outlive this fragment (e.g. a tab switch replaces it mid-load).
				if (!isAdded()) {
					return;
				}
				progressBar.setVisibility(View.GONE);
				// The adapter's groups are replaced and redrawn first; the tip logic below only
				// runs when at least one file exists.
				adapter.setGroups(items);
				adapter.notifyDataSetChanged();

				if (adapter.getTotalCount() == 0) {
					return;
				}

				// The tip needs a password to be set and the flag to be unset; the flag is written
				// right after showing, so the dialog appears at most once for this store.
				if (PasswordSettings.isPasswordSet()) {
					// 提示弹窗只显示一次
					Prefs prefs = PrefsManager.getStore("optimizer_safe_box");
					if (!prefs.getBoolean(PREF_KEY_SAFE_BOX_TOP_VIEW_BUTTON_CLICKED, false)) {
						final Context context = activity;
						final Dialog dialog = new Dialog(context, R.style.ik);
						LayoutInflater inflater = LayoutInflater.from(context);
						View dialogContentView = inflater.inflate(R.layout.ib, null);
						TextView textTips = (TextView) dialogContentView.findViewById(R.id.al2);

						// The folder name is wrapped in quotes before formatting, so indexOf finds
						// that exact quoted run inside the formatted text and the spans cover the
						// name with its quotes.
						String toHiddenFolder = "\"" + getString(R.string.c5h) + "\"";
						String appName = getString(R.string.a8j);
						String format = String.format(getString(R.string.x2), appName, toHiddenFolder);
						SpannableStringBuilder style = new SpannableStringBuilder(format);
						int length = toHiddenFolder.length();
						int position = format.indexOf(toHiddenFolder);
						style.setSpan(new StyleSpan(Typeface.BOLD), position, position + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						// The bold style and the dark colour apply only to that quoted range.
						style.setSpan(new ForegroundColorSpan(0xDF000000), position, position + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

						textTips.setText(style);
						dialog.setContentView(dialogContentView);
						dialog.setCancelable(true);
						dialog.show();
						// The window is sized to its content only after show(), and getWindow can
						// return null, hence the check.
						if (dialog.getWindow() != null) {
							dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						}

						// The cancel view is optional in the layout; when present it routes
						// through cancelDialog so the click is logged.
						View cancel = dialogContentView.findViewById(R.id.al3);
						if (cancel != null) {
							cancel.setOnClickListener(new DialogDismissListener(dialog));
						}

						AnalyticsLogger.logEvent("HidePhotos_Dialog_Show");
						prefs.putBoolean(PREF_KEY_SAFE_BOX_TOP_VIEW_BUTTON_CLICKED, true);
					}
				}
			}
		}));
	}

	/**
	 * 取消弹窗，并记录。
	 * @param dialog 需要被取消的 Dialog。
	 */
	static void cancelDialog(Dialog dialog) {
		// Shared with DialogDismissListener, so cancelling by that button always records the click
		// event.
		dialog.cancel();
		AnalyticsLogger.logEvent("HidePhotos_Dialog_Click");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Counts are bucketed in steps of five: 7 gives floor 5, start 6, end 10, so "6-10"; 3
		// gives start 1, which is reset to "0-5"; 5 lands in "6-10"; any start of 46 or more, such
		// as 45 or 50 files, is logged as "46+".
		int totalCount = adapter.getTotalCount();
		// 每5个升一个级
		int floor = totalCount - (totalCount % 5);
		int start = floor + 1;
		int end = start + 4;
		if (start == 1) {
			start = 0;
			end = 5;
		}
		AnalyticsLogger.logEvent("HidePhotos_FilesNumber_Record",
				new String[]{TextUtils.equals(fileType, "FILE_TYPE_PHOTO") ? "PhotoNumber" : "VideoNumber",
				start >= 46 ? "46+" : (start + "-" + end)});
	}

	/**
	 * 设置选择模式。
	 * @param isSelectModeEnabled 若为 <code>true</code> 则开启选择模式；若为 <code>false</code> 则关闭选择模式。
	 */
	public void setSelectionMode(final boolean isSelectModeEnabled) {
		// Both null checks let the host call this before onCreateView; in that case nothing
		// changes and the view still starts in browse mode.
		if (adapter != null) {
			adapter.setSelectMode(isSelectModeEnabled);
		}
		if (addButton != null && selectionBar != null) {
			if (isSelectModeEnabled) {
				selectionBar.setVisibility(View.VISIBLE);
				addButton.setVisibility(View.GONE);
			} else {
				selectionBar.setVisibility(View.GONE);
				addButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
	}

	/**
	 * Load Files from Disk Asynchronously
	 *
	 */
	private static final class LoadFilesTask extends AsyncTask<Void, Void, List<FileFolder>> {

		/**
		 * The activity is held weakly so the task does not keep it alive; onPostExecute drops the
		 * result once it is gone or finishing.
		 */
		private final WeakReference<Activity> activityRef;
		private String fileType;
		private LoadCallback callback;

		private LoadFilesTask(final Activity activity, final String filterType, final LoadCallback loadCallback) {
			activityRef = new WeakReference<>(activity);
			fileType = filterType;
			callback = loadCallback;
		}

		@Override
		protected void onPreExecute() {
			if (callback != null) {
				callback.onLoadStart();
			}
		}

		@Override
		protected List<FileFolder> doInBackground(final Void... voids) {
			// Photos are gathered from the manager's photo directory, sorted by FileInfo's natural
			// order and then grouped by folder; videos come already grouped from the manager.
			List<FileFolder> groups;
			if (TextUtils.equals(fileType, "FILE_TYPE_PHOTO")) {
				HiddenMediaManager manager = HiddenMediaManager.getInstance();
				List<FileInfo> files = new ArrayList<>();
				manager.collectPhotos(new File(manager.photoDir), files);
				Collections.sort(files);
				groups = HiddenMediaManager.groupByFolder(files);
			} else {
				groups = HiddenMediaManager.getInstance().getVideoGroups();
			}
			return groups;
		}

		@Override
		protected void onPostExecute(final List<FileFolder> groups) {
			Activity activity = activityRef.get();
			if (activity != null && !activity.isFinishing()) {
				if (callback != null) {
					callback.onLoadFinished(groups);
				}
			}
		}

		/**
		 * Both methods run on the main thread: onLoadStart before loading, and onLoadFinished only
		 * while the activity is still alive and not finishing.
		 */
		interface LoadCallback {
			void onLoadStart();

			void onLoadFinished(final List<FileFolder> groups);
		}
	}
}
