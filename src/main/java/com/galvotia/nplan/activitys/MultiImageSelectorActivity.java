/*
 * Image picker that hosts MultiImageSelectorFragment in image_grid and returns chosen file paths
 * to the caller as the string list extra select_result. Options come from intent extras and are
 * passed on to the fragment as arguments. The fragment reports picks, removals, single selections
 * and camera shots through the OnImageSelectListener methods. selectedImages is the shared state:
 * multi mode (select_count_mode 1) collects into it and returns through the commit button, while a
 * single pick or a camera shot appends to it and finishes at once.
 */
package com.galvotia.nplan.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.galvotia.nplan.R;
import com.galvotia.nplan.fragments.MultiImageSelectorFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * 多图片选择
 */
public class MultiImageSelectorActivity extends AppCompatActivity implements MultiImageSelectorFragment.OnImageSelectListener {

    private ArrayList<String> selectedImages = new ArrayList<>();

    /**
     * Read from max_select_count in onCreate. Here it is used only for the button text and the
     * fragment arguments.
     */
    private int maxSelectCount = 9;

    private Button commitButton;

    /**
     * The final text always comes from action_button_string with the done label, the count and the
     * maximum; 3 picks of 9 gives (done, 3, 9). A null list counts as 0, and the button is enabled
     * only for a non-empty list.
     */
    private void updateCommitButton(ArrayList<String> resultList) {
        int selectCount = 0;
        if(resultList != null && resultList.size() > 0) {
            selectCount = resultList.size();
            commitButton.setEnabled(true);
        }
        else {
            commitButton.setText(R.string.action_done);
            commitButton.setEnabled(false);
        }

        commitButton.setText(getString(R.string.action_button_string,
                getString(R.string.action_done),
                selectCount,
                maxSelectCount));
    }

    @Override
    public void onCameraCaptured(File imagePath) {
        if(imagePath != null){
            // Asks the media scanner to index the new file so galleries list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imagePath)));

            Intent data = new Intent();
            // Appended after any earlier multi-mode picks, so the result can hold several paths. A
            // null file leaves the activity open.
            selectedImages.add(imagePath.getAbsolutePath());
            data.putStringArrayListExtra("select_result", selectedImages);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onSingleImageSelected(String path) {
        Intent data = new Intent();
        // In single mode default_list is never loaded, so unless other callbacks added paths, the
        // result holds just this one.
        selectedImages.add(path);
        data.putStringArrayListExtra("select_result", selectedImages);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onImageSelected(String path) {
        // A path already in the list is not added again.
        if(!selectedImages.contains(path)) {
            selectedImages.add(path);
        }
        updateCommitButton(selectedImages);
    }

    @Override
    public void onImageDeselected(String path) {
        if(selectedImages.contains(path)) {
            selectedImages.remove(path);
        }
        updateCommitButton(selectedImages);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before setContentView so the layout inflates with this theme.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_default);

        // change color for SDK_INT >= 21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(0xFF000000);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();

        maxSelectCount = intent.getIntExtra("max_select_count", 9);
        // mode 1 allows selecting multiple images
        int selectedMode = intent.getIntExtra("select_count_mode", 1);
        boolean needCamera =  intent.getBooleanExtra("show_camera", true);

        // default_list replaces the empty list only in multi mode, and the same list is handed to
        // the fragment below.
        if(selectedMode == 1 &&
                intent.hasExtra("default_list")) {
            selectedImages = intent.getStringArrayListExtra("default_list");
        }

        commitButton = findViewById(R.id.commit);
        if(selectedMode == 1){
            updateCommitButton(selectedImages);
            commitButton.setVisibility(View.VISIBLE);
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty selection returns RESULT_CANCELED rather than an empty list.
                    if(selectedImages != null && selectedImages.size()>0){
                        Intent data = new Intent();
                        data.putStringArrayListExtra("select_result", selectedImages);
                        setResult(RESULT_OK, data);
                    }else{
                        setResult(RESULT_CANCELED);
                    }
                    finish();
                }
            });
        }else{
            commitButton.setVisibility(View.GONE);
        }

        // On recreation the fragment manager restores the existing fragment, so adding another
        // would stack a second grid.
        if(savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("max_select_count", maxSelectCount);
            bundle.putInt("select_count_mode", selectedMode);
            bundle.putBoolean("show_camera", needCamera);
            bundle.putStringArrayList("default_list", selectedImages);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.image_grid, Fragment.instantiate(this, MultiImageSelectorFragment.class.getName(), bundle))
                    .commit();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button cancels and discards any selection.
                setResult(RESULT_CANCELED);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
