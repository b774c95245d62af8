/*
 * Shows one shopping list's item names as numbered rows with checkboxes, whose ticked state lives
 * in "mypref" under keys built from the current "Shopping List Index" and an item index. Binding
 * reads that state by row position, and ticking a box finds the item's stored index by name and
 * writes the new state. Tapping a row records in "mypref" that ItemDetail is opened from the
 * shopping list and for which item, then starts it.
 */
package sands9.shoppinglist_free;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RecyclerAdapter2 extends RecyclerView.Adapter<RecyclerAdapter2.ViewHolder> {
    private static final String TAG = "RecyclerAdapter2";
    /**
     * Held by reference as passed to the constructor; getItemCount and every bind read it
     * directly.
     */
    List<String> itemList;
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item2, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Row numbers start at 1, so position 0 shows "1".
        viewHolder.rowCountTextView.setText(String.valueOf(position + 1));
        viewHolder.textView.setText(itemList.get(position));
        // Rows are in stored order, so the row's position is its stored index.
        SharedPreferences sharedpreferences = viewHolder.itemView.getContext().getSharedPreferences("mypref",Context.MODE_PRIVATE);
        int indexShoppingList = sharedpreferences.getInt("Shopping List Index",0);
        // Keys are plain concatenations: list 2, row 3 reads "Shopping List2CB state3", and a
        // missing key shows the box unticked.
        viewHolder.cbView.setChecked(sharedpreferences.getBoolean("Shopping List"+indexShoppingList+"CB state"+position,false));
    }
    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public RecyclerAdapter2(List<String> itemList) {
        this.itemList = itemList;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        CheckBox cbView;
        TextView textView;
        ImageView imageView;
        TextView rowCountTextView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cbView = itemView.findViewById(R.id.cbView);
            textView = itemView.findViewById(R.id.textView);
            rowCountTextView = itemView.findViewById(R.id.rowCountTextView);
            itemView.setOnClickListener(this);

            cbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // By the time this listener runs the CheckBox has already toggled, so
                    // isChecked below gives the new state.
                    Toast.makeText(view.getContext(),
                            itemList.get(getAdapterPosition())+"\nPosition : "+ getAdapterPosition(),
                            Toast.LENGTH_SHORT).show();

                    SharedPreferences sharedpreferences = view.getContext().getSharedPreferences("mypref",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    int indexShoppingList = sharedpreferences.getInt("Shopping List Index",0);


                    int totalItemShoppingList= sharedpreferences.getInt("Shopping List Total Item"+indexShoppingList,0);
                    int itemPosition = 0;
                    // Find the stored index of the item with this name
                    for(int i=0 ; i<totalItemShoppingList ; i++){
                        if(sharedpreferences.getString("Shopping List"+indexShoppingList+"Item Name"+i,"").equals(itemList.get(getAdapterPosition()))){
                            itemPosition=i;
                            i=totalItemShoppingList+1;
                        }
                    }

                    if(cbView.isChecked()){
                        editor.putBoolean("Shopping List"+indexShoppingList+"CB state"+itemPosition, true);
                    }
                    else{
                        editor.putBoolean("Shopping List"+indexShoppingList+"CB state"+itemPosition, false);
                    }
                    // commit writes synchronously, so the next bind of this row sees the new
                    // value.
                    editor.commit();
                }
            });
        }
        @Override
        public void onClick(View view) {
            Intent intent=new Intent(view.getContext(), ItemDetail.class);
            // ItemDetail reads its mode and item from "mypref". The adapter position is the
            // item index, as the list order matches the stored order.
            SharedPreferences.Editor editor = view.getContext().getSharedPreferences("mypref",Context.MODE_PRIVATE).edit();
            // All source flags are rewritten on every tap, with only "From Shopping List" set to
            // 1, so none keeps a value from an earlier entry.
            editor.putInt("From Pick Item",0);
            editor.putInt("From New List",0);
            editor.putInt("From Split Screen",0);
            editor.putInt("From Split Screen > Pick Items",0);
            editor.putInt("From History",0);
            editor.putInt("From Shopping List",1);
            editor.putInt("Shopping List Item Index",getAdapterPosition());
            // commit finishes before startActivity, so these values are stored by the time
            // ItemDetail starts.
            editor.commit();
            view.getContext().startActivity(intent);
        }
    }
}
