/*
 * Shows every catalogue item stored under indexed keys in the "mypref" preferences as a checkbox
 * row, filters the rows by search text, category and store, and appends the checked items to
 * either a numbered shopping list or the new list. onCreate reads the navigation flags ("From
 * Shopping List", "From Pick Item - Shopping List", "From Split Screen") to choose the target list
 * index, lays out the header and filters, restores the filter text and checked boxes saved before
 * a trip to ItemDetail, and then builds the list. The same flags decide, on Close, Done and Back,
 * which screen starts next and which copy method runs. The cb array is indexed by the same
 * catalogue index i as keys like "Item Name" + i, and both copy methods read it. Sizes and text
 * scale with screen width.
 */
package sands9.shoppinglist_free;

import android.app.Activity;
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
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.UUID;

public class PickItems extends Activity
{
/**
 * Holds the catalogue, both kinds of list, the navigation flags and the theme colour; assigned at
 * the start of onCreate, before any other method reads it.
 */
SharedPreferences sharedpreferences;
public static final String mypreference = "mypref";
TextView tvCategory_PIA;
TextView tvStore_PIA;
AutoCompleteTextView etSearch_PIA;
TextView tvTotalItemSelected_PIA;
/**
 * One checkbox per catalogue index. createItemList recreates every entry on each rebuild,
 * including rows hidden by the filters, so the copy methods and the ItemDetail tap handler can
 * read cb[i] for every i below "Total Item".
 */
CheckBox[] cb;
/**
 * Running count of checked boxes shown as "N selected"; reset to 0 on each rebuild, raised by
 * restored checks and moved up or down by each checkbox click.
 */
int iChecked = 0;
/**
 * Catalogue indices that were checked before ItemDetail was opened, read back from the "Cb Checked
 * " + n keys; allocated only when "From Item Detail" is 1, and read only under that same flag.
 */
int[] iCheckedFromDetail;
/**
 * Stays 0 until the first createItemList call finishes, then becomes 1, so saved checks are
 * restored on the first build only; later rebuilds from filter changes create fresh, unchecked
 * boxes.
 */
int applyCheckedFromDetail = 0;
/**
 * Number appended to the "Shopping List" key prefix for the list that receives items; stays 0
 * unless onCreate reads a stored index.
 */
int indexShoppingList = 0;


/**
 * Order matters here: the preferences must be loaded before any sizing helper runs, and the
 * ItemDetail state must be restored before the first createItemList call so that the restored
 * filters and checks apply to it.
 */
@Override
protected void onCreate(Bundle savedInstanceState)
{
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_pick_items);

// Keeps the keyboard from opening on the search field when the screen appears; applied only on API
// 21 and above.
if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
{
getWindow ().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
}

sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);

//ijinkan pilih aktifitas Shopping List
if (sharedpreferences.getInt("From Shopping List", 0) == 1 || sharedpreferences.getInt("From Pick Item - Shopping List", 0) == 1)
{
indexShoppingList = sharedpreferences.getInt("Shopping List Index", 0);
}

//ijinkan escape split screen
if (sharedpreferences.getInt("From Split Screen", 0) == 1)
{
// Runs after the shopping-list check, so when the split-screen flag is also set it overrides that
// index: "Shopping List Index Above" equal to 1 selects the first list's index, and any other
// value selects "Shopping List Index 2".
if (sharedpreferences.getInt("Shopping List Index Above", 0) == 1)
{
indexShoppingList = sharedpreferences.getInt("Shopping List Index", 0);
}
else
{
indexShoppingList = sharedpreferences.getInt("Shopping List Index 2", 0);
}
}

RelativeLayout rlHeader_PIA = (RelativeLayout)findViewById(R.id.rlHeader_PIA);
// Every padding and margin goes through dpAnySize_to_int, so spacing scales with screen width; a
// value of 10 on a 1080 px wide screen becomes 1080 / (720 / 10) = 15 before the dp conversion.
rlHeader_PIA.setPadding(0,0,0,dpAnySize_to_int(10));

TextView tvTitle_PIA = (TextView)findViewById(R.id.tvTitle_PIA);
setTextViewSize25(tvTitle_PIA);

ImageButton ibClose_PIA = (ImageButton)findViewById(R.id.ibClose_PIA);
ibClose_PIA.setPadding(dpAnySize_to_int(7),dpAnySize_to_int(5),dpAnySize_to_int(3),dpAnySize_to_int(5));
// Leaves without saving anything; the branch order (shopping-list flags, then split screen, else
// New List) is the same as in the Done handler and onBackPressed.
ibClose_PIA.setOnClickListener(new View.OnClickListener()
{
@Override
public void onClick(View v)
{
//kembali ke Shopping List
if (sharedpreferences.getInt("From Shopping List", 0) == 1 || sharedpreferences.getInt("From Pick Item - Shopping List", 0) == 1)
{
toShoppingList();
}
else//dari Split Screen
if (sharedpreferences.getInt("From Split Screen", 0) == 1)
{
toSplitScreen();
}
else//kembali ke New List
{
toNewList();
}
}
});

ImageButton ibDone_PIA = (ImageButton)findViewById(R.id.ibDone_PIA);
ibDone_PIA.setPadding(dpAnySize_to_int(3),dpAnySize_to_int(5),dpAnySize_to_int(7),dpAnySize_to_int(5));
// Copies the checked items first and navigates second; the copy methods commit synchronously, so
// the next screen reads the new item counts.
ibDone_PIA.setOnClickListener(new View.OnClickListener()
{
@Override
public void onClick(View v)
{
if (sharedpreferences.getInt("From Shopping List", 0) == 1 || sharedpreferences.getInt("From Pick Item - Shopping List", 0) == 1)
{
addItemToShoppingList();
toShoppingList();
}
else//dari Split Screen
if (sharedpreferences.getInt("From Split Screen", 0) == 1)
{
addItemToShoppingList();
toSplitScreen();
}
else//dari New List
{
addItemToNewList();
toNewList();
}
}
});

RelativeLayout rlSearch_PIA = (RelativeLayout)findViewById(R.id.rlSearch_PIA);
RelativeLayout.LayoutParams rlSearch_PIA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
rlSearch_PIA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
rlSearch_PIA_params.addRule(RelativeLayout.BELOW, rlHeader_PIA.getId());
rlSearch_PIA.setLayoutParams(rlSearch_PIA_params);

ImageButton ibSearch_PIA = (ImageButton)findViewById(R.id.ibSearch_PIA);
ibSearch_PIA.setPadding(dpAnySize_to_int(7),0,dpAnySize_to_int(7),0);
// Rebuilds the list so the typed text takes effect as a filter, then hides the keyboard.
ibSearch_PIA.setOnClickListener(new View.OnClickListener()
{
@Override
public void onClick(View v)
{
//tampilkan list sesuai filter
createItemList();
hideKeyboarFrom(PickItems.this, v);
}
});

//tampilkan saran item
int totalItems = sharedpreferences.getInt("Total Item", 0);
// Suggestion names are read once here, from the same indexed catalogue keys the list uses; a
// threshold of 1 shows suggestions from the first typed character.
String[] itemNames = new String[totalItems];

for (int i = 0; i < totalItems; i++)
{
itemNames[i] = sharedpreferences.getString("Item Name" + i, "");
}

ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, itemNames);

etSearch_PIA = (AutoCompleteTextView)findViewById(R.id.etSearch_PIA);

etSearch_PIA.setAdapter(adapter);
etSearch_PIA.setThreshold(1);

setTextViewSize17(etSearch_PIA);
etSearch_PIA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
RelativeLayout.LayoutParams etSearch_PIA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
etSearch_PIA_params.setMargins(dpAnySize_to_int(5), 0, 0, 0);
etSearch_PIA_params.addRule(RelativeLayout.CENTER_VERTICAL);
etSearch_PIA_params.addRule(RelativeLayout.LEFT_OF, ibSearch_PIA.getId());
etSearch_PIA.setLayoutParams(etSearch_PIA_params);
// Picking a suggestion puts the name in the field, so the rebuild filters by it at once.
etSearch_PIA.setOnItemClickListener(new AdapterView.OnItemClickListener()
{
@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id)
{
//tampilkan list sesuai filter
createItemList();
hideKeyboarFrom(PickItems.this, etSearch_PIA);
}
});

RelativeLayout rlCategoryStore_PIA = (RelativeLayout)findViewById(R.id.rlCategoryStore_PIA);
rlCategoryStore_PIA.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));
RelativeLayout.LayoutParams rlCategoryStore_PIA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
rlCategoryStore_PIA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
rlCategoryStore_PIA_params.addRule(RelativeLayout.BELOW, rlSearch_PIA.getId());
rlCategoryStore_PIA.setLayoutParams(rlCategoryStore_PIA_params);

RelativeLayout rlCategory_PIA = (RelativeLayout)findViewById(R.id.rlCategory_PIA);
rlCategory_PIA.setPadding(dpAnySize_to_int(3),dpAnySize_to_int(3),dpAnySize_to_int(3),dpAnySize_to_int(3));
TextView tvCategorySpace_PIA = (TextView)findViewById(R.id.tvCategorySpace_PIA);
setTextViewSize17(tvCategorySpace_PIA);

TextView tvTextCategory_PIA = (TextView)findViewById(R.id.tvTextCategory_PIA);
setTextViewSize17(tvTextCategory_PIA);

tvCategory_PIA = (TextView)findViewById(R.id.tvCategory_PIA);
setTextViewSize17(tvCategory_PIA);
tvCategory_PIA.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));
// The text and its arrow icon open the same popup, anchored at the category text, with categories
// in ascending name order because the argument is 1.
tvCategory_PIA.setOnClickListener(new View.OnClickListener()
{
@Override
public void onClick(View v)
{
menuCategory(v, sortByNamesCategory(1));
}
});

ImageView ivCategory_PIA = (ImageView)findViewById(R.id.ivCategory_PIA);
ivCategory_PIA.setPadding(0,0,dpAnySize_to_int(5),0);
ivCategory_PIA.setOnClickListener(new View.OnClickListener()
{
@Override
public void onClick(View v)
{
menuCategory(tvCategory_PIA, sortByNamesCategory(1));
}
});

RelativeLayout rlStore_PIA = (RelativeLayout)findViewById(R.id.rlStore_PIA);
rlStore_PIA.setPadding(dpAnySize_to_int(3),dpAnySize_to_int(3),dpAnySize_to_int(3),dpAnySize_to_int(3));
TextView tvStoreSpace_PIA = (TextView)findViewById(R.id.tvStoreSpace_PIA);
setTextViewSize17(tvStoreSpace_PIA);

TextView tvTextStore_PIA = (TextView)findViewById(R.id.tvTextStore_PIA);
setTextViewSize17(tvTextStore_PIA);

tvStore_PIA = (TextView)findViewById(R.id.tvStore_PIA);
setTextViewSize17(tvStore_PIA);
tvStore_PIA.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));
// Like the category menu, but the store names are taken from the catalogue items themselves.
tvStore_PIA.setOnClickListener(new View.OnClickListener()
{
@Override
public void onClick(View v)
{
menuStore(v, sortByNamesStore(1));
}
});

ImageView ivStore_PIA = (ImageView)findViewById(R.id.ivStore_PIA);
ivStore_PIA.setPadding(0,0,dpAnySize_to_int(5),0);
ivStore_PIA.setOnClickListener(new View.OnClickListener()
{
@Override
public void onClick(View v)
{
menuStore(tvStore_PIA, sortByNamesStore(1));
}
});


LinearLayout ll_PIA = (LinearLayout)findViewById(R.id.ll_PIA);
FrameLayout.LayoutParams ll_PIA_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
ll_PIA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(10), dpAnySize_to_int(5), dpAnySize_to_int(100));
ll_PIA.setLayoutParams(ll_PIA_params);

tvTotalItemSelected_PIA = (TextView)findViewById(R.id.tvTotalItemSelected_PIA);
setTextViewSize17(tvTotalItemSelected_PIA);
tvTotalItemSelected_PIA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

//create item list
final int totalItem = sharedpreferences.getInt("Total Item", 0);
// Sized once from "Total Item"; createItemList fills every slot up to the count it reads.
cb = new CheckBox[totalItem];

//jika masuk dari item detail tadi maka gunakan parameter tersebut
if (sharedpreferences.getInt("From Item Detail", 0) == 1)
{
etSearch_PIA.setText(sharedpreferences.getString("Item Name", ""));
tvCategory_PIA.setText(sharedpreferences.getString("Item Category", ""));
tvStore_PIA.setText(sharedpreferences.getString("Item Store", ""));

iCheckedFromDetail = new int[sharedpreferences.getInt("Cb Checked Size", 0)];

//mengisi nilai iCheckedFromDetail
for (int i = 0; i < sharedpreferences.getInt("Cb Checked Size", 0); i++)
{
iCheckedFromDetail[i] = sharedpreferences.getInt("Cb Checked " + i, 0);
}
}

// First build; it applies the restored filters and checks and then sets applyCheckedFromDetail to
// 1.
createItemList();

// A stored "Colour" themes the header, both buttons, the category/store panel and the spacer text;
// otherwise the same views get the fixed default. Color.parseColor throws IllegalArgumentException
// on a string it cannot parse.
if (sharedpreferences.contains("Colour"))
{
rlHeader_PIA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
ibClose_PIA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
ibDone_PIA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));

rlCategoryStore_PIA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
tvCategorySpace_PIA.setTextColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
tvStoreSpace_PIA.setTextColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));

if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
{
// The status bar colour only takes effect once the window draws the system bar backgrounds, so the
// flag is added first.
Window window = getWindow();

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
window.setStatusBarColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
}
}
else
{
rlHeader_PIA.setBackgroundColor(Color.parseColor("#00574B"));
ibClose_PIA.setBackgroundColor(Color.parseColor("#00574B"));
ibDone_PIA.setBackgroundColor(Color.parseColor("#00574B"));

rlCategoryStore_PIA.setBackgroundColor(Color.parseColor("#00574B"));
tvCategorySpace_PIA.setTextColor(Color.parseColor("#00574B"));
tvStoreSpace_PIA.setTextColor(Color.parseColor("#00574B"));

if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
{
Window window = getWindow();

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
window.setStatusBarColor(Color.parseColor("#00574B"));
}
}
}

/**
 * Replaces the default back behaviour: it starts the target screen by the same flag order as Close
 * and saves nothing.
 */
@Override
public void onBackPressed()
{
if (sharedpreferences.getInt("From Shopping List", 0) == 1 || sharedpreferences.getInt("From Pick Item - Shopping List", 0) == 1)
{
toShoppingList();
}
else//dari Split Screen
if (sharedpreferences.getInt("From Split Screen", 0) == 1)
{
toSplitScreen();
}
else//kembali ke New List
{
toNewList();
}
}

/**
 * Starts NewList without finishing this activity.
 */
private void toNewList()
{
Intent intent = new Intent(PickItems.this, NewList.class);
startActivity(intent);
}

/**
 * Reads "Shopping List Index" again, not the field, and passes it as an extra; in split-screen
 * mode the field may instead hold "Shopping List Index 2".
 */
private void toShoppingList()
{
Intent intent = new Intent(PickItems.this, ShoppingList.class);
indexShoppingList = sharedpreferences.getInt("Shopping List Index", 0);
intent.putExtra("Shopping List Index", indexShoppingList);
startActivity(intent);
}

/**
 * Forwards the three extras received from the intent that started this activity; any missing extra
 * falls back to 0 or false.
 */
private void toSplitScreen()
{
Intent intent = new Intent(PickItems.this, SplitScreen.class);
intent.putExtra("Shopping List Index", getIntent().getIntExtra("Shopping List Index", 0));
intent.putExtra("bShoppingList2", getIntent().getBooleanExtra("bShoppingList2", false));
intent.putExtra("Shopping List Index 2", getIntent().getIntExtra("Shopping List Index 2", 0));
startActivity(intent);
}

/**
 * Clears the container and builds one row per catalogue index: a checkbox, the item name, and a
 * lock on names already in the target list. Only rows that pass all three filters are attached,
 * but every checkbox is recreated, so checks made before a filter change are lost.
 */
private void createItemList()
{
LinearLayout ll_PIA = (LinearLayout)findViewById(R.id.ll_PIA);
ll_PIA.removeAllViews();
iChecked = 0;
tvTotalItemSelected_PIA.setText(iChecked + " selected");

final int totalItem = sharedpreferences.getInt("Total Item", 0);
// Views get ids counting up from this base, two per item (row, then checkbox), so each name can be
// placed RIGHT_OF its own checkbox; item 0 uses 911800 and 911801, item 1 uses 911802 and 911803.
int id = 911800;

RelativeLayout.LayoutParams cb_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
cb_params.addRule(RelativeLayout.CENTER_VERTICAL);

//top separator line
LinearLayout llLine = new LinearLayout(this);
llLine.setBackgroundColor(Color.BLACK);
// Every separator, including the per-row ones, is 3 pixels high and spans the full width.
LinearLayout.LayoutParams llLine_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 3);
llLine.setLayoutParams(llLine_params);
ll_PIA.addView(llLine);

for (int i = 0; i < totalItem; i++)
{
// Final copy of the loop index for the listeners, which run after the loop has ended.
final int j = i;
RelativeLayout rl = new RelativeLayout(this);
rl.setId(id);id++;
rl.setPadding(0, 2, 0, 2);

cb[i] = new CheckBox(this);
cb[i].setId(id);id++;
cb[i].setScaleX(1f);
cb[i].setScaleY(1f);
cb[i].setLayoutParams(cb_params);

//permintaan parameter cb checked dari item detail
if (applyCheckedFromDetail == 0)//aplikasikan hanya ketika item pertama kali dibuat (baru add item diklik)
{
if (sharedpreferences.getInt("From Item Detail", 0) == 1)
{
for (int d = 0; d < iCheckedFromDetail.length; d++)
{
if(i == iCheckedFromDetail[d])
{
cb[i].setChecked(true);
iChecked++;
d = iCheckedFromDetail.length + 1;
}
}
}
}

// The state has already toggled when onClick runs, so a checked box means it was just ticked and
// the count goes up.
cb[i].setOnClickListener(new View.OnClickListener()
{
@Override
public void onClick(View v)
{
if (cb[j].isChecked())
{
iChecked++;
}
else
{
iChecked--;
}

tvTotalItemSelected_PIA.setText(iChecked + " selected");
}
});

TextView tv = new TextView(this);
tv.setText(sharedpreferences.getString("Item Name" + i, ""));
setTextViewSize17(tv);
tv.setTextColor(Color.BLACK);
tv.setPadding(0, 0, 5, 0);
RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
tv_params.addRule(RelativeLayout.CENTER_VERTICAL);
tv_params.addRule(RelativeLayout.RIGHT_OF, cb[i].getId());
tv.setLayoutParams(tv_params);
// Tapping a name opens ItemDetail for that catalogue index. Before that it stores the index, sets
// "From Pick Item", and saves the current filter text and checked boxes so the screen can be
// rebuilt on return.
tv.setOnClickListener(new View.OnClickListener()
{
@Override
public void onClick(View v)
{
SharedPreferences.Editor editor = sharedpreferences.edit();
editor.putInt("Item Index", j);
//aktifkan dari Pick Item, agar Item Detail tahu
editor.putInt("From Pick Item", 1);

//simpan nilai dari PickItems untuk dikembalikan lagi nanti
editor.putString("Item Name", etSearch_PIA.getText().toString());
editor.putString("Item Category", tvCategory_PIA.getText().toString());
editor.putString("Item Store", tvStore_PIA.getText().toString());
editor.commit();

Intent intent = new Intent(PickItems.this, ItemDetail.class);

if (sharedpreferences.getInt("From Shopping List", 0) == 1)
{
}
else if (sharedpreferences.getInt("From Pick Item - Shopping List", 0) == 1)
{
}
if (sharedpreferences.getInt("From Split Screen", 0) == 1)
{
}


//permintaan parameter cb checked
int a, c = 0;

//save total cb checked
int jlhChecked = 0;

for (a = 0; a < totalItem; a++)
{
if (cb[a].isChecked())
{
jlhChecked ++;
}
}
editor.putInt("Cb Checked Size", jlhChecked);

//simpan alamat cb checked. 0, 19, 128 dll
for (a = 0; a < totalItem; a++)
{
if (cb[a].isChecked())
{
editor.putInt("Cb Checked " + c, a);
c ++;
}
}
editor.commit();

startActivity(intent);
}
});

// A new separator per row, sharing the 3 px layout params of the top line.
LinearLayout llLine1 = new LinearLayout(this);
llLine1.setBackgroundColor(Color.BLACK);
llLine1.setLayoutParams(llLine_params);

// Locks rows whose name exactly equals a name already in the target list: dark grey background and
// disabled checkbox and text. Setting x past the count ends the scan at the first match.
if (sharedpreferences.getInt("From Shopping List", 0) == 1 || sharedpreferences.getInt("From Pick Item - Shopping List", 0) == 1 || sharedpreferences.getInt("From Split Screen", 0) == 1)
{
//set marker utk item yng sdh ada di shopping list
final int totalItemShoppingList = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);
for (int x = 0; x < totalItemShoppingList; x++)
{
if (sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Name" + x, "").equals(sharedpreferences.getString("Item Name" + i, "")))
{
//indikasi ada yg sama maka lock item tsb
rl.setBackgroundColor(Color.DKGRAY);
cb[i].setEnabled(false);
tv.setEnabled(false);
//exit loop above
x = totalItemShoppingList + 1;
}
}
}
else
{
//set marker utk item yng sdh ada di new list
int totalItemNewList = sharedpreferences.getInt("Total Item New List", 0);
for (int x = 0; x < totalItemNewList; x++)
{
if (sharedpreferences.getString("New List Item Name" + x, "").equals(sharedpreferences.getString("Item Name" + i, "")))
{
//indikasi ada yg sama maka lock item tsb
rl.setBackgroundColor(Color.DKGRAY);
cb[i].setEnabled(false);
tv.setEnabled(false);
//exit loop above
x = totalItemNewList + 1;
}
}
}

rl.addView(cb[i]);
rl.addView(tv);

//evaluasi apakah text yg diinput sama dan/atau lebih dari item yg diload dari sharedpreference
int a = 0, b = 0, c = 0;
if (!etSearch_PIA.getText().toString().isEmpty() && sharedpreferences.getString("Item Name" + i, "").contains(etSearch_PIA.getText().toString()))
{
a = 1;
}
if (etSearch_PIA.getText().toString().isEmpty())
{
a = 1;
}

if (!tvCategory_PIA.getText().toString().isEmpty() && sharedpreferences.getString("Item Category" + i, "").contains(tvCategory_PIA.getText().toString()))
{
b = 1;
}
if (tvCategory_PIA.getText().toString().isEmpty())
{
b = 1;
}

if (!tvStore_PIA.getText().toString().isEmpty() && sharedpreferences.getString("Item Store" + i, "").contains(tvStore_PIA.getText().toString()))
{
c = 1;
}
if (tvStore_PIA.getText().toString().isEmpty())
{
c = 1;
}

if (a == 1 && b == 1 && c == 1)
{
ll_PIA.addView(rl);
ll_PIA.addView(llLine1);
}
}

// From here on, rebuilds leave the boxes unchecked; the label then shows the count gathered during
// this build.
applyCheckedFromDetail = 1;//parameter utk applikasi cb checked hanya pertama item load dari item detail saja yg bisa
tvTotalItemSelected_PIA.setText(iChecked + " selected");
}

/**
 * Appends each checked catalogue item to the new list at the slot numbered by "Total Item New
 * List". The fields, both photo copies and a fresh ID are written there, and then the count is
 * raised and committed. The count is read again for each item, which works because commit applies
 * at once; with a count of 4 and items 1 and 3 checked, item 1 lands in slot 4 and item 3 in slot
 * 5, leaving the count at 6.
 */
private void addItemToNewList()
{
SharedPreferences.Editor editor = sharedpreferences.edit();

int totalItem = sharedpreferences.getInt("Total Item", 0);

for (int i = 0; i < totalItem; i++)
{
if (cb[i].isChecked())
{
int totalItemNewList = sharedpreferences.getInt("Total Item New List", 0);
editor.putString("New List Date Item Created" + totalItemNewList, sharedpreferences.getString("Date Item Created" + i, ""));
editor.putString("New List Item Name" + totalItemNewList, sharedpreferences.getString("Item Name" + i, ""));
editor.putString("New List Item Category" + totalItemNewList, sharedpreferences.getString("Item Category" + i, ""));
editor.putString("New List Item Quantity" + totalItemNewList, sharedpreferences.getString("Item Quantity" + i, ""));
editor.putString("New List Item Price" + totalItemNewList, sharedpreferences.getString("Item Price" + i, ""));
editor.putString("New List Item Store" + totalItemNewList, sharedpreferences.getString("Item Store" + i, ""));
editor.putInt("New List Item Rating" + totalItemNewList, sharedpreferences.getInt("Item Rating" + i, 0));

//if there is any image, and copy it
ContextWrapper cw = new ContextWrapper(getApplicationContext());
File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);

//select source image from app (resized thumbnail)
File fileSrc = new File(directory, "Item Photo" + i + ".jpg");

if (fileSrc.exists())
{
//copy image but change filename
File fileDest = new File(directory, "New List Item Photo" + totalItemNewList + ".jpg");

try
{
exportFile(fileSrc, fileDest);
}
catch (IOException ex1)
{
Toast.makeText(this, "IOException save item photo", Toast.LENGTH_SHORT).show();
}
}


//create public directory
File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shopping List - PRO");
if (!storageDir.exists())
{
storageDir.mkdir();
}

//select source image from camera (original)
File fileSrc1 = new File(storageDir , "Item Photo" + i + ".jpg");

if (fileSrc1.exists())
{
//copy image but change filename
File fileDest = new File(storageDir, "New List Item Photo" + totalItemNewList + ".jpg");

try
{
exportFile(fileSrc1, fileDest);
}
catch (IOException ex1)
{
Toast.makeText(this, "IOException save original item photo", Toast.LENGTH_SHORT).show();
}
}


//insert New List ID
String newList_ID;
int a;
boolean exist = true;

//generate new id for each items
do
{
newList_ID = generateKey();

//skip if the total items is still 0
exist = totalItemNewList != 0;

//check if the id above is the same or not
for (a = 0; a < totalItemNewList; a++)
{
String otherList_ID = sharedpreferences.getString("New List ID" + a, "");
if (newList_ID.equals(otherList_ID))
{
//id is in a same list
exist = true;
a = totalItemNewList + 1;
}
else
{
//id still unique
exist = false;
}
}
}
while(exist);

//jika id masih unik maka simpan sbg new list id
editor.putString("New List ID" + totalItemNewList, newList_ID);

// The new entry was written at the old count, so raising the count afterwards makes it the last
// valid index.
totalItemNewList ++;
editor.putInt("Total Item New List", totalItemNewList);

editor.commit();
}
}
}

/**
 * Same steps as addItemToNewList, but every key is prefixed with "Shopping List" +
 * indexShoppingList, and the count lives under "Shopping List Total Item" + indexShoppingList. The
 * target is therefore whichever list onCreate chose, which in split-screen mode may be the second
 * list.
 */
private void addItemToShoppingList()
{
SharedPreferences.Editor editor = sharedpreferences.edit();

int totalItem = sharedpreferences.getInt("Total Item", 0);

for (int i = 0; i < totalItem; i++)
{
if (cb[i].isChecked())
{
int totalItemShoppingList = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);
editor.putString("Shopping List" + indexShoppingList + "Date Item Created" + totalItemShoppingList, sharedpreferences.getString("Date Item Created" + i, ""));
editor.putString("Shopping List" + indexShoppingList + "Item Name" + totalItemShoppingList, sharedpreferences.getString("Item Name" + i, ""));
editor.putString("Shopping List" + indexShoppingList + "Item Category" + totalItemShoppingList, sharedpreferences.getString("Item Category" + i, ""));
editor.putString("Shopping List" + indexShoppingList + "Item Quantity" + totalItemShoppingList, sharedpreferences.getString("Item Quantity" + i, ""));
editor.putString("Shopping List" + indexShoppingList + "Item Price" + totalItemShoppingList, sharedpreferences.getString("Item Price" + i, ""));
editor.putString("Shopping List" + indexShoppingList + "Item Store" + totalItemShoppingList, sharedpreferences.getString("Item Store" + i, ""));
editor.putInt("Shopping List" + indexShoppingList + "Item Rating" + totalItemShoppingList, sharedpreferences.getInt("Item Rating" + i, 0));

//if there is any image, copy it
ContextWrapper cw = new ContextWrapper(getApplicationContext());
File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);

//select source image from app (resized thumbnail)
File fileSrc = new File(directory, "Item Photo" + i + ".jpg");

if (fileSrc.exists())
{
//copy image but change filename
File fileDest = new File(directory, "Shopping List" + indexShoppingList + "Item Photo" + totalItemShoppingList + ".jpg");

try
{
exportFile(fileSrc, fileDest);
}
catch (IOException ex1)
{
Toast.makeText(this, "IOException save item photo", Toast.LENGTH_SHORT).show();
}
}


//create public directory
File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shopping List - PRO");
if (!storageDir.exists())
{
storageDir.mkdir();
}

//select source image from camera (original)
File fileSrc1 = new File(storageDir , "Item Photo" + i + ".jpg");

if (fileSrc1.exists())
{
//copy image but change filename
File fileDest = new File(storageDir, "Shopping List" + indexShoppingList + "Item Photo" + totalItemShoppingList + ".jpg");

try
{
exportFile(fileSrc1, fileDest);
}
catch (IOException ex1)
{
Toast.makeText(this, "IOException save original item photo", Toast.LENGTH_SHORT).show();
}
}


//insert Shopping List ID
String newList_ID;
int a;
boolean exist = true;

//generate new id for each items
do
{
// Uniqueness is checked only against IDs within this one shopping list.
newList_ID = generateKey();

//skip if the total items is still 0
exist = totalItemShoppingList != 0;

//check if the id above is the same or not
for (a = 0; a < totalItemShoppingList; a++)
{
String otherList_ID = sharedpreferences.getString("Shopping List" + indexShoppingList + "ID" + a, "");
if (newList_ID.equals(otherList_ID))
{
//id is in a same list
exist = true;
a = totalItemShoppingList + 1;
}
else
{
//id still unique
exist = false;
}
}
}
while(exist);

//jika id masih unik maka simpan sbg shopping list id
editor.putString("Shopping List" + indexShoppingList + "ID" + totalItemShoppingList, newList_ID);


totalItemShoppingList ++;
editor.putInt("Shopping List Total Item" + indexShoppingList, totalItemShoppingList);

editor.commit();
}
}
}

/**
 * Copies the whole source file over the destination through file channels. Nothing happens when
 * the source does not exist. A file that cannot be opened is thrown to the caller. Both channels
 * are closed in the finally block.
 */
private void exportFile(File srcFile, File destFile) throws IOException
{
//export source
if (srcFile.exists())
{
@SuppressWarnings("resource")
FileChannel inChannel = null;
@SuppressWarnings("resource")
FileChannel outChannel = null;

try
{
// If the output cannot be opened, the already-open input channel is closed before the exception is
// passed on.
inChannel = new FileInputStream(srcFile).getChannel();
outChannel = new FileOutputStream(destFile).getChannel();
}
catch (FileNotFoundException e)
{
e.printStackTrace();
if (inChannel != null)
{
inChannel.close();
}
throw e;
}

try
{
// A single transfer from position 0 for the source's full size; FileOutputStream has already
// truncated any existing destination file.
inChannel.transferTo(0, inChannel.size(), outChannel);
}
finally
{
if (inChannel != null)
{
inChannel.close();
}
if (outChannel != null)
{
outChannel.close();
}
}
}
}

/**
 * Returns a random UUID as text; the callers keep drawing new ones until the value is unused in
 * the target list.
 */
private String generateKey()
{
UUID uuid = UUID.randomUUID();
return uuid.toString();
}

//menu kategori
private void menuCategory(View v, int[] sortedIndex)
{
PopupMenu popupMenu = new PopupMenu(this, v);
popupMenu.inflate(R.menu.menu_item);

//tambahkan item dari kategori
int jlh = sharedpreferences.getInt("Total Category", 0);

popupMenu.getMenu().add("...");

//jika ingin urutin dr a-z
for (int a = 0; a < jlh; a++)
{
int i = sortedIndex[a];

// Category keys start at 1 while sortedIndex holds 0-based positions, hence the + 1;
// sortedIndex[0] = 2 reads "Category3".
popupMenu.getMenu().add(sharedpreferences.getString("Category" + (i + 1), ""));
}

popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
{
@Override
public boolean onMenuItemClick(MenuItem item)
{
tvCategory_PIA.setText(item.getTitle());
if (item.getTitle().toString().equals("..."))
{
tvCategory_PIA.setText("");
}
//tampilkan list sesuai filter
createItemList();
return true;
}
});
popupMenu.show();
}

//menu store
private void menuStore(View v, int[] sortedIndex)
{
PopupMenu popupMenu = new PopupMenu(this, v);
popupMenu.inflate(R.menu.menu_item);

popupMenu.getMenu().add("...");

//jika ingin urutin dr a-z
for (int a = 0; a < sortedIndex.length; a++)
{
int i = sortedIndex[a];

//hindari menambahkan menu duplicate
boolean exist = false;

for (int j = 0; j < popupMenu.getMenu().size(); j++)
{
if (popupMenu.getMenu().getItem(j).getTitle().toString().equals(sharedpreferences.getString("Item Store" + i, "")))
{
exist = true;
j = popupMenu.getMenu().size() + 1;
}
}

if (exist == false)
{
popupMenu.getMenu().add(sharedpreferences.getString("Item Store" + i, ""));
}
}

popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
{
@Override
public boolean onMenuItemClick(MenuItem item)
{
tvStore_PIA.setText(item.getTitle());
if (item.getTitle().toString().equals("..."))
{
tvStore_PIA.setText("");
}
//tampilkan list sesuai filter
createItemList();
return true;
}
});
popupMenu.show();
}

//hide keyboard program
private static void hideKeyboarFrom(Context context, View view)
{
// Hides the keyboard attached to the window of the given view, whichever view has focus.
InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
}

//sort category asc/desc
private int[] sortByNamesCategory(int ascending)
{
int jlh = sharedpreferences.getInt("Total Category", 0);
int[] index = new int[jlh];
int[] index1 = new int[jlh];
int i;

//sort each category (ascending)
String[] names = new String[jlh];

for (i = 0; i < jlh; i++)
{
names[i] = sharedpreferences.getString("Category" + (i+1), "");
names[i] = capitalize(names[i]);
index [i] = i;//remember where the values come from
}

//sort alphabetically
for (i = 0; i < jlh; i++)
{
for (int j = i + 1; j < jlh; j++)
{
// compareTo is case-sensitive; capitalising only the first letter makes "bread" sort with "Bread",
// but later letters still compare by case.
if (names[i].compareTo(names[j]) > 0)
{
String sTemp;
sTemp = names[i];
names[i] = names[j];
names[j] = sTemp;

int iTemp;
iTemp = index[i];
index[i] = index[j];
index[j] = iTemp;
}
}
}

if (ascending != 1)
{
int j = jlh;
for (i = 0; i < jlh; i++)//set to descending order
{
j--;
index1[i] = index[j];
}
return index1;
}

return index;
}

//sort store asc/desc
private int[] sortByNamesStore(int ascending)
{
int jlh = sharedpreferences.getInt("Total Item", 0);

int jlhStore = 0;
int i;
for (i = 0; i < jlh; i++)
{
if (!sharedpreferences.getString("Item Store" + i, "").equals(""))
{
jlhStore++;
}
}

int[] index = new int[jlhStore];
int[] index1 = new int[jlhStore];

//sort each stores (ascending)
String[] names = new String[jlhStore];

int a = 0;
for (i = 0; i < jlh; i++)
{
if (!sharedpreferences.getString("Item Store" + i, "").equals(""))
{
names[a] = sharedpreferences.getString("Item Store" + i, "");
names[a] = capitalize(names[a]);
index [a] = i;//remember where the values come from
a++;
}
}

//sort alphabetically
for (i = 0; i < jlhStore; i++)
{
for (int j = i + 1; j < jlhStore; j++)
{
if (names[i].compareTo(names[j]) > 0)
{
String sTemp;
sTemp = names[i];
names[i] = names[j];
names[j] = sTemp;

int iTemp;
iTemp = index[i];
index[i] = index[j];
index[j] = iTemp;
}
}
}

if (ascending != 1)
{
int j = jlhStore;
for (i = 0; i < jlhStore; i++)//set to descending order
{
j--;
index1[i] = index[j];
}
return index1;
}

return index;
}

//capitalize first letter
private String capitalize(String line)
{
// Null and empty strings come back unchanged; only the first character is upper-cased, so "milk"
// becomes "Milk".
return line == null || line.isEmpty() ? line : line.substring(0, 1).toUpperCase() + line.substring(1);
}

/**
 * Converts dp to pixels with the display density and rounds; at density 3.0, 15 dp becomes 45 px.
 */
private int dp_to_int(int dp)
{
Resources r = getResources();
int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
return px;
}

/**
 * Scales a size given for a 720 px wide screen to the current width, then treats the result as dp.
 * Both divisions truncate: at 1080 px, 7 gives 720 / 7 = 102 and 1080 / 102 = 10. A dpSize of 0 or
 * above 720 makes a divisor 0 and throws ArithmeticException.
 */
private int dpAnySize_to_int(int dpSize)
{
DisplayMetrics displayMetrics = new DisplayMetrics();
getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
int width = displayMetrics.widthPixels;
int divider = 720/dpSize;
int dpSize1 = width/divider;
return dp_to_int(dpSize1);
}

private void setTextViewSize(TextView tv)
{
DisplayMetrics displayMetrics = new DisplayMetrics();
getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
int width = displayMetrics.widthPixels;

//set text view size from shared preferences
if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Kecil"))
{
tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width/48);
}
else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Kecil"))
{
tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width/42);
}
else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Besar"))
{
tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width/30);
}
else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Besar"))
{
tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width/24);
}
else
{
tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width/36);
}
}

//set text view 17sp
private void setTextViewSize17(TextView tv)
{
DisplayMetrics displayMetrics = new DisplayMetrics();
getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
int width = displayMetrics.widthPixels;

//set text view size from shared preferences
if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Kecil"))
{
tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width/54);
}
else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Kecil"))
{
tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width/48);
}
else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Besar"))
{
tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width/36);
}
else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Besar"))
{
tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width/30);
}
else
{
tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width/42);
}
}

//set text view size 25sp
private void setTextViewSize25(TextView tv)
{
DisplayMetrics displayMetrics = new DisplayMetrics();
getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
int width = displayMetrics.widthPixels;

//set text view size from shared preferences
if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Kecil"))
{
tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width/(Float.valueOf("28.8")+12));
}
else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Kecil"))
{
tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width/(Float.valueOf("28.8")+6));
}
else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Besar"))
{
tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width/(Float.valueOf("28.8")-6));
}
else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Besar"))
{
tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width/(Float.valueOf("28.8")-12));
}
else
{
tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width/Float.valueOf("28.8"));
}
}
}
