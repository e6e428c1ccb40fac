package com.drarerix.emoticon.love.screen.horoscope;

import android.app.Activity;
import android.os.Bundle;

import com.drarerix.emoticon.love.screen.HoroscopeData;
import com.drarerix.emoticon.love.screen.HoroscopeManager;
import com.drarerix.emoticon.love.screen.R;

/**
 * The horoscope of the sign at "bundle_horoscope_index": its name, and today's ratings when
 * HoroscopeModel holds that sign's.
 */
public class HoroscopeDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.horoscope_ratings);
        HoroscopeData.ZodiacSign sign = HoroscopeData.ZodiacSign.fromValue(getIntent().getIntExtra("bundle_horoscope_index", 0));
        HoroscopeData ratings = HoroscopeManager.InstanceHolder.INSTANCE.model.ratings;
        HoroscopeGreetingFragment.bind(findViewById(R.id.horoscope_ratings), sign,
                ratings != null && ratings.type == sign ? ratings : null);
    }
}
