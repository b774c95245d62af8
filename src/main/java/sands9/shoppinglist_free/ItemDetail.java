/*
 * Shows one shopping item's stored fields and photo, and lets the user edit, save or delete it,
 * with every value kept in one SharedPreferences file. onCreate reads navigation flags from those
 * preferences to pick a key prefix and an index, then fills read-only widgets. editSaveItem
 * unlocks the widgets and later calls saveItem to write them back. Photos come from the camera or
 * gallery through onActivityResult and are downsampled for display. On save they are written as a
 * JPEG in private storage, with the original copied to a DCIM folder. Category pop-ups add, rename
 * and delete numbered category keys and rebuild the list after each change.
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

public class ItemDetail extends Activity {

    /**
     * Name of the SharedPreferences file opened in MODE_PRIVATE. Every item field, navigation
     * flag, category, colour and text-size setting used by this screen is read from or written to
     * this one file.
     */
    public static final String mypreference = "mypref";

    /**
     * Opened in onCreate before any helper that reads settings. deleteKategori and deleteItem
     * reopen it by the same name, which gives the same preferences.
     */
    SharedPreferences sharedpreferences;
    /**
     * alertDialog holds the latest main pop-up: the category list, the photo picker or a yes/no
     * prompt. alertDialog1 holds the add or rename category prompt and alertDialog2 the
     * delete-category prompt, so a sub-prompt can close both itself and the category list behind
     * it. Button handlers read these fields at click time, so they act on whichever dialog was
     * stored last.
     */
    AlertDialog alertDialog, alertDialog1, alertDialog2;

    RelativeLayout rlAddPhoto_IDA;
    ImageButton ibRemovePhoto_IDA, ibEditSave_IDA;
    ImageButton ibStar1, ibStar2, ibStar3, ibStar4, ibStar5;
    EditText etName_IDA, etPrice_IDA, etStore_IDA, etQuantity_IDA;
    TextView tvInputCategory_IDA;
    ImageView iv_IDA;

    /**
     * Downsampled bitmap currently shown in iv_IDA. saveItemPhoto compresses this bitmap, not the
     * source file, into private storage, and saveItem clears it afterwards.
     */
    Bitmap photo = null;

    /**
     * Next view id handed to dynamically built category rows. Each row takes three consecutive ids
     * (label, edit, delete) and the counter is never reset, so reopening the list keeps counting
     * upward. For example, two rows use 12000 to 12005 and the next list starts at 12006.
     * popUpDeleteKategori also takes one id from it.
     */
    int id=12000; //ID awal untuk view kategori yang dibuat secara dinamis
    /**
     * Rating shown by the five star buttons, from 0 to 5; saveItem stores it as an int.
     */
    int iStar = 0;
    /**
     * Position of the item inside its list, read in onCreate from the key chosen by the navigation
     * flags. Item keys and photo file names append it directly, and deleteItem treats it as
     * zero-based. indexShoppingList and indexHistory pick which numbered list or history entry the
     * item key prefix refers to.
     */
    int itemIndex = 0, indexShoppingList, indexHistory;
    /**
     * i_edit is 1 while the fields are unlocked, and iPhoto is 1 while a photo is shown.
     * iPhotoStorage is 1 when that photo was loaded from the stored file rather than freshly
     * picked. iAscending is passed to sortByNames, where 1 gives ascending order.
     */
    int i_edit = 0, iPhoto = 0, iAscending = 1, iPhotoStorage = 0;
    /**
     * Camera output file made by createImageFile. It is saved in onSaveInstanceState and read back
     * in onCreate, so onActivityResult can still reach it after the activity is recreated.
     */
    File srcFileFromCamera;
    /**
     * Full-size source path of the newly picked or captured photo; saveItemPhoto copies it to the
     * DCIM folder and viewNewImage opens it.
     */
    String srcFilePath;
    private String cameraFilePath;
    /**
     * Request codes that onActivityResult switches on; they only need to differ from each other.
     */
    private final int GALLERY_REQUEST_CODE = 999, CAMERA_REQUEST_CODE = 888;
    /**
     * Permission request codes that onRequestPermissionsResult maps back to the action that asked:
     * 1 continues to the camera, 2 to the gallery.
     */
    public final int STORAGE_WRITE_PERMISSION_BITMAP_SHARE = 1, STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2 = 2;

    /**
     * Builds the screen in a fixed order: restore the camera file, inflate the layout, open
     * preferences and resolve which list the item belongs to. It then sizes every view relative to
     * screen width, fills the fields read-only, loads any stored photo and applies the colour
     * theme. Preferences must be opened before the first text-size helper runs, because
     * setTextViewSize25 and setTextViewSize17 read the text-size setting from sharedpreferences.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera may answer a screen that the system has made again, so its file is kept.
        if (savedInstanceState != null && savedInstanceState.getString("Camera File") != null) {
            srcFileFromCamera = new File(savedInstanceState.getString("Camera File"));
            cameraFilePath = "file://" + srcFileFromCamera.getAbsolutePath();
        }
        setContentView(R.layout.activity_item_detail);
        // Keeps the soft keyboard hidden when the screen opens; the call is made on API 21 and
        // later only.
        if(Build.VERSION.SDK_INT >= 21) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        //SharedPreferences
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);

        //for taking item index depends on the last activity
        if (sharedpreferences.getInt("From Pick Item", 0)==1) {
            // The flags are tested in a fixed order and the first one equal to 1 wins, so if two
            // were left set, the earlier one decides. Each branch reads the item index from the
            // key matching its source. Shopping List and Split Screen also read a list index and
            // History a history index. The final else reads the same key as Pick Item.
            itemIndex = sharedpreferences.getInt("Item Index", 0);
        } else if (sharedpreferences.getInt("From New List", 0)==1) {
            itemIndex = sharedpreferences.getInt("New List Item Index", 0);
        } else if (sharedpreferences.getInt("From Shopping List", 0)==1) {
            itemIndex = sharedpreferences.getInt("Shopping List Item Index", 0);
            indexShoppingList = sharedpreferences.getInt("Shopping List Index", 0);
        } else if (sharedpreferences.getInt("From Split Screen", 0)==1) {
            itemIndex = sharedpreferences.getInt("Shopping List Item Index", 0);
            // Split screen keeps two list indices; the 'Shopping List Index Above' flag chooses
            // which of the two stored indices this item's list uses.
            if (sharedpreferences.getInt("Shopping List Index Above", 0)==1)
                indexShoppingList = sharedpreferences.getInt("Shopping List Index", 0);
            else
                indexShoppingList = sharedpreferences.getInt("Shopping List Index 2", 0);
        } else if (sharedpreferences.getInt("From Split Screen > Pick Items", 0) == 1) {
            // This source only sets itemIndex here. The field-loading blocks below have no branch
            // for it, so they read the unprefixed item keys through their final else.
            itemIndex = sharedpreferences.getInt("Item Index", 0);
        } else if (sharedpreferences.getInt("From History", 0)==1) {
            itemIndex = sharedpreferences.getInt("History Item Index", 0);
            indexHistory = sharedpreferences.getInt("History Index", 0);
        } else {
            itemIndex = sharedpreferences.getInt("Item Index", 0);
        }

        //Header
        RelativeLayout rlHeader_IDA = (RelativeLayout) findViewById(R.id.rlHeader_IDA);
        // Every padding and margin goes through dpAnySize_to_int, which scales the value with
        // screen width, so spacing keeps the same proportion on different displays.
        rlHeader_IDA.setPadding(0,0,0, dpAnySize_to_int(10));

        ImageButton ibBack_IDA = (ImageButton) findViewById(R.id.ibBack_IDA);
        ibBack_IDA.setPadding(dpAnySize_to_int(7), dpAnySize_to_int(5), dpAnySize_to_int(7), dpAnySize_to_int(5));
        // Follows the same order as onBackPressed: with unsaved edits it asks first, otherwise it
        // returns to the screen named by the first source flag set to 1.
        ibBack_IDA.setOnClickListener(new View.OnClickListener() { //Mengatur Tombol Kembali terhadap Layar HP
            @Override
            public void onClick(View view) {
                if(i_edit==1)
                    popUpBackWithoutSaving();
                else if (sharedpreferences.getInt("From Pick Item", 0)==1)
                    toPickItems();
                else if (sharedpreferences.getInt("From New List", 0)==1)
                    toNewList();
                else if (sharedpreferences.getInt("From Shopping List", 0)==1)
                    toShoppingList();
                else if (sharedpreferences.getInt("From Split Screen", 0)==1)
                    toSplitScreen();
                else if (sharedpreferences.getInt("From History", 0)==1)
                    toHistory();
                else
                    toMain();
            }
        });

        TextView tvTitle_IDA = (TextView) findViewById(R.id.tvTitle_IDA);
        // The header title uses the larger title scale computed in float by setTextViewSize25,
        // while field labels use setTextViewSize17.
        setTextViewSize25(tvTitle_IDA);
        ibEditSave_IDA = (ImageButton) findViewById(R.id.ibEditSave_IDA);
        // The same button toggles between entering edit mode and saving; see editSaveItem for both
        // halves.
        ibEditSave_IDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editSaveItem();
            }
        });
        ibEditSave_IDA.setPadding(dpAnySize_to_int(7), dpAnySize_to_int(5), dpAnySize_to_int(3), dpAnySize_to_int(5));

        ImageButton ibDelete_IDA = (ImageButton) findViewById(R.id.ibDelete_IDA);
        ibDelete_IDA.setPadding(dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(7), dpAnySize_to_int(5));
        ibDelete_IDA.setOnClickListener(new View.OnClickListener() { //Mengatur Tombol yang ketika ditekan akan memanggil popUpDeleteItem
            @Override
            public void onClick(View view) {
                // Opens a confirmation prompt first; itemIndex is passed as the position to
                // remove, and the removal itself happens in deleteItem.
                popUpDeleteItem(itemIndex);
            }
        });

        ScrollView svMain_IDA = (ScrollView) findViewById(R.id.svMain_IDA);
        svMain_IDA.setPadding(0, dpAnySize_to_int(10), 0, 0);
        RelativeLayout.LayoutParams svMain_IDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        svMain_IDA_params.setMargins(0,dpAnySize_to_int(20),0,0);
        // The top margin plus the BELOW rule keep the fields under the header instead of behind
        // it. The rule refers to the header by id, so the header layout must keep one.
        svMain_IDA_params.addRule(RelativeLayout.BELOW, rlHeader_IDA.getId());
        svMain_IDA.setLayoutParams(svMain_IDA_params);

        //Name
        RelativeLayout rlName_IDA = (RelativeLayout) findViewById(R.id.rlName_IDA);
        RelativeLayout.LayoutParams rlName_IDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rlName_IDA_params.setMargins(dpAnySize_to_int(5),0,dpAnySize_to_int(5),0);
        rlName_IDA.setLayoutParams(rlName_IDA_params);

        TextView tvNameSpace_IDA = (TextView) findViewById(R.id.tvNameSpace_IDA);
        setTextViewSize17(tvNameSpace_IDA);
        tvNameSpace_IDA.setPadding(0, dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(3));

        TextView tvName_IDA = (TextView) findViewById(R.id.tvName_IDA);
        setTextViewSize17(tvName_IDA);
        tvName_IDA.setPadding(0, dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(3));

        ScrollView svName_IDA = (ScrollView) findViewById(R.id.svName_IDA);
        svName_IDA.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(2),dpAnySize_to_int(3),dpAnySize_to_int(2));

        etName_IDA = (EditText) findViewById(R.id.etName_IDA);
        setTextViewSize17(etName_IDA);

        LinearLayout llLineName_IDA = (LinearLayout) findViewById(R.id.llLineName_IDA);
        // Each field is followed by an underline view three scaled units tall, placed below its
        // row. The same pattern repeats for category, quantity, price, store and rating, each
        // tinted with the theme colour at the end of onCreate.
        RelativeLayout.LayoutParams llLineName_IDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llLineName_IDA_params.setMargins(dpAnySize_to_int(5),dpAnySize_to_int(3),dpAnySize_to_int(5),0);
        llLineName_IDA_params.addRule(RelativeLayout.BELOW, rlName_IDA.getId());
        llLineName_IDA.setLayoutParams(llLineName_IDA_params);

        //Category
        RelativeLayout rlCategory_IDA = (RelativeLayout) findViewById(R.id.rlCategory_IDA);
        RelativeLayout.LayoutParams rlCategory_IDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rlCategory_IDA_params.setMargins(dpAnySize_to_int(5),dpAnySize_to_int(10),dpAnySize_to_int(5),0);
        // Rows are chained with BELOW rules: category below name, quantity below category, and so
        // on down to rating. A row inserted in the middle needs the next row's rule changed to
        // point at it.
        rlCategory_IDA_params.addRule(RelativeLayout.BELOW, rlName_IDA.getId());
        rlCategory_IDA.setLayoutParams(rlCategory_IDA_params);

        TextView tvCategorySpace_IDA = (TextView) findViewById(R.id.tvCategorySpace_IDA);
        setTextViewSize17(tvCategorySpace_IDA);
        tvCategorySpace_IDA.setPadding(0, dpAnySize_to_int(5), dpAnySize_to_int(3), dpAnySize_to_int(3));

        TextView tvCategory_IDA = (TextView) findViewById(R.id.tvCategory_IDA);
        setTextViewSize17(tvCategory_IDA);
        tvCategory_IDA.setPadding(0, dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(3));

        tvInputCategory_IDA = (TextView) findViewById(R.id.tvInputCategory_IDA);
        setTextViewSize17(tvInputCategory_IDA);
        tvInputCategory_IDA.setPadding(dpAnySize_to_int(5),0,dpAnySize_to_int(3),0);

        ImageView ivdropDownCategory_IDA = (ImageView) findViewById(R.id.ivdropDownCategory_IDA);
        RelativeLayout.LayoutParams ivdropDownCategory_IDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        ivdropDownCategory_IDA_params.setMargins(0,0,dpAnySize_to_int(3),0);
        ivdropDownCategory_IDA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivdropDownCategory_IDA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        ivdropDownCategory_IDA.setLayoutParams(ivdropDownCategory_IDA_params);

        LinearLayout llLineCategory_IDA = (LinearLayout) findViewById(R.id.llLineCategory_IDA);
        RelativeLayout.LayoutParams llLineCategory_IDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llLineCategory_IDA_params.setMargins(dpAnySize_to_int(5),dpAnySize_to_int(3),dpAnySize_to_int(5),0);
        llLineCategory_IDA_params.addRule(RelativeLayout.BELOW, rlCategory_IDA.getId());
        llLineCategory_IDA.setLayoutParams(llLineCategory_IDA_params);

        //Quantity
        RelativeLayout rlQuantity_IDA = (RelativeLayout) findViewById(R.id.rlQuantity_IDA);
        RelativeLayout.LayoutParams rlQuantity_IDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rlQuantity_IDA_params.setMargins(dpAnySize_to_int(5),dpAnySize_to_int(15),dpAnySize_to_int(5),0);
        rlQuantity_IDA_params.addRule(RelativeLayout.BELOW, rlCategory_IDA.getId());
        rlQuantity_IDA.setLayoutParams(rlQuantity_IDA_params);

        TextView tvQuantitySpace_IDA = (TextView) findViewById(R.id.tvQuantitySpace_IDA);
        setTextViewSize17(tvQuantitySpace_IDA);
        tvQuantitySpace_IDA.setPadding(0, dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(3));

        TextView tvQuantity_IDA = (TextView) findViewById(R.id.tvQuantity_IDA);
        setTextViewSize17(tvQuantity_IDA);
        tvQuantity_IDA.setPadding(0, dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(3));

        etQuantity_IDA = (EditText) findViewById(R.id.etQuantity_IDA);
        setTextViewSize17(etQuantity_IDA);
        etQuantity_IDA.setPadding(dpAnySize_to_int(5),0,dpAnySize_to_int(3),0);

        LinearLayout llLineQuantity_IDA = (LinearLayout) findViewById(R.id.llLineQuantity_IDA);
        RelativeLayout.LayoutParams llLineQuantity_IDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llLineQuantity_IDA_params.setMargins(dpAnySize_to_int(5),dpAnySize_to_int(3),dpAnySize_to_int(5),0);
        llLineQuantity_IDA_params.addRule(RelativeLayout.BELOW, rlQuantity_IDA.getId());
        llLineQuantity_IDA.setLayoutParams(llLineQuantity_IDA_params);

        //Price
        RelativeLayout rlPrice_IDA = (RelativeLayout) findViewById(R.id.rlPrice_IDA);
        RelativeLayout.LayoutParams rlPrice_IDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rlPrice_IDA_params.setMargins(dpAnySize_to_int(5),dpAnySize_to_int(15),dpAnySize_to_int(5),0);
        rlPrice_IDA_params.addRule(RelativeLayout.BELOW, rlQuantity_IDA.getId());
        rlPrice_IDA.setLayoutParams(rlPrice_IDA_params);

        TextView tvPriceSpace_IDA = (TextView) findViewById(R.id.tvPriceSpace_IDA);
        setTextViewSize17(tvPriceSpace_IDA);
        tvPriceSpace_IDA.setPadding(0, dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(3));

        TextView tvPrice_IDA = (TextView) findViewById(R.id.tvPrice_IDA);
        setTextViewSize17(tvPrice_IDA);
        tvPrice_IDA.setPadding(0, dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(3));

        etPrice_IDA = (EditText) findViewById(R.id.etPrice_IDA);
        setTextViewSize17(etPrice_IDA);
        etPrice_IDA.setPadding(dpAnySize_to_int(5),0,dpAnySize_to_int(3),0);

        LinearLayout llLinePrice_IDA = (LinearLayout) findViewById(R.id.llLinePrice_IDA);
        RelativeLayout.LayoutParams llLinePrice_IDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llLinePrice_IDA_params.setMargins(dpAnySize_to_int(5),dpAnySize_to_int(3),dpAnySize_to_int(5),0);
        llLinePrice_IDA_params.addRule(RelativeLayout.BELOW, rlPrice_IDA.getId());
        llLinePrice_IDA.setLayoutParams(llLinePrice_IDA_params);

        //Store
        RelativeLayout rlStore_IDA = (RelativeLayout) findViewById(R.id.rlStore_IDA);
        RelativeLayout.LayoutParams rlStore_IDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rlStore_IDA_params.setMargins(dpAnySize_to_int(5),dpAnySize_to_int(15),dpAnySize_to_int(5),0);
        rlStore_IDA_params.addRule(RelativeLayout.BELOW, rlPrice_IDA.getId());
        rlStore_IDA.setLayoutParams(rlStore_IDA_params);

        TextView tvStoreSpace_IDA = (TextView) findViewById(R.id.tvStoreSpace_IDA);
        setTextViewSize17(tvStoreSpace_IDA);
        tvStoreSpace_IDA.setPadding(0, dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(3));

        TextView tvStore_IDA = (TextView) findViewById(R.id.tvStore_IDA);
        setTextViewSize17(tvStore_IDA);
        tvStore_IDA.setPadding(0, dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(3));

        ScrollView svStore_IDA = (ScrollView) findViewById(R.id.svStore_IDA);
        svStore_IDA.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(2),dpAnySize_to_int(3),dpAnySize_to_int(2));

        etStore_IDA = (EditText) findViewById(R.id.etStore_IDA);
        setTextViewSize17(etStore_IDA);

        LinearLayout llStore_IDA = (LinearLayout) findViewById(R.id.llStore_IDA);
        RelativeLayout.LayoutParams llStore_IDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llStore_IDA_params.setMargins(dpAnySize_to_int(5),dpAnySize_to_int(3),dpAnySize_to_int(5),0);
        llStore_IDA_params.addRule(RelativeLayout.BELOW, rlStore_IDA.getId());
        llStore_IDA.setLayoutParams(llStore_IDA_params);

        //Rating
        RelativeLayout rlRating_IDA = (RelativeLayout) findViewById(R.id.rlRating_IDA);
        RelativeLayout.LayoutParams rlRating_IDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rlRating_IDA_params.setMargins(dpAnySize_to_int(5),dpAnySize_to_int(15),dpAnySize_to_int(5),0);
        rlRating_IDA_params.addRule(RelativeLayout.BELOW, rlStore_IDA.getId());
        rlRating_IDA.setLayoutParams(rlRating_IDA_params);

        TextView tvRatingSpace_IDA = (TextView) findViewById(R.id.tvRatingSpace_IDA);
        setTextViewSize17(tvRatingSpace_IDA);
        tvRatingSpace_IDA.setPadding(0, dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(3));

        TextView tvRating_IDA = (TextView) findViewById(R.id.tvRating_IDA);
        setTextViewSize17(tvRating_IDA);
        tvRating_IDA.setPadding(0, dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(3));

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

        LinearLayout llLineRating_IDA = (LinearLayout) findViewById(R.id.llLineRating_IDA);
        RelativeLayout.LayoutParams llLineRating_IDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llLineRating_IDA_params.setMargins(dpAnySize_to_int(5),dpAnySize_to_int(3),dpAnySize_to_int(5),0);
        llLineRating_IDA_params.addRule(RelativeLayout.BELOW, rlRating_IDA.getId());
        llLineRating_IDA.setLayoutParams(llLineRating_IDA_params);

        //for making viewable when you pick item
        if (sharedpreferences.getInt("From Pick Item", 0)==1 || sharedpreferences.getInt("From History", 0)==1) {
            // Items opened from Pick Item or History are view-only. One zero-size LayoutParams
            // object shrinks both the edit and delete buttons, so they take no space and cannot be
            // tapped, though their listeners stay set.
            RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(0,0);
            ibEditSave_IDA.setLayoutParams(rl_params);
            ibDelete_IDA.setLayoutParams(rl_params);
        }

        //Mengisi Nama Barang
        if (sharedpreferences.getInt("From Pick Item", 0) == 1) {
            // Keys are built as prefix + field + index. For example, a shopping list with
            // indexShoppingList 2 and itemIndex 4 reads the name from 'Shopping List2Item Name4'.
            // A missing key fills the field with an empty string, and Shopping List and Split
            // Screen share the same keys.
            etName_IDA.setText(sharedpreferences.getString("Item Name" + itemIndex, ""));
        } else if (sharedpreferences.getInt("From New List", 0)==1) {
            etName_IDA.setText(sharedpreferences.getString("New List Item Name" + itemIndex, ""));
        } else if (sharedpreferences.getInt("From Shopping List", 0)==1 || sharedpreferences.getInt("From Split Screen", 0)==1) {
            etName_IDA.setText(sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Name" + itemIndex, ""));
        } else if (sharedpreferences.getInt("From History", 0)==1) {
            etName_IDA.setText(sharedpreferences.getString("History"+indexHistory+"Item Name" + itemIndex, ""));
        } else {
            etName_IDA.setText(sharedpreferences.getString("Item Name" + itemIndex, ""));
        }
        etName_IDA.setEnabled(false); // Menonaktifkan Textbox Nama

        //Mengisi Kategori Barang
        if (sharedpreferences.getInt("From Pick Item", 0) == 1) {
            tvInputCategory_IDA.setText(sharedpreferences.getString("Item Category" + itemIndex, ""));
        } else if (sharedpreferences.getInt("From New List", 0)==1) {
            tvInputCategory_IDA.setText(sharedpreferences.getString("New List Item Category" + itemIndex, ""));
        } else if (sharedpreferences.getInt("From Shopping List", 0)==1 || sharedpreferences.getInt("From Split Screen", 0)==1) {
            tvInputCategory_IDA.setText(sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Category" + itemIndex, ""));
        } else if (sharedpreferences.getInt("From History", 0)==1) {
            tvInputCategory_IDA.setText(sharedpreferences.getString("History"+indexHistory+"Item Category" + itemIndex, ""));
        } else {
            tvInputCategory_IDA.setText(sharedpreferences.getString("Item Category" + itemIndex, ""));
        }
        tvInputCategory_IDA.setEnabled(false); //Menonaktifkan tvInputCategory_IDA
        tvInputCategory_IDA.setOnClickListener(new View.OnClickListener() { //Mengatur Tombol pada tvInputCategory_IDA yang ketika ditekan akan memanggil popUpKategori
            @Override
            public void onClick(View view) {
                // Categories are listed sorted by name in ascending order. The view starts
                // disabled, so this only reacts after editSaveItem enables it.
                popUpKategori(sortByNames(1));
            }
        });

        //Mengisi Jumlah Beli Barang
        if (sharedpreferences.getInt("From Pick Item", 0) == 1) {
            etQuantity_IDA.setText(sharedpreferences.getString("Item Quantity" + itemIndex, ""));
        } else if (sharedpreferences.getInt("From New List", 0)==1) {
            etQuantity_IDA.setText(sharedpreferences.getString("New List Item Quantity" + itemIndex, ""));
        } else if (sharedpreferences.getInt("From Shopping List", 0)==1 || sharedpreferences.getInt("From Split Screen", 0)==1) {
            etQuantity_IDA.setText(sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Quantity" + itemIndex, ""));
        } else if (sharedpreferences.getInt("From History", 0)==1) {
            etQuantity_IDA.setText(sharedpreferences.getString("History"+indexHistory+"Item Quantity" + itemIndex, ""));
        } else {
            etQuantity_IDA.setText(sharedpreferences.getString("Item Quantity" + itemIndex, ""));
        }
        etQuantity_IDA.setEnabled(false); //Menonaktifkan etQuantity_IDA

        //Mengisi Harga Barang
        if (sharedpreferences.getInt("From Pick Item", 0) == 1) {
            etPrice_IDA.setText(sharedpreferences.getString("Item Price" + itemIndex, ""));
        } else if (sharedpreferences.getInt("From New List", 0)==1) {
            etPrice_IDA.setText(sharedpreferences.getString("New List Item Price" + itemIndex, ""));
        } else if (sharedpreferences.getInt("From Shopping List", 0)==1 || sharedpreferences.getInt("From Split Screen", 0)==1) {
            etPrice_IDA.setText(sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Price" + itemIndex, ""));
        } else if (sharedpreferences.getInt("From History", 0)==1) {
            etPrice_IDA.setText(sharedpreferences.getString("History"+indexHistory+"Item Price" + itemIndex, ""));
        } else {
            etPrice_IDA.setText(sharedpreferences.getString("Item Price" + itemIndex, ""));
        }
        etPrice_IDA.setEnabled(false); //Menonaktifkan etPrice

        //Mengisi Toko Barang
        if (sharedpreferences.getInt("From Pick Item", 0) == 1) {
            etStore_IDA.setText(sharedpreferences.getString("Item Store" + itemIndex, ""));
        } else if (sharedpreferences.getInt("From New List", 0)==1) {
            etStore_IDA.setText(sharedpreferences.getString("New List Item Store" + itemIndex, ""));
        } else if (sharedpreferences.getInt("From Shopping List", 0)==1 || sharedpreferences.getInt("From Split Screen", 0)==1) {
            etStore_IDA.setText(sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Store" + itemIndex, ""));
        } else if (sharedpreferences.getInt("From History", 0)==1) {
            etStore_IDA.setText(sharedpreferences.getString("History"+indexHistory+"Item Store" + itemIndex, ""));
        } else {
            etStore_IDA.setText(sharedpreferences.getString("Item Store" + itemIndex, ""));
        }
        etStore_IDA.setEnabled(false); //Menonaktifkan etStore

        //Mengatur tampilan berbintang
        if (sharedpreferences.getInt("From Pick Item", 0) == 1) {
            // A missing rating reads as 0, which leaves all five stars white below.
            iStar = sharedpreferences.getInt("Item Rating" + itemIndex, 0);
        } else if (sharedpreferences.getInt("From New List", 0)==1) {
            iStar = sharedpreferences.getInt("New List Item Rating" + itemIndex, 0);
        } else if (sharedpreferences.getInt("From Shopping List", 0)==1 || sharedpreferences.getInt("From Split Screen", 0)==1) {
            iStar = sharedpreferences.getInt("Shopping List" + indexShoppingList + "Item Rating" + itemIndex, 0);
        } else if (sharedpreferences.getInt("From History", 0)==1) {
            iStar = sharedpreferences.getInt("History"+indexHistory+"Item Rating" + itemIndex, 0);
        } else {
            iStar = sharedpreferences.getInt("Item Rating" + itemIndex, 0);
        }
        // All stars are first reset to white and then filled up to iStar. For example, iStar 3
        // colours stars one to three and leaves four and five white; values above 5 look the same
        // as 5.
        ibStar1.setImageResource(R.drawable.ic_star_white);
        ibStar2.setImageResource(R.drawable.ic_star_white);
        ibStar3.setImageResource(R.drawable.ic_star_white);
        ibStar4.setImageResource(R.drawable.ic_star_white);
        ibStar5.setImageResource(R.drawable.ic_star_white);
        if (iStar>0) {
            ibStar1.setImageResource(R.drawable.ic_star);
        }
        if (iStar>1) {
            ibStar2.setImageResource(R.drawable.ic_star);
        }
        if (iStar>2) {
            ibStar3.setImageResource(R.drawable.ic_star);
        }
        if (iStar>3) {
            ibStar4.setImageResource(R.drawable.ic_star);
        }
        if (iStar>4) {
            ibStar5.setImageResource(R.drawable.ic_star);
        }

        ibStar1.setOnClickListener(new View.OnClickListener() { //ketika ibStar1 ditekan dan isi lebih besar dari 0 maka hapus isi maka akan menampilkan tampilan bintang putih sebaliknya akan menampilkan bintang yang memiliki warna
            @Override
            public void onClick(View view) {
                // Only the first star toggles: tapping it again clears the rating to 0. Each other
                // star always sets its own count and repaints all five.
                if (iStar>0) {
                    iStar = 0;
                    ibStar1.setImageResource(R.drawable.ic_star_white);
                }
                else {
                    iStar = 1;
                    ibStar1.setImageResource(R.drawable.ic_star);
                }
                ibStar2.setImageResource(R.drawable.ic_star_white);
                ibStar3.setImageResource(R.drawable.ic_star_white);
                ibStar4.setImageResource(R.drawable.ic_star_white);
                ibStar5.setImageResource(R.drawable.ic_star_white);
            }
        });
        ibStar2.setOnClickListener(new View.OnClickListener() { //ketika ibStar2 ditekan maka akan menampilkan 2 bintang yang memiliki warna
            @Override
            public void onClick(View view) {
                iStar = 2;
                ibStar1.setImageResource(R.drawable.ic_star);
                ibStar2.setImageResource(R.drawable.ic_star);
                ibStar3.setImageResource(R.drawable.ic_star_white);
                ibStar4.setImageResource(R.drawable.ic_star_white);
                ibStar5.setImageResource(R.drawable.ic_star_white);
            }
        });
        ibStar3.setOnClickListener(new View.OnClickListener() { //ketika ibStar3 ditekan maka akan menampilkan 3 bintang yang memiliki warna
            @Override
            public void onClick(View view) {
                iStar = 3;
                ibStar1.setImageResource(R.drawable.ic_star);
                ibStar2.setImageResource(R.drawable.ic_star);
                ibStar3.setImageResource(R.drawable.ic_star);
                ibStar4.setImageResource(R.drawable.ic_star_white);
                ibStar5.setImageResource(R.drawable.ic_star_white);
            }
        });
        ibStar4.setOnClickListener(new View.OnClickListener() { //ketika ibStar4 ditekan maka akan menampilkan 4 bintang yang memiliki warna
            @Override
            public void onClick(View view) {
                iStar = 4;
                ibStar1.setImageResource(R.drawable.ic_star);
                ibStar2.setImageResource(R.drawable.ic_star);
                ibStar3.setImageResource(R.drawable.ic_star);
                ibStar4.setImageResource(R.drawable.ic_star);
                ibStar5.setImageResource(R.drawable.ic_star_white);
            }
        });
        ibStar5.setOnClickListener(new View.OnClickListener() { //ketika ibStar5 ditekan maka akan menampilkan 5 bintang yang memiliki warna
            @Override
            public void onClick(View view) {
                iStar = 5;
                ibStar1.setImageResource(R.drawable.ic_star);
                ibStar2.setImageResource(R.drawable.ic_star);
                ibStar3.setImageResource(R.drawable.ic_star);
                ibStar4.setImageResource(R.drawable.ic_star);
                ibStar5.setImageResource(R.drawable.ic_star);
            }
        });
        // Stars stay locked until editSaveItem enables them, so the listeners above only fire in
        // edit mode.
        ibStar1.setEnabled(false);
        ibStar2.setEnabled(false);
        ibStar3.setEnabled(false);
        ibStar4.setEnabled(false);
        ibStar5.setEnabled(false);


        //Mengatur Photo Barang
        rlAddPhoto_IDA = (RelativeLayout) findViewById(R.id.rlAddPhoto_IDA);
        // The add-photo control also starts disabled; editSaveItem turns it on together with the
        // remove button.
        rlAddPhoto_IDA.setEnabled(false);
        rlAddPhoto_IDA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        RelativeLayout.LayoutParams rlAddPhoto_IDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rlAddPhoto_IDA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(10),0, 0);
        // The photo row sits below the rating underline and the image view below the photo row, so
        // the picture is always the last element in the scroll area.
        rlAddPhoto_IDA_params.addRule(RelativeLayout.BELOW, llLineRating_IDA.getId());
        rlAddPhoto_IDA.setLayoutParams(rlAddPhoto_IDA_params);
        rlAddPhoto_IDA.setOnClickListener(new View.OnClickListener() { //Mengatur Tombol pada rlAddPhoto_IDA yang ketika ditekan akan memanggil popUpPickImage
            @Override
            public void onClick(View view) {
                popUpPickImage();
            }
        });

        ImageView ivAddPhoto_IDA = (ImageView) findViewById(R.id.ivAddPhoto_IDA);

        TextView tvAddPhoto_IDA = (TextView) findViewById(R.id.tvAddPhoto_IDA);
        setTextViewSize17(tvAddPhoto_IDA);
        tvAddPhoto_IDA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        RelativeLayout.LayoutParams tvAddPhoto_IDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        tvAddPhoto_IDA_params.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        tvAddPhoto_IDA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        tvAddPhoto_IDA_params.addRule(RelativeLayout.RIGHT_OF, ivAddPhoto_IDA.getId());
        tvAddPhoto_IDA.setLayoutParams(tvAddPhoto_IDA_params);

        ibRemovePhoto_IDA = (ImageButton) findViewById(R.id.ibRemovePhoto_IDA);
        ibRemovePhoto_IDA.setEnabled(false);
        ibRemovePhoto_IDA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        RelativeLayout.LayoutParams ibRemovePhoto_IDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        ibRemovePhoto_IDA_params.setMargins(dpAnySize_to_int(5), 0,0, 0);
        // The remove button sits right of the add-photo control and takes its height through the
        // top and bottom alignment rules.
        ibRemovePhoto_IDA_params.addRule(RelativeLayout.RIGHT_OF, rlAddPhoto_IDA.getId());
        ibRemovePhoto_IDA_params.addRule(RelativeLayout.ALIGN_TOP, rlAddPhoto_IDA.getId());
        ibRemovePhoto_IDA_params.addRule(RelativeLayout.ALIGN_BOTTOM, rlAddPhoto_IDA.getId());
        ibRemovePhoto_IDA.setLayoutParams(ibRemovePhoto_IDA_params);
        ibRemovePhoto_IDA.setOnClickListener(new View.OnClickListener() { //Mengatur Tombol pada ibRemovePhoto_IDA yang ketika ditekan akan memanggil popUpBackRemovePhoto
            @Override
            public void onClick(View view) {
                // Removal is only offered while a photo is shown. The stored files are deleted
                // later, by saveItem, if iPhoto is still 0 at save time.
                if (iPhoto == 1)
                    popUpBackRemovePhoto();
            }
        });

        File directory;
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // Private directory for item photos; getDir creates it if needed and returns the same
        // folder on every call.
        directory = cw.getDir("imageDir", Context.MODE_PRIVATE);

        File file;
        // The photo file name mirrors the preference key prefix plus the item index, so renames in
        // deleteItem keep the two in step. History photos are read from the public DCIM subfolder
        // instead of the private directory, and that folder is created if absent.
        if (sharedpreferences.getInt("From Pick Item", 0)==1) {
            file = new File(directory, "Item Photo" + itemIndex + ".jpg");
        } else if (sharedpreferences.getInt("From New List", 0)==1) {
            file = new File(directory, "New List Item Photo" + itemIndex + ".jpg");
        } else if (sharedpreferences.getInt("From Shopping List", 0)==1 || sharedpreferences.getInt("From Split Screen", 0)==1) {
            file = new File(directory, "Shopping List" + indexShoppingList + "Item Photo" + itemIndex + ".jpg");
        } else if (sharedpreferences.getInt("From History", 0)==1) {
            File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"Shopping List - PRO");
            if (!storageDir.exists()) {
                storageDir.mkdir();
            }
            file = new File(storageDir, "History" + indexHistory + "Item Photo" + itemIndex + ".jpg");
        } else {
            file = new File(directory, "Item Photo" + itemIndex + ".jpg");
        }

        iv_IDA = (ImageView) findViewById(R.id.iv_IDA);
        RelativeLayout.LayoutParams iv_IDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        iv_IDA_params.setMargins(0, dpAnySize_to_int(10),0, dpAnySize_to_int(10));
        iv_IDA_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv_IDA_params.addRule(RelativeLayout.BELOW, rlAddPhoto_IDA.getId());
        iv_IDA.setLayoutParams(iv_IDA_params);

        // A stored photo is decoded at about half the screen width rather than full size (see
        // getReqBitmapSize). iPhotoStorage marks it as already saved, so saving without a new
        // photo does not rewrite it.
        if (file.exists()) {
            //mengompress gambar
            photo = decodeSampledBitmapFromPathName(file.getPath(), getReqBitmapSize(2));
            iv_IDA.setImageBitmap(photo);
            // Adjusted bounds with FIT_CENTER keep the aspect ratio while capping both sides at
            // the requested size.
            iv_IDA.setMaxWidth(getReqBitmapSize(2));
            iv_IDA.setMaxHeight(getReqBitmapSize(2));
            iv_IDA.setAdjustViewBounds(true);
            iv_IDA.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iPhotoStorage = 1;
            iPhoto = 1;
        }
        iv_IDA.setOnClickListener(new View.OnClickListener() { //Mengatur Tombol yang ketika ditekan akan memanggil viewImageStorage ketika foto barang sudah tersimpan dan memanggil viewNewImage ketika foto barang baru dipilih
            @Override
            public void onClick(View view) {
                // A stored photo opens the full-size DCIM copy; a fresh pick that is not yet saved
                // opens its source path.
                if (iPhoto==1) {
                    if (iPhotoStorage==1)
                        viewImageStorage(itemIndex);
                    else
                        viewNewImage();
                }
            }
        });

        if (sharedpreferences.contains("Colour")) { //Mengatur warna yang ada di atribut rlHeader_IDA, ibBack_IDA, ibEditSave_IDA, ibDelete_IDA, llLineName_IDA, llLineCategory_IDA, llLineQuantity_IDA, llLinePrice_IDA, llStore_IDA, llLineRating_IDA, rlAddPhoto_IDA, ivAddPhoto_IDA, ibRemovePhoto_IDA
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, so the
            // stored 'Colour' value must be a valid colour string. contains has already confirmed
            // the key, so the default argument here is only a fallback.
            rlHeader_IDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibBack_IDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibEditSave_IDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibDelete_IDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llLineName_IDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llLineCategory_IDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llLineQuantity_IDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llLinePrice_IDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llStore_IDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llLineRating_IDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            rlAddPhoto_IDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ivAddPhoto_IDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibRemovePhoto_IDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));

            // Status bar colouring needs API 21. The flag lets the window draw the system bar
            // background, so the set colour becomes visible.
            if(Build.VERSION.SDK_INT >= 21) {
                Window window = ItemDetail.this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
        }
        else {
            // Without a stored colour the same views get the fixed default colour, so both
            // branches must list the same views when one is added.
            rlHeader_IDA.setBackgroundColor(Color.parseColor("#00574B"));
            ibBack_IDA.setBackgroundColor(Color.parseColor("#00574B"));
            ibEditSave_IDA.setBackgroundColor(Color.parseColor("#00574B"));
            ibDelete_IDA.setBackgroundColor(Color.parseColor("#00574B"));
            llLineName_IDA.setBackgroundColor(Color.parseColor("#00574B"));
            llLineCategory_IDA.setBackgroundColor(Color.parseColor("#00574B"));
            llLineQuantity_IDA.setBackgroundColor(Color.parseColor("#00574B"));
            llLinePrice_IDA.setBackgroundColor(Color.parseColor("#00574B"));
            llStore_IDA.setBackgroundColor(Color.parseColor("#00574B"));
            llLineRating_IDA.setBackgroundColor(Color.parseColor("#00574B"));
            rlAddPhoto_IDA.setBackgroundColor(Color.parseColor("#00574B"));
            ivAddPhoto_IDA.setBackgroundColor(Color.parseColor("#00574B"));
            ibRemovePhoto_IDA.setBackgroundColor(Color.parseColor("#00574B"));

            if(Build.VERSION.SDK_INT >= 21) {
                Window window = ItemDetail.this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#00574B"));
            }
        }
    }

    /**
     * Keeps the camera target path across recreation; onCreate reads the 'Camera File' key back
     * and rebuilds both camera fields from it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (srcFileFromCamera != null) {
            outState.putString("Camera File", srcFileFromCamera.getPath());
        }
    }

    /**
     * Hardware back uses the same order as the header back button, so a change to either
     * destination list should be made in both places.
     */
    @Override
    public void onBackPressed() {
        if(i_edit==1)
            popUpBackWithoutSaving();
        else if (sharedpreferences.getInt("From Pick Item", 0)==1) //jika item dari halaman choice item maka akan ke method toPickItems
            toPickItems();
        else if (sharedpreferences.getInt("From New List", 0)==1) //jika item dari halaman list item maka akan ke method toNewList
            toNewList();
        else if (sharedpreferences.getInt("From Shopping List", 0)==1)  //jika item dari halaman cart maka akan ke method toShoppingList
            toShoppingList();
        else if (sharedpreferences.getInt("From Split Screen", 0)==1) //jika item dari halaman split screen maka akan ke method toSplitScreen
            toSplitScreen();
        else if (sharedpreferences.getInt("From History", 0)==1)
            toHistory();
        else
            toMain();
    }

    /**
     * Starts History with no extras; the history index read in onCreate is not passed back.
     */
    private void toHistory() {
        Intent intent = new Intent(this, History.class);
        startActivity(intent);
    }

    /**
     * Opens the main screen with viewSavedList 0. The 'Pass' extra this screen received is
     * forwarded, defaulting to 1, only when 'Password enable' is 1.
     */
    private void toMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("viewSavedList",0);
        if (sharedpreferences.getInt("Password enable", 0)==1)
            intent.putExtra("Pass", getIntent().getIntExtra("Pass", 1));
        startActivity(intent);
    }

    /**
     * Writes 'From Item Detail' = 1 with commit, which writes synchronously, before starting
     * PickItems. The flag is therefore stored before the next screen starts.
     */
    private void toPickItems() {
        //SharedPreferences
        SharedPreferences.Editor editor = sharedpreferences.edit();

        editor.putInt("From Item Detail", 1);
        editor.commit();

        Intent intent = new Intent(this, PickItems.class);
        // These extras come from the intent this screen was started with, not from preferences.
        // When 'From Pick Item - Shopping List' is 1 nothing is forwarded. Otherwise, for a pick
        // made from split screen, both list indices and the two-list flag are copied across
        // unchanged.
        if (getIntent().getIntExtra("From Pick Item - Shopping List", 0)==1) {

        } else {
            //if from Split Screen
            if (getIntent().getIntExtra("From Split Screen > Pick Items", 0)==1) {
                intent.putExtra("From Split Screen", getIntent().getIntExtra("From Split Screen > Pick Items", 0));
                intent.putExtra("Shopping List Index", getIntent().getIntExtra("Shopping List Index", 0));
                intent.putExtra("Shopping List Index Above", getIntent().getIntExtra("Shopping List Index Above", 0));
                intent.putExtra("bShoppingList2", getIntent().getBooleanExtra("bShoppingList2", false));
                intent.putExtra("Shopping List Index 2", getIntent().getIntExtra("Shopping List Index 2", 0));
            }
        }
        startActivity(intent);
    }

    private void toNewList() {
        Intent intent = new Intent(this, NewList.class);

        startActivity(intent);
    }

    /**
     * Passes back indexShoppingList, which onCreate read from preferences, as the 'Shopping List
     * Index' extra.
     */
    private void toShoppingList() {
        Intent intent = new Intent(this, ShoppingList.class);
        intent.putExtra("Shopping List Index", indexShoppingList);

        startActivity(intent);
    }

    /**
     * Unlike toShoppingList, the split-screen indices come from this screen's launch intent, with
     * 0 and false as defaults when they are absent.
     */
    private void toSplitScreen() {
        Intent intent = new Intent(this, SplitScreen.class);
        intent.putExtra("Shopping List Index", getIntent().getIntExtra("Shopping List Index", 0));
        intent.putExtra("bShoppingList2", getIntent().getBooleanExtra("bShoppingList2", false));
        intent.putExtra("Shopping List Index 2", getIntent().getIntExtra("Shopping List Index 2", 0));

        startActivity(intent);
    }

    /**
     * Confirms leaving while in edit mode. 'Yes' navigates away without calling saveItem, and
     * because nothing is written to preferences before saveItem runs, the edits are dropped. 'No'
     * only closes the prompt and stays in edit mode.
     */
    private void popUpBackWithoutSaving() {
        //get prompt opup.xml view
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_delete, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set prompt opup.xml to alertdialog builder
        alertDialogBuilder.setView(promptsView);

        // Fixed local id for the message view, used only so the button row can be placed BELOW it.
        // It shadows the id field and does not advance the shared counter.
        int id=3810;

        RelativeLayout rl_ddt = (RelativeLayout) promptsView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_ddt_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_ddt_params.setMargins(dpAnySize_to_int(5),0,dpAnySize_to_int(5),0);
        rl_ddt_params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(rl_ddt_params);
        rl_ddt.setPadding(0,dpAnySize_to_int(20),0,dpAnySize_to_int(10));


        TextView tv_ddt = (TextView) promptsView.findViewById(R.id.tv_ddt);
        tv_ddt.setText("Continue without saving ?");
        setTextViewSize(tv_ddt);
        // The inflated view's id is replaced so the RelativeLayout rule below can refer to it by
        // this known value.
        tv_ddt.setId(id);
        id++;

        LinearLayout ll_ddt = (LinearLayout) promptsView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_ddt_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_ddt_params.setMargins(0,dpAnySize_to_int(10),0,0);
        ll_ddt_params.addRule(RelativeLayout.BELOW, tv_ddt.getId());
        ll_ddt.setLayoutParams(ll_ddt_params);

        Button btCancel_adt = (Button) promptsView.findViewById(R.id.btCancel_adt);
        btCancel_adt.setText("No");
        setTextViewSize(btCancel_adt);
        // Width 0 with weight 1 makes the two buttons split the row equally; the margins leave a
        // small gap between them.
        LinearLayout.LayoutParams btCancel_adt_params = new LinearLayout.LayoutParams(0,dpAnySize_to_int(40),1);
        btCancel_adt_params.setMargins(0,0,dpAnySize_to_int(3),0);
        btCancel_adt.setLayoutParams(btCancel_adt_params);
        btCancel_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        Button btOk_adt = (Button) promptsView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Yes");
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams btOk_adt_params = new LinearLayout.LayoutParams(0,dpAnySize_to_int(40),1);
        btOk_adt_params.setMargins(dpAnySize_to_int(3),0,0,0);
        btOk_adt.setLayoutParams(btOk_adt_params);
        btOk_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Destinations follow onBackPressed without the History case, which falls through
                // to toMain here.
                if (sharedpreferences.getInt("From Pick Item", 0) == 1) {
                    toPickItems();
                } else if (sharedpreferences.getInt("From New List", 0)==1) {
                    toNewList();
                } else if (sharedpreferences.getInt("From Shopping List", 0)==1) {
                    toShoppingList();
                } else if (sharedpreferences.getInt("From Split Screen", 0)==1) {
                    toSplitScreen();
                } else {
                    toMain();
                }
            }
        });

        if (sharedpreferences.contains("Colour")) {
            btCancel_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        }
        else {
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        // create alert dialog
        alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    /**
     * The first tap switches to edit mode: the icon becomes save, and every input, the stars and
     * both photo controls are enabled. The second tap locks them all again and then calls
     * saveItem. i_edit is reset before saveItem runs and its outcome is not checked. After a
     * rejected input the screen is therefore in view mode, with the typed values still shown and
     * the toast explaining why.
     */
    private void editSaveItem() {
        if (i_edit==0) {
            i_edit = 1;
            ibEditSave_IDA.setImageResource(R.drawable.ic_save);
            etName_IDA.setEnabled(true);
            tvInputCategory_IDA.setEnabled(true);
            etQuantity_IDA.setEnabled(true);
            etPrice_IDA.setEnabled(true);
            etStore_IDA.setEnabled(true);
            ibStar1.setEnabled(true);
            ibStar2.setEnabled(true);
            ibStar3.setEnabled(true);
            ibStar4.setEnabled(true);
            ibStar5.setEnabled(true);
            rlAddPhoto_IDA.setEnabled(true);
            ibRemovePhoto_IDA.setEnabled(true);
        } else {
            i_edit = 0;
            ibEditSave_IDA.setImageResource(R.drawable.ic_edit);
            etName_IDA.setEnabled(false);
            tvInputCategory_IDA.setEnabled(false);
            etQuantity_IDA.setEnabled(false);
            etPrice_IDA.setEnabled(false);
            etStore_IDA.setEnabled(false);
            ibStar1.setEnabled(false);
            ibStar2.setEnabled(false);
            ibStar3.setEnabled(false);
            ibStar4.setEnabled(false);
            ibStar5.setEnabled(false);
            rlAddPhoto_IDA.setEnabled(false);
            ibRemovePhoto_IDA.setEnabled(false);

            saveItem();
        }
    }

    /**
     * Builds the category chooser from the keys 'Category1' to 'CategoryN', with N read from
     * 'Total Category'. The index array gives zero-based positions in display order. Rows are
     * added in that order, but the arrays are indexed by position. Edit and delete pass position +
     * 1 because category keys are one-based. Tapping a label copies its text into the category
     * field and closes the list.
     */
    private void popUpKategori(int index[]) {
        //get prompt opup.xml view
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_kategori, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set prompt opup.xml to alertdialog builder
        alertDialogBuilder.setView(promptsView);

        LinearLayout llList_puk = (LinearLayout) promptsView.findViewById(R.id.llList_puk);
        ImageButton ibBack_puk = (ImageButton) promptsView.findViewById(R.id.ibBack_puk);

        ibBack_puk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // A missing count gives zero rows, leaving only the back and add controls in the pop-up.
        int jlh = sharedpreferences.getInt("Total Category", 0);

        // Arrays are sized by the category count and indexed by stored position, so every slot is
        // filled once whatever the display order.
        final TextView[] btKategori = new TextView[jlh];
        final ImageButton[] ibEdit = new ImageButton[jlh];
        final ImageButton[] ibDelete = new ImageButton[jlh];
        RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        final RelativeLayout[] rl = new RelativeLayout[jlh];

        TextView tvAddCategory_puk = (TextView) promptsView.findViewById(R.id.tvAddCategory_puk);
        setTextViewSize17(tvAddCategory_puk);

        // For example, with index {2, 0, 1} the third stored category is drawn first. Its row uses
        // slot 2 in each array, and its edit button calls popUpEditKategori(3).
        for(int a=0; a<jlh; a++) {
            int i = index[a];
            final int j=i;

            // Each row is a RelativeLayout holding the label, edit and delete views; all rows
            // share one LayoutParams instance that fills the width.
            rl[i] = new RelativeLayout(this);
            rl[i].setPadding(0,0,0,dpAnySize_to_int(2));
            rl[i].setLayoutParams(rl_params);

            btKategori[i] = new Button(this);
            btKategori[i] = new TextView(this);
            // Three ids per row from the shared counter let the RelativeLayout rules below refer
            // to the label, edit and delete views of the same row.
            btKategori[i].setId(id);
            id++;
            ibEdit[i] = new ImageButton(this);
            ibEdit[i].setId(id);
            id++;
            ibDelete[i] = new ImageButton(this);
            ibDelete[i].setId(id);
            id++;

            ibDelete[i].setImageResource(R.drawable.ic_delete);
//        for set background colour
            ibDelete[i].setBackgroundColor(Color.parseColor("#00574B"));
            if (sharedpreferences.contains("Colour")) {
                ibDelete[i].setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
            ibDelete[i].setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
            RelativeLayout.LayoutParams ibDelete_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            ibDelete_params.setMargins(dpAnySize_to_int(5), 0,0, 0);
            // Delete is pinned to the right edge, edit sits to its left and the label fills the
            // rest up to the edit button. Both buttons align top and bottom with the label, so
            // they match its height.
            ibDelete_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ibDelete_params.addRule(RelativeLayout.ALIGN_TOP, btKategori[i].getId());
            ibDelete_params.addRule(RelativeLayout.ALIGN_BOTTOM, btKategori[i].getId());
            ibDelete[i].setLayoutParams(ibDelete_params);
            ibDelete[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popUpDeleteKategori(j+1);
                }
            });


            ibEdit[i].setImageResource(R.drawable.ic_edit);
//        for set background colour
            ibEdit[i].setBackgroundColor(Color.parseColor("#00574B"));
            if (sharedpreferences.contains("Colour")) {
                ibEdit[i].setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
            ibEdit[i].setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
            RelativeLayout.LayoutParams ibEdit_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            ibEdit_params.addRule(RelativeLayout.ALIGN_TOP, btKategori[i].getId());
            ibEdit_params.addRule(RelativeLayout.ALIGN_BOTTOM, btKategori[i].getId());
            ibEdit_params.addRule(RelativeLayout.LEFT_OF, ibDelete[i].getId());
            ibEdit_params.setMargins(dpAnySize_to_int(5), 0,0, 0);
            ibEdit[i].setLayoutParams(ibEdit_params);
            ibEdit[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popUpEditKategori(j + 1);
                }
            });

            btKategori[i].setText(sharedpreferences.getString("Category"+(i+1), ""));
            setTextViewSize17(btKategori[i]);
            btKategori[i].setTextColor(Color.parseColor("#FFFFFF"));
            btKategori[i].setAllCaps(false);
//        for set background colour
            btKategori[i].setBackgroundColor(Color.parseColor("#00574B"));
            if (sharedpreferences.contains("Colour")) {
                btKategori[i].setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
            btKategori[i].setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
            RelativeLayout.LayoutParams btKategori_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            btKategori_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            btKategori_params.addRule(RelativeLayout.LEFT_OF, ibEdit[i].getId());
            btKategori[i].setLayoutParams(btKategori_params);

            btKategori[i].setOnClickListener(new View.OnClickListener() { //Mengatur Tombol yang ketika ditekan akan memasukkan kategori ke tvInputCategory_IDA
                @Override
                public void onClick(View view) {
                    // j is the array slot captured for this row, so the handler reads the label of
                    // its own row even though the loop variable has moved on.
                    tvInputCategory_IDA.setText(btKategori[j].getText().toString());
                    alertDialog.dismiss();
                }
            });

            rl[i].addView(btKategori[i]);
            rl[i].addView(ibEdit[i]);
            rl[i].addView(ibDelete[i]);

            llList_puk.addView(rl[i]);
        }

        // Tapping the add area opens popUpTambahKategori, which closes and rebuilds this list
        // after a successful add.
        RelativeLayout rlAddKategori_puk = (RelativeLayout) promptsView.findViewById(R.id.rlAddKategori_puk);
        rlAddKategori_puk.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));
        RelativeLayout.LayoutParams rlAddKategori_puk_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rlAddKategori_puk_params.setMargins(dpAnySize_to_int(5),dpAnySize_to_int(5),0,dpAnySize_to_int(5));
        rlAddKategori_puk.setLayoutParams(rlAddKategori_puk_params);
        rlAddKategori_puk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popUpTambahKategori();
            }
        });

        // create alert dialog
        alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    /**
     * Renames category number i, counted from one, in place under the same key. The list is then
     * rebuilt sorted by name, so the renamed entry may move to another row.
     */
    private void popUpEditKategori(int i) {
        //for final
        final int j=i;
        //get prompt opup.xml view
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_edit_kategori, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set prompt opup.xml to alertdialog builder
        alertDialogBuilder.setView(promptsView);

        RelativeLayout rlParent_puek = (RelativeLayout) promptsView.findViewById(R.id.rlParent_puek);
        rlParent_puek.setPadding(0,dpAnySize_to_int(20),0,dpAnySize_to_int(10));
        RelativeLayout.LayoutParams rlParent_puek_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rlParent_puek_params.setMargins(dpAnySize_to_int(5),0,dpAnySize_to_int(5),0);
        rlParent_puek.setLayoutParams(rlParent_puek_params);

        TextView tv_puek = (TextView) promptsView.findViewById(R.id.tv_puek);
        tv_puek.setText("Category :");
        setTextViewSize(tv_puek);
        tv_puek.setPadding(0,0,0,dpAnySize_to_int(5));

        final EditText et_puek = (EditText) promptsView.findViewById(R.id.et_puek);
        setTextViewSize(et_puek);

        LinearLayout llBt_puek = (LinearLayout) promptsView.findViewById(R.id.llBt_puek);
        llBt_puek.setPadding(0,dpAnySize_to_int(20),0,0);

        Button btCancel_puek = (Button) promptsView.findViewById(R.id.btCancel_puek);
        setTextViewSize(btCancel_puek);
        LinearLayout.LayoutParams btCancel_puek_params = new LinearLayout.LayoutParams(0,dpAnySize_to_int(40),1);
        btCancel_puek_params.setMargins(0,0,dpAnySize_to_int(3),0);
        btCancel_puek.setLayoutParams(btCancel_puek_params);

        Button btOk_puek = (Button) promptsView.findViewById(R.id.btOk_puek);
        setTextViewSize(btOk_puek);
        LinearLayout.LayoutParams btOk_puek_params = new LinearLayout.LayoutParams(0,dpAnySize_to_int(40),1);
        btOk_puek_params.setMargins(dpAnySize_to_int(3),0,0,0);
        btOk_puek.setLayoutParams(btOk_puek_params);

        // The current name is read with the one-based key, matching the position + 1 passed by
        // popUpKategori.
        et_puek.setText(sharedpreferences.getString("Category"+i, ""));

        btCancel_puek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog1.dismiss();
            }
        });

        btOk_puek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String etKategori = et_puek.getText().toString();
                // Empty input only shows a toast and keeps the prompt open for another try.
                if (!etKategori.isEmpty()) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();

                    int exist = 0;
                    // The duplicate check compares lower-cased text with every stored category,
                    // the one being edited included. Resubmitting the same name, or changing only
                    // its letter case, is therefore refused. Setting a past jlh ends the loop at
                    // the first match.
                    int jlh = sharedpreferences.getInt("Total Category", 0);
                    for (int a=0; a<jlh; a++) {
                        if (etKategori.toLowerCase().equals(sharedpreferences.getString("Category"+(a+1), "").toLowerCase())) {
                            exist = 1;
                            a=jlh+1;
                        }
                    }
                    if (exist==0) {
                        editor.putString("Category"+j, etKategori);
                    }

                    if (exist==1)
                        Toast.makeText(ItemDetail.this, "The category is already exist", Toast.LENGTH_SHORT).show();
                    else {
                        // On success the rename is committed, both the prompt and the category
                        // list are closed, and the list is rebuilt so the new name appears in
                        // sorted position.
                        editor.commit();
                        alertDialog1.dismiss();
                        alertDialog.dismiss();
                        popUpKategori(sortByNames(iAscending));
                    }

                } else {
                    Toast.makeText(ItemDetail.this, "Fill category", Toast.LENGTH_SHORT).show();
                }
            }
        });

        if (sharedpreferences.contains("Colour")) {
            btCancel_puek.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_puek.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        }
        else {
            btCancel_puek.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_puek.setBackgroundColor(Color.parseColor("#00574B"));
        }

        // create alert dialog
        alertDialog1 = alertDialogBuilder.create();
        // show it
        alertDialog1.show();
    }

    /**
     * Removes category kategoriId, counted from one, by shifting every later category down one key
     * and dropping the last key. Example: with five categories and kategoriId 2, Category3 to
     * Category5 are read and written to Category2 to Category4. Category5 is then removed and
     * 'Total Category' becomes 4. Only category keys change; item entries that hold the deleted
     * name are left as they are.
     */
    private void deleteKategori (int kategoriId) {

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedpreferences.edit();

        int jlh = sharedpreferences.getInt("Total Category", 0);
        // Number of categories after the deleted one; it is 0 when the last one is deleted, so
        // both loops are skipped and only the last key is removed.
        int jlh_copy = jlh - kategoriId;

        String[] sKategori = new String[jlh_copy];
        int n=kategoriId;

        // Values are read first and then written one key lower. The editor keeps its writes
        // pending until commit, so the reads always see the old keys.
        for(int i=0; i<jlh_copy; i++) {
            n++;
            sKategori[i] = sharedpreferences.getString("Category"+n, "");
        }
        int m=kategoriId;
        for (int i=0; i<jlh_copy; i++) {
            editor.putString("Category"+m,sKategori[i]);
            m++;
        }
        editor.remove("Category"+jlh);
        jlh--;
        editor.putInt("Total Category", jlh);
        editor.commit();
    }

    /**
     * Confirms deleting category kategoriId, counted from one, and shows its current name in the
     * message. On 'Yes' the category is removed, this prompt and the list behind it are closed,
     * and the list is rebuilt from the shifted keys.
     */
    private void popUpDeleteKategori(int kategoriId) {
        //for final
        final int final_kategoriId = kategoriId;
        //get prompt opup.xml view
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_delete, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set prompt opup.xml to alertdialog builder
        alertDialogBuilder.setView(promptsView);

        RelativeLayout rl_ddt = (RelativeLayout) promptsView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_ddt_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_ddt_params.setMargins(dpAnySize_to_int(5),0,dpAnySize_to_int(5),0);
        rl_ddt_params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(rl_ddt_params);
        rl_ddt.setPadding(0,dpAnySize_to_int(20),0,dpAnySize_to_int(10));

        TextView tv_ddt = (TextView) promptsView.findViewById(R.id.tv_ddt);
        String sKategori = sharedpreferences.getString("Category"+final_kategoriId, "");
        tv_ddt.setText("Delete Category : "+sKategori);
        setTextViewSize(tv_ddt);
        // Takes an id from the shared row counter so the button row can be placed below the
        // message.
        tv_ddt.setId(id);
        id++;

        LinearLayout ll_ddt = (LinearLayout) promptsView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_ddt_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_ddt_params.setMargins(0,dpAnySize_to_int(10),0,0);
        ll_ddt_params.addRule(RelativeLayout.BELOW, tv_ddt.getId());
        ll_ddt.setLayoutParams(ll_ddt_params);

        Button btCancel_adt = (Button) promptsView.findViewById(R.id.btCancel_adt);
        btCancel_adt.setText("No");
        setTextViewSize(btCancel_adt);
        LinearLayout.LayoutParams btCancel_adt_params = new LinearLayout.LayoutParams(0,dpAnySize_to_int(40),1);
        btCancel_adt_params.setMargins(0,0,dpAnySize_to_int(3),0);
        btCancel_adt.setLayoutParams(btCancel_adt_params);
        btCancel_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog2.dismiss();
            }
        });

        Button btOk_adt = (Button) promptsView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Yes");
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams btOk_adt_params = new LinearLayout.LayoutParams(0,dpAnySize_to_int(40),1);
        btOk_adt_params.setMargins(dpAnySize_to_int(3),0,0,0);
        btOk_adt.setLayoutParams(btOk_adt_params);
        btOk_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteKategori(final_kategoriId);

                alertDialog2.dismiss();
                alertDialog.dismiss();
                // Rebuilding after the delete gives each row the new one-based numbering, so the
                // edit and delete buttons point at the shifted keys.
                popUpKategori(sortByNames(iAscending));
            }
        });

        if (sharedpreferences.contains("Colour")) {
            btCancel_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        }
        else {
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        // create alert dialog
        alertDialog2 = alertDialogBuilder.create();
        // show it
        alertDialog2.show();
    }

    /**
     * Adds a new category at the next free one-based key. It reuses the rename layout with a
     * different heading and applies the same duplicate rule, so any stored name that matches when
     * case is ignored is refused.
     */
    private void popUpTambahKategori() {
        //get prompt opup.xml view
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_edit_kategori, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set prompt opup.xml to alertdialog builder
        alertDialogBuilder.setView(promptsView);

        RelativeLayout rlParent_puek = (RelativeLayout) promptsView.findViewById(R.id.rlParent_puek);
        rlParent_puek.setPadding(0,dpAnySize_to_int(20),0,dpAnySize_to_int(10));
        RelativeLayout.LayoutParams rlParent_puek_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rlParent_puek_params.setMargins(dpAnySize_to_int(5),0,dpAnySize_to_int(5),0);
        rlParent_puek.setLayoutParams(rlParent_puek_params);

        TextView tv_puek = (TextView) promptsView.findViewById(R.id.tv_puek);
        tv_puek.setText("New Category :");
        setTextViewSize(tv_puek);
        tv_puek.setPadding(0,0,0,dpAnySize_to_int(5));

        final EditText et_puek = (EditText) promptsView.findViewById(R.id.et_puek);
        setTextViewSize(et_puek);

        LinearLayout llBt_puek = (LinearLayout) promptsView.findViewById(R.id.llBt_puek);
        llBt_puek.setPadding(0,dpAnySize_to_int(20),0,0);

        Button btCancel_puek = (Button) promptsView.findViewById(R.id.btCancel_puek);
        setTextViewSize(btCancel_puek);
        LinearLayout.LayoutParams btCancel_puek_params = new LinearLayout.LayoutParams(0,dpAnySize_to_int(40),1);
        btCancel_puek_params.setMargins(0,0,dpAnySize_to_int(3),0);
        btCancel_puek.setLayoutParams(btCancel_puek_params);

        Button btOk_puek = (Button) promptsView.findViewById(R.id.btOk_puek);
        setTextViewSize(btOk_puek);
        LinearLayout.LayoutParams btOk_puek_params = new LinearLayout.LayoutParams(0,dpAnySize_to_int(40),1);
        btOk_puek_params.setMargins(dpAnySize_to_int(3),0,0,0);
        btOk_puek.setLayoutParams(btOk_puek_params);

        btCancel_puek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog1.dismiss();
            }
        });

        btOk_puek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String etKategori = et_puek.getText().toString();
                if (!etKategori.isEmpty()) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();

                    int exist = 0;
                    Calendar calendar;
                    SimpleDateFormat dateFormat;
                    calendar = Calendar.getInstance();
                    dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    dateFormat.format(calendar.getTime());
                    int jlh = sharedpreferences.getInt("Total Category", 0);
                    for (int a=0; a<jlh; a++) {
                        // Same case-insensitive duplicate check as in popUpEditKategori; the first
                        // match ends the loop.
                        if (etKategori.toLowerCase().equals(sharedpreferences.getString("Category"+(a+1), "").toLowerCase())) {
                            exist = 1;
                            a=jlh+1;
                        }
                    }
                    // For example, with 'Total Category' 4 the name goes to 'Category5' and the
                    // count becomes 5, both in the same commit below.
                    if (exist==0) {
                        jlh++;
                        editor.putString("Category"+jlh, etKategori);
                        editor.putInt("Total Category", jlh);
                    }


                    if (exist==1)
                        Toast.makeText(ItemDetail.this, "The category is already exist", Toast.LENGTH_SHORT).show();
                    else {
                        editor.commit();
                        alertDialog1.dismiss();
                        alertDialog.dismiss();
                        popUpKategori(sortByNames(iAscending));
                    }

                } else {
                    Toast.makeText(ItemDetail.this, "Fill category", Toast.LENGTH_SHORT).show();
                }
            }
        });

        if (sharedpreferences.contains("Colour")) {
            btCancel_puek.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_puek.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        }
        else {
            btCancel_puek.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_puek.setBackgroundColor(Color.parseColor("#00574B"));
        }

        // create alert dialog
        alertDialog1 = alertDialogBuilder.create();
        // show it
        alertDialog1.show();
    }

    /**
     * Offers camera or gallery as the photo source. Each choice first checks the external storage
     * write permission. When it is missing, the request goes through requestPermission1 and the
     * action resumes from onRequestPermissionsResult; otherwise the action starts at once.
     */
    private void popUpPickImage() {
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_pick_image, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set prompt opup.xml to alertdialog builder
        alertDialogBuilder.setView(promptsView);

        ImageButton ibClose_pupi = (ImageButton) promptsView.findViewById(R.id.ibClose_pupi);
        ibClose_pupi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        LinearLayout llParent_pupi = (LinearLayout) promptsView.findViewById(R.id.llParent_pupi);
        llParent_pupi.setPadding(0,dpAnySize_to_int(20),0,dpAnySize_to_int(10));

        LinearLayout llFromCamera_pupi = (LinearLayout) promptsView.findViewById(R.id.llFromCamera_pupi);
        llFromCamera_pupi.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));
        TextView tvCamera_pupi = (TextView) promptsView.findViewById(R.id.tvCamera_pupi);
        tvCamera_pupi.setText("From Camera");
        setTextViewSize(tvCamera_pupi);

        LinearLayout llSpace_pupi = (LinearLayout) promptsView.findViewById(R.id.llSpace_pupi);
        LinearLayout.LayoutParams llSpace_pupi_params = new LinearLayout.LayoutParams(dpAnySize_to_int(20), ViewGroup.LayoutParams.WRAP_CONTENT);
        llSpace_pupi.setLayoutParams(llSpace_pupi_params);

        LinearLayout llFromGallery_pupi = (LinearLayout) promptsView.findViewById(R.id.llFromGallery_pupi);
        llFromGallery_pupi.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));
        TextView tvGallery_pupi = (TextView) promptsView.findViewById(R.id.tvGallery_pupi);
        tvGallery_pupi.setText("From Gallery");
        setTextViewSize(tvGallery_pupi);

        ibClose_pupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        llFromCamera_pupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On API levels below JELLY_BEAN the camera starts without any permission check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    String writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    int permissionCheck = ActivityCompat.checkSelfPermission(ItemDetail.this, writePermission);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        // Request code 1 tells onRequestPermissionsResult to continue with
                        // captureFromCamera once the permission is granted.
                        requestPermission1(writePermission, "permission required for writing external storage bla bla ...", STORAGE_WRITE_PERMISSION_BITMAP_SHARE);
                    } else {
                        captureFromCamera();
                    }
                } else {
                    captureFromCamera();
                }

                // The chooser is closed in every branch, whether the camera started or a
                // permission request was made.
                alertDialog.dismiss();
            }
        });
        llFromGallery_pupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    String writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    int permissionCheck = ActivityCompat.checkSelfPermission(ItemDetail.this, writePermission);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        // Request code 2 tells onRequestPermissionsResult to continue with
                        // pickFromGallery once the permission is granted.
                        requestPermission1(writePermission, "permission required for writing external storage bla bla ...", STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2);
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
        }
        else {
            llFromCamera_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            ivCamera_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            llFromGallery_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            ivGallery_pupi.setBackgroundColor(Color.parseColor("#00574B"));
        }

        // create alert dialog
        alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    /**
     * Handles both photo sources only when the result is RESULT_OK, so a cancelled pick or capture
     * leaves the current photo and flags unchanged. Either case shows a downsampled bitmap and
     * sets iPhoto to 1 and iPhotoStorage to 0, so the next save stores it. The full-size source
     * path goes into srcFilePath.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            switch (reqCode) {
                case GALLERY_REQUEST_CODE:
                    //data.getData return the content URI for the selected Image
                    Uri selectedImage = data.getData();
                    // The gallery answers with a content URI. Its DATA column is queried to turn
                    // it into a file path that BitmapFactory and exportFile can read directly.
                    String[] filePathColumn = { MediaStore.Images.Media.DATA };
                    // Get the cursor
                    Cursor cursor = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    // Move to the first row
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String imgDecodableString = cursor.getString(columnIndex);
                    cursor.close();
                    // A missing path shows a toast and leaves the previous photo and flags in
                    // place.
                    if (imgDecodableString == null) {
                        Toast.makeText(this, "File does not exist", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // Decoded at about half the screen width; the full-size file stays where it is
                    // and is only copied when saving.
                    photo = decodeSampledBitmapFromPathName(imgDecodableString, getReqBitmapSize(2));

                    iv_IDA.setImageBitmap(photo);
                    iv_IDA.setMaxWidth(getReqBitmapSize(2));
                    iv_IDA.setMaxHeight(getReqBitmapSize(2));
                    iv_IDA.setAdjustViewBounds(true);
                    iv_IDA.setScaleType(ImageView.ScaleType.FIT_CENTER);

                    iPhoto = 1;
                    iPhotoStorage = 0;
                    srcFilePath = imgDecodableString;

                    break;

                case CAMERA_REQUEST_CODE:
                    // The URI image is set first and then replaced by the downsampled bitmap
                    // decoded from the same camera file.
                    iv_IDA.setImageURI(Uri.parse(cameraFilePath));
                    // srcFileFromCamera was set by createImageFile, or restored in onCreate if the
                    // activity was recreated while the camera was open.
                    photo = decodeSampledBitmapFromPathName(srcFileFromCamera.getPath(), getReqBitmapSize(2));

                    iv_IDA.setImageBitmap(photo);
                    iv_IDA.setMaxWidth(getReqBitmapSize(2));
                    iv_IDA.setMaxHeight(getReqBitmapSize(2));
                    iv_IDA.setAdjustViewBounds(true);
                    iv_IDA.setScaleType(ImageView.ScaleType.FIT_CENTER);

                    iPhoto = 1;
                    iPhotoStorage = 0;
                    srcFilePath = srcFileFromCamera.getPath();

                    break;

            }
        }
    }
    /**
     * Requests one permission with the given code. When Android reports that a rationale should be
     * shown, the request is made only after the user presses OK in an explanation dialog; Cancel
     * just closes it. Otherwise the system prompt appears directly.
     */
    protected void requestPermission1(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showAlertDialog("Permission required", rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(ItemDetail.this, new String[]{permission}, requestCode);
                        }
                    }, getString(android.R.string.ok), null, getString(android.R.string.cancel));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }
    /**
     * Builds and shows a plain two-button dialog; a null listener makes its button simply close
     * the dialog.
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
    /**
     * Resumes the action that asked for the permission, matched by request code. An empty result
     * array does nothing, and a denial shows a toast. Other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        switch (requestCode) {
            case STORAGE_WRITE_PERMISSION_BITMAP_SHARE : {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    captureFromCamera();
                } else if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED){
                    Toast.makeText(this, "you denied permission but you need to give permission for sharing image. ", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case  STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickFromGallery();
                } else if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, "you denied permission but you need to give permission for sharing image. ", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }
    /**
     * Starts a picker limited to images and narrowed further to JPEG and PNG through
     * EXTRA_MIME_TYPES. The result arrives in onActivityResult under GALLERY_REQUEST_CODE.
     */
    public void pickFromGallery() {
        //Create an Intent with action as ACTION_PICK
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Sets the type as image/*. This ensures only components of type image are selected
        intent.setType("image/*");
        //We pass an extra array with the accepted mime types. This will ensure only components with these MIME types as targeted.
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        // Launching the Intent
        startActivityForResult(intent,GALLERY_REQUEST_CODE);
    }
    public void captureFromCamera() {
        try {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //Create a file to store the image
            File file = createImageFile();
            Uri photoURI = FileProvider.getUriForFile(
                    ItemDetail.this,
                    "sands9.shoppinglist_free.provider",
                    file);
            // EXTRA_OUTPUT makes the camera write the image into the file instead of returning a
            // small bitmap in the result, which is why onActivityResult reads the file and ignores
            // the intent data.
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(captureIntent,CAMERA_REQUEST_CODE);
        } catch (IOException ex) {
            // Error occurred while creating the File
            ex.printStackTrace();
            Toast.makeText(this, "IOException create photo file", Toast.LENGTH_SHORT).show();
        }
    }
    public File createImageFile() throws IOException {
        // The name holds year, month, day, hour, minute and second. createTempFile then adds a
        // random part, so two captures in the same second still get different files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // The file goes in the public DCIM/Camera folder. createTempFile throws IOException if it
        // cannot create the file there, and captureFromCamera turns that into a toast.
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"Camera");
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        // Save a file: path for showing the photo in iv_IDA
        cameraFilePath = "file://" + image.getAbsolutePath();
        // Both camera fields are set before the camera starts, so onActivityResult and
        // onSaveInstanceState can find the file later.
        srcFileFromCamera = image;
        return image;
    }


    /**
     * Returns the larger raw side divided by req, using integer division. Example: a 4000 x 3000
     * photo with req 500 gives 8, so roughly one pixel in eight per side is decoded. An image
     * smaller than req gives 0, which BitmapFactory treats as 1, meaning no reduction. The decoder
     * may also round the value down to a power of two.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int req) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize;

        if (height > width) {
            inSampleSize = height / req;
        } else {
            inSampleSize = width / req;
        }

        return inSampleSize;
    }
    /**
     * Decodes in two passes. The first, with inJustDecodeBounds, only fills outWidth and outHeight
     * without allocating pixels. The second decodes at the computed sample size, so large camera
     * photos are never loaded at full size. decodeFile returns null if the path cannot be decoded.
     */
    public static Bitmap decodeSampledBitmapFromPathName(String pathName, int req) {
        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, req);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * Returns the screen width divided by req, rounded down to a multiple of 50 pixels, with 50 as
     * the minimum. The loop counts how many 50s fit. For a 1080-pixel screen and req 2, 540 loses
     * 50 ten times before dropping below 50, giving 10 * 50 = 500. A share below 50 still runs the
     * loop once and yields 50.
     */
    public int getReqBitmapSize(int req) { // = 2
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int finalSize = width/req;

        int count = 0;
        do {
            finalSize -= 50;
            count++;
        } while (finalSize>=50);

        finalSize = count*50;
        return finalSize;
    }

    /**
     * Confirms removing the photo. 'Yes' only clears the image and sets iPhoto to 0. The stored
     * files stay until saveItem sees iPhoto 0 and deletes them, so leaving without saving keeps
     * the old photo.
     */
    private void popUpBackRemovePhoto() {
        //get prompt opup.xml view
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_delete, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set prompt opup.xml to alertdialog builder
        alertDialogBuilder.setView(promptsView);

        int id=3800;

        RelativeLayout rl_ddt = (RelativeLayout) promptsView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_ddt_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_ddt_params.setMargins(dpAnySize_to_int(5),0,dpAnySize_to_int(5),0);
        rl_ddt_params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(rl_ddt_params);
        rl_ddt.setPadding(0,dpAnySize_to_int(20),0,dpAnySize_to_int(10));


        TextView tv_ddt = (TextView) promptsView.findViewById(R.id.tv_ddt);
        tv_ddt.setText("Delete Photo ?");
        setTextViewSize(tv_ddt);
        tv_ddt.setId(id);
        id++;

        LinearLayout ll_ddt = (LinearLayout) promptsView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_ddt_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_ddt_params.setMargins(0,dpAnySize_to_int(10),0,0);
        ll_ddt_params.addRule(RelativeLayout.BELOW, tv_ddt.getId());
        ll_ddt.setLayoutParams(ll_ddt_params);

        Button btCancel_adt = (Button) promptsView.findViewById(R.id.btCancel_adt);
        btCancel_adt.setText("No");
        setTextViewSize(btCancel_adt);
        LinearLayout.LayoutParams btCancel_adt_params = new LinearLayout.LayoutParams(0,dpAnySize_to_int(40),1);
        btCancel_adt_params.setMargins(0,0,dpAnySize_to_int(3),0);
        btCancel_adt.setLayoutParams(btCancel_adt_params);
        btCancel_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        Button btOk_adt = (Button) promptsView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Yes");
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams btOk_adt_params = new LinearLayout.LayoutParams(0,dpAnySize_to_int(40),1);
        btOk_adt_params.setMargins(dpAnySize_to_int(3),0,0,0);
        btOk_adt.setLayoutParams(btOk_adt_params);
        btOk_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // iPhotoStorage is left as it was. With iPhoto 0 the image listener ignores taps,
                // and the next save removes both stored files.
                iPhoto=0;
                iv_IDA.setImageBitmap(null);
                alertDialog.dismiss();
            }
        });

        if (sharedpreferences.contains("Colour")) {
            btCancel_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        }
        else {
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        // create alert dialog
        alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    /**
     * Validates the inputs, then writes every field under the key prefix of the item's source and
     * commits once at the end. Checks run in order: name present, quantity present, quantity not
     * zero. The first failure shows a toast and nothing is written. Quantity is parsed with
     * Double.valueOf, so it must be numeric text, and values such as '0.0' count as zero.
     */
    private void saveItem() {
        //SharedPreferences
        SharedPreferences.Editor editor = sharedpreferences.edit();

        // Looked up again by id; these locals shadow the fields of the same names and refer to the
        // same views.
        EditText etName_IDA = (EditText) findViewById(R.id.etName_IDA);
        EditText etQuantity_IDA = (EditText) findViewById(R.id.etQuantity_IDA);
        EditText etPrice_IDA = (EditText) findViewById(R.id.etPrice_IDA);
        EditText etStore_IDA = (EditText) findViewById(R.id.etStore_IDA);

        if (etName_IDA.getText().toString().isEmpty()) {
            Toast.makeText(this, "Fill Name", Toast.LENGTH_SHORT).show();
        } else if (etQuantity_IDA.getText().toString().isEmpty()) {
            Toast.makeText(this, "Fill quantity", Toast.LENGTH_SHORT).show();
        } else if (!etQuantity_IDA.getText().toString().isEmpty() && Double.valueOf(etQuantity_IDA.getText().toString())==0) {
            Toast.makeText(this, "Quantity can not be 0", Toast.LENGTH_SHORT).show();
        } else {
            // An empty price is written into the field as '0' before saving, so the stored price
            // is never empty and the field shows the value that was kept.
            if (etPrice_IDA.getText().toString().isEmpty()) {
                etPrice_IDA.setText("0");
            }

            //save new value
            if (sharedpreferences.getInt("From New List", 0)==1) {
                editor.putString("New List Item Name" + itemIndex, etName_IDA.getText().toString());
                editor.putString("New List Item Category" + itemIndex, tvInputCategory_IDA.getText().toString());
                editor.putString("New List Item Quantity" + itemIndex, etQuantity_IDA.getText().toString());
                editor.putString("New List Item Price" + itemIndex, etPrice_IDA.getText().toString());
                editor.putString("New List Item Store" + itemIndex, etStore_IDA.getText().toString());

                editor.putInt("New List Item Rating" + itemIndex, iStar);
            } else if (sharedpreferences.getInt("From Shopping List", 0)==1 || sharedpreferences.getInt("From Split Screen", 0)==1) {
                editor.putString("Shopping List" + indexShoppingList + "Item Name" + itemIndex, etName_IDA.getText().toString());
                editor.putString("Shopping List" + indexShoppingList + "Item Category" + itemIndex, tvInputCategory_IDA.getText().toString());
                editor.putString("Shopping List" + indexShoppingList + "Item Quantity" + itemIndex, etQuantity_IDA.getText().toString());
                editor.putString("Shopping List" + indexShoppingList + "Item Price" + itemIndex, etPrice_IDA.getText().toString());
                editor.putString("Shopping List" + indexShoppingList + "Item Store" + itemIndex, etStore_IDA.getText().toString());

                editor.putInt("Shopping List" + indexShoppingList + "Item Rating" + itemIndex, iStar);
            } else {
                editor.putString("Item Name" + itemIndex, etName_IDA.getText().toString());
                editor.putString("Item Category" + itemIndex, tvInputCategory_IDA.getText().toString());
                editor.putString("Item Quantity" + itemIndex, etQuantity_IDA.getText().toString());
                editor.putString("Item Price" + itemIndex, etPrice_IDA.getText().toString());
                editor.putString("Item Store" + itemIndex, etStore_IDA.getText().toString());

                editor.putInt("Item Rating" + itemIndex, iStar);
            }
            //save Photo
            if (iPhoto==1 && iPhotoStorage==0) {
                saveItemPhoto(itemIndex);
                photo = null;

                // The photo on screen is now the stored one, as onCreate marks a stored photo.
                iPhoto=1;
                iPhotoStorage = 1;
            } else if (iPhoto==0) {
                File directory;
                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                directory = cw.getDir("imageDir", Context.MODE_PRIVATE);

                // File names follow the same prefix choice as the preference keys, so the load in
                // onCreate and the renames in deleteItem find the same files.
                File file;
                if (sharedpreferences.getInt("From New List", 0)==1) {
                    file = new File(directory, "New List Item Photo" + itemIndex + ".jpg");
                } else if (sharedpreferences.getInt("From Shopping List", 0)==1 || sharedpreferences.getInt("From Split Screen", 0)==1) {
                    file = new File(directory, "Shopping List" + indexShoppingList + "Item Photo" + itemIndex + ".jpg");
                } else {
                    file = new File(directory, "Item Photo" + itemIndex + ".jpg");
                }

                if (file.exists()) {
                    file.delete();
                }

                // The DCIM copy is deleted too; the folder is created first if it does not exist
                // yet.
                File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"Shopping List - PRO");
                if (!storageDir.exists()) {
                    storageDir.mkdir();
                }

                File fileDest;
                if (sharedpreferences.getInt("From New List", 0)==1) {
                    fileDest = new File(storageDir, "New List Item Photo" + itemIndex + ".jpg");
                } else if (sharedpreferences.getInt("From Shopping List", 0)==1 || sharedpreferences.getInt("From Split Screen", 0)==1) {
                    fileDest = new File(storageDir, "Shopping List" + indexShoppingList + "Item Photo" + itemIndex + ".jpg");
                } else {
                    fileDest = new File(storageDir, "Item Photo" + itemIndex + ".jpg");
                }

                if (fileDest.exists()) {
                    fileDest.delete();
                }
            }
            // One commit covers every write above, so the fields of the item are stored together.
            editor.commit();
        }
    }

    /**
     * Stores the photo in two places. The downsampled bitmap in photo is compressed as JPEG at
     * quality 100 into the private imageDir file, which onCreate loads for display. The full-size
     * source file at srcFilePath is copied to the DCIM folder, which viewImageStorage opens. Both
     * names come from the same prefix and index, so an earlier photo of the item is overwritten.
     */
    private void saveItemPhoto(int itemIndex) {
        File directory;
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        directory = cw.getDir("imageDir", Context.MODE_PRIVATE);

        File file;
        if (sharedpreferences.getInt("From New List", 0)==1) {
            file = new File(directory, "New List Item Photo" + itemIndex + ".jpg");
        } else if (sharedpreferences.getInt("From Shopping List", 0)==1 || sharedpreferences.getInt("From Split Screen", 0)==1) {
            file = new File(directory, "Shopping List" + indexShoppingList + "Item Photo" + itemIndex + ".jpg");
        } else {
            file = new File(directory, "Item Photo" + itemIndex + ".jpg");
        }
        Log.d("path",file.toString());
        Log.d("path", file.toString());
        //overwrite item photo
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // compress writes the JPEG into the stream. An IOException during opening or writing
            // prints the trace and sends the user to the main screen.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            toMain();
        }
        //overwrite in external storage
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"Shopping List - PRO");
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }

        File fileDest;
        if (sharedpreferences.getInt("From New List", 0)==1) {
            fileDest = new File(storageDir, "New List Item Photo" + itemIndex + ".jpg");
        } else if (sharedpreferences.getInt("From Shopping List", 0)==1 || sharedpreferences.getInt("From Split Screen", 0)==1) {
            fileDest = new File(storageDir, "Shopping List" + indexShoppingList + "Item Photo" + itemIndex + ".jpg");
        } else {
            fileDest = new File(storageDir, "Item Photo" + itemIndex + ".jpg");
        }
        // The original is copied from srcFilePath, which onActivityResult set. exportFile does
        // nothing if that file no longer exists, and a copy failure only shows a toast.
        File fileSrc = new File(srcFilePath);
        try {
            exportFile(fileSrc, fileDest);
        } catch (IOException e) {
            Toast.makeText(this, "IOException save original transaction photo", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Confirms deleting the item at index. On 'Yes', deleteItem rewrites the list keys, and the
     * user is then taken to the screen the item came from, with New List, Shopping List and Split
     * Screen checked in that order.
     */
    private void popUpDeleteItem(int index) {
        //for final
        final int final_index = index;
        //get prompt opup.xml view
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_delete, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set prompt opup.xml to alertdialog builder
        alertDialogBuilder.setView(promptsView);

        int id=3820;

        RelativeLayout rl_ddt = (RelativeLayout) promptsView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_ddt_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_ddt_params.setMargins(dpAnySize_to_int(5),0,dpAnySize_to_int(5),0);
        rl_ddt_params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(rl_ddt_params);
        rl_ddt.setPadding(0,dpAnySize_to_int(20),0,dpAnySize_to_int(10));


        TextView tv_ddt = (TextView) promptsView.findViewById(R.id.tv_ddt);
        tv_ddt.setText("Delete this item ?");
        setTextViewSize(tv_ddt);
        tv_ddt.setId(id);
        id++;

        LinearLayout ll_ddt = (LinearLayout) promptsView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_ddt_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_ddt_params.setMargins(0,dpAnySize_to_int(10),0,0);
        ll_ddt_params.addRule(RelativeLayout.BELOW, tv_ddt.getId());
        ll_ddt.setLayoutParams(ll_ddt_params);

        Button btCancel_adt = (Button) promptsView.findViewById(R.id.btCancel_adt);
        btCancel_adt.setText("No");
        setTextViewSize(btCancel_adt);
        LinearLayout.LayoutParams btCancel_adt_params = new LinearLayout.LayoutParams(0,dpAnySize_to_int(40),1);
        btCancel_adt_params.setMargins(0,0,dpAnySize_to_int(3),0);
        btCancel_adt.setLayoutParams(btCancel_adt_params);
        btCancel_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        Button btOk_adt = (Button) promptsView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Yes");
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams btOk_adt_params = new LinearLayout.LayoutParams(0,dpAnySize_to_int(40),1);
        btOk_adt_params.setMargins(dpAnySize_to_int(3),0,0,0);
        btOk_adt.setLayoutParams(btOk_adt_params);
        btOk_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // deleteItem commits before navigation starts, so the destination screen reads the
                // shifted keys and the lower total.
                deleteItem(final_index);

                alertDialog.dismiss();
                if (sharedpreferences.getInt("From New List", 0)==1) {
                    toNewList();
                } else if (sharedpreferences.getInt("From Shopping List", 0)==1) {
                    toShoppingList();
                } else if (sharedpreferences.getInt("From Split Screen", 0)==1) {
                    toSplitScreen();
                } else {
                    toMain();
                }
            }
        });

        if (sharedpreferences.contains("Colour")) {
            btCancel_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        }
        else {
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        // create alert dialog
        alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    /**
     * Removes one item from its list by shifting all later items, photos included, down one index,
     * then dropping the last slot and lowering the total. Example: with 5 items and index 1, items
     * 2 to 4 are copied to 1 to 3 and their photo files renamed from n to n - 1. Slot 4's keys and
     * files are then removed and the total set to 4. Indices here run from 0 to total - 1.
     */
    private void deleteItem(int index) {
        // Reopening by the same name returns the same preferences that onCreate opened.
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedpreferences.edit();

        int totalItem;
        // The count key depends on the source: 'Total Item New List', 'Shopping List Total Item'
        // plus the list index, or 'Total Item'.
        if (sharedpreferences.getInt("From New List", 0)==1) {
            totalItem = sharedpreferences.getInt("Total Item New List", 0);
        } else if (sharedpreferences.getInt("From Shopping List", 0)==1 || sharedpreferences.getInt("From Split Screen", 0)==1) {
            totalItem = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);
        } else {
            totalItem = sharedpreferences.getInt("Total Item", 0);
        }

        // Number of items after the one removed; it is 0 when the last item is deleted, so nothing
        // is shifted.
        int jlh_copy= totalItem-(index+1);
        String[] sDateCreated = new String[jlh_copy];
        String[] sName = new String[jlh_copy];
        String[] sCategory = new String[jlh_copy];
        String[] sQuantity = new String[jlh_copy];
        String[] sPrice = new String[jlh_copy];
        String[] sStore = new String[jlh_copy];
        int[] iRating = new int[jlh_copy];
        String[] sID = new String[jlh_copy];
        // Checkbox states exist only for shopping lists, so sCB is filled and written back only in
        // that branch.
        Boolean[] sCB = new Boolean[jlh_copy];

        File index_directory;
        ContextWrapper index_cw = new ContextWrapper(getApplicationContext());
        index_directory = index_cw.getDir("imageDir", Context.MODE_PRIVATE);

        // The removed item's own photos are deleted first, in private storage and in DCIM, so the
        // slot is free before item index + 1 is renamed onto it.
        File index_file;
        if (sharedpreferences.getInt("From New List", 0)==1) {
            index_file = new File(index_directory, "New List Item Photo" + index + ".jpg");
        } else if (sharedpreferences.getInt("From Shopping List", 0)==1 || sharedpreferences.getInt("From Split Screen", 0)==1) {
            index_file = new File(index_directory, "Shopping List" + indexShoppingList + "Item Photo" + index + ".jpg");
        } else {
            index_file = new File(index_directory, "Item Photo" + index + ".jpg");
        }

        if (index_file.exists()) {
            index_file.delete();
        }

        File index_storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"Shopping List - PRO");
        if (!index_storageDir.exists()) {
            index_storageDir.mkdir();
        }

        File index_fileDest;
        if (sharedpreferences.getInt("From New List", 0)==1) {
            index_fileDest = new File(index_storageDir, "New List Item Photo" + index + ".jpg");
        } else if (sharedpreferences.getInt("From Shopping List", 0)==1 || sharedpreferences.getInt("From Split Screen", 0)==1) {
            index_fileDest = new File(index_storageDir, "Shopping List" + indexShoppingList + "Item Photo" + index + ".jpg");
        } else {
            index_fileDest = new File(index_storageDir, "Item Photo" + index + ".jpg");
        }

        if (index_fileDest.exists()) {
            index_fileDest.delete();
        }

        // Reads every later item one position ahead (n starts at index + 1) and renames its photos
        // to n - 1 in the same pass. The renames run in ascending order, so each target name was
        // freed by the step before.
        int n=index;
        for(int i=0; i<jlh_copy; i++) {
            n++;
            if (sharedpreferences.getInt("From New List", 0)==1) {
                sDateCreated[i] = sharedpreferences.getString("New List Date Item Created" + n, "");
                sName[i] = sharedpreferences.getString("New List Item Name" + n, "");
                sCategory[i] = sharedpreferences.getString("New List Item Category" + n, "");
                sQuantity[i] = sharedpreferences.getString("New List Item Quantity" + n, "");
                sPrice[i] = sharedpreferences.getString("New List Item Price" + n, "");
                sStore[i] = sharedpreferences.getString("New List Item Store" + n, "");
                iRating[i] = sharedpreferences.getInt("New List Item Rating" + n, 0);
                sID[i] = sharedpreferences.getString("New List ID" + n, "");
            } else if (sharedpreferences.getInt("From Shopping List", 0)==1 || sharedpreferences.getInt("From Split Screen", 0)==1) {
                sDateCreated[i] = sharedpreferences.getString("Shopping List" + indexShoppingList + "Date Item Created" + n, "");
                sName[i] = sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Name" + n, "");
                sCategory[i] = sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Category" + n, "");
                sQuantity[i] = sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Quantity" + n, "");
                sPrice[i] = sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Price" + n, "");
                sStore[i] = sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Store" + n, "");
                iRating[i] = sharedpreferences.getInt("Shopping List" + indexShoppingList + "Item Rating" + n, 0);
                sID[i] = sharedpreferences.getString("Shopping List" + indexShoppingList + "ID" + n, "");
                sCB[i] = sharedpreferences.getBoolean("Shopping List" + indexShoppingList + "CB state" + n, false);
            } else {
                sDateCreated[i] = sharedpreferences.getString("Date Item Created" + n, "");
                sName[i] = sharedpreferences.getString("Item Name" + n, "");
                sCategory[i] = sharedpreferences.getString("Item Category" + n, "");
                sQuantity[i] = sharedpreferences.getString("Item Quantity" + n, "");
                sPrice[i] = sharedpreferences.getString("Item Price" + n, "");
                sStore[i] = sharedpreferences.getString("Item Store" + n, "");
                iRating[i] = sharedpreferences.getInt("Item Rating" + n, 0);
                sID[i] = sharedpreferences.getString("Item ID" + n, "");
            }

            File directory;
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            //root directory
            directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File file;
            if (sharedpreferences.getInt("From New List", 0)==1) {
                file = new File(directory, "New List Item Photo" + n + ".jpg");
            } else if (sharedpreferences.getInt("From Shopping List", 0)==1 || sharedpreferences.getInt("From Split Screen", 0)==1) {
                file = new File(directory, "Shopping List" + indexShoppingList + "Item Photo" + n + ".jpg");
            } else {
                file = new File(directory, "Item Photo"+n+".jpg");
            }

            // A missing photo is skipped, so items without photos still have none after the shift.
            if (file.exists()) {
                if (sharedpreferences.getInt("From New List", 0)==1) {
                    file.renameTo(new File(directory, "New List Item Photo"+(n-1)+".jpg"));
                } else if (sharedpreferences.getInt("From Shopping List", 0)==1 || sharedpreferences.getInt("From Split Screen", 0)==1) {
                    file.renameTo(new File(directory, "Shopping List" + indexShoppingList + "Item Photo" + (n-1) + ".jpg"));
                } else {
                    file.renameTo(new File(directory, "Item Photo"+(n-1)+".jpg"));
                }
            }

            File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"Shopping List - PRO");
            if (!storageDir.exists()) {
                storageDir.mkdir();
            }

            File fileDest;
            if (sharedpreferences.getInt("From New List", 0)==1) {
                fileDest = new File(storageDir, "New List Item Photo" + n + ".jpg");
            } else if (sharedpreferences.getInt("From Shopping List", 0)==1 || sharedpreferences.getInt("From Split Screen", 0)==1) {
                fileDest = new File(storageDir, "Shopping List" + indexShoppingList + "Item Photo" + n + ".jpg");
            } else {
                fileDest = new File(storageDir, "Item Photo" + n + ".jpg");
            }

            if (fileDest.exists()) {
                if (sharedpreferences.getInt("From New List", 0)==1) {
                    fileDest.renameTo(new File(storageDir, "New List Item Photo" + (n-1) + ".jpg"));
                } else if (sharedpreferences.getInt("From Shopping List", 0)==1 || sharedpreferences.getInt("From Split Screen", 0)==1) {
                    fileDest.renameTo(new File(storageDir, "Shopping List" + indexShoppingList + "Item Photo" + (n-1) + ".jpg"));
                } else {
                    fileDest.renameTo(new File(storageDir, "Item Photo" + (n-1) + ".jpg"));
                }
            }
        }

        // Writes the saved values one index lower, starting at the deleted index; the editor holds
        // them until the final commit.
        int m=index;
        for(int i=0; i<jlh_copy; i++) {
            if (sharedpreferences.getInt("From New List", 0)==1) {
                editor.putString("New List Date Item Created" + m, sDateCreated[i]);
                editor.putString("New List Item Name" + m, sName[i]);
                editor.putString("New List Item Category" + m, sCategory[i]);
                editor.putString("New List Item Quantity" + m, sQuantity[i]);
                editor.putString("New List Item Price" + m, sPrice[i]);
                editor.putString("New List Item Store" + m, sStore[i]);
                editor.putInt("New List Item Rating" + m, iRating[i]);
                editor.putString("New List ID" + m, sID[i]);
            } else if (sharedpreferences.getInt("From Shopping List", 0)==1 || sharedpreferences.getInt("From Split Screen", 0)==1) {
                editor.putString("Shopping List" + indexShoppingList +  "Date Item Created" + m, sDateCreated[i]);
                editor.putString("Shopping List" + indexShoppingList + "Item Name" + m, sName[i]);
                editor.putString("Shopping List" + indexShoppingList + "Item Category" + m, sCategory[i]);
                editor.putString("Shopping List" + indexShoppingList + "Item Quantity" + m, sQuantity[i]);
                editor.putString("Shopping List" + indexShoppingList + "Item Price" + m, sPrice[i]);
                editor.putString("Shopping List" + indexShoppingList + "Item Store" + m, sStore[i]);
                editor.putInt("Shopping List" + indexShoppingList + "Item Rating" + m, iRating[i]);
                editor.putString("Shopping List" + indexShoppingList + "ID" + m, sID[i]);
                editor.putBoolean("Shopping List" + indexShoppingList + "CB state" + m, sCB[i]);
            } else {
                editor.putString("Date Item Created" + m, sDateCreated[i]);
                editor.putString("Item Name" + m, sName[i]);
                editor.putString("Item Category" + m, sCategory[i]);
                editor.putString("Item Quantity" + m, sQuantity[i]);
                editor.putString("Item Price" + m, sPrice[i]);
                editor.putString("Item Store" + m, sStore[i]);
                editor.putInt("Item Rating" + m, iRating[i]);
                editor.putString("Item ID" + m, sID[i]);
            }

            m++;
        }

        // The old last slot, totalItem - 1, now duplicates the item before it, so its keys are
        // removed. When the deleted item was the last one, this slot is the deleted item itself.
        // Each source has its own key list, and any new per-item key must be added to the read,
        // write and remove steps for the shift to stay complete.
        if (sharedpreferences.getInt("From New List", 0)==1) {
            editor.remove("New List Date Item Created" + (totalItem - 1)); //remove date created
            editor.remove("New List Item Name" + (totalItem - 1)); //remove name
            editor.remove("New List Item Category" + (totalItem - 1)); //remove category
            editor.remove("New List Item Quantity" + (totalItem - 1)); //remove quantity
            editor.remove("New List Item Price" + (totalItem - 1)); //remove price
            editor.remove("New List Item Store" + (totalItem - 1)); //remove store
            editor.remove("New List Item Rating" + (totalItem - 1)); //remove rating
            editor.remove("New List ID"+(totalItem-1));//remove id
        } else if (sharedpreferences.getInt("From Shopping List", 0)==1 || sharedpreferences.getInt("From Split Screen", 0)==1) {
            editor.remove("Shopping List" + indexShoppingList + "Date Item Created" + (totalItem - 1)); //remove date created
            editor.remove("Shopping List" + indexShoppingList + "Item Name" + (totalItem - 1)); //remove name
            editor.remove("Shopping List" + indexShoppingList + "Item Category" + (totalItem - 1)); //remove category
            editor.remove("Shopping List" + indexShoppingList + "Item Quantity" + (totalItem - 1)); //remove quantity
            editor.remove("Shopping List" + indexShoppingList + "Item Price" + (totalItem - 1)); //remove price
            editor.remove("Shopping List" + indexShoppingList + "Item Store" + (totalItem - 1)); //remove store
            editor.remove("Shopping List" + indexShoppingList + "Item Rating" + (totalItem - 1)); //remove rating
            editor.remove("Shopping List" + indexShoppingList + "ID" + (totalItem - 1));//remove ID
            editor.remove("Shopping List" + indexShoppingList + "CB state" + (totalItem - 1));//remove CB state
        } else {
            editor.remove("Date Item Created" + (totalItem - 1)); //remove date created
            editor.remove("Item Name" + (totalItem - 1)); //remove name
            editor.remove("Item Category" + (totalItem - 1)); //remove category
            editor.remove("Item Quantity" + (totalItem - 1)); //remove quantity
            editor.remove("Item Price" + (totalItem - 1)); //remove price
            editor.remove("Item Store" + (totalItem - 1)); //remove store
            editor.remove("Item Rating" + (totalItem - 1)); //remove rating
            editor.remove("Item ID" + (totalItem - 1));//remove id
        }

        // Photo files at the old last slot are deleted as well. After the renames they are usually
        // gone already, and when the deleted item was the last one they were removed at the start.
        File directory;
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        //root directory
        directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File file;
        if (sharedpreferences.getInt("From New List", 0)==1) {
            file = new File(directory, "New List Item Photo" + (totalItem-1) + ".jpg");
        } else if (sharedpreferences.getInt("From Shopping List", 0)==1 || sharedpreferences.getInt("From Split Screen", 0)==1) {
            file = new File(directory, "Shopping List" + indexShoppingList + "Item Photo" + (totalItem - 1) + ".jpg");
        } else {
            file = new File(directory, "Item Photo"+(totalItem-1)+".jpg");
        }

        if (file.exists()) {
            file.delete();
        }

        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"Shopping List - PRO");
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }

        File fileDest;
        if (sharedpreferences.getInt("From New List", 0)==1) {
            fileDest = new File(storageDir, "New List Item Photo" + (totalItem-1) + ".jpg");
        } else if (sharedpreferences.getInt("From Shopping List", 0)==1 || sharedpreferences.getInt("From Split Screen", 0)==1) {
            fileDest = new File(storageDir, "Shopping List" + indexShoppingList + "Item Photo" + (totalItem - 1) + ".jpg");
        } else {
            fileDest = new File(storageDir, "Item Photo" + (totalItem - 1) + ".jpg");
        }

        if (fileDest.exists()) {
            fileDest.delete();
        }

        // The count drops by one under the same source-specific key, and one commit applies every
        // key change together.
        totalItem--;
        if (sharedpreferences.getInt("From New List", 0)==1) {
            editor.putInt("Total Item New List",totalItem);
        } else if (sharedpreferences.getInt("From Shopping List", 0)==1 || sharedpreferences.getInt("From Split Screen", 0)==1) {
            editor.putInt("Shopping List Total Item" + indexShoppingList ,totalItem);
        } else {
            editor.putInt("Total Item",totalItem);
        }
        editor.commit();
    }

    /**
     * Opens the full-size picked or captured file in an external viewer through a FileProvider URI
     * with temporary read permission. A path that no longer exists shows a toast instead.
     * srcFilePath is set by onActivityResult, which is the only place where iPhotoStorage becomes
     * 0 while a photo is shown.
     */
    private void viewNewImage() {
        File fileSrc = new File(srcFilePath);

        if(fileSrc.exists()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = FileProvider.getUriForFile(this, "sands9.shoppinglist_free.provider", fileSrc);
            intent.setDataAndType(uri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } else {
            Toast.makeText(this, "File does not exist", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the full-size copy in the DCIM folder rather than the downsampled private file, using
     * the same prefix rules as onCreate, History included. The folder is created if missing, and a
     * missing file shows a toast.
     */
    private void viewImageStorage(int index) {
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shopping List - PRO");
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        File file;
        if (sharedpreferences.getInt("From Pick Item", 0) == 1) {
            file = new File(storageDir, "Item Photo" + index + ".jpg");
        } else if (sharedpreferences.getInt("From New List", 0)==1) {
            file = new File(storageDir, "New List Item Photo" + index + ".jpg");
        } else if (sharedpreferences.getInt("From Shopping List", 0)==1 || sharedpreferences.getInt("From Split Screen", 0)==1) {
            file = new File(storageDir, "Shopping List" + indexShoppingList + "Item Photo" + index + ".jpg");
        } else if (sharedpreferences.getInt("From History", 0)==1) {
            file = new File(storageDir, "History" + indexHistory + "Item Photo" + index + ".jpg");
        } else {
            file = new File(storageDir, "Item Photo" + index + ".jpg");
        }
        if (file.exists()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = FileProvider.getUriForFile(this, "sands9.shoppinglist_free.provider", file);
            intent.setDataAndType(uri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } else {
            Toast.makeText(this, "File does not exist", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the whole file through channels. When the source does not exist, nothing is written.
     * A file that cannot be opened is thrown to the caller.
     */
    private void exportFile(File srcFile, File destFile) throws IOException {

        // A missing source returns without touching destFile, so any older copy there stays as it
        // was.
        if (srcFile.exists()) {
            FileChannel inChannel = null;
            FileChannel outChannel = null;
            try {
                inChannel = new FileInputStream(srcFile).getChannel();
                outChannel = new FileOutputStream(destFile).getChannel();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // If opening the output fails after the input has opened, the input channel is
                // closed before the exception is passed on.
                if (inChannel != null) {
                    inChannel.close();
                }
                throw e;
            }
            try {
                // transferTo is called once for the range from position 0 to the current size. The
                // finally block closes both channels whether or not the copy succeeds.
                inChannel.transferTo(0, inChannel.size(), outChannel);
            } finally {
                if (inChannel != null) {
                    inChannel.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }
            }
        }
    }

    /**
     * Returns zero-based category positions ordered by name, and positions move together with
     * their names in an exchange sort. Names are compared after capitalizing only their first
     * letter, so 'apple' and 'Apple' sort together while later letters still compare
     * case-sensitively. Example: 'milk', 'Bread', 'apple' become Milk, Bread, Apple and sort to
     * positions {2, 1, 0}. Any ascending value other than 1 reverses the result.
     */
    private int[] sortByNames(int ascending) {
        int jlh = sharedpreferences.getInt("Total Category", 0);
        int[] index = new int[jlh];
        int[] index1 = new int[jlh];

        String names[] = new String[jlh];
        for(int i=0; i<jlh; i++) {
            names[i] = sharedpreferences.getString("Category" + (i+1), "");
            names[i] = capitalize(names[i]);
            index[i]=i;
        }

        int iTemp;
        String sTemp;
        for (int i=0; i<jlh; i++) {
            for (int j=i+1; j<jlh; j++) {
                // String.compareTo orders by character code, so an uppercase letter after the
                // first position sorts before its lowercase form, e.g. 'BEans' before 'Beans'.
                if (names[i].compareTo(names[j])>0) {
                    sTemp=names[i];
                    names[i]=names[j];
                    names[j]=sTemp;

                    iTemp=index[i];
                    index[i]=index[j];
                    index[j]=iTemp;
                }
            }
        }

        // Reversal copies from the end into a new array: with {2, 1, 0} and descending order the
        // result is {0, 1, 2}.
        int j = jlh;
        if (ascending != 1) {
            for(int i=0; i<jlh; i++) {
                j--;
                index1[i]=index[j];
            }
            index=index1;
        }

        return index;
    }

    /**
     * Upper-cases only the first character; null and empty strings are returned unchanged, and the
     * rest keeps its case.
     */
    private String capitalize(String s) {
        if(s == null || s.isEmpty())
            return s;
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    /**
     * Converts dp to pixels with the display density and rounds to the nearest pixel; at density
     * 3.0, 15 dp becomes 45 px.
     */
    private int dp_to_int(int dp) {
        Resources r = getResources();
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
        return px;
    }

    /**
     * Scales a size meant for a 720-pixel-wide screen to the current width, then treats the result
     * as dp and converts it to pixels. Example: width 1080 and dpSize 10 give divider 72,
     * autoWidth 15, and 45 px at density 3.0. Both divisions are integer, so sizes round down;
     * dpSize 7 gives divider 102 and autoWidth 10. dpSize must be between 1 and 720, or a division
     * by zero throws.
     */
    private int dpAnySize_to_int(int dpSize) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int divider = 720/dpSize;
        int autoWidth = width/divider;
        dpSize = dp_to_int(autoWidth);
        return dpSize;
    }

    /**
     * Sets the text size in sp from the screen width and the 'Ukuran Teks' setting, dividing the
     * pixel width by 48, 42, 36, 30 or 24 with integer division. Example: a 1080-pixel screen with
     * the default 'Normal' gives 1080 / 36 = 30 sp. Any unrecognised value uses the 'Normal'
     * divisor.
     */
    private void setTextViewSize(TextView tv) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        if (sharedpreferences.getString("Ukuran Teks","Normal").equals("Sangat Kecil"))
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 48);
        else if (sharedpreferences.getString("Ukuran Teks","Normal").equals("Kecil"))
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 42);
        else if (sharedpreferences.getString("Ukuran Teks","Normal").equals("Besar"))
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 30);
        else if (sharedpreferences.getString("Ukuran Teks","Normal").equals("Sangat Besar"))
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 24);
        else
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 36);
    }

    /**
     * Same scheme as setTextViewSize with the divisors 54, 48, 42, 36 and 30, giving smaller text.
     * 'Normal' on a 1080-pixel screen gives 1080 / 42 = 25 sp after integer division.
     */
    private void setTextViewSize17(TextView tv) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        if (sharedpreferences.getString("Ukuran Teks","Normal").equals("Sangat Kecil"))
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 54);
        else if (sharedpreferences.getString("Ukuran Teks","Normal").equals("Kecil"))
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 48);
        else if (sharedpreferences.getString("Ukuran Teks","Normal").equals("Besar"))
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 36);
        else if (sharedpreferences.getString("Ukuran Teks","Normal").equals("Sangat Besar"))
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 30);
        else
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 42);
    }

    /**
     * Title-size variant that divides by 28.8 shifted by plus or minus 6 or 12, in float
     * arithmetic, so nothing is rounded. Example at 1080 pixels: 'Normal' gives 37.5 sp and the
     * smallest setting gives 1080 / 40.8, about 26.5 sp.
     */
    private void setTextViewSize25(TextView tv) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        if (sharedpreferences.getString("Ukuran Teks","Normal").equals("Sangat Kecil"))
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / (Float.valueOf("28.8") + 12));
        else if (sharedpreferences.getString("Ukuran Teks","Normal").equals("Kecil"))
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / (Float.valueOf("28.8") + 6));
        else if (sharedpreferences.getString("Ukuran Teks","Normal").equals("Besar"))
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / (Float.valueOf("28.8") - 6));
        else if (sharedpreferences.getString("Ukuran Teks","Normal").equals("Sangat Besar"))
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / (Float.valueOf("28.8") - 12));
        else
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / Float.valueOf("28.8"));
    }
}
