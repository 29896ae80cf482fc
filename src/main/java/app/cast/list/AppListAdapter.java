/*
 * Shows a fixed array of SocialSite entries as a RecyclerView list, with one inflated row per
 * entry that shows its title and icon. The adapter keeps the hosting Activity so that each row's
 * ConnectedWebLaunchListener can use it for the connectivity check, the ad and the web screen
 * launch. getItemCount returns the array length, and onBindViewHolder reads the entry at the same
 * position.
 */
package app.cast.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvera.tvmirroring.screenmirroring.R;

import model.SocialSite;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    /**
     * Holds the icon and title views, looked up once per inflated row so binding does not search
     * the view tree again.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public AppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imageView);
            title = itemView.findViewById(R.id.textView);
        }
    }

    /**
     * Read by both getItemCount and onBindViewHolder, where a position indexes straight into it,
     * so it must not be null.
     */
    public SocialSite[] apps;

    public Activity activity;

    public AppListAdapter(Activity activity, SocialSite[] streamingApps) {
        this.apps = streamingApps;
        this.activity = activity;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gbversion_app_list, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        final SocialSite app = this.apps[position];
        holder.title.setText(this.apps[position].title);
        // Marks the title as selected, which a TextView needs before it scrolls marquee-ellipsized
        // text.
        holder.title.setSelected(true);
        holder.icon.setImageResource(this.apps[position].iconRes);
        // A new listener is made on each bind and captures this position's entry, so a recycled
        // row launches the entry it now shows.
        holder.itemView.setOnClickListener(new ConnectedWebLaunchListener(AppListAdapter.this, app));
    }

    @Override
    public int getItemCount() {
        return this.apps.length;
    }

}
