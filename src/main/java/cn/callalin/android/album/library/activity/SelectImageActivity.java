package cn.callalin.android.album.library.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

import cn.callalin.android.core.permission.exception.PermissionException;
import tools.FilePathUtils;

/**
 * Lets the user pick up to "image_select_count" images from the device's gallery and returns
 * their file paths as the string list "image_selected"; picking none cancels.
 */
public class SelectImageActivity extends Activity {

    public static final String EXTRA_SELECT_COUNT = "image_select_count";
    public static final String EXTRA_SELECTED = "image_selected";
    public static final int REQUEST_PICK = 1;
    // the first version's names: the count as the pick mode, one image at most
    public static final String KEY_MODE = EXTRA_SELECT_COUNT;
    public static final int MODE_PICK_ONE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_SELECT_COUNT, 1) > 1);
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            int max = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 1);
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && paths.size() < max; i++) {
                    addPath(paths, clip.getItemAt(i).getUri());
                }
            } else {
                addPath(paths, data.getData());
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED, paths));
        }
        finish();
    }

    private void addPath(ArrayList<String> paths, Uri uri) {
        try {
            String path = FilePathUtils.getPath(this, uri);
            if (path != null) {
                paths.add(path);
            }
        } catch (PermissionException e) {
            // Unreadable images are left out.
        }
    }
}
