/*
 * Starts the app. When a stored password flag is set and the intent lacks the pass extra, it hands
 * over to PasswordActivity; otherwise it builds a header and a column of tappable rows read from
 * the "mypref" preferences. The field viewSavedList picks which of two stored collections the rows
 * show. The switch button flips that field and calls createList again, which clears and rebuilds
 * the column in place. Row taps and the add button write origin flags and an index into the same
 * preferences before starting the next screen, so those screens get their context from stored
 * values. Paddings and text sizes scale with screen width, and a stored colour tints the header
 * and status bar.
 */
package sands9.shoppinglist_free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Launcher. Behind the password gate it shows the item catalogue, or the saved shopping lists
 * when the intent carries "viewSavedList" 1, with a button to switch between the two and one
 * to open the histories.
 */
public class MainActivity extends Activity {
    /**
     * Preferences file shared with ShoppingList; opening any other name would find no counts and
     * show no rows.
     */
    public static final String mypreference = "mypref";
    SharedPreferences sharedpreferences;
    LinearLayout llList_MA;
    LinearLayout.LayoutParams tv_params,llLine_params;
    TextView tvTitle_MA;
    /**
     * 0 shows the catalogue and 1 the saved lists. It is read from the intent in onCreate and
     * flipped by the switch button, so after a switch it no longer matches the starting intent.
     */
    int viewSavedList = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedpreferences = getSharedPreferences(mypreference,MODE_PRIVATE);

        // The gate passes only when the caller put extra "Pass" 1. With the flag unset (default 0)
        // the check short-circuits and no extra is needed. The return stops onCreate before
        // setContentView, so nothing below runs on the finishing activity.
        if(sharedpreferences.getInt("Password enable",0)==1 && getIntent().getIntExtra("Pass",0)!=1){
            startActivity(new Intent(MainActivity.this,PasswordActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_main);
        viewSavedList = getIntent().getIntExtra("viewSavedList",0);

        RelativeLayout rlHeader_MA = (RelativeLayout)findViewById(R.id.rlHeader_MA);
        rlHeader_MA.setPadding(0,0,0,dpAnySize_to_int(10));

        tvTitle_MA = (TextView)findViewById(R.id.tvTitle_MA);
        setTextViewSize25(tvTitle_MA);
        tvTitle_MA.setPadding(dpAnySize_to_int(10),dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));

        ImageButton ibHistory_MA = (ImageButton)findViewById(R.id.ibHistory_MA);
        ibHistory_MA.setPadding(dpAnySize_to_int(7),dpAnySize_to_int(5),dpAnySize_to_int(7),dpAnySize_to_int(5));
        ibHistory_MA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this,HistoryList.class));
            }
        });

        ImageButton ibSwitch_MA = (ImageButton)findViewById(R.id.ibSwitch_MA);
        ibSwitch_MA.setPadding(dpAnySize_to_int(7),dpAnySize_to_int(5),dpAnySize_to_int(7),dpAnySize_to_int(5));
        ibSwitch_MA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1 - x maps 0 to 1 and 1 to 0, then the column is rebuilt without restarting the
                // activity.
                viewSavedList = 1 - viewSavedList;
                createList();
            }
        });

        // Margins and alignment set here replace the layout's own params, placing the button 15
        // scaled units in from the bottom-right corner.
        FloatingActionButton fabAdd_MA = (FloatingActionButton)findViewById(R.id.fabAdd_MA);
        RelativeLayout.LayoutParams fabAdd_MA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        fabAdd_MA_params.setMargins(dpAnySize_to_int(15),dpAnySize_to_int(15),dpAnySize_to_int(15),dpAnySize_to_int(15));
        fabAdd_MA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        fabAdd_MA_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        fabAdd_MA.setLayoutParams(fabAdd_MA_params);
        fabAdd_MA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One button with two targets: in the saved-list view it creates a list, otherwise
                // a catalogue item.
                if(viewSavedList == 1){
                    startActivity(new Intent(MainActivity.this,NewList.class));
                }else{
                    // NewItem stores into the list that these flags name: none, so the catalogue.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putInt("From New List",0);
                    editor.putInt("From Shopping List",0);
                    editor.putInt("From Split Screen",0);
                    editor.commit();
                    startActivity(new Intent(MainActivity.this,NewItem.class));
                }
            }
        });

        llList_MA = (LinearLayout)findViewById(R.id.llList_MA);
        llList_MA.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(20),dpAnySize_to_int(5),dpAnySize_to_int(100));
        // Both params objects are built once and shared by every row createList adds; the divider
        // is a full-width strip two scaled units high.
        tv_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llLine_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dpAnySize_to_int(2));
        // Must come after the setup above, because createList uses llList_MA, tvTitle_MA and both
        // params.
        createList();

        // Default colour when none is stored. Color.parseColor throws IllegalArgumentException on
        // a stored string it cannot parse, which would end onCreate.
        String sColour = sharedpreferences.getString("Colour","#00574B");
        rlHeader_MA.setBackgroundColor(Color.parseColor(sColour));
        ibHistory_MA.setBackgroundColor(Color.parseColor(sColour));
        ibSwitch_MA.setBackgroundColor(Color.parseColor(sColour));
        // setStatusBarColor exists only from API 21, hence the guard; older devices keep the
        // theme's bar.
        if(Build.VERSION.SDK_INT >= 21){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(sColour));
        }
    }

    /**
     * One row per catalogue item ("Item Name"+i), or per saved list ("Shopping List Name"+L).
     */
    private void createList(){
        // Clearing first stops a switch from appending the other view's rows under the old ones.
        llList_MA.removeAllViews();
        int total;
        if(viewSavedList == 1){
            tvTitle_MA.setText("Shopping Lists");
            // The count sets how many indexed keys are read. A name missing at some index shows as
            // an empty row, and a count of 0 leaves only the title.
            total = sharedpreferences.getInt("Total Shopping List",0);
        }else{
            tvTitle_MA.setText("Items");
            total = sharedpreferences.getInt("Total Item",0);
        }
        for(int i=0; i<total; i++){
            // Final copy of the loop index for the listeners, so each row opens its own index
            // rather than the last.
            final int j = i;
            TextView tv = new TextView(MainActivity.this);
            setTextViewSize20(tv);
            tv.setTextColor(Color.BLACK);
            tv.setPadding(dpAnySize_to_int(2),dpAnySize_to_int(5),dpAnySize_to_int(2),dpAnySize_to_int(5));
            tv.setLayoutParams(tv_params);
            if(viewSavedList == 1){
                tv.setText(sharedpreferences.getString("Shopping List Name"+i,""));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MainActivity.this,ShoppingList.class);
                        // ShoppingList writes this index back into the preferences, so it can
                        // later be reopened without the extra.
                        intent.putExtra("Shopping List Index",j);
                        startActivity(intent);
                    }
                });
            }else{
                tv.setText(sharedpreferences.getString("Item Name"+i,""));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ItemDetail takes its data set from these flags: all 0 is the catalogue.
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putInt("From Pick Item",0);
                        editor.putInt("From New List",0);
                        editor.putInt("From Shopping List",0);
                        editor.putInt("From Split Screen",0);
                        editor.putInt("From Split Screen > Pick Items",0);
                        editor.putInt("From History",0);
                        editor.putInt("Item Index",j);
                        editor.commit();
                        startActivity(new Intent(MainActivity.this,ItemDetail.class));
                    }
                });
            }

            LinearLayout llLine = new LinearLayout(MainActivity.this);
            llLine.setBackgroundColor(Color.BLACK);
            llLine.setLayoutParams(llLine_params);

            // Each row adds two children, text then divider, so the column holds 2 × total views.
            llList_MA.addView(tv);
            llList_MA.addView(llLine);
        }
    }

    /**
     * Converts a density-independent size to pixels with the display density and rounds; e.g. 10
     * at density 2.0 gives 20 px.
     */
    private int dp_to_int(int dp){
        Resources r = getResources();
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
        return  px;
    }

    /**
     * Scales a size by screen width: the width in pixels is divided by 720/dpSize (integer
     * division), and the result goes through dp_to_int. For width 1080 and dpSize 10: divider 72,
     * 1080/72 = 15, and 15 at density 3.0 gives 45 px. A dpSize of 0, or one above 720 (divider
     * 0), makes a division by zero throw ArithmeticException. Sizes that don't divide 720 round
     * the divider down; 7 gives 102.
     */
    private int dpAnySize_to_int(int dpSize){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int divider = 720/dpSize;
        return  dp_to_int(width/divider);
    }

    /**
     * Row text size from the stored text-size choice: width divided by 48, 42, 30 or 24 for the
     * four named values, and by 36 for "Normal" or any other value. Integer division drops
     * fractions: width 1080 gives 30 sp at the default and 22 sp (1080/48 = 22.5) for "Sangat
     * Kecil".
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
     * Title size from the same choice, but dividing by the float 28.8 shifted by +12, +6, -6 or
     * -12, so fractions are kept. Width 1080 gives 37.5 sp at the default and about 26.5 sp with
     * +12 (1080/40.8).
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
}
