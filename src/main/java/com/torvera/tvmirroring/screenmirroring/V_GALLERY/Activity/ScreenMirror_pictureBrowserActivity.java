/*
 * Shows the images in the static list ScreenMirror_ImageDisplay.images one per page in a swipeable
 * pager, starting at the index passed in the "pos" extra. onCreate sets up the toolbar, the pager
 * with its inner adapter, and a page listener that keeps the title in step with the visible image.
 * Each page's delete, details and set-as buttons get listeners that receive the adapter and the
 * page index. deleteImage finds the MediaStore row for imagePath and deletes it; if the resolver
 * throws SecurityException, it launches a system confirmation through deleteRequestLauncher. Both
 * the back arrow and system back go through a back-press ad before finishing.
 */
package com.torvera.tvmirroring.screenmirroring.V_GALLERY.Activity;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import com.torvera.tvmirroring.screenmirroring.R;
import com.torvera.tvmirroring.screenmirroring.V_GALLERY.ScreenMirror_ImageDisplay;

import app.gallery.DeleteImageOnClickListener;
import app.gallery.EmptyClickListener;
import app.gallery.ImageDeleteCallback;
import app.gallery.ImageDetailsClickListener;
import app.gallery.SetAsClickListener;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdManager;
import ads.AdCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class ScreenMirror_pictureBrowserActivity extends AppCompatActivity {



    /**
     * Index of the image to open, read from the intent. It picks the first title and page, so it
     * must lie within the images list or get throws.
     */
    public int position;
    public ImageView thumbnailImage, previewImage, favoriteImage, editImage, shareImage;
    public ViewPager imagePager;
    public TextView titleView;
    public ImageView doneButton;
    /**
     * Path read by deleteImage, which passes it straight to new File, so it has to be set before a
     * delete runs.
     */
    public String imagePath;
    public ImageView backButton;
    public static final int DEFAULT_POSITION = 0;
    public PicturePagerAdapter pagerAdapter;
    /**
     * Index of the selected page. -1 means none yet; onCreate sets it to the start index and
     * onPageSelected updates it.
     */
    public int selectedIndex = -1;

    /**
     * Registered as a field initializer so registration happens before the activity is started, as
     * the result API requires. ImageDeleteCallback receives the answer from the system delete
     * dialog.
     */
    public final ActivityResultLauncher<IntentSenderRequest> deleteRequestLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new ImageDeleteCallback(this));


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenmirror_picture_browser);

        AdManager.getInstance(this).showBanner(this, findViewById(R.id.banner_container));

        Intent intent = getIntent();
        // Falls back to 0 when the extra is missing.
        position = intent.getIntExtra("pos", DEFAULT_POSITION);

        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.title_head);
        doneButton = findViewById(R.id.doneclick);
        // Selecting the title lets it scroll when the layout gives it marquee ellipsizing.
        titleView.setSelected(true);
        titleView.setText(ScreenMirror_ImageDisplay.images.get(position).title);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system cast settings screen by its action string.
                Intent intent = new Intent("android.settings.CAST_SETTINGS");
                startActivity(intent);
            }
        });

        //imagePager
        imagePager = findViewById(R.id.imagePager);
        pagerAdapter = new PicturePagerAdapter();
        imagePager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one attached, so short swipes reuse
        // pages instead of calling instantiateItem again.
        imagePager.setOffscreenPageLimit(3);
        // Must come after setAdapter, because the pager has no items to move to before then.
        imagePager.setCurrentItem(position);

        // Throws NullPointerException if the entry at the start index is null; the returned value
        // is not used.
        Objects.requireNonNull(ScreenMirror_ImageDisplay.images.get(position));

        selectedIndex = position;
        ViewPager.OnPageChangeListener listener =new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // The listener's position parameter hides the field, so this title comes from the
                // newly selected page.
                titleView.setText(ScreenMirror_ImageDisplay.images.get(position).title);
                if (ScreenMirror_pictureBrowserActivity.this.selectedIndex != -1) {
                    Objects.requireNonNull(ScreenMirror_ImageDisplay.images.get(ScreenMirror_pictureBrowserActivity.this.selectedIndex));
                }
                ScreenMirror_pictureBrowserActivity.this.selectedIndex = position;
                Objects.requireNonNull(ScreenMirror_ImageDisplay.images.get(position));

            }
        };

        // register the page change listener on the pager
        imagePager.addOnPageChangeListener(listener);
    }

    /**
     * Looks up the MediaStore row whose DATA column equals the file's absolute path, builds a
     * content URI from its id, and deletes through the content resolver.
     */
    public static void deleteImage(ScreenMirror_pictureBrowserActivity galleryActivity) {
        File deleteFile = new File(galleryActivity.imagePath);
        String where = MediaStore.Images.Media.DATA + "=? ";
        String path = deleteFile.getAbsolutePath();
        String[] selectionArgs = new String[] {path};
        Cursor cursor = galleryActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.ImageColumns._ID }, where, selectionArgs, null);
        Uri deleteUri = null;

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            deleteUri = Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id);
        } else if (deleteFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            deleteUri = galleryActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cursor != null) {
            cursor.close();
        }

        // No row and no file on disk: show a toast and stop.
        if (deleteUri == null) {
            Toast.makeText(galleryActivity, "null", Toast.LENGTH_SHORT).show();
            return;
        }

        ContentResolver resolver = galleryActivity.getContentResolver();

        try {
            resolver.delete(deleteUri, null, null);
        } catch (SecurityException e) {
            // On Android 11+ the user has to confirm deleting media the app does not own
            PendingIntent pendingIntent = null;
            // createDeleteRequest exists only from Android 11 on. Below that, pendingIntent stays
            // null and the exception ends the delete with nothing further.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ArrayList<Uri> collection = new ArrayList<>();
                collection.add(deleteUri);
                pendingIntent = MediaStore.createDeleteRequest(resolver, collection);
            }

            if (pendingIntent != null) {
                IntentSender sender = pendingIntent.getIntentSender();
                IntentSenderRequest request = new IntentSenderRequest.Builder(sender).build();
                // Shows the system confirmation; the user's choice comes back to
                // ImageDeleteCallback.
                galleryActivity.deleteRequestLauncher.launch(request, null);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The activity only finishes inside the ad callback, so closing waits for the ad flow to
        // return.
        AdManager.getInstance(this).showBackPressAd(ScreenMirror_pictureBrowserActivity.this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AdManager.adFrequency);
    }

    /**
     * Reads the static images list on every call, so page count and contents follow that list.
     */
    public class PicturePagerAdapter extends PagerAdapter

    {
        /**
         * Outer activity reference, used as the Glide context when loading each page.
         */
        public final ScreenMirror_pictureBrowserActivity activity = ScreenMirror_pictureBrowserActivity.this;

        /**
         * Inflates the page of the image at position, with its delete, details and set-as buttons.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, because the page is added to the container by hand
            // before it is returned.
            View page = getLayoutInflater().inflate(R.layout.screenmirror_picture_page, container, false);
            ImageView image = page.findViewById(R.id.image);
            Glide.with(activity).load(ScreenMirror_ImageDisplay.images.get(position).path).into(image);
            image.setOnClickListener(new EmptyClickListener(this));
            page.findViewById(R.id.delete).setOnClickListener(new DeleteImageOnClickListener(this, position));
            page.findViewById(R.id.details).setOnClickListener(new ImageDetailsClickListener(this, position));
            page.findViewById(R.id.setas).setOnClickListener(new SetAsClickListener(this, ScreenMirror_ImageDisplay.images.get(position)));
            container.addView(page);
            return page;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself serves as the key object returned by instantiateItem.
            return view == object;
        }





        @Override
        public int getCount() {
            return ScreenMirror_ImageDisplay.images.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            // Detaches a page once it moves outside the offscreen limit.
            container.removeView((View) view);
        }
    }
}
