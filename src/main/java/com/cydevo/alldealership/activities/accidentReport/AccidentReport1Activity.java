/*
 * Collects an accident report: vehicle make, model, year and VIN, the customer's names, a
 * dealership field and notes, along with photos that are uploaded one at a time as soon as they
 * are taken or picked. onCreate binds the views, restores the camera's output file, prefills
 * vehicle fields from an optional car-details extra, and then wires the listeners. The make, model
 * and year fields and the camera and gallery all open other screens, and their results come back
 * through onActivityResult, keyed by request code. Each photo upload adds the server's image links
 * to photoLinks and rebuilds the grid. The Next button checks the fields, adds the links and posts
 * the JSON form through Retrofit.
 */
package com.cydevo.alldealership.activities.accidentReport;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cydevo.alldealership.AppController;
import com.cydevo.alldealership.activities.dashboard.DashboardActivity;
import com.cydevo.alldealership.activities.select.SelectItemActivity;
import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.alldealership.model.AccidentReportData;
import com.cydevo.alldealership.model.CarDetailsData;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.alldealership.model.MakesData;
import com.cydevo.alldealership.model.ModelData;
import com.cydevo.alldealership.modelapi.SubmitResponse;
import com.cydevo.alldealership.network.ApiInterface;
import com.cydevo.centralavenue.R;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import locale.LocaleWrapper;
import listeners.ApiResponseListener;
import listeners.ItemClickListener2;
import utils.AppConfigLoader;
import utils.AppUtils;
import utils.FileUtils;
import utils.FormValidator;
import utils.ImageLoader;
import utils.ListUtils;
import utils.NetworkUtils;

/**
 * Of the two interface callbacks, only the int-valued onItemClick does anything: it removes a
 * photo from the grid. The Object overload and onApiResponse have empty bodies.
 */
public class AccidentReport1Activity extends AppCompatActivity implements ApiResponseListener, ItemClickListener2 {
    private static final String TAG = "AccidentReport1Activity";
    private Context context;

    //UI Components
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.btn_error)
    Button btnError;
    @BindView(R.id.btn_empty)
    Button btnEmpty;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.btn_next)
    Button nextBtn;
    @BindView(R.id.model)
    TextInputEditText model;
    @BindView(R.id.model_layout)
    TextInputLayout modelLayout;
    @BindView(R.id.make)
    TextInputEditText make;
    @BindView(R.id.make_layout)
    TextInputLayout makeLayout;
    @BindView(R.id.year)
    TextInputEditText year;
    @BindView(R.id.year_layout)
    TextInputLayout yearLayout;
    @BindView(R.id.vin)
    TextInputEditText vin;
    @BindView(R.id.vin_layout)
    TextInputLayout vinLayout;
    @BindView(R.id.purchasing_dealership)
    TextInputEditText purchasingDealership;
    @BindView(R.id.purchasing_dealership_layout)
    TextInputLayout purchasingDealershipLayout;
    @BindView(R.id.first_name)
    TextInputEditText firstName;
    @BindView(R.id.first_name_layout)
    TextInputLayout firstNameLayout;
    @BindView(R.id.last_name)
    TextInputEditText lastName;
    @BindView(R.id.last_name_layout)
    TextInputLayout lastNameLayout;
    @BindView(R.id.notes)
    TextInputEditText notes;
    @BindView(R.id.notes_layout)
    TextInputLayout notesLayout;
    @BindView(R.id.add_doc_btn)
    Button addDocBtn;
    @BindView(R.id.iv_background)
    AppCompatImageView ivBackground;
    private boolean isPrefilling;

    //Others
    private Uri photoUri;
    /**
     * Local file path handed to uploadPhoto. onActivityResult sets it either from the camera's
     * output file or by resolving the gallery URI through FileUtils.
     */
    private String photoPath;
    private ItemData menuItem;
    /**
     * Optional vehicle data from the launching intent's "OBJECT" extra, used only to prefill make,
     * model and year.
     */
    private CarDetailsData carDetails;
    /**
     * Loaded lazily from AppConfigLoader and then shared by selectMakeByTitle and the make picker,
     * so the list is read at most once per instance.
     */
    private ArrayList<MakesData> makesList;
    private ArrayList<String> yearList;
    /**
     * Gates the model picker, which lists this make's models. It is set either by prefilling or by
     * the make picker's result.
     */
    private MakesData selectedMake;
    private AccidentReportRecyclerAdapter photoAdapter;
    /**
     * The camera app writes the photo into this file. It is saved in the instance state because
     * the screen may be recreated while the camera is open.
     */
    private File photoFile;
    private GridLayoutManager gridLayoutManager;
    /**
     * Static, so it is built on the first submit and then reused for the life of the process by
     * every instance of this screen.
     */
    private static Retrofit retrofit = null;
    /**
     * Image URLs returned by the upload endpoint, in the order the grid shows them. The form sends
     * this list as its "images" value.
     */
    private ArrayList<String> photoLinks = new ArrayList<>();
    /**
     * Grows alongside photoLinks as uploads return. Each entry's index is its position within that
     * one upload response, not within the whole list.
     */
    private ArrayList<AccidentReportData> accidentReportDataList = new ArrayList<>();

    @TargetApi(Build.VERSION_CODES.M)
    private void openGalleryWithPermission() {
        // Request code 2 is matched in onRequestPermissionsResult, which opens the gallery only
        // after storage access is granted.
        if (!NetworkUtils.hasStoragePermission(context))
            NetworkUtils.requestStoragePermission(context, 2);
        else
            openGallery();
    }

    /**
     * Fills the make, model and year fields only where the car data has a non-empty value.
     * Resolving the make to selectedMake lets the model picker work without the user choosing a
     * make first. Any exception is printed rather than thrown, so bad car data does not stop
     * onCreate.
     */
    private void populateCarDetails() {
        try {
            isPrefilling = true;
            if (ListUtils.isNotEmpty(carDetails.getMake())) {
                make.setText(carDetails.getMake());
                selectMakeByTitle(carDetails.getMake());
            }

            if (ListUtils.isNotEmpty(carDetails.getModel()))
                model.setText(carDetails.getModel());

            if (ListUtils.isNotEmpty(carDetails.getYear()))
                year.setText(carDetails.getYear());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes are matched by title, ignoring case, and the first match wins: "toyota" matches a list
     * entry titled "Toyota". If nothing matches, selectedMake keeps its previous value.
     */
    private void selectMakeByTitle(String title) {
        if (makesList == null)
            makesList = AppConfigLoader.loadMakes(context);

        for (int i = 0; i < makesList.size(); i++) {
            if (makesList.get(i).getTitle().equalsIgnoreCase(title)) {
                selectedMake = makesList.get(i);
                break;
            }
        }
    }

    /**
     * Each call builds a new adapter over the given list rather than updating the old one, so the
     * grid always mirrors the list's current contents. The grid has three columns and scrolls
     * vertically.
     */
    private void setupPhotoGrid(ArrayList photoList) {
        recyclerView.setVisibility(View.VISIBLE);

        photoAdapter = new AccidentReportRecyclerAdapter(context, photoList, AccidentReport1Activity.this);
        recyclerView.setAdapter(photoAdapter);

        gridLayoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Switches the multi-state view to state 0 once the grid is filled.
        multiStateView.setViewState(0);
    }

    /**
     * Clears the message and also disables the error, so the layout stops showing its error state
     * until validation sets one again.
     */
    private void clearLayoutError(TextInputLayout layout) {
        layout.setError(null);
        layout.setErrorEnabled(false);
    }

    /**
     * Also replaces both photo lists with empty ones, so it must run before any upload result
     * arrives. onCreate calls it last, after prefilling.
     */
    private void setupListeners() {
        loadBackground();
        setToolbarTitle();

        addDocBtn.setOnClickListener(new AddDocClickListener());

        // Fresh lists here mean a screen rebuilt by onCreate starts with no photos.
        photoLinks = new ArrayList<>();
        accidentReportDataList = new ArrayList<>();

        // One watcher serves every field. afterTextChanged tells the fields apart by comparing the
        // Editable instance with each field's own, and clears the error of the field being edited.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Make, model and year also carry this watcher, but no branch below matches them,
                // so their errors are not cleared here.
                if (s == firstName.getEditableText()) {
                    clearLayoutError(firstNameLayout);
                }

                if (s == lastName.getEditableText()) {
                    clearLayoutError(lastNameLayout);
                }

                if (s == vin.getEditableText()) {
                    clearLayoutError(vinLayout);
                }

                if (s == purchasingDealership.getEditableText()) {
                    clearLayoutError(purchasingDealershipLayout);
                }

                if (s == notes.getEditableText()) {
                    clearLayoutError(notesLayout);
                }
            }
        };

        // Add text change listeners for the text boxes
        firstName.addTextChangedListener(textWatcher);
        lastName.addTextChangedListener(textWatcher);
        vin.addTextChangedListener(textWatcher);
        make.addTextChangedListener(textWatcher);
        model.addTextChangedListener(textWatcher);
        year.addTextChangedListener(textWatcher);
        purchasingDealership.addTextChangedListener(textWatcher);
        notes.addTextChangedListener(textWatcher);
    }

    /**
     * Sends the file at photoPath as multipart form data and appends the returned image URLs to
     * photoLinks. The progress dialog is shown before the request is queued and hidden in both
     * callbacks.
     */
    private void uploadPhoto() throws Exception {
        String urlString = AppController.route("https://api.dealer-portal.example/app/v1/PostPhoto.aspx?title=");

        File file = new File(this.photoPath);

        URL url = file.toURL();
        URLConnection connection = url.openConnection();
        // The content type reported by the URL connection for the local file is passed to
        // MediaType.parse for the file part.
        String contentType = connection.getContentType();

        RequestBody photobody =
                RequestBody.create(MediaType.parse(contentType), file);
        String name = file.getName();
        // Spaces are stripped from the uploaded file name, so "IMG 01.jpg" is sent as "IMG01.jpg".
        String uploadName = name.replace(" ", "");

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("name", "userfile")
                .addFormDataPart("userfile", uploadName, photobody)
                .build();

        AppUtils.showProgress(context, getString(R.string.please_wait), false);
        Request request = new Request.Builder()
                .url(urlString)
                .post(requestBody)
                .build();

        //Creating an object of the OKHTTP Client
        OkHttpClient client = new OkHttpClient();
        // OkHttp runs these callbacks on a background thread, so every touch of the UI and the
        // activity's lists is wrapped in runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        AppUtils.hideProgress();
                        Toast.makeText(context, getString(R.string.upload_unsuccessful) + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "Exception: " + e.getLocalizedMessage());
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull final Response response) throws IOException {

                runOnUiThread(new Runnable() {
                    public void run() {
                        AppUtils.hideProgress();
                        try {
                            // The body is read inside the UI runnable. A missing "Items" array, or
                            // a missing "imageURL" in an item, throws JSONException, which is
                            // printed and leaves the grid as it was.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            JSONArray jsonArray = jsonObject.getJSONArray("Items");

                            // Each response's items are appended, so photos accumulate across
                            // uploads. For example, two links already present plus a response with
                            // one item rebuilds the grid with three.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject item = jsonArray.getJSONObject(i);
                                String imageLink = item.getString("imageURL");
                                item.getString("title");

                                Log.d("context", "Image URL: " + imageLink);

                                AccidentReportData accidentReportData = new AccidentReportData(i, imageLink);
                                accidentReportDataList.add(accidentReportData);
                                photoLinks.add(imageLink);
                            }

                            Log.d("context", "uploadLink = " + photoLinks);
                            setupPhotoGrid(photoLinks);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Names the file after the current time in milliseconds plus ".jpg", so repeated shots do not
     * overwrite each other. The FileProvider authority string must match the provider declared in
     * the app manifest, or getUriForFile throws. The camera result returns with request code 1001.
     */
    private void launchCamera() throws IOException {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoFile = createImageFile(String.valueOf(System.currentTimeMillis()) + ".jpg");
        // This local Uri is used only for the camera intent and leaves the photoUri field
        // untouched.
        Uri photoUri = FileProvider.getUriForFile(
                context,
                "com.cydevo.centralavenue.provider",
                photoFile);

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(cameraIntent, 1001);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void openCameraWithPermission() throws IOException {
        // Request code 4 is matched in onRequestPermissionsResult, which launches the camera once
        // access is granted.
        if (!NetworkUtils.hasCameraPermission(context))
            NetworkUtils.requestCameraPermission(context, 4);
        else
            launchCamera();
    }

    private void openGallery() {
        // The picked image returns with request code 1003 and a content URI in the result's data.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickIntent, 1003);
    }

    @Override
    public void onItemClick(View view, int position, Object item) {

    }

    /**
     * Removes the URL at the tapped grid position and rebuilds the grid from the shortened list,
     * so later positions shift down by one.
     */
    @Override
    public void onItemClick(View view, int position, int value) {
        photoLinks.remove(position);
        Log.d("photoList", "uploadLink ArrayList" + photoLinks);
        setupPhotoGrid(photoLinks);
    }

    /**
     * Builds the shared Retrofit instance on first use, with 20-second connect and read timeouts
     * and lenient Gson parsing, then posts the form. A body whose response field equals "success",
     * ignoring case, sends the server message to the dashboard. Any other answer shows an error
     * toast.
     */
    public void submitAccidentReport(JsonObject jsonObject) {
        if (retrofit == null) {
            //Defining retrofit api service
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(20, TimeUnit.SECONDS);
            builder.readTimeout(20, TimeUnit.SECONDS);
            OkHttpClient client = builder.build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(AppController.route("https://api.dealer-portal.example/app/v1/portal/ws/claims/"))
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
        }
        //creating the api interface
        ApiInterface api = retrofit.create(ApiInterface.class);
        // The first argument is passed through as the request's content type for the JSON body.
        retrofit2.Call<SubmitResponse> submitModel = api.postNewForm("application/json", jsonObject);

        AppUtils.showProgress(context, getString(R.string.please_wait), false);
        Log.d("AccReportRequestJson", "Accident Report JSON: " + jsonObject);
        Log.d("retrofit", "Retrofit: " + retrofit);
        Log.d("submitModel", "submitModel: " + submitModel);
        ///calling the api
        submitModel.enqueue(new retrofit2.Callback<SubmitResponse>() {
            @Override
            public void onResponse(retrofit2.Call<SubmitResponse> call, retrofit2.Response<SubmitResponse> response) {
                int statusCode = response.code();
                SubmitResponse resource = response.body();
                Log.d("context", "onResponse: " + statusCode);
                Log.d("context", "onResponse: " + response.body());
                Log.d("context", "Response: " + (resource != null ? resource.getResponse() : null));
                AppUtils.hideProgress();
                // Retrofit returns a null body for non-2xx statuses, so HTTP errors also fall into
                // the toast branch.
                if (resource != null && "success".equalsIgnoreCase(resource.getResponse())) {

                    // A null message becomes an empty string, so the dashboard always receives the
                    // ACC_REPORT_MSG extra.
                    String message;
                    if (resource.getMessage() != null) {
                        message = resource.getMessage();
                    } else {
                        message = "";
                    }
                    Intent intent = new Intent(context, DashboardActivity.class);
                    intent.putExtra("ACC_REPORT_MSG", message);
                    startActivity(intent);
                    // Finishing removes the form from the back stack once it is submitted, so Back
                    // does not return to it.
                    finish();

                } else {
                    Toast.makeText(context, getString(R.string.error_uploading_form), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<SubmitResponse> call, Throwable t) {
                // A network failure only hides the progress dialog and logs the message. The form
                // stays filled, so the user can press Next again.
                AppUtils.hideProgress();
                Log.d("context", "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Works in two passes. The first handles the VIN scanner and the three pickers inside a try
     * block, so a bad result extra is printed and ignored. The second handles camera (1001) and
     * gallery (1003) photos, and for those it always ends in uploadPhoto.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    // VIN scanner result
                    case 19996:
                        if (data.getExtras().getString("SCANNER_RESULT") != null) {
                            vin.setText(data.getExtras().getString("SCANNER_RESULT"));
                        }
                        break;
                    case 101:
                        // A new make clears the model field, because the old model may not belong
                        // to the new make.
                        selectedMake = data.getParcelableExtra("OBJECT");
                        if (selectedMake != null) {
                            make.setText(selectedMake.getTitle());
                            model.setText(null);
                        }
                        break;
                    case 102:
                        if (data.getParcelableExtra("OBJECT") != null) {
                            ModelData modelData = data.getParcelableExtra("OBJECT");
                            model.setText(modelData.getTitle());
                        }
                        break;
                    case 103:
                        if (data.getExtras().getString("OBJECT") != null) {
                            year.setText(data.getExtras().getString("OBJECT"));
                        }
                        break;
                }
            } else {
                // A cancelled or failed camera capture prompts a retry. A cancelled gallery pick
                // or picker screen is silent.
                if (requestCode == 1001) {
                    Toast.makeText(context, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                // Relies on photoFile surviving recreation through onSaveInstanceState;
                // launchCamera set it before the camera opened.
                photoPath = photoFile.getAbsolutePath();

            } else if (requestCode == 1003) {
                photoUri = data.getData();
                // Gallery results are content URIs, which FileUtils resolves to a file path for
                // uploadPhoto.
                photoPath = FileUtils.getPath(AccidentReport1Activity.this, data.getData());
            }

            if (requestCode == 1001 || requestCode == 1003) {
                // Upload errors thrown before the request is queued, such as an unreadable path,
                // are only printed. No progress dialog or toast appears in that case.
                try {
                    uploadPhoto();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens the shared selection screen with item type 101 and the full make list. The chosen
     * MakesData comes back under "OBJECT" with request code 101.
     */
    @OnClick(R.id.make)
    public void onClickMakeBtn(View view) {
        if (makesList == null)
            makesList = AppConfigLoader.loadMakes(context);

        Intent intent = new Intent(context, SelectItemActivity.class);
        intent.putExtra("item_type", 101);
        intent.putExtra("LIST", makesList);
        startActivityForResult(intent, 101);
    }

    @OnClick(R.id.model)
    public void onClickModelBtn(View view) {
        // The model list comes from the selected make, so without one the user is asked to pick a
        // make first.
        if (selectedMake != null) {
            Intent intent = new Intent(context, SelectItemActivity.class);
            intent.putExtra("item_type", 102);
            intent.putExtra("LIST", selectedMake.getModelList());
            startActivityForResult(intent, 102);
        } else {
            Toast.makeText(context, getString(R.string.please_select_make), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each field is added to the JSON only when FormValidator accepts it. Submission still
     * requires all eight trimmed fields to be non-empty, because matches("") is true only for an
     * empty string. The dealership field is sent under the "InsuranceCompany" key.
     */
    @OnClick(R.id.btn_next)
    public void onClickNextBtn(View view) {
        JsonObject formJson = new JsonObject();
        if (FormValidator.isValid(firstName)) {
            formJson.addProperty("FirstName", firstName.getText().toString().trim());
        }

        if (FormValidator.isValid(lastName)) {
            formJson.addProperty("LastName", lastName.getText().toString().trim());
        }

        if (FormValidator.isValid(vin)) {
            formJson.addProperty("Vin", vin.getText().toString().trim());
        }

        if (FormValidator.isValid(make)) {
            formJson.addProperty("Make", make.getText().toString().trim());
        }

        if (FormValidator.isValid(model)) {
            formJson.addProperty("Model", model.getText().toString().trim());
        }

        if (FormValidator.isValid(year)) {
            formJson.addProperty("Year", year.getText().toString().trim());
        }

        if (FormValidator.isValid(purchasingDealership)) {
            formJson.addProperty("InsuranceCompany", purchasingDealership.getText().toString().trim());
        }

        if (FormValidator.isValid(notes)) {
            formJson.addProperty("Notes", notes.getText().toString().trim());
        }

        if (firstName.getText().toString().trim().matches("") || lastName.getText().toString().trim().matches("") ||
                notes.getText().toString().trim().matches("") || vin.getText().toString().trim().matches("") ||
                make.getText().toString().trim().matches("") || model.getText().toString().trim().matches("") || year.getText().toString().trim().matches("") ||
                purchasingDealership.getText().toString().trim().matches("")) {
            Toast.makeText(this, getString(R.string.please_fill_all_the_fields), Toast.LENGTH_SHORT).show();
        } else {
            Log.d("jsonbody", String.valueOf(formJson));
            // The links are stored as one JSON-encoded string rather than an array, so two links
            // u1 and u2 become "[\"u1\",\"u2\"]". With no photos the value is "[]".
            formJson.addProperty("images", new Gson().toJson(photoLinks));
            submitAccidentReport(formJson);
        }
    }

    @OnClick(R.id.year)
    public void onClickYearBtn(View view) {
        // Built once per instance, running from the current year down to 1990 inclusive with the
        // newest year first. A current year Y gives Y − 1989 entries.
        if (yearList == null) {
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            yearList = new ArrayList<>();
            for (int i = currentYear; i >= 1990; i--)
                yearList.add(String.valueOf(i));
        }

        Intent intent = new Intent(context, SelectItemActivity.class);
        intent.putExtra("item_type", 103);
        intent.putExtra("LIST", yearList);
        startActivityForResult(intent, 103);
    }

    /**
     * The order matters. Views must be bound before anything touches them. Prefilling runs before
     * setupListeners, so the text watchers are not yet attached when the prefilled text is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accident_report1_activity);

        context = this;
        ButterKnife.bind(this);
        // The camera may return to a recreated screen, so the file it writes to comes back from
        // the saved state.
        if (savedInstanceState != null) {
            // Restores the camera output file if this screen was recreated while the camera was
            // open, so the 1001 result still finds its file.
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);

        if (getIntent() != null && getIntent().getExtras() != null) {
            // The "MENU_ITEM" extra is kept in menuItem; nothing else in this screen reads it.
            menuItem = getIntent().getExtras().getParcelable("MENU_ITEM");

            carDetails = getIntent().getExtras().getParcelable("OBJECT");
            if (carDetails != null) {
                Log.d("checkmake", "car data: " + carDetails);
                populateCarDetails();
            }
        }

        setupListeners();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate. photoFile is null here if the camera has not been
        // opened yet.
        outState.putSerializable("photoFile", photoFile);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull final int[] grantResults) {
        // Code 4 (camera) launches the camera when access is granted and explains the denial
        // otherwise. Code 2 (storage) opens the gallery only when granted, and a denial is silent.
        // Both require exactly one grant result, and any other code goes to the superclass.
        switch (requestCode) {
            case 4:
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        launchCamera();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.permission_denied_explanation), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Places files in a folder named after TAG, inside the app-specific external Downloads
     * directory. If mkdirs fails, the failure is only logged, and the returned path points into a
     * folder that does not exist.
     */
    public File createImageFile(String fileName) {
        File folder = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), TAG);

        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                Log.d(TAG, "failed to create directory");
            }
        }

        return new File(folder.getPath() + File.separator + fileName);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Attaches the LocaleWrapper-wrapped context, so this screen's getString calls resolve
        // against it.
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    private void loadBackground() {
        ImageLoader.loadImage(context, ivBackground, "Background.png");
    }

    private void setToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.accident_report));
    }

    @Override
    public void onApiResponse(int status, retrofit2.Response response, AppUtils.RequestType requestType, errors.ApiError error) {

    }

    /**
     * Confirms the tapped view is the add-document button, then offers a dialog where index 0
     * opens the camera and index 1 opens the gallery, each after its permission check. Cancel only
     * dismisses the dialog.
     */
    private class AddDocClickListener implements View.OnClickListener {

        public AddDocClickListener() {
        }

        @Override
        public void onClick(final View view) {
            Log.d("click", "outside if");
            if (view.getId() == R.id.add_doc_btn) {
                Log.d("click", "inside if");
                new AlertDialog.Builder(AccidentReport1Activity.this, R.style.AppTheme_Permission_Dialog)
                        .setNegativeButton(getString(R.string.btn_cancel), null)
                        .setItems(new String[]{getString(R.string.use_camera), getString(R.string.choose_from_photos)}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (i == 0) {
                                    try {
                                        openCameraWithPermission();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } else if (i == 1) {
                                    openGalleryWithPermission();
                                }
                            }
                        }).create().show();
            }
        }
    }
}
