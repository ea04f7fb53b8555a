package com.rentevel.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentevel.R;
import com.rentevel.Utils.Shared;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Product search: recent searches (list_serch inside lnr_recent_search, cleared by clear_all) and
 * the results of the typed query (list_searched_prodcuts). Started with no extras.
 */
public class SearchActivity extends AppCompatActivity {

    /** Shared key of the saved recent searches. */
    public static final String KEY_RECENT_SEARCH = "recent_search";

    @BindView(R.id.imgback)
    ImageView imgback;
    @BindView(R.id.txtSearchFromToolbar)
    EditText txtSearchFromToolbar;
    @BindView(R.id.imgSerachMain)
    ImageView imgSerachMain;
    @BindView(R.id.list_serch)
    RecyclerView list_serch;
    @BindView(R.id.list_searched_prodcuts)
    RecyclerView list_searched_prodcuts;
    @BindView(R.id.lnr_recent_search)
    LinearLayout lnr_recent_search;
    @BindView(R.id.clear_all)
    AppCompatButton clear_all;

    Shared shared;
    ArrayList<String> recentSearches = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        shared = new Shared(this);

        list_serch.setLayoutManager(new LinearLayoutManager(this));
        list_searched_prodcuts.setLayoutManager(new LinearLayoutManager(this));
        imgback.setOnClickListener(v -> finish());

        ArrayList<String> saved = shared.getArrayList(KEY_RECENT_SEARCH);
        if (saved != null) recentSearches = saved;
        lnr_recent_search.setVisibility(recentSearches.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
