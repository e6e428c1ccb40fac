package com.drarerix.emoticon.love.screen.customize.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.drarerix.emoticon.love.screen.BaseDialogActivityLite;
import com.drarerix.emoticon.love.screen.LoadingDialog;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.UploadClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a picture from the gallery, shows it, and uploads it (saves it to the gallery's wallpapers)
 * when the button is tapped.
 */
public class UploadWallpaperActivity extends BaseDialogActivityLite {
    static final int REQUEST_PICK_IMAGE = 1;

    /** Set once a picture has been picked and copied to wallpaperFile. */
    public boolean ready;
    public File wallpaperFile;
    public LoadingDialog loadingDialog;
    private ImageView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_wallpaper_activity);
        preview = (ImageView) findViewById(R.id.upload_wallpaper_preview);
        findViewById(R.id.upload_wallpaper_button).setOnClickListener(new UploadClickListener(this));
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE) {
            return;
        }
        Uri uri = data == null ? null : data.getData();
        if (resultCode != RESULT_OK || uri == null || !copyPicture(uri)) {
            finish();
            return;
        }
        preview.setImageBitmap(BitmapFactory.decodeFile(wallpaperFile.getAbsolutePath()));
        ready = true;
    }

    private boolean copyPicture(Uri uri) {
        File file = new File(getFilesDir(), "upload_wallpaper_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        wallpaperFile = file;
        return true;
    }
}
