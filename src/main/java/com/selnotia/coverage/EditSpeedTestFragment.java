/*
 * Shows the speed-test list from the host activity's intent in a RecyclerView and owns the list
 * that the host edits. The adapter holds the same ArrayList that getSpeedTestData returns, so
 * changes made by the activity, by row swipes or by toggleHiddenItems all touch one list, and
 * needAdapterRefresh redraws it. The host must implement OnListFragmentInteractionListener.
 * onAttach captures it before onCreateView runs and hands it to the adapter for row taps and zoom
 * requests.
 */
package com.selnotia.coverage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class EditSpeedTestFragment extends Fragment {
    /**
     * Loaded from the host's intent extras. It stays null when the intent has none, and the
     * adapter then shows zero rows.
     */
    private ArrayList<SpeedTestData> speedTestData;
    private OnListFragmentInteractionListener interactionListener;
    private EditSpeedTestRecyclerVewAdapter adapter;

    public ArrayList<SpeedTestData> getSpeedTestData() {
        return speedTestData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_speedtest, container, false);
        Activity parent = getActivity();
        if (parent != null) {
            Bundle intentExtras = parent.getIntent().getExtras();
            if (intentExtras != null) {
                speedTestData = intentExtras.getParcelableArrayList("speedTestData");
            }
        }

        // The adapter and swipe handling are set up only when the layout root is a RecyclerView.
        // needAdapterRefresh relies on the adapter created here, so it can only be called after
        // onCreateView.
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            LinearLayoutManager layoutManger = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManger);
            DividerItemDecoration divider =
                    new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(divider);
            // set the adapter
            adapter = new EditSpeedTestRecyclerVewAdapter(
                    speedTestData, interactionListener);
            recyclerView.setAdapter(adapter);
            // A row swiped off either side is dismissed from the list
            new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                        RecyclerView.ViewHolder target) {
                    return false;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                    adapter.onItemDismiss(viewHolder.getAdapterPosition());
                }
            }).attachToRecyclerView(recyclerView);
        }

        return view;
    }

    void toggleHiddenItems(boolean hiddenVisible) {
        // Sets every item to the same value: false hides all and true shows all, whatever each
        // item's previous state was.
        for (SpeedTestData st : speedTestData) {
            st.visible = hiddenVisible;    // Set visibility
        }
        needAdapterRefresh();
    }

    void needAdapterRefresh() {
        // Redraws every row. It is used after bulk changes, where the changed positions are not
        // tracked.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws during attach if the host cannot receive row callbacks.
        if (context instanceof OnListFragmentInteractionListener) {
            interactionListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach. The adapter keeps its own reference from when it was constructed.
        interactionListener = null;
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(SpeedTestData item);
        void onMapZoomSelected(SpeedTestData item);
    }
}
