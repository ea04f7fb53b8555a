/*
 * Shows a dialog that lists a product's attribute options and reports the tapped option back to
 * the host. The options arrive as a JSON string in the arguments. onCreate copies the argument
 * strings into fields. onCreateView parses the JSON into productListAttributesClasses and hands
 * that same list to AttributeSpinnerRecyclerViewAdapter, which calls itemClicked with a row
 * position that indexes the list. onAttach must succeed before any tap, because itemClicked sends
 * the result through dataPasser, which is the host cast to OnDataPass.
 */
package com.rentevel.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentevel.Pojo.ProductListAttributesClass;
import com.rentevel.R;
import com.rentevel.Utils.ItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnDataPass}
 * interface.
 */
public class AttributeSpinnerFragment extends DialogFragment implements ItemClickListener {
    /**
     * Host activity, cast in onAttach; itemClicked forwards each selection through it.
     */
    OnDataPass dataPasser;

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Chooses the layout manager in onCreateView: 1 or less gives a single-column list, and
     * anything larger gives a grid with that many columns.
     */
    private int mColumnCount = 1;

    /**
     * Filled from the arguments in onCreate. Both position strings are passed back unchanged in
     * onDataPass alongside the choice, and home_position stays empty unless that key was supplied.
     */
    String attribute_data = "",prodcut_position="",home_position="";
    private ArrayList<ProductListAttributesClass> productListAttributesClasses = new ArrayList<>();

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public AttributeSpinnerFragment() {
    }

    @SuppressWarnings("unused")
    public static AttributeSpinnerFragment newInstance(int columnCount) {
        AttributeSpinnerFragment fragment = new AttributeSpinnerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null){
            // When arguments are present, attribute_data and prodcut_position must both be in
            // them, since get returns null for a missing key and toString would then throw.
            attribute_data =args.get("attribute_data").toString();
            prodcut_position =args.get("prodcut_position").toString();

            if (args.containsKey("home_position")){
                home_position =args.get("home_position").toString();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_attribute_spinner, container, false);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, which a plain
        // ArrayList.class would lose, so Gson builds ProductListAttributesClass objects rather
        // than maps.
        Type type = new TypeToken<ArrayList<ProductListAttributesClass>>() {
        }.getType();
        productListAttributesClasses = gson.fromJson(attribute_data, type);
        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }

            // The adapter keeps a reference to this same list, so a position it reports can be
            // looked up here directly.
            AttributeSpinnerRecyclerViewAdapter attributeSpinnerRecyclerViewAdapter = new AttributeSpinnerRecyclerViewAdapter(productListAttributesClasses, getContext());
            recyclerView.setAdapter(attributeSpinnerRecyclerViewAdapter);
            attributeSpinnerRecyclerViewAdapter.setClickListener(this);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof AttributeSpinnerFragment.OnDataPass) {
            dataPasser = (AttributeSpinnerFragment.OnDataPass) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }

    }

    @Override
    public void itemClicked(View view, int position) {
        ProductListAttributesClass productListAttributesClass = productListAttributesClasses.get(position);

        // Only a view with id lay_listitem triggers a result. The adapter also reports taps on
        // each row's root view, and those count only if that root carries the same id.
        if (view.getId() == R.id.lay_listitem) {
            dataPasser.onDataPass(productListAttributesClass.getName(),productListAttributesClass.getPrice(),productListAttributesClass.getSprice(),position,prodcut_position,home_position);
            if (getDialog().isShowing()){
                getDialog().dismiss();
            }

        }
        else if (view.getId()==R.id.cart_minus_img){

        }
    }

    public interface OnDataPass {
        public void onDataPass(String attribute_name, String attribute_price, String attribute_sprice, int attribute_position, String attribute_product_position, String home_position);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
