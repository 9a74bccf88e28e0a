package app.account.sdk.core.center.helper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.UserCenterActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.account.util.BrandUtils;

/**
 * Takes a portrait from the camera or the gallery into outFile and hands it to the listener.
 * currentPhotoPath and imageUri are the camera's target while the camera runs.
 */
public class PortraitPicker {
    /**
     * onActivityResult ignores results with any other request code.
     */
    public static final int REQUEST_CAMERA = 2001;
    public static final int REQUEST_GALLERY = 2002;
    public static final int REQUEST_PERMISSIONS = 2003;
    public final UserCenterActivity activity;
    public final PortraitPickListener listener;
    public File outFile;
    public String currentPhotoPath;
    public Uri imageUri;

    public PortraitPicker(UserCenterActivity activity, PortraitPickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Whether the camera may be used; asks for the permission when not.
     */
    public boolean hasPermissions() {
        // Only the camera needs a permission here. The gallery goes through the system picker.
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The answer comes later to onPermissionsResult. false tells the caller to wait for it.
        activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSIONS);
        return false;
    }

    /**
     * Shows the picker once the camera may be used, else opens the gallery, which needs no
     * permission.
     */
    public void onPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        // An empty result, as from a cancelled request, counts as a refusal and falls back to the
        // gallery.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showPicker();
        } else {
            pickFromGallery();
        }
    }

    /**
     * Offers the camera and the gallery.
     */
    public void showPicker() {
        String[] choices = {activity.getString(R.string.xn_camera), activity.getString(R.string.xn_gallery)};
        new AlertDialog.Builder(activity).setItems(choices, (dialog, which) -> {
            // Index 0 is the camera, matching the order of choices.
            if (which == 0) {
                // The file name is fixed, so each photo overwrites the last one.
                File photo = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo.jpg");
                currentPhotoPath = photo.getAbsolutePath();
                // The camera app writes through this URI, and the write grant below lets it do so.
                imageUri = BrandUtils.getFileUri(activity, activity.getPackageName() + ".fileprovider", photo);
                // The picture is read back from currentPhotoPath, not from the result intent.
                activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CAMERA);
            } else {
                pickFromGallery();
            }
        }).show();
    }

    public void pickFromGallery() {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
    }

    /**
     * Copies the taken or picked picture into outFile and tells the listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and other request codes leave outFile and the listener untouched.
        if (resultCode != Activity.RESULT_OK || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY)) {
            return;
        }
        // The file is always the same cache file, replaced on each pick.
        outFile = new File(activity.getCacheDir(), "portrait.jpg");
        try (InputStream in = requestCode == REQUEST_CAMERA ? new FileInputStream(currentPhotoPath)
                : activity.getContentResolver().openInputStream(data.getData())) {
            Files.copy(in, outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            // A failed copy is only logged, and the listener is not called.
            Log.w("com.palm.id.log", "portrait not read", e);
            return;
        }
        listener.onPicked();
    }
}
