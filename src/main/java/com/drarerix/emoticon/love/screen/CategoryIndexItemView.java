/*
 * Card showing one category image sized for a three-column grid; a tap opens that category's
 * online themes. The constructor fixes the card height from the screen width, and render() stores
 * the tag's CategoryIndexData and loads its image. CategoryIndexClickListener then reads the
 * stored item.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class CategoryIndexItemView extends BaseCardView {
    private RelativeLayout container;
    private ImageView image;
    CategoryIndexData categoryItem;

    public CategoryIndexItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.g7, this);
        this.image = (ImageView) findViewById(R.id.acz);
        this.container = (RelativeLayout) findViewById(R.id.acy);
        int screenWidth = DisplayUtils2.getScreenWidth(getContext());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
        // One third of the screen width less 20 dp, times 1.7794118; a 1080 px screen at 3 px per
        // dp gives (1080 − 60) / 3 = 340, then 340 × 1.7794118 ≈ 605 px tall.
        layoutParams.height = (int) ((screenWidth - DisplayUtils2.dpToPx(20.0f)) / 3 * 1.7794118f);
        this.container.setLayoutParams(layoutParams);
        this.container.setOnClickListener(new CategoryIndexClickListener(this));
    }

    @Override
    public final void render() {
        if (!(this.tag == null || this.tag.data == null)) {
            this.categoryItem = (CategoryIndexData) this.tag.data;
            ((ImageRequestManager) ImageLoader.with(getContext())).asBitmap().loadAny(this.categoryItem.category.image).placeholder(R.drawable.a_f).error(R.drawable.a_g).format(DecodeFormat.PREFER_RGB_565).into(this.image);
        }
    }
}
