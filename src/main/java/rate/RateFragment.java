/*
 * Sets the static dialogVisible flag when its view is created and clears it in onDismiss after the
 * superclass has run. The three buttons are wired in onCreateView.
 */
package rate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.torvera.tvmirroring.screenmirroring.R;

import ads.AdManager;

/**
 * Asks the user to rate the app as they leave. Rating opens the app's store page and records, in
 * "MyPrefFileExit", that the question has been answered; Exit closes the app; Later just closes
 * the dialog. dialogVisible is true while it shows.
 */
public class RateFragment extends DialogFragment {

    /**
     * Static, so it is shared by every instance and is read without a reference to the dialog.
     */
    public static boolean dialogVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialogVisible = true;
        View view = inflater.inflate(R.layout.fragment_rate, container, false);
        view.findViewById(R.id.rate_now).setOnClickListener(v -> {
            // The answer is recorded before the store opens; apply() writes it in the background.
            requireActivity().getSharedPreferences("MyPrefFileExit", Context.MODE_PRIVATE).edit().putBoolean("exit", true).apply();
            String page = "details?id=" + requireActivity().getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + page)));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + page)));
            }
            dismiss();
        });
        // Unlike the other two buttons, Exit does not call dismiss() here.
        view.findViewById(R.id.rate_exit).setOnClickListener(v -> AdManager.exitApp(requireActivity()));
        view.findViewById(R.id.rate_later).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        dialogVisible = false;
    }
}
