/*
 * Tracks GDPR consent as two stored flags, whether the user falls under a listed country and
 * whether consent was granted, and derives one ConsentState from them. The main process decides
 * the country flag at start-up from the locale or the device country code. Every process reloads
 * both flags through content observers when the "HSGdprConsent" settings change. Any change to
 * either flag goes through computeState, and listeners hear about it only when the derived state
 * actually differs. The consent dialog and the full-text read activity both write the granted flag
 * through setGrantedState.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tormerio.app.framework.GdprConsentReadActivity;

import java.util.ArrayList;
import java.util.Locale;

public final class GdprConsentManager {
    /**
     * Country codes are matched exactly against the upper-cased input, so "de" and "DE" both
     * match.
     */
    private static final String[] gdprCountries={"AT","BE","BG","CY","CZ","DK","EE","FI","DE","HR","FR","GR","HU","IE","IS","IT","LI","LV","LT","LU","MT","NL","NO","PL","PT","RO","SK","SI","ES","SE","GB"};
    /**
     * Main-looper handler, so both settings observers run their reload-and-notify steps on the
     * main thread.
     */
    private static final Handler mainHandler=new Handler(Looper.getMainLooper());
    private static final ArrayList<GdprStateListener> stateListeners=new ArrayList<>();
    /**
     * Null means not yet decided; true means the country matched the list. It is persisted as 1
     * for true and 2 for false.
     */
    private static Boolean userState=null;
    private static Boolean grantedState=null;
    /**
     * Written only by computeState, so it always reflects the latest values of userState and
     * grantedState.
     */
    private static ConsentState currentState=ConsentState.UNKNOWN;
    private static boolean initialized=false;

    static void refreshCurrentState(){
        computeState();
    }

    static void refreshGrantedState(){
        loadGrantedState();
    }

    static void refreshUserState(){
        loadUserState();
    }

    /**
     * Must run once, after the application context is available, because getPrefs and
     * isMainProcess both read it; later calls would register duplicate observers.
     */
    static void initialize(){
        MainApplication.getProcessName();
        loadUserState();
        loadGrantedState();
        // Only the main process decides the country flag. Other processes keep the stored value
        // and pick up the main process's write through the observer below.
        if(MainApplication.isMainProcess()){
            // The locale wins first: locale country "FR" sets true straight away. Locale "US"
            // falls through to the device code, where "de" upper-cases to "DE" and also gives
            // true.
            if(isEeaCountry(Locale.getDefault().getCountry())){
                setUserState(true);
            }else {
                setUserState(isEeaCountry(DeviceInfo.getInstance().getCountryCode()));
            }
        }
        computeState();
        // Fires when "GdprUserState" changes under "HSGdprConsent". It reloads the flag,
        // recomputes, and notifies only when the derived state moved.
        RemoteSettings.registerObserver(new ContentObserver(mainHandler){
            @Override
            public void onChange(boolean selfChange){
                ConsentState stateBefore=GdprConsentManager.currentState;
                ConsentState previousState=GdprConsentManager.currentState;
                refreshUserState();
                refreshCurrentState();
                ConsentState latestState=GdprConsentManager.currentState;
                if(GdprConsentManager.currentState!=previousState)
                    notifyStateChanged(previousState,GdprConsentManager.currentState);
            }
        },"HSGdprConsent","GdprUserState");
        // Same reload-and-notify step as above, driven by the "GrantedState" key.
        RemoteSettings.registerObserver(new ContentObserver(mainHandler){
            @Override
            public void onChange(boolean selfChange){
                ConsentState stateBefore=GdprConsentManager.currentState;
                ConsentState previousState=GdprConsentManager.currentState;
                refreshGrantedState();
                refreshCurrentState();
                ConsentState latestState=GdprConsentManager.currentState;
                if(GdprConsentManager.currentState!=previousState)
                    notifyStateChanged(previousState,GdprConsentManager.currentState);
            }
        },"HSGdprConsent","GrantedState");
    }

    private static boolean isEeaCountry(String countryCode){
        boolean isEeaCountry=false;
        countryCode=countryCode.toUpperCase();
        for (String s:gdprCountries){
            if(TextUtils.equals(countryCode,s)){
                isEeaCountry=true;break;
            }
        }
        return isEeaCountry;
    }

    private static void loadUserState(){
        // Stored 1 maps to true, 2 maps to false, and any other value, including the default 0,
        // maps to null (undecided).
        int state=getPrefs().getIntFallback("GdprUserState",0);
        if(state==1)
            userState=true;else if(state==2)
            userState=false;else
            userState=null;
    }

    private static void loadGrantedState(){
        int state=getPrefs().getIntFallback("GrantedState",0);
        if(state==1)
            grantedState=true;else if(state==2)
            grantedState=false;else
            grantedState=null;
    }

    private static void setUserState(final boolean state){
        // Skips the work when the value is unchanged. The commit runs on a new thread so the
        // caller never waits on storage, while the state is recomputed and listeners are notified
        // synchronously.
        if(userState==null||userState!=state){
            userState=state;
            new Thread(){
                @Override
                public void run(){
                    getPrefs().putIntCommit("GdprUserState",userState?1:2);
                }
            }.start();
            ConsentState previousState=currentState;
            computeState();
            if(currentState!=previousState)
                notifyStateChanged(previousState,currentState);
        }
    }

    /**
     * Records the user's consent decision. It follows the same rules as setUserState and fires the
     * settings observers once the commit lands.
     */
    public static void setGrantedState(final boolean state){
        if(grantedState==null||grantedState!=state){
            grantedState=state;
            new Thread(){
                @Override
                public void run(){
                    getPrefs().putIntCommit("GrantedState",grantedState?1:2);
                }
            }.start();
            ConsentState previousState=currentState;
            computeState();
            if(currentState!=previousState)
                notifyStateChanged(previousState,currentState);
        }
    }

    /**
     * Null userState gives UNKNOWN. If userState is true, a null grant gives TO_BE_CONFIRMED,
     * false gives DECLINED and true gives ACCEPTED. If userState is false, the result is ACCEPTED
     * whatever the grant value.
     */
    private static void computeState(){
        if(userState==null){
            currentState=ConsentState.UNKNOWN;
            return;
        }else if(userState){
            if(grantedState==null){
                currentState=ConsentState.TO_BE_CONFIRMED;return;
            }else if(!grantedState){
                currentState=ConsentState.DECLINED;return;
            }
        }
        currentState=ConsentState.ACCEPTED;
    }

    public static boolean hasUserAccepted(){
        // True only when the country flag is true, meaning the user matched the list; it does not
        // reflect grantedState.
        return userState!=null&&userState;
    }

    public static ConsentState getState(){
        return currentState;
    }

    public static void addStateListener(GdprStateListener listener){
        stateListeners.add(listener);
    }

    private static void notifyStateChanged(ConsentState previousState,ConsentState newState){
        // Iterates a copy, so a listener may register further listeners during the callback
        // without a ConcurrentModificationException.
        for (GdprStateListener listener:new ArrayList<>(stateListeners))
            listener.onStateChanged(previousState,newState);
    }

    /**
     * Builds a non-cancellable dialog whose continue button grants consent. If the message
     * contains link markers, the marked text also opens GdprConsentReadActivity, where the user
     * can accept or decline.
     */
    public static void showConsentDialog(final Activity hostActivity,final AlertStyle alertStyle,final String url,final ConsentCallback callback){
        final AlertDialogCompat.AlertDialogBuilder builder=new AlertDialogCompat.AlertDialogBuilder(hostActivity,0);
        final AlertDialogCompat dialog=builder.create();
        dialog.setTitle(ResourceIds.GdprAlertIds.gdpr_alert_title);
        View view= LayoutInflater.from(hostActivity).inflate(ResourceIds.GdprConsentIds.gdpr_consent_alert,null);
        view.findViewById(ResourceIds.CommonViewIds.button_continue).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                setGrantedState(true);
                dialog.dismiss();
                if(callback!=null)
                    callback.onAccept();
            }
        });
        TextView textView=(TextView)view.findViewById(ResourceIds.CommonViewIds.tv_message);
        // CONTINUE_STYLE picks the "continue" wording; any other style picks the "agree" wording.
        int contentID=alertStyle==AlertStyle.CONTINUE_STYLE?ResourceIds.GdprAlertIds.gdpr_alert_content_continue:ResourceIds.GdprAlertIds.gdpr_alert_content_agree;
        String content=hostActivity.getResources().getString(contentID);
        // The markers are stripped one at a time, so each index refers to the text after the
        // earlier removal. "Read $1policy$2 here" gives firstTagIndex 5, then secondTagIndex 11 in
        // "Read policy here", which spans "policy".
        int firstTagIndex=content.indexOf("$1");
        int secondTagIndex;
        content=content.replace("$1","");
        secondTagIndex=content.indexOf("$2");
        content=content.replace("$2","");
        SpannableString spannableString=new SpannableString(content);
        // The link is added only when both markers were found past position 0. A marker at the
        // very start, or a missing one, leaves plain text.
        if(firstTagIndex>0&&secondTagIndex>0){
            ClickableSpan clickableSpan=new ClickableSpan(){
                @Override
                public void onClick(View widget){
                    // Registered just before the launch, so the read activity can be handed a
                    // callback when it is created, without passing one through the Intent.
                    Application.ActivityLifecycleCallbacks lifecycleCallbacks=new Application.ActivityLifecycleCallbacks(){
                        @Override
                        public void onActivityCreated(Activity activity,Bundle bundle){
                            // Hands the read activity a callback that records the decision,
                            // forwards it to the caller and closes this dialog.
                            if(activity instanceof GdprConsentReadActivity){
                                ((GdprConsentReadActivity)activity).consentCallback=new ConsentCallback(){
                                    @Override
                                    public void onAccept(){
                                        setGrantedState(true);
                                        if(callback!=null)
                                            callback.onAccept();
                                        dismissIfShowing();
                                    }

                                    @Override
                                    public void onDecline(){
                                        setGrantedState(false);
                                        if(callback!=null)
                                            callback.onDecline();
                                        dismissIfShowing();
                                    }
                                };
                            }
                        }

                        @Override
                        public void onActivityStarted(Activity activity){
                        }

                        @Override
                        public void onActivityResumed(Activity activity){
                        }

                        @Override
                        public void onActivityPaused(Activity activity){

                        }

                        @Override
                        public void onActivityStopped(Activity activity){

                        }

                        @Override
                        public void onActivitySaveInstanceState(Activity activity,Bundle bundle){

                        }

                        @Override
                        public void onActivityDestroyed(Activity activity){
                            // Unregisters once the read activity is gone. If the host activity
                            // dies first, the dialog is dismissed, but the callbacks stay
                            // registered until a read activity is destroyed.
                            if(activity instanceof GdprConsentReadActivity)
                                AppFramework.getApplication().unregisterActivityLifecycleCallbacks(this);
                            if(activity==hostActivity)
                                dismissIfShowing();
                        }

                        void dismissIfShowing(){
                            // Avoids dismissing a dialog whose window is already being torn down
                            // with a finishing host.
                            if(!hostActivity.isFinishing()&&dialog.isShowing())
                                dialog.dismiss();
                        }
                    };
                    AppFramework.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
                    Intent intent=new Intent(hostActivity,GdprConsentReadActivity.class);
                    // The style travels as its int value; AlertStyle.fromValue turns it back into
                    // the enum.
                    intent.putExtra("alertStyle",alertStyle.value);intent.putExtra("url",url);hostActivity.startActivity(intent);
                }
            };
            spannableString.setSpan(clickableSpan,firstTagIndex,secondTagIndex,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.controller.setView(view);
        // Neither back nor an outside tap closes it, so it ends only through the continue button
        // or a decision in the read activity.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    static RemoteSettings getPrefs(){
        // Uses the same "HSGdprConsent" name that both observers in initialize watch, so writes
        // here trigger them.
        return RemoteSettings.create(MainApplication.getAppContext(),"HSGdprConsent");
    }

    public enum AlertStyle{
        CONTINUE_STYLE(0),AGREE_STYLE(1);

        int value;
        AlertStyle(int value){
            this.value =value;
        }

        /**
         * Only 0 maps to CONTINUE_STYLE; every other value falls back to AGREE_STYLE.
         */
        public static AlertStyle fromValue(int alertStyle){
            switch (alertStyle)
            {
                case 0:
                    return CONTINUE_STYLE;
                default:break;
            }
            return AGREE_STYLE;
        }
    }

    public enum ConsentState{
        UNKNOWN(0),TO_BE_CONFIRMED(1),ACCEPTED(2),DECLINED(3);
        private int value;
        ConsentState(int value){
            this.value=value;
        }
    }

    public interface ConsentCallback{
        void onAccept();void onDecline();
    }

    public interface GdprStateListener{
        void onStateChanged(ConsentState previousState,ConsentState newState);
    }
}
