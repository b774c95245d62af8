/*
 * Shows the saved shopping histories kept in a private SharedPreferences file as a tappable list,
 * newest first, and lets the user open one, multi-select several and delete the selection.
 * onCreate reads "Total History", sizes the bSelectedHistory flag array to match, and calls
 * createList, which builds one row per stored index. The paths that change the count or the
 * selection (back in selection mode, select-all, confirmed delete) re-read the count, reset the
 * flags and call createList again. Deleting goes through deleteHistory, which removes one index
 * and shifts later histories down so indices stay contiguous from 0 to the count minus 1. The same
 * preferences also supply the theme colour and the text-size choice, and a banner button opens an
 * info dialog.
 */
package sands9.shoppinglist_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pl.droidsonroids.gif.GifImageButton;

/**
 * Selection state lives in fields shared by the row listeners and the dialogs. Whenever the stored
 * history count changes, totalHistory, bSelectedHistory and the list must be reset together.
 */
public class HistoryList extends Activity {
    /**
     * Holds whichever dialog was shown last. The delete, pro and banner dialogs all store theirs
     * here, and their buttons dismiss through this field.
     */
    AlertDialog alertDialog;
    /**
     * The bottom selection bar is hidden by applying the 0-by-0 params and shown by applying the
     * full-width params. Both sets keep the bar aligned to the parent bottom.
     */
    RelativeLayout.LayoutParams rlSelected_HLA_0_params,rlSelected_HLA_params;
    RelativeLayout rlSelected_HLA;
    LinearLayout llList_HLA;
    /**
     * One instance of each is shared by every row and divider that createList adds. The divider is
     * a full-width strip two scaled units tall.
     */
    LinearLayout.LayoutParams tv_params,llLine_params;
    /**
     * True while the list is in multi-select mode. Row taps then toggle a row's flag instead of
     * opening that history.
     */
    boolean selected = false;
    /**
     * Cached copy of "Total History". createList iterates from it, so bSelectedHistory must have
     * at least this many entries when the list is built.
     */
    int totalHistory = 0;
    /**
     * One flag per stored history index. It is indexed by storage position, not by on-screen row
     * order, which is reversed.
     */
    boolean[] bSelectedHistory;
    TextView tvTotalSelected_HLA;
    /**
     * Name of the private preference file. deleteHistory reopens the same file.
     */
    public static final String mypreference = "mypref";
    SharedPreferences sharedpreferences;
    String bannerAdSale = "",countryCodeValue = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_list);
        // The banner button must be found before bannerAdSource runs, because that method sets its
        // image.
        gifIB_HA = (GifImageButton)findViewById(R.id.gifIB_HA);
        bannerAdSource();
        gifIB_HA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bannerAdClick();
            }
        });

        // This must come before setTextViewSize25 and the other size helpers, which read the
        // "Ukuran Teks" choice from it. It must also come before createList.
        sharedpreferences = getSharedPreferences(mypreference,MODE_PRIVATE);

        ImageButton ibBack_HLA = (ImageButton)findViewById(R.id.ibBack_HLA);
        // Padding goes through dpAnySize_to_int, so it scales with screen width rather than being
        // a fixed dp value.
        ibBack_HLA.setPadding(dpAnySize_to_int(7),dpAnySize_to_int(5),dpAnySize_to_int(7),dpAnySize_to_int(5));
        ibBack_HLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toMain();
            }
        });

        TextView tvTitle_HLA = (TextView)findViewById(R.id.tvTitle_HLA);
        setTextViewSize25(tvTitle_HLA);
        tvTitle_HLA.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));

        tvTotalSelected_HLA = (TextView)findViewById(R.id.tvTotalSelected_HLA);
        setTextViewSize17(tvTotalSelected_HLA);
        tvTotalSelected_HLA.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));

        ImageView ivArrowDown_HLA = (ImageView)findViewById(R.id.ivArrowDown_HLA);
        ivArrowDown_HLA.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));
        ivArrowDown_HLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuSelectAll(view);
            }
        });

        ImageView ivDelete_HLA = (ImageView)findViewById(R.id.ivDelete_HLA);
        ivDelete_HLA.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));
        ivDelete_HLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popUpBackDeleteSelectedItems();
            }
        });

        llList_HLA = (LinearLayout)findViewById(R.id.llList_HLA);
        llList_HLA.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(20),dpAnySize_to_int(5),dpAnySize_to_int(5));

        tv_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        llLine_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dpAnySize_to_int(2));

        rlSelected_HLA = (RelativeLayout)findViewById(R.id.rlSelected_HLA);

        rlSelected_HLA_0_params = new RelativeLayout.LayoutParams(0,0);
        rlSelected_HLA_0_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlSelected_HLA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlSelected_HLA_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The bar starts collapsed. A long press on a row swaps in the visible params.
        rlSelected_HLA.setLayoutParams(rlSelected_HLA_0_params);

        // A missing key gives 0. The flag array is then empty and createList is skipped, leaving
        // llList_HLA as inflated.
        totalHistory = sharedpreferences.getInt("Total History",0);
        bSelectedHistory = new boolean[totalHistory];
        for(int i=0;i<bSelectedHistory.length;i++){
            bSelectedHistory[i] = false;
        }

        if(totalHistory > 0){
            createList();
        }

        RelativeLayout rlHeader_HLA = (RelativeLayout)findViewById(R.id.rlHeader_HLA);
        // The stored colour string is parsed with Color.parseColor and applied to the header, the
        // back button and, on API 21 and above, the status bar. Without a stored value, the same
        // three views get the fixed default colour.
        if(sharedpreferences.contains("Colour")){
            rlHeader_HLA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            ibBack_HLA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));

            if(Build.VERSION.SDK_INT >= 21/*Build.VERSION_CODES.LOLLIPOP*/){
                Window window = getWindow();
                // The status bar colour only takes effect once FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                // is set, which is why the flag is added first.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            }
        }else{
            rlHeader_HLA.setBackgroundColor(Color.parseColor("#00574B"));
            ibBack_HLA.setBackgroundColor(Color.parseColor("#00574B"));

            if(Build.VERSION.SDK_INT >= 21/*Build.VERSION_CODES.LOLLIPOP*/){
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#00574B"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press leaves selection mode: it hides the bar, re-reads the count, clears
        // every flag and rebuilds so grey rows return to normal. Only a back press outside
        // selection mode goes to MainActivity.
        if(selected){
            selected = false;
            rlSelected_HLA.setLayoutParams(rlSelected_HLA_0_params);
            totalHistory = sharedpreferences.getInt("Total History",0);
            bSelectedHistory = new boolean[totalHistory];
            for(int i=0;i<bSelectedHistory.length;i++){
                bSelectedHistory[i] = false;
            }
            createList();
        }else {
            toMain();
        }
    }

    private void toMain(){
        Intent intent = new Intent(HistoryList.this,MainActivity.class);
        // The "Pass" extra is forwarded only when "Password enable" is 1. Its value is whatever
        // this activity received, or 1 if it got none.
        if(sharedpreferences.getInt("Password enable",0)==1){
            intent.putExtra("Pass",getIntent().getIntExtra("Pass",1));
        }
        HistoryList.this.startActivity(intent);
    }

    private void popUpBackDeleteSelectedItems(){
        LayoutInflater li = LayoutInflater.from(HistoryList.this);
        View promptsView = li.inflate(R.layout.pop_up_delete, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HistoryList.this);
        alertDialogBuilder.setView(promptsView);

        // The message view gets this id at runtime so that ll_ddt can be placed below it with a
        // BELOW rule referring to that id.
        int tvId = 3810;
        RelativeLayout rl_ddt = (RelativeLayout)promptsView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_ddt_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_ddt_params.setMargins(dpAnySize_to_int(5),0,dpAnySize_to_int(5),0);
        rl_ddt_params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(rl_ddt_params);
        rl_ddt.setPadding(0,dpAnySize_to_int(20),0,dpAnySize_to_int(10));

        TextView tv_ddt = (TextView)promptsView.findViewById(R.id.tv_ddt);
        setTextViewSize(tv_ddt);
        tv_ddt.setId(tvId);
        tvId++;

        // Indices are collected once, when the dialog opens, in ascending order. The shift
        // arithmetic in the Yes handler depends on that order.
        final List<Integer> itemIndex = new ArrayList<>();
        for(int i=0;i<bSelectedHistory.length;i++){
            if(bSelectedHistory[i]){
                itemIndex.add(i);
            }
        }

        tv_ddt.setText("Delete selected history ?");

        LinearLayout ll_ddt = (LinearLayout)promptsView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_ddt_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        ll_ddt_params.setMargins(0,dpAnySize_to_int(10),0,0);
        ll_ddt_params.addRule(RelativeLayout.BELOW,tv_ddt.getId());
        ll_ddt.setLayoutParams(ll_ddt_params);

        Button btCancel_adt = (Button)promptsView.findViewById(R.id.btCancel_adt);
        btCancel_adt.setText("No");
        setTextViewSize(btCancel_adt);
        LinearLayout.LayoutParams btCancel_adt_params = new LinearLayout.LayoutParams(0,dpAnySize_to_int(40),1);
        btCancel_adt_params.setMargins(0,0,dpAnySize_to_int(3),0);
        btCancel_adt.setLayoutParams(btCancel_adt_params);
        btCancel_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses through the shared field, which points at this dialog because it is
                // assigned just before show.
                alertDialog.dismiss();
            }
        });

        Button btOk_adt = (Button)promptsView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Yes");
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams btOk_adt_params = new LinearLayout.LayoutParams(0,dpAnySize_to_int(40),1);
        btOk_adt_params.setMargins(dpAnySize_to_int(3),0,0,0);
        btOk_adt.setLayoutParams(btOk_adt_params);
        btOk_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // each deletion moves the later histories down by one index
                int shift = 0;
                // Example: with indices 1 and 3 selected, the first call deletes 1. Old index 3
                // then sits at 2, so the second call passes 3 - 1 = 2.
                for(int i=0;i<itemIndex.size();i++){
                    deleteHistory(itemIndex.get(i)-shift);
                    shift++;
                }

                // The selection state is rebuilt from the shortened count, so the flag array
                // matches the new list before createList indexes into it.
                selected = false;
                rlSelected_HLA.setLayoutParams(rlSelected_HLA_0_params);
                totalHistory = sharedpreferences.getInt("Total History",0);
                bSelectedHistory = new boolean[totalHistory];
                for(int i=0;i<bSelectedHistory.length;i++){
                    bSelectedHistory[i] = false;
                }
                createList();
                alertDialog.dismiss();
            }
        });

        // The buttons use the same theme colour rule as the header in onCreate.
        if(sharedpreferences.contains("Colour")){
            btCancel_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
        }else{
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Per history n, the keys are "History Name"+n, "Date History Created"+n, "Time History
     * Created"+n and "History Total Item"+n. Per item i, each key is "History"+n, a field name,
     * then i. The method works in two commits. First it wipes the given index's item keys and
     * photo files. Then it reads every later history from committed values, writes each one slot
     * lower, removes the now-duplicate last slot and decrements "Total History".
     */
    private void deleteHistory(int indexHistory){
        // Re-fetches the preference object into the shared field. One editor carries both commits
        // below.
        sharedpreferences = getSharedPreferences(mypreference,MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();

        // This local shadows the field, and the field is not updated here, so callers re-read the
        // count afterwards.
        int totalHistory = sharedpreferences.getInt("Total History", 0);
        // Number of histories after the deleted one. Example: with 4 histories, deleting index 1
        // gives 4 - 2 = 2, so histories 2 and 3 move to slots 1 and 2.
        int jlh_copy_history = totalHistory - (indexHistory + 1);

        // The item count is read before any removal. It decides how many item keys and photo files
        // are cleared.
        int totalItemIndexHistory = sharedpreferences.getInt("History Total Item" + (indexHistory), 0);
        editor.remove("History Name" + (indexHistory));
        editor.remove("Date History Created" + (indexHistory));
        editor.remove("Time History Created" + (indexHistory));
        for(int i=0;i<totalItemIndexHistory;i++) {
            editor.remove("History" + (indexHistory) + "Date Item Created" + (i));
            editor.remove("History" + (indexHistory) + "Item Name" + (i));
            editor.remove("History" + (indexHistory) + "Item Category" + (i));
            editor.remove("History" + (indexHistory) + "Item Quantity" + (i));
            editor.remove("History" + (indexHistory) + "Item Price" + (i));
            editor.remove("History" + (indexHistory) + "Item Store" + (i));
            editor.remove("History" + (indexHistory) + "Item Rating" + (i));
            editor.remove("History" + (indexHistory) + "CB state" + (i));
            editor.remove("History" + (indexHistory) + "ID" + (i));

            // An item's photo may exist both in the app's private "imageDir" and in a DCIM
            // subfolder. Each copy named after this history and item index is deleted if it
            // exists.
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", MODE_PRIVATE);
            File file = new File(directory,"History"+indexHistory+"Item Photo"+i+".jpg");
            if (file.exists()){
                file.delete();
            }

            // Creates the DCIM subfolder if it is missing before the file is looked up in it.
            File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shopping List - PRO");
            if (!storageDir.exists())
            {
                storageDir.mkdir();  //directory is created;
            }
            File fileDest = new File(storageDir,"History"+indexHistory+"Item Photo"+i+".jpg");
            if (fileDest.exists()){
                fileDest.delete();
            }
        }
        // Set to 0 and committed here. When the deleted index is the last one, the final clean-up
        // loop therefore reads 0 and has no item keys left to remove.
        editor.putInt("History Total Item" + (indexHistory), 0);
        // commit writes synchronously, so the reads below through sharedpreferences already see
        // these removals.
        editor.commit();

        String[] sHistoryName = new String[jlh_copy_history];
        String[] sHistoryDateCreated = new String[jlh_copy_history];
        String[] sHistoryTimeCreated = new String[jlh_copy_history];
        int[] iHistoryTotalItem = new int[jlh_copy_history];

        // The first pass finds the largest item count among the later histories to size the 2D
        // arrays. Example: later counts 3 and 5 give mostItem 5, and the row with 3 items leaves
        // its last two entries at their defaults.
        int l = indexHistory;
        int mostItem = 0;
        for (int j = 0; j < jlh_copy_history; j++) {
            l++;

            int totalItem = sharedpreferences.getInt("History Total Item" + (l), 0);
            if (totalItem > mostItem) {
                mostItem = totalItem;
            }
        }

        String[][] sItemCreated = new String[jlh_copy_history][mostItem];
        String[][] sItemName = new String[jlh_copy_history][mostItem];
        String[][] sItemCategory = new String[jlh_copy_history][mostItem];
        String[][] sItemQuantity = new String[jlh_copy_history][mostItem];
        String[][] sPrice = new String[jlh_copy_history][mostItem];
        String[][] sStore = new String[jlh_copy_history][mostItem];
        String[][] sItemID = new String[jlh_copy_history][mostItem];
        int[][] iItemRating = new int[jlh_copy_history][mostItem];
        boolean[][] bItemCbState = new boolean[jlh_copy_history][mostItem];
        int n = indexHistory;
        // Row j of the buffers holds history indexHistory + 1 + j. Missing keys read as "", 0 or
        // false.
        for (int j = 0; j < jlh_copy_history; j++) {
            n++;
            sHistoryName[j] = sharedpreferences.getString("History Name" + (n), "");
            sHistoryDateCreated[j] = sharedpreferences.getString("Date History Created" + (n), "");
            sHistoryTimeCreated[j] = sharedpreferences.getString("Time History Created" + (n), "");
            iHistoryTotalItem[j] = sharedpreferences.getInt("History Total Item" + (n), 0);

            for (int i = 0; i < iHistoryTotalItem[j]; i++) {
                sItemCreated[j][i] = sharedpreferences.getString("History" + (n) + "Date Item Created" + (i), "");
                sItemName[j][i] = sharedpreferences.getString("History" + (n) + "Item Name" + (i), "");
                sItemCategory[j][i] = sharedpreferences.getString("History" + (n) + "Item Category" + (i), "");
                sItemQuantity[j][i] = sharedpreferences.getString("History" + (n) + "Item Quantity" + (i), "");
                sPrice[j][i] = sharedpreferences.getString("History" + (n) + "Item Price" + (i), "");
                sStore[j][i] = sharedpreferences.getString("History" + (n) + "Item Store" + (i), "");
                sItemID[j][i] = sharedpreferences.getString("History" + (n) + "ID" + (i), "");
                iItemRating[j][i] = sharedpreferences.getInt("History" + (n) + "Item Rating" + (i), 0);
                bItemCbState[j][i] = sharedpreferences.getBoolean("History" + (n) + "CB state" + (i), false);

                File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shopping List - PRO");
                if (!storageDir.exists())
                {
                    storageDir.mkdir();  //directory is created;
                }
                // External photos are renamed one history index down as each item is read, so
                // their names follow the shifted histories. The deleted slot's files were removed
                // above, so the first rename targets a freed name.
                File fileDest = new File(storageDir,"History"+n+"Item Photo"+i+".jpg");
                if (fileDest.exists()){
                    fileDest.renameTo(new File(storageDir,"History" + (n-1) + "Item Photo" + i + ".jpg"));
                }
            }
        }
        // Writes each buffered history one index lower: m runs from indexHistory up to the old
        // count minus 2.
        int m = indexHistory;
        for (int j = 0; j < jlh_copy_history; j++) {
            editor.putString("History Name" + (m), sHistoryName[j]);
            editor.putString("Date History Created" + (m), sHistoryDateCreated[j]);
            editor.putString("Time History Created" + (m), sHistoryTimeCreated[j]);
            editor.putInt("History Total Item" + (m), iHistoryTotalItem[j]);

            for (int i = 0; i < iHistoryTotalItem[j]; i++) {
                editor.putString("History" + (m) + "Date Item Created" + (i), sItemCreated[j][i]);
                editor.putString("History" + (m) + "Item Name" + (i), sItemName[j][i]);
                editor.putString("History" + (m) + "Item Category" + (i), sItemCategory[j][i]);
                editor.putString("History" + (m) + "Item Quantity" + (i), sItemQuantity[j][i]);
                editor.putString("History" + (m) + "Item Price" + (i), sPrice[j][i]);
                editor.putString("History" + (m) + "Item Store" + (i), sStore[j][i]);
                editor.putString("History" + (m) + "ID" + (i), sItemID[j][i]);
                editor.putInt("History" + (m) + "Item Rating" + (i), iItemRating[j][i]);
                editor.putBoolean("History" + (m) + "CB state" + (i), bItemCbState[j][i]);
            }
            m++;
        }
        // The bound reads the committed item count of the last slot. The pending writes above stop
        // at the old count minus 2, so they do not change it. That many item keys are removed,
        // since the slot's data now lives one index lower.
        for (int i = 0; i < sharedpreferences.getInt("History Total Item" + (totalHistory-1), 0); i++) {
            editor.remove("History" + (totalHistory-1) + "Date Item Created" + (i));
            editor.remove("History" + (totalHistory-1) + "Item Name" + (i));
            editor.remove("History" + (totalHistory-1) + "Item Category" + (i));
            editor.remove("History" + (totalHistory-1) + "Item Quantity" + (i));
            editor.remove("History" + (totalHistory-1) + "Item Price" + (i));
            editor.remove("History" + (totalHistory-1) + "Item Store" + (i));
            editor.remove("History" + (totalHistory-1) + "ID" + (i));
            editor.remove("History" + (totalHistory-1) + "Item Rating" + (i));
            editor.remove("History" + (totalHistory-1) + "CB state" + (i));
        }
        // Removing the last slot's header keys, including its item count, leaves exactly count
        // minus 1 populated slots.
        editor.remove("History Name" + (totalHistory-1));
        editor.remove("Date History Created" + (totalHistory-1));
        editor.remove("Time History Created" + (totalHistory-1));
        editor.remove("History Total Item" + (totalHistory-1));
        // The new count is written in the same commit as the shifted data, so the stored count and
        // the populated slots change together.
        totalHistory = totalHistory-1;
        editor.putInt("Total History", totalHistory);
        editor.commit();
    }

    /**
     * Any item in this menu marks every history selected. The count is re-read so the array
     * matches storage, then the label is updated and the list rebuilt so every row shows grey.
     */
    private void menuSelectAll(View view){
        PopupMenu popupMenu = new PopupMenu(HistoryList.this,view);
        popupMenu.inflate(R.menu.menu_select_all);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                totalHistory = sharedpreferences.getInt("Total History",0);
                bSelectedHistory = new boolean[totalHistory];
                for(int i=0;i<bSelectedHistory.length;i++){
                    bSelectedHistory[i] = true;
                }
                tvTotalSelected_HLA.setText(countSelected()+" selected");
                createList();
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Clears llList_HLA. For each index from totalHistory - 1 down to 0, it adds a text row
     * followed by a two-unit black divider, with an extra divider above the first row. Example:
     * with 3 histories the rows show indices 2, 1, 0.
     */
    private void createList(){
        llList_HLA.removeAllViews();
        // newest history first
        int start = totalHistory - 1;
        for(int i=start; i>=0; i--){
            // j fixes the stored index for the listeners, so a row keeps referring to the same
            // index until the list is rebuilt.
            final int j = i;

            if(i == start){
                LinearLayout llTop = new LinearLayout(HistoryList.this);
                llTop.setBackgroundColor(Color.BLACK);
                LinearLayout.LayoutParams llTop_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dpAnySize_to_int(2));
                llTop.setLayoutParams(llTop_params);
                llList_HLA.addView(llTop);
            }

            TextView tv = new TextView(HistoryList.this);
            setTextViewSize20(tv);
            tv.setTextColor(Color.BLACK);
            tv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            tv.setPadding(dpAnySize_to_int(2),dpAnySize_to_int(5),dpAnySize_to_int(2),dpAnySize_to_int(5));
            // The row text is the name, then the date and time in parentheses. Each part is ""
            // when its key is missing.
            tv.setText(sharedpreferences.getString("History Name" + (i), "") + " (" + sharedpreferences.getString("Date History Created" + (i), "") + " " + sharedpreferences.getString("Time History Created" + (i), "") + ")");
            tv.setLayoutParams(tv_params);
            tv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A long press only ever selects, never unselects. It enters selection mode,
                    // shows the bottom bar and updates the count label.
                    selected = true;
                    bSelectedHistory[j] = true;
                    tv.setBackgroundColor(Color.LTGRAY);
                    rlSelected_HLA.setLayoutParams(rlSelected_HLA_params);
                    tvTotalSelected_HLA.setText(countSelected() + " selected");
                    return true;
                }
            });
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In selection mode a tap toggles the row. Clearing the last selected row
                    // leaves selection mode and hides the bar again.
                    if(selected) {
                        if (bSelectedHistory[j]) {
                            tv.setBackgroundColor(Color.TRANSPARENT);
                            bSelectedHistory[j] = false;
                            if (countSelected() == 0) {
                                selected = false;
                                rlSelected_HLA.setLayoutParams(rlSelected_HLA_0_params);
                            }
                        } else {
                            tv.setBackgroundColor(Color.LTGRAY);
                            bSelectedHistory[j] = true;
                        }
                        tvTotalSelected_HLA.setText(countSelected() + " selected");
                    }else {
                        // The tapped index is handed over through the "History Index" preference,
                        // committed before History starts.
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putInt("History Index",j);
                        editor.commit();
                        Intent intent = new Intent(HistoryList.this,History.class);
                        startActivity(intent);
                    }
                }
            });
            // Re-applies grey to rows that were selected before the rebuild, for example after
            // select-all.
            if(bSelectedHistory[j]){
                tv.setBackgroundColor(Color.LTGRAY);
            }

            LinearLayout llLine = new LinearLayout(HistoryList.this);
            llLine.setBackgroundColor(Color.BLACK);
            llLine.setLayoutParams(llLine_params);

            llList_HLA.addView(tv);
            llList_HLA.addView(llLine);
        }
    }

    /**
     * Counts true flags by a linear scan. An empty array gives 0.
     */
    private int countSelected(){
        int count = 0;
        for(int i=0;i<bSelectedHistory.length;i++){
            if(bSelectedHistory[i]){
                count++;
            }
        }

        return count;
    }

    /**
     * Multiplies dp by the display density and rounds to the nearest pixel. Example: 7 dp at
     * density 2.0 gives 14 px.
     */
    private int dp_to_int(int dp){
        Resources r = getResources();
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
        return  px;
    }

    /**
     * Scales a size by screen width, then converts it from dp. Example: width 1080 px and dpSize 5
     * give divider 720/5 = 144 and 1080/144 = 7 dp, which is 21 px at density 3.0. The integer
     * divisions truncate: dpSize 7 gives divider 102 and 1080/102 = 10. dpSize must be between 1
     * and 720; otherwise the divider is 0 and the division throws ArithmeticException.
     */
    private int dpAnySize_to_int(int dpSize){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int divider = 720/dpSize;
        return  dp_to_int(width/divider);
    }

    /**
     * The text size in sp is the screen width in pixels divided by a divisor chosen by "Ukuran
     * Teks". "Sangat Kecil" uses 48, "Kecil" 42, "Besar" 30 and "Sangat Besar" 24. "Normal", a
     * missing key or any other value uses 36. The division is integer, so 1080 px with the default
     * gives 30 sp.
     */
    private void setTextViewSize(TextView tv){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        if(sharedpreferences.getString("Ukuran Teks","Normal").equals("Sangat Kecil")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/48);
        }else if(sharedpreferences.getString("Ukuran Teks","Normal").equals("Kecil")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/42);
        }else if(sharedpreferences.getString("Ukuran Teks","Normal").equals("Besar")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/30);
        }else if(sharedpreferences.getString("Ukuran Teks","Normal").equals("Sangat Besar")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/24);
        }else{
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/36);
        }
    }

    /**
     * Same scheme with smaller text. The divisors are 54, 48, 30 and 36 for the four named
     * choices, and 42 otherwise. Example: 1080/42 truncates to 25 sp.
     */
    private void setTextViewSize17(TextView tv){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        if(sharedpreferences.getString("Ukuran Teks","Normal").equals("Sangat Kecil")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/54);
        }else if(sharedpreferences.getString("Ukuran Teks","Normal").equals("Kecil")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/48);
        }else if(sharedpreferences.getString("Ukuran Teks","Normal").equals("Besar")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/36);
        }else if(sharedpreferences.getString("Ukuran Teks","Normal").equals("Sangat Besar")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/30);
        }else{
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/42);
        }
    }

    /**
     * Uses the same divisors as setTextViewSize and is applied to each list row.
     */
    private void setTextViewSize20(TextView tv){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        if(sharedpreferences.getString("Ukuran Teks","Normal").equals("Sangat Kecil")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/48);
        }else if(sharedpreferences.getString("Ukuran Teks","Normal").equals("Kecil")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/42);
        }else if(sharedpreferences.getString("Ukuran Teks","Normal").equals("Besar")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/30);
        }else if(sharedpreferences.getString("Ukuran Teks","Normal").equals("Sangat Besar")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/24);
        }else{
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/36);
        }
    }

    /**
     * Float division: the divisor is 28.8 plus 12, plus 6, unchanged, minus 6 or minus 12, in the
     * same choice order as the other helpers. Example: at 1080 px, the default gives 37.5 sp and
     * "Sangat Besar" gives about 64.3 sp.
     */
    private void setTextViewSize25(TextView tv){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        if(sharedpreferences.getString("Ukuran Teks","Normal").equals("Sangat Kecil")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/(Float.valueOf("28.8")+12));
        }else if(sharedpreferences.getString("Ukuran Teks","Normal").equals("Kecil")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/(Float.valueOf("28.8")+6));
        }else if(sharedpreferences.getString("Ukuran Teks","Normal").equals("Besar")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/(Float.valueOf("28.8")-6));
        }else if(sharedpreferences.getString("Ukuran Teks","Normal").equals("Sangat Besar")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/(Float.valueOf("28.8")-12));
        }else{
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/(Float.valueOf("28.8")));
        }
    }

    /**
     * Reads fixed character positions, expecting the "dd/MM/yyyy" layout: 0-1 day, 3-4 month, 6-9
     * year. Leading zeros parse normally. Strings shorter than ten characters throw
     * StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    private int[] getDateMonthYear(String date){
        char[] cDate = {date.charAt(0),date.charAt(1)};
        char[] cMonth = {date.charAt(3),date.charAt(4)};
        char[] cYear = {date.charAt(6),date.charAt(7),date.charAt(8),date.charAt(9)};

        int[] dateMonthYear = {Integer.valueOf(String.valueOf(cDate)),Integer.valueOf(String.valueOf(cMonth)),Integer.valueOf(String.valueOf(cYear))};

        return dateMonthYear;
    }

    /**
     * Shown only from bannerAdClick, and only when bannerAdSale equals "show".
     */
    private void getProVersionDialog() {
        LayoutInflater li = LayoutInflater.from(HistoryList.this);
        View promptsView = li.inflate(R.layout.pop_up_get_pro, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HistoryList.this);
        alertDialogBuilder.setView(promptsView);

        ImageButton ibClose = (ImageButton)promptsView.findViewById(R.id.ibClose);
        ibClose.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(8),dpAnySize_to_int(5),dpAnySize_to_int(5));
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        ImageView iv = (ImageView)promptsView.findViewById(R.id.iv);
        iv.setPadding(dpAnySize_to_int(5),0,dpAnySize_to_int(5),0);

        TextView tvDialog = (TextView)promptsView.findViewById(R.id.tvDialog);
        setTextViewSize17(tvDialog);
        tvDialog.setText("Purchase Pro Version to get more features and support developer.\nPro Features :\n1) Add Book as many as you want\n2) Load back up data from internal storage\n3) Password security\n4) No ads");

        Button btDialog = (Button)promptsView.findViewById(R.id.btDialog);
        setTextViewSize(btDialog);
        btDialog.setText("GET PRO");
        btDialog.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));
        btDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // Opens the store listing through the market: scheme. If no app handles it,
                    // the ActivityNotFoundException branch opens the web page for the same id
                    // instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.example.moneymanager_financialrecord_pro")));
                }catch(ActivityNotFoundException ex){
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.moneymanager_financialrecord_pro")));
                }
            }
        });

        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * The banner button is assigned in onCreate; bannerAdSource and the click handler both use it.
     */
    GifImageButton gifIB_HA;
    private void bannerAdSource(){
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String calendarNow = sdf.format(c.getTime());
        int[] date = getDateMonthYear(calendarNow);
        int dayNow = date[0];

        int monthNow = date[1];

        int yearNow = date[2];

        // bannerAdSale is fixed to "do not show" here, so the banner gets this image and taps lead
        // to popUpBannerInfo.
        bannerAdSale = "do not show";
        if(!(bannerAdSale.equals("show"))){
            gifIB_HA.setImageResource(R.drawable.banner_ad_trigonometry);
        }
    }

    /**
     * Chooses the dialog from bannerAdSale. If the first attempt throws ActivityNotFoundException,
     * the catch makes the same choice again.
     */
    private void bannerAdClick(){
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String calendarNow = sdf.format(c.getTime());
        int[] date = getDateMonthYear(calendarNow);
        int dayNow = date[0];

        int monthNow = date[1];
        int yearNow = date[2];
        try{
            if(bannerAdSale.equals("show")){
                getProVersionDialog();
            }else{
                popUpBannerInfo();
            }
        }catch(ActivityNotFoundException ex){
            if(bannerAdSale.equals("show")){
                getProVersionDialog();
            }else{
                popUpBannerInfo();
            }
        }
    }

    /**
     * Builds a dialog with an info image and a GET APP button. The button uses the same
     * market-then-web fallback as the pro dialog, and the dialog is stored in the shared field so
     * its close button can dismiss it.
     */
    private void popUpBannerInfo(){
        LayoutInflater li = LayoutInflater.from(HistoryList.this);
        View promptsView = li.inflate(R.layout.pop_up_banner_info, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HistoryList.this);
        alertDialogBuilder.setView(promptsView);

        ImageButton ibClose_pubi = (ImageButton)promptsView.findViewById(R.id.ibClose_pubi);
        ibClose_pubi.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(8),dpAnySize_to_int(5),dpAnySize_to_int(5));
        ibClose_pubi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        ImageView iv_pubi = (ImageView)promptsView.findViewById(R.id.iv_pubi);
        iv_pubi.setImageResource(R.drawable.trigonometry_app_info);
        iv_pubi.setPadding(dpAnySize_to_int(5),0,dpAnySize_to_int(5),0);

        Button btDialog_pubi = (Button)promptsView.findViewById(R.id.btDialog_pubi);
        setTextViewSize(btDialog_pubi);
        btDialog_pubi.setText("GET APP");
        btDialog_pubi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        btDialog_pubi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.example.trigonometrycalculator")));
                } catch (ActivityNotFoundException ex) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.trigonometrycalculator")));
                }
            }
        });

        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
