package com.drarerix.emoticon.love.screen.safebox;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.drarerix.emoticon.love.screen.FileUtils2;
import com.drarerix.emoticon.love.screen.LockGuardActivity;
import com.drarerix.emoticon.love.screen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * All hidden files of one folder; a tap shows the file.
 */
public class SafeBoxMoreFromHomeActivity extends LockGuardActivity {
    private List<FileInfo> files = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("INTENT_EXTRA_KEY_BUNDLE");
        ArrayList<FileInfo> list = bundle == null ? null
                : bundle.<FileInfo>getParcelableArrayList("BUNDLE_EXTRA_KEY_ALL_FILE_INFO_LIST");
        if (list == null) {
            finish();
            return;
        }
        files = list;
        final String fileType = getIntent().getStringExtra("INTENT_EXTRA_KEY_FILE_TYPE");
        setContentView(R.layout.safebox_more);
        Toolbar toolbar = (Toolbar) findViewById(R.id.safebox_more_toolbar);
        toolbar.setTitle(FileUtils2.getFileName(bundle.getString("BUNDLE_EXTRA_KEY_FOLDER_NAME", "")));
        toolbar.setNavigationIcon(R.drawable.dp);
        toolbar.setNavigationOnClickListener(v -> finish());
        GridView grid = (GridView) findViewById(R.id.safebox_more_grid);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public Object getItem(int position) {
                return files.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
                image.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundColor(0xFFE0E0E0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;
                FileInfo file = files.get(position);
                image.setImageBitmap("FILE_TYPE_PHOTO".equals(file.type) ? BitmapFactory.decodeFile(file.path, options) : null);
                return image;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            Bundle one = new Bundle();
            one.putParcelable("BUNDLE_EXTRA_KEY_A_FILE_INFO", files.get(position));
            startActivity(new Intent(this, SafeBoxCompleteShowActivity.class)
                    .putExtra("INTENT_EXTRA_KEY_BUNDLE", one)
                    .putExtra("INTENT_EXTRA_KEY_FILE_TYPE", fileType));
        });
    }
}
