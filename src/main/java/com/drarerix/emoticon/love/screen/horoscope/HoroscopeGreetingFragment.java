package com.drarerix.emoticon.love.screen.horoscope;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.BaseFragment;
import com.drarerix.emoticon.love.screen.HoroscopeData;
import com.drarerix.emoticon.love.screen.HoroscopeManager;
import com.drarerix.emoticon.love.screen.R;

/** Today's horoscope in the screen greeting: the sign and its ratings that HoroscopeModel holds. */
public class HoroscopeGreetingFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    /** The ratings view of today's horoscope. */
    static View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.horoscope_ratings, container, false);
        HoroscopeData ratings = HoroscopeManager.InstanceHolder.INSTANCE.model.ratings;
        bind(view, ratings == null ? null : ratings.type, ratings);
        return view;
    }

    /** Shows the sign's name and, when there are ratings, each rating as stars out of five. */
    static void bind(View view, HoroscopeData.ZodiacSign sign, HoroscopeData ratings) {
        if (sign != null) {
            ((TextView) view.findViewById(R.id.horoscope_sign)).setText(
                    view.getResources().getStringArray(R.array.horoscope_signs)[sign.value]);
        }
        if (ratings != null) {
            setStars(view, R.id.horoscope_career, R.string.horoscope_career, ratings.careerRating);
            setStars(view, R.id.horoscope_health, R.string.horoscope_health, ratings.healthRating);
            setStars(view, R.id.horoscope_love, R.string.horoscope_love, ratings.loveRating);
            setStars(view, R.id.horoscope_money, R.string.horoscope_money, ratings.moneyRating);
        }
    }

    private static void setStars(View view, int id, int label, int rating) {
        // A rating of 3 gives "★★★☆☆".
        String stars = "\u2605\u2605\u2605\u2605\u2605\u2606\u2606\u2606\u2606\u2606".substring(5 - rating, 10 - rating);
        ((TextView) view.findViewById(id)).setText(view.getResources().getString(label, stars));
    }
}
