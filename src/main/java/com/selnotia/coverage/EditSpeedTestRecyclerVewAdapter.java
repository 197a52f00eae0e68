/*
 * Binds each SpeedTestData in a list to a row showing its title, date and speed label and a
 * visibility checkbox. It forwards row taps and zoom-button taps to the listener. The adapter
 * works on the list that was passed in, so onItemDismiss removes items from the caller's list
 * directly. Each holder remembers the item it was last bound to, and its click handlers read that
 * field at click time, so a recycled row acts on the item it currently shows.
 */
package com.selnotia.coverage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotia.coverage.helper.ItemTouchHelperAdapter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link SpeedTestData} and makes a call to the
 * specified {@link EditSpeedTestFragment.OnListFragmentInteractionListener}.
 */
public class EditSpeedTestRecyclerVewAdapter extends RecyclerView.Adapter<EditSpeedTestRecyclerVewAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Shared with EditSpeedTestFragment. It may be null, and getItemCount then reports zero rows.
     */
    private final List<SpeedTestData> speedTestData;
    private final EditSpeedTestFragment.OnListFragmentInteractionListener listener;

    EditSpeedTestRecyclerVewAdapter(List<SpeedTestData> dataList, EditSpeedTestFragment.OnListFragmentInteractionListener listener) {
        speedTestData = dataList;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_speedtest_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Stored on the holder so the listeners below act on whichever item the row shows when it
        // is clicked.
        holder.speedTestData = speedTestData.get(position);
        holder.testTitleView.setText(holder.speedTestData.title);
        // The checkbox is checked when the item is visible.
        holder.hiddenCheck.setChecked(holder.speedTestData.visible);

        DecimalFormat df = new DecimalFormat("#.#####");
        holder.testDateView.setText(holder.speedTestData.date);
        holder.testSpeedView.setText(holder.speedTestData.getSpeedLabel());

        // Listeners are set again on every bind, which replaces the ones from the row's previous
        // item.
        holder.view.setOnClickListener(view -> {
            if (listener != null) {
                // Notify the active callbacks interface (the activity, if the
                // fragment is attached to one) that an item has been selected.
                listener.onListFragmentInteraction(holder.speedTestData);
            }
        });

        // Writes the checkbox state straight into the item. No refresh follows, because the
        // checkbox already shows the new state.
        holder.hiddenCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle the visibility flag
                holder.speedTestData.visible = holder.hiddenCheck.isChecked();
            }
        });

        holder.buttonZoomMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Notify the active callbacks interface (the activity, if the
                // fragment is attached to one) that an item has been selected.
                listener.onMapZoomSelected(holder.speedTestData);
            }
        });
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes by position and announces only that position, so the rows below shift up instead
        // of the whole list redrawing. Example: swiping position 2 out of 5 items leaves 4, and
        // former positions 3 and 4 become 2 and 3.
        speedTestData.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        if (speedTestData != null)
            return speedTestData.size();

        return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final View view;
        final TextView testTitleView;
        final TextView testDateView;
        final TextView testSpeedView;
        final CheckBox hiddenCheck;
        final ImageButton buttonZoomMap;
        /**
         * The item bound to this row, set in onBindViewHolder.
         */
        public SpeedTestData speedTestData;

        ViewHolder(View view) {
            super(view);
            this.view = view;
            testTitleView = view.findViewById(R.id.testTitle);
            testDateView = view.findViewById(R.id.testDate);
            testSpeedView = view.findViewById(R.id.testSpeed);
            hiddenCheck = view.findViewById(R.id.hide_test);
            buttonZoomMap = view.findViewById(R.id.zoom_map_button);
        }
    }
}
