/*
 * Shows the analytics opt-in as a single checkbox. Its state is read from the default shared
 * preferences key "stats_analytics", with false when the key is absent, and every toggle is passed
 * to AppController.setTrackAccepted. The preference is read once, each time the view is created.
 */
package de.talretor.erf.browser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import de.talretor.erf.AppController;
import de.talretor.erf.R;

/**
 * The settings section: the analytics opt-in. The box shows the stored "stats_analytics" choice,
 * and a change is stored through AppController.setTrackAccepted.
 */
public class SettingsFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CheckBox statsCheckbox = view.findViewById(R.id.stats_checkbox);
        // The initial state is set before the listener is attached, so setting it does not call
        // setTrackAccepted.
        statsCheckbox.setChecked(PreferenceManager.getDefaultSharedPreferences(AppController.getInstance())
                .getBoolean("stats_analytics", false));
        statsCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> AppController.setTrackAccepted(isChecked));
    }
}
