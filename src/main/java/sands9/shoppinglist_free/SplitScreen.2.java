package sands9.shoppinglist_free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows two shopping lists on one screen, each half with its own name, sort and show menus,
 * selection state, move buttons and add button. The first half always shows the list whose index
 * is stored under "Shopping List Index". The second half is filled only when a second list was
 * requested, either through the intent extra or through the saved "bShoppingList2" flag.
 */
public class SplitScreen extends Activity {

    TextView etName_SCA, etName2_SCA;
    TextView tvShow_SCA, tvSort_SCA, tvTotalPrice, tvTotalItems_SCA, tvTotalPrice_SCA, tvTotalSelected;
    TextView tvShow2_SCA, tvSort2_SCA, tvTotalPrice2, tvTotalItems2_SCA, tvTotalPrice2_SCA, tvTotalSelected2;
    RelativeLayout rlFilter_SCA, rlBtMove;
    RelativeLayout rlFilter2_SCA, rlBtMove2,
            rlUp2, rlDown2;
    LinearLayout llMain, llMain2, llName_SCA, llName2_SCA;
    RelativeLayout rlScreenBottom_SCA, rlScreenBottomShoppingList_SCA;
    ImageButton ibCheckOut2_SCA, ibBack2_SCA;
    RelativeLayout.LayoutParams ibCheckOut2_SCA_params, ibCheckOut2_SCA_0_params, ibBack2_SCA_params, ibBack2_SCA_0_params;
    LinearLayout llScreenBottomMainList_SCA;
    ScrollView svScreenMainList_SCA;

    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;

    int indexShoppingList;
    int indexShoppingList2;
    int totalItemShoppingList = 0, totalItemShoppingList2 = 0;

    /**
     * One flag per item of the first list, true when the item is selected. It is kept the same
     * length as lindexData and totalItemShoppingList, and swapped in step with lindexData so a
     * position's flag follows its item.
     */
    List<Boolean> lbData = new ArrayList<Boolean>();
    List<Boolean> lbData2 = new ArrayList<Boolean>();

    /**
     * The display order of the first list. Position i holds the stored item index shown at row i,
     * starting as 0..n-1, and the up/down handlers permute it.
     */
    List<Integer> lindexData = new ArrayList<Integer>();
    List<Integer> lindexData2 = new ArrayList<Integer>();

    /**
     * bShoppingList2 records whether the second half currently shows a list. The back and split
     * buttons persist it, and the saved value is read in onCreate to restore the second half.
     */
    Boolean selected = false, selected2 = false, bShoppingList2 = false,
            bExpandMore = false,
            bExpandMore2 = false;

    /**
     * Both show modes default to "Price" and are then overwritten in onCreate from "Split Screen
     * Show 1" and "Split Screen Show 2". sCurrencySymbol gets a trailing space added when it is
     * read.
     */
    String sShow = "Price",
            sShow2 = "Price",
            sCurrencySymbol;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_screen);

        // The soft-input mode is set only on API 21 and above, matching the status-bar colouring
        // further down. On older devices the manifest or theme default applies.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        // preferences
        sharedpreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        // The first half's list index. It picks the per-list keys "Shopping List Name<i>" and
        // "Shopping List Total Item<i>", for example index 3 reads "Shopping List Name3".
        indexShoppingList = sharedpreferences.getInt("Shopping List Index", 0);
        // The space is appended here once, so price strings can be built as symbol plus amount.
        // With no saved symbol this gives "$ ".
        sCurrencySymbol = sharedpreferences.getString("Currency Symbol", "$") + " ";

        // header
        RelativeLayout rlHeader_SCA = (RelativeLayout) findViewById(R.id.rlHeader_SCA);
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
        svScreenMainList_SCA = (ScrollView) findViewById(R.id.svScreenMainList_SCA);
        // bottom = second half
        llScreenBottomMainList_SCA = (LinearLayout) findViewById(R.id.llScreenBottomMainList_SCA);
        rlScreenBottomShoppingList_SCA = (RelativeLayout) findViewById(R.id.rlScreenBottomShoppingList_SCA);


        //////////////// FIRST HALF ////////////////

        // header
        ImageButton ibBack_SCA = (ImageButton) findViewById(R.id.ibBack_SCA);
        ibBack_SCA.setPadding(dpAnySize_to_int(7), dpAnySize_to_int(5), dpAnySize_to_int(7), dpAnySize_to_int(5));
        ibBack_SCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first list's order is saved before leaving. The second list is saved only if
                // it is open, and its index is then reset to 0 while its flag stays stored as
                // true.
                updateShoppingListDataIndex();
                if (bShoppingList2) {
                    updateShoppingListDataIndex2();
                    editor.putInt("Shopping List Index 2", 0);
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
                // ShoppingList starts without a second list selected. The commit on line 146 has
                // already flushed the second list's index.
                editor.putBoolean("bShoppingList2", false);
                editor.commit();
                Intent intent = new Intent(SplitScreen.this, ShoppingList.class);
                startActivity(intent);
            }
        });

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
        RelativeLayout rlScreenAbove_SCA = (RelativeLayout) findViewById(R.id.rlScreenAbove_SCA);
        rlScreenAbove_SCA.setPadding(0, dpAnySize_to_int(10), 0, 0);
        RelativeLayout.LayoutParams rlScreenAbove_SCA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlScreenAbove_SCA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        rlScreenAbove_SCA_params.addRule(RelativeLayout.BELOW, rlHeader_SCA.getId());
        rlScreenAbove_SCA_params.addRule(RelativeLayout.ABOVE, llCenter_SCA.getId());
        rlScreenAbove_SCA.setLayoutParams(rlScreenAbove_SCA_params);

        RelativeLayout rlName_SCA = (RelativeLayout) findViewById(R.id.rlName_SCA);
        RelativeLayout.LayoutParams rlName_SCA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlName_SCA_params.setMargins(0, 0, dpAnySize_to_int(5), dpAnySize_to_int(5));
        rlName_SCA.setLayoutParams(rlName_SCA_params);

        TextView tvName_SCA = (TextView) findViewById(R.id.tvName_SCA);
        setTextViewSize17(tvName_SCA);
        tvName_SCA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);

        etName_SCA = (TextView) findViewById(R.id.etName_SCA);
        etName_SCA.setText(sharedpreferences.getString("Shopping List Name" + indexShoppingList, ""));
        setTextViewSize17(etName_SCA);
        etName_SCA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        RelativeLayout.LayoutParams etName_SCA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etName_SCA_params.setMargins(0, 0, dpAnySize_to_int(5), 0);
        etName_SCA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        etName_SCA_params.addRule(RelativeLayout.RIGHT_OF, tvName_SCA.getId());
        etName_SCA.setLayoutParams(etName_SCA_params);
        etName_SCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpEditName();
            }
        });

        // center, filter
        final RelativeLayout.LayoutParams rlFilter_SCA_0_params = new RelativeLayout.LayoutParams(0, 0);
        rlFilter_SCA_0_params.addRule(RelativeLayout.BELOW, llName_SCA.getId());
        final RelativeLayout.LayoutParams rlFilter_SCA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlFilter_SCA_params.addRule(RelativeLayout.BELOW, llName_SCA.getId());
        rlFilter_SCA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        rlFilter_SCA.setLayoutParams(rlFilter_SCA_0_params);

        ImageButton ibExpandMore_SCA = (ImageButton) findViewById(R.id.ibExpandMore_SCA);
        ibExpandMore_SCA.setPadding(dpAnySize_to_int(2), dpAnySize_to_int(2), dpAnySize_to_int(2), dpAnySize_to_int(2));
        ibExpandMore_SCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bExpandMore) {
                    bExpandMore = false;
                    rlFilter_SCA.setLayoutParams(rlFilter_SCA_0_params);
                } else {
                    rlFilter_SCA.setLayoutParams(rlFilter_SCA_params);
                    bExpandMore = true;
                }
            }
        });

        // A 3dp-high full-width strip under the name row, which serves as the divider that the
        // filter panel is anchored BELOW.
        RelativeLayout.LayoutParams llName_SCA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llName_SCA_params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        llName_SCA_params.addRule(RelativeLayout.BELOW, rlName_SCA.getId());
        llName_SCA.setLayoutParams(llName_SCA_params);

        rlFilter_SCA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

        LinearLayout llSortShow_SCA = (LinearLayout) findViewById(R.id.llSortShow_SCA);
        llSortShow_SCA.setPadding(0, dpAnySize_to_int(5), 0, dpAnySize_to_int(5));

        RelativeLayout rl1_SortShow_SCA = (RelativeLayout) findViewById(R.id.rl1_SortShow_SCA);
        LinearLayout.LayoutParams rl1_SortShow_SCA_params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        rl1_SortShow_SCA_params.setMargins(0, 0, dpAnySize_to_int(5), 0);
        rl1_SortShow_SCA.setLayoutParams(rl1_SortShow_SCA_params);

        TextView tvSortBy = (TextView) findViewById(R.id.tvSortBy);
        setTextViewSize17(tvSortBy);
        tvSortBy.setPadding(0, 0, dpAnySize_to_int(5), 0);
        RelativeLayout rlSort_SCA = (RelativeLayout) findViewById(R.id.rlSort_SCA);
        rlSort_SCA.setPadding(dpAnySize_to_int(2), 0, 0, 0);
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
        sShow = sharedpreferences.getString("Split Screen Show 1", "Price");
        tvShow_SCA.setText(sShow);
        tvShow_SCA.setPadding(dpAnySize_to_int(5), 0, 0, 0);

        // move buttons
        rlBtMove.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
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
                // The argument selects which half to act on: 0 for the first list, 1 for the
                // second.
                popUpCheckAll(0);
            }
        });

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
                // Delete does nothing unless the first list has a selection.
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
        RelativeLayout.LayoutParams llBelowBtMove_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(2));
        llBelowBtMove_params.addRule(RelativeLayout.BELOW, llBtMove.getId());
        llBelowBtMove.setLayoutParams(llBelowBtMove_params);

        // shopping list
        RelativeLayout rlTotalItemPrice_SCA = (RelativeLayout) findViewById(R.id.rlTotalItemPrice_SCA);
        rlTotalItemPrice_SCA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        setTextViewSize17(tvTotalItems_SCA);
        tvTotalItems_SCA.setPadding(0, 0, dpAnySize_to_int(15), 0);
        setTextViewSize17(tvTotalPrice_SCA);
        ScrollView svMain_SCA = (ScrollView) findViewById(R.id.svMain_SCA);
        svMain_SCA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), 0, 0);
        llMain = (LinearLayout) findViewById(R.id.llMain);
        // The 100dp bottom padding leaves the last rows scrollable clear of the floating add
        // button, which is pinned to the bottom right.
        llMain.setPadding(0, 0, dpAnySize_to_int(5), dpAnySize_to_int(100));

        setTextViewSize17(tvTotalSelected);
        tvTotalSelected.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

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
        ibBack2_SCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the second half clears both the field and the stored flag, and resets
                // the stored index to 0. The header buttons are collapsed to zero size, the second
                // list's order is saved, and the half is switched back to its list picker view.
                bShoppingList2 = false;
                editor.putInt("Shopping List Index 2", 0);
                editor.putBoolean("bShoppingList2", bShoppingList2);
                editor.commit();
                // The zero-size LayoutParams are created further down in onCreate. This runs only
                // on click, after they exist, so the order is fine.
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

        ibCheckOut2_SCA = (ImageButton) findViewById(R.id.ibCheckOut2_SCA);
        ibCheckOut2_SCA.setPadding(dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(7), dpAnySize_to_int(5));
        ibCheckOut2_SCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpCheckOut2();
            }
        });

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
        RelativeLayout.LayoutParams rlName2_SCA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlName2_SCA_params.setMargins(0, 0, dpAnySize_to_int(5), dpAnySize_to_int(5));
        rlName2_SCA.setLayoutParams(rlName2_SCA_params);

        TextView tvName2_SCA = (TextView) findViewById(R.id.tvName2_SCA);
        setTextViewSize17(tvName2_SCA);
        tvName2_SCA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);

        etName2_SCA = (TextView) findViewById(R.id.etName2_SCA);
        setTextViewSize17(etName2_SCA);
        etName2_SCA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        RelativeLayout.LayoutParams etName2_SCA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etName2_SCA_params.setMargins(0, 0, dpAnySize_to_int(5), 0);
        etName2_SCA_params.addRule(RelativeLayout.RIGHT_OF, tvName2_SCA.getId());
        etName2_SCA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        etName2_SCA.setLayoutParams(etName2_SCA_params);
        etName2_SCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpEditName2();
            }
        });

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
                if (selected2) {
                    // This deletes by the second list's index through the same popup used by the
                    // first half.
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
        ibBack2_SCA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        ibBack2_SCA_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ibBack2_SCA_0_params = new RelativeLayout.LayoutParams(0, 0);
        ibCheckOut2_SCA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ibCheckOut2_SCA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        ibCheckOut2_SCA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ibCheckOut2_SCA_0_params = new RelativeLayout.LayoutParams(0, 0);


        // The selection and order lists are built once, sized from the stored item count, with
        // nothing selected and the natural order 0..n-1. With a count of 0 both stay empty.
        totalItemShoppingList = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);
        for (int i = 0; i < totalItemShoppingList; i++) {
            lbData.add(false);
            lindexData.add(i);
        }


        RelativeLayout rlUp = (RelativeLayout) findViewById(R.id.rlUp);
        rlUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is skipped when the top item is selected, because it cannot move higher.
                // With no items, get(0) throws, so the handler relies on the list being non-empty.
                if (!lbData.get(0)) {
                    int totalSelected = countSelected();
                    int a = 1;
                    // Selected items move up one position each, taking them in top-to-bottom
                    // order. Pass a finds the a-th selected item scanning from the top, swaps it
                    // with the row above, and breaks out by pushing i past the end. Example: flags
                    // [F,T,T] first become [T,F,T], then [T,T,F]. The do/while runs at least once,
                    // so with none selected it makes one pass that swaps nothing.
                    do {
                        int b = 0;
                        for (int i = 0; i < totalItemShoppingList; i++) {
                            if (lbData.get(i)) {
                                b++;
                                if (b == a) {
                                    // The flag and order lists are swapped together so that each
                                    // selection stays attached to its moved item.
                                    Collections.swap(lbData, i, i - 1);
                                    Collections.swap(lindexData, i, i - 1);
                                    a++;
                                    i = totalItemShoppingList + 1;
                                }
                            }
                        }
                        totalSelected--;
                    } while (totalSelected > 0);
                }
                makeList();
            }
        });

        RelativeLayout rlDown = (RelativeLayout) findViewById(R.id.rlDown);
        rlDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors the up handler: it is skipped when the last item is selected, and
                // with zero items the index -1 throws.
                if (!lbData.get(totalItemShoppingList - 1)) {
                    int totalSelected = countSelected();
                    int a = 1;
                    // Selected items move down one position each, taking them from the bottom up
                    // so that a moved item never lands on a selected one that has not moved yet.
                    // Setting i = -1 ends the scan after a single swap per pass.
                    do {
                        int b = 0;
                        for (int i = totalItemShoppingList - 1; i >= 0; i--) {
                            if (lbData.get(i)) {
                                b++;
                                if (b == a) {
                                    Collections.swap(lbData, i, i + 1);
                                    Collections.swap(lindexData, i, i + 1);
                                    a++;
                                    i = -1;
                                }
                            }
                        }
                        totalSelected--;
                    } while (totalSelected > 0);
                }
                makeList();
            }
        });

        // The first list is built only after lbData and lindexData are filled, since makeList
        // presumably reads them.
        makeList();

        rlUp2 = (RelativeLayout) findViewById(R.id.rlUp2);
        rlDown2 = (RelativeLayout) findViewById(R.id.rlDown2);

        // The second list opens when either the intent extra or the saved flag is set. If neither
        // is set, the second half shows the list picker instead.
        if (!getIntent().getBooleanExtra("bShoppingList2", false) &&
                !sharedpreferences.getBoolean("bShoppingList2", false)) {
            viewShoppingList();
        } else {
            // A saved flag takes precedence, and the index is restored from preferences. When the
            // list comes from the intent, the flag is cleared here, but bShoppingList2 becomes
            // true in memory. Only the index is committed below.
            if (sharedpreferences.getBoolean("bShoppingList2", false)) {
                indexShoppingList2 = sharedpreferences.getInt("Shopping List Index 2", 0);
            } else {
                indexShoppingList2 = getIntent().getIntExtra("Shopping List Index 2", 0);
                editor.putBoolean("bShoppingList2", false);
                editor.commit();
            }

            bShoppingList2 = true;
            editor.putInt("Shopping List Index 2", indexShoppingList2);
            editor.commit();

            ibBack2_SCA.setLayoutParams(ibBack2_SCA_params);
            ibCheckOut2_SCA.setLayoutParams(ibCheckOut2_SCA_params);

            etName2_SCA.setText(sharedpreferences.getString("Shopping List Name" + indexShoppingList2, ""));
            totalItemShoppingList2 = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList2, 0);
            // Clearing first matters because this block rebuilds the second list's state. Without
            // it, stale flags would leave the lists longer than totalItemShoppingList2.
            lbData2.clear();
            lindexData2.clear();
            for (int i = 0; i < totalItemShoppingList2; i++) {
                lbData2.add(false);
                lindexData2.add(i);
            }

            // The second half's move handlers are attached only when a second list is opened. In
            // the picker state, rlUp2 and rlDown2 have no listener set here. The logic is the same
            // as the first half's, applied to lbData2 and lindexData2.
            rlUp2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!lbData2.get(0)) {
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
                    if (!lbData2.get(totalItemShoppingList2 - 1)) {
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

            makeList2();
        }

        RelativeLayout rlHeader2_SCA = (RelativeLayout) findViewById(R.id.rlHeader2_SCA);

        // A saved "Colour" is passed to Color.parseColor for every themed view, which throws on a
        // malformed string. The default is used only when the key is absent. Both halves share the
        // same colour.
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

            // The status bar is coloured only on API 21 and above, where setStatusBarColor exists.
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the colour to take effect.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
        } else {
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

}
