/*
 * Builds a draft shopping list kept in shared preferences: each row's fields sit under "New List
 * ..." keys numbered from 0, the count under "Total Item New List", and any photo as a
 * slot-numbered JPEG in a private folder and in a DCIM folder. makeList draws the rows; taps open,
 * select, move or delete them, and a menu adds items from other screens or from a saved list.
 * Moves only permute lbData and lindexData, and updateNewListDataIndex writes that order to
 * storage before a screen position is used as a stored index. Saving copies the draft under the
 * next saved-list number, then deleteNewList clears the draft and toMain opens MainActivity.
 */
package sands9.shoppinglist_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class NewList extends Activity {

    /**
     * Name of the private preferences file that holds the draft rows, the saved lists, the colour
     * and the text size setting; every method that reads or writes rows goes through it.
     */
    public static final String mypreference = "mypref";

    SharedPreferences sharedpreferences;

    /**
     * tvTotalSelected shows the "n selected" count and is hidden by giving it 0x0 layout params;
     * etName_NLA is the list name field, held as a TextView and read with getText().
     */
    TextView tvTotalSelected, etName_NLA;
    /**
     * The dialog created last; each popUp method replaces it, and every dialog button handler
     * dismisses whatever this field holds at that moment.
     */
    AlertDialog alertDialog;
    RecyclerAdapter2 recyclerAdapter;
    RecyclerView recyclerView;
    /**
     * Selection flag for each screen position: entry a describes the row drawn at position a, and
     * the flags are swapped along with the rows when Up or Down moves them.
     */
    List<Boolean> lbData = new ArrayList<>();
    /**
     * Maps each screen position to the stored row index it shows. It starts as 0, 1, 2, ...; Up
     * and Down permute it, and updateNewListDataIndex rewrites storage in this order and then
     * resets it to the identity. Example: [1, 0, 2] draws stored row 1 first and stored row 0
     * second.
     */
    List<Integer> lindexData = new ArrayList<>();
    /**
     * Item names and IDs in the order used by simpleCallback; swapNewListData reorders stored rows
     * so their "New List ID" values follow the order of itemListID.
     */
    List<String> itemList,itemListID;
    LinearLayout llMain, llList_pupfol, llName_NLA;
    /**
     * selected is true while the list is in selection mode; list2 is true while the picker dialog
     * shows one saved list's items rather than the list of saved lists; pickFromOtherList is true
     * from when the picker is built until it is closed with its back button or used to add items.
     */
    Boolean selected = false, list2 = false, pickFromOtherList = false, bExpandMore = false;
    /**
     * Checkboxes of the items shown by createList2, read by addItemToNewList; indexOtherList is
     * the number of the saved list those items came from.
     */
    CheckBox[] cbOtherList;
    int indexOtherList;
    /**
     * Row count read from "Total Item New List"; the Up and Down handlers and the delete dialog
     * use it as their loop bound, so it is reloaded whenever rows are added or removed.
     */
    int totalItemNewList;
    ImageButton ibAddItem_pupfol;
    /**
     * Two layouts for the picker's add button: the first shows it at the right edge, the second
     * has size 0x0 and so hides it while the list of saved lists is shown.
     */
    RelativeLayout.LayoutParams ibAddItem_pupfol_params,ibAddItem_pupfol_0_params;
    /**
     * Bar holding the Up and Down controls; full-width params show it in selection mode and 0x0
     * params hide it again.
     */
    RelativeLayout rlBtMove;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_list);

        // Keeps the soft keyboard hidden when the screen opens, so the name field does not take
        // input on arrival; applied only on API 21 and above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);

        RelativeLayout rlHeader_NLA = (RelativeLayout) findViewById(R.id.rlHeader_NLA);
        // Paddings and margins throughout go through dpAnySize_to_int, so they scale with screen
        // width rather than staying a fixed number of dp.
        rlHeader_NLA.setPadding(0,0,0,dpAnySize_to_int(10));

        TextView tvTitle_NLA = (TextView)findViewById(R.id.tvTitle_NLA);
        setTextViewSize25(tvTitle_NLA);

        ImageButton ibClose_NLA = (ImageButton)findViewById(R.id.ibClose_NLA);
        ibClose_NLA.setPadding(dpAnySize_to_int(7),dpAnySize_to_int(5),dpAnySize_to_int(3),dpAnySize_to_int(5));
        ibClose_NLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popUpBackWithoutSaving();
            }
        });

        // saveList either shows a toast and stays on this screen, or saves the list and opens
        // MainActivity.
        ImageButton ibDone_NLA = (ImageButton) findViewById(R.id.ibDone_NLA);
        ibDone_NLA.setPadding(dpAnySize_to_int(3),dpAnySize_to_int(5),dpAnySize_to_int(7),dpAnySize_to_int(5));
        ibDone_NLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveList();
            }
        });

        RelativeLayout rlMain_NLA = (RelativeLayout) findViewById(R.id.rlMain_NLA);
        rlMain_NLA.setPadding(0,dpAnySize_to_int(10),0,0);

        RelativeLayout rlName_NLA = (RelativeLayout)findViewById(R.id.rlName_NLA);
        RelativeLayout.LayoutParams rlName_NLA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlName_NLA_params.setMargins(0,0,0,dpAnySize_to_int(5));
        rlName_NLA.setLayoutParams(rlName_NLA_params);

        TextView tvName_NLA = (TextView) findViewById(R.id.tvName_NLA);
        setTextViewSize17(tvName_NLA);
        tvName_NLA.setPadding(dpAnySize_to_int(5),0,dpAnySize_to_int(5),0);

        etName_NLA = (TextView) findViewById(R.id.etName_NLA);
        // The draft name lives in preferences, so a name typed before leaving for an item screen
        // comes back when this screen is created again; menuAddItem and the row click store it
        // before leaving.
        etName_NLA.setText(sharedpreferences.getString("New List Name", ""));
        setTextViewSize17(etName_NLA);
        etName_NLA.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));
        RelativeLayout.LayoutParams etName_NLA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etName_NLA_params.setMargins(0,0,dpAnySize_to_int(5),0);
        etName_NLA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        etName_NLA_params.addRule(RelativeLayout.RIGHT_OF,tvName_NLA.getId());
        etName_NLA.setLayoutParams(etName_NLA_params);

        llName_NLA = (LinearLayout)findViewById(R.id.llName_NLA);
        // A 3-unit strip under the name row; the move bar and the selection layouts are anchored
        // BELOW it by id.
        RelativeLayout.LayoutParams llName_NLA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llName_NLA_params.setMargins(dpAnySize_to_int(5),0,dpAnySize_to_int(5),0);
        llName_NLA_params.addRule(RelativeLayout.BELOW,rlName_NLA.getId());
        llName_NLA.setLayoutParams(llName_NLA_params);

        ScrollView svMain_NLA = (ScrollView) findViewById(R.id.svMain_NLA);
        svMain_NLA.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(20),0,0);

        LinearLayout llMain = (LinearLayout) findViewById(R.id.llMain);
        llMain.setPadding(0,0,dpAnySize_to_int(5),dpAnySize_to_int(100));

        tvTotalSelected = (TextView) findViewById(R.id.tvTotalSelected);
        setTextViewSize17(tvTotalSelected);
        tvTotalSelected.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));

        // Opens the add-item popup menu anchored to this button.
        FloatingActionButton fabAddItem_NLA = (FloatingActionButton) findViewById(R.id.fabAddItem_NLA);
        RelativeLayout.LayoutParams fabAddItem_NLA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fabAddItem_NLA_params.setMargins(dpAnySize_to_int(15), dpAnySize_to_int(15), dpAnySize_to_int(15), dpAnySize_to_int(15));
        fabAddItem_NLA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        fabAddItem_NLA_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        fabAddItem_NLA.setLayoutParams(fabAddItem_NLA_params);
        fabAddItem_NLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuAddItem(view);
            }

        });

        itemList = new ArrayList<>();
        itemListID = new ArrayList<>();
        totalItemNewList = sharedpreferences.getInt("Total Item New List", 0);
        // The screen starts by showing stored rows in stored order: all flags false and lindexData
        // the identity, one entry per stored row.
        for (int a = 0; a < totalItemNewList; a++) {
            lbData.add(false);
            lindexData.add(a);
        }

        rlBtMove = (RelativeLayout)findViewById(R.id.rlBtMove);

        RelativeLayout rlUp = (RelativeLayout) findViewById(R.id.rlUp);
        rlUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves every selected row up by one and keeps their order. Each pass finds the
                // b-th selected row from the top and swaps it with the row above; lbData and
                // lindexData are swapped together so flags and stored indices stay with their row.
                // Example: rows 1 and 3 selected out of 0..4 end at 0 and 2; rows 1 and 2 end at 0
                // and 1 because the first has already moved out of the way. Nothing moves while
                // the top row is selected.
                if ((lbData.get(0) == false)) {
                    int totalSelected = countSelected();
                    int b = 1;
                    do {
                        int c = 0;
                        for (int a = 0; a < totalItemNewList; a++) {
                            if (lbData.get(a) == true) {
                                c++;
                                if (c == b) {
                                    Collections.swap(lbData, a, a - 1);
                                    Collections.swap(lindexData, a, a - 1);
                                    b++;
                                    // Setting a past the end stops the scan after one swap, so
                                    // each pass moves at most one row.
                                    a = totalItemNewList + 1;
                                }
                            }
                        }
                        // One pass per selected row; with none selected the do-while still runs
                        // once, and its scan finds nothing.
                        totalSelected--;
                    } while (totalSelected > 0);
                }
                // Redraws from lbData and lindexData; storage itself is unchanged until
                // updateNewListDataIndex runs.
                makeList();
            }
        });

        RelativeLayout rlDown = (RelativeLayout) findViewById(R.id.rlDown);
        rlDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of Up: the scan starts at the bottom so the lowest selected row moves
                // first, each swapping with the row below, and nothing moves while the bottom row
                // is selected. Example: rows 3 and 4 selected out of 0..5 end at 4 and 5.
                if ((lbData.get(totalItemNewList - 1) == false)) {
                    int totalSelected = countSelected();
                    int b = 1;
                    do {
                        int c = 0;
                        for (int a = totalItemNewList - 1; a >= 0; a--) {
                            if (lbData.get(a) == true) {
                                c++;
                                if (c == b) {
                                    Collections.swap(lbData, a, a + 1);
                                    Collections.swap(lindexData, a, a + 1);
                                    b++;
                                    // a = -1 ends the upward-running scan after one swap.
                                    a = -1;
                                }
                            }
                        }
                        totalSelected--;
                    } while (totalSelected > 0);
                }
                makeList();
            }
        });

        ImageView ivDeleteItems_NLA = (ImageView) findViewById(R.id.ivDeleteItems_NLA);
        ivDeleteItems_NLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting applies only in selection mode; a tap with nothing selected does
                // nothing.
                if (selected){
                    popUpBackDeleteSelectedItems();
                }
            }
        });

        makeList();

        // The header, both header buttons and, on API 21 and above, the status bar take the colour
        // string stored under "Colour"; without that key they use the same fallback string that
        // getString is given.
        if (sharedpreferences.contains("Colour")) {
            rlHeader_NLA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibClose_NLA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibDone_NLA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));

            // change notification bar color - API 21 level and up
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // finally change the color
                window.setStatusBarColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
        } else {
            rlHeader_NLA.setBackgroundColor(Color.parseColor("#00574B"));
            ibClose_NLA.setBackgroundColor(Color.parseColor("#00574B"));
            ibDone_NLA.setBackgroundColor(Color.parseColor("#00574B"));

            // change notification bar color - API 21 level and up
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // finally change the color
                window.setStatusBarColor(Color.parseColor("#00574B"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back has three outcomes: in selection mode it clears every flag, hides the count and
        // move bar, and redraws; if the picker was left while showing a saved list's items, it
        // reopens the picker, which starts again at the list of saved lists; otherwise it asks
        // whether to leave without saving.
        if (selected) {
            RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(0,0);
            rl_params.addRule(RelativeLayout.BELOW,llName_NLA.getId());
            rlBtMove.setLayoutParams(rl_params);
            RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(0,0);
            tvTotalSelected.setLayoutParams(tv_params);
            tvTotalSelected.setText(countSelected() + " selected");
            selected = false;
            for (int a=0;a<lbData.size();a++){
                lbData.set(a,false);
            }
            makeList();
        } else if (pickFromOtherList && list2) {
            popUpPickFromOtherList();
        } else {
            pickFromOtherList = false;
            popUpBackWithoutSaving();
        }
    }

    /**
     * Opens MainActivity with "viewSavedList" set to 1. Only when the "Password enable" setting is
     * 1 is the "Pass" extra this screen received passed on, with 1 used if it was absent.
     */
    private void toMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("viewSavedList",1);
        if (sharedpreferences.getInt("Password enable",0)==1) {
            intent.putExtra("Pass", getIntent().getIntExtra("Pass", 1));
        }
        startActivity(intent);
    }

    /**
     * Asks to confirm deleting the selected rows, listing each as its screen position and name.
     * Names are looked up through lindexData because storage may not yet be in screen order.
     */
    private void popUpBackDeleteSelectedItems() {
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_delete, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptsView);

        // The message view gets id 3810 so the button row below can be placed BELOW it by id.
        int promptId = 3810;

        RelativeLayout rl_ddt = (RelativeLayout) promptsView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_ddt_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_ddt_params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rl_ddt_params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(rl_ddt_params);
        rl_ddt.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));

        TextView tv_ddt = (TextView) promptsView.findViewById(R.id.tv_ddt);
        setTextViewSize(tv_ddt);
        tv_ddt.setId(promptId);
        promptId++;

        String s = "";
        List<Integer> itemIndex = new ArrayList<>();

        // Reloaded so the loop covers every stored row; lbData must have at least that many
        // entries.
        totalItemNewList = sharedpreferences.getInt("Total Item New List", 0);
        for (int a = 0; a < totalItemNewList; a++) {
            // itemIndex collects screen positions in ascending order, which the offset arithmetic
            // in the Yes handler relies on.
            if (lbData.get(a) == true) {
                s = s + a + " " + sharedpreferences.getString("New List Item Name" + lindexData.get(a), "") + "\n";
                itemIndex.add(a);
            }
        }

        // Each listed line reads as position, a space and the name, for example "2 Bread".
        tv_ddt.setText("Delete these items from list ?" + "\n" + s);

        LinearLayout ll_ddt = (LinearLayout) promptsView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_ddt_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
            @Override
            public void onClick(View view) {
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
            @Override
            public void onClick(View view) {
                // Storage is first rewritten in screen order, so each collected screen position is
                // also the stored index of that row.
                updateNewListDataIndex();
                int a = 0;
                // Each deletion shifts every later row up one slot, so the b-th position is
                // lowered by the b deletions already done. Example: positions 1 and 3 delete
                // stored row 1, then stored row 2, which by then holds the old row 3.
                for (int b = 0; b < itemIndex.size(); b++) {
                    deleteItem(itemIndex.get(b) - a);
                    a++;
                }
                RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(0,0);
                rl_params.addRule(RelativeLayout.BELOW,llName_NLA.getId());
                rlBtMove.setLayoutParams(rl_params);
                RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(0,0);
                tvTotalSelected.setLayoutParams(tv_params);
                tvTotalSelected.setText(countSelected() + " selected");
                selected = false;
                // The row count has changed, so both lists are rebuilt from the new count with all
                // flags false and the identity order.
                lindexData.clear();
                lbData.clear();
                totalItemNewList = sharedpreferences.getInt("Total Item New List",0);
                for (int c=0;c<totalItemNewList;c++){
                    lbData.add(false);
                    lindexData.add(c);
                }
                makeList();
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

        alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Removes stored row index by shifting every later row down one slot, keys and photo files
     * alike, then dropping the last slot and lowering the count. Example: 5 rows and index 1 give
     * lineToCopy 3; rows 2, 3 and 4 move to slots 1, 2 and 3, the keys of slot 4 are removed and
     * the count becomes 4. With index on the last row nothing is copied. index must be below the
     * count, or the array size is negative.
     */
    private void deleteItem(int index) {
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedpreferences.edit();
        int totalItem = sharedpreferences.getInt("Total Item New List", 0);

        //Replace item that will be deleted with the line(s) below it
        int lineToCopy = totalItem - (index + 1);
        // The "New List CB state" keys are not shifted by this method.
        String[] sDateCreated = new String[lineToCopy];
        String[] sName = new String[lineToCopy];
        String[] sCategory = new String[lineToCopy];
        String[] sQuantity = new String[lineToCopy];
        String[] sPrice = new String[lineToCopy];
        String[] sStore = new String[lineToCopy];
        int[] iRating = new int[lineToCopy];
        String[] sID = new String[lineToCopy];

        ContextWrapper cwIndex = new ContextWrapper(getApplicationContext());
        File dirIndex = cwIndex.getDir("imageDir", Context.MODE_PRIVATE);
        // Photo files are named by slot, so a row's photo has to be renamed whenever the row
        // changes slot.
        File fileIndex = new File(dirIndex, "New List Item Photo" + index + ".jpg");

        // The deleted row's photos go first, which frees their file names for the photo of the
        // next row.
        if (fileIndex.exists()) {
            fileIndex.delete();
        }

        File storageDirIndex = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shopping List - PRO");
        if (!storageDirIndex.exists()) {
            storageDirIndex.mkdir();
        }
        File fileDestIndex = new File(storageDirIndex, "New List Item Photo" + index + ".jpg");
        if (fileDestIndex.exists()) {
            fileDestIndex.delete();
        }

        int copyIndex = index;

        // Values are gathered into arrays here and written in a second loop. Photos are renamed in
        // ascending order, so each target name was freed by the step before.
        for (int copy = 0; copy < lineToCopy; copy++) {
            copyIndex++;
            sDateCreated[copy] = sharedpreferences.getString("New List Date Item Created" + copyIndex, "");
            sName[copy] = sharedpreferences.getString("New List Item Name" + copyIndex, "");
            sCategory[copy] = sharedpreferences.getString("New List Item Category" + copyIndex, "");
            sQuantity[copy] = sharedpreferences.getString("New List Item Quantity" + copyIndex, "");
            sPrice[copy] = sharedpreferences.getString("New List Item Price" + copyIndex, "");
            sStore[copy] = sharedpreferences.getString("New List Item Store" + copyIndex, "");
            iRating[copy] = sharedpreferences.getInt("New List Item Rating" + copyIndex, 0);
            sID[copy] = sharedpreferences.getString("New List ID" + copyIndex, "");

            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File file = new File(directory, "New List Item Photo" + copyIndex + ".jpg");
            if (file.exists()) {
                file.renameTo(new File(directory, "New List Item Photo" + (copyIndex - 1) + ".jpg"));
            }

            File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shopping List - PRO");
            if (!storageDir.exists()) {
                storageDir.mkdir();
            }
            File fileDest = new File(storageDir, "New List Item Photo" + copyIndex + ".jpg");
            if (fileDest.exists()) {
                fileDest.renameTo(new File(storageDir, "New List Item Photo" + (copyIndex - 1) + ".jpg"));
            }
        }

        copyIndex = index;
        for (int copy = 0; copy < lineToCopy; copy++) {
            editor.putString("New List Date Item Created" + copyIndex, sDateCreated[copy]);
            editor.putString("New List Item Name" + copyIndex, sName[copy]);
            editor.putString("New List Item Category" + copyIndex, sCategory[copy]);
            editor.putString("New List Item Quantity" + copyIndex, sQuantity[copy]);
            editor.putString("New List Item Price" + copyIndex, sPrice[copy]);
            editor.putString("New List Item Store" + copyIndex, sStore[copy]);
            editor.putInt("New List Item Rating" + copyIndex, iRating[copy]);
            editor.putString("New List ID" + copyIndex, sID[copy]);
            copyIndex++;
        }

        // The last slot's keys now duplicate the slot before it and are removed; the puts above
        // stop one slot short, so nothing they write is undone.
        editor.remove("New List Date Item Created" + (totalItem - 1));
        editor.remove("New List Item Name" + (totalItem - 1));
        editor.remove("New List Item Category" + (totalItem - 1));
        editor.remove("New List Item Quantity" + (totalItem - 1));
        editor.remove("New List Item Price" + (totalItem - 1));
        editor.remove("New List Item Store" + (totalItem - 1));
        editor.remove("New List Item Rating" + (totalItem - 1));
        editor.remove("New List ID" + (totalItem - 1));

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        // Clears any photo still named for the last slot, in both folders.
        File file = new File(directory, "New List Item Photo" + (totalItem - 1) + ".jpg");
        if (file.exists()) {
            file.delete();
        }

        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shopping List - PRO");
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        File fileDest = new File(storageDir, "New List Item Photo" + (totalItem - 1) + ".jpg");
        if (fileDest.exists()) {
            fileDest.delete();
        }

        totalItem = totalItem - 1;

        editor.putInt("Total Item New List", totalItem);

        // commit writes synchronously, so the next deleteItem call in the dialog's loop reads the
        // lowered count when it starts.
        editor.commit();
    }

    /**
     * Confirms leaving; Yes discards the whole draft through deleteNewList, name and photos
     * included, and opens MainActivity, while No only dismisses the dialog.
     */
    private void popUpBackWithoutSaving() {
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_delete, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptsView);

        int promptId = 3810;

        RelativeLayout rl_ddt = (RelativeLayout) promptsView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_ddt_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_ddt_params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rl_ddt_params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(rl_ddt_params);
        rl_ddt.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));

        TextView tv_ddt = (TextView) promptsView.findViewById(R.id.tv_ddt);
        tv_ddt.setText("Continue without saving ?");
        setTextViewSize(tv_ddt);
        tv_ddt.setId(promptId);
        promptId++;

        LinearLayout ll_ddt = (LinearLayout) promptsView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_ddt_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
            @Override
            public void onClick(View view) {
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
            @Override
            public void onClick(View view) {
                deleteNewList();
                toMain();
            }
        });


        if (sharedpreferences.contains("Colour")) {
            btCancel_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }


        alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Saves the draft as a new saved list after the existing ones. An empty name is refused first,
     * then a name equal to any saved list's name; the scan stops at the first match by moving a
     * past the end.
     */
    private void saveList() {
        int totalShoppingList = sharedpreferences.getInt("Total Shopping List", 0);
        String newName = etName_NLA.getText().toString();
        boolean existName = false;
        for (int a = 0; a < totalShoppingList; a++) {
            if (sharedpreferences.getString("Shopping List Name" + a, "").equals(newName)) {
                existName = true;
                a = totalShoppingList + 1;
            }
        }
        if (newName.isEmpty()) {
            Toast.makeText(this, "Fill name", Toast.LENGTH_SHORT).show();
        } else if (!newName.isEmpty() && existName == true) {
            Toast.makeText(this, "The list name is already used", Toast.LENGTH_SHORT).show();
        } else {
            // The stored rows are put into screen order first, so the list is saved as shown.
            updateNewListDataIndex();
            SharedPreferences.Editor editor = sharedpreferences.edit();
            int totalItemNewList = sharedpreferences.getInt("Total Item New List", 0);
            // The new list takes number totalShoppingList, so with 2 saved lists its keys read
            // like "Shopping List2Item Name0", with no space between the number and the field.
            editor.putString("Shopping List Name" + totalShoppingList, etName_NLA.getText().toString());
            editor.putInt("Shopping List Total Item" + totalShoppingList, totalItemNewList);

            for (int a = 0; a < totalItemNewList; a++) {
                editor.putString("Shopping List" + totalShoppingList + "Date Item Created" + a, sharedpreferences.getString("New List Date Item Created" + a, ""));
                editor.putString("Shopping List" + totalShoppingList + "Item Name" + a, sharedpreferences.getString("New List Item Name" + a, ""));
                editor.putString("Shopping List" + totalShoppingList + "Item Category" + a, sharedpreferences.getString("New List Item Category" + a, ""));
                editor.putString("Shopping List" + totalShoppingList + "Item Quantity" + a, sharedpreferences.getString("New List Item Quantity" + a, ""));
                editor.putString("Shopping List" + totalShoppingList + "Item Price" + a, sharedpreferences.getString("New List Item Price" + a, ""));
                editor.putString("Shopping List" + totalShoppingList + "Item Store" + a, sharedpreferences.getString("New List Item Store" + a, ""));
                editor.putInt("Shopping List" + totalShoppingList + "Item Rating" + a, sharedpreferences.getInt("New List Item Rating" + a, 0));
                editor.putString("Shopping List" + totalShoppingList + "ID" + a, sharedpreferences.getString("New List ID" + a, ""));

                // Each row's photo is copied, not moved, in both the private folder and the DCIM
                // folder; a failed copy shows a toast and the rest of the save carries on.
                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                File fileSrc = new File(directory, "New List Item Photo" + a + ".jpg");
                if (fileSrc.exists()) {
                    File fileDest = new File(directory, "Shopping List" + totalShoppingList + "Item Photo" + a + ".jpg");
                    try {
                        exportFile(fileSrc, fileDest);
                    } catch (IOException e) {
                        Toast.makeText(this, "IOException save item photo", Toast.LENGTH_SHORT).show();
                    }
                }

                File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shopping List - PRO");
                if (!storageDir.exists()) {
                    storageDir.mkdir();
                }
                File fileSrc1 = new File(storageDir, "New List Item Photo" + a + ".jpg");
                if (fileSrc1.exists()) {
                    File fileDest = new File(storageDir, "Shopping List" + totalShoppingList + "Item Photo" + a + ".jpg");
                    try {
                        exportFile(fileSrc1, fileDest);
                    } catch (IOException e) {
                        Toast.makeText(this, "IOException save original item photo", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // The saved-list count is raised only after every row is written, and both reach
            // storage in the same commit.
            totalShoppingList++;
            editor.putInt("Total Shopping List", totalShoppingList);

            editor.commit();

            // The draft is cleared only after the copy loop has read every draft key and the new
            // list has been committed.
            deleteNewList();

            toMain();
        }
    }

    /**
     * Copies the bytes of srcFile into destFile through file channels, creating destFile or
     * overwriting its contents. A missing source is skipped without error.
     */
    private void exportFile(File srcFile, File destFile) throws IOException {
        if (srcFile.exists()) {
            FileChannel inChannel = null;
            FileChannel outChannel = null;
            try {
                // If a stream cannot be opened, the exception goes on to the caller, which tells
                // the user.
                inChannel = new FileInputStream(srcFile).getChannel();
                outChannel = new FileOutputStream(destFile).getChannel();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Only the input channel can be open at this point, so it is closed before the
                // exception is rethrown.
                if (inChannel != null)
                    inChannel.close();
                throw e;
            }
            try {
                // Copies from position 0 for the whole size of the source; the finally block
                // closes both channels whether or not the transfer throws.
                inChannel.transferTo(0, inChannel.size(), outChannel);

            } finally {
                if (inChannel != null)
                    inChannel.close();
                if (outChannel != null)
                    outChannel.close();
            }
        }
    }

    /**
     * Before leaving for another screen, the typed name and the "From ..." flags are committed,
     * with "From New List" set to 1 and the others 0. The choice is made by the menu item's title,
     * and any title other than the two checked opens the picker dialog.
     */
    private void menuAddItem(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.inflate(R.menu.menu_add_item);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("New List Name", etName_NLA.getText().toString());
                editor.putInt("From New List", 1);
                editor.putInt("From Shopping List", 0);
                editor.putInt("From Split Screen", 0);
                editor.putInt("From Item Detail", 0);
                editor.commit();

                if (item.getTitle().equals("Add New Item")) {
                    Intent intent = new Intent(NewList.this, NewItem.class);
                    NewList.this.startActivity(intent);
                } else if (item.getTitle().equals("Pick from Items")) {
                    Intent intent = new Intent(NewList.this, PickItems.class);
                    NewList.this.startActivity(intent);
                } else {
                    popUpPickFromOtherList();
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Builds the dialog for copying items from a saved list. It opens on the list of saved lists;
     * its back button returns from a list's items to that list or closes the dialog, and its add
     * button copies the checked items into the draft.
     */
    private void popUpPickFromOtherList() {
        View promptsView = LayoutInflater.from(this).inflate(R.layout.pop_up_pick_from_other_list, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptsView);

        llList_pupfol = (LinearLayout) promptsView.findViewById(R.id.llList_pupfol);

        ImageButton ibBack_pupfol = (ImageButton) promptsView.findViewById(R.id.ibBack_pupfol);
        ibBack_pupfol.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        ibBack_pupfol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list2) {
                    createList1();
                } else {
                    pickFromOtherList = false;
                    alertDialog.dismiss();
                }
            }
        });

        ibAddItem_pupfol_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ibAddItem_pupfol_params.addRule(RelativeLayout.CENTER_VERTICAL);
        ibAddItem_pupfol_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ibAddItem_pupfol_0_params = new RelativeLayout.LayoutParams(0, 0);
        ibAddItem_pupfol_0_params.addRule(RelativeLayout.CENTER_VERTICAL);
        ibAddItem_pupfol_0_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);


        ibAddItem_pupfol = (ImageButton) promptsView.findViewById(R.id.ibAddItem_pupfol);
        ibAddItem_pupfol.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        ibAddItem_pupfol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed and the flag cleared before copying, so onBackPressed no
                // longer reopens the picker.
                alertDialog.dismiss();
                pickFromOtherList = false;
                addItemToNewList();
                // New rows were appended at the end of storage, so the count is reloaded and
                // lindexData rebuilt as the identity over it, with a false flag added to lbData
                // for each row.
                totalItemNewList = sharedpreferences.getInt("Total Item New List",0);
                lindexData.clear();
                for (int a=0;a<totalItemNewList;a++){
                    lbData.add(false);
                    lindexData.add(a);
                }
                makeList();
            }
        });

        // createList1 uses ibAddItem_pupfol and llList_pupfol, so it has to run after both are
        // assigned above.
        createList1();

        pickFromOtherList = true;

        alertDialog = alertDialogBuilder.create();

        alertDialog.show();

    }

    /**
     * Fills the picker with one tappable name per saved list, each followed by a 2-unit black
     * line, and hides the add button. Tapping a name stores its number in indexOtherList and shows
     * that list's items.
     */
    private void createList1() {
        list2 = false;
        ibAddItem_pupfol.setLayoutParams(ibAddItem_pupfol_0_params);
        llList_pupfol.removeAllViews();

        int totalShoppingList = sharedpreferences.getInt("Total Shopping List", 0);
        for (int a = 0; a < totalShoppingList; a++) {
            // j copies a because the listener runs later and needs this row's own list number.
            final int j = a;
            TextView tv = new TextView(this);
            setTextViewSize17(tv);
            tv.setTextColor(Color.BLACK);
            tv.setPadding(0, dpAnySize_to_int(10), 0, dpAnySize_to_int(3));
            tv.setText(sharedpreferences.getString("Shopping List Name" + a, ""));
            LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(tv_params);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    indexOtherList = j;
                    createList2(j);
                }
            });

            LinearLayout llLine = new LinearLayout(this);
            llLine.setBackgroundColor(Color.BLACK);
            LinearLayout.LayoutParams llLine_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpAnySize_to_int(2));
            llLine.setLayoutParams(llLine_params);

            llList_pupfol.addView(tv);
            llList_pupfol.addView(llLine);
        }
    }

    /**
     * Shows the items of saved list index, each with a checkbox. An item whose name equals any
     * draft row's name gets a grey background and a disabled checkbox, so it cannot be added a
     * second time. Thin lines separate rows and a thicker one closes the list.
     */
    private void createList2(int index) {
        list2 = true;
        ibAddItem_pupfol.setLayoutParams(ibAddItem_pupfol_params);
        llList_pupfol.removeAllViews();
        // Checkbox ids start at 899998 and rise by one, so each item's text can be placed RIGHT_OF
        // its own checkbox.
        int id = 899998;
        int newListTotalItem = sharedpreferences.getInt("Total Item New List", 0);
        int totalItem = sharedpreferences.getInt("Shopping List Total Item" + index, 0);
        // Sized to the list's item count; addItemToNewList reads the same count back through
        // indexOtherList and indexes this array with it.
        cbOtherList = new CheckBox[totalItem];
        for (int a = 0; a < totalItem; a++) {
            final int j = a;
            if (a > 0) {
                LinearLayout llTop = new LinearLayout(this);
                LinearLayout.LayoutParams llTop_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                llTop.setLayoutParams(llTop_params);
                llTop.setBackgroundColor(Color.BLACK);
                llList_pupfol.addView(llTop);
            }

            boolean exist = false;
            // The match is by name only, against every stored draft row.
            for (int b = 0; b < newListTotalItem; b++) {
                if (sharedpreferences.getString("Shopping List" + index + "Item Name" + j, "").equals(sharedpreferences.getString("New List Item Name" + b, ""))) {
                    exist = true;
                    break;
                }
            }

            RelativeLayout rl = new RelativeLayout(this);
            LinearLayout.LayoutParams rl_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl.setLayoutParams(rl_params);
            // Paddings and line heights in this method are raw pixels, unlike the scaled units
            // used elsewhere.
            rl.setPadding(0, 5, 0, 5);
            if (exist) {
                rl.setBackgroundColor(Color.LTGRAY);
            }

            cbOtherList[a] = new CheckBox(this);
            cbOtherList[a].setId(id);
            id++;
            RelativeLayout.LayoutParams cb_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cb_params.addRule(RelativeLayout.CENTER_VERTICAL);
            cb_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            cbOtherList[a].setLayoutParams(cb_params);
            if (exist) {
                cbOtherList[a].setEnabled(false);
            }

            TextView tv = new TextView(this);
            tv.setText(sharedpreferences.getString("Shopping List" + index + "Item Name" + j, ""));
            setTextViewSize17(tv);
            tv.setTextColor(Color.BLACK);
            RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv_params.addRule(RelativeLayout.CENTER_VERTICAL);
            tv_params.addRule(RelativeLayout.RIGHT_OF, cbOtherList[a].getId());
            tv.setLayoutParams(tv_params);

            rl.addView(cbOtherList[a]);
            rl.addView(tv);

            llList_pupfol.addView(rl);

            if (a == totalItem - 1) {
                LinearLayout llBottom = new LinearLayout(this);
                LinearLayout.LayoutParams llBottom_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 4);
                llBottom.setLayoutParams(llBottom_params);
                llBottom.setBackgroundColor(Color.BLACK);
                llList_pupfol.addView(llBottom);
            } else {
                LinearLayout llBottom = new LinearLayout(this);
                LinearLayout.LayoutParams llBottom_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                llBottom.setLayoutParams(llBottom_params);
                llBottom.setBackgroundColor(Color.BLACK);
                llList_pupfol.addView(llBottom);
            }
        }
    }

    /**
     * Appends each checked item to the end of the draft: its fields and photos are copied to slot
     * totalItemNewList, then the count is raised.
     */
    private void addItemToNewList() {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        int totalItem = sharedpreferences.getInt("Shopping List Total Item" + indexOtherList, 0);
        for (int a = 0; a < totalItem; a++) {
            if (cbOtherList[a].isChecked()) {
                // The count is read again for each checked item, which works because the commit at
                // the end of each pass has already stored the raised count. Example: with 3 draft
                // rows, two checked items land in slots 3 and 4 and the count becomes 5.
                int totalItemNewList = sharedpreferences.getInt("Total Item New List", 0);
                editor.putString("New List Date Item Created" + totalItemNewList, sharedpreferences.getString("Shopping List" + indexOtherList + "Date Item Created" + a, ""));
                editor.putString("New List Item Name" + totalItemNewList, sharedpreferences.getString("Shopping List" + indexOtherList + "Item Name" + a, ""));
                editor.putString("New List Item Category" + totalItemNewList, sharedpreferences.getString("Shopping List" + indexOtherList + "Item Category" + a, ""));
                editor.putString("New List Item Quantity" + totalItemNewList, sharedpreferences.getString("Shopping List" + indexOtherList + "Item Quantity" + a, ""));
                editor.putString("New List Item Price" + totalItemNewList, sharedpreferences.getString("Shopping List" + indexOtherList + "Item Price" + a, ""));
                editor.putString("New List Item Store" + totalItemNewList, sharedpreferences.getString("Shopping List" + indexOtherList + "Item Store" + a, ""));
                editor.putInt("New List Item Rating" + totalItemNewList, sharedpreferences.getInt("Shopping List" + indexOtherList + "Item Rating" + a, 0));

                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                File fileSrc = new File(directory, "Shopping List" + indexOtherList + "Item Photo" + a + ".jpg");
                if (fileSrc.exists()) {
                    File fileDest = new File(directory, "New List Item Photo" + totalItemNewList + ".jpg");
                    try {
                        exportFile(fileSrc, fileDest);
                    } catch (IOException e) {
                        Toast.makeText(this, "IOException save item photo", Toast.LENGTH_SHORT).show();
                    }
                }

                File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shopping List - PRO");
                if (!storageDir.exists()) {
                    storageDir.mkdir();
                }
                File fileSrc1 = new File(storageDir, "Shopping List" + indexOtherList + "Item Photo" + a + ".jpg");
                if (fileSrc1.exists()) {
                    File fileDest = new File(storageDir, "New List Item Photo" + totalItemNewList + ".jpg");
                    try {
                        exportFile(fileSrc1, fileDest);
                    } catch (IOException e) {
                        Toast.makeText(this, "IOException save original item photo", Toast.LENGTH_SHORT).show();
                    }
                }

                totalItemNewList++;
                editor.putInt("Total Item New List", totalItemNewList);

                editor.commit();
            }
        }
    }

    /**
     * Returns a new random UUID in its standard text form.
     */
    private String generateKey() {
        return UUID.randomUUID().toString();
    }

    /**
     * Rebuilds every row view from storage. Row a shows the name of stored row lindexData.get(a),
     * is grey when selection mode is on and its lbData flag is set, and has listeners that capture
     * the position a as j.
     */
    private void makeList() {
        LinearLayout llMain = (LinearLayout) findViewById(R.id.llMain);
        llMain.removeAllViews();
        // Ids from 899998 upward let each text be placed RIGHT_OF its checkbox; the checkbox has
        // 0x0 params, so it takes no space and the text starts at the row's left padding.
        int id = 899998;
        int totalItemNewList = sharedpreferences.getInt("Total Item New List", 0);

        for (int a = 0; a < totalItemNewList; a++) {
            final int j = a;

            // A top line is drawn once, above the first row.
            if (a == 0) {
                LinearLayout llTop = new LinearLayout(this);
                LinearLayout.LayoutParams llTop_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpAnySize_to_int(2));
                llTop.setLayoutParams(llTop_params);
                llTop.setBackgroundColor(Color.BLACK);
                llMain.addView(llTop);
            }

            final RelativeLayout rl = new RelativeLayout(this);
            LinearLayout.LayoutParams rl_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl.setLayoutParams(rl_params);
            rl.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

            CheckBox cb = new CheckBox(this);
            cb.setId(id);
            id++;
            RelativeLayout.LayoutParams cb_params = new RelativeLayout.LayoutParams(0, 0);
            cb_params.addRule(RelativeLayout.CENTER_VERTICAL);
            cb_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            cb.setLayoutParams(cb_params);

            TextView tv = new TextView(this);
            tv.setText(sharedpreferences.getString("New List Item Name" + lindexData.get(a), ""));
            tv.setTextSize(17);
            tv.setTextColor(Color.BLACK);
            RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv_params.addRule(RelativeLayout.CENTER_VERTICAL);
            tv_params.addRule(RelativeLayout.RIGHT_OF, cb.getId());
            tv.setLayoutParams(tv_params);

            if (selected && lbData.get(a)) {
                rl.setBackgroundColor(Color.LTGRAY);
            }

            // A long press enters selection mode: it greys the row, sets its flag, shows the move
            // bar and shows the count at the bottom. Returning true consumes the press, so the
            // click listener below does not also fire.
            tv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    rl.setBackgroundColor(Color.LTGRAY);
                    RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rl_params.addRule(RelativeLayout.BELOW,llName_NLA.getId());
                    rlBtMove.setLayoutParams(rl_params);
                    selected = true;
                    lbData.set(j, true);
                    RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tv_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    tvTotalSelected.setLayoutParams(tv_params);
                    tvTotalSelected.setText(countSelected() + " selected");
                    return true;
                }
            });


            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In selection mode a tap toggles the row's flag; clearing the last flag
                    // leaves selection mode and hides the bar and the count.
                    if (selected) {
                        if (lbData.get(j)) {
                            rl.setBackgroundColor(Color.TRANSPARENT);
                            lbData.set(j, false);
                            if (countSelected() > 0) {
                                RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                tv_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                tvTotalSelected.setLayoutParams(tv_params);
                                tvTotalSelected.setText(countSelected() + " selected");
                            } else {
                                RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(0,0);
                                rl_params.addRule(RelativeLayout.BELOW,llName_NLA.getId());
                                rlBtMove.setLayoutParams(rl_params);
                                RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(0,0);
                                tvTotalSelected.setLayoutParams(tv_params);
                                tvTotalSelected.setText(countSelected() + " selected");
                                selected = false;
                            }
                        } else {
                            rl.setBackgroundColor(Color.LTGRAY);
                            RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            rl_params.addRule(RelativeLayout.BELOW,llName_NLA.getId());
                            rlBtMove.setLayoutParams(rl_params);
                            lbData.set(j, true);
                            RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            tv_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            tvTotalSelected.setLayoutParams(tv_params);
                            tvTotalSelected.setText(countSelected() + " selected");
                        }
                    } else {
                        // Outside selection mode a tap opens the row's details. The name, the
                        // source flags and the row's screen position j are committed, then storage
                        // is put into screen order so that j also names the stored row.
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("New List Name", etName_NLA.getText().toString());
                        editor.putInt("From New List",1);
                        editor.putInt("From History",0);
                        editor.putInt("From Shopping List",0);
                        editor.putInt("From Split Screen",0);
                        editor.putInt("From Pick Item",0);
                        editor.putInt("From Split Screen > Pick Items",0);
                        editor.putInt("From History",0);
                        editor.putInt("New List Item Index",j);
                        editor.commit();
                        updateNewListDataIndex();
                        Intent intent = new Intent(NewList.this, ItemDetail.class);
                        NewList.this.startActivity(intent);
                    }
                }
            });
            rl.addView(cb);
            rl.addView(tv);
            llMain.addView(rl);



            // Both branches draw the same 2-unit line under each row.
            if (a == lbData.size() - 1) {
                LinearLayout llBottom = new LinearLayout(this);
                LinearLayout.LayoutParams llBottom_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpAnySize_to_int(2));
                llBottom.setLayoutParams(llBottom_params);
                llBottom.setBackgroundColor(Color.BLACK);
                llMain.addView(llBottom);
            } else {
                LinearLayout llBottom = new LinearLayout(this);
                LinearLayout.LayoutParams llBottom_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpAnySize_to_int(2));
                llBottom.setLayoutParams(llBottom_params);
                llBottom.setBackgroundColor(Color.BLACK);
                llMain.addView(llBottom);
            }
        }
    }

    /**
     * Rewrites stored rows in screen order: new row a takes the data of old row lindexData.get(a),
     * photos follow their rows, and lindexData then becomes the identity. Example: [2, 0, 1] makes
     * old row 2 the first row, old row 0 the second and old row 1 the third. lindexData must have
     * one entry per stored row and hold each index once.
     */
    private void updateNewListDataIndex() {
        // The row count comes from lindexData, not from storage.
        int jlhIndex = lindexData.size();
        // The name is kept aside because deleteNewList below removes it.
        String sNewListName = sharedpreferences.getString("New List Name", "");
        String[] sDateCreated = new String[jlhIndex];
        String[] sName = new String[jlhIndex];
        String[] sCategory = new String[jlhIndex];
        String[] sQuantity = new String[jlhIndex];
        String[] sPrice = new String[jlhIndex];
        String[] sStore = new String[jlhIndex];
        int[] iRating = new int[jlhIndex];
        String[] sID = new String[jlhIndex];
        Boolean[] bCB = new Boolean[jlhIndex];

        for (int a = 0; a < jlhIndex; a++) {
            sDateCreated[a] = sharedpreferences.getString("New List Date Item Created" + a, "");
            sName[a] = sharedpreferences.getString("New List Item Name" + a, "");
            sCategory[a] = sharedpreferences.getString("New List Item Category" + a, "");
            sQuantity[a] = sharedpreferences.getString("New List Item Quantity" + a, "");
            sPrice[a] = sharedpreferences.getString("New List Item Price" + a, "");
            sStore[a] = sharedpreferences.getString("New List Item Store" + a, "");
            iRating[a] = sharedpreferences.getInt("New List Item Rating" + a, 0);
            sID[a] = sharedpreferences.getString("New List ID" + a, "");
            // Each row's "New List CB state" flag is read as well and written back with its row.
            bCB[a] = sharedpreferences.getBoolean("New List CB state" + a, false);

            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File file = new File(directory, "New List Item Photo" + a + ".jpg");
            // Every photo is first renamed with an "R " prefix, so the later renames into permuted
            // slots never land on a photo that has not moved yet.
            if (file.exists()) {
                file.renameTo(new File(directory, "R New List Item Photo" + a + ".jpg"));
            }

            File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shopping List - PRO");
            if (!storageDir.exists()) {
                storageDir.mkdir();
            }
            File fileDest = new File(storageDir, "New List Item Photo" + a + ".jpg");
            if (fileDest.exists()) {
                fileDest.renameTo(new File(storageDir, "R New List Item Photo" + a + ".jpg"));
            }
        }

        // Clears the old keys and the photos named for slots; the "R " photos keep their names and
        // survive.
        deleteNewList();

        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("New List Name", sNewListName);
        editor.putInt("Total Item New List", jlhIndex);

        // The writes go through a fresh editor after deleteNewList has committed, so its removals
        // cannot cancel these puts.
        for (int a = 0; a < jlhIndex; a++) {
            editor.putString("New List Date Item Created" + a, sDateCreated[lindexData.get(a)]);
            editor.putString("New List Item Name" + a, sName[lindexData.get(a)]);
            editor.putString("New List Item Category" + a, sCategory[lindexData.get(a)]);
            editor.putString("New List Item Quantity" + a, sQuantity[lindexData.get(a)]);
            editor.putString("New List Item Price" + a, sPrice[lindexData.get(a)]);
            editor.putString("New List Item Store" + a, sStore[lindexData.get(a)]);
            editor.putInt("New List Item Rating" + a, iRating[lindexData.get(a)]);
            editor.putString("New List ID" + a, sID[lindexData.get(a)]);
            editor.putBoolean("New List CB state" + a, bCB[lindexData.get(a)]);

            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File file = new File(directory, "R New List Item Photo" + lindexData.get(a) + ".jpg");
            if (file.exists()) {
                file.renameTo(new File(directory, "New List Item Photo" + a + ".jpg"));
            }

            File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shopping List - PRO");
            if (!storageDir.exists()) {
                storageDir.mkdir();
            }
            File fileDest = new File(storageDir, "R New List Item Photo" + lindexData.get(a) + ".jpg");
            if (fileDest.exists()) {
                fileDest.renameTo(new File(storageDir, "New List Item Photo" + a + ".jpg"));
            }
        }

        editor.commit();
        // Storage now matches the screen, so each position maps to itself.
        for (int a = 0; a < jlhIndex; a++) {
            lindexData.set(a, a);
        }
    }

    /**
     * Counts the true entries over the whole of lbData.
     */
    private int countSelected() {
        int c = 0;
        for (int a = 0; a < lbData.size(); a++) {
            if (lbData.get(a)) {
                c++;
            }
        }
        return c;
    }

    /**
     * Reorders stored rows to follow itemListID: the stored row whose "New List ID" equals
     * itemListID.get(a) becomes row a. It uses the same "R " rename scheme as
     * updateNewListDataIndex so photos follow their rows. itemListID needs at least one entry per
     * stored row.
     */
    private void swapNewListData() {
        int totalItemNewList = sharedpreferences.getInt("Total Item New List",0);
        String[] sNewlistDateItemCreated = new String[totalItemNewList];
        String[] sNewlistItemName = new String[totalItemNewList];
        String[] sNewlistItemCategory = new String[totalItemNewList];
        String[] sNewlistItemQuantity = new String[totalItemNewList];
        String[] sNewlistItemPrice = new String[totalItemNewList];
        String[] sNewlistItemStore = new String[totalItemNewList];
        int[] iNewlistItemRating = new int[totalItemNewList];
        String[] sNewlistID = new String[totalItemNewList];
        String sNewListName = sharedpreferences.getString("New List Name", "");

        for (int a = 0; a < totalItemNewList; a++) {
            sNewlistDateItemCreated[a] = sharedpreferences.getString("New List Date Item Created" + a,"");
            sNewlistItemName[a]  = sharedpreferences.getString("New List Item Name" + a,"");
            sNewlistItemCategory[a]  = sharedpreferences.getString("New List Item Category" + a,"");
            sNewlistItemQuantity[a]  = sharedpreferences.getString("New List Item Quantity" + a,"");
            sNewlistItemPrice[a]  = sharedpreferences.getString("New List Item Price" + a,"");
            sNewlistItemStore[a]  = sharedpreferences.getString("New List Item Store" + a,"");
            iNewlistItemRating[a] = sharedpreferences.getInt("New List Item Rating" + a,0);
            sNewlistID[a] = sharedpreferences.getString("New List ID" + a,"");

            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File file = new File(directory, "New List Item Photo" + a + ".jpg");
            if (file.exists()) {
                file.renameTo(new File(directory, "R New List Item Photo" + a + ".jpg"));
            }

            File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shopping List - PRO");
            if (!storageDir.exists()) {
                storageDir.mkdir();
            }
            File fileDest = new File(storageDir, "New List Item Photo" + a + ".jpg");
            if (fileDest.exists()) {
                fileDest.renameTo(new File(storageDir, "R New List Item Photo" + a + ".jpg"));
            }
        }

        deleteNewList();

        int[] index = new int[totalItemNewList];
        for (int a=0;a<totalItemNewList;a++) {
            // The first stored row with a matching ID wins; if none matches, index[a] keeps the
            // array default of 0.
            for (int b = 0; b < totalItemNewList; b++) {
                if (sNewlistID[b].equals(itemListID.get(a))) {
                    index[a] = b;
                    b = totalItemNewList + 1;
                }
            }
        }

        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("New List Name", sNewListName);
        editor.putInt("Total Item New List", totalItemNewList);

        for (int a = 0; a < totalItemNewList; a++) {
            editor.putString("New List Date Item Created" + a, sNewlistDateItemCreated[index[a]]);
            editor.putString("New List Item Name" + a, sNewlistItemName[index[a]]);
            editor.putString("New List Item Category" + a, sNewlistItemCategory[index[a]]);
            editor.putString("New List Item Quantity" + a, sNewlistItemQuantity[index[a]]);
            editor.putString("New List Item Price" + a, sNewlistItemPrice[index[a]]);
            editor.putString("New List Item Store" + a, sNewlistItemStore[index[a]]);
            editor.putInt("New List Item Rating" + a, iNewlistItemRating[index[a]]);
            editor.putString("New List ID" + a, sNewlistID[index[a]]);

            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File file = new File(directory, "R New List Item Photo" + index[a] + ".jpg");
            if (file.exists()) {
                file.renameTo(new File(directory, "New List Item Photo" + a + ".jpg"));
            }

            File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shopping List - PRO");
            if (!storageDir.exists()) {
                storageDir.mkdir();
            }
            File fileDest = new File(storageDir, "R New List Item Photo" + index[a] + ".jpg");
            if (fileDest.exists()) {
                fileDest.renameTo(new File(storageDir, "New List Item Photo" + a + ".jpg"));
            }
        }

        editor.commit();
    }

    /**
     * Removes the draft name and, for each slot below the stored count, its keys and photos, then
     * sets the count to 0 in the same commit.
     */
    private void deleteNewList() {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        int totalItemNewList = sharedpreferences.getInt("Total Item New List", 0);
        editor.remove("New List Name");
        for (int a = 0; a < totalItemNewList; a++) {
            editor.remove("New List Date Item Created" + a);
            editor.remove("New List Item Name" + a);
            editor.remove("New List Item Category" + a);
            editor.remove("New List Item Quantity" + a);
            editor.remove("New List Item Price" + a);
            editor.remove("New List Item Store" + a);
            editor.remove("New List Item Rating" + a);
            editor.remove("New List ID" + a);

            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File file = new File(directory, "New List Item Photo" + a + ".jpg");
            if (file.exists()) {
                file.delete();
            }

            File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shopping List - PRO");
            if (!storageDir.exists()) {
                storageDir.mkdir();
            }
            File fileDest = new File(storageDir, "New List Item Photo" + a + ".jpg");
            if (fileDest.exists()) {
                fileDest.delete();
            }
        }
        editor.putInt("Total Item New List", 0);
        editor.commit();
    }

    /**
     * The result is rounded to the nearest pixel. Example: 10 on a display with density 2 gives
     * 20.
     */
    private int dp_to_int(int i) {
        // Converts dp to its equivalent px
        Resources r = getResources();
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i, r.getDisplayMetrics()));
        return px;
    }

    /**
     * Scales a size meant for a 720-pixel-wide screen to the current width, treats the result as
     * dp and converts it to pixels. Both divisions are on ints. Example: i = 10 gives s = 72, so a
     * 1080-wide screen gets 15 dp, or 45 px at density 3; i = 7 gives s = 102 and 10 dp. i must be
     * from 1 to 720, or a divisor is zero.
     */
    private int dpAnySize_to_int(int i) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int s = 720 / i;
        return dp_to_int(width / s);
    }

    /**
     * Sets the text size in sp as screen width divided by a number chosen by the "Ukuran Teks"
     * setting: 48, 42, 30 or 24 for the four named values and 36 for anything else. The division
     * is on ints. Example: 1080 wide with the default gives 30 sp.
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
     * Same scheme with divisors 54, 48, 36 and 30, and 42 by default; 1080 wide gives 25 sp by
     * default, since 1080 / 42 is truncated.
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
     * Same scheme with float divisors 28.8 plus 12, plus 6, minus 6 and minus 12, and 28.8 by
     * default. The division is in float, so 1080 wide gives 37.5 sp by default and about 64.3 sp
     * with the largest setting.
     */
    private void setTextViewSize25(TextView tv) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Kecil")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / (Float.valueOf("28.8")+12));
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Kecil")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / (Float.valueOf("28.8")+6));
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Besar")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / (Float.valueOf("28.8")-6));
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Besar")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / (Float.valueOf("28.8")-12));
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / Float.valueOf("28.8"));
        }
    }

    /**
     * Drag callback that allows moves in all four directions and no swipe. onMove swaps the two
     * positions in itemList and itemListID, reorders storage to match through swapNewListData, and
     * tells the adapter the item moved.
     */
    ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN
            | ItemTouchHelper.START | ItemTouchHelper.END, 0) {
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {

            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();

            // Both lists are swapped together so names and IDs stay paired; swapNewListData reads
            // only itemListID.
            Collections.swap(itemList, fromPosition, toPosition);
            Collections.swap(itemListID, fromPosition, toPosition);

            // Storage is rewritten on every single move step, not once when the drag ends.
            swapNewListData();


            recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        }
    };

}
