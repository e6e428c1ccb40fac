package com.drarerix.emoticon.love.screen.safebox;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarerix.emoticon.love.screen.GuideActivity;
import com.drarerix.emoticon.love.screen.HiddenMediaManager;
import com.drarerix.emoticon.love.screen.PasswordSettings;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.SafeBoxSetup;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks photos or videos of the gallery to hide in the safe box. On first use the safe box
 * password is set next, and SafeBoxSetup hides the files once it is stored.
 */
public class SafeBoxAddPrivateActivity extends GuideActivity {
    private final Set<FileInfo> selected = new LinkedHashSet<>();
    private List<FileInfo> files = new ArrayList<>();
    private TextView hideButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safebox_add);
        String fileType = getIntent().getStringExtra("INTENT_EXTRA_KEY_FILE_TYPE");
        boolean videos = TextUtils.equals(fileType, "FILE_TYPE_VIDEO");
        String title = getIntent().getStringExtra("INTENT_EXTRA_KEY_TOOLBAR_TITLE");
        Toolbar toolbar = (Toolbar) findViewById(R.id.safebox_add_toolbar);
        toolbar.setTitle(title == null ? getString(videos ? R.string.a98 : R.string.a8y) : title);
        toolbar.setNavigationIcon(R.drawable.dp);
        toolbar.setNavigationOnClickListener(v -> finish());
        files = videos ? HiddenMediaManager.queryVideos() : HiddenMediaManager.queryPhotos();
        GridView grid = (GridView) findViewById(R.id.safebox_add_grid);
        FileAdapter adapter = new FileAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            FileInfo file = files.get(position);
            if (!selected.remove(file)) {
                selected.add(file);
            }
            adapter.notifyDataSetChanged();
            updateHideButton();
        });
        findViewById(R.id.safebox_add_empty).setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        hideButton = (TextView) findViewById(R.id.safebox_add_hide);
        hideButton.setOnClickListener(v -> hideSelected());
        updateHideButton();
    }

    private void updateHideButton() {
        hideButton.setEnabled(!selected.isEmpty());
        hideButton.setText(getString(R.string.safebox_hide, selected.size()));
    }

    private void hideSelected() {
        if (selected.isEmpty()) {
            return;
        }
        if (PasswordSettings.isPasswordSet()) {
            int count = HiddenMediaManager.getInstance().hideFiles(new ArrayList<>(selected));
            Toast.makeText(this, getString(R.string.safebox_hidden, count), Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
            return;
        }
        SafeBoxSetup setup = SafeBoxSetup.getInstance();
        setup.pendingFiles.clear();
        setup.pendingFiles.addAll(selected);
        setContentView(R.layout.lock_guide_password);
        setupPasswordViews((password, type) -> {
            SafeBoxSetup box = SafeBoxSetup.getInstance();
            box.setPassword(password, type);
            box.completeSetup(this);
        });
    }

    private final class FileAdapter extends BaseAdapter {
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
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = (FrameLayout) getLayoutInflater().inflate(R.layout.safebox_add_item, parent, false);
            }
            FileInfo file = files.get(position);
            ImageView image = (ImageView) cell.findViewById(R.id.safebox_add_item_image);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            image.setImageBitmap("FILE_TYPE_PHOTO".equals(file.type) ? BitmapFactory.decodeFile(file.path, options) : null);
            ((TextView) cell.findViewById(R.id.safebox_add_item_name)).setText(new java.io.File(file.path).getName());
            cell.findViewById(R.id.safebox_add_item_check).setVisibility(selected.contains(file) ? View.VISIBLE : View.GONE);
            return cell;
        }
    }
}
