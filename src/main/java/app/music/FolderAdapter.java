/*
 * Shows a list of music folders, each with its name, path and a count of the files in it, with
 * optional native ad rows placed among them. The constructor builds the shared static paths list,
 * adding null entries as ad slots when ads are enabled. Binding decides a row's kind from whether
 * its entry is null. Folder rows count matching files from the full file list and attach a
 * FolderClickListener.
 */
package app.music;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvera.tvmirroring.screenmirroring.AudioFile.Music_Folder;
import com.torvera.tvmirroring.screenmirroring.R;

import java.util.ArrayList;

import ads.AdManager;

public class FolderAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList<FileInfo> files;
    /**
     * Static and replaced by every constructor call; FolderClickListener and OpenFileCallback read
     * it by position, so their positions refer to the most recently built adapter.
     */
    public static ArrayList<String>paths;
    /**
     * Static and overwritten on each folder bind, so it holds the name of the last row bound, not
     * of any chosen row.
     */
    public static  String currentname;
    /**
     * FolderClickListener casts this to Music_Folder, so the host passed in must be that activity.
     */
    public FolderHost listener;

    public class FolderViewHolder extends RecyclerView.ViewHolder{
        public TextView count ;
        public TextView name ;
        public TextView path ;
        public FolderViewHolder (View itemView){
            super(itemView);
            count =  itemView.findViewById(R.id.videocount);
            name =   itemView.findViewById(R.id.videoname);
            path =   itemView.findViewById(R.id.pathmain);
        }
    }
    public class AdsViewHolder extends RecyclerView.ViewHolder {
        public final ViewGroup container;
        public final ImageView image;

        public AdsViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.native_container);
            image = itemView.findViewById(R.id.native_space_img);
        }
    }


    public  FolderAdapter (ArrayList<String> folders, ArrayList<FileInfo> filelist, Music_Folder mActivity, FolderHost listener) {
        this.files = filelist;
        this.activity = mActivity;
        this.listener = listener;
        if (AdManager.nativeAdsEnabled == 1 && (AdManager.firstNetworkEnabled == 1 || AdManager.secondNetworkEnabled == 1 || AdManager.thirdNetworkEnabled == 1)) {
            // after the first three folders, a null entry marks a native ad slot every six folders
            ArrayList<String> folderFinal = new ArrayList<>();
            int count = 0;
            for (int i = 0; i < folders.size(); i++) {
                if (folderFinal.size() >= 3) {
                    // Example with ten folders A to J: A, B, C go in unchanged, then a null before
                    // D (count 0) and another before J (count 6), giving twelve entries.
                    if (count % 6 == 0)
                        folderFinal.add(null);
                    folderFinal.add(folders.get(i));
                    count++;
                } else {
                    folderFinal.add(folders.get(i));
                }
            }
            paths = folderFinal;
        } else {
            paths = folders;
        }
    }


    @Override
    public int getItemCount(){
        return paths.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is an ad row, needing both a null entry and ads still enabled; every other entry
        // is type 0, a folder row.
        return (paths.get(position)==null && AdManager.nativeAdsEnabled == 1 && (AdManager.firstNetworkEnabled==1 || AdManager.secondNetworkEnabled==1 || AdManager.thirdNetworkEnabled==1)) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0)
            return new FolderViewHolder(LayoutInflater.from(activity).inflate(R.layout.vp_folder_view, parent, false));
        else if (viewType == 1)
            return new AdsViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_ads_native, parent, false));
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.setIsRecyclable(true);
        if (holder.getItemViewType() == 0) {
            final FolderViewHolder view = (FolderViewHolder) holder;
            // For "/storage/emulated/0/Music" the name is "Music", taken after the last slash.
            int lastIndex = paths.get(position).lastIndexOf("/");
            currentname = paths.get(position).substring(lastIndex + 1);

            int firstIndex = paths.get(position).indexOf("/");
            // The shown path drops everything up to the first slash, so the example gives
            // "storage/emulated/0/Music".
            String folderPath = paths.get(position).substring(firstIndex + 1);

            view.name.setText(currentname);
            view.name.setSelected(true);
            view.path.setText(folderPath);
            view.path.setSelected(true);
            int count = 0;
            // Each bind scans every file, comparing the file's parent directory to this folder's
            // path by suffix.
            for (FileInfo file : files) {
                String filePath = file.path.substring(0, file.path.lastIndexOf("/"));
                if (filePath.endsWith(paths.get(position))) count++;
            }
            view.count.setText(String.valueOf(count));
            // The listener keeps the position within paths, including the ad slots before it.
            view.itemView.setOnClickListener(new FolderClickListener(this, position));
        } else if (holder.getItemViewType() == 1) {
            final AdsViewHolder view = (AdsViewHolder) holder;
            AdManager.getInstance(activity).showNativeAd(activity,view.container,view.image, 2);
        }
    }

    public interface FolderHost {}
}
