/*
 * Shows the signed-in user's name, email and profile picture, and lets the user replace the
 * picture or move to other sections of the app. A new picture follows a fixed chain: a tap on the
 * image checks storage permission, a dialog offers camera or gallery, each path checks its own
 * permission, and the result returns to onActivityResult, which sends it to the cropper. The
 * cropped file is re-encoded, its orientation corrected on a background task, then written to
 * private storage with its folder kept in preferences under PROFILE_PIC_PATH, which
 * loadProfileData reads on the next start. photoFile, photoUri and photoPath carry the capture
 * between these callbacks and across recreation.
 */
package com.cydevo.alldealership.activities.profile;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.activities.dashboardv3.DashboardV3Activity;
import com.cydevo.alldealership.activities.signin.ChangePasswordActivity;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.centralavenue.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import prefs.PrefsStore;

import utils.AppConfigLoader;
import utils.AppUtils;
import utils.FileUtils;
import utils.ImageLoader;
import utils.NetworkUtils;
import config.AppConfig;

public class ProfileActivity extends BaseActivity {
    private static final String TAG = "ProfileActivity";


    /**
     * Holds this activity itself, set in onCreate; it is used wherever a Context or Activity is
     * needed, including the Activity cast in onClickProfileIv.
     */
    private Context context10;
    /**
     * Filesystem path of the picture chosen before cropping; saveCroppedImage reads its EXIF
     * orientation from this path.
     */
    private String photoPath;
    /**
     * Path of the cropper's output file, set from the crop result and then overwritten in place by
     * saveCroppedImage.
     */
    private String croppedPath;
    private String customerName, email;
    private String accountType = "Individual";

    private File photoFile;
    /**
     * Source handed to the cropper: a FileProvider content URI for camera shots, or the URI the
     * gallery returned.
     */
    private Uri photoUri;
    private Uri croppedUri;
    /**
     * Decoded cropped image, shown at once before rotation; rotatedBitmap is filled by the
     * background task and read in its onPostExecute.
     */
    Bitmap selectedBitmap;
    Bitmap rotatedBitmap;

    /**
     * Request codes passed to requestPermissions and matched by the case labels in
     * onRequestPermissionsResult.
     */
    final int REQUEST_STORAGE = 1;
    final int REQUEST_GALLERY = 2;

    @BindView(R.id.tv_change_password)
    TextView tv_change_password;
    @BindView(R.id.tv_signout)
    TextView tv_signout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.profile_image)
    CircleImageView profile_iv;
    @BindView(R.id.rl_home_v5)
    RelativeLayout rl_home_v5;
    @BindView(R.id.rl_locations_v5)
    RelativeLayout rl_locations_v5;
    @BindView(R.id.rl_history)
    RelativeLayout rl_history;
    @BindView(R.id.rl_profile)
    RelativeLayout rl_profile;
    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.iv_background)
    AppCompatImageView ivBackground;
    @BindView(R.id.ll_tab_bar_v5)
    LinearLayout ll_tab_bar_v5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_activity);
        context10 = this;
        ButterKnife.bind(this);
        // The camera or the cropper may return to a recreated screen, so the photo kept for its
        // result comes back from the saved state.
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
            photoUri = savedInstanceState.getParcelable("photoUri");
            photoPath = savedInstanceState.getString("photoPath");
        }

        //Initialization
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar here only because setSupportActionBar ran on the
        // line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);
        // Must run after ButterKnife.bind, since it writes into the bound text and image views.
        loadProfileData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Mirrors the three keys read back in onCreate; the key names must match on both sides.
        outState.putSerializable("photoFile", photoFile);
        outState.putParcelable("photoUri", photoUri);
        outState.putString("photoPath", photoPath);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow acts as the back button rather than opening a parent
                // screen.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.tv_change_password)
    public void onClickChangePasswordTxt(View view) {
                        Intent intent10 = new Intent(context10, ChangePasswordActivity.class);
                        startActivity(intent10);
    }

    @OnClick(R.id.profile_image)
    public void onClickProfileIv(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above the storage permission is checked at run time before the source
            // dialog may open.
            if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG", "Permission is granted");
                showImageSourceDialog();
            } else {
                // The answer arrives in onRequestPermissionsResult under REQUEST_STORAGE, where a
                // grant opens the same source dialog and a denial leaves the screen.
                ActivityCompat.requestPermissions((Activity) context10, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, REQUEST_STORAGE);
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            showImageSourceDialog();
        }
    }
    @OnClick(R.id.rl_profile)
    public void onClickProfileButton(View view) {
    }
    @OnClick(R.id.rl_home_v5)
    public void onClickHomeV5Button(View view) {
        startActivity(new Intent(context10, DashboardV3Activity.class));
        // finishAffinity closes this screen and every activity beneath it in the task, so the
        // dashboard is left as the only screen.
        finishAffinity();
    }
    @OnClick(R.id.rl_locations_v5)
    public void onClickLocationsV5Button(View view) {
        // Each bottom-bar action builds an ItemData describing a menu entry and hands it to
        // handleItemClick with position 0 instead of starting an activity directly; the type, tag
        // and url values are what that method receives.
        ItemData itemData = new ItemData();
        itemData.setType("morelocations");
        itemData.setTitle(getString(R.string.more_locations));
        itemData.setSubTitle("View Our Other Locations");
        itemData.setTag(13);
        itemData.setDisplay("More Locations");
        itemData.setUrl("Menu_MoreLocations");
        itemData.setShowIconType("icon-Cellphone.png");
        handleItemClick(context10, itemData, 0);
    }
    @OnClick(R.id.rl_history)
    public void onClickHistoryButton(View view) {
        ItemData itemData = new ItemData();
        itemData.setType("rootfeed");
        itemData.setTitle(getString(R.string.service_history));
        itemData.setSubTitle("Your Vehicle's Service History");
        itemData.setTag(32);
        itemData.setDisplay("Service History");
        itemData.setUrl("https://api.dealerfeed.example/app/v1/FeedService.aspx?t=json&a=SERVERID");
        itemData.setShowIconType("icon-Wrenches.png");
        handleItemClick(context10, itemData, 0);
    }
    @OnClick(R.id.tv_signout)
    public void onClickSignOut(View view) {
        ItemData itemData = new ItemData();
        itemData.setType("logout");
        itemData.setTitle("Sign Out");
        itemData.setSubTitle("Sign Out");
        itemData.setTag(9);
        itemData.setDisplay("Sign Out");
        itemData.setUrl("logout");
        itemData.setShowIconType("icon-salesrep-white");
        handleItemClick(context10, itemData, 0);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestGalleryPick() {
        // check if user has granted permission for reading media files
        if (!(NetworkUtils.hasStoragePermission(context10))) {
            // user did not grant storage media read permission yet. request it
            NetworkUtils.requestStoragePermission(context10, REQUEST_GALLERY);
        } else {
            // invoke gallery access
            launchGalleryPicker();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestCameraCapture() throws IOException {
        if (!(NetworkUtils.hasCameraPermission(context10))) {
            // The literal 4 is the request code that the case 4 branch of
            // onRequestPermissionsResult matches to launch the camera after a grant.
            NetworkUtils.requestCameraPermission(context10, 4);
        } else {
            // invoke camera access
            launchCamera();
        }
    }

    private void loadProfileImage(String photoPath) {
        try {
            // photoPath here is the folder returned by saveProfileImage, so the fixed file name is
            // appended; a missing file is caught and the view keeps its current image.
            File path = new File(photoPath, "profile.jpg");
            Bitmap b = BitmapFactory.decodeStream(new FileInputStream(path));
            profile_iv.setImageBitmap(b);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void showImageSourceDialog() {
        final String takePhoto = "Use Camera";
        final String getPhoto = "Choose From Photos";

        final CharSequence[] items = {takePhoto, getPhoto};

        // Item index 0 is the camera and 1 the gallery, so the order of the items array must match
        // the which checks below.
        AlertDialog.Builder aBuilder = new AlertDialog.Builder(context10, R.style.AppTheme_Dialog)
                .setTitle("Create New")
                .setNegativeButton("Cancel", null)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            try {
                                // An IOException declared by launchCamera is only logged here, and
                                // the dialog closes with no camera opened.
                                requestCameraCapture();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (which == 1) {
                            requestGalleryPick();
                        }
                    }
                });

        AlertDialog alert = aBuilder.create();
        alert.show();
    }

    private void cropImage() {
        // setAspectRatio(150, 150) fixes a 1:1 crop frame drawn as an oval; the result comes back
        // to onActivityResult under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(photoUri).setAspectRatio(150, 150).setCropShape(CropImageView.CropShape.OVAL).start(ProfileActivity.this);
    }

    private void launchCamera() throws IOException {

        Intent intent10 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The file is named after the current time in milliseconds, so a clock reading of 123456
        // gives 123456.jpg inside the folder from createImageFile.
        photoFile = createImageFile(String.valueOf(System.currentTimeMillis()) + ".jpg");

        // The authority string must match a FileProvider declared in the manifest, or
        // getUriForFile throws IllegalArgumentException; the content URI lets the camera app write
        // into this app's file.
        photoUri = FileProvider.getUriForFile(context10, "com.cydevo.centralavenue.provider", photoFile);
        Log.d(TAG, "file: " +photoFile);
        Log.d(TAG, "fileUri: " +photoUri);

        // With EXTRA_OUTPUT the camera writes the full image to photoUri, so onActivityResult uses
        // photoFile rather than the returned intent; request code 1001 is matched there.
        intent10.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent10, 1001);
    }


    private void launchGalleryPicker() {
        Intent intent10 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1003 is matched in onActivityResult, which takes the chosen image's URI
        // from the returned intent.
        startActivityForResult(intent10, 1003);

    }

    @Override
    @SuppressLint({"NewApi", "ObsoleteSdkInt"})
    // When an Image is picked
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled captures and picks stop at this check with nothing changed.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                // photoFile is still set here after recreation because onCreate restores it from
                // the saved state.
                photoPath = photoFile.getAbsolutePath();
                cropImage();

            } else if (requestCode == 1003) {
                // For a gallery pick the cropper reads the content URI directly, while photoPath
                // is resolved to a file path only for the later EXIF read.
                photoUri = data.getData();
                photoPath = FileUtils.getPath(this, data.getData());
                cropImage();

            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImageView.CropResult result = CropImage.getActivityResult(data);

                if (resultCode == RESULT_OK) {
                    final Uri resultUri = result.getUri();

                    Log.d("cropURI", "cropped photo uri: " + resultUri);

                    croppedUri = resultUri;
                    Log.d("cropURI", "cropped photo destinationUri: " + croppedUri);

                    // The crop result URI is read as a file URI; its path is the file that
                    // saveCroppedImage decodes and overwrites.
                    croppedPath = croppedUri.getPath();

                    try {
                        saveCroppedImage();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    final Exception error = result.getError();
                    Log.d("cropURI", "cropped photo uri error: " + error);
                }
            }

        }
    }

    private void saveCroppedImage() throws IOException {
        File path = new File(croppedPath);

        selectedBitmap = BitmapFactory.decodeFile(path.getAbsolutePath());

        // The crop is re-encoded as PNG and written back over the same file, replacing its
        // previous encoding.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        selectedBitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bytes);
        byte[] bitmapData = bytes.toByteArray();

        //write the bytes in file
        FileOutputStream fos = new FileOutputStream(path);
        fos.write(bitmapData);
        fos.flush();
        fos.close();

        // The unrotated crop is shown at once; the background task replaces it after orientation
        // has been applied.
        profile_iv.setImageBitmap(selectedBitmap);

        // If the EXIF read fails, exif stays null and the task keeps the image unrotated.
        ExifInterface exif = null;
        try {
            // Orientation comes from the picture at photoPath as it was before cropping, not from
            // the cropped file just written.
            exif = new ExifInterface(photoPath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // doInBackground runs off the main thread, and onPostExecute then applies the result on
        // the main thread.
        ImageRotationTask imageRotationTask = new ImageRotationTask(selectedBitmap, exif);
        imageRotationTask.execute();

    }

    @SuppressLint("StaticFieldLeak")
    private class ImageRotationTask extends AsyncTask<Void, Void, Void> {

        /**
         * Built with the activity as context when the task object is created, shown in
         * onPreExecute and dismissed in onPostExecute.
         */
        ProgressDialog progressDialog = new ProgressDialog(context10);
        Bitmap sourceBitmap;
        Bitmap rotated;
        ExifInterface exif;

        ImageRotationTask(Bitmap sourceBitmap, ExifInterface exif) {
            this.sourceBitmap = sourceBitmap;
            this.exif = exif;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("\tLoading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Determine the orientation and rotate the image if needed; without EXIF data the
            // image is kept as it is
            int orientation = exif == null ? ExifInterface.ORIENTATION_UNDEFINED : exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            // Example: a tag of ORIENTATION_ROTATE_90 on a 300 by 200 bitmap yields a 200 by 300
            // bitmap turned 90 degrees clockwise; any other tag value, including the flips, keeps
            // the source unchanged.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotated = rotateBitmap(sourceBitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotated = rotateBitmap(sourceBitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotated = rotateBitmap(sourceBitmap, 270);
                    break;
                default:
                    rotated = sourceBitmap;
            }
            // Compressing to PNG and decoding again yields a fresh bitmap, stored in the
            // activity's rotatedBitmap field for onPostExecute to read.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            rotated.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            rotatedBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArray));

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // applying the rotated bitmap to the profile imageview
            applyProfileImage(rotatedBitmap);
        }

        /* A method to rotate the image by some degree */
        Bitmap rotateBitmap(Bitmap source, float angle) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            // The filter flag smooths pixels when the matrix resamples them, and width and height
            // swap for 90 and 270 degrees.
            return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                    source.getHeight(), matrix, true);
        }
    }

    private String saveProfileImage(Bitmap bitmapPNG) {
        // get the context wrapper instance
        ContextWrapper wrapper = new ContextWrapper(getApplicationContext());

        // initializing a new file
        // bellow line return a directory in internal storage
        File directory = wrapper.getDir("imageDir", MODE_PRIVATE);

        // create a file to save the image
        File file = new File(directory, "profile" + ".jpg");

        // get the file output stream
        FileOutputStream stream = null;
        try {
            // The bytes written are PNG at full quality, and each save replaces the previous
            // picture because the file name is fixed.
            stream = new FileOutputStream(file);

            // write the bitmap to the output stream
            bitmapPNG.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // close and flush the stream
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        AppUtils.clearTempFiles();

        // return the directory holding the saved image
        return directory.getAbsolutePath();
    }

    private void applyProfileImage(Bitmap rotatedBitmap){
        profile_iv.setImageBitmap(rotatedBitmap);
        // The stored value is the folder, which loadProfileImage joins with profile.jpg when the
        // screen next loads.
        String profilePicImagePath = saveProfileImage(rotatedBitmap);
        PrefsStore.put(context10, "PROFILE_PIC_PATH", profilePicImagePath, PrefsStore.PrefType.STRING);

        // converting image to base64 string
        String imgString = encodeBitmapBase64(rotatedBitmap);

    }

    public String encodeBitmapBase64(Bitmap image) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOS);
        byte[] b = byteArrayOS.toByteArray();
        // Base64.DEFAULT inserts line breaks every 76 characters; the input is a JPEG at quality
        // 100, not the PNG kept on disk.
        String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        return encodedImage;
    }

    private void loadProfileData(){
        loadBackground();

        // Setting Toolbar title
        setToolbarTitle();

        // This reloads the app config and stores it in AppConfig.config before its id is used.
        // The email key is specific to each app id, while the name key is shared.
        int appSpecificId = (AppConfig.config = AppConfigLoader.load(context10)).getAppSpecificId();

        // Example: an app-specific id of 7 reads the key LOGIN_EMAIL_7; an unset key yields an
        // empty string, so the text views show blank text.
        email = (String) PrefsStore.get(context10, "LOGIN_EMAIL_" + appSpecificId, "", PrefsStore.PrefType.STRING);
        customerName = (String) PrefsStore.get(context10, "CUSTOMER_NAME", "", PrefsStore.PrefType.STRING);

        Log.d( "profile_id", "email: " + email);
        Log.d( "profile_id", "name: " + customerName);

        tv_name.setText(customerName);
        tv_email.setText(email);

        // Loading Profile image
        String profilePicImagePath = (String) PrefsStore.get(context10, "PROFILE_PIC_PATH", null, PrefsStore.PrefType.STRING);
        if (profilePicImagePath != null) {
            loadProfileImage(profilePicImagePath);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE:
                // An empty grantResults array, which occurs when the request is interrupted,
                // counts as a denial here and leaves the screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("value", "Permission Granted, Now you can use local drive .");
                    showImageSourceDialog();
                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                    onBackPressed();
                }
                break;

            case REQUEST_GALLERY:
                // The gallery and camera branches need exactly one result; a denied gallery
                // request does nothing, while a denied camera request shows a toast.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchGalleryPicker();
                }
                break;

            case 4:
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        launchCamera();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, "Permission denied by user", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                // Request codes not handled above are passed on to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Method to return a file in the app's external downloads folder
     */
    public File createImageFile(String fileName) {
        //Create the folder in the app's external downloads folder if needed
        File photoFile = new File(this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), TAG);
        // The folder is the app's external downloads directory plus a subfolder named after TAG; a
        // failed mkdirs is only logged and the path is still returned.
        if(!photoFile.exists()){
            boolean dirCreate = photoFile.mkdirs();
            if(!dirCreate){
                Log.d(TAG, "failed to create directory");
            }
        }

        // Only a File object is built here; the file itself comes into being when something writes
        // to it, such as the camera app through EXTRA_OUTPUT.
        photoFile = new File(photoFile.getPath() + File.separator + fileName);
        return photoFile;
    }
    private void setToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.sign_in));
    }
    private void loadBackground() {
        ImageLoader.loadImage(context10, ivBackground, "Background.png");
    }
}
