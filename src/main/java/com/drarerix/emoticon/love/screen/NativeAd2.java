/*
 * Base for native ads whose subclasses supply the text, image and icon data and the view
 * registration; this class prefetches images, binds the data into a container and reports shows
 * and clicks. loadResource runs on the SDK work handler, queues one resource request per wanted
 * asset tagged with this instance, and reports one combined result on the caller's handler.
 * registerView records the ad chance, binds every container slot and hands the content view to
 * onRegisterView, and handleClick then reports that chance. release marks the ad destroyed, which
 * silences pending load results, and cancels queued requests by the same instance tag.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;
import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;

public abstract class NativeAd2 extends Ad2 {
  /**
   * These are bit flags that can be combined: passing ICON_FLAG | IMAGE_FLAG, which is 3, asks
   * loadResource for both assets.
   */
  public static int ICON_FLAG = 1;     // load icon
  public static int IMAGE_FLAG = 2;    // load image

  public static final String TAG = NativeAd2.class.getSimpleName();

  /**
   * The bind methods use these overrides instead of the ad's own text and URLs, but only when
   * debug logging is on and the value is non-empty.
   */
  private static String debugSubtitle = "";
  private static String debugTitle = "";
  private static String debugBody = "";
  private static String debugAction = "";
  private static String debugImageUrl = null;
  private static String debugIconUrl = null;

  public interface NativeAdListener {
    void onClick();
  }

  /**
   * handleClick calls onClick on both listeners, and release nulls both.
   */
  public NativeAdListener showListener;
  private NativeAdListener loadListener;

  /**
   * Set by release; the handler-posted load callbacks check it just before calling the caller's
   * listener.
   */
  private boolean destroyed;
  public boolean isReleased = false;

  public interface NativeAdLoadListener {
    void onLoaded(NativeAd2 adObject);

    void onLoadFailed(NativeAd2 adObject, AdError error);
  }

  public static final class ViewType {
    @SuppressWarnings("unused") public static final int TYPE_FIRST = 1;
    @SuppressWarnings("unused") public static final int TYPE_SECOND = 2;
    @SuppressWarnings("unused") public static final int TYPE_THIRD = 3;
    private static final int[] VALUES = {TYPE_FIRST, TYPE_SECOND, TYPE_THIRD};

    protected ViewType() {}
  }

  public NativeAd2(AdConfig3 adConfig) {
    super(adConfig);
  }

  /**
   * @return main headline of the ad
   */
  public abstract String getTitle();

  /**
   * @return sub headline of the ad
   */
  public abstract String getSubtitle();

  /**
   * @return body text of the ad
   */
  public abstract String getBody();

  /**
   * @return call to action
   */
  public abstract String getActionText();

  /**
   * @return package name of the advertised app
   */
  @Override
  public abstract String getPackageName();

  /**
   * @return url of the main image
   */
  public abstract String getImageUrl();

  /**
   * @return url of the icon
   */
  public abstract String getIconUrl();

  /**
   * called when the ad is released
   */
  public abstract void doRelease();

  /**
   * @return get the keys of assets
   */
  public List<String> getAssetKeys() {
    // Builds a fresh list on each call, so a caller may change it without affecting other callers.
    final List<String> assetKeys = new ArrayList<>();
    assetKeys.add("image");
    assetKeys.add("icon");
    assetKeys.add("title");
    assetKeys.add("body");
    assetKeys.add("subtitle");
    assetKeys.add("callToAction");
    assetKeys.add("content");
    return assetKeys;
  }

  public void loadResource(final int flags, final boolean asyncMode, final NativeAdLoadListener listener) {
    // The Handler is created on the calling thread, so loadResource must be called from a thread
    // with a Looper or Handler construction throws.
    final Handler handler = new Handler();
    SdkRuntime.Holder.getInstance().workHandler.post(new Runnable() {
      @Override
      public void run() {
        // results are delivered on the caller's handler and dropped once the ad is destroyed
        final NativeAdLoadListener callback;
        if (listener == null) {
          callback = null;
        } else {
          callback = new NativeAdLoadListener() {
            @Override
            public void onLoaded(final NativeAd2 ad) {
              handler.post(new Runnable() {
                @Override
                public void run() {
                  if (!destroyed) {
                    listener.onLoaded(ad);
                  }
                }
              });
            }

            @Override
            public void onLoadFailed(final NativeAd2 ad, final AdError error) {
              handler.post(new Runnable() {
                @Override
                public void run() {
                  if (!destroyed) {
                    listener.onLoadFailed(ad, error);
                  }
                }
              });
            }
          };
        }

        final List<Pair<String, Integer>> list = new ArrayList<>();
        // An asset is requested only when its flag bit is set and the ad has a non-empty URL for
        // it. For example, flags 3 with no icon URL gives a one-item list holding the image.
        if (((ICON_FLAG & flags) == ICON_FLAG) && !TextUtils.isEmpty(getIconUrl())) {
          list.add(new Pair<>(getIconUrl(), ICON_FLAG));
        }
        if (((IMAGE_FLAG & flags) == IMAGE_FLAG) && !TextUtils.isEmpty(getImageUrl())) {
          list.add(new Pair<>(getImageUrl(), IMAGE_FLAG));
        }

        // With nothing to fetch, success is still reported: it is posted on the work thread's
        // looper and then relayed through callback to the caller's handler.
        if (list.isEmpty()) {
          if (callback != null) {
            new Handler().post(new Runnable() {
              @Override
              public void run() {
                callback.onLoaded(NativeAd2.this);
              }
            });
          }
        } else {
          // One LoadState is shared by every request in this call; it counts finished requests and
          // keeps the last error seen.
          final LoadState loadState = new LoadState();
          for (final Pair<String, Integer> pair : list) {
            String url = pair.first;
            final int key = pair.second;
            ResourceRequest2 request = new ResourceRequest2(AppContext3.getContext(), url, null);
            request.callback = new ResourceRequest2.ResourceCallback() {
              private void onFinished(AdError error) {
                loadState.loadedCount++;
                if (error != null) {
                  loadState.error = error;
                }
                // The combined result fires once, when the count reaches the list size. With two
                // requests where only the icon fails, the second request to finish triggers
                // onLoadFailed with the icon's error.
                if (loadState.loadedCount == list.size() && callback != null) {
                  if (loadState.error == null) {
                    callback.onLoaded(NativeAd2.this);
                  } else {
                    callback.onLoadFailed(NativeAd2.this, loadState.error);
                  }
                }
              }

              @Override
              public void onSuccess() {
                onFinished(null);
                AdLog.debug("AdAdapter", "load resource(" + (key == ICON_FLAG ? "icon" : "image") + ") success");
              }

              @Override
              public void onFailure(AdError error) {
                // A failure reported without an error is replaced by a fixed error code, so the
                // combined result still counts as failed.
                onFinished((error == null) ? AdErrorCode.toError(21) : error);
                if (AdLog.isDebugEnabled()) {
                  AdLog.debug("AdAdapter", "load resource(" + (key == ICON_FLAG ? "icon" : "image") + ") failed : " + error);
                }
              }
            };
            // The instance tag on each request lets release cancel this ad's queued requests.
            request.tag = getInstanceTag();
            ResourceManager.getInstance().enqueue(request, false);
            AdLog.debug("AdAdapter", "start load resource : " + (key == ICON_FLAG ? "icon" : "image"));
          }
        }
      }
    });
  }

  private String extraCache = null;

  @Override public final String getExtraJson() {
    // Returns null whenever the bridge provider is disabled; otherwise a non-empty cached value is
    // returned as is.
    if (!BridgeProvider.Holder.getInstance().isEnabled()) {
      return null;
    }
    if (!TextUtils.isEmpty(extraCache)) {
      return extraCache;
    }
    JsonObject object = new JsonObject();
    if (object.size() > 0) {
      extraCache = JsonEncoder.encode(object.toString());
    }
    return extraCache;
  }

  final class LoadState {
    int loadedCount = 0;
    AdError error = null;
  }

  public boolean isCustomRenderer() {
    return false;
  }

  /**
   * @param view cross-promote container
   * @return true if container is rendered successfully
   */
  protected abstract boolean isRenderable(NativeAdContainer view);

  public final boolean canRenderView(NativeAdContainer view) {
    String placement = getPlacement().name;
    // Reads the flag under adAdapter, the lowercased placement name and Tier2PageInUse, and treats
    // a missing flag as false.
    boolean enabled = ConfigUtils.getBoolean(false, "adAdapter", placement.toLowerCase(Locale.ENGLISH), "Tier2PageInUse");
    // Because && short-circuits, isRenderable is not consulted while the flag is off.
    return enabled && isRenderable(view);
  }

  public View wrapView(NativeAdContainer container, Context context, View nativeAdView) {
    FrameLayout frameLayout = new FrameLayout(context);
    // The view keeps its own width and height inside the frame, with wrap_content when it has no
    // layout params. It must not already have a parent, or addView throws.
    ViewGroup.LayoutParams lp = nativeAdView.getLayoutParams();
    int width = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.width;
    int height = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
    frameLayout.addView(nativeAdView, width, height);
    frameLayout.setVisibility(View.VISIBLE);
    return frameLayout;
  }

  /**
   * @param container view to bind
   */
  protected abstract void onRegisterView(View container, List<View> clickableViews);

  /**
   * The debug override URL is used only when debug logging is on and the value is non-empty;
   * otherwise the ad's own icon URL is loaded, and bindPrimary does the same for the main image.
   */
  protected void bindIcon(Context context, AcbNativeAdIconView iconView) {
    if (AdLog.isDebugEnabled() && !TextUtils.isEmpty(debugIconUrl)) {
      iconView.loadImage(context, debugIconUrl);
    } else {
      iconView.loadImage(context, getIconUrl());
    }
  }

  protected void bindPrimary(Context context, AcbNativeAdPrimaryView primaryView) {
    if (AdLog.isDebugEnabled() && !TextUtils.isEmpty(debugImageUrl)) {
      primaryView.loadImage(context, debugImageUrl);
    } else {
      primaryView.loadImage(context, getImageUrl());
    }
  }

  /**
   * @param container The view to render component
   */
  protected void bindViews(NativeAdContainer container) {
    // Each slot the container provides is made non-clickable and filled; slots it lacks are
    // skipped.
    View tmpView = container.getAdTitleView();
    if (tmpView != null) {
      tmpView.setClickable(false);
      if (tmpView instanceof TextView) {
        if (AdLog.isDebugEnabled() && !TextUtils.isEmpty(debugTitle)) {
          ((TextView) tmpView).setText(debugTitle);
        } else {
          ((TextView) tmpView).setText(getTitle());
        }
      }
    }
    tmpView = container.getAdSubTitleView();
    if (tmpView != null) {
      tmpView.setClickable(false);
      if (tmpView instanceof TextView) {
        if (AdLog.isDebugEnabled() && !TextUtils.isEmpty(debugSubtitle)) {
          ((TextView) tmpView).setText(debugSubtitle);
        } else {
          ((TextView) tmpView).setText(getSubtitle());
        }
      }
    }
    tmpView = container.getAdBodyView();
    if (tmpView != null) {
      tmpView.setClickable(false);
      if (tmpView instanceof TextView) {
        if (AdLog.isDebugEnabled() && !TextUtils.isEmpty(debugBody)) {
          ((TextView) tmpView).setText(debugBody);
        } else {
          ((TextView) tmpView).setText(getBody());
        }
      }
    }
    tmpView = container.getAdActionView();
    if (tmpView != null) {
      tmpView.setClickable(false);
      if (tmpView instanceof Button) {
        if (AdLog.isDebugEnabled() && !TextUtils.isEmpty(debugAction)) {
          ((Button) tmpView).setText(debugAction);
        } else {
          ((Button) tmpView).setText(getActionText());
        }
      } else if (tmpView instanceof TextView) {
        if (AdLog.isDebugEnabled() && !TextUtils.isEmpty(debugAction)) {
          ((TextView) tmpView).setText(debugAction);
        } else {
          ((TextView) tmpView).setText(getActionText());
        }
      }
    }

    final AcbNativeAdIconView iconView = container.getAdIconView();
    if (iconView != null) {
      iconView.setClickable(false);
      bindIcon(container.getContext(), iconView);
    }
    final AcbNativeAdPrimaryView primaryView = container.getAdPrimaryView();
    if (primaryView != null) {
      primaryView.setClickable(false);
      // Removes any children left from earlier binding before the image is loaded.
      primaryView.removeAllViews();
      bindPrimary(container.getContext(), primaryView);
    }

    ViewGroup tmpViewGroup = container.getAdChoiceView();
    if (tmpViewGroup != null) {
      tmpViewGroup.removeAllViews();
      // INVISIBLE hides the ad-choice slot while keeping its space in the layout.
      tmpViewGroup.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public final void showNow() {
    // Prefetches only the image with no listener, so no result is delivered.
    loadResource(IMAGE_FLAG, true, null);
  }

  @Override
  public final void showDefault() {
    // Same as showNow, but for the icon.
    loadResource(ICON_FLAG, true, null);
  }

  /**
   * Binds the ad content to the container and reports the impression for the given chance.
   *
   * @param container native ad container to register
   * @param silent    when true, a missing container is not reported as a failed show
   */
  public final void registerView(NativeAdContainer container, List<View> clickableViews, boolean silent, String adChance) {
    // Without a container nothing is bound and the stored chance is left unchanged; the failure
    // event is posted only when silent is false.
    if (container == null) {
      AdLog.debug("registerView(), hsNativeAdContainerView is null, Return Null!");
      if (!silent) {
        Map<String, String> eventParams = AdChanceReporter.buildPlacementParams(getConfig());
        eventParams.put("reason", "hsNativeAdContainerView is empty");
        AdChanceReporter.postEventRepeatedly("ad_show_failed", eventParams, 1);
      }
    } else {
      // Storing the chance first lets later handleClick calls report the chance of this show.
      chance = adChance;
      Map<String, String> eventParams = AdChanceReporter.buildPlacementParams(getConfig());
      eventParams.put("ui_tag", uiTag);
      eventParams.put("ad_chance", adChance);
      AdChanceReporter.postEventRepeatedly("ad_show_success", eventParams, 1);
      AdLogEventManager.Holder.getInstance().logEvent("ad_show_success", eventParams, getEventExtras());
      bindViews(container);
      View contentView = container.getContentView();
      // With debug logging on, a toast naming the placement appears when the container is not
      // renderable and the policy's violation action is TOAST. violationConfig is null-checked
      // before its action is read.
      if (!isRenderable(container) && getConfig().policyConfig.violationConfig != null
        && getConfig().policyConfig.violationConfig.action == PolicyViolationConfig.Action.TOAST
        && AdLog.isDebugEnabled()) {
        Toast.makeText(contentView.getContext(),
          getPlacement().name + "元素显示不全，不符合Policy", Toast.LENGTH_SHORT).show();
      }
      // Subclasses receive the content view, not the container, along with the clickable views to
      // register.
      onRegisterView(contentView, clickableViews);
      String placement = getPlacement().name.toLowerCase(Locale.ENGLISH);
      if (!TextUtils.isEmpty(placement) && placement.endsWith("native")) {
        Map<String, Object> params = new HashMap<>();
        params.put(getConfig().adTagKey, "");
        AnalyticsEvents.logEvent("lib_2", params);
        AnalyticsEvents.logEvent("lib_2", null);
      }
    }
  }

  public final void handleClick() {
    // Listener calls are posted to the main handler, so they run on the main thread and not within
    // this call.
    SdkRuntime.Holder.getInstance().mainHandler.post(new Runnable() {
      @Override
      public void run() {
        if (showListener != null) {
          showListener.onClick();
        }
        if (loadListener != null) {
          loadListener.onClick();
        }
      }
    });
    String placement = getPlacement().name.toLowerCase(Locale.ENGLISH);
    // The extra analytics and the Autopilot click log apply only to placements whose lowercased
    // name ends in native; the ad_click events below are sent for every placement.
    if (!TextUtils.isEmpty(placement) && placement.endsWith("native")) {
      AdLog.info("AutopilotAdClick - " + placement);
      Map<String, Object> params = new HashMap<>();
      params.put(getConfig().adTagKey, "");
      AnalyticsEvents.logEvent("lib_3", params);
      AnalyticsEvents.logEvent("lib_3", null);
      TaskRunner.post(new Runnable() {
        @Override
        public void run() {
          AutopilotLogger.logAdClick(AutopilotLogger.AdType.NATIVE, getPlacement().name);
        }
      }, "Autopilot");
    }
    Map<String, String> eventParams = AdChanceReporter.buildPlacementParams(getConfig());
    eventParams.put("ui_tag", uiTag);
    eventParams.put("ad_chance", chance);
    AdChanceReporter.postEventRepeatedly("ad_click", eventParams, 1);
    AdLogEventManager.Holder.getInstance().logEvent("ad_click", eventParams, getEventExtras());
  }

  @Override public final boolean isSameAd(Object object) {
    if (object instanceof NativeAd2) {
      NativeAd2 other = (NativeAd2) object;
      // Package names decide when both ads have one, so two ads for the same package match even
      // with different titles; otherwise title and body must both match.
      if (!TextUtils.isEmpty(getPackageName()) && !TextUtils.isEmpty(other.getPackageName())) {
        return TextUtils.equals(getPackageName(), other.getPackageName());
      }
      return TextUtils.equals(getTitle(), other.getTitle()) && TextUtils.equals(getBody(), other.getBody());
    }
    return false;
  }

  /**
   * Runs the base release first, then the subclass's doRelease.
   */
  @Override public void release() {
    super.release();
    isReleased = true;
    doRelease();

    destroyed = true;
    // The cancel is posted to the work handler, the same handler that enqueues requests in
    // loadResource.
    SdkRuntime.Holder.getInstance().workHandler.post(new Runnable() {
      @Override
      public void run() {
        AdLog.debug("AdAdapter", "cancelLoadResource");
        ResourceManager.getInstance().cancel(getInstanceTag());
      }
    });
    showListener = null;
    loadListener = null;
  }

  private String getInstanceTag() {
    // Combines the class name with the identity hash, matching the tag set on requests in
    // loadResource, so cancel targets this instance.
    return getClass().getName() + "@" + System.identityHashCode(this);
  }

  @Override
  public final String getDebugInfo() {
    return "vendor = " + getPlacement() + ", packageName = " + getPackageName() + ", title = " + getTitle()
      + ", body = " + getBody() + ", cpm = " + cpm + ", ecpm = " + ecpm + ", expireTime = " + (int) expireTime;
  }
}
