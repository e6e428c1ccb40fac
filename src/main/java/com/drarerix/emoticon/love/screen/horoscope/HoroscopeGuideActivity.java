package com.drarerix.emoticon.love.screen.horoscope;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.HoroscopeManager;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;

/** The horoscope guide: the user picks a sign, which is kept, and today's horoscope is fetched for it. */
public class HoroscopeGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.horoscope_guide_title);
        ListView signs = new ListView(this);
        signs.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.horoscope_signs)));
        signs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PrefsManager.getInstance(AppContext2.USER_PREFS).putInt("user_horoscope", position);
                HoroscopeManager.InstanceHolder.INSTANCE.refreshHoroscope();
                finish();
            }
        });
        setContentView(signs);
    }
}
