/*
 * Shows one saved shopping history as a read-only list of items, with checked and total price
 * summaries. The history's number is read from the "History Index" preference. The user can sort
 * the list, pick which field fills the right-hand column, open an item, or delete the whole
 * history. All item data lives in one shared preferences file under keys built from the history
 * number and item position, and item photos are JPEG files in an app-private directory and a DCIM
 * folder. lindexData maps each shown row to a stored item position, and makeList rebuilds every
 * row from preferences after each change. Sorting changes only that map; updateHistoryDataIndex
 * rewrites the stored keys and photo names in the shown order before the screen is left or an item
 * is opened, and deleteHistory shifts every later history down by one number.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the screen state shared by the menus, the list builder and the persistence helpers, which
 * all read and write preferences through the sharedpreferences field.
 */
public class History extends Activity{
    TextView tvShow_HA, tvSort_HA, tvTotalPrice, tvTotalItems_HA,
            tvTotalSelected, tvTotalPrice_HA;
    /**
     * Number of the history being shown; every preference key and photo file name built in this
     * screen embeds it.
     */
    int indexHistory=0;
    /**
     * Item count read in onCreate to size the row lists; makeList reads its own local copy from
     * preferences rather than this field.
     */
    int totalItemHistory=0;
    /**
     * Records whether the filter panel is expanded, so the toggle button knows which layout params
     * to apply next.
     */
    Boolean bExpandMore=false;
    SharedPreferences sharedpreferences;
    /**
     * Field shown in each row's right-hand column: Price, Category, Store or Quantity, with any
     * other value handled by makeList's Rating branch. It is restored from and saved to "History
     * List Show".
     */
    String sShow="Price";
    /**
     * Last chosen sort key. The sort helpers read it to decide which stored field to compare, so
     * menuSort must set it before calling them. It is never written to preferences.
     */
    String sSort="...";
    /**
     * One false flag per row, cleared and refilled together with lindexData so both lists keep the
     * same length.
     */
    List<Boolean> lbData = new ArrayList<>();
    /**
     * Entry i holds the stored item position shown in row i. It starts as 0..n-1, is replaced
     * wholesale by a sort result, and is reset to 0..n-1 after updateHistoryDataIndex rewrites
     * storage in the shown order.
     */
    List<Integer> lindexData = new ArrayList<>();
    /**
     * Kept as a field so the delete dialog's button listeners, which are built before create()
     * runs, can dismiss the dialog once it exists.
     */
    AlertDialog alertDialog;
    LinearLayout llName_HA;
    RelativeLayout rlFilter_HA, rlBtMove;
    /**
     * Name of the preferences file that every method here reads and writes.
     */
    public final static String mypreference="mypref";
    /**
     * Currency text from preferences with a trailing space, prefixed to every amount shown; with
     * no stored value it is "$ ".
     */
    String sCurrencySymbol;

    /**
     * Reads the history number, sizes and pads the views relative to screen width, wires the
     * buttons and menus, fills the row lists in stored order, builds the list, and finally colours
     * the header from the saved theme. The row lists must be filled before makeList runs, because
     * makeList indexes lindexData once per stored item.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        // Keeps the soft keyboard hidden when the screen opens, on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        sharedpreferences=getSharedPreferences(mypreference, MODE_PRIVATE);
        // The added space separates symbol and amount, so a stored "$" shows prices as "$ 12.5".
        sCurrencySymbol = sharedpreferences.getString("Currency Symbol","$")+" ";

        // With no stored number the first history, number 0, is shown.
        indexHistory=sharedpreferences.getInt("History Index",0);

        ImageButton ibBack_HA=findViewById(R.id.ibBack_HA);
        ibBack_HA.setPadding(dpAnySize_to_int(7),dpAnySize_to_int(5),
                dpAnySize_to_int(7),dpAnySize_to_int(5));
        ibBack_HA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the shown order before leaving, so a sort chosen here becomes the stored
                // order of this history.
                updateHistoryDataIndex();
                toHistoryList();
            }
        });

        TextView tvTitle_HA=findViewById(R.id.tvTitle_HA);
        setTextViewSize25(tvTitle_HA);
        tvTitle_HA.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(5),
                dpAnySize_to_int(5),dpAnySize_to_int(5));

        ImageButton ibDelete_HA=findViewById(R.id.ibDelete_HA);
        ibDelete_HA.setPadding(dpAnySize_to_int(7),dpAnySize_to_int(5),
                dpAnySize_to_int(7),dpAnySize_to_int(5));
        ibDelete_HA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpDeleteItem();
            }
        });

        RelativeLayout rlMain_HA=findViewById(R.id.rlMain_HA);
        rlMain_HA.setPadding(0, dpAnySize_to_int(10),0,0);

        RelativeLayout rlName_HA=findViewById(R.id.rlName_HA);
        RelativeLayout.LayoutParams rlName_HA_params=new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlName_HA_params.setMargins(0,0, dpAnySize_to_int(5), dpAnySize_to_int(5));
        rlName_HA.setLayoutParams(rlName_HA_params);

        final TextView tvName_HA=findViewById(R.id.tvName_HA);
        setTextViewSize17(tvName_HA);
        tvName_HA.setPadding(dpAnySize_to_int(5),0,dpAnySize_to_int(5),0);

        llName_HA=findViewById(R.id.llName_HA);

        TextView tvTotalPriceText=findViewById(R.id.tvTotalPriceText);

        rlFilter_HA=findViewById(R.id.rlFilter_HA);
        tvShow_HA=findViewById(R.id.tvShow_HA);
        tvSort_HA=findViewById(R.id.tvSort_HA);
        tvTotalPrice=findViewById(R.id.tvTotalPrice);
        tvTotalItems_HA=findViewById(R.id.tvTotalItems_HA);
        tvTotalPrice_HA=findViewById(R.id.tvTotalPrice_HA);
        rlBtMove=findViewById(R.id.rlBtMove);
        tvTotalSelected=findViewById(R.id.tvTotalSelected);

        // Zero-size params collapse the filter panel. The panel still keeps its BELOW rule, so
        // swapping back to the full params restores the same position.
        final RelativeLayout.LayoutParams rlFilter_HA_0_params=new RelativeLayout.LayoutParams
                (0, 0);
        rlFilter_HA_0_params.addRule(RelativeLayout.BELOW, llName_HA.getId());

        final RelativeLayout.LayoutParams rlFilter_HA_params=new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Expanded params put the panel under the name divider and to the right of the total price
        // label, with width-scaled margins on all sides.
        rlFilter_HA_params.addRule(RelativeLayout.BELOW, llName_HA.getId());
        rlFilter_HA_params.addRule(RelativeLayout.RIGHT_OF, tvTotalPriceText.getId());
        rlFilter_HA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(5),
                dpAnySize_to_int(5), dpAnySize_to_int(5));

        // The panel starts collapsed, matching bExpandMore's initial false.
        rlFilter_HA.setLayoutParams(rlFilter_HA_0_params);

        ImageButton ibExpandMore_HA=findViewById(R.id.ibExpandMore_HA);
        ibExpandMore_HA.setPadding(dpAnySize_to_int(2),dpAnySize_to_int(2),
                dpAnySize_to_int(2),dpAnySize_to_int(2));
        // Each tap swaps between the zero-size and the full params and flips bExpandMore, so the
        // next tap does the opposite.
        ibExpandMore_HA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(bExpandMore) {
                    bExpandMore=false;
                    rlFilter_HA.setLayoutParams(rlFilter_HA_0_params);
                }
                else {
                    rlFilter_HA.setLayoutParams(rlFilter_HA_params);
                    bExpandMore=true;
                }
            }
        });

        final TextView etName_HA=findViewById(R.id.etName_HA);
        setTextViewSize17(etName_HA);
        etName_HA.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(5),
                dpAnySize_to_int(5),dpAnySize_to_int(5));
        final RelativeLayout.LayoutParams etName_HA_params=new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        etName_HA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(5),
                dpAnySize_to_int(5), dpAnySize_to_int(5));
        etName_HA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        // The history title stretches between its label on the left and the expand button on the
        // right.
        etName_HA_params.addRule(RelativeLayout.RIGHT_OF, tvName_HA.getId());
        etName_HA_params.addRule(RelativeLayout.LEFT_OF, ibExpandMore_HA.getId());
        etName_HA.setLayoutParams(etName_HA_params);
        // The title is the history name followed by its creation date and time in parentheses.
        // Missing keys give empty parts, for example " ( )" when none are stored.
        etName_HA.setText(sharedpreferences.getString("History Name"+indexHistory,"")+" ("+
                sharedpreferences.getString("Date History Created"+indexHistory,"")+" "+
                sharedpreferences.getString("Time History Created"+indexHistory,"")+")");

        // A thin strip whose height comes from dpAnySize_to_int(3). It serves as a divider under
        // the name row and as the anchor that the filter panel sits below.
        RelativeLayout.LayoutParams llName_HA_params=new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llName_HA_params.setMargins(dpAnySize_to_int(5), 0,
                dpAnySize_to_int(5), 0);
        llName_HA_params.addRule(RelativeLayout.BELOW, rlName_HA.getId());
        llName_HA.setLayoutParams(llName_HA_params);

        rlFilter_HA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5),
                dpAnySize_to_int(5), dpAnySize_to_int(5));

        LinearLayout llSortShow_HA=findViewById(R.id.llSortShow_HA);
        llSortShow_HA.setPadding(0,dpAnySize_to_int(5),
                0,dpAnySize_to_int(5));

        RelativeLayout rl1_SortShow_HA=findViewById(R.id.rl1_SortShow_HA);
        LinearLayout.LayoutParams rl1_SortShow_HA_params=
                new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT,1);
        rl1_SortShow_HA_params.setMargins(0,0,dpAnySize_to_int(5),
                0);
        rl1_SortShow_HA.setLayoutParams(rl1_SortShow_HA_params);

        TextView tvSortBy=findViewById(R.id.tvSortBy);
        setTextViewSize17(tvSortBy);
        tvSortBy.setPadding(0,0,
                dpAnySize_to_int(5),0);

        RelativeLayout rlSort_HA=findViewById(R.id.rlSort_HA);
        rlSort_HA.setPadding(dpAnySize_to_int(2),0,
                0,0);
        // Tapping the sort row opens the sort menu anchored to that row.
        rlSort_HA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuSort(view);
            }
        });

        tvSort_HA=findViewById(R.id.tvSort_HA);
        setTextViewSize17(tvSort_HA);
        tvSort_HA.setPadding(dpAnySize_to_int(5), 0,
                0,0);

        TextView tvShowText_HA=findViewById(R.id.tvShowText_HA);
        setTextViewSize17(tvShowText_HA);
        tvShowText_HA.setPadding(dpAnySize_to_int(5),0,
                dpAnySize_to_int(5),0);

        RelativeLayout rlShow_HA=findViewById(R.id.rlShow_HA);
        rlShow_HA.setPadding(dpAnySize_to_int(2),0,
                0,0);
        rlShow_HA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuShow(view);
            }
        });

        tvShow_HA=findViewById(R.id.tvShow_HA);
        setTextViewSize17(tvShow_HA);
        // The chosen column persists across openings; menuShow and menuSort both write the same
        // key.
        sShow=sharedpreferences.getString("History List Show","Price");
        tvShow_HA.setText(sShow);
        tvShow_HA.setPadding(dpAnySize_to_int(5), 0,
                0,0);

        setTextViewSize17(tvTotalPriceText);
        setTextViewSize17(tvTotalPrice);

        RelativeLayout rlTotalItemPrice_HA=findViewById(R.id.rlTotalItemPrice_HA);
        rlTotalItemPrice_HA.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(5),
                dpAnySize_to_int(5),dpAnySize_to_int(5));

        setTextViewSize17(tvTotalItems_HA);
        tvTotalItems_HA.setPadding(0,0,
                dpAnySize_to_int(15),0);

        setTextViewSize17(tvTotalPrice_HA);

        ScrollView svMain_HA=findViewById(R.id.svMain_HA);
        svMain_HA.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(5),
                0,0);

        LinearLayout llMain=findViewById(R.id.llMain);
        llMain.setPadding(0,0,
                dpAnySize_to_int(5),dpAnySize_to_int(100));

        // Item count of this history; a missing key gives 0, so an empty list is built.
        totalItemHistory=sharedpreferences.getInt("History Total Item"+indexHistory,0);

        // Starts with every stored item in stored order and no flags set. makeList below reads
        // lindexData at each position up to the stored item count.
        lbData.clear();
        lindexData.clear();
        for(int i=0; i<totalItemHistory; i++){
            lbData.add(false);
            lindexData.add(i);
        }

        makeList();

        RelativeLayout rlHeader_HA=findViewById(R.id.rlHeader_HA);
        // A stored "Colour" string goes through Color.parseColor, so it must be a colour string
        // that method accepts. Without the key, the same default is used. The colour applies to
        // the header, both header buttons, the filter panel and, from Lollipop on, the status bar.
        if(sharedpreferences.contains("Colour")){
            rlHeader_HA.setBackgroundColor(Color.parseColor
                    (sharedpreferences.getString("Colour","#00574B")));
            ibBack_HA.setBackgroundColor(Color.parseColor
                    (sharedpreferences.getString("Colour","#00574B")));
            ibDelete_HA.setBackgroundColor(Color.parseColor
                    (sharedpreferences.getString("Colour","#00574B")));
            rlFilter_HA.setBackgroundColor(Color.parseColor
                    (sharedpreferences.getString("Colour","#00574B")));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(sharedpreferences.getString
                        ("Colour","#00574B")));
            }
        }
        else{
            rlHeader_HA.setBackgroundColor(Color.parseColor
                    ("#00574B"));
            ibBack_HA.setBackgroundColor(Color.parseColor
                    ("#00574B"));
            ibDelete_HA.setBackgroundColor(Color.parseColor
                    ("#00574B"));
            rlFilter_HA.setBackgroundColor(Color.parseColor
                    ("#00574B"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#00574B"));
            }
        }
    }

    /**
     * Replaces the default back action: the shown order is saved and HistoryList is started.
     */
    @Override
    public void onBackPressed() {
        updateHistoryDataIndex();
        toHistoryList();
    }

    /**
     * Starts HistoryList with an explicit intent that carries no extras.
     */
    private void toHistoryList(){
        Intent intent=new Intent(History.this, HistoryList.class);
        startActivity(intent);
    }

    /**
     * Builds a Yes/No confirmation dialog from the pop_up_delete layout. Yes deletes this history,
     * closes the dialog and starts the history list; No only closes the dialog.
     */
    private void popUpDeleteItem(){
        LayoutInflater li=LayoutInflater.from(History.this);
        View promptsView=li.inflate(R.layout.pop_up_delete,null);
        AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(History.this);
        alertDialogBuilder.setView(promptsView);

        // The message view receives this id before the button row's BELOW rule reads it back
        // through getId().
        int id=3820;

        RelativeLayout rl_ddt=promptsView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_ddt_params=new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_ddt_params.setMargins(dpAnySize_to_int(5),0,dpAnySize_to_int(5),0);
        rl_ddt_params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(rl_ddt_params);
        rl_ddt.setPadding(0,dpAnySize_to_int(20),0,dpAnySize_to_int(10));

        TextView tv_ddt=promptsView.findViewById(R.id.tv_ddt);
        tv_ddt.setText("Delete this list ?");
        setTextViewSize(tv_ddt);
        tv_ddt.setId(id);
        id++;

        LinearLayout ll_ddt=promptsView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_ddt_params=new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ll_ddt_params.setMargins(0, dpAnySize_to_int(10),0,0);
        ll_ddt_params.addRule(RelativeLayout.BELOW, tv_ddt.getId());
        ll_ddt.setLayoutParams(ll_ddt_params);

        Button btCancel_adt=promptsView.findViewById(R.id.btCancel_adt);
        btCancel_adt.setText("No");
        setTextViewSize(btCancel_adt);
        LinearLayout.LayoutParams btCancel_adt_params=
                new LinearLayout.LayoutParams(0, dpAnySize_to_int(40),1);
        btCancel_adt_params.setMargins(0,0,dpAnySize_to_int(3),0);
        btCancel_adt.setLayoutParams(btCancel_adt_params);
        btCancel_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        Button btOk_adt=promptsView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Yes");
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams btOk_adt_params=
                new LinearLayout.LayoutParams(0, dpAnySize_to_int(40),1);
        btOk_adt_params.setMargins(dpAnySize_to_int(3),0,0,0);
        btOk_adt.setLayoutParams(btOk_adt_params);
        btOk_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // deleteHistory commits all its changes before the list screen is started.
                deleteHistory();
                alertDialog.dismiss();
                toHistoryList();
            }
        });

        // Both dialog buttons take the theme colour, with the same fallback as the header.
        if(sharedpreferences.contains("Colour")){
            btCancel_adt.setBackgroundColor(Color.parseColor
                    (sharedpreferences.getString("Colour","#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor
                    (sharedpreferences.getString("Colour","#00574B")));
        }
        else{
            btCancel_adt.setBackgroundColor(Color.parseColor
                    ("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor
                    ("#00574B"));
        }

        // The dialog field is assigned here, before any button can be tapped, which the listeners
        // rely on to dismiss it.
        alertDialog=alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Shows the sort menu. On a choice it sets sSort, and for most choices sShow, builds a new row
     * order from stored data and rebuilds the list. Name, Category and Store sort ascending by
     * text; Price, Quantity and Rating sort with the largest value first. Any unmatched title
     * falls into the Rating branch.
     */
    private void menuSort(View view){
        PopupMenu popupMenu=new PopupMenu(this,view);
        popupMenu.inflate(R.menu.menu_sort);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int[] sortedIndex;
                if(item.getTitle().equals("Name")){
                    // Sorting by name leaves the shown column unchanged; every other choice also
                    // switches the column to the sorted field.
                    sSort="Name";
                    sortedIndex=sortByNames(1);
                }
                else if(item.getTitle().equals("Price")){
                    sSort="Price";
                    sShow="Price";
                    tvShow_HA.setText(sShow);
                    sortedIndex=sortByPrice(0);
                }
                else if(item.getTitle().equals("Category")){
                    sSort="Category";
                    sShow="Category";
                    sortedIndex=sortByNames(1);
                }
                else if(item.getTitle().equals("Store")){
                    sSort="Store";
                    sShow="Store";
                    sortedIndex=sortByNames(1);
                }
                else if(item.getTitle().equals("Quantity")){
                    sSort="Quantity";
                    sShow="Quantity";
                    sortedIndex=sortByPrice(0);
                }
                else{
                    sSort="Rating";
                    sShow="Rating";
                    sortedIndex=sortByPrice(0);
                }

                tvShow_HA.setText(sShow);
                tvSort_HA.setText(sSort);

                // Only the shown column is saved; the sort choice itself is not.
                SharedPreferences.Editor editor=sharedpreferences.edit();
                editor.putString("History List Show",sShow);
                editor.commit();

                // The new order replaces lindexData rather than being composed with it, because
                // the sort helpers read items by stored position and so already return a
                // stored-position map. For example, stored prices 3, 10, 5 give 1, 2, 0, so row 0
                // shows stored item 1.
                lindexData.clear();
                lbData.clear();
                int totalItem=sharedpreferences.getInt("History Total Item"+indexHistory,0);
                for (int i = 0; i< totalItem; i++) {
                    lindexData.add(sortedIndex[i]);
                    lbData.add(false);
                }
                // Only the in-memory order changes here. The stored keys keep their positions
                // until updateHistoryDataIndex runs on leaving the screen or on a row tap.
                makeList();

                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Returns stored item positions ordered by a numeric field chosen by sSort. Price and Quantity
     * are parsed from stored strings with Double.valueOf, so each must be a number; a missing key
     * counts as 0. Any other sSort uses the integer Rating. An ascending value of 1 keeps the
     * smallest first, and any other value reverses the result.
     */
    private int[] sortByPrice(int ascending){
        int totalItem=sharedpreferences.getInt("History Total Item"+indexHistory,0);
        int[] index=new int[totalItem];
        int[] index1=new int[totalItem];
        Double[] amount= new Double[totalItem];
        boolean sorted=false;

        for (int i = 0; i< totalItem; i++) {
            if(sSort.equals("Price")) {
                amount[i] = Double.valueOf(sharedpreferences.getString
                        ("History"+indexHistory+"Item Price" + i, "0"));
            }
            else if(sSort.equals("Quantity")){
                amount[i] = Double.valueOf(sharedpreferences.getString
                        ("History"+indexHistory+"Item Quantity" + i, "0"));
            }
            else {
                amount[i] = Double.valueOf(sharedpreferences.getInt
                        ("History"+indexHistory+"Item Rating" + i, 0));
            }
            // index starts as 0..n-1 so that each swap below carries a stored position along with
            // its value.
            index[i] = i;
        }

        // Bubble sort: each pass swaps out-of-order neighbours, moving value and position
        // together, and sorting stops after a pass with no swaps. Strict > keeps equal values in
        // stored order; for example, amounts 5, 2, 5 give positions 1, 0, 2.
        while(!sorted) {
            sorted = true;
            for (int i = 0; i < amount.length - 1; i++) {
                if (amount[i] > amount[i + 1]) {
                    Double dTemp=amount[i]; amount[i]=amount[i+1]; amount[i+1]=dTemp; sorted = false;
                    int iTemp=index[i]; index[i]=index[i+1]; index[i+1]=iTemp;
                }
            }
        }

        // Descending order is a reversed copy, with index1[i] taking index[n-1-i]. The ascending
        // result 1, 0, 2 becomes 2, 0, 1, so ties end up in reverse stored order. With zero items
        // both arrays are empty and an empty array is returned.
        if(ascending!=1){
            int j=totalItem;
            for(int i=0; i<totalItem; i++){
                j-=1;
                index1[i]=index[j];
            }
            index=index1;
        }

        return index;
    }

    /**
     * Returns stored positions ordered by a text field chosen by sSort: Category, Store, or the
     * item name for any other value. Missing values become "" and sort first. An ascending value
     * of 1 keeps A-to-Z order, and any other value reverses the result.
     */
    private int[] sortByNames(int ascending){
        int totalItem=sharedpreferences.getInt("History Total Item"+indexHistory,0);
        int[] index=new int[totalItem];
        int[] index1=new int[totalItem];
        String[] names= new String[totalItem];

        for (int i = 0; i< totalItem; i++) {
            if(sSort.equals("Category")) {
                names[i] = sharedpreferences.getString("History"+indexHistory+"Item Category" + i
                        , "");
            }
            else if(sSort.equals("Store")) {
                names[i] = sharedpreferences.getString("History"+indexHistory+"Item Store" + i
                        , "");
            }
            else{
                names[i] = sharedpreferences.getString("History"+indexHistory+"Item Name" + i, "");
            }
            // Upper-casing the first character makes "apple" and "Apple" compare equal on that
            // character. The remaining characters still compare case-sensitively by character code
            // through String.compareTo.
            names[i]=capitalize(names[i]);
            index[i]=i;
        }

        //Sorting
        for(int i=0; i< totalItem; i++) {
            // Exchange sort: every later entry that compares greater-than-zero against slot i is
            // swapped into it, so slot i ends with the smallest remaining name. Equal names need
            // not keep stored order; for example, names B, B, A at positions 0, 1, 2 give 2, 1, 0.
            for (int j = i + 1; j < totalItem; j++) {
                if (names[i].compareTo(names[j])>0) {
                    String sTemp = names[i]; names[i] = names[j]; names[j] = sTemp;
                    int iTemp=index[i]; index[i]=index[j]; index[j]=iTemp;
                }
            }
        }

        // Reversal as in sortByPrice; the callers here always pass 1, so the ascending result is
        // returned.
        if(ascending!=1){
            int j=totalItem;
            for(int i=0; i<totalItem; i++){
                j-=1;
                index1[i]=index[j];
            }
            index=index1;
        }

        return index;
    }

    /**
     * Upper-cases only the first character, in the default locale, and leaves the rest unchanged;
     * null and empty strings are returned as they are.
     */
    private String capitalize(String s) {
        if (s == null || s.isEmpty()) {
            return s;
        }
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    /**
     * Changes only which field fills the right-hand column; the row order and sSort are untouched.
     * Any unmatched title falls to Rating.
     */
    private void menuShow(View view){
        PopupMenu popupMenu=new PopupMenu(this,view);
        popupMenu.inflate(R.menu.menu_show);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getTitle().equals("Price")){
                    sShow="Price";
                }
                else if(item.getTitle().equals("Category")){
                    sShow="Category";
                }
                else if(item.getTitle().equals("Store")){
                    sShow="Store";
                }
                else if(item.getTitle().equals("Quantity")){
                    sShow="Quantity";
                }
                else{
                    sShow="Rating";
                }

                tvShow_HA.setText(sShow);
                // makeList reads sShow from the field, not from preferences, so it can run before
                // the choice is saved.
                makeList();

                SharedPreferences.Editor editor=sharedpreferences.edit();
                editor.putString("History List Show",sShow);
                editor.commit();

                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Clears the list container and rebuilds the summary texts and one row per stored item, in the
     * order given by lindexData. lindexData must hold at least the stored item count, since row i
     * reads lindexData.get(i).
     */
    private void makeList(){
        LinearLayout llMain=(LinearLayout) findViewById(R.id.llMain);
        llMain.removeAllViews();

        // Ids start at a fixed number, and each checkbox and right-hand text takes the next one.
        // Every id in one rebuild is therefore distinct, so the name text's RIGHT_OF and LEFT_OF
        // rules find their neighbours.
        int id=899998;
        Double totalPrice=0.0;
        Double amountBuy=0.;
        int totalBuy=0;
        // The "#.##" pattern keeps at most two decimals and drops trailing zeros: 12.5 gives
        // "12.5", 3.456 gives "3.46" and 4.0 gives "4". Output uses the default locale's decimal
        // mark, which changeCommaToDot turns back into a dot for getMoneyFormat.
        DecimalFormat df=new DecimalFormat("#.##");
        int totalItemHistory=sharedpreferences.getInt("History Total Item"+indexHistory, 0);
        // Totals pass: every price adds to totalPrice, and items whose stored checkbox state is
        // true also add to the bought count and amount. For example, prices 2, 3.5, 4 with only
        // the second checked give 1/3 and 3.5 / 9.5.
        for(int i=0; i<totalItemHistory; i++){
            String sPrice=sharedpreferences.getString
                    ("History"+indexHistory+"Item Price"+ lindexData.get(i),"0");
            totalPrice+=Double.valueOf(sPrice);
            if(sharedpreferences.getBoolean
                    ("History"+indexHistory+"CB state"+ lindexData.get(i),false)){
                totalBuy+=1;
                amountBuy += Double.valueOf(sPrice);
            }
        }

        // The summary is bought/total counts, five spaces, then the bought and total amounts, each
        // amount with the currency symbol. tvTotalItems_HA and tvTotalPrice_HA get the counts and
        // the amounts separately.
        tvTotalPrice.setText(""+totalBuy+"/"+totalItemHistory+"     "+
                sCurrencySymbol+getMoneyFormat(changeCommaToDot(df.format(amountBuy)))+" / "+
                sCurrencySymbol+getMoneyFormat(changeCommaToDot(df.format(totalPrice))));
        // The plural is used only above one, so 0 and 1 both read "item", as in "0/0 item".
        if(totalItemHistory>1)
            tvTotalItems_HA.setText(totalBuy+"/"+totalItemHistory+" items");
        else tvTotalItems_HA.setText(totalBuy+"/"+totalItemHistory+" item");
        tvTotalPrice_HA.setText(sCurrencySymbol+
                getMoneyFormat(changeCommaToDot(df.format(amountBuy)))+" / "+
                sCurrencySymbol+getMoneyFormat(changeCommaToDot(df.format(totalPrice))));

        // Row i shows stored item lindexData.get(i); the listeners below use a final copy of i
        // named j.
        for(int i=0; i<totalItemHistory; i++){
            //pembatas atas-bawah
            final int j=i;
            // A 2-pixel black line goes above every row except the first. Together with the line
            // after each row, this gives a 4-pixel band between rows.
            if(i>0) {
                LinearLayout llTop = new LinearLayout(this);
                LinearLayout.LayoutParams llTop_params =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                llTop.setLayoutParams(llTop_params);
                llTop.setBackgroundColor(Color.BLACK);
                llMain.addView(llTop);
            }

            RelativeLayout rl=new RelativeLayout(this);
            LinearLayout.LayoutParams rl_params=new LinearLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl.setLayoutParams(rl_params);
            // The padding here is in raw pixels, not scaled by screen width.
            rl.setPadding(0,5,0,5);

            // Declared final so its own click listener can reset it.
            final CheckBox cb=new CheckBox(this);
            cb.setId(id); id++;
            RelativeLayout.LayoutParams cb_params=new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            cb_params.addRule(RelativeLayout.CENTER_VERTICAL);
            cb_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            cb.setLayoutParams(cb_params);
            // The box shows the stored bought state of this item.
            if(sharedpreferences.getBoolean("History"+indexHistory+"CB state"+ lindexData.get(j),false))
                cb.setChecked(true);
            // History entries are read-only: clicking restores the stored state
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A CheckBox toggles itself before its click listener runs, so setting the
                    // stored state here undoes each tap.
                    if(sharedpreferences.getBoolean
                            ("History"+indexHistory+"CB state"+ lindexData.get(j),false)) {
                        cb.setChecked(true);
                    }
                    else cb.setChecked(false);
                }
            });

            TextView tv2=new TextView(this);
            tv2.setId(id); id++;
            String sTv2;
            // Right-hand text follows sShow: a price with separators, category or store as stored,
            // quantity prefixed with "Qt. ", or rating stars for any other value.
            if(sShow.equals("Price")){
                sTv2=sharedpreferences.getString
                        ("History"+indexHistory+"Item Price"+ lindexData.get(j),"0");
                // The stored price passes through changeCommaToDot and then getMoneyFormat. Under
                // the default Comma setting, "1234.5" shows as "$ 1.234,5".
                tv2.setText(sCurrencySymbol+getMoneyFormat(changeCommaToDot(sTv2)));
            }
            else if(sShow.equals("Category")){
                sTv2=sharedpreferences.getString
                        ("History"+indexHistory+"Item Category"+ lindexData.get(j),"");
                tv2.setText(sTv2);
            }
            else if(sShow.equals("Store")){
                sTv2=sharedpreferences.getString
                        ("History"+indexHistory+"Item Store"+ lindexData.get(j),"");
                tv2.setText(sTv2);
            }
            else if(sShow.equals("Quantity")){
                sTv2=sharedpreferences.getString
                        ("History"+indexHistory+"Item Quantity"+ lindexData.get(j),"0");
                tv2.setText("Qt. "+sTv2);
            }
            else {
                // One star character is appended per rating point, so a rating of 0 gives empty
                // text.
                int iStar=sharedpreferences.getInt
                        ("History"+indexHistory+"Item Rating"+ lindexData.get(j),0);
                sTv2="";
                for(int a=0; a<iStar; a++){
                    sTv2+="\u2605";
                }
                tv2.setText(sTv2);
            }
            // Row texts use a fixed 17 sp rather than the width-based sizing applied to the header
            // views.
            tv2.setTextSize(17);
            tv2.setTextColor(Color.parseColor("#880000"));
            tv2.setPadding(dpAnySize_to_int(5),0,
                    0,0);
            RelativeLayout.LayoutParams tv2_params=new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tv2_params.addRule(RelativeLayout.CENTER_VERTICAL);
            tv2_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tv2.setLayoutParams(tv2_params);

            TextView tv=new TextView(this);
            tv.setText(sharedpreferences.getString
                    ("History"+indexHistory+"Item Name"+ lindexData.get(j),""));
            tv.setTextSize(17);
            tv.setTextColor(Color.BLACK);
            RelativeLayout.LayoutParams tv_params=new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tv_params.addRule(RelativeLayout.CENTER_VERTICAL);
            tv_params.addRule(RelativeLayout.RIGHT_OF, cb.getId());
            tv_params.addRule(RelativeLayout.LEFT_OF, tv2.getId());
            tv.setLayoutParams(tv_params);

            // On a row tap, the shown order is stored first, so shown position j becomes stored
            // position j. The tap then marks this screen as the source among the "From ..." flags,
            // saves j as "History Item Index" and opens ItemDetail. Without the rewrite, a sorted
            // list would pass the position of a different stored item.
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    updateHistoryDataIndex();

                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putInt("From History", 1);
                    editor.putInt("From Pick Item", 0);
                    editor.putInt("From Shopping List", 0);
                    editor.putInt("From New List", 0);
                    editor.putInt("From Split Screen", 0);
                    editor.putInt("From Split Screen > Pick Items", 0);
                    editor.putInt("History Item Index", j);
                    editor.commit();

                    Intent intent = new Intent(History.this, ItemDetail.class);
                    startActivity(intent);
                }
            });

            rl.addView(cb);
            rl.addView(tv2);
            rl.addView(tv);

            llMain.addView(rl);

            // The last row is followed by a 4-pixel line, and every other row by a 2-pixel line.
            if(i==totalItemHistory-1){
                LinearLayout llBottom = new LinearLayout(this);
                LinearLayout.LayoutParams llBottom_params =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 4);
                llBottom.setLayoutParams(llBottom_params);
                llBottom.setBackgroundColor(Color.BLACK);
                llMain.addView(llBottom);
            }
            else {
                LinearLayout llBottom = new LinearLayout(this);
                LinearLayout.LayoutParams llBottom_params =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                llBottom.setLayoutParams(llBottom_params);
                llBottom.setBackgroundColor(Color.BLACK);
                llMain.addView(llBottom);
            }
        }
    }

    /**
     * Rewrites this history's stored items so stored position i holds what row i shows, then
     * resets lindexData to 0..n-1. The item count comes from lindexData's size, which equals the
     * stored count because both places that fill the list use the stored count.
     */
    private  void updateHistoryDataIndex(){
        int jlhIndex=lindexData.size();

        String sHistoryName=sharedpreferences.getString("History Name"+indexHistory,"");
        String sDate=sharedpreferences.getString("Date History Created"+indexHistory,"");
        String sTime=sharedpreferences.getString("Time History Created"+indexHistory,"");
        String[] sDateCreated=new String[jlhIndex];
        String[] sName=new String[jlhIndex];
        String[] sCategory=new String[jlhIndex];
        String[] sQuantity=new String[jlhIndex];
        String[] sPrice=new String[jlhIndex];
        String[] sStore=new String[jlhIndex];
        int[] iRating=new int[jlhIndex];
        String[] sID=new String[jlhIndex];
        Boolean[] bCB=new Boolean[jlhIndex];

        // First phase: read every field at its old position and move each existing photo, in the
        // private "imageDir" directory and in the DCIM folder, to an "R " prefixed temporary name.
        // The temporary names stop one photo from overwriting another when two positions swap.
        for(int i=0; i<jlhIndex; i++){
            sDateCreated[i]=sharedpreferences.getString("History"+indexHistory+"Date Item Created"+i,"");
            sName[i]=sharedpreferences.getString("History"+indexHistory+"Item Name"+i,"");
            sCategory[i]=sharedpreferences.getString("History"+indexHistory+"Item Category"+i,"");
            sQuantity[i]=sharedpreferences.getString("History"+indexHistory+"Item Quantity"+i,"");
            sPrice[i]=sharedpreferences.getString("History"+indexHistory+"Item Price"+i,"");
            sStore[i]=sharedpreferences.getString("History"+indexHistory+"Item Store"+i,"");
            iRating[i]=sharedpreferences.getInt("History"+indexHistory+"Item Rating"+i,0);
            sID[i]=sharedpreferences.getString("History"+indexHistory+"ID"+i,"");
            bCB[i]=sharedpreferences.getBoolean("History"+indexHistory+"CB state"+i,false);

            //ngubah aja index-nya
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File file = new File(directory, "History"+indexHistory+"Item Photo" + i + ".jpg");
            if (file.exists()) {
                File fileTo = new File(directory, "R History"+indexHistory+"Item Photo" + i + ".jpg");
                file.renameTo(fileTo);
            }
            // The DCIM folder is created if missing; mkdir creates only the last directory level.
            File storageDirImage = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "Shopping List - PRO");
            // Create the storage directory if it does not exist
            if (! storageDirImage.exists()){
                storageDirImage.mkdir();
            }
            File file1 = new File(storageDirImage, "History"+indexHistory+"Item Photo" + i + ".jpg");
            if (file1.exists()) {
                File fileTo = new File(storageDirImage, "R History"+indexHistory+"Item Photo" +
                        i + ".jpg");
                file1.renameTo(fileTo);
            }
        }

        // The wipe must come after the renames: deleteHistoryData deletes only unprefixed photo
        // names, so the temporary ones survive. It also removes the name, date and time keys,
        // which is why they were read into locals first and are written back below.
        deleteHistoryData();

        SharedPreferences.Editor editor=sharedpreferences.edit();
        editor.putString("History Name"+indexHistory,sHistoryName);
        editor.putString("Date History Created"+indexHistory,sDate);
        editor.putString("Time History Created"+indexHistory,sTime);
        editor.putInt("History Total Item"+indexHistory,jlhIndex);
        // Second phase: position i receives old item lindexData.get(i), and that item's temporary
        // photo takes the name for position i. With lindexData 2, 0, 1, new position 0 gets old
        // item 2, whose photo goes from "Item Photo2.jpg" to the "R " name and then to "Item
        // Photo0.jpg".
        for(int i=0; i<jlhIndex; i++){
            editor.putString("History"+indexHistory+"Date Item Created"+i,
                    sDateCreated[lindexData.get(i)]);
            editor.putString("History"+indexHistory+"Item Name"+i,
                    sName[lindexData.get(i)]);
            editor.putString("History"+indexHistory+"Item Category"+i,
                    sCategory[lindexData.get(i)]);
            editor.putString("History"+indexHistory+"Item Quantity"+i,
                    sQuantity[lindexData.get(i)]);
            editor.putString("History"+indexHistory+"Item Price"+i,
                    sPrice[lindexData.get(i)]);
            editor.putString("History"+indexHistory+"Item Store"+i,
                    sStore[lindexData.get(i)]);
            editor.putInt("History"+indexHistory+"Item Rating"+i,
                    iRating[lindexData.get(i)]);
            editor.putString("History"+indexHistory+"ID"+i,
                    sID[lindexData.get(i)]);
            editor.putBoolean("History"+indexHistory+"CB state"+i,
                    bCB[lindexData.get(i)]);

            //ganti index gambarnya
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File file = new File(directory, "R History"+indexHistory+"Item Photo" +
                    lindexData.get(i)  + ".jpg");
            if (file.exists()) {
                File fileTo = new File(directory, "History"+indexHistory+"Item Photo" + i + ".jpg");
                file.renameTo(fileTo);
            }
            File storageDirImage = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "Shopping List - PRO");
            // Create the storage directory if it does not exist
            if (! storageDirImage.exists()){
                storageDirImage.mkdir();
            }
            File file1 = new File(storageDirImage, "R History"+indexHistory+"Item Photo" +
                    lindexData.get(i)  + ".jpg");
            if (file1.exists()) {
                File fileTo = new File(storageDirImage,
                        "History"+indexHistory+"Item Photo" + i + ".jpg");
                file1.renameTo(fileTo);
            }
        }
        // commit writes synchronously, so a screen started right after this method finds the new
        // order already stored.
        editor.commit();
        // The stored order now is the order shown, so each row maps to its own position.
        for(int i=0; i<jlhIndex; i++){
            lindexData.set(i, i);
        }
    }

    /**
     * Removes the name, date, time and every item key of the current history, and deletes the
     * unprefixed photo at each position in both directories. The item count is read before removal
     * so every stored position is covered, and the changes are committed on this method's own
     * editor so later reads see them.
     */
    private void deleteHistoryData(){
        SharedPreferences.Editor editor = sharedpreferences.edit();

        int totalItem = sharedpreferences.getInt("History Total Item"+indexHistory, 0);

        editor.remove("History Name"+indexHistory);
        editor.remove("Date History Created"+indexHistory);
        editor.remove("Time History Created"+indexHistory);

        for (int i = 0; i < totalItem; i++) {
            editor.remove("History"+indexHistory+"Date Item Created" + i);
            editor.remove("History"+indexHistory+"Item Name" + i);
            editor.remove("History"+indexHistory+"Item Category" + i);
            editor.remove("History"+indexHistory+"Item Quantity" + i);
            editor.remove("History"+indexHistory+"Item Price" + i);
            editor.remove("History"+indexHistory+"Item Store" + i);
            editor.remove("History"+indexHistory+"Item Rating" + i);
            editor.remove("History"+indexHistory+"CB state" + i);
            editor.remove("History"+indexHistory+"ID" + i);

            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File file = new File(directory, "History"+indexHistory+"Item Photo" + i + ".jpg");
            if(file.exists()) file.delete();
            File storageDirImage = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "Shopping List - PRO");
            // Create the storage directory if it does not exist
            if (! storageDirImage.exists()){
                storageDirImage.mkdir();
            }
            File file1 = new File(storageDirImage, "History"+indexHistory+"Item Photo" +
                    i + ".jpg");
            if(file1.exists()) file1.delete();
        }

        // The count stays at 0 rather than being removed; updateHistoryDataIndex then overwrites
        // it with its own count.
        editor.putInt("History Total Item"+indexHistory, 0);

        editor.commit();
    }

    /**
     * Deletes the current history and closes the gap. Every later history n, up to "Total History"
     * minus 1, is read into arrays and written back under number n-1. The now-duplicate last
     * number is then removed and "Total History" drops by one. For example, with 5 histories and
     * indexHistory 1, histories 2, 3 and 4 become 1, 2 and 3, and the keys of number 4 are
     * removed.
     */
    private void deleteHistory(){
        // Re-fetches the same preferences file as onCreate.
        sharedpreferences=getSharedPreferences(mypreference, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();

        int totalHistory=sharedpreferences.getInt("Total History",0);
        // Number of histories after this one, which is zero when the last history is deleted; then
        // only the final removal and the count update take effect.
        int jlh_copy_history= totalHistory-(indexHistory+1);

        // The current history is cleared and committed on its own editor, before the shifted data
        // is written through the editor taken above.
        deleteHistoryData();

        String[] sHistoryName= new String[jlh_copy_history];
        String[] sHistoryDateCreated= new String[jlh_copy_history];
        String[] sHistoryTimeCreated= new String[jlh_copy_history];
        int[] iHistoryTotalItem= new int[jlh_copy_history];

        int l=indexHistory;
        // Largest item count among the histories to be shifted, used as the second dimension of
        // every per-item array so that each history fits.
        int mostItem=0;
        for(int i=0; i<jlh_copy_history; i++){
            l+=1;
            int totalItem=sharedpreferences.getInt("History Total Item"+l,0);
            if(totalItem>mostItem) mostItem=totalItem;
        }

        String[][] sItemCreated= new String[jlh_copy_history][mostItem];
        String[][] sItemName= new String[jlh_copy_history][mostItem];
        String[][] sItemCategory= new String[jlh_copy_history][mostItem];
        String[][] sItemQuantity= new String[jlh_copy_history][mostItem];
        String[][] sPrice= new String[jlh_copy_history][mostItem];
        String[][] sStore= new String[jlh_copy_history][mostItem];
        String[][] sItemID= new String[jlh_copy_history][mostItem];
        int[][] iItemRating= new int[jlh_copy_history][mostItem];
        boolean[][] bItemCbState= new boolean[jlh_copy_history][mostItem];


        int n=indexHistory;
        for(int i=0; i<jlh_copy_history; i++){
            n+=1;
            sHistoryName[i]=sharedpreferences.getString("History Name"+n,"");
            sHistoryDateCreated[i]=sharedpreferences.getString("Date History Created"+n,"");
            sHistoryTimeCreated[i]=sharedpreferences.getString("Time History Created"+n,"");
            iHistoryTotalItem[i]=sharedpreferences.getInt("History Total Item"+n,0);


            for(int j=0; j<iHistoryTotalItem[i]; j++){
                sItemCreated[i][j]=sharedpreferences.getString
                        ("History"+n+"Date Item Created"+j,"");
                sItemName[i][j]=sharedpreferences.getString
                        ("History"+n+"Item Name"+j,"");
                sItemCategory[i][j]=sharedpreferences.getString
                        ("History"+n+"Item Category"+j,"");
                sItemQuantity[i][j]=sharedpreferences.getString
                        ("History"+n+"Item Quantity"+j,"");
                sPrice[i][j]=sharedpreferences.getString
                        ("History"+n+"Item Price"+j,"");
                sStore[i][j]=sharedpreferences.getString
                        ("History"+n+"Item Store"+j,"");
                sItemID[i][j]=sharedpreferences.getString
                        ("History"+n+"ID"+j,"");
                iItemRating[i][j]=sharedpreferences.getInt
                        ("History"+n+"Item Rating"+j,0);
                bItemCbState[i][j]=sharedpreferences.getBoolean
                        ("History"+n+"CB state"+j,false);

                // Each DCIM photo of history n is renamed to the same position under n-1. The
                // target name is free because history n-1's photos were deleted, or moved down on
                // the previous pass, since n rises by one each pass.
                File storageDirImage = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM), "Shopping List - PRO");
                // Create the storage directory if it does not exist
                if (! storageDirImage.exists()){
                    storageDirImage.mkdir();
                }
                File file1 = new File(storageDirImage, "History"+n+"Item Photo" +
                        j + ".jpg");
                if (file1.exists()) {
                    File fileTo = new File(storageDirImage,
                            "History"+(n-1)+"Item Photo" + j + ".jpg");
                    file1.renameTo(fileTo);
                }
            }
        }
        // Shifted history i is written under number indexHistory+i, which runs at most to "Total
        // History" minus 2, so the last number is never written here.
        int m=indexHistory;
        for(int i=0; i<jlh_copy_history; i++){
            editor.putString("History Name"+m,sHistoryName[i]);
            editor.putString("Date History Created"+m,sHistoryDateCreated[i]);
            editor.putString("Time History Created"+m,sHistoryTimeCreated[i]);
            editor.putInt("History Total Item"+m,iHistoryTotalItem[i]);

            for(int j=0; j<iHistoryTotalItem[i]; j++) {
                editor.putString("History" + m + "Date Item Created" + j,
                        sItemCreated[i][j]);
                editor.putString("History" + m + "Item Name" + j,
                        sItemName[i][j]);
                editor.putString("History" + m + "Item Category" + j,
                        sItemCategory[i][j]);
                editor.putString("History" + m + "Item Quantity" + j,
                        sItemQuantity[i][j]);
                editor.putString("History" + m + "Item Price" + j,
                        sPrice[i][j]);
                editor.putString("History" + m + "Item Store" + j,
                        sStore[i][j]);
                editor.putString("History" + m + "ID" + j,
                        sItemID[i][j]);
                editor.putInt("History" + m + "Item Rating" + j,
                        iItemRating[i][j]);
                editor.putBoolean("History" + m + "CB state" + j,
                        bItemCbState[i][j]);
            }
            m+=1;
        }

        // Removes the last number's item keys. The loop bound is read from stored preferences,
        // which still hold that history's count because this editor has not committed. If the
        // deleted history was the last one, deleteHistoryData already set its count to 0, so only
        // the header keys below are removed.
        for(int i=0; i<sharedpreferences.getInt("History Total Item"+(totalHistory-1),0); i++){
            editor.remove("History"+(totalHistory-1)+"Date Item Created" + i);
            editor.remove("History"+(totalHistory-1)+"Item Name" + i);
            editor.remove("History"+(totalHistory-1)+"Item Category" + i);
            editor.remove("History"+(totalHistory-1)+"Item Quantity" + i);
            editor.remove("History"+(totalHistory-1)+"Item Price" + i);
            editor.remove("History"+(totalHistory-1)+"Item Store" + i);
            editor.remove("History"+(totalHistory-1)+"ID" + i);
            editor.remove("History"+(totalHistory-1)+"Item Rating" + i);
            editor.remove("History"+(totalHistory-1)+"CB state" + i);
        }
        editor.remove("History Name"+(totalHistory-1));
        editor.remove("Date History Created"+(totalHistory-1));
        editor.remove("Time History Created"+(totalHistory-1));
        editor.remove("History Total Item"+(totalHistory-1));

        // The total drops by one; all puts and removes above are committed together.
        totalHistory-=1;
        editor.putInt("Total History",totalHistory);
        editor.commit();
    }

    /**
     * Converts a dp value to whole pixels with the display density, rounding to the nearest pixel;
     * 7 dp at density 3.0 gives 21 px.
     */
    private int dp_to_int(int dp) {
        Resources r = getResources();
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, r.getDisplayMetrics()));
        return px;
    }

    /**
     * Scales a size to the screen width on a 720-unit basis before converting it. The divider is
     * 720/dpSize with integer division, width/divider also truncates, and the result is treated as
     * dp. For example, width 1080 with dpSize 5 gives divider 144, then 7 dp, then 21 px at
     * density 3.0. A dpSize of 0 or above 720 makes a divisor zero and throws ArithmeticException.
     */
    private int dpAnySize_to_int(int dpSize){
        DisplayMetrics displayMetrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width=displayMetrics.widthPixels;
        int divider=720/dpSize;
        return dp_to_int(width/divider);
    }

    /**
     * Sets the text size in sp to the screen width divided by a step chosen by "Ukuran Teks":
     * "Sangat Kecil" 48, "Kecil" 42, "Besar" 30, "Sangat Besar" 24, and 36 for "Normal" or any
     * other value. Integer division truncates, so width 1080 with the default gives 30 sp.
     */
    private void setTextViewSize(TextView tv){
        DisplayMetrics displayMetrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width=displayMetrics.widthPixels;

        if(sharedpreferences.getString("Ukuran Teks","Normal").
                equals("Sangat Kecil")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/48);
        }
        else if(sharedpreferences.getString("Ukuran Teks","Normal").
                equals("Kecil")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/42);
        }
        else if(sharedpreferences.getString("Ukuran Teks","Normal").
                equals("Besar")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/30);
        }
        else if(sharedpreferences.getString("Ukuran Teks","Normal").
                equals("Sangat Besar")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/24);
        }
        else{
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/36);
        }
    }

    /**
     * Same scheme with divisors 54, 48, 36 and 30, and 42 by default; width 1080 with the default
     * gives 1080/42, truncated to 25 sp.
     */
    private void setTextViewSize17(TextView tv){
        DisplayMetrics displayMetrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width=displayMetrics.widthPixels;

        if(sharedpreferences.getString("Ukuran Teks","Normal").
                equals("Sangat Kecil")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/54);
        }
        else if(sharedpreferences.getString("Ukuran Teks","Normal").
                equals("Kecil")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/48);
        }
        else if(sharedpreferences.getString("Ukuran Teks","Normal").
                equals("Besar")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/36);
        }
        else if(sharedpreferences.getString("Ukuran Teks","Normal").
                equals("Sangat Besar")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/30);
        }
        else{
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/42);
        }
    }

    /**
     * Same divisors as setTextViewSize, so the two produce equal sizes for the same setting.
     */
    private void setTextViewSize20(TextView tv){
        DisplayMetrics displayMetrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width=displayMetrics.widthPixels;

        if(sharedpreferences.getString("Ukuran Teks","Normal").
                equals("Sangat Kecil")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/48);
        }
        else if(sharedpreferences.getString("Ukuran Teks","Normal").
                equals("Kecil")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/42);
        }
        else if(sharedpreferences.getString("Ukuran Teks","Normal").
                equals("Besar")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/30);
        }
        else if(sharedpreferences.getString("Ukuran Teks","Normal").
                equals("Sangat Besar")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/24);
        }
        else{
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/36);
        }
    }

    /**
     * Uses float division, so nothing is truncated. The base divisor is 28.8, with 12 or 6 added
     * for "Sangat Kecil" or "Kecil" and 6 or 12 subtracted for "Besar" or "Sangat Besar". Width
     * 1080 gives 37.5 sp by default and about 64.3 sp with "Sangat Besar".
     */
    private void setTextViewSize25(TextView tv){
        DisplayMetrics displayMetrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width=displayMetrics.widthPixels;

        if(sharedpreferences.getString("Ukuran Teks","Normal").
                equals("Sangat Kecil")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/(12+Float.valueOf("28.8")));
        }
        else if(sharedpreferences.getString("Ukuran Teks","Normal").
                equals("Kecil")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/(6+Float.valueOf("28.8")));
        }
        else if(sharedpreferences.getString("Ukuran Teks","Normal").
                equals("Besar")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/(Float.valueOf("28.8")-6));
        }
        else if(sharedpreferences.getString("Ukuran Teks","Normal").
                equals("Sangat Besar")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/(Float.valueOf("28.8")-12));
        }
        else{
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/Float.valueOf("28.8"));
        }
    }

    /**
     * Groups the integer digits of a dot-decimal number string in threes and sets separators by
     * "Decimal Separator". The default "Comma (1.234.567,89)" setting uses "." between groups and
     * turns the decimal mark into ","; any other value uses "," between groups and keeps ".". The
     * last dot in the input is taken as the decimal mark, so callers pass values through
     * changeCommaToDot first.
     */
    public String getMoneyFormat(String s){
        String r="", t="";
        int titik=0;
        int titikIndex = 0;
        if(sharedpreferences.getString("Decimal Separator",
                "Comma (1.234.567,89)").equals("Comma (1.234.567,89)")){
            // titik becomes 1 when a dot is present, and titikIndex ends at the position of the
            // last dot.
            for(int i=0; i<s.length(); i++){
                if(s.charAt(i)=='.'){titik=1;titikIndex=i;}
            }
            // The integer part is copied backwards with a separator after every third digit while
            // digits remain, then reversed. "1234567.5" gives "765.432.1", which turns back into
            // "1.234.567", and ",5" is then appended.
            if(titik==0){
                int i=0;
                for(int j=s.length()-1; j>=0; j--){
                    r+=s.charAt(j);
                    i+=1;
                    if(i%3==0 && j-1>=0) r+=".";
                    if(i>=s.length()) j=-1;
                }
            }
            else{
                int i=0;
                for(int j=titikIndex-1; j>=0; j--){
                    r+=s.charAt(j);
                    i+=1;
                    if(i%3==0 && j-1>=0) r+=".";
                    if(i>=titikIndex) j=-1;
                }
            }
            for(int i=r.length()-1; i>=0; i--){
                t+=r.charAt(i);
            }
            // Digits after the decimal mark are copied unchanged, so "12.50" keeps "50".
            if(titik!=0){
                t+=",";
                for(int i=titikIndex+1; i<s.length(); i++){
                    t+=s.charAt(i);
                }
            }
        }
        else{
            // Same steps as the branch above with the separator roles swapped, so "1234567.5"
            // becomes "1,234,567.5".
            for(int i=0; i<s.length(); i++){
                if(s.charAt(i)=='.'){titik=1;titikIndex=i;}
            }
            if(titik==0){
                int i=0;
                for(int j=s.length()-1; j>=0; j--){
                    r+=s.charAt(j);
                    i+=1;
                    if(i%3==0 && j-1>=0) r+=",";
                    if(i>=s.length()) j=-1;
                }
            }
            else{
                int i=0;
                for(int j=titikIndex-1; j>=0; j--){
                    r+=s.charAt(j);
                    i+=1;
                    if(i%3==0 && j-1>=0) r+=",";
                    if(i>=titikIndex) j=-1;
                }
            }
            for(int i=r.length()-1; i>=0; i--){
                t+=r.charAt(i);
            }
            if(titik!=0){
                t+=".";
                for(int i=titikIndex+1; i<s.length(); i++){
                    t+=s.charAt(i);
                }
            }
        }
        return t;
    }

    /**
     * Returns the string with every comma replaced by a dot, or the same string when it has none,
     * so "12,5" becomes "12.5". The first loop only detects a comma and ends early by moving i
     * past the end.
     */
    private static String changeCommaToDot(String s){
        int commaExist=0;
        String r="";
        for(int i=0; i<s.length(); i++){
            if(s.charAt(i)==','){
                commaExist=1;
                i=s.length()+1;
            }
        }
        if(commaExist==1) {
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ',')
                    r = r + ".";
                else r = r + s.charAt(i);
            }
        }
        if(commaExist!=1)r=s;
        return r;
    }
}
