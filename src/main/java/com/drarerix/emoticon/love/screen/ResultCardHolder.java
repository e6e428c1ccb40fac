package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.badge.NotificationServiceV18;
import com.drarerix.emoticon.love.screen.battery.BatteryCleanActivity;
import com.drarerix.emoticon.love.screen.boost.plus.BoostPlusActivity;
import com.drarerix.emoticon.love.screen.cpucooler.CpuCoolDownActivity;
import com.drarerix.emoticon.love.screen.junkclean.JunkCleanActivity;
import com.drarerix.emoticon.love.screen.resultpage.ResultPageActivity;
import com.drarerix.emoticon.love.screen.safebox.SafeBoxHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards below the result page's done card: one for each tool other than the one that just ran
 * (items hold ResultPageActivity's tool numbers; the notification cleaner's while it is off). A card's
 * tap starts its tool and the page goes, unless the cards are kept; collapsed cards show only their
 * titles. The locker's guide comes first while the locker is off; after the tools come the safe box's
 * card (while hiding photos is on in the remote config and its card style is not 0), the guides to
 * the notification access (while it is not given; WhatsApp's while it is installed), to the
 * notification cleaner (while it is off) and the rating card (until it is answered).
 */
public final class ResultCardHolder extends RecyclerView.Adapter<ResultCardHolder.CardView> {
    /** The guide to the notification access that the message alerts need, while it is not given. */
    static final int CARD_UNREAD_MESSAGE = 10;
    /** The rating card, until it has been answered once. */
    static final int CARD_FIVE_STAR = 11;
    static final int CARD_GUIDE_NC = 12;
    /** The locker's guide, first on the page: its tap drops the first card. */
    static final int CARD_GUIDE_BP = 13;
    static final int CARD_WHATSAPP = 14;
    /** Opens the safe box (its guide the first time). */
    static final int CARD_HIDE_PHOTOS = 15;
    static final String PREF_FIVE_STAR_SHOWED = "PREF_KEY_FIVE_STAR_SHOWED";

    public final ResultPageActivity activity;
    public final List<Integer> items = new ArrayList<>();
    /** How many cards this page has shown. */
    int shownCards;
    private final int toolThatRan;
    private boolean expanded = true;
    private boolean kept;

    public ResultCardHolder(ResultPageActivity activity, int toolThatRan) {
        this.activity = activity;
        this.toolThatRan = toolThatRan;
        addCards();
    }

    private void addCards() {
        if (!PrefsManager.getInstance().getBoolean("pref_key_locker_enabled", false)) {
            items.add(CARD_GUIDE_BP);
        }
        for (int tool = ResultPageActivity.TYPE_BOOST_PLUS; tool <= ResultPageActivity.TYPE_CPU_COOLER; tool++) {
            if (tool != toolThatRan) {
                items.add(tool);
            }
        }
        boolean cleanerOff = !NotificationCleanerUtils.isCleanerEnabled();
        if (cleanerOff && toolThatRan != ResultPageActivity.TYPE_NOTIFICATION_CLEANER) {
            items.add(ResultPageActivity.TYPE_NOTIFICATION_CLEANER);
        }
        if (FileUtils2.isPhotoHidingEnabled() && FileUtils2.getResultPageCardStyle() != 0) {
            items.add(CARD_HIDE_PHOTOS);
        }
        if (!NotificationServiceV18.isEnabled()) {
            items.add(CARD_UNREAD_MESSAGE);
            if (PackageChecker.isPackageInstalled("com.whatsapp")) {
                items.add(CARD_WHATSAPP);
            }
        }
        if (cleanerOff) {
            items.add(CARD_GUIDE_NC);
        }
        if (!PrefsManager.getInstance().getBoolean(PREF_FIVE_STAR_SHOWED, false)) {
            items.add(CARD_FIVE_STAR);
        }
    }

    static final class CardView extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView text;

        CardView(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tools_card_title);
            text = itemView.findViewById(R.id.tools_card_text);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CardView onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CARD_FIVE_STAR) {
            return new CardView(LayoutInflater.from(parent.getContext()).inflate(R.layout.tools_result_five_star_card, parent, false));
        }
        View card = LayoutInflater.from(parent.getContext()).inflate(R.layout.tools_result_card_item, parent, false);
        card.findViewById(R.id.tools_card_hide).setOnClickListener(new ResultCardHideClickListener(this));
        card.findViewById(R.id.tools_card_refresh).setOnClickListener(new ResultPageRefreshClickListener(this));
        return new CardView(card);
    }

    @Override
    public void onBindViewHolder(CardView holder, int position) {
        int tool = items.get(position);
        View card = holder.itemView;
        holder.text.setVisibility(expanded ? View.VISIBLE : View.GONE);
        switch (tool) {
            case CARD_UNREAD_MESSAGE:
                holder.title.setText(R.string.tools_card_unread_title);
                holder.text.setText(R.string.tools_card_unread_text);
                card.setOnClickListener(new UnreadMessageCardClickListener(this));
                card.post(UnreadMessageCardShowTask.instance);
                break;
            case CARD_WHATSAPP:
                holder.title.setText(R.string.tools_card_whatsapp_title);
                holder.text.setText(R.string.tools_card_whatsapp_text);
                card.setOnClickListener(new WhatsAppCardClickListener(this));
                card.post(WhatsAppCardShowTask.instance);
                break;
            case CARD_GUIDE_NC:
                holder.title.setText(R.string.tools_card_guide_nc_title);
                holder.text.setText(R.string.tools_card_guide_nc_text);
                card.setOnClickListener(new NotificationGuideClickListener(this, activity));
                card.post(NotificationGuideShowTask.instance);
                break;
            case CARD_GUIDE_BP:
                holder.title.setText(R.string.tools_card_guide_bp_title);
                holder.text.setText(R.string.tools_card_guide_bp_text);
                card.setOnClickListener(new GuideBoostDismissClickListener(this));
                card.post(new GuideBpShowTask(this));
                break;
            case CARD_HIDE_PHOTOS:
                holder.title.setText(R.string.a8z);
                holder.text.setText(R.string.a8j);
                card.setOnClickListener(v -> openTool(new Intent(activity, SafeBoxHomeActivity.class)));
                break;
            case CARD_FIVE_STAR:
                holder.title.setText(R.string.tools_card_five_star_title);
                card.findViewById(R.id.tools_five_star_ok).setOnClickListener(new FiveStarOkClickListener(this));
                card.findViewById(R.id.tools_five_star_bad).setOnClickListener(new FiveStarBadClickListener(this));
                card.findViewById(R.id.tools_five_star_rate).setOnClickListener(new FiveStarRateClickListener(this));
                break;
            case ResultPageActivity.TYPE_BOOST_PLUS:
                holder.title.setText(R.string.tools_boost_plus_title);
                holder.text.setText(R.string.tools_card_boost_plus);
                card.setOnClickListener(v -> openTool(new Intent(activity, BoostPlusActivity.class)));
                card.post(new BoostPlusCardShowTask(this));
                break;
            case ResultPageActivity.TYPE_JUNK_CLEAN:
                holder.title.setText(R.string.tools_junk_clean_title);
                holder.text.setText(R.string.tools_card_junk);
                card.setOnClickListener(v -> openTool(new Intent(activity, JunkCleanActivity.class)));
                card.post(new JunkCleanerCardShowTask(this));
                break;
            case ResultPageActivity.TYPE_BATTERY:
                holder.title.setText(R.string.tools_battery_title);
                holder.text.setText(R.string.tools_card_battery);
                card.setOnClickListener(new BatteryCardClickListener(this));
                card.post(new BatteryCardShowRunnable(this));
                break;
            case ResultPageActivity.TYPE_NOTIFICATION_CLEANER:
                holder.title.setText(R.string.tools_notification_cleaner_title);
                holder.text.setText(R.string.tools_card_notification_cleaner);
                card.setOnClickListener(new NotificationCleanerCardClickListener(this));
                card.post(NotificationCleanerCardShowTask.instance);
                break;
            default:
                holder.title.setText(R.string.tools_cpu_cooler_title);
                holder.text.setText(R.string.tools_card_cpu);
                card.setOnClickListener(v -> openTool(new Intent(activity, CpuCoolDownActivity.class)
                        .putExtra("EXTRA_KEY_NEED_SCAN", true)));
                card.post(new CpuCoolerCardShowTask(this));
                break;
        }
    }

    void onCardShown() {
        shownCards++;
    }

    /** The battery card was tapped. */
    void onCardClicked() {
        openTool(new Intent(activity, BatteryCleanActivity.class));
    }

    void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    /** Kept cards stay on the page after a tool is opened from them. */
    void setKept(boolean kept) {
        this.kept = kept;
    }

    void hideCard() {
        items.clear();
        notifyDataSetChanged();
    }

    void refreshResults() {
        items.clear();
        addCards();
        notifyDataSetChanged();
    }

    /** A guide card was tapped: the notification access page opens, and the card goes. */
    void onGuideCardClicked(String guide) {
        items.remove(Integer.valueOf("WhatsApp".equals(guide) ? CARD_WHATSAPP : CARD_UNREAD_MESSAGE));
        notifyDataSetChanged();
        NotificationServiceV18.openSettings(activity);
    }

    /** The rating card was answered: it is not shown again. */
    void onFiveStarButtonClicked() {
        PrefsManager.getInstance().putBoolean(PREF_FIVE_STAR_SHOWED, true);
        items.remove(Integer.valueOf(CARD_FIVE_STAR));
        notifyDataSetChanged();
    }

    private void openTool(Intent intent) {
        ActivityLauncher.launch(activity, intent);
        if (!kept) {
            activity.closePage();
        }
    }
}
