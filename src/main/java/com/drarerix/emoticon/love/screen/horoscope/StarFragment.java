package com.drarerix.emoticon.love.screen.horoscope;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.emoticon.love.screen.AbstractSwitchFragment;

/** The horoscope stars greeting: the stars of today's ratings that HoroscopeModel holds. */
public class StarFragment extends AbstractSwitchFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return HoroscopeGreetingFragment.createView(inflater, container);
    }

    @Override
    public boolean isActive() {
        return isResumed();
    }
}
