/*
 * Shows one saved shopping list. It settles on one list index and stores it, then reads the list's
 * title and item names from keys built from that index and hands the names to a RecyclerView
 * adapter. Both the add button's popup and the split-screen button write the index and origin
 * flags to the same preferences before starting the next screen, which reads its context from
 * there. Back, from the hardware key or the header button, starts MainActivity in its saved-list
 * view instead of finishing. When a password is set, the pass extra is carried along. Helpers
 * scale paddings and title text with screen width.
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
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * One saved shopping list, "Shopping List Index" (the intent extra, else the stored value). Its
 * items are shown in stored order through RecyclerAdapter2, which reads the index back from
 * "mypref".
 */
public class ShoppingList extends Activity {
    /**
     * Same preferences file as MainActivity; list data and origin flags are read and written here.
     */
    public static final String mypreference = "mypref";
    SharedPreferences sharedpreferences;
    /**
     * Index of the shown list; fixed in onCreate and stored again each time another screen is
     * started.
     */
    int indexShoppingList;
    /**
     * Item names in stored order, entry i from key "Shopping List"+L+"Item Name"+i; the adapter
     * receives this list object.
     */
    List<String> itemList;
    RecyclerAdapter2 recyclerAdapter;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_list);

        sharedpreferences = getSharedPreferences(mypreference,MODE_PRIVATE);
        // The extra wins; the stored value is the fallback and 0 the last default. Writing it back
        // with commit, which is synchronous, stores it before the adapter is built and before any
        // later start without the extra.
        indexShoppingList = getIntent().getIntExtra("Shopping List Index",sharedpreferences.getInt("Shopping List Index",0));
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("Shopping List Index",indexShoppingList);
        editor.commit();

        RelativeLayout rlHeader_SLA = (RelativeLayout)findViewById(R.id.rlHeader_SLA);
        rlHeader_SLA.setPadding(0,0,0,dpAnySize_to_int(10));

        ImageButton ibBack_SLA = (ImageButton)findViewById(R.id.ibBack_SLA);
        ibBack_SLA.setPadding(dpAnySize_to_int(7),dpAnySize_to_int(5),dpAnySize_to_int(7),dpAnySize_to_int(5));
        ibBack_SLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toMain();
            }
        });

        TextView tvTitle_SLA = (TextView)findViewById(R.id.tvTitle_SLA);
        setTextViewSize25(tvTitle_SLA);
        tvTitle_SLA.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));
        // A missing name shows an empty title.
        tvTitle_SLA.setText(sharedpreferences.getString("Shopping List Name"+indexShoppingList,""));

        ImageButton ibSplitScreen_SLA = (ImageButton)findViewById(R.id.ibSplitScreen_SLA);
        ibSplitScreen_SLA.setPadding(dpAnySize_to_int(7),dpAnySize_to_int(5),dpAnySize_to_int(7),dpAnySize_to_int(5));
        ibSplitScreen_SLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SplitScreen shows "Shopping List Index" on top and chooses the second list itself.
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putInt("Shopping List Index",indexShoppingList);
                editor.putBoolean("bShoppingList2",false);
                editor.commit();
                startActivity(new Intent(ShoppingList.this,SplitScreen.class));
            }
        });

        itemList = new ArrayList<>();
        // A count of 0 or a missing key leaves the list, and so the RecyclerView, empty.
        int totalItemShoppingList = sharedpreferences.getInt("Shopping List Total Item"+indexShoppingList,0);
        for(int i=0; i<totalItemShoppingList; i++){
            itemList.add(sharedpreferences.getString("Shopping List"+indexShoppingList+"Item Name"+i,""));
        }
        recyclerView = (RecyclerView)findViewById(R.id.rv_SLA);
        // Without a layout manager RecyclerView lays out no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerAdapter = new RecyclerAdapter2(itemList);
        recyclerView.setAdapter(recyclerAdapter);

        FloatingActionButton fabAddItem_SLA = (FloatingActionButton)findViewById(R.id.fabAddItem_SLA);
        RelativeLayout.LayoutParams fabAddItem_SLA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        fabAddItem_SLA_params.setMargins(dpAnySize_to_int(15),dpAnySize_to_int(15),dpAnySize_to_int(15),dpAnySize_to_int(15));
        fabAddItem_SLA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        fabAddItem_SLA_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        fabAddItem_SLA.setLayoutParams(fabAddItem_SLA_params);
        fabAddItem_SLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuAddItem(view);
            }
        });

        String sColour = sharedpreferences.getString("Colour","#00574B");
        rlHeader_SLA.setBackgroundColor(Color.parseColor(sColour));
        ibBack_SLA.setBackgroundColor(Color.parseColor(sColour));
        ibSplitScreen_SLA.setBackgroundColor(Color.parseColor(sColour));
        if(Build.VERSION.SDK_INT >= 21){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(sColour));
        }
    }

    /**
     * Back does not finish this activity; MainActivity starts on top and this screen stays under
     * it in the task.
     */
    @Override
    public void onBackPressed() {
        toMain();
    }

    /**
     * NewItem and PickItems add to this list when "From Shopping List" is 1 and the other origin
     * flags are 0.
     */
    private void menuAddItem(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.inflate(R.menu.menu_add_item);
        // Picking from another list is the new list's and the split screen's option.
        popupMenu.getMenu().getItem(2).setVisible(false);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // All origin flags go in one commit, so a flag left at 1 by an earlier screen
                // cannot redirect where the new item lands.
                SharedPreferences.Editor editor = sharedpreferences.edit();
                // Stored again because another screen may have changed the stored index since
                // onCreate.
                editor.putInt("Shopping List Index", indexShoppingList);
                editor.putInt("From Shopping List", 1);
                editor.putInt("From New List", 0);
                editor.putInt("From Split Screen", 0);
                editor.putInt("From Pick Item - Shopping List", 0);
                editor.putInt("From Item Detail", 0);
                editor.commit();
                // Chooses by title, not position: any title other than "Add New Item" opens
                // PickItems.
                if (item.getTitle().equals("Add New Item")) {
                    startActivity(new Intent(ShoppingList.this, NewItem.class));
                } else {
                    startActivity(new Intent(ShoppingList.this, PickItems.class));
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Extra "viewSavedList" 1 makes MainActivity open on the lists. With a password set, this
     * activity's own "Pass" extra is passed on, defaulting to 1 when absent. Opened from a
     * MainActivity row (which sends no Pass), it returns past the gate. An intent carrying "Pass"
     * 0 sends the user to PasswordActivity.
     */
    private void toMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("viewSavedList", 1);
        if (sharedpreferences.getInt("Password enable", 0) == 1) {
            intent.putExtra("Pass", getIntent().getIntExtra("Pass", 1));
        }
        startActivity(intent);
    }

    /**
     * Rounds the density-scaled size; 5 at density 3.0 gives 15 px.
     */
    private int dp_to_int(int dp){
        Resources r = getResources();
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
        return  px;
    }

    /**
     * Width-scaled size: for width 720, dpSize 7 gives divider 102 and 720/102 = 7, then
     * dp_to_int. A dpSize of 0 or above 720 divides by zero and throws ArithmeticException.
     */
    private int dpAnySize_to_int(int dpSize){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int divider = 720/dpSize;
        return  dp_to_int(width/divider);
    }

    /**
     * Float division keeps fractions: width 720 gives 25 sp at the default and 720/16.8 ≈ 42.9 sp
     * for "Sangat Besar".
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
