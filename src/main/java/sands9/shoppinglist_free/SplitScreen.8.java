package sands9.shoppinglist_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SplitScreen extends Activity {
	AlertDialog alertDialog;
	SharedPreferences sharedpreferences;
	SharedPreferences.Editor editor;
	ScrollView svScreenMainList_SCA;
	int totalItemShoppingList2 = 0, indexShoppingList, indexShoppingList2;
	TextView etName_SCA, etName2_SCA;
	RelativeLayout rlScreenBottom_SCA;
	LinearLayout llScreenBottomMainList_SCA;
	RelativeLayout.LayoutParams ibBack2_SCA_params;
	RelativeLayout.LayoutParams ibCheckOut2_SCA_params;
	ImageButton ibBack2_SCA, ibCheckOut2_SCA;
	RelativeLayout rlUp2, rlDown2;
	List<Boolean> lbData2 = new ArrayList<Boolean>();
	List<Integer> lindexData2 = new ArrayList<Integer>();
	Boolean bShoppingList2 = false, pickUpAbove = false;

	/**
	 * Rewrites list indexShoppingList2 in the order held by lindexData2, where new position i
	 * takes the item stored at old position lindexData2.get(i). For example, lindexData2 = [2, 0,
	 * 1] puts old item 2 first, then old items 0 and 1.
	 */
	private void updateShoppingListDataIndex2() {
		int i, jlhIndex = lindexData2.size();

		String sNewListName = sharedpreferences.getString("Shopping List Name" + indexShoppingList2, "");
		String[] sDateCreated = new String[jlhIndex];
		String[] sName = new String[jlhIndex];
		String[] sCategory = new String[jlhIndex];
		String[] sQuantity = new String[jlhIndex];
		String[] sPrice = new String[jlhIndex];
		String[] sStore = new String[jlhIndex];
		int[] iRating = new int[jlhIndex];
		String[] sID = new String[jlhIndex];
		Boolean[] bCB = new Boolean[jlhIndex];

		// Every item is read into memory first, because deleteShoppingList2 wipes the stored keys
		// before the new order is written back.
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

			// Each photo is renamed with an "R " prefix before any is moved to its new number.
			// Without this, moving old photo 2 to slot 0 would overwrite photo 0 before it could
			// move to slot 1.
			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
			File file = new File(directory, "Shopping List" + indexShoppingList2 + "Item Photo" + i + ".jpg");
			if (file.exists())
				file.renameTo(new File(directory, "R Shopping List" + indexShoppingList2 + "Item Photo" + i + ".jpg"));

			// The same rename is done for the public DCIM copy, so both photo locations stay
			// numbered like the stored items.
			File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shopping List - PRO");
			if (!storageDir.exists())
				storageDir.mkdir();
			File fileDest = new File(storageDir, "Shopping List" + indexShoppingList2 + "Item Photo" + i + ".jpg");
			if (fileDest.exists())
				fileDest.renameTo(new File(storageDir, "R Shopping List" + indexShoppingList2 + "Item Photo" + i + ".jpg"));
		}

		// This runs after the renames, so its photo delete only finds unprefixed files and the
		// prefixed photos survive for the loop below.
		deleteShoppingList2();
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString("Shopping List Name" + indexShoppingList2, sNewListName);
		// The item count does not change; only the order does.
		editor.putInt("Shopping List Total Item" + indexShoppingList2, jlhIndex);

		for (i = 0; i < jlhIndex; ++i) {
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
			// The photo is looked up by its old index under the "R " prefix and takes the number
			// of its new position.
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

		// Nothing is stored until this single commit, which comes after every photo has been
		// moved.
		editor.commit();
	}

	/**
	 * Clears the name and item keys of list indexShoppingList2, deletes its unprefixed photos in
	 * both folders and sets its item count to 0.
	 */
	private void deleteShoppingList2() {
		SharedPreferences.Editor editor = sharedpreferences.edit();
		// The loop bound is the count stored before any change, so every stored item is reached.
		int i, totalItemNewList = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList2, 0);

		editor.remove("Shopping List Name" + indexShoppingList2);

		for (i = 0; i < totalItemNewList; ++i) {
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

			File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shopping List - PRO");
			if (!storageDir.exists())
				storageDir.mkdir();
			File fileDest = new File(storageDir, "Shopping List" + indexShoppingList2 + "Item Photo" + i + ".jpg");
			if (fileDest.exists())
				fileDest.delete();
		}

		editor.putInt("Shopping List Total Item" + indexShoppingList2, 0);
		editor.commit();
	}

	/**
	 * Counts the items ticked for moving in the second list.
	 */
	private int countSelected2() {
		int i, count = 0;
		for (i = 0; i < lbData2.size(); ++i)
			if (lbData2.get(i))
				count++;
		return count;
	}

	/**
	 * Shows every saved list as a tappable row with a divider below it. Tapping a row opens that
	 * list as the second list.
	 */
	private void viewShoppingList() {
		int i;
		rlScreenBottom_SCA.removeAllViews();
		rlScreenBottom_SCA.addView(svScreenMainList_SCA);

		llScreenBottomMainList_SCA.removeAllViews();

		int totalShoppingList = sharedpreferences.getInt("Total Shopping List", 0);
		for (i = 0; i < totalShoppingList; ++i) {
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
					// The list already shown as the first list cannot also be opened as the second
					// list.
					if (j != indexShoppingList) {
						SharedPreferences.Editor editor = sharedpreferences.edit();
						indexShoppingList2 = j;
						bShoppingList2 = true;
						// The chosen second list is stored at once, so other screens reading these
						// keys see the current choice.
						editor.putInt("Shopping List Index 2", indexShoppingList2);
						editor.putBoolean("bShoppingList2", bShoppingList2);
						editor.commit();

						ibBack2_SCA.setLayoutParams(ibBack2_SCA_params);
						ibCheckOut2_SCA.setLayoutParams(ibCheckOut2_SCA_params);
						etName2_SCA.setText(sharedpreferences.getString("Shopping List Name" + indexShoppingList2, ""));

						// Selection flags and the order map start fresh: nothing is selected, and
						// lindexData2 is the identity order 0..n-1.
						totalItemShoppingList2 = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList2, 0);
						lbData2.clear();
						lindexData2.clear();
						for (int i = 0; i < totalItemShoppingList2; ++i) {
							lbData2.add(false);
							lindexData2.add(i);
						}

						// Moves every selected item up by one place. Nothing moves when the top
						// item is selected, so the selected items keep their spacing.
						rlUp2.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								int totalSelected, a;
								if (!lbData2.get(0)) {
									totalSelected = countSelected2();
									// Pass number a moves the a-th selected item, counted from the
									// top, and then stops the scan. For example, with items 2 and
									// 3 selected, pass 1 moves item 2 to 1 and pass 2 moves item 3
									// to 2.
									a = 1;
									do {
										int b = 0;
										for (int i = 0; i < totalItemShoppingList2; ++i)
											if (lbData2.get(i))
												if (++b == a) {
													Collections.swap(lbData2, i, i - 1);
													// Both lists are swapped together so each flag stays
													// with its item's original index.
													Collections.swap(lindexData2, i, i - 1);
													a++;
													// Setting i past the end stops the scan after one
													// swap.
													i = totalItemShoppingList2 + 1;
												}
									} while (--totalSelected > 0);
								}
								makeList2();
							}
						});

						// Mirror of the up handler: selected items move down one place. Nothing
						// moves when the bottom item is selected, and the count is taken from the
						// bottom.
						rlDown2.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								int totalSelected, a;
								if (!lbData2.get(totalItemShoppingList2 - 1)) {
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
													// Setting i to -1 stops the downward scan after one
													// swap.
													i = -1;
												}
									} while (--totalSelected > 0);
								}
								makeList2();
							}
						});

						makeList2();
					}
				}
			});

			LinearLayout llLine = new LinearLayout(this);
			llLine.setBackgroundColor(Color.BLACK);
			LinearLayout.LayoutParams llLine_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpAnySize_to_int(2));
			llLine.setLayoutParams(llLine_params);

			llScreenBottomMainList_SCA.addView(tv);
			llScreenBottomMainList_SCA.addView(llLine);
		}
	}

	/**
	 * Shows a dialog for renaming the first list, filled with its current name.
	 */
	private void popUpEditName() {
		LayoutInflater li = LayoutInflater.from(this);
		View promptsView = li.inflate(R.layout.pop_up_edit_book_name, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setView(promptsView);

		// The ids count up from this value so views created here get distinct ids.
		int id1 = 0xF00;
		RelativeLayout rlParent_puebn = (RelativeLayout) promptsView.findViewById(R.id.rlParent_puebn);
		rlParent_puebn.setPadding(0, dpAnySize_to_int(10), 0, dpAnySize_to_int(10));
		RelativeLayout.LayoutParams rlParent_puebn_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlParent_puebn_params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
		rlParent_puebn.setLayoutParams(rlParent_puebn_params);
		rlParent_puebn.setId(id1++);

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

		et_puebn.setText(sharedpreferences.getString("Shopping List Name" + indexShoppingList, ""));

		btCancel_puebn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		btOk_puebn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An empty name is refused and the dialog stays open.
				if (!et_puebn.getText().toString().isEmpty()) {
					SharedPreferences.Editor editor = sharedpreferences.edit();
					editor.putString("Shopping List Name" + indexShoppingList, et_puebn.getText().toString());
					editor.commit();
					// The title is read back from preferences, so it shows what was actually
					// saved.
					etName_SCA.setText(sharedpreferences.getString("Shopping List Name" + indexShoppingList, ""));
					alertDialog.dismiss();
				} else
					Toast.makeText(SplitScreen.this, "Fill name", Toast.LENGTH_SHORT).show();
			}
		});

		// Without a saved "Colour", both buttons use the default colour. A saved value must be a
		// colour string that Color.parseColor accepts.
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
	 * Opens the add-item menu for the first list.
	 */
	private void menuAddItem(View v) {
		PopupMenu popupMenu = new PopupMenu(this, v);
		popupMenu.inflate(R.menu.menu_add_item);
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				Intent intent;

				// These keys tell the next screen which lists are open and that it was opened from
				// the split screen, so it can return here.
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

				if (item.getTitle().equals("Add New Item")) {
					// Any reordering done on screen is saved before leaving, because the next
					// screen reads items by their stored index.
					updateShoppingListDataIndex();
					// The second list is only saved when one is open.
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
					// Records that the items picked from another list are meant for the first
					// list.
					pickUpAbove = true;
					popUpPickFromOtherList();
				}
				return true;
			}
		});
		popupMenu.show(); // showing popup menu

		TextView view = (TextView) findViewById(R.id.tv);
		String s = "";
		int totalItemShoppingList = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);
		for (int i = 0; i < totalItemShoppingList; ++i)
			s += sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Name" + i, "") + "      " + sharedpreferences.getBoolean("Shopping List" + indexShoppingList + "CB state" + i, false) + "\n";
	}
}
