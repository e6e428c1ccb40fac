/*
 * Full-screen viewer that pages through the image paths passed in the starting intent and lets the
 * user delete the image on screen. onCreate builds an ImagePagerAdapter over the list and opens at
 * the requested index. Whenever the selected page changes, updateInfo fills the header with the
 * current image's app icon, app label and file time. The delete menu item asks for confirmation,
 * deletes the file through MediaManager, then drops the same index from the adapter's list, and
 * finishes once nothing is left. If the intent carries no list, the activity finishes and adapter
 * stays null, which onCreateOptionsMenu checks.
 */
package com.drarerix.emoticon.love.screen.applock.intruderselfie;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.ActivityUtils;
import com.drarerix.emoticon.love.screen.AppConfig2;
import com.drarerix.emoticon.love.screen.AppIconData;
import com.drarerix.emoticon.love.screen.BaseActivity3;
import com.drarerix.emoticon.love.screen.ImagePagerAdapter;
import com.drarerix.emoticon.love.screen.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class IntruderImageActivity extends BaseActivity3 {
    /**
     * Null until onCreate receives an image list. updateInfo and the delete handler are only
     * reached once it is set.
     */
    private ImagePagerAdapter adapter;
    private ImageView imageView;
    private TextView titleText;
    private TextView timeText;
    private ImageViewPager pager;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eq);
        // The list extra is required: without it nothing below is set up and the activity closes.
        ArrayList<String> imageList = getIntent().getStringArrayListExtra("INTENT_EXTRA_IMAGE_LIST");
        if (imageList == null) {
            finish();
        } else {
            Toolbar toolbar = (Toolbar) findViewById(R.id.mx);
            setToolbar(toolbar);
            getActionHelper().getActionBar().setHomeButtonEnabled(true);
            toolbar.setNavigationIcon(R.drawable.dp);
            toolbar.setTitle(getString(R.string.ij));

            imageView = (ImageView) findViewById(R.id.ws);
            titleText = (TextView) findViewById(R.id.a8a);
            timeText = (TextView) findViewById(R.id.a8b);
            adapter = new ImagePagerAdapter(this, imageList, ImageView.ScaleType.CENTER_CROP);
            pager = (ImageViewPager) findViewById(R.id.a8_);
            pager.setAdapter(adapter);
            // The index defaults to 0 when the extra is absent.
            pager.setCurrentItem(getIntent().getIntExtra("INTENT_EXTRA_IMAGE_INDEX", 0));

            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                }

                @Override
                public final void onPageSelected(final int position) {
                    updateInfo();
                }

                @Override
                public final void onPageScrollStateChanged(final int state) {
                }
            });
            // Fills the header for the starting page. setCurrentItem ran before the listener was
            // attached, so the starting page never reached onPageSelected.
            updateInfo();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home closes the viewer, and the item still falls through to the base handler.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // A null adapter means onCreate finished early, so no menu is inflated.
        if (adapter == null) {
            return super.onCreateOptionsMenu(menu);
        } else {
            getMenuInflater().inflate(R.menu.e, menu);
            // The menu resource is the same one the list page inflates; this viewer hides the bfx
            // item from it.
            menu.findItem(R.id.bfx).setVisible(false);
            menu.findItem(R.id.gh).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public final boolean onMenuItemClick(final MenuItem item) {
                    AlertDialog dialog = new AlertDialog.Builder(IntruderImageActivity.this)
                            .setTitle(getString(R.string.i9))
                            .setMessage(getString(R.string.i_))
                            .setPositiveButton(getString(R.string.g7), new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(final DialogInterface dialog, final int which) {
                                    // Handles an adapter that is already empty, where there is no
                                    // current item to delete.
                                    if (adapter.getImageCount() == 0) { // empty
                                        finish();
                                    } else {
                                        // The file is deleted before the entry is removed because
                                        // both steps use the current pager index. Removing first
                                        // would shift the list, so the neighbouring image would be
                                        // deleted instead.
                                        MediaManager.getInstance().deleteMedia(adapter.getImageUrl(pager.getCurrentItem()));
                                        adapter.imageUrls.remove(pager.getCurrentItem());

                                        // Deleting the last image closes the viewer instead of
                                        // leaving an empty pager.
                                        if (adapter.getImageCount() == 0) { // empty
                                            finish();
                                        } else {
                                            // After the change, the pager shows whatever entry now
                                            // sits at the current index, so the header is read
                                            // again from it.
                                            adapter.notifyDataSetChanged();
                                            updateInfo();
                                            if (!ActivityUtils.isFinishingOrDestroyed(IntruderImageActivity.this)) {
                                                dialog.dismiss();
                                            }
                                        }
                                    }
                                }
                            })
                            .setNegativeButton(getString(R.string.g5), new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(final DialogInterface dialog, final int which) {
                                    if (!ActivityUtils.isFinishingOrDestroyed(IntruderImageActivity.this)) {
                                        dialog.dismiss();
                                    }
                                }
                            })
                            .create();
                    // Returning true marks the menu click as consumed.
                    IntruderImageActivity.this.showDialog(dialog);
                    return true;
                }
            });
            return super.onCreateOptionsMenu(menu);
        }
    }

    /**
     * Does nothing on an empty adapter, so callers need not check first.
     */
    private void updateInfo() {
        if (!adapter.isEmpty()) {
            String url = adapter.getImageUrl(pager.getCurrentItem());
            // The app comes from the file name. For .../com.example.app_1234.jpg, the last path
            // segment is split at '_' and its first part, com.example.app, is looked up. A name
            // without '_' is used whole.
            String[] urlSplit = url.split("/");
            String packageName = urlSplit[urlSplit.length - 1].split("_")[0];
            AppIconData iconData = AppConfig2.getInstance().appInfoProvider.getIconData(packageName);
            CharSequence iconTitle = iconData.label;
            // An app with an empty label falls back to a fixed string resource.
            if (TextUtils.isEmpty(iconTitle)) {
                iconTitle = getString(R.string.c5h);
            }
            titleText.setText(iconTitle);
            imageView.setImageBitmap(iconData.icon);
            Calendar calendar = Calendar.getInstance();
            // File.lastModified returns 0 for a missing file, which then shows as the epoch time.
            calendar.setTimeInMillis(new File(url).lastModified());
            // 12-hour time with an AM/PM marker, two spaces, then day/month/year.
            String date = DateFormat.format("hh:mm a  dd/MM/yyyy", calendar).toString();
            if (TextUtils.isEmpty(date)) {
                timeText.setText("");
            } else {
                timeText.setText(date);
            }
        }
    }
}
