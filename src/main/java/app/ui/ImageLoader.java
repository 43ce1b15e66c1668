/*
 * Loads quiz pictures into an ImageView and toggles a progress bar, a "white" placeholder view and
 * a speaker button to match. loadImage reads full-size pictures of a non-custom table straight
 * from the bundled assets. Any other picture is a Glide download, whose error request decodes the
 * same bundled asset. Both paths build the folder from GameUtils.tableName in lower case. The
 * static context and toast are shared by every instance and are rebuilt by each constructor call.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.prirenia.fruitsvegetablesquiz.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

public class ImageLoader {

    public static ImageLoader instance;
    public static Context context;
    public static Toast toast;

    /**
     * Creates the shared instance on the first call; later calls return it and ignore the context
     * they pass.
     */
    public synchronized static ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    public ImageLoader(Context context) {
        ImageLoader.context = context;
        int text = R.string.an_error_occurred_while_loading_the_image_please_check_your_internet_connection;
        // Built here so the failure handler always has an existing toast to cancel before it shows
        // a new one.
        toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
    }

    /**
     * Reads "<table>/<imgName>.jpg" from assets; for example, table "Fruits" and name "apple" give
     * "fruits/apple.jpg". It returns null when the file cannot be opened, and the error is only
     * logged.
     */
    public synchronized Drawable loadDrawable(String imgName, Activity activity) {
        AssetManager assetManager = activity.getAssets();
        Drawable drawable = null;
        try {
            String path = GameUtils.tableName.toLowerCase() + "/" + imgName + ".jpg";
            InputStream is = assetManager.open(path);
            drawable = Drawable.createFromStream(is, null);
            is.close();
        } catch (IOException e) {
            Log.e("FruitsVegQuiz", "ОШИБКА ЗАГРУЗКИ ", e);
        }

        return drawable;
    }

    public synchronized void loadImage(String imgName, String imageSize, ImageView imageView,
                                       Activity activity, ProgressBar progressBar, View white,
                                       FloatingActionButton speaker) {
        try {
            // Clears the previous picture first, so the view never shows the old image while the
            // new one loads.
            imageView.setImageDrawable(null);

            if (progressBar != null)
                progressBar.setVisibility(View.VISIBLE);

            if (white != null)
                white.setVisibility(View.GONE);

            // Full-size "w780" pictures of a non-custom table are read from assets only, with no
            // network request.
            boolean downloadImageFromAppAsset = !GameUtils.isCustomTable() && imageSize.equals("w780");

            if (downloadImageFromAppAsset) {
                // Synchronous read on the calling thread. If the asset cannot be opened, null is
                // set and the view stays empty.
                Drawable drawable = loadDrawable(imgName, activity);
                imageView.setImageDrawable(drawable);

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                if (white != null) {
                    white.setVisibility(View.GONE);
                }

                return;
            }

            Objects.requireNonNull(activity,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");

            // Mirrors the asset layout with a size folder inserted: table in lower case, then
            // imageSize, then imgName.jpg.
            String url = "https://quiz-images.example/pictures/fruitsvegetablesquiz/" + GameUtils.tableName.toLowerCase() + "/" + imageSize + "/" + imgName + ".jpg";

            RequestBuilder<Drawable> loadFromInternetRequest = Glide
                    .with(activity)
                    .load(url);

            // Bundled image, used as the error fallback of the download
            RequestBuilder<Drawable> loadFromAssetRequest = Glide
                    .with(activity)
                    .load(loadDrawable(imgName, activity));

            // Listener of the fallback request. Its onLoadFailed runs only after the download and
            // then the asset fallback have both failed, so the toast appears only when neither
            // source produced a picture.
            RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    ImageLoader.this.hideProgressBarAndShowWhiteView(progressBar, white, speaker);

                    // Cancelling the earlier toast before making a new one keeps repeated failures
                    // from stacking several messages.
                    ImageLoader.toast.cancel();
                    toast = Toast.makeText(ImageLoader.context,
                            R.string.an_error_occurred_while_loading_the_image_please_check_your_internet_connection,
                            Toast.LENGTH_LONG);
                    toast.show();

                    // Returning false leaves the rest of the failure handling to Glide.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                 com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    hideProgressBarAndWhiteView(progressBar, white);
                    return false;
                }
            };

            loadFromAssetRequest.listener(requestListener);

            // The fallback must be set before into() starts the request.
            loadFromInternetRequest.error(loadFromAssetRequest);

            RequestListener<Drawable> internetRequestListener = new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                 com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    // On a successful download, the progress bar and placeholder are hidden.
                    // Returning false lets Glide put the drawable into imageView.
                    hideProgressBarAndWhiteView(progressBar, white);
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Nothing is changed here, because a failed download goes on to the error
                    // request, whose listener updates the views.
                    return false;
                }
            };

            loadFromInternetRequest.listener(internetRequestListener);

            // into() starts the request, so both listeners must be attached before this call.
            loadFromInternetRequest.into(imageView);
        } catch (Exception error) {
            // Any exception, including the null-activity check above, ends in the failure state
            // without the toast.
            hideProgressBarAndShowWhiteView(progressBar, white, speaker);
        }
    }

    /**
     * Failure state: the placeholder is shown and the speaker button is hidden. Each view may be
     * null and is then skipped.
     */
    private void hideProgressBarAndShowWhiteView(ProgressBar progressBar, View white, FloatingActionButton speaker) {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);

        if (white != null)
            white.setVisibility(View.VISIBLE);

        if (speaker != null)
            speaker.hide();
    }

    /**
     * Success state: both the progress bar and the placeholder are hidden; null views are skipped.
     */
    private void hideProgressBarAndWhiteView(ProgressBar progressBar, View white) {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);

        if (white != null)
            white.setVisibility(View.GONE);
    }

}
