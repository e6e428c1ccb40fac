/*
 * Screen for managing keyboard languages, with two vertical lists: languages the LanguageManager
 * reports as enabled, which can be ticked as current, given a keyboard layout or removed, and the
 * rest, which can be tapped to enable them. Each row is a custom item view followed by a thin
 * divider view, and each list is mirrored by an ArrayList kept in the same order as its rows.
 * Moving a language between lists updates LanguageUtils and inserts the row at a label-sorted
 * position in the other list. Layout changes are stored in LanguageManager's in-memory maps, and
 * onPause writes the enabled order and chosen layouts to the manager's preferences.
 */
package com.welrano.launcher.keyboard.language;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.BaseActivity2;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.ResourceIds;
import com.drarerix.emoticon.love.screen.DialogBuilder;
import com.drarerix.emoticon.love.screen.InputMethodSubtypeItem;
import com.drarerix.emoticon.love.screen.ScreenUtils;
import com.drarerix.emoticon.love.screen.SubtypeBuilder;
import com.drarerix.emoticon.love.screen.AppInfoHelper;
import com.drarerix.emoticon.love.screen.LayoutNames;
import com.drarerix.emoticon.love.screen.LanguageManager;
import com.drarerix.emoticon.love.screen.LanguageUtils;
import com.drarerix.emoticon.love.screen.DialogUtils;
import com.drarerix.emoticon.love.screen.RemovableLanguageItem;
import com.drarerix.emoticon.love.screen.SelectableLanguageItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class MoreLanguageActivity extends BaseActivity2 implements RemovableLanguageItem.OnRemoveListener, SelectableLanguageItem.OnSelectListener {
    /**
     * Rows of not-yet-enabled languages; each RemovableLanguageItem is followed directly by its
     * divider.
     */
    private LinearLayout removableLayout;
    /**
     * Rows of enabled languages; each SelectableLanguageItem is followed directly by its divider.
     */
    private LinearLayout selectableLayout;
    /**
     * Kept in the same order as the item rows of selectableLayout, so list index k matches child
     * index 2k.
     */
    private List<SelectableLanguageItem> selectableItems = new ArrayList<>();
    /**
     * Kept in the same order as the item rows of removableLayout; the insertion code relies on
     * index k matching child index 2k.
     */
    private List<RemovableLanguageItem> removableItems = new ArrayList<>();
    /**
     * The enabled row that shows the tick; onSelect reads it without a null check, and onCreate
     * sets it only when a listed subtype is the current one.
     */
    private SelectableLanguageItem selectedItem;
    /**
     * Held so the confirmation dialog can be closed from its own buttons, from the layout dialog
     * and from onPause.
     */
    private Dialog deleteDialog;
    /**
     * Row picked in the open layout dialog; -1 means no new pick has been made since the dialog
     * opened.
     */
    private int pendingLayoutIndex = -1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutNames.init();
        // When AppInfoHelper returns null, both lists stay empty because display names cannot be
        // resolved without ApplicationInfo.
        setContentView(R.layout.l2);
        this.removableLayout = (LinearLayout) findViewById(R.id.arp);
        this.selectableLayout = (LinearLayout) findViewById(R.id.aro);
        this.selectableLayout.removeAllViews();
        String packageName = getPackageName();
        ApplicationInfo applicationInfo = AppInfoHelper.getAppInfo();
        if (applicationInfo != null) {
            // Enabled subtypes only (argument true); a subtype whose locale LanguageUtils cannot
            // resolve is skipped and gets no row.
            for (InputMethodSubtypeItem subtypeListItem : LanguageManager.getInstance().getSubtypeItems(true)) {
                String locale = subtypeListItem.subtype.getLocale();
                InputMethodSubtype subtype = LanguageUtils.getSubtype(locale);
                if (subtype != null) {
                    CharSequence displayName = subtype.getDisplayName(this, packageName, applicationInfo);
                    SelectableLanguageItem languageItem = new SelectableLanguageItem(this);
                    languageItem.setTitle(displayName);
                    languageItem.setListener(this);
                    languageItem.setImeSubtypeListItem(subtypeListItem);
                    languageItem.setKBDLayout(LanguageUtils.getKeyboardLayout(locale));
                    if (LanguageManager.getInstance().isCurrentSubtype(subtype)) {
                        this.selectedItem = languageItem;
                        this.selectedItem.setTick(true);
                    }
                    // Item and divider are added as a pair, so the k-th item sits at child index
                    // 2k and its divider at 2k+1, which the insertion code depends on.
                    this.selectableLayout.addView(languageItem);
                    this.selectableItems.add(languageItem);
                    TextView textView = new TextView(this);
                    // The divider spans the full width and is 2 pixels tall.
                    textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
                    textView.setBackgroundColor(getResources().getColor(R.color.q5));
                    this.selectableLayout.addView(textView);
                    languageItem.setSegmentView(textView);
                }
            }
        }
        // Fills the second list from the subtypes reported with argument false.
        populateRemovableList();
        if (getDelegate().getSupportActionBar() != null) {
            getDelegate().getSupportActionBar().setTitle(getString(R.string.y7));
            getDelegate().getSupportActionBar().show();
            getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Safe to call repeatedly: the field is cleared after dismissing, so later calls do nothing.
     */
    private void dismissDeleteDialog() {
        if (this.deleteDialog != null) {
            DialogUtils.dismissDialog(this.deleteDialog);
            this.deleteDialog = null;
        }
    }

    private void populateRemovableList() {
        // Clears only the views, not removableItems; the only call is from onCreate, when that
        // list is still empty.
        this.removableLayout.removeAllViews();
        String packageName = getPackageName();
        ApplicationInfo applicationInfo = AppInfoHelper.getAppInfo();
        if (applicationInfo != null) {
            // Below KitKat, languages that LanguageManager marks as secondary are left out of this
            // list.
            boolean legacySdk = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
            List<InputMethodSubtypeItem> subtypeItems = LanguageManager.getInstance().getSubtypeItems(false);
            for (int i = 0; i < subtypeItems.size(); i++) {
                String locale = subtypeItems.get(i).subtype.getLocale();
                if (!legacySdk || !LanguageManager.getInstance().isSecondaryLanguage(locale)) {
                    InputMethodSubtype subtype = LanguageUtils.getSubtype(locale);
                    if (subtype != null) {
                        String title = subtype.getDisplayName(this, packageName, applicationInfo).toString();
                        RemovableLanguageItem languageItem = new RemovableLanguageItem(this, (byte) 0);
                        languageItem.setTitle(title);
                        // The id is the index in the full subtype list, so ids can skip values
                        // when rows are filtered out.
                        languageItem.setId(i);
                        languageItem.setListener(this);
                        languageItem.setImeSubtypeListItem(subtypeItems.get(i));
                        this.removableLayout.addView(languageItem);
                        this.removableItems.add(languageItem);
                        TextView textView = new TextView(this);
                        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
                        textView.setBackgroundColor(getResources().getColor(R.color.q5));
                        this.removableLayout.addView(textView);
                        languageItem.setSegmentView(textView);
                    }
                }
            }
        }
    }

    @Override
    public final void onItemClick(RemovableLanguageItem item) {
        moveToEnabledList(item);
    }

    /**
     * Enabling a language: its row and divider leave the lower list, and a new selectable row is
     * inserted into the upper list in label order.
     */
    private synchronized void moveToEnabledList(RemovableLanguageItem item) {
        boolean reachedEnd;
        this.removableLayout.removeView(item);
        this.removableLayout.removeView(item.getSegmentView());
        this.removableItems.remove(item);
        // Drops the last child of the lower list when it is not an item row, that is, a trailing
        // divider.
        if (this.removableLayout.getChildCount() > 0) {
            View childAt = this.removableLayout.getChildAt(this.removableLayout.getChildCount() - 1);
            if (!(childAt instanceof RemovableLanguageItem)) {
                this.removableLayout.removeView(childAt);
            }
        }
        String locale = item.getLocale();
        // The row has already left the lower list at this point; it only reaches the upper list
        // when LanguageUtils resolves its locale.
        if (LanguageUtils.getSubtype(locale) != null) {
            LanguageUtils.setLanguageEnabled(locale, true);
            SelectableLanguageItem languageItem = new SelectableLanguageItem(this);
            languageItem.setTitle(item.getTitle());
            languageItem.setListener(this);
            languageItem.setImeSubtypeListItem(item.getImeSubtypeListItem());
            languageItem.setKBDLayout(LanguageUtils.getKeyboardLayout(locale));
            int i = 0;
            if (this.selectableItems.size() != 0) {
                int size = this.selectableItems.size();
                // The search starts at index 1, so the new row is never placed before the first
                // enabled language. Example: labels English, French, Spanish and new German:
                // French compares lower, Spanish does not, so i becomes 2.
                int position = 1;
                while (true) {
                    if (position >= this.selectableItems.size()) {
                        reachedEnd = true;
                        break;
                    } else if (languageItem.getImeSubtypeListItem().compareLabel(this.selectableItems.get(position).getImeSubtypeListItem()) <= 0) {
                        reachedEnd = false;
                        break;
                    } else {
                        position++;
                    }
                }
                // When no later label sorts at or after the new one, the row is appended at the
                // end; an empty list gives i = 0.
                i = reachedEnd ? size : position;
            }
            // Child index i*2 follows the item/divider pairing; Math.min caps it at the child
            // count so addView never gets an index past the end. In the German example the row
            // goes to child 4 and its divider to child 5.
            this.selectableLayout.addView(languageItem, Math.min(this.selectableLayout.getChildCount(), i * 2));
            TextView textView = new TextView(this);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
            textView.setBackgroundColor(getResources().getColor(R.color.q5));
            this.selectableLayout.addView(textView, Math.min(this.selectableLayout.getChildCount(), i * 2 + 1));
            languageItem.setSegmentView(textView);
            // The list insert uses the same index as the layout so the two stay aligned.
            this.selectableItems.add(i, languageItem);
        }
    }

    @Override
    public final void onDeleteClick(final SelectableLanguageItem item) {
        // Builds a confirmation dialog titled with the language name; one button only closes it,
        // the other performs the removal.
        this.deleteDialog = new Dialog(this, R.style.gx);
        this.deleteDialog.setContentView(R.layout.dx);
        View contentView = this.deleteDialog.findViewById(R.id.a5h);
        TextView textView = (TextView) contentView.findViewById(R.id.title);
        textView.setTextColor(getResources().getColor(R.color.aw));
        textView.setText(item.getTitle());
        TextView textView2 = (TextView) contentView.findViewById(R.id.a5j);
        textView2.setText(getString(R.string.n9).toUpperCase());
        textView2.setTextColor(getResources().getColor(R.color.ay));
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                MoreLanguageActivity.this.dismissDeleteDialog();
            }
        });
        TextView textView3 = (TextView) contentView.findViewById(R.id.a5i);
        textView3.setText(getString(R.string.qz).toUpperCase());
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                MoreLanguageActivity.this.dismissDeleteDialog();
                // Removing the ticked language selects the one listed before it, or the one after
                // it when it is listed first
                if (MoreLanguageActivity.this.selectedItem == item) {
                    // Finds the removed row's index while it is still in selectableItems; this is
                    // why selection runs before the removal below. With rows A, B, C and C ticked,
                    // i is 2 and B becomes selected; with A ticked, B is selected.
                    int i = 0;
                    while (i < MoreLanguageActivity.this.selectableItems.size() && MoreLanguageActivity.this.selectableItems.get(i) != item) {
                        i++;
                    }
                    if (i - 1 >= 0) {
                        MoreLanguageActivity.this.onSelect(MoreLanguageActivity.this.selectableItems.get(i - 1));
                    } else if (i + 1 < MoreLanguageActivity.this.selectableItems.size()) {
                        MoreLanguageActivity.this.onSelect(MoreLanguageActivity.this.selectableItems.get(i + 1));
                    }
                }
                // Divider and row are removed together so the remaining rows keep the item/divider
                // pairing.
                MoreLanguageActivity.this.selectableLayout.removeView(item.getSegmentView());
                MoreLanguageActivity.this.selectableLayout.removeView(item);
                MoreLanguageActivity.this.selectableItems.remove(item);
                // Marks the locale as disabled before the row is rebuilt in the lower list.
                LanguageUtils.setLanguageEnabled(item.getLocale(), false);
                RemovableLanguageItem removableItem = new RemovableLanguageItem(MoreLanguageActivity.this, (byte) 0);
                LanguageUtils.setLanguageEnabled(item.getLocale(), false);
                removableItem.setTitle(item.getTitle());
                removableItem.setListener(MoreLanguageActivity.this);
                removableItem.setImeSubtypeListItem(item.getImeSubtypeListItem());
                // Unlike the enabled list, this search starts at index 0, so a removed language
                // can land at the very top of the lower list. Example: Dutch against Arabic,
                // French gives insertIndex 1.
                int insertIndex = 0;
                if (MoreLanguageActivity.this.removableItems.size() != 0) {
                    int size = MoreLanguageActivity.this.removableItems.size();
                    int position = 0;
                    while (true) {
                        if (position >= MoreLanguageActivity.this.removableItems.size()) {
                            insertIndex = size;
                            break;
                        } else if (removableItem.getImeSubtypeListItem().compareLabel(MoreLanguageActivity.this.removableItems.get(position).getImeSubtypeListItem()) <= 0) {
                            insertIndex = position;
                            break;
                        } else {
                            position++;
                        }
                    }
                }
                MoreLanguageActivity.this.removableItems.add(insertIndex, removableItem);
                // Same pairing rule as the upper list: row at insertIndex*2, divider right after,
                // both capped by the child count.
                MoreLanguageActivity.this.removableLayout.addView(removableItem, Math.min(MoreLanguageActivity.this.removableLayout.getChildCount(), insertIndex * 2));
                TextView textView = new TextView(MoreLanguageActivity.this);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
                textView.setBackgroundColor(MoreLanguageActivity.this.getResources().getColor(R.color.q5));
                MoreLanguageActivity.this.removableLayout.addView(textView, Math.min(MoreLanguageActivity.this.removableLayout.getChildCount(), (insertIndex * 2) + 1));
                // The new row gets no id here, unlike rows built in populateRemovableList.
                removableItem.setSegmentView(textView);
            }
        });
        DialogUtils.showDialog(this.deleteDialog);
    }

    @Override
    public final void onSelect(SelectableLanguageItem item) {
        this.selectedItem.setTick(false);
        this.selectedItem = item;
        this.selectedItem.setTick(true);
        String locale = item.getLocale();
        LanguageManager.getInstance().setCurrentLanguage(locale);
        LanguageManager.getInstance().downloadCurrentDictionary();
        LanguageManager.getInstance().downloadCurrentEmojiDictionary();
        // A locale starting with "en", such as "en_US", turns the default English suggestions on
        // and posts the show event; any other, such as "fr", turns them off and posts the hide
        // event.
        boolean startsWith = item.getLocale().startsWith("en");
        ScreenUtils.setDefaultEnglishSuggestion(startsWith);
        EventBus.post(startsWith ? "ON_SHOW_DEFAULT_ENGLISH_SUGGESTION" : "ON_HIDE_DEFAULT_SUGGESTION");
    }

    @Override
    public final void onLayoutClick(SelectableLanguageItem languageItem) {
        final SelectableLanguageItem selectableLanguageItem = languageItem;
        final String locale = selectableLanguageItem.getLocale();
        LanguageManager instance = LanguageManager.getInstance();
        List list = (List) instance.subtypesByLocale.get(locale);
        // On first use for a locale the manager's map gets its own copy of localeOrder, so later
        // edits to it do not change the shared order.
        if (list == null) {
            List arrayList = new ArrayList();
            arrayList.addAll(LanguageManager.localeOrder);
            instance.subtypesByLocale.put(locale, arrayList);
            list = (List) instance.subtypesByLocale.get(locale);
        }
        String itemLocale = languageItem.getLocale();
        LanguageManager.getInstance();
        String keyboardLayoutName = LanguageManager.getKeyboardLayoutName(itemLocale);
        // Puts the locale's own layout name first when it is missing; the list is stored in the
        // map, so the addition persists for later clicks.
        if (!list.contains(keyboardLayoutName)) {
            list.add(0, keyboardLayoutName);
        }
        // indexOf returns -1 when the row's current layout is not listed, and the dialog then
        // opens with no item checked.
        showKeyboardLayoutDialog(list, list.indexOf(selectableLanguageItem.getKBDLayout().toLowerCase(Locale.ROOT)), selectableLanguageItem);
    }

    private void showKeyboardLayoutDialog(final List<String> list, final int selectedIndex, final SelectableLanguageItem item) {
        // Display labels are upper-cased copies of the names; the OK handler lower-cases the
        // picked label to get the name back.
        final List<CharSequence> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            arrayList.add(list.get(i).toUpperCase(Locale.ROOT));
        }
        // Reset so a pick made in an earlier dialog cannot be applied by this one.
        this.pendingLayoutIndex = -1;
        DialogBuilder builder = new DialogBuilder(this).setMessage(getResources().getString(R.string.ca9));
        CharSequence[] layoutNames = arrayList.toArray(new CharSequence[arrayList.size()]);
        // Tapping an option only records the index; nothing changes until OK is pressed.
        builder.builder.setSingleChoiceItems(layoutNames, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                MoreLanguageActivity.this.pendingLayoutIndex = which;
            }
        });
        DialogBuilder positiveBuilder = builder.setButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Builds an additional subtype for the chosen layout and stores it for the locale
                if (!(MoreLanguageActivity.this.pendingLayoutIndex == -1 || MoreLanguageActivity.this.pendingLayoutIndex == selectedIndex)) {
                    String layout = ((String) arrayList.get(MoreLanguageActivity.this.pendingLayoutIndex)).toLowerCase(Locale.ROOT);
                    // Also closes a delete confirmation if one is still open.
                    MoreLanguageActivity.this.dismissDeleteDialog();
                    String locale = item.getLocale();
                    int nameResId = LayoutNames.getSubtypeNameResId(locale, layout);
                    // First extra-value set: its flags depend on the API level, and it is passed
                    // to the subtype builder as the subtype's extra value. Example on KitKat or
                    // later, with no untranslatable name and layout "qwerty":
                    // "KeyboardLayoutSet=qwerty,EmojiCapable,isAdditionalSubtype".
                    List extraValues = new ArrayList();
                    extraValues.add("KeyboardLayoutSet=" + layout);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && LayoutNames.hasUntranslatableName(locale)) {
                        extraValues.add("UntranslatableReplacementStringInSubtypeName=" + LayoutNames.getUntranslatableName(layout));
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        extraValues.add("EmojiCapable");
                    }
                    extraValues.add("isAdditionalSubtype");
                    String join = TextUtils.join(",", extraValues);
                    // Second set, with AsciiCapable and EmojiCapable always present, used only in
                    // the hash passed as the subtype's id, so the id does not depend on the API
                    // level.
                    extraValues = new ArrayList();
                    extraValues.add("KeyboardLayoutSet=" + layout);
                    extraValues.add("AsciiCapable");
                    if (LayoutNames.hasUntranslatableName(locale)) {
                        extraValues.add("UntranslatableReplacementStringInSubtypeName=" + LayoutNames.getUntranslatableName(layout));
                    }
                    extraValues.add("EmojiCapable");
                    extraValues.add("isAdditionalSubtype");
                    InputMethodSubtype subtype = SubtypeBuilder.createSubtype(nameResId, ResourceIds.DrawableResources.ic_ime_switcher, locale, "keyboard", join, false, Arrays.hashCode(new Object[]{locale, "keyboard", TextUtils.join(",", extraValues), Boolean.valueOf(false), Boolean.valueOf(false)}));
                    locale = item.getLocale();
                    LanguageManager instance = LanguageManager.getInstance();
                    // Replaces the locale's entry in the static languages map with an enabled
                    // entry holding the new subtype.
                    LanguageManager.LanguageEntry languageEntry = new LanguageManager.LanguageEntry();
                    languageEntry.subtype = subtype;
                    languageEntry.enabled = true;
                    LanguageManager.languages.put(locale, languageEntry);
                    // Records the layout for the locale; onPause writes this map to preferences.
                    instance.keyboardLayouts.put(locale, layout);
                    // If the new subtype counts as current, the manager's current language is
                    // switched to the new entry.
                    if (instance.isCurrentSubtype(subtype)) {
                        instance.currentLanguage = languageEntry;
                    }
                    // Updates the row so the next layout dialog checks the newly chosen layout.
                    item.setKBDLayout(layout);
                }
                DialogUtils.dismissDialog((Dialog) dialog);
            }
        });
        String string = getString(android.R.string.cancel);
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                DialogUtils.dismissDialog((Dialog) dialog);
            }
        };
        // Cancel only closes the dialog and discards any pick.
        positiveBuilder.builder.setNegativeButton(string, cancelListener);
        DialogUtils.showDialog(positiveBuilder.create());
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow, enabled in onCreate, closes the screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onPause() {
        // Persists the enabled language order and the chosen keyboard layouts
        LanguageManager instance = LanguageManager.getInstance();
        // Saves each enabled locale under "current_language_list_" plus its position, in the
        // current list order.
        List subtypeItems = LanguageManager.getSubtypeItems(true);
        for (int i = 0; i < subtypeItems.size(); i++) {
            instance.preferences.edit().putString("current_language_list_" + i, ((InputMethodSubtypeItem) subtypeItems.get(i)).subtype.getLocale()).apply();
        }
        // Deletes the key right after the last entry. Example: three enabled locales write keys 0
        // to 2 and remove key 3, so a longer list saved earlier does not continue directly after
        // the new last entry.
        instance.preferences.edit().remove("current_language_list_" + subtypeItems.size()).apply();
        // Saves each locale's chosen layout under "current_language_keyboard_layout_" plus the
        // locale.
        for (String locale : instance.keyboardLayouts.keySet()) {
            instance.preferences.edit().putString("current_language_keyboard_layout_" + locale, instance.keyboardLayouts.get(locale)).apply();
        }
        // Closes any open delete confirmation before the activity pauses.
        dismissDeleteDialog();
        super.onPause();
    }
}
