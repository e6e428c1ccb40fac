/*
 * A full-screen greeting panel whose content depends on a GreetingType. The types are time-of-day
 * text and art, today's weather or a forecast, a health tip with a Lottie animation, a daily
 * gallery image that can become the wallpaper, or a horoscope fragment. The constructor only
 * stores the listener and the type. setupViews must run next: it inflates the layout chosen by
 * getLayout, fills it for the type and records the showing. dispatchDraw paints a gradient for
 * some types beneath the children, and showAd runs its ad logic at most once per view. The small
 * listener and runnable classes reach into the package-private fields and call notifyCallback to
 * report back to the TipListener.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.superapps.view.TypefacedTextView;
import com.drarerix.emoticon.love.screen.screengreeting.WeatherForecastContainer;
import com.drarerix.emoticon.love.screen.screengreeting.WeatherUnitView;
import com.drarerix.emoticon.love.screen.GreetingManager.GreetingType;
import com.drarerix.emoticon.love.screen.view.InsettableFrameLayout;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class GreetingView extends InsettableFrameLayout implements View.OnClickListener {
    private static final String LOG_TAG = GreetingView.class.getSimpleName();
    /**
     * Parallel to HEALTH_TIP_IMAGES and HEALTH_TIP_TEXTS: one stored index picks the same slot in
     * all three. The modulo in setupViews uses this array's length, so the three arrays must stay
     * equally long.
     */
    private static final String[] LOTTIE_FILES = new String[] {
            "lottie/health_tip_drink_water.json",
            "lottie/health_tip_shake_head.json",
            "lottie/health_tip_roll_eye.json"
    };
    private static final int[] HEALTH_TIP_IMAGES = new int[] {
            R.drawable.a9y,
            R.drawable.a_1,
            R.drawable.a_0
    };
    private static final int[] HEALTH_TIP_TEXTS = new int[] {
            R.string.wj,
            R.string.wh,
            R.string.wg
    };
    /**
     * Receives every report made through notifyCallback, which calls it directly, so it must be
     * non-null.
     */
    private TipListener callback;
    /**
     * Package-private so PopupItemClickListener can record clicks for it. If it is null when
     * setupViews runs, it is replaced by a random type before anything reads it.
     */
    GreetingType greetingType;
    /**
     * Once true, showAd does nothing. It is set by showAd itself and by WallpaperResultRunnable
     * after a successful wallpaper change.
     */
    boolean adHandled;
    /**
     * The interstitial passed to setupViews. showAd uses it unless a WEEL ad replaces it;
     * releaseAds and a successful wallpaper change destroy it and set it to null.
     */
    InterstitialAd2 ad;
    /**
     * Horizontal size used by showPopup to place the popup. It comes first from a measure pass,
     * then from the popup's first real layout.
     */
    private int popupWidth = 0;
    /**
     * Null until the first showPopup, then reused. The popup listeners dereference it, but they
     * are only created after it is assigned.
     */
    AnimatedScreen popupWindow;
    /**
     * Created by setWallpaper and dismissed either there or by WallpaperResultRunnable.
     */
    LoadingDialog progressDialog;
    public BaseFragment horoscopeFragment;
    public AbstractSwitchFragment starFragment;
    /**
     * WEEL interstitial that showAd looks up when the remote flag allows it; releaseAds destroys
     * it.
     */
    private InterstitialAd2 weelAd;

    /**
     * Passes a null attribute set, so no XML attributes apply. No child views exist until
     * setupViews inflates them.
     */
    public GreetingView(Context context, TipListener listener, GreetingType greetingType) {
        super(context, null);
        this.callback = listener;
        this.greetingType = greetingType;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public GreetingType getGreetingType() {
        return greetingType;
    }

    public void setupViews(InterstitialAd2 ad) {
        this.ad = ad;
        // Preloads one ad for the WEEL placement, which is the placement showAd searches later.
        InterstitialAdManager2.preload(1, AdPlacement.WEEL);
        if (greetingType == null) {
            greetingType = GreetingManager.getRandomType();
        }
        // Inflates the type's layout into this view; every findViewById below depends on it.
        LayoutInflater.from(getContext()).inflate(getLayout(), this);
        setLayoutParams(new InsettableFrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        // b8a and b88 are null-checked because a layout may lack them. b85 below is not checked,
        // so every layout returned by getLayout must contain it.
        View selectedButton = findViewById(R.id.b8a);
        if (selectedButton != null) {
            selectedButton.setOnClickListener(this);
        }

        View menuButton = findViewById(R.id.b88);
        if (menuButton != null) {
            menuButton.setOnClickListener(this);
        }

        findViewById(R.id.b85).setOnClickListener(this);

        AppCompatImageView background = (AppCompatImageView) findViewById(R.id.b86);
        TypefacedTextView title = (TypefacedTextView) findViewById(R.id.b8_);
        TypefacedTextView subtitle = (TypefacedTextView) findViewById(R.id.b89);
        // One stored index shared by the setGreetingText calls for the time-of-day and gallery
        // types.
        int textIndex = PrefsManager.getInstance(AppContext2.appContext).getInt("screen_greeting_text_content_index");

        switch (greetingType) {
            case MORNING:
                background.setImageDrawable(DrawableLoader.getInstance().load(getContext(), R.drawable.r7, false));
                title.setText(R.string.w_);
                setGreetingText(subtitle, textIndex, R.string.a9i);
                break;
            case EVENING:
                background.setImageDrawable(DrawableLoader.getInstance().load(getContext(), R.drawable.r6, false));
                title.setText(R.string.w9);
                setGreetingText(subtitle, textIndex, R.string.a9h);
                break;
            case AFTERNOON:
                background.setImageDrawable(DrawableLoader.getInstance().load(getContext(), R.drawable.r5, false));
                title.setText(R.string.w8);
                setGreetingText(subtitle, textIndex, R.string.a9g);
                break;
            case NIGHT:
                title.setText(R.string.wa);
                setGreetingText(subtitle, textIndex, R.string.a9j);
                background.setImageDrawable(DrawableLoader.getInstance().load(getContext(), R.drawable.r9, false));
                break;
            case TODAY_WEATHER:
            case FORECAST_WEATHER:
                // Both weather types share layout qy. They differ in the child layout inflated
                // into b8l, the title, the background and the forecast list shown.
                boolean showToday = GreetingType.TODAY_WEATHER == greetingType;

                boolean usesFahrenheit = LocaleUtils.usesFahrenheit();
                LayoutInflater.from(getContext()).inflate(
                        showToday ? R.layout.qv : R.layout.qw, (ViewGroup) findViewById(R.id.b8l));
                AppCompatImageView backgroundImage = (AppCompatImageView) findViewById(R.id.b86);
                TextView titleView = (TextView) findViewById(R.id.b8k);
                WeatherForecastContainer forecastContainer = (WeatherForecastContainer) findViewById(R.id.b8p);
                WeatherCodes weatherCodes = WeatherManager.getInstance().getCurrentWeather();
                // Without current weather data only the child layout is inflated; no text, icon,
                // temperature or forecast is set.
                if (weatherCodes != null) {
                    TextView summary = (TextView) findViewById(R.id.b8o);
                    summary.setText(weatherCodes.current.description);

                    TextView temp = (TextView) findViewById(R.id.b8f);
                    TextView condition = (TextView) findViewById(R.id.b8n);
                    condition.setText(WeatherManager.getInstance().getConditionText(weatherCodes.current.condition));
                    ImageView conditionIcon = (ImageView) findViewById(R.id.b8m);
                    if (showToday) {
                        titleView.setText(R.string.a9l);
                        Drawable drawable = DrawableLoader.getInstance().load(getContext(), WeatherUnitView.iconForCondition(weatherCodes.current.condition), false);
                        conditionIcon.setImageDrawable(drawable);
                        // The unit follows LocaleUtils.usesFahrenheit, and the value is the
                        // current temperature rather than a forecast.
                        if (usesFahrenheit) {
                            temp.setText(String.valueOf(weatherCodes.current.tempF));
                        } else {
                            temp.setText(String.valueOf(weatherCodes.current.tempC));
                        }
                        backgroundImage.setImageResource(R.drawable.ak7);

                        // The today view lists hourly forecasts; the forecast view below lists
                        // daily ones.
                        forecastContainer.setForecasts(weatherCodes.hourlyForecasts);
                    } else {
                        titleView.setText(R.string.a9n);
                        Drawable drawable = DrawableLoader.getInstance().load(getContext(), WeatherUnitView.iconForCondition(weatherCodes.current.condition), false);
                        conditionIcon.setImageDrawable(drawable);
                        View forecastWrapper = findViewById(R.id.b87);
                        forecastWrapper.setPadding(0, DisplayUtils2.dpToPx(3.0F), 0, 5);
                        backgroundImage.setImageResource(R.drawable.ak8);
                        TextView solidTemp = (TextView) findViewById(R.id.b8g);
                        // Entry 0 is shown as today's low plus "/high°", for example "12" and
                        // "/20°". It is then removed from the list that weatherCodes holds, so
                        // with five entries the container receives the remaining four.
                        List<DailyForecast> dailyForecasts = weatherCodes.dailyForecasts;
                        if (dailyForecasts.size() > 0) {
                            DailyForecast todayForecast = dailyForecasts.get(0);
                            if (usesFahrenheit) {
                                temp.setText(String.valueOf(todayForecast.getLowTempF()));
                                solidTemp.setText("/" + todayForecast.getHighTempF() + "\u00B0");
                            } else {
                                temp.setText(String.valueOf(todayForecast.getLowTempC()));
                                solidTemp.setText("/" + todayForecast.getHighTempC() + "\u00B0");
                            }
                            dailyForecasts.remove(0);
                        }
                        forecastContainer.setForecasts(weatherCodes.dailyForecasts);
                    }
                }

                break;
            case HEALTH_TIP:
                int healthIndex = PrefsManager.getInstance(AppContext2.appContext)
                        .getInt("health_tip_index");
                // Wraps the stored index into the arrays. For example, 4 % 3 = 1 selects the
                // second image, text and animation.
                healthIndex = healthIndex % LOTTIE_FILES.length;

                ((ImageView) findViewById(R.id.b8c)).setImageResource(HEALTH_TIP_IMAGES[healthIndex]);
                subtitle.setText(HEALTH_TIP_TEXTS[healthIndex]);

                LottieAnimationView lottieView = (LottieAnimationView) findViewById(R.id.b8b);
                lottieView.setAnimation(LOTTIE_FILES[healthIndex]);
                lottieView.playAnimation();
                break;
            case DAILY_GALLERY:
                // If the gallery file is not ready, the background image and the wallpaper click
                // are skipped, but the subtitle is still set.
                if (GreetingManager.isGalleryReady()) {
                    String path = GreetingManager.getGalleryFile().getAbsolutePath();
                    Drawable img = Drawable.createFromPath(path);
                    ((ImageView) findViewById(R.id.b86)).setImageDrawable(img);

                    TypefacedTextView tv = (TypefacedTextView) findViewById(R.id.b8_);
                    // Tapping the title sets this same file as wallpaper through setWallpaper.
                    tv.setOnClickListener(new SetWallpaperClickListener(this, path));
                }

                setGreetingText(subtitle, textIndex, R.string.a9i);
                break;
            case HOROSCOPE_TODAY:
                HoroscopeManager horoscopeManager = HoroscopeManager.InstanceHolder.INSTANCE;

                // The fragment and the lottery click on b8d are set up only when horoscope ratings
                // exist; otherwise b8d gets no fragment.
                if (horoscopeManager.model.ratings != null) {
                    // Router.init runs before each Router.build in this class.
                    Router.init();
                    horoscopeFragment = (BaseFragment) Router.build("/horoscope/HoroscopeGreetingFragment").navigate();
                    findViewById(R.id.b8d).setOnClickListener(new LotteryClickListener(this));
                    addFragment(horoscopeFragment);
                }

                break;
            case HOROSCOPE_STAR:
                HoroscopeManager starManager = HoroscopeManager.InstanceHolder.INSTANCE;
                AnalyticsLogger.logEvent("ScreenGreeting_HoroscopeStars_Show");
                Router.init();
                starFragment = (AbstractSwitchFragment) Router.build("/horoscope/StarFragment").navigate();
                new HoroscopeStarsClickListener(this);
                new MenuClickListener2(this);
                addFragment(starFragment);
                break;
        }

        // Recorded for every type, after the type-specific setup has run.
        GreetingManager.recordShown(greetingType);
    }

    /**
     * Adds the fragment into container b8d through the launcher's FragmentManager, ignoring null.
     * commitAllowingStateLoss lets the commit go through even after state was saved, though such a
     * change can be lost if that state is restored.
     */
    private void addFragment(Fragment fragment){
        if(fragment!=null){
            FragmentManager fm = Launcher.getLauncher(getContext()).getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(R.id.b8d, fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Counterpart of addFragment that uses the same manager and commit mode; null is ignored.
     */
    public final void removeFragment(Fragment fragment){
        if(fragment!=null){
            FragmentManager fm = Launcher.getLauncher(getContext()).getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Shows a non-cancelable loading dialog, decodes the file on the calling thread and, on
     * success, posts WallpaperApplyRunnable. A file that does not decode closes the dialog and
     * shows R.string.wc at once. Nothing happens when the context is an Activity that is
     * finishing.
     */
    void setWallpaper(final String path) {
        Context activity = this.getContext();

        if (!(activity instanceof Activity) || !ActivityUtils.isActivityFinishing((Activity) activity)) {
            progressDialog = LoadingDialog.create(activity, activity.getString(R.string.adp));
            progressDialog.show();
            progressDialog.setCancelable(false);

            final Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                UiHandler.post(new WallpaperApplyRunnable(this, bitmap));
            } else {
                progressDialog.dismiss(true);
                ToastHelper.show(R.string.wc, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Returns false for a null bitmap. Otherwise it prepares WallpaperHelper, hands the bitmap to
     * WallpaperSetter and returns true to WallpaperApplyRunnable.
     */
    final boolean applyWallpaper(final Bitmap bitmap) {
        boolean success = false;
        if (bitmap != null) {
            try {
                WallpaperHelper.getInstance().prepare();
                WallpaperSetter.getInstance().setWallpaper(getContext(), bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
            success = true;
        }
        return success;
    }

    /**
     * The size parameter acts as an index: it picks entry size % count from the remote
     * ScreenGreeting content list. For example, 7 with three entries gives entry 1. It falls back
     * to resId when the list is missing or empty.
     */
    private static void setGreetingText(TypefacedTextView textView, int size, int resId) {
        List textList = RemoteConfig.getList("Application", "ScreenGreeting", "Translation", "content");
        if (textList != null && !textList.isEmpty()) {
            Map translation = (Map) textList.get(size % textList.size());
            textView.setText(JsonStrings.getText(translation));
        } else {
            textView.setText(resId);
        }
    }

    /**
     * Only the gallery type asks GreetingManager to refresh; other types ignore the call.
     */
    public final void refreshDailyGallery() {
        if (greetingType == GreetingType.DAILY_GALLERY) {
            GreetingManager.refreshGallery();
        }
    }

    /**
     * Picks the view's own ad, replaced by the first WEEL ad when the FillGreetingFromWeel remote
     * flag (default true) is on and such an ad exists. With an ad it logs cache-hit and source
     * events, enables the GREETING placement and shows the ad. With none it disables the
     * placement. adHandled turns every later call into a no-op.
     */
    public final void showAd() {
        if (!adHandled) {
            InterstitialAd2 chance = null;

            if (ad != null) {
                chance = ad;
            }

            if (RemoteConfig.getBoolean(true, new String[]{"Application", "FillGreetingFromWeel"})) {
                weelAd = AdHelper.findFirstAd(AdPlacement.WEEL);

                if (weelAd != null) {
                    chance = weelAd;
                }
            }
            // A reference comparison: it is true when the WEEL ad was picked, or when both are
            // null, a case the null check below excludes.
            boolean isWeel = chance == weelAd;

            if (chance != null) {
                AnalyticsLogger.logEvent("Screen_Greeting_Interstitial_Ads_Cache_Hit",
                        new String[]{"type", chance.isExpired() ? "expired" : "not_expired"});
                AnalyticsLogger.logEvent("Greeting_From_Weel",
                        new String[]{"AdPlacement", isWeel ? "Weel" : "Greeting"});
                AdConfig.setPlacementEnabled(AdPlacement.GREETING, true);
                chance.listener = new InterstitialAd2.InterstitialListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdError() {
                    }

                    // On dismissal both ads are destroyed, one GREETING ad is preloaded and the
                    // dismiss time is stored in milliseconds.
                    @Override
                    public void onAdDismissed() {
                        releaseAds();
                        InterstitialAdManager2.preload(1, AdPlacement.GREETING);
                        PrefsManager.getInstance(AppContext2.appContext).putLong(
                                "interstitial_ad_dismiss_time",
                                System.currentTimeMillis());
                    }

                    @Override
                    public void onAdClicked() {
                    }
                };
                // The show is tracked before showWithChance is called.
                InterstitialAdTimer.trackShow();
                chance.showWithChance(null);
            } else {
                AdConfig.setPlacementEnabled(AdPlacement.GREETING, false);
            }

            adHandled = true;
        }
    }

    /**
     * b8a logs the button click, plus a horoscope event for the two horoscope types, then reports
     * true. b88 opens the menu popup. Other ids do nothing here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b8a: {
                AnalyticsLogger.logEvent("ScreenGreeting_Button_Click", true);
                ConfigEventLogger.logAppEvent("screengreeting_button_click");
                if (greetingType == GreetingType.HOROSCOPE_STAR) {
                    AnalyticsLogger.logEvent("ScreenGreeting_Horoscope_Button_Click", new String[]{"type", "HoroscopeStarsGreeting"});
                } else if (greetingType == GreetingType.HOROSCOPE_TODAY) {
                    AnalyticsLogger.logEvent("ScreenGreeting_Horoscope_Button_Click", new String[]{"type", "HoroscopeGreeting"});
                }
                notifyCallback(true);
            }
            break;
            case R.id.b88: {
                showPopup(getContext(), v);
            }
            break;
        }
    }

    /**
     * Forwards the flag to TipListener.onShowChanged. The b8a button and
     * HoroscopeStarsClickListener pass true; the popup, lottery and wallpaper paths pass false.
     */
    final void notifyCallback(boolean shouldClose) {
        callback.onShowChanged(shouldClose);
    }

    /**
     * Builds the popup once, caches it in popupWindow, and on every call shows it anchored at the
     * given view.
     */
    final void showPopup(Context context, final View view) {
        if (popupWindow == null) {
            popupWindow = new AnimatedScreen(context, this);
            final ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.gt);
            LayoutInflater inflater = LayoutInflater.from(wrapper);
            View content = inflater.inflate(R.layout.im, this, false);
            // Only the horoscope types reveal the guide item.
            if (greetingType == GreetingType.HOROSCOPE_TODAY || greetingType == GreetingType.HOROSCOPE_STAR) {
                View popupHoroscopeGuideItem = content.findViewById(R.id.alu);
                popupHoroscopeGuideItem.setVisibility(View.VISIBLE);
                popupHoroscopeGuideItem.setOnClickListener(new HoroscopeGuideClickListener(this));
            }
            final View popup = content.findViewById(R.id.alv);
            popup.requestLayout();
            // Before layout the width is 0. An unspecified measure gives a first estimate, and a
            // one-shot layout listener later replaces it with the real width and then removes
            // itself.
            if (popup.getWidth() <= 0) {
                popup.measure(0, 0);
                popupWidth = popup.getMeasuredWidth();
                popup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (popup.getWidth() > 0) {
                            popup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            popupWidth = popup.getWidth();
                        }

                    }
                });
            } else {
                popupWidth = popup.getWidth();
            }
            popup.setOnClickListener(new PopupItemClickListener(this));
            popupWindow.gravity = 0;
            popupWindow.setupAnimators(content);

            popupWindow.dismissListener = new PopupDismissClickListener(this);
        }

        final int dismissDis = DisplayUtils2.dpToPx(40.0F);

        // xOff moves the popup left by its extra width over the anchor: a 300 px popup and a 48 px
        // anchor give -252. yOff lifts it by half of the converted 40 dp plus the anchor height:
        // 120 + 48 gives -84.
        final int xOff = -(popupWidth - view.getWidth() );
        final int yOff = -(dismissDis + view.getHeight()) / 2;

        popupWindow.show(view, xOff, yOff);
    }

    /**
     * Both horoscope types share qt and both weather types share qy; the four time-of-day types
     * fall through to qu.
     */
    private int getLayout() {
        switch (greetingType) {
            case HOROSCOPE_TODAY:
            case HOROSCOPE_STAR:
                return R.layout.qt;
            case DAILY_GALLERY:
                return R.layout.qr;
            case HEALTH_TIP:
                return R.layout.qs;
            case TODAY_WEATHER:
            case FORECAST_WEATHER:
                return R.layout.qy;
            default:
                return R.layout.qu;
        }
    }

    /**
     * Draws the gradient background of the greeting types that have one.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Before layout the size is 0, so the screen size stands in to keep the gradient full
        // size.
        int w = getWidth();
        int h = getHeight();
        if (w <= 0) {
            w = DisplayUtils2.getScreenWidth(getContext());
        }
        if (h <= 0) {
            h = DisplayUtils2.getScreenHeight(getContext());
        }

        // Types not listed here (night, health tip, gallery and both horoscope types) get no
        // gradient.
        switch (greetingType) {
            case MORNING:
                drawGradient(canvas, w, h,
                        new int[] { 0xFF3A77F5, 0xFFFEE8E8, 0xFFFEE8E8 },
                        new float[] { 0f, 0.75f, 1f });
                break;
            case EVENING:
                // Stops 0.78, 0.781 and 0.79 sit close together, which gives a sharp, thin colour
                // band near 80% of the height.
                drawGradient(canvas, w, h,
                        new int[] { 0xFF3A77F5, 0xFF6367C8, 0xFF5CC0E2, 0xFF54FBFB, 0xFF54FBFB, 0xFF4C9FDB },
                        new float[] { 0f, 0.5f, 0.78f, 0.781f, 0.79f, 1f });
                break;
            case AFTERNOON:
                drawGradient(canvas, w, h,
                        new int[] { 0xFFFFC600, 0xFFFFEC83 },
                        new float[] { 0f, 1f });
                break;
            case TODAY_WEATHER:
                drawGradient(canvas, w, h,
                        new int[] { 0xFF3565E3, 0xFF6AB7FF, 0xFFFFCBE5, 0xFFFFCBE5 },
                        new float[] { 0f, 0.45f, 0.87f, 1f });
                break;
            case FORECAST_WEATHER:
                drawGradient(canvas, w, h,
                        new int[] { 0xFF162E74, 0xFF1968A0 },
                        new float[] { 0f, 1f });
                break;
        }

        // Called after the gradient so the children are drawn above it.
        super.dispatchDraw(canvas);
    }

    /**
     * Draws a vertical gradient from y=0 to y=h over a w by h rect. The colour and position arrays
     * must be equally long, as LinearGradient requires. Because the rect spans exactly the
     * gradient's length, the REPEAT tile mode never shows.
     */
    private static void drawGradient(Canvas canvas, int w, int h,
                                     int[] greetingColors, float[] greetingColorPositions) {
        Shader shader = new LinearGradient(
                0, 0, 0, h,
                greetingColors,
                greetingColorPositions,
                Shader.TileMode.REPEAT);
        Rect rect = new Rect(0, 0, w, h);

        Paint paint = new Paint();
        paint.setShader(shader);

        canvas.drawRect(rect, paint);
    }

    /**
     * Destroys both ads and sets them to null; a second call finds both null and does nothing.
     */
    public final void releaseAds() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }

        if (weelAd != null) {
            weelAd.destroy();
            weelAd = null;
        }
    }

}
