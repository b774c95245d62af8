/*
 * Collects a new item's name, category, quantity, price, store, rating and optional photo, and
 * appends it to records in the "mypref" SharedPreferences file. Flags in that file ("From New
 * List", "From Shopping List", "From Split Screen") choose which list also gets a copy, and which
 * screen starts on close, back or save. Categories are a count plus 1-based keys, edited through
 * nested dialogs that rebuild the sorted list after each change. Camera or gallery photos are
 * downsampled in onActivityResult and written out by saveItem. Sizes and colours come from the
 * screen's pixel width and the "Colour" preference.
 */
package sands9.shoppinglist_free;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class NewItem extends Activity {

    /**
     * Preference store for settings, categories, items and list contents. Every value is read
     * where it is used, so a commit made in one dialog is seen by the next read. deleteKategori
     * reopens the same named file into this field.
     */
    SharedPreferences sharedpreferences;
    /**
     * Name of the private preference file opened in onCreate and deleteKategori; every key used in
     * this class lives in it.
     */
    public static final String mypreference = "mypref";
    /**
     * Kept as fields because each star's listener repaints all five buttons to match iStar.
     */
    ImageButton ibStar1, ibStar2, ibStar3, ibStar4, ibStar5;
    /**
     * alertDialog holds whichever was created last: the category list, the photo-source chooser or
     * the remove-photo confirmation. alertDialog1 holds the add or rename prompt, and alertDialog2
     * the delete confirmation. The prompts open over the category list, so their success paths
     * dismiss both their own dialog and alertDialog.
     */
    AlertDialog alertDialog, alertDialog1, alertDialog2;

    /**
     * Shows the chosen category. A tap in the category list sets it, and saveItem reads its text
     * as the item's category.
     */
    TextView tvInputCategory_NIA;

    /**
     * Preview of the chosen photo; the remove-photo confirmation clears it.
     */
    ImageView iv_NIA;
    private String cameraFilePath;
    /**
     * Downsampled bitmap from the last photo result. saveItem compresses it into private storage
     * and then sets it back to null.
     */
    Bitmap photo = null;
    /**
     * Full path of the source photo, either the gallery file or the camera output. It is used for
     * the full-size public copy and by viewNewImage.
     */
    String srcFilePath;
    /**
     * Camera output file, created before the capture intent starts and read when the camera result
     * arrives.
     */
    File srcFileFromCamera;

    /**
     * The two request codes must differ so onActivityResult can tell a gallery pick from a camera
     * capture.
     */
    private final int GALLERY_REQUEST_CODE = 999;
    private final int CAMERA_REQUEST_CODE = 888;

    /**
     * Permission request codes that tell onRequestPermissionsResult whether to resume the camera
     * (1) or the gallery (2) after a grant.
     */
    public final int STORAGE_WRITE_PERMISSION_BITMAP_SHARE = 1;
    public final int STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2 = 2;

    /**
     * iAscending is passed to sortByNames when the category list is rebuilt, with 1 meaning
     * ascending. id is a running counter for the ids of generated views; it starts at 11000 and
     * grows with every such view. iStar holds the rating from 0 to 5, and iPhoto is 1 while a
     * photo is attached. indexShoppingList picks which numbered shopping list receives a copy.
     */
    int iAscending = 1, id = 11000, iStar = 0, iPhoto = 0, indexShoppingList = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base setup must run before the window and views are touched.
        super.onCreate(savedInstanceState);
        // The camera may answer a screen that the system has made again, so its file is kept.
        if (savedInstanceState != null && savedInstanceState.getString("Camera File") != null) {
            srcFileFromCamera = new File(savedInstanceState.getString("Camera File"));
            cameraFilePath = "file://" + srcFileFromCamera.getAbsolutePath();
        }
        // The layout must be set before any findViewById below, which would otherwise return null.
        setContentView(R.layout.activity_new_item);
        // Keeps the keyboard closed when the form opens instead of popping up for the first text
        // field. The call is made only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);

        // From a shopping list, the index comes from "Shopping List Index". From the split screen,
        // a "Shopping List Index Above" value of 1 picks that same key, and any other value picks
        // "Shopping List Index 2". Otherwise it stays 0 and is never read, since saveItem reads it
        // only for those two origins.
        if (sharedpreferences.getInt("From Shopping List", 0) == 1) {
            indexShoppingList = sharedpreferences.getInt("Shopping List Index", 0);
        } else if (sharedpreferences.getInt("From Split Screen", 0) == 1) {
            if (sharedpreferences.getInt("Shopping List Index Above", 0) == 1) {
                indexShoppingList = sharedpreferences.getInt("Shopping List Index", 0);
            } else {
                indexShoppingList = sharedpreferences.getInt("Shopping List Index 2", 0);
            }
        }

        RelativeLayout rlHeader_NIA = (RelativeLayout) findViewById(R.id.rlHeader_NIA);
        // All spacing goes through dpAnySize_to_int so it grows with screen width. On a
        // 1080-pixel-wide screen, 10 becomes 15 dp before conversion to pixels.
        rlHeader_NIA.setPadding(0, 0, 0, dpAnySize_to_int(10));

        TextView tvTitle_NIA = (TextView) findViewById(R.id.tvTitle_NIA);
        // The title uses the largest of the three text scales, width divided by 28.8 at "Normal".
        setTextViewSize25(tvTitle_NIA);

        ImageButton ibClose_NIA = (ImageButton) findViewById(R.id.ibClose_NIA);
        ibClose_NIA.setPadding(dpAnySize_to_int(7), dpAnySize_to_int(5), dpAnySize_to_int(3), dpAnySize_to_int(5));
        // Close and back share one priority: "From New List" first, then "From Shopping List",
        // then "From Split Screen", and the main screen when none is 1. Changing the order here
        // without also changing onBackPressed would send the two exits to different screens.
        ibClose_NIA.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (sharedpreferences.getInt("From New List", 0) == 1) {
                    toNewList();
                } else if (sharedpreferences.getInt("From Shopping List", 0) == 1) {
                    toShoppingList();
                } else if (sharedpreferences.getInt("From Split Screen", 0) == 1) {
                    toSplitScreen();
                } else {
                    toMain();
                }
            }
        });

        ImageButton ibSave_NIA = (ImageButton) findViewById(R.id.ibSave_NIA);
        ibSave_NIA.setPadding(dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(7), dpAnySize_to_int(5));
        // Saving validates first. When a check fails, only a toast appears and the form stays
        // open.
        ibSave_NIA.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                saveItem();
            }
        });

        ScrollView svMain_NIA = (ScrollView) findViewById(R.id.svMain_NIA);
        svMain_NIA.setPadding(0, dpAnySize_to_int(10), 0, 0);
        // A new LayoutParams object replaces every rule the XML gave this view, so the rule
        // placing it below the header must be stated again. The same holds for each
        // setLayoutParams call below.
        RelativeLayout.LayoutParams svMain_NIA_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        svMain_NIA_params.setMargins(0, dpAnySize_to_int(20), 0, 0);
        svMain_NIA_params.addRule(RelativeLayout.BELOW, rlHeader_NIA.getId());
        svMain_NIA.setLayoutParams(svMain_NIA_params);

        RelativeLayout rlName_NIA = (RelativeLayout) findViewById(R.id.rlName_NIA);
        RelativeLayout.LayoutParams rlName_NIA_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlName_NIA_params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rlName_NIA.setLayoutParams(rlName_NIA_params);

        TextView tvNameSpace_NIA = (TextView) findViewById(R.id.tvNameSpace_NIA);
        setTextViewSize17(tvNameSpace_NIA);
        tvNameSpace_NIA.setPadding(0, dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(3));

        TextView tvName_NIA = (TextView) findViewById(R.id.tvName_NIA);
        setTextViewSize17(tvName_NIA);
        tvName_NIA.setPadding(0, dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(3));

        ScrollView svName_NIA = (ScrollView) findViewById(R.id.svName_NIA);
        svName_NIA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(2), dpAnySize_to_int(3), dpAnySize_to_int(2));

        EditText etName_NIA = (EditText) findViewById(R.id.etName_NIA);
        setTextViewSize17(etName_NIA);

        // Separator line, full width and 3 scaled units tall, hung under the name row and later
        // painted in the theme colour.
        LinearLayout llLineName_NIA = (LinearLayout) findViewById(R.id.llLineName_NIA);
        RelativeLayout.LayoutParams llLineName_NIA_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llLineName_NIA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(3), dpAnySize_to_int(5), 0);
        llLineName_NIA_params.addRule(RelativeLayout.BELOW, rlName_NIA.getId());
        llLineName_NIA.setLayoutParams(llLineName_NIA_params);

        RelativeLayout rlCategory_NIA = (RelativeLayout) findViewById(R.id.rlCategory_NIA);
        RelativeLayout.LayoutParams rlCategory_NIA_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlCategory_NIA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(15), dpAnySize_to_int(5), 0);
        // Each row sits below the previous row rather than below its separator line. The 15-unit
        // top margin leaves room for the 3-unit line and its 3-unit margin.
        rlCategory_NIA_params.addRule(RelativeLayout.BELOW, rlName_NIA.getId());
        rlCategory_NIA.setLayoutParams(rlCategory_NIA_params);

        TextView tvCategorySpace_NIA = (TextView) findViewById(R.id.tvCategorySpace_NIA);
        setTextViewSize17(tvCategorySpace_NIA);
        tvCategorySpace_NIA.setPadding(0, dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(3));

        TextView tvCategory_NIA = (TextView) findViewById(R.id.tvCategory_NIA);
        setTextViewSize17(tvCategory_NIA);
        tvCategory_NIA.setPadding(0, dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(3));

        tvInputCategory_NIA = (TextView) findViewById(R.id.tvInputCategory_NIA);
        setTextViewSize17(tvInputCategory_NIA);
        tvInputCategory_NIA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(3), 0);
        tvInputCategory_NIA.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The list opens in ascending order here, while rebuilds after edits use
                // iAscending.
                popUpKategori(sortByNames(1));
            }
        });

        ImageView ivdropDownCategory_NIA = (ImageView) findViewById(R.id.ivdropDownCategory_NIA);
        RelativeLayout.LayoutParams ivdropDownCategory_NIA_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivdropDownCategory_NIA_params.setMargins(0, 0, dpAnySize_to_int(3), 0);
        // The drop-down arrow sits at the right edge, vertically centred in the category row.
        ivdropDownCategory_NIA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivdropDownCategory_NIA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        ivdropDownCategory_NIA.setLayoutParams(ivdropDownCategory_NIA_params);

        LinearLayout llLineCategory_NIA = (LinearLayout) findViewById(R.id.llLineCategory_NIA);
        RelativeLayout.LayoutParams llLineCategory_NIA_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llLineCategory_NIA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(3), dpAnySize_to_int(5), 0);
        llLineCategory_NIA_params.addRule(RelativeLayout.BELOW, rlCategory_NIA.getId());
        llLineCategory_NIA.setLayoutParams(llLineCategory_NIA_params);

        RelativeLayout rlQuantity_NIA = (RelativeLayout) findViewById(R.id.rlQuantity_NIA);
        RelativeLayout.LayoutParams rlQuantity_NIA_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlQuantity_NIA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(15), dpAnySize_to_int(5), 0);
        // The quantity, price, store and rating rows follow the same chain: each is BELOW the row
        // before it, with a 15-unit top margin.
        rlQuantity_NIA_params.addRule(RelativeLayout.BELOW, rlCategory_NIA.getId());
        rlQuantity_NIA.setLayoutParams(rlQuantity_NIA_params);

        TextView tvQuantitySpace_NIA = (TextView) findViewById(R.id.tvQuantitySpace_NIA);
        setTextViewSize17(tvQuantitySpace_NIA);
        tvQuantitySpace_NIA.setPadding(0, dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(3));

        TextView tvQuantity_NIA = (TextView) findViewById(R.id.tvQuantity_NIA);
        setTextViewSize17(tvQuantity_NIA);
        tvQuantity_NIA.setPadding(0, dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(3));

        EditText etQuantity_NIA = (EditText) findViewById(R.id.etQuantity_NIA);
        setTextViewSize17(etQuantity_NIA);
        // saveItem later requires the quantity text to be non-empty and numerically non-zero.
        etQuantity_NIA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(3), dpAnySize_to_int(5));

        LinearLayout llLineQuantity_NIA = (LinearLayout) findViewById(R.id.llLineQuantity_NIA);
        RelativeLayout.LayoutParams llLineQuantity_NIA_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llLineQuantity_NIA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(3), dpAnySize_to_int(5), 0);
        llLineQuantity_NIA_params.addRule(RelativeLayout.BELOW, rlQuantity_NIA.getId());
        llLineQuantity_NIA.setLayoutParams(llLineQuantity_NIA_params);

        RelativeLayout rlPrice_NIA = (RelativeLayout) findViewById(R.id.rlPrice_NIA);
        RelativeLayout.LayoutParams rlPrice_NIA_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlPrice_NIA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(15), dpAnySize_to_int(5), 0);
        rlPrice_NIA_params.addRule(RelativeLayout.BELOW, rlQuantity_NIA.getId());
        rlPrice_NIA.setLayoutParams(rlPrice_NIA_params);

        TextView tvPriceSpace_NIA = (TextView) findViewById(R.id.tvPriceSpace_NIA);
        setTextViewSize17(tvPriceSpace_NIA);
        tvPriceSpace_NIA.setPadding(0, dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(3));

        TextView tvPrice_NIA = (TextView) findViewById(R.id.tvPrice_NIA);
        setTextViewSize17(tvPrice_NIA);
        tvPrice_NIA.setPadding(0, dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(3));

        EditText etPrice_NIA = (EditText) findViewById(R.id.etPrice_NIA);
        setTextViewSize17(etPrice_NIA);
        // saveItem replaces an empty price with "0" before storing it.
        etPrice_NIA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(3), dpAnySize_to_int(5));

        LinearLayout llLinePrice_NIA = (LinearLayout) findViewById(R.id.llLinePrice_NIA);
        RelativeLayout.LayoutParams llLinePrice_NIA_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llLinePrice_NIA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(3), dpAnySize_to_int(5), 0);
        llLinePrice_NIA_params.addRule(RelativeLayout.BELOW, rlPrice_NIA.getId());
        llLinePrice_NIA.setLayoutParams(llLinePrice_NIA_params);

        RelativeLayout rlStore_NIA = (RelativeLayout) findViewById(R.id.rlStore_NIA);
        RelativeLayout.LayoutParams rlStore_NIA_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlStore_NIA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(15), dpAnySize_to_int(5), 0);
        rlStore_NIA_params.addRule(RelativeLayout.BELOW, rlPrice_NIA.getId());
        rlStore_NIA.setLayoutParams(rlStore_NIA_params);

        TextView tvStoreSpace_NIA = (TextView) findViewById(R.id.tvStoreSpace_NIA);
        setTextViewSize17(tvStoreSpace_NIA);
        tvStoreSpace_NIA.setPadding(0, dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(3));

        TextView tvStore_NIA = (TextView) findViewById(R.id.tvStore_NIA);
        setTextViewSize17(tvStore_NIA);
        tvStore_NIA.setPadding(0, dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(3));

        ScrollView svStore_NIA = (ScrollView) findViewById(R.id.svStore_NIA);
        svStore_NIA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(2), dpAnySize_to_int(3), dpAnySize_to_int(2));

        EditText etStore_NIA = (EditText) findViewById(R.id.etStore_NIA);
        // The store text is stored as typed; empty is allowed.
        setTextViewSize17(etStore_NIA);

        LinearLayout llStore_NIA = (LinearLayout) findViewById(R.id.llStore_NIA);
        RelativeLayout.LayoutParams llStore_NIA_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llStore_NIA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(3), dpAnySize_to_int(5), 0);
        llStore_NIA_params.addRule(RelativeLayout.BELOW, rlStore_NIA.getId());
        llStore_NIA.setLayoutParams(llStore_NIA_params);

        RelativeLayout rlRating_NIA = (RelativeLayout) findViewById(R.id.rlRating_NIA);
        RelativeLayout.LayoutParams rlRating_NIA_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlRating_NIA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(15), dpAnySize_to_int(5), 0);
        rlRating_NIA_params.addRule(RelativeLayout.BELOW, rlStore_NIA.getId());
        rlRating_NIA.setLayoutParams(rlRating_NIA_params);

        TextView tvRatingSpace_NIA = (TextView) findViewById(R.id.tvRatingSpace_NIA);
        setTextViewSize17(tvRatingSpace_NIA);
        tvRatingSpace_NIA.setPadding(0, dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(3));

        TextView tvRating_NIA = (TextView) findViewById(R.id.tvRating_NIA);
        setTextViewSize17(tvRating_NIA);
        tvRating_NIA.setPadding(0, dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(3));

        ibStar1 = (ImageButton) findViewById(R.id.ibStar1);
        ibStar1.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        ibStar2 = (ImageButton) findViewById(R.id.ibStar2);
        ibStar2.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        ibStar3 = (ImageButton) findViewById(R.id.ibStar3);
        ibStar3.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        ibStar4 = (ImageButton) findViewById(R.id.ibStar4);
        ibStar4.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        ibStar5 = (ImageButton) findViewById(R.id.ibStar5);
        ibStar5.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);

        LinearLayout llLineRating_NIA = (LinearLayout) findViewById(R.id.llLineRating_NIA);
        RelativeLayout.LayoutParams llLineRating_NIA_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llLineRating_NIA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(3), dpAnySize_to_int(5), 0);
        llLineRating_NIA_params.addRule(RelativeLayout.BELOW, rlRating_NIA.getId());
        llLineRating_NIA.setLayoutParams(llLineRating_NIA_params);

        // All stars start empty, matching iStar's initial value of 0.
        ibStar1.setImageResource(R.drawable.ic_star_white);
        ibStar2.setImageResource(R.drawable.ic_star_white);
        ibStar3.setImageResource(R.drawable.ic_star_white);
        ibStar4.setImageResource(R.drawable.ic_star_white);
        ibStar5.setImageResource(R.drawable.ic_star_white);
        // The first star toggles. With any rating set, for example iStar 4, a tap clears it to 0
        // and empties every star; with 0 it sets 1. Stars two to five are always emptied.
        ibStar1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (iStar > 0) {
                    iStar = 0;
                    ibStar1.setImageResource(R.drawable.ic_star_white);
                } else {
                    iStar = 1;
                    ibStar1.setImageResource(R.drawable.ic_star);
                }
                ibStar2.setImageResource(R.drawable.ic_star_white);
                ibStar3.setImageResource(R.drawable.ic_star_white);
                ibStar4.setImageResource(R.drawable.ic_star_white);
                ibStar5.setImageResource(R.drawable.ic_star_white);
            }
        });
        // Stars two to five set a fixed rating and fill that many stars from the left. A tap on
        // star 3 gives iStar 3, with stars 1 to 3 filled and stars 4 and 5 empty. Tapping the same
        // star again keeps the rating.
        ibStar2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iStar = 2;
                ibStar1.setImageResource(R.drawable.ic_star);
                ibStar2.setImageResource(R.drawable.ic_star);
                ibStar3.setImageResource(R.drawable.ic_star_white);
                ibStar4.setImageResource(R.drawable.ic_star_white);
                ibStar5.setImageResource(R.drawable.ic_star_white);
            }
        });
        ibStar3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iStar = 3;
                ibStar1.setImageResource(R.drawable.ic_star);
                ibStar2.setImageResource(R.drawable.ic_star);
                ibStar3.setImageResource(R.drawable.ic_star);
                ibStar4.setImageResource(R.drawable.ic_star_white);
                ibStar5.setImageResource(R.drawable.ic_star_white);
            }
        });
        ibStar4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iStar = 4;
                ibStar1.setImageResource(R.drawable.ic_star);
                ibStar2.setImageResource(R.drawable.ic_star);
                ibStar3.setImageResource(R.drawable.ic_star);
                ibStar4.setImageResource(R.drawable.ic_star);
                ibStar5.setImageResource(R.drawable.ic_star_white);
            }
        });
        ibStar5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iStar = 5;
                ibStar1.setImageResource(R.drawable.ic_star);
                ibStar2.setImageResource(R.drawable.ic_star);
                ibStar3.setImageResource(R.drawable.ic_star);
                ibStar4.setImageResource(R.drawable.ic_star);
                ibStar5.setImageResource(R.drawable.ic_star);
            }
        });

        RelativeLayout rlAddPhoto_NIA = (RelativeLayout) findViewById(R.id.rlAddPhoto_NIA);
        rlAddPhoto_NIA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        RelativeLayout.LayoutParams rlAddPhoto_NIA_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlAddPhoto_NIA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(10), 0, 0);
        // The add-photo block sits under the rating separator, with padding so its whole area is
        // tappable.
        rlAddPhoto_NIA_params.addRule(RelativeLayout.BELOW, llLineRating_NIA.getId());
        rlAddPhoto_NIA.setLayoutParams(rlAddPhoto_NIA_params);
        rlAddPhoto_NIA.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popUpPickImage();
            }
        });

        ImageView ivAddPhoto_NIA = (ImageView) findViewById(R.id.ivAddPhoto_NIA);

        TextView tvAddPhoto_NIA = (TextView) findViewById(R.id.tvAddPhoto_NIA);
        setTextViewSize17(tvAddPhoto_NIA);
        tvAddPhoto_NIA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        RelativeLayout.LayoutParams tvAddPhoto_NIA_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvAddPhoto_NIA_params.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        tvAddPhoto_NIA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Placed to the right of the camera icon inside the add-photo block.
        tvAddPhoto_NIA_params.addRule(RelativeLayout.RIGHT_OF, ivAddPhoto_NIA.getId());
        tvAddPhoto_NIA.setLayoutParams(tvAddPhoto_NIA_params);

        ImageButton ibRemovePhoto_NIA = (ImageButton) findViewById(R.id.ibRemovePhoto_NIA);
        ibRemovePhoto_NIA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        RelativeLayout.LayoutParams ibRemovePhoto_NIA_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ibRemovePhoto_NIA_params.setMargins(dpAnySize_to_int(5), 0, 0, 0);
        // The remove button matches the add-photo block's height by aligning both its top and its
        // bottom with it.
        ibRemovePhoto_NIA_params.addRule(RelativeLayout.RIGHT_OF, rlAddPhoto_NIA.getId());
        ibRemovePhoto_NIA_params.addRule(RelativeLayout.ALIGN_TOP, rlAddPhoto_NIA.getId());
        ibRemovePhoto_NIA_params.addRule(RelativeLayout.ALIGN_BOTTOM, rlAddPhoto_NIA.getId());
        ibRemovePhoto_NIA.setLayoutParams(ibRemovePhoto_NIA_params);
        ibRemovePhoto_NIA.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Removal is offered only while a photo is attached; otherwise the tap does
                // nothing.
                if (iPhoto == 1) {
                    popUpBackRemovePhoto();
                }
            }
        });

        iv_NIA = (ImageView) findViewById(R.id.iv_NIA);
        RelativeLayout.LayoutParams iv_NIA_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iv_NIA_params.setMargins(0, dpAnySize_to_int(10), 0, dpAnySize_to_int(10));
        iv_NIA_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The preview is centred below the add-photo block.
        iv_NIA_params.addRule(RelativeLayout.BELOW, rlAddPhoto_NIA.getId());
        iv_NIA.setLayoutParams(iv_NIA_params);
        iv_NIA.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the preview opens the source file in an external viewer, but only while
                // a photo is attached.
                if (iPhoto == 1) {
                    viewNewImage();
                }
            }
        });

        // The "Colour" value goes through Color.parseColor, which throws IllegalArgumentException
        // for a string it cannot parse. The stored value must therefore be a colour string like
        // the "#00574B" fallback.
        if (sharedpreferences.contains("Colour")) {
            rlHeader_NIA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibClose_NIA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibSave_NIA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llLineName_NIA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llLineCategory_NIA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llLineQuantity_NIA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llLinePrice_NIA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llStore_NIA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llLineRating_NIA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            rlAddPhoto_NIA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ivAddPhoto_NIA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibRemovePhoto_NIA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // setStatusBarColor takes effect only when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
                // set, so the flag is added first.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
        } else {
            // With no "Colour" key, the same colour as the getString fallback is used, so both
            // branches paint the same set of views.
            rlHeader_NIA.setBackgroundColor(Color.parseColor("#00574B"));
            ibClose_NIA.setBackgroundColor(Color.parseColor("#00574B"));
            ibSave_NIA.setBackgroundColor(Color.parseColor("#00574B"));
            llLineName_NIA.setBackgroundColor(Color.parseColor("#00574B"));
            llLineCategory_NIA.setBackgroundColor(Color.parseColor("#00574B"));
            llLineQuantity_NIA.setBackgroundColor(Color.parseColor("#00574B"));
            llLinePrice_NIA.setBackgroundColor(Color.parseColor("#00574B"));
            llStore_NIA.setBackgroundColor(Color.parseColor("#00574B"));
            llLineRating_NIA.setBackgroundColor(Color.parseColor("#00574B"));
            rlAddPhoto_NIA.setBackgroundColor(Color.parseColor("#00574B"));
            ivAddPhoto_NIA.setBackgroundColor(Color.parseColor("#00574B"));
            ibRemovePhoto_NIA.setBackgroundColor(Color.parseColor("#00574B"));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#00574B"));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the camera file is added to what the base class saves. iStar, iPhoto, photo and
        // srcFilePath return to their initial values when onCreate runs again.
        super.onSaveInstanceState(outState);
        if (srcFileFromCamera != null) {
            outState.putString("Camera File", srcFileFromCamera.getPath());
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same origin order as the close button.
        if (sharedpreferences.getInt("From New List", 0) == 1) {
            toNewList();
        } else if (sharedpreferences.getInt("From Shopping List", 0) == 1) {
            toShoppingList();
        } else if (sharedpreferences.getInt("From Split Screen", 0) == 1) {
            toSplitScreen();
        } else {
            toMain();
        }
    }

    /**
     * Starts the main screen without finishing this one. "viewSavedList" is 0. When "Password
     * enable" is 1, the "Pass" extra this screen received (1 if absent) is passed on.
     */
    private void toMain() {
        Intent i = new Intent(NewItem.this, MainActivity.class);
        i.putExtra("viewSavedList", 0);
        if (sharedpreferences.getInt("Password enable", 0) == 1) {
            i.putExtra("Pass", getIntent().getIntExtra("Pass", 1));
        }
        startActivity(i);
    }

    /**
     * Like the other exits, this starts the target screen with a plain intent and leaves this
     * activity in place.
     */
    private void toNewList() {
        Intent i = new Intent(NewItem.this, NewList.class);
        startActivity(i);
    }

    private void toShoppingList() {
        Intent i = new Intent(NewItem.this, ShoppingList.class);
        startActivity(i);
    }

    private void toSplitScreen() {
        Intent i = new Intent(NewItem.this, SplitScreen.class);
        startActivity(i);
    }

    /**
     * Builds the category picker. index must contain a permutation of the positions 0 to Total
     * Category minus 1, such as sortByNames returns, with at least that many entries, or the loop
     * throws. Each row has a name view, an edit button and a delete button.
     */
    private void popUpKategori(int[] index) {
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_kategori, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);

        LinearLayout llList_puk = (LinearLayout) promptsView.findViewById(R.id.llList_puk);

        final ImageButton ibBack_puk = (ImageButton) promptsView.findViewById(R.id.ibBack_puk);
        ibBack_puk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // The arrays are sized by the stored count and indexed by stored position, not by row
        // position, so each row's views sit at the slot of the category they show.
        int jlh = sharedpreferences.getInt("Total Category", 0);
        final String[] sKategori = new String[jlh];

        final TextView tvAddCategory_puk = (TextView) promptsView.findViewById(R.id.tvAddCategory_puk);
        setTextViewSize17(tvAddCategory_puk);

        final RelativeLayout[] rl;
        final ImageButton[] ibDelete, ibEdit;
        final TextView[] btKategori;

        rl = new RelativeLayout[jlh];
        ibDelete = new ImageButton[jlh];
        ibEdit = new ImageButton[jlh];
        btKategori = new TextView[jlh];

        RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        for (int a = 0; a < jlh; a++) {
            // a walks the sorted order, while i is the 0-based stored position. With index [2, 0,
            // 1], the first row built shows "Category3".
            final int i = index[a];
            final int j = i;
            rl[i] = new RelativeLayout(NewItem.this);
            rl[i].setPadding(0, 0, 0, dpAnySize_to_int(2));
            rl[i].setLayoutParams(rl_params);

            btKategori[i] = new Button(NewItem.this);
            btKategori[i] = new TextView(NewItem.this);
            // Ids come from the running counter because the RelativeLayout rules below refer to
            // the name view, edit button and delete button by id.
            btKategori[i].setId(id);
            id++;
            ibEdit[i] = new ImageButton(NewItem.this);
            ibEdit[i].setId(id);
            id++;
            ibDelete[i] = new ImageButton(NewItem.this);
            ibDelete[i].setId(id);
            id++;

            ibDelete[i].setImageResource(R.drawable.ic_delete);
            // The fallback colour is set first, and the theme colour overrides it when one is
            // stored.
            ibDelete[i].setBackgroundColor(Color.parseColor("#00574B"));
            if (sharedpreferences.contains("Colour")) {
                ibDelete[i].setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
            ibDelete[i].setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
            RelativeLayout.LayoutParams ibDelete_params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ibDelete_params.setMargins(dpAnySize_to_int(5), 0, 0, 0);
            ibDelete_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The delete button is pinned to the right and stretched to the name view's height
            // through its top and bottom.
            ibDelete_params.addRule(RelativeLayout.ALIGN_TOP, btKategori[i].getId());
            ibDelete_params.addRule(RelativeLayout.ALIGN_BOTTOM, btKategori[i].getId());
            ibDelete[i].setLayoutParams(ibDelete_params);
            ibDelete[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Stored keys are 1-based, so the 0-based position j is passed as j + 1.
                    popUpDeleteKategori(j + 1);
                }
            });

            ibEdit[i].setImageResource(R.drawable.ic_edit);
            ibEdit[i].setBackgroundColor(Color.parseColor("#00574B"));
            if (sharedpreferences.contains("Colour")) {
                ibEdit[i].setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
            ibEdit[i].setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
            RelativeLayout.LayoutParams ibEdit_params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ibEdit_params.addRule(RelativeLayout.ALIGN_TOP, btKategori[i].getId());
            ibEdit_params.addRule(RelativeLayout.ALIGN_BOTTOM, btKategori[i].getId());
            ibEdit_params.addRule(RelativeLayout.LEFT_OF, ibDelete[i].getId());
            ibEdit_params.setMargins(dpAnySize_to_int(5), 0, 0, 0);
            ibEdit[i].setLayoutParams(ibEdit_params);
            ibEdit[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    popUpEditKategori(j + 1);
                }
            });

            // Category keys start at "Category1"; a missing key gives an empty label.
            sKategori[i] = sharedpreferences.getString("Category" + (i + 1), "");
            btKategori[i].setText(sKategori[i]);

            setTextViewSize17(btKategori[i]);
            btKategori[i].setTextColor(Color.parseColor("#FFFFFF"));
            btKategori[i].setAllCaps(false);

            btKategori[i].setBackgroundColor(Color.parseColor("#00574B"));
            if (sharedpreferences.contains("Colour")) {
                btKategori[i].setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
            btKategori[i].setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
            RelativeLayout.LayoutParams btKategori_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            btKategori_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // The name fills from the left edge up to the edit button, which in turn sits left of
            // the delete button.
            btKategori_params.addRule(RelativeLayout.LEFT_OF, ibEdit[i].getId());
            btKategori[i].setLayoutParams(btKategori_params);
            btKategori[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Copies the label into the form and closes the list. Nothing is stored until
                    // saveItem runs.
                    tvInputCategory_NIA.setText(btKategori[j].getText().toString());
                    alertDialog.dismiss();
                }
            });

            rl[i].addView(btKategori[i]);
            rl[i].addView(ibEdit[i]);
            rl[i].addView(ibDelete[i]);
            // Rows are added in loop order, so the list shows the sorted order.
            llList_puk.addView(rl[i]);
        }

        RelativeLayout rlAddKategori_puk = (RelativeLayout) promptsView.findViewById(R.id.rlAddKategori_puk);
        rlAddKategori_puk.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        RelativeLayout.LayoutParams rlAddKategori_puk_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlAddKategori_puk_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(5), 0, dpAnySize_to_int(5));
        rlAddKategori_puk.setLayoutParams(rlAddKategori_puk_params);
        // Adding opens a prompt over this list. On success the prompt closes both dialogs and
        // rebuilds the list.
        rlAddKategori_puk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popUpTambahKategori();
            }
        });

        // Kept in alertDialog so its own back button, the name taps and the prompts can dismiss
        // it.
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Renames the category stored at 1-based key i. The prompt starts filled with the current
     * name. A successful save commits, closes the prompt and the list, and rebuilds the list so
     * the new name appears in its sorted place.
     */
    private void popUpEditKategori(int i) {
        final int j = i;
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_edit_kategori, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);

        RelativeLayout rlParent_puek = (RelativeLayout) promptsView.findViewById(R.id.rlParent_puek);
        rlParent_puek.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));
        RelativeLayout.LayoutParams rlParent_puek_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlParent_puek_params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rlParent_puek.setLayoutParams(rlParent_puek_params);

        final TextView tv_puek = (TextView) promptsView.findViewById(R.id.tv_puek);
        tv_puek.setText("Category :");
        setTextViewSize(tv_puek);
        tv_puek.setPadding(0, 0, 0, dpAnySize_to_int(5));

        final EditText et_puek = (EditText) promptsView.findViewById(R.id.et_puek);
        setTextViewSize(et_puek);

        LinearLayout llBt_puek = (LinearLayout) promptsView.findViewById(R.id.llBt_puek);
        llBt_puek.setPadding(0, dpAnySize_to_int(20), 0, 0);

        Button btCancel_puek = (Button) promptsView.findViewById(R.id.btCancel_puek);
        setTextViewSize(btCancel_puek);
        LinearLayout.LayoutParams btCancel_puek_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1);
        btCancel_puek_params.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_puek.setLayoutParams(btCancel_puek_params);

        Button btOk_puek = (Button) promptsView.findViewById(R.id.btOk_puek);
        setTextViewSize(btOk_puek);
        LinearLayout.LayoutParams btOk_puek_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1);
        btOk_puek_params.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_puek.setLayoutParams(btOk_puek_params);

        et_puek.setText(sharedpreferences.getString("Category" + i, ""));

        btCancel_puek.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog1.dismiss();
            }
        });

        btOk_puek.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String etKategori = et_puek.getText().toString();
                // An empty name is refused with a toast, and the prompt stays open.
                if (!etKategori.isEmpty()) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    int exist = 0;
                    int jlh = sharedpreferences.getInt("Total Category", 0);
                    for (int a = 0; a < jlh; a++) {
                        // The comparison ignores letter case and covers every stored category,
                        // including the one being edited. The new text must therefore differ in
                        // more than case from all of them; "Milk" against a stored "milk" counts
                        // as existing.
                        if (etKategori.toLowerCase().equals(sharedpreferences.getString("Category" + (a + 1), "").toLowerCase())) {
                            exist = 1;
                            // Setting a past the end leaves the loop at the first match.
                            a = jlh + 1;
                        }
                    }
                    if (exist == 0) {
                        // Only a unique name is written, into the same key, so the category keeps
                        // its position and the count is unchanged.
                        editor.putString("Category" + j, etKategori);
                    }
                    if (exist == 1) {
                        Toast.makeText(NewItem.this, "The category is already exist", Toast.LENGTH_SHORT).show();
                    } else {
                        editor.commit();
                        alertDialog1.dismiss();
                        alertDialog.dismiss();
                        // The list is rebuilt from storage rather than patched, since its arrays
                        // are sized when it opens.
                        popUpKategori(sortByNames(iAscending));
                    }
                } else {
                    Toast.makeText(NewItem.this, "Fill category", Toast.LENGTH_SHORT).show();
                }
            }
        });

        if (sharedpreferences.contains("Colour")) {
            btCancel_puek.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_puek.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btCancel_puek.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_puek.setBackgroundColor(Color.parseColor("#00574B"));
        }

        alertDialog1 = alertDialogBuilder.create();
        alertDialog1.show();
    }

    /**
     * Removes the category at 1-based key kategoriId by moving every later name down one key. With
     * 5 categories and kategoriId 2, jlh_copy is 3. "Category3" to "Category5" are read, written
     * to "Category2" to "Category4", and the total becomes 4. Items already stored with that
     * category text are not touched.
     */
    private void deleteKategori(int kategoriId) {

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();

        int jlh = sharedpreferences.getInt("Total Category", 0);
        int jlh_copy = jlh - kategoriId;

        String[] sKategori = new String[jlh_copy];
        int i, m, n;

        n = kategoriId;
        for (i = 0; i < jlh_copy; i++) {
            n = n + 1;
            sKategori[i] = sharedpreferences.getString("Category" + n, "");
        }

        m = kategoriId;
        for (i = 0; i < jlh_copy; i++) {
            editor.putString("Category" + m, sKategori[i]);
            m = m + 1;
        }
        // After the shift, the highest key still repeats the name now held one key lower, so it is
        // removed before the count shrinks. When kategoriId equals the total, nothing shifts and
        // this removal deletes the category itself.
        editor.remove("Category" + jlh);
        jlh = jlh - 1;
        editor.putInt("Total Category", jlh);

        editor.commit();
    }

    /**
     * Asks for confirmation before deleting the category at 1-based key kategoriId, naming it in
     * the message. "Yes" deletes it, closes this dialog and the list, and rebuilds the list; "No"
     * closes only this dialog.
     */
    private void popUpDeleteKategori(int kategoriId) {
        final int final_kategoriId = kategoriId;
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_delete, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);

        RelativeLayout rl_ddt = (RelativeLayout) promptsView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_ddt_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_ddt_params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rl_ddt_params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(rl_ddt_params);
        rl_ddt.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));

        TextView tv_ddt = (TextView) promptsView.findViewById(R.id.tv_ddt);
        String sKategori = sharedpreferences.getString("Category" + final_kategoriId, "");
        tv_ddt.setText("Delete Category : " + sKategori);
        setTextViewSize(tv_ddt);
        // The message view gets an id from the counter so the button row can be placed below it.
        tv_ddt.setId(id);
        id++;

        LinearLayout ll_ddt = (LinearLayout) promptsView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_ddt_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_ddt_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        ll_ddt_params.addRule(RelativeLayout.BELOW, tv_ddt.getId());
        ll_ddt.setLayoutParams(ll_ddt_params);

        Button btCancel_adt = (Button) promptsView.findViewById(R.id.btCancel_adt);
        btCancel_adt.setText("No");
        setTextViewSize(btCancel_adt);
        LinearLayout.LayoutParams btCancel_adt_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1);
        btCancel_adt_params.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_adt.setLayoutParams(btCancel_adt_params);
        btCancel_adt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog2.dismiss();
            }
        });

        Button btOk_adt = (Button) promptsView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Yes");
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams btOk_adt_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1);
        btOk_adt_params.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_adt.setLayoutParams(btOk_adt_params);
        btOk_adt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deleteKategori(final_kategoriId);
                alertDialog2.dismiss();
                alertDialog.dismiss();
                popUpKategori(sortByNames(iAscending));
            }
        });

        if (sharedpreferences.contains("Colour")) {
            btCancel_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        alertDialog2 = alertDialogBuilder.create();
        alertDialog2.show();
    }

    /**
     * Adds a category using the same layout as the rename prompt. A name that matches no stored
     * category, ignoring case, goes to the next key, Total Category plus 1, and the count rises.
     * With 3 categories the new name becomes "Category4" and the total 4.
     */
    private void popUpTambahKategori() {
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_edit_kategori, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);

        RelativeLayout rlParent_puek = (RelativeLayout) promptsView.findViewById(R.id.rlParent_puek);
        rlParent_puek.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));
        RelativeLayout.LayoutParams rlParent_puek_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlParent_puek_params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rlParent_puek.setLayoutParams(rlParent_puek_params);

        final TextView tv_puek = (TextView) promptsView.findViewById(R.id.tv_puek);
        tv_puek.setText("New Category :");
        setTextViewSize(tv_puek);
        tv_puek.setPadding(0, 0, 0, dpAnySize_to_int(5));

        final EditText et_puek = (EditText) promptsView.findViewById(R.id.et_puek);
        setTextViewSize(et_puek);

        LinearLayout llBt_puek = (LinearLayout) promptsView.findViewById(R.id.llBt_puek);
        llBt_puek.setPadding(0, dpAnySize_to_int(20), 0, 0);

        Button btCancel_puek = (Button) promptsView.findViewById(R.id.btCancel_puek);
        setTextViewSize(btCancel_puek);
        LinearLayout.LayoutParams btCancel_puek_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1);
        btCancel_puek_params.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_puek.setLayoutParams(btCancel_puek_params);

        Button btOk_puek = (Button) promptsView.findViewById(R.id.btOk_puek);
        setTextViewSize(btOk_puek);
        LinearLayout.LayoutParams btOk_puek_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1);
        btOk_puek_params.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_puek.setLayoutParams(btOk_puek_params);

        btCancel_puek.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog1.dismiss();
            }
        });

        btOk_puek.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String etKategori = et_puek.getText().toString();
                if (!etKategori.isEmpty()) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    int exist = 0;
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    dateFormat.format(calendar.getTime());
                    int jlh = sharedpreferences.getInt("Total Category", 0);
                    for (int a = 0; a < jlh; a++) {
                        if (etKategori.toLowerCase().equals(sharedpreferences.getString("Category" + (a + 1), "").toLowerCase())) {
                            exist = 1;
                            a = jlh + 1;
                        }
                    }
                    if (exist == 0) {
                        jlh = jlh + 1;
                        editor.putString("Category" + jlh, etKategori);
                        editor.putInt("Total Category", jlh);
                    }
                    if (exist == 1) {
                        Toast.makeText(NewItem.this, "The category is already exist", Toast.LENGTH_SHORT).show();
                    } else {
                        // The commit happens before the rebuild, so sortByNames reads the new
                        // count and name.
                        editor.commit();
                        alertDialog1.dismiss();
                        alertDialog.dismiss();
                        popUpKategori(sortByNames(iAscending));
                    }
                } else {
                    Toast.makeText(NewItem.this, "Fill category", Toast.LENGTH_SHORT).show();
                }
            }
        });

        if (sharedpreferences.contains("Colour")) {
            btCancel_puek.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_puek.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btCancel_puek.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_puek.setBackgroundColor(Color.parseColor("#00574B"));
        }

        alertDialog1 = alertDialogBuilder.create();
        alertDialog1.show();
    }

    /**
     * Builds the photo-source chooser into alertDialog. Both camera and gallery first need
     * WRITE_EXTERNAL_STORAGE. When it is missing, the matching request code is sent, and
     * onRequestPermissionsResult resumes the chosen action after a grant.
     */
    private void popUpPickImage() {
        LayoutInflater li = LayoutInflater.from(NewItem.this);
        View promptsView = li.inflate(R.layout.pop_up_pick_image, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(NewItem.this);
        alertDialogBuilder.setView(promptsView);

        ImageButton ibClose_pupi = (ImageButton) promptsView.findViewById(R.id.ibClose_pupi);
        ibClose_pupi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

        LinearLayout llParent_pupi = (LinearLayout) promptsView.findViewById(R.id.llParent_pupi);
        llParent_pupi.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));

        LinearLayout llFromCamera_pupi = (LinearLayout) promptsView.findViewById(R.id.llFromCamera_pupi);
        llFromCamera_pupi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

        TextView tvCamera_pupi = (TextView) promptsView.findViewById(R.id.tvCamera_pupi);
        tvCamera_pupi.setText("From Camera");
        setTextViewSize(tvCamera_pupi);

        LinearLayout llSpace_pupi = (LinearLayout) promptsView.findViewById(R.id.llSpace_pupi);
        LinearLayout.LayoutParams llSpace_pupi_params = new LinearLayout.LayoutParams(dpAnySize_to_int(20), LinearLayout.LayoutParams.WRAP_CONTENT);
        llSpace_pupi.setLayoutParams(llSpace_pupi_params);

        LinearLayout llFromGallery_pupi = (LinearLayout) promptsView.findViewById(R.id.llFromGallery_pupi);
        llFromGallery_pupi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

        TextView tvGallery_pupi = (TextView) promptsView.findViewById(R.id.tvGallery_pupi);
        tvGallery_pupi.setText("From Gallery");
        setTextViewSize(tvGallery_pupi);

        ibClose_pupi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        llFromCamera_pupi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Runtime checks are made from API 16; below that the action starts at once.
                if (Build.VERSION.SDK_INT >= 16) {
                    if (ActivityCompat.checkSelfPermission(NewItem.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermission1(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                "permission required for writing external storage bla bla ...", STORAGE_WRITE_PERMISSION_BITMAP_SHARE);
                    } else {
                        captureFromCamera();
                    }
                } else {
                    captureFromCamera();
                }
                // The chooser closes whether the action started or a permission request went out.
                alertDialog.dismiss();
            }
        });

        llFromGallery_pupi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 16) {
                    if (ActivityCompat.checkSelfPermission(NewItem.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermission1(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                "permission required for writing external storage bla bla ...", STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2);
                    } else {
                        pickFromGallery();
                    }
                } else {
                    pickFromGallery();
                }
                alertDialog.dismiss();
            }
        });

        ImageView ivCamera_pupi = (ImageView) promptsView.findViewById(R.id.ivCamera_pupi);
        ImageView ivGallery_pupi = (ImageView) promptsView.findViewById(R.id.ivGallery_pupi);

        if (sharedpreferences.contains("Colour")) {
            llFromCamera_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ivCamera_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llFromGallery_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ivGallery_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            llFromCamera_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            ivCamera_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            llFromGallery_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            ivGallery_pupi.setBackgroundColor(Color.parseColor("#00574B"));
        }

        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. A cancelled pick or capture leaves the current photo
        // state untouched.
        super.onActivityResult(reqCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (reqCode) {
                case GALLERY_REQUEST_CODE:
                    //data.getData returns the content URI for the selected Image
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // The MediaStore DATA column gives the picked image's file path. A path is
                    // needed because the bitmap is decoded from it here and the file is copied
                    // from it later.
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String imgDecodableString = cursor.getString(columnIndex);
                    cursor.close();
                    // Without a path, the previous photo, if any, stays attached.
                    if (imgDecodableString == null) {
                        Toast.makeText(NewItem.this, "File does not exist", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The photo is decoded and shown at no more than getReqBitmapSize(2), about
                    // half the screen width, so a large photo is not loaded at full resolution.
                    photo = decodeSampledBitmapFromPathName(imgDecodableString, getReqBitmapSize(2));
                    iv_NIA.setImageBitmap(photo);
                    iv_NIA.setMaxWidth(getReqBitmapSize(2));
                    iv_NIA.setMaxHeight(getReqBitmapSize(2));
                    iv_NIA.setAdjustViewBounds(true);
                    iv_NIA.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // iPhoto and srcFilePath are set together; both saveItem and the preview tap
                    // rely on the pair.
                    iPhoto = 1;
                    srcFilePath = imgDecodableString;
                    break;
                case CAMERA_REQUEST_CODE:
                    //By this point we have the camera photo
                    iv_NIA.setImageURI(Uri.parse(cameraFilePath));
                    // The camera wrote into srcFileFromCamera, which createImageFile set before
                    // the capture started or onCreate restored. The bitmap set here replaces the
                    // URI image set just above.
                    photo = decodeSampledBitmapFromPathName(srcFileFromCamera.getPath(), getReqBitmapSize(2));
                    iv_NIA.setImageBitmap(photo);
                    iv_NIA.setMaxWidth(getReqBitmapSize(2));
                    iv_NIA.setMaxHeight(getReqBitmapSize(2));
                    iv_NIA.setAdjustViewBounds(true);
                    iv_NIA.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    iPhoto = 1;
                    srcFilePath = srcFileFromCamera.getPath();
                    break;
            }
        }
    }

    /**
     * When the platform says the user should be told why, a rationale dialog is shown first; its
     * OK button sends the request and its cancel button only closes it. Otherwise the request goes
     * out at once. The outcome arrives in onRequestPermissionsResult under requestCode.
     */
    protected void requestPermission1(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showAlertDialog("Permission required", rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(NewItem.this, new String[]{permission}, requestCode);
                        }
                    }, getString(android.R.string.ok),
                    null, getString(android.R.string.cancel));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }

    }

    /**
     * Builds and shows a two-button dialog. A null listener makes that button simply close the
     * dialog.
     */
    protected void showAlertDialog(@Nullable String title, @Nullable String message,
                                   @Nullable DialogInterface.OnClickListener onPositiveButtonClickListener,
                                   @NonNull String positiveText,
                                   @Nullable DialogInterface.OnClickListener onNegativeButtonClickListener,
                                   @NonNull String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case STORAGE_WRITE_PERMISSION_BITMAP_SHARE:
                // grantResults holds one entry for the single permission that was requested, or
                // none when the request was interrupted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Resumes the camera action the user chose before the permission prompt.
                    captureFromCamera();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    //Displaying another toast if permission is not granted
                    Toast.makeText(NewItem.this, "you denied permission but you need to give permission for sharing image. ", Toast.LENGTH_SHORT).show();
                }
                break;

            case STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Resumes the gallery pick the user chose before the permission prompt.
                    pickFromGallery();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    //Displaying another toast if permission is not granted
                    Toast.makeText(NewItem.this, "you denied permission but you need to give permission for sharing image. ", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Request codes not issued in this class go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Uses ACTION_PICK for images. EXTRA_MIME_TYPES narrows the choice to JPEG and PNG where the
     * picker honours it. The result comes back under GALLERY_REQUEST_CODE.
     */
    public void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }

    /**
     * createImageFile runs before the intent starts, so srcFileFromCamera and cameraFilePath
     * already name the output file when the result arrives.
     */
    public void captureFromCamera() {
        try {
            Intent captureCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app receives a content URI from the FileProvider and writes the full
            // photo into that file. The authority string must match a provider declared for this
            // app.
            captureCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                    "sands9.shoppinglist_free.provider", createImageFile()));
            startActivityForResult(captureCameraIntent, CAMERA_REQUEST_CODE);
        } catch (IOException ex) {
            ex.printStackTrace();
            // On an IOException nothing is started; only a toast appears.
            Toast.makeText(NewItem.this, "IOException create photo file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates an empty JPEG file under DCIM/Camera and records it in both camera fields. The name
     * is "JPEG_", a yyyyMMdd_HHmmss time stamp and "_". createTempFile adds a generated number and
     * ".jpg", so two captures in the same second still get distinct files.
     */
    public File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        //using this path we can save image in phone gallery
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // An IOException from createTempFile, for example when the directory does not exist,
        // passes up to captureFromCamera.
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        cameraFilePath = "file://" + image.getAbsolutePath();
        srcFileFromCamera = image;
        return image;
    }

    /**
     * Picks a subsampling factor so the longer side comes out near req: the longer side divided by
     * req, rounded down. A 4000 by 3000 image with req 500 gives 8, about 500 by 375. An image
     * smaller than req gives 0, which the decoder treats as no subsampling.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int req) {
        int inSampleSize;
        final int height = options.outHeight;
        final int width = options.outWidth;
        if (height > width) {
            inSampleSize = height / req;
        } else {
            inSampleSize = width / req;
        }
        return inSampleSize;
    }

    /**
     * Decodes in two passes. With inJustDecodeBounds set, the first pass only fills outWidth and
     * outHeight without allocating pixels; the second decodes at the computed inSampleSize.
     */
    public static Bitmap decodeSampledBitmapFromPathName(String pathName, int req) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Its return value is null and ignored; only the size fields it fills matter.
        BitmapFactory.decodeFile(pathName, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, req);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // Returns the subsampled bitmap, or null if the file cannot be decoded.
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * Returns width/req rounded down to a multiple of 50, but never less than 50. For a 1080-pixel
     * width and req 2, remaining starts at 540; ten subtractions leave 40, so the result is 500.
     * The loop body runs once before the test, so any width/req under 100 returns 50.
     */
    public int getReqBitmapSize(int req) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int remaining = width / req;
        int count = 0;

        do {
            remaining = remaining - 50;
            count++;
        }
        while (remaining >= 50);

        return count * 50;
    }

    /**
     * Confirms removal of the attached photo. "Yes" only sets iPhoto to 0 and clears the preview.
     * photo and srcFilePath keep their values, but they are ignored while iPhoto is 0 and a new
     * pick overwrites them.
     */
    private void popUpBackRemovePhoto() {
        // This local id shadows the field counter. The message view gets this fixed id so the
        // button row can be placed below it.
        int id = 3800;
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_delete, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);

        RelativeLayout rl_ddt = (RelativeLayout) promptsView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_ddt_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_ddt_params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rl_ddt_params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(rl_ddt_params);
        rl_ddt.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));

        TextView tv_ddt = (TextView) promptsView.findViewById(R.id.tv_ddt);
        tv_ddt.setText("Delete Photo ?");
        setTextViewSize(tv_ddt);
        tv_ddt.setId(id);
        id++;

        LinearLayout ll_ddt = (LinearLayout) promptsView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_ddt_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_ddt_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        ll_ddt_params.addRule(RelativeLayout.BELOW, tv_ddt.getId());
        ll_ddt.setLayoutParams(ll_ddt_params);

        Button btCancel_adt = (Button) promptsView.findViewById(R.id.btCancel_adt);
        btCancel_adt.setText("No");
        setTextViewSize(btCancel_adt);
        LinearLayout.LayoutParams btCancel_adt_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1);
        btCancel_adt_params.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_adt.setLayoutParams(btCancel_adt_params);
        btCancel_adt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        Button btOk_adt = (Button) promptsView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Yes");
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams btOk_adt_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1);
        btOk_adt_params.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_adt.setLayoutParams(btOk_adt_params);
        btOk_adt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iPhoto = 0;
                iv_NIA.setImageBitmap(null);
                alertDialog.dismiss();
            }
        });

        if (sharedpreferences.contains("Colour")) {
            btCancel_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        // Stored in alertDialog, which both buttons dismiss.
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Appends the form as a new master item, plus a list entry when the screen was opened from a
     * list, then leaves the screen. Checks run in order: empty name, duplicate name, empty
     * quantity, zero quantity. The first failure shows a toast and nothing is written. Master
     * items use 0-based keys such as "Item Name0", with "Total Item" as the count, so the new item
     * takes index totalItem.
     */
    private void saveItem() {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        EditText etName_NIA = (EditText) findViewById(R.id.etName_NIA);
        EditText etQuantity_NIA = (EditText) findViewById(R.id.etQuantity_NIA);
        EditText etPrice_NIA = (EditText) findViewById(R.id.etPrice_NIA);
        EditText etStore_NIA = (EditText) findViewById(R.id.etStore_NIA);

        int n, x, i, totalItem, totalItemNewList, totalItemShoppingList;
        String otherName, newName, otherItem_ID, newItem_ID;
        totalItem = sharedpreferences.getInt("Total Item", 0);
        int exist = 0;

        newName = etName_NIA.getText().toString();
        // Names are matched exactly, case included, against every master item. Setting n past the
        // end stops the loop at the first match.
        for (n = 0; n < totalItem; n++) {
            otherName = sharedpreferences.getString("Item Name" + n, "");
            if (newName.equals(otherName)) {
                exist = 1;
                n = totalItem + 1;
            }
        }

        // When opened from the new list, the name must also be unused among that list's entries.
        if (sharedpreferences.getInt("From New List", 0) == 1) {
            totalItemNewList = sharedpreferences.getInt("Total Item New List", 0);
            for (x = 0; x < totalItemNewList; x++) {
                otherName = sharedpreferences.getString("New List Item Name" + x, "");
                if (otherName.equals(newName)) {
                    exist = 1;
                    x = totalItemNewList + 1;
                }
            }
        }

        // When opened from a shopping list or the split screen, the name must also be unused
        // within the shopping list chosen in onCreate.
        if (sharedpreferences.getInt("From Shopping List", 0) == 1 || sharedpreferences.getInt("From Split Screen", 0) == 1) {
            totalItemShoppingList = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);
            for (x = 0; x < totalItemShoppingList; x++) {
                otherName = sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Name" + x, "");
                if (otherName.equals(newName)) {
                    exist = 1;
                    x = totalItemShoppingList + 1;
                }
            }
        }

        if (etName_NIA.getText().toString().isEmpty()) {
            Toast.makeText(NewItem.this, "Fill Name", Toast.LENGTH_SHORT).show();
        } else if (!etName_NIA.getText().toString().isEmpty() && exist == 1) {
            Toast.makeText(NewItem.this, "The item name is already used", Toast.LENGTH_SHORT).show();
            Toast.makeText(NewItem.this, "Add a number to the name or use another name", Toast.LENGTH_SHORT).show();
        } else if (etQuantity_NIA.getText().toString().isEmpty()) {
            Toast.makeText(NewItem.this, "Fill quantity", Toast.LENGTH_SHORT).show();
        } else if (!etQuantity_NIA.getText().toString().isEmpty() && (Double.valueOf(etQuantity_NIA.getText().toString()) == 0)) {
            Toast.makeText(NewItem.this, "Quantity can not be 0", Toast.LENGTH_SHORT).show();
        } else {
            // Writing "0" into the field means the master copy and any list copy below both store
            // "0" for an empty price.
            if (etPrice_NIA.getText().toString().isEmpty()) {
                etPrice_NIA.setText("0");
            }

            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            String sDateCreated = dateFormat.format(calendar.getTime());
            // The date is day/month/year text; the same value is stored again with the list copy.
            editor.putString("Date Item Created" + totalItem, sDateCreated);

            editor.putString("Item Name" + totalItem, etName_NIA.getText().toString());
            editor.putString("Item Category" + totalItem, tvInputCategory_NIA.getText().toString());
            editor.putString("Item Quantity" + totalItem, etQuantity_NIA.getText().toString());
            editor.putString("Item Price" + totalItem, etPrice_NIA.getText().toString());
            editor.putString("Item Store" + totalItem, etStore_NIA.getText().toString());
            editor.putInt("Item Rating" + totalItem, iStar);

            // Photos are written before the counts rise, so each file is named with the index its
            // entry is about to take: the master slot totalItem, and the list's current count.
            if (iPhoto == 1) {
                saveItemPhoto(totalItem);
                if (sharedpreferences.getInt("From New List", 0) == 1) {
                    totalItemNewList = sharedpreferences.getInt("Total Item New List", 0);
                    saveItemPhotoNewList(totalItemNewList);
                }
                if (sharedpreferences.getInt("From Shopping List", 0) == 1 || sharedpreferences.getInt("From Split Screen", 0) == 1) {
                    totalItemShoppingList = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);
                    saveItemPhotoShoppingList(totalItemShoppingList);
                }
                // The attached photo is used up by this save.
                photo = null;
                iPhoto = 0;
            }

            // Draws UUIDs until one differs from every stored "Item ID". The for loop leaves exist
            // at 1 only when it breaks on a match. With no items the loop does not run, so exist
            // is cleared directly.
            exist = 1;
            do {
                newItem_ID = generateKey();
                if (totalItem == 0) {
                    exist = 0;
                }
                for (n = 0; n < totalItem; n++) {
                    otherItem_ID = sharedpreferences.getString("Item ID" + n, "");
                    if (newItem_ID.equals(otherItem_ID)) {
                        exist = 1;
                        n = totalItem + 1;
                    } else {
                        exist = 0;
                    }
                }
            }
            while (exist == 1);

            editor.putString("Item ID" + totalItem, newItem_ID);

            // The raised count is committed together with the item's fields, so readers of "Total
            // Item" see the whole new entry at once.
            totalItem = totalItem + 1;
            editor.putInt("Total Item", totalItem);
            editor.commit();

            // When opened from the new list, the same values go into a "New List" entry at that
            // list's current count, with its own ID checked against the "New List ID" keys. The
            // new-list screen then starts.
            if (sharedpreferences.getInt("From New List", 0) == 1) {
                totalItemNewList = sharedpreferences.getInt("Total Item New List", 0);
                editor.putString("New List Date Item Created" + totalItemNewList, sDateCreated);

                editor.putString("New List Item Name" + totalItemNewList, etName_NIA.getText().toString());
                editor.putString("New List Item Category" + totalItemNewList, tvInputCategory_NIA.getText().toString());
                editor.putString("New List Item Quantity" + totalItemNewList, etQuantity_NIA.getText().toString());
                editor.putString("New List Item Price" + totalItemNewList, etPrice_NIA.getText().toString());
                editor.putString("New List Item Store" + totalItemNewList, etStore_NIA.getText().toString());
                editor.putInt("New List Item Rating" + totalItemNewList, iStar);

                exist = 1;
                do {
                    newItem_ID = generateKey();
                    if (totalItemNewList == 0) {
                        exist = 0;
                    }
                    for (i = 0; i < totalItemNewList; i++) {
                        otherItem_ID = sharedpreferences.getString("New List ID" + i, "");
                        if (newItem_ID.equals(otherItem_ID)) {
                            exist = 1;
                            i = totalItemNewList + 1;
                        } else {
                            exist = 0;
                        }
                    }
                }
                while (exist == 1);

                editor.putString("New List ID" + totalItemNewList, newItem_ID);

                totalItemNewList = totalItemNewList + 1;
                editor.putInt("Total Item New List", totalItemNewList);
                editor.commit();
                toNewList();
            } else if (sharedpreferences.getInt("From Shopping List", 0) == 1 || sharedpreferences.getInt("From Split Screen", 0) == 1) {
                totalItemShoppingList = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);
                editor.putString("Shopping List" + indexShoppingList + "Date Item Created" + totalItemShoppingList, sDateCreated);

                editor.putString("Shopping List" + indexShoppingList + "Item Name" + totalItemShoppingList, etName_NIA.getText().toString());
                editor.putString("Shopping List" + indexShoppingList + "Item Category" + totalItemShoppingList, tvInputCategory_NIA.getText().toString());
                editor.putString("Shopping List" + indexShoppingList + "Item Quantity" + totalItemShoppingList, etQuantity_NIA.getText().toString());
                editor.putString("Shopping List" + indexShoppingList + "Item Price" + totalItemShoppingList, etPrice_NIA.getText().toString());
                editor.putString("Shopping List" + indexShoppingList + "Item Store" + totalItemShoppingList, etStore_NIA.getText().toString());
                editor.putInt("Shopping List" + indexShoppingList + "Item Rating" + totalItemShoppingList, iStar);

                exist = 1;
                do {
                    newItem_ID = generateKey();
                    if (totalItemShoppingList == 0) {
                        exist = 0;
                    }
                    for (i = 0; i < totalItemShoppingList; i++) {
                        otherItem_ID = sharedpreferences.getString("Shopping List" + indexShoppingList + "ID" + i, "");
                        if (newItem_ID.equals(otherItem_ID)) {
                            exist = 1;
                            i = totalItemShoppingList + 1;
                        } else {
                            exist = 0;
                        }
                    }
                }
                while (exist == 1);

                editor.putString("Shopping List" + indexShoppingList + "ID" + totalItemShoppingList, newItem_ID);

                totalItemShoppingList = totalItemShoppingList + 1;
                editor.putInt("Shopping List Total Item" + indexShoppingList, totalItemShoppingList);
                editor.commit();

                // The split screen takes precedence over the plain shopping list when choosing
                // where to return.
                if (sharedpreferences.getInt("From Split Screen", 0) == 1) {
                    toSplitScreen();
                } else {
                    toShoppingList();
                }
            } else {
                // When opened from none of the lists, only the master item is stored.
                toMain();
            }
        }
    }

    /**
     * Returns random UUID text; the loops in saveItem still check it against the stored IDs.
     */
    private String generateKey() {
        return UUID.randomUUID().toString();
    }

    /**
     * Writes the downsampled photo as a JPEG at quality 100 into the private "imageDir" directory,
     * named with the master item's index. It then copies the original full-size source file to a
     * folder under the public DCIM directory, under the same name.
     */
    private void saveItemPhoto(int itemIndex) {
        File directory = new ContextWrapper(getApplicationContext()).getDir("imageDir", Context.MODE_PRIVATE);
        File file = new File(directory, "Item Photo" + itemIndex + ".jpg");

        Log.d("path", file.toString());
        Log.d("path", file.toString());

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // photo must be non-null here. saveItem calls this only while iPhoto is 1, and
            // onActivityResult sets iPhoto right after decoding.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A write failure starts the main screen, and the public copy below is still
            // attempted.
            toMain();
        }

        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shopping List - PRO");
        if (!storageDir.exists()) {
            // mkdir creates only the last directory level; the DCIM parent must already exist.
            storageDir.mkdir();
        }
        File fileDest = new File(storageDir, "Item Photo" + itemIndex + ".jpg");
        // The copy comes from srcFilePath, so the public file keeps the original resolution while
        // the private file holds the downsampled bitmap.
        File fileSrc = new File(srcFilePath);

        try {
            // exportFile skips a missing source silently; only a failure to open or copy shows a
            // toast.
            exportFile(fileSrc, fileDest);
        } catch (IOException e) {
            Toast.makeText(NewItem.this, "IOException save original transaction photo", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Performs the same two writes as saveItemPhoto, named for the new-list entry index passed by
     * saveItem, which is the list's count before the entry is added.
     */
    private void saveItemPhotoNewList(int itemIndex) {
        File directory = new ContextWrapper(getApplicationContext()).getDir("imageDir", Context.MODE_PRIVATE);
        File file = new File(directory, "New List Item Photo" + itemIndex + ".jpg");

        Log.d("path", file.toString());
        Log.d("path", file.toString());

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            toMain();
        }

        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shopping List - PRO");
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        File fileDest = new File(storageDir, "New List Item Photo" + itemIndex + ".jpg");
        File fileSrc = new File(srcFilePath);

        try {
            exportFile(fileSrc, fileDest);
        } catch (IOException e) {
            Toast.makeText(NewItem.this, "IOException save original transaction photo", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Performs the same two writes, named with indexShoppingList and the entry index, e.g.
     * "Shopping List2Item Photo0.jpg" for the first entry of list 2.
     */
    private void saveItemPhotoShoppingList(int itemIndex) {
        File directory = new ContextWrapper(getApplicationContext()).getDir("imageDir", Context.MODE_PRIVATE);
        File file = new File(directory, "Shopping List" + indexShoppingList + "Item Photo" + itemIndex + ".jpg");

        Log.d("path", file.toString());
        Log.d("path", file.toString());

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            toMain();
        }

        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shopping List - PRO");
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        File fileDest = new File(storageDir, "Shopping List" + indexShoppingList + "Item Photo" + itemIndex + ".jpg");
        File fileSrc = new File(srcFilePath);

        try {
            exportFile(fileSrc, fileDest);
        } catch (IOException e) {
            Toast.makeText(NewItem.this, "IOException save original transaction photo", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the source photo in an app that handles images, through a content URI with read
     * permission granted. If the source file is gone, only a toast is shown.
     */
    private void viewNewImage() {
        File fileSrc = new File(srcFilePath);
        if (fileSrc.exists()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);

            // getUriForFile throws IllegalArgumentException for a file outside the paths the
            // provider is configured to serve.
            Uri uri = FileProvider.getUriForFile(this, "sands9.shoppinglist_free.provider", fileSrc);
            intent.setDataAndType(uri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(intent);
        } else {
            Toast.makeText(NewItem.this, "File does not exist", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the file byte for byte through channels. It does nothing when the source is missing.
     * A file that cannot be opened is thrown to the caller.
     */
    private void exportFile(File srcFile, File destFile) throws IOException {
        if (srcFile.exists()) {
            FileChannel src = null, dst = null;
            try {
                src = new FileInputStream(srcFile).getChannel();
                // Opening the destination creates it or truncates it.
                dst = new FileOutputStream(destFile).getChannel();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // If the destination cannot be opened, the already open source is closed before
                // the exception is rethrown. src is null only when opening the source itself
                // failed.
                if (src != null) {
                    src.close();
                }
                throw e;
            }
            try {
                // Copies the whole source, from position 0 for its full size in bytes.
                src.transferTo(0, src.size(), dst);
            } finally {
                // Both channels are closed whether or not the copy throws.
                if (src != null) {
                    src.close();
                }
                if (dst != null) {
                    dst.close();
                }
            }
        }
    }

    /**
     * Returns the stored 0-based category indices ordered by name. The comparison uses only a
     * first-letter capitalisation, so it is otherwise case-sensitive. Any ascending other than 1
     * returns the reverse order. With no categories it returns an empty array.
     */
    private int[] sortByNames(int ascending) {
        int jlh = sharedpreferences.getInt("Total Category", 0);
        int index[] = new int[jlh], index1[] = new int[jlh];
        String[] names = new String[jlh];
        String sTemp;
        int i, j, lTemp;
        for (i = 0; i < jlh; i++) {
            // Keys are 1-based, while index holds 0-based positions.
            names[i] = sharedpreferences.getString("Category" + (i + 1), "");
            // Names now sort together regardless of a lower-case first letter, while later letters
            // still compare by character code.
            names[i] = capitalize(names[i]);
            index[i] = i;
        }
        for (i = 0; i < jlh; i++) {
            for (j = i + 1; j < jlh; j++) {
                // Exchange sort: each later name smaller than names[i] is swapped in, carrying its
                // index along, so after pass i position i holds the smallest remaining name.
                // "Milk", "Bread" and "Apple" from keys 1 to 3 end as "Apple", "Bread", "Milk"
                // with index [2, 1, 0].
                if (names[i].compareTo(names[j]) > 0) {
                    sTemp = names[i];
                    names[i] = names[j];
                    names[j] = sTemp;
                    lTemp = index[i];
                    index[i] = index[j];
                    index[j] = lTemp;
                }
            }
        }
        // Reads the sorted indices backwards; [2, 1, 0] becomes [0, 1, 2].
        if (ascending != 1) {
            j = jlh;
            for (i = 0; i < jlh; i++) {
                j = j - 1;
                index1[i] = index[j];
            }
            return index1;
        } else {
            return index;
        }
    }

    /**
     * Raises only the first character and leaves the rest unchanged; null and empty strings come
     * back as given.
     */
    private String capitalize(String s) {
        if (s == null || s.isEmpty()) {
            return s;
        }
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    /**
     * Converts dp to pixels using the display density and rounds the result; 15 dp at density 3
     * gives 45 pixels.
     */
    private int dp_to_int(int dp) {
        Resources r = getResources();
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
        return px;
    }

    /**
     * Scales a size designed for a 720-pixel-wide screen: the divider is 720/dpSize, and
     * width/divider gives dp, which is then converted to pixels. With width 1080 and dpSize 10,
     * the divider is 72 and the result 15 dp. Both divisions are integer ones, so dpSize 7 gives
     * divider 102 and 10 dp. dpSize must be between 1 and 720, or a division by zero throws.
     */
    private int dpAnySize_to_int(int dpSize) {
        int px;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int divider = 720 / dpSize;
        int dp = width / divider;
        px = dp_to_int(dp);
        return px;
    }

    /**
     * Sets a text size in sp: screen pixel width divided by a step chosen by the "Ukuran Teks"
     * preference. The steps run 48, 42, 36, 30 and 24 from "Sangat Kecil" to "Sangat Besar".
     * "Normal" or any unknown value uses 36, so a 1080-pixel width gives 30 sp. Integer division
     * drops any fraction.
     */
    private void setTextViewSize(TextView tv) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Kecil")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 48);
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Kecil")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 42);
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Besar")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 30);
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Besar")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 24);
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 36);
        }
    }

    /**
     * Same scheme one step smaller, dividing by 54, 48, 42, 36 or 30. "Normal" on a 1080-pixel
     * width gives 1080/42, which is 25 sp once the fraction is dropped.
     */
    private void setTextViewSize17(TextView tv) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Kecil")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 54);
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Kecil")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 48);
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Besar")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 36);
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Besar")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 30);
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 42);
        }
    }

    /**
     * Largest scale: the divisor is 28.8, moved by 6 or 12 either way. Float division keeps
     * fractions, so "Normal" on a 1080-pixel width gives 37.5 sp and "Sangat Besar" gives
     * 1080/16.8, about 64.3 sp.
     */
    private void setTextViewSize25(TextView tv) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Kecil")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / (Float.valueOf("28.8") + 12));
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Kecil")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / (Float.valueOf("28.8") + 6));
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Besar")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / (Float.valueOf("28.8") - 6));
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Besar")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / (Float.valueOf("28.8") - 12));
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / Float.valueOf("28.8"));
        }
    }

}
