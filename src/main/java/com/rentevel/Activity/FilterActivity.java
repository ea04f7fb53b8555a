package com.rentevel.Activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentevel.R;
import com.rentevel.Utils.Shared;

import org.json.JSONArray;

/**
 * Product filters: filter groups on the left (MainFilterAdapter), the values of the selected group
 * on the right (SubFilterAdapter). Started with no extras by the product and category lists, which
 * send aarFinalFilterData.toString() as their "filters" parameter ("[]" when nothing is chosen).
 */
public class FilterActivity extends AppCompatActivity {

    /** The chosen filters; never null. */
    public static JSONArray aarFinalFilterData = new JSONArray();

    ImageView imgBackFilter;
    RecyclerView listMainFilter, listSubFilter;
    TextView no_record_found;
    Button btnClearFilter, btnApplyFilter;

    Shared shared;
    /** Id of the filter group whose values are shown. */
    String selectedMainFilterId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        shared = new Shared(this);

        imgBackFilter = findViewById(R.id.imgBackFilter);
        listMainFilter = findViewById(R.id.list_main_filter);
        listSubFilter = findViewById(R.id.list_sub_filter);
        no_record_found = findViewById(R.id.no_record_found);
        btnClearFilter = findViewById(R.id.btnClearFilter);
        btnApplyFilter = findViewById(R.id.btnApplyFilter);

        listMainFilter.setLayoutManager(new LinearLayoutManager(this));
        listSubFilter.setLayoutManager(new LinearLayoutManager(this));
        imgBackFilter.setOnClickListener(v -> finish());
    }

    /**
     * Called by MainFilterAdapter when a filter group is bound first or tapped: shows that group's
     * values.
     */
    public void SubFilterProduct(String mainFilterId, boolean isSelected) {
        selectedMainFilterId = mainFilterId;
    }
}
