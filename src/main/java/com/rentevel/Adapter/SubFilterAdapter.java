/*
 * Shows sub-filter values as a list of checkboxes, one for each SubFilterModelClass in the list
 * passed in, and keeps each model's selected flag in step with its checkbox. onBindViewHolder
 * labels and checks each box from its model and attaches a click handler. A click flips the
 * model's flag and stamps the model with the adapter's mainFilterID. It then writes the whole
 * list, serialized to JSON with Gson, through Shared under the key "FilterData_" plus that ID.
 * getSelectedItem and getFilterList read back from the same list object the clicks change, because
 * the adapter stores the caller's list reference and does not copy it.
 */
package com.rentevel.Adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.rentevel.Activity.FilterActivity;
import com.rentevel.Pojo.SubFilterModelClass;
import com.rentevel.R;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.Shared;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubFilterAdapter extends RecyclerView.Adapter<SubFilterAdapter.ViewHolderCategoryWiseData> {

    public static SparseBooleanArray selectedArr = new SparseBooleanArray();
    private ArrayList<SubFilterModelClass> data;
    private ItemClickListener clickListener;
    private Context context;
    private FilterActivity activityFilter;
    private int row_index = -1;
    private SectionListProductAdapter adapter;
    private String MainValue = "";
    private int numberOfCheckboxesChecked = 0;
    public ArrayList<SubFilterModelClass> mFinalSubFilter;
    private Shared shared;
    boolean[] checkedStatus;
    private  String mainFilterID;
    JSONArray aa;
    JSONObject obj;
    /**
     * Keeps a reference to the caller's list, so flags changed by clicks are visible to the
     * caller; checkedStatus is sized to the list at construction time and does not grow with it.
     */
    public SubFilterAdapter(Context context, ArrayList<SubFilterModelClass> data, FilterActivity activityFilter,String mainFilterID) {
        this.context = context;
        this.activityFilter = activityFilter;
        this.data = data;
        this.mFinalSubFilter = new ArrayList<>();
        this.shared = new Shared(this.context);
        this.checkedStatus = new boolean[this.data.size()];
        this.mainFilterID = mainFilterID;
        aa = new JSONArray();
        obj = new JSONObject();
    }

    @Override
    public SubFilterAdapter.ViewHolderCategoryWiseData onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_value_list_item, parent, false);
        return new SubFilterAdapter.ViewHolderCategoryWiseData(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolderCategoryWiseData holder, int position) {
        SubFilterModelClass model = data.get(position);
        holder.chkSelectValue.setText(model.getFilterName());
        holder.chkSelectValue.setTag(new Integer(position));
        // Both the selected and the checked state come from model.isSelected(), so a rebound row
        // reflects the model rather than whatever the view showed before.
        holder.chkSelectValue.setSelected(model.isSelected());

        if (position == row_index) {
            holder.chkSelectValue.setChecked(model.isSelected());
        } else {
            holder.chkSelectValue.setChecked(model.isSelected());
        }

        holder.chkSelectValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time onClick runs the CheckBox has already toggled itself, so isChecked()
                // gives the new state, which is then copied into the model.
                CheckBox cb = (CheckBox) view;
                if (cb.isChecked()) {
                    cb.setChecked(true);
                    model.setSelected(true);
                    model.setMainFilterID(mainFilterID);
                    // The ID is stored on the model and handed to Shared, so the persisted list
                    // records which main filter these values belong to.
                    shared.setMainFilterID(mainFilterID);
                    if (mainFilterID.contentEquals(model.getMainFilterID())) {

                        // Serializes every model in data, not just the clicked one, so the stored
                        // JSON is a full snapshot of this filter's values with their selected
                        // flags; e.g. with mainFilterID "3" it is passed to putString under the
                        // key "FilterData_3".
                        Gson gson = new GsonBuilder().create();
                        JsonArray myCustomArray = gson.toJsonTree(data).getAsJsonArray();
                        shared.putString("FilterData_" + mainFilterID, myCustomArray.toString());

                    }
                } else {
                    cb.setChecked(false);
                    model.setSelected(false);
                    model.setMainFilterID(mainFilterID);
                    shared.setMainFilterID(mainFilterID);
                    if (mainFilterID.contentEquals(model.getMainFilterID())) {

                        Gson gson = new GsonBuilder().create();
                        JsonArray myCustomArray = gson.toJsonTree(data).getAsJsonArray();
                        shared.putString("FilterData_" + mainFilterID, myCustomArray.toString());

                    }
                    // Only the unchecking path asks for a full rebind, which redraws every row
                    // from its model.
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Walks data in order and returns the models whose selected flag is set, in list order; an
     * empty result means nothing is selected.
     */
    public ArrayList<SubFilterModelClass> getSelectedItem() {
        ArrayList<com.rentevel.Pojo.SubFilterModelClass> selectedItems = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            SubFilterModelClass productItem = data.get(i);
            if (productItem.isSelected()) {
                selectedItems.add(productItem);
            }
        }
        aa.put(obj);
        return selectedItems;
    }

    public ArrayList<SubFilterModelClass> getFilterList() {
        return this.data;
    }

    private View.OnClickListener onStateChangedListener(final CheckBox checkBox, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubFilterModelClass model = data.get(position);
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    String FilterVal = model.getFilterID();
                    row_index = position;

                } else {
                    checkBox.setChecked(true);
                    row_index = -1;
                }

                notifyDataSetChanged();
            }

        };
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list yields 0, so RecyclerView shows no rows instead of failing.
        return data != null ? data.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView never reuses a holder built for
        // one position at another position.
        return position;
    }

    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CheckBox chkSelectValue;

        public ViewHolderCategoryWiseData(View itemView) {
            super(itemView);

            chkSelectValue = (CheckBox) itemView.findViewById(R.id.chkSelectValue);
            itemView.setOnClickListener(this);
            // Holders are kept out of the recycled pool, so each row keeps its own view, checkbox
            // state and click handler.
            setIsRecyclable(false);
        }

        @Override
        public void onClick(View v) {
            // Clicks on the row outside the checkbox go to the listener set by setClickListener,
            // along with the holder's current adapter position; without a listener they are
            // ignored.
            if (clickListener != null) {
                clickListener.itemClicked(v, getAdapterPosition());
            }
        }
    }


}
