/*
 * Hosts the speed-test list for editing and returns the edited list to its caller. The list
 * arrives in the launching intent and lives in EditSpeedTestFragment, and every action here
 * reaches it through getSpeedTestData() and then calls needAdapterRefresh() to redraw. Tapping a
 * row opens SpeedTestActivity to edit that test, the add button opens it for a new test, and
 * onActivityResult merges what comes back. The selected item is kept in selectedST and saved as a
 * list index, so an edit result can still be matched after the activity is recreated. Leaving, by
 * back or by a zoom request, writes the list and the zoom target into the result intent.
 */
package com.selnotia.coverage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class EditSpeedTestActivity extends AppCompatActivity implements EditSpeedTestFragment.OnListFragmentInteractionListener {
    /**
     * Request codes that onActivityResult uses to tell an edit result from a new-test result.
     */
    static final int EDIT_SPEED_TEST_REQUEST = 229;
    static final int NEW_SPEED_TEST_REQUEST = 230;
    /**
     * The item last tapped for editing or zooming. It is null after recreation until
     * restoreSelectedST maps selectedIndex back onto the list.
     */
    SpeedTestData selectedST;
    /**
     * List position of selectedST saved across recreation; -1 means no selection.
     */
    int selectedIndex = -1;
    /**
     * Set only by onMapZoomSelected, and tells the caller to zoom to selectedST's coordinates.
     */
    Boolean zoomToSpeedTest = false;
    /**
     * Replaced by the caller's location when the intent supplies one, and passed to
     * SpeedTestActivity as the map centre for new tests.
     */
    Location currentLocation = new Location("");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_speedtest);
        // Only the index survives recreation. The object itself is resolved against the fragment's
        // list later, in restoreSelectedST.
        if (savedInstanceState != null) {
            selectedIndex = savedInstanceState.getInt("selectedIndex", -1);
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("currentLocation")) {
            currentLocation = bundle.getParcelable("currentLocation");
        }

        Button hideAll = findViewById(R.id.button_hide_all);
        // Hide all clears every item's visible flag, and Show all sets it.
        hideAll.setOnClickListener(view -> {
            toggleHiddenItems(false);
        });
        Button showAll = findViewById(R.id.button_show_all);
        showAll.setOnClickListener(view -> {
            toggleHiddenItems(true);
        });
        Button deleteAll = findViewById(R.id.button_delete_all);
        deleteAll.setOnClickListener(view -> {
            deleteAllTests();
        });

        // Add a new Speed Test
        ImageButton newButton = findViewById(R.id.newTestButton);
        newButton.setOnClickListener(view -> {
            newTest();
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        EditSpeedTestFragment fragment =
                (EditSpeedTestFragment) getSupportFragmentManager().findFragmentById(R.id.editSpeedTestFragment);
        if (fragment != null && selectedST != null) {
            // indexOf yields -1 if the item is no longer in the list, which restoreSelectedST
            // treats as no selection. Example: editing the third row saves 2.
            outState.putInt("selectedIndex", fragment.getSpeedTestData().indexOf(selectedST));
        }
    }

    private void restoreSelectedST() {
        EditSpeedTestFragment fragment =
                (EditSpeedTestFragment) getSupportFragmentManager().findFragmentById(R.id.editSpeedTestFragment);
        // Runs only when selectedST was lost. An index outside the list, such as -1 or one past
        // the end after rows were swiped away, leaves it null, so the edit result is dropped.
        if (selectedST == null && fragment != null && selectedIndex >= 0
                && selectedIndex < fragment.getSpeedTestData().size()) {
            selectedST = fragment.getSpeedTestData().get(selectedIndex);
        }
    }

    void toggleHiddenItems(boolean hiddenVisible) {
        EditSpeedTestFragment fragment =
                (EditSpeedTestFragment) getSupportFragmentManager().findFragmentById(R.id.editSpeedTestFragment);
        if (fragment != null) {
            fragment.toggleHiddenItems(hiddenVisible);
        }
    }

    void deleteAllTests() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Delete?")
                .setCancelable(false)
                .setMessage("Are you sure you want to delete all tests? This action cannot be undone.")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        doDelete();
                    }
                })
                .create();

        dialog.show();
    }

    void doDelete() {
        EditSpeedTestFragment fragment =
                (EditSpeedTestFragment) getSupportFragmentManager().findFragmentById(R.id.editSpeedTestFragment);
        if (fragment != null) {
            // Clears the shared list in place. The adapter holds the same list, so it shows no
            // rows after the refresh.
            fragment.getSpeedTestData().clear();
            fragment.needAdapterRefresh();
        }
    }

    @Override
    public void onBackPressed() {
        // Reuses the launching intent, so the result also carries its original extras. The extras
        // below are added to the same object that was given to setResult.
        Intent returnIntent = getIntent();
        setResult(RESULT_OK, returnIntent);
        // Return any changes to the data
        FragmentManager fm = getSupportFragmentManager();
        // Loops over the attached fragments instead of looking one up by id; only an
        // EditSpeedTestFragment contributes extras.
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof EditSpeedTestFragment) {
                returnIntent.putParcelableArrayListExtra("speedTestData",
                        ((EditSpeedTestFragment) fragment).getSpeedTestData());
                // Without a selection the zoom coordinates stay 0.0, 0.0.
                double latitude = 0.0, longitude = 0.0;
                if (selectedST != null) {
                    latitude = selectedST.latitude;
                    longitude = selectedST.longitude;
                }
                returnIntent.putExtra("zoomToSpeedTest", zoomToSpeedTest);
                returnIntent.putExtra("zoomToLat", latitude);
                returnIntent.putExtra("zoomToLong", longitude);
            }
        }
        super.onBackPressed();
    }

    /* Called when selecting a row in the listview */
    @Override
    public void onListFragmentInteraction(SpeedTestData item) {
        // Remembered so the edit result can be applied to this same object.
        selectedST = item;
        editSpeedTest();    // Edit Existing
    }

    @Override
    public void onMapZoomSelected(SpeedTestData item) {
        selectedST = item;
        // Routes through onBackPressed, so the result intent carries the list along with the zoom
        // flag and this item's coordinates.
        zoomToSpeedTest = true;
        onBackPressed();    // Close the activity and return to the map, zooming into this loc
    }

    void newTest() {
        Intent intent = new Intent(this, SpeedTestActivity.class);
        if (currentLocation != null) {
            // Pass the current location as the center of the map
            intent.putExtra("currentLocation", currentLocation);
        }
        startActivityForResult(intent, NEW_SPEED_TEST_REQUEST);
    }

    void editSpeedTest() {
        Intent speedTest = new Intent(this, SpeedTestActivity.class);
        // The edited values come back as a separate extra, which onActivityResult copies field by
        // field onto selectedST.
        speedTest.putExtra("speedTestData", selectedST);
        startActivityForResult(speedTest, EDIT_SPEED_TEST_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child activity leaves the list untouched.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case NEW_SPEED_TEST_REQUEST:
                if (data != null) {
                    SpeedTestData saveST = data.getParcelableExtra("speedTestData");
                    EditSpeedTestFragment fragment =
                            (EditSpeedTestFragment) getSupportFragmentManager().findFragmentById(R.id.editSpeedTestFragment);
                    if (fragment != null) {
                        // Appended at the end of the shared list; the refresh makes the new row
                        // appear.
                        fragment.getSpeedTestData().add(saveST);
                        fragment.needAdapterRefresh();
                    }
                }
                break;
            case EDIT_SPEED_TEST_REQUEST:
                if (data != null) {
                    boolean deleteSpeedTest = data.getBooleanExtra("needDelete", false);
                    SpeedTestData saveST = data.getParcelableExtra("speedTestData");
                    // Recovers the selection if the activity was recreated while the editor was
                    // open.
                    restoreSelectedST();
                    if (selectedST == null)
                        break;
                    // Only these four fields are copied. The object keeps its place in the list,
                    // and its other fields, such as latitude and longitude, keep their values.
                    selectedST.title = saveST.title;
                    selectedST.carrier = saveST.carrier;
                    selectedST.isp = saveST.isp;
                    selectedST.note = saveST.note;
                    EditSpeedTestFragment fragment =
                            (EditSpeedTestFragment) getSupportFragmentManager().findFragmentById(R.id.editSpeedTestFragment);
                    if (fragment != null) {
                        // Deleting still copies the fields first. ArrayList.remove(Object) then
                        // removes the first element equal to selectedST.
                        if (deleteSpeedTest) {
                            fragment.getSpeedTestData().remove(selectedST);
                        }
                        fragment.needAdapterRefresh();
                    }
                }
                break;
        }
    }
}
