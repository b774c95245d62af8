/*
 * Keeps two shopping lists side by side, with the lower half showing either a second list or every
 * stored list to pick from. Each half draws its rows through an in-memory map from row position to
 * stored item index, plus a parallel list of selection flags. Sorting and moving change only that
 * memory, while check boxes and names write to SharedPreferences at once. The update methods
 * rewrite stored items and photos into the shown order, and handlers that start activities, delete
 * items or append items call them first. Check-out copies a list into numbered history keys, and
 * picking appends copies under fresh UUIDs.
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
import android.os.Build;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Shows two shopping lists on one screen, each half with its own name, sort and show menus,
 * selection state, move buttons and add button. The first half always shows the list whose index
 * is stored under "Shopping List Index" and uses indexShoppingList, lbData, selected and rlBtMove;
 * the second uses the fields ending in 2 and is filled only when a second list was requested,
 * either through the intent extra or through the saved "bShoppingList2" flag. Item data lives in
 * SharedPreferences under keys built from the list index and the stored item index.
 */
public class SplitScreen extends Activity {

    /**
     * llMain and llMain2 receive the item rows that makeList and makeList2 rebuild from scratch on
     * every call. llScreenBottomMainList_SCA receives one name row per stored list from
     * viewShoppingList. llList_pupfol is the container inside the pick-from-other-list dialog,
     * which createList1 and createList2 empty and refill as the dialog switches pages.
     */
    LinearLayout llList_pupfol, llMain, llMain2, llName2_SCA, llName_SCA,
            llScreenBottomMainList_SCA;

    /**
     * rlScreenBottom_SCA holds one child at a time: viewShoppingList puts the chooser scroll view
     * in it, and makeList2 swaps in rlScreenBottomShoppingList_SCA. rlBtMove and rlBtMove2 are the
     * move bars. Each is shown by giving it full-width params below its filter row, and hidden by
     * zero-size params that keep the same BELOW rule.
     */
    RelativeLayout rlScreenBottomShoppingList_SCA, rlScreenBottom_SCA,
            rlFilter2_SCA, rlFilter_SCA, rlBtMove,
            rlBtMove2, rlUp2, rlDown2;

    /**
     * ibAddItem_pupfol belongs to the dialog layout and is assigned again each time the dialog
     * opens. ibBack2_SCA and ibCheckOut2_SCA belong to the lower header and are visible only while
     * a second list is open.
     */
    ImageButton ibAddItem_pupfol, ibBack2_SCA, ibCheckOut2_SCA;

    /**
     * Each button here has a visible params object and a zero-size one. A button is shown or
     * hidden by swapping which object it carries, never by changing its visibility.
     */
    RelativeLayout.LayoutParams ibAddItem_pupfol_params, ibAddItem_pupfol_0_params,
            ibBack2_SCA_params, ibBack2_SCA_0_params, ibCheckOut2_SCA_params, ibCheckOut2_SCA_0_params;

    /**
     * tvTotalPrice and tvTotalPrice2 get the full "Item Buy" line with the count and both amounts.
     * tvTotalItems*_SCA and tvTotalPrice*_SCA get the count and the amounts separately.
     * tvTotalSelected and tvTotalSelected2 show "N selected" while their half is in selection mode
     * and collapse to zero size otherwise.
     */
    TextView etName_SCA, tvTotalItems_SCA, tvTotalPrice_SCA,
            tvSort_SCA,
            tvShow_SCA, etName2_SCA, tvTotalItems2_SCA, tvTotalPrice2_SCA,
            tvSort2_SCA, tvShow2_SCA,
            tvTotalPrice2, tvTotalSelected2, tvTotalSelected, tvTotalPrice;

    /**
     * Built in onCreate from the stored "Currency Symbol" (default "$") plus one space, so every
     * amount reads like "$ 1.250,5" without a separator being added at each use.
     */
    String sCurrencySymbol;

    /**
     * The chooser's scroll view. makeList2 detaches it from rlScreenBottom_SCA and
     * viewShoppingList puts it back, so the object survives while off screen.
     */
    ScrollView svScreenMainList_SCA;

    /**
     * The two item counts are reloaded from "Shopping List Total Item" by makeList and makeList2.
     * The move handlers loop up to them over the flag and mapping lists, so neither count may
     * exceed the size of those lists.
     */
    int indexShoppingList, totalItemShoppingList = 0, indexShoppingList2,
            totalItemShoppingList2 = 0;

    /**
     * Holds only the dialog created last. Every popup method overwrites it before showing, and
     * every dialog button dismisses through this field, so only one of these dialogs is expected
     * to be open at a time.
     */
    AlertDialog alertDialog;

    List<String> itemList, itemListID;

    /**
     * One flag per row of the first list, in row order, true while that row is selected. It is
     * refilled to the stored item count wherever the map is rebuilt. The move handlers swap it in
     * step with lindexData so each flag stays with its item.
     */
    List<Boolean> lbData = new ArrayList<Boolean>();
    /**
     * The second half's flags, kept the same way as lbData but against lindexData2 and
     * totalItemShoppingList2.
     */
    List<Boolean> lbData2 = new ArrayList<Boolean>();

    /**
     * Row-to-storage map for the first list: row r shows the item whose keys end in
     * lindexData.get(r). Sorting to [2, 0, 1] makes the top row read the keys ending in 2.
     * updateShoppingListDataIndex then writes the items back in that order and resets the map to
     * 0, 1, 2.
     */
    List<Integer> lindexData = new ArrayList<Integer>();
    /**
     * The same kind of map for the second list. Every read in makeList2 and every check-box write
     * goes through it, so it is rebuilt whenever the second list or its stored order changes.
     */
    List<Integer> lindexData2 = new ArrayList<Integer>();

    /**
     * One check box per item of the list shown on the dialog's item page, in that list's stored
     * order, so box i stands for stored item i of indexOtherList. addItemToShoppingList reads the
     * boxes by that position.
     */
    CheckBox cbOtherList[];

    /**
     * selected and selected2 are true while their half is in selection mode. A long press in one
     * half clears the other's, so the two are never both true. bShoppingList2 is true while a
     * second list is open and is mirrored to the stored "bShoppingList2" flag.
     */
    Boolean selected = false, selected2 = false, bShoppingList2 = false;

    /**
     * Tells the dialog's back button which page is showing. createList2 sets it true, so back
     * returns to the list of lists; createList1 sets it false, so back closes the dialog.
     */
    Boolean list2 = false;

    /**
     * pickUpAbove picks the target half for picking from another list: menuAddItem sets it true
     * for the first half, and menuAddItem2 sets it false for the second. bExpandMore and
     * bExpandMore2 record whether each filter row currently carries its visible params.
     */
    Boolean pickFromOtherList = false, pickUpAbove = false, bExpandMore = false, bExpandMore2 = false;

    /**
     * Index of the list whose items the dialog shows. A name tap in createList1 sets it just
     * before calling createList2, and addItemToShoppingList reads it as the copy source.
     */
    int indexOtherList = 0;

    /**
     * sShow and sShow2 choose each row's right-hand text: "Price", "Category", "Store" and
     * "Quantity" match their own branches, and any other value shows rating stars. The sort menus
     * set sSort and sSort2 before the sort methods read them to pick the field.
     */
    String sShow = "Price", sSort = "...", sShow2 = "Price", sSort2 = "...";

    /**
     * The same file name that onCreate and deleteItem open through the literal "mypref".
     */
    public static final String mypreference = "mypref";
    /**
     * editor is created once in onCreate and used by the header handlers, while most other methods
     * open a local editor. Every path commits, which writes synchronously, so each change is
     * stored before the handler goes on.
     */
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;


    /**
     * Setup order matters here. Preferences load first because every size helper and both name
     * fields read them. The views are sized and wired next, and the first list's flags and map are
     * filled before makeList reads them. The lower half is then opened or turned into the chooser,
     * and colours come last because they need views from both halves.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_screen);

        // Only on API 21 and above is the keyboard kept hidden when the screen opens; older
        // versions skip this call.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        // preferences
        sharedpreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // The shared editor is created once here and reused by the header handlers below, which
        // commit after each group of writes.
        editor = sharedpreferences.edit();
        // With nothing stored, the first half shows list 0. No code here assigns this field again,
        // so it stays fixed for the life of the activity.
        indexShoppingList = sharedpreferences.getInt("Shopping List Index", 0);
        // The trailing space is part of the symbol string from here on, so prices read "$ 12,5"
        // rather than "$12,5".
        sCurrencySymbol = sharedpreferences.getString("Currency Symbol", "$") + " ";

        // header
        RelativeLayout rlHeader_SCA = (RelativeLayout) findViewById(R.id.rlHeader_SCA);
        // The header views of both halves are looked up before the halves are built, because the
        // listeners and helpers below reach them through fields.
        llName_SCA = (LinearLayout) findViewById(R.id.llName_SCA);
        rlFilter_SCA = (RelativeLayout) findViewById(R.id.rlFilter_SCA);
        tvShow_SCA = (TextView) findViewById(R.id.tvShow_SCA);
        tvSort_SCA = (TextView) findViewById(R.id.tvSort_SCA);
        tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);
        rlBtMove = (RelativeLayout) findViewById(R.id.rlBtMove);
        tvTotalItems_SCA = (TextView) findViewById(R.id.tvTotalItems_SCA);
        tvTotalPrice_SCA = (TextView) findViewById(R.id.tvTotalPrice_SCA);
        tvTotalSelected = (TextView) findViewById(R.id.tvTotalSelected);

        // header2
        llName2_SCA = (LinearLayout) findViewById(R.id.llName2_SCA);
        rlFilter2_SCA = (RelativeLayout) findViewById(R.id.rlFilter2_SCA);
        tvShow2_SCA = (TextView) findViewById(R.id.tvShow2_SCA);
        tvSort2_SCA = (TextView) findViewById(R.id.tvSort2_SCA);
        tvTotalPrice2 = (TextView) findViewById(R.id.tvTotalPrice2);
        rlBtMove2 = (RelativeLayout) findViewById(R.id.rlBtMove2);
        tvTotalItems2_SCA = (TextView) findViewById(R.id.tvTotalItems2_SCA);
        tvTotalPrice2_SCA = (TextView) findViewById(R.id.tvTotalPrice2_SCA);
        tvTotalSelected2 = (TextView) findViewById(R.id.tvTotalSelected2);


        // bottom & center
        // bottom = first half
        rlScreenBottom_SCA = (RelativeLayout) findViewById(R.id.rlScreenBottom_SCA);
        // The chooser scroll view, which viewShoppingList places into rlScreenBottom_SCA when no
        // second list is open.
        svScreenMainList_SCA = (ScrollView) findViewById(R.id.svScreenMainList_SCA);
        // bottom = second half
        llScreenBottomMainList_SCA = (LinearLayout) findViewById(R.id.llScreenBottomMainList_SCA);
        rlScreenBottomShoppingList_SCA = (RelativeLayout) findViewById(R.id.rlScreenBottomShoppingList_SCA);


        //////////////// FIRST HALF ////////////////

        // header
        ImageButton ibBack_SCA = (ImageButton) findViewById(R.id.ibBack_SCA);
        // dpAnySize_to_int derives each padding from the screen width, so these paddings grow on
        // wider screens rather than staying fixed in dp.
        ibBack_SCA.setPadding(dpAnySize_to_int(7), dpAnySize_to_int(5), dpAnySize_to_int(7), dpAnySize_to_int(5));
        ibBack_SCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first list's order is saved before leaving. The second list is saved only if
                // it is open, and its index and flag are stored so it is restored next time.
                updateShoppingListDataIndex();
                if (bShoppingList2) {
                    updateShoppingListDataIndex2();
                    editor.putInt("Shopping List Index 2", indexShoppingList2);
                    editor.putBoolean("bShoppingList2", bShoppingList2);
                    editor.commit();
                }
                toMain();
            }
        });

        TextView tvTitle_SCA = (TextView) findViewById(R.id.tvTitle_SCA);
        setTextViewSize25(tvTitle_SCA);
        tvTitle_SCA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

        ImageView ivSplitScreen_SCA = (ImageView) findViewById(R.id.ivSplitScreen_SCA);
        ivSplitScreen_SCA.setPadding(dpAnySize_to_int(7), dpAnySize_to_int(5), dpAnySize_to_int(3), dpAnySize_to_int(5));
        // Switching to the single-list screen saves both lists in shown order first. The stored
        // second-list flag ends up false, so the next start of this screen opens the chooser
        // unless an intent asks for a second list.
        ivSplitScreen_SCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateShoppingListDataIndex();
                if (bShoppingList2) {
                    updateShoppingListDataIndex2();
                    editor.putInt("Shopping List Index 2", 0);
                    editor.putBoolean("bShoppingList2", bShoppingList2);
                    editor.commit();
                }
                // This overwrites the true flag that may have just been written above, so
                // ShoppingList starts without a second list selected. The commit above has
                // already flushed the second list's index.
                editor.putBoolean("bShoppingList2", false);
                editor.commit();
                Intent intent = new Intent(SplitScreen.this, ShoppingList.class);
                startActivity(intent);
            }
        });

        // The first half's check-out button; the lower half has its own.
        ImageButton ibCheckOut_SCA = (ImageButton) findViewById(R.id.ibCheckOut_SCA);
        ibCheckOut_SCA.setPadding(dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(7), dpAnySize_to_int(5));
        ibCheckOut_SCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpCheckOut();
            }
        });


        // center, name
        LinearLayout llCenter_SCA = (LinearLayout) findViewById(R.id.llCenter_SCA);
        // BELOW and ABOVE rules place rlScreenAbove_SCA between the header and llCenter_SCA, so it
        // fills the space between them.
        RelativeLayout rlScreenAbove_SCA = (RelativeLayout) findViewById(R.id.rlScreenAbove_SCA);
        rlScreenAbove_SCA.setPadding(0, dpAnySize_to_int(10), 0, 0);
        RelativeLayout.LayoutParams rlScreenAbove_SCA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlScreenAbove_SCA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        rlScreenAbove_SCA_params.addRule(RelativeLayout.BELOW, rlHeader_SCA.getId());
        rlScreenAbove_SCA_params.addRule(RelativeLayout.ABOVE, llCenter_SCA.getId());
        rlScreenAbove_SCA.setLayoutParams(rlScreenAbove_SCA_params);

        // Margins come from dpAnySize_to_int, so the name row scales with the screen width like
        // the rest of the layout.
        RelativeLayout rlName_SCA = (RelativeLayout) findViewById(R.id.rlName_SCA);
        RelativeLayout.LayoutParams rlName_SCA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlName_SCA_params.setMargins(0, 0, dpAnySize_to_int(5), dpAnySize_to_int(5));
        rlName_SCA.setLayoutParams(rlName_SCA_params);

        TextView tvName_SCA = (TextView) findViewById(R.id.tvName_SCA);
        setTextViewSize17(tvName_SCA);
        tvName_SCA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);

        etName_SCA = (TextView) findViewById(R.id.etName_SCA);
        // Shows the stored "Shopping List Name" of the first list, or empty text when the key is
        // absent. popUpEditName writes the key and then sets this text again from storage.
        etName_SCA.setText(sharedpreferences.getString("Shopping List Name" + indexShoppingList, ""));
        setTextViewSize17(etName_SCA);
        etName_SCA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        RelativeLayout.LayoutParams etName_SCA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etName_SCA_params.setMargins(0, 0, dpAnySize_to_int(5), 0);
        etName_SCA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        etName_SCA_params.addRule(RelativeLayout.RIGHT_OF, tvName_SCA.getId());
        etName_SCA.setLayoutParams(etName_SCA_params);
        // The name is a TextView, not an editable field, so a tap opens popUpEditName instead of a
        // keyboard.
        etName_SCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpEditName();
            }
        });

        // center, filter
        final RelativeLayout.LayoutParams rlFilter_SCA_0_params = new RelativeLayout.LayoutParams(0, 0);
        // Both filter params keep the BELOW rule on llName_SCA, so the filter row stays anchored
        // when it grows from zero size.
        rlFilter_SCA_0_params.addRule(RelativeLayout.BELOW, llName_SCA.getId());
        final RelativeLayout.LayoutParams rlFilter_SCA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlFilter_SCA_params.addRule(RelativeLayout.BELOW, llName_SCA.getId());
        rlFilter_SCA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        // The filter row starts collapsed, matching the initial false of bExpandMore.
        rlFilter_SCA.setLayoutParams(rlFilter_SCA_0_params);

        ImageButton ibExpandMore_SCA = (ImageButton) findViewById(R.id.ibExpandMore_SCA);
        ibExpandMore_SCA.setPadding(dpAnySize_to_int(2), dpAnySize_to_int(2), dpAnySize_to_int(2), dpAnySize_to_int(2));
        ibExpandMore_SCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bExpandMore flips together with the params, so the next tap takes the other
                // branch.
                if (bExpandMore) {
                    bExpandMore = false;
                    rlFilter_SCA.setLayoutParams(rlFilter_SCA_0_params);
                } else {
                    rlFilter_SCA.setLayoutParams(rlFilter_SCA_params);
                    bExpandMore = true;
                }
            }
        });

        // The divider under the name row is three scaled units tall and spans the width minus its
        // margins.
        RelativeLayout.LayoutParams llName_SCA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llName_SCA_params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        llName_SCA_params.addRule(RelativeLayout.BELOW, rlName_SCA.getId());
        llName_SCA.setLayoutParams(llName_SCA_params);

        rlFilter_SCA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

        LinearLayout llSortShow_SCA = (LinearLayout) findViewById(R.id.llSortShow_SCA);
        llSortShow_SCA.setPadding(0, dpAnySize_to_int(5), 0, dpAnySize_to_int(5));

        RelativeLayout rl1_SortShow_SCA = (RelativeLayout) findViewById(R.id.rl1_SortShow_SCA);
        // Width 0 with weight 1 gives the sort block and the show block equal halves of
        // llSortShow_SCA.
        LinearLayout.LayoutParams rl1_SortShow_SCA_params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        rl1_SortShow_SCA_params.setMargins(0, 0, dpAnySize_to_int(5), 0);
        rl1_SortShow_SCA.setLayoutParams(rl1_SortShow_SCA_params);

        TextView tvSortBy = (TextView) findViewById(R.id.tvSortBy);
        setTextViewSize17(tvSortBy);
        tvSortBy.setPadding(0, 0, dpAnySize_to_int(5), 0);
        RelativeLayout rlSort_SCA = (RelativeLayout) findViewById(R.id.rlSort_SCA);
        rlSort_SCA.setPadding(dpAnySize_to_int(2), 0, 0, 0);
        // The whole sort block is the touch target, and the popup is anchored to it.
        rlSort_SCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuSort(v);
            }
        });
        setTextViewSize17(tvSort_SCA);
        tvSort_SCA.setPadding(dpAnySize_to_int(5), 0, 0, 0);

        RelativeLayout rl2_SortShow_SCA = (RelativeLayout) findViewById(R.id.rl2_SortShow_SCA);
        LinearLayout.LayoutParams rl2_SortShow_SCA_params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        rl2_SortShow_SCA_params.setMargins(dpAnySize_to_int(2), 0, 0, 0);
        rl2_SortShow_SCA.setLayoutParams(rl2_SortShow_SCA_params);

        TextView tvShowText_SCA = (TextView) findViewById(R.id.tvShowText_SCA);
        setTextViewSize17(tvShowText_SCA);
        tvShowText_SCA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        RelativeLayout rlShow_SCA = (RelativeLayout) findViewById(R.id.rlShow_SCA);
        rlShow_SCA.setPadding(dpAnySize_to_int(2), 0, 0, 0);
        rlShow_SCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuShow(v);
            }
        });
        setTextViewSize17(tvShow_SCA);
        // The shown field is restored from "Split Screen Show 1". The sort choice is not stored,
        // so tvSort_SCA keeps its layout text and rows keep stored order until a sort is picked.
        sShow = sharedpreferences.getString("Split Screen Show 1", "Price");
        tvShow_SCA.setText(sShow);
        tvShow_SCA.setPadding(dpAnySize_to_int(5), 0, 0, 0);

        // move buttons
        rlBtMove.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        // The move bar's top line is a two-unit horizontal strip. The left and right lines below
        // stretch to the height of llBtMove through ALIGN_TOP and ALIGN_BOTTOM.
        LinearLayout llTopBtMove = (LinearLayout) findViewById(R.id.llTopBtMove);
        RelativeLayout.LayoutParams llTopBtMove_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(2));
        llTopBtMove.setLayoutParams(llTopBtMove_params);

        LinearLayout llBtMove = (LinearLayout) findViewById(R.id.llBtMove);
        LinearLayout llLeftLineDeleteItems_SCA = (LinearLayout) findViewById(R.id.llLeftLineDeleteItems_SCA);
        RelativeLayout.LayoutParams llLeftLineDeleteItems_SCA_params = new RelativeLayout.LayoutParams(dpAnySize_to_int(2), ViewGroup.LayoutParams.WRAP_CONTENT);
        llLeftLineDeleteItems_SCA_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        llLeftLineDeleteItems_SCA_params.addRule(RelativeLayout.ALIGN_TOP, llBtMove.getId());
        llLeftLineDeleteItems_SCA_params.addRule(RelativeLayout.ALIGN_BOTTOM, llBtMove.getId());
        llLeftLineDeleteItems_SCA.setLayoutParams(llLeftLineDeleteItems_SCA_params);

        ImageView ivCheckAll_SCA = (ImageView) findViewById(R.id.ivCheckAll_SCA);
        ivCheckAll_SCA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        ivCheckAll_SCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 tells popUpCheckAll to use the first list and lindexData; the lower half
                // passes 1.
                popUpCheckAll(0);
            }
        });

        // Each move arrow gets one- or two-unit side lines aligned to its own top and bottom, so
        // the frame follows the arrow's height.
        ImageView ivMoveDown = (ImageView) findViewById(R.id.ivMoveDown);
        ivMoveDown.setPadding(dpAnySize_to_int(2), dpAnySize_to_int(2), dpAnySize_to_int(2), dpAnySize_to_int(2));
        LinearLayout llDownLeft_SCA = (LinearLayout) findViewById(R.id.llDownLeft_SCA);
        RelativeLayout.LayoutParams llDownLeft_SCA_params = new RelativeLayout.LayoutParams(dpAnySize_to_int(2), ViewGroup.LayoutParams.WRAP_CONTENT);
        llDownLeft_SCA_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        llDownLeft_SCA_params.addRule(RelativeLayout.ALIGN_TOP, ivMoveDown.getId());
        llDownLeft_SCA_params.addRule(RelativeLayout.ALIGN_BOTTOM, ivMoveDown.getId());
        llDownLeft_SCA.setLayoutParams(llDownLeft_SCA_params);
        LinearLayout llDownRight_SCA = (LinearLayout) findViewById(R.id.llDownRight_SCA);
        RelativeLayout.LayoutParams llDownRight_SCA_params = new RelativeLayout.LayoutParams(dpAnySize_to_int(1), ViewGroup.LayoutParams.WRAP_CONTENT);
        llDownRight_SCA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        llDownRight_SCA_params.addRule(RelativeLayout.ALIGN_TOP, ivMoveDown.getId());
        llDownRight_SCA_params.addRule(RelativeLayout.ALIGN_BOTTOM, ivMoveDown.getId());
        llDownRight_SCA.setLayoutParams(llDownRight_SCA_params);

        ImageView ivMoveUp = (ImageView) findViewById(R.id.ivMoveUp);
        ivMoveUp.setPadding(dpAnySize_to_int(2), dpAnySize_to_int(2), dpAnySize_to_int(2), dpAnySize_to_int(2));
        LinearLayout llUpLeft_SCA = (LinearLayout) findViewById(R.id.llUpLeft_SCA);
        RelativeLayout.LayoutParams llUpLeft_SCA_params = new RelativeLayout.LayoutParams(dpAnySize_to_int(1), ViewGroup.LayoutParams.WRAP_CONTENT);
        llUpLeft_SCA_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        llUpLeft_SCA_params.addRule(RelativeLayout.ALIGN_TOP, ivMoveUp.getId());
        llUpLeft_SCA_params.addRule(RelativeLayout.ALIGN_BOTTOM, ivMoveUp.getId());
        llUpLeft_SCA.setLayoutParams(llUpLeft_SCA_params);
        LinearLayout llUpRight_SCA = (LinearLayout) findViewById(R.id.llUpRight_SCA);
        RelativeLayout.LayoutParams llUpRight_SCA_params = new RelativeLayout.LayoutParams(dpAnySize_to_int(2), ViewGroup.LayoutParams.WRAP_CONTENT);
        llUpRight_SCA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        llUpRight_SCA_params.addRule(RelativeLayout.ALIGN_TOP, ivMoveUp.getId());
        llUpRight_SCA_params.addRule(RelativeLayout.ALIGN_BOTTOM, ivMoveUp.getId());
        llUpRight_SCA.setLayoutParams(llUpRight_SCA_params);

        ImageView ivDeleteItems_SCA = (ImageView) findViewById(R.id.ivDeleteItems_SCA);
        ivDeleteItems_SCA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        ivDeleteItems_SCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting needs an active selection. The stored list index is passed so the
                // dialog reads names from the right list, while the selected flags decide which
                // half's rows are used.
                if (selected) {
                    popUpBackDeleteSelectedItems(indexShoppingList);
                }
            }
        });

        LinearLayout llRightLineDeleteItems_SCA = (LinearLayout) findViewById(R.id.llRightLineDeleteItems_SCA);
        RelativeLayout.LayoutParams llRightLineDeleteItems_SCA_params = new RelativeLayout.LayoutParams(dpAnySize_to_int(2), ViewGroup.LayoutParams.WRAP_CONTENT);
        llRightLineDeleteItems_SCA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        llRightLineDeleteItems_SCA_params.addRule(RelativeLayout.ALIGN_TOP, llBtMove.getId());
        llRightLineDeleteItems_SCA_params.addRule(RelativeLayout.ALIGN_BOTTOM, llBtMove.getId());
        llRightLineDeleteItems_SCA.setLayoutParams(llRightLineDeleteItems_SCA_params);

        LinearLayout llBelowBtMove = (LinearLayout) findViewById(R.id.llBelowBtMove);
        // The line below the move bar is anchored under llBtMove, so it follows the bar's height.
        RelativeLayout.LayoutParams llBelowBtMove_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(2));
        llBelowBtMove_params.addRule(RelativeLayout.BELOW, llBtMove.getId());
        llBelowBtMove.setLayoutParams(llBelowBtMove_params);

        // shopping list
        RelativeLayout rlTotalItemPrice_SCA = (RelativeLayout) findViewById(R.id.rlTotalItemPrice_SCA);
        // The totals row padding and text sizes follow the same width-based scaling as the header.
        rlTotalItemPrice_SCA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        setTextViewSize17(tvTotalItems_SCA);
        tvTotalItems_SCA.setPadding(0, 0, dpAnySize_to_int(15), 0);
        setTextViewSize17(tvTotalPrice_SCA);
        ScrollView svMain_SCA = (ScrollView) findViewById(R.id.svMain_SCA);
        svMain_SCA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), 0, 0);
        llMain = (LinearLayout) findViewById(R.id.llMain);
        // The hundred-unit bottom padding leaves room below the last row, where the add button
        // floats at the bottom right of the same half.
        llMain.setPadding(0, 0, dpAnySize_to_int(5), dpAnySize_to_int(100));

        setTextViewSize17(tvTotalSelected);
        tvTotalSelected.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

        // The add button sits at the bottom right with fifteen-unit margins and opens menuAddItem
        // for the first half.
        FloatingActionButton fabAddItem_SCA = (FloatingActionButton) findViewById(R.id.fabAddItem_SCA);
        RelativeLayout.LayoutParams fabAddItem_SCA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fabAddItem_SCA_params.setMargins(dpAnySize_to_int(15), dpAnySize_to_int(15), dpAnySize_to_int(15), dpAnySize_to_int(15));
        fabAddItem_SCA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        fabAddItem_SCA_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        fabAddItem_SCA.setLayoutParams(fabAddItem_SCA_params);
        fabAddItem_SCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuAddItem(v);
            }
        });


        //////////////// SECOND HALF ////////////////

        // header
        ibBack2_SCA = (ImageButton) findViewById(R.id.ibBack2_SCA);
        ibBack2_SCA.setPadding(dpAnySize_to_int(7), dpAnySize_to_int(5), dpAnySize_to_int(7), dpAnySize_to_int(5));
        // Closing the second list resets the flag and stored index, commits them and collapses the
        // lower header buttons. Its order is saved while indexShoppingList2 and lindexData2 still
        // describe it, and viewShoppingList then swaps the chooser back in.
        ibBack2_SCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bShoppingList2 = false;
                editor.putInt("Shopping List Index 2", 0);
                editor.putBoolean("bShoppingList2", bShoppingList2);
                editor.commit();
                ibBack2_SCA.setLayoutParams(ibBack2_SCA_0_params);
                ibCheckOut2_SCA.setLayoutParams(ibCheckOut2_SCA_0_params);
                updateShoppingListDataIndex2();
                viewShoppingList();
            }
        });

        TextView tvTitle2_SCA = (TextView) findViewById(R.id.tvTitle2_SCA);
        setTextViewSize25(tvTitle2_SCA);
        tvTitle2_SCA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        ImageView ivSplitScreen2_SCA = (ImageView) findViewById(R.id.ivSplitScreen2_SCA);
        ivSplitScreen2_SCA.setPadding(dpAnySize_to_int(7), dpAnySize_to_int(5), dpAnySize_to_int(3), dpAnySize_to_int(5));

        // The second half's check-out runs popUpCheckOut2, which also closes the list when
        // confirmed.
        ibCheckOut2_SCA = (ImageButton) findViewById(R.id.ibCheckOut2_SCA);
        ibCheckOut2_SCA.setPadding(dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(7), dpAnySize_to_int(5));
        ibCheckOut2_SCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpCheckOut2();
            }
        });

        // The chooser container and the second list's layout both get their margins here, though
        // rlScreenBottom_SCA shows only one of them at a time.
        llScreenBottomMainList_SCA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), dpAnySize_to_int(10));
        FrameLayout.LayoutParams llScreenBottomMainList_SCA_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llScreenBottomMainList_SCA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), 0);
        llScreenBottomMainList_SCA.setLayoutParams(llScreenBottomMainList_SCA_params);
        rlScreenBottomShoppingList_SCA.setPadding(0, dpAnySize_to_int(10), 0, 0);
        RelativeLayout.LayoutParams rlScreenBottomShoppingList_SCA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlScreenBottomShoppingList_SCA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        rlScreenBottomShoppingList_SCA.setLayoutParams(rlScreenBottomShoppingList_SCA_params);

        // center
        RelativeLayout rlName2_SCA = (RelativeLayout) findViewById(R.id.rlName2_SCA);
        // The second half's name row uses the same sizing as the first half's.
        RelativeLayout.LayoutParams rlName2_SCA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlName2_SCA_params.setMargins(0, 0, dpAnySize_to_int(5), dpAnySize_to_int(5));
        rlName2_SCA.setLayoutParams(rlName2_SCA_params);

        TextView tvName2_SCA = (TextView) findViewById(R.id.tvName2_SCA);
        setTextViewSize17(tvName2_SCA);
        tvName2_SCA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);

        // Its text is filled only when a second list is opened, either further down in onCreate or
        // from a chooser tap in viewShoppingList.
        etName2_SCA = (TextView) findViewById(R.id.etName2_SCA);
        setTextViewSize17(etName2_SCA);
        etName2_SCA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        RelativeLayout.LayoutParams etName2_SCA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etName2_SCA_params.setMargins(0, 0, dpAnySize_to_int(5), 0);
        etName2_SCA_params.addRule(RelativeLayout.RIGHT_OF, tvName2_SCA.getId());
        etName2_SCA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        etName2_SCA.setLayoutParams(etName2_SCA_params);
        // Opens popUpEditName2, which renames list indexShoppingList2.
        etName2_SCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpEditName2();
            }
        });

        // The second filter row uses the same collapsed and expanded params pattern as the first,
        // anchored below llName2_SCA.
        final RelativeLayout.LayoutParams rlFilter2_SCA_0_params = new RelativeLayout.LayoutParams(0, 0);
        rlFilter2_SCA_0_params.addRule(RelativeLayout.BELOW, llName2_SCA.getId());
        final RelativeLayout.LayoutParams rlFilter2_SCA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlFilter2_SCA_params.addRule(RelativeLayout.BELOW, llName2_SCA.getId());
        rlFilter2_SCA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        rlFilter2_SCA.setLayoutParams(rlFilter2_SCA_0_params);

        ImageButton ibExpandMore2_SCA = (ImageButton) findViewById(R.id.ibExpandMore2_SCA);
        ibExpandMore2_SCA.setPadding(dpAnySize_to_int(2), dpAnySize_to_int(2), dpAnySize_to_int(2), dpAnySize_to_int(2));
        ibExpandMore2_SCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bExpandMore2) {
                    bExpandMore2 = false;
                    rlFilter2_SCA.setLayoutParams(rlFilter2_SCA_0_params);
                } else {
                    rlFilter2_SCA.setLayoutParams(rlFilter2_SCA_params);
                    bExpandMore2 = true;
                }
            }
        });

        RelativeLayout.LayoutParams llName2_SCA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llName2_SCA_params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        llName2_SCA_params.addRule(RelativeLayout.BELOW, rlName2_SCA.getId());
        llName2_SCA.setLayoutParams(llName2_SCA_params);

        rlFilter2_SCA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

        LinearLayout llSortShow2_SCA = (LinearLayout) findViewById(R.id.llSortShow2_SCA);
        llSortShow2_SCA.setPadding(0, dpAnySize_to_int(5), 0, dpAnySize_to_int(5));

        RelativeLayout rl1_SortShow2_SCA = (RelativeLayout) findViewById(R.id.rl1_SortShow2_SCA);
        LinearLayout.LayoutParams rl1_SortShow2_SCA_params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        rl1_SortShow2_SCA_params.setMargins(0, 0, dpAnySize_to_int(5), 0);
        rl1_SortShow2_SCA.setLayoutParams(rl1_SortShow2_SCA_params);

        TextView tvSortBy2 = (TextView) findViewById(R.id.tvSortBy2);
        setTextViewSize17(tvSortBy2);
        tvSortBy2.setPadding(0, 0, dpAnySize_to_int(5), 0);
        RelativeLayout rlSort2_SCA = (RelativeLayout) findViewById(R.id.rlSort2_SCA);
        rlSort2_SCA.setPadding(dpAnySize_to_int(2), 0, 0, 0);
        rlSort2_SCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuSort2(v);
            }
        });
        setTextViewSize17(tvSort2_SCA);
        tvSort2_SCA.setPadding(dpAnySize_to_int(5), 0, 0, 0);

        RelativeLayout rl2_SortShow2_SCA = (RelativeLayout) findViewById(R.id.rl2_SortShow2_SCA);
        LinearLayout.LayoutParams rl2_SortShow2_SCA_params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        rl2_SortShow2_SCA_params.setMargins(dpAnySize_to_int(2), 0, 0, 0);
        rl2_SortShow2_SCA.setLayoutParams(rl2_SortShow2_SCA_params);

        TextView tvShowText2_SCA = (TextView) findViewById(R.id.tvShowText2_SCA);
        setTextViewSize17(tvShowText2_SCA);
        tvShowText2_SCA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        RelativeLayout rlShow2_SCA = (RelativeLayout) findViewById(R.id.rlShow2_SCA);
        rlShow2_SCA.setPadding(dpAnySize_to_int(2), 0, 0, 0);
        rlShow2_SCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuShow2(v);
            }
        });
        setTextViewSize17(tvShow2_SCA);
        // The second half restores its shown field from its own key, "Split Screen Show 2",
        // independent of the first half.
        sShow2 = sharedpreferences.getString("Split Screen Show 2", "Price");
        tvShow2_SCA.setText(sShow2);
        tvShow2_SCA.setPadding(dpAnySize_to_int(5), 0, 0, 0);

        // move buttons
        rlBtMove2.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        LinearLayout llTopBtMove2 = (LinearLayout) findViewById(R.id.llTopBtMove2);
        RelativeLayout.LayoutParams llTopBtMove2_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(2));
        llTopBtMove2.setLayoutParams(llTopBtMove2_params);

        LinearLayout llBtMove2 = (LinearLayout) findViewById(R.id.llBtMove2);
        LinearLayout llLeftLineDeleteItems2_SCA = (LinearLayout) findViewById(R.id.llLeftLineDeleteItems2_SCA);
        RelativeLayout.LayoutParams llLeftLineDeleteItems2_SCA_params = new RelativeLayout.LayoutParams(dpAnySize_to_int(2), ViewGroup.LayoutParams.WRAP_CONTENT);
        llLeftLineDeleteItems2_SCA_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        llLeftLineDeleteItems2_SCA_params.addRule(RelativeLayout.ALIGN_TOP, llBtMove2.getId());
        llLeftLineDeleteItems2_SCA_params.addRule(RelativeLayout.ALIGN_BOTTOM, llBtMove2.getId());
        llLeftLineDeleteItems2_SCA.setLayoutParams(llLeftLineDeleteItems2_SCA_params);

        ImageView ivCheckAll2_SCA = (ImageView) findViewById(R.id.ivCheckAll2_SCA);
        ivCheckAll2_SCA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        // Index 1 makes popUpCheckAll use indexShoppingList2 and lindexData2.
        ivCheckAll2_SCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpCheckAll(1);
            }
        });

        ImageView ivMoveDown2 = (ImageView) findViewById(R.id.ivMoveDown2);
        ivMoveDown2.setPadding(dpAnySize_to_int(2), dpAnySize_to_int(2), dpAnySize_to_int(2), dpAnySize_to_int(2));
        LinearLayout llDownLeft2_SCA = (LinearLayout) findViewById(R.id.llDownLeft2_SCA);
        RelativeLayout.LayoutParams llDownLeft2_SCA_params = new RelativeLayout.LayoutParams(dpAnySize_to_int(2), ViewGroup.LayoutParams.WRAP_CONTENT);
        llDownLeft2_SCA_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        llDownLeft2_SCA_params.addRule(RelativeLayout.ALIGN_TOP, ivMoveDown2.getId());
        llDownLeft2_SCA_params.addRule(RelativeLayout.ALIGN_BOTTOM, ivMoveDown2.getId());
        llDownLeft2_SCA.setLayoutParams(llDownLeft2_SCA_params);
        LinearLayout llDownRight2_SCA = (LinearLayout) findViewById(R.id.llDownRight2_SCA);
        RelativeLayout.LayoutParams llDownRight2_SCA_params = new RelativeLayout.LayoutParams(dpAnySize_to_int(1), ViewGroup.LayoutParams.WRAP_CONTENT);
        llDownRight2_SCA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        llDownRight2_SCA_params.addRule(RelativeLayout.ALIGN_TOP, ivMoveDown2.getId());
        llDownRight2_SCA_params.addRule(RelativeLayout.ALIGN_BOTTOM, ivMoveDown2.getId());
        llDownRight2_SCA.setLayoutParams(llDownRight2_SCA_params);

        ImageView ivMoveUp2 = (ImageView) findViewById(R.id.ivMoveUp2);
        ivMoveUp2.setPadding(dpAnySize_to_int(2), dpAnySize_to_int(2), dpAnySize_to_int(2), dpAnySize_to_int(2));
        LinearLayout llUpLeft2_SCA = (LinearLayout) findViewById(R.id.llUpLeft2_SCA);
        RelativeLayout.LayoutParams llUpLeft2_SCA_params = new RelativeLayout.LayoutParams(dpAnySize_to_int(1), ViewGroup.LayoutParams.WRAP_CONTENT);
        llUpLeft2_SCA_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        llUpLeft2_SCA_params.addRule(RelativeLayout.ALIGN_TOP, ivMoveUp2.getId());
        llUpLeft2_SCA_params.addRule(RelativeLayout.ALIGN_BOTTOM, ivMoveUp2.getId());
        llUpLeft2_SCA.setLayoutParams(llUpLeft2_SCA_params);
        LinearLayout llUpRight2_SCA = (LinearLayout) findViewById(R.id.llUpRight2_SCA);
        RelativeLayout.LayoutParams llUpRight2_SCA_params = new RelativeLayout.LayoutParams(dpAnySize_to_int(2), ViewGroup.LayoutParams.WRAP_CONTENT);
        llUpRight2_SCA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        llUpRight2_SCA_params.addRule(RelativeLayout.ALIGN_TOP, ivMoveUp2.getId());
        llUpRight2_SCA_params.addRule(RelativeLayout.ALIGN_BOTTOM, ivMoveUp2.getId());
        llUpRight2_SCA.setLayoutParams(llUpRight2_SCA_params);

        ImageView ivDeleteItems2_SCA = (ImageView) findViewById(R.id.ivDeleteItems2_SCA);
        ivDeleteItems2_SCA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        ivDeleteItems2_SCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the second list's index. The dialog tests selected before selected2,
                // which is enough because a long press in either half clears the other's flag.
                if (selected2) {
                    popUpBackDeleteSelectedItems(indexShoppingList2);
                }
            }
        });

        LinearLayout llRightLineDeleteItems2_SCA = (LinearLayout) findViewById(R.id.llRightLineDeleteItems2_SCA);
        RelativeLayout.LayoutParams llRightLineDeleteItems2_SCA_params = new RelativeLayout.LayoutParams(dpAnySize_to_int(2), ViewGroup.LayoutParams.WRAP_CONTENT);
        llRightLineDeleteItems2_SCA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        llRightLineDeleteItems2_SCA_params.addRule(RelativeLayout.ALIGN_TOP, llBtMove2.getId());
        llRightLineDeleteItems2_SCA_params.addRule(RelativeLayout.ALIGN_BOTTOM, llBtMove2.getId());
        llRightLineDeleteItems2_SCA.setLayoutParams(llRightLineDeleteItems2_SCA_params);

        LinearLayout llBelowBtMove2 = (LinearLayout) findViewById(R.id.llBelowBtMove2);
        RelativeLayout.LayoutParams llBelowBtMove2_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(2));
        llBelowBtMove2_params.addRule(RelativeLayout.BELOW, llBtMove2.getId());
        llBelowBtMove2.setLayoutParams(llBelowBtMove2_params);

        // shopping list
        RelativeLayout rlTotalItemPrice2_SCA = (RelativeLayout) findViewById(R.id.rlTotalItemPrice2_SCA);
        rlTotalItemPrice2_SCA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        setTextViewSize17(tvTotalItems2_SCA);
        tvTotalItems2_SCA.setPadding(0, 0, dpAnySize_to_int(15), 0);
        setTextViewSize17(tvTotalPrice2_SCA);
        ScrollView svMain2_SCA = (ScrollView) findViewById(R.id.svMain2_SCA);
        svMain2_SCA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), 0, 0);
        llMain2 = (LinearLayout) findViewById(R.id.llMain2);
        llMain2.setPadding(0, 0, dpAnySize_to_int(5), dpAnySize_to_int(100));

        setTextViewSize17(tvTotalSelected2);
        tvTotalSelected2.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

        // The lower add button opens menuAddItem2 for the second list.
        FloatingActionButton fabAddItem2_SCA = (FloatingActionButton) findViewById(R.id.fabAddItem2_SCA);
        RelativeLayout.LayoutParams fabAddItem2_SCA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fabAddItem2_SCA_params.setMargins(dpAnySize_to_int(15), dpAnySize_to_int(15), dpAnySize_to_int(15), dpAnySize_to_int(15));
        fabAddItem2_SCA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        fabAddItem2_SCA_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        fabAddItem2_SCA.setLayoutParams(fabAddItem2_SCA_params);
        fabAddItem2_SCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuAddItem2(v);
            }
        });


        // RelativeLayout.LayoutParams
        ibBack2_SCA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // These params must exist before the second-list branch further down applies them. The
        // button handlers above also use them, but those can only run after onCreate returns.
        ibBack2_SCA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        ibBack2_SCA_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Zero-size params with no rules collapse a button where it stands.
        ibBack2_SCA_0_params = new RelativeLayout.LayoutParams(0, 0);
        ibCheckOut2_SCA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ibCheckOut2_SCA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        ibCheckOut2_SCA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ibCheckOut2_SCA_0_params = new RelativeLayout.LayoutParams(0, 0);


        // The first list starts in stored order: every row maps to its own index, and nothing is
        // selected.
        totalItemShoppingList = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);
        for (int i = 0; i < totalItemShoppingList; i++) {
            lbData.add(false);
            lindexData.add(i);
        }


        RelativeLayout rlUp = (RelativeLayout) findViewById(R.id.rlUp);
        // Moves every selected row of the first list up one place. The top-row check keeps the
        // first swap from using index -1.
        rlUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is skipped when the top item is selected, because it cannot move higher,
                // and when the list has no items.
                if (totalItemShoppingList > 0 && !lbData.get(0)) {
                    // One pass runs per selected row, and pass a moves the a-th selected row
                    // counting from the top. With flags at rows 2 and 3 of five, pass one swaps
                    // rows 2 and 1. Pass two finds the second selected row at 3 and swaps it with
                    // 2, leaving rows 1 and 2 selected in their old order.
                    int totalSelected = countSelected();
                    int a = 1;
                    do {
                        int b = 0;
                        for (int i = 0; i < totalItemShoppingList; i++) {
                            if (lbData.get(i)) {
                                b++;
                                if (b == a) {
                                    // Swapping lbData and lindexData together keeps each flag with
                                    // the item it marks.
                                    Collections.swap(lbData, i, i - 1);
                                    Collections.swap(lindexData, i, i - 1);
                                    a++;
                                    // Setting i beyond the bound ends the scan, so each pass moves
                                    // exactly one row.
                                    i = totalItemShoppingList + 1;
                                }
                            }
                        }
                        // With nothing selected, the do-while still runs one empty pass and then
                        // stops, since the count drops below one.
                        totalSelected--;
                    } while (totalSelected > 0);
                }
                // Only the display is rebuilt; storage keeps its order until
                // updateShoppingListDataIndex runs.
                makeList();
            }
        });

        RelativeLayout rlDown = (RelativeLayout) findViewById(R.id.rlDown);
        // Moves every selected row down one place. Scanning from the bottom moves the lowest
        // selected row first, so it never lands on a selected row that has not moved yet.
        rlDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors the up handler: it is skipped when the last item is selected, and
                // when the list has no items.
                if (totalItemShoppingList > 0 && !lbData.get(totalItemShoppingList - 1)) {
                    int totalSelected = countSelected();
                    int a = 1;
                    do {
                        int b = 0;
                        // Counting from the bottom, pass a picks the a-th selected row. With flags
                        // at rows 1 and 2 of four, pass one swaps 2 with 3 and pass two swaps 1
                        // with 2, leaving rows 2 and 3 selected.
                        for (int i = totalItemShoppingList - 1; i >= 0; i--) {
                            if (lbData.get(i)) {
                                b++;
                                if (b == a) {
                                    Collections.swap(lbData, i, i + 1);
                                    Collections.swap(lindexData, i, i + 1);
                                    a++;
                                    // Setting i to -1 ends the downward scan after one swap.
                                    i = -1;
                                }
                            }
                        }
                        totalSelected--;
                    } while (totalSelected > 0);
                }
                // As with the up button, storage is untouched until the list is saved.
                makeList();
            }
        });

        // The first list is built only after lbData and lindexData are filled, since makeList
        // reads them.
        makeList();

        // Looked up before the branch below, so both that branch and viewShoppingList can attach
        // handlers to them.
        rlUp2 = (RelativeLayout) findViewById(R.id.rlUp2);
        rlDown2 = (RelativeLayout) findViewById(R.id.rlDown2);

        // The lower half opens a second list when either the intent extra or the stored flag asks
        // for it; otherwise it becomes the chooser.
        if (!getIntent().getBooleanExtra("bShoppingList2", false) &&
                !sharedpreferences.getBoolean("bShoppingList2", false)) {
            viewShoppingList();
        } else {
            // A stored true flag wins over the intent and its stored index is used. The intent's
            // index is read only when the flag is absent or false.
            if (sharedpreferences.getBoolean("bShoppingList2", false)) {
                indexShoppingList2 = sharedpreferences.getInt("Shopping List Index 2", 0);
            } else {
                indexShoppingList2 = getIntent().getIntExtra("Shopping List Index 2", 0);
                // In the intent path the stored flag is written false, while bShoppingList2 in
                // memory becomes true below. The flag is stored true again when a handler later
                // writes bShoppingList2.
                editor.putBoolean("bShoppingList2", false);
                editor.commit();
            }

            bShoppingList2 = true;
            // The chosen index is stored in both paths, so later reads of "Shopping List Index 2"
            // match what is on screen.
            editor.putInt("Shopping List Index 2", indexShoppingList2);
            editor.commit();

            // Swapping in the visible params shows the lower header's back and check-out buttons.
            ibBack2_SCA.setLayoutParams(ibBack2_SCA_params);
            ibCheckOut2_SCA.setLayoutParams(ibCheckOut2_SCA_params);

            etName2_SCA.setText(sharedpreferences.getString("Shopping List Name" + indexShoppingList2, ""));
            // The second list starts in stored order with nothing selected, the same way the first
            // did above.
            totalItemShoppingList2 = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList2, 0);
            lbData2.clear();
            lindexData2.clear();
            for (int i = 0; i < totalItemShoppingList2; i++) {
                lbData2.add(false);
                lindexData2.add(i);
            }

            // These up and down handlers exist only when a second list is open at start.
            // viewShoppingList attaches the same logic when a list is picked later; until one of
            // them runs, the buttons have no handler.
            rlUp2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (totalItemShoppingList2 > 0 && !lbData2.get(0)) {
                        int totalSelected = countSelected2();
                        int a = 1;
                        do {
                            int b = 0;
                            for (int i = 0; i < totalItemShoppingList2; i++) {
                                if (lbData2.get(i)) {
                                    b++;
                                    if (b == a) {
                                        Collections.swap(lbData2, i, i - 1);
                                        Collections.swap(lindexData2, i, i - 1);
                                        a++;
                                        i = totalItemShoppingList2 + 1;
                                    }
                                }
                            }
                            totalSelected--;
                        } while (totalSelected > 0);
                    }
                    makeList2();
                }
            });

            rlDown2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (totalItemShoppingList2 > 0 && !lbData2.get(totalItemShoppingList2 - 1)) {
                        int totalSelected = countSelected2();
                        int a = 1;
                        do {
                            int b = 0;
                            for (int i = totalItemShoppingList2 - 1; i >= 0; i--) {
                                if (lbData2.get(i)) {
                                    b++;
                                    if (b == a) {
                                        Collections.swap(lbData2, i, i + 1);
                                        Collections.swap(lindexData2, i, i + 1);
                                        a++;
                                        i = -1;
                                    }
                                }
                            }
                            totalSelected--;
                        } while (totalSelected > 0);
                    }
                    makeList2();
                }
            });

            // makeList2 also puts the second list's layout into the lower container in place of
            // the chooser.
            makeList2();
        }

        // Looked up here because only the colouring below needs it.
        RelativeLayout rlHeader2_SCA = (RelativeLayout) findViewById(R.id.rlHeader2_SCA);

        // Every tinted view passes the stored "Colour" string to Color.parseColor, so a value it
        // cannot parse throws IllegalArgumentException. The literal default inside getString is
        // never used, because this branch runs only when the key exists.
        if (sharedpreferences.contains("Colour")) {
            rlHeader_SCA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibBack_SCA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ivSplitScreen_SCA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibCheckOut_SCA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            rlFilter_SCA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));

            rlHeader2_SCA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibBack2_SCA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ivSplitScreen2_SCA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibCheckOut2_SCA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            rlFilter2_SCA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));

            // setStatusBarColor exists from API 21, hence the version check. Drawing of system bar
            // backgrounds is switched on before the colour is set.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
        } else {
            // Without a stored colour, every header view and the status bar use the same literal
            // colour.
            rlHeader_SCA.setBackgroundColor(Color.parseColor("#00574B"));
            ibBack_SCA.setBackgroundColor(Color.parseColor("#00574B"));
            ivSplitScreen_SCA.setBackgroundColor(Color.parseColor("#00574B"));
            ibCheckOut_SCA.setBackgroundColor(Color.parseColor("#00574B"));
            rlFilter_SCA.setBackgroundColor(Color.parseColor("#00574B"));

            rlHeader2_SCA.setBackgroundColor(Color.parseColor("#00574B"));
            ibBack2_SCA.setBackgroundColor(Color.parseColor("#00574B"));
            ivSplitScreen2_SCA.setBackgroundColor(Color.parseColor("#00574B"));
            ibCheckOut2_SCA.setBackgroundColor(Color.parseColor("#00574B"));
            rlFilter2_SCA.setBackgroundColor(Color.parseColor("#00574B"));

            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#00574B"));
            }
        }
    }

    /**
     * Back unwinds one level at a time. It ends the first half's selection, else the second
     * half's, and only when neither is active does it save both lists and open MainActivity.
     */
    @Override
    public void onBackPressed() {
        // The move bar and count collapse first and the flags are cleared before makeList, so
        // every row is redrawn without highlight.
        if (selected) {
            RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(0, 0);
            rl_params.addRule(RelativeLayout.BELOW, rlFilter_SCA.getId());
            rlBtMove.setLayoutParams(rl_params);

            RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(0, 0);
            tvTotalSelected.setLayoutParams(tv_params);
            tvTotalSelected.setText(countSelected() + " selected");

            selected = false;
            for (int i = 0; i < lbData.size(); i++) {
                lbData.set(i, false);
            }
            makeList();
        } else if (selected2) {
            // The same collapse and clear for the second half, redrawn by makeList2.
            RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(0, 0);
            rl_params.addRule(RelativeLayout.BELOW, rlFilter2_SCA.getId());
            rlBtMove2.setLayoutParams(rl_params);

            RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(0, 0);
            tvTotalSelected2.setLayoutParams(tv_params);
            tvTotalSelected2.setText(countSelected2() + " selected");

            selected2 = false;
            for (int i = 0; i < lbData2.size(); i++) {
                lbData2.set(i, false);
            }
            makeList2();
        } else {
            // The second list is saved only while it is open, because its map and index are
            // meaningful only then.
            updateShoppingListDataIndex();
            if (bShoppingList2) {
                updateShoppingListDataIndex2();
            }
            toMain();
        }
    }

    /**
     * Starts MainActivity with a plain intent; this activity is not finished here.
     */
    private void toMain() {
        Intent intent = new Intent(SplitScreen.this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Snapshots the second list into the next history slot. With "Total History" at 3, each field
     * is copied to a key such as "History3Item Name0" and the counter becomes 4. Values are read
     * in stored order by stored index, and all keys go into one editor that is committed at the
     * end.
     */
    private void saveToHistory2() {
        // A local editor, so nothing else is committed together with this snapshot.
        SharedPreferences.Editor editor = sharedpreferences.edit();

        int totalHistory = sharedpreferences.getInt("Total History", 0);

        Calendar calendar = Calendar.getInstance();
        // Time and date come from one Calendar instance, so both strings describe the same moment,
        // formatted as "HH:mm" and "dd/MM/yyyy".
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        String sTimeCreated = dateFormat.format(calendar.getTime());
        editor.putString("Time History Created" + totalHistory, sTimeCreated);

        dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String sDateCreated = dateFormat.format(calendar.getTime());
        editor.putString("Date History Created" + totalHistory, sDateCreated);

        // The list name and item count are copied as stored. An absent name becomes an empty
        // string and an absent count becomes 0, in which case the loop below runs zero times.
        editor.putString("History Name" + totalHistory,
                sharedpreferences.getString("Shopping List Name" + indexShoppingList2, ""));
        editor.putInt("History Total Item" + totalHistory,
                sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList2, 0));

        // The bound is reread from storage on each pass. It cannot change during the loop, because
        // nothing is committed until the end.
        for (int i = 0; i < sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList2, 0); i++) {
            editor.putString("History" + totalHistory + "Date Item Created" + i,
                    sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Date Item Created" + i, ""));
            editor.putString("History" + totalHistory + "Item Name" + i,
                    sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Name" + i, ""));
            editor.putString("History" + totalHistory + "Item Category" + i,
                    sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Category" + i, ""));
            editor.putString("History" + totalHistory + "Item Quantity" + i,
                    sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Quantity" + i, ""));
            editor.putString("History" + totalHistory + "Item Price" + i,
                    sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Price" + i, ""));
            editor.putString("History" + totalHistory + "Item Store" + i,
                    sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Store" + i, ""));
            editor.putInt("History" + totalHistory + "Item Rating" + i,
                    sharedpreferences.getInt("Shopping List" + indexShoppingList2 + "Item Rating" + i, 0));
            editor.putString("History" + totalHistory + "ID" + i,
                    sharedpreferences.getString("Shopping List" + indexShoppingList2 + "ID" + i, ""));
            editor.putBoolean("History" + totalHistory + "CB state" + i,
                    sharedpreferences.getBoolean("Shopping List" + indexShoppingList2 + "CB state" + i, false));

            // The DCIM folder is created with mkdir, which makes only the last directory level;
            // existence is checked again for every item.
            File storageDir = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM),
                    "Shopping List - PRO"
            );
            if (!storageDir.exists()) {
                storageDir.mkdir();
            }

            //save photo copy external
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            // Photos live in the private "imageDir" folder under names built from the list and
            // item index; only items that have one are copied.
            File fileSource = new File(directory, "Shopping List" + indexShoppingList2 + "Item Photo" + i + ".jpg");
            if (fileSource.exists()) {
                File fileDest = new File(storageDir, "History" + totalHistory + "Item Photo" + i + ".jpg");
                // A failed copy shows a toast and the loop moves on, so the history keys for this
                // item are still written.
                try {
                    exportFile(fileSource, fileDest);
                } catch (IOException e) {
                    Toast.makeText(SplitScreen.this, "IOException save original item photo",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

        // The counter is bumped only after every item is staged, and a single commit stores the
        // counter and the items together.
        totalHistory++;
        editor.putInt("Total History", totalHistory);
        editor.commit();
    }

    /**
     * A yes/no dialog that reuses the pop_up_delete layout with new texts; Yes checks out the
     * second list.
     */
    private void popUpCheckOut2() {
        LayoutInflater li = LayoutInflater.from(SplitScreen.this);
        View promptsView = li.inflate(R.layout.pop_up_delete, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SplitScreen.this);
        alertDialogBuilder.setView(promptsView);

        // tv_ddt is given this id so the BELOW rule on ll_ddt can refer to it.
        int id = 3810;

        RelativeLayout rl_ddt = promptsView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_ddt_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_ddt_params.setMargins(dpAnySize_to_int(5), 0,  dpAnySize_to_int(5), 0);
        rl_ddt_params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(rl_ddt_params);
        rl_ddt.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));

        // The question reads the list name from storage, so a rename made on this screen already
        // shows here.
        TextView tv_ddt = promptsView.findViewById(R.id.tv_ddt);
        tv_ddt.setText("Have you finished shopping ("
                + sharedpreferences.getString("Shopping List Name" + indexShoppingList2, "")
                + ") ?");
        setTextViewSize(tv_ddt);
        // setId(id++) assigns the current value and then bumps the local counter.
        tv_ddt.setId(id++);

        LinearLayout ll_ddt = promptsView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_ddt_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_ddt_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        ll_ddt_params.addRule(RelativeLayout.BELOW, tv_ddt.getId());
        ll_ddt.setLayoutParams(ll_ddt_params);

        // Both buttons take equal halves of the row through width 0 and weight 1, with three-unit
        // gaps toward each other.
        Button btCancel_adt = promptsView.findViewById(R.id.btCancel_adt);
        btCancel_adt.setText("No");
        setTextViewSize(btCancel_adt);
        LinearLayout.LayoutParams btCancel_adt_params = new LinearLayout.LayoutParams(
                0, dpAnySize_to_int(40), 1);
        btCancel_adt_params.setMargins(0, 0,  dpAnySize_to_int(3), 0);
        btCancel_adt.setLayoutParams(btCancel_adt_params);
        // No only closes the dialog and writes nothing.
        btCancel_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        Button btOk_adt = promptsView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Yes");
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams btOk_adt_params = new LinearLayout.LayoutParams(
                0, dpAnySize_to_int(40), 1);
        btOk_adt_params.setMargins(dpAnySize_to_int(3), 0,  0, 0);
        btOk_adt.setLayoutParams(btOk_adt_params);
        // On Yes, the history snapshot is taken from storage first and storage is then rewritten
        // in shown order. Every item's check state is cleared next, and finally the second half
        // returns to the chooser.
        btOk_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveToHistory2();
                updateShoppingListDataIndex2();

                SharedPreferences.Editor editor = sharedpreferences.edit();
                // Every item is cleared, so the order produced by the rewrite above does not
                // affect which keys are written.
                for (int i = 0; i < sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList2, 0); i++) {
                    editor.putBoolean("Shopping List" + indexShoppingList2 + "CB state" + i, false);
                }
                // The checked-out list is closed as the close button does, so the half goes back
                // to choosing a list.
                bShoppingList2 = false;
                // One commit stores the cleared check states together with the closed-list flag.
                editor.putInt("Shopping List Index 2", 0);
                editor.putBoolean("bShoppingList2", bShoppingList2);
                editor.commit();

                // Hiding the header buttons and calling viewShoppingList leaves the lower half as
                // the close button would.
                ibBack2_SCA.setLayoutParams(ibBack2_SCA_0_params);
                ibCheckOut2_SCA.setLayoutParams(ibCheckOut2_SCA_0_params);
                viewShoppingList();

                alertDialog.dismiss();
            }
        });

        // The dialog buttons take the stored colour when present, like the headers.
        if (sharedpreferences.contains("Colour")) {
            btCancel_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        // The new dialog replaces alertDialog, which the button handlers above read when they run.
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Snapshots the first list into the next history slot. Both halves share the "Total History"
     * counter, so check-outs from either half append to one sequence.
     */
    private void saveToHistory() {
        SharedPreferences.Editor editor = sharedpreferences.edit();

        int totalHistory = sharedpreferences.getInt("Total History", 0);

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        String sTimeCreated = dateFormat.format(calendar.getTime());
        editor.putString("Time History Created" + totalHistory, sTimeCreated);

        dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String sDateCreated = dateFormat.format(calendar.getTime());
        editor.putString("Date History Created" + totalHistory, sDateCreated);

        editor.putString("History Name" + totalHistory,
                sharedpreferences.getString("Shopping List Name" + indexShoppingList, ""));
        editor.putInt("History Total Item" + totalHistory,
                sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0));

        // As in saveToHistory2, items are read by stored index, so the history keeps the stored
        // order at the time of the call.
        for (int i = 0; i < sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0); i++) {
            editor.putString("History" + totalHistory + "Date Item Created" + i,
                    sharedpreferences.getString("Shopping List" + indexShoppingList + "Date Item Created" + i, ""));
            editor.putString("History" + totalHistory + "Item Name" + i,
                    sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Name" + i, ""));
            editor.putString("History" + totalHistory + "Item Category" + i,
                    sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Category" + i, ""));
            editor.putString("History" + totalHistory + "Item Quantity" + i,
                    sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Quantity" + i, ""));
            editor.putString("History" + totalHistory + "Item Price" + i,
                    sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Price" + i, ""));
            editor.putString("History" + totalHistory + "Item Store" + i,
                    sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Store" + i, ""));
            editor.putInt("History" + totalHistory + "Item Rating" + i,
                    sharedpreferences.getInt("Shopping List" + indexShoppingList + "Item Rating" + i, 0));
            editor.putString("History" + totalHistory + "ID" + i,
                    sharedpreferences.getString("Shopping List" + indexShoppingList + "ID" + i, ""));
            editor.putBoolean("History" + totalHistory + "CB state" + i,
                    sharedpreferences.getBoolean("Shopping List" + indexShoppingList + "CB state" + i, false));

            File storageDir = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM),
                    "Shopping List - PRO"
            );
            if (!storageDir.exists()) {
                storageDir.mkdir();
            }

            //save photo copy external
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            // The first list's private photos are copied to DCIM under history names; items
            // without a photo are skipped.
            File fileSource = new File(directory, "Shopping List" + indexShoppingList + "Item Photo" + i + ".jpg");
            if (fileSource.exists()) {
                File fileDest = new File(storageDir, "History" + totalHistory + "Item Photo" + i + ".jpg");
                try {
                    exportFile(fileSource, fileDest);
                } catch (IOException e) {
                    Toast.makeText(SplitScreen.this, "IOException save original item photo",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

        // The counter and all history keys are committed together.
        totalHistory++;
        editor.putInt("Total History", totalHistory);
        editor.commit();
    }

    /**
     * The same confirmation as popUpCheckOut2 but for the first list, which stays open after
     * checking out.
     */
    private void popUpCheckOut() {
        LayoutInflater li = LayoutInflater.from(SplitScreen.this);
        View promptsView = li.inflate(R.layout.pop_up_delete, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SplitScreen.this);
        alertDialogBuilder.setView(promptsView);

        // Uses the same id scheme as the other pop_up_delete dialogs.
        int id = 3810;

        RelativeLayout rl_ddt = promptsView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_ddt_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_ddt_params.setMargins(dpAnySize_to_int(5), 0,  dpAnySize_to_int(5), 0);
        rl_ddt_params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(rl_ddt_params);
        rl_ddt.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));

        TextView tv_ddt = promptsView.findViewById(R.id.tv_ddt);
        tv_ddt.setText("Have you finished shopping ("
                + sharedpreferences.getString("Shopping List Name" + indexShoppingList, "")
                + ") ?");
        setTextViewSize(tv_ddt);
        tv_ddt.setId(id++);

        LinearLayout ll_ddt = promptsView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_ddt_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_ddt_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        ll_ddt_params.addRule(RelativeLayout.BELOW, tv_ddt.getId());
        ll_ddt.setLayoutParams(ll_ddt_params);

        Button btCancel_adt = promptsView.findViewById(R.id.btCancel_adt);
        btCancel_adt.setText("No");
        setTextViewSize(btCancel_adt);
        LinearLayout.LayoutParams btCancel_adt_params = new LinearLayout.LayoutParams(
                0, dpAnySize_to_int(40), 1);
        btCancel_adt_params.setMargins(0, 0,  dpAnySize_to_int(3), 0);
        btCancel_adt.setLayoutParams(btCancel_adt_params);
        btCancel_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        Button btOk_adt = promptsView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Yes");
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams btOk_adt_params = new LinearLayout.LayoutParams(
                0, dpAnySize_to_int(40), 1);
        btOk_adt_params.setMargins(dpAnySize_to_int(3), 0,  0, 0);
        btOk_adt.setLayoutParams(btOk_adt_params);
        btOk_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snapshot runs before the rewrite, and updateShoppingListDataIndex then
                // stores the shown order.
                saveToHistory();
                updateShoppingListDataIndex();

                SharedPreferences.Editor editor = sharedpreferences.edit();
                // Every check state of the first list is set false and committed before the rows
                // are redrawn, so all boxes come back unticked.
                for (int i = 0; i < sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0); i++) {
                    editor.putBoolean("Shopping List" + indexShoppingList + "CB state" + i, false);
                }
                editor.commit();

                // The list is now stored in the order shown, so the mapping starts again from it.
                lindexData.clear();
                lbData.clear();
                for (int i = 0; i < sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0); i++) {
                    lbData.add(false);
                    lindexData.add(i);
                }
                // makeList reads the rebuilt map and the cleared states.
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
     * function to show pop up to check or uncheck all items
     */
    private void popUpCheckAll(final int listNo) {
        // The pop_up_check layout offers close, check all and uncheck all. listNo 1 selects the
        // second list and any other value the first.
        final View promptsView = LayoutInflater.from(this).inflate(R.layout.pop_up_check, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);


        final ImageView ivClose_puc = (ImageView) promptsView.findViewById(R.id.ivClose_puc);
        ivClose_puc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Check all marks the stored item behind every row as checked. The map is a permutation of
        // 0 to count - 1, so every stored item is covered exactly once.
        final TextView tvCheckAll_puc = (TextView) promptsView.findViewById(R.id.tvCheckAll_puc);
        tvCheckAll_puc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This local shadows the field; SplitScreen.this.indexShoppingList reaches the
                // field for the first list.
                int indexShoppingList;
                if (listNo == 1){
                    indexShoppingList = indexShoppingList2;
                }
                else{
                    indexShoppingList = SplitScreen.this.indexShoppingList;
                }
                // The loop bound comes from storage, so the map used below must hold at least that
                // many entries.
                int totalItemShoppingList = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);
                for (int i = 0; i < totalItemShoppingList; i++) {
                    // A new editor is opened and committed for each item, so each state is stored
                    // before the next one is written.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    if (listNo == 1){
                        editor.putBoolean("Shopping List" + indexShoppingList + "CB state" + String.valueOf(lindexData2.get(i)), true);
                    }
                    else{
                        editor.putBoolean("Shopping List" + indexShoppingList + "CB state" + String.valueOf(lindexData.get(i)), true);
                    }
                    editor.commit();
                }
                // The matching half is redrawn so its boxes show the new states.
                if (listNo == 1){
                    makeList2();
                }
                else{
                    makeList();
                }
                alertDialog.dismiss();
            }
        });

        final TextView tvUncheckAll_puc = (TextView) promptsView.findViewById(R.id.tvUncheckAll_puc);
        // Uncheck all mirrors check all with false.
        tvUncheckAll_puc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int indexShoppingList;
                if (listNo == 1){
                    indexShoppingList = indexShoppingList2;
                }
                else{
                    indexShoppingList = SplitScreen.this.indexShoppingList;
                }
                int totalItemShoppingList = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);
                for (int i = 0; i < totalItemShoppingList; i++) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    if (listNo == 1){
                        editor.putBoolean("Shopping List" + indexShoppingList + "CB state" + String.valueOf(lindexData2.get(i)), false);
                    }
                    else{
                        editor.putBoolean("Shopping List" + indexShoppingList + "CB state" + String.valueOf(lindexData.get(i)), false);
                    }
                    editor.commit();
                }
                if (listNo == 1){
                    makeList2();
                }
                else{
                    makeList();
                }
                alertDialog.dismiss();
            }
        });

        // The handlers close the dialog themselves once they finish writing.
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * function for menu sort for list 2
     */
    private void menuSort2(View v) {
        // The menu item's title selects the sort, and the matching field name goes into sSort2
        // before the sort method reads it.
        PopupMenu popup = new PopupMenu(this, v);
        popup.inflate(R.menu.menu_sort);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int[] sortedIndex;
                // Name sorts ascending through sortByNames2 and leaves the shown field as it was.
                // Category and Store also sort ascending but switch the shown field to the sorted
                // one.
                if (item.getTitle().equals("Name")) {
                    sSort2 = "Name";
                    sortedIndex = sortByNames2(1);
                } else if (item.getTitle().equals("Price")) {
                    // Price, Quantity and any other title, which sorts by rating, call
                    // sortByPrice2 with 0, and that reverses the ascending result. Prices 3, 1, 2
                    // give the ascending order [1, 2, 0] and the returned order [0, 2, 1], highest
                    // first.
                    sSort2 = "Price";
                    sShow2 = "Price";
                    tvShow2_SCA.setText(sShow2);
                    sortedIndex = sortByPrice2(0);
                } else if (item.getTitle().equals("Category")) {
                    sSort2 = "Category";
                    sShow2 = "Category";
                    sortedIndex = sortByNames2(1);
                } else if (item.getTitle().equals("Store")) {
                    sSort2 = "Store";
                    sShow2 = "Store";
                    sortedIndex = sortByNames2(1);
                } else if (item.getTitle().equals("Quantity")) {
                    sSort2 = "Quantity";
                    sShow2 = "Quantity";
                    sortedIndex = sortByPrice2(0);
                } else {
                    sSort2 = "Rating";
                    sShow2 = "Rating";
                    sortedIndex = sortByPrice2(0);
                }
                // Both labels are set once here, after the branches pick their values.
                tvShow2_SCA.setText(sShow2);
                tvSort2_SCA.setText(sSort2);

                // Only the shown field is stored. The sort is applied to the map now but is not
                // remembered for the next start.
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("Split Screen Show 2", sShow2);
                editor.commit();

                // Sorting rebuilds the map, so any selection ends first; otherwise old flags would
                // mark rows that now hold other items.
                RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(0, 0);
                rl_params.addRule(RelativeLayout.BELOW, rlFilter2_SCA.getId());
                rlBtMove2.setLayoutParams(rl_params);

                RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(0, 0);
                tvTotalSelected2.setLayoutParams(tv_params);
                tvTotalSelected2.setText(countSelected() + " selected");
                selected2 = false;

                // The new map is the sorted index array, so row i shows stored item
                // sortedIndex[i]. Its length equals the stored count read again here, since both
                // come from the same key.
                lindexData2.clear();
                lbData2.clear();
                int totalItem = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList2, 0);
                for (int i = 0; i < totalItem; i++) {
                    lindexData2.add(sortedIndex[i]);
                    lbData2.add(false);
                }
                // Only the display changes. Storage takes the sorted order when
                // updateShoppingListDataIndex2 next runs.
                makeList2();
                return true;
            }
        });
        popup.show();
    }

    /**
     * function to sort list 2 by price, quantity or rating
     */
    private int[] sortByPrice2(int ascending) {
        // Returns stored item indices ordered by the numeric field named in sSort2, ascending when
        // the argument is 1 and descending otherwise.
        int totalItem = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList2, 0);
        int index[] = new int[totalItem];
        int index1[] = new int[totalItem];
        Double amount[] = new Double[totalItem];
        boolean sorted = false;
        int i;
        for (i = 0; i < totalItem; i++) {
            // Price and quantity are stored as strings and parsed with Double.valueOf. A missing
            // key counts as 0, while an empty or non-numeric stored string throws
            // NumberFormatException. Rating is stored as an int.
            if (sSort2.equals("Price")) {
                amount[i] = Double.valueOf(sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Price" + i, "0"));
            } else if (sSort2.equals("Quantity")) {
                amount[i] = Double.valueOf(sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Quantity" + i, "0"));
            } else {
                amount[i] = (double) sharedpreferences.getInt("Shopping List" + indexShoppingList2 + "Item Rating" + i, 0);
            }
            // index starts as the identity and is permuted alongside amount, so it ends holding
            // the stored index of each sorted amount.
            index[i] = i;
        }
        int itemp;
        Double dtemp;
        // A bubble sort whose passes repeat until one makes no swap. Only strictly greater values
        // swap, so equal amounts keep their stored order. Amounts [3, 1, 2] become [1, 3, 2] and
        // then [1, 2, 3] in the first pass, with index [1, 2, 0].
        while (!sorted) {
            sorted = true;
            for (i = 0; i < amount.length - 1; i++) {
                // The Double objects are unboxed for the comparison.
                if (amount[i] > amount[i + 1]) {
                    dtemp = amount[i];
                    amount[i] = amount[i + 1];
                    amount[i + 1] = dtemp;
                    sorted = false;
                    itemp = index[i];
                    index[i] = index[i + 1];
                    index[i + 1] = itemp;
                }
            }
        }
        // The reverse copy reads index from the end. With three items j takes 2, 1 and 0, so
        // index1 becomes index[2], index[1], index[0].
        int j = totalItem;
        // if reverse
        if (ascending != 1) {
            for (i = 0; i < totalItem; i++) {
                j = j - 1;
                index1[i] = index[j];
            }
            index = index1;
        }

        return index;
    }

    /**
     * function to sort by names for list 2
     */
    private int[] sortByNames2(int ascending) {
        // Returns stored item indices ordered by the text field named in sSort2, ascending when
        // the argument is 1, which every call here passes.
        int totalItem = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList2, 0);
        int index[] = new int[totalItem];
        int index1[] = new int[totalItem];
        String names[] = new String[totalItem];
        String temp;

        int i;
        for (i = 0; i < totalItem; i++) {
            if (sSort2.equals("Category")) {
                names[i] = sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Category" + i, "");
            } else if (sSort2.equals("Store")) {
                names[i] = sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Store" + i, "");
            } else {
                names[i] = sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Name" + i, "");
            }
            // Only the first character is upper-cased before comparing, because String.compareTo
            // orders by character code. "apple" would otherwise sort after "Banana", while "Apple"
            // sorts before it. Later characters still compare by code.
            names[i] = capitalize(names[i]);
            index[i] = i;
        }

        int itemp;
        // Each position i is filled by swapping in any later name that compares smaller, carrying
        // the stored index along. Names [C, A, B] become [A, C, B] at i 0 and then [A, B, C] at i
        // 1, giving index [1, 2, 0].
        for (i = 0; i < totalItem; i++) {
            for (int j = i + 1; j < totalItem; j++) {
                if (names[i].compareTo(names[j]) > 0) {
                    temp = names[i];
                    names[i] = names[j];
                    names[j] = temp;
                    itemp = index[i];
                    index[i] = index[j];
                    index[j] = itemp;
                }
            }
        }

        // if reverse
        int j = totalItem;
        // The reverse step works as in the numeric sort but is never taken here, since all callers
        // pass 1.
        if (ascending != 1) {
            for (i = 0; i < totalItem; i++) {
                j = j - 1;
                index1[i] = index[j];
            }
            index = index1;
        }
        return index;
    }

    /**
     * function for menu show for list 2
     */
    private void menuShow2(View v) {
        // Changing the shown field leaves the map and the selection untouched, so rows keep their
        // order and highlights when redrawn.
        PopupMenu popup = new PopupMenu(this, v);
        popup.inflate(R.menu.menu_show);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getTitle().equals("Price")) {
                    sShow2 = "Price";
                } else if (item.getTitle().equals("Category")) {
                    sShow2 = "Category";
                } else if (item.getTitle().equals("Store")) {
                    sShow2 = "Store";
                } else if (item.getTitle().equals("Quantity")) {
                    sShow2 = "Quantity";
                } else {
                    sShow2 = "Rating";
                }
                tvShow2_SCA.setText(sShow2);
                // The redraw happens before the choice is stored; both use sShow2.
                makeList2();
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("Split Screen Show 2", sShow2);
                editor.commit();
                return true;
            }
        });
        popup.show();
    }

    /**
     * function for menu sort
     */
    private void menuSort(View v) {
        // The first half's sort menu takes the same title branches as menuSort2, but writes sSort,
        // sShow and the "Split Screen Show 1" key.
        PopupMenu popup = new PopupMenu(this, v);
        popup.inflate(R.menu.menu_sort);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int[] sortedIndex;
                if (item.getTitle().equals("Name")) {
                    sSort = "Name";
                    sortedIndex = sortByNames(1);
                } else if (item.getTitle().equals("Price")) {
                    sSort = "Price";
                    sShow = "Price";
                    tvShow_SCA.setText(sShow);
                    // Numeric fields sort descending, so a list priced 5, 20, 10 shows 20, 10, 5
                    // from the top.
                    sortedIndex = sortByPrice(0);
                } else if (item.getTitle().equals("Category")) {
                    sSort = "Category";
                    sShow = "Category";
                    sortedIndex = sortByNames(1);
                } else if (item.getTitle().equals("Store")) {
                    sSort = "Store";
                    sShow = "Store";
                    sortedIndex = sortByNames(1);
                } else if (item.getTitle().equals("Quantity")) {
                    sSort = "Quantity";
                    sShow = "Quantity";
                    sortedIndex = sortByPrice(0);
                } else {
                    sSort = "Rating";
                    sShow = "Rating";
                    sortedIndex = sortByPrice(0);
                }
                tvShow_SCA.setText(sShow);
                tvSort_SCA.setText(sSort);

                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("Split Screen Show 1", sShow);
                editor.commit();

                // The selection ends before the map is replaced by the sorted order.
                RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(0, 0);
                rl_params.addRule(RelativeLayout.BELOW, rlFilter_SCA.getId());
                rlBtMove.setLayoutParams(rl_params);

                RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(0, 0);
                tvTotalSelected.setLayoutParams(tv_params);
                tvTotalSelected.setText(countSelected() + " selected");
                selected = false;

                // The sorted array becomes lindexData, and lbData is refilled with false to the
                // same length.
                lindexData.clear();
                lbData.clear();
                int totalItem = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);
                for (int i = 0; i < totalItem; i++) {
                    lindexData.add(sortedIndex[i]);
                    lbData.add(false);
                }
                makeList();
                return true;
            }
        });
        popup.show();
    }

    /**
     * function to sort by price, quantity or rating
     */
    private int[] sortByPrice(int ascending) {
        // The first list's numeric sort, with the same parsing rules and bubble sort as
        // sortByPrice2 but reading indexShoppingList and sSort.
        int totalItem = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);
        int index[] = new int[totalItem];
        int index1[] = new int[totalItem];
        Double amount[] = new Double[totalItem];
        boolean sorted = false;
        int i;
        for (i = 0; i < totalItem; i++) {
            if (sSort.equals("Price")) {
                amount[i] = Double.valueOf(sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Price" + i, "0"));
            } else if (sSort.equals("Quantity")) {
                amount[i] = Double.valueOf(sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Quantity" + i, "0"));
            } else {
                // An absent rating counts as 0, so unrated items sort lowest and land last after
                // the reversal.
                amount[i] = (double) sharedpreferences.getInt("Shopping List" + indexShoppingList + "Item Rating" + i, 0);
            }
            index[i] = i;
        }
        int itemp;
        Double dtemp;
        while (!sorted) {
            sorted = true;
            for (i = 0; i < amount.length - 1; i++) {
                if (amount[i] > amount[i + 1]) {
                    dtemp = amount[i];
                    amount[i] = amount[i + 1];
                    amount[i + 1] = dtemp;
                    sorted = false;
                    itemp = index[i];
                    index[i] = index[i + 1];
                    index[i + 1] = itemp;
                }
            }
        }
        // j counts down from the item count to fill index1 from the back.
        int j = totalItem;
        // if reverse
        if (ascending != 1) {
            for (i = 0; i < totalItem; i++) {
                j = j - 1;
                index1[i] = index[j];
            }
            index = index1;
        }

        return index;
    }

    /**
     * function to sort by names
     */
    private int[] sortByNames(int ascending) {
        // The first list's text sort. Empty fields become "" and stay "" after capitalize, so they
        // compare smaller than any non-empty name and come first.
        int totalItem = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);
        int index[] = new int[totalItem];
        int index1[] = new int[totalItem];
        String names[] = new String[totalItem];
        String temp;

        int i;
        for (i = 0; i < totalItem; i++) {
            if (sSort.equals("Category")) {
                names[i] = sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Category" + i, "");
            } else if (sSort.equals("Store")) {
                names[i] = sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Store" + i, "");
            } else {
                names[i] = sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Name" + i, "");
            }
            // A name starting with a non-letter is unchanged by upper-casing and compares by its
            // own character code.
            names[i] = capitalize(names[i]);
            index[i] = i;
        }

        int itemp;
        // The same in-place exchange sort as sortByNames2; for n items it makes n(n-1)/2
        // comparisons whatever the input.
        for (i = 0; i < totalItem; i++) {
            for (int j = i + 1; j < totalItem; j++) {
                if (names[i].compareTo(names[j]) > 0) {
                    temp = names[i];
                    names[i] = names[j];
                    names[j] = temp;
                    itemp = index[i];
                    index[i] = index[j];
                    index[j] = itemp;
                }
            }
        }

        // if reverse
        int j = totalItem;
        if (ascending != 1) {
            for (i = 0; i < totalItem; i++) {
                j = j - 1;
                index1[i] = index[j];
            }
            index = index1;
        }
        return index;
    }

    /**
     * function for menu show
     */
    private void menuShow(View v) {
        // The first half's show menu: the field changes, the rows are redrawn in their current
        // order, and the choice is stored under "Split Screen Show 1".
        PopupMenu popup = new PopupMenu(this, v);
        popup.inflate(R.menu.menu_show);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getTitle().equals("Price")) {
                    sShow = "Price";
                } else if (item.getTitle().equals("Category")) {
                    sShow = "Category";
                } else if (item.getTitle().equals("Store")) {
                    sShow = "Store";
                } else if (item.getTitle().equals("Quantity")) {
                    sShow = "Quantity";
                } else {
                    sShow = "Rating";
                }
                tvShow_SCA.setText(sShow);
                // makeList reads sShow for each row's right-hand text, so it must run after the
                // assignment above.
                makeList();
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("Split Screen Show 1", sShow);
                editor.commit();
                return true;
            }
        });
        popup.show();
    }

    /**
     * function to capitalise the first char of a string
     */
    private String capitalize(String string) {
        // Null and empty strings come back unchanged; otherwise "milk" becomes "Milk" and the rest
        // of the string is kept as is.
        if (string == null || string.isEmpty()) return string;
        // toUpperCase uses the default locale.
        return string.substring(0, 1).toUpperCase() + string.substring(1);
    }


     /**
      * A two-page dialog that shares one container. createList1 shows every stored list's name,
      * and a tap on one calls createList2 to show that list's items with check boxes. The add
      * button then copies the checked items into the half chosen by pickUpAbove.
      */
     private void popUpPickFromOtherList () {
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_pick_from_other_list, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);

         // VIEW

         llList_pupfol = (LinearLayout) promptsView.findViewById(R.id.llList_pupfol);

         // The back button depends on the page. From the item page it redraws the list of lists;
         // from that page it closes the dialog.
         ImageButton ibBack_pupfol = (ImageButton) promptsView.findViewById(R.id.ibBack_pupfol);
         ibBack_pupfol.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
         ibBack_pupfol.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 if (list2) {
                        createList1();
                 } else {
                     // Cancel button

                     pickFromOtherList = false;
                     alertDialog.dismiss();

                 }
             }
         });

         // The visible params pin the add button to the right and centre it vertically; the
         // zero-size params carry the same rules.
         ibAddItem_pupfol_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
         ibAddItem_pupfol_params.addRule(RelativeLayout.CENTER_VERTICAL);
         ibAddItem_pupfol_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

         ibAddItem_pupfol_0_params = new RelativeLayout.LayoutParams(0, 0);
         ibAddItem_pupfol_0_params.addRule(RelativeLayout.CENTER_VERTICAL);
         ibAddItem_pupfol_0_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

         ibAddItem_pupfol = (ImageButton) promptsView.findViewById(R.id.ibAddItem_pupfol);
         ibAddItem_pupfol.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
         // The dialog is dismissed first. The check boxes are read afterwards through the
         // cbOtherList field, which still holds them.
         ibAddItem_pupfol.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 alertDialog.dismiss();

                 // The target half's shown order is saved before appending, so new items go after
                 // the stored ones and the identity map built afterwards matches storage.
                 if (pickUpAbove) {
                     updateShoppingListDataIndex();
                     addItemToShoppingList();
                     // The count is reread because addItemToShoppingList committed a new total for
                     // each copied item.
                     totalItemShoppingList = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);

                     lbData.clear();
                     lindexData.clear();

                     for (int k = 0; k < totalItemShoppingList; k++) {
                         lbData.add(false);
                         lindexData.add(k);
                     }
                     makeList();
                 } else {
                     // The second half follows the same save, append, reload and redraw sequence
                     // against its own fields.
                     updateShoppingListDataIndex2();
                     addItemToShoppingList();
                     totalItemShoppingList2 = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList2, 0);

                     lbData2.clear();
                     lindexData2.clear();
                     for (int k = 0; k < totalItemShoppingList2; k++) {
                         lbData2.add(false);
                         lindexData2.add(k);
                     }
                     makeList2();
                 }
             }
         });

        // createList1 needs ibAddItem_pupfol and llList_pupfol, so it runs only after both are
        // assigned above.
        createList1();

         // pickFromOtherList is true while the dialog is open and is set false again when the
         // dialog is cancelled from the list page.
         pickFromOtherList = true;
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Fills the dialog with one tappable name per stored list, from 0 to "Total Shopping List"
     * minus one, each followed by a two-unit black line. It hides the add button, since no list is
     * chosen yet.
     */
    private void createList1() {
        list2 = false;
        ibAddItem_pupfol.setLayoutParams(ibAddItem_pupfol_0_params);
        // Old rows from either page are removed before the names are added.
        llList_pupfol.removeAllViews();

        final int totalShoppingList = sharedpreferences.getInt("Total Shopping List", 0);

        for (int i = 0; i < totalShoppingList; i++) {
            // j is a final copy of i, so each click handler keeps its own list index.
            final int j = i;

            TextView tv = new TextView(this);
            setTextViewSize17(tv);
            tv.setTextColor(Color.BLACK);
            tv.setPadding(0, dpAnySize_to_int(10), 0, dpAnySize_to_int(3));
            tv.setText(sharedpreferences.getString("Shopping List Name" + i, ""));
            LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(tv_params);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clicking the list that is already shown does nothing
                    if (pickUpAbove) {
                        if (j != indexShoppingList) {
                            indexOtherList = j;
                            createList2(j);
                        }
                    } else {
                        if (j != indexShoppingList2) {
                            indexOtherList = j;
                            createList2(j);
                        }
                    }
                }
            });

            LinearLayout llLine = new LinearLayout(this);
            llLine.setBackgroundColor(Color.BLACK);
            LinearLayout.LayoutParams llLine_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(2));
            llLine.setLayoutParams(llLine_params);

            llList_pupfol.addView(tv);
            llList_pupfol.addView(llLine);

        }
    }

    /**
     * Fills the dialog with the items of list index, one check box and name per row, and shows the
     * add button. Items whose name already appears in the target list are greyed and their boxes
     * disabled, so they cannot be copied again.
     */
    private void createList2(int index) {
        list2 = true;
        ibAddItem_pupfol.setLayoutParams(ibAddItem_pupfol_params);
        llList_pupfol.removeAllViews();

        // View ids for the check boxes, so each text can be placed right of its box
        int id = 899998;

        // exist is reset for each item before its name is searched for in the target list.
        boolean exist = false;

        // The array below and the rows follow this list's stored order, so box i stands for stored
        // item i.
        final int totalItem = sharedpreferences.getInt("Shopping List Total Item" + index, 0);

        cbOtherList = new CheckBox[totalItem];

        for (int i = 0; i < totalItem; i++) {
            final int j = i;

            // Dividers use raw pixels, not scaled units: a 2 px top line for every row after the
            // first, a 2 px bottom line for each row and 4 px under the last.
            if (i > 0) {
                LinearLayout llTop = new LinearLayout(this);
                LinearLayout.LayoutParams llTop_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                llTop.setLayoutParams(llTop_params);
                llTop.setBackgroundColor(Color.BLACK);
                llList_pupfol.addView(llTop);
            }

            // The duplicate test compares names exactly, case included, against every item of the
            // target half's stored list. The half's cached item count bounds the search.
            if (pickUpAbove) {
                exist = false;
                for (int k = 0; k < totalItemShoppingList; k++) {

                    if (sharedpreferences.getString("Shopping List" + index + "Item Name" + j, "").equals(sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Name" + k, ""))) {
                        exist = true;
                        break;
                    }
                }
            } else {


                exist = false;
                for (int k = 0; k < totalItemShoppingList2; k++) {

                    if (sharedpreferences.getString("Shopping List" + index + "Item Name" + j, "").equals(sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Name" + k, ""))) {
                        exist = true;
                        break;
                    }
                }
            }

            RelativeLayout rl = new RelativeLayout(this);
            LinearLayout.LayoutParams rl_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl.setLayoutParams(rl_params);
            rl.setPadding(0, 5, 0, 5);
            // Greyed rows mark items already present in the target.
            if (exist) {
                rl.setBackgroundColor(Color.LTGRAY);
            }

            // Each box gets its own id so the name beside it can be placed with RIGHT_OF;
            // RelativeLayout resolves that rule among the views of the same row.
            cbOtherList[i] = new CheckBox(this);
            cbOtherList[i].setId(id);
            id++;


            RelativeLayout.LayoutParams cb_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            cb_params.addRule(RelativeLayout.CENTER_VERTICAL);
            cb_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            cbOtherList[i].setLayoutParams(cb_params);

            // A disabled box cannot be ticked by the user, so addItemToShoppingList never copies
            // that item.
            if (exist) {
                cbOtherList[i].setEnabled(false);
            }

            // The row text is the source item's stored name, or empty text when absent.
            TextView tv = new TextView(this);
            tv.setText(sharedpreferences.getString("Shopping List" + index + "Item Name" + j, ""));
            setTextViewSize17(tv);
            tv.setTextColor(Color.BLACK);
            RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv_params.addRule(RelativeLayout.CENTER_VERTICAL);
            tv_params.addRule(RelativeLayout.RIGHT_OF, cbOtherList[i].getId());
            tv.setLayoutParams(tv_params);


            rl.addView(cbOtherList[i]);
            rl.addView(tv);

            llList_pupfol.addView(rl);



            // The last row is recognised by comparing its index with the source count.
            if (i == (totalItem - 1)) {
                LinearLayout llBottom = new LinearLayout(this);
                LinearLayout.LayoutParams llBottom_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4);
                llBottom.setLayoutParams(llBottom_params);
                llBottom.setBackgroundColor(Color.BLACK);
                llList_pupfol.addView(llBottom);
            } else {
                LinearLayout llBottom = new LinearLayout(this);
                LinearLayout.LayoutParams llBottom_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                llBottom.setLayoutParams(llBottom_params);
                llBottom.setBackgroundColor(Color.BLACK);
                llList_pupfol.addView(llBottom);
            }
        }
    }

    /**
     * Appends a copy of every checked item of indexOtherList to the end of the target list. Fields
     * and both photo copies are duplicated, a UUID not yet used in the target is generated, and
     * the count is raised and committed per item. With four items in the target and two boxes
     * ticked, the copies land at indices 4 and 5 and the count becomes 6.
     */
    private void addItemToShoppingList() {
        SharedPreferences.Editor editor = sharedpreferences.edit();

        int indexCurrentList;

        File dir;
        File src;  File des;


        // The loop runs over the source list's count, which equals the length of cbOtherList when
        // the array was built for the same index.
        int totalCheckBox = sharedpreferences.getInt("Shopping List Total Item" + indexOtherList, 0);

        // pickUpAbove decides the target half, matching what the add-button handler reloads
        // afterwards.
        if (pickUpAbove) {
            indexCurrentList = indexShoppingList;
        } else {
            indexCurrentList = indexShoppingList2;
        }

        for (int i = 0; i < totalCheckBox; i++) {
            if (cbOtherList[i].isChecked()) {

                // The target count is reread for each ticked box and picks up the total committed
                // by the previous copy, so copies never overwrite each other.
                int totalItemCurrentList = sharedpreferences.getInt("Shopping List Total Item" + indexCurrentList, 0);

                // Copy the checked item's data into the current list

                // COPY without photo

                editor.putString("Shopping List" + indexCurrentList + "Date Item Created" + totalItemCurrentList, sharedpreferences.getString("Shopping List" + indexOtherList + "Date Item Created" + i, ""));
                // Check state is not copied here; the new item's state is whatever its key already
                // holds, or false when absent.
                editor.putString("Shopping List" + indexCurrentList + "Item Name" + totalItemCurrentList, sharedpreferences.getString("Shopping List" + indexOtherList + "Item Name" + i, ""));
                editor.putString("Shopping List" + indexCurrentList + "Item Category" + totalItemCurrentList, sharedpreferences.getString("Shopping List" + indexOtherList + "Item Category" + i, ""));
                editor.putString("Shopping List" + indexCurrentList + "Item Quantity" + totalItemCurrentList, sharedpreferences.getString("Shopping List" + indexOtherList + "Item Quantity" + i, ""));
                editor.putString("Shopping List" + indexCurrentList + "Item Price" + totalItemCurrentList, sharedpreferences.getString("Shopping List" + indexOtherList + "Item Price" + i, ""));
                editor.putString("Shopping List" + indexCurrentList + "Item Store" + totalItemCurrentList, sharedpreferences.getString("Shopping List" + indexOtherList + "Item Store" + i, ""));

                editor.putInt("Shopping List" + indexCurrentList + "Item Rating" + totalItemCurrentList, sharedpreferences.getInt("Shopping List" + indexOtherList + "Item Rating" + i, 0));



                ////////////////////////////////////////////////////////////// COPY PHOTO


                // Copy photo of other list into picture file dir of current list
                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                // The private photo of source item i is copied under the target list's name and
                // the new item's index; nothing happens when the source has no photo.
                dir = cw.getDir("imageDir", Context.MODE_PRIVATE);
                src = new File(dir, "Shopping List" + indexOtherList + "Item Photo" + i + ".jpg");

                if(src.exists()) {

                    // exportFile reports failures as IOException, which becomes a toast here; the
                    // copy of the item's fields still goes ahead.
                    des = new File(dir, "Shopping List" + indexCurrentList + "Item Photo" + totalItemCurrentList + ".jpg");
                    try {
                        exportFile(src, des);
                    } catch (IOException e) {
                        Toast.makeText(this, "IOException save item photo", Toast.LENGTH_SHORT).show();
                    }

                }

                // Copy photo of other list into dcim current list

                File dir1 = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM), "Shopping List - PRO");
                // The DCIM copy is made separately from the private one, so either may exist
                // without the other.
                if(!dir1.exists()) {
                    dir1.mkdir();
                }

                File src1 = new File(dir1, "Shopping List" + indexOtherList + "Item Photo" + i + ".jpg");

                if (src1.exists()) {
                    des = new File(dir1, "Shopping List" + indexCurrentList + "Item Photo" + totalItemCurrentList + ".jpg");
                    try {
                        exportFile(src1, des);
                    } catch (IOException e) {
                        Toast.makeText(this, "IOException save original item photo", Toast.LENGTH_SHORT).show();
                    }

                }

                /////////////////// CREATE NEW UNIQUE ID

                String newList_ID;
                // exist starts true, so the do-while always generates at least one key.
                boolean exist = true;

                do {
                    newList_ID = generateKey();
                    // An empty target has no IDs to clash with, so the first key is accepted at
                    // once.
                    if (totalItemCurrentList == 0) {
                        exist = false;
                    }

                    // A clash stops the scan with exist true, and a new key is drawn. Otherwise
                    // exist ends false after the last comparison and the key is kept.
                    for (int k = 0; k < totalItemCurrentList; k++) {
                        String otherList_ID = sharedpreferences.getString("Shopping List" + indexCurrentList + "ID" + k, "");
                        if (newList_ID.equals(otherList_ID)) {
                            exist = true;
                            break;
                        } else {
                            exist = false;
                        }
                    }

                } while (exist);

                // SAVE UNIQUE ID

                editor.putString("Shopping List" + indexCurrentList + "ID" + totalItemCurrentList, newList_ID);

                // plus total item

                totalItemCurrentList++;

                // Committing per item lets the next box's reread of the count see this copy.
                editor.putInt("Shopping List Total Item" + indexCurrentList, totalItemCurrentList);

                editor.commit();
            }
        }

    }

    /**
     * Copies src to dst through file channels when src exists and does nothing otherwise; a
     * failure reaches the caller as an IOException.
     */
    private void exportFile(File src, File dst) throws IOException {
        if (src.exists()) {
            FileChannel inChannel = null;
            FileChannel outChannel = null;
            try {
                // If opening either stream throws FileNotFoundException, it goes on to the caller,
                // which tells the user.
                inChannel = new FileInputStream(src).getChannel();
                outChannel = new FileOutputStream(dst).getChannel();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // If the output stream fails to open after the input opened, the input channel is
                // closed before the exception is rethrown.
                if (inChannel != null)
                    inChannel.close();
                throw e;
            }
            try {
                // transferTo is asked for the whole source size from position 0 and writes into
                // dst from its start.
                inChannel.transferTo(0, inChannel.size(), outChannel);
            } finally {
                if (inChannel != null)
                    inChannel.close();
                // Both channels are closed in finally, whether or not the transfer threw.
                if (outChannel != null)
                    outChannel.close();
            }

        }

    }

    /**
     * A random (version 4) UUID in its 36-character text form; addItemToShoppingList still checks
     * it against the target list.
     */
    private String generateKey() {
        return UUID.randomUUID().toString();
    }

    /**
     * Confirms and performs deletion of one half's selected rows. The list index argument shadows
     * the field, and selected and selected2 decide which half's rows are used.
     */
    private void popUpBackDeleteSelectedItems(final int indexShoppingList)
    {

        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_delete, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);

        //region rl_ddt
        int id = 3810;
        // Uses the same dialog layout and sizing as the check-out dialogs.
        RelativeLayout rl_ddt = (RelativeLayout) promptsView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_ddt_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_ddt_params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rl_ddt_params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(rl_ddt_params);
        rl_ddt.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));
        //endregion

        //region tv_ddt
        TextView tv_ddt = (TextView) promptsView.findViewById(R.id.tv_ddt);
        setTextViewSize(tv_ddt);
        // tv_ddt needs an id so that the BELOW rule on ll_ddt can refer to it. id is then bumped
        // for any later view.
        tv_ddt.setId(id);id++;

        // s collects each selected item's name followed by a newline, for the question text.
        String s = "";
        // itemIndex records the row positions of the selected rows in increasing order, for use by
        // the Yes handler after the dialog is shown.
        final List<Integer> itemIndex = new ArrayList<>();
        // The loop bound comes from storage for the list passed in, so it must not exceed the size
        // of that half's flag list.
        int totalItemShoppingList = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);
        if(selected)
        {
            for(int i = 0; i < totalItemShoppingList; i++)
                if(lbData.get(i))
                {
                    // Names are read through the map, so the dialog lists the items as they appear
                    // on screen.
                    s = s + sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Name" + lindexData.get(i), "") + "\n";
                    itemIndex.add(i);
                }
        }
        else if(selected2)
        {
            for(int i = 0; i < totalItemShoppingList; i++)
                if(lbData2.get(i))
                {
                    s = s + sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Name" + lindexData2.get(i), "") + "\n";
                    itemIndex.add(i);
                }
        }

        // "these items" is used only when more than one row is selected.
        String s1 = "this item";
        if(selected)
        {
            if(countSelected() > 1)
                s1 = "these items";
        }
        else if(selected2)
        {
            if(countSelected2() > 1)
                s1 = "these items";
        }

        // The question ends with one line per selected name.
        tv_ddt.setText("Delete " + s1 + " from list ?" + "\n" + s);
        //endregion

        //region ll_ddt
        LinearLayout ll_ddt = (LinearLayout) promptsView.findViewById(R.id.ll_ddt);
        // ll_ddt sits below tv_ddt through the id given above.
        RelativeLayout.LayoutParams ll_ddt_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ll_ddt_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        ll_ddt_params.addRule(RelativeLayout.BELOW, tv_ddt.getId());
        ll_ddt.setLayoutParams(ll_ddt_params);
        //endregion

        //region btCancel_adt
        final Button btCancel_adt = (Button) promptsView.findViewById(R.id.btCancel_adt);
        btCancel_adt.setText("No");
        setTextViewSize(btCancel_adt);
        LinearLayout.LayoutParams btCancel_adt_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1);
        btCancel_adt_params.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_adt.setLayoutParams(btCancel_adt_params);
        btCancel_adt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                alertDialog.dismiss();
            }
        });
        //endregion

        //region btOk_adt
        Button btOk_adt = (Button) promptsView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Yes");
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams btOk_adt_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1);
        btOk_adt_params.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_adt.setLayoutParams(btOk_adt_params);
        // Yes deletes the rows and resets the half; No only closes.
        btOk_adt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // each deletion shifts the following items down by one
                int a = 0;
                if(selected)
                {
                    // The shown order is stored first, so each row position in itemIndex is also
                    // that item's stored index when deleteItem runs.
                    updateShoppingListDataIndex();

                    // Positions are ascending, and each delete shifts later items down by one, so
                    // a, the number already deleted, is subtracted. Rows 1 and 3 of five delete
                    // stored item 1 and then 3 - 1 = 2, which is where row 3's item moved.
                    for(int i = 0; i < itemIndex.size(); i++)
                    {
                        deleteItem(itemIndex.get(i) - a, indexShoppingList);
                        a++;
                    }

                    // After deleting, the move bar and count collapse and the selection ends,
                    // since the rows they referred to are gone.
                    RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(0, 0);
                    rl_params.addRule(RelativeLayout.BELOW, rlFilter_SCA.getId());
                    rlBtMove.setLayoutParams(rl_params);

                    RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(0, 0);
                    tvTotalSelected.setLayoutParams(tv_params);
                    tvTotalSelected.setText(countSelected() + " selected");
                    selected = false;
                    lindexData.clear();
                    lbData.clear();
                    // The map is rebuilt as the identity from the new stored count, because
                    // storage follows the shown order after the rewrite and the deletions.
                    int totalItem = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);
                    for(int i = 0; i < totalItem; i++)
                    {
                        lbData.add(false);
                        lindexData.add(i);
                    }
                    makeList();

                }
                else if(selected2)
                {
                    // The second-half branch mirrors the first with lbData2, lindexData2 and
                    // updateShoppingListDataIndex2. The argument here is indexShoppingList2, as
                    // passed by the lower delete button.
                    updateShoppingListDataIndex2();

                    for(int i = 0; i < itemIndex.size(); i++)
                    {
                        deleteItem(itemIndex.get(i) - a, indexShoppingList);
                        a++;
                    }

                    RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(0, 0);
                    rl_params.addRule(RelativeLayout.BELOW, rlFilter2_SCA.getId());
                    rlBtMove2.setLayoutParams(rl_params);

                    RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(0, 0);
                    tvTotalSelected2.setLayoutParams(tv_params);
                    tvTotalSelected2.setText(countSelected2() + " selected");
                    selected2 = false;
                    lindexData2.clear();
                    lbData2.clear();
                    int totalItem = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);
                    for(int i = 0; i < totalItem; i++)
                    {
                        lbData2.add(false);
                        lindexData2.add(i);
                    }
                    makeList2();
                }

                // The dialog closes after either branch; if neither half is selected, Yes only
                // closes it.
                alertDialog.dismiss();
            }
        });
        //endregion

        //region colour change
        if(sharedpreferences.contains("Colour"))
        {
            // The buttons follow the stored colour when present.
            btCancel_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        }
        else
        {
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        //endregion

        alertDialog = alertDialogBuilder.create();
        // alertDialog now refers to this dialog for the buttons above.
        alertDialog.show();
    }

    /**
     * Removes stored item index from list indexShoppingList by moving every later item down one
     * index and dropping the last slot. With five items and index 1, items 2, 3 and 4 move to 1, 2
     * and 3. The keys of index 4 are removed and the count becomes 4.
     */
    private void deleteItem(int index, int indexShoppingList)
    {
        // The field is assigned again to the same preference file.
        sharedpreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();

        int totalItem = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);
        // The number of items after index. It is 0 when the last item is deleted, so only the
        // removal of the last slot happens.
        int jlh_copy = totalItem - (index + 1);

        String sDateCreated[] = new String[jlh_copy];
        String sName[] = new String[jlh_copy];
        String sCategory[] = new String[jlh_copy];
        String sQuantity[] = new String[jlh_copy];
        String sPrice[] = new String[jlh_copy];
        String sStore[] = new String[jlh_copy];
        int iRating[] = new int[jlh_copy];
        String sID[] = new String[jlh_copy];
        Boolean sCB[] = new Boolean[jlh_copy];

        ContextWrapper index_cw = new ContextWrapper(getApplicationContext());
        File index_directory = index_cw.getDir("imageDir", Context.MODE_PRIVATE);
        // The deleted item's photos go first, so the first rename below, from index + 1 to index,
        // finds its target name free.
        File index_file = new File(index_directory, "Shopping List" + indexShoppingList + "Item Photo" + index + ".jpg");
        if (index_file.exists()) index_file.delete();

        File index_storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shopping List - PRO");
        // mkdir makes only the last directory level and is called again in the loop below.
        if (!index_storageDir.exists()) index_storageDir.mkdir();
        File index_fileDest = new File(index_storageDir, "Shopping List" + indexShoppingList + "Item Photo" + index + ".jpg");
        if (index_fileDest.exists()) index_fileDest.delete();

        // Renaming in ascending order moves each photo onto the name vacated one step earlier, so
        // no rename targets an existing photo.
        int n = index;
        for(int i = 0; i < jlh_copy; i++)
        {
            n++;
            // All later items are read into arrays before any key is written, so the writes below
            // cannot overwrite a value still to be read.
            sDateCreated[i] = sharedpreferences.getString("Shopping List" + indexShoppingList + "Date Item Created" + n, "");
            sName[i] = sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Name" + n, "");
            sCategory[i] = sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Category" + n, "");
            sQuantity[i] = sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Quantity" + n, "");
            sPrice[i] = sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Price" + n, "");
            sStore[i] = sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Store" + n, "");
            iRating[i] = sharedpreferences.getInt("Shopping List" + indexShoppingList + "Item Rating" + n, 0);
            sID[i] = sharedpreferences.getString("Shopping List" + indexShoppingList + "ID" + n, "");
            sCB[i] = sharedpreferences.getBoolean("Shopping List" + indexShoppingList + "CB state" + n, false);

            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File file = new File(directory, "Shopping List" + indexShoppingList + "Item Photo" + n + ".jpg");
            if (file.exists()) file.renameTo(new File(directory, "Shopping List" + indexShoppingList + "Item Photo" + (n - 1) + ".jpg"));

            File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shopping List - PRO");
            if (!storageDir.exists()) storageDir.mkdir();
            File fileDest = new File(storageDir, "Shopping List" + indexShoppingList + "Item Photo" + n + ".jpg");
            if (fileDest.exists()) fileDest.renameTo(new File(storageDir, "Shopping List" + indexShoppingList + "Item Photo" + (n - 1) + ".jpg"));
        }

        // Item i of the arrays, stored at index + 1 + i, is written back at index + i.
        int m = index;
        for(int i = 0; i < jlh_copy; i++)
        {
            editor.putString("Shopping List" + indexShoppingList + "Date Item Created" + m, sDateCreated[i]);
            editor.putString("Shopping List" + indexShoppingList + "Item Name" + m, sName[i]);
            editor.putString("Shopping List" + indexShoppingList + "Item Category" + m, sCategory[i]);
            editor.putString("Shopping List" + indexShoppingList + "Item Quantity" + m, sQuantity[i]);
            editor.putString("Shopping List" + indexShoppingList + "Item Price" + m, sPrice[i]);
            editor.putString("Shopping List" + indexShoppingList + "Item Store" + m, sStore[i]);
            editor.putInt("Shopping List" + indexShoppingList + "Item Rating" + m, iRating[i]);
            editor.putString("Shopping List" + indexShoppingList + "ID" + m, sID[i]);
            editor.putBoolean("Shopping List" + indexShoppingList + "CB state" + m, sCB[i]);

            m++;
        }

        // The last slot now duplicates the item before it, so its field keys are removed.
        editor.remove("Shopping List" + indexShoppingList + "Date Item Created" + (totalItem - 1));
        editor.remove("Shopping List" + indexShoppingList + "Item Name" + (totalItem - 1));
        editor.remove("Shopping List" + indexShoppingList + "Item Category" + (totalItem - 1));
        editor.remove("Shopping List" + indexShoppingList + "Item Quantity" + (totalItem - 1));
        editor.remove("Shopping List" + indexShoppingList + "Item Price" + (totalItem - 1));
        editor.remove("Shopping List" + indexShoppingList + "Item Store" + (totalItem - 1));
        editor.remove("Shopping List" + indexShoppingList + "Item Rating" + (totalItem - 1));
        editor.remove("Shopping List" + indexShoppingList + "ID" + (totalItem - 1));
        editor.remove("Shopping List" + indexShoppingList + "CB state" + (totalItem - 1));

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        // The photos of the last index were moved or deleted above; any file still under that name
        // is deleted here.
        File file = new File(directory, "Shopping List" + indexShoppingList + "Item Photo" + (totalItem - 1) + ".jpg");
        if (file.exists()) file.delete();

        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shopping List - PRO");
        if (!storageDir.exists()) storageDir.mkdir();
        File fileDest = new File(storageDir, "Shopping List" + indexShoppingList + "Item Photo" + (totalItem - 1) + ".jpg");
        if (fileDest.exists()) fileDest.delete();

        totalItem--;
        // The count and all shifted keys are stored by one commit.
        editor.putInt("Shopping List Total Item" + indexShoppingList, totalItem);
        editor.commit();
    }

    /**
     * Lets the user rename the second list. An empty entry is refused with a toast, and the dialog
     * stays open.
     */
    private void popUpEditName2()
    {

        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_edit_book_name, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);

        // Base id given to the dialog root. id is bumped after each use so that later views get
        // distinct ids.
        int id = 3840;

        //region rlParent_puebn
        RelativeLayout rlParent_puebn = (RelativeLayout) promptsView.findViewById(R.id.rlParent_puebn);
        // The dialog root is padded and given a width-based margin like the other dialogs.
        rlParent_puebn.setPadding(0, dpAnySize_to_int(10), 0, dpAnySize_to_int(10));
        RelativeLayout.LayoutParams rlParent_puebn_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlParent_puebn_params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rlParent_puebn.setLayoutParams(rlParent_puebn_params);
        // setId followed by id++ assigns 3840 and then bumps the local counter.
        rlParent_puebn.setId(id);id++;
        //endregion

        //region tv_puebn
        TextView tv_puebn = (TextView) promptsView.findViewById(R.id.tv_puebn);
        setTextViewSize17(tv_puebn);
        tv_puebn.setPadding(0, 0, 0, dpAnySize_to_int(5));
        //endregion

        //region et_puebn
        final EditText et_puebn = (EditText) promptsView.findViewById(R.id.et_puebn);
        // The edit field uses the standard size helper so it matches the labels.
        setTextViewSize17(et_puebn);
        //endregion

        //region llBt_puebn
        LinearLayout llBt_puebn = (LinearLayout) promptsView.findViewById(R.id.llBt_puebn);
        llBt_puebn.setPadding(0, dpAnySize_to_int(20), 0, 0);
        //endregion

        //region btCancel_puebn
        Button btCancel_puebn = (Button) promptsView.findViewById(R.id.btCancel_puebn);
        // Cancel and OK take equal halves of the button row through width 0 and weight 1.
        setTextViewSize17(btCancel_puebn);
        btCancel_puebn.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        LinearLayout.LayoutParams btCancel_puebn_params = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT, 1);
        btCancel_puebn_params.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_puebn.setLayoutParams(btCancel_puebn_params);
        //endregion

        //region btOk_puebn
        Button btOk_puebn = (Button) promptsView.findViewById(R.id.btOk_puebn);
        setTextViewSize17(btOk_puebn);
        btOk_puebn.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        LinearLayout.LayoutParams btOk_puebn_params = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT, 1);
        btOk_puebn_params.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_puebn.setLayoutParams(btOk_puebn_params);
        //endregion

        et_puebn.setText(sharedpreferences.getString("Shopping List Name" + indexShoppingList2, ""));
        // Cancel closes without writing.
        btCancel_puebn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                alertDialog.dismiss();
            }
        });
        btOk_puebn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Only an empty string is refused; a name made of spaces is accepted and stored as
                // typed.
                if(!et_puebn.getText().toString().isEmpty())
                {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("Shopping List Name" + indexShoppingList2, et_puebn.getText().toString());
                    editor.commit();

                    // The label is refreshed from storage after the commit, so it shows exactly
                    // what was saved.
                    etName2_SCA.setText(sharedpreferences.getString("Shopping List Name" + indexShoppingList2, ""));

                    alertDialog.dismiss();
                }
                else
                {
                    Toast.makeText(SplitScreen.this, "Fill name", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //region colour change
        if(sharedpreferences.contains("Colour"))
        {
            btCancel_puebn.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_puebn.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        }
        else
        {
            btCancel_puebn.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_puebn.setBackgroundColor(Color.parseColor("#00574B"));
        }
        //endregion

        alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    // Menu Add Item
    private void menuAddItem2(View v) {

        // menu
        PopupMenu popup = new PopupMenu(SplitScreen.this, v);
        // The lower half's add menu. The screen state is stored before the choice is acted on, so
        // the keys record which lists were open and that the request came from the second half.
        popup.inflate(R.menu.menu_add_item);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                // save indexShoppingList and bShoppingList2
                editor.putInt("Shopping List Index", indexShoppingList);
                // "Shopping List Index Above" is 0 here and 1 in menuAddItem, so its value records
                // which half asked.
                editor.putInt("Shopping List Index Above", 0);
                editor.putBoolean("bShoppingList2", bShoppingList2);
                editor.putInt("Shopping List Index 2", indexShoppingList2);
                editor.putInt("From New List", 0);
                editor.putInt("From Shopping List", 0);
                // "From Split Screen" is 1, while the other "From" keys written here are 0.
                editor.putInt("From Split Screen", 1);
                editor.putInt("From Item Detail", 0);
                editor.commit();

                // Change activity
                if (item.getTitle().equals("Add New Item")) {
                    // Both lists are saved in shown order before NewItem starts, so stored indices
                    // match what was on screen.
                    updateShoppingListDataIndex();
                    if (bShoppingList2) {
                        updateShoppingListDataIndex2();
                    }
                    Intent intent = new Intent(SplitScreen.this,NewItem.class);
                    startActivity(intent);
                } else if (item.getTitle().equals("Pick from Items")) {
                    // Pick from Items saves both lists the same way before starting PickItems.
                    updateShoppingListDataIndex();
                    if (bShoppingList2) {
                        updateShoppingListDataIndex2();
                    }
                    Intent intent = new Intent(SplitScreen.this,PickItems.class);
                    startActivity(intent);
                } else {
                    // Any other title means picking from another list, which stays on this screen
                    // and targets the second half.
                    pickUpAbove = false;
                    popUpPickFromOtherList();
                }
                return true;
            }
        });
        popup.show();
    }

    // Create Item List (2)
    private void makeList2() {

        // Main
        rlScreenBottom_SCA.removeAllViews();
        // Puts the second list's layout into the lower container in place of the chooser, then
        // rebuilds every row from storage through lindexData2.
        rlScreenBottom_SCA.addView(rlScreenBottomShoppingList_SCA);
        // This local shares its name with the field llMain but is looked up by the same id as the
        // field llMain2. Rows are added through the field and lines through this local, and both
        // refer to one container.
        LinearLayout llMain = (LinearLayout) findViewById(R.id.llMain2);
        llMain.removeAllViews();
        // Each row takes two ids from this base, one for the check box and one for the right-hand
        // text, so the name can sit between them. The layout rules look for these ids only within
        // the row.
        int id = 899700;

        // Update the total price
        Double doubleTotalPrice = 0.0;
        // Totals are recomputed on every redraw: all items give the full amount, and checked items
        // give the bought amount and count.
        Double doubleTotalPriceBuy = 0.0;
        int sum = 0;
        // "#.##" keeps up to two decimals and drops trailing zeros, so 3.456 becomes "3.46" and
        // 12.50 becomes "12.5". The separator follows the default locale, and changeCommaToDot
        // later turns it into a dot.
        DecimalFormat df = new DecimalFormat("#.##");
        // The field count is refreshed from storage here, so the up and down handlers use the
        // count from the last redraw.
        totalItemShoppingList2 = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList2, 0);

        // for loop to collect data
        for (int i=0; i < totalItemShoppingList2; i++) {
            // A missing price counts as "0"; an empty or non-numeric stored price makes
            // Double.valueOf throw NumberFormatException.
            String sPrice = sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Price" + String.valueOf(lindexData2.get(i)),"0");
            doubleTotalPrice = doubleTotalPrice + Double.valueOf(sPrice);

            //Put data back to variable
            if (sharedpreferences.getBoolean("Shopping List" + indexShoppingList2 + "CB state" + String.valueOf(lindexData2.get(i)), false)) {
                sum = sum + 1;
                doubleTotalPriceBuy = doubleTotalPriceBuy + Double.valueOf(sPrice);
            }
        }

        // Example with symbol "$ ", the comma setting, two of three items checked, and a bought
        // amount of 1250.5 out of 1500: the text reads "Item Buy :    2/3     $ 1.250,5 / $
        // 1.500".
        tvTotalPrice2.setText("Item Buy :    " + sum + "/" + totalItemShoppingList2 + "     " + sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(doubleTotalPriceBuy))) + " / " + sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(doubleTotalPrice))));
        // The singular "item" is used for zero or one item.
        if (totalItemShoppingList2 > 1) {
            tvTotalItems2_SCA.setText(sum + "/" + totalItemShoppingList2 + " items");
        } else {
            tvTotalItems2_SCA.setText(sum + "/" + totalItemShoppingList2 + " item");
        }

        // The same two amounts as above, without the count.
        tvTotalPrice2_SCA.setText(sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(doubleTotalPriceBuy))) + " / " + sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(doubleTotalPrice))));


        for (int i=0; i < totalItemShoppingList2; i++) {
            // j captures the row position for this row's handlers.
            final int j = i;
            //Add thin black line 2
            if (i > 0) {
                // Lines between rows are drawn in raw pixels.
                LinearLayout llTop = new LinearLayout(this);
                LinearLayout.LayoutParams llTop_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                llTop.setLayoutParams(llTop_params);
                llTop.setBackgroundColor(Color.BLACK);
                llMain.addView(llTop);
            }

            //Create Relative Layout for each item row
            RelativeLayout rl = new RelativeLayout(this);
            // Each row is a RelativeLayout with the check box at the left, the right-hand text at
            // the right and the name between them.
            LinearLayout.LayoutParams rl_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rl.setLayoutParams(rl_params);
            rl.setPadding(0, 5, 0, 5); //L T R B

            // CheckBox
            final CheckBox cb = new CheckBox(this);
            // The check box takes the first id of the pair.
            cb.setId(id);
            id = id + 1;
            RelativeLayout.LayoutParams cb_params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            cb_params.addRule(RelativeLayout.CENTER_VERTICAL);
            cb_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            cb.setLayoutParams(cb_params);
            // The box starts ticked when the stored state of the mapped item is true.
            if (sharedpreferences.getBoolean("Shopping List" + indexShoppingList2 + "CB state" + String.valueOf(lindexData2.get(j)), false)) {
                cb.setChecked(true);
            }
            // A tick writes the mapped item's state at once and recomputes the totals the same way
            // the redraw does, without rebuilding the rows.
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    if (cb.isChecked()) {
                        editor.putBoolean("Shopping List" + indexShoppingList2 + "CB state" + String.valueOf(lindexData2.get(j)), true);
                    } else {
                        editor.putBoolean("Shopping List" + indexShoppingList2 + "CB state" + String.valueOf(lindexData2.get(j)), false);
                    }
                    editor.commit();

                    // Update the total price
                    Double doubleTotalPrice = 0.0;
                    Double doubleTotalPriceBuy = 0.0;
                    int sum = 0;
                    // A local count shadows the field inside this handler and comes from the same
                    // key.
                    int totalItemShoppingList = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList2, 0);

                    // for loop to collect data
                    for (int i=0; i < totalItemShoppingList; i++) {
                        String sPrice = sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Price" + String.valueOf(lindexData2.get(i)),"0");
                        doubleTotalPrice = doubleTotalPrice + Double.valueOf(sPrice);

                        //Put data back to variable
                        if (sharedpreferences.getBoolean("Shopping List" + indexShoppingList2 + "CB state" + String.valueOf(lindexData2.get(i)), false)) {
                            sum = sum + 1;
                            doubleTotalPriceBuy = doubleTotalPriceBuy + Double.valueOf(sPrice);
                        }
                    }
                    // The DecimalFormat captured from the redraw formats the new totals.
                    tvTotalPrice2.setText("Item Buy :    " + sum + "/" + totalItemShoppingList + "     " + sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(doubleTotalPriceBuy))) + " / " + sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(doubleTotalPrice))));
                    if (totalItemShoppingList > 1) {
                        tvTotalItems2_SCA.setText(sum + "/" + totalItemShoppingList + " items");
                    } else {
                        tvTotalItems2_SCA.setText(sum + "/" + totalItemShoppingList + " item");
                    }

                    tvTotalPrice2_SCA.setText(sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(doubleTotalPriceBuy))) + " / " + sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(doubleTotalPrice))));
                }
            });

            //Create TextView 2
            final TextView tv2 = new TextView(this);
            // The right-hand text takes the second id of the pair.
            tv2.setId(id);
            id = id + 1;
            // The shown field picks the text. Price is formatted as money, Category and Store are
            // shown raw, Quantity gets a "Qt. " prefix, and anything else shows rating stars.
            if (sShow2.equals("Price")) {
                String sTv2 = sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Price" + String.valueOf(lindexData2.get(j)), "0");
                tv2.setText(sCurrencySymbol + getMoneyFormat(changeCommaToDot(sTv2)));
            } else if (sShow2.equals("Category")) {
                String sTv2 = sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Category" + String.valueOf(lindexData2.get(j)), "");
                tv2.setText(sTv2);
            } else if (sShow2.equals("Store")) {
                String sTv2 = sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Store" + String.valueOf(lindexData2.get(j)), "");
                tv2.setText(sTv2);
            } else if (sShow2.equals("Quantity")) {
                String sTv2 = "Qt. " + sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Quantity" + String.valueOf(lindexData2.get(j)), "0");
                tv2.setText(sTv2);
            } else {
                // One star character per rating point, so a rating of 3 shows three stars and 0
                // shows nothing.
                int iStar = sharedpreferences.getInt("Shopping List" + indexShoppingList2 + "Item Rating" + String.valueOf(lindexData2.get(j)), 0);
                String sTv2 = "";
                for (int star = 0; star < iStar; star++) {
                    sTv2 = sTv2 + "\u2605"; //Put star
                }
                tv2.setText(sTv2);
            }
            // The right-hand text is tinted with a literal colour and padded only on its left.
            setTextViewSize17(tv2);
            tv2.setTextColor(Color.parseColor("#880000"));
            tv2.setPadding(dpAnySize_to_int(5), 0, 0, 0); //left, top, right, bottom
            // Wrap-content at the right edge, centred vertically.
            RelativeLayout.LayoutParams tv2_params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tv2_params.addRule(RelativeLayout.CENTER_VERTICAL);
            tv2_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tv2.setLayoutParams(tv2_params);

            //Create TextView
            final TextView tv = new TextView(this);
            // The name comes from the mapped stored item, or empty text when absent.
            String sTv = sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Name" + String.valueOf(lindexData2.get(j)), "");
            tv.setText(sTv);
            setTextViewSize17(tv);
            tv.setTextColor(Color.BLACK);
            // RIGHT_OF the box and LEFT_OF the right-hand text keep a long name from overlapping
            // either.
            RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tv_params.addRule(RelativeLayout.CENTER_VERTICAL);
            tv_params.addRule(RelativeLayout.RIGHT_OF, cb.getId());
            tv_params.addRule(RelativeLayout.LEFT_OF, tv2.getId());
            tv.setLayoutParams(tv_params);

            //Detect which one to be show colour bar
            if (selected2 == true && lbData2.get(i) == true) {
                // A redraw during selection mode keeps the highlight on selected rows.
                rl.setBackgroundColor(Color.LTGRAY);
            }

            // Add Long Click listener
            tv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press starts or extends the selection. The row is highlighted, the
                    // move bar and count appear, and any first-half selection ends.
                    rl.setBackgroundColor(Color.LTGRAY); // Turn LightGray colour

                    // Show the move bar below the filter layout
                    RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rl_params.addRule(RelativeLayout.BELOW, rlFilter2_SCA.getId());
                    rlBtMove2.setLayoutParams(rl_params);

                    selected2 = true;
                    // The flag is set before countSelected2 runs below, so the count includes this
                    // row.
                    lbData2.set(j, true);

                    RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tv_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    tvTotalSelected2.setLayoutParams(tv_params);
                    tvTotalSelected2.setText(countSelected2() + " selected");

                    // Clear the selection of Shopping List 1
                    if (selected) {
                        // Ending the first half's selection also redraws it, so its highlights
                        // disappear.
                        RelativeLayout.LayoutParams rl_params1 = new RelativeLayout.LayoutParams(0, 0);
                        rl_params1.addRule(RelativeLayout.BELOW, rlFilter_SCA.getId());
                        rlBtMove.setLayoutParams(rl_params1);

                        RelativeLayout.LayoutParams tv_params1 = new RelativeLayout.LayoutParams(0, 0);
                        tvTotalSelected.setLayoutParams(tv_params1);
                        tvTotalSelected.setText(countSelected() + " selected");

                        selected = false;
                        for (int i=0; i < lbData.size(); i++) {
                            lbData.set(i, false);
                        }
                        makeList();
                    }
                    return true;
                }
            });

            // Add Click listener
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // in selection mode, toggle the item
                    if (selected2) {
                        // turn the item off
                        if (lbData2.get(j)) {
                            // Unselecting the last selected row leaves selection mode and
                            // collapses the bar and count; otherwise only the count text changes.
                            rl.setBackgroundColor(Color.TRANSPARENT);
                            lbData2.set(j, false);

                            if (countSelected2() > 0) {
                                RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                tv_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                tvTotalSelected2.setLayoutParams(tv_params);
                                tvTotalSelected2.setText(countSelected2() + " selected");
                            } else {
                                // Turn off the function part
                                RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(0, 0);
                                rl_params.addRule(RelativeLayout.BELOW, rlFilter2_SCA.getId());
                                rlBtMove2.setLayoutParams(rl_params);
                                RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(0, 0);
                                tvTotalSelected2.setLayoutParams(tv_params);
                                tvTotalSelected2.setText(countSelected2() + " selected");

                                selected2 = false;
                            }
                            // select the item (turn on)
                        } else {
                            // Selecting another row keeps selection mode on and updates the count.
                            rl.setBackgroundColor(Color.LTGRAY); // Turn LightGray colour

                            // Show the move bar below the filter layout
                            RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            rl_params.addRule(RelativeLayout.BELOW, rlFilter2_SCA.getId());
                            rlBtMove2.setLayoutParams(rl_params);

                            lbData2.set(j, true);

                            RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            tv_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            tvTotalSelected2.setLayoutParams(tv_params);
                            tvTotalSelected2.setText(countSelected2() + " selected");
                        }
                        //Not in selection mode: open the item detail
                    } else {
                        // Outside selection mode a tap opens ItemDetail. The screen state is
                        // written first, including the row position in "Shopping List Item Index".
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putInt("From History", 0);
                        editor.putInt("From Shopping List", 0);
                        editor.putInt("From Pick Item", 0);
                        editor.putInt("From New List", 0);
                        editor.putInt("From Split Screen", 1);
                        editor.putInt("From Split Screen > Pick Items", 0);
                        editor.putInt("From History", 0);
                        editor.putInt("Shopping List Index", indexShoppingList);
                        editor.putInt("Shopping List Index Above", 0);
                        editor.putBoolean("bShoppingList2", bShoppingList2);
                        editor.putInt("Shopping List Index 2", indexShoppingList2);
                        // The row position j is stored before the save below. That save rewrites
                        // storage in shown order, so j then equals this item's stored index.
                        editor.putInt("Shopping List Item Index", j);
                        editor.commit();

                        // Change the activity
                        updateShoppingListDataIndex();
                        // The second list is saved only when it is open, since its map is valid
                        // only then.
                        if (bShoppingList2) {
                            updateShoppingListDataIndex2();
                        }

                        // The intent carries no extras; the state is passed only through the keys
                        // committed above.
                        Intent intent = new Intent(SplitScreen.this,ItemDetail.class);
                        startActivity(intent);
                    }
                }
            });

            // Put view items into relative layout
            rl.addView(cb);
            // tv2 is added before tv, but RelativeLayout resolves the LEFT_OF rule by id either
            // way.
            rl.addView(tv2);
            rl.addView(tv);

            // Put relative layout into the list layout
            llMain2.addView(rl);

            //Add last black line
            if (i == lbData2.size() - 1) {
                // The thicker 4 px line marks the end of the list, detected by comparing with the
                // flag list's size.
                LinearLayout llBottom = new LinearLayout(this);
                LinearLayout.LayoutParams llBottom_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 4);
                llBottom.setLayoutParams(llBottom_params);
                llBottom.setBackgroundColor(Color.BLACK);
                llMain.addView(llBottom);
            } else {
                LinearLayout llBottom = new LinearLayout(this);
                LinearLayout.LayoutParams llBottom_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                llBottom.setLayoutParams(llBottom_params);
                llBottom.setBackgroundColor(Color.BLACK);
                llMain.addView(llBottom);
            }
        }
    }

	/**
	 * Rewrites the second list in storage into the shown order and resets the map to the identity.
	 * Photos are first renamed to "R "-prefixed names by old index and then moved to the new
	 * index, so no rename overwrites a photo not yet moved. With map [2, 0, 1], new item 0 gets
	 * old item 2's fields, and "R Shopping List<n>Item Photo2.jpg" becomes "Shopping List<n>Item
	 * Photo0.jpg".
	 */
	private void updateShoppingListDataIndex2() {
		// The size comes from the map, which matches the stored count whenever the map was built
		// from it.
		int i, jlhIndex = lindexData2.size();

		// The name is read before deleteShoppingList2 removes it, so it can be written back.
		String sShoppingListName = sharedpreferences.getString("Shopping List Name" + indexShoppingList2, "");
		String[] sDateCreated = new String[jlhIndex];
		String[] sName = new String[jlhIndex];
		String[] sCategory = new String[jlhIndex];
		String[] sQuantity = new String[jlhIndex];
		String[] sPrice = new String[jlhIndex];
		String[] sStore = new String[jlhIndex];
		int[] iRating = new int[jlhIndex];
		String[] sID = new String[jlhIndex];
		Boolean[] bCB = new Boolean[jlhIndex];

		// First pass: every stored item i is read into the arrays and its photos are moved out of
		// the way.
		for (i = 0; i < jlhIndex; ++i) {
			sDateCreated[i] = sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Date Item Created" + i, "");
			sName[i] = sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Name" + i, "");
			sCategory[i] = sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Category" + i, "");
			sQuantity[i] = sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Quantity" + i, "");
			sPrice[i] = sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Price" + i, "");
			sStore[i] = sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Store" + i, "");
			iRating[i] = sharedpreferences.getInt("Shopping List" + indexShoppingList2 + "Item Rating" + i, 0);
			sID[i] = sharedpreferences.getString("Shopping List" + indexShoppingList2 + "ID" + i, "");
			bCB[i] = sharedpreferences.getBoolean("Shopping List" + indexShoppingList2 + "CB state" + i, false);

			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
			File file = new File(directory, "Shopping List" + indexShoppingList2 + "Item Photo" + i + ".jpg");
			if (file.exists())
				file.renameTo(new File(directory, "R Shopping List" + indexShoppingList2 + "Item Photo" + i + ".jpg"));

			// The DCIM copies get the same prefix, so both photo folders stay in step.
			File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shopping List - PRO");
			if (!storageDir.exists())
				storageDir.mkdir();
			File fileDest = new File(storageDir, "Shopping List" + indexShoppingList2 + "Item Photo" + i + ".jpg");
			if (fileDest.exists())
				fileDest.renameTo(new File(storageDir, "R Shopping List" + indexShoppingList2 + "Item Photo" + i + ".jpg"));
		}

		// Clears the stored list. By now every photo under an old name has been renamed, so only
		// field keys are affected.
		deleteShoppingList2();
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString("Shopping List Name" + indexShoppingList2, sShoppingListName);
		// The name and count go back first, in the same editor as the items.
		editor.putInt("Shopping List Total Item" + indexShoppingList2, jlhIndex);

		for (i = 0; i < jlhIndex; ++i) {
			// New slot i gets the fields of old item lindexData2.get(i).
			editor.putString("Shopping List" + indexShoppingList2 + "Date Item Created" + i, sDateCreated[lindexData2.get(i)]);
			editor.putString("Shopping List" + indexShoppingList2 + "Item Name" + i, sName[lindexData2.get(i)]);
			editor.putString("Shopping List" + indexShoppingList2 + "Item Category" + i, sCategory[lindexData2.get(i)]);
			editor.putString("Shopping List" + indexShoppingList2 + "Item Quantity" + i, sQuantity[lindexData2.get(i)]);
			editor.putString("Shopping List" + indexShoppingList2 + "Item Price" + i, sPrice[lindexData2.get(i)]);
			editor.putString("Shopping List" + indexShoppingList2 + "Item Store" + i, sStore[lindexData2.get(i)]);
			editor.putInt("Shopping List" + indexShoppingList2 + "Item Rating" + i, iRating[lindexData2.get(i)]);
			editor.putString("Shopping List" + indexShoppingList2 + "ID" + i, sID[lindexData2.get(i)]);
			editor.putBoolean("Shopping List" + indexShoppingList2 + "CB state" + i, bCB[lindexData2.get(i)]);

			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
			// The prefixed photo of the old index moves to the new one; items without photos are
			// skipped.
			File file = new File(directory, "R Shopping List" + indexShoppingList2 + "Item Photo" + String.valueOf(lindexData2.get(i)) + ".jpg");
			if (file.exists())
				file.renameTo(new File(directory, "Shopping List" + indexShoppingList2 + "Item Photo" + i + ".jpg"));

			File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shopping List - PRO");
			if (!storageDir.exists())
				storageDir.mkdir();
			File fileDest = new File(storageDir, "R Shopping List" + indexShoppingList2 + "Item Photo" + String.valueOf(lindexData2.get(i)) + ".jpg");
			if (fileDest.exists())
				fileDest.renameTo(new File(storageDir, "Shopping List" + indexShoppingList2 + "Item Photo" + i + ".jpg"));
		}

		// One commit stores every item; the photo renames above have already happened on disk.
		editor.commit();
		// Storage now follows the shown order, so each row maps to its own index.
		for (i = 0; i < jlhIndex; ++i)
			lindexData2.set(i, i);
	}

	/**
	 * Removes the second list's name and per-item field keys and deletes its photos under
	 * unprefixed names in both folders. It then stores a count of 0, all in one commit, and
	 * callers write the list back afterwards.
	 */
	private void deleteShoppingList2() {
		SharedPreferences.Editor editor = sharedpreferences.edit();
		int i, totalItem = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList2, 0);

		// The name is removed here, and updateShoppingListDataIndex2 stores it again from its
		// saved copy.
		editor.remove("Shopping List Name" + indexShoppingList2);

		for (i = 0; i < totalItem; ++i) {
			editor.remove("Shopping List" + indexShoppingList2 + "Date Item Created" + i);
			editor.remove("Shopping List" + indexShoppingList2 + "Item Name" + i);
			editor.remove("Shopping List" + indexShoppingList2 + "Item Category" + i);
			editor.remove("Shopping List" + indexShoppingList2 + "Item Quantity" + i);
			editor.remove("Shopping List" + indexShoppingList2 + "Item Price" + i);
			editor.remove("Shopping List" + indexShoppingList2 + "Item Store" + i);
			editor.remove("Shopping List" + indexShoppingList2 + "Item Rating" + i);
			editor.remove("Shopping List" + indexShoppingList2 + "ID" + i);

			File directory = new ContextWrapper(getApplicationContext()).getDir("imageDir", Context.MODE_PRIVATE);
			File file = new File(directory, "Shopping List" + indexShoppingList2 + "Item Photo" + i + ".jpg");
			if (file.exists())
				file.delete();

			// The DCIM folder is created if absent, as elsewhere.
			File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shopping List - PRO");
			if (!storageDir.exists())
				storageDir.mkdir();
			File fileDest = new File(storageDir, "Shopping List" + indexShoppingList2 + "Item Photo" + i + ".jpg");
			if (fileDest.exists())
				fileDest.delete();
		}

		// A count of 0 marks the list empty until the caller writes it back.
		editor.putInt("Shopping List Total Item" + indexShoppingList2, 0);
		editor.commit();
	}

	/**
	 * Counts the true flags of the second half; an empty list gives 0.
	 */
	private int countSelected2() {
		int i, count = 0;
		for (i = 0; i < lbData2.size(); ++i)
			if (lbData2.get(i))
				count++;
		return count;
	}

	/**
	 * Turns the lower half into the chooser: the scroll view goes into rlScreenBottom_SCA and
	 * every stored list's name is listed. Tapping a name other than the first half's list opens
	 * that list there as the second list.
	 */
	private void viewShoppingList() {
		int i;
		rlScreenBottom_SCA.removeAllViews();
		rlScreenBottom_SCA.addView(svScreenMainList_SCA);

		// Old name rows are removed, so repeated calls do not stack duplicates.
		llScreenBottomMainList_SCA.removeAllViews();

		int totalShoppingList = sharedpreferences.getInt("Total Shopping List", 0);
		for (i = 0; i < totalShoppingList; ++i) {
			// j keeps each row's list index for its handler.
			final int j = i;
			TextView tv = new TextView(this);
			setTextViewSize20(tv);
			tv.setTextColor(Color.BLACK);
			tv.setPadding(0, dpAnySize_to_int(10), 0, dpAnySize_to_int(3));
			tv.setText(sharedpreferences.getString("Shopping List Name" + i, ""));
			LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tv.setLayoutParams(tv_params);
			tv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The first half's own list cannot be opened a second time below.
					if (j != indexShoppingList) {
						SharedPreferences.Editor editor = sharedpreferences.edit();
						// Opening a list sets the index and flag in memory and in storage
						// together, then shows the header buttons, the name and the rows.
						indexShoppingList2 = j;
						bShoppingList2 = true;
						editor.putInt("Shopping List Index 2", indexShoppingList2);
						editor.putBoolean("bShoppingList2", bShoppingList2);
						editor.commit();

						ibBack2_SCA.setLayoutParams(ibBack2_SCA_params);
						ibCheckOut2_SCA.setLayoutParams(ibCheckOut2_SCA_params);
						etName2_SCA.setText(sharedpreferences.getString("Shopping List Name" + indexShoppingList2, ""));

						// The map starts as the identity with no selection, as in onCreate.
						totalItemShoppingList2 = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList2, 0);
						lbData2.clear();
						lindexData2.clear();
						for (int i = 0; i < totalItemShoppingList2; ++i) {
							lbData2.add(false);
							lindexData2.add(i);
						}

						// Moves every selected item up by one place. Nothing moves when the top
						// item is selected, so the selected items keep their spacing, or when the
						// list is empty.
						rlUp2.setOnClickListener(new View.OnClickListener() {
							// Each pick attaches a new handler, replacing the one from an earlier
							// pick or from onCreate. It uses the same pass-per-selected-row scheme
							// as the first list.
							public void onClick(View v) {
								int totalSelected, a;
								if (totalItemShoppingList2 > 0 && !lbData2.get(0)) {
									totalSelected = countSelected2();
									a = 1;
									do {
										int b = 0;
										// ++b counts this selected row before comparing it with a,
										// so the first selected row matches when a is 1.
										for (int i = 0; i < totalItemShoppingList2; ++i)
											if (lbData2.get(i))
												if (++b == a) {
													Collections.swap(lbData2, i, i - 1);
													Collections.swap(lindexData2, i, i - 1);
													a++;
													i = totalItemShoppingList2 + 1;
												}
									} while (--totalSelected > 0);
								}
								makeList2();
							}
						});

						// Replaces any earlier down handler and scans from the bottom.
						rlDown2.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								int totalSelected, a;
								if (totalItemShoppingList2 > 0 && !lbData2.get(totalItemShoppingList2 - 1)) {
									totalSelected = countSelected2();
									a = 1;
									do {
										int b = 0;
										for (int i = totalItemShoppingList2 - 1; i >= 0; --i)
											if (lbData2.get(i))
												if (++b == a) {
													Collections.swap(lbData2, i, i + 1);
													Collections.swap(lindexData2, i, i + 1);
													a++;
													i = -1;
												}
									} while (--totalSelected > 0);
								}
								makeList2();
							}
						});

						// makeList2 swaps the second list's layout in place of this chooser.
						makeList2();
					}
				}
			});

			// A two-unit black line follows each name.
			LinearLayout llLine = new LinearLayout(this);
			llLine.setBackgroundColor(Color.BLACK);
			LinearLayout.LayoutParams llLine_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpAnySize_to_int(2));
			llLine.setLayoutParams(llLine_params);

			llScreenBottomMainList_SCA.addView(tv);
			llScreenBottomMainList_SCA.addView(llLine);
		}
	}

	/**
	 * Lets the user rename the first list with the same dialog and rules as popUpEditName2. An
	 * empty name shows a toast and keeps the dialog open.
	 */
	private void popUpEditName() {
		LayoutInflater li = LayoutInflater.from(this);
		View promptsView = li.inflate(R.layout.pop_up_edit_book_name, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setView(promptsView);

		int id = 3840;
		RelativeLayout rlParent_puebn = (RelativeLayout) promptsView.findViewById(R.id.rlParent_puebn);
		rlParent_puebn.setPadding(0, dpAnySize_to_int(10), 0, dpAnySize_to_int(10));
		RelativeLayout.LayoutParams rlParent_puebn_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlParent_puebn_params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
		rlParent_puebn.setLayoutParams(rlParent_puebn_params);
		// The root gets 3840 and the counter moves on.
		rlParent_puebn.setId(id++);

		TextView tv_puebn = (TextView) promptsView.findViewById(R.id.tv_puebn);
		setTextViewSize17(tv_puebn);
		tv_puebn.setPadding(0, 0, 0, dpAnySize_to_int(5));

		final EditText et_puebn = (EditText) promptsView.findViewById(R.id.et_puebn);
		setTextViewSize17(et_puebn);

		LinearLayout llBt_puebn = (LinearLayout) promptsView.findViewById(R.id.llBt_puebn);
		llBt_puebn.setPadding(0, dpAnySize_to_int(20), 0, 0);

		Button btCancel_puebn = (Button) promptsView.findViewById(R.id.btCancel_puebn);
		setTextViewSize17(btCancel_puebn);
		btCancel_puebn.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
		LinearLayout.LayoutParams btCancel_puebn_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		btCancel_puebn_params.setMargins(0, 0, dpAnySize_to_int(3), 0);
		btCancel_puebn.setLayoutParams(btCancel_puebn_params);

		Button btOk_puebn = (Button) promptsView.findViewById(R.id.btOk_puebn);
		setTextViewSize17(btOk_puebn);
		btOk_puebn.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
		LinearLayout.LayoutParams btOk_puebn_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		btOk_puebn_params.setMargins(dpAnySize_to_int(3), 0, 0, 0);
		btOk_puebn.setLayoutParams(btOk_puebn_params);

		// Prefilled with the stored name of the first list.
		et_puebn.setText(sharedpreferences.getString("Shopping List Name" + indexShoppingList, ""));

		btCancel_puebn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		btOk_puebn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// After committing, the label reads the name back from storage.
				if (!et_puebn.getText().toString().isEmpty()) {
					SharedPreferences.Editor editor = sharedpreferences.edit();
					editor.putString("Shopping List Name" + indexShoppingList, et_puebn.getText().toString());
					editor.commit();
					etName_SCA.setText(sharedpreferences.getString("Shopping List Name" + indexShoppingList, ""));
					alertDialog.dismiss();
				} else
					Toast.makeText(SplitScreen.this, "Fill name", Toast.LENGTH_SHORT).show();
			}
		});

		// The buttons follow the stored colour when present.
		if (sharedpreferences.contains("Colour")) {
			btCancel_puebn.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
			btOk_puebn.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
		} else {
			btCancel_puebn.setBackgroundColor(Color.parseColor("#00574B"));
			btOk_puebn.setBackgroundColor(Color.parseColor("#00574B"));
		}

		// create alert dialog
		alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	/**
	 * The first half's add menu. It differs from menuAddItem2 only in storing "Shopping List Index
	 * Above" as 1 and in setting pickUpAbove true for picking from another list.
	 */
	private void menuAddItem(View v) {
		PopupMenu popupMenu = new PopupMenu(this, v);
		popupMenu.inflate(R.menu.menu_add_item);
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				Intent intent;

				// The state keys are written for every choice, including picking from another
				// list, which does not leave this screen.
				SharedPreferences.Editor editor = sharedpreferences.edit();
				editor.putInt("Shopping List Index", indexShoppingList);
				editor.putInt("Shopping List Index Above", 1);
				editor.putBoolean("bShoppingList2", bShoppingList2);
				editor.putInt("Shopping List Index 2", indexShoppingList2);
				editor.putInt("From New List", 0);
				editor.putInt("From Shopping List", 0);
				editor.putInt("From Split Screen", 1);
				editor.putInt("From Item Detail", 0);

				editor.commit();

				// The title decides the choice; any title other than the first two is treated as
				// picking from another list.
				if (item.getTitle().equals("Add New Item")) {
					updateShoppingListDataIndex();
					if (bShoppingList2)
						updateShoppingListDataIndex2();
					intent = new Intent(SplitScreen.this, NewItem.class);
					startActivity(intent);
				} else if (item.getTitle().equals("Pick from Items")) {
					updateShoppingListDataIndex();
					if (bShoppingList2)
						updateShoppingListDataIndex2();
					intent = new Intent(SplitScreen.this, PickItems.class);
					startActivity(intent);
				} else { // pick from another shopping list
					// pickUpAbove must be set before popUpPickFromOtherList, because createList2
					// reads it for the duplicate check.
					pickUpAbove = true;
					popUpPickFromOtherList();
				}
				return true;
			}
		});
		popupMenu.show(); // showing popup menu
	}

    /**
     * Rebuilds every row of the first list from storage through lindexData and refreshes its
     * totals. Unlike makeList2, it leaves the lower container alone.
     */
    private void makeList()
    {
        llMain.removeAllViews();

        //read data from SharePreferences and set all things
        int id = 899998;
        // Totals are accumulated as Double and formatted once after the loop.
        Double totalPrice=0.0;
        Double amountBuy=0.0;
        int totalBuy=0;
        DecimalFormat df = new DecimalFormat("#.##");

        // The field count is reloaded here. Rows read lindexData.get(i) for every i below it, so
        // the map must hold at least this many entries.
        totalItemShoppingList = sharedpreferences.getInt("Shopping List Total Item"+indexShoppingList,0);
        for(int i=0;i < totalItemShoppingList;i++)
        {
            // Missing prices count as "0"; non-numeric stored prices make Double.valueOf throw
            // NumberFormatException.
            String sPrice = sharedpreferences.getString("Shopping List"+indexShoppingList+"Item Price"+String.valueOf(lindexData.get(i)),"0");
            totalPrice = totalPrice+Double.valueOf(sPrice);
            if(sharedpreferences.getBoolean("Shopping List"+indexShoppingList+"CB state"+String.valueOf(lindexData.get(i)),false))
            {
                totalBuy++;
                amountBuy = amountBuy+Double.valueOf(sPrice);
            }
        }
        // Example with symbol "$ ", a decimal setting other than the default, three of four items
        // checked, and a bought amount of 1234.5 out of 2000: the text reads "Item Buy :    3/4
        // $ 1,234.5 / $ 2,000".
        tvTotalPrice.setText("Item Buy :    "+totalBuy+"/"+totalItemShoppingList+"     "+sCurrencySymbol+getMoneyFormat(changeCommaToDot(df.format(amountBuy)))+" / "+sCurrencySymbol+getMoneyFormat(changeCommaToDot(df.format(totalPrice))));

        // One item or none gets the singular label.
        if(totalItemShoppingList > 1)
            tvTotalItems_SCA.setText(""+totalBuy+"/"+totalItemShoppingList+" items");
        else
            tvTotalItems_SCA.setText(""+totalBuy+"/"+totalItemShoppingList+" item");

        tvTotalPrice_SCA.setText(sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(amountBuy)))+" / "+ sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(totalPrice))));

        // Rows are built in a second loop after the labels are set; with no items, only the labels
        // change.
        for(int i=0;i<totalItemShoppingList;i++)
        {
            final int j=i;

            // Top lines appear only between rows.
            if(i>0)
            {
                LinearLayout llTop = new LinearLayout(this);
                LinearLayout.LayoutParams llTop_params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT
                        ,2);
                llTop.setLayoutParams(llTop_params);
                llTop.setBackgroundColor(Color.BLACK);

                llMain.addView(llTop);
            }

            //now we create a RelativeLayout to hold the checkbox and both TextViews
            RelativeLayout rl = new RelativeLayout(this);
            // Row container with raw 5 px vertical padding.
            LinearLayout.LayoutParams rl_params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT
                    ,ViewGroup.LayoutParams.WRAP_CONTENT);
            rl.setLayoutParams(rl_params);
            rl.setPadding(0,5,0,5);

            final CheckBox cb = new CheckBox(this);
            // Ids run from this base in pairs, one for the box and one for the right-hand text.
            // The base matches the one in createList2, and the layout rules look for the ids only
            // within each row.
            cb.setId(id);id++;

            RelativeLayout.LayoutParams cb_params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            cb_params.addRule(RelativeLayout.CENTER_VERTICAL);
            cb_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            cb.setLayoutParams(cb_params);

            // The tick state is read for the mapped stored item, not for the row position.
            if(sharedpreferences.getBoolean("Shopping List"+indexShoppingList+"CB state"+String.valueOf(lindexData.get(j)),false))
                cb.setChecked(true);
            // Ticking writes the mapped item's state and refreshes the three total labels without
            // rebuilding the rows, so the rows and any selection stay as they are.
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    if(cb.isChecked()) editor.putBoolean("Shopping List"+indexShoppingList+"CB state"+ String.valueOf(lindexData.get(j)),true);
                    else editor.putBoolean("Shopping List"+indexShoppingList+"CB state"+String.valueOf(lindexData.get(j)),false);
                    editor.commit();
                    //refresh total price and total item
                    Double totalPrice = 0.0;
                    Double amountBuy = 0.0;
                    int totalBuy = 0;

                    // A local count shadows the field inside this handler.
                    int totalItemShoppingList = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);
                    for (int i = 0; i < totalItemShoppingList; i++) {
                        String sPrice = sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Price" + String.valueOf(lindexData.get(i)), "0");
                        totalPrice = totalPrice + Double.valueOf(sPrice);
                        if (sharedpreferences.getBoolean("Shopping List" + indexShoppingList + "CB state" + String.valueOf(lindexData.get(i)), false)) {
                            totalBuy++;
                            amountBuy = amountBuy + Double.valueOf(sPrice);
                        }
                    }
                    tvTotalPrice.setText("Item Buy :    " + totalBuy + "/" + totalItemShoppingList + "     " + sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(amountBuy))) + " / " + sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(totalPrice))));
                    if (totalItemShoppingList > 1)
                        tvTotalItems_SCA.setText("" + totalBuy + "/" + totalItemShoppingList + " items");
                    else
                        tvTotalItems_SCA.setText("" + totalBuy + "/" + totalItemShoppingList + " item");
                    tvTotalPrice_SCA.setText(sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(amountBuy))) + " / " + sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(totalPrice))));
                }
            });

            final TextView tv2 = new TextView(this);
            tv2.setId(id);id++;

            // Price goes through changeCommaToDot and getMoneyFormat; the other fields are shown
            // as stored, with "Qt. " before the quantity.
            if(sShow.equals("Price")) {
                String sTv2 = sharedpreferences.getString("Shopping List"+indexShoppingList+"Item Price"+String.valueOf(lindexData.get(j)),"0");
                tv2.setText(sCurrencySymbol+getMoneyFormat(changeCommaToDot(sTv2)));
            }
            else if(sShow.equals("Category"))
            {
                String sTv2 = sharedpreferences.getString("Shopping List"+indexShoppingList+"Item Category"+String.valueOf(lindexData.get(j)),"");
                tv2.setText(sTv2);
            }
            else if(sShow.equals("Store"))
            {
                String sTv2 = sharedpreferences.getString("Shopping List"+indexShoppingList+"Item Store"+String.valueOf(lindexData.get(j)),"");
                tv2.setText(sTv2);
            }
            else if(sShow.equals("Quantity"))
            {
                String sTv2 = "Qt. "+sharedpreferences.getString("Shopping List"+indexShoppingList+"Item Quantity"+String.valueOf(lindexData.get(j)),"0");
                tv2.setText(sTv2);
            }
            else// rating as stars
            {
                // The rating becomes one star per point; an absent rating is 0 and shows nothing.
                int iStar = sharedpreferences.getInt("Shopping List"+indexShoppingList+"Item Rating"+String.valueOf(lindexData.get(j)),0);
                String sTv2 = "";
                for(int a=0;a<iStar;a++)
                {
                    sTv2 = sTv2+"\u2605";
                }
                tv2.setText(sTv2);
            }
            setTextViewSize17(tv2);
            tv2.setTextColor(Color.parseColor("#880000"));
            tv2.setPadding(dpAnySize_to_int(5),0,0,0);

            // The right-hand text is pinned to the right edge and centred vertically.
            RelativeLayout.LayoutParams tv2_params =new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT
                    ,ViewGroup.LayoutParams.WRAP_CONTENT
            );
            tv2_params.addRule(RelativeLayout.CENTER_VERTICAL);
            tv2_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tv2.setLayoutParams(tv2_params);

            TextView tv = new TextView(this);
            tv.setText(sharedpreferences.getString("Shopping List"+indexShoppingList+"Item Name"+String.valueOf(lindexData.get(j)),""));
            setTextViewSize17(tv);
            tv.setTextColor(Color.BLACK);

            RelativeLayout.LayoutParams tv_params =new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT
                    ,ViewGroup.LayoutParams.WRAP_CONTENT
            );
            tv_params.addRule(RelativeLayout.CENTER_VERTICAL);
            tv_params.addRule(RelativeLayout.RIGHT_OF,cb.getId());
            // The name sits between the box and the right-hand text, so a long name wraps instead
            // of overlapping.
            tv_params.addRule(RelativeLayout.LEFT_OF,tv2.getId());
            tv.setLayoutParams(tv_params);

            // During selection mode a redraw keeps selected rows highlighted.
            if(selected)
            {
                if(lbData.get(i) == true)
                {
                    rl.setBackgroundColor(Color.LTGRAY);
                }
            }

            // A long press selects this row, shows the move bar and count, and ends any selection
            // in the second half, redrawing it.
            tv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    rl.setBackgroundColor(Color.LTGRAY);//LTGRAY

                    RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT
                            ,RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
                    rl_params.addRule(RelativeLayout.BELOW,rlFilter_SCA.getId());
                    rlBtMove.setLayoutParams(rl_params);
                    selected = true;

                    // The flag is set before countSelected runs below, so the count includes this
                    // row.
                    lbData.set(j,true);

                    RelativeLayout.LayoutParams tvSelected_params =new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT
                            ,ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    tvSelected_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    tvTotalSelected.setLayoutParams(tvSelected_params);
                    tvTotalSelected.setText(countSelected() + " selected");

                    if(selected2==true)
                    {
                        RelativeLayout.LayoutParams rl2_params = new RelativeLayout.LayoutParams(
                                0,0
                        );
                        rl2_params.addRule(RelativeLayout.BELOW,rlFilter2_SCA.getId());
                        rlBtMove2.setLayoutParams(rl2_params);

                        RelativeLayout.LayoutParams tvSelected2_params =new RelativeLayout.LayoutParams(
                                0,0
                        );
                        tvTotalSelected2.setLayoutParams(tvSelected2_params);
                        tvTotalSelected2.setText(countSelected2() + " selected");

                        // All second-half flags are cleared before makeList2, so none of its rows
                        // stay grey.
                        selected2 = false;
                        for(int i =0;i<lbData2.size();i++)
                            lbData2.set(i,false);
                        makeList2();
                    }

                    return true;
                }
            });

            // A tap toggles selection while selection mode is on and opens ItemDetail otherwise.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(selected)//then this mean user is moving item
                    {
                        if(lbData.get(j) == true)// to resolve what they click is selecting or un-selecting
                        {
                            rl.setBackgroundColor(Color.TRANSPARENT);
                            lbData.set(j,false);
                            // The bar and count collapse only when the last selected row is
                            // unselected, and selection mode then ends.
                            if(countSelected()>0)
                            {
                                RelativeLayout.LayoutParams tvSelected_params =new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT
                                        ,ViewGroup.LayoutParams.WRAP_CONTENT
                                );
                                tvSelected_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                tvTotalSelected.setLayoutParams(tvSelected_params);
                                tvTotalSelected.setText(countSelected() + " selected");
                            }
                            else
                            {
                                RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(
                                        0,0
                                );
                                rl_params.addRule(RelativeLayout.BELOW,rlFilter_SCA.getId());
                                rlBtMove.setLayoutParams(rl_params);

                                RelativeLayout.LayoutParams tvSelected_params =new RelativeLayout.LayoutParams(
                                        0,0
                                );
                                tvTotalSelected.setLayoutParams(tvSelected_params);
                                tvTotalSelected.setText(countSelected() + " selected");

                                selected=false;
                            }
                        }
                        else {
                            // Selecting one more row only changes the highlight and the count.
                            rl.setBackgroundColor(Color.LTGRAY);

                            RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT
                                    ,RelativeLayout.LayoutParams.WRAP_CONTENT
                            );
                            rl_params.addRule(RelativeLayout.BELOW,rlFilter_SCA.getId());
                            rlBtMove.setLayoutParams(rl_params);

                            lbData.set(j,true);

                            RelativeLayout.LayoutParams tvSelected_params =new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                    ,ViewGroup.LayoutParams.WRAP_CONTENT
                            );
                            tvSelected_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            tvTotalSelected.setLayoutParams(tvSelected_params);
                            tvTotalSelected.setText(countSelected() + " selected");
                        }
                    }
                    else// no selection active: open the item detail
                    {
                        // The screen state is written before leaving, with "Shopping List Index
                        // Above" set to 1 for the first half and the row position in "Shopping
                        // List Item Index".
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putInt("From History",0);
                        editor.putInt("From Shopping List",0);
                        editor.putInt("From Pick Item",0);
                        editor.putInt("From New List",0);
                        editor.putInt("From Split Screen",1);
                        editor.putInt("From Split Screen > Pick Items",0);
                        editor.putInt("From History",0);
                        editor.putInt("Shopping List Index",indexShoppingList);
                        editor.putInt("Shopping List Index Above",1);
                        editor.putBoolean("bShoppingList2",bShoppingList2);
                        editor.putInt("Shopping List Index 2",indexShoppingList2);
                        editor.putInt("Shopping List Item Index",j);
                        editor.commit();
                        // The save runs after j is stored and rewrites storage in shown order, so
                        // j then names this item's stored index.
                        updateShoppingListDataIndex();
                        if(bShoppingList2)
                        {
                            updateShoppingListDataIndex2();
                        }
                        Intent intent = new Intent(SplitScreen.this,ItemDetail.class);
                        startActivity(intent);
                    }
                }
            });

            // The box, the right-hand text and the name are added to the row; the name's LEFT_OF
            // rule uses the id of tv2.
            rl.addView(cb);
            rl.addView(tv2);
            rl.addView(tv);
            llMain.addView(rl);

            // The last row, found by comparing with the flag list's size, gets a 4 px line instead
            // of 2 px.
            if(i==lbData.size()-1)
            {
                LinearLayout llBottom = new LinearLayout(this);
                LinearLayout.LayoutParams llBottom_params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT
                        ,4);
                llBottom.setLayoutParams(llBottom_params);
                llBottom.setBackgroundColor(Color.BLACK);

                llMain.addView(llBottom);
            }
            else
            {
                LinearLayout llBottom = new LinearLayout(this);
                LinearLayout.LayoutParams llBottom_params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT
                        ,2);
                llBottom.setLayoutParams(llBottom_params);
                llBottom.setBackgroundColor(Color.BLACK);

                llMain.addView(llBottom);
            }
        }
    }
    /**
     * Rewrites the first list in storage into the shown order, then resets lindexData to the
     * identity. Photos in both folders first move to "R "-prefixed names by old index and then
     * back under their new index, so no rename lands on a photo still waiting to move. With map
     * [1, 2, 0], slot 0 takes old item 1 and slot 2 takes old item 0.
     */
    private void updateShoppingListDataIndex()
    {
        // The map's size, which equals the stored count whenever the map was built from it.
        int jlhIndex=lindexData.size();
        // Read before deleteShoppingList removes the name key, so it can be restored below.
        String sShoppingListName=sharedpreferences.getString("Shopping List Name" + indexShoppingList,"");

        String[] sDateCreated=new String[jlhIndex];
        String[] sName=new String[jlhIndex];
        String[] sCategory=new String[jlhIndex];
        String[] sQuantity=new String[jlhIndex];
        String[] sPrice=new String[jlhIndex];
        String[] sStore=new String[jlhIndex];
        int[] iRating=new int[jlhIndex];
        String[] sID=new String[jlhIndex];
        Boolean[] bCB=new Boolean[jlhIndex];

        //Load old datas from all index
        for(int i=0;i<jlhIndex;i++)
        {
            //retrieve data from app database
            sDateCreated[i]=sharedpreferences.getString("Shopping List"+indexShoppingList+"Date Item Created"+i,"");
            // Every field is read by stored index i into the arrays; only the arrays are used
            // after the deletion.
            sName[i]=sharedpreferences.getString("Shopping List"+indexShoppingList+"Item Name"+i,"");
            sCategory[i]=sharedpreferences.getString("Shopping List"+indexShoppingList+"Item Category"+i,"");
            sQuantity[i]=sharedpreferences.getString("Shopping List"+indexShoppingList+"Item Quantity"+i,"");
            sPrice[i]=sharedpreferences.getString("Shopping List"+indexShoppingList+"Item Price"+i,"");
            sStore[i]=sharedpreferences.getString("Shopping List"+indexShoppingList+"Item Store"+i,"");
            iRating[i]=sharedpreferences.getInt("Shopping List"+indexShoppingList+"Item Rating"+i,0);
            sID[i]=sharedpreferences.getString("Shopping List"+indexShoppingList+"ID"+i,"");
            bCB[i]=sharedpreferences.getBoolean("Shopping List"+indexShoppingList+"CB state"+i,false);

            //buat rename gambar asli dengan R di depan
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File file = new File(directory,"Shopping List"+indexShoppingList+"Item Photo"+i+".jpg");
            // The private photo of item i moves to its prefixed name; items without a photo are
            // skipped.
            if (file.exists()) {
                file.renameTo(new File(directory,"R Shopping List"+indexShoppingList+"Item Photo"+i+".jpg"));
            }

            File mediaStorageDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    "Shopping List - PRO");
            if (!mediaStorageDir.exists())
                mediaStorageDir.mkdir();
            // The DCIM copy moves to the same prefixed name pattern, so both folders stay in step.
            File file2 = new File(mediaStorageDir, "Shopping List"+indexShoppingList+"Item Photo"+i+".jpg");
            if (file2.exists()) {
                file2.renameTo(new File(mediaStorageDir,"R Shopping List"+indexShoppingList+"Item Photo"+i+".jpg"));
            }
        }

        //Delete current Shopping List
        deleteShoppingList();

        //Store Data with updated index
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // The name and count are written back in the same editor as the reordered items.
        editor.putString("Shopping List Name"+indexShoppingList,sShoppingListName);
        editor.putInt("Shopping List Total Item" + indexShoppingList,jlhIndex);
        for(int i=0;i<jlhIndex;i++)
        {
            //Store data ke id yang sama dengan index data asli yang di update
            editor.putString("Shopping List"+indexShoppingList+"Date Item Created"+i,sDateCreated[lindexData.get(i)]);
            // Slot i receives the fields of old item lindexData.get(i).
            editor.putString("Shopping List"+indexShoppingList+"Item Name"+i,sName[lindexData.get(i)]);
            editor.putString("Shopping List"+indexShoppingList+"Item Category"+i,sCategory[lindexData.get(i)]);
            editor.putString("Shopping List"+indexShoppingList+"Item Quantity"+i,sQuantity[lindexData.get(i)]);
            editor.putString("Shopping List"+indexShoppingList+"Item Price"+i,sPrice[lindexData.get(i)]);
            editor.putString("Shopping List"+indexShoppingList+"Item Store"+i,sStore[lindexData.get(i)]);
            editor.putInt("Shopping List"+indexShoppingList+"Item Rating"+i,iRating[lindexData.get(i)]);
            editor.putString("Shopping List"+indexShoppingList+"ID"+i,sID[lindexData.get(i)]);
            editor.putBoolean("Shopping List"+indexShoppingList+"CB state"+i,bCB[lindexData.get(i)]);

            //ambil gambar dengan R di depan sesuai index lama
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            // The prefixed photo of the old index is looked up and renamed under the new slot.
            File file = new File(directory,"R Shopping List"+indexShoppingList+"Item Photo"+lindexData.get(i)+".jpg");
            if (file.exists()) {
                file.renameTo(new File(directory,"Shopping List"+indexShoppingList+"Item Photo"+i+".jpg"));
            }

            File mediaStorageDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    "Shopping List - PRO");
            if (!mediaStorageDir.exists())
                mediaStorageDir.mkdir();
            File file2 = new File(mediaStorageDir, "R Shopping List"+indexShoppingList+"Item Photo"+lindexData.get(i)+".jpg");
            if (file2.exists()) {
                file2.renameTo(new File(mediaStorageDir,"Shopping List"+indexShoppingList+"Item Photo"+i+".jpg"));
            }
        }
        // One commit stores the name, the count and every item.
        editor.commit();
        // The stored order now is the order shown, so each row maps to its own position.
        for (int i = 0; i < jlhIndex; i++) {
            // Any later rewrite then starts from the identity.
            lindexData.set(i, i);
        }
    }
    /**
     * Counts the true flags in lbData; an empty list gives 0.
     */
    private int countSelected()
    {   int jlh=0;
        for(int i=0;i<lbData.size();i++)
        {
            if(lbData.get(i)){jlh++;}
        }
        return jlh;
    }
    /**
     * Removes the first list's name and per-item field keys and deletes its photos under
     * unprefixed names in both folders. It then sets the count to 0 with one commit;
     * updateShoppingListDataIndex writes everything back right after.
     */
    private void deleteShoppingList()
    {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // The loop covers the stored count, so keys above it are left as they are.
        int totalItem=sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList,0);

        editor.remove("Shopping List Name"+indexShoppingList);
        for(int a=0;a<totalItem;a++)
        {
            editor.remove("Shopping List"+indexShoppingList+"Date Item Created"+a);
            editor.remove("Shopping List"+indexShoppingList+"Item Name"+a);
            editor.remove("Shopping List"+indexShoppingList+"Item Category"+a);
            editor.remove("Shopping List"+indexShoppingList+"Item Quantity"+a);
            editor.remove("Shopping List"+indexShoppingList+"Item Price"+a);
            editor.remove("Shopping List"+indexShoppingList+"Item Store"+a);
            editor.remove("Shopping List"+indexShoppingList+"Item Rating"+a);
            editor.remove("Shopping List"+indexShoppingList+"ID"+a);

            //Delete Item Photo
            //Claim Directory
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File file = new File(directory,"Shopping List"+indexShoppingList+"Item Photo"+a+".jpg");
            if (file.exists()) {
                file.delete();
            }

            File mediaStorageDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    "Shopping List - PRO");
            if (!mediaStorageDir.exists())
                mediaStorageDir.mkdir();
            File file2 = new File(mediaStorageDir, "Shopping List"+indexShoppingList+"Item Photo"+a+".jpg");
            if (file2.exists()) {
                file2.delete();
            }
        }
        // The count stays 0 until the caller writes the list back.
        editor.putInt("Shopping List Total Item" + indexShoppingList,0);

        editor.commit();
    }
    /**
     * Converts dp to pixels with the display density and rounds the result; at density 2.0, 10 dp
     * gives 20 px.
     */
    private int dp_to_int(int dp) {
        Resources r = getResources();
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, r.getDisplayMetrics()));
        return px;
    }
    /**
     * Scales a size by the screen width before converting it as dp. The divider is 720 / dpSize in
     * integer division, and width / divider is passed to dp_to_int. With width 1080 and dpSize 5,
     * the divider is 144, 1080 / 144 gives 7, and at density 3 that is 21 px.
     */
    private int dpAnySize_to_int(int dpSize) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // dpSize must be between 1 and 720. A value of 0 divides by zero here, and anything above
        // 720 makes the divider 0 in the next line; both throw ArithmeticException.
        int divider = 720/dpSize;
        // Integer division drops the remainder, so width 1000 with divider 144 gives 6, not 6.94.
        return dp_to_int(width/divider);
    }
    /**
     * Sets the text size in sp to the screen width divided by a factor chosen by the stored
     * "Ukuran Teks" value. Any value other than the four matched strings, including a missing key,
     * takes the default branch, where width 1080 gives 30 sp.
     */
    private void setTextViewSize(TextView tv)
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // The preference is read again for each comparison, and only the first matching branch
        // runs.
        if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Kecil")) {
            // Integer division happens before the result is widened to float, so 1080 / 48 gives
            // 22, not 22.5.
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
     * The same scheme as setTextViewSize, with divisors 54, 48, 36 and 30 and a default of 42;
     * width 1080 gives 25 sp by default.
     */
    private void setTextViewSize17(TextView tv)
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Kecil")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width/54);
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
     * Uses the same divisors as setTextViewSize, so the two produce equal sizes for the same
     * setting.
     */
    private void setTextViewSize20(TextView tv)
    {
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
     * Divides by a float built from the string "28.8" plus or minus 6 or 12, so the result keeps
     * its fraction. Width 1080 gives 37.5 sp by default, and 1080 / 40.8, about 26.5 sp, when the
     * stored value is "Sangat Kecil".
     */
    private void setTextViewSize25(TextView tv)
    {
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
     * Adds thousands separators to a number string that uses '.' as its decimal point. When the
     * stored "Decimal Separator" equals its default, groups get '.' and the decimal point becomes
     * ','; any other value groups with ',' and keeps '.'. "1234567.89" gives "1.234.567,89" or
     * "1,234,567.89".
     */
    public String getMoneyFormat(String s)
    {
        String r="";
        String t="";
        boolean titik=false;
        int titikIndex=0;

        // Only an exact match of the default string picks the comma style.
        if(sharedpreferences.getString("Decimal Separator", "Comma (1.234.567,89)").equals("Comma (1.234.567,89)"))
        {
            //cek ada titik atau tidak
            for(int j=0;j<s.length();j++)
            {
                // If several dots occur, the index of the last one is kept.
                if(s.charAt(j)=='.')
                {
                    titik=true;
                    titikIndex=j;
                }
            }
            // Without a dot, the whole string is grouped from the right, and the i > 0 test avoids
            // a separator before the first digit. "123456" builds "654.321" back to front and
            // becomes "123.456".
            if(titik==false)
            {
                int urutan=0;
                for(int i=s.length()-1;i>=0;i--)
                {
                    r=r+s.charAt(i);
                    urutan++;
                    if(urutan%3==0 && i>0)
                    {
                        r=r+".";
                    }
                }
            }
            else
            {
                // With a dot, only the digits before it are grouped; the digits after it are
                // appended unchanged below.
                int urutan=0;
                for(int i=titikIndex-1;i>=0;i--)
                {
                    r=r+s.charAt(i);
                    urutan++;
                    if(urutan%3==0 && i>0)
                    {
                        r=r+".";
                    }
                }
            }
            // The digits were collected back to front, so this loop reverses them into reading
            // order.
            for(int i=r.length()-1;i>=0;i--)
            {
                t=t+r.charAt(i);
            }
            // The decimal part follows the swapped separator, so "1250.5" becomes "1.250,5".
            if(titik==true)
            {
                t=t+",";
                //mulai dari titik index+1
                for(int i=titikIndex+1;i<s.length();i++)
                {
                    t=t+s.charAt(i);
                }
            }
        }
        else
        {
            //cek ada titik atau tidak
            for(int j=0;j<s.length();j++)
            {
                if(s.charAt(j)=='.')
                {
                    titik=true;
                    titikIndex=j;
                }
            }
            // The same steps, with ',' for groups and '.' for the decimal point.
            if(titik==false)
            {
                int urutan=0;
                for(int i=s.length()-1;i>=0;i--)
                {
                    r=r+s.charAt(i);
                    urutan++;
                    if(urutan%3==0 && i>0)
                    {
                        r=r+",";
                    }
                }
            }
            else
            {
                int urutan=0;
                for(int i=titikIndex-1;i>=0;i--)
                {
                    r=r+s.charAt(i);
                    urutan++;
                    if(urutan%3==0 && i>0)
                    {
                        r=r+",";
                    }
                }
            }
            // Reverses the digits back into reading order, as in the other branch.
            for(int i=r.length()-1;i>=0;i--)
            {
                t=t+r.charAt(i);
            }
            if(titik==true)
            {
                t=t+".";
                //mulai dari titik index+1
                for(int i=titikIndex+1;i<s.length();i++)
                {
                    t=t+s.charAt(i);
                }
            }
        }
        // Empty input gives an empty string.
        return t;
    }
    /**
     * Replaces every comma in s with a dot, or returns s unchanged when it has none, so "12,5"
     * becomes "12.5". This turns numbers formatted with a comma decimal separator into the dot
     * form that getMoneyFormat expects.
     */
    private static String changeCommaToDot(String s)
    {
        boolean commaExist=false;
        String r="";
        //cek ada koma atau tidak
        for(int i=0;i<s.length();i++)
        {
            // Setting i past the length stops the scan at the first comma found.
            if(s.charAt(i)==',') {commaExist=true; i=s.length()+1;}
        }
        // Every comma is replaced, not only the first, so "1,2,3" gives "1.2.3".
        if(commaExist==true)
        {
            for(int i=0;i<s.length();i++)
            {
                if(s.charAt(i)==',') {r=r+".";}
                else{r=r+s.charAt(i);}
            }
        }

        if(commaExist==false){
            r=s;
        }
        return r;

    }
}
